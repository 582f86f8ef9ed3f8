/*
 * A GradientDrawable that paints a string centered over its shape and reports the measured string
 * size as its intrinsic size. setText measures with the current paint and padding, so the text
 * size and padding must be set before it to affect the size.
 */
package com.talnevel.direcrtlymsg.base.utilities.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.Dimension;
import android.text.TextUtils;
import android.util.TypedValue;

public class TextDrawable extends GradientDrawable {

  private static final float DEFAULT_TEXT_SIZE = 15f;
  @ColorInt
  private static final int DEFAULT_COLOR = Color.BLACK;
  private String mText;
  private Paint mTextPaint;
  private int mTextPadding;
  private int mWidth;
  private int mHeight;

  public TextDrawable(Context context) {
    mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mTextPaint.setColor(DEFAULT_COLOR);
    mTextPaint.setStyle(Paint.Style.FILL);
    mTextPaint.setTextAlign(Paint.Align.CENTER);
    mTextPaint.setFakeBoldText(true);
    // 15sp is converted to pixels using the device's display metrics.
    mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE, context.getResources().getDisplayMetrics()));
  }

  public TextDrawable setTextSize(@Dimension float textSize) {
    mTextPaint.setTextSize(textSize);
    return this;
  }

  public TextDrawable setTextColor(@ColorInt int color) {
    mTextPaint.setColor(color);
    return this;
  }

  public TextDrawable setTextPadding(@Dimension int textPadding) {
    mTextPadding = textPadding;
    return this;
  }

  public void setText(String text) {
    // Measuring runs only when the text changes; passing the same text again does nothing.
    if (!TextUtils.equals(text, mText)) {
      mText = text;
      if (TextUtils.isEmpty(text)) {
        mWidth = mHeight = 0;
      } else {
        // Padding is added on both sides of the width but only once to the height. Example: text
        // 40px wide with padding 8 gives a width of 56.
        mWidth = (int) mTextPaint.measureText(mText, 0, mText.length()) + mTextPadding * 2;
        mHeight = mTextPaint.getFontMetricsInt(null) + mTextPadding;
      }
      invalidateSelf();
    }
  }

  @Override
  public void draw(Canvas canvas) {
    super.draw(canvas);

    if (mText == null) {
      return;
    }
    Rect bound = getBounds();
    // Shifting the baseline by half of ascent plus descent centers the glyphs vertically. With
    // ascent -14 and descent 4, the baseline lands 5px below the center.
    canvas.drawText(mText, 0, mText.length(), bound.centerX(), bound.centerY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
  }

  @Override
  public int getIntrinsicWidth() {
    return mWidth;
  }

  @Override
  public int getIntrinsicHeight() {
    return mHeight;
  }
}
