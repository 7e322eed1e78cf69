/*
 * Keeps the current Session in one SessionPipe held by MainApp, reloading it from SessionDAO
 * whenever it is missing, and gives access to the user and app preference stores. LogoutHelper
 * wipes both stores at logout, except keys whose constants are annotated with keepOnLogout in
 * PreferencesConstants.User and PreferencesConstants.App. It also clears active sessions through
 * AdapterSync and can run a LogoutTask that reports to a listener. Kept values are first read into
 * a string map, then written back by the type named in the annotation.
 */
package com.quaranix.activesafety.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;

import com.quaranix.activesafety.MainApp;
import com.quaranix.activesafety.constants.LoginError;
import com.quaranix.activesafety.constants.PreferencesConstants;
import com.quaranix.activesafety.database.DAO.SessionDAO;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterSync;
import com.quaranix.activesafety.sync.logout.LogoutTask;
import com.quaranix.activesafety.util.shared_preferences.ObscuredSharedPreferences;
import com.quaranix.activesafety.util.shared_preferences.user.UserSharedPreferencesV1;
import com.quaranix.activesafety.view.root_activity.ActivityRootSync;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class SessionPipe {

    private Session session;
    private final static String TAG = "SessionPipe";

    private SessionPipe() {
        session = null;
    }

    /**
     * Builds a new instance whenever the stored one or its session is null, and loads the session
     * with getActiveSession. That session may itself be null, so the next call reloads again. The
     * context argument is not used.
     */
    public static SessionPipe getComunicadorSession(Context context) {

        SessionPipe comunicadorSession = MainApp.getSession();

        if (comunicadorSession == null || comunicadorSession.getSession() == null) {
            MainApp.setSession(new SessionPipe());
            comunicadorSession = MainApp.getSession();
            Session sessao = new SessionDAO().getActiveSession();
            comunicadorSession.setSession(sessao);
        }

        return comunicadorSession;
    }

    /**
     * Keeps the instance but nulls its session, so the next getComunicadorSession replaces the
     * instance and queries the DAO again. Expects an instance to have been stored already.
     */
    public static void removeComunicadorSession(){
        MainApp.getSession().setSession(null);
    }


    public void setSession(Session session) {
        this.session = session;
    }

    public Session getSession() {
        return session;
    }


    /**
     * The user store is the private file "user_preferences_file" wrapped in
     * UserSharedPreferencesV1, with the device's ANDROID_ID passed as the third argument.
     */
    public static ObscuredSharedPreferences getUserPreferences(Context context) {
        String android_id = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return new UserSharedPreferencesV1(context,
                context.getSharedPreferences("user_preferences_file", android.content.Context.MODE_PRIVATE),
                android_id);
    }

    public static SharedPreferences getAppPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static class LogoutHelper {
        public static void onLogout(Context context) {
            removeSharedPreferences(context);
            new AdapterSync().clearActiveSessions();
        }

        /**
         * Local cleanup finishes before LogoutTask starts. The listener hears success only for
         * result OK, and failure for any other result or on cancel. The logged_out flag is not
         * read.
         */
        public static void onLogout(Context context, final ActivityRootSync.Listener listener) {
            onLogout(context);
            new LogoutTask(context, new LogoutTask.Listener() {
                @Override
                public void onLogoutTaskResult(boolean logged_out, LoginError.TaskResult result) {
                    switch (result) {
                        case OK:
                            listener.onLogoutSuccess();
                            break;
                        default:
                            listener.onLogoutFailed();
                            break;
                    }
                }

                @Override
                public void onLogoutTaskCanceled() {
                    listener.onLogoutFailed();
                }
            }).execute();
        }

        /**
         * search for exceptional shared pref that must not be deleted
         *
         * @return map of key to string representation of the value
         * @throws IllegalAccessException
         */
        private static Map<String, String> storeNonDeletedPref(SharedPreferences prefs, Class c) throws IllegalAccessException {

            Map<String, String> map = new HashMap<>();

            // Each field annotated with keepOnLogout true must be a static String constant holding
            // a key, since it is read with get(null).
            for (Field instance : c.getDeclaredFields()) {
                PreferencesConstants.AppPreference annotation = instance.getAnnotation(PreferencesConstants.AppPreference.class);

                if (annotation != null && annotation.keepOnLogout()) {

                    String key = (String) instance.get(null);

                    // A key absent from the store is not recorded, so it stays absent after the
                    // restore.
                    if (prefs.contains(key)) {

                        String prefType = annotation.type();
                        String s = "";

                        // Values are kept as strings, for example int 5 becomes "5". A type
                        // outside the four cases still records an empty string.
                        switch (prefType) {
                            case "int":
                                int i = prefs.getInt(key, 0);
                                s = String.valueOf(i);
                                break;

                            case "bool":
                                boolean b = prefs.getBoolean(key, false);
                                s = String.valueOf(b);
                                break;

                            case "long":
                                long l = prefs.getLong(key, 0);
                                s = String.valueOf(l);
                                break;

                            case "string":
                                s = prefs.getString(key, "");
                                break;
                        }

                        map.put(key, s);
                    }

                }
            }

            return map;

        }

        /**
         * The clear and the puts share one editor. Editor applies the clear first on commit,
         * whatever the call order, so the restored puts survive it.
         */
        private static void deletePrefWithExceptions(SharedPreferences prefs, Class c, Map<String, String> map) throws IllegalAccessException {

            Field[] fields = c.getDeclaredFields();
            SharedPreferences.Editor editor = prefs.edit();

            // clear preferences
            editor.clear();

            // restore preserved preferences
            for (Field instance : fields) {

                PreferencesConstants.AppPreference annotation = instance.getAnnotation(PreferencesConstants.AppPreference.class);

                if (annotation != null && annotation.keepOnLogout()) {

                    String key = (String) instance.get(null);
                    // Only keys recorded in the map come back, parsed by the annotation type, so
                    // "5" with type "int" becomes putInt(key, 5). A key with an unrecognised type
                    // is written nowhere and is lost.
                    if (map.containsKey(key)) {
                        String s = map.get(key);
                        String prefType = annotation.type();
                        switch (prefType) {
                            case "int":
                                editor.putInt(key, Integer.valueOf(s));
                                break;

                            case "bool":
                                editor.putBoolean(key, Boolean.valueOf(s));
                                break;

                            case "long":
                                editor.putLong(key, Long.valueOf(s));
                                break;

                            case "string":
                                editor.putString(key, s);
                                break;
                        }

                    }

                }

            }

            // apply saves in memory at once and writes to disk in the background.
            editor.apply();
        }

        /**
         * The two stores are handled independently, so an error in one does not stop the other. If
         * reading fails, the clear never happens. If restoring fails, apply is never reached, so
         * that store is left unchanged.
         */
        public static void removeSharedPreferences(Context context) {

            ObscuredSharedPreferences userPreferences = SessionPipe.getUserPreferences(context);
            SharedPreferences appPreferences = SessionPipe.getAppPreferences(context);

            try {
                deletePrefWithExceptions(userPreferences, PreferencesConstants.User.class, storeNonDeletedPref(userPreferences, PreferencesConstants.User.class));
            } catch (IllegalAccessException e) {
                if (e.getMessage() != null) {
                    Log.e(TAG, e.getMessage());
                }
            }


            try {
                deletePrefWithExceptions(appPreferences, PreferencesConstants.App.class, storeNonDeletedPref(appPreferences, PreferencesConstants.App.class));
            } catch (IllegalAccessException e) {
                if (e.getMessage() != null) {
                    Log.e(TAG, e.getMessage());
                }
            }
        }

    }
}
