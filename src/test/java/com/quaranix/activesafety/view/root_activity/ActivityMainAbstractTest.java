package com.quaranix.activesafety.view.root_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.quaranix.activesafety.MainApp;
import com.quaranix.activesafety.ManifestAppTestRunner;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.SessionDAO;
import com.quaranix.activesafety.session.Role;
import com.quaranix.activesafety.session.Session;
import com.quaranix.activesafety.unitech.UnitechScanner;
import com.quaranix.activesafety.util.DebugUtils;
import com.quaranix.activesafety.view.activity.help.ActivityHelp;
import com.quaranix.activesafety.view.activity.login.ActivityLogin;
import com.quaranix.activesafety.view.activity.menu.MenuMainActivity;
import com.quaranix.activesafety.view.activity.recommission.ActivityPPERecommission;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The base of the signed-in screens: the main menu opens with its side menu, whose buttons follow
 * the session's roles and debug mode and open the screens; the screens' hooks can stop a menu
 * button, the home logo and back; NFC tags and Unitech scans reach the screen; logout ends the
 * session.
 */
@RunWith(ManifestAppTestRunner.class)
public class ActivityMainAbstractTest {

    /**
     * A screen with the header whose hooks answer as the test says and that records what reaches
     * it.
     */
    public static class GuardedScreen extends ActivityMainAbstract {
        boolean allow = false;
        final List<Intent> tags = new ArrayList<>();

        @Override
        protected void onCreateActivity(Bundle savedInstanceState) {
            setContentView(R.layout.activity_help);
        }

        @Override
        protected void onInitHoneywellActivity() {
        }

        @Override
        public boolean onClickMenuButton(View view, View.OnClickListener listener) {
            return allow;
        }

        @Override
        protected boolean onReturnToHome() {
            return allow;
        }

        @Override
        protected boolean onNormalBackActivity() {
            return allow;
        }

        @Override
        protected void handleIntent(Intent intent) {
            tags.add(intent);
        }
    }

    /**
     * A barcode screen that records the codes it is given.
     */
    public static class ScanScreen extends ActivityUnitechScanner {
        final List<String> scans = new ArrayList<>();

        @Override
        protected void onCreateActivity(Bundle savedInstanceState) {
            super.onCreateActivity(savedInstanceState);
            setContentView(R.layout.activity_help);
        }

        @Override
        protected void onInitHoneywellActivity() {
        }

        @Override
        protected void resolveScan(String barcode) {
            scans.add(barcode);
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A signed-in safety inspector, stored as the login stores it.
     */
    @Before
    public void signIn() {
        // The user preferences are keyed by the device id, which every device has.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "base-test-device");
        MainApp.setSession(null);
        Session session = new Session();
        session.setPersonGuid("w-1");
        session.setUsername("inspector1");
        session.setName("Ina Inspector");
        session.setCompanyGuid("c-1");
        session.setCompanyName("Acme Safety");
        session.setRoles(Collections.singletonList(new Role("r-1", Role.ROLE_CLIENT_SAFETY_INSPECTOR)));
        session.setAuthToken("ASMobile=token;");
        new SessionDAO().updateOrInsert(session);
    }

    @After
    public void leaveDebugMode() {
        DebugUtils.setDebugMode(false);
    }

    @Test
    public void mainMenuOpensItsSideMenuWhoseButtonOpensItsScreen() {
        MenuMainActivity menu = Robolectric.buildActivity(MenuMainActivity.class).setup().get();

        menu.findViewById(R.id.rightBtn).performClick();
        settle(menu);

        assertTrue(drawer(menu).isDrawerOpen(GravityCompat.END));
        assertEquals("Ina Inspector", ((TextView) menu.findViewById(R.id.slide_user_name)).getText().toString());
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
    public void rolesDisableOperationsAndOnlyDebugModeShowsTheDatabaseViewer() {
        MenuMainActivity menu = Robolectric.buildActivity(MenuMainActivity.class).setup().get();

        // An inspector may replace tags but not check in, check out or decommission.
        assertFalse(button(menu, R.string.label_check_in).isEnabled());
        assertFalse(button(menu, R.string.label_decommission).isEnabled());
        assertTrue(button(menu, R.string.label_recommission).isEnabled());
        assertNull(button(menu, R.string.drawer_database));

        DebugUtils.setDebugMode(true);
        menu.refreshDrawerButtons();

        Button database = button(menu, R.string.drawer_database);
        assertEquals(ContextCompat.getColor(menu, R.color.red), database.getCurrentTextColor());
    }

    @Test
    public void theScreenCanStopAMenuButtonWhichOtherwiseClosesIt() {
        GuardedScreen screen = Robolectric.buildActivity(GuardedScreen.class).setup().get();

        button(screen, R.string.drawer_help).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());

        screen.allow = true;
        button(screen, R.string.drawer_help).performClick();
        assertEquals(ActivityHelp.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backAndTheHomeLogoAskTheScreenFirstAndBackClosesAnOpenMenu() {
        GuardedScreen screen = Robolectric.buildActivity(GuardedScreen.class).setup().get();

        screen.findViewById(R.id.rl_logo).performClick();
        screen.onBackPressed();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());

        screen.allow = true;
        screen.findViewById(R.id.rightBtn).performClick();
        settle(screen);
        assertTrue(drawer(screen).isDrawerOpen(GravityCompat.END));
        screen.onBackPressed();
        settle(screen);
        assertFalse(drawer(screen).isDrawerOpen(GravityCompat.END));
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.rl_logo).performClick();
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(MenuMainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void onlyNfcTagIntentsReachHandleIntent() {
        ActivityController<GuardedScreen> controller = Robolectric.buildActivity(GuardedScreen.class).setup();

        controller.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED));
        controller.newIntent(new Intent(Intent.ACTION_VIEW));

        assertEquals(1, controller.get().tags.size());
        assertEquals(NfcAdapter.ACTION_TECH_DISCOVERED, controller.get().tags.get(0).getAction());
    }

    @Test
    public void aUnitechScanIsResolvedAndEndsTheCapture() {
        CameraManager cameras = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        ScanScreen screen = Robolectric.buildActivity(ScanScreen.class).setup().get();

        // Without camera permission no camera dialog opens; the Unitech scanner still listens.
        screen.openDialogCapture();
        sendUnitechScan("0012345\r\n");

        assertEquals(Collections.singletonList("0012345"), screen.scans);
        sendUnitechScan("999");
        assertEquals(1, screen.scans.size());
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
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(menu.isFinishing());
    }

    private void sendUnitechScan(String code) {
        context.sendBroadcast(new Intent("unitech.scanservice.data").putExtra("text", code));
        context.sendBroadcast(new Intent("unitech.scanservice.datatype").putExtra("text", UnitechScanner.CODE_128));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the side menu's slide end. Robolectric does not draw, so the slide's last step, which
     * DrawerLayout takes while drawing (computeScroll), is taken here.
     */
    private static void settle(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer(activity).computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static DrawerLayout drawer(Activity activity) {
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
            buttons.add((Button) adapter.getView(i, null, list));
        }
        return buttons;
    }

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

    private static List<String> labels(Activity activity, Integer... labels) {
        List<String> texts = new ArrayList<>();
        for (int label : Arrays.asList(labels)) {
            texts.add(activity.getString(label));
        }
        return texts;
    }
}
