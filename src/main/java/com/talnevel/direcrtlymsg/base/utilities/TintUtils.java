package com.talnevel.direcrtlymsg.base.utilities;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.Menu;

/**
 * Tints drawables and the icons of menus.
 */
public class TintUtils {

    /**
     * Returns a tinted wrapper of the drawable, which is the one to set on the view.
     */
    public static Drawable tint(Drawable drawable, @ColorInt int color) {
        Drawable wrapped = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    /**
     * Tints the icon of every item that has one.
     */
    public static void tintMenu(Menu menu, @ColorInt int color) {
        for (int i = 0; i < menu.size(); i++) {
            Drawable icon = menu.getItem(i).getIcon();
            if (icon != null) {
                menu.getItem(i).setIcon(tint(icon.mutate(), color));
            }
        }
    }
}
