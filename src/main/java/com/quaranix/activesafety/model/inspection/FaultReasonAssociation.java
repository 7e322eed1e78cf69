/*
 * Holds one link between a fault reason and a named issue resolution, with a priority and an
 * internalSync value, stored through DBFlow's BaseModel and serializable. equals and hashCode use
 * the same six fields and leave out guid, so two records with different guids but identical
 * content compare equal and hash alike.
 */
package com.quaranix.activesafety.model.inspection;

import com.quaranix.activesafety.util.ObjUtils;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class FaultReasonAssociation extends BaseModel implements Serializable {

    /**
     * The two values intended for priority; the setter accepts any int and nothing here checks the
     * range.
     */
    public final static int PRIORITY_PRIMARY = 0;
    public final static int PRIORITY_SECONDARY = 1;

    private String guid;

    private String faultReasonGuid;

    private String name;

    private int priority;

    private String issueResolutionGuid;

    private Integer issueResolutionId;

    /**
     * Protected rather than private, so subclasses can use it directly; it takes part in both
     * equals and hashCode.
     */
    protected int internalSync;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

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

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getIssueResolutionGuid() {
        return issueResolutionGuid;
    }

    public void setIssueResolutionGuid(String issueResolutionGuid) {
        this.issueResolutionGuid = issueResolutionGuid;
    }

    public Integer getIssueResolutionId() {
        return issueResolutionId;
    }

    public void setIssueResolutionId(Integer issueResolutionId) {
        this.issueResolutionId = issueResolutionId;
    }

    public int getInternalSync() {
        return internalSync;
    }

    public void setInternalSync(int internalSync) {
        this.internalSync = internalSync;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // Comparing getClass means a subclass instance never equals a FaultReasonAssociation, even
        // with identical fields.
        if (getClass() != o.getClass()) return false;
        FaultReasonAssociation that = (FaultReasonAssociation) o;

        return ((ObjUtils.equals(this.getFaultReasonGuid(), that.getFaultReasonGuid())) &&
                (ObjUtils.equals(this.getName(), that.getName())) &&
                (ObjUtils.equals(this.getIssueResolutionGuid(),
                		that.getIssueResolutionGuid())) &&
                (ObjUtils.equals(this.getIssueResolutionId(), that.getIssueResolutionId()))
                && (this.getInternalSync()  == that.getInternalSync())
                && (this.getPriority()  == that.getPriority()));
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, guid excluded, with each null reference contributing 0.
        // For example, all references null with internalSync 0 and priority 1 give 0 through every
        // step until the last, 31*0+1 = 1.
        int result = getFaultReasonGuid() != null ? getFaultReasonGuid().hashCode() : 0;
        result = 31 * result + (getName() != null ? getName().hashCode() : 0);
        result = 31 * result + (getIssueResolutionGuid() != null ? getIssueResolutionGuid().hashCode() : 0);
        result = 31 * result + (getIssueResolutionId() != null ? getIssueResolutionId().hashCode() : 0);
        result = 31 * result + getInternalSync();
        result = 31 * result + getPriority();
        return result;
    }
}
