package com.quaranix.activesafety.model.data;

import java.io.Serializable;

/**
 * Serializable result of one NFC tag operation. The error field starts at 0, which equals
 * SUCCESSFUL, so a new object reads as success until an error code is set.
 */
public class TagNfc implements Serializable {
    private short versionRead = 0;
    private String uidTag = "";
    private int error = 0;
    private String coo = "";
    private String tagType;

    /**
     * Zero means success and every other code is negative. setError takes an int, so these short
     * constants widen when passed in.
     */
    public static final short SUCCESSFUL = 0;
    public static final short ERROR_DEFAULT = -1;
    public static final short ERROR_LOST_TAG = -2;
    public static final short ERROR_NO_CONNECTION = -3;
    public static final short ERROR_NO_SUPPORT_VERSION = -4;
    public static final short ERROR_NO_WRITE = -5;
    public static final short ERROR_NO_READ = -6;
    public static final short NEW_TAG = -7;
    public static final short ERROR_COMPANY_ID = -8;
    public static final short ERROR_TAG_ID_DIFFERENT = -9;
    public static final short ERROR_IN_USE = -10;
    public static final short ERROR_PRODUCT_VALIDATION = -11;
    public static final short ERROR_TAG_NO_FORMAT = -12;

    /**
     * Get Version Read
     *
     * @return the version read
     **/
    public short getVersionRead() {
        return versionRead;
    }

    /**
     * Set Version Read
     *
     * @param versionRead The version read
     */
    public void setVersionRead(short versionRead) {
        this.versionRead = versionRead;
    }

    /**
     * Gets Error
     *
     * @return the error number
     **/
    public int getError() {
        return error;
    }

    /**
     * Set Error
     *
     * @param error The error number
     */
    public void setError(int error) {
        this.error = error;
    }

    /**
     * @return the UID of this object
     **/
    public String getUIDTag() {
        return uidTag;
    }

    /**
     * Set UID of this TAG
     *
     * @param newUID the new UID of this tag
     */
    public void setUIDTag(String newUID) {
        uidTag = newUID;
    }

    public String getCOO() {
        return coo;
    }

    public void setCOO(String value) {
        coo = value;
    }

    public String getTagType() {
        return tagType;
    }

    public void setTagType(final String value) {
        tagType = value;
    }
}
