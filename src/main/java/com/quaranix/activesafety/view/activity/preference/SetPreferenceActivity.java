/*
 * Hosts the preferences layout, logs an ABOUT_SCREEN event on creation and hides both right-side
 * toolbar buttons.
 */
package com.quaranix.activesafety.view.activity.preference;

import android.os.Bundle;
import android.view.View;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.util.EventCatcher;
import com.quaranix.activesafety.util.events.Events;
import com.quaranix.activesafety.view.root_activity.ActivityMainAbstract;

public class SetPreferenceActivity extends ActivityMainAbstract {

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_preferences2);
        EventCatcher.createEventLog(Events.ABOUT_SCREEN, null, null);
        findViewById(R.id.rightBtn).setVisibility(View.INVISIBLE);
        findViewById(R.id.rightBtnMireVex2).setVisibility(View.INVISIBLE);
    }

    /**
     * Left empty, so this screen registers no Honeywell barcode or trigger listeners.
     */
    @Override
    protected void onInitHoneywellActivity() {

    }

}
