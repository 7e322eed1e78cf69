/*
 * Holds string keys for sync totals, one per kind of synced record, such as tags, events, sites,
 * products, people, templates, types and divisions. Each field's text equals its own name, except
 * for DIVISION_TOTALS.
 */
package com.quaranix.activesafety.constants;

public final class SyncTotalsPreferences {
    public static final String TAG_TOTAL = "TAG_TOTAL";
    public static final String EVENT_RECORD_TOTAL = "EVENT_RECORD_TOTAL";
    public static final String EVENT_REASON_TOTAL = "EVENT_REASON_TOTAL";
    public static final String SITE_TOTAL = "SITE_TOTAL";
    public static final String PRODUCT_TYPE_TOTAL = "PRODUCT_TYPE_TOTAL";
    public static final String PRODUCT_DEPOT_TOTAL = "PRODUCT_DEPOT_TOTAL";
    public static final String PRODUCT_TOTAL = "PRODUCT_TOTAL";
    public static final String PRODUCT_MODEL_TOTAL = "PRODUCT_MODEL_TOTAL";
    public static final String PERSON_TOTAL = "PERSON_TOTAL";
    public static final String EVENT_TEMPLATE_TOTAL = "EVENT_TEMPLATE_TOTAL";
    public static final String EVENT_TEMPLATE_STAGE_TOTAL = "EVENT_TEMPLATE_STAGE_TOTAL";
    public static final String EVENT_TEMPLATE_QUESTION_TOTAL = "EVENT_TEMPLATE_QUESTION_TOTAL";
    public static final String EVENT_TYPE_TOTAL = "EVENT_TYPE_TOTAL";
    /**
     * The field name ends in TOTALS but its text is DIVISION_TOTAL, and lookups use that text.
     */
    public static final String DIVISION_TOTALS = "DIVISION_TOTAL";
}
