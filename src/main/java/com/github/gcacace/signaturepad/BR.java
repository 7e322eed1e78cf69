/*
 * Fixed integer ids for three names, with _all set to zero.
 */
package com.github.gcacace.signaturepad;

public class BR {
    public static final int _all = 0;
    public static final int needSignature = 1;
    public static final int workerName = 2;
}
