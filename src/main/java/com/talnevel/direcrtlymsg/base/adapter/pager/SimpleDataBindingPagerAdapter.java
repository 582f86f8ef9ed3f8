/*
 * Pager adapter fixed to the base item view model type, adding no behavior.
 */
package com.talnevel.direcrtlymsg.base.adapter.pager;

import com.talnevel.direcrtlymsg.base.adapter.simple.model.DataBindingAdapterItemBaseVM;

public class SimpleDataBindingPagerAdapter extends DataBindingPagerAdapter<DataBindingAdapterItemBaseVM> {}
