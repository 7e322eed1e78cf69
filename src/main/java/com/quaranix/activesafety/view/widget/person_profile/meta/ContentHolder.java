/*
 * Base for list rows that each wrap one item and build their own view. A title flag, false unless
 * set, marks header rows.
 */
package com.quaranix.activesafety.view.widget.person_profile.meta;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public abstract class ContentHolder<T> {
    private T item;
    private boolean isTitle = false;

    public ContentHolder(final T item) {
        this.item = item;
    }

    public abstract View getView(Activity context, int position, View convertView, ViewGroup parent);

    public T getItem() {
        return item;
    }

    public boolean isTitle() {
        return isTitle;
    }

    /**
     * Returns this (raw-typed) so a caller can chain it straight after construction.
     */
    public ContentHolder setTitle(final boolean isTitle) {
        this.isTitle = isTitle;

        return this;
    }
}
