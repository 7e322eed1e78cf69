package com.quaranix.activesafety.view.activity.inspection.worker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.fasterxml.jackson.databind.JsonNode;
import com.quaranix.activesafety.ManifestAppTestRunner;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.service.SyncManager;
import com.quaranix.activesafety.service.SyncTestServer;
import com.quaranix.activesafety.stubs.server.ServerStandIn;
import com.quaranix.activesafety.view.activity.search.ActivitySearchSite;
import com.quaranix.activesafety.view.activity.search.ActivitySearchSite2;
import com.quaranix.activesafety.view.activity.search.ActivitySearchWorker;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * The worker jobs of the main menu: a worker inspection at a site, recorded and uploaded.
 */
@RunWith(ManifestAppTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class WorkerJobsTest {

    private static final String CARLOS_GUID = "fb6593bb-d278-4e63-8ec5-d57484bc46bb";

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
        ActivitySearchSite site = SyncTestServer.openNext(inspection);
        site.findViewById(R.id.et_site).performClick();
        ActivitySearchSite2 areas = SyncTestServer.openNext(site);
        clickRow(areas.findViewById(R.id.lv_locations), "Assembly Hall");
        returnResult(site, areas);
        returnResult(inspection, site);
        ActivitySearchWorker workers = SyncTestServer.openNext(inspection);
        pick(workers, "Carlos");
        returnResult(inspection, workers);

        inspection.findViewById(R.id.tv_true).performClick();
        inspection.findViewById(R.id.iv_good_inspection).performClick();
        inspection.findViewById(R.id.rl_add_note).performClick();
        ActivityInspectionWorkerNote note = SyncTestServer.openNext(inspection);
        ((EditText) note.findViewById(R.id.et_notes)).setText("Gloves replaced");
        note.findViewById(R.id.btn_done).performClick();
        returnResult(inspection, note);
        inspection.findViewById(R.id.btn_finish).performClick();
        clickDialog(R.id.btn_dialog_ok);

        new SyncManager().doPendingTask(true);
        JsonNode record = server.row("EventRecords", "TemplateCode", "WORKER-PPE");
        assertEquals(CARLOS_GUID + "/PASSED/Gloves replaced", record.path("WorkerGuid").asText() + "/"
                + record.path("EventStatusCode").asText() + "/" + record.path("Notes").asText());
    }

    /**
     * Types the start of a name into the search field and presses the keyboard's Done, which takes
     * the first match.
     */
    static void pick(Activity search, String typed) throws InterruptedException {
        AutoCompleteTextView field = search.findViewById(R.id.actv_search);
        field.setText(typed);
        SyncTestServer.waitUntil(() -> field.getAdapter().getCount() > 0);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    static void clickRow(ListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            ArrayList<View> found = new ArrayList<>();
            row.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                list.performItemClick(row, i, adapter.getItemId(i));
                return;
            }
        }
        throw new AssertionError("No row " + text);
    }

    static void returnResult(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void clickDialog(int button) {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
