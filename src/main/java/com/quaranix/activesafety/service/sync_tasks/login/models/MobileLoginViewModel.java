package com.quaranix.activesafety.service.sync_tasks.login.models;

/**
 * Body of the mobile Login call, filled by Task_Download_Login.
 */
public class MobileLoginViewModel {

    public String userName;
    public String password;
    /**
     * The device's ANDROID_ID, which the server registers devices by.
     */
    public String device;
    public String osVersion;
    public String deviceName;
    public String softwareVersionName;
    /**
     * Asks the server to send everything again at the next download.
     */
    public boolean resetSync;
    public String cultureCode;
}
