package com.quaranix.activesafety.view.widget.WidgetDialog.multi_choice_dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaranix.activesafety.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A tap on an option of the multi-choice dialog runs that option and closes the dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultiChoiceDialogTest {

    @Test
    public void tappedOptionRunsAndClosesTheDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> chosen = new ArrayList<>();
        MultiChoiceDialog dialog = new MultiChoiceDialog();
        dialog.setActivity(activity);
        dialog.addOption(new MultiChoiceDialog.Option("Take a photo", MultiChoiceDialog.VIEW_TYPE_PRIMARY, () -> chosen.add("photo")));
        dialog.addOption(new MultiChoiceDialog.Option("From the library", MultiChoiceDialog.VIEW_TYPE_SECONDARY, () -> chosen.add("library")));
        dialog.show(activity.getFragmentManager(), "options");
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView options = dialog.getDialog().findViewById(R.id.lv_dialog_options);
        View second = options.getChildAt(1);
        float x = second.getX() + second.getWidth() / 2f;
        float y = second.getY() + second.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        options.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        options.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, chosen.size());
        assertEquals("library", chosen.get(0));
        assertFalse(dialog.isAdded());
    }
}
