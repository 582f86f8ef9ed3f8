/*
 * Base view model for a row that can open and close. A click asks to toggle the state held by its
 * linked ExpandableDataBindingAdapter.ExpandableItem and reports the request to a listener. The
 * item links itself in its constructor, and the adapter sets the listener when it binds the row,
 * so a click before binding changes nothing.
 */
package com.talnevel.direcrtlymsg.base.adapter.expandable;

import android.databinding.BaseObservable;
import android.support.annotation.CallSuper;

public abstract class BaseExpandableViewModel extends BaseObservable {

    interface OnExpandCollapseListener {
        void onExpand(ExpandableDataBindingAdapter.ExpandableItem item);

        void onCollapse(ExpandableDataBindingAdapter.ExpandableItem item);
    }

    private OnExpandCollapseListener mListener;
    private ExpandableDataBindingAdapter.ExpandableItem mExpandableItem;

    void setListener(OnExpandCollapseListener listener) {
        mListener = listener;
    }

    void setExpandableItem(ExpandableDataBindingAdapter.ExpandableItem expandableItem) {
        mExpandableItem = expandableItem;
    }

    public final void onExpandOrCollapseClick() {
        // Passes the wanted new state: a closed item asks to open and an open one asks to close;
        // with no linked item it asks to close.
        onExpandOrCollapse(mExpandableItem != null && !mExpandableItem.isExpanded());
    }

    @CallSuper
    protected void onExpandOrCollapse(boolean isExpanded) {
        if (isExpanded) {
            onExpand();
        } else {
            onCollapse();
        }
    }

    @CallSuper
    protected void onExpand() {
        if (mListener != null) {
            mListener.onExpand(mExpandableItem);
        }
    }

    @CallSuper
    protected void onCollapse() {
        if (mListener != null) {
            mListener.onCollapse(mExpandableItem);
        }
    }

    public boolean isExpanded() {
        return mExpandableItem != null && mExpandableItem.isExpanded();
    }
}
