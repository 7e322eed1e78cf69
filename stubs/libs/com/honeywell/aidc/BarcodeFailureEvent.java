/*
 * Stands in for com.honeywell.aidc.BarcodeFailureEvent of Honeywell's Data Collection SDK, which no
 * registry serves: a scan that decoded nothing.
 */
package com.honeywell.aidc;

import java.util.EventObject;

/**
 * A scan attempt that ended without a barcode.
 */
public final class BarcodeFailureEvent extends EventObject {

    public BarcodeFailureEvent(Object source) {
        super(source);
    }
}
