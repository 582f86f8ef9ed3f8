package com.talnevel.direcrtlymsg.base.adapter.search;

import android.databinding.Bindable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.view.View;

import com.talnevel.direcrtlymsg.R;
import com.talnevel.direcrtlymsg.base.adapter.simple.model.DataBindingAdapterItemBaseVM;
import com.talnevel.direcrtlymsg.base.utilities.JavaUtils;

/**
 * View model for a search list item.
 *
 * @param <T> custom data object carried by the item.
 */
public class SearchItemBaseViewModel<T> extends DataBindingAdapterItemBaseVM {

    private String mSubtitle;

    private String mTitle;

    /**
     * Any type is accepted; being non-null is all it takes to make the image visible (see
     * getImageVisibility).
     */
    private Object mImageSource;

    /**
     * Text button visibility depends only on this content, never on whether a listener is set.
     */
    private String mTextButtonContent;
    @ColorRes
    private int mTextButtonColorRes;

    /**
     * Zero means no icon: getIconVisibility hides the icon while this stays 0.
     */
    @DrawableRes
    private int mIconRes = 0;

    @ColorRes
    private int mIconTintColorRes = 0;

    private boolean mRoundedImage;

    @DrawableRes
    private int mImagePlaceHolder = 0;

    /**
     * One listener serves both the text button and the icon button; whichever setter runs last
     * replaces it.
     */
    private SearchItemActionButtonClickListener<T> mActionButtonClickListener;

    private SearchItemClickListener<T> mSearchItemClickListener;

    /**
     * Title and subtitle both default to a single line.
     */
    private int mTitleMaxLines = 1;

    private int mSubtitleMaxLines = 1;

    private T mData;

    /**
     * set a clickable text button using the accent color
     *
     * @param content              the text of the button
     * @param actionButtonListener a method that triggers while the button is clicked
     * @return this
     */
    public SearchItemBaseViewModel<T> setTextButton(final String content, final SearchItemActionButtonClickListener<T> actionButtonListener) {
        // Replaces any listener set earlier by setActionButton or the other setTextButton
        // overload.
        this.mActionButtonClickListener = actionButtonListener;
        mTextButtonContent = content;
        mTextButtonColorRes = R.color.colorAccent;
        return this;
    }

    /**
     * set a clickable text button with the given text color
     *
     * @param content              the text of the button
     * @param textColor            the color resource of the button text
     * @param actionButtonListener a method that triggers while the button is clicked
     * @return this
     */
    public SearchItemBaseViewModel<T> setTextButton(final String content, @ColorRes int textColor, final SearchItemActionButtonClickListener<T> actionButtonListener) {
        this.mActionButtonClickListener = actionButtonListener;
        mTextButtonContent = content;
        mTextButtonColorRes = textColor;
        return this;
    }

    /**
     * set a clickable icon action button
     *
     * @param actionIconResId      the resource id of the icon shown on the button
     * @param colorRes             the tint color resource of the icon
     * @param actionButtonListener a method that triggers while the button is clicked
     * @return this
     */
    public SearchItemBaseViewModel<T> setActionButton(@DrawableRes final int actionIconResId, @ColorRes final int colorRes, final SearchItemActionButtonClickListener<T> actionButtonListener) {
        // Sets only the icon; mTextButtonContent is left as is, so a text button set earlier stays
        // visible beside the icon.
        this.mActionButtonClickListener = actionButtonListener;
        mIconRes = actionIconResId;
        mIconTintColorRes = colorRes;
        return this;
    }

    /**
     * set subtitle of item, the subtitle is shown only if it is not empty
     *
     * @param subtitle the text of subtitle
     * @return this
     */
    public SearchItemBaseViewModel<T> setSubtitle(final String subtitle) {
        this.mSubtitle = subtitle;
        return this;
    }

    /**
     * set max lines of subtitle, default is 1
     *
     * @param subTitleMaxLines the max lines of subtitle view
     * @return this
     */
    public SearchItemBaseViewModel<T> setSubtitleMaxLines(final int subTitleMaxLines) {
        this.mSubtitleMaxLines = subTitleMaxLines;
        return this;
    }

    /**
     * set max lines of title, default is 1
     *
     * @param titleMaxLines the max lines of title view
     * @return this
     */
    public SearchItemBaseViewModel<T> setTitleMaxLines(final int titleMaxLines) {
        this.mTitleMaxLines = titleMaxLines;
        return this;
    }

    /**
     * set title of item
     *
     * @param title the text of title view
     * @return this
     */
    public SearchItemBaseViewModel<T> setTitle(final String title) {
        this.mTitle = title;
        return this;
    }

    /**
     * set image source, the image is shown only if image source is not null
     *
     * @param imageSource the source of image
     * @return this
     */
    public SearchItemBaseViewModel<T> setImageSource(final Object imageSource) {
        this.mImageSource = imageSource;
        return this;
    }

    /**
     * set whether this item is clickable, if null is set here, item will not be clickable
     *
     * @param clickListener the object that implements {@link SearchItemClickListener}
     * @return this
     */
    public SearchItemBaseViewModel<T> setSearchItemClickListener(final SearchItemClickListener<T> clickListener) {
        this.mSearchItemClickListener = clickListener;

        return this;
    }

    /**
     * set data of item
     *
     * @param data data object bound to the item
     * @return this
     */
    public SearchItemBaseViewModel<T> setData(final T data) {
        this.mData = data;
        return this;
    }

    /**
     * get data of this item
     *
     * @return data
     */
    @Bindable
    public T getData() {
        return mData;
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    /**
     * Unlike setActionButton, this leaves the listener untouched, so the icon can show while
     * isActionClickable still reflects an earlier setter.
     */
    public SearchItemBaseViewModel<T> setIconRes(int iconRes) {
        mIconRes = iconRes;
        return this;
    }

    public SearchItemBaseViewModel<T> setIconTintColorRes(int iconTintColorRes) {
        mIconTintColorRes = iconTintColorRes;
        return this;
    }

    /**
     * Stored as given; getImageVisibility ignores it, so a placeholder alone never makes the image
     * show.
     */
    public SearchItemBaseViewModel<T> setImagePlaceHolder(int imagePlaceHolder) {
        mImagePlaceHolder = imagePlaceHolder;
        return this;
    }

    public SearchItemBaseViewModel<T> setRoundedImage(boolean roundedImage) {
        mRoundedImage = roundedImage;
        return this;
    }

    /**
     * Visible only when JavaUtils.isNotEmpty accepts the content; the stored color is kept either
     * way.
     */
    public int getTextButtonVisibility() {
        return JavaUtils.isNotEmpty(mTextButtonContent) ? View.VISIBLE : View.GONE;
    }

    @Bindable
    public String getTextButtonContent() {
        return mTextButtonContent;
    }

    @Bindable
    public int getTextButtonColorRes() {
        return mTextButtonColorRes;
    }

    public int getIconVisibility() {
        return mIconRes != 0 ? View.VISIBLE : View.GONE;
    }

    /**
     * Tests the source only, not mImagePlaceHolder.
     */
    public int getImageVisibility() {
        return mImageSource != null ? View.VISIBLE : View.GONE;
    }

    @Bindable
    public int getIconRes() {
        return mIconRes;
    }

    @Bindable
    public int getIconTintColorRes() {
        return mIconTintColorRes;
    }

    @Bindable
    public Object getImageSource() {
        return mImageSource;
    }

    @Bindable
    public int getImagePlaceHolder() {
        return mImagePlaceHolder;
    }

    @Bindable
    public boolean isRoundedImage() {
        return mRoundedImage;
    }

    @Bindable
    public String getTitle() {
        return mTitle;
    }

    @Bindable
    public int getTitleMaxLines() {
        return mTitleMaxLines;
    }

    @Bindable
    public String getSubtitle() {
        return mSubtitle;
    }

    @Bindable
    public int getSubtitleMaxLines() {
        return mSubtitleMaxLines;
    }

    /**
     * Same rule as the text button: visible only when JavaUtils.isNotEmpty accepts the subtitle.
     */
    public int getSubtitleVisibility() {
        return JavaUtils.isNotEmpty(mSubtitle) ? View.VISIBLE : View.GONE;
    }

    /**
     * call this method to trigger the {@link SearchItemClickListener#onSearchItemClick(SearchItemBaseViewModel, View)},
     * nothing happens if the clickListener is null.
     *
     * @param view takes it to the clickListener
     */
    public void onItemClick(final View view) {
        // Item clicks are ignored while no listener is set; isClickable reports the same
        // condition.
        if (mSearchItemClickListener != null) {
            this.mSearchItemClickListener.onSearchItemClick(this, view);
        }
    }

    /**
     * call this method to check the item is clickable or not
     *
     * @return true if clickable, otherwise false
     */
    public boolean isClickable() {
        return this.mSearchItemClickListener != null;
    }

    /**
     * call this method to trigger the {@link SearchItemActionButtonClickListener#onSearchItemActionButtonClick(SearchItemBaseViewModel)},
     * nothing happens if the clickListener is null.
     */
    public void onActionButtonClick() {
        if (mActionButtonClickListener != null) {
            this.mActionButtonClickListener.onSearchItemActionButtonClick(this);
        }
    }

    /**
     * call this method to check the action is clickable or not
     *
     * @return true if clickable, otherwise false
     */
    public boolean isActionClickable() {
        return this.mActionButtonClickListener != null;
    }

    public interface SearchItemClickListener<T> {

        /**
         * this method triggers while user clicks the item
         *
         * @param clickedItem the clicked item, provided as convenience
         * @param clickedView the view clicked by user
         */
        void onSearchItemClick(SearchItemBaseViewModel<T> clickedItem, View clickedView);

    }

    public interface SearchItemActionButtonClickListener<T> {

        void onSearchItemActionButtonClick(SearchItemBaseViewModel<T> clickedItem);

    }

    /**
     * Equality uses only mData, so two items with equal data are equal regardless of title,
     * listeners or subclass. mData must be set before this runs, since it is dereferenced.
     */
    @Override
    public boolean equals(final Object obj) {
        return obj == this || obj != null && obj instanceof SearchItemBaseViewModel && this.mData.equals(((SearchItemBaseViewModel<?>)obj).mData);
    }

    /**
     * Hashes mData only to match equals; with mData unset this throws NullPointerException.
     */
    @Override
    public int hashCode() {
        return mData.hashCode();
    }
}
