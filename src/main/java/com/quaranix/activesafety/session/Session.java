/*
 * Holds one user session as a DBFlow model: identity GUIDs, company and depot, roles, filters,
 * permission flags, status fields and tokens. Roles are kept as one semicolon-joined string and
 * are split back into Role objects for checkAuth. updateSasTokens writes the auth and SAS tokens
 * through SessionDAO and then clears them from the instance, so the load methods read them back
 * from the active session in the database rather than from this object. equals compares a chosen
 * subset of fields and leaves out the numeric ids, filters, password expiry, SAS tokens and expiry
 * time.
 */
package com.quaranix.activesafety.session;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.quaranix.activesafety.database.DAO.PersonDAO;
import com.quaranix.activesafety.database.DAO.SessionDAO;
import com.quaranix.activesafety.model.data.Person;
import com.quaranix.activesafety.util.ObjUtils;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Represents the information of a user session.
 */
public class Session extends BaseModel {

    /**
     * Joins role names into the stored roles string and splits them back out. A role name that
     * contains it would come back as two roles.
     */
    private static final String ITEM_SEPARATOR = ";";

    /**
     * Lifetime of a fresh SAS token pair. 30 minutes is 1,800,000 ms, which updateSasTokens adds
     * to the current time.
     */
    private static final int SAS_TOKEN_LIVE_MINUTES = 30;

    private String sessionId;
    private String deviceId;
    private String personGuid;
    /**
     * These defaults of 0 and empty string stay until a setter runs. companyGuid takes part in
     * equals, but companyId does not.
     */
    private Integer companyId = 0;
    private String companyGuid = "";
    @Deprecated
    private Integer personId = 0;
    private Date eventSessionDateTime;

    private String name;
    private String companyName;
    private String roles;
    private boolean isFireIndustry;
    private long passwordExpiryDate;
    private String depotGuid;
    @Deprecated
    private long depotId = -1L;
    /**
     * The filters start as empty lists rather than null. The getters return these same list
     * objects, so a caller that edits a returned list changes the session's state.
     */
    private List<String> siteFilter = new ArrayList<>();
    private List<String> divisionFilter = new ArrayList<>();
    private List<Pair<String, String>> depotFilter = new ArrayList<>();
    /**
     * Null means never set. The getters report null as false and the setters ignore null, so once
     * a flag is set it can only switch between true and false.
     */
    private Boolean signatureRequired;
    private Boolean photoRequired;
    private String authToken;
    private String iamsSasToken;
    private String portalSasToken;
    /**
     * Epoch milliseconds after which the SAS tokens count as expired, and 0 means none were set.
     * Unlike the token fields, it is not cleared after saving, so isSasTokensValid checks it on
     * this instance.
     */
    private long sasTokensExpirationTime;
    private String deviceStatus;
    private String statusCode;
    private String username;
    private String userGuid;
    private String environment;

    public Session() {
    }

    /**
     * The context is not used, and this behaves like the no-argument constructor.
     */
    public Session(Context context) {
        this();
    }

    public String getPersonGuid() {
        // Null is reported as an empty string, so equals treats a null personGuid and an empty one
        // as the same.
        if (personGuid == null) return "";
        return personGuid;
    }

    public void setPersonGuid(String personGuid) {
        this.personGuid = personGuid;
    }

    @Deprecated
    public void setPersonId(Integer personId) {
        this.personId = personId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCompanyId(Integer companyId) {
        this.companyId = companyId;
    }

    public void setCompanyGuid(String companyGuid) {
        this.companyGuid = companyGuid;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setPasswordExpiryDate(long passwordExpiryDate) {
        this.passwordExpiryDate = passwordExpiryDate;
    }

    public long getPasswordExpiryDate() {
        return passwordExpiryDate;
    }

    public boolean isFireIndustry() {
        return isFireIndustry;
    }

    public void setFireIndustry(boolean fireIndustry) {
        isFireIndustry = fireIndustry;
    }

    /**
     *
     * @deprecated use {@link #getPersonGuid()}
     */
    @Deprecated
    public Integer getPersonId() {
        return personId;
    }

    public String getName() {
        return name;
    }

    public Integer getCompanyId() {
        return companyId;
    }

    public String getCompanyGuid() {
        return companyGuid;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getRoles() {
        return roles;
    }

    public void setRoles(String roles) {
        this.roles = roles;
    }

    /**
     * Stores only the role names. getListRoles rebuilds each Role with an empty string as its
     * first constructor argument, so any other first value is not kept.
     */
    public void setRoles(List<Role> roles) {
        this.roles = convertToSingleString(roles);
    }

    /**
     * Rebuilds Role objects from the stored string, for example "Admin;Driver" gives two roles. An
     * empty stored string gives one role with an empty name, because splitting it yields one empty
     * element, while null gives an empty list.
     */
    public List<Role> getListRoles() {
        List<Role> roles = new ArrayList<>();

        if (this.roles!=null) {
            String[] rolesArray = this.roles.split(ITEM_SEPARATOR);
            for (String roleName : rolesArray) {
                roles.add(new Role("", roleName));
            }
        }
        return roles;
    }

    private String convertToSingleString(List<Role> list) {
        List<String> itemsName = new ArrayList<>();
        // A null list throws NullPointerException here.
        for (Role role : list) {
            itemsName.add(role.getRoleName());
        }

        // TextUtils.join returns an empty string for an empty list.
        return TextUtils.join(ITEM_SEPARATOR, itemsName);
    }

    public List<Pair<String, String>> getDepotFilter() {
        return depotFilter;
    }

    public void setDepotFilter(List<Pair<String, String>> depotFilter) {
        this.depotFilter = depotFilter;
    }

    public List<String> getSiteFilter() {
        return siteFilter;
    }

    public void setSiteFilter(List<String> siteFilter) {
        this.siteFilter = siteFilter;
    }

    public List<String> getDivisionFilter() {
        return divisionFilter;
    }

    public void setDivisionFilter(List<String> divisionFilter) {
        this.divisionFilter = divisionFilter;
    }

    /**
     * Looks up the Person by personGuid through PersonDAO and falls back to the name field when no
     * Person is found.
     */
    public String getNameFromDb() {
        PersonDAO dao = new PersonDAO();
        Person result = dao.get(personGuid);
        if (result != null) {
            return result.getName();
        } else {
            return name;
        }
    }

    /**
     *
     * @deprecated use {@link #getDepotGuid()}
     */
    @Deprecated
    public long getDepotId() {
        return depotId;
    }

    @Deprecated
    public void setDepotId(long depotId) {
        this.depotId = depotId;
    }

    public String getDepotGuid() {
        return depotGuid;
    }

    public void setDepotGuid(String depotGuid) {
        this.depotGuid = depotGuid;
    }

    /**
     * Returns true when at least one role parsed from the roles string equals one of
     * authorisedRoles, so the result depends on Role equality. An empty list on either side gives
     * false.
     */
    public boolean checkAuth(List<Role> authorisedRoles) {
        // Check if any intersections exist in any of the collections
        return !Collections.disjoint(getListRoles(), authorisedRoles);
    }

    public Boolean isSignatureRequired() {
        if (signatureRequired==null)
            return Boolean.valueOf(false);
        return  signatureRequired;
    }

    public void setSignatureRequired(Boolean signatureRequired) {
        if(signatureRequired != null) {
            this.signatureRequired = signatureRequired;
        }
    }

    public Boolean isPhotoRequired(){
        if (photoRequired==null)
            return Boolean.valueOf(false);
        return photoRequired;
    }

    public void setPhotoRequired(Boolean photoRequired) {
        if(photoRequired != null) {
            this.photoRequired = photoRequired;
        }
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    /**
     * Package-private. It returns only this instance's field, which updateSasTokens clears after
     * saving, while loadAuthToken reads the stored value instead.
     */
    String getAuthToken() {
        return this.authToken;
    }

    /**
     * Reads the token from the session returned by SessionDAO.getActiveSessionWithTokens, not from
     * this instance, and turns a missing token into an empty string.
     */
    public String loadAuthToken(){
        SessionDAO sessionDAO = new SessionDAO();
        Session actualSession = sessionDAO.getActiveSessionWithTokens();
        if (actualSession.getAuthToken() == null){
            return "";
        }else {
            return actualSession.getAuthToken();
        }
    }

    public String getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(String deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        // Usernames are stored in lower case, so equals matches names that differ only in case
        // once both were set through here. A null username throws NullPointerException.
        this.username = username.toLowerCase();
    }

    /**
     * Copies the stored auth token into this instance first, so the save writes it back with the
     * row instead of the instance's cleared value. The new SAS tokens are then saved with an
     * expiry 30 minutes ahead, for example a save at T ms expires at T + 1,800,000. After
     * updateOrInsert the three token fields are cleared, so they live only in storage and must be
     * read with the load methods.
     */
    public void updateSasTokens(String iamsSasToken, String portalSasToken) {
        this.authToken = loadAuthToken();
        this.iamsSasToken = iamsSasToken;
        this.portalSasToken = portalSasToken;
        sasTokensExpirationTime = new Date().getTime() + TimeUnit.MINUTES.toMillis(SAS_TOKEN_LIVE_MINUTES);

        SessionDAO sessionDao = new SessionDAO();
        sessionDao.updateOrInsert(this);

        this.iamsSasToken = null;
        this.portalSasToken = null;
        authToken = null;
    }

    /**
     * Requires a non-empty IAMS token in storage and an expiry on this instance that is set and
     * still in the future. The portal token is not checked.
     */
    public boolean isSasTokensValid() {
        return !TextUtils.isEmpty(loadIamsSasToken()) &&
                sasTokensExpirationTime != 0 &&
                new Date().getTime() < sasTokensExpirationTime;
    }

    String getIamsSasToken() {
        return iamsSasToken;
    }

    String getPortalSasToken() {
        return portalSasToken;
    }

    /**
     * Reads from the stored active session and returns null when no IAMS token was saved there.
     */
    public String loadIamsSasToken(){
        SessionDAO sessionDAO = new SessionDAO();
        Session actualSession = sessionDAO.getActiveSessionWithTokens();
        return actualSession.getIamsSasToken();
    }

    public String loadPortalSasToken(){
        SessionDAO sessionDAO = new SessionDAO();
        Session actualSession = sessionDAO.getActiveSessionWithTokens();
        return actualSession.getPortalSasToken();
    }

    public long getSasTokensExpirationTime() {
        return sasTokensExpirationTime;
    }

    public void setIamsSasToken(String iamsSasToken) {
        this.iamsSasToken = iamsSasToken;
    }

    public void setPortalSasToken(String portalSasToken) {
        this.portalSasToken = portalSasToken;
    }

    public void setSasTokensExpirationTime(long sasTokensExpirationTime) {
        this.sasTokensExpirationTime = sasTokensExpirationTime;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUserGuid() {
        return userGuid;
    }

    public void setUserGuid(String userGuid) {
        this.userGuid = userGuid;
    }

    public String getEnvironment() {
        return environment;
    }

    public void setEnvironment(String env) {
        this.environment = env;
    }

    public Date getEventSessionDateTime() {
        return eventSessionDateTime;
    }

    public void setEventSessionDateTime(Date eventSessionDateTime) {
        this.eventSessionDateTime = eventSessionDateTime;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;

        Session session = ((Session) obj);

        // Nullable fields are compared through ObjUtils.equals, and the flags through their
        // getters, which report unset as false. companyId, personId, depotId, the filters,
        // passwordExpiryDate, the SAS tokens and their expiry are not compared.
        return ObjUtils.equals(getUsername(), session.getUsername()) &&
                ObjUtils.equals(getPersonGuid(), session.getPersonGuid()) &&
                ObjUtils.equals(getCompanyGuid(), session.getCompanyGuid()) &&
                ObjUtils.equals(getName(), session.getName()) &&
                ObjUtils.equals(getCompanyName(), session.getCompanyName()) &&
                ObjUtils.equals(getRoles(), session.getRoles()) &&
                ObjUtils.equals(getDepotGuid(), session.getDepotGuid()) &&

                isSignatureRequired() == session.isSignatureRequired() &&
                isPhotoRequired() == session.isPhotoRequired() &&
                isFireIndustry() == session.isFireIndustry() &&

                ObjUtils.equals(getAuthToken(), session.getAuthToken()) &&
                ObjUtils.equals(getDeviceStatus(), session.getDeviceStatus()) &&
                ObjUtils.equals(getStatusCode(), session.getStatusCode()) &&
                ObjUtils.equals(getSessionId(), session.getSessionId()) &&
                ObjUtils.equals(getDeviceId(), session.getDeviceId()) &&
                ObjUtils.equals(getUserGuid(), session.getUserGuid()) &&
                ObjUtils.equals(getEnvironment(), session.getEnvironment()) &&
                ObjUtils.equals(getEventSessionDateTime(), session.getEventSessionDateTime());
    }
}
