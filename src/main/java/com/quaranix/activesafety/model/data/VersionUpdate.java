package com.quaranix.activesafety.model.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.quaranix.activesafety.session.SessionPipe;
import com.quaranix.activesafety.util.date.DateAdapter;
import com.quaranix.activesafety.util.date.Iso8601TimepointAdapter;

import java.text.ParseException;
import java.util.Date;

/**
 * This class manages the persistent class to keep track of the most recent
 * application revision as well as any end-of-service information.
 *
 */
public class VersionUpdate {

    @SuppressWarnings("unused")
    private static final String TAG = VersionUpdate.class.getName();

    /**
     * Action code for {@link #getVersionActionCode()}.
     */
    public static final int CODE_0 = 0;

    /** Action code for {@link #getVersionActionCode()}. */
    public static final int CODE_1 = 1;

    /** Action code for {@link #getVersionActionCode()}. */
    public static final int CODE_2 = 2;

    /** Action code for {@link #getVersionActionCode()}. */
    public static final int CODE_3 = 3;

    /**
     * Stays null when nothing is stored or the stored text does not parse.
     */
    private Date versionEndOfService;

    private String lastestVersionAndroid;

    private int versionActionCode;

    private String updateVersionAndroidAppId;

    public VersionUpdate() {
        super();
    }

    /**
     * @return The end-of-service date or null if none is set
     */
    public Date getVersionEndOfService() {

        return versionEndOfService;
    }

    /**
     * @param versionEndOfService
     *            The end-of-service date
     */
    public void setVersionEndOfService(Date versionEndOfService) {

        this.versionEndOfService = versionEndOfService;
    }

    /**
     * @return The most recent version
     */
    public String getLastestVersionAndroid() {

        return lastestVersionAndroid;
    }

    /**
     * @param lastestVersionAndroid
     *            The most recent version
     */
    public void setLastestVersionAndroid(String lastestVersionAndroid) {

        this.lastestVersionAndroid = lastestVersionAndroid;
    }

    /**
     * @return One of the following constants:
     *         <ul>
     *         <li>{@link #CODE_0}
     *         <li>{@link #CODE_1}
     *         <li>{@link #CODE_2}
     *         <li>{@link #CODE_3}
     *         </ul>
     */
    public int getVersionActionCode() {

        return versionActionCode;
    }

    /**
     * @param versionActionCode
     *            One of the following constants:
     *            <ul>
     *            <li>{@link #CODE_0}
     *            <li>{@link #CODE_1}
     *            <li>{@link #CODE_2}
     *            <li>{@link #CODE_3}
     *            </ul>
     */
    public void setVersionActionCode(int versionActionCode) {

        this.versionActionCode = versionActionCode;
    }

    /**
     * @return The android package name of the updated application.
     */
    public String getUpdateVersionAndroidAppId() {

        return updateVersionAndroidAppId;
    }

    /**
     * @param updateVersionAndroidAppId
     *            The android package name of the updated application.
     */
    public void setUpdateVersionAndroidAppId(String updateVersionAndroidAppId) {

        this.updateVersionAndroidAppId = updateVersionAndroidAppId;
    }

    /**
     * Reads the stored version update settings from the app preferences.
     *
     * @param ctx
     *            This methods accesses the shared app preferences.
     * @return A new instance, filled with defaults where nothing is stored.
     */
    public static VersionUpdate getInstance(Context ctx) {

        // Used as the default app id, so when nothing is stored the id is this app's own package
        // name.
        final String appName = ctx.getPackageName();
        SharedPreferences prefs = SessionPipe.getAppPreferences(ctx);

        VersionUpdate vu = new VersionUpdate();
        DateAdapter df = new Iso8601TimepointAdapter();

        // Each read supplies a default, so a first run gets "0", CODE_0 and the own package name
        // instead of null.
        vu.setLastestVersionAndroid(prefs.getString("lastest_version_android", "0"));
        final String endService = prefs.getString("version_end_of_service", null);
        // A parse failure is only printed. The other fields still load, and end-of-service stays
        // null.
        if (endService != null) {
            try {
                vu.setVersionEndOfService(df.parse(endService));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        vu.setVersionActionCode(prefs.getInt("version_action_code", CODE_0));
        vu.setUpdateVersionAndroidAppId(prefs.getString("updated_version_android_app_id", appName));
        return vu;
    }

    /**
     * @param ctx
     *            This methods accesses the shared app preferences.
     * @param vu
     *            The new data to store.
     */
    public static void storeInstance(Context ctx, VersionUpdate vu) {

        // Written with the same adapter type that getInstance parses with, so stored dates read
        // back.
        DateAdapter df = new Iso8601TimepointAdapter();
        SharedPreferences prefs = SessionPipe.getAppPreferences(ctx);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("lastest_version_android", vu.getLastestVersionAndroid());
        if (vu.getVersionEndOfService() != null) {
            edit.putString("version_end_of_service", df.format(vu.getVersionEndOfService()));
        } else {
            // SharedPreferences treats putting null as a removal, so the next getInstance finds no
            // key and leaves the date null.
            edit.putString("version_end_of_service", null);
        }
        edit.putInt("version_action_code", vu.getVersionActionCode());
        edit.putString("updated_version_android_app_id", vu.getUpdateVersionAndroidAppId());
        // apply updates the in-memory preferences immediately and writes to disk in the
        // background, so a getInstance in the same process sees the new values right away.
        edit.apply();
    }
}
