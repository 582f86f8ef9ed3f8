/*
 * Declares the presenter side of the MVP pair. A view hands itself over with setView and then
 * forwards its lifecycle, activity results and state saving as calls to the presenter.
 */
package com.talnevel.direcrtlymsg.base.mvp;

import android.content.Intent;
import android.os.Bundle;

public interface IBasePresenter<T extends IBaseView> {
    void setView(IBaseView view);

    T getView();

    void onViewCreated(Bundle inState, Bundle arguments);

    void onViewAttached();

    void onViewResumed();

    void onViewPaused();

    void onViewDetached();

    void onViewDestroyed();

    void onActivityResult(final int requestCode, final int resultCode, final Intent data);

    void onSaveState(final Bundle outState);
}
