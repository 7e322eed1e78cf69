package com.quaranix.activesafety.nfc.ExceptionNFC;

/**
 * A failed NFC tag read or write. Carries only a TagNfc error code (-3 or -5 for a tag that is not
 * connected, -5 for a refused write, -6 for a refused read); getMessage() returns null.
 */
public class ExceptionNFCReadWrite extends Exception {
    private int error_exc;

    public ExceptionNFCReadWrite(int error){
        error_exc = error;
    }

    public int getError() {
        return error_exc;
    }
}
