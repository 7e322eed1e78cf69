/*
 * Tests the signed-in base screen through the main menu without a server. Before each test, the
 * session held by MainApp is cleared and a safety-inspector session is written to the session
 * table. One test opens the side drawer, checks the user name and the exact order of the side-menu
 * labels, and taps one entry to check the screen it starts. The other taps logout against a URL
 * that fails at once, then checks that the session is gone and that login opens with the task
 * cleared. Private helpers find the drawer, build the side-menu buttons from the list's adapter
 * and match them by label.
 */
package com.quaranix.activesafety.view.root_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.quaranix.activesafety.MainApp;
import com.quaranix.activesafety.ManifestAppTestRunner;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.SessionDAO;
import com.quaranix.activesafety.session.Role;
import com.quaranix.activesafety.session.Session;
import com.quaranix.activesafety.view.activity.login.ActivityLogin;
import com.quaranix.activesafety.view.activity.menu.MenuMainActivity;
import com.quaranix.activesafety.view.activity.recommission.ActivityPPERecommission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The base of the signed-in screens: the main menu opens with its side menu, whose buttons open
 * the screens; logout ends the session.
 */
@RunWith(ManifestAppTestRunner.class)
public class ActivityMainAbstractTest {

    /**
     * The application context is used for settings, preferences and the session table.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A signed-in safety inspector, stored as the login stores it.
     */
    @Before
    public void signIn() {
        // The user preferences are keyed by the device id, which every device has.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "base-test-device");
        // Clears any session left in MainApp by an earlier test before the new one is stored.
        MainApp.setSession(null);
        Session session = new Session();
        session.setPersonGuid("w-1");
        session.setUsername("inspector1");
        session.setName("Ina Inspector");
        session.setCompanyGuid("c-1");
        session.setCompanyName("Acme Safety");
        // The side menu asserted below is the one shown for a session with this single role.
        session.setRoles(Collections.singletonList(new Role("r-1", Role.ROLE_CLIENT_SAFETY_INSPECTOR)));
        session.setAuthToken("ASMobile=token;");
        new SessionDAO().updateOrInsert(session);
    }

    @Test
    public void mainMenuOpensItsSideMenuWhoseButtonOpensItsScreen() {
        MenuMainActivity menu = Robolectric.buildActivity(MenuMainActivity.class).setup().get();

        // The right button opens the drawer on the END side.
        menu.findViewById(R.id.rightBtn).performClick();
        settle(menu);

        assertTrue(drawer(menu).isDrawerOpen(GravityCompat.END));
        assertEquals("Ina Inspector", ((TextView) menu.findViewById(R.id.slide_user_name)).getText().toString());
        // The whole list is compared in order, so adding, removing or moving any entry fails this
        // test.
        assertEquals(labels(menu, R.string.label_check_in, R.string.label_check_out, R.string.label_recommission,
                R.string.label_decommission, R.string.drawer_erase_tag, R.string.change_password_button,
                R.string.drawer_settings, R.string.drawer_about, R.string.drawer_legal, R.string.drawer_help,
                R.string.label_sync, R.string.drawer_logout), texts(menu));

        button(menu, R.string.label_recommission).performClick();

        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(ActivityPPERecommission.class.getName(), started.getComponent().getClassName());
        // The main menu stays below the screen it opened.
        assertFalse(menu.isFinishing());
    }

    @Test
    public void logoutWithNothingPendingEndsTheSessionAndOpensLogin() {
        // The server call fails at once; the device is logged out all the same.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("server_mobile_url", "http://127.0.0.1:9/").commit();
        MenuMainActivity menu = Robolectric.buildActivity(MenuMainActivity.class).setup().get();

        button(menu, R.string.drawer_logout).performClick();

        assertNull(new SessionDAO().getActiveSession());
        Intent login = shadowOf(menu).getNextStartedActivity();
        assertEquals(ActivityLogin.class.getName(), login.getComponent().getClassName());
        // The login intent must carry the clear-task flag, so the screens below it do not stay
        // behind.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(menu.isFinishing());
    }

    /**
     * Lets the side menu's slide end. Robolectric does not draw, so the slide's last step, which
     * DrawerLayout takes while drawing (computeScroll), is taken here.
     */
    private static void settle(Activity activity) {
        // One second of main-looper time lets the slide run, computeScroll takes its last step,
        // and the final idle runs whatever that step posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer(activity).computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static DrawerLayout drawer(Activity activity) {
        // The drawer is taken to be the first child of the content view.
        return (DrawerLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * The side menu's buttons as its list shows them.
     */
    private static List<Button> buttons(Activity activity) {
        ListView list = activity.findViewById(R.id.lv_side_menu_options);
        ListAdapter adapter = list.getAdapter();
        List<Button> buttons = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built through getView with no recycled view and cast to Button, so every
            // row must be a Button.
            buttons.add((Button) adapter.getView(i, null, list));
        }
        return buttons;
    }

    /**
     * Gives null when no label matches, so a missing entry fails as a NullPointerException at the
     * click.
     */
    private static Button button(Activity activity, int label) {
        for (Button button : buttons(activity)) {
            if (button.getText().toString().equals(activity.getString(label))) {
                return button;
            }
        }
        return null;
    }

    private static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (Button button : buttons(activity)) {
            texts.add(button.getText().toString());
        }
        return texts;
    }

    /**
     * Resolves the string ids in the order given, to compare with the menu's order.
     */
    private static List<String> labels(Activity activity, Integer... labels) {
        List<String> texts = new ArrayList<>();
        for (int label : Arrays.asList(labels)) {
            texts.add(activity.getString(label));
        }
        return texts;
    }
}
