/*
 * Exercises the worker jobs of the main menu through their screens. One test runs a worker
 * inspection at a site with a note. Others run respirator fit tests: one adds a model, signs, adds
 * notes and a photo, and completes; another starts with a scheduled test already in the database.
 * Each test walks the screens with openNext and returnFrom, syncs, and checks the event record the
 * server now holds, found by template code or GUID. The private helpers bundle the repeated steps
 * of choosing the template and worker, signing, typing into a search field and taking a photo.
 */
package com.quaranix.activesafety.view.activity.inspection.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.quaranix.activesafety.ManifestAppTestRunner;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.EventRecordDAO;
import com.quaranix.activesafety.model.inspection.EventRecord;
import com.quaranix.activesafety.service.SyncManager;
import com.quaranix.activesafety.service.SyncTestServer;
import com.quaranix.activesafety.stubs.server.ServerStandIn;
import com.quaranix.activesafety.util.date.Iso8601TimepointAdapter;
import com.quaranix.activesafety.view.activity.area_inspection.ActivityAreaInspectionNotes;
import com.quaranix.activesafety.view.activity.search.ActivitySearchSite;
import com.quaranix.activesafety.view.activity.search.ActivitySearchSite2;
import com.quaranix.activesafety.view.activity.search.ActivitySearchWorker;
import com.quaranix.activesafety.view.activity.search.product_model.ActivitySearchProductModel;
import com.quaranix.activesafety.view.activity.search.product_type.ActivitySearchProductType;
import com.quaranix.activesafety.view.activity.search.search_dual.ActivitySearchDual;
import com.quaranix.activesafety.view.activity.worker_verification.ActivitySignature;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Date;
import java.util.UUID;

/**
 * The worker jobs of the main menu: a worker inspection at a site and a worker's fit test, recorded
 * and uploaded.
 */
@RunWith(ManifestAppTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class WorkerJobsTest {

    /**
     * Worker the search picks from the typed prefix in the inspection test; the uploaded
     * WorkerGuid must equal it.
     */
    private static final String CARLOS_GUID = "fb6593bb-d278-4e63-8ec5-d57484bc46bb";
    /**
     * Worker of both fit tests, picked in the dual search.
     */
    private static final String MIA_GUID = "4934ef7c-3968-4ac7-8e3c-75392188e4c9";
    /**
     * Model tapped in the add screen in one fit test and set on the scheduled record in the other;
     * the upload must carry it as ProductModelGuid.
     */
    private static final String RP600_GUID = "84532c17-765b-4627-9d58-bdeaf76d053d";
    /**
     * Second model, returned from the add screen in the scheduled test and then unticked.
     */
    private static final String LY35_GUID = "eff037f0-b726-4c64-becd-044f9a584f52";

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
    public void aWorkerInspectionAtASiteIsRecordedWithItsNotesAndUploaded() throws Exception {
        ActivityInspectionWorker inspection = SyncTestServer.openFromMainMenu(server, 1, R.string.menu_worker_inspect);
        // The inspection opens the site search at once; tapping its field opens the area list.
        ActivitySearchSite site = SyncTestServer.openNext(inspection);
        site.findViewById(R.id.et_site).performClick();
        ActivitySearchSite2 areas = SyncTestServer.openNext(site);
        SyncTestServer.tapRow(areas.findViewById(R.id.lv_locations), "Assembly Hall");
        SyncTestServer.returnFrom(areas);
        // The area list returns first, then the site search, so each result reaches the screen
        // that opened it.
        SyncTestServer.returnFrom(site);
        ActivitySearchWorker workers = SyncTestServer.openNext(inspection);
        // pick takes the first worker matching the typed prefix.
        pick(workers, R.id.actv_search, "Carlos");
        SyncTestServer.returnFrom(workers);

        inspection.findViewById(R.id.tv_true).performClick();
        inspection.findViewById(R.id.iv_good_inspection).performClick();
        inspection.findViewById(R.id.rl_add_note).performClick();
        ActivityInspectionWorkerNote note = SyncTestServer.openNext(inspection);
        ((EditText) note.findViewById(R.id.et_notes)).setText("Gloves replaced");
        note.findViewById(R.id.btn_done).performClick();
        SyncTestServer.returnFrom(note);
        inspection.findViewById(R.id.btn_finish).performClick();
        // Finishing asks for confirmation; OK completes the inspection.
        SyncTestServer.tapDialogButton(R.id.btn_dialog_ok);

        new SyncManager().doPendingTask(true);
        // The uploaded record is found by its template code, WORKER-PPE.
        JsonNode record = server.row("EventRecords", "TemplateCode", "WORKER-PPE");
        // Three fields are joined with slashes and compared in one assertion, so a mismatch shows
        // all of them, as in the worker GUID followed by /PASSED/Gloves replaced.
        assertEquals(CARLOS_GUID + "/PASSED/Gloves replaced", record.path("WorkerGuid").asText() + "/"
                + record.path("EventStatusCode").asText() + "/" + record.path("Notes").asText());
    }

    @Test
    public void aFitTestWithAnAddedModelIsSignedAndUploadedForTheWorker() throws Exception {
        ActivityInspectionEventList events = SyncTestServer.openFromMainMenu(server, 1, R.string.menu_worker_event);
        ActivityProductModelList models = openMiasFitTest(events);
        models.findViewById(R.id.btn_add).performClick();
        ActivityAddProductModel add = SyncTestServer.openNext(models);
        add.findViewById(R.id.et_product_type).performClick();
        ActivitySearchProductType types = SyncTestServer.openNext(add);
        SyncTestServer.tapRow(types.findViewById(R.id.recyclerView), "Half Mask Respirator");
        SyncTestServer.returnFrom(types);
        add.findViewById(R.id.et_product_model).performClick();
        ActivitySearchProductModel fitModels = SyncTestServer.openNext(add);
        SyncTestServer.tapRow(fitModels.findViewById(R.id.recyclerView), "RP-600");
        SyncTestServer.returnFrom(fitModels);
        // The add screen's button confirms the picked type and model before the screen is returned
        // from.
        add.findViewById(R.id.btn_add).performClick();
        SyncTestServer.returnFrom(add);
        models.findViewById(R.id.btn_complete).performClick();
        SyncTestServer.returnFrom(models);

        // The template asks for the worker's signature first.
        ActivityInspectionWorkerEventCompletion completion = SyncTestServer.openNext(events);
        // Must come straight after opening the completion, since its first started activity is the
        // signature screen.
        signOn(completion);
        completion.findViewById(R.id.notes).performClick();
        ActivityAreaInspectionNotes note = SyncTestServer.openNext(completion);
        ((EditText) note.findViewById(R.id.et_notes)).setText("Seal checked with the qualitative test");
        note.findViewById(R.id.btn_done).performClick();
        SyncTestServer.returnFrom(note);
        takePhoto(completion);
        // Completing queues the record for the sync below, which finds it by template code
        // RESP-FIT.
        completion.findViewById(R.id.btn_complete).performClick();

        new SyncManager().doPendingTask(true);
        JsonNode record = server.row("EventRecords", "TemplateCode", "RESP-FIT");
        assertEquals(MIA_GUID + "/" + RP600_GUID + "/PASSED/Seal checked with the qualitative test",
                record.path("WorkerGuid").asText() + "/" + record.path("ProductModelGuid").asText() + "/"
                        + record.path("EventStatusCode").asText() + "/" + record.path("Notes").asText());
        // Signature and photo reach the server as image GUIDs; only their presence is checked.
        assertTrue(record.hasNonNull("SignatureImageGuid"));
        assertTrue(record.hasNonNull("PhotoImageGuid"));
    }

    @Test
    public void aScheduledFitTestIsPreselectedKeptWhenItsRemovalIsCancelledAndUploadedWithItsStart() throws Exception {
        ActivityInspectionEventList events = SyncTestServer.openFromMainMenu(server, 1, R.string.menu_worker_event);
        // Mia's RP-600 fit test, scheduled and started on the web two days ago.
        Date started = new Date(System.currentTimeMillis() - 2 * 86_400_000L);
        // The record is inserted straight into the local database before the model list opens, so
        // the list can show it. Its GUID is how the server row is found after the sync.
        EventRecord scheduled = new EventRecord();
        scheduled.setGuid(UUID.randomUUID().toString());
        scheduled.setPersonGuid(MIA_GUID);
        scheduled.setTemplateCode("RESP-FIT");
        scheduled.setEventTypeCode("FIT");
        scheduled.setStatusCode("PENDING");
        scheduled.setProductModelGuid(RP600_GUID);
        // 86_400_000 ms is one day: started lies 2 days back and the scheduled date 5 days ahead.
        scheduled.setScheduledDate(new Date(System.currentTimeMillis() + 5 * 86_400_000L));
        scheduled.setStartedDate(started);
        new EventRecordDAO().insert(scheduled);
        ActivityProductModelList models = openMiasFitTest(events);
        RecyclerView list = models.findViewById(R.id.rv_list);
        // The list must hold one row, the scheduled model; the looper is idled next so that row's
        // view is bound.
        SyncTestServer.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        CheckBox preselected = list.getChildAt(0).findViewById(R.id.check_icon);
        // The scheduled model's row comes up ticked.
        assertTrue(preselected.isChecked());
        // Unticked, it asks before the scheduled test is dropped; Cancel keeps it.
        preselected.performClick();
        // Unticking asks first; Cancel must leave the box ticked and completion still enabled.
        SyncTestServer.tapDialogButton(R.id.btn_dialog_cancel);
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.check_icon)).isChecked());
        assertTrue(models.findViewById(R.id.btn_complete).isEnabled());

        // A model added, then unticked; a row that showed the scheduled test showing it asks
        // nothing.
        models.findViewById(R.id.btn_add).performClick();
        // The add screen is answered directly with the second model's GUID, which adds row 1.
        shadowOf(models).receiveResult(shadowOf(models).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(ActivityAddProductModel.BUNDLE_PRODUCT_GUID, LY35_GUID));
        shadowOf(Looper.getMainLooper()).idle();
        ((CheckBox) list.getChildAt(1).findViewById(R.id.check_icon)).performClick();
        // Counts dialogs shown so far. Row 0's holder is rebound to position 1, the unticked added
        // model, and the count must not change, so rebinding a recycled row never asks about
        // removal.
        int dialogs = ShadowDialog.getShownDialogs().size();
        list.getAdapter().onBindViewHolder(list.getChildViewHolder(list.getChildAt(0)), 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        // Bound back to position 0, so the holder shows the scheduled test again before
        // completion.
        list.getAdapter().onBindViewHolder(list.getChildViewHolder(list.getChildAt(0)), 0);

        models.findViewById(R.id.btn_complete).performClick();
        SyncTestServer.returnFrom(models);
        ActivityInspectionWorkerEventCompletion completion = SyncTestServer.openNext(events);
        signOn(completion);
        takePhoto(completion);
        completion.findViewById(R.id.btn_complete).performClick();

        new SyncManager().doPendingTask(true);
        JsonNode record = server.row("EventRecords", "EventRecordGUID", scheduled.getGuid());
        assertEquals("PASSED", record.path("EventStatusCode").asText());
        // The server must keep the start date from the scheduled record, formatted by the same ISO
        // 8601 adapter.
        assertEquals(new Iso8601TimepointAdapter().format(started), record.path("StartedDate").asText());
    }

    /**
     * "Respirator fit test" of the worker events, for Mia: the models to test her on.
     */
    private static ActivityProductModelList openMiasFitTest(ActivityInspectionEventList events) throws Exception {
        RecyclerView templates = events.findViewById(R.id.rv_list);
        // Templates load after the screen opens, so waitUntil waits for at least one row before
        // tapping.
        SyncTestServer.waitUntil(() -> templates.getAdapter().getItemCount() > 0);
        SyncTestServer.tapRow(templates, "Respirator fit test");
        ActivitySearchDual dual = SyncTestServer.openNext(events);
        // The worker is picked on the dual search's person field.
        pick(dual, R.id.actv_search_person, "Mia");
        SyncTestServer.returnFrom(dual);
        // The model list is started once the dual search returns.
        return SyncTestServer.openNext(events);
    }

    /**
     * The worker signs on the signature screen the completion opens.
     */
    private static void signOn(ActivityInspectionWorkerEventCompletion completion) throws Exception {
        ActivitySignature signature = SyncTestServer.openNext(completion);
        sign(signature.findViewById(R.id.signature_pad));
        // Accepting returns the signature to the completion screen.
        signature.findViewById(R.id.btn_accept).performClick();
        SyncTestServer.returnFrom(signature);
    }

    /**
     * Types the start of a name into the search field and presses the keyboard's Done, which takes
     * the first match.
     */
    private static void pick(Activity search, int fieldId, String typed) throws InterruptedException {
        AutoCompleteTextView field = search.findViewById(fieldId);
        field.setText(typed);
        // Waits until the typed text has produced at least one suggestion; IME_ACTION_DONE then
        // takes the first match.
        SyncTestServer.waitUntil(() -> field.getAdapter().getCount() > 0);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /**
     * A stroke of a finger across the pad.
     */
    private static void sign(View pad) {
        long down = SystemClock.uptimeMillis();
        // Four events over 120 ms trace (20,20), (80,60), (140,40) and (200,70), so the pad gets a
        // path of three segments.
        pad.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_MOVE, 80, 60, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(down, down + 80, MotionEvent.ACTION_MOVE, 140, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, 200, 70, 0));
    }

    /**
     * The phone's camera app takes the photo the screen asks for.
     */
    private static void takePhoto(Activity screen) throws IOException {
        SyncTestServer.phoneWithCamera();
        // Here the tap starts the capture directly, and the started intent is answered with
        // cameraAppTakes.
        screen.findViewById(R.id.photo).performClick();
        SyncTestServer.cameraAppTakes(screen, shadowOf(screen).getNextStartedActivity());
    }
}
