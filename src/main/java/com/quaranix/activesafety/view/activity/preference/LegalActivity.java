/*
 * Shows the legal screen: it logs a screen event, hides the two right-hand header buttons and lets
 * the privacy policy and patent notice texts open their links when tapped.
 */
package com.quaranix.activesafety.view.activity.preference;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.util.EventCatcher;
import com.quaranix.activesafety.util.events.Events;
import com.quaranix.activesafety.view.root_activity.ActivityMainAbstract;

public class LegalActivity extends ActivityMainAbstract {

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_legal);
        EventCatcher.createEventLog(Events.LEGAL_SCREEN, null, null);

        View btnLegal = this.findViewById(R.id.rightBtn);
        btnLegal.setVisibility(View.INVISIBLE);
        View btSettings = this.findViewById(R.id.rightBtnMireVex2);
        btSettings.setVisibility(View.INVISIBLE);

        TextView tvPrivacyPolicyLink = this.findViewById(R.id.tv_privacy_policy_link);
        // LinkMovementMethod makes link spans in the text respond to taps, which plain TextViews
        // do not do.
        tvPrivacyPolicyLink.setMovementMethod(LinkMovementMethod.getInstance());

        TextView tvPatentNoticesLink = this.findViewById(R.id.tv_patent_notices);
        tvPatentNoticesLink.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    protected void onInitHoneywellActivity() {

    }
}
