/*
 * Declares the view side of the MVP pair. It holds its presenter and gives that presenter toasts
 * from string resources and control over loaders keyed by id.
 */
package com.talnevel.direcrtlymsg.base.mvp;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

public interface IBaseView<T extends IBasePresenter> {
    void setPresenter(T presenter);

    T getPresenter();

    void showToast(@StringRes int res, Object... formatArgs);

    <D> Loader<D> initLoader(int id, Bundle args, LoaderManager.LoaderCallbacks<D> callback);

    void destroyLoader(final int id);
}
