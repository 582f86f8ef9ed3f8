/*
 * Supplies the container view from which snackbars are shown.
 */
package com.talnevel.direcrtlymsg.base.Inheritance;

import android.view.View;

public interface IShowSnackbar {
    View getSnackbarViewContainer();
}
