/*
 * Extends the AppCompat AlertDialog builder so that the built dialog is restyled when it is shown.
 * The setters only record title, icon, tint, margin, background and button-color choices in
 * fields. create() installs a show listener that applies those choices once the dialog's views
 * exist. When a non-empty title is set and no custom title view overrides it, the stock title
 * template inside topPanel is swapped for an inflated app_dialog_custom_title layout filled from
 * those fields. The title, icon and multi-choice overrides still pass their values to the
 * superclass, so the stock dialog is built as usual.
 */
package com.talnevel.direcrtlymsg.base.utilities.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.support.annotation.ArrayRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Px;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DialogTitle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.talnevel.direcrtlymsg.R;
import com.talnevel.direcrtlymsg.base.utilities.TintUtils;

/**
 * <p/>
 * {@link android.app.AlertDialog.Builder builder}:
 * <ul>
 * <li>Added {@link #setIconTint(int) icons tint} support.</li>
 * <li>Changed the block base title to a more visible one!</li>
 * <li>Support for custom title image background.</li>
 * </ul>
 */
public class AppDialogBuilder extends AlertDialog.Builder {

  /**
   * Used to work with transparency values instead of referencing the same color always.
   */
  @ColorRes
  public static final int NO_TINT = R.color.Transparent;
  
  /**
   * Sentinel meaning no resource id was recorded. The title, background and icon branches test
   * against it to choose between a resource and a fallback.
   */
  private static final int NULL_RES_ID = -1;
  /**
   * Sentinel meaning the top panel's margin is left as the layout defines it.
   */
  private static final int NO_MARGIN = -1;

  /**
   * Icons are tinted white unless setIconTint is given NO_TINT, which keeps the drawable's own
   * colors.
   */
  @ColorRes
  private int mIconColor = R.color.white;
  private CharSequence mTitleString;
  private Drawable mIconDrawable;
  
  /**
   * Set by any setMultiChoiceItems overload; it hides the divider under the replaced title.
   */
  private boolean mHasMultiChoice;
  private boolean mHasTitle = false;
  private int mContentMarginTop = NO_MARGIN;
  private int mMessageColorResId = NULL_RES_ID;
  /**
   * The button colors stay 0 until set, and 0 makes setButtonColor leave that button untouched.
   */
  @ColorRes
  private int mPositiveColorResId;
  @ColorRes
  private int mNegativeColorResId;
  @ColorRes
  private int mNeutralColorResId;
  private int mTitleResId = NULL_RES_ID;
  private int mTitleImageBackgroundDrawableResId = NULL_RES_ID;
  private Drawable mTitleImageBackgroundDrawable;
  private int mIconResId = NULL_RES_ID;

  public AppDialogBuilder(@NonNull Context context) {
    super(context);
  }

  public AppDialogBuilder(@NonNull Context context, @StyleRes int themeResId) {
    super(context, themeResId);
  }

  /**
   * @param addCancelButton true to add a cancel action.
   * @see #AppDialogBuilder(Context, int)
   * @see #AppDialogBuilder(Context, boolean)
   */
  public AppDialogBuilder(@NonNull Context context, @StyleRes int themeResId, boolean addCancelButton) {
    super(context, themeResId);
    if (addCancelButton) {
      // A null listener makes the cancel button simply dismiss the dialog.
      setNegativeButton(R.string.cancel, null);
    }
  }

  /**
   * @param addCancelButton true to add a cancel action.
   * @see #AppDialogBuilder(Context, int)
   * @see #AppDialogBuilder(Context, int, boolean)
   */
  public AppDialogBuilder(@NonNull Context context, boolean addCancelButton) {
    super(context);
    if (addCancelButton) {
      setNegativeButton(R.string.cancel, null);
    }
  }

  @Override
  public AlertDialog create() {
    // Styling has to wait for onShow, because the dialog's content views, including topPanel and
    // the buttons, are only installed when the dialog is first shown.
    final AlertDialog dialog = super.create();
    // The listener reads the builder's fields when it runs. Setter calls made after create() but
    // before show() therefore still take effect.
    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
      @Override
      public void onShow(DialogInterface dialogInterface) {
        // The title panel is replaced only when a non-empty title and no custom title was set.
        // Otherwise the stock header stays.
        if (mHasTitle) {
          setInfiTitlePanelColor(dialog);
        }

        setButtonsColor(dialog);
      }
    });
    return dialog;
  }

  @Override
  public AlertDialog.Builder setTitle(@Nullable CharSequence title) {
    // Null or empty text leaves mHasTitle false, so the stock header is kept.
    mHasTitle = !TextUtils.isEmpty(title);
    mTitleString = title;
    return super.setTitle(title);
  }

  @Override
  public AlertDialog.Builder setTitle(@StringRes int titleId) {
    // A resource id of 0 counts as no title. The id is stored even then, and
    // setInfiTitlePanelColor prefers any stored id over mTitleString.
    mHasTitle = titleId != 0;
    mTitleResId = titleId;
    return super.setTitle(titleId);
  }

  /**
   * Calling setTitle after setCustomTitle sets mHasTitle again, so the order of the two calls
   * decides whether the title panel is replaced.
   */
  @Override
  public AlertDialog.Builder setCustomTitle(@Nullable View customTitleView) {
    // The caller's view is shown in the stock header, so the title panel is not replaced.
    mHasTitle = customTitleView == null && mHasTitle;
    return super.setCustomTitle(customTitleView);
  }

  @Override
  public AlertDialog.Builder setMultiChoiceItems(@ArrayRes int itemsId, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
    mHasMultiChoice = true;
    return super.setMultiChoiceItems(itemsId, checkedItems, listener);
  }

  @Override
  public AlertDialog.Builder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
    mHasMultiChoice = true;
    return super.setMultiChoiceItems(items, checkedItems, listener);
  }

  @Override
  public AlertDialog.Builder setMultiChoiceItems(Cursor cursor, String isCheckedColumn, String labelColumn, DialogInterface.OnMultiChoiceClickListener listener) {
    mHasMultiChoice = true;
    return super.setMultiChoiceItems(cursor, isCheckedColumn, labelColumn, listener);
  }

  /**
   * Takes a color resource, which is resolved only when the dialog is shown.
   */
  public AppDialogBuilder setIconTint(@ColorRes int color) {
    mIconColor = color;
    return this;
  }

  @Override
  public AlertDialog.Builder setIcon(@DrawableRes int iconId) {
    // The id and the drawable are both kept; if both are set, the drawable wins in the replaced
    // title panel.
    mIconResId = iconId;
    return super.setIcon(iconId);
  }

  @Override
  public AlertDialog.Builder setIcon(@Nullable Drawable icon) {
    mIconDrawable = icon;
    return super.setIcon(icon);
  }

  /**
   * Sets the message text color.
   *
   * @param color The color that is in the resources, Not the actual int value.
   * @return The builder.
   */
  public AppDialogBuilder setMessageColor(@ColorRes int color) {
    mMessageColorResId = color;
    return this;
  }

  public AppDialogBuilder setPositiveColorResId(@ColorRes int positiveColorResId) {
    mPositiveColorResId = positiveColorResId;
    return this;
  }

  public AppDialogBuilder setNegativeColorResId(@ColorRes int negativeColorResId) {
    mNegativeColorResId = negativeColorResId;
    return this;
  }

  public AppDialogBuilder setNeutralColorResId(@ColorRes int neutralColorResId) {
    mNeutralColorResId = neutralColorResId;
    return this;
  }

  private void setButtonsColor(AlertDialog dialog) {
    setButtonColor(dialog, AlertDialog.BUTTON_POSITIVE, mPositiveColorResId);
    setButtonColor(dialog, AlertDialog.BUTTON_NEGATIVE, mNegativeColorResId);
    setButtonColor(dialog, AlertDialog.BUTTON_NEUTRAL, mNeutralColorResId);
  }

  /**
   * A color of 0 means none was chosen. getButton returns null for a button that was never added,
   * so that button is skipped.
   */
  private void setButtonColor(AlertDialog dialog, int buttonId, @ColorRes int color) {
    if (color != 0) {
      Button button = dialog.getButton(buttonId);
      if (button != null) {
        button.setTextColor(ContextCompat.getColor(getContext(), color));
      }
    }
  }

  /**
   * The pixel value is applied as the bottom margin of topPanel, which sets the gap between the
   * title and the content; -1 keeps the layout's margin.
   */
  public AppDialogBuilder setContentMarginTop(@Px int contentMarginTop) {
    mContentMarginTop = contentMarginTop;
    return this;
  }

  /**
   * A drawable set here takes precedence over a resource id from the other overload. With neither
   * set, the panel gets a colorAccent background.
   */
  public AppDialogBuilder setTitleImageBackground(Drawable background) {
    mTitleImageBackgroundDrawable = background;
    return this;
  }

  public AppDialogBuilder setTitleImageBackground(@DrawableRes int background) {
    mTitleImageBackgroundDrawableResId = background;
    return this;
  }

  /**
   * Removes the stock title_template from topPanel and inflates app_dialog_custom_title in its
   * place. It fills in the title, background, divider and icon, then inserts the new panel as
   * topPanel's first child. If the panel lacks alertTitle or topPanel lacks titleDividerNoCustom,
   * the panel is still added, just unfilled.
   */
  private void setInfiTitlePanelColor(AlertDialog dialog) {
    ViewGroup topPanel = dialog.findViewById(R.id.topPanel);
    if (topPanel != null) {
      if (mContentMarginTop != NO_MARGIN) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) topPanel.getLayoutParams();
        params.bottomMargin = mContentMarginTop;
        topPanel.setLayoutParams(params);
      }

      View originalTitlePanel = topPanel.findViewById(R.id.title_template);
      topPanel.removeView(originalTitlePanel);

      // Passing topPanel with attach false gives the new panel proper layout params; the addView
      // call below chooses its position.
      View infiTitlePanel = dialog.getLayoutInflater().inflate(R.layout.app_dialog_custom_title, topPanel, false);
      if (infiTitlePanel != null) {
        DialogTitle dialogTitle = infiTitlePanel.findViewById(R.id.alertTitle);
        if (dialogTitle != null) {
          View space = topPanel.findViewById(R.id.titleDividerNoCustom);
          if (space != null) {
            // Example: setTitle(R.string.x) followed by setTitle("Hi") shows R.string.x here,
            // because the id check runs first.
            if (mTitleResId != NULL_RES_ID) {
              dialogTitle.setText(mTitleResId);
            } else if (mTitleString != null) {
              dialogTitle.setText(mTitleString);
            }
            // The title text is white whatever the theme.
            int color = ContextCompat.getColor(getContext(), R.color.white);
            dialogTitle.setTextColor(color);
            ImageView titleBackgroundImageView = infiTitlePanel.findViewById(R.id.titleImageBackground);
            if (titleBackgroundImageView != null) {
              if (mTitleImageBackgroundDrawable != null) {
                titleBackgroundImageView.setImageDrawable(mTitleImageBackgroundDrawable);
                // A transparent panel background lets the image show through.
                infiTitlePanel.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
              } else if (mTitleImageBackgroundDrawableResId != NULL_RES_ID) {
                titleBackgroundImageView.setImageResource(mTitleImageBackgroundDrawableResId);
                infiTitlePanel.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
              } else {
                infiTitlePanel.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
              }
            }

            // The divider is hidden for multi-choice lists and shown otherwise.
            if (mHasMultiChoice) {
              space.setVisibility(View.GONE);
            } else {
              space.setVisibility(View.VISIBLE);
            }

            // The icon view is touched only when an icon was set; otherwise it keeps the
            // visibility from the layout.
            if ((mIconDrawable != null || mIconResId != NULL_RES_ID)) {
              ImageView icon = infiTitlePanel.findViewById(android.R.id.icon);
              if (icon != null) {
                if (mIconDrawable != null) {
                  icon.setImageDrawable(mIconDrawable);
                } else if (mIconResId != NULL_RES_ID) {
                  icon.setImageResource(mIconResId);
                }
                icon.setVisibility(View.VISIBLE);
                if (mIconColor != NO_TINT) {
                  // mutate() gives this drawable its own state, so tinting it does not recolor
                  // other users of the same resource.
                  Drawable drawable = icon.getDrawable();
                  int iconColor = ContextCompat.getColor(getContext(), mIconColor);
                  if (drawable != null) {
                    icon.setImageDrawable(TintUtils.tint(drawable.mutate(), iconColor));
                  }
                }
              }
            }
          }
        }
        // Index 0 places the new panel above every other child of topPanel.
        topPanel.addView(infiTitlePanel, 0);
      }
    }
  }

  private void setTitlePanelColor(AlertDialog dialog) {
    View topPanel = dialog.findViewById(R.id.topPanel);
    if (topPanel != null) {
      if (mContentMarginTop != NO_MARGIN) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) topPanel.getLayoutParams();
        params.bottomMargin = mContentMarginTop;
        topPanel.setLayoutParams(params);
      }

      View titlePanel = topPanel.findViewById(R.id.title_template);
      if (titlePanel != null) {
        DialogTitle dialogTitle = titlePanel.findViewById(R.id.alertTitle);
        if (dialogTitle != null) {
          View space = topPanel.findViewById(R.id.titleDividerNoCustom);
          if (space != null) {
            int color = ContextCompat.getColor(getContext(), R.color.white);
            dialogTitle.setTextColor(color);
            titlePanel.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
            if (mHasMultiChoice) {
              space.setVisibility(View.GONE);
            } else {
              space.setVisibility(View.VISIBLE);
            }
            titlePanel.setPadding(titlePanel.getPaddingLeft(), titlePanel.getPaddingTop(),
              titlePanel.getPaddingRight(), titlePanel.getPaddingTop());

            //noinspection ConstantConditions
            if (mIconColor != NO_TINT) {
              ImageView icon = titlePanel.findViewById(android.R.id.icon);
              if (icon != null) {
                Drawable drawable = icon.getDrawable();
                int iconColor = ContextCompat.getColor(getContext(), mIconColor);
                if (drawable != null) {
                  icon.setImageDrawable(TintUtils.tint(drawable.mutate(), iconColor));
                }
              }
            }
          }
        }
      }
    }
  }
}
