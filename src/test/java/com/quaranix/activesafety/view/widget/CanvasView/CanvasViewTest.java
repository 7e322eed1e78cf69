package com.quaranix.activesafety.view.widget.CanvasView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.quaranix.activesafety.view.widget.CanvasView.delegate.OnCanvasScaleObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The image editor's canvas: a pen stroke over the fitted picture can be undone and redone, and
 * the picture is saved with its stroke at the file's own size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CanvasViewTest {

    private int changes;

    @Test
    public void strokeIsUndoneRedoneAndSavedWithThePicture() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CanvasContainer container = new CanvasContainer(activity);
        CanvasView canvas = container.getCanvas();
        canvas.registerObserver(new OnCanvasScaleObserver() {
            @Override
            public void notifyScale(Boolean isZoomOut) {
            }

            @Override
            public void notifyChanged() {
                changes++;
            }
        });
        // A 200x100 picture in a 400x400 editor is shown at 400x200, centred.
        canvas.drawAndFitBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        layout(container, 400);
        assertEquals(400, canvas.getWidth());

        touch(canvas, MotionEvent.ACTION_DOWN, 100, 150);
        touch(canvas, MotionEvent.ACTION_MOVE, 200, 150);
        touch(canvas, MotionEvent.ACTION_UP, 300, 150);
        assertTrue(canvas.isEdited());
        assertEquals(1, changes);

        canvas.undo();
        assertFalse(canvas.isEdited());
        canvas.redo();
        assertTrue(canvas.isEdited());
        assertEquals(3, changes);

        // Zooming is clamped and grows the canvas inside the scroll views.
        canvas.setZoom(10f);
        assertEquals(CanvasView.MAX_ZOOM, canvas.getZoom(), 0f);
        layout(container, 400);
        assertEquals(1600, canvas.getWidth());

        // The editor waits for the redraw at zoom 1 before it saves at the file's size.
        final boolean[] redrawn = {false};
        canvas.setOnCanvasDrawListener(() -> redrawn[0] = true);
        canvas.setZoom(1);
        layout(container, 400);
        Canvas screen = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        canvas.draw(screen);
        assertTrue(redrawn[0]);
        assertEquals(1, shadowOf(screen).getPathPaintHistoryCount());

        Bitmap saved = canvas.getScaleBitmap(2000, 1000);
        assertEquals(2000, saved.getWidth());
        assertEquals(1000, saved.getHeight());
    }

    private static void layout(View view, int size) {
        view.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, size, size);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
