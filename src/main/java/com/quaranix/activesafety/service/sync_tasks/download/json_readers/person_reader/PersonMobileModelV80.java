package com.quaranix.activesafety.service.sync_tasks.download.json_readers.person_reader;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One worker of the download's Persons list. Keys must match the field names exactly; unknown keys
 * are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PersonMobileModelV80 {

    public Long PersonId = 0L;
    public String WorkerGuid;
    public String PersonName;
    public String UserName;
    public String Email;
    public String Identifier;
    public String TagTypeCode;
    /**
     * Stored as the person's charge.
     */
    public String JobTitle;
    public String AreaGuid;
    public Long SiteId = 0L;
    public String SiteName;
    public String OrgUnitGuid;
    public Long DivisionId = 0L;
    public String DivisionName;
    /**
     * Result and date of the worker's last inspection; the date stays a raw string here.
     */
    public String WorkerInspectionStatusCode;
    public String WorkerInspectionCompleteDate;
    public String Status;
}
