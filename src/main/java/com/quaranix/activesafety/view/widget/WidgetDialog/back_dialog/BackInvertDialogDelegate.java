package com.quaranix.activesafety.view.widget.WidgetDialog.back_dialog;

import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialogDelegate;

/**
 * implemented for dialog with back action on ok and no action on cancel or quit.
 */

public abstract class BackInvertDialogDelegate implements WidgetDialogDelegate{

    public abstract void onBackConfirm();

    @Override
    public final void onClickCancel(){
    }

    /**
     * Only ok runs onBackConfirm. Cancel and quit are final no-ops, the reverse of
     * BackDialogDelegate.
     */
    @Override
    public final void onClickOk(){
        onBackConfirm();
    }

    @Override
    public final void onClickQuit(){
    }

}
