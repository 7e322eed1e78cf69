package com.quaranix.activesafety.view.widget.WidgetDialog;

/**
 * Class OnlyOkDialogDelegate
 * <p>
 * Delegate for dialogs that only need to implement the onClickOk method
 * <p>
 * Cancel and Quit do nothing
 */
public abstract class OnlyOkDialogDelegate implements WidgetDialogDelegate {

    /**
     * Left empty: cancel and quit run no callback.
     */
    @Override
    public void onClickCancel() {

    }

    @Override
    public void onClickQuit() {

    }
}
