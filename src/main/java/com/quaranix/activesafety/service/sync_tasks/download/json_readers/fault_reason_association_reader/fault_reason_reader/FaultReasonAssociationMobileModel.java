package com.quaranix.activesafety.service.sync_tasks.download.json_readers.fault_reason_association_reader.fault_reason_reader;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One fault reason given to an issue, from the download's FaultReasonAssociations list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FaultReasonAssociationMobileModel {

    public String FaultReasonAssociationGuid;
    public String IssueResolutionGuid;
    public Integer IssueResolutionId;
    public String FaultReasonGuid;
    public String Name;
    public int Priority;
    public String Status;
}
