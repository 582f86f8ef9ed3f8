/*
 * Lets a component ask its host to show a bottom-sheet dialog.
 */
package com.talnevel.direcrtlymsg.base.Inheritance;

import android.support.design.widget.BottomSheetDialogFragment;

public interface IShowBottomSheet {
    void onShowBottomSheetDialogFragment(BottomSheetDialogFragment bottomSheetDialogFragment);
}
