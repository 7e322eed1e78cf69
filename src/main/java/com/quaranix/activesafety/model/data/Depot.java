/*
 * DBFlow model for a depot row with a name, status, site, area, depot type and active flag. It is
 * identified by guid for the IdentifiableGuid contract. equals and hashCode are built over the
 * same five content fields, so two rows with different guids but the same content compare and hash
 * as equal. FILE_PREFIX is the shared file-name prefix that Artifact maps to its depot table code.
 */
package com.quaranix.activesafety.model.data;

import com.quaranix.activesafety.model.meta.AssignableToProduct;
import com.quaranix.activesafety.model.meta.IdentifiableGuid;
import com.quaranix.activesafety.util.ObjUtils;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.annotation.Unique;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

@Table(database = DbMetaData.class, name = "Depot")
public class Depot extends BaseModel implements IdentifiableGuid, Serializable, AssignableToProduct {
    /**
     * Read by Artifact's constructor as the prefix for TABLE_PRODUCT_DEPOT, so changing it changes
     * the stored file names for depots.
     */
    public static final String FILE_PREFIX = "depot_";

    @Deprecated
    @PrimaryKey
    private long id;

    @PrimaryKey(autoincrement = false)
    @Column
    @Unique
    private String guid;

    @Column
    private String Name;

    @Column
    private String Status;

    @Column
    private long siteId;

    @Column
    private String areaGuid;

    /**
     * Newly built depots start active until set otherwise or loaded from a row.
     */
    @Column
    private boolean activeInd = true;

    @Column
    @Deprecated
    private long depotTypeId;

    @Column
    private String depotTypeGuid;

    @Override
    public String getGuid() {
        return guid;
    }

    @Override
    public void setGuid(String guid) {
        this.guid = guid;
    }

    /**
     * The long field is boxed on return. setId unboxes its argument, so passing null throws
     * NullPointerException.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public long getSiteId() {
        return siteId;
    }

    public void setSiteId(long siteId) {
        this.siteId = siteId;
    }

    public String getAreaGuid() {
        return areaGuid;
    }

    public void setAreaGuid(String areaGuid) {
        this.areaGuid = areaGuid;
    }

    public boolean isActiveInd() {
        return activeInd;
    }

    public void setActiveInd(boolean activeInd) {
        this.activeInd = activeInd;
    }

    @Deprecated
    public long getDepotTypeId() {
        return depotTypeId;
    }

    @Deprecated
    public void setDepotTypeId(long depotTypeId) {
        this.depotTypeId = depotTypeId;
    }

    public String getDepotTypeGuid() {
        return depotTypeGuid;
    }

    public void setDepotTypeGuid(String depotTypeGuid) {
        this.depotTypeGuid = depotTypeGuid;
    }

    /**
     * Equality uses siteId, name, areaGuid, depotTypeGuid and activeInd. It ignores guid, id,
     * status and the deprecated depotTypeId, so two differently keyed rows with the same content
     * are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (getClass() != o.getClass()) return false;
        Depot other = (Depot) o;
        return !(getSiteId() != other.getSiteId() ||
                !ObjUtils.equals(getName(), other.getName()) ||
                !ObjUtils.equals(getAreaGuid(), other.getAreaGuid()) ||
                !ObjUtils.equals(getDepotTypeGuid(), other.getDepotTypeGuid()) ||
                isActiveInd() != other.isActiveInd());
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit siteId into 32 bits by xoring its high and low halves; siteId 5 gives
        // 5.
        int result = (int) (getSiteId() ^ (getSiteId() >>> 32));
        // Each step multiplies by 31 and adds the next field's hash, with 0 for null. This covers
        // exactly the fields equals compares, so equal depots get equal hashes.
        result = 31 * result + (getName() != null ? getName().hashCode() : 0);
        result = 31 * result + (getAreaGuid() != null ? getAreaGuid().hashCode() : 0);
        result = 31 * result + (getDepotTypeGuid() != null ? getDepotTypeGuid().hashCode() : 0);
        result = 31 * result + (isActiveInd() ? 1 : 0);
        return result;
    }
}
