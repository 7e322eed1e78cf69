/*
 * Stands in for com.manateeworks.BarcodeScanner, the Java face of the Manatee Works (Cognex)
 * camera barcode decoder SDK, a commercial aar with native decoders that no registry serves.
 * This stand-in accepts the decoder settings the app makes and ignores them, as it has no
 * decoding engine, and it has no licence check: registration never succeeds (no key can be
 * verified here, so the SDK's licence stays unregistered) and no frame decodes to a barcode.
 * Results are in the raw form (the barcode's own bytes), the form the SDK gives when no other
 * result type is set.
 */
package com.manateeworks;

import android.app.Activity;
import android.graphics.Rect;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Decoder entry points: licence registration, decoder settings and the scan of one grey frame.
 */
public final class BarcodeScanner {

    private static final String TAG = BarcodeScanner.class.getSimpleName();

    /** Registration result: the key is not a valid licence key. */
    public static final int MWB_RTREG_INVALID_KEY = -1;

    /** Last type when the last scan found no barcode. */
    public static final int FOUND_NONE = 0;

    /** This stand-in's version, packed as major << 16 | minor << 8 | patch. */
    private static final int LIB_VERSION = (1 << 16) | (0 << 8) | 0;

    private static int lastType = FOUND_NONE;

    private BarcodeScanner() {
    }

    public static int MWBgetLibVersion() {
        return LIB_VERSION;
    }

    /**
     * Registers the licence key. The stand-in can verify no key, so every key (the native-lib
     * stand-in gives an empty one) is refused as invalid and the decoder stays unlicensed.
     */
    public static int MWBregisterSDK(String key, Activity activity) {
        Log.d(TAG, "MWBregisterSDK: " + (key == null || key.isEmpty() ? "no key" : "key not verifiable") + ", unlicensed");
        return MWB_RTREG_INVALID_KEY;
    }

    public static void MWBsetDirection(int dir) {
    }

    public static void MWBsetActiveCodes(int codeMask) {
    }

    /**
     * Would set the scan area, in percent of the frame, for each symbology flag in codeMask.
     */
    public static void MWBsetScanningRect(int codeMask, Rect rect) {
    }

    /**
     * Would set the shortest result accepted for each symbology flag in codeMask.
     */
    public static void MWBsetMinLength(int codeMask, int minLength) {
    }

    public static void MWBsetLevel(int effortLevel) {
    }

    /**
     * Scans one grey (luminance) frame of width x height bytes. Returns the raw result, or null
     * when nothing is decoded; with no decoding engine here, that is every frame.
     */
    public static byte[] MWBscanGrayscaleImage(byte[] gray, int width, int height) {
        lastType = FOUND_NONE;
        if (gray == null || width <= 0 || height <= 0 || gray.length < width * height) {
            Log.w(TAG, "MWBscanGrayscaleImage: frame smaller than " + width + "x" + height);
        }
        return null;
    }

    /**
     * Symbology of the last scan's result, FOUND_NONE when it found none.
     */
    public static int MWBgetLastType() {
        return lastType;
    }

    /**
     * One barcode of a scan result.
     */
    public static class MWResult {
        public String text;
    }

    /**
     * The barcodes of a scan result. A raw result is the bytes of one barcode; an empty or null
     * result holds none.
     */
    public static class MWResults {
        public List<MWResult> results = new ArrayList<>();

        public MWResults(byte[] buffer) {
            if (buffer != null && buffer.length > 0) {
                MWResult result = new MWResult();
                result.text = new String(buffer, StandardCharsets.UTF_8);
                results.add(result);
            }
        }
    }
}
