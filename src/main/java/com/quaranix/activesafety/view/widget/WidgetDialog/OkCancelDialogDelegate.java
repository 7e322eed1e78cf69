package com.quaranix.activesafety.view.widget.WidgetDialog;

/**
 * Class OkCancelDialogDelegate
 * <p>
 * Delegate for dialogs that implement the onClickOk and onClickCancel methods
 * <p>
 * Quit is handled by the onClickCancel method
 */
public abstract class OkCancelDialogDelegate implements WidgetDialogDelegate {

    /**
     * Quit resolves to cancel, so subclasses supply only OK and cancel.
     */
    @Override
    public void onClickQuit() {
        onClickCancel();
    }
}
