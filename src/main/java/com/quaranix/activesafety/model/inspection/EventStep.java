/*
 * Holds one inspection step as a DBFlow model: the step's own guid and id, the event record and
 * template step it belongs to, the product it concerns, and the answer, status, issue and sync
 * fields. createByProduct fills the product and record links from a Product and gives the step a
 * fresh random guid. Persistence goes through the EventStep_Table adapter, which keys rows on
 * guid, and getPendingEventStep reads saved steps back through EventStepDAO. Two steps are equal
 * only when every stored field matches, but the hash comes from guid alone.
 */
package com.quaranix.activesafety.model.inspection;

import com.quaranix.activesafety.database.DAO.EventStepDAO;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.util.ObjUtils;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;
import java.util.UUID;

/**
 * EventStep reflects a row in DB.
 */
public class EventStep extends BaseModel {

    public static final String FILE_PREFIX = "event_step_";


    /**
     * Starts as an empty string, not null, so every step built with new EventStep() shares the key
     * "" until setGuid or createByProduct gives it one; the table adapter uses this value as the
     * primary key.
     */
    private String guid = "";
    private Long id;

    private Long eventTemplateStepId;


    private Long eventRecordId;

    private String eventRecordGuid;

    private Long productId;

    private String productGuid;

    private String productRfid;

    private String productModelGuid;

    private Long productModelId;

    private String statusCode;

    private String answer = null;

    private String issue;

    private boolean isIssueResolved;

    private Integer internalSync;

    private String result_id;

    /**
     * Assigns a new random UUID as guid, so each call yields a distinct row key. The second
     * argument is stored as eventRecordGuid despite its parameter name, and only the product's
     * rfid, id and guid are copied; answer, status, template step and model fields stay unset.
     */
    public static EventStep createByProduct(Product product, String eventStepGuid){

        EventStep eventStep = new EventStep();
        eventStep.setGuid(UUID.randomUUID().toString());
        eventStep.setEventRecordGuid(eventStepGuid);
        eventStep.setProductRfid(product.getRfid());
        eventStep.setProductId(product.getId());
        eventStep.setProductGuid(product.getGuid());
        return eventStep;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getEventTemplateStepId() {
        return this.eventTemplateStepId;
    }

    public void setEventTemplateStepId(Long eventTemplateStepId) {
        this.eventTemplateStepId = eventTemplateStepId;
    }

    public Long getEventRecordId() {
        return this.eventRecordId;
    }

    public void setEventRecordId(Long eventRecordId) {
        this.eventRecordId = eventRecordId;
    }

    public Long getProductId() {
        return this.productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public String getProductGuid() {
        return this.productGuid;
    }

    public void setProductGuid(String productGuid) {
        this.productGuid = productGuid;
    }

    public String getProductModelGuid() {
        return productModelGuid;
    }

    public void setProductModelGuid(String productModelGuid) {
        this.productModelGuid = productModelGuid;
    }

    public Long getProductModelId() {
        return productModelId;
    }

    public void setProductModelId(Long productModelId) {
        this.productModelId = productModelId;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getAnswer() {
        return answer;
    }

    /**
     * Trims surrounding whitespace, so "  yes " is stored as "yes" and null stays null; rows
     * loaded by the table adapter pass through this setter too, so stored answers come back
     * trimmed.
     */
    public void setAnswer(String answer) {
        this.answer = answer != null? answer.trim() : null;
    }

    public String getEventRecordGuid() {
        return eventRecordGuid;
    }

    public void setEventRecordGuid(String eventRecordGuid) {
        this.eventRecordGuid = eventRecordGuid;
    }

    public String getProductRfid() {
        return productRfid;
    }

    public void setProductRfid(String productRfid) {
        this.productRfid = productRfid;
    }

    public Integer getInternalSync() {
        return this.internalSync;
    }

    public void setInternalSync(Integer internalSync) {
        this.internalSync = internalSync;
    }

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    /**
     * Builds a new EventStepDAO on each call and returns whatever its getAllByEventRecordGuid
     * gives for that record guid; no further filtering happens here.
     */
    public static List<EventStep> getPendingEventStep(String eventRecordGuid){
        return new EventStepDAO().getAllByEventRecordGuid(eventRecordGuid);
    }

    public void setIssueResolved(boolean issueResolved) {
        isIssueResolved = issueResolved;
    }

    public boolean isIssueResolved() {
        return isIssueResolved;
    }

    public String getResult_id() {
        return result_id;
    }

    public void setResult_id(String result_id) {
        this.result_id = result_id;
    }

    /**
     * Requires the exact same runtime class, then compares all sixteen persisted fields one by one
     * through ObjUtils.equals, with isIssueResolved compared directly as a primitive; the first
     * mismatch returns false.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (getClass() != obj.getClass()) {
            return false;
        }

        EventStep other = (EventStep) obj;

        if (!ObjUtils.equals(this.getGuid(), other.getGuid())) return false;
        if (!ObjUtils.equals(this.getId(), other.getId())) return false;
        if (!ObjUtils.equals(this.getEventTemplateStepId(), other.getEventTemplateStepId())) return false;
        if (!ObjUtils.equals(this.getEventRecordId(), other.getEventRecordId())) return false;
        if (!ObjUtils.equals(this.getEventRecordGuid(), other.getEventRecordGuid())) return false;
        if (!ObjUtils.equals(this.getProductId(), other.getProductId())) return false;
        if (!ObjUtils.equals(this.getProductGuid(), other.getProductGuid())) return false;
        if (!ObjUtils.equals(this.getProductRfid(), other.getProductRfid())) return false;
        if (!ObjUtils.equals(this.getProductModelGuid(), other.getProductModelGuid())) return false;
        if (!ObjUtils.equals(this.getProductModelId(), other.getProductModelId())) return false;
        if (!ObjUtils.equals(this.getStatusCode(), other.getStatusCode())) return false;
        if (!ObjUtils.equals(this.getAnswer(), other.getAnswer())) return false;
        if (!ObjUtils.equals(this.getIssue(), other.getIssue())) return false;
        if (this.isIssueResolved() != other.isIssueResolved()) return false;
        if (!ObjUtils.equals(this.getInternalSync(), other.getInternalSync())) return false;
        if (!ObjUtils.equals(this.getResult_id(), other.getResult_id())) return false;

        return true;
    }

    /**
     * Only guid feeds the hash, so steps that differ in other fields but share a guid land in the
     * same bucket, and a null guid hashes to 0.
     */
    @Override
    public int hashCode() {
        return guid != null ? guid.hashCode() : 0;
    }
}
