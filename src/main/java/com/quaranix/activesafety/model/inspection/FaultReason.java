package com.quaranix.activesafety.model.inspection;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * A fault reason that can be chosen when an issue is resolved. Stored by FaultReason_Table, keyed
 * by faultReasonGuid.
 */
public class FaultReason extends BaseModel implements Serializable {

    private String faultReasonGuid;

    private String name;

    public String getFaultReasonGuid() {
        return faultReasonGuid;
    }

    public void setFaultReasonGuid(String faultReasonGuid) {
        this.faultReasonGuid = faultReasonGuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
