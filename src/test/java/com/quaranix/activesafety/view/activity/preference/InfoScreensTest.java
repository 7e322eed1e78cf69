/*
 * Drives the side menu's information screens under Robolectric against one test server that all
 * tests in the class share. Each test takes the application, reaches the main menu through
 * SyncTestServer.openMainMenu, and then calls open, which taps a side-menu button, checks which
 * activity the menu asked to start and builds that activity from the same intent. The About test
 * reads preference summaries from the screen's fragment. The Legal and Help tests call tapLink,
 * which fires the view's single URLSpan and returns the data of the ACTION_VIEW intent it started.
 */
package com.quaranix.activesafety.view.activity.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.quaranix.activesafety.ManifestAppTestRunner;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.service.SyncTestServer;
import com.quaranix.activesafety.stubs.server.ServerStandIn;
import com.quaranix.activesafety.view.activity.help.ActivityHelp;
import com.quaranix.activesafety.view.activity.menu.MenuMainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/**
 * The side menu's information screens, opened from the main menu after login and the first sync:
 * About shows the device and the versions, Legal and Help open their links.
 */
@RunWith(ManifestAppTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class InfoScreensTest {

    private static ServerStandIn server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SyncTestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void aboutShowsTheDeviceTheAppVersionAndTheServerApiVersion() {
        Application app = RuntimeEnvironment.getApplication();
        // Each test opens its own main menu, so the tests share only the server, not any screen.
        MenuMainActivity menu = SyncTestServer.openMainMenu(app, server);

        SetPreferenceActivity about = open(menu, R.string.drawer_about, SetPreferenceActivity.class);

        // About shows its values through a preference fragment; the cast fails the test if a
        // different fragment sits in that container.
        PrefsFragment prefs = (PrefsFragment) about.getFragmentManager().findFragmentById(R.id.fragment_prefs);
        // Each summary is compared either with a fixed value or with the Build field the screen is
        // expected to copy, so a change in what the screen reads fails here.
        assertEquals("sync-test-device", prefs.findPreference("UUID").getSummary());
        assertEquals(Build.MANUFACTURER, prefs.findPreference("Manufacturer").getSummary());
        // The model is shown capitalised.
        assertEquals("Robolectric", prefs.findPreference("Model").getSummary());
        assertEquals(Build.VERSION.RELEASE, prefs.findPreference("OSVersion").getSummary());
        // These are fixed expected strings, so they have to change whenever the versions the
        // screen shows change.
        assertEquals("6.0.4.231120", prefs.findPreference("SoftwareVersion").getSummary());
        assertEquals("v80", prefs.findPreference("URLVersion").getSummary());
    }

    @Test
    public void legalOpensThePrivacyPolicyAndPatentNotices() {
        Application app = RuntimeEnvironment.getApplication();
        MenuMainActivity menu = SyncTestServer.openMainMenu(app, server);

        LegalActivity legal = open(menu, R.string.drawer_legal, LegalActivity.class);

        // Each link is checked by the address it opens, not by the text it displays.
        assertEquals("https://www.helpdesk-vendor.example/privacy/", tapLink(legal, R.id.tv_privacy_policy_link));
        assertEquals("https://www.helpdesk-vendor.example/patents/", tapLink(legal, R.id.tv_patent_notices));
    }

    @Test
    public void helpOpensTheFaqPages() {
        Application app = RuntimeEnvironment.getApplication();
        MenuMainActivity menu = SyncTestServer.openMainMenu(app, server);

        ActivityHelp help = open(menu, R.string.drawer_help, ActivityHelp.class);

        assertEquals("https://www.helpdesk-vendor.example/resources/", tapLink(help, R.id.tv_faq_link));
    }

    /**
     * Taps the side menu button and starts the screen it asked for.
     */
    private static <T extends Activity> T open(MenuMainActivity menu, int label, Class<T> screen) {
        // Under Robolectric the click does not start the screen; it only records the intent, which
        // is read back on the next line.
        SyncTestServer.sideMenuButton(menu, label).performClick();
        // getNextStartedActivity consumes the recorded intent, so a second call returns the next
        // one, or null when there is none.
        Intent started = shadowOf(menu).getNextStartedActivity();
        // Comparing class names makes a wrong target fail with a readable message before anything
        // is built.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // setup runs create, start and resume, so the returned screen already has its views and
        // fragments.
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /**
     * Taps the link of a text view (it must be tappable) and returns the address opened.
     */
    private static String tapLink(Activity screen, int textView) {
        TextView view = screen.findViewById(textView);
        // Without LinkMovementMethod a real tap on the text would not follow the span, so clicking
        // the span alone would not prove the link works.
        assertTrue(view.getMovementMethod() instanceof LinkMovementMethod);
        // The view's text must be a Spanned; plain text makes this cast throw.
        URLSpan[] links = ((Spanned) view.getText()).getSpans(0, view.getText().length(), URLSpan.class);
        // Exactly one link per view is required, so links[0] is the link the user taps.
        assertEquals(1, links.length);
        // URLSpan.onClick starts an ACTION_VIEW intent from the view's context, and the screen's
        // shadow records that intent.
        links[0].onClick(view);
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        return browser.getDataString();
    }
}
