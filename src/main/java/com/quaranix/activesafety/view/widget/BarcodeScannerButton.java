/*
 * Compound view that starts barcode scanning when tapped, with taps debounced to one per 2000 ms.
 * executeScan starts the UnitechScanner and, when the context is an Activity, shows a single
 * DialogCapture camera dialog. Codes arrive through the MessageCaptureTask callbacks from the
 * dialog and through notifyUnitechResult from the scanner, and all of them go to one Listener with
 * a flag saying whether the code is EAN/UPC. dialogOff stops the scanner and forgets the dialog so
 * that the next scan can open a new one. The host passes its resume and pause to onResumeActivity
 * and onPauseActivity, which register or unregister the scanner receiver and forward to an open
 * dialog.
 */
package com.quaranix.activesafety.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.manateeworks.MessageCaptureTask;
import com.quaranix.activesafety.unitech.UnitechScanner;
import com.quaranix.activesafety.unitech.delegate.UnitechScannerObserver;
import com.quaranix.activesafety.util.PermissionHandlers;
import com.quaranix.activesafety.view.manateeworks.camera.DialogCapture;

public class BarcodeScannerButton extends RelativeLayout implements MessageCaptureTask, UnitechScannerObserver {

    /**
     * ICON_TEXT shows the QR icon with its label, while ONLY_ICON shows only the barcode icon.
     */
    public enum Type {ICON_TEXT, ONLY_ICON}

    private IconTextView itvQrIcon, itvBarcodeIcon;
    private TextView textView;
    private UnitechScanner unitechScanner;

    private Listener listener = null;
    /**
     * Non-null while a capture dialog is open; executeScan checks it so that a second dialog is
     * not stacked on top.
     */
    private DialogCapture dialogCapture = null;
    /**
     * Optional hooks: each one is null-checked before use, so leaving them unset is allowed.
     */
    private DialogStateListener manualCloseDialogListener;
    private DialogStateListener openDialogListener;

    public BarcodeScannerButton(Context context) {
        super(context);
        init(context, null, 0);
    }

    public BarcodeScannerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public BarcodeScannerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Every constructor ends here; when attrs is null, as with the one-argument constructor, the
     * styled attributes fall back to their defaults.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflate the layout
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_button_scanner, this, true);

        // Add Debounce click listener
        setOnClickListener(new DebouncedOnClickListener(2000) {
            // A tap within 2000 ms of the previous tap on this view is dropped and starts no new
            // scan.
            @Override
            public void onDebouncedClick(View view) {
                executeScan();
            }
        });


        itvQrIcon = (IconTextView) findViewById(R.id.itv_qr);
        itvBarcodeIcon = (IconTextView) findViewById(R.id.itv_barcode);
        textView = (TextView) findViewById(R.id.tv_barcode);

        // The scanner gets this view as its observer, but its receiver is registered only by
        // onResumeActivity.
        unitechScanner = new UnitechScanner(getContext(), this);

        TypedArray attributeArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BarcodeScannerButton, 0, 0);

        readAttr(attributeArray);
    }

    private void readAttr(TypedArray array) {
        try {
            int type = 0;

            // Index 0 is the first BarcodeScannerButton attribute, defaulting to 0. 0 selects
            // ICON_TEXT, 1 selects ONLY_ICON, and any other value leaves visibility as inflated.
            if (array != null) type = array.getInt(0, 0);

            if (type == 0) {
                setButtonType(Type.ICON_TEXT);
            } else if (type == 1) {
                setButtonType(Type.ONLY_ICON);
            }
        } finally {
            // Recycling in finally returns the array even if setButtonType throws.
            array.recycle();
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Termina los metodos externos de la libreria
     */
    public void onPauseActivity() {
        if (unitechScanner != null) unitechScanner.unregisterReceiver();
        if (dialogCapture != null) dialogCapture.onActivityPause();
    }

    /**
     * Inicia los metodos externos de la libreria
     */
    public void onResumeActivity() {
        if (unitechScanner != null) unitechScanner.registerReceiver();
        if (dialogCapture != null) dialogCapture.onActivityResume();
    }

    /**
     * Cambia el boton entre el icono Qr con texto o solo el icono de barcode
     *
     * @param type Su valor sera el que define lo que se muestra
     */
    public void setButtonType(Type type) {

        switch (type) {
            case ICON_TEXT:
                itvQrIcon.setVisibility(VISIBLE);
                textView.setVisibility(VISIBLE);
                itvBarcodeIcon.setVisibility(GONE);
                break;
            case ONLY_ICON:
                itvQrIcon.setVisibility(GONE);
                textView.setVisibility(GONE);
                itvBarcodeIcon.setVisibility(VISIBLE);
                break;
        }

    }

    /**
     * Without a camera only a toast is shown and nothing starts. The scanner starts even outside
     * an Activity, but only an Activity gets the dialog.
     */
    public void executeScan() {
        if (PermissionHandlers.isDeviceHasCamera(getContext())) {
            unitechScanner.start();
            // If a dialog is already open, the scanner is started again, but no dialog is added
            // and openDialogListener is not called.
            if (getContext() instanceof Activity && dialogCapture == null) {
                dialogCapture = DialogCapture.show((Activity) getContext(), getContext().getString(R.string.label_caption_barcode_scanner), this);
                if (openDialogListener != null) {
                    openDialogListener.notifyState();
                }
            }
        } else {
            Toast.makeText(getContext(), getContext().getString(R.string.label_camera_not_found), Toast.LENGTH_LONG).show();
        }
    }

    /***************************SCANNER***************************/
    @Override
    public void setTextCapture(String value, String pdf) {
    }

    @Override
    public void setTextCapturePDF(String upc, String ucc, String pdf) {
        // Only the pdf value is forwarded, and always with isEan false; upc and ucc are not passed
        // on.
        if (listener != null) {
            listener.notifyResult(pdf, false);
        }
    }

    @Override
    public void setError(String error) {
        if (listener != null) {
            listener.notifyError(error);
        }
    }

    @Override
    public void setTextCaptureEAN13(String value) {
        // EAN-13 results are the one camera path reported with isEan true.
        if (listener != null) {
            listener.notifyResult(value, true);
        }
    }

    @Override
    public void setTextCapture128(String value) {
        if (listener != null) {
            listener.notifyResult(value, false);
        }
    }

    @Override
    public void onDialogManualClose() {
        // Only the close hook is told here; the scanner is stopped and the dialog reference
        // cleared by dialogOff.
        if(manualCloseDialogListener != null){
            manualCloseDialogListener.notifyState();
        }
    }

    @Override
    public void dialogOff() {
        // Stops the scanner first, then dismisses and clears the dialog, so the next executeScan
        // can open a new one.
        unitechScanner.stop();
        if (dialogCapture != null) {
            dialogCapture.dismiss();
            dialogCapture = null;
        }
    }

    @Override
    public void notifyUnitechResult(String code, Integer type) {
        if (listener != null) {
            // The Unitech symbology type is reduced to a single EAN/UPC flag for the listener.
            listener.notifyResult(code, UnitechScanner.isEANorUPC(type));
        }
        // Without camera permission no capture dialog opened; the scanner is stopped directly.
        if (dialogCapture != null) {
            // The dialog is closed through its own back-press handling rather than dismissed here.
            dialogCapture.onBackPressed();
        } else {
            dialogOff();
        }
    }

    /***************************INTERFACES***************************/
    public interface Listener {
        /**
         * isEan is true for camera EAN-13 results and for Unitech codes that isEANorUPC accepts.
         */
        void notifyResult(String value, boolean isEan);

        void notifyError(String error);
    }

    public interface DialogStateListener{
        void notifyState();
    }

    public void setManualCloseDialogListener(DialogStateListener manualCloseDialogListener) {
        this.manualCloseDialogListener = manualCloseDialogListener;
    }

    public void setOpenDialogListener(DialogStateListener openDialogListener) {
        this.openDialogListener = openDialogListener;
    }
}
