/*
 * Presenter for the main activity view; it only hands the view to BasePresenter's constructor and
 * adds no behavior.
 */
package com.talnevel.direcrtlymsg.main;

import com.talnevel.direcrtlymsg.base.mvp.BasePresenter;

public class MainActivityPresenter extends BasePresenter<IMainActivityView> implements IMainActivityPresenter {

    private static final int LOADER_ID = 321;
    private static final String TAG = "MainActivityPresenter";


    public MainActivityPresenter(IMainActivityView view) {
        super(view);
    }

}
