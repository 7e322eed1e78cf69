/*
 * A generic wrapper that pairs a GUID-identified, named entity with its filter-tree state. That
 * state is the node type, a checked flag stored as enabled, a checkable flag that is false when
 * the node is locked under a checked parent, an item count for the label, and arrow visibility.
 * ContentFilterViewHolder reads and writes this state, and ContentFilterView picks which selection
 * list to fill from the type.
 */
package com.quaranix.activesafety.view.widget.DepotFilter;

import com.quaranix.activesafety.model.meta.IdentifiableGuid;
import com.quaranix.activesafety.model.meta.Nameable;

public class ContentHolder<T extends IdentifiableGuid & Nameable> {

    /**
     * ContentFilterView.selectHolder switches on these values; any other value selects nothing.
     */
    public static final int TYPE_COMPANY = 0;
    public static final int TYPE_DIVISION = 1;
    public static final int TYPE_SITE = 2;
    public static final int TYPE_DEPOT_TYPE = 3;

    private T content;
    private int type;
    /**
     * Used as the checked state of the node's checkbox.
     */
    private boolean enabled;
    private boolean isCheckable;
    private int itemNumber;
    private boolean displayArrow = false;

    public T getContent() {
        return this.content;
    }

    public void setContent(T content) {
        this.content = content;
    }

    /**
     * Throws NullPointerException when no content has been set.
     */
    public Class getContentClass() {
        return this.content.getClass();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isCheckable() {
        return isCheckable;
    }

    public void setIsCheckable(boolean isCheckable) {
        this.isCheckable = isCheckable;
    }

    public int getItemNumber() {
        return itemNumber;
    }

    public void setItemNumber(int itemNumber) {
        this.itemNumber = itemNumber;
    }

    public boolean isDisplayArrow() {
        return displayArrow;
    }

    public void setDisplayArrow(boolean displayArrow) {
        this.displayArrow = displayArrow;
    }

    /**
     * Delegates to the content's own name, so it also needs content to be set.
     */
    public String getName() {
        return ((Nameable)getContent()).getName();
    }
}
