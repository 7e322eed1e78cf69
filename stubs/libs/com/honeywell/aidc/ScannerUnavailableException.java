/*
 * Stands in for com.honeywell.aidc.ScannerUnavailableException of Honeywell's Data Collection SDK,
 * which no registry serves: thrown when the scanner can't be claimed.
 */
package com.honeywell.aidc;

/**
 * The scanner is missing or held by another app.
 */
public class ScannerUnavailableException extends Exception {

    public ScannerUnavailableException(String message) {
        super(message);
    }
}
