package com.talnevel.direcrtlymsg.base.adapter.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerViewUtils {

    /**
     * find the position of given view in recyclerView
     *
     * @param view target view
     * @return the position of given view, -1 if not find
     */
    public static int findViewPosition(final View view) {
        // Walks up the parents until it reaches a direct child of a RecyclerView. Returns -1 for
        // null, for a RecyclerView itself, for a detached view, or when a parent is not a View.
        return view == null || view instanceof RecyclerView ? -1 : view.getParent() == null ? -1 : (view.getParent() instanceof View ? (view.getParent()instanceof RecyclerView ? ((RecyclerView.LayoutParams)view.getLayoutParams()).getViewAdapterPosition() : findViewPosition(((View)view.getParent())))
                                                                                                  : -1);
    }

}
