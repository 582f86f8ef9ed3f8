package com.talnevel.direcrtlymsg.base.adapter.simple.model;

import android.databinding.BaseObservable;

import com.talnevel.direcrtlymsg.BR;

/**
 * Base of the row view models: each row layout binds its model to the variable viewModel.
 */
public abstract class DataBindingAdapterItemBaseVM extends BaseObservable implements IDataBindingAdapterItemBaseVM {

    @Override
    public int getBindingVariable() {
        return BR.viewModel;
    }
}
