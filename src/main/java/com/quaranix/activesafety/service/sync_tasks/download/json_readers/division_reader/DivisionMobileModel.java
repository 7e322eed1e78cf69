/*
 * Carries one division element as read by Jackson, with unknown properties ignored; an absent
 * DivisionId stays 0, while an absent ParentDivisionId stays null.
 */
package com.quaranix.activesafety.service.sync_tasks.download.json_readers.division_reader;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DivisionMobileModel {
    
    @Deprecated
    public Long DivisionId = 0L;
    @Deprecated
    public Long ParentDivisionId;
    
    public String OrgUnitGuid;
    public String DivisionName;
    public String ParentOrgUnitGuid;
    public String Status;
    
}
