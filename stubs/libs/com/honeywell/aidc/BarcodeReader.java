/*
 * Stands in for com.honeywell.aidc.BarcodeReader of Honeywell's Data Collection SDK, which no
 * registry serves. No scanner device backs this reader: claim() fails with
 * ScannerUnavailableException, so no barcode and no trigger event is ever reported.
 */
package com.honeywell.aidc;

import java.util.ArrayList;
import java.util.List;

/**
 * A barcode reader that must be claimed before it scans; listeners receive its reads and trigger
 * changes.
 */
public final class BarcodeReader {

    /**
     * Receives the reader's decode results.
     */
    public interface BarcodeListener {
        void onBarcodeEvent(BarcodeReadEvent event);

        void onFailureEvent(BarcodeFailureEvent event);
    }

    /**
     * Receives presses and releases of the scan trigger.
     */
    public interface TriggerListener {
        void onTriggerEvent(TriggerStateChangeEvent event);
    }

    private final List<BarcodeListener> barcodeListeners = new ArrayList<>();
    private final List<TriggerListener> triggerListeners = new ArrayList<>();

    BarcodeReader() {
    }

    public void addBarcodeListener(BarcodeListener listener) {
        barcodeListeners.add(listener);
    }

    public void addTriggerListener(TriggerListener listener) {
        triggerListeners.add(listener);
    }

    /**
     * Takes the scanner for this app. There is no scanner device here, so this always fails.
     */
    public void claim() throws ScannerUnavailableException {
        throw new ScannerUnavailableException("No barcode scanner on this device");
    }

    /**
     * Gives the scanner back; nothing is held, so nothing changes.
     */
    public void release() {
    }
}
