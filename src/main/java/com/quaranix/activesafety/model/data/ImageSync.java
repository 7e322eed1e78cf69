/*
 * Holds one image record as plain mutable state: every field starts null and changes only through
 * its setter, with no checks, conversions or derived values, so the caller decides what each field
 * carries and when.
 */
package com.quaranix.activesafety.model.data;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * An image attached to an entity (entityTableId names the kind of entity, entityPkId the row)
 * with its sync state. Stored by ImageSync_Table, keyed by id.
 */
public class ImageSync extends BaseModel {

    /**
     * A string key the caller must supply; nothing in this class generates one, unlike the eventId
     * of EventLog.
     */
    private String id;

    private String url;

    private String path;

    private String notes;

    /**
     * Boxed, so it reads null until set; the same holds for syncStatus and readyToSync.
     */
    private Integer entityTableId;

    private String entityPkId;

    private String imageType;

    private Integer syncStatus;

    private Integer readyToSync;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public Integer getEntityTableId() {
        return entityTableId;
    }

    public void setEntityTableId(Integer entityTableId) {
        this.entityTableId = entityTableId;
    }

    public String getEntityPkId() {
        return entityPkId;
    }

    public void setEntityPkId(String entityPkId) {
        this.entityPkId = entityPkId;
    }

    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public Integer getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(Integer syncStatus) {
        this.syncStatus = syncStatus;
    }

    /**
     * Returns null when never set, so unboxing the result into an int throws NullPointerException;
     * getSyncStatus and getEntityTableId behave the same way.
     */
    public Integer getReadyToSync() {
        return readyToSync;
    }

    public void setReadyToSync(Integer readyToSync) {
        this.readyToSync = readyToSync;
    }
}
