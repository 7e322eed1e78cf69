package com.quaranix.activesafety.service.sync_tasks.login.models;

/**
 * Body of the SIMToken call that turns an SSO portal token into a mobile session, filled by
 * LoginTaskSSO.
 */
public class SimTokenRequest {

    public String deviceUuid;
    public String deviceName;
    public String osVersion;
    public String manufacturer;
    public String softwareVersion;
    public String cultureCode;
    /**
     * Asks the server to send everything again at the next download.
     */
    public boolean resetLastSyncDate;
}
