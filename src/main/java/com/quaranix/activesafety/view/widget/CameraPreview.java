package com.quaranix.activesafety.view.widget;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;
import java.util.List;

/**
 * Shows the live picture of a camera on a SurfaceView of the camera screen: it picks the preview
 * size closest to the view's shape, starts the preview once the surface exists and stops it when
 * the surface goes away. The surface view stays where its layout put it; this group takes the
 * layout's place for the preview.
 */
public class CameraPreview extends ViewGroup implements SurfaceHolder.Callback {

    private static final String TAG = CameraPreview.class.getCanonicalName();

    /** Largest difference of aspect ratio for which a preview size counts as fitting. */
    private static final double ASPECT_TOLERANCE = 0.1;

    private final SurfaceHolder holder;
    private Camera camera;
    private Camera.Size previewSize;
    private boolean hasSurface;

    public CameraPreview(Context context, SurfaceView surfaceView) {
        super(context);
        this.holder = surfaceView.getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * Shows this camera's preview, or none with null (the camera was released).
     */
    public void setCamera(Camera camera) {
        if (this.camera == camera) {
            return;
        }
        if (this.camera != null) {
            this.camera.stopPreview();
        }
        this.camera = camera;
        previewSize = null;
        if (camera != null) {
            requestLayout();
            if (hasSurface) {
                startPreview();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);

        if (camera != null && width > 0 && height > 0) {
            List<Camera.Size> sizes = camera.getParameters().getSupportedPreviewSizes();
            previewSize = getOptimalPreviewSize(sizes, width, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The surface view lives in the layout of the screen, not in this group.
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        if (camera == null) {
            return;
        }
        // The preview has to stop while its size changes.
        camera.stopPreview();
        if (previewSize == null) {
            previewSize = getOptimalPreviewSize(camera.getParameters().getSupportedPreviewSizes(), w, h);
        }
        startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
        if (camera != null) {
            camera.stopPreview();
        }
    }

    private void startPreview() {
        try {
            if (previewSize != null) {
                Camera.Parameters parameters = camera.getParameters();
                parameters.setPreviewSize(previewSize.width, previewSize.height);
                camera.setParameters(parameters);
            }
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "Couldn't start the camera preview", e);
        }
    }

    /**
     * The supported size whose shape is closest to w x h (either orientation, as the camera's
     * sizes are landscape) and, among those, whose height is closest; null without sizes.
     */
    private static Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int w, int h) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        int longSide = Math.max(w, h);
        int shortSide = Math.min(w, h);
        double targetRatio = (double) longSide / shortSide;

        Camera.Size optimal = null;
        double minDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double ratio = (double) Math.max(size.width, size.height) / Math.min(size.width, size.height);
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) {
                continue;
            }
            int diff = Math.abs(Math.min(size.width, size.height) - shortSide);
            if (diff < minDiff) {
                optimal = size;
                minDiff = diff;
            }
        }
        if (optimal == null) {
            for (Camera.Size size : sizes) {
                int diff = Math.abs(Math.min(size.width, size.height) - shortSide);
                if (diff < minDiff) {
                    optimal = size;
                    minDiff = diff;
                }
            }
        }
        return optimal;
    }
}
