/*
 * Callback for a checkbox click, each selected holder, and selection end.
 */
package com.quaranix.activesafety.view.widget.DepotFilter;

public interface ContentFilterListener {
    void onClickCheckbox(ContentHolder holder);
    void selectHolder(ContentHolder holder);
    void notifySelectFinish();
}
