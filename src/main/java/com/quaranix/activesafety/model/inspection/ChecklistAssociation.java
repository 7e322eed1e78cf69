/*
 * Holds one ChecklistAssociation row as plain getters and setters over six fields, with value
 * equality. equals and hashCode both cover every field, so two instances holding the same six
 * values compare equal and hash alike.
 */
package com.quaranix.activesafety.model.inspection;

import com.quaranix.activesafety.util.ObjUtils;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class ChecklistAssociation extends BaseModel {
    //guid is member of a unique key
    private String guid;
    private String productModelGuid;
    private long productModelId;
    private String areaGuid;
    private long siteId;
    private String templateCode;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getProductModelGuid() {
        return productModelGuid;
    }

    public void setProductModelGuid(String productModelGuid) {
        this.productModelGuid = productModelGuid;
    }

    public long getSiteId() {
        return siteId;
    }

    public void setSiteId(long siteId) {
        this.siteId = siteId;
    }

    public long getProductModelId() {
        return productModelId;
    }

    public void setProductModelId(long productModelId) {
        this.productModelId = productModelId;
    }

    public String getAreaGuid() {
        return areaGuid;
    }

    public void setAreaGuid(String areaGuid) {
        this.areaGuid = areaGuid;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // plain ChecklistAssociation, which keeps equals symmetric.
        if (getClass() != obj.getClass()) {
            return false;
        }
        ChecklistAssociation other = (ChecklistAssociation) obj;

        // The two long ids compare by value with ==, and the four strings go through
        // ObjUtils.equals.
        return ObjUtils.equals(this.getGuid(), other.getGuid()) &&
                ObjUtils.equals(this.getProductModelGuid(), other.getProductModelGuid()) &&
                this.getSiteId() == other.getSiteId() &&
                this.getProductModelId() == other.getProductModelId() &&
                ObjUtils.equals(this.getAreaGuid(), other.getAreaGuid()) &&
                ObjUtils.equals(this.getTemplateCode(), other.getTemplateCode());
    }

    @Override
    public int hashCode() {
        // A null string contributes 0, so objects with the same null fields still hash alike.
        int result = getGuid() != null ? getGuid().hashCode() : 0;
        result = 31 * result + (getProductModelGuid() != null ? getProductModelGuid().hashCode() : 0);
        // Each long is folded into an int by XORing its high and low 32 bits. For siteId 5 the
        // high half is 0, so it adds 5 before the next multiply by 31.
        result = 31 * result + (int) (getSiteId() ^ (getSiteId() >>> 32));
        result = 31 * result + (int) (getProductModelId() ^ (getProductModelId() >>> 32));
        result = 31 * result + (getAreaGuid() != null ? getAreaGuid().hashCode() : 0);
        result = 31 * result + (getTemplateCode() != null ? getTemplateCode().hashCode() : 0);
        return result;
    }

}
