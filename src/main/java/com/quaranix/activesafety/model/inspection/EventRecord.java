/*
 * Represents one event record (inspection, check-in, check-out, commission, assignment and similar
 * types) as a DBFlow model that is also Serializable. Static factories build already-completed
 * on-demand records with fresh random GUIDs and a template code looked up through
 * EventTemplateDAO. fillEventRecord copies a downloaded EventRecordModelV80 into the record.
 * buildEventTemplate and buildTaskItem then resolve the related template, site, product, owner and
 * custodian through DAOs, and buildPendingChecklist copies the fields into a PendingChecklist.
 * hashCode uses only the GUID, equals compares most fields, and CompareByDate orders records by
 * scheduled date.
 */
package com.quaranix.activesafety.model.inspection;

import android.text.TextUtils;
import android.util.Log;

import com.quaranix.activesafety.database.DAO.DepotDAO;
import com.quaranix.activesafety.database.DAO.EventTemplateDAO;
import com.quaranix.activesafety.database.DAO.PersonDAO;
import com.quaranix.activesafety.database.DAO.ProductDAO;
import com.quaranix.activesafety.database.DAO.SiteDAO;
import com.quaranix.activesafety.model.data.Depot;
import com.quaranix.activesafety.model.data.PendingImage;
import com.quaranix.activesafety.model.data.Person;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.task.TaskItem;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.event_record_reader.EventRecordModelV80;
import com.quaranix.activesafety.util.ObjUtils;
import com.quaranix.activesafety.util.date.DateAdapter;
import com.quaranix.activesafety.util.date.DateComparator;
import com.quaranix.activesafety.util.date.DateUtils;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Fields are protected and reached through plain getters and setters. Only setAssignedUsername
 * changes its input before storing it. setInspectorName and the three PendingImage setters return
 * this, so calls to them can be chained.
 */
public class EventRecord extends BaseModel implements Serializable {
    public static final String FILE_PREFIX = "event_record_";
    /**
     * Log tag shared by isExpired and fillEventRecord.
     */
    private static final String TAG = "EventRecord";

    /**
     * Threshold in whole days used by isExpired. At 0, a record counts as expired only once the
     * truncated day offset is negative, which means at least one full day of difference.
     */
    private static final int DAYS_DUE_EXPIRATION = 0;

    protected Long id;
    /**
     * Starts as an empty string rather than null. Every factory replaces it with a random UUID,
     * and fillEventRecord sets either the server GUID or a fresh UUID. setGuid still accepts null,
     * which is why hashCode checks for it.
     */
    protected String guid = "";
    protected String languageCultureCode;
    protected String eventTypeCode;
    @Deprecated
    protected Long personId;
    protected String personGuid;
    protected Long productId;
    protected String productGuid;
    protected String reasonCode;
    protected String statusCode;
    protected String templateCode;
    protected String imagePath;
    protected Date scheduledDate;
    protected String scheduledBy;
    protected Date nextScheduledDate;
    protected Date startedDate;
    protected String startedBy;
    protected Date completedDate;
    protected String completedBy;
    protected String notes;
    protected Date expirationDate;
    /**
     * Primitive flag that defaults to false on a new instance. Every static factory sets it to
     * true, because those records are created already finished.
     */
    protected boolean complete;
    protected Date createdDate;
    @Deprecated
    protected String createdBy;
    protected Integer daysFromScheduledDate;
    protected Integer notifyDaysPrior;
    protected String serialNumber;
    protected String signatureImageGuid;
    protected String photoImageGuid;
    protected String artifactImageGuid;
    protected Long eventTemplateId;
    protected String personName;
    protected Long siteId;
    protected String areaGuid;
    protected String productModelGuid;
    protected Long productModelID;
    protected String siteName;
    protected String inspectorGuid;
    protected Integer divisionId;
    @Deprecated
    protected Integer inspectorId;
    protected String inspectorName;
    protected PendingImage signatureImage;
    protected PendingImage photoImage;
    protected PendingImage artifactImage;
    protected String status;
    /**
     * Set to 0 at the end of fillEventRecord. It takes part in equals, so two records that differ
     * only in this value are not equal.
     */
    protected Integer internalSync;
    protected String productDepotGuid;
    @Deprecated
    protected Long productDepotId;
    protected String productRfid;
    /**
     * Always stored in lower case, or as null, because the setter converts it.
     */
    protected String assignedUsername;
    @Deprecated
    protected String pendingLastResult;
    protected Date resolutionLastNoteDate;
    protected Integer resolutionPercentage;
    protected String resolutionLastNote;

    /**
     * Builds a finished on-demand CHECKIN record that links a person to a depot, with a completed
     * date of now. It has no product fields, unlike createCheckInProductEventRecord. The template
     * code comes from a database lookup on each call, and whatever that returns is stored,
     * including null.
     */
    public static EventRecord createCheckInPersonEventRecord(String productDepotGuid, String personGuid) {
        EventRecord eventRecord = new EventRecord();
        eventRecord.setEventTypeCode("CHECKIN");
        eventRecord.setGuid(UUID.randomUUID().toString());
        eventRecord.setProductDepotGuid(productDepotGuid);
        eventRecord.setPersonGuid(personGuid);
        eventRecord.setReasonCode("ONDEMAND");
        eventRecord.setStatusCode("PASSED");
        eventRecord.setComplete(true);
        eventRecord.setCompletedDate(Calendar.getInstance().getTime());
        eventRecord.setTemplateCode(new EventTemplateDAO().getTemplateCode("CHECKIN"));
        return eventRecord;
    }

    /**
     * Builds a finished CHECKIN record for a product. The product is identified only by its RFID
     * plus the depot GUID. No person, product id or product GUID is set.
     */
    public static EventRecord createCheckInProductEventRecord(String productDepotGuid, String
            productRfid) {
        EventRecord eventRecord = new EventRecord();
        eventRecord.setEventTypeCode("CHECKIN");
        eventRecord.setGuid(UUID.randomUUID().toString());
        eventRecord.setReasonCode("ONDEMAND");
        eventRecord.setStatusCode("PASSED");
        eventRecord.setProductDepotGuid(productDepotGuid);
        eventRecord.setProductRfid(productRfid);
        eventRecord.setComplete(true);
        Calendar completedDate = Calendar.getInstance();
        // The completed date is one second after now. Example: a commission record built at
        // 12:00:00 gets 11:59:59, and a product check-in built at the same instant gets 12:00:01,
        // so their completed dates stay in a fixed order.
        completedDate.add(Calendar.SECOND, 1);
        eventRecord.setCompletedDate(completedDate.getTime());
        eventRecord.setTemplateCode(new EventTemplateDAO().getTemplateCode("CHECKIN"));
        return eventRecord;
    }

    /**
     * Builds a finished CHECKOUT record for a product going to a person from a depot. The product
     * argument must be non-null, because its RFID is read. Its id and GUID are not copied; only
     * the RFID identifies the product here.
     */
    public static EventRecord createCheckOutEventRecord(Product product, String productDepotGuid,
                                                        String personGuid) {
        EventRecord eventRecord = new EventRecord();
        eventRecord.setEventTypeCode("CHECKOUT");
        eventRecord.setGuid(UUID.randomUUID().toString());
        eventRecord.setProductDepotGuid(productDepotGuid);
        eventRecord.setPersonGuid(personGuid);
        eventRecord.setReasonCode("ONDEMAND");
        eventRecord.setStatusCode("PASSED");
        eventRecord.setComplete(true);
        eventRecord.setCompletedDate(Calendar.getInstance().getTime());
        eventRecord.setTemplateCode(new EventTemplateDAO().getTemplateCode("CHECKOUT"));
        eventRecord.setProductRfid(product.getRfid());
        return eventRecord;
    }

    /**
     * Builds a finished EQUIPCOM record. It copies the product's id, GUID and RFID, so the product
     * must be non-null.
     */
    public static EventRecord createCommissionEventRecord(Product product, String productDepotGuid) {
        EventRecord eventRecord = new EventRecord();
        eventRecord.setEventTypeCode("EQUIPCOM");
        eventRecord.setGuid(UUID.randomUUID().toString());
        eventRecord.setProductDepotGuid(productDepotGuid);
        eventRecord.setProductId(product.getId());
        eventRecord.setProductGuid(product.getGuid());
        eventRecord.setProductRfid(product.getRfid());
        eventRecord.setReasonCode("ONDEMAND");
        eventRecord.setStatusCode("PASSED");
        eventRecord.setComplete(true);
        Calendar completedDate = Calendar.getInstance();
        // The completed date is one second before now, so a commission record built alongside a
        // check-in or assignment in the same instant has the earliest completed date.
        completedDate.add(Calendar.SECOND, -1);
        eventRecord.setCompletedDate(completedDate.getTime());
        eventRecord.setTemplateCode(new EventTemplateDAO().getTemplateCode("EQUIPCOM"));
        return eventRecord;
    }

    /**
     * Builds a finished EQUIPASSIG record for a product. A null depot is allowed and leaves
     * productDepotGuid null. personGuid is set to null explicitly, and the completed date is one
     * second ahead of the clock.
     */
    public static EventRecord createAssignEventRecord(Product product, Depot depot) {
        EventRecord eventRecord = new EventRecord();
        eventRecord.setEventTypeCode("EQUIPASSIG");
        eventRecord.setGuid(UUID.randomUUID().toString());
        eventRecord.setReasonCode("ONDEMAND");
        eventRecord.setStatusCode("PASSED");
        eventRecord.setPersonGuid(null);
        // A null depot gives a null depot GUID instead of throwing an exception. The product
        // argument has no such guard.
        eventRecord.setProductDepotGuid(depot == null ? null : depot.getGuid());
        eventRecord.setProductId(product.getId());
        eventRecord.setProductGuid(product.getGuid());
        eventRecord.setProductRfid(product.getRfid());
        eventRecord.setComplete(true);
        final Date now = Calendar.getInstance().getTime();
        // Completed one second from now
        final Date nowPlusOneSecond = new Date(now.getTime() + TimeUnit.SECONDS.toMillis(1));
        eventRecord.setCompletedDate(nowPlusOneSecond);
        eventRecord.setTemplateCode(new EventTemplateDAO().getTemplateCode("EQUIPASSIG"));
        eventRecord.setProductGuid(product.getGuid());
        return eventRecord;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public Long getEventTemplateId() {
        return eventTemplateId;
    }

    public void setEventTemplateId(Long eventTemplateId) {
        this.eventTemplateId = eventTemplateId;
    }

    public String getProductModelGuid() {
        return this.productModelGuid;
    }

    public void setProductModelGuid(String productModelGuid) {
        this.productModelGuid = productModelGuid;
    }

    public Long getProductModelID() {
        return productModelID;
    }

    public void setProductModelID(Long productModelID) {
        this.productModelID = productModelID;
    }

    public Long getSiteId() {
        return siteId;
    }

    public void setSiteId(Long siteId) {
        this.siteId = siteId;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEventTypeCode() {
        return eventTypeCode;
    }

    public void setEventTypeCode(String eventTypeCode) {
        this.eventTypeCode = eventTypeCode;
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

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public String getProductGuid() {
        return productGuid;
    }

    public void setProductGuid(String productGuid) {
        this.productGuid = productGuid;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public Date getScheduledDate() {
        return scheduledDate;
    }

    public void setScheduledDate(Date scheduledDate) {
        this.scheduledDate = scheduledDate;
    }

    public String getScheduledBy() {
        return scheduledBy;
    }

    public void setScheduledBy(String scheduledBy) {
        this.scheduledBy = scheduledBy;
    }

    public Date getStartedDate() {
        return startedDate;
    }

    public void setStartedDate(Date startedDate) {
        this.startedDate = startedDate;
    }

    public String getStartedBy() {
        return startedBy;
    }

    public void setStartedBy(String startedBy) {
        this.startedBy = startedBy;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setExpirationDate(Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public Date getCompletedDate() {
        return completedDate;
    }

    public void setCompletedDate(Date completedDate) {
        this.completedDate = completedDate;
    }

    public String getCompletedBy() {
        return completedBy;
    }

    public void setCompletedBy(String completedBy) {
        this.completedBy = completedBy;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    @Deprecated
    public Long getProductDepotId() {
        return productDepotId;
    }

    @Deprecated
    public void setProductDepotId(Long productDepotId) {
        this.productDepotId = productDepotId;
    }

    public String getProductDepotGuid() {
        return productDepotGuid;
    }

    public void setProductDepotGuid(String productDepotGuid) {
        this.productDepotGuid = productDepotGuid;
    }

    public Integer getInternalSync() {
        return internalSync;
    }

    public void setInternalSync(Integer internalSync) {
        this.internalSync = internalSync;
    }

    public String getProductRfid() {
        return productRfid;
    }

    public void setProductRfid(String productRfid) {
        this.productRfid = productRfid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Date getNextScheduledDate() {
        return nextScheduledDate;
    }

    public void setNextScheduledDate(Date nextScheduledDate) {
        this.nextScheduledDate = nextScheduledDate;
    }

    public String getAreaGuid() {
        return areaGuid;
    }

    public void setAreaGuid(String areaGuid) {
        this.areaGuid = areaGuid;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    @Deprecated
    public Integer getInspectorId() {
        return inspectorId;
    }

    @Deprecated
    public void setInspectorId(Integer inspectorId) {
        this.inspectorId = inspectorId;
    }

    public String getInspectorGuid() {
        return inspectorGuid;
    }

    public void setInspectorGuid(String inspectorGuid) {
        this.inspectorGuid = inspectorGuid;
    }

    public Integer getDivisionId() {
        return divisionId;
    }

    public void setDivisionId(Integer divisionId) {
        this.divisionId = divisionId;
    }

    public String getPendingLastResult() {
        return pendingLastResult;
    }

    public void setPendingLastResult(String pendingLastResult) {
        this.pendingLastResult = pendingLastResult;
    }

    public String getAssignedUsername() {
        return assignedUsername;
    }

    /**
     * Lowercases the name with the JVM default locale, so "Site.User" is stored as "site.user".
     * Null is kept as null instead of causing a NullPointerException.
     */
    public void setAssignedUsername(String assignedUsername) {
        if (assignedUsername == null) {
            this.assignedUsername = null;
        } else {
            this.assignedUsername = assignedUsername.toLowerCase();
        }
    }

    public Date getResolutionLastNoteDate() {
        return resolutionLastNoteDate;
    }

    public void setResolutionLastNoteDate(Date resolutionLastNoteDate) {
        this.resolutionLastNoteDate = resolutionLastNoteDate;
    }

    public Integer getResolutionPercentage() {
        return resolutionPercentage;
    }

    public void setResolutionPercentage(Integer resolutionPercentage) {
        this.resolutionPercentage = resolutionPercentage;
    }

    public String getResolutionLastNote() {
        return resolutionLastNote;
    }

    public void setResolutionLastNote(String resolutionLastNote) {
        this.resolutionLastNote = resolutionLastNote;
    }

    public String getLanguageCultureCode() {
        return languageCultureCode;
    }

    public void setLanguageCultureCode(String languageCultureCode) {
        this.languageCultureCode = languageCultureCode;
    }

    public Integer getDaysFromScheduledDate() {
        return daysFromScheduledDate;
    }

    public void setDaysFromScheduledDate(Integer daysFromScheduledDate) {
        this.daysFromScheduledDate = daysFromScheduledDate;
    }

    public Integer getNotifyDaysPrior() {
        return notifyDaysPrior;
    }

    public void setNotifyDaysPrior(Integer notifyDaysPrior) {
        this.notifyDaysPrior = notifyDaysPrior;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getInspectorName() {
        return inspectorName;
    }

    /**
     * Returns this so the call can be chained with the image setters.
     */
    public EventRecord setInspectorName(String inspectorName) {
        this.inspectorName = inspectorName;
        return this;
    }

    public PendingImage getSignatureImage() {
        return signatureImage;
    }

    public EventRecord setSignatureImage(PendingImage signatureImage) {
        this.signatureImage = signatureImage;
        return this;
    }

    public PendingImage getPhotoImage() {
        return photoImage;
    }

    public EventRecord setPhotoImage(PendingImage photoImage) {
        this.photoImage = photoImage;
        return this;
    }

    public PendingImage getArtifactImage() {
        return artifactImage;
    }

    public EventRecord setArtifactImage(PendingImage artifactImage) {
        this.artifactImage = artifactImage;
        return this;
    }

    /**
     * Builds a minimal template that holds only this record's event type code and template code,
     * with no site or schedule date. buildEventTemplate uses it when no stored template exists for
     * an EQUIPDEC record.
     */
    public EventTemplate buildDecommissionTemplate() {
        EventTemplate eventTemplate = new EventTemplate();
        eventTemplate.setEventTypeCode(this.getEventTypeCode());
        eventTemplate.setTemplateCode(this.getTemplateCode());
        return eventTemplate;
    }

    /**
     * Loads the stored template by this record's template code. If the lookup finds nothing, only
     * an EQUIPDEC record falls back to buildDecommissionTemplate; any other type returns null. A
     * non-null template is then given this record's site and scheduled date, so the returned
     * object reflects this record and not only the stored template.
     */
    public EventTemplate buildEventTemplate() {
        EventTemplateDAO eventTemplateDAO = new EventTemplateDAO();
        EventTemplate eventTemplate = eventTemplateDAO.get(getTemplateCode());

        if (eventTemplate == null) {
            if ("EQUIPDEC".equals(getEventTypeCode())) {
                eventTemplate = buildDecommissionTemplate();
            }
        }

        if (eventTemplate != null) {
            // The site is looked up with the area GUID, not siteId. When the area GUID is null,
            // the template's site is left as loaded.
            if (getAreaGuid() != null) {
                SiteDAO siteDAO = new SiteDAO();
                eventTemplate.setSite(siteDAO.getByGuid(getAreaGuid()));
            }

            // Copied even when null, which replaces any schedule date the stored template carried.
            eventTemplate.setScheduleDate(getScheduledDate());
        }

        return eventTemplate;
    }

    /**
     * Builds the task item for this record in stages: first the template, which returns null if
     * missing, then an optional product. For a product it fills in owner and custodian names, and
     * it refuses decommissioned equipment by returning null. A null result therefore means either
     * no template or a decommissioned product.
     */
    public TaskItem buildTaskItem() {
        TaskItem taskItem = new TaskItem();
        // The pending record GUID is set before the template check, but if the template is missing
        // the partly built item is discarded and null is returned.
        taskItem.setPendingRecordGuid(getGuid());
        EventTemplate eventTemplate = buildEventTemplate();

        if (eventTemplate == null) {
            // No task item without a template
            return null;
        }

        taskItem.setTemplate(eventTemplate);

        ProductDAO productDAO = new ProductDAO();
        // Queried even when the product GUID is null or the all-zero value. The check below
        // decides what to do with the result.
        Product product = productDAO.getByGuid(getProductGuid());

        // No product found, or a product GUID equal to the fixed all-zero GUID, gives a task item
        // with a template but no product or custody name.
        if (product == null || "00000000-0000-0000-0000-000000000000".equals(getProductGuid())) {
            // Missing or empty product: the task item keeps no product
        }
        else {
            // The owner GUID is resolved against depots or persons depending on isAssignedToDepot.
            // The name is set on the Product instance that will later be attached to the task
            // item. If no active depot or person matches, the owner name stays unchanged.
            if (!TextUtils.isEmpty(product.getOwnerGuid())) {
                // It is possible that product has null owner. Set owner name only whenever it is available.
                // If product is assigned to depot:
                if (product.isAssignedToDepot()) {
                    DepotDAO depotDAO = new DepotDAO();
                    Depot productOwner = depotDAO.getActive(product.getOwnerGuid());
                    if (productOwner != null) {
                        product.setOwnerName(productOwner.getName());
                    }
                } else {
                    // If product is assigned to worker:
                    PersonDAO personDAO = new PersonDAO();
                    Person productOwner = personDAO.get(product.getOwnerGuid());
                    if (productOwner != null) {
                        product.setOwnerName(productOwner.getName());
                    }
                }
            }

            // This check runs after the owner name has been set on the product, but that product
            // is not attached to any returned item in this case.
            if (product.isDecommissioned()) {
                // User can not inspect a decommissioned equipment.
                return null;
            }

            // The custody GUID is resolved against persons when the product is checked out and
            // against active depots otherwise. This mirrors the owner lookup above but depends on
            // a different flag.
            if (product.isCheckout()) {
                PersonDAO personDAO = new PersonDAO();
                Person productCustodian = personDAO.get(product.getCustodyGuid());
                // An empty string, not null, marks a custodian that could not be found.
                taskItem.setCustodyName(productCustodian == null ? "" :
                                        productCustodian.getName());
            }
            else {
                DepotDAO depotDAO = new DepotDAO();
                Depot productCustodian = depotDAO.getActive(product.getCustodyGuid());
                taskItem.setCustodyName(productCustodian == null ? "" :
                                                productCustodian.getName());
            }

            taskItem.setProduct(product);
        }

        return taskItem;
    }

    public String getSignatureImageGuid() {
        return signatureImageGuid;
    }

    public void setSignatureImageGuid(String signatureImageGuid) {
        this.signatureImageGuid = signatureImageGuid;
    }

    public String getPhotoImageGuid() {
        return photoImageGuid;
    }

    public void setPhotoImageGuid(String photoImageGuid) {
        this.photoImageGuid = photoImageGuid;
    }

    public String getArtifactImageGuid() {
        return artifactImageGuid;
    }

    public void setArtifactImageGuid(String artifactImageGuid) {
        this.artifactImageGuid = artifactImageGuid;
    }

    /**
     * Compares today's universal date with the expiration date using only whole days. A null
     * expiration date is logged and treated as not expired.
     */
    public boolean isExpired() {
        Date expirationDate = this.getExpirationDate();

        if (expirationDate == null) {
            Log.d(TAG, "EventRecord guid:" + getGuid() + " has null expiration date");
            return false;
        }
        // The offset comes from DateComparator comparing today's universal date against the
        // expiration date, date parts only.
        final long offset = DateComparator.differenceInMillisOnlyDate(DateAdapter.getTodayUniversal().getTime(), this.getExpirationDate());
        // 86,400,000 is the number of milliseconds in a day. Integer division truncates toward
        // zero. Example: -86,400,000 gives -1, which is below 0, so the record is expired.
        // -3,600,000 gives 0, so it is not.
        final long days = offset / 86400000L;
        return (days < DAYS_DUE_EXPIRATION);
    }

    /**
     * Computed from scheduledDate through DateUtils on every call. It is separate from the stored
     * daysFromScheduledDate field, and the two can differ.
     */
    public Long getDaysFromScheduleDate() {
        return DateUtils.getDaysFromScheduleDate(this.getScheduledDate());
    }

    /**
     * Copies this record into a new PendingChecklist one field at a time. A field added to
     * EventRecord is not carried over unless a matching line is added here. expirationDate,
     * createdBy and the deprecated id fields are not among the copied values.
     */
    public PendingChecklist buildPendingChecklist() {

        PendingChecklist pendingChecklist = new PendingChecklist();
        pendingChecklist.setProductModelGuid(this.getProductModelGuid());
        pendingChecklist.setProductModelID(this.getProductModelID());
        pendingChecklist.setGuid(this.getGuid());
        pendingChecklist.setId(this.getId());
        pendingChecklist.setEventTypeCode(this.getEventTypeCode());
        pendingChecklist.setProductDepotGuid(this.getProductDepotGuid());
        pendingChecklist.setPersonGuid(this.getPersonGuid());
        pendingChecklist.setProductId(this.getProductId());
        pendingChecklist.setProductRfid(this.getProductRfid());
        pendingChecklist.setReasonCode(this.getReasonCode());
        pendingChecklist.setStatusCode(this.getStatusCode());
        pendingChecklist.setComplete(this.isComplete());
        pendingChecklist.setTemplateCode(this.getTemplateCode());
        pendingChecklist.setImagePath(this.getImagePath());
        pendingChecklist.setScheduledDate(this.getScheduledDate());
        pendingChecklist.setScheduledBy(this.getScheduledBy());
        pendingChecklist.setNextScheduledDate(this.getNextScheduledDate());
        pendingChecklist.setStartedDate(this.getStartedDate());
        pendingChecklist.setStartedBy(this.getStartedBy());
        pendingChecklist.setCompletedDate(this.getCompletedDate());
        pendingChecklist.setCompletedBy(this.getCompletedBy());
        pendingChecklist.setCreatedDate(this.getCreatedDate());
        pendingChecklist.setNotes(this.getNotes());
        pendingChecklist.setDaysFromScheduledDate(this.getDaysFromScheduledDate());
        pendingChecklist.setNotifyDaysPrior(this.getNotifyDaysPrior());
        pendingChecklist.setSerialNumber(this.getSerialNumber());
        pendingChecklist.setLanguageCultureCode(this.getLanguageCultureCode());
        pendingChecklist.setSignatureImage(this.getSignatureImage());
        pendingChecklist.setSignatureImageGuid(this.getSignatureImageGuid());
        pendingChecklist.setPhotoImage(this.getPhotoImage());
        pendingChecklist.setPhotoImageGuid(this.getPhotoImageGuid());
        pendingChecklist.setArtifactImage(this.getArtifactImage());
        pendingChecklist.setArtifactImageGuid(this.getArtifactImageGuid());
        pendingChecklist.setEventTemplateId(this.getEventTemplateId());
        pendingChecklist.setPersonName(this.getPersonName());
        pendingChecklist.setSiteId(this.getSiteId());
        pendingChecklist.setAreaGuid(this.getAreaGuid());
        pendingChecklist.setSiteName(this.getSiteName());
        pendingChecklist.setInspectorGuid(this.getInspectorGuid());
        pendingChecklist.setProductGuid(this.getProductGuid());
        pendingChecklist.setStatus(this.getStatus());
        pendingChecklist.setInternalSync(this.getInternalSync());
        pendingChecklist.setAssignedUsername(this.getAssignedUsername());
        pendingChecklist.setDivisionId(this.getDivisionId());
        pendingChecklist.setInspectorName(this.getInspectorName());
        pendingChecklist.setResolutionPercentage(this.getResolutionPercentage());
        pendingChecklist.setResolutionLastNote(this.getResolutionLastNote());
        pendingChecklist.setResolutionLastNoteDate(this.getResolutionLastNoteDate());

        return pendingChecklist;
    }

    /**
     * Overwrites this record from a downloaded model. The model's dates are strings parsed with
     * the given DateAdapter. Some fields are overwritten only when the model has a value, while
     * others, such as person, product GUID, template, status, inspector, site and resolution
     * fields, are replaced even when the model holds null.
     */
    public void fillEventRecord(EventRecordModelV80 ev, DateAdapter dateAdapter) {

        // An id of 0 from the download is turned into null, so a zero never stands as a stored id.
        this.setId(ev.EventRecordId);
        if (this.getId() == 0)
            this.setId(null);

        // A missing server GUID is replaced with a fresh random UUID, so after this call the GUID
        // is never null.
        this.setGuid(null != ev.EventRecordGUID ? ev.EventRecordGUID : java.util.UUID.randomUUID().toString());

        this.setPersonGuid(ev.WorkerGuid);
        this.setPersonName(ev.PersonName);

        // Trimmed only when present. A null code leaves the previous event type in place instead
        // of clearing it.
        if (ev.EventTypeCode != null) {
            this.setEventTypeCode(ev.EventTypeCode.trim());
        }

        this.setProductGuid(ev.ProductGUID);
        // The model GUID and model id only overwrite existing values when the download provides
        // them. For the id this means non-null and non-zero, so a 0 keeps the earlier id.
        if (ev.ProductModelGuid != null) {
            this.setProductModelGuid(ev.ProductModelGuid);
        }
        // filter out 0s
        if (ev.ProductModelId != null && ev.ProductModelId != 0) {
            this.setProductModelID(ev.ProductModelId);
        }

        this.setTemplateCode(ev.TemplateCode);
        this.setStatus(ev.Status);

        // Like the event type code, the status code is trimmed and set only when the download has
        // one.
        if (ev.EventStatusCode != null) {
            this.setStatusCode(ev.EventStatusCode.trim());
        }

        this.setInspectorGuid(ev.InspectorGuid);
        this.setInspectorName(ev.InspectorName);

        this.setSiteId(ev.SiteId);
        this.setAreaGuid(ev.AreaGuid);
        this.setSiteName(ev.SiteName);
        this.setDivisionId(ev.DivisionId);

        // Goes through the lowercasing setter, so the stored name is lower case.
        this.setAssignedUsername(ev.AssignedUserName);

        // Each date is parsed in its own try block. A string that fails to parse leaves only that
        // field unchanged and does not stop the later dates from being read. A null string also
        // leaves the field untouched.
        try {
            if (ev.ScheduledDate != null) {
                this.setScheduledDate(dateAdapter.parse(ev.ScheduledDate));
            }
        } catch (ParseException e) {
            // Log.e is only called when the exception has a non-null message.
            if (e.getMessage() != null) {
                Log.e(TAG, e.getMessage());
            }
        }

        try {
            if (ev.CreateDateTime != null) {
                this.setCreatedDate(dateAdapter.parse(ev.CreateDateTime));
            }
        } catch (ParseException e) {
            if (e.getMessage() != null) {
                Log.e(TAG, e.getMessage());
            }
        }

        try {
            if (ev.ExpirationDate != null) {
                this.setExpirationDate(dateAdapter.parse(ev.ExpirationDate));
            }
        } catch (ParseException e) {
            if (e.getMessage() != null) {
                Log.e(TAG, e.getMessage());
            }
        }

        try {
            if (ev.CompletedDate != null) {
                this.setCompletedDate(dateAdapter.parse(ev.CompletedDate));
            }
        } catch (ParseException e) {
            if (e.getMessage() != null) {
                Log.e(TAG, e.getMessage());
            }
        }

        try {
            if (ev.ResolutionLastNoteDate != null) {
                this.setResolutionLastNoteDate(dateAdapter.parse(ev.ResolutionLastNoteDate));
            }
        } catch (ParseException e) {
            if (e.getMessage() != null) {
                Log.e(TAG, e.getMessage());
            }
        }

        // These are copied as given, so a download without resolution data clears any previous
        // note and percentage.
        this.setResolutionLastNote(ev.ResolutionLastNote);
        this.setResolutionPercentage(ev.ResolutionPercentage);

        // Reset to 0 after every fill, whatever the record held before.
        this.setInternalSync(0);
    }

    /**
     * Two records are equal only if they are the same runtime class and match on GUID, id and most
     * other fields, with null-safe comparison through ObjUtils. Not compared are expirationDate,
     * divisionId, assignedUsername, inspectorName, the resolution fields, the PendingImage objects
     * and the deprecated fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (getClass() != o.getClass())
            return false;

        EventRecord other = (EventRecord) o;

        // @formatter:off
      return !(
              !ObjUtils.equals(this.getGuid(), other.getGuid())
              || !ObjUtils.equals(this.getId(), other.getId())
              || !ObjUtils.equals(this.getEventTypeCode(), other.getEventTypeCode())
              || !ObjUtils.equals(this.getProductDepotGuid(), other.getProductDepotGuid())
              || !ObjUtils.equals(this.getPersonGuid(), other.getPersonGuid())
              || !ObjUtils.equals(this.getProductId(), other.getProductId())
              || !ObjUtils.equals(this.getProductRfid(), other.getProductRfid())
              || !ObjUtils.equals(this.getReasonCode(), other.getReasonCode())
              || !ObjUtils.equals(this.getStatusCode(), other.getStatusCode())
              || this.isComplete() != other.isComplete()
              || !ObjUtils.equals(this.getTemplateCode(), other.getTemplateCode())
              || !ObjUtils.equals(this.getImagePath(), other.getImagePath())
              || !ObjUtils.equals(this.getScheduledDate(), other.getScheduledDate())
              || !ObjUtils.equals(this.getScheduledBy(), other.getScheduledBy())
              || !ObjUtils.equals(this.getNextScheduledDate(), other.getNextScheduledDate())
              || !ObjUtils.equals(this.getStartedDate(), other.getStartedDate())
              || !ObjUtils.equals(this.getStartedBy(), other.getStartedBy())
              || !ObjUtils.equals(this.getCompletedDate(), other.getCompletedDate())
              || !ObjUtils.equals(this.getCompletedBy(), other.getCompletedBy())
              || !ObjUtils.equals(this.getCreatedDate(), other.getCreatedDate())
              || !ObjUtils.equals(this.getNotes(), other.getNotes())
              || !ObjUtils.equals(this.getDaysFromScheduledDate(), other.getDaysFromScheduledDate())
              || !ObjUtils.equals(this.getNotifyDaysPrior(), other.getNotifyDaysPrior())
              || !ObjUtils.equals(this.getSerialNumber(), other.getSerialNumber())
              || !ObjUtils.equals(this.getLanguageCultureCode(), other.getLanguageCultureCode())
              || !ObjUtils.equals(this.getSignatureImageGuid(), other.getSignatureImageGuid())
              || !ObjUtils.equals(this.getPhotoImageGuid(), other.getPhotoImageGuid())
              || !ObjUtils.equals(this.getArtifactImageGuid(), other.getArtifactImageGuid())
              || !ObjUtils.equals(this.getEventTemplateId(), other.getEventTemplateId())
              || !ObjUtils.equals(this.getPersonName(), other.getPersonName())
              || !ObjUtils.equals(this.getSiteId(), other.getSiteId())
              || !ObjUtils.equals(this.getAreaGuid(), other.getAreaGuid())
              || !ObjUtils.equals(this.getProductModelGuid(), other.getProductModelGuid())
              || !ObjUtils.equals(this.getProductModelID(), other.getProductModelID())
              || !ObjUtils.equals(this.getSiteName(), other.getSiteName())
              || !ObjUtils.equals(this.getInspectorGuid(), other.getInspectorGuid())
              || !ObjUtils.equals(this.getProductGuid(), other.getProductGuid())
              || !ObjUtils.equals(this.getStatus(), other.getStatus())
              || !ObjUtils.equals(this.getInternalSync(), other.getInternalSync())
      );
      // @formatter:on
    }

    /**
     * Uses only the GUID, and a null GUID gives 0. This stays consistent with equals because equal
     * records must have equal GUIDs.
     */
    @Override
    public int hashCode() {
        String guid = this.getGuid();
        return guid == null ? 0 : guid.hashCode();
    }

    /**
     * Orders records by scheduled date, earliest first. Null records and records without a
     * scheduled date go last.
     */
    public static class CompareByDate implements Comparator<EventRecord> {
        @Override
        public int compare(EventRecord eventRecord1, EventRecord eventRecord2) {
            // When both sides are null or have no date they compare as equal. If only one side
            // lacks a date, that side sorts after the other.
            if ((eventRecord1 == null || eventRecord1.getScheduledDate() == null) && (eventRecord2 == null || eventRecord2.getScheduledDate() == null)) return 0;
            if ((eventRecord1 == null || eventRecord1.getScheduledDate() == null)) return 1;
            if (eventRecord2 == null || eventRecord2.getScheduledDate() == null) return -1;

            // Both times are truncated to whole seconds before subtracting. Example: 5,000 ms
            // against 3,000 ms gives 5 - 3 = 2, so the second record sorts first. 10,500 ms
            // against 10,900 ms gives 0, so the two are tied.
            return (int)(eventRecord1.getScheduledDate().getTime() / 1000 - eventRecord2.getScheduledDate().getTime() / 1000);
        }
    }
}
