/*
 * Checked exception that carries an integer error code, set in the constructor and returned by
 * getError.
 */
package com.quaranix.activesafety.mirevex.ExceptionIDB;

public class ExceptionIDBReadWrite extends Exception {
    private int error_exc;

    public ExceptionIDBReadWrite(int error){
        error_exc = error;
    }

    public int getError() {
        return error_exc;
    }
}
