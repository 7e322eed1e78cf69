package com.quaranix.activesafety.view.widget.WidgetDialog.back_dialog;

import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialogDelegate;

/**
 * implemented for dialog with on click on back, overriden as no action required on ok.
 */

public abstract class BackDialogDelegate implements WidgetDialogDelegate{

    public abstract void onBackConfirm();

    /**
     * Cancel and quit both run onBackConfirm. Ok is a final no-op, so subclasses cannot react to
     * it.
     */
    @Override
    public final void onClickCancel(){
        onBackConfirm();
    }

    @Override
    public final void onClickOk(){
    }

    @Override
    public final void onClickQuit(){
        onBackConfirm();
    }

}
