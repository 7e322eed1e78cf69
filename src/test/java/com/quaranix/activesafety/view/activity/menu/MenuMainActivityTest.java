/*
 * Checks the main menu's three tabs against the jobs the user's roles allow, for an admin and for
 * the depot user. Each test reaches the menu after a login and the first sync against the shared
 * test server, then reads the tab titles from the tab strip and the items of each tab from that
 * page's adapter. Before reading a page, the helpers bring its tab to the front and idle the main
 * looper, because a fragment's view exists only once the ViewPager has created it.
 */
package com.quaranix.activesafety.view.activity.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.quaranix.activesafety.ManifestAppTestRunner;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.service.SyncManager;
import com.quaranix.activesafety.service.SyncTestServer;
import com.quaranix.activesafety.service.sync_tasks.login.Task_Download_Login;
import com.quaranix.activesafety.session.Session;
import com.quaranix.activesafety.session.SessionPipe;
import com.quaranix.activesafety.stubs.server.ServerStandIn;
import com.quaranix.activesafety.view.activity.comission.ActivityPPECommission;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The main menu after login and the first sync: three tabs (PPE, Worker, Area) with the jobs the
 * user's roles allow, the last-sync text and the sync icon; a tapped item opens its screen.
 */
@RunWith(ManifestAppTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MenuMainActivityTest {

    /**
     * One server for the class, started before the first test and stopped after the last.
     */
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
    public void menuShowsTheAdminsJobsOnThreeTabsAndOpensTheOneTapped() {
        Application app = RuntimeEnvironment.getApplication();
        MenuMainActivity menu = SyncTestServer.openMainMenu(app, server);

        List<String> tabs = new ArrayList<>();
        // The tab strip's first child holds one TextView per tab. The titles are trimmed so that
        // surrounding spaces do not affect the comparison.
        ViewGroup tabStrip = (ViewGroup) ((ViewGroup) menu.findViewById(R.id.pst_main_menu)).getChildAt(0);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabs.add(((TextView) tabStrip.getChildAt(i)).getText().toString().trim());
        }
        assertEquals(Arrays.asList("PPE", "Worker", "Area"), tabs);
        // Expected names are in adapter order: items(menu, 0) resolves each item's string
        // resource, so the order of the list matters.
        assertEquals(Arrays.asList("Assign to location", "Assign to worker", "Checklist", "Commission", "My tasks", "Quick scan"), items(menu, 0));
        assertEquals(Arrays.asList("Worker inspection", "Worker event", "Quick scan"), items(menu, 1));
        assertEquals(Arrays.asList("Area inspection", "Commission", "Quick scan"), items(menu, 2));

        // The first sync just ended and left nothing to upload.
        assertTrue(((TextView) menu.findViewById(R.id.tv_last_sync)).getText().toString().startsWith("Last sync: "));
        // Green is the colour expected right after the first sync, when nothing is left to upload.
        assertEquals(app.getColor(R.color.mmm_green), ((TextView) menu.findViewById(R.id.itv_sync_icon)).getCurrentTextColor());

        ((ViewPager) menu.findViewById(R.id.vp_main_menu)).setCurrentItem(0);
        // Idling lets the ViewPager lay out the PPE page. getChildCount below counts only rows
        // that are laid out, not all items in the adapter.
        shadowOf(Looper.getMainLooper()).idle();
        ListView ppe = page(menu, 0);
        for (int i = 0; i < ppe.getChildCount(); i++) {
            TextView name = ppe.getChildAt(i).findViewById(R.id.txt_menu_name);
            // getText returns a CharSequence, so contentEquals compares it with the item name.
            if ("Commission".contentEquals(name.getText())) {
                name.performClick();
            }
        }
        Intent opened = shadowOf(menu).getNextStartedActivity();
        assertEquals(ActivityPPECommission.class.getName(), opened.getComponent().getClassName());
        // The default is true, so this assertion fails both when the extra is missing and when it
        // asks for the area commission.
        assertFalse(opened.getBooleanExtra(ActivityPPECommission.BUNDLE_KEY_IS_AREA, true));
    }

    @Test
    public void depotUserSeesOnlyTheJobsOfTheDepotRole() {
        Application app = RuntimeEnvironment.getApplication();
        SyncTestServer.logIn(app, server);
        // Puts a new Session for the app into SessionPipe before the depot user's login task runs
        // on top of the admin login.
        SessionPipe.getComunicadorSession(app).setSession(new Session(app));
        Task_Download_Login login = new Task_Download_Login("0", app, server.getBaseUrl(), "depot", "Crib#Keeper2024");
        login.setCalledFromSyncService(false);
        // executeTask returns a pair whose first value must be true; otherwise the sync below
        // would run with no depot session.
        assertTrue(login.executeTask(app).first);
        // This sync downloads the depot user's data, which the new menu then uses to decide which
        // jobs to show.
        new SyncManager().doPendingTask(true);
        MenuMainActivity menu = Robolectric.buildActivity(MenuMainActivity.class).setup().get();

        assertEquals(Arrays.asList("Assign to location", "Assign to worker", "Commission", "Quick scan"), items(menu, 0));
        assertEquals(Arrays.asList("Worker event", "Quick scan"), items(menu, 1));
        assertEquals(Arrays.asList("Quick scan"), items(menu, 2));
    }

    /**
     * The names of a tab's items, that tab in front.
     */
    private static List<String> items(MenuMainActivity menu, int tab) {
        ((ViewPager) menu.findViewById(R.id.vp_main_menu)).setCurrentItem(tab);
        // Without idling, the tab's fragment may not exist yet, and page() would then fail on a
        // null view.
        shadowOf(Looper.getMainLooper()).idle();
        ItemMenuListBaseAdapter adapter = (ItemMenuListBaseAdapter) page(menu, tab).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // getResourseName gives a string resource id, so the name compared is the text the
            // user sees.
            names.add(menu.getString(adapter.getItem(i).getResourseName()));
        }
        return names;
    }

    private static ListView page(MenuMainActivity menu, int tab) {
        MenuFragmentAdapter pages = (MenuFragmentAdapter) ((ViewPager) menu.findViewById(R.id.vp_main_menu)).getAdapter();
        // getFragment(tab).getView() is null until the fragment is created, which is why every
        // caller brings the tab to the front and idles first.
        return pages.getFragment(tab).getView().findViewById(R.id.lv_menu_options);
    }
}
