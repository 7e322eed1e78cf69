package com.quaranix.activesafety.view.manateeworks;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;
import java.util.List;

/**
 * The back camera of the barcode capture dialog: it opens the camera on a preview surface, starts
 * and stops the preview, and hands single preview frames (whose first width x height bytes are the
 * grey image the decoder reads) and autofocus rounds to a Handler.
 */
public final class CameraManager {

    private static final String TAG = CameraManager.class.getCanonicalName();

    /** Pause between two autofocus rounds, in milliseconds. */
    private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;

    private static CameraManager cameraManager;
    private static int desiredPreviewWidth = 800;
    private static int desiredPreviewHeight = 480;

    private final Context context;
    private Camera camera;
    private boolean previewing;

    private CameraManager(Context context) {
        this.context = context;
    }

    /**
     * Makes the single instance; later calls keep it.
     */
    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context.getApplicationContext());
        }
    }

    /**
     * The instance made by init, or null before it.
     */
    public static CameraManager get() {
        return cameraManager;
    }

    /**
     * The preview size (landscape, in pixels) that the next openDriver picks the closest to.
     */
    public static void setDesiredPreviewSize(int width, int height) {
        desiredPreviewWidth = width;
        desiredPreviewHeight = height;
    }

    /**
     * Opens the back camera, if not open yet, and shows its preview on the surface.
     *
     * @throws IOException when there is no camera or the surface can't take the preview
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("No back camera");
            }
            configure();
        }
        camera.setPreviewDisplay(holder);
    }

    /**
     * Stops the preview and releases the camera.
     */
    public void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    /**
     * Stops the preview; a frame or autofocus round asked for before is not delivered.
     */
    public void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.cancelAutoFocus();
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * Sends the next preview frame to the handler as message what, with the frame bytes as obj,
     * its width as arg1 and its height as arg2. Nothing is sent while no preview is running.
     */
    public void requestPreviewFrame(final Handler handler, final int what) {
        if (camera == null || !previewing) {
            return;
        }
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera frameCamera) {
                Camera.Size size = frameCamera.getParameters().getPreviewSize();
                handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
            }
        });
    }

    /**
     * Focuses once and, a moment after, sends message what (obj: whether it focused) to the
     * handler, which can ask for the next round.
     */
    public void requestAutoFocus(final Handler handler, final int what) {
        if (camera == null || !previewing) {
            return;
        }
        try {
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera focusCamera) {
                    handler.sendMessageDelayed(handler.obtainMessage(what, success), AUTO_FOCUS_INTERVAL_MS);
                }
            });
        } catch (RuntimeException e) {
            // Cameras without autofocus refuse it; the fixed focus stays.
            Log.w(TAG, "Autofocus not available", e);
        }
    }

    /**
     * The supported preview size closest to the desired one, autofocus where the camera has it,
     * and the picture turned to the screen's orientation.
     */
    private void configure() {
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size best = null;
        long bestDiff = Long.MAX_VALUE;
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                long diff = Math.abs(size.width - desiredPreviewWidth) + Math.abs(size.height - desiredPreviewHeight);
                if (diff < bestDiff) {
                    best = size;
                    bestDiff = diff;
                }
            }
        }
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        try {
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            Log.w(TAG, "Camera refused the preview settings", e);
        }
        camera.setDisplayOrientation(getDisplayOrientation());
    }

    /**
     * Degrees to turn the back camera's picture so it shows upright on the screen.
     */
    private int getDisplayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                break;
            }
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int degrees;
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
                break;
        }
        return (info.orientation - degrees + 360) % 360;
    }
}
