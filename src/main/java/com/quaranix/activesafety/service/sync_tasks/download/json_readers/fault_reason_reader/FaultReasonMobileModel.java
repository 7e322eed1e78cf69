package com.quaranix.activesafety.service.sync_tasks.download.json_readers.fault_reason_reader;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One fault reason of the download's FaultReasons list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FaultReasonMobileModel {

    public String FaultReasonGuid;
    public String Name;
    public String Status;
}
