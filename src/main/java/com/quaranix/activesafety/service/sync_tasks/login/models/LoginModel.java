package com.quaranix.activesafety.service.sync_tasks.login.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Answer of the mobile Login call, read by Task_Download_Login into the session. The mapper of
 * Task.getApiClient ignores case, so "userGuid" fills UserGuid; unknown keys are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginModel {

    public String UserGuid;
    /**
     * "N" or missing: the device is not registered.
     */
    public String deviceStatus;
    public String statusCode;
    public String name;
    public String companyGuid;
    public String companyName;
    public Boolean equipmentSignature;
    public Boolean photoVerification;
    public boolean isFireIndustry;
    /**
     * Epoch milliseconds; 0 when the password does not expire.
     */
    public long PasswordExpiryDate;
    public List<UserRoleViewModel> userRoles;
    /**
     * Null counts as accepted.
     */
    public Boolean hasEulaAgreement;
    /**
     * The server asks for the device database to be wiped.
     */
    public boolean deleteDeviceDb;

    /**
     * One role of the user.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class UserRoleViewModel {
        public String roleId;
        public String roleName;
    }
}
