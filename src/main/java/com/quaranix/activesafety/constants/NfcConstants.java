/*
 * Holds NFC string constants: labels for three memory areas, plus two-character hex codes for one
 * chip manufacturer and two tag types.
 */
package com.quaranix.activesafety.constants;

public final class NfcConstants {
    public static final String MEMORY_A = "MEMORY_A";
    public static final String MEMORY_B = "MEMORY_B";
    public static final String MEMORY_OTHER = "MEMORY_OTHER";

    public static final String MANUFACTURER_NXP = "04";
    public static final String TAG_TYPE_SLIX = "01";
    public static final String TAG_TYPE_SLIX_L = "03";
}
