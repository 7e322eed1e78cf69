/*
 * One original-to-new GUID pair. Unknown keys are ignored, and missing keys leave a field null.
 */
package com.quaranix.activesafety.service.sync_tasks.upload.upload_reader.event_record_to_change;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UploadResponseEventRecordsToChange {
    public String OriginalEventRecordGuid;
    public String NewEventRecordGuid;
}
