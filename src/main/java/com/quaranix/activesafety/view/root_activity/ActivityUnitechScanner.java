package com.quaranix.activesafety.view.root_activity;

import android.os.Bundle;
import android.widget.Toast;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.constants.MessagesDialog;
import com.quaranix.activesafety.manateeworks.MessageCaptureTask;
import com.quaranix.activesafety.unitech.UnitechScanner;
import com.quaranix.activesafety.unitech.delegate.UnitechScannerObserver;
import com.quaranix.activesafety.util.PermissionHandlers;
import com.quaranix.activesafety.view.manateeworks.camera.DialogCapture;
import com.quaranix.activesafety.view.widget.DialogFactory;

/**
 * Base of the screens that scan a barcode with the camera (the ManateeWorks capture dialog) or, on
 * Unitech devices, with the built-in scanner, both started by openDialogCapture. The code read
 * goes to resolveScan.
 */
public abstract class ActivityUnitechScanner extends ActivityMainAbstract implements MessageCaptureTask, UnitechScannerObserver {

    private static final String TAG = ActivityUnitechScanner.class.getSimpleName();

    /**
     * The camera capture dialog while it is open, null otherwise. It is still set while
     * resolveScan handles its code, and cleared right after.
     */
    protected DialogCapture dialogCapture = null;
    private UnitechScanner unitechScanner;

    /**
     * Handles a scanned code, from the camera or the Unitech scanner.
     */
    protected abstract void resolveScan(String barcode);

    /**
     * Subclasses call this first from their own onCreateActivity.
     */
    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        unitechScanner = new UnitechScanner(this, this);
    }

    /**
     * Starts the Unitech scanner and opens the camera capture dialog, unless one is open. Without
     * camera permission DialogCapture shows why and no dialog opens.
     */
    protected void openDialogCapture() {
        if (!PermissionHandlers.isDeviceHasCamera(this)) {
            Toast.makeText(this, getString(R.string.label_camera_not_found), Toast.LENGTH_LONG).show();
            return;
        }
        unitechScanner.start();
        if (dialogCapture == null) {
            dialogCapture = DialogCapture.show(this, getString(R.string.label_caption_barcode_scanner), this);
        }
    }

    /**
     * The scanner's receiver and the camera are held only while the screen is in front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        unitechScanner.registerReceiver();
        if (dialogCapture != null) {
            dialogCapture.onActivityResume();
        }
    }

    @Override
    protected void onPause() {
        unitechScanner.unregisterReceiver();
        if (dialogCapture != null) {
            dialogCapture.onActivityPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (dialogCapture != null) {
            dialogCapture.dismiss();
            dialogCapture = null;
        }
        super.onDestroy();
    }

    /* --------------------------- camera capture (DialogCapture) --------------------------- */

    @Override
    public void setError(String error) {
        if (DialogCapture.ERROR_NOT_SUPPORTED_FORMAT.equals(error)) {
            new DialogFactory(this).setTemplate(new MessagesDialog.Common(this).notSupportedBarcode()).buildAndDisplay();
        }
    }

    @Override
    public void setTextCapture(String text, String type) {
        resolveScan(text);
    }

    @Override
    public void setTextCaptureEAN13(String text) {
        resolveScan(text);
    }

    @Override
    public void setTextCapture128(String text) {
        resolveScan(text);
    }

    /**
     * Only the PDF417 text is the code; the other two parts are dropped.
     */
    @Override
    public void setTextCapturePDF(String upc, String ucc, String pdf) {
        resolveScan(pdf);
    }

    /**
     * The capture ended (a code was read or the user closed it): both scanners stop.
     */
    @Override
    public void dialogOff() {
        unitechScanner.stop();
        if (dialogCapture != null) {
            dialogCapture.dismiss();
            dialogCapture = null;
        }
    }

    /**
     * Closing the dialog by hand needs nothing more than dialogOff.
     */
    @Override
    public void onDialogManualClose() {
    }

    /* ------------------------------- Unitech scanner ------------------------------- */

    /**
     * The code is handled first, as for a camera read; the capture then closes.
     */
    @Override
    public void notifyUnitechResult(String result, Integer typeId) {
        resolveScan(result);
        if (dialogCapture != null) {
            dialogCapture.onBackPressed();
        } else {
            dialogOff();
        }
    }
}
