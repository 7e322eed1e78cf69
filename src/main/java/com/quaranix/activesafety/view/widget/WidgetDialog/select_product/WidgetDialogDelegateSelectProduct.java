/*
 * Callbacks for the product selection dialog: OK passes the chosen product, while cancel and quit
 * pass nothing.
 */
package com.quaranix.activesafety.view.widget.WidgetDialog.select_product;

import com.quaranix.activesafety.model.data.Product;

/**
 * Widget dialog delegate
 *
 */
public interface WidgetDialogDelegateSelectProduct {
    void onClickOk(Product product);
    void onClickCancel();
    void onClickQuit();
}
