/*
 * Tests the worker signature that can follow an equipment assignment, with one shared server whose
 * verification flags each test sets. A helper goes through the assign screen with a picked worker
 * and a scanned product. Robolectric records started screens without running them, so each test
 * builds the verification and signature screens from the recorded intents. It then passes each
 * result back by hand in order: signature to verification, and verification to assign. The first
 * test checks the signature file, its pending image and the assignment record's link to it. The
 * second checks that, with a photo also required, signing waits for the photo.
 */
package com.quaranix.activesafety.view.activity.worker_verification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.quaranix.activesafety.ManifestAppTestRunner;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.EventRecordDAO;
import com.quaranix.activesafety.database.DAO.PendingImageDAO;
import com.quaranix.activesafety.database.DAO.PersonDAO;
import com.quaranix.activesafety.database.DAO.ProductDAO;
import com.quaranix.activesafety.model.data.PendingImage;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.inspection.EventRecord;
import com.quaranix.activesafety.service.SyncTestServer;
import com.quaranix.activesafety.stubs.server.ServerStandIn;
import com.quaranix.activesafety.view.activity.assign.ActivityAssign;
import com.quaranix.activesafety.view.widget.IconCheckbox;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The worker's signature when the company asks for one: assigning equipment ends in the worker
 * verification, whose sign button opens the signature pad; the signature saved is attached to the
 * assignment's record.
 */
@RunWith(ManifestAppTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SignatureTest {

    /**
     * GUIDs of the worker picked and of the product assigned.
     */
    private static final String CARLOS_RUIZ = "fb6593bb-d278-4e63-8ec5-d57484bc46bb";
    private static final String HARNESS = "7ba813ea-1adc-4a36-8a18-8213c80077e9";

    private static ServerStandIn server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SyncTestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void noVerification() {
        // Resets the shared server after each test, so a requirement set by one test never reaches
        // the next.
        server.setVerificationRequired(false, false);
    }

    @Test
    public void anAssignmentIsSignedByTheWorkerAndTheSignatureIsAttachedToItsRecord() throws Exception {
        // Verification without a photo, as the first test uses it; the second test passes true for
        // both flags.
        server.setVerificationRequired(true, false);
        ActivityAssign assign = assignTheHarnessToCarlos();
        // With verification required, the complete button reads as the sign label.
        assertEquals(assign.getString(R.string.label_sign), ((Button) assign.findViewById(R.id.btn_complete)).getText().toString());

        assign.findViewById(R.id.btn_complete).performClick();
        Intent verificationIntent = shadowOf(assign).getNextStartedActivity();
        ActivityWorkerVerification verification = Robolectric.buildActivity(ActivityWorkerVerification.class, verificationIntent).setup().get();
        View sign = verification.findViewById(R.id.btn_sign);
        // Sign stays disabled until both boxes are ticked; ticking the worker box alone is not
        // enough.
        assertFalse(sign.isEnabled());
        tap(verification.findViewById(R.id.cb_verify_worker));
        assertFalse(sign.isEnabled());
        tap(verification.findViewById(R.id.cb_verify_equipments));
        assertTrue(sign.isEnabled());
        sign.performClick();

        Intent signatureIntent = shadowOf(verification).getNextStartedActivity();
        ActivitySignature signature = Robolectric.buildActivity(ActivitySignature.class, signatureIntent).setup().get();
        View accept = signature.findViewById(R.id.btn_accept);
        // Accept stays disabled until the pad has received a stroke.
        assertFalse(accept.isEnabled());
        draw(signature.findViewById(R.id.signature_pad));
        assertTrue(accept.isEnabled());
        accept.performClick();

        String signaturePath = shadowOf(signature).getResultIntent().getStringExtra(ActivitySignature.BUNDLE_SIGNATURE_PATH);
        assertTrue(new File(signaturePath).isFile());
        // Results are passed back innermost first, since each screen reacts only to the result it
        // receives.
        shadowOf(verification).receiveResult(signatureIntent, shadowOf(signature).getResultCode(), shadowOf(signature).getResultIntent());
        shadowOf(assign).receiveResult(verificationIntent, shadowOf(verification).getResultCode(), shadowOf(verification).getResultIntent());

        // Takes the first pending image to be the signature, so no other image may be pending
        // before this test.
        PendingImage signed = new PendingImageDAO().getAll().get(0);
        assertEquals(signaturePath, signed.getPath());
        // The record gets the signature's GUID asynchronously, so the test polls the assignment
        // record until the two match.
        SyncTestServer.waitUntil(() -> signed.getGuid().equals(assignment().getSignatureImageGuid()));
    }

    @Test
    public void whenThePhotoIsRequiredTheWorkerSignsOnlyWithItAndItOutlivesAFailedRetakeAndATurnOfThePhone() throws Exception {
        server.setVerificationRequired(true, true);
        ActivityAssign assign = assignTheHarnessToCarlos();
        assign.findViewById(R.id.btn_complete).performClick();
        ActivityController<ActivityWorkerVerification> screen = Robolectric.buildActivity(ActivityWorkerVerification.class,
                shadowOf(assign).getNextStartedActivity()).setup();
        ActivityWorkerVerification verification = screen.get();

        tap(verification.findViewById(R.id.cb_verify_worker));
        tap(verification.findViewById(R.id.cb_verify_equipments));

        // With the photo required, the two ticked boxes no longer enable signing.
        assertFalse(verification.findViewById(R.id.btn_sign).isEnabled());

        // The phone's camera, without a camera app: the app's own camera screen takes the photo.
        SyncTestServer.phoneWithCamera();
        shadowOf(verification.getPackageManager()).removeActivity(new ComponentName("org.camera", "org.camera.Take"));
        File photo = new File(verification.getFilesDir(), "photo.jpg");
        // Four bytes are written so that a file exists at the path the camera result will name.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        verification.findViewById(R.id.btn_take_photo).performClick();
        // The photo's path comes back in the "result" extra.
        shadowOf(verification).receiveResult(shadowOf(verification).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("result", photo.getPath()));
        assertTrue(verification.findViewById(R.id.btn_sign).isEnabled());
        // Taken again, it comes back without a photo: the one taken stays.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        verification.findViewById(R.id.btn_take_photo).performClick();
        shadowOf(verification).receiveResult(shadowOf(verification).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        // A result with no path must leave the earlier photo on disk.
        assertTrue(photo.exists());
        // Turned, the screen is made again with its photo.
        screen.recreate();
        assertTrue(photo.exists());
        assertTrue(screen.get().findViewById(R.id.btn_sign).isEnabled());
    }

    /**
     * From the main menu: Assign to worker, the worker picked in the search, the harness read on
     * the tag screen.
     */
    private static ActivityAssign assignTheHarnessToCarlos() throws Exception {
        // The first activity the assign screen starts is the worker search, answered with the
        // worker read from the database.
        ActivityAssign assign = SyncTestServer.openFromMainMenu(server, 0, R.string.menu_assign_to_worker);
        Intent search = shadowOf(assign).getNextStartedActivity();
        shadowOf(assign).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("WORKER", new PersonDAO().get(CARLOS_RUIZ)));
        assign.findViewById(R.id.btn_scan_ppe).performClick();
        Intent readTag = shadowOf(assign).getNextStartedActivity();
        Product harness = new ProductDAO().getByGuid(HARNESS);
        // The tag type is set before the product is returned under the "PRODUCT" extra.
        harness.setTagType("RFID");
        shadowOf(assign).receiveResult(readTag, Activity.RESULT_OK, new Intent().putExtra("PRODUCT", harness));
        return assign;
    }

    private static EventRecord assignment() {
        // Returns the first record with the assignment event code for the harness, and throws
        // AssertionError when none exists yet.
        for (EventRecord record : new EventRecordDAO().getAll()) {
            if ("EQUIPASSIG".equals(record.getEventTypeCode()) && HARNESS.equals(record.getProductGuid())) {
                return record;
            }
        }
        throw new AssertionError("No assignment record");
    }

    /**
     * Taps a check box (its box or its text).
     */
    private static void tap(IconCheckbox checkbox) {
        ((ViewGroup) checkbox.getChildAt(0)).getChildAt(0).performClick();
    }

    /**
     * A stroke of the finger across the pad.
     */
    private static void draw(View pad) {
        // One down, two moves and one up, sharing a down time and spaced 20 ms apart, draw a line
        // from (20,20) to (160,60) in the pad's coordinates.
        long time = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_MOVE, 120, 60, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(time, time + 60, MotionEvent.ACTION_UP, 160, 60, 0));
    }
}
