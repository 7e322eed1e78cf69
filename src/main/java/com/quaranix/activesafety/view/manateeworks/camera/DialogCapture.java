/*
 * Shows a camera dialog that scans barcodes with the BarcodeScanner library and passes decoded
 * results to a MessageCaptureTask. The constructor registers and configures the scanner and
 * initializes CameraManager, then waits for the preview surface. Surface callbacks and the host
 * activity's pause and resume calls open and close the camera driver. initCamera creates a
 * DialogCaptureHandler, which getHandler exposes. handleDecode closes the camera, chooses a
 * listener method by the last decoded symbology, beeps and calls dialogOff. The tone generator and
 * the most recently shown dialog are held in static fields shared across instances.
 */
package com.quaranix.activesafety.view.manateeworks.camera;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.manateeworks.BarcodeScanner;
import com.quaranix.activesafety.MainApp;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.manateeworks.MessageCaptureTask;
import com.quaranix.activesafety.util.PermissionHandlers;
import com.quaranix.activesafety.view.manateeworks.CameraManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class DialogCapture extends Dialog  implements SurfaceHolder.Callback  {

    private static final String TAG = DialogCapture.class.getName();

    public static final   int     ID_AUTO_FOCUS                = 0x01;
    public static final   int     ID_DECODE                    = 0x02;
    public static final   boolean PDF_OPTIMIZED                = false;

    public static final   Rect    RECT_LANDSCAPE_1D            = new Rect(0, 20, 100, 60);
    public static final   Rect    RECT_LANDSCAPE_2D            = new Rect(20, 5, 60, 90);
    public static final   Rect    RECT_PORTRAIT_1D             = new Rect(20, 0, 60, 100);
    public static final   Rect    RECT_PORTRAIT_2D             = new Rect(20, 5, 60, 90);

    /**
     * RECT_FULL_1D spans 0 to 100 on both axes. RECT_FULL_2D (left 20, top 5, right 60, bottom 90)
     * covers a narrower band. The constructor gives one of these two rectangles to each code mask.
     */
    public static final   Rect    RECT_FULL_1D                 = new Rect(0, 0, 100, 100);
    public static final   Rect    RECT_FULL_2D                 = new Rect(20, 5, 60, 90);
    /**
     * Passed to MessageCaptureTask.setError when the last symbology matches none of the cases
     * handled in handleDecode.
     */
    public static final   String  ERROR_NOT_SUPPORTED_FORMAT = "NOT_SUPPORTED_FORMAT";

    /**
     * Set by show() to the dialog it creates; each call replaces the previous reference.
     */
    private static DialogCapture error                         = null;

    /**
     * Shared by every dialog so each decode reuses one generator.
     */
    private static ToneGenerator  toneGenerator                = null;


    private EditText              textMessage                  = null;

    private Activity activity = null;
    private MessageCaptureTask    closeListener = null;

    /**
     * Created by initCamera only while null and cleared by onActivityPause, so a resume after a
     * pause gets a fresh handler. getHandler returns null until the camera driver has opened at
     * least once.
     */
    private DialogCaptureHandler  handler                 = null;

    /**
     * isPaused stops surfaceChanged from reopening the camera between onActivityPause and
     * onActivityResume. hasSurface tracks the preview surface between surfaceCreated and
     * surfaceDestroyed and decides whether the camera can be opened at once.
     */
    private boolean        isPaused                = false;
    private boolean        hasSurface                    = false;


    /**
     * The content view is set before onResume runs, because onResume looks up R.id.preview_view
     * with findViewById.
     */
    protected DialogCapture(final Activity activity){
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.camera_read_code);

        // initialize the barcode reader
        BarcodeScanner.MWBgetLibVersion();

        // The registration result is only logged; every outcome, including each error code,
        // continues into the same scanner configuration below.
        final int result = BarcodeScanner.MWBregisterSDK(MainApp.getGHManateeToken(), activity);
        switch (result) {
            case 0:
                Log.d("MWBregisterSDK", "Registration OK");
                break;
            case -1:
                Log.e("MWBregisterSDK", "Registration Invalid Key");
                break;
            case -2:
                Log.e("MWBregisterSDK", "Registration Invalid Checksum");
                break;
            case -3:
                Log.e("MWBregisterSDK", "Registration Invalid Application");
                break;
            case -4:
                Log.e("MWBregisterSDK", "Registration Invalid SDK Version");
                break;
            case -5:
                Log.e("MWBregisterSDK", "Registration Invalid Key Version");
                break;
            case -6:
                Log.e("MWBregisterSDK", "Registration Invalid Platform");
                break;
            case -7:
                Log.e("MWBregisterSDK", "Registration Key Expired");
                break;
            default:
                Log.e("MWBregisterSDK", "Registration Unknown Error");
                break;
        }

        BarcodeScanner.MWBsetDirection(3); // enable direction (horizontal or vertical)
        // 2047 is the sum of the eleven single-bit masks 1, 2, 4 and so on up to 1024 that get
        // scanning rectangles below.
        BarcodeScanner.MWBsetActiveCodes(2047);

        // Every mask gets RECT_FULL_1D except 1, 2 and 128, which get RECT_FULL_2D.
        BarcodeScanner.MWBsetScanningRect(256, RECT_FULL_1D);
        BarcodeScanner.MWBsetScanningRect(8, RECT_FULL_1D);
        BarcodeScanner.MWBsetScanningRect(512, RECT_FULL_1D);
        BarcodeScanner.MWBsetScanningRect(32, RECT_FULL_1D);
        BarcodeScanner.MWBsetScanningRect(128, RECT_FULL_2D);
        BarcodeScanner.MWBsetScanningRect(2, RECT_FULL_2D);
        BarcodeScanner.MWBsetScanningRect(16, RECT_FULL_1D);
        BarcodeScanner.MWBsetScanningRect(64, RECT_FULL_1D);
        BarcodeScanner.MWBsetScanningRect(1, RECT_FULL_2D);
        BarcodeScanner.MWBsetScanningRect(4, RECT_FULL_1D);
        BarcodeScanner.MWBsetScanningRect(1024, RECT_FULL_1D);

        BarcodeScanner.MWBsetMinLength(8, 4);

        BarcodeScanner.MWBsetLevel(2);  //sets all to same value

        CameraManager.init(activity);
        handler   = null;
        // hasSurface is false at this point, so onResume always takes the callback branch and the
        // camera is opened later from surfaceChanged.
        hasSurface  = false;
        onResume();
    }


    /**
     * @param context   Activity hosting the dialog.
     * @param message   Text to be shown to the user.
     */
    public static DialogCapture show(Activity context, String message, MessageCaptureTask clickOk ){

        // Without camera permission no dialog is built and null is returned, so callers must
        // handle a null result.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            PermissionHandlers.showCameraDisabledDialog(context);
            return null;

        }

        error = new DialogCapture(context);
        error.setMessage(message);
        // The listener is assigned before show(). handleDecode and onBackPressed call it without a
        // null check.
        error.closeListener = clickOk;
        error.show();


        return error;
    }

    private void onResume() {

        final SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        final SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // The surface still exists, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceChanged() to init the camera.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

    }

    /**
     * Quits the decode handler synchronously before closing the driver. It then drops the handler
     * so the next initCamera builds a new one.
     */
    public void onActivityPause(){

        if (handler != null) {
            handler.quitSynchronously();
        }

        // Close the camera driver if we already opened it.
        CameraManager.get().closeDriver();

        handler = null;

        isPaused = true;

    }
    /**
     * Clears isPaused first so surfaceChanged callbacks are acted on again. It then opens the
     * camera at once if the surface exists, or installs the callback and waits for surfaceChanged.
     */
    public void onActivityResume(){

        isPaused = false;


        final SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        final SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // The surface still exists, so init the camera here.
            Log.i("Init Camera","On resume");
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceChanged() to init the camera.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

    }

    private void setMessage(String message){

        if (textMessage != null){
            this.textMessage.setText(message);
        }
    }

    /**
     * Stops and closes the camera before reading the symbology, so a single result ends scanning.
     * Every branch beeps with tone 25, and the method always finishes with dialogOff.
     */
    public void handleDecode( byte[] data){


        String code = "";


        try
        {
            code = new String(data, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            for (int i = 0; i < data.length; i++) {
                char c = (char) data[i];
                code += c;
            }
            e.printStackTrace();
        }

        String cadena = "";
        CameraManager.get().stopPreview();
        CameraManager.get().closeDriver();
        int symbology = BarcodeScanner.MWBgetLastType();

        // Created on the first decode at volume 100 on the system stream and kept for every later
        // dialog.
        if (toneGenerator == null) {
            toneGenerator = new ToneGenerator(AudioManager.STREAM_SYSTEM, 100);
        }
        ToneGenerator tg = toneGenerator;

        // Symbology picks the listener call: the long first list goes to setTextCapture128, 7 to 9
        // go to setTextCaptureEAN13, and 12 goes to setTextCapturePDF. Any other value, such as
        // 10, reports ERROR_NOT_SUPPORTED_FORMAT.
        switch (symbology) {

            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 11:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
                cadena =  data_capture(data);
                closeListener.setTextCapture128(cadena);
                tg.startTone(25);
                break;

            case 7:
            case 8:
            case 9:
                cadena =  data_capture(data);
                closeListener.setTextCaptureEAN13(cadena);
                tg.startTone(25);
                break;

            case 12:

                // For symbology 12, the raw bytes are also cut at fixed positions by id_user and
                // last_name, alongside the library text from data_capture.
                closeListener.setTextCapturePDF(id_user(data), last_name(data), data_capture(data));
                tg.startTone(25);

                break;

            default:
                closeListener.setError(ERROR_NOT_SUPPORTED_FORMAT);
                tg.startTone(25);
                break;
        }

        closeListener.dialogOff();
    }

    private String id_user(byte[] data){
        String cadena = "";
        try{
            if(data.length>9){

                for (int i = 0; i < 9; i++) {
                    char c = (char) data[i];
                    cadena += c;
                }

            }

        }catch (Exception err){

        }

        return cadena;
    }

    /**
     * Takes the thirty bytes at indices 19 through 48 and trims surrounding whitespace. Input of
     * 49 bytes or fewer gives an empty string. For a 60-byte array, the characters come from
     * positions 19 to 48 and bytes 49 onward are ignored.
     */
    private String last_name(byte[] data){

        String cadena = "";
        try{
            if(data.length>49){

                for (int i = 19; i < 49; i++) {
                    char c = (char) data[i];
                    cadena += c;
                }

            }

        }catch (Exception err){

        }

        return cadena.trim();
    }

    /**
     * Parses data into MWResults and returns the text of the first result, or an empty string when
     * the library reports none.
     */
    private String data_capture(byte[] data){
        String cadena = "";
        BarcodeScanner.MWResults results = new BarcodeScanner.MWResults(data);

        if(results.results.size() > 0){
            return results.results.get(0).text;
        }
        else{
            return cadena;
        }

    }

    /**
     * Initialize the camera and create the decode handler.
     *
     * @param surfaceHolder The surface object which the camera will draw preview frames into.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        // If opening the driver throws an IOException or a RuntimeException, the method returns
        // before the handler step, so no new handler is created.
        try {
            // Open and initialize the camera
            CameraManager.setDesiredPreviewSize(800,480);
            CameraManager.get().openDriver(surfaceHolder);


        } catch (IOException ioe) {
            displayFrameworkBugMessageAndExit();
            return;
        } catch (RuntimeException e) {
            // e.g. failure to connect to the camera service
            displayFrameworkBugMessageAndExit();
            return;
        }

        // An existing handler is reused when surfaceChanged fires again without a pause in
        // between.
        if (handler == null) {
            handler = new DialogCaptureHandler(this, activity);
        }



    }

    private void displayFrameworkBugMessageAndExit() {
        // camera error
    }

    public Handler getHandler() {
        return handler;
    }



    /**
     * super is not called, so Dialog's default cancel on back does not run here. Instead the
     * camera is released and the listener is told about the manual close before dialogOff.
     */
    @Override
    public void onBackPressed() {

        CameraManager.get().stopPreview();
        CameraManager.get().closeDriver();
        closeListener.onDialogManualClose();
        closeListener.dialogOff();
    }

    /**
     * Fires on every surface size or format change, not only the first. While paused it does
     * nothing, leaving onActivityResume to reopen the camera.
     */
    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        if (!isPaused){
            Log.i("Init Camera","On Surface changed");
            initCamera(surfaceHolder);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // With hasSurface cleared, the next onActivityResume installs the callback again instead
        // of opening the camera at once.
        hasSurface = false;
    }

}
