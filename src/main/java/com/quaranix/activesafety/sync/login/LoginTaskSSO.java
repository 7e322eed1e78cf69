/*
 * Performs a single sign-on login in the background in two network steps: an id is exchanged at
 * urlBase for a portal token, and that token is traded at the mobile URL for a SimTokenResponse
 * whose ASMobile Set-Cookie header carries the auth token. The response then fills the shared
 * Session with user, company and role data. If the server asks for a reset, or the reset_sync flag
 * is still set, the local database, cached images and sync preferences are wiped first. The
 * session is then stored through SessionPipe, SessionHTTP and SessionDAO. The result pair reaches
 * the Listener in onPostExecute.
 */
package com.quaranix.activesafety.sync.login;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.quaranix.activesafety.MainApp;
import com.quaranix.activesafety.constants.LoginError;
import com.quaranix.activesafety.database.DAO.SessionDAO;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterSync;
import com.quaranix.activesafety.service.ApiClient;
import com.quaranix.activesafety.service.sync_tasks.PairSerializable;
import com.quaranix.activesafety.service.sync_tasks.SyncError;
import com.quaranix.activesafety.service.sync_tasks.Task;
import com.quaranix.activesafety.service.sync_tasks.login.Task_Download_Login;
import com.quaranix.activesafety.service.sync_tasks.login.models.SimTokenRequest;
import com.quaranix.activesafety.service.sync_tasks.login.models.SimTokenResponse;
import com.quaranix.activesafety.session.Role;
import com.quaranix.activesafety.session.Session;
import com.quaranix.activesafety.session.SessionHTTP;
import com.quaranix.activesafety.session.SessionPipe;
import com.quaranix.activesafety.sync.WifiDeviceNameReceiver;
import com.quaranix.activesafety.util.EventCatcher;
import com.quaranix.activesafety.util.ImageUtils;
import com.quaranix.activesafety.util.PermissionHandlers;

import java.io.IOException;
import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class LoginTaskSSO extends AsyncTask<Void, Void, PairSerializable<Boolean, SyncError<LoginError.TaskResult>>> {

    private final static String TAG = LoginTaskSSO.class.getSimpleName();

    // Constants and enums
    public interface Listener {
        void onLoginTaskResult(boolean success, LoginError.TaskResult reason);
        void onLoginTaskCanceled();
    }

    // Attributes
    private Context context;
    private String id;
    private String userName;
    private String urlBase;
    /**
     * Read on the calling thread in the constructor, then sent as cultureCode in the token request
     * and saved as last_culture_code after a successful login.
     */
    private String currentLocale;
    private Listener listener;

    // Constructors
    public LoginTaskSSO(Context context, String urlBase, String id, String userName, Listener listener) {
        this.context = context;
        this.listener = listener;
        this.urlBase = urlBase;
        this.id = id;
        this.userName = userName;
        // Capture the current locale string - Ex. "en_US"
        this.currentLocale = context.getResources().getConfiguration().locale.toString();
    }

    @Override
    protected PairSerializable<Boolean, SyncError<LoginError.TaskResult>> doInBackground(Void... password) {

        SharedPreferences appPref = PreferenceManager.getDefaultSharedPreferences(this.context);
        SharedPreferences userPref = SessionPipe.getUserPreferences(context);
        SessionPipe comuSession = SessionPipe.getComunicadorSession(context);
        Session mSession = comuSession.getSession();
        // The previous company is read before the session is overwritten, so it can be compared
        // with the company returned by the server.
        String companyGuid = mSession.getCompanyGuid();

        //estblece que si la base de datos esta vacia asuma que va reset y ignore reset _database
        initiateFullSyncForEmptyDB();

        // Each network step yields null or an empty value on failure, and every failure path falls
        // through to the same UNCAUGHT_ERROR result at the end.
        String portalToken = getPortalToken(id);
        Log.i(TAG, "portal token received:" + !TextUtils.isEmpty(portalToken));
        if (!TextUtils.isEmpty(portalToken)) {

            SimTokenResponse user = getSIMToken(portalToken);
            if (user != null && !TextUtils.isEmpty(user.authTokenCookie)) {

                String authTokenCookie = user.authTokenCookie;

                Log.i(TAG, "auth token cookie received");

                // HttpCookie.parse reads the whole Set-Cookie header. For example "ASMobile=abc;
                // Path=/" gives a first cookie with the value "abc", which is later rewrapped as
                // "ASMobile=abc;".
                List<HttpCookie> cookies = HttpCookie.parse(authTokenCookie);
                String authToken = cookies.get(0).getValue();

                Log.i(TAG, "auth token received");
                Log.i(TAG, "user data:" + user.toString());

                // personGuid and userGuid are both filled from user.userGuid.
                mSession.setPersonGuid(user.userGuid);
                mSession.setStatusCode(String.valueOf(user.statusCode));
                mSession.setUsername(this.userName);

                mSession.setName(user.personName);

                mSession.setCompanyGuid(user.companyGuid);

                mSession.setCompanyName(user.companyName);

                mSession.setUserGuid(user.userGuid);

                // The roles are rebuilt from scratch on every login; a null userRoles leaves the
                // session with an empty list.
                List<Role> roleList = new ArrayList<>();

                if(user.userRoles != null) {
                    for (SimTokenResponse.UserRole userRole : user.userRoles) {

                        Role sessionRole = new Role();

                        sessionRole.setRoleId(userRole.roleId);

                        sessionRole.setRoleName(userRole.roleName);

                        roleList.add(sessionRole);
                    }
                }

                mSession.setRoles(roleList);

                // Same company: no need to reset the device database
                if (user.resetDeviceDb && companyGuid.equalsIgnoreCase(user.companyGuid)) {
                    user.resetDeviceDb = false;
                }

                // reset_sync defaults to true when absent, so a first login wipes unless
                // ignore_reset_database is set. initiateFullSyncForEmptyDB sets that flag when the
                // database is already empty. Later logins wipe only on a server request, because
                // reset_sync is set to false below.
                if ((user.resetDeviceDb || appPref.getBoolean("reset_sync", true)) && !appPref.getBoolean("ignore_reset_database", false)) {
                    Log.d(TAG, "Database is going to be deleted");
                    Log.d(TAG, "Value Reset Sync " + appPref.getBoolean("reset_sync", true));
                    // user_depot_id is removed from the user preferences and last_sync from the
                    // default preferences, so the next sync starts without either value; both
                    // edits are applied asynchronously.
                    SharedPreferences.Editor editor = userPref.edit();
                    SharedPreferences.Editor sharedEditor = PreferenceManager.getDefaultSharedPreferences(this.context).edit();
                    editor.remove("user_depot_id");

                    sharedEditor.remove("last_sync");
                    editor.apply();
                    sharedEditor.apply();

                    //remove db
                    new AdapterSync().removeAll();

                    //remove cached photos
                    ImageUtils.deleteStoredImages(this.context);
                }

                SessionPipe.getComunicadorSession(context).setSession(mSession);

                String authCookie = "ASMobile=" + authToken + ";";

                // The cookie is registered for the mobile URL so that later requests to that
                // server send it.
                SessionHTTP.setAuthCookie(SessionHTTP.getMobileUrl(context), authCookie);

                mSession.setAuthToken(authCookie);

                SessionDAO sessionDAO = new SessionDAO();

                sessionDAO.insert(mSession);

                SharedPreferences.Editor userPrefEditor = appPref.edit();
                // Clearing reset_sync means a later login wipes local data only when the server
                // sets resetDeviceDb.
                userPrefEditor.putBoolean("reset_sync", false);
                //required for password change data
                userPrefEditor.putString("last_culture_code", this.currentLocale);
                userPrefEditor.apply();

                EventCatcher.createEventSessionLog();
                EventCatcher.createEventLog("Login", "Info", "Login successful", "");

                return new PairSerializable<>(true, null);

            } else {
                Log.i(TAG, "auth token model failed:");
            }
        } else {
            Log.i(TAG, "portal token failed:");
        }
        // Reached when the portal token is empty or the SIM token response has no auth cookie.
        return new PairSerializable<>(false, new SyncError<>(4, LoginError.TaskResult.UNCAUGHT_ERROR));
    }

    /**
     * When the local database is empty, this clears the user preferences, drops last_sync and
     * reset_sync, and sets ignore_reset_database, so the login that follows skips the wipe step.
     */
    private void initiateFullSyncForEmptyDB(){
        if(Task_Download_Login.dbIsEmpty()){
            SessionPipe.getUserPreferences(MainApp.getAppContext()).edit().clear().apply();
            SessionPipe.getAppPreferences(MainApp.getAppContext()).edit()
                    .remove("last_sync")
                    .remove("reset_sync")
                    .putBoolean("ignore_reset_database", true).apply();
        }
    }

    /**
     * Makes a synchronous call against urlBase. The body is returned on a 2xx response, and null
     * is returned on any other status or on an IOException; the caller treats null and empty the
     * same way.
     */
    private String getPortalToken(String id) {
        ApiClient service = Task.getApiClient(urlBase, false);

        Call<String> sTokenCall = service.getPortalToken(id);
        String portalToken = null;

        try {
            Response<String> sTokenResponse = sTokenCall.execute();

            if (sTokenResponse.isSuccessful()) {
                portalToken = sTokenResponse.body();
            }
        } catch (IOException e) {
            Log.e(TAG, "error receive portal token:" + e.getMessage());
            e.printStackTrace();
        }

        return portalToken;

    }

    /**
     * Posts device details together with the portal token to the mobile URL rather than urlBase,
     * and attaches the ASMobile cookie to the parsed body. Null is returned on a non-2xx status,
     * an empty body or an IOException.
     */
    private SimTokenResponse getSIMToken(String pToken) {
        SimTokenResponse user = null;
        ApiClient service = Task.getApiClient(SessionHTTP.getMobileUrl(context), false);
        SharedPreferences appPref = PreferenceManager.getDefaultSharedPreferences(context);
        SimTokenRequest request = new SimTokenRequest();
        request.deviceUuid = Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        request.deviceName = this.getDeviceName();
        request.osVersion = Build.VERSION.RELEASE;
        request.manufacturer = Build.MANUFACTURER;
        request.softwareVersion = "6.0.4.231120";

        //required for password change data
        request.cultureCode = this.currentLocale;
        // Mirrors the reset_sync flag that also drives the local wipe, with the same default of
        // true.
        request.resetLastSyncDate = appPref.getBoolean("reset_sync", true);

        Call<SimTokenResponse> sTokenCall = service.getSIMToken(pToken, request);

        try {
            Response<SimTokenResponse> sTokenResponse = sTokenCall.execute();
            Log.i(TAG, "response code:" + sTokenResponse.code());
            if (sTokenResponse.isSuccessful() && sTokenResponse.body() != null) {
                user = sTokenResponse.body();
                Map<String, List<String>> headers = sTokenResponse.headers().toMultimap();

                // The lowercase key matches the header names produced by toMultimap. If several
                // cookies start with ASMobile, the last one wins. If none does, authTokenCookie
                // keeps whatever the body held, and an empty value makes the login fail.
                List<String> cookies = headers.get("set-cookie");
                if (cookies != null && cookies.size() > 0) {
                    for (String cookie : cookies) {
                        if (cookie.startsWith("ASMobile")) {
                            user.authTokenCookie = cookie;
                        }
                    }
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "error receive sim token:" + e.getMessage());
            e.printStackTrace();
        }

        return user;
    }

    /**
     * Prefers the name held by WifiDeviceNameReceiver. Otherwise it uses the Bluetooth adapter
     * name, and falls back to "emulator" when there is no adapter.
     */
    private String getDeviceName() {
        String name = WifiDeviceNameReceiver.deviceName;

        //will be null only for the first login
        if (name == null) {

            // In android 12 we need check permission of bluetooth
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (!PermissionHandlers.hasBluetoothPermission(this.context)) {
                    // On Android 12 and later, missing Bluetooth permission returns the still-null
                    // name rather than the fallback.
                    return name;
                }
                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (mBluetoothAdapter != null)
                    return mBluetoothAdapter.getName();
            }
            else {
                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (mBluetoothAdapter != null)
                    return mBluetoothAdapter.getName();
            }

            name = "emulator";
        }

        return name;
    }

    @Override
    protected void onPostExecute(PairSerializable<Boolean, SyncError<LoginError.TaskResult>> bundle) {
        super.onPostExecute(bundle);
        if (bundle.first) {       // Login succeeded
            listener.onLoginTaskResult(true, LoginError.TaskResult.OK);
        } else {                    // Login failed. Need to recover from error
            if (bundle.second != null) {
                listener.onLoginTaskResult(false, bundle.second.getContent());
            } else {
                throw new NullPointerException("SyncError couldn't be null");
            }
        }
        // The context is released only on this normal completion path, after the listener has been
        // told.
        this.context = null;
    }

    @Override
    protected void onCancelled(PairSerializable<Boolean, SyncError<LoginError.TaskResult>> bundle) {
        listener.onLoginTaskCanceled();
        super.onCancelled(bundle);
    }

}
