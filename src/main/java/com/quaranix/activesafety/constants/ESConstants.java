package com.quaranix.activesafety.constants;

import java.util.HashMap;
import java.util.Map;

/**
 * Question types and answer values.
 */
public final class ESConstants {

    /**
     * The empty string is a valid stored response meaning unanswered, so it is not the same as
     * null.
     */
    public static final String EMPTY_RESPONSE = "";
    public static final String ANSWER_YES = "Yes";
    public static final String ANSWER_NO = "No";

    /**
     * Define types of question. Translate the response according to the Question type
     */
    public final static class Types {
        public static final String TEXT       = "TEXT";
        public static final String STAR_3     = "SCALE3";
        public static final String STAR_5     = "SCALE5";
        public static final String YESNO      = "YESNO";
        public static final String NUMERIC    = "RANKING";
        public static final String DROPDOWN   = "DROPDOWN";
        public static final String PASSFAIL   = "PASSFAIL";

        // Translator from Question Types to standard indices
        public static final Map<String, Integer> TRANSLATOR_TO_INT = new HashMap<>();

        static {
            // Indices follow this table rather than declaration order: RANKING is 3 and YESNO is
            // 4. DROPDOWN has no index, and its lookup returns null.
            TRANSLATOR_TO_INT.put(Types.TEXT, 0);
            TRANSLATOR_TO_INT.put(Types.STAR_3, 1);
            TRANSLATOR_TO_INT.put(Types.STAR_5, 2);
            TRANSLATOR_TO_INT.put(Types.NUMERIC, 3);
            TRANSLATOR_TO_INT.put(Types.YESNO, 4);
            TRANSLATOR_TO_INT.put(Types.PASSFAIL, 5);
        }
    }

    /**
     * Response Answer Value for Yes/No Checkboxes
     */
    public final static class CheckboxAnswer {
        /**
         * These values match ANSWER_YES and ANSWER_NO.
         */
        public static final String YES = "Yes";
        public static final String No = "No";
    }

    /**
     * Define pass/fail answer value
     */
    public final static class PassFailAnswer {
        /**
         * Pass/fail answers are stored as "1" and "0", not as Yes/No text.
         */
        public static final String PASS = "1";
        public static final String FAIL = "0";
    }
}
