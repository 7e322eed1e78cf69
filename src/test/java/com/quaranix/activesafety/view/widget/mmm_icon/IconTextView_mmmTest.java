package com.quaranix.activesafety.view.widget.mmm_icon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Typeface;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Icon tokens set on an IconTextView_mmm show as FontAwesome glyphs in the FontAwesome font;
 * text without a token is shown as written.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IconTextView_mmmTest {

    @Test
    public void tokensBecomeGlyphs() {
        Application context = RuntimeEnvironment.getApplication();
        IconTextView_mmm icon = new IconTextView_mmm(context);

        icon.setText("{fa-bars} {fa-no-such-icon}");
        assertEquals("\uf0c9 {fa-no-such-icon}", icon.getText().toString());
        Typeface fontAwesome = Iconify_mmm.getTypeface(context, false);
        assertSame(fontAwesome, icon.getTypeface());

        icon.setText("Sync");
        assertEquals("Sync", icon.getText().toString());
    }
}
