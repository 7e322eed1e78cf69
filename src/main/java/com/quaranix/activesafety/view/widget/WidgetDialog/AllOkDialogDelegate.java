package com.quaranix.activesafety.view.widget.WidgetDialog;

/**
 * Class AllOkDialogDelegate
 * <p>
 * Delegate for dialogs that only need to implement the onClickOk method
 * <p>
 * Cancel and Quit are handled by the onClickOk method
 */
public abstract class AllOkDialogDelegate implements WidgetDialogDelegate {

    /**
     * Cancel, close and back all resolve to OK, so onClickOk must also suit dismissal.
     */
    @Override
    public void onClickCancel() {
        onClickOk();
    }

    @Override
    public void onClickQuit() {
        onClickOk();
    }
}
