package com.talnevel.direcrtlymsg.base.utilities.ui;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorInt;
import android.support.annotation.MenuRes;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.PopupMenu;
import android.view.Gravity;
import android.view.View;

import com.talnevel.direcrtlymsg.R;
import com.talnevel.direcrtlymsg.base.utilities.TintUtils;

import java.lang.reflect.Field;

/**
 * Extended popup menu that allows:
 * <ul>
 * <li>Tinting for menu icons.</li>
 * </ul>
 */
public class AppPopupMenu extends PopupMenu {

  /**
   * Read by reflection from PopupMenu's private mPopup field. It stays null if that lookup fails.
   */
  private MenuPopupHelper mMenuPopupHelper;

  private int mMenuIconColor = 0;

  public AppPopupMenu(@NonNull Context context, @NonNull View anchor, int gravity, @AttrRes int popupStyleAttr, @StyleRes int popupStyleRes) {
    super(context, anchor, gravity, popupStyleAttr, popupStyleRes);

    // PopupMenu has no public way to force icons, so the helper is reached through reflection. On
    // any failure the trace is printed and the menu keeps its default icon behaviour.
    try {
      Field field = this.getClass().getSuperclass().getDeclaredField("mPopup");
      field.setAccessible(true);
      mMenuPopupHelper = (MenuPopupHelper) field.get(this);
      mMenuPopupHelper.setForceShowIcon(true);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public AppPopupMenu(@NonNull Context context, @NonNull View anchor) {
    this(context, anchor, Gravity.NO_GRAVITY);
  }

  public AppPopupMenu(@NonNull Context context, @NonNull View anchor, int gravity) {
    this(context, anchor, gravity, R.attr.popupMenuStyle, 0);
  }

  /**
   * Shows the popup through {@link MenuPopupHelper#tryShow(int, int)}, falling back to {@link #show()}
   * if that fails.
   *
   * @param x The X location of the popup menu anchor.
   * @param y The Y location of the popup menu anchor.
   * @return If the popup was shown or false if not.
   */
  public boolean tryShow(int x, int y) {
    boolean isShown;
    try {
      // If the helper is null or throws, the menu is shown at its anchor instead. In that case
      // false is returned even though a menu appears.
      isShown = mMenuPopupHelper.tryShow(x, y);
    } catch (Exception e) {
      e.printStackTrace();
      show();
      isShown = false;
    }
    return isShown;
  }

  /**
   * @param color Tints your icons in this menu.
   */
  public AppPopupMenu setMenuIconColor(@ColorInt int color) {
    mMenuIconColor = color;
    TintUtils.tintMenu(getMenu(), color);
    return this;
  }

  @Override
  public void inflate(@MenuRes int menuRes) {
    super.inflate(menuRes);
    // The color is kept so menus inflated after setMenuIconColor are tinted too. 0 means no tint.
    if (mMenuIconColor != 0) {
      TintUtils.tintMenu(getMenu(), mMenuIconColor);
    }
  }
}
