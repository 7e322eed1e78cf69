/*
 * Stands in for com.honeywell.aidc.BarcodeReadEvent of Honeywell's Data Collection SDK, which no
 * registry serves: a decoded barcode as a reader reports it.
 */
package com.honeywell.aidc;

import java.util.EventObject;

/**
 * One barcode read by a reader.
 */
public final class BarcodeReadEvent extends EventObject {

    private final String barcodeData;

    public BarcodeReadEvent(Object source, String barcodeData) {
        super(source);
        this.barcodeData = barcodeData;
    }

    public String getBarcodeData() {
        return barcodeData;
    }
}
