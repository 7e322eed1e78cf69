/*
 * Plain mutable state for one node of the locality filter tree. type decides whether site or
 * division is the meaningful field; company nodes carry neither. enabled marks the node as
 * checked, isCheckable says whether its checkbox can be used, and itemNumber holds the count shown
 * beside the node's name.
 */
package com.quaranix.activesafety.view.widget.AreaFilter;

import com.quaranix.activesafety.model.data.Division;
import com.quaranix.activesafety.model.data.Site;

/**
 * Classe com Holder do item da árvore do filtro de localidade:
 **/
public class AreaFilterHolder {
    /**
     * These are the values stored in type; the view holder switches on them to pick the label, and
     * the selection listener records only site and division nodes.
     */
    public static final int TYPE_COMPANY = 0;
    public static final int TYPE_DIVISION = 1;
    public static final int TYPE_SITE = 2;

    private Site site;
    private Division division;
    private int type;
    private boolean enabled;
    private boolean isCheckable;
    private int itemNumber;

    public Site getSite() {
        return site;
    }

    public void setSite(Site site) {
        this.site = site;
    }

    public Division getDivision() {
        return division;
    }

    public void setDivision(Division division) {
        this.division = division;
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
}
