/*
 * One worker as sent back by the server, bound to public fields by exact JSON key name. Unknown
 * keys are ignored, and absent keys leave fields null.
 */
package com.quaranix.activesafety.service.sync_tasks.upload.upload_reader.worker_reader;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UploadResponsePersonV80 {
    public String AreaGuid;
    public String Email;
    public String MedicalScheduledDate;
    public String MedicalStatusCode;
    public String PersonName;
    public String TrainingScheduledDate;
    public String TrainingStatusCode;
    public String WorkerInspectionCompleteDate;
    public String WorkerInspectionStatusCode;
    public Long PersonId;
    public Long SiteId;
}
