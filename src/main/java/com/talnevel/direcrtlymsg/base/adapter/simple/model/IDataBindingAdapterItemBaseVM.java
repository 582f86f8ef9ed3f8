/*
 * Items are Observable and supply a layout resource and a binding variable id.
 */
package com.talnevel.direcrtlymsg.base.adapter.simple.model;

import android.databinding.Observable;
import android.support.annotation.LayoutRes;

public interface IDataBindingAdapterItemBaseVM extends Observable {

    @LayoutRes
    int getLayoutResId();

    int getBindingVariable();

}
