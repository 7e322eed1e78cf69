/*
 * Shows the help screen with a tappable FAQ link and logs a help-screen event when it opens. A
 * static flag records whether an instance is alive, from creation until it is destroyed.
 */
package com.quaranix.activesafety.view.activity.help;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.session.SessionHTTP;
import com.quaranix.activesafety.util.EventCatcher;
import com.quaranix.activesafety.util.events.Events;
import com.quaranix.activesafety.view.root_activity.ActivityMainAbstract;

public class ActivityHelp extends ActivityMainAbstract {

    /**
     * Public and static, so other code can check whether a help screen exists. It is set true in
     * onCreateActivity and cleared in onDestroy.
     */
    public static Boolean activityIsRunning = false;

    @Override
    protected void onInitHoneywellActivity() {

    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_help);
        EventCatcher.createEventLog(Events.HELP_SCREEN, null, null);
        activityIsRunning = true;
        SessionHTTP.getWebUrl(this);

        TextView tv_faq_link = (TextView) findViewById(R.id.tv_faq_link);
        String locale = getResources().getConfiguration().locale.toString();
        locale = locale.replace("_","-");
        // Html.fromHtml turns the anchor into a link span whose visible text is the localized
        // label.
        tv_faq_link.setText(Html.fromHtml("<a href='" + "https://www.helpdesk-vendor.example/resources/" + "'>" + getString(R.string.label_help_content_2) + "</a>"));
        // Without LinkMovementMethod the text looks like a link but taps on it do nothing.
        tv_faq_link.setMovementMethod(LinkMovementMethod.getInstance());
        tv_faq_link.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy, so the flag is already false while teardown runs.
        activityIsRunning = false;
        super.onDestroy();
    }
}
