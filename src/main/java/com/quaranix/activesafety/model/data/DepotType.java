package com.quaranix.activesafety.model.data;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * A type of depot (storage location). Stored by DepotType_Table, keyed by guid.
 */
public class DepotType extends BaseModel implements Serializable {

    @Deprecated
    private long id;

    private String guid;

    private String name;

    /**
     * The sync status of a downloaded type ("D" deleted, "U" updated, else new); not stored.
     */
    private String status;

    /**
     * The area the type is listed under in the depot filter; not stored, so null for types read
     * from the database.
     */
    private String areaGuid;

    public Long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAreaGuid() {
        return areaGuid;
    }
}
