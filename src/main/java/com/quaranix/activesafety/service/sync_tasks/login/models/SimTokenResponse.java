package com.quaranix.activesafety.service.sync_tasks.login.models;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Answer of the SIMToken call, read by LoginTaskSSO into the session.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SimTokenResponse {

    /**
     * Not in the body: LoginTaskSSO copies the ASMobile Set-Cookie header here.
     */
    @JsonIgnore
    public String authTokenCookie;
    public String userGuid;
    public int statusCode;
    public String personName;
    public String companyGuid;
    public String companyName;
    public List<UserRole> userRoles;
    /**
     * The server asks for the device database to be wiped.
     */
    public boolean resetDeviceDb;

    /**
     * Logged by LoginTaskSSO, so the cookie is left out.
     */
    @NonNull
    @Override
    public String toString() {
        return "SimTokenResponse{userGuid=" + userGuid + ", statusCode=" + statusCode
                + ", personName=" + personName + ", companyGuid=" + companyGuid
                + ", companyName=" + companyName + ", resetDeviceDb=" + resetDeviceDb + '}';
    }

    /**
     * One role of the user.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class UserRole {
        public String roleId;
        public String roleName;
    }
}
