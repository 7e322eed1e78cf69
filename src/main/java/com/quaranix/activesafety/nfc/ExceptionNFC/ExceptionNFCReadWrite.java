package com.quaranix.activesafety.nfc.ExceptionNFC;

/**
 * A failed NFC tag read or write. Carries only an integer code (the TagNfc error codes: -2 I/O,
 * -3 and -5 tag not connected, -4 unsupported version); getMessage() returns null.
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
