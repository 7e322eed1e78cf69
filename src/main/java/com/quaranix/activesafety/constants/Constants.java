/*
 * Holds the app's fixed codes in nested holder classes: sync states and filters as int codes,
 * indicator and status flags, tag kinds and remote config keys as strings. Plain ints and strings
 * are used instead of enums, so nothing stops a value from one group being passed where another is
 * expected.
 */
package com.quaranix.activesafety.constants;

public final class Constants {
    /**
     * GUID EMPTY
     */
    public static final String EMPTY_GUID = "00000000-0000-0000-0000-000000000000";

    /**
     * Values 0 to 4 must stay distinct, since a state is identified only by its number.
     */
    public static final class InternalSyncStates {
        public static final int SYNCHRONIZED = 0;
        public static final int PENDING_CREATE = 1;
        public static final int PENDING_UPDATE = 2;
        public static final int PAUSED = 3;
        public static final int PENDING_DELETE = 4;
    }

    public static final class ActiveIndStates {
        public static final String YES = "Y";
        public static final String NO = "N";
    }

    public static final class ResponseSyncStatus {
        public static final String INSERTED = "I";
        public static final String UPDATED = "U";
        public static final String DELETED = "D";
    }

    /*
     * Remote config keys
     */
    public static class RemoteConfig{
	    /**
         * For android app controlling
         */
        public static final String KEY_INTIMATE_USER_ANDROID      = "INTIMATE_USER_ANDROID";
        public static final String KEY_ENABLE_FORCE_UPDATE_ANDROID = "ENABLE_FORCE_UPDATE_ANDROID";
        public static final String KEY_INTIMATE_USER_MESSAGE_ANDROID = "INTIMATE_USER_MESSAGE_ANDROID";
    }

    /**
     * Tag kind codes; the identifier names do not always match the text, for example
     * S_ALPHA_NUMERIC holds SERIAL and S_MANUAL_ID holds MANUAL.
     */
    public static final class TagTypes {
        public static final String S_BARCODE = "BARCODE";
        public static final String S_BAR_1D = "1D";
        public static final String S_BAR_2D = "2D";
        public static final String S_RFID = "RFID";
        public static final String S_HF_SOFT = "HF_SOFT";
        public static final String S_HF_HARD = "HF_HARD";
        public static final String S_ALPHA_NUMERIC = "SERIAL";
        public static final String S_MANUAL_ID = "MANUAL";
    }

    /**
     * Codes 0 to 8, one per kind of tag write.
     */
    public static final class TagWriteType {
        public static final int CHECKIN = 0;
        public static final int CHECKOUT = 1;
        public static final int ASSIGN = 2;
        public static final int CREATE = 3;
        public static final int DECOMMISSION = 4;
        public static final int CHECKLIST = 5;
        public static final int RECOMMISSION = 6;
        public static final int EDIT = 7;
        public static final int MOVEREPLACE = 8;
    }

    /**
     * Task and date filters reuse the same numbers, so TASK_ALL and DATE_TODAY are both 0; a value
     * has meaning only together with the filter it belongs to.
     */
    public static class TaskFilter {
        // Task filters
        public static final int TASK_ALL = 0;
        public static final int TASK_ALL_AREA = 1;
        public static final int TASK_ALL_EQUIPMENT = 2;
        public static final int TASK_MY_TASK = 3;
        // Date range filters
        public static final int DATE_TODAY = 0;
        public static final int DATE_NEXT_WEEK = 1;
        public static final int DATE_NEXT_30 = 2;
        public static final int DATE_NEXT_60 = 3;
        public static final int DATE_ALL = 4;
    }

    /**
     * Above Activity.RESULT_FIRST_USER (1), so it cannot collide with the platform's RESULT_OK
     * (-1) or RESULT_CANCELED (0).
     */
    public static final int ACTIVITY_RESULT_DESTROYED = 2;

    public static final class MigrationPreferences {
        public static final String MIGRATION_ACTION = "MIGRATION_ACTION";
    }
}
