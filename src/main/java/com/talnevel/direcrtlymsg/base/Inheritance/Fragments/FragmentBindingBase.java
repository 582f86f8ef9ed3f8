/*
 * Inflates getLayout() through data binding when onCreateFragmentView is called, keeps the binding
 * for getBinder(), and returns its root as the fragment's view.
 */
package com.talnevel.direcrtlymsg.base.Inheritance.Fragments;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment whose view is the data-bound layout of getLayout().
 */
public abstract class FragmentBindingBase<B extends ViewDataBinding> extends FragmentBase {

    private B mBinder;

    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container only supplies layout params and the fragment
        // system adds the returned root itself. getBinder() is null until this runs.
        mBinder = DataBindingUtil.inflate(inflater, getLayout(), container, false);
        return mBinder.getRoot();
    }

    public B getBinder() {
        return mBinder;
    }

    @LayoutRes
    public abstract int getLayout();
}
