package com.quaranix.activesafety.model.data;

import com.quaranix.activesafety.model.meta.IdentifiableGuid;
import com.quaranix.activesafety.model.meta.Nameable;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * A division of the company. Divisions form a tree through parentGuid; a division without a
 * parent is at the top. Stored by Division_Table, keyed by guid.
 */
public class Division extends BaseModel implements Serializable, IdentifiableGuid, Nameable {

    @Deprecated
    private long id;

    private String guid;

    private String name;

    private String status;

    /**
     * Null for a division without a parent.
     */
    @Deprecated
    private Long parentId;

    private String parentGuid;

    public Long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String getGuid() {
        return guid;
    }

    @Override
    public void setGuid(String guid) {
        this.guid = guid;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public String getParentGuid() {
        return parentGuid;
    }

    public void setParentGuid(String parentGuid) {
        this.parentGuid = parentGuid;
    }
}
