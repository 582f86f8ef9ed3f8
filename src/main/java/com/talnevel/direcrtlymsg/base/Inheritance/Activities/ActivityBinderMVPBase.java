/*
 * Ties a data-bound layout, an optional toolbar and a presenter to the activity lifecycle.
 * onCreate first inflates getLayout() as the content view and keeps its binding, then installs the
 * toolbar from initToolbar. It then creates the presenter, hands it this view, and reports
 * creation with the saved state and the intent extras. Start and resume reach the presenter after
 * the superclass has run; pause, stop and destroy reach it before. As a result, getState() during
 * those presenter calls still reads the state from before the event. Toasts and loaders that the
 * presenter requests go through this activity.
 */
package com.talnevel.direcrtlymsg.base.Inheritance.Activities;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import com.talnevel.direcrtlymsg.base.mvp.IBasePresenter;
import com.talnevel.direcrtlymsg.base.mvp.IBaseView;

/**
 * An activity whose content view is the data-bound layout of getLayout() and whose presenter,
 * made by initPresenter, follows its lifecycle.
 */
public abstract class ActivityBinderMVPBase<B extends ViewDataBinding, P extends IBasePresenter, V extends IBaseView>
        extends ActivityBase implements IBaseView<P> {

    private B mBinder;
    private P mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView both inflates and installs the layout. It runs first so that initToolbar
        // and initPresenter can already use getBinder().
        mBinder = DataBindingUtil.setContentView(this, getLayout());
        Toolbar toolbar = initToolbar();
        if (toolbar != null) {
            setToolbar(toolbar);
        }
        // setPresenter stores the result in mPresenter, which every later callback dereferences,
        // so initPresenter must return a presenter.
        setPresenter(initPresenter(savedInstanceState));
        // The view is set here even if the presenter's constructor already received it.
        mPresenter.setView(this);
        // getExtras is null when the launching intent carried no extras.
        mPresenter.onViewCreated(savedInstanceState, getIntent().getExtras());
    }

    @Override
    protected void onStart() {
        super.onStart();
        mPresenter.onViewAttached();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.onViewResumed();
    }

    @Override
    protected void onPause() {
        // Runs before super.onPause, so getState() still reads STATE_RESUMED while the presenter
        // handles the pause.
        mPresenter.onViewPaused();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mPresenter.onViewDetached();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // With BasePresenter, the presenter's view reference is cleared here.
        mPresenter.onViewDestroyed();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Runs after super, when getState() already reads STATE_SAVED.
        mPresenter.onSaveState(outState);
    }

    public B getBinder() {
        return mBinder;
    }

    @Override
    public void setPresenter(P presenter) {
        mPresenter = presenter;
    }

    @Override
    public P getPresenter() {
        return mPresenter;
    }

    @Override
    public void showToast(@StringRes int res, Object... formatArgs) {
        Toast.makeText(this, getString(res, formatArgs), Toast.LENGTH_SHORT).show();
    }

    /**
     * The support LoaderManager returns an existing loader with the same id instead of creating a
     * new one.
     */
    @Override
    public <D> Loader<D> initLoader(int id, Bundle args, LoaderManager.LoaderCallbacks<D> callback) {
        return getSupportLoaderManager().initLoader(id, args, callback);
    }

    @Override
    public void destroyLoader(int id) {
        getSupportLoaderManager().destroyLoader(id);
    }

    @LayoutRes
    public abstract int getLayout();

    /**
     * bundle is the saved instance state, which is null on a first launch.
     */
    protected abstract P initPresenter(Bundle bundle);

    /**
     * Returns the toolbar to use as the action bar, or null for none.
     */
    protected abstract Toolbar initToolbar();
}
