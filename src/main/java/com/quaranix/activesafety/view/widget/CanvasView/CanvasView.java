package com.quaranix.activesafety.view.widget.CanvasView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quaranix.activesafety.view.widget.CanvasView.delegate.OnCanvasDrawListener;
import com.quaranix.activesafety.view.widget.CanvasView.delegate.OnCanvasScaleObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawing canvas of the image editor. It shows a picture fitted into the view, takes pen strokes
 * over it with undo and redo, zooms (the scroll views of CanvasContainer pan it) and renders the
 * picture with its strokes at any size for saving. Strokes are kept in picture coordinates, so
 * zooming and saving at the file's own size keep them in place.
 */
public class CanvasView extends View {
    private static final String TAG = CanvasView.class.getCanonicalName();

    public static final float MIN_ZOOM = 1f;
    public static final float MAX_ZOOM = 4f;

    /**
     * The drawing tools.
     */
    public enum Drawer {
        PEN
    }

    /**
     * One stroke with the paint it was drawn with, in picture coordinates.
     */
    private static class Stroke {
        private final Path path = new Path();
        private final Paint paint;

        private Stroke(Paint paint) {
            this.paint = paint;
        }
    }

    private final List<Stroke> strokes = new ArrayList<>();
    /** Undone strokes, the last undone at the end; a new stroke clears them. */
    private final List<Stroke> undone = new ArrayList<>();
    private final List<OnCanvasScaleObserver> observers = new ArrayList<>();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    private OnCanvasDrawListener onCanvasDrawListener;
    private Bitmap bitmap;
    private Drawer drawer = Drawer.PEN;
    private boolean enableCanvas = true;
    private int paintStrokeColor = Color.BLACK;
    /** Stroke width in screen pixels at the zoom the stroke is drawn. */
    private int paintStrokeWidth = 10;
    private float zoom = MIN_ZOOM;
    /** The view's size at zoom 1, which the picture is fitted into. */
    private int frameWidth;
    private int frameHeight;

    private Stroke currentStroke;
    private float lastX;
    private float lastY;

    public CanvasView(Context context) {
        super(context);
    }

    public CanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CanvasView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void registerObserver(OnCanvasScaleObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregisterObserver(OnCanvasScaleObserver observer) {
        observers.remove(observer);
    }

    public void unregisterAll() {
        observers.clear();
    }

    /**
     * Called once after the next drawing of the view.
     */
    public void setOnCanvasDrawListener(OnCanvasDrawListener onCanvasDrawListener) {
        this.onCanvasDrawListener = onCanvasDrawListener;
    }

    /**
     * Removes the picture and every stroke, including the undone ones.
     */
    public void resetDraw() {
        bitmap = null;
        strokes.clear();
        undone.clear();
        currentStroke = null;
        notifyChanged();
        invalidate();
    }

    /**
     * Shows the picture scaled to fit the view at zoom 1, centred.
     */
    public void drawAndFitBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        requestLayout();
        invalidate();
    }

    public void setDrawer(Drawer drawer) {
        this.drawer = drawer;
    }

    public void setPaintStrokeWidth(int paintStrokeWidth) {
        this.paintStrokeWidth = paintStrokeWidth;
    }

    public void setPaintStrokeColor(int paintStrokeColor) {
        this.paintStrokeColor = paintStrokeColor;
    }

    /**
     * With drawing disabled the view takes no touches, so the scroll views around it get them.
     */
    public void setEnableCanvas(boolean enableCanvas) {
        this.enableCanvas = enableCanvas;
        currentStroke = null;
    }

    /**
     * Clamps the zoom to MIN_ZOOM..MAX_ZOOM and resizes the view. It always redraws, so a draw
     * listener is called even when the zoom does not change.
     */
    public void setZoom(float zoom) {
        float clamped = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        if (clamped != this.zoom) {
            boolean zoomOut = clamped < this.zoom;
            this.zoom = clamped;
            requestLayout();
            for (OnCanvasScaleObserver observer : new ArrayList<>(observers)) {
                observer.notifyScale(zoomOut);
            }
        }
        invalidate();
    }

    public float getZoom() {
        return zoom;
    }

    public boolean isEdited() {
        return !strokes.isEmpty();
    }

    public void undo() {
        if (!strokes.isEmpty()) {
            undone.add(strokes.remove(strokes.size() - 1));
            notifyChanged();
            invalidate();
        }
    }

    public void redo() {
        if (!undone.isEmpty()) {
            strokes.add(undone.remove(undone.size() - 1));
            notifyChanged();
            invalidate();
        }
    }

    /**
     * The picture with its strokes, stretched to width x height (the picture file's own size when
     * the editor saves).
     */
    public Bitmap getScaleBitmap(int width, int height) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.scale(width / (float) Math.max(1, getContentWidth()), height / (float) Math.max(1, getContentHeight()));
        drawContent(canvas);
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Inside the scroll views the size is free: the frame times the zoom. Until the first
        // layout the frame is unknown and the scroll views stretch the view to their own size.
        setMeasuredDimension(resolveSize(Math.round(frameWidth * zoom), widthMeasureSpec),
                resolveSize(Math.round(frameHeight * zoom), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (zoom == MIN_ZOOM) {
            frameWidth = w;
            frameHeight = h;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float scale = getContentScale();
        canvas.save();
        canvas.translate((getWidth() - getContentWidth() * scale) / 2f, (getHeight() - getContentHeight() * scale) / 2f);
        canvas.scale(scale, scale);
        drawContent(canvas);
        canvas.restore();

        OnCanvasDrawListener listener = onCanvasDrawListener;
        onCanvasDrawListener = null;
        if (listener != null) {
            listener.onDraw();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableCanvas || drawer != Drawer.PEN) {
            return false;
        }
        float scale = getContentScale();
        float x = (event.getX() - (getWidth() - getContentWidth() * scale) / 2f) / scale;
        float y = (event.getY() - (getHeight() - getContentHeight() * scale) / 2f) / scale;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentStroke = new Stroke(newPaint(paintStrokeWidth / scale));
                currentStroke.path.moveTo(x, y);
                strokes.add(currentStroke);
                undone.clear();
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (currentStroke != null) {
                    // A curve through the midpoints smooths the stroke between touch samples.
                    currentStroke.path.quadTo(lastX, lastY, (x + lastX) / 2f, (y + lastY) / 2f);
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (currentStroke != null) {
                    currentStroke.path.lineTo(x, y);
                    currentStroke = null;
                    notifyChanged();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (currentStroke != null) {
                    currentStroke = null;
                    notifyChanged();
                }
                return true;
            default:
                return true;
        }
    }

    private Paint newPaint(float width) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(paintStrokeColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(width);
        return paint;
    }

    private void drawContent(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        }
        for (Stroke stroke : strokes) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
    }

    /** Width of the picture, or of the frame when there is no picture. */
    private int getContentWidth() {
        return bitmap != null ? bitmap.getWidth() : frameWidth;
    }

    private int getContentHeight() {
        return bitmap != null ? bitmap.getHeight() : frameHeight;
    }

    /** Picture pixels to view pixels: the fit into the frame times the zoom. */
    private float getContentScale() {
        float fit = 1f;
        if (bitmap != null && frameWidth > 0 && frameHeight > 0) {
            fit = Math.min(frameWidth / (float) bitmap.getWidth(), frameHeight / (float) bitmap.getHeight());
        }
        return fit * zoom;
    }

    private void notifyChanged() {
        for (OnCanvasScaleObserver observer : new ArrayList<>(observers)) {
            observer.notifyChanged();
        }
    }
}
