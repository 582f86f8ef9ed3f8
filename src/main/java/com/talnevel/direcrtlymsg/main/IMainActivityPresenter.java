/*
 * Presenter contract for the main activity, adding nothing to IBasePresenter.
 */
package com.talnevel.direcrtlymsg.main;

import com.talnevel.direcrtlymsg.base.mvp.IBasePresenter;

public interface IMainActivityPresenter extends IBasePresenter<IMainActivityView> {
}
