package com.quaranix.activesafety.view.manateeworks.camera;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.view.manateeworks.CameraManager;

import java.util.concurrent.CountDownLatch;

/**
 * The capture dialog's side of decoding, on the main thread: it starts the camera preview, feeds
 * preview frames one at a time to a decoder thread (DecodeHandlerDialog), asks for the next frame
 * after each frame without a code, keeps the autofocus going, and gives the first code found to
 * the dialog. The decoder thread ends with quitSynchronously, a code found, or the dialog's
 * dismissal.
 */
public final class DialogCaptureHandler extends Handler {

    private static final String TAG = DialogCaptureHandler.class.getCanonicalName();

    /** Longest wait, in milliseconds, for the decoder thread to end. */
    private static final long QUIT_TIMEOUT_MS = 500L;

    private enum State {
        PREVIEW,
        SUCCESS,
        DONE
    }

    private final DialogCapture dialog;
    private final Activity activity;
    private final DecodeThread decodeThread;
    private State state;

    public DialogCaptureHandler(DialogCapture dialog, Activity activity) {
        super(Looper.getMainLooper());
        this.dialog = dialog;
        this.activity = activity;
        decodeThread = new DecodeThread(dialog);
        decodeThread.start();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                quitSynchronously();
            }
        });

        CameraManager.get().startPreview();
        state = State.PREVIEW;
        CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        CameraManager.get().requestAutoFocus(this, DialogCapture.ID_AUTO_FOCUS);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == DialogCapture.ID_AUTO_FOCUS) {
            // The next round is asked for only while scanning, so focusing ends with the scan.
            if (state == State.PREVIEW) {
                CameraManager.get().requestAutoFocus(this, DialogCapture.ID_AUTO_FOCUS);
            }
        } else if (message.what == R.id.decode_succeeded) {
            if (state != State.PREVIEW || activity.isFinishing()) {
                return;
            }
            state = State.SUCCESS;
            quitDecodeThread();
            dialog.handleDecode((byte[]) message.obj);
        } else if (message.what == R.id.decode_failed) {
            if (state == State.PREVIEW) {
                CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
            }
        }
    }

    /**
     * Stops the preview and the decoder thread, waiting for the thread to end, and drops the
     * messages still queued here.
     */
    public void quitSynchronously() {
        if (state == State.DONE) {
            return;
        }
        state = State.DONE;
        CameraManager.get().stopPreview();
        quitDecodeThread();
        try {
            decodeThread.join(QUIT_TIMEOUT_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
        removeMessages(DialogCapture.ID_AUTO_FOCUS);
    }

    private void quitDecodeThread() {
        if (decodeThread.isAlive()) {
            Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
        }
    }

    /**
     * The decoder thread: a looper whose DecodeHandlerDialog decodes the frames sent to it.
     */
    private static final class DecodeThread extends Thread {

        private final DialogCapture dialog;
        private final CountDownLatch ready = new CountDownLatch(1);
        private Handler handler;

        DecodeThread(DialogCapture dialog) {
            super("DecodeThread");
            this.dialog = dialog;
        }

        /**
         * The decoder's handler, once the thread has made it.
         */
        Handler getHandler() {
            try {
                ready.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return handler;
        }

        @Override
        public void run() {
            Looper.prepare();
            handler = new DecodeHandlerDialog(dialog);
            ready.countDown();
            Looper.loop();
        }
    }
}
