/*
 * Carries one event reason element for Jackson; an absent EventReasonId stays 0, and unknown
 * properties are skipped.
 */
package com.quaranix.activesafety.service.sync_tasks.download.json_readers.event_reason_reader;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EventReasonMobileModel {
    
    public Long EventReasonId = 0L;
    public String EventReasonCode;
    public String Name;
    public String Status;
    
}
