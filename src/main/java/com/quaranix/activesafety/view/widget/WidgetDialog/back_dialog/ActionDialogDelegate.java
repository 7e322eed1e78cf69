package com.quaranix.activesafety.view.widget.WidgetDialog.back_dialog;

import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialogDelegate;

/**
 * Implemented for compound dialog
 * with action when ok or quit and no action
 * when cancel
 *
 */
public abstract class ActionDialogDelegate implements WidgetDialogDelegate{

    public abstract void onActionConfirm();

    /**
     * Final so subclasses cannot react to cancel; only ok and quit reach onActionConfirm.
     */
    @Override
    public final void onClickCancel(){
    }

    @Override
    public final void onClickOk(){
        onActionConfirm();
    }

    @Override
    public final void onClickQuit() {
        onActionConfirm();
    }

}
