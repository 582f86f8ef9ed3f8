package com.talnevel.direcrtlymsg.base.Inheritance.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnevel.direcrtlymsg.base.Inheritance.Activities.ActivityBase;
import com.talnevel.direcrtlymsg.base.Inheritance.IShowBottomSheet;
import com.talnevel.direcrtlymsg.base.Inheritance.IShowSnackbar;
import com.talnevel.direcrtlymsg.base.utilities.AppLogger;

/**
 * A base fragment for all fragments used within the app.
 */

public abstract class FragmentBase extends Fragment implements FragmentBaseInterface, IShowBottomSheet, IShowSnackbar {

    /**
     * True from onSaveInstanceState until the next onStart or onResume. Fragment transactions
     * committed while it is true throw state-loss exceptions.
     */
    private boolean mIsSavedInstanceStateReached;

    public FragmentBase() {
        // Every lifecycle trace below uses the same flag check and logs before delegating to super.
        if (AppLogger.LOGGING.isLogEnabled(AppLogger.LOGGING.LOG_FLAG_LIFECYCLE)) {
            AppLogger.i(AppLogger.LOGGING.TAG_LIFECYCLE, getClass().getSimpleName() + "*** Instantiated ***");
        }
    }

    @Override
    public void onAttach(Context context) {
        if (AppLogger.LOGGING.isLogEnabled(AppLogger.LOGGING.LOG_FLAG_LIFECYCLE)) {
            AppLogger.i(AppLogger.LOGGING.TAG_LIFECYCLE, getClass().getSimpleName() + " onAttach");
        }
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (AppLogger.LOGGING.isLogEnabled(AppLogger.LOGGING.LOG_FLAG_LIFECYCLE)) {
            AppLogger.i(AppLogger.LOGGING.TAG_LIFECYCLE, getClass().getSimpleName() + " onActivityCreated, savedInstanceState=" + savedInstanceState);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (AppLogger.LOGGING.isLogEnabled(AppLogger.LOGGING.LOG_FLAG_LIFECYCLE)) {
            AppLogger.i(AppLogger.LOGGING.TAG_LIFECYCLE, getClass().getSimpleName() + " onCreate, savedInstanceState=" + savedInstanceState);
        }
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (AppLogger.LOGGING.isLogEnabled(AppLogger.LOGGING.LOG_FLAG_LIFECYCLE)) {
            AppLogger.i(AppLogger.LOGGING.TAG_LIFECYCLE, getClass().getSimpleName() + " onCreateView, savedInstanceState=" + savedInstanceState);
        }

        // The subclass builds the view first. The options-menu flag is then re-applied on every
        // view creation, so shouldAddOptionsMenu() may change between recreations.
        View view = onCreateFragmentView(inflater, container, savedInstanceState);

        setHasOptionsMenu(shouldAddOptionsMenu());

        return view;
    }

    @Override
    public void onStart() {
        // Cleared on start as well as resume, because state can be saved at onStop and a restart
        // may not pass through onResume first.
        mIsSavedInstanceStateReached = false;
        if (AppLogger.LOGGING.isLogEnabled(AppLogger.LOGGING.LOG_FLAG_LIFECYCLE)) {
            AppLogger.i(AppLogger.LOGGING.TAG_LIFECYCLE, getClass().getSimpleName() + " onStart");
        }
        super.onStart();
    }

    @Override
    public void onResume() {
        mIsSavedInstanceStateReached = false;
        if (AppLogger.LOGGING.isLogEnabled(AppLogger.LOGGING.LOG_FLAG_LIFECYCLE)) {
            AppLogger.i(AppLogger.LOGGING.TAG_LIFECYCLE, getClass().getSimpleName() + " onResume");
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (AppLogger.LOGGING.isLogEnabled(AppLogger.LOGGING.LOG_FLAG_LIFECYCLE)) {
            AppLogger.i(AppLogger.LOGGING.TAG_LIFECYCLE, getClass().getSimpleName() + " onPause");
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        if (AppLogger.LOGGING.isLogEnabled(AppLogger.LOGGING.LOG_FLAG_LIFECYCLE)) {
            AppLogger.i(AppLogger.LOGGING.TAG_LIFECYCLE, getClass().getSimpleName() + " onStop");
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        if (AppLogger.LOGGING.isLogEnabled(AppLogger.LOGGING.LOG_FLAG_LIFECYCLE)) {
            AppLogger.i(AppLogger.LOGGING.TAG_LIFECYCLE, getClass().getSimpleName() + " onDestroyView");
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (AppLogger.LOGGING.isLogEnabled(AppLogger.LOGGING.LOG_FLAG_LIFECYCLE)) {
            AppLogger.i(AppLogger.LOGGING.TAG_LIFECYCLE, getClass().getSimpleName() + " onDestroy");
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        if (AppLogger.LOGGING.isLogEnabled(AppLogger.LOGGING.LOG_FLAG_LIFECYCLE)) {
            AppLogger.i(AppLogger.LOGGING.TAG_LIFECYCLE, getClass().getSimpleName() + " onDetach");
        }
        super.onDetach();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (AppLogger.LOGGING.isLogEnabled(AppLogger.LOGGING.LOG_FLAG_LIFECYCLE)) {
            AppLogger.i(AppLogger.LOGGING.TAG_LIFECYCLE, getClass().getSimpleName() + " onActivityResult");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (AppLogger.LOGGING.isLogEnabled(AppLogger.LOGGING.LOG_FLAG_LIFECYCLE)) {
            AppLogger.i(AppLogger.LOGGING.TAG_LIFECYCLE, getClass().getSimpleName() + " onSaveInstanceState, outState=" + outState);
        }
        // Set before super so the flag is already true while saving runs.
        mIsSavedInstanceStateReached = true;
        super.onSaveInstanceState(outState);
    }

    public boolean isSavedInstanceStateReached() {
        return mIsSavedInstanceStateReached;
    }

    public ActivityBase getActivityBase() {
        return getActivityBase(false);
    }

    /**
     * @param forceFragmentVisibility -
     *                                pass true if activity base should be returned only if the fragment is currently visible.
     *                                pass false if activity base should be returned even if the fragment is not visible.
     */
    public ActivityBase getActivityBase(boolean forceFragmentVisibility) {
        // Throws ClassCastException if the host activity is not an ActivityBase. A detached
        // fragment gives null, which casts fine.
        ActivityBase activityBase = (ActivityBase) getActivity();
        // States from STATE_SAVED upwards mean the activity is no longer usable
        if (forceFragmentVisibility && !isVisible() || activityBase == null || activityBase.getState() >= ActivityBase.STATE_SAVED) {
            // Read as (force && !visible) || null || state >= 6. The visibility test applies only
            // when forced, while a null activity or a state of STATE_SAVED or more always yields null.
            activityBase = null;
        }
        return activityBase;
    }

    /**
     * Indicates that the fragment container has been scrolled and the current fragment has become visible/invisible
     *
     * @param isVisible - indicates whether this fragment is currently visible
     */
    public void onPagerSelectedPageChanged(boolean isVisible) {
    }

    public String getFragmentName(Context context) {
        // Default has no name; subclasses override it to supply one.
        return null;
    }

    // Set arguments
    // |-----------------------|

    /**
     * Custom implementation of setting arguments.
     * This one will erase the current arguments and replace them with the newly received one.
     * Unlike the regular {@link #setArguments(Bundle)}, it will also work when the Fragment is already attached
     */
    public final void updateArguments(Bundle arguments) {
        // Not added with no arguments: plain setArguments. With existing arguments: the same
        // Bundle is cleared and refilled in place, so holders of it see the new values. Added with
        // no arguments: nothing changes.
        Bundle currentArguments = getArguments();
        if (currentArguments == null && !isAdded()) {
            setArguments(arguments);
        } else if (currentArguments != null) {
            currentArguments.clear();
            currentArguments.putAll(arguments);
        }
    }

    // Toolbar
    // |-----------------------|

    /**
     * Tint the toolbar's icons by the given color
     *
     * @param color - The color by which to tint the icons
     */
    protected void tintToolbarIconsColor(int color) {
        // Does nothing when detached or when hosted by an activity that is not an ActivityBase.
        if (getActivity() instanceof ActivityBase) {
            ((ActivityBase) getActivity()).tintToolbarIconsColor(color);
        }
    }

    /**
     * Tint a toolbar's icons by the given color
     *
     * @param toolbar - The toolbar to tint
     * @param color   - The color by which to tint the icons
     */
    protected void tintToolbarIconsColor(Toolbar toolbar, int color) {
        if (getActivity() instanceof ActivityBase) {
            ((ActivityBase) getActivity()).tintToolbarIconsColor(toolbar, color);
        }
    }

    /**
     * Set a toolbar as the {@link ActivityBase}'s Toolbar
     *
     * @param toolbar - The toolbar to set
     */
    protected void setToolbar(Toolbar toolbar) {
        if (getActivity() instanceof ActivityBase) {
            ((ActivityBase) getActivity()).setToolbar(toolbar);
        }
    }

    // Helpers
    // |-----------------------|

    /**
     * Initializes a loader through the {@link ActivityBase}'s support loader manager
     */
    public <D> Loader<D> initLoader(int id, Bundle args, LoaderManager.LoaderCallbacks<D> callback) {
        // Call only while attached to a usable ActivityBase. Otherwise getActivityBase() is null
        // and this throws NullPointerException.
        return getActivityBase().getSupportLoaderManager().initLoader(id, args, callback);
    }

    /**
     * Destroys a loader through the {@link ActivityBase}'s support loader manager
     */
    public void destroyLoader(int id) {
        // Same precondition as initLoader: the host ActivityBase must be attached and usable.
        getActivityBase().getSupportLoaderManager().destroyLoader(id);
    }

    @Override
    public void onShowBottomSheetDialogFragment(BottomSheetDialogFragment bottomSheetDialogFragment) {
        // Shown through this fragment's own fragment manager under the sheet's current tag, which
        // is null unless one was already set.
        bottomSheetDialogFragment.show(getFragmentManager(), bottomSheetDialogFragment.getTag());
    }

    /**
     * Returns a tag associated with the current fragment
     */
    public abstract String getFragmentTag();

    /**
     * Implement to return the appropriate layout
     *
     * @return Fragment view that is associated with this Fragment, returned by the onCreateView() lifecycle method
     */
    protected abstract View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Implement to handle back pressed from an Activity. Return true if the event was handled, otherwise false
     * <p>
     * Important:
     * In order for this to trigger, the Activity must implement onBackPressed() and call a similar method
     * on its current fragment
     */
    public abstract boolean handleBackPressed();

}
