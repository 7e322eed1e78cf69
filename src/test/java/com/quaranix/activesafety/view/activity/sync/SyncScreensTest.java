/*
 * Drives the first-sync screen end to end against one server started once for the class. A login
 * is recorded, and building the screen must start the full sync service, which the test then runs
 * by hand. Once the screen finishes, the test checks that the main menu opened next, that each
 * table holds the expected row count, and that one product got its tag and serial number. It then
 * waits for the service to stop and checks that a model image file was written to external
 * storage.
 */
package com.quaranix.activesafety.view.activity.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.quaranix.activesafety.ManifestAppTestRunner;
import com.quaranix.activesafety.database.DAO.FaultReasonDAO;
import com.quaranix.activesafety.database.DAO.IssueResolutionDAO;
import com.quaranix.activesafety.database.DAO.PersonDAO;
import com.quaranix.activesafety.database.DAO.ProductDAO;
import com.quaranix.activesafety.database.DAO.ProductTypeDAO;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.service.FullSyncService;
import com.quaranix.activesafety.service.SyncTestServer;
import com.quaranix.activesafety.stubs.server.ServerStandIn;
import com.quaranix.activesafety.view.activity.menu.MenuMainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/**
 * The first sync screen against the REST server stand-in: its service fills the database from
 * DownloadData and fetches the models' images from blob storage, then the main menu opens.
 */
@RunWith(ManifestAppTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SyncScreensTest {

    /**
     * GUID of the product row whose tag and serial number are checked after the sync.
     */
    private static final String HARNESS_GUID = "7ba813ea-1adc-4a36-8a18-8213c80077e9";

    private static ServerStandIn server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the whole class; stopServer relies on this field being set.
        server = SyncTestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void firstSyncFillsTheDatabaseFromDownloadDataThenOpensTheMenu() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The login must be stored before the screen is built, because setup() is what starts the
        // sync service.
        SyncTestServer.logIn(app, server);

        ActivityController<ActivityFirstSync> screen = Robolectric.buildActivity(ActivityFirstSync.class).setup();
        // Robolectric records started services instead of running them, so the next recorded one
        // must be the full sync.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(FullSyncService.class.getName(), service.getComponent().getClassName());
        // Runs the recorded service by hand with flags 0 and start id 1; its outcome reaches the
        // screen later, so the test polls until the screen finishes.
        Robolectric.buildService(FullSyncService.class, service).create().startCommand(0, 1);
        SyncTestServer.waitUntil(() -> screen.get().isFinishing());

        // Finishing alone does not show success; the next started activity proves the screen went
        // on to the main menu.
        assertEquals(MenuMainActivity.class.getName(), shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
        // These counts are tied to the data the server serves: changing that data means changing
        // these numbers.
        assertEquals(6, new PersonDAO().getAll().size());
        assertEquals(5, new ProductTypeDAO().getAll().size());
        assertEquals(3, new FaultReasonDAO().getAll().size());
        assertEquals(1, new IssueResolutionDAO().getAll().size());
        // The product row names no identifier: its tags give it.
        Product harness = new ProductDAO().getByGuid(HARNESS_GUID);
        assertEquals("E28011606000020A4C1C0A1B", harness.getRfid());
        assertNotNull(harness.getSerialNumber());
        // The model's image comes from blob storage once the sync succeeded.
        SyncTestServer.waitUntil(() -> !FullSyncService.getIsRunning());
        // Checked only after the service stops, since the image download can still be running
        // after the screen has finished.
        assertTrue(new File(app.getExternalFilesDir(null), "product_model_ddf427f0-88d3-40ec-8b20-7d742dee3b59.png").exists());
    }
}
