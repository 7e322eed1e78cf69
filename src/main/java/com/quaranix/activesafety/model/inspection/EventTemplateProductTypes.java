package com.quaranix.activesafety.model.inspection;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * Links an event template to a product type it applies to. Stored by
 * EventTemplateProductTypes_Table, keyed by templateCode and productTypeId together.
 */
public class EventTemplateProductTypes extends BaseModel implements Serializable {

    private String templateCode;

    private int productTypeId;

    private String status;

    public String getTemplateCode() {
        return templateCode;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public Integer getProductTypeId() {
        return productTypeId;
    }

    public void setProductTypeId(int productTypeId) {
        this.productTypeId = productTypeId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
