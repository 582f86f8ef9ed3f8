/*
 * Keeps the binding of one RecyclerView row and passes the binding's root as the holder's item
 * view. Subclasses write into that binding in bindData.
 */
package com.talnevel.direcrtlymsg.base.binding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

/**
 * A RecyclerView holder of one row's binding.
 */
public abstract class DataBindingViewHolder<B extends ViewDataBinding> extends RecyclerView.ViewHolder {

    private final B mBinder;

    public DataBindingViewHolder(B binder) {
        super(binder.getRoot());
        mBinder = binder;
    }

    public B getBinder() {
        return mBinder;
    }

    public abstract void bindData();
}
