/*
 * Defines the status, type and reason codes stored on event records, each in its own nested class
 * with string codes and, for status and type, older int codes marked deprecated. Status and Reason
 * also fill two HashMaps in static initializers so code can translate between the int and string
 * forms; Type has no such maps. The maps are filled once when their class loads and are read by
 * plain key lookup, so a key with no entry yields null.
 */
package com.quaranix.activesafety.constants;

import java.util.HashMap;
import java.util.Map;

public final class ERConstants {
    public static final class Status {
        /**
         * Legacy int codes that the translator maps accept; CheckListValidator compares the S_
         * string codes instead.
         */
        @Deprecated
        public static final int UNKNOWN = 0;
        @Deprecated
        public static final int FAILED = 1;
        @Deprecated
        public static final int PENDING = 2;
        @Deprecated
        public static final int COMPLETED = 3;
        @Deprecated
        public static final int RESOLVED = 4;
        @Deprecated
        public static final int NO_RESPONSE = -1;
        @Deprecated
        public static final String S_EMPTY = "";

        public static final String S_UNKNOWN = "UNKNOWN";
        public static final String S_FAILED = "FAILED";
        public static final String S_PENDING = "PENDING";
        /**
         * The constant name and text differ: S_COMPLETED holds PASSED, so a completed record is
         * recognised by the text PASSED.
         */
        public static final String S_COMPLETED = "PASSED";
        public static final String S_RESOLVED = "RESOLVED";
        /**
         * S_MISSED, S_REMOVED and S_PAUSED have no int code and no map entries, so
         * TRANSLATOR_TO_INT.get on them returns null rather than a number.
         */
        public static final String S_MISSED = "MISSED";
        public static final String S_REMOVED = "REMOVED";
        public static final String S_PAUSED = "PAUSED";
        public static final String S_NO_RESPONSE = "NO_RESPONSE";

        /**
         * Public static maps filled below; every class that reads them shares the same instances.
         */
        public static final Map<Integer, String> TRANSLATOR_TO_STRING = new HashMap<>();
        public static final Map<String, Integer> TRANSLATOR_TO_INT = new HashMap<>();

        static {
            // Six entries, one per int code, NO_RESPONSE (-1) included; the int-to-string map is
            // one-to-one.
            TRANSLATOR_TO_STRING.put(NO_RESPONSE, S_NO_RESPONSE);
            TRANSLATOR_TO_STRING.put(UNKNOWN, S_UNKNOWN);
            TRANSLATOR_TO_STRING.put(FAILED, S_FAILED);
            TRANSLATOR_TO_STRING.put(PENDING, S_PENDING);
            TRANSLATOR_TO_STRING.put(COMPLETED, S_COMPLETED);
            TRANSLATOR_TO_STRING.put(RESOLVED, S_RESOLVED);

            // Reverse direction: for example S_COMPLETED (PASSED) maps to 3 here, and 3 maps back
            // to PASSED above.
            TRANSLATOR_TO_INT.put(S_NO_RESPONSE, NO_RESPONSE);
            TRANSLATOR_TO_INT.put(S_UNKNOWN, UNKNOWN);
            // S_EMPTY and a null key both fall back to UNKNOWN (0), which HashMap allows; so null
            // gives 0 and then S_UNKNOWN, a round trip that does not return the input.
            TRANSLATOR_TO_INT.put(S_EMPTY, UNKNOWN);
            TRANSLATOR_TO_INT.put(null, UNKNOWN);
            TRANSLATOR_TO_INT.put(S_FAILED, FAILED);
            TRANSLATOR_TO_INT.put(S_RESOLVED, RESOLVED);
            TRANSLATOR_TO_INT.put(S_PENDING, PENDING);
            TRANSLATOR_TO_INT.put(S_COMPLETED, COMPLETED);
        }
    }

    /**
     * Type strings cover 19 kinds; the deprecated ints cover only the first 15, so the test, issue
     * and edit types have string codes only.
     */
    public static final class Type {
        // To translate in the type field in Event Record table
        public static final String S_PRODUCT_MODEL_INSPECTION = "EQUIPINS";
        public static final String S_ASSIGN = "EQUIPASSIG";
        public static final String S_DECOMMISSION = "EQUIPDEC";
        public static final String S_MEDICAL_EVALUATION = "MED";
        public static final String S_FIT_TEST_EVALUATION = "FIT";
        public static final String S_TRAINING = "TRAIN";
        public static final String S_DEVICE_OWNERSHIP = "OWNER";
        public static final String S_CHECK_OUT = "CHECKOUT";
        public static final String S_CHECK_IN = "CHECKIN";
        public static final String S_WORKER_INSPECTION = "WORKINS";
        public static final String S_PRODUCT_CLEANING = "EQUIPCLEAN";
        public static final String S_SITE_INSPECTION = "AREAINS";
        public static final String S_COMMISSION= "EQUIPCOM";
        public static final String S_PRODUCT_CHANGE_OUT = "EQUIPCHANGE";
        public static final String S_PRODUCT_MAINTENANCE = "EQUIPMAIN";
        public static final String S_PRODUCT_TEST = "EQUIPTEST";
        public static final String S_EQUIPMENT_ISSUE = "EQUIPISSUE";
        public static final String S_AREA_ISSUE = "AREAISSUE";
        public static final String S_PRODUCT_EDIT = "EQUIPEDIT";

        /**
         * Numbered 1 to 15 in the same order as the string codes above.
         */
        @Deprecated
        public static final int PRODUCT_MODEL_INSPECTION = 1;
        @Deprecated
        public static final int ASSIGN = 2;
        @Deprecated
        public static final int DECOMMISSION = 3;
        @Deprecated
        public static final int MEDICAL_EVALUATION = 4;
        @Deprecated
        public static final int FIT_TEST_EVALUATION = 5;
        @Deprecated
        public static final int TRAINING = 6;
        @Deprecated
        public static final int DEVICE_OWNERSHIP = 7;
        @Deprecated
        public static final int CHECK_OUT = 8;
        @Deprecated
        public static final int CHECK_IN = 9;
        @Deprecated
        public static final int WORKER_INSPECTION = 10;
        @Deprecated
        public static final int PRODUCT_CLEANING = 11;
        @Deprecated
        public static final int SITE_INSPECTION = 12;
        @Deprecated
        public static final int COMMISSION = 13;
        @Deprecated
        public static final int PRODUCT_CHANGE_OUT = 14;
        @Deprecated
        public static final int PRODUCT_MAINTENANCE = 15;
    }

    /**
     * Unlike Status and Type, the int reason codes are not deprecated; each of the 15 int codes 0
     * to 14 has exactly one string.
     */
    public static final class Reason {
        public static final int UNKNOWN = 0;
        public static final int SCHEDULED = 1;
        public static final int EXPIRED = 2;
        public static final int ON_DEMAND = 3;
        public static final int PHYSICAL = 4;
        public static final int FUNCTIONAL = 5;
        public static final int BROKEN = 6;
        public static final int HEADBAND = 7;
        public static final int ATTENUATED = 8;
        public static final int FIT = 9;
        public static final int FACESHIELD = 10;
        public static final int LENS = 11;
        public static final int REFLECTIVE = 12;
        public static final int AGED = 13;
        public static final int OTHER = 14;

        public static final String S_UNKNOWN = "UNKNOWN";
        public static final String S_SCHEDULED = "SCHEDULED";
        public static final String S_EXPIRED = "EXPIRED";
        /**
         * Text ONDEMAND has no underscore, unlike the constant name.
         */
        public static final String S_ON_DEMAND = "ONDEMAND";
        public static final String S_PHYSICAL = "PHYSICAL";
        public static final String S_FUNCTIONAL = "FUNCTIONAL";
        public static final String S_BROKEN = "BROKEN";
        public static final String S_HEADBAND = "HEADBAND";
        public static final String S_ATTENUATED = "ATTENUATED";
        public static final String S_FIT = "FIT";
        public static final String S_FACESHIELD = "FACESHIELD";
        public static final String S_LENS = "LENS";
        public static final String S_REFLECTIVE = "REFLECTIVE";
        public static final String S_AGED = "AGED";
        public static final String S_OTHER = "OTHER";

        /**
         * Both maps hold all 15 pairs, so translating a reason to int and back returns the same
         * value, e.g. 3 to ONDEMAND to 3.
         */
        public static final Map<Integer, String> TRANSLATOR_TO_STRING = new HashMap<>();
        public static final Map<String, Integer> TRANSLATOR_TO_INT = new HashMap<>();

        static {
            TRANSLATOR_TO_STRING.put(UNKNOWN, S_UNKNOWN);
            TRANSLATOR_TO_STRING.put(SCHEDULED, S_SCHEDULED);
            TRANSLATOR_TO_STRING.put(EXPIRED, S_EXPIRED);
            TRANSLATOR_TO_STRING.put(ON_DEMAND, S_ON_DEMAND);
            TRANSLATOR_TO_STRING.put(PHYSICAL, S_PHYSICAL);
            TRANSLATOR_TO_STRING.put(FUNCTIONAL, S_FUNCTIONAL);
            TRANSLATOR_TO_STRING.put(BROKEN, S_BROKEN);
            TRANSLATOR_TO_STRING.put(HEADBAND, S_HEADBAND);
            TRANSLATOR_TO_STRING.put(ATTENUATED, S_ATTENUATED);
            TRANSLATOR_TO_STRING.put(FIT, S_FIT);
            TRANSLATOR_TO_STRING.put(FACESHIELD, S_FACESHIELD);
            TRANSLATOR_TO_STRING.put(LENS, S_LENS);
            TRANSLATOR_TO_STRING.put(REFLECTIVE, S_REFLECTIVE);
            TRANSLATOR_TO_STRING.put(AGED, S_AGED);
            TRANSLATOR_TO_STRING.put(OTHER, S_OTHER);

            // A string outside these 15, including null, has no entry and get returns null.
            TRANSLATOR_TO_INT.put(S_UNKNOWN, UNKNOWN);
            TRANSLATOR_TO_INT.put(S_SCHEDULED, SCHEDULED);
            TRANSLATOR_TO_INT.put(S_EXPIRED, EXPIRED);
            TRANSLATOR_TO_INT.put(S_ON_DEMAND, ON_DEMAND);
            TRANSLATOR_TO_INT.put(S_PHYSICAL, PHYSICAL);
            TRANSLATOR_TO_INT.put(S_FUNCTIONAL, FUNCTIONAL);
            TRANSLATOR_TO_INT.put(S_BROKEN, BROKEN);
            TRANSLATOR_TO_INT.put(S_HEADBAND, HEADBAND);
            TRANSLATOR_TO_INT.put(S_ATTENUATED, ATTENUATED);
            TRANSLATOR_TO_INT.put(S_FIT, FIT);
            TRANSLATOR_TO_INT.put(S_FACESHIELD, FACESHIELD);
            TRANSLATOR_TO_INT.put(S_LENS, LENS);
            TRANSLATOR_TO_INT.put(S_REFLECTIVE, REFLECTIVE);
            TRANSLATOR_TO_INT.put(S_AGED, AGED);
            TRANSLATOR_TO_INT.put(S_OTHER, OTHER);
        }
    }
}
