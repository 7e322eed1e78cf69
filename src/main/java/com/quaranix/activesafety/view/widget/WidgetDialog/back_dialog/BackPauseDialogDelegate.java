/*
 * Extends BackDialogDelegate, whose cancel and quit already run onBackConfirm, with an extra
 * abstract onClickPause callback.
 */
package com.quaranix.activesafety.view.widget.WidgetDialog.back_dialog;

public abstract class BackPauseDialogDelegate extends BackDialogDelegate {

    public abstract void onClickPause();

}
