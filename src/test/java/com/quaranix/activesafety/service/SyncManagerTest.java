/*
 * Runs SyncManager.doPendingTask against one ServerStandIn, which is started over HTTPS before the
 * class's tests and stopped after them. Each test first prepares the app with
 * SyncTestServer.logIn, or with useServer for the logged-out state. It then runs a sync or a
 * single Task_Upload and checks four things: the server's rows, the local DAO sync flags, the
 * stored preferences and the local broadcasts. Within a test the order matters: login comes before
 * any sync, and the receiver is registered before the sync whose broadcasts it collects.
 */
package com.quaranix.activesafety.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quaranix.activesafety.ManifestAppTestRunner;
import com.quaranix.activesafety.constants.LoginError;
import com.quaranix.activesafety.database.DAO.PendingImageDAO;
import com.quaranix.activesafety.database.DAO.ProductDAO;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterEvent;
import com.quaranix.activesafety.model.data.PendingImage;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.service.sync_tasks.SyncError;
import com.quaranix.activesafety.service.sync_tasks.Task;
import com.quaranix.activesafety.service.sync_tasks.upload.Task_Upload;
import com.quaranix.activesafety.stubs.server.ServerStandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * SyncManager's regular sync against the REST server stand-in: pending photos go up, and a
 * server that no longer knows the session is reported the way the screens expect.
 */
@RunWith(ManifestAppTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SyncManagerTest {

    private static ServerStandIn server;

    @BeforeClass
    public static void startServer() throws Exception {
        // start makes the server's PKCS12 store the JVM trust store, so it has to run before the
        // app builds its HTTP client.
        server = SyncTestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void aPendingPhotoGoesUpWithFileUploadAndIsMarkedSynced() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SyncTestServer.logIn(context, server);
        // The photo lives under the app's external files directory, and insertImage records a
        // PendingImage that points at its path.
        File photo = new File(context.getExternalFilesDir(null), "photo.jpg");
        // Four bytes are enough content for the upload to send.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        PendingImage image = new AdapterEvent().insertImage(photo.getPath());

        // false asks for the regular sync that sends pending rows, not the first full sync that
        // test three runs with true.
        new SyncManager().doPendingTask(false);

        // The server's Artifacts table has a row whose ArtifactGUID is the image's guid only if
        // the upload reached it.
        assertEquals(image.getGuid(), server.row("Artifacts", "ArtifactGUID", image.getGuid()).path("ArtifactGUID").asText());
        // After a successful upload the stored image's internal sync flag is expected to read 0.
        assertEquals(0, (int) new PendingImageDAO().get(image.getGuid()).getInternalSync());
    }

    @Test
    public void withNobodyLoggedInEveryUploadIsRefusedBeforeItIsSent() {
        Context context = RuntimeEnvironment.getApplication();
        SyncTestServer.useServer(context, server, "sync-test-device");

        // Two attempts show that the refusal repeats rather than happening only on the first call.
        for (int attempt = 0; attempt < 2; attempt++) {
            SyncError error = new Task_Upload("0", context, server.getBaseUrl()).doTask(context).second;
            // 403 is expected because useServer left nobody logged in.
            assertEquals(403, error.getErrorCode());
        }
    }

    @Test
    public void anUploadAnswered401IsKeptPendingAndReportedAsARefusedSession() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SyncTestServer.logIn(context, server);
        // The full sync downloads the products, so getAll().get(0) has a row to take.
        new SyncManager().doPendingTask(true);
        Product product = new ProductDAO().getAll().get(0);
        // The sub-status change leaves something pending for the next sync to upload.
        product.changeSubStatus("OUTOFSERVICE", false);
        // Logging out on the server while the app keeps its local session makes the server answer
        // the next upload with 401.
        Task.getAuthApiClient().logout("v80").execute();
        List<Integer> states = new ArrayList<>();
        // The receiver records the state extra of each sync broadcast, or -1 when the extra is
        // missing.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                states.add(intent.getIntExtra(SyncManager.BROADCAST_BUNDLE_KEY_STATE, -1));
            }
        }, new IntentFilter(SyncManager.BROADCAST_ACTION_SYNC));

        new SyncManager().doPendingTask(false);
        // Idling the main looper delivers the broadcasts the sync queued for it.
        shadowOf(Looper.getMainLooper()).idle();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The 401 is stored as 400 under unauthorize_session, with TOKEN_NOT_VALID as the reason.
        assertEquals(400, preferences.getInt("unauthorize_session", -1));
        assertEquals(LoginError.TOKEN_NOT_VALID, preferences.getString("unauthorize_reason", ""));
        assertTrue(states.contains(SyncManager.BROADCAST_STATE_ABORTED_400));
        // A value of 2 shows that the product's sub-status change is still waiting to be uploaded.
        assertEquals(2, (int) new ProductDAO().getByGuid(product.getGuid()).getSubStatusInternalSync());
    }
}
