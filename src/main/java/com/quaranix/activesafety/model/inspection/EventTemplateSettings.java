/*
 * Holds the settings of one event template: a template code, three yes/no flags and a status
 * string, each with a plain getter and setter. Objects are stored through a database model base
 * class and travel between components through the Parceler wrapper. Equality and hashing both use
 * all five fields, so two instances with the same values are interchangeable as set members or map
 * keys.
 */
package com.quaranix.activesafety.model.inspection;

import com.quaranix.activesafety.util.ObjUtils;
import com.raizlabs.android.dbflow.structure.BaseModel;

import org.parceler.Parcel;

@Parcel
public class EventTemplateSettings extends BaseModel {

    private String templateCode;
    private boolean allProductTypes;
    private boolean checkOutAssignRequired;
    private boolean workerSignatureRequired;
    private String status;

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public void setAllProductTypes(boolean allProductTypes) {
        this.allProductTypes = allProductTypes;
    }

    public boolean isAllProductTypes() {
        return allProductTypes;
    }

    public void setCheckOutAssignRequired(boolean checkOutAssignRequired) {
        this.checkOutAssignRequired = checkOutAssignRequired;
    }

    public boolean isCheckOutAssignRequired() {
        return checkOutAssignRequired;
    }

    public void setWorkerSignatureRequired(boolean workerSignatureRequired) {
        this.workerSignatureRequired = workerSignatureRequired;
    }

    public boolean isWorkerSignatureRequired() {
        return workerSignatureRequired;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Compares the template code, the flags and the status.
     *
     * @param o the object to compare
     * @return true if the EventTemplateSettings are the same, otherwise false
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (getClass() != o.getClass()) {
            return false;
        }
        final EventTemplateSettings that = (EventTemplateSettings) o;
        // Strings go through ObjUtils.equals and flags are compared with ==. The getClass check
        // above means an instance of a subclass never equals an instance of this class.
        return ObjUtils.equals(getTemplateCode(), that.getTemplateCode())
                && isAllProductTypes() == that.isAllProductTypes()
                && isCheckOutAssignRequired() == that.isCheckOutAssignRequired()
                && isWorkerSignatureRequired() == that.isWorkerSignatureRequired()
                && ObjUtils.equals(getStatus(), that.getStatus());
    }

    @Override
    public int hashCode() {
        // Builds the hash from the same five fields that equals compares, multiplying by 31 before
        // adding each one; a null string adds 0 and a flag adds 1 or 0. Example: a null
        // templateCode with allProductTypes true and the rest false or null steps through 0, 1,
        // 31, 961, 29791.
        int result = getTemplateCode() != null ? getTemplateCode().hashCode() : 0;
        result = 31 * result + (isAllProductTypes() ? 1 : 0);
        result = 31 * result + (isCheckOutAssignRequired() ? 1 : 0);
        result = 31 * result + (isWorkerSignatureRequired() ? 1 : 0);
        result = 31 * result + (getStatus() != null ? getStatus().hashCode() : 0);
        return result;
    }
}
