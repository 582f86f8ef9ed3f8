package com.talnevel.direcrtlymsg.base.Inheritance.Fragments;

/**
 * An interface class for all fragments used within the app.
 */

public interface FragmentBaseInterface {

    /**
     * Implement this with your own logic. Return true to specify that the current Fragment should populate the options menu
     */

    boolean shouldAddOptionsMenu();

}
