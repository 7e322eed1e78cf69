/*
 * One product as sent back by the server. Jackson binds by field name, so each field must match
 * its JSON key's exact casing.
 */
package com.quaranix.activesafety.service.sync_tasks.upload.upload_reader.product_reader;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UploadResponseProductV80 {
    public Long CustodyDepotId;
    public Long OwnerPersonId;
    public Long CustodyPersonId;
    public Long SiteId;
    public Long ProductTypeId;
    public Long ProductModelId;
    public String AreaGuid;
    /**
     * Dates stay as raw strings, and no format is parsed here.
     */
    public String CreateDate;
    public String DateFirstUse;
    public String DateManufactured;
    public String DateOfDecommission;
    public String EndServiceDate;
    public String InspectionByUserName;
    public String InspectionDate;
    public String InspectionStatusCode;
    /**
     * This is a primitive, so an absent key leaves false rather than the null the Long ids get.
     */
    public boolean Suspended;
    public String ProductGuid;
    public String ActiveInd;
    public String ProductModelGuid;
    public Long OwnerDepotId;
    public Long ProductId;
    public ArrayList<UploadResponseTag> Tags;

    /**
     * Static so Jackson can create it without an outer instance.
     */
    public static final class UploadResponseTag {
        public Long TagId;
        public String TagGuid;
        public String TagTypeCode;
        public String Identifier;
    }
}
