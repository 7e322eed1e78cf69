/*
 * Data holder with public fields, sent as the request body when a device is registered. Fields the
 * caller does not set keep their initializers, so deviceId stays 0 and the untouched object fields
 * stay null.
 */
package com.quaranix.activesafety.sync.register;

import java.util.Date;

public class DeviceModel {
    public Integer deviceId = 0;
    public Integer deviceTypeId;
    public String companyGuid;
    public String UUID;
    public String name;
    public String manufacturer;
    public String model;
    public String osVersion;
    public String softwareVersionName;
    public Boolean authorizeAll;
    public Integer personId;
    public String createUserName;
    public String changeUserName;
    public String changeDateTime;
    public String activeInd = "N";
    public String userGuid = "";
    public Date createDateTime;
    public Date lastSync;
    public Date lastLogin;
    public Date expirationDate;
    public Date tempSyncDate;
    public String token;

}
