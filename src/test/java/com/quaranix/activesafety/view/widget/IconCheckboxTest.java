/*
 * IconCheckbox, built from an attribute set alone, lays out a horizontal row with an icon, then a
 * label, and tapping the label checks it. The test reads both views by child position, so it
 * breaks if the row's order changes. It checks the label text, the larger icon size, the unchecked
 * icon, and the checked icon and activation after the tap. It also checks that setChecked(false)
 * clears the activation. The expected icon strings come from iconText, which passes them through
 * an IconTextView, so both sides get the same Iconify processing.
 */
package com.quaranix.activesafety.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * IconCheckbox reads its attributes by index from the IconCheckbox styleable and styles its row,
 * icon and label with the icon_checkbox_* theme overlays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IconCheckboxTest {

    @Test
    public void labelAndIconsComeFromTheirAttributesAndATapChecksIt() {
        Context context = RuntimeEnvironment.getApplication();
        // Values are resource references, resolved by the view when it reads its attributes.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.icbText, "@string/label_sync")
                .addAttribute(R.attr.icbIconChecked, "@string/icon_checkin")
                .addAttribute(R.attr.icbUncheckedIcon, "@string/icon_checkout")
                .build();
        IconCheckbox checkbox = new IconCheckbox(context, attrs);

        LinearLayout row = (LinearLayout) checkbox.getChildAt(0);
        TextView icon = (TextView) row.getChildAt(0);
        TextView label = (TextView) row.getChildAt(1);
        assertEquals(LinearLayout.HORIZONTAL, row.getOrientation());
        // The text of label_sync in the default resources.
        assertEquals("Sync", label.getText().toString());
        assertTrue(icon.getTextSize() > label.getTextSize());
        // Unchecked, the icon shows the icbUncheckedIcon value, not icbIconChecked.
        assertEquals(iconText(context, R.string.icon_checkout), icon.getText().toString());

        // A tap on the label alone, not on the checkbox itself, must toggle the state.
        label.performClick();

        assertTrue(checkbox.isChecked());
        assertTrue(icon.isActivated());
        assertEquals(iconText(context, R.string.icon_checkin), icon.getText().toString());
        // Setting the state in code must update the icon's activation too, not only a tap.
        checkbox.setChecked(false);
        assertFalse(icon.isActivated());
    }

    /** What an icon view shows for an icon string. */
    private static String iconText(Context context, int resId) {
        // The raw resource string would differ from what an Iconify view displays, so the expected
        // text is taken from a view as well.
        IconTextView view = new IconTextView(context);
        view.setText(resId);
        return view.getText().toString();
    }
}
