package com.quaranix.activesafety.service.sync_tasks.download.json_readers.site_reader;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One area of the download's Sites list. Keys must match the field names exactly; unknown keys
 * (the inspection summary among them, which Site does not store) are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SiteMobileModelV80 {

    public Long SiteId = 0L;
    public String AreaGuid;
    public String SiteName;
    public String Description;
    public String OrgUnitGuid;
    @Deprecated
    public Long DivisionId;
    /**
     * The area's sub-status (INUSE, OUTOFSERVICE...).
     */
    public String AreaStatusCode;
    public String Status;
}
