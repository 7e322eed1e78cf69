/*
 * Runs the photo flow of a worker inspection under Robolectric. Each screen is built by hand from
 * the intent the previous one started, and results are handed back with receiveResult. One test
 * goes camera, gallery, editor and back, checking the note and that the drawing rewrote the file.
 * Another completes the inspection and syncs, so the photo reaches the server as an artifact tied
 * to its event record; a third picks from the library. openWorkerInspection, takePhoto and
 * chooseFromLatestDialog are shared steps, and each test opens its own inspection.
 */
package com.quaranix.activesafety.view.activity.image_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quaranix.activesafety.ManifestAppTestRunner;
import com.quaranix.activesafety.R;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.quaranix.activesafety.database.DAO.PendingImageDAO;
import com.quaranix.activesafety.database.DAO.PersonDAO;
import com.quaranix.activesafety.database.DAO.SiteDAO;
import com.quaranix.activesafety.model.data.AttachedImage;
import com.quaranix.activesafety.model.data.PendingImage;
import com.quaranix.activesafety.service.SyncManager;
import com.quaranix.activesafety.service.SyncTestServer;
import com.quaranix.activesafety.stubs.server.ServerStandIn;
import com.quaranix.activesafety.view.activity.inspection.worker.ActivityInspectionWorker;
import com.quaranix.activesafety.view.activity.search.ActivitySearchWorker;
import com.quaranix.activesafety.view.widget.CanvasView.CanvasContainer;
import com.quaranix.activesafety.view.widget.CanvasView.CanvasView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

/**
 * A photo taken for a worker inspection: the camera app's picture is stored, shown in the gallery,
 * drawn on and annotated in the editor, and comes back to the inspection; once the inspection is
 * done, the sync uploads it through FileUpload.
 */
@RunWith(ManifestAppTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PhotosTest {

    /**
     * Site handed back as the site search's result.
     */
    private static final String ASSEMBLY_HALL = "54188b93-e7d8-47ec-a784-ce4af55e30f2";
    /**
     * Worker handed back as the worker search's result; the uploaded event record must carry this
     * GUID.
     */
    private static final String CARLOS_RUIZ = "fb6593bb-d278-4e63-8ec5-d57484bc46bb";

    /**
     * One server for the class, started before its tests and stopped after them.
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
    public void aPhotoTakenForAnInspectionIsDrawnOnAndAnnotatedInTheEditor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityInspectionWorker inspection = openWorkerInspection();
        takePhoto(inspection);
        Intent galleryIntent = shadowOf(inspection).getNextStartedActivity();
        // The gallery is built from the intent the inspection started after the photo, and must
        // list exactly that one image.
        ActivityImageGallery gallery = Robolectric.buildActivity(ActivityImageGallery.class, galleryIntent).setup().get();
        GridView grid = gallery.findViewById(R.id.gv_images);
        assertEquals(1, grid.getAdapter().getCount());
        // Clicking the first cell starts the editor, whose intent is read next.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);

        Intent editorIntent = shadowOf(gallery).getNextStartedActivity();
        ActivityImageEditor editor = Robolectric.buildActivity(ActivityImageEditor.class, editorIntent).setup().get();
        CanvasView canvas = ((CanvasContainer) editor.findViewById(R.id.cv_container)).getCanvas();
        // The editor's intent carries the image list; the first item's path is the file under
        // edit.
        String photo = ((ArrayList<AttachedImage>) editorIntent.getSerializableExtra(ActivityImageEditor.BUNDLE_IMAGES)).get(0).getImagePath();
        // Robolectric paints no pixels, so the photo is marked old to see it saved again.
        new File(photo).setLastModified(0);
        // A stroke from (40,40) to (200,120), with its move at the midpoint (120,80).
        draw(canvas, 40, 40, 200, 120);
        ((EditText) editor.findViewById(R.id.et_image_notes)).setText("Frayed strap");
        editor.findViewById(R.id.btn_done).performClick();
        // Robolectric does not draw: the frame Android draws after the zoom reset is drawn here.
        canvas.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        // The editor finishes once its save is done, which waitUntil polls for.
        SyncTestServer.waitUntil(editor::isFinishing);

        // The editor's result goes to the gallery, and the gallery's Done result goes on to the
        // inspection the same way.
        shadowOf(gallery).receiveResult(editorIntent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        gallery.findViewById(R.id.btn_done).performClick();
        shadowOf(inspection).receiveResult(galleryIntent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());

        // label_photo_x formatted with "1" is the photo count the inspection must now show.
        assertEquals(app.getString(R.string.label_photo_x, "1"), ((TextView) inspection.findViewById(R.id.tv_photo)).getText().toString());
        ArrayList<AttachedImage> attached = (ArrayList<AttachedImage>) shadowOf(gallery).getResultIntent()
                .getSerializableExtra(ActivityImageGallery.BUNDLE_IMAGES_PATH);
        assertEquals("Frayed strap", attached.get(0).getImageNote());
        assertEquals(photo, attached.get(0).getImagePath());
        // The drawing was saved into the photo.
        assertTrue(new File(photo).lastModified() > 0);
    }

    @Test
    public void thePhotoOfACompletedInspectionGoesUpThroughFileUploadAttachedToItsRecord() throws Exception {
        ActivityInspectionWorker inspection = openWorkerInspection();
        takePhoto(inspection);
        Intent galleryIntent = shadowOf(inspection).getNextStartedActivity();
        ActivityImageGallery gallery = Robolectric.buildActivity(ActivityImageGallery.class, galleryIntent).setup().get();
        // The gallery is closed at once with Done, without editing.
        gallery.findViewById(R.id.btn_done).performClick();
        shadowOf(inspection).receiveResult(galleryIntent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());

        // The inspection is answered and finished; the photo then appears among pending
        // create/update images.
        inspection.findViewById(R.id.tv_true).performClick();
        inspection.findViewById(R.id.btn_finish).performClick();
        // The first pending image is the photo; its GUID and entity key are compared with the
        // server after the sync.
        PendingImage photo = new PendingImageDAO().getPendingCreateUpdate().get(0);
        new SyncManager().doPendingTask(false);

        ObjectNode artifact = server.row("Artifacts", "ArtifactGUID", photo.getGuid());
        // The artifact's EntityPkKey is the event record's GUID, which the next check uses to find
        // that record and its worker.
        assertEquals(photo.getEntityPkKey(), artifact.path("EntityPkKey").asText());
        assertEquals(CARLOS_RUIZ, server.row("EventRecords", "EventRecordGUID", photo.getEntityPkKey()).path("WorkerGuid").asText());
        // The local pending row must have InternalSync 0 after the upload.
        assertEquals(0, (int) new PendingImageDAO().get(photo.getGuid()).getInternalSync());
    }

    @Test
    public void aPhotoFromTheLibraryIsPickedWithoutTheCameraPermission() throws Exception {
        ActivityInspectionWorker inspection = openWorkerInspection();
        // Cleared, so the next started activity read is the one the library option starts.
        shadowOf(inspection).clearNextStartedActivities();
        inspection.findViewById(R.id.rl_photo).performClick();
        // phoneWithCamera is never called here, so the library option must start its picker
        // without the camera setup.
        chooseFromLatestDialog(inspection.getString(R.string.label_add_photo_from_library));

        assertEquals(MediaStore.ACTION_PICK_IMAGES, shadowOf(inspection).getNextStartedActivity().getAction());
    }

    /**
     * On a phone with a camera and a camera app, the user lets the app use the camera, taps the
     * screen's photo button, chooses to take a photo and the camera app takes it.
     */
    private static void takePhoto(Activity screen) throws Exception {
        SyncTestServer.phoneWithCamera();
        // Cleared, so the next started activity read is the capture intent, not a search screen
        // started earlier.
        shadowOf(screen).clearNextStartedActivities();
        screen.findViewById(R.id.rl_photo).performClick();
        chooseFromLatestDialog(screen.getString(R.string.label_take_photo));
        Intent capture = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // Answers the capture intent as the camera app would; callers then read the gallery intent
        // the screen starts next.
        SyncTestServer.cameraAppTakes(screen, capture);
    }

    /**
     * Worker page of the main menu, "Worker inspection", then the site and the worker the search
     * screens return.
     */
    private static ActivityInspectionWorker openWorkerInspection() throws Exception {
        ActivityInspectionWorker inspection = SyncTestServer.openFromMainMenu(server, 1, R.string.menu_worker_inspect);
        // The inspection starts the site search first and then the worker search. Each is answered
        // directly with RESULT_OK, so the intents must be read in that order.
        Intent siteSearch = shadowOf(inspection).getNextStartedActivity();
        shadowOf(inspection).receiveResult(siteSearch, Activity.RESULT_OK,
                new Intent().putExtra("site", new SiteDAO().getByGuid(ASSEMBLY_HALL)));
        Intent workerSearch = shadowOf(inspection).getNextStartedActivity();
        shadowOf(inspection).receiveResult(workerSearch, Activity.RESULT_OK,
                new Intent().putExtra(ActivitySearchWorker.BUNDLE_OUTPUT_WORKER, new PersonDAO().get(CARLOS_RUIZ)));
        return inspection;
    }

    /**
     * Taps the item of the context menu on screen.
     */
    private static void chooseFromLatestDialog(String item) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only AlertDialog exposes a list view, so the latest dialog must be one.
        ListView list = ((AlertDialog) dialog).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are matched by String.valueOf of the adapter item, so the label must equal its
            // text exactly. The first match is clicked and the method returns; no match throws.
            if (item.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("No menu item " + item);
    }

    /**
     * A stroke of the pen from one point to another.
     */
    private static void draw(View view, float fromX, float fromY, float toX, float toY) {
        // All three events share one down time, and their event times step 10 ms apart, so the
        // move and up follow the down in order.
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }
}
