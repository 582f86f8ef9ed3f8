/*
 * View contract for the main activity, adding nothing to IBaseView.
 */
package com.talnevel.direcrtlymsg.main;

import com.talnevel.direcrtlymsg.base.mvp.IBaseView;

public interface IMainActivityView extends IBaseView<IMainActivityPresenter> {
}
