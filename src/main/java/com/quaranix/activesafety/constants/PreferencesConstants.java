/*
 * Gathers the preference key strings the app uses, split into Meta, User and App groups. Most key
 * fields carry AppPreference, a runtime-retained annotation that records the stored value's type
 * and whether the value should survive logout, so code can list and filter the keys by reflection.
 * Companion constants ending in _DEFAULT and _VALUES give the fallback and the allowed choices for
 * a key. Several yes/no settings are stored as the text "true" or "false" rather than as booleans.
 * Class initialisation order matters for the chained logging defaults in App.
 */
package com.quaranix.activesafety.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class PreferencesConstants {
    /**
     * File names for two separate preference stores; nothing in this class ties a given key to one
     * of them.
     */
    public static final String USER_PREFERENCES_FILE = "user_preferences_file";
    public static final String META_PREFERENCES_FILE = "meta_preferences";

    /**
     * Text forms of the two booleans, used by settings whose AppPreference type is TYPE_STRING but
     * which hold a yes/no choice.
     */
    public static final String DEFAULT_TRUE_STRING = "true";
    public static final String DEFAULT_FALSE_STRING = "false";

    /**
     * Private, yet SYNC_MODE_VALUES, SYNC_ON_WIFI_VALUES, TRAINING_MODE_VALUES,
     * FIT_TEST_MODE_VALUES and MEDICAL_MODE_VALUES all point at this one array object, so its
     * element contents are the same for all five.
     */
    private static final String[] BOOLEAN_VALUES = new String[] { DEFAULT_TRUE_STRING, DEFAULT_FALSE_STRING };

    /**
     * RUNTIME retention keeps the annotation visible to reflection, so code can read type and
     * keepOnLogout from each annotated field; with a shorter retention those lookups would return
     * nothing.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface  AppPreference {
        /**
         * The allowed values for type() are plain strings rather than an enum, so the compiler
         * doesn't check that type() names one of these four.
         */
        String TYPE_STRING = "string";
        String TYPE_BOOLEAN = "bool";
        String TYPE_INT = "int";
        String TYPE_LONG = "long";

        /**
         * Names the stored form of the value, for example TYPE_LONG for DEPOT_ID but TYPE_INT for
         * ID and COMPANY_ID.
         */
        String type();
        /**
         * Neither element has a default, so every use of the annotation must set both.
         */
        boolean keepOnLogout();
    }

    public final static class Meta {
        /**
         * This is the current value for the entry keyed by VERSION_NUMBER; neither Meta constant
         * carries AppPreference.
         */
        public static final int CURRENT_VERSION_NUMBER = 2;
        public static final String VERSION_NUMBER = "version_number";
    }

    /**
     * Holds keys for the signed-in account and its company and depot; in this group only USERNAME,
     * COMPANY_ID and DEPOT_ID have keepOnLogout = true.
     */
    public final static class User {
        @AppPreference(keepOnLogout = false, type = AppPreference.TYPE_BOOLEAN) public static final String REMEMBER_ME = "user_rememberMe";
        @AppPreference(keepOnLogout = false, type = AppPreference.TYPE_STRING) public static final String TOKEN = "user_token";
        /**
         * The key text is user_val1 even though the constant is named USERNAME, so saved entries
         * show that text and not the field name.
         */
        @AppPreference(keepOnLogout = true,  type = AppPreference.TYPE_STRING) public static final String USERNAME = "user_val1";
        @AppPreference(keepOnLogout = false, type = AppPreference.TYPE_STRING) public static final String USER_VAL2 = "user_val2";
        @AppPreference(keepOnLogout = false, type = AppPreference.TYPE_STRING) public static final String STATUS_CODE = "user_status_code";
        @AppPreference(keepOnLogout = false, type = AppPreference.TYPE_INT) public static final String ID = "user_id";
        @AppPreference(keepOnLogout = false, type = AppPreference.TYPE_STRING) public static final String NAME = "user_name";
        @AppPreference(keepOnLogout = false, type = AppPreference.TYPE_STRING) public static final String EMAIL = "user_email";
        @AppPreference(keepOnLogout = false, type = AppPreference.TYPE_STRING) public static final String ROLES = "user_roles";
        @AppPreference(keepOnLogout = false, type = AppPreference.TYPE_STRING) public static final String CONTENT = "user_content";
        @AppPreference(keepOnLogout = true,  type = AppPreference.TYPE_INT) public static final String COMPANY_ID = "user_company_id";
        @AppPreference(keepOnLogout = false, type = AppPreference.TYPE_STRING) public static final String COMPANY_NAME = "user_company_name";
        /**
         * Typed TYPE_LONG while the other two id keys are TYPE_INT, so it has to be read and
         * written as a long to match its declared type.
         */
        @AppPreference(keepOnLogout = true,  type = AppPreference.TYPE_LONG) public static final String DEPOT_ID = "user_depot_id";
        @AppPreference(keepOnLogout = false, type = AppPreference.TYPE_STRING) public static final String ACCOUNT_TYPE = "user_account_type";
        @AppPreference(keepOnLogout = false, type = AppPreference.TYPE_STRING) public static final String DEVICE_STATUS = "user_device_status";

        @AppPreference(keepOnLogout = false, type = AppPreference.TYPE_BOOLEAN) public static final String COMPANY_PHOTO_VERIFICATION = "COMPANY_PHOTO_VERIFICATION";
        /**
         * Fallback for COMPANY_PHOTO_VERIFICATION; the annotation sits on the key, not on its
         * default.
         */
        public static final boolean COMPANY_PHOTO_VERIFICATION_DEFAULT = false;

        /**
         * The key text is DEPOT_FILTERS_TYPE, plural, unlike the constant name and its two
         * siblings; saved entries are found only under that exact text.
         */
        @AppPreference(keepOnLogout = false, type = AppPreference.TYPE_STRING) public static final String DEPOT_FILTER_TYPE = "DEPOT_FILTERS_TYPE";
        @AppPreference(keepOnLogout = false, type = AppPreference.TYPE_STRING) public static final String DEPOT_FILTER_SITE = "DEPOT_FILTER_SITE";
        @AppPreference(keepOnLogout = false, type = AppPreference.TYPE_STRING) public static final String DEPOT_FILTER_DIVISION = "DEPOT_FILTER_DIVISION";

        @AppPreference(keepOnLogout = false, type = AppPreference.TYPE_BOOLEAN) public static final String COMPANY_EQUIPMENT_SIGNATURE = "COMPANY_EQUIPMENT_SIGNATURE";
        public static final boolean COMPANY_EQUIPMENT_SIGNATURE_DEFAULT = false;
    }

    /**
     * Holds app-wide settings and sync, server and version state. Of its annotated keys, 25 have
     * keepOnLogout = true and 15 have false.
     */
    public final static class App {
        @AppPreference(keepOnLogout = true,  type = AppPreference.TYPE_BOOLEAN) public static final String LOGENTRIES_SEND_INFO = "logentries_send_info";
        public static final Boolean[] LOGENTRIES_SEND_INFO_VALUES = new Boolean[] { true, false };
        /**
         * Each later logging level copies the default of the level before it, so
         * LOGENTRIES_SEND_DEBUG_DEFAULT resolves CRITICAL → ERROR → WARNING → INFO → true.
         * Changing this one value therefore changes all five defaults and the first entry of the
         * four later _VALUES arrays. INFO's own array stays the literal {true, false}.
         */
        public static final Boolean LOGENTRIES_SEND_INFO_DEFAULT = true;

        @AppPreference(keepOnLogout = true,  type = AppPreference.TYPE_BOOLEAN) public static final String LOGENTRIES_SEND_WARNING = "logentries_send_warning";
        /**
         * These Boolean fields are not compile-time constants, so they are set in textual order
         * during class initialisation. Each must stay below the field it copies, because a forward
         * reference by simple name won't compile.
         */
        public static final Boolean[] LOGENTRIES_SEND_WARNING_VALUES = new Boolean[] { LOGENTRIES_SEND_INFO_DEFAULT, false };
        public static final Boolean LOGENTRIES_SEND_WARNING_DEFAULT = LOGENTRIES_SEND_INFO_DEFAULT;

        @AppPreference(keepOnLogout = true,  type = AppPreference.TYPE_BOOLEAN) public static final String LOGENTRIES_SEND_ERROR = "logentries_send_error";
        public static final Boolean[] LOGENTRIES_SEND_ERROR_VALUES = new Boolean[] { LOGENTRIES_SEND_WARNING_DEFAULT, false };
        public static final Boolean LOGENTRIES_SEND_ERROR_DEFAULT = LOGENTRIES_SEND_WARNING_DEFAULT;

        @AppPreference(keepOnLogout = true,  type = AppPreference.TYPE_BOOLEAN) public static final String LOGENTRIES_SEND_CRITICAL = "logentries_send_critical";
        public static final Boolean[] LOGENTRIES_SEND_CRITICAL_VALUES = new Boolean[] { LOGENTRIES_SEND_ERROR_DEFAULT, false };
        public static final Boolean LOGENTRIES_SEND_CRITICAL_DEFAULT = LOGENTRIES_SEND_ERROR_DEFAULT;

        /**
         * The key text has a capital S; string keys match case-sensitively, so
         * logentries_send_debug would be a different entry.
         */
        @AppPreference(keepOnLogout = true,  type = AppPreference.TYPE_BOOLEAN) public static final String LOGENTRIES_SEND_DEBUG = "logentries_Send_debug";
        public static final Boolean[] LOGENTRIES_SEND_DEBUG_VALUES = new Boolean[] { LOGENTRIES_SEND_CRITICAL_DEFAULT, false };
        public static final Boolean LOGENTRIES_SEND_DEBUG_DEFAULT = LOGENTRIES_SEND_CRITICAL_DEFAULT;

        @AppPreference(keepOnLogout = true, type = AppPreference.TYPE_STRING) public static final String LAST_SYNC_DATE = "last_sync";
        @AppPreference(keepOnLogout = true,  type = AppPreference.TYPE_BOOLEAN) public static final String RESET_SYNC = "reset_sync";

        @AppPreference(keepOnLogout = true, type = AppPreference.TYPE_STRING) public static final String LAST_CULTURE_CODE = "last_culture_code";

        @AppPreference(keepOnLogout = true, type = AppPreference.TYPE_BOOLEAN) public static final String NEED_MIGRATION = "need_migration_5_2";
        @AppPreference(keepOnLogout = false,  type = AppPreference.TYPE_BOOLEAN) public static final String DISPLAY_UPDATE_DIALOG = "display_update_dialog";

        @AppPreference(keepOnLogout = true, type = AppPreference.TYPE_BOOLEAN) public static final String IS_SHOWN_GH_INTIMATION_BANNER = "is_shown_gh_intimation_banner";

        @AppPreference(keepOnLogout = true, type = AppPreference.TYPE_STRING) public static final String LOG_SYNC_DELTA = "log_delta_upload";
        /**
         * The default "60" is the first of the five choices; all of them are numeric text,
         * matching the key's TYPE_STRING.
         */
        public static final String LOG_SYNC_DELTA_DEFAULT = "60";
        public static final String[] LOG_SYNC_DELTA_VALUES = new String[] { "60", "120", "240", "360", "480"};

        @AppPreference(keepOnLogout = true, type = AppPreference.TYPE_STRING) public static final String SYNC_DELTA = "delta_download__";
        /**
         * The default "120" is the third of the four choices in SYNC_DELTA_VALUES.
         */
        public static final String SYNC_DELTA_DEFAULT = "120";
        public static final String[] SYNC_DELTA_VALUES = new String[] { "30", "60", "120", "240" };

        @AppPreference(keepOnLogout = true, type = AppPreference.TYPE_STRING) public static final String SYNC_MODE = "automatic_sync_";
        /**
         * The value is one of the BOOLEAN_VALUES texts, matching the key's TYPE_STRING.
         */
        public static final String SYNC_MODE_DEFAULT = DEFAULT_TRUE_STRING; //true: automatic / false: manual
        public static final String[] SYNC_MODE_VALUES = BOOLEAN_VALUES;

        @AppPreference(keepOnLogout = true, type = AppPreference.TYPE_STRING) public static final String SYNC_ON_WIFI = "sync_on_wifi_";
        /**
         * The literal "false" equals DEFAULT_FALSE_STRING but is written out, so changing that
         * constant would not change this default.
         */
        public static final String SYNC_ON_WIFI_DEFAULT = "false";
        public static final String[] SYNC_ON_WIFI_VALUES = BOOLEAN_VALUES;

        @AppPreference(keepOnLogout = true, type = AppPreference.TYPE_STRING) public static final String SERVER_VERSION = "server_version";
        public static final String SERVER_VERSION_DEFAULT = "v80";

        @AppPreference(keepOnLogout = true, type = AppPreference.TYPE_STRING) public static final String SERVER_WEB_URL = "server_web_url";
        /**
         * Unlike SERVER_WEB_URL, SERVER_MOBILE_URL and SERVER_AUTH_PLATFORM_URL, this URL key is
         * not kept on logout.
         */
        @AppPreference(keepOnLogout = false, type = AppPreference.TYPE_STRING) public static final String SERVER_IAMS_BLOB_URI =   "server_iams_blob_uri";
        public static final String SERVER_BLOB_URI_DEFAULT = "https://mobileapi.sim.example";
        /**
         * Has no AppPreference, so it declares no type or keepOnLogout value and won't appear when
         * fields are listed by that annotation.
         */
        public static final String SERVER_PORTAL_BLOB_URI = "server_portal_blob_uri";

        @AppPreference(keepOnLogout = true, type = AppPreference.TYPE_STRING) public static final String SERVER_MOBILE_URL = "server_mobile_url";
        @AppPreference(keepOnLogout = true, type = AppPreference.TYPE_STRING) public static final String SERVER_AUTH_PLATFORM_URL = "server_auth_platform_url";
        /**
         * Also unannotated, like SERVER_PORTAL_BLOB_URI, so it has no declared type or logout
         * rule.
         */
        public static final String SERVER_AUTH_KEY = "server_auth_key";
        public static final String SERVER_AUTH_KEY_DEFAULT = "YOUR_SERVER_AUTH_KEY";
        @AppPreference(keepOnLogout = true, type = AppPreference.TYPE_STRING) public static final String ENVIRONMENT_NAME = "environment_name";
        public static final String ENVIRONMENT_NAME_DEFAULT = "Server PROD";
        /**
         * A default with no matching key constant in this class.
         */
        public static final boolean SERVER_IS_CERTIFICATE_NEEDED_DEFAULT = true;

        //FIT TEST RELATED PREFERENCES
        @AppPreference(keepOnLogout = true, type = AppPreference.TYPE_STRING) public static final String TRAINING_MODE = "training_mode";
        public static final String TRAINING_MODE_DEFAULT = DEFAULT_TRUE_STRING; //true: training mode / false: real mode
        public static final String[] TRAINING_MODE_VALUES = BOOLEAN_VALUES;

        @AppPreference(keepOnLogout = true, type = AppPreference.TYPE_STRING) public static final String FIT_TEST_MODE = "fit_test_mode";
        public static final String FIT_TEST_MODE_DEFAULT = DEFAULT_TRUE_STRING; //true: fit test mode / false: real mode
        public static final String[] FIT_TEST_MODE_VALUES = BOOLEAN_VALUES;

        @AppPreference(keepOnLogout = false, type = AppPreference.TYPE_STRING) public static final String EXTERNAL_JSON_FILE_PATH = "external_json_file_path";

        @AppPreference(keepOnLogout = true, type = AppPreference.TYPE_STRING) public static final String MEDICAL_MODE = "medical_mode";
        public static final String MEDICAL_MODE_DEFAULT = DEFAULT_TRUE_STRING; //true: medical mode / false: not medical mode
        public static final String[] MEDICAL_MODE_VALUES = BOOLEAN_VALUES;

        /**
         * Kept on logout, while the five version-check keys below all have keepOnLogout = false.
         */
        @AppPreference(keepOnLogout = true, type = AppPreference.TYPE_INT) public static final String GRADLE_VERSION_CODE = "gradle_version_code";

        @AppPreference(keepOnLogout = false, type = AppPreference.TYPE_STRING) public static final String VERSION_DIALOG_LAST_DISPLAY_DATE = "version_dialog_last_display_date";

        @AppPreference(keepOnLogout = false, type = AppPreference.TYPE_INT) public static final String VERSION_ACTION_CODE = "version_action_code";

        @AppPreference(keepOnLogout = false, type = AppPreference.TYPE_STRING) public static final String VERSION_END_OF_SERVICE = "version_end_of_service";

        @AppPreference(keepOnLogout = false, type = AppPreference.TYPE_STRING) public static final String LASTEST_VERSION_ANDROID = "lastest_version_android";

        @AppPreference(keepOnLogout = false, type = AppPreference.TYPE_STRING) public static final String UPDATED_VERSION_ANDROID_APP_ID = "updated_version_android_app_id";

        @Deprecated
        @AppPreference(keepOnLogout = true, type = AppPreference.TYPE_STRING) public static final String APPLICATION_INSIGHT = "application_insights";
        @Deprecated
        public static final String APPLICATION_INSIGHT_DEFAULT = "YOUR_APPLICATION_INSIGHTS_KEY";

        @AppPreference(keepOnLogout = false, type = AppPreference.TYPE_STRING) public static final String PLATFORM_NAME = "platform_name";
        public static final String PLATFORM_NAME_DEFAULT = "android";

        @AppPreference(keepOnLogout = true, type = AppPreference.TYPE_BOOLEAN) public static final String IGNORE_RESET_DATABASE = "ignore_reset_database";

        @AppPreference(keepOnLogout = false, type = AppPreference.TYPE_STRING) public static final String DEVICE_MIREVEX = "device_mirevex";

        @AppPreference(keepOnLogout = false, type = AppPreference.TYPE_STRING) public static final String PENDING_DATA = "user_pending_data";

        @AppPreference(keepOnLogout = false, type = AppPreference.TYPE_STRING) public static final String STARTED_SYNC_TIME = "started_sync_time";

        /**
         * Both unauthorized keys are typed TYPE_INT, and their key text is spelled unauthorize_,
         * which is what saved entries use.
         */
        @AppPreference(keepOnLogout = false, type = AppPreference.TYPE_INT) public static final String UNAUTHORIZED_REASON = "unauthorize_reason";

        @AppPreference(keepOnLogout = false, type = AppPreference.TYPE_INT) public static final String UNAUTHORIZED_SESSION = "unauthorize_session";

        /**
         * The key text follows a pref_key_ pattern unlike the other keys, so code should refer to
         * this constant rather than retype the text.
         */
        @AppPreference(keepOnLogout = false, type = AppPreference.TYPE_STRING) public static final String LAST_TASK_ID = "pref_key_last_upload_task_id";
    }
}
