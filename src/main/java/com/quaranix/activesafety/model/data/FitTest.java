/*
 * Holds one scheduled fit test for a person and a product model, usually filled from an
 * EventRecord by fillFromEventRecord. The schedule date drives both getScheduledDateOffsetTime,
 * which passes it through DateAdapter.addOffsetTime, and isExpired, which compares it with today's
 * universal date. equals compares every field except personId and productModelName. CompareByModel
 * orders tests by product model guid.
 */
package com.quaranix.activesafety.model.data;

import com.quaranix.activesafety.model.inspection.EventRecord;
import com.quaranix.activesafety.util.ObjUtils;
import com.quaranix.activesafety.util.date.DateAdapter;
import com.quaranix.activesafety.util.date.DateComparator;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;

@Deprecated
public class FitTest extends BaseModel implements Serializable {

    /**
     * isExpired is true when the day count derived from DateComparator falls below this value; at
     * 0 that means any negative day count.
     */
    private static final int DAYS_DUE_EXPIRATION = 0;

    @Deprecated
    private Long personId;
    private String personGuid;
    private Long productModelId;
    private String productModelGuid;
    private String productModelName;
    private Date scheduleDate;
    private String status;
    private String eventStatusCode;
    /**
     * Public, unlike the other fields, so it can be read and written directly as well as through
     * its accessors.
     */
    public Long eventRecordId;

    public Long getEventRecordId() {
        return eventRecordId;
    }

    public void setEventRecordId(Long eventRecordId) {
        this.eventRecordId = eventRecordId;
    }

    @Deprecated
    public Long getPersonId() {
        return personId;
    }

    @Deprecated
    public void setPersonId(Long personId) {
        this.personId = personId;
    }

    public String getPersonGuid() {
        return personGuid;
    }

    public void setPersonGuid(String personGuid) {
        this.personGuid = personGuid;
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

    public Date getScheduleDate() {
        return scheduleDate;
    }

    /**
     * Returns null when no date is set, for example after fillFromEventRecord cleared it for a
     * PASSED test, instead of passing null to DateAdapter.
     */
    public Date getScheduledDateOffsetTime(){
        if(scheduleDate != null){
            return DateAdapter.addOffsetTime(scheduleDate);
        }else{
            return scheduleDate;
        }
    }

    public void setScheduleDate(Date scheduleDate) {
        this.scheduleDate = scheduleDate;
    }

    public String getProductModelName() {
        return productModelName;
    }

    public void setProductModelName(String productModelName) {
        this.productModelName = productModelName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isExpired() {
        // Dividing by 86400000, the number of milliseconds in a day, turns DateComparator's
        // millisecond difference into days before it is compared with DAYS_DUE_EXPIRATION.
        return DateComparator.differenceInMillisOnlyDate(DateAdapter.getTodayUniversal().getTime(), getScheduleDate()) / 86400000 < DAYS_DUE_EXPIRATION;
    }

    public String getEventStatusCode() {
        return eventStatusCode;
    }

    public void setEventStatusCode(String eventStatusCode) {
        this.eventStatusCode = eventStatusCode;
    }

    /**
     * Copies identity, status and schedule from the record; personId and productModelName are not
     * touched, so they keep whatever values they held before.
     */
    public void fillFromEventRecord(EventRecord eventRecord) {
        setEventRecordId(eventRecord.getId());
        setPersonGuid(eventRecord.getPersonGuid());
        setProductModelGuid(eventRecord.getProductModelGuid());
        setProductModelId(eventRecord.getProductModelID());
        setStatus(eventRecord.getStatus());
        setEventStatusCode(eventRecord.getStatusCode());
        setScheduleDate(eventRecord.getScheduledDate());
        // Runs after every setter, so a PASSED status code clears the schedule date just copied;
        // equals is called on the code itself, so a record with a null status code throws
        // NullPointerException here.
        if (getEventStatusCode().equals("PASSED")) {
            setScheduleDate(null);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        FitTest other = (FitTest) obj;
        // Fields are checked in this order and the first one that differs returns false.
        if (!ObjUtils.equals(getEventRecordId(), other.getEventRecordId()))
            return false;
        if (!ObjUtils.equals(getPersonGuid(), other.getPersonGuid()))
            return false;
        if (!ObjUtils.equals(getProductModelGuid(), other.getProductModelGuid()))
            return false;
        if (!ObjUtils.equals(getProductModelId(), other.getProductModelId()))
            return false;
        if (!ObjUtils.equals(getScheduleDate(), other.getScheduleDate()))
            return false;
        if (!ObjUtils.equals(getStatus(), other.getStatus()))
            return false;
        if (!ObjUtils.equals(getEventStatusCode(), other.getEventStatusCode()))
            return false;
        return true;
    }

    public static class CompareByModel implements Comparator<FitTest> {
        @Override
        public int compare(FitTest lhs, FitTest rhs) {
            // Orders by String.compareTo on the guids, so the order is lexicographic by UTF-16
            // code unit, and a null guid on either side throws NullPointerException.
            return lhs.getProductModelGuid().compareTo(rhs.getProductModelGuid());
        }
    }
}
