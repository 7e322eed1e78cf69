package com.quaranix.activesafety.service.sync_tasks.download.json_readers.settings_reader;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The download's Settings object: the API version the server speaks, and fresh blob SAS tokens
 * when the download asked for them (updateBlobSas).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SettingsMobileModel {

    public String ApiVersion;
    public String IamsSasToken;
    public String PortalSasToken;
}
