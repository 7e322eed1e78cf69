package com.quaranix.activesafety.service.sync_tasks.download.json_readers.event_template_settings_reader;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Settings of one event template of the download's EventTemplateSettings list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventTemplateSettingsMobileModel {

    public String TemplateCode;
    public boolean AllProductTypes;
    public boolean CheckOutAssignRequired;
    public boolean WorkerSignatureRequired;
    public String Status;
}
