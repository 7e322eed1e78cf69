/*
 * Holds one safety product as a DBFlow model row and as the working object that screens, sync
 * readers and inspections read and change. The integer productStatusCode packs two states: the
 * tens give the major state (decommissioned, commissioned, checked, check-in, check-out, area) and
 * the units give who it is assigned to (nobody, a depot, a person). The isX predicates decode that
 * number, and the changeX methods rewrite one half while keeping the other. Custody, owner and
 * mobile-user links are kept as guid plus numeric id: the load methods look the id up through the
 * DAOs without storing it, and the update methods store the id and then fill guid and name from
 * the matching Person or Depot. Downloaded rows enter through fillFromProductMobileModelV80,
 * copies between products go through fillFromOtherProduct, and only changeSubStatus writes the row
 * back itself.
 */
package com.quaranix.activesafety.model.data;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import com.quaranix.activesafety.MainApp;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.DepotDAO;
import com.quaranix.activesafety.database.DAO.EventRecordDAO;
import com.quaranix.activesafety.database.DAO.PersonDAO;
import com.quaranix.activesafety.database.DAO.ProductModelDAO;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterProduct;
import com.quaranix.activesafety.model.inspection.EventRecord;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.product_reader.ProductMobileModelV80;
import com.quaranix.activesafety.session.SessionPipe;
import com.quaranix.activesafety.util.ObjUtils;
import com.quaranix.activesafety.util.date.DateAdapter;
import com.quaranix.activesafety.util.date.DateComparator;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Persisted through DBFlow, serializable so it can be passed whole, and cloneable. The no-argument
 * constructor gives the defaults that the null-tolerant getters and the Boolean getters depend on.
 */
public class Product extends BaseModel implements Serializable, Cloneable {

    private static final String TAG = "Product";

    public static final String FILE_PREFIX = "product_";

    /**
     * Major-state values. They are multiples of ten because isX compares (code / 10) * 10 with
     * them, so a unit digit never changes the major state.
     */
    public static final short STATUS_DECOMMISSIONED = 0;
    public static final short STATUS_COMMISSIONED = 10;
    @Deprecated
    public static final short STATUS_CHECKED = 20;
    public static final short STATUS_CHECKIN = 40;
    public static final short STATUS_CHECKOUT = 50;
    public static final short STATUS_AREA = 250;
    /**
     * Assignment values kept in the unit digit. STATUS_NOT_ASSIGNED and STATUS_DECOMMISSIONED are
     * both 0, so a code of 0 means decommissioned and unassigned at once.
     */
    public static final short STATUS_NOT_ASSIGNED = 0;
    public static final short STATUS_ASSIGN_TO_DEPOT = 4;
    public static final short STATUS_ASSIGN_TO_PERSON = 5;

    /**
     * Threshold in whole days used by isPastExpirationEvent. At 0, a product counts as expired
     * only once its end-of-service date is at least one full day behind today.
     */
    private static final int DAYS_DUE = 0;
    /**
     * Days added to the start date by calcEndOfServiceLifeDate when the model requires no
     * end-of-service date.
     */
    protected static final int END_OF_SERVICE_LIFE_DELTA = 30;

    private Long id;                                       //pk

    /**
     * Raw status text from the download. fillFromProductMobileModelV80 stores the literal text
     * "null" as an empty string.
     */
    private String statusDb;

    private String guid;                                   //guid

    private String custodyName;

    private String subStatus;
    /**
     * Sync flag for the sub-status only, kept apart from internalSync. changeSubStatus sets it to
     * 0 offline and to 2 online.
     */
    private Integer subStatusInternalSync;

    /**
     * Numeric id of the custodian. Whether it points at a Person or a Depot depends on the major
     * state, as shown in loadCustodyId and updateCustodyId.
     */
    private long custodyId;                                    //FK

    private String custodyGuid;                              //guid

    @Deprecated
    private long personId;                                    //FK

    private String personGuid;                              //guid

    private String ownerName;
    /**
     * Numeric id of the owner. It is a Depot id when the unit digit is STATUS_ASSIGN_TO_DEPOT and
     * a Person id in every other case.
     */
    private long ownerId;                              //FK

    private String ownerGuid;                              //guid

    private String mobileUserGuid;                         //guid

    private String mobileUserName;

    private String changedUserName;

    private String divisionName;

    private String serialNumber;

    private String productModelGuid;                       //guid

    private long productModelId;                       //FK

    private String productModelName;

    private String productTypeName;

    private long productTypeId;                       //FK

    @Deprecated
    private long divisionId;                                   //FK

    private String divisionGuid;                             //guid

    private String siteName;

    private long siteId;                                   //FK

    private String areaGuid;                             //guid

    private Date manufacturedDate;

    private Date changedDate;

    private Date lastWrite;

    private Date lastService;
    private Date nextService;

    private Date firstUseDate;

    private Date createDate;

    private Date endServiceDate;

    private String note;

    private String lastChecklistResult;

    private Date lastChecklistDate;

    private String lastChecklistUsername;

    private String rfidOld;

    private String rfid;

    /**
     * Packed state code: the tens give the major state and the units give the assignment. For
     * example 45 means checked in and assigned to a person, and 54 means checked out and assigned
     * to a depot.
     */
    private int productStatusCode;

    private Date decommissionDate;

    private String tagType;

    private String tagCoo;

    private String tagHeader;

    private String activeInd;

    private int tagVersion;

    private Boolean isDatabase;

    private Boolean isRecommission;

    private Boolean allowCommissionOnEmpty;

    private Boolean allowWriteAll;

    private Boolean isRepeatSerialNumber;

    private Date expirationDate;

    private Boolean fitRequired;

    private EventRecord fitTest;

    /**
     * Kept as a primitive, so getCreateClaim never returns null even though its type is Boolean.
     */
    private boolean create_claim = false;

    private Integer internalSync;

    /**
     * In-memory flag only. Unlike firstUseDate it is not filled by either fill method, but equals
     * does compare it.
     */
    private boolean isFirstUse=false;

    /**
     * Starts at 0, which loadMobileUserId also returns when no person is found, so 0 stands for
     * "no resolved user".
     */
    private long mobileUserId = 0;


    public String getTagType() {
        return tagType;
    }

    public void setTagType(String tagType) {

        this.tagType = tagType;
    }

    public String getStatusDb() {
        return statusDb;
    }

    public void setStatusDb(String statusDb) {
        this.statusDb = statusDb;
    }

    public Boolean getIsDatabase() {
        return isDatabase;
    }

    public void setIsDatabase(Boolean database) {

        isDatabase = database;

    }

    public Boolean getIsRecommission() {
        return isRecommission;
    }

    public void setIsRecommission(Boolean recommission) {
        isRecommission = recommission;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public Product() {
        // Defaults: tag country code "ES", empty RFID values so getRfid and the rfidOld shift
        // start from "", and false for every Boolean flag whose getter returns it unboxed-ready.
        tagCoo = "ES";
        rfid = "";
        rfidOld = "";
        isDatabase = false;
        isRecommission = false;
        allowCommissionOnEmpty = false;
        allowWriteAll = false;
        isRepeatSerialNumber = false;
    }

    public String getCustodyName() {
        return custodyName;
    }

    public void setCustodyName(String custodyName) {
        this.custodyName = custodyName;
    }


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGuid() {
        // Returns "" rather than null, so DAO lookups keyed by guid and equals treat a missing
        // guid and an empty guid the same.
        return guid != null ? guid : "";
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }


    public String getTagCOO() {
        return tagCoo;
    }

    public void setTagCOO(String tagCoo) {
        this.tagCoo = tagCoo;
    }

    public String getSerialNumber() {
        return serialNumber != null ? serialNumber : "";
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }


    public String getProductModelGuid() {
        return productModelGuid;
    }

    public void setProductModelGuid(String productModelGuid) {
        this.productModelGuid = productModelGuid;
    }

    public long getProductModelId() {
        return productModelId;
    }

    public void setProductModelId(long productModelId) {
        this.productModelId = productModelId;
    }

    public String getProductModelName() {
        return productModelName != null ? productModelName : "";
    }

    public void setProductModelName(String productModelName) {
        this.productModelName = productModelName;
    }

    public long getProductTypeId() {
        return productTypeId;
    }

    public void setProductTypeId(long productTypeId) {
        this.productTypeId = productTypeId;
    }

    public String getProductTypeName() {
        return productTypeName != null ? productTypeName : "";
    }

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }

    @Deprecated
    public long getDivisionId() {
        return divisionId;
    }

    @Deprecated
    public void setDivisionId(long divisionId) {
        this.divisionId = divisionId;
    }

    public String getDivisionGuid() {
        return divisionGuid;
    }

    public void setDivisionGuid(String divisionGuid) {
        this.divisionGuid = divisionGuid;
    }

    public String getDivisionName() {
        return divisionName == null ? "" : divisionName;
    }

    public void setDivisionName(String divisionName) {
        this.divisionName = divisionName;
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

    public String getSiteName() {
        return siteName != null ? siteName : "";
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public Date getManufacturedDate() {
        return manufacturedDate;
    }

    public void setManufacturedDate(Date manufacturedDate) {
        this.manufacturedDate = manufacturedDate;
    }

    public Date getChangedDate() {
        return changedDate;
    }

    public void setChangedDate(Date changedDate) {
        this.changedDate = changedDate;
    }

    public Date getLastWrite() {
        return lastWrite;
    }

    public void setLastWrite(Date lastWrite) {
        this.lastWrite = lastWrite;
    }

    public Date getLastService_date() {
        return lastService;
    }

    public void setLastService_date(Date lastService) {
        this.lastService = lastService;
    }

    public Date getNextService_date() {
        return nextService;
    }

    public void setNextService_date(Date nextService) {
        this.nextService = nextService;
    }

    public void setChangedUserName(String changedUserName) {
        this.changedUserName = changedUserName;

    }
    public String getChangedUserName() {
        return changedUserName;
    }

    public Date getFirstUseDate() {
        return firstUseDate;
    }

    public void setFirstUseDate(Date firstUseDate) {
        this.firstUseDate = firstUseDate;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Date getEndServiceDate() {
        return endServiceDate;
    }

    public void setEndServiceDate(Date endServiceDate) {
        this.endServiceDate = endServiceDate;
    }

    /**
     * Reads the inspector name from the latest completed checklist in the database each time it is
     * called. It does not set lastChecklistUsername, and it returns null when that product has no
     * completed checklist.
     */
    public String loadLastChecklistUsername() {
        EventRecordDAO eventRecordDAO = new EventRecordDAO();
        EventRecord eventRecord = eventRecordDAO.getLastCompletedChecklistForProduct(getGuid());
        String lastChecklistUserName = null;
        if (eventRecord != null) {
            lastChecklistUserName = eventRecord.getInspectorName();
        }
        return lastChecklistUserName;
    }

    public String getLastChecklistUsername() {
        return lastChecklistUsername;
    }

    public void setLastChecklistUsername(String lastChecklistUsername) {
        this.lastChecklistUsername = lastChecklistUsername;

    }

    /**
     * Same lookup as loadLastChecklistUsername but returns the checklist status code. The stored
     * lastChecklistResult is left unchanged.
     */
    public String loadLastChecklistResult() {
        EventRecordDAO eventRecordDAO = new EventRecordDAO();
        EventRecord eventRecord = eventRecordDAO.getLastCompletedChecklistForProduct(getGuid());
        String lastChecklistStatus = null;
        if (eventRecord != null) {
            lastChecklistStatus = eventRecord.getStatusCode();
        }
        return lastChecklistStatus;
    }

    public String getLastChecklistResult() {
        return lastChecklistResult;
    }

    public void setLastChecklistResult(String lastChecklistResult) {
        this.lastChecklistResult = lastChecklistResult;
    }

    /**
     * Returns the completion date of the latest completed checklist, or null if there is none.
     * Each call repeats the DAO query.
     */
    public Date loadLastChecklistDate() {

        EventRecordDAO eventRecordDAO = new EventRecordDAO();
        EventRecord eventRecord = eventRecordDAO.getLastCompletedChecklistForProduct(getGuid());
        Date lastChecklistDate = null;
        if (eventRecord != null) {
            lastChecklistDate = eventRecord.getCompletedDate();
        }

        return lastChecklistDate;
    }

    public Date getLastChecklistDate() {
        return lastChecklistDate;
    }

    /**
     * Resolves the custodian id from custodyGuid without storing it. In check-out the guid is
     * looked up as a Person; in check-in, checked or commissioned it is looked up as a Depot. A
     * decommissioned or area product, an empty guid, or a lookup that finds nothing gives 0.
     */
    public long loadCustodyId() {

        long custodyId = 0L;
        if (!TextUtils.isEmpty(custodyGuid)) {

            if (isCheckout()) {

                PersonDAO personDAO = new PersonDAO();
                Person person = personDAO.get(custodyGuid);
                if (person != null) {
                    custodyId = person.getId();
                }
            } else if (isCheckin() || isChecked() || isCommissioned()) {

                DepotDAO depotDAO = new DepotDAO();
                Depot depot = depotDAO.get(custodyGuid);
                if (depot != null) {
                    custodyId = depot.getId();
                }
            }
        }

        return custodyId;
    }

    public long getCustodyId() {
        return custodyId;
    }

    /**
     * Stores the id first, then sets custodyGuid and custodyName from the Person or Depot picked
     * by the same state rule as loadCustodyId. If no row matches, or the state is decommissioned
     * or area, the id changes while the guid and name keep their old values, so the three can
     * disagree.
     */
    public void updateCustodyId(long custodyId) {


        this.custodyId = custodyId;

        if (isCheckout()) {
            // Custodian is a 'Person'
            PersonDAO personDAO = new PersonDAO();

            Person person = personDAO.getById(custodyId);
            if (person != null) {
                setCustodyGuid(person.getGuid());
                setCustodyName(person.getName());
            }
        } else if (isCheckin() || isChecked() || isCommissioned()) {
            // Custodian is a 'Depot'
            DepotDAO depotDAO = new DepotDAO();
            Depot depot = depotDAO.getById(custodyId);
            if (depot != null) {
                setCustodyGuid(depot.getGuid());
                setCustodyName(depot.getName());
            }
        }
    }

    public void setCustodyId(long custodyId) {
        this.custodyId = custodyId;
    }

    public String getCustodyGuid() {
        return custodyGuid;
    }

    public void setCustodyGuid(String custodyGuid) {
        this.custodyGuid = custodyGuid;
    }

    @Deprecated
    public long getPersonId() {
        return personId;
    }

    @Deprecated
    public void setPersonId(long personId) {
        this.personId = personId;
    }

    public String getPersonGuid() {
        return personGuid;
    }

    public void setPersonGuid(String personGuid) {
        this.personGuid = personGuid;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setLastChecklistDate(Date lastChecklistDate) {
        this.lastChecklistDate = lastChecklistDate;
    }

    public int getProductStatusCode() {
        return productStatusCode;
    }

    public void setProductStatusCode(int productStateCode) {
        this.productStatusCode = productStateCode;
    }

    public String getSubStatus() {
        return subStatus;
    }

    /**
     * A decommissioned product always shows the decommissioned label, whatever its stored
     * sub-status. Any other product maps its sub-status code through SubStatus.getName.
     */
    public String getSubStatusString() {
        if(isDecommissioned()){
            return MainApp.getAppContext().getString(
                    R.string.label_status_decommissioned);
        }
        else{
            return SubStatus.getName(getSubStatus());
        }
    }

    public void setSubStatus(String subStatus) {
        // Normalises to upper case with the English locale so stored codes compare the same on any
        // device locale. A null value becomes "INUSE", which is also the default
        // fillFromProductMobileModelV80 relies on when the download has no code.
        this.subStatus = (subStatus != null) ? subStatus.toUpperCase(Locale.ENGLISH) : "INUSE";
    }

    public String getRfidOld() {
        return rfidOld;
    }


    public String getRfid() {
        return rfid != null ? rfid : "";
    }

    public void setRfid(String rfid) {
        // A non-empty value moves the current rfid into rfidOld before replacing it, even when the
        // value is the same. For example rfid "A" followed by setRfid("B") gives rfidOld "A" and
        // rfid "B". A null or empty value only clears rfid and leaves rfidOld as it was.
        if (rfid != null && !rfid.equalsIgnoreCase("")) {
            this.rfidOld = this.rfid;
            this.rfid = rfid;
        } else {
            this.rfid = rfid;


        }

    }

    public String getActiveInd() {
        return activeInd;
    }

    public void setActiveInd(String activeInd) {
        this.activeInd = activeInd;
    }


    public String getTagHeader() {
        return tagHeader;
    }

    public void setTagHeader(String tagHeader) {
        this.tagHeader = tagHeader;
    }

    public int getTagVersion() {
        return tagVersion;
    }

    public void setTagVersion(int tagVersion) {
        this.tagVersion = tagVersion;
    }

    public Integer getInternalSync() {
        return internalSync;
    }

    public void setInternalSync(Integer internalSync) {
        this.internalSync = internalSync;
    }

    public Integer getSubStatusInternalSync() {
        return subStatusInternalSync;
    }

    public void setSubStatusInternalSync(Integer subStatusInternalSync) {
        this.subStatusInternalSync = subStatusInternalSync;
    }


    public void setIsFirstUse(boolean isFirstUse) {
        this.isFirstUse = isFirstUse;
    }

    public boolean isFirstUse() {
        return isFirstUse;
    }

    /**
     * Looks up the Person for mobileUserGuid and returns its id without storing it. An empty guid
     * or an unknown person gives 0.
     */
    public long loadMobileUserId() {
        long mobileUserId = 0L;
        if (!TextUtils.isEmpty(mobileUserGuid)) {
            PersonDAO personDAO = new PersonDAO();
            Person person = personDAO.get(mobileUserGuid);
            if (person != null) {
                mobileUserId = person.getId();
            }
        }
        return mobileUserId;
    }

    public long getMobileUserId() {

        return mobileUserId;
    }

    /**
     * Stores the id, then copies that person's guid into mobileUserGuid. If no person has that id,
     * the previous guid stays.
     */
    public void updateMobileUserId(long mobileUserId) {

        this.mobileUserId = mobileUserId;
        PersonDAO personDAO = new PersonDAO();

        Person person = personDAO.getById(mobileUserId);
        if (person != null) {
            setMobileUserGuid(person.getGuid());
        }

    }

    public void setMobileUserId(long mobileUserId) {
        this.mobileUserId = mobileUserId;
    }

    public String getMobileUserGuid() {
        return mobileUserGuid;
    }

    public void setMobileUserGuid(String mobileUserGuid) {
        this.mobileUserGuid = mobileUserGuid;
    }

    /**
     * Picks the table from the unit digit: a depot assignment looks up a Depot, and any other
     * assignment, including none, looks up a Person. Returns 0 when the guid is empty or nothing
     * matches. The value is not stored.
     */
    public long loadOwnerId() {
        long ownerId = 0L;
        if (!TextUtils.isEmpty(ownerGuid)) {
            if (isAssignedToDepot()) {

                DepotDAO depotDAO = new DepotDAO();
                Depot depot = depotDAO.get(ownerGuid);
                if (depot != null) {
                    ownerId = depot.getId();
                }
            } else {

                PersonDAO personDAO = new PersonDAO();
                Person person = personDAO.get(ownerGuid);
                if (person != null) {
                    ownerId = person.getId();
                }
            }
        }
        return ownerId;
    }

    public long getOwnerId() {
        return ownerId;
    }

    /**
     * Stores the id, then sets owner guid and name from the Depot or Person chosen by the same
     * rule as loadOwnerId. Nothing else changes when no row matches.
     */
    public void updateOwnerId(long ownerId) {

        this.ownerId = ownerId;
        if (isAssignedToDepot()) {
            // Owner is a 'Depot'
            DepotDAO depotDAO = new DepotDAO();

            Depot depot = depotDAO.getById(ownerId);
            if (depot != null) {
                setOwnerGuid(depot.getGuid());
                setOwnerName(depot.getName());
            }
        } else {
            // Owner is a 'Person'
            PersonDAO personDAO = new PersonDAO();

            Person person = personDAO.getById(ownerId);
            if (person != null) {
                setOwnerGuid(person.getGuid());
                setOwnerName(person.getName());
            }
        }
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public String getOwnerGuid() {
        return ownerGuid;
    }

    public void setOwnerGuid(String ownerGuid) {
        this.ownerGuid = ownerGuid;
    }

    public Boolean getFitRequired() {
        // Treats a missing value as false so callers can test it directly.
        return fitRequired!=null?fitRequired:false;
    }

    public void setFitRequired(Boolean fitRequired) {
        this.fitRequired = fitRequired;
    }

    public EventRecord getFitTest() {
        return fitTest;
    }

    public void setFitTest(EventRecord fitTest) {
        this.fitTest = fitTest;
    }

    public Date getDecommissionDate() {
        return decommissionDate;
    }

    public void setDecommissionDate(Date decommissionDate) {
        this.decommissionDate = decommissionDate;
    }

    /**
     * Returns Product Status name (Active, Decommissioned)
     *
     * @param context Context
     * @return String with Status name
     */
    public String getStatusName(Context context) {
        Resources resources = context.getResources();
        String resultado;
        if (this.isDecommissioned()) {
            resultado = resources.getString(R.string.label_status_decommissioned);
        } else {
            resultado = resources.getString(R.string.label_status_active);
        }
        return resultado;
    }


    public String getMobileUserName() {
        // Falls back to the guid when no name is set. If both are null, String.valueOf gives the
        // text "null" rather than a null reference.
        return mobileUserName != null ? mobileUserName : String.valueOf(mobileUserGuid);

    }

    public void setMobileUserName(String mobileUserName) {
        this.mobileUserName = mobileUserName;
    }

    /**
     * Keeps the tens and replaces the unit digit. For example code 54 with value 5 gives (54 / 10)
     * * 10 + 5 = 55. The value is expected to be a single digit.
     */
    private void changeAssignState(int value) {
        productStatusCode = (productStatusCode / 10) * 10 + value;
    }

    // update the assigned state of the product
    public void changeStateAssignToPerson() {
        changeAssignState(STATUS_ASSIGN_TO_PERSON);
    }

    public void changeStateAssignToDepot() {
        changeAssignState(STATUS_ASSIGN_TO_DEPOT);
    }

    public void changeStateNotAssigned() {
        changeAssignState(STATUS_NOT_ASSIGNED);
    }


    // update mayor status state
    public void changeMayorState(int value) {
        // Keeps the unit digit and adds the new major value. For example code 14 with
        // STATUS_CHECKOUT gives 4 + 50 = 54. The value must be a multiple of ten, or it would
        // spill into the assignment digit.
        productStatusCode = (productStatusCode % 10) + value;
    }

    // a commissioned product becomes checked-in, keeping its assignment state
    public void changeMayorStateUpdate() {
        // Only a commissioned major state is promoted. For example 14 becomes 10, then 40, then
        // 44; a code of 54 keeps its major state and stays 54.
        Integer statusValue = ((productStatusCode / 10) * 10);
        statusValue = (statusValue == STATUS_COMMISSIONED) ? STATUS_CHECKIN : statusValue;
        productStatusCode = (productStatusCode % 10) + statusValue;
    }

    // the status of the product
    public boolean isCommissioned() {
        // Each major-state test strips the unit digit first. So 14, 15 and 10 are all
        // commissioned, and any code from 0 to 9 counts as decommissioned.
        return (((productStatusCode / 10) * 10) == STATUS_COMMISSIONED);
    }

    public boolean isChecked() {
        return (((productStatusCode / 10) * 10) == STATUS_CHECKED);
    }

    public boolean isCheckin() {
        return (((productStatusCode / 10) * 10) == STATUS_CHECKIN);
    }

    public boolean isCheckout() {
        return (((productStatusCode / 10) * 10) == STATUS_CHECKOUT);
    }

    public boolean isArea() {
        return (((productStatusCode / 10) * 10) == STATUS_AREA);
    }

    public boolean isAssignedToPerson() {
        // Reads only the unit digit. For example 45 and 55 are both assigned to a person, whatever
        // the major state.
        return (short) (productStatusCode % 10) == STATUS_ASSIGN_TO_PERSON;
    }

    public boolean isAssignedToDepot() {
        return (short) (productStatusCode % 10) == STATUS_ASSIGN_TO_DEPOT;
    }

    public boolean isDecommissioned() {
        // True for every code below 10, including one still carrying an assignment digit such as
        // 4. A new Product with code 0 is therefore decommissioned until a state is set.
        return (((productStatusCode / 10) * 10) == STATUS_DECOMMISSIONED);
    }

    public boolean isNotAssigned() {
        // True for every code ending in 0, which includes the fully decommissioned code 0.
        return (productStatusCode % 10) == STATUS_NOT_ASSIGNED;
    }

    public boolean isPastDecommissionEvent(Context context) {
        // Uses the decommission date, or the end-of-service date when there is none and the
        // product's model requires end of service. If neither date exists, daysSinceEvent stays 0
        // and the result is false.
        Calendar todayCal = DateAdapter.getTodayUniversal();
        Date decommissionDate = this.getDecommissionDate();
        ProductModelDAO productModelDAO  = new ProductModelDAO();
        ProductModel productModel = productModelDAO.get(productModelGuid);
        if(decommissionDate == null && productModel!= null &&productModel.getEndOfServiceRequired())
            decommissionDate = getEndServiceDate();
        long daysSinceEvent = 0;
        if (decommissionDate != null) {
            long millis = DateComparator.differenceInMillisOnlyDate(todayCal.getTime(), decommissionDate);
            // Integer division truncates toward zero, so only a difference of at least one whole
            // negative day, at most -86,400,000 ms, gives a negative count and a true result.
            daysSinceEvent = millis / (24 * 60 * 60 * 1000);
        }
        return (daysSinceEvent < 0);
    }

    /**
     * Same day arithmetic as isPastDecommissionEvent, but it only looks at the end-of-service date
     * and needs no model lookup. A null date gives false.
     */
    public boolean isPastEndOfServiceEvent() {
        Calendar todayCal = DateAdapter.getTodayUniversal();
        Date endOfServiceDate = this.getEndServiceDate();
        long daysSinceEvent = 0;
        if (endOfServiceDate != null) {
            long millis = DateComparator.differenceInMillisOnlyDate(todayCal.getTime(), endOfServiceDate);
            daysSinceEvent = millis / (24 * 60 * 60 * 1000);
        }
        return (daysSinceEvent < 0);
    }

    public boolean isPastExpirationEvent() {

        // The end date goes into a local-default Calendar only to get its milliseconds. The
        // subtraction is end date minus today, so a date in the past gives a negative difference.
        Calendar eocal = Calendar.getInstance();
        Calendar todayCal = DateAdapter.getTodayUniversal();


        boolean isExpired = false;
        if (getEndServiceDate() != null) {
            eocal.setTime(getEndServiceDate());
            long millis = eocal.getTimeInMillis() - todayCal.getTimeInMillis();
            // Truncates toward zero. An end date 36 hours back gives -1 day and counts as expired,
            // while one 12 hours back gives 0 and does not, because the test is days < DAYS_DUE,
            // which is 0.
            long days = millis / (24 * 60 * 60 * 1000);
            isExpired = (days < DAYS_DUE);
        }
        return isExpired;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    public Boolean getCreateClaim() {
        return create_claim;
    }

    public void setCreateClaim(Boolean create_claim) {
        this.create_claim = create_claim;
    }

    public Boolean getAllowCommissionOnEmpty() {
        return allowCommissionOnEmpty;
    }

    public void setAllowCommissionOnEmpty(Boolean allowCommissionOnEmpty) {
        this.allowCommissionOnEmpty = allowCommissionOnEmpty;
    }

    /**
     * Sets the major state to 0 and the assignment to 0, so the code becomes 0, and resets the
     * sub-status to "INUSE". The changes are not saved here.
     */
    public void changeStateDecommission() {
        changeMayorState(STATUS_DECOMMISSIONED);
        changeAssignState(STATUS_NOT_ASSIGNED);
        setSubStatus("INUSE");
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Boolean getAllowWriteAll() {
        return allowWriteAll;
    }

    public void setAllowWriteAll(Boolean allowWriteAll) {
        this.allowWriteAll = allowWriteAll;
    }

    public Boolean getIsRepeatSerialNumber() {
        return isRepeatSerialNumber;
    }

    public void setIsRepeatSerialNumber(Boolean isRepeatSerialNumber) {
        this.isRepeatSerialNumber = isRepeatSerialNumber;
    }

    /**
     * The only method here that persists itself. The fields are updated first because
     * AdapterProduct.updateProduct writes the object as it stands after those changes.
     */
    public void changeSubStatus(String subStatus, boolean offlineMode) {
        this.setSubStatus(subStatus);
        if (offlineMode) {
            // Offline the sub-status sync flag is reset to 0 and the change time is cleared.
            this.setSubStatusInternalSync(0);
            setChangedDate(null);
        } else {
            //Flag the sub-status to be sent on the next sync
            this.setSubStatusInternalSync(2);
            setChangedDate(new Date());
        }
        AdapterProduct adapterProduct = new AdapterProduct();
        adapterProduct.updateProduct(this);
    }

    /**
     * Copies identity, ownership, state, dates and sync flags from another product so this object
     * takes on that record, including its id and guid. Fields it does not copy keep their values,
     * among them tagType, note, subStatus, custodyId, custodyName, ownerName and mobileUserId.
     */
    public void fillFromOtherProduct(Product productLanyard) {

        setCustodyGuid(productLanyard.getCustodyGuid());
        setOwnerId(productLanyard.getOwnerId());
        setOwnerGuid(productLanyard.getOwnerGuid());
        setMobileUserGuid(productLanyard.getMobileUserGuid());
        setMobileUserName(productLanyard.getMobileUserName());

        setLastChecklistDate(productLanyard.getLastChecklistDate());
        setLastChecklistResult(productLanyard.getLastChecklistResult());
        setProductStatusCode(productLanyard.getProductStatusCode());


        setManufacturedDate(productLanyard.getManufacturedDate());
        setEndServiceDate(productLanyard.getEndServiceDate());
        setFirstUseDate(productLanyard.getFirstUseDate());

        setGuid(productLanyard.getGuid());
        setId(productLanyard.getId());


        // Calls equals on this object's own tagType, so tagType must be set before calling. Only
        // an RFID tag takes the other product's RFID, upper-cased with the default locale, and
        // through setRfid the current non-empty value moves into rfidOld.
        if (this.tagType.equals("RFID")) {
            setRfid(productLanyard.getRfid().toUpperCase());
        }

        setSerialNumber(productLanyard.getSerialNumber());

        setProductTypeId(productLanyard.getProductTypeId());
        setProductTypeName(productLanyard.getProductTypeName());

        setProductModelGuid(productLanyard.getProductModelGuid());
        setProductModelName(productLanyard.getProductModelName());

        setSiteId(productLanyard.getSiteId());
        setAreaGuid(productLanyard.getAreaGuid());
        setSiteName(productLanyard.getSiteName());

        setDivisionGuid(productLanyard.getDivisionGuid());
        setDivisionName(productLanyard.getDivisionName());


        setCreateDate(productLanyard.getCreateDate());

        setChangedUserName(productLanyard.getChangedUserName());
        setChangedDate(productLanyard.getChangedDate());
        setLastChecklistUsername(productLanyard.getLastChecklistUsername());
        setDecommissionDate(productLanyard.getDecommissionDate());
        setActiveInd(productLanyard.getActiveInd());
        setInternalSync(productLanyard.getInternalSync());
        setSubStatusInternalSync(productLanyard.getSubStatusInternalSync());

    }

    /**
     * Method to translate from a "mobileProduct" to a local product
     *
     * @param mobileProduct  product as downloaded
     * @param tmpDateAdapter adapter used to parse the dates
     */


    public void fillFromProductMobileModelV80(ProductMobileModelV80 mobileProduct,DateAdapter tmpDateAdapter) {

        // Maps the downloaded model field by field. Dates are parsed one at a time, and a parse
        // failure is logged and leaves only that date unchanged instead of stopping the whole
        // mapping.
        this.setGuid(mobileProduct.ProductGuid);
        this.setId(mobileProduct.ProductId);
        this.setPersonId(mobileProduct.PersonId);
        this.setPersonGuid(mobileProduct.WorkerGuid);

        this.setProductModelGuid(mobileProduct.ProductModelGuid);
        this.setProductModelId(mobileProduct.ProductModelId);
        this.setProductModelName(mobileProduct.ProductModelName);

        this.setProductTypeId(mobileProduct.ProductTypeId);
        this.setProductTypeName(mobileProduct.ProductTypeName);

        this.setDivisionGuid(mobileProduct.OrgUnitGuid);
        this.setDivisionName(mobileProduct.DivisionName);


        this.setSiteId(mobileProduct.SiteId);
        this.setAreaGuid(mobileProduct.AreaGuid);
        this.setSiteName(mobileProduct.SiteName);

        try {
            if (mobileProduct.DateManufactured != null) {
                this.setManufacturedDate(tmpDateAdapter.parse(mobileProduct.DateManufactured));
            }
        } catch (ParseException e) {
            if (e.getMessage() != null)
                Log.e(TAG, e.getMessage());
        }
        try {
            if (mobileProduct.DateFirstUse != null) {
                this.setFirstUseDate(tmpDateAdapter.parse(mobileProduct.DateFirstUse));

            }

        } catch (ParseException e) {
            if (e.getMessage() != null)
                Log.e(TAG, e.getMessage());
        }

        try {
            if (mobileProduct.CreateDate != null) {
                this.setCreateDate(tmpDateAdapter.parse(mobileProduct.CreateDate));
            }
        } catch (ParseException e) {
            if (e.getMessage() != null)
                Log.e(TAG, e.getMessage());
        }
        try {
            if (mobileProduct.EndServiceDate != null) {
                this.setEndServiceDate(tmpDateAdapter.parse(mobileProduct.EndServiceDate));
            }
        } catch (ParseException e) {
            if (e.getMessage() != null)
                Log.e(TAG, e.getMessage());
        }

        this.setLastChecklistUsername(mobileProduct.InspectionByUserName);

        if (mobileProduct.InspectionStatusCode != null)
            this.setLastChecklistResult(mobileProduct.InspectionStatusCode.trim());

        try {
            if (mobileProduct.InspectionDate != null) {
                this.setLastChecklistDate(tmpDateAdapter.parse(mobileProduct.InspectionDate));
            }
        } catch (ParseException e) {

            if (e.getMessage() != null)
                Log.e(TAG, e.getMessage());
        }

        // el estado por defecto para la creacion del product es  --> commissioned
        this.setProductStatusCode(Product.STATUS_COMMISSIONED);

        //el sub-estado por defecto es --> in use
        this.setSubStatus(mobileProduct.EquipmentStatusCode);


        // en caso de que el modelo posea informacion acerca de la ubicacion donde se encuentra el producto
        if (!TextUtils.isEmpty(mobileProduct.OwnerLocationGuid)) {
            // A depot owner sets digit 4. The worker check that follows runs anyway, so when both
            // owner guids are present the person assignment and the person's id and guid win.
            this.changeStateAssignToDepot();
            this.setOwnerId(mobileProduct.OwnerDepotId);
            this.setOwnerGuid(mobileProduct.OwnerLocationGuid);
        }
        // en caso de que la informacion posea informacion referente a la persona asociada al producto
        if (!TextUtils.isEmpty(mobileProduct.OwnerWorkerGuid)) {
            this.changeStateAssignToPerson();
            this.setOwnerId(mobileProduct.OwnerPersonId);
            this.setOwnerGuid(mobileProduct.OwnerWorkerGuid);
        }
        // en caso de que no posea informacion de asignaciones, por defecto
        if (TextUtils.isEmpty(mobileProduct.OwnerWorkerGuid) && TextUtils.isEmpty(mobileProduct.OwnerLocationGuid)) {
            // With neither owner guid present, the code falls back to unassigned and copies the
            // worker fields, which then carry an empty or null owner guid.
            this.changeStateNotAssigned();
            this.setOwnerId(mobileProduct.OwnerPersonId);
            this.setOwnerGuid(mobileProduct.OwnerWorkerGuid);
        }
        //  en caso de que la informacion posea referencial al depot otorgado como custodia
        if (!TextUtils.isEmpty(mobileProduct.CustodyLocationGuid)) {
            // Depot custody promotes the state to check-in only when a first-use date was parsed
            // above. Otherwise the product stays commissioned and only records the custody depot.
            if (this.getFirstUseDate() != null) {
                this.changeMayorState(STATUS_CHECKIN);
            }
            this.setCustodyId(mobileProduct.CustodyDepotId);
            this.setCustodyGuid(mobileProduct.CustodyLocationGuid);
        }
        // en caso de que la informacion posea referencial al usuario encargado de la custodia
        if (!TextUtils.isEmpty(mobileProduct.CustodyWorkerGuid)) {
            // Worker custody is checked last, so it overrides depot custody and always gives
            // check-out.
            this.changeMayorState(STATUS_CHECKOUT);
            this.setCustodyId(mobileProduct.CustodyPersonId);
            this.setCustodyGuid(mobileProduct.CustodyWorkerGuid);
        }

        // Both sync flags are reset to 0 for a freshly downloaded row.
        this.setInternalSync(0);
        this.setSubStatusInternalSync(0);

        this.setStatusDb(mobileProduct.Status.equals("null") ? "" : mobileProduct.Status);

        this.setNote(mobileProduct.Note);

        try {
            if (mobileProduct.DateOfDecommission != null) {
                this.setDecommissionDate(tmpDateAdapter.parse(mobileProduct.DateOfDecommission));
            }
        } catch (ParseException e) {
            if (e.getMessage() != null)
                Log.e(TAG, e.getMessage());
        }
        // An inactive indicator of "N" forces the whole code to 0. The second call also clears the
        // assignment digit that changeMayorState would have kept, for example 14 becomes 4 and
        // then 0.
        if ("N".equals(mobileProduct.ActiveInd)) {
            changeMayorState(STATUS_DECOMMISSIONED);
            this.setProductStatusCode(STATUS_DECOMMISSIONED);
        }
    }

    // asigna un producto a una depot
    public void assign(Depot depot) {
        // Records the logged-in session's person as the mobile user and stamps lastWrite with the
        // current time.
        setMobileUserGuid(SessionPipe.getComunicadorSession(MainApp.getAppContext()).getSession().getPersonGuid());

        setLastWrite(Calendar.getInstance().getTime());
        // The depot becomes both owner and custodian by guid and name, and the unit digit becomes
        // depot. ownerId, custodyId and the major state are left as they were, and nothing is
        // saved.
        setOwnerGuid(depot.getGuid());
        changeStateAssignToDepot();
        setCustodyGuid(depot.getGuid());
        setCustodyName(depot.getName());


    }

    /**
     * Sets endServiceDate from the model's manufacture date plus its service-life months. It does
     * nothing when there is no model, when end of service is not required, or when the months
     * value is null.
     */
    public void updateEndOfServiceLifeDate(ProductModel productModel) {

        if (productModel == null)
            return;

        //If the product's model does not require an end of life date, leave the date unchanged.
        if(!productModel.getEndOfServiceRequired() || productModel.getEndOfServiceLifeMonths() == null)
            return;
        Calendar eocal = GregorianCalendar.getInstance();
        eocal.setTimeZone(TimeZone.getTimeZone("UTF"));
        eocal.set(Calendar.HOUR_OF_DAY, 0);
        eocal.set(Calendar.MINUTE, 0);
        eocal.set(Calendar.SECOND, 0);
        eocal.set(Calendar.MILLISECOND, 0);
        // Setting the time replaces the zeroed time-of-day fields above. Without a manufacture
        // date the count starts from now, at the start of the day.
        if (productModel.getManufacturedDateTime() != null)
            eocal.setTime(productModel.getManufacturedDateTime());
        eocal.add(Calendar.MONTH, productModel.getEndOfServiceLifeMonths());
        // A computed date already in the past is clamped to now. For example manufactured 24
        // months ago with a 12-month life gives a date 12 months back, so endServiceDate becomes
        // the current time.
        if (eocal.getTimeInMillis() < (new Date()).getTime()) {
            this.setEndServiceDate(new Date());
        } else
            this.setEndServiceDate(eocal.getTime());
    }

    /**
     * Static counterpart used with an explicit start date, which must not be null because its time
     * is read straight away. It returns null when there is no model, and when end of service is
     * required but the months value is missing or at most 0.
     */
    public static Date calcEndOfServiceLifeDate(ProductModel productModel, Calendar startDate) {
        if (productModel == null)
            return null;
        Calendar result = Calendar.getInstance();
        // The start date is the base. With a required end of service it is replaced by the model's
        // manufacture date when there is one. For example 18 months from that base gives the end
        // date, and without the requirement the start date plus 30 days is returned.
        result.setTime(startDate.getTime());

        if (productModel.getEndOfServiceRequired()) {
            //When the product has a limit date
            if (productModel.getManufacturedDateTime() != null)
                result.setTime(productModel.getManufacturedDateTime());
            if (productModel.getEndOfServiceLifeMonths() == null || productModel.getEndOfServiceLifeMonths() <= 0)
                return null;
            result.add(Calendar.MONTH, productModel.getEndOfServiceLifeMonths());
        } else {
            //When the product does not have a limit date it expires 30 days after the start date
            result.add(Calendar.DATE, END_OF_SERVICE_LIFE_DELTA);
        }

        Log.i(TAG, "calcEndOfServiceDate:" + result.getTimeInMillis());

        return result.getTime();
    }


    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        Product tmpP = (Product) obj;

        // Compares most fields through their getters. Because several getters turn null into "", a
        // null and an empty guid, serial number, name or rfid count as equal. The numeric custody
        // and owner ids, the mobile-user fields, custodyName and ownerName are not compared.
        boolean isEquals = !(!ObjUtils.equals(this.getId(), tmpP.getId()) ||
                !ObjUtils.equals(this.getGuid(), tmpP.getGuid()) ||
                !ObjUtils.equals(this.getSerialNumber(), tmpP.getSerialNumber()) ||
                !ObjUtils.equals(this.getProductModelGuid(), tmpP.getProductModelGuid()) ||
                (this.getProductModelId() != tmpP.getProductModelId()) ||
                !ObjUtils.equals(this.getProductModelName(), tmpP.getProductModelName()) ||
                (this.getProductTypeId() != tmpP.getProductTypeId()) ||
                !ObjUtils.equals(this.getProductTypeName(), tmpP.getProductTypeName()) ||
                !ObjUtils.equals(this.getDivisionGuid(), tmpP.getDivisionGuid()) ||
                !ObjUtils.equals(this.getDivisionName(), tmpP.getDivisionName()) ||
                (this.getSiteId() != tmpP.getSiteId()) ||
                !ObjUtils.equals(this.getAreaGuid(), tmpP.getAreaGuid()) ||
                !ObjUtils.equals(this.getSiteName(), tmpP.getSiteName()) ||
                !ObjUtils.equals(this.getManufacturedDate(), tmpP.getManufacturedDate()) ||
                this.isFirstUse() != tmpP.isFirstUse() ||
                !ObjUtils.equals(this.getFirstUseDate(), tmpP.getFirstUseDate()) ||
                !ObjUtils.equals(this.getCreateDate(), tmpP.getCreateDate()) ||
                !ObjUtils.equals(this.getEndServiceDate(), tmpP.getEndServiceDate()) ||
                !ObjUtils.equals(this.getDecommissionDate(), tmpP.getDecommissionDate()) ||
                !ObjUtils.equals(this.getLastChecklistResult(), tmpP.getLastChecklistResult()) ||
                !ObjUtils.equals(this.getLastChecklistDate(), tmpP.getLastChecklistDate()) ||
                !ObjUtils.equals(this.getLastChecklistUsername(), tmpP.getLastChecklistUsername()) ||
                !ObjUtils.equals(this.getNote(), tmpP.getNote()) ||
                (this.getProductStatusCode() != tmpP.getProductStatusCode())||
                !ObjUtils.equals(this.getRfid(), tmpP.getRfid())||
                !ObjUtils.equals(this.getCustodyGuid(), tmpP.getCustodyGuid())||
                !ObjUtils.equals(this.getActiveInd(), tmpP.getActiveInd())||
                !ObjUtils.equals(this.getOwnerGuid(), tmpP.getOwnerGuid())||
                !ObjUtils.equals(this.getTagType(), tmpP.getTagType())||
                !ObjUtils.equals(this.getSubStatus(), tmpP.getSubStatus())||
                !ObjUtils.equals(this.getSubStatusInternalSync(), tmpP.getSubStatusInternalSync())||
                !ObjUtils.equals(this.getInternalSync(), tmpP.getInternalSync())
        );
        return isEquals;
    }


    /**
     * Orders products by their fit-test record through EventRecord.CompareByDate. A product
     * without a fit test sorts after every product that has one, and two without count as equal.
     */
    public static class CompareFitTestDate implements Comparator<Product> {

        @Override
        public int compare(Product s1, Product s2) {
            //Se toman las condiciones cuando alguno es nulo
            //si ambos son nulos se consideran iguales
            //si alguno es nulo se considera este mayor
            int result = 0;
            if (null == s1.getFitTest() && null == s2.getFitTest()) {
                result = 0;
            } else if (null == s1.getFitTest()) {
                // si s1 es mayor por ser nulo mayor tiene precedencia
                result = 1;
            } else if (null == s2.getFitTest()) {
                // si s2 es mayor por ser nulo mayor tiene precedencia
                result = -1;
            } else {
                //Se toman las consideraciones cuando ningun objeto es nulo
                result = new EventRecord.CompareByDate().compare(s1.getFitTest(), s2.getFitTest());
            }
            return result;
        }
    }
}
