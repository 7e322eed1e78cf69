/*
 * Dialog delegate that forwards cancel and quit clicks to a stored click listener, passing it the
 * stored view, and does nothing on OK.
 */
package com.quaranix.activesafety.view.widget.WidgetDialog.back_dialog;

import android.view.View;

import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialogDelegate;

public class ClickMenuDialogelegate implements WidgetDialogDelegate{

    private View view;
    private View.OnClickListener clickAction;

    public ClickMenuDialogelegate(View view, View.OnClickListener clickAction) {
        this.view = view;
        this.clickAction = clickAction;
    }

    @Override
    public final void onClickCancel(){
        // clickAction is used without a null check, so it must be non-null by the time cancel or
        // quit fires.
        clickAction.onClick(view);
    }

    @Override
    public final void onClickOk(){
    }

    @Override
    public final void onClickQuit(){
        clickAction.onClick(view);
    }

}
