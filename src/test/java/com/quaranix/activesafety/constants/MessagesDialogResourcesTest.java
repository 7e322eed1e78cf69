package com.quaranix.activesafety.constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.view.activity.preference.ArrayAdapterPreference;
import com.quaranix.activesafety.view.widget.DialogFactory;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's texts come from its resources: a dialog template fills a format string with the
 * values its caller passes, and a settings spinner pairs a string array with its values.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessagesDialogResourcesTest {

    @Test
    public void decommissionSuccessShowsModelReasonAndNotes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WidgetDialog dialog = new DialogFactory(activity)
                .setTemplate(new MessagesDialog.Decommission(activity).success("FP-200 Full Body Harness", "Damaged", "Frayed webbing"))
                .buildAndDisplay();
        shadowOf(Looper.getMainLooper()).idle();

        String content = ((TextView) dialog.getDialog().findViewById(R.id.tv_dialog_content)).getText().toString();
        assertEquals(activity.getString(R.string.decommission_dialog_success_content, "FP-200 Full Body Harness", "Damaged", "Frayed webbing"), content);
        assertTrue(content.contains("FP-200 Full Body Harness") && content.contains("Damaged") && content.contains("Frayed webbing"));
    }

    @Test
    public void syncIntervalLabelsPairWithTheirValues() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayAdapterPreference adapter = new ArrayAdapterPreference(activity);
        adapter.setData(R.array.values_delta_download_start__human, PreferencesConstants.App.SYNC_DELTA_VALUES, "delta_download__", "120");

        assertEquals(PreferencesConstants.App.SYNC_DELTA_VALUES.length, adapter.getCount());
        TextView third = (TextView) adapter.getView(2, null, null);
        assertEquals(activity.getResources().getStringArray(R.array.values_delta_download_start__human)[2], third.getText().toString());
    }
}
