/*
 * Dialog delegate that calls returnToHome on the held activity when cancel or quit is clicked,
 * while OK does nothing.
 */
package com.quaranix.activesafety.view.widget.WidgetDialog.back_dialog;

import com.quaranix.activesafety.view.root_activity.ActivityMainAbstract;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialogDelegate;

public class ReturnToHomeDialogelegate implements WidgetDialogDelegate{

    /**
     * This is a strong reference kept for the delegate's lifetime. It must be non-null before
     * cancel or quit fires.
     */
    private ActivityMainAbstract activity;

    public ReturnToHomeDialogelegate(ActivityMainAbstract activity) {
        this.activity = activity;
    }

    @Override
    public final void onClickCancel(){
        activity.returnToHome();
    }

    @Override
    public final void onClickOk(){
    }

    @Override
    public final void onClickQuit(){
        activity.returnToHome();
    }

}
