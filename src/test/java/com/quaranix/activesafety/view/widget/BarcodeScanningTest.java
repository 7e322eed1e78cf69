package com.quaranix.activesafety.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.quaranix.activesafety.ManifestAppTestRunner;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.model.data.Person;
import com.quaranix.activesafety.service.SyncTestServer;
import com.quaranix.activesafety.stubs.server.ServerStandIn;
import com.quaranix.activesafety.unitech.UnitechScanner;
import com.quaranix.activesafety.view.activity.search.ActivitySearchWorker;
import com.quaranix.activesafety.view.activity.worker.ActivityWorkerQuickScan;
import com.quaranix.activesafety.view.activity.worker.ActivityWorkerQuickScanRedirector;
import com.quaranix.activesafety.view.manateeworks.camera.DialogCapture;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;

/**
 * Barcode scanning from the worker quick scan: the scan button opens the camera capture, whose
 * ManateeWorks decoder stays unlicensed and reads nothing, and starts the Unitech scanner, whose
 * broadcast of a worker's badge opens the worker's quick view. On a Honeywell device the reader
 * can't be claimed here, which the screen survives.
 */
@RunWith(ManifestAppTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BarcodeScanningTest {

    /**
     * The GUID the badge text "W-000306" must resolve to in both Unitech cases.
     */
    private static final String MIA_SCHULZ = "4934ef7c-3968-4ac7-8e3c-75392188e4c9";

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
    public void theUnitechScannerReadsAWorkerBadgeWhileTheUnlicensedCameraCaptureReadsNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SyncTestServer.phoneWithCamera();
        // openFromMainMenu returns the redirector, which has already started the search.
        // getNextStartedActivity takes that intent off Robolectric's queue.
        ActivityWorkerQuickScanRedirector quickScan = SyncTestServer.openFromMainMenu(server, 1, R.string.menu_quick_scan);
        // Kept, because receiveResult later needs the same intent to match the search to its
        // request.
        Intent searchIntent = shadowOf(quickScan).getNextStartedActivity();
        ActivitySearchWorker search = Robolectric.buildActivity(ActivitySearchWorker.class, searchIntent).setup().get();

        search.findViewById(R.id.btn_scan_code).performClick();
        Dialog capture = ShadowDialog.getLatestDialog();
        assertTrue(capture instanceof DialogCapture);
        // The preview surface appears and the camera starts; the decoder finds nothing.
        SurfaceView preview = capture.findViewById(R.id.preview_view);
        SurfaceHolder holder = preview.getHolder();
        // The callbacks registered on Robolectric's fake holder are called directly, as for a real
        // surface, with an opaque 800 by 480 surface.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, PixelFormat.OPAQUE, 800, 480);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Both still open: the capture read nothing and the search has no result yet.
        assertTrue(capture.isShowing());
        assertFalse(search.isFinishing());

        // The Unitech scanner service broadcasts the badge it read.
        app.sendBroadcast(new Intent("unitech.scanservice.data").putExtra("text", "W-000306\r\n"));
        // The data type arrives after the data; the read is handled only once both broadcasts are
        // delivered on the idle below.
        app.sendBroadcast(new Intent("unitech.scanservice.datatype").putExtra("text", UnitechScanner.CODE_128));
        shadowOf(Looper.getMainLooper()).idle();

        // The badge read closes the capture dialog and ends the search with a result.
        assertFalse(capture.isShowing());
        assertTrue(search.isFinishing());
        // Passes the search's result code and intent back to the redirector by hand, matched to
        // its request by searchIntent.
        shadowOf(quickScan).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        Intent workerView = shadowOf(quickScan).getNextStartedActivity();
        assertEquals(ActivityWorkerQuickScan.class.getName(), workerView.getComponent().getClassName());
        // The worker arrives as a serialized Person extra; its GUID identifies which worker the
        // badge matched.
        assertEquals(MIA_SCHULZ, ((Person) workerView.getSerializableExtra(ActivityWorkerQuickScan.BUNDLE_KEY_PERSON)).getGuid());
    }

    @Test
    public void withoutCameraPermissionTheUnitechScannerStillReadsTheBadge() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // A camera with default characteristics is added, without the setup the first case does,
        // so the scan button must not open the capture.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        ActivityWorkerQuickScanRedirector quickScan = SyncTestServer.openFromMainMenu(server, 1, R.string.menu_quick_scan);
        ActivitySearchWorker search = Robolectric.buildActivity(ActivitySearchWorker.class,
                shadowOf(quickScan).getNextStartedActivity()).setup().get();

        search.findViewById(R.id.btn_scan_code).performClick();
        // Also holds when no dialog was ever shown, since instanceof on null is false.
        assertFalse(ShadowDialog.getLatestDialog() instanceof DialogCapture);
        // The same badge without the trailing CR LF of the first case; both forms must resolve to
        // the same worker.
        app.sendBroadcast(new Intent("unitech.scanservice.data").putExtra("text", "W-000306"));
        app.sendBroadcast(new Intent("unitech.scanservice.datatype").putExtra("text", UnitechScanner.CODE_128));
        shadowOf(Looper.getMainLooper()).idle();

        // No round trip through the redirector here: the result is read straight from the search.
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertEquals(MIA_SCHULZ, ((Person) shadowOf(search).getResultIntent()
                .getSerializableExtra(ActivitySearchWorker.BUNDLE_OUTPUT_WORKER)).getGuid());
    }

    @Test
    public void onAHoneywellDeviceTheReaderThatCanNotBeClaimedLeavesTheSearchUsable() throws Exception {
        // Manufacturer and model are set before the search is built, so the screen sees a
        // Honeywell device from its first lifecycle step.
        ShadowBuild.setManufacturer("Honeywell");
        ShadowBuild.setModel("CT40");
        ActivityWorkerQuickScanRedirector quickScan = SyncTestServer.openFromMainMenu(server, 1, R.string.menu_quick_scan);

        ActivityController<ActivitySearchWorker> search = Robolectric.buildActivity(ActivitySearchWorker.class,
                shadowOf(quickScan).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, search.get().findViewById(R.id.search_with_honeywell).getVisibility());
        // Still RESUMED means the failed claim neither finished the activity nor stopped setup
        // midway.
        assertEquals(Lifecycle.State.RESUMED, search.get().getLifecycle().getCurrentState());
    }
}
