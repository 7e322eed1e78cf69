/*
 * Performs the mobile login call and turns its outcome into a success flag or a SyncError carrying
 * a LoginError.TaskResult. doTask sends the user and device data synchronously and hands 400 and
 * 403 responses to resolveError. On 200 it copies the response into the Session, enforces
 * registration, role and EULA rules, may wipe local data, then stores the session and its auth
 * cookie. resolveError chooses the result and, when calledFromSyncService is true, records the
 * reason in preferences and broadcasts it. resolveError reads the call field, so doTask stores the
 * call before any path can reach it.
 */
package com.quaranix.activesafety.service.sync_tasks.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.quaranix.activesafety.MainApp;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.constants.LoginError;
import com.quaranix.activesafety.database.DAO.PersonDAO;
import com.quaranix.activesafety.database.DAO.SessionDAO;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterSync;
import com.quaranix.activesafety.model.data.Device;
import com.quaranix.activesafety.model.data.VersionUpdate;
import com.quaranix.activesafety.service.SyncManager;
import com.quaranix.activesafety.service.sync_tasks.PairSerializable;
import com.quaranix.activesafety.service.sync_tasks.SyncError;
import com.quaranix.activesafety.service.sync_tasks.Task;
import com.quaranix.activesafety.service.sync_tasks.login.models.LoginModel;
import com.quaranix.activesafety.service.sync_tasks.login.models.MobileLoginViewModel;
import com.quaranix.activesafety.session.Role;
import com.quaranix.activesafety.session.Session;
import com.quaranix.activesafety.session.SessionHTTP;
import com.quaranix.activesafety.session.SessionPipe;
import com.quaranix.activesafety.util.EventCatcher;
import com.quaranix.activesafety.util.ImageUtils;
import com.quaranix.activesafety.util.events.Events;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Logs the user in through the mobile Login API and stores the returned session data.
 * <p>
 * HTTP 200 is a successful login; 400 and 403 are mapped to login errors in {@link #resolveError}.
 */
public class Task_Download_Login extends Task<LoginError.TaskResult> {
    private static final String TAG = Task_Download_Login.class.getSimpleName();

    private final String username;
    private final String password;
    /**
     * Defaults to true; false turns on the role and EULA checks in doTask and stops resolveError
     * from writing unauthorize preferences or broadcasting.
     */
    private boolean calledFromSyncService = true;
    /**
     * Kept so resolveError and the error handlers can log the request URL.
     */
    private Call<LoginModel> call;

    public Task_Download_Login(String serviceClass, Context context, String urlQuery, String username, String password) {
        super(serviceClass, context, urlQuery);
        this.username = username;
        this.password = password;
    }

    @Override
    public String getUrlQuery(Context context) {
        // The version string is joined straight to "Login", so it supplies its own separator.
        return "/mobile/api/" + getApiVersion() + "Login";
    }

    @Override
    public String getName(Context context) {
        return context.getString(R.string.label_sync_login);
    }

    @Override
    public PairSerializable<Boolean, SyncError<LoginError.TaskResult>> doTask(Context context) {
        Session session = SessionPipe.getComunicadorSession(context).getSession();
        Device device = new Device(context);
        SharedPreferences syncPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences userPreferences = SessionPipe.getUserPreferences(context);
        try {
            // The locale string is sent with the request and saved as last_culture_code after
            // success.
            String cultureCode = context.getResources().getConfiguration().locale.toString();
            // Runs before isResetEnabled so that, when the Person table is empty, its preference
            // changes are made before the reset flag is read.
            initiateFullSyncForEmptyDB();
            boolean isResetNeeded = isResetEnabled(context);
            // Captured before the response overwrites the session, so the server's deleteDeviceDb
            // request can be weighed against the previous company below.
            String oldUserCompanyGuid = session.getCompanyGuid();

            MobileLoginViewModel data = new MobileLoginViewModel();
            data.userName = username;
            data.password = password;
            data.device = SessionHTTP.getDevice(context);
            data.osVersion = device.getOSVersion();
            data.deviceName = device.getName();
            data.softwareVersionName = device.getSoftwareVersionName();
            data.resetSync = isResetNeeded;
            data.cultureCode = cultureCode;

            Call<LoginModel> call = getApiClient().login(getApiVersion(), data);
            // Assigned before execute so every later error path, timeouts included, can read the
            // request URL.
            this.call = call;
            Response<LoginModel> response = call.execute();

            // A 400 body must be JSON with a Message field; otherwise the JSONException is caught
            // below and reported through resolveError's default branch.
            if (response.code() == REQUEST_400) {
                JSONObject responseObj = new JSONObject(response.errorBody().string());
                String message = responseObj.getString("Message");
                return resolveError(context, REQUEST_400, message);

            } else if (response.code() == REQUEST_403) {
                String responseBody = response.errorBody().string();
                // resolveError maps every 403 to DEVICE_NOT_AUTHORIZED without reading this body.
                return resolveError(context, REQUEST_403, responseBody);

            } else if (response.code() != REQUEST_200) {
                String errorHandler = "";
                try {
                    // Falls back to the raw error body when it has no JSON "Message"
                    errorHandler = response.errorBody().string();
                    JSONObject responseObj = new JSONObject(errorHandler);
                    errorHandler = responseObj.getString("Message");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                EventCatcher.createEventLog(Events.LOGIN_TASK_ERROR, errorHandler, call.request().url().toString());
                // Other non-200 codes bypass resolveError, so nothing is broadcast or stored; only
                // the event log records the message.
                return new PairSerializable<>(false, new SyncError<>(UNCAUGHT_ERROR, LoginError.TaskResult.UNCAUGHT_ERROR));
            }

            try {
                // Parse the response.
                LoginModel loginModelResponse = response.body();

                // Fields are copied before the registration, role and EULA checks, so a rejected
                // login still leaves them on this Session object.
                session.setPersonGuid(loginModelResponse.UserGuid);
                session.setDeviceStatus(loginModelResponse.deviceStatus);
                session.setStatusCode(loginModelResponse.statusCode);
                session.setUsername(username);
                session.setName(loginModelResponse.name);
                session.setCompanyGuid(loginModelResponse.companyGuid);
                session.setCompanyName(loginModelResponse.companyName);
                session.setSignatureRequired(loginModelResponse.equipmentSignature);
                session.setPhotoRequired(loginModelResponse.photoVerification);
                session.setFireIndustry(loginModelResponse.isFireIndustry);
                session.setPasswordExpiryDate(loginModelResponse.PasswordExpiryDate);

                // Tags crash reports with the user, company and server.
                FirebaseCrashlytics.getInstance().setUserId(session.getPersonGuid());
                FirebaseCrashlytics.getInstance().setCustomKey("User Company", session.getCompanyGuid());
                FirebaseCrashlytics.getInstance().setCustomKey("Environment", SessionHTTP.getMobileUrl(context));

                // Device status missing or "N": device not registered
                if (loginModelResponse.deviceStatus == null || loginModelResponse.deviceStatus.equals("N")) {
                    return resolveError(context, NO_REGISTER, "");
                }

                List<Role> roles = new ArrayList<>();
                if (loginModelResponse.userRoles != null) {
                    for (LoginModel.UserRoleViewModel userRoleRemote : loginModelResponse.userRoles) {
                        Role userRole = new Role();
                        userRole.setRoleId(userRoleRemote.roleId);
                        userRole.setRoleName(userRoleRemote.roleName);
                        roles.add(userRole);
                    }
                }
                // Empty roles are rejected only outside the sync service; from the sync service an
                // empty list is stored as is.
                if (roles.isEmpty() && !calledFromSyncService) {
                    return resolveError(context, REQUEST_NO_ROLES, "");
                }
                session.setRoles(roles);
                // A null EULA flag counts as accepted; only an explicit false rejects.
                if (!calledFromSyncService && loginModelResponse.hasEulaAgreement != null && !loginModelResponse.hasEulaAgreement) {

                    return resolveError(context, EULA_NOT_ACCEPTED, "");
                }

                // No database deletion requested by the server when the user stays in the same company
                if (loginModelResponse.deleteDeviceDb && oldUserCompanyGuid.equals(loginModelResponse.companyGuid)) {
                    loginModelResponse.deleteDeviceDb = false;
                }
                // Reset happens when the server still asks for it or reset_sync is set (absent
                // counts as true), unless ignore_reset_database is true; e.g. reset_sync false and
                // deleteDeviceDb false give no reset.
                boolean isToResetDatabase = (loginModelResponse.deleteDeviceDb || syncPreferences.getBoolean("reset_sync", true)) && !syncPreferences.getBoolean("ignore_reset_database", false);
                Log.d(TAG, "Reset database " + isToResetDatabase);

                if (isToResetDatabase) {
                    Log.d(TAG, "Database is going to be deleted");
                    Log.d(TAG, "Values DeleteDeviceDB " + loginModelResponse.deleteDeviceDb);
                    Log.d(TAG, "Value Reset Sync" + syncPreferences.getBoolean("reset_sync", true));

                    // The next sync then starts with no last_sync marker and no stored depot,
                    // alongside the wiped tables and images.
                    SharedPreferences.Editor userPreferencesEditor = userPreferences.edit();
                    SharedPreferences.Editor syncSharedPreferencesEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                    userPreferencesEditor.remove("user_depot_id");
                    syncSharedPreferencesEditor.remove("last_sync");
                    userPreferencesEditor.apply();
                    syncSharedPreferencesEditor.apply();
                    deleteDb(context);
                }

                // The session is stored before the token is known; when a token arrives it is set
                // on the same object, persisted through SessionDAO and registered as the cookie
                // for the mobile URL.
                SessionPipe.getComunicadorSession(context).setSession(session);

                // OkHttp's toMultimap lowercases header names, so this key matches Set-Cookie.
                List<String> cookies = response.headers().toMultimap().get("set-cookie");
                if (cookies != null && cookies.size() > 0) {
                    String token = findToken(cookies);
                    if (!TextUtils.isEmpty(token)) {
                        session.setAuthToken(token);

                        SessionDAO sessionDAO = new SessionDAO();
                        sessionDAO.updateOrInsert(session);

                        SessionHTTP.setAuthCookie(SessionHTTP.getMobileUrl(context), token);
                    }
                }

                SharedPreferences.Editor editor = syncPreferences.edit();
                // Clearing reset_sync means the next login resets only if the server asks or the
                // flag is set again.
                editor.putBoolean("reset_sync", false);
                editor.putString("last_culture_code", cultureCode);
                editor.apply();

                // Each successful login gets a fresh random session id.
                createEventSessionLog();
                EventCatcher.createEventLog(Events.LOGIN_TASK_INFO, call.request().url().toString());

            } catch (NullPointerException npEx) {
                if(npEx.getMessage()!=null)
                    Log.e(TAG, npEx.getMessage());

                String message = response.errorBody() != null
                        ? response.errorBody().string() : "";

                PairSerializable<Boolean, SyncError<LoginError.TaskResult>> error = resolveError(context, JSONPARSEFAIL, message);
                if(npEx.getMessage()!=null)
                    Log.e(TAG, npEx.getMessage());
                return error;
            }
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            writeLog(TAG, "Query Timeout", e);
            EventCatcher.createEventLog(Events.LOGIN_TASK_ERROR_TIMEOUT, call.request().url().toString());
            return new PairSerializable<>(false, new SyncError<>(UNCAUGHT_ERROR, LoginError.TaskResult.UNCAUGHT_ERROR));
        } catch (javax.net.ssl.SSLHandshakeException sslHandshakeException) {
            sslHandshakeException.printStackTrace();
            return resolveError(context, SSLFAIL, "");
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            // A certificate-pinning mismatch surfaces as SSLPeerUnverifiedException and gets its
            // own result; other I/O and JSON failures go through resolveError's default branch.
            if (e instanceof SSLPeerUnverifiedException) {
                return new PairSerializable<>(false, new SyncError<>(UNCAUGHT_ERROR, LoginError.TaskResult.WRONG_CERTIFICATE_PINNING));
            } else {
                return resolveError(context, UNCAUGHT_ERROR, "");
            }
        }
        // Reached only when the 200 path finishes without an early error return.
        return new PairSerializable<>(true, null);
    }

    /**
     * Stamps the stored session with a new UUID, the device id, the environment name (default
     * "Server PROD") and the current time, then updates it through SessionDAO.
     */
    private void createEventSessionLog() {
        Session session = SessionPipe.getComunicadorSession(MainApp.getAppContext()).getSession();
        Device device = new Device(MainApp.getAppContext());
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MainApp.getAppContext());
        String environment = preferences.getString("environment_name", "Server PROD");

        session.setSessionId(UUID.randomUUID().toString());
        session.setDeviceId(device.getUUID());
        session.setEnvironment(environment);
        session.setEventSessionDateTime(new Date());

        SessionDAO sessionDAO = new SessionDAO();
        sessionDAO.update(session);
    }

    /**
     * Returns the whole first Set-Cookie value starting with ASMobile, attributes included, or
     * null when none does; the caller treats null as no token.
     */
    private String findToken(List<String> cookies) {
        for (String cookie : cookies) {
            if (cookie.startsWith("ASMobile")) {
                return cookie;
            }
        }
        return null;
    }

    /**
     * The code placed in SyncError is errorCode except for a NoRoles message, which uses
     * REQUEST_NO_ROLES; every branch ends by logging the chosen code and result name against the
     * stored call's URL.
     */
    private PairSerializable<Boolean, SyncError<LoginError.TaskResult>> resolveError(Context context, int errorCode, String errorMessage) {
        PairSerializable<Boolean, SyncError<LoginError.TaskResult>> pair;
        SharedPreferences.Editor syncPreferencesEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        switch (errorCode) {
            case REQUEST_400:
                // A version message carries extra key=value pairs, so it is stored in full and
                // then cut to the bare key for the exact-match switch; e.g.
                // "SoftwareVersionValid=False;LatestVersion=2.1" becomes APP_VERSION_EXPIRED.
                if (errorMessage.contains("SoftwareVersionValid=False")) {
                    storeVersionExpired(context, errorMessage);
                    LoginError.TaskResult.errorMessage = errorMessage;
                    errorMessage = "SoftwareVersionValid=False"; //replace message
                }
                // Matching is exact: any other message, including one with extra text, falls to
                // DEVICE_NOT_AUTHORIZED.
                switch (errorMessage) {
                    case "UserValid=False":
                        pair = new PairSerializable<>(false, new SyncError<>(errorCode, LoginError.TaskResult.USER_NOT_VALID));
                        break;
                    case "PasswordExpireDateValid=False":
                        pair = new PairSerializable<>(false, new SyncError<>(errorCode, LoginError.TaskResult.EXPIRED_DATE));
                        break;
                    case "CompanyValid=False":
                        pair = new PairSerializable<>(false, new SyncError<>(errorCode, LoginError.TaskResult.COMPANY_INACTIVE));
                        break;
                    case "LoginExpireDateValid=False":
                    case "LockoutExpireDateIsValid=False":
                        pair = new PairSerializable<>(false, new SyncError<>(errorCode, LoginError.TaskResult.USER_INACTIVE));
                        break;
                    case "SoftwareVersionValid=False":
                        pair = new PairSerializable<>(false, new SyncError<>(errorCode, LoginError.TaskResult.APP_VERSION_EXPIRED));
                        break;
                    case "NoRoles":
                        pair = new PairSerializable<>(false, new SyncError<>(REQUEST_NO_ROLES, LoginError.TaskResult.NO_ROLES));
                        break;
                    default:
                        pair = new PairSerializable<>(false, new SyncError<>(errorCode, LoginError.TaskResult.DEVICE_NOT_AUTHORIZED));
                        break;
                }
                // For a version message the stored and broadcast reason is the shortened key, not
                // the full text.
                if (calledFromSyncService) {
                    syncPreferencesEditor.putInt("unauthorize_session", REQUEST_400);
                    syncPreferencesEditor.putString("unauthorize_reason", errorMessage);
                    syncPreferencesEditor.apply();
                    SyncManager.sendBroadcastNotification400(context, errorMessage);
                }
                break;
            case REQUEST_403:
                pair = new PairSerializable<>(false, new SyncError<>(errorCode, LoginError.TaskResult.DEVICE_NOT_AUTHORIZED));
                if (calledFromSyncService) {
                    syncPreferencesEditor.putInt("unauthorize_session", REQUEST_403);
                    syncPreferencesEditor.apply();
                    SyncManager.sendBroadcastNotification(context, REQUEST_403);
                }
                break;
            case NO_REGISTER:
                pair = new PairSerializable<>(false, new SyncError<>(errorCode, LoginError.TaskResult.DEVICE_NOT_REGISTERED));
                if (calledFromSyncService) {
                    syncPreferencesEditor.putInt("unauthorize_session", NO_REGISTER);
                    syncPreferencesEditor.apply();
                    SyncManager.sendBroadcastNotification(context, NO_REGISTER);
                }
                break;
            // Roles and EULA results come back without preferences or broadcasts, whatever
            // calledFromSyncService is.
            case REQUEST_NO_ROLES:
                pair = new PairSerializable<>(false, new SyncError<>(REQUEST_NO_ROLES, LoginError.TaskResult.NO_ROLES));
                break;
            case JSONPARSEFAIL: {
                String errorLog = errorMessage;
                if(errorLog.isEmpty()){
                }

                pair = new PairSerializable<>(false, new SyncError<>(errorCode, LoginError.TaskResult.USER_NOT_FOUND));
                if (calledFromSyncService) {
                    SyncManager.sendBroadcastNotification(context, 3);
                }
            }
            break;
            case SSLFAIL:
                if (calledFromSyncService) {
                    SyncManager.sendBroadcastNotification(context, 3);
                }
                pair = new PairSerializable<>(false, new SyncError<>(errorCode, LoginError.TaskResult.SSL_FAIL));
                break;
            case EULA_NOT_ACCEPTED:
                pair = new PairSerializable<>(false, new SyncError<>(EULA_NOT_ACCEPTED, LoginError.TaskResult.EULA_NOT_ACCEPTED));
                break;
            default:
                if (calledFromSyncService) {
                    SyncManager.sendBroadcastNotification(context, 3);
                }
                pair = new PairSerializable<>(false, new SyncError<>(errorCode, LoginError.TaskResult.UNCAUGHT_ERROR));
        }

        String event = "Error Code = " + ((SyncError) pair.second).getErrorCode() + " / " + ((LoginError.TaskResult) ((SyncError) pair.second).getContent()).name();
        EventCatcher.createEventLog(Events.LOGIN_TASK_ERROR, event, call.request().url().toString());
        return pair;
    }

    private void deleteDb(Context context) {
        AdapterSync adapterSync = new AdapterSync();
        adapterSync.removeAll();
        ImageUtils.deleteStoredImages(context);
    }

    public void setCalledFromSyncService(boolean calledFromSyncService) {
        this.calledFromSyncService = calledFromSyncService;
    }

    /**
     * Codes carried in SyncError: 200, 400 and 403 are compared with response.code(), while the
     * rest mark conditions the client detects itself.
     */
    public static final int REQUEST_NO_ROLES = -3;
    public static final int REQUEST_200 = 200;
    public static final int REQUEST_400 = 400;
    public static final int REQUEST_403 = 403;
    public static final int REQUEST_404 = 404;
    public static final int JSONPARSEFAIL = 2;
    public static final int SSLFAIL = 3;
    public static final int UNCAUGHT_ERROR = 4;
    public static final int EULA_NOT_ACCEPTED = 5;
    public static final int NO_REGISTER = 408;

    /**
     * Splits on ';' then '='; pieces without '=' are skipped and a value containing '=' keeps only
     * its first segment, e.g. "LatestVersion=2.1" sets the latest version to "2.1".
     */
    private void storeVersionExpired(Context context, String errorMessage) {
        String[] data = errorMessage.split(";");
        VersionUpdate result = VersionUpdate.getInstance(context);
        result.setVersionEndOfService(null);
        result.setVersionActionCode(3);
        for (String row : data) {
            String[] column = row.split("=");
            if (column.length >= 2) {
                switch (column[0]) {
                    case "LatestVersion":
                        result.setLastestVersionAndroid(column[1]);
                        break;
                    case "UpgradeAppStoreID":
                        result.setUpdateVersionAndroidAppId(column[1]);
                        break;
                }
            }
        }
        VersionUpdate.storeInstance(context, result);
    }

    /**
     * Verifica si ya se ha configurado el reseteo de la base de datos
     * antes de realizar el login.
     */
    public static boolean isResetEnabled(Context context) {
        // The default true means a missing key asks for a reset.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean("reset_sync", true);
    }

    /**
     * A failing query leaves the count at 0, so it also reports empty.
     */
    public static boolean dbIsEmpty() {
        int personSize = 0;

        try {
            personSize = new PersonDAO().getAll().size();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return personSize == 0;
    }

    /**
     * On an empty database, clears user preferences, drops last_sync and reset_sync from the app
     * preferences and sets ignore_reset_database there.
     */
    private void initiateFullSyncForEmptyDB() {
        if (dbIsEmpty()) {
            SessionPipe.getUserPreferences(MainApp.getAppContext()).edit().clear().apply();
            SessionPipe.getAppPreferences(MainApp.getAppContext()).edit()
                    .remove("last_sync")
                    .remove("reset_sync")
                    .putBoolean("ignore_reset_database", true)
                    .apply();
        }
    }

}
