/*
 * Extends the bindable item contract with an expanded flag, a non-null child list, and nullable
 * Integer child indices and counts.
 */
package com.talnevel.direcrtlymsg.base.adapter.simple.model;

import android.support.annotation.NonNull;

import java.util.List;

public interface IDataBindingAdapterExpandableItemBaseVM<T extends IDataBindingAdapterItemBaseVM> extends IDataBindingAdapterItemBaseVM {

    boolean isExpanded();

    @NonNull
    List<T> getChildren();

    Integer getRemovedChildIndex();

    Integer getAddChildIndex();

    Integer getPreviousChildrenCount();

}
