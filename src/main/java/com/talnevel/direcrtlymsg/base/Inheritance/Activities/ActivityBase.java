package com.talnevel.direcrtlymsg.base.Inheritance.Activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.talnevel.direcrtlymsg.base.utilities.TintUtils;

/**
 * A base activity for all activities used within the app. It records how far its lifecycle has
 * gone, so fragments can tell whether it is still usable.
 */
public abstract class ActivityBase extends AppCompatActivity {

    public static final int STATE_CREATED = 1;
    public static final int STATE_STARTED = 2;
    public static final int STATE_RESUMED = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_STOPPED = 5;
    /**
     * From here on the activity is no longer usable.
     */
    public static final int STATE_SAVED = 6;
    public static final int STATE_DESTROYED = 7;

    private int mState;
    private Toolbar mToolbar;

    public int getState() {
        return mState;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mState = STATE_CREATED;
    }

    @Override
    protected void onStart() {
        super.onStart();
        mState = STATE_STARTED;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mState = STATE_RESUMED;
    }

    @Override
    protected void onPause() {
        mState = STATE_PAUSED;
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        mState = STATE_SAVED;
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        // A stop after the state was saved keeps the activity unusable.
        if (mState < STATE_SAVED) {
            mState = STATE_STOPPED;
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mState = STATE_DESTROYED;
        super.onDestroy();
    }

    /**
     * Sets the toolbar as this activity's action bar.
     */
    public void setToolbar(Toolbar toolbar) {
        mToolbar = toolbar;
        setSupportActionBar(toolbar);
    }

    /**
     * Tints the icons of the toolbar given to setToolbar, if any.
     */
    public void tintToolbarIconsColor(int color) {
        if (mToolbar != null) {
            tintToolbarIconsColor(mToolbar, color);
        }
    }

    public void tintToolbarIconsColor(Toolbar toolbar, int color) {
        Drawable navigationIcon = toolbar.getNavigationIcon();
        if (navigationIcon != null) {
            toolbar.setNavigationIcon(TintUtils.tint(navigationIcon.mutate(), color));
        }
        Drawable overflowIcon = toolbar.getOverflowIcon();
        if (overflowIcon != null) {
            toolbar.setOverflowIcon(TintUtils.tint(overflowIcon.mutate(), color));
        }
        TintUtils.tintMenu(toolbar.getMenu(), color);
    }

    @Nullable
    public String getTag() {
        return getClass().getSimpleName();
    }
}
