/*
 * Holds the identity and registration details of the Android device running the app. Hardware
 * facts are read once in the constructor. Ids, guids, token, sync and audit fields are filled
 * later through setters. The Context passed in is used to read the Android ID and, later, to check
 * Bluetooth permission in getName. getName is not a plain getter, because it recomputes the name
 * on every call from a static Wi-Fi name or the Bluetooth adapter, while getDeviceModel and
 * capitalize build a readable model string from Build values.
 */
package com.quaranix.activesafety.model.data;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.quaranix.activesafety.sync.WifiDeviceNameReceiver;
import com.quaranix.activesafety.util.PermissionHandlers;

import java.util.Date;

public class Device {
    public  final static String UI_TEST ="88855557-14EA-47EF-83CE-7D85AA9BA4AA";

    /**
     * Kept for getName's permission check. The constructor also uses it once to get the content
     * resolver.
     */
    private final Context mContext;

    /**
     * Numeric and string fields start at 0 or empty so their getters return non-null before any
     * setter runs. personGuid, token, the dates and urlBaseServer have no default and stay null
     * until set.
     */
    private Integer id = 0;
    private Integer typeId = 0;
    private String companyGuid = "";
    @Deprecated
    private Integer divisionId = 0;
    private Integer siteId = 0;
    private String areaGuid = "";
    @Deprecated
    private Integer productDepotId = 0;
    @Deprecated
    private Integer personId  = 0;

    private String personGuid;
    private String token;
    private Date lastSync;
    private Date expirationDate;
    private String activeInd;
    private Date createDateTime;
    private String createUserName = "";
    private Date changeDateTime;
    private String changeUserName = "";
    private String urlBaseServer;

    private String name = "";
    private String uuid = "";
    private String manufacturer = "";
    private String model = "";
    private String osversion = "";
    private String softwareVersionName = "";

    public static final String FILE_PREFIX = "device_";

    public Device(Context context) {
        // New instances start active as "Y". This flag is a string rather than a boolean.
        activeInd = "Y";
        mContext = context;

        // The Android ID from Settings.Secure becomes uuid. No setter exists for uuid,
        // manufacturer, model or osversion, so they stay fixed for the object's life.
        uuid  = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        manufacturer = Build.MANUFACTURER;
        model = getDeviceModel();
        osversion = Build.VERSION.RELEASE;
        // version is hard coded
        softwareVersionName = "6.0.4.231120";
    }

    public void setId(Integer id) { this.id = id; }
    public void setTypeId(Integer typeId) {this.typeId = typeId; }
    public void setCompanyGuid(String company_guid) {this.companyGuid = company_guid; }
    @Deprecated
    public void setDivisionId(Integer divisionId) {this.divisionId = divisionId; }
    public void setSiteId(Integer siteId) {this.siteId = siteId; }
    public void setAreaGuid(String area_guid) {
        this.areaGuid = area_guid;
    }
    @Deprecated
    public void setProductDepotId(Integer productDepotId) { this.productDepotId = productDepotId; }
    @Deprecated
    public void setPersonId(Integer personId) { this.personId = personId; }
    public void setPersonGuid(String person_guid) { this.personGuid = person_guid; }
    public void setToken(String token) {
        this.token = token;
    }
    public void setLastSync(Date lastSync) {
        this.lastSync = lastSync;
    }
    public void setExpirationDate(Date expirationDate) { this.expirationDate = expirationDate; }
    public void setActiveInd(String activeInd) { this.activeInd = activeInd; }
    public void setCreateDateTime(Date createDateTime) { this.createDateTime = createDateTime; }
    public void setCreateUserName(String createUserName) { this.createUserName = createUserName; }
    public void setChangeDateTime(Date changeDateTime) { this.changeDateTime = changeDateTime; }
    public void setChangeUserName(String changeUserName) {this.changeUserName = changeUserName; }
    public void setURLBaseServer(String urlBaseServer) {this.urlBaseServer = urlBaseServer; }

    public Integer getId() {
        return id;
    }
    public Integer getTypeId() {return typeId; }
    public String getCompanyGuid() {
        return companyGuid;
    }
    @Deprecated
    public Integer getDivisionId() {
        return divisionId;
    }
    public Integer getSiteId() {
        return siteId;
    }
    public String getAreaGuid() {
        return areaGuid;
    }
    @Deprecated
    public Integer getProductDepotId() { return productDepotId; }
    @Deprecated
    public Integer getPersonId() { return personId; }
    public String getPersonGuid() {return personGuid; }
    public String getUUID() {
        return uuid;
    }
    public String getToken() {
        return token;
    }
    public String getManufacturer() {
        return manufacturer;
    }
    public String getModel() {
        return model;
    }
    public String getOSVersion() {
        return osversion;
    }
    public String getSoftwareVersionName() { return softwareVersionName; }
    public Date getLastSync() {
        return lastSync;
    }
    public Date getExpirationDate() { return expirationDate; }
    public String getActiveInd() { return activeInd; }
    public Date getCreateDateTime() { return createDateTime; }
    public String getCreateUserName() { return createUserName; }
    public Date getChangeDateTime() { return changeDateTime; }
    public String getChangeUserName() { return changeUserName; }
    public String getUrlBaseServer() { return urlBaseServer; }

    // Returning "emulator" when there is no Bluetooth adapter,
    // and the Wi-Fi or Bluetooth device name otherwise
    public String getName() {
        String replaceStringWith = "emulator";
        // Each call overwrites the name field, so a value given to setName lasts only until the
        // next getName. A non-null static name from WifiDeviceNameReceiver takes precedence over
        // any Bluetooth lookup.
        name = WifiDeviceNameReceiver.deviceName;
        if (name == null) {
            // From Android 12 (API S), reading the adapter name requires Bluetooth permission.
            // Without it, name stays null and null is returned. Older releases read the adapter
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (PermissionHandlers.hasBluetoothPermission(mContext)) {
                    BluetoothAdapter deviceAdapter = BluetoothAdapter.getDefaultAdapter();
                    name = deviceAdapter != null ? deviceAdapter.getName() : replaceStringWith;
                }
            } else {
                BluetoothAdapter deviceAdapter = BluetoothAdapter.getDefaultAdapter();
                name = deviceAdapter != null ? deviceAdapter.getName() : replaceStringWith;
            }
        }

        return name;
    }
    public void setName(String name) {
        this.name = name;
    }


    private static String getDeviceModel() {
        // The startsWith test is case-sensitive. Manufacturer "abc" with model "abc phone" gives
        // "Abc Phone", while model "X1" gives "Abc X1".
        String mfg = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(mfg)) {
            return capitalize(model);
        } else {
            return capitalize(mfg) + " " + model;
        }
    }

    private static String capitalize(String str) {
        // Null or empty input comes back unchanged.
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        char [] arr = str.toCharArray();
        // A letter is uppercased when it is the first letter since the start or since the last
        // whitespace. Digits and symbols do not clear the flag, so "abc 9x" becomes "Abc 9X". The
        // rest of each word is left as it is.
        boolean capitalizeNext = true;
        StringBuilder phrase = new StringBuilder();
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c));
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase.append(c);
        }
        return phrase.toString();
    }
}
