package com.quaranix.activesafety.view.manateeworks.camera;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.manateeworks.BarcodeScanner;
import com.quaranix.activesafety.R;

/**
 * Receives camera frames on this handler's looper and reports each outcome as a message to the
 * capture dialog's handler, not by touching views.
 */
final class DecodeHandlerDialog extends Handler {

    private final DialogCapture activity;

    DecodeHandlerDialog(DialogCapture activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case R.id.decode:
                // obj carries the frame bytes, arg1 the width and arg2 the height.
                decode((byte[]) message.obj, message.arg1, message.arg2);
                break;
            case R.id.quit:
                // Looper.quit drops any frames still queued, so none are decoded after a quit.
                Looper.myLooper().quit();
                break;
        }
    }

    /**
     * Decode the image data and report success or failure to the capture dialog's handler.
     *
     * @param data the image data to be decoded
     */
    private void decode(byte[] data, int width, int height) {
        byte[] result = BarcodeScanner.MWBscanGrayscaleImage(data, width, height);


        if (result == null) {
            if (result != null && result.length > 0 && ((BarcodeScanner.MWBgetLastType() == 2)
                    || (BarcodeScanner.MWBgetLastType() == 15)
                    || (BarcodeScanner.MWBgetLastType() == 15))) {
                 //No Message here, just wait for more barcodes to assemble or ignore if false code
            } else {
            // Every frame without a result reports decode_failed.
            Message message = Message.obtain(activity.getHandler(), R.id.decode_failed);
            message.sendToTarget();
           }
        } else {
            // The raw scanner bytes go as obj; the dialog parses them later with MWResults.
            Message message = Message.obtain(activity.getHandler(), R.id.decode_succeeded, result);
            message.sendToTarget();
        }
    }
}
