package com.quaranix.activesafety.view.activity.comission.product_handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.view.widget.NoDefaultSpinner.NoDefaultArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * A spinner built as the inspection's drop-down question builds it opens on the hint, and its
 * answers follow the hint.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HintSpinnerAdapterTest {

    @Test
    public void hintComesFirstAndAnswersFollow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NoDefaultArrayAdapter answers = new NoDefaultArrayAdapter(activity, R.layout.list_item_simple_spinner);
        answers.addAll(Arrays.asList("Good", "Worn"));
        HintSpinnerAdapter adapter = new HintSpinnerAdapter(answers, R.string.inspection_select_option, activity);
        Spinner spinner = new Spinner(activity);
        spinner.setAdapter(adapter);

        assertEquals(3, spinner.getCount());
        assertNull(spinner.getSelectedItem());
        View hint = adapter.getView(0, null, spinner);
        assertEquals("Select an option", ((TextView) hint).getText().toString());

        spinner.setSelection(2);
        assertEquals("Worn", spinner.getSelectedItem());
        assertEquals("Good", ((TextView) adapter.getDropDownView(1, null, spinner)).getText().toString());
        // A recycled hint row is not handed to the answers' adapter, which would keep its colour.
        assertNotSame(hint, adapter.getView(1, hint, spinner));
    }
}
