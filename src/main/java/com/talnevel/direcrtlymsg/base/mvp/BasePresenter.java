/*
 * Stores its view and offers empty lifecycle hooks for subclasses to override. The exception is
 * onViewDestroyed, which clears the view so that getView() returns null afterwards.
 */
package com.talnevel.direcrtlymsg.base.mvp;

import android.content.Intent;
import android.os.Bundle;

/**
 * Holds the view and receives its lifecycle; the lifecycle methods do nothing unless overridden.
 */
public class BasePresenter<V extends IBaseView> implements IBasePresenter<V> {

    private V mView;

    public BasePresenter(V view) {
        mView = view;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setView(IBaseView view) {
        // The cast is unchecked, so a view of the wrong type only fails later, where the stored
        // value is used as V.
        mView = (V) view;
    }

    @Override
    public V getView() {
        return mView;
    }

    @Override
    public void onViewCreated(Bundle inState, Bundle arguments) {
    }

    @Override
    public void onViewAttached() {
    }

    @Override
    public void onViewResumed() {
    }

    @Override
    public void onViewPaused() {
    }

    @Override
    public void onViewDetached() {
    }

    @Override
    public void onViewDestroyed() {
        // Releases the view so the presenter no longer holds the destroyed view.
        mView = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onSaveState(Bundle outState) {
    }
}
