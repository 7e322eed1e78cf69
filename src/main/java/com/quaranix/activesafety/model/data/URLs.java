/*
 * Holds service endpoints, display names, an auth URL and key, and a certificate flag, as a DBFlow
 * BaseModel that is also Serializable. Values are only set and read through plain accessors.
 * equals compares eight of the ten fields with ObjUtils.equals and hashCode combines the same
 * eight through Arrays.hashCode, so authAPIUrl and authKey play no part in equality or hashing.
 */
package com.quaranix.activesafety.model.data;

import com.quaranix.activesafety.util.ObjUtils;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.Arrays;

public class URLs extends BaseModel implements Serializable {

    /**
     * The only field given a non-null start value; the others stay null until set.
     */
    private String authAPIUrl = "";
    private String authKey;
    private String Name;
    private String NameMin;
    private String Insights;
    private String mobileUrl;
    private String ghMobileAPI;
    private String ghWebUI;
    private String webUrl;
    /**
     * Boxed, so it can hold null as well as true or false.
     */
    private Boolean isCertificateNeeded;
    public static final String FILE_PREFIX = "url_";

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getNameMin() {
        return NameMin;
    }

    public void setNameMin(String nameMin) {
        this.NameMin = nameMin;
    }

    public String getInsights() {
        return Insights;
    }

    public void setInsights(String insights) {
        this.Insights = insights;
    }

    /**
     * Get Mobile URL
     *
     * @return the Mobile url
     **/
    public String getMobileUrl() {
        return mobileUrl;
    }

    /**
     * Set Mobile URL
     *
     * @param mobileUrl Mobile URL
     */
    public void setMobileUrl(String mobileUrl) {
        this.mobileUrl = mobileUrl;
    }

    /**
     * Get Web URL
     *
     * @return the web url
     **/
    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    /**
     * Is Certificate Needed
     *
     * @return true if a Certificate is Needed, false otherwise
     **/
    public Boolean isCertificateNeeded() {
        // Returns the boxed value; unboxing it to a boolean while it is still null throws
        // NullPointerException.
        return isCertificateNeeded;
    }

    public void setCertificateNeeded(Boolean certificateNeeded) {
        isCertificateNeeded = certificateNeeded;
    }

    /**
     * Get Authentication API URL
     *
     * @return the Authentication API url
     **/
    public String getAuthAPIUrl() {
        return authAPIUrl;
    }

    public void setAuthAPIUrl(String authAPIUrl) {
        this.authAPIUrl = authAPIUrl;
    }

    /**
     * Get Authentication Key
     *
     * @return the Authentication Key
     **/
    public String getAuthKey() {
        return authKey;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }

    /**
     * Get GH Mobile API URL
     *
     * @return The GH Mobile API URL
     **/
    public String getGhMobileAPI() {
        return ghMobileAPI;
    }

    public void setGhMobileAPI(String ghMobileAPI) {
        this.ghMobileAPI = ghMobileAPI;
    }

    /**
     * Get GH Web UI URL
     *
     * @return The GH Web UI URL
     **/
    public String getGhWebUI() {
        return ghWebUI;
    }

    public void setGhWebUI(String ghWebUI) {
        this.ghWebUI = ghWebUI;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null) return false;

        if (getClass() != o.getClass()) return false;

        URLs that = (URLs) o;
        // Two instances that differ only in authAPIUrl or authKey compare equal.
        return !(
                !ObjUtils.equals(getName(), that.getName()) ||
                        !ObjUtils.equals(getNameMin(), that.getNameMin()) ||
                        !ObjUtils.equals(getInsights(), that.getInsights()) ||
                        !ObjUtils.equals(getMobileUrl(), that.getMobileUrl()) ||
                        !ObjUtils.equals(getGhMobileAPI(), that.getGhMobileAPI()) ||
                        !ObjUtils.equals(getGhWebUI(), that.getGhWebUI()) ||
                        !ObjUtils.equals(getWebUrl(), that.getWebUrl()) ||
                        !ObjUtils.equals(isCertificateNeeded(), that.isCertificateNeeded())
        );
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode counts null elements as 0 and depends on element order; the array must
        // keep the same fields as equals for equal objects to hash alike.
        return Arrays.hashCode(new Object[]{
                getName(), getNameMin(), getInsights(), getMobileUrl(),
                getGhMobileAPI(), getGhWebUI(), getWebUrl(), isCertificateNeeded()
        });
    }
}
