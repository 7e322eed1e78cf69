package com.quaranix.activesafety.service.sync_tasks.download.json_readers.version_update_reader;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The download's SunsetVersion object: the latest app version, what the app must do about it
 * (VersionUpdate.CODE_0 to CODE_3), until when, and the store id of the update.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VersionUpdateMobileModel {

    public String LatestVersionAndroid;
    public int VersionActionCode;
    public String VersionEndOfService;
    public String UpgradeAppStoreID;
}
