package com.quaranix.activesafety.service.sync_tasks.download.json_readers.product_reader;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One equipment item of the download's product list, as the server sends it. Dates are ISO 8601
 * text; Product.fillFromProductMobileModelV80 reads it into a Product.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProductMobileModelV80 {
    public String ProductGuid;
    /**
     * Defaults to 0L so an absent id never becomes null.
     */
    public Long ProductId = 0L;
    public long PersonId;
    public String WorkerGuid;
    public String ProductModelGuid;
    public long ProductModelId;
    public String ProductModelName;
    public long ProductTypeId;
    public String ProductTypeName;
    public String OrgUnitGuid;
    public String DivisionName;
    public long SiteId;
    public String AreaGuid;
    public String SiteName;
    public String DateManufactured;
    public String DateFirstUse;
    public String CreateDate;
    public String EndServiceDate;
    public String InspectionByUserName;
    public String InspectionStatusCode;
    public String InspectionDate;
    public String EquipmentStatusCode;
    public String OwnerLocationGuid;
    public long OwnerDepotId;
    public String OwnerWorkerGuid;
    public long OwnerPersonId;
    public String CustodyLocationGuid;
    public long CustodyDepotId;
    public String CustodyWorkerGuid;
    public long CustodyPersonId;
    /**
     * The sync status ("D" deleted, "U" updated, else new).
     */
    public String Status;
    public String Note;
    public String DateOfDecommission;
    /**
     * "N" for an inactive (decommissioned) item.
     */
    public String ActiveInd;
}
