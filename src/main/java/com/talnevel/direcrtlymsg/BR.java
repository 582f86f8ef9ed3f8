/*
 * Integer ids for the bindable properties that data binding can report as changed. Each name maps
 * to a fixed id, so a change notice can name one property instead of refreshing the whole binding.
 */
package com.talnevel.direcrtlymsg;

/**
 * A generated class to help track which fields should regenerate when it is invalidated.
 */
public class BR {
    /**
     * Id 0 stands for every property at once. The other ids run 1 to 21 in alphabetical order of
     * name.
     */
    public static final int _all = 0;
    public static final int addChildIndex = 1;
    public static final int children = 2;
    public static final int data = 3;
    public static final int expanded = 4;
    public static final int iconRes = 5;
    public static final int iconResId = 6;
    public static final int iconTintColorRes = 7;
    public static final int imagePlaceHolder = 8;
    public static final int imageSource = 9;
    public static final int removedChildIndex = 10;
    public static final int roundedImage = 11;
    public static final int subtitle = 12;
    public static final int subtitleMaxLines = 13;
    public static final int text = 14;
    public static final int textAllCaps = 15;
    public static final int textButtonColorRes = 16;
    public static final int textButtonContent = 17;
    public static final int textColorResId = 18;
    public static final int title = 19;
    public static final int titleMaxLines = 20;
    public static final int viewModel = 21;
}
