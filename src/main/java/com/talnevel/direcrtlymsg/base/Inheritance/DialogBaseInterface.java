package com.talnevel.direcrtlymsg.base.Inheritance;

/**
 * Interface class for DialogFragment functionality.
 */
public interface DialogBaseInterface {

    /**
     * Gets the relevant Android Views
     */
    public void findViews();

}
