/*
 * Outcome callbacks a dialog sends: OK, cancel, and deprecated quit.
 */
package com.quaranix.activesafety.view.widget.WidgetDialog;

public interface WidgetDialogDelegate {

    void onClickOk();
    void onClickCancel();

    @Deprecated
    void onClickQuit();
}
