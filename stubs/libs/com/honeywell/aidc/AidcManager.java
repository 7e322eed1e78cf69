/*
 * Stands in for com.honeywell.aidc.AidcManager of Honeywell's Data Collection SDK (the vendor
 * DataCollection.aar of Honeywell mobile computers), which no registry serves. On a real device
 * the manager connects to Honeywell's scanner service; here no device backs it, so the readers it
 * makes are not backed either (see BarcodeReader).
 */
package com.honeywell.aidc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Connection to the scanner service, from which barcode readers are made.
 */
public final class AidcManager {

    /**
     * Told on the main thread when the manager is ready.
     */
    public interface CreatedCallback {
        void onCreated(AidcManager aidcManager);
    }

    private boolean closed;

    private AidcManager() {
    }

    /**
     * Makes a manager and hands it to the callback on the main thread, as the service connection
     * would.
     */
    public static void create(Context context, CreatedCallback callback) {
        AidcManager manager = new AidcManager();
        new Handler(Looper.getMainLooper()).post(() -> callback.onCreated(manager));
    }

    /**
     * Makes a reader for the default scanner. No device backs it: claiming it fails.
     */
    public BarcodeReader createBarcodeReader() {
        if (closed) {
            throw new IllegalStateException("AidcManager is closed");
        }
        return new BarcodeReader();
    }

    /**
     * Disconnects from the scanner service; the manager can no longer be used.
     */
    public void close() {
        closed = true;
    }
}
