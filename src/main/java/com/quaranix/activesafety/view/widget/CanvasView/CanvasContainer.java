/*
 * Hosts the CanvasView inside nested horizontal and vertical scroll views and adds pinch-to-zoom
 * on top. Every touch passing through is fed to a ScaleGestureDetector, whose listener freezes
 * both scroll views for the length of a pinch and pushes the new zoom into the canvas. Zoom and
 * scrolling can each be switched off from outside.
 */
package com.quaranix.activesafety.view.widget.CanvasView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.RelativeLayout;

import com.quaranix.activesafety.R;

public class CanvasContainer extends RelativeLayout {
    private static final String TAG = CanvasContainer.class.getCanonicalName();

    private CanvasVerticalScrollView vsvCanvas;
    private CanvasHorizontalScrollView hsvCanvas;
    private CanvasView canvas;

    private ScaleGestureDetector detector;
    /**
     * Last zoom the canvas accepted; each pinch step multiplies this value rather than the raw
     * gesture factor.
     */
    private float mScaleFactor = 1.f;

    private boolean enableZoom = true;

    public CanvasContainer(Context context) {
        super(context);
        init(context);
    }

    public CanvasContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CanvasContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        detector = new ScaleGestureDetector(context, new ScaleGestureListener());

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the layout straight to this container, so the three lookups below only work
        // after it.
        inflater.inflate(R.layout.canvas_container, this, true);

        hsvCanvas = findViewById(R.id.hsv_canvas);

        vsvCanvas = findViewById(R.id.sv_canvas);

        canvas = findViewById(R.id.canvas_view);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The detector sees each event on its way down, while the return value leaves interception
        // to RelativeLayout, so taps and drags still reach the scroll views.
        detector.onTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    public class ScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float lastValue = mScaleFactor;
            // For example, zoom 1.0 and a step factor of 1.2 request 1.2.
            float scaled = mScaleFactor * detector.getScaleFactor();

            // With zoom off, the pinch still blocks scrolling but the zoom never changes.
            if (enableZoom) {
                canvas.setZoom(scaled);
                // the canvas may clamp the requested zoom
                mScaleFactor = canvas.getZoom();
            }

            // Returning true makes the detector restart its factor from the next event.
            return lastValue != scaled;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            hsvCanvas.notifyScale(true);
            vsvCanvas.notifyScale(true);
            // The base method returns true, which lets the gesture go on.
            return super.onScaleBegin(detector);
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            super.onScaleEnd(detector);
            hsvCanvas.notifyScale(false);
            vsvCanvas.notifyScale(false);
        }
    }

    public CanvasView getCanvas() {
        return canvas;
    }

    public void setEnableScrolling(boolean enabled) {
        hsvCanvas.setEnableScrolling(enabled);
        vsvCanvas.setEnableScrolling(enabled);
    }

    public void setEnableZoom(boolean enableZoom) {
        this.enableZoom = enableZoom;
    }
}
