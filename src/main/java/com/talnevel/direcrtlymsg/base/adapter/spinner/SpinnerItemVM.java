/*
 * Holds bindable state for one spinner entry: its icon, text color, all-caps flag and text. Each
 * setter changes a field only when the new value differs, then calls notifyPropertyChanged with
 * that property's BR id, and returns this so calls can chain. DataBindingSpinnerAdapter uses the
 * copy constructor to clone its header item for each position, then sets the copy's text from the
 * selected item.
 */
package com.talnevel.direcrtlymsg.base.adapter.spinner;

import android.databinding.Bindable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.talnevel.direcrtlymsg.BR;
import com.talnevel.direcrtlymsg.base.adapter.simple.model.DataBindingAdapterItemBaseVM;
import com.talnevel.direcrtlymsg.base.utilities.JavaUtils;

public class SpinnerItemVM extends DataBindingAdapterItemBaseVM {

    @ColorRes
    private int mTextColorResId;

    @DrawableRes
    private int mIconResId;

    private boolean mTextAllCaps;

    /**
     * Held as Object so one field can take a String, a boxed Integer resource id from
     * setText(int), or any other object.
     */
    private Object mText;

    public SpinnerItemVM() {}

    /**
     * Copies the four fields directly, so no property-change notifications are sent.
     */
    public SpinnerItemVM(final SpinnerItemVM src) {
        mIconResId = src.getIconResId();
        mTextColorResId = src.getTextColorResId();
        mTextAllCaps = src.isTextAllCaps();
        mText = src.getText();
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Bindable
    @DrawableRes
    public int getIconResId() {
        return mIconResId;
    }

    public SpinnerItemVM setIconResId(@DrawableRes final int iconResId) {
        // Skipping equal values avoids a rebind; for example, setting the same icon id twice
        // notifies only once.
        if (this.mIconResId != iconResId) {
            this.mIconResId = iconResId;
            notifyPropertyChanged(BR.iconResId);
        }
        return this;
    }

    @Bindable
    @ColorRes
    public int getTextColorResId() {
        return mTextColorResId;
    }

    public SpinnerItemVM setTextColorResId(@ColorRes final int textColorResId) {
        if (this.mTextColorResId != textColorResId) {
            this.mTextColorResId = textColorResId;
            notifyPropertyChanged(BR.textColorResId);
        }
        return this;
    }

    @Bindable
    public Object getText() {
        return mText;
    }

    public SpinnerItemVM setText(final Object text) {
        if (!JavaUtils.equals(this.mText, text)) {
            this.mText = text;
            notifyPropertyChanged(BR.text);
        }
        return this;
    }

    public SpinnerItemVM setText(String text) {
        if (!JavaUtils.equals(this.mText, text)) {
            this.mText = text;
            notifyPropertyChanged(BR.text);
        }
        return this;
    }

    /**
     * The int is autoboxed to Integer, so a String holding the same digits never compares equal to
     * it.
     */
    public SpinnerItemVM setText(@StringRes int text) {
        if (!JavaUtils.equals(this.mText, text)) {
            this.mText = text;
            notifyPropertyChanged(BR.text);
        }
        return this;
    }

    @Bindable
    public boolean isTextAllCaps() {
        return mTextAllCaps;
    }

    public SpinnerItemVM setTextAllCaps(final boolean textAllCaps) {
        if (this.mTextAllCaps != textAllCaps) {
            this.mTextAllCaps = textAllCaps;
            notifyPropertyChanged(BR.textAllCaps);
        }
        return this;
    }
}
