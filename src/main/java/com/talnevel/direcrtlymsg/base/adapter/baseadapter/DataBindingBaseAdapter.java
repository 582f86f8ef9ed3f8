/*
 * Adapts a list of item view models for a BaseAdapter-based widget. setItems copies the list and
 * notifies the widget. getView passes each position to bindItem. bindItem reuses the binding
 * attached to a recycled view, or inflates the layout the item names. It then sets the item on the
 * variable the item names and runs the bindings at once.
 */
package com.talnevel.direcrtlymsg.base.adapter.baseadapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talnevel.direcrtlymsg.base.adapter.simple.model.IDataBindingAdapterItemBaseVM;

import java.util.ArrayList;
import java.util.List;

/**
 * A BaseAdapter (for spinners and lists) that binds each item into the layout that it names,
 * reusing the binding of a recycled view.
 */
public class DataBindingBaseAdapter<T extends IDataBindingAdapterItemBaseVM> extends BaseAdapter {

    private final List<T> mItems = new ArrayList<>();

    /**
     * The list is copied, so later changes to the caller's list are not seen. A null list empties
     * the adapter.
     */
    public void setItems(List<T> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id refers to whatever item sits at that position after
        // the latest setItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindItem(getItem(position), convertView, parent).getRoot();
    }

    protected ViewDataBinding bindItem(T item, View convertView, ViewGroup parent) {
        // A recycled view is rebound instead of being inflated again. When it carries no binding,
        // a new one is inflated from the item's layout.
        ViewDataBinding binder = convertView != null ? DataBindingUtil.getBinding(convertView) : null;
        if (binder == null) {
            binder = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), item.getLayoutResId(), parent, false);
        }
        binder.setVariable(item.getBindingVariable(), item);
        // Runs the bindings now rather than on the next frame, so the returned view already shows
        // this item.
        binder.executePendingBindings();
        return binder;
    }
}
