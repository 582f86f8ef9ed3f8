/*
 * Exposes fragment_main's root, which is itself the RecyclerView, as a typed field without a tree
 * walk. A root of any other view type fails the cast.
 */
package com.talnevel.direcrtlymsg.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Binding of fragment_main, whose root is the list itself.
 */
public class MainFragmentBinder extends ViewsOnlyBinding {

    public final RecyclerView recyclerView;

    public MainFragmentBinder(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        recyclerView = (RecyclerView) root;
    }
}
