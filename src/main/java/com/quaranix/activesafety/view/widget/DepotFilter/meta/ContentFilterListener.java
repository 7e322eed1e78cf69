/*
 * Callback contract through which filter tree rows report checkbox clicks, holder selection and
 * the end of a selection.
 */
package com.quaranix.activesafety.view.widget.DepotFilter.meta;

import com.quaranix.activesafety.view.widget.DepotFilter.ContentHolder;

public interface ContentFilterListener {
    void onClickCheckbox(final ContentHolder checkboxHolder);
    void selectHolder(final ContentHolder holder);
    void notifySelectFinish();
}
