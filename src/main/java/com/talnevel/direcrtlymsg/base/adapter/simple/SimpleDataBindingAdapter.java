/*
 * Binds items of any DataBindingAdapterItemBaseVM type and adds no members.
 */
package com.talnevel.direcrtlymsg.base.adapter.simple;

import com.talnevel.direcrtlymsg.base.adapter.simple.model.DataBindingAdapterItemBaseVM;

public class SimpleDataBindingAdapter extends DataBindingAdapter<DataBindingAdapterItemBaseVM> {}
