package com.quaranix.activesafety.model.data;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * A reason that can be given for an event, such as decommissioning equipment. Stored by
 * EventReason_Table, keyed by id.
 */
public class EventReason extends BaseModel implements Serializable {

    private long id;

    private String name;

    private String code;

    private String status;

    public Long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
