/*
 * Robolectric tests for product checklists against one sync server shared by the class. The first
 * test opens the checklist menu and reads the tag. It answers the one pending inspection with a
 * note and writes the result to the tag. It then checks the local record, the server row, and the
 * next pending checklist brought down by the sync. The second builds the inspection screen from
 * extras, fails one question to open the issue screen, and checks the local result and the issue
 * row on the server. answer and questionRow locate a question's row in the view tree by its text
 * and press its answer.
 */
package com.quaranix.activesafety.view.activity.checklist;

import static com.quaranix.activesafety.service.SyncTestServer.dialogTitle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.quaranix.activesafety.ManifestAppTestRunner;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.EventRecordDAO;
import com.quaranix.activesafety.database.DAO.EventTemplateDAO;
import com.quaranix.activesafety.database.DAO.PendingChecklistDAO;
import com.quaranix.activesafety.database.DAO.ProductDAO;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.inspection.EventRecord;
import com.quaranix.activesafety.model.inspection.EventTemplateStepQuestion;
import com.quaranix.activesafety.model.inspection.PendingChecklist;
import com.quaranix.activesafety.service.SyncManager;
import com.quaranix.activesafety.service.SyncTestServer;
import com.quaranix.activesafety.stubs.device.NfcTagStandIn;
import com.quaranix.activesafety.stubs.server.ServerStandIn;
import com.quaranix.activesafety.view.activity.base_inspection.ActivityBaseInspection;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

/**
 * Product checklists: from the PPE menu the tag is read, the pending monthly inspection is
 * answered with notes and passed, the result is written to the tag and the server schedules the
 * next one; a failed question fails the checklist and raises an issue on the server.
 */
@RunWith(ManifestAppTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ActivityProductInspectionTest {

    private static final String RESPIRATOR_GUID = "a4c7e19b-5d2f-4e83-9b61-0f3d8e2a0513";
    private static final String MONTHLY_RECORD_GUID = "e5b2d8f1-3a6c-4f97-8d04-c1b7a9e20706";
    private static final String LANYARD_GUID = "b52af3af-c9aa-4dba-bbc0-8741c022fa1f";
    private static final String ASSEMBLY_HALL_GUID = "54188b93-e7d8-47ec-a784-ce4af55e30f2";

    private static ServerStandIn server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class and stopped in stopServer; all three tests use it.
        server = SyncTestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void theMonthlyChecklistPassedIsWrittenToTheTagAndTheNextOneIsScheduled() throws Exception {
        NfcTagStandIn tag = SyncTestServer.signedInWithTag(RuntimeEnvironment.getApplication(), server, RESPIRATOR_GUID);
        ActivityProductInspectionSelector selector = SyncTestServer.openFromMainMenu(0, R.string.menu_check_list);
        // The tag is presented to the selector right after it opens; the selector's list is then
        // checked below.
        SyncTestServer.presentTag(selector, tag);

        // The pending monthly inspection, the only one listed, its row shown under the product.
        ListView checklists = selector.findViewById(R.id.lv_inspections);
        // The adapter holds exactly one checklist, and the list has laid out one row view for it.
        assertEquals(1, checklists.getAdapter().getCount());
        assertEquals(1, checklists.getChildCount());
        // Clicks position 0 with no view and id 0, which makes the selector start the inspection
        // screen for a result.
        checklists.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult inspectionRequest = shadowOf(selector).getNextStartedActivityForResult();
        // Built from the intent the selector recorded, since Robolectric does not launch it.
        ActivityProductInspection inspection = Robolectric.buildActivity(ActivityProductInspection.class, inspectionRequest.intent).setup().get();

        // Only the two named questions are answered true, each through its own row's tv_true.
        answer(inspection, "Facepiece", R.id.tv_true);
        answer(inspection, "Filters", R.id.tv_true);
        inspection.findViewById(R.id.rl_add_note).performClick();
        ShadowActivity.IntentForResult notesRequest = shadowOf(inspection).getNextStartedActivityForResult();
        ActivityProductInspectionNotes notes = Robolectric.buildActivity(ActivityProductInspectionNotes.class, notesRequest.intent).setup().get();
        ((EditText) notes.findViewById(R.id.et_notes)).setText("Valves replaced last week");
        notes.findViewById(R.id.btn_done).performClick();
        // Hands the typed note back to the inspection screen, which keeps it for the record.
        shadowOf(inspection).receiveResult(notesRequest.intent, shadowOf(notes).getResultCode(), shadowOf(notes).getResultIntent());
        inspection.findViewById(R.id.iv_good_inspection).performClick();
        // Finish is enabled once both answers and the good mark are in.
        assertTrue(inspection.findViewById(R.id.btn_finish).isEnabled());
        inspection.findViewById(R.id.btn_finish).performClick();

        // The result goes onto the tag, then into the database.
        SyncTestServer.presentTag(inspection, tag);
        // The success dialog appears only after the tag is presented to the inspection screen.
        assertEquals(inspection.getString(R.string.inspectionEq_dialog_title_success), dialogTitle());
        EventRecord record = new EventRecordDAO().get(MONTHLY_RECORD_GUID);
        // The local monthly record, found by its fixed GUID, is PASSED and holds the note.
        assertEquals("PASSED", record.getStatusCode());
        assertEquals("Valves replaced last week", record.getNotes());

        new SyncManager().doPendingTask(false);
        ObjectNode uploaded = server.row("EventRecords", "EventRecordGUID", MONTHLY_RECORD_GUID);
        // After the sync, the server row has the same status and note.
        assertEquals("PASSED", uploaded.path("EventStatusCode").asText());
        assertEquals("Valves replaced last week", uploaded.path("Notes").asText());
        // The server scheduled the next monthly inspection, which the sync brought down.
        PendingChecklist next = null;
        // The loop leaves next on the last pending checklist the DAO returns for the product, or
        // null when it returns none.
        for (PendingChecklist pending : new PendingChecklistDAO().getAllByProductGuid(RESPIRATOR_GUID)) {
            next = pending;
        }
        assertNotNull(next);
        // 20L * 24 * 3600 * 1000 is 1,728,000,000 ms, or twenty days. The next inspection must be
        // scheduled later than twenty days from now.
        assertTrue(next.getScheduledDate().after(new Date(System.currentTimeMillis() + 20L * 24 * 3600 * 1000)));
    }

    @Test
    public void aFailedQuestionFailsTheChecklistAndRaisesAnIssue() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SyncTestServer.logIn(app, server);
        // The lanyard is read from the local database only after this sync.
        new SyncManager().doPendingTask(true);
        Product lanyard = new ProductDAO().getByGuid(LANYARD_GUID);

        // The lanyard's pre-use inspection as the checklist selector opens it (its tag is not
        // an RFID one, so nothing is written to it).
        Intent intent = new Intent(app, ActivityProductInspection.class)
                .putExtra(ActivityBaseInspection.BUNDLE_EVENT_TEMPLATE_ID, new EventTemplateDAO().get("HARNESS-PREUSE").getId())
                .putExtra(ActivityProductInspection.BUNDLE_PRODUCT, lanyard)
                .putExtra(ActivityProductInspection.BUNDLE_AREA_GUID, ASSEMBLY_HALL_GUID);
        // Built from the three extras the selector would pass: the id of the template with code
        // HARNESS-PREUSE, the product object, and the area GUID.
        ActivityProductInspection inspection = Robolectric.buildActivity(ActivityProductInspection.class, intent).setup().get();

        // Failing the webbing question fails the checklist and asks for its issue.
        answer(inspection, "Webbing", R.id.tv_false);
        // One false answer is enough: the good mark is disabled and the bad mark is active.
        assertFalse(inspection.findViewById(R.id.iv_good_inspection).isEnabled());
        assertTrue(inspection.findViewById(R.id.iv_bad_inspection).isActivated());
        // The false answer itself started the issue screen for a result.
        ShadowActivity.IntentForResult issueRequest = shadowOf(inspection).getNextStartedActivityForResult();
        ActivityInspectionIssue issue = Robolectric.buildActivity(ActivityInspectionIssue.class, issueRequest.intent).setup().get();
        ((EditText) issue.findViewById(R.id.et_notes)).setText("Cut near the D-ring");
        issue.findViewById(R.id.btn_done).performClick();
        // Returns the issue note to the inspection screen.
        shadowOf(inspection).receiveResult(issueRequest.intent, shadowOf(issue).getResultCode(), shadowOf(issue).getResultIntent());
        answer(inspection, "Labels", R.id.tv_true);
        answer(inspection, "Buckles", R.id.tv_true);
        // Button 0 takes the drop-down path in answer, for the only drop-down question here.
        answer(inspection, "Overall", 0);
        inspection.findViewById(R.id.btn_finish).performClick();
        // Runs the posted work so the dialog shown after Finish exists before its button is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        // Not taken out of service here.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_cancel).performClick();
        // Lets the handling of the cancel tap finish before the result is read.
        shadowOf(Looper.getMainLooper()).idle();

        // The product's last checklist result in the local database is FAILED.
        assertEquals("FAILED", new ProductDAO().getByGuid(LANYARD_GUID).loadLastChecklistResult());
        new SyncManager().doPendingTask(false);
        // The issue row is found by the note typed on the issue screen; it names the product and
        // the full question text.
        ObjectNode raised = server.row("IssueResolutions", "NoteToQuestion", "Cut near the D-ring");
        assertEquals(LANYARD_GUID, raised.path("ProductGuid").asText());
        assertEquals("Webbing free of cuts, burns and fraying?", raised.path("Question").asText());
    }

    @Test
    public void aPassFailAnswerGivesItsStepThePassedOrFailedStatus() {
        // A question built in memory with the PASSFAIL type, used without any screen.
        EventTemplateStepQuestion question = new EventTemplateStepQuestion();
        question.setQuestionType("PASSFAIL");
        // The first value of the true/false pair gives the step a PASSED status; the second gives
        // it FAILED.
        question.setResponse(question.getTrueFalseValues().first);
        assertEquals("PASSED", question.buildEventStep(MONTHLY_RECORD_GUID, 1L, false).getStatusCode());
        question.setResponse(question.getTrueFalseValues().second);
        assertEquals("FAILED", question.buildEventStep(MONTHLY_RECORD_GUID, 1L, false).getStatusCode());
    }

    /**
     * Taps the answer button of the question whose text starts with the given words; a
     * drop-down question (button 0) takes its first choice.
     */
    private static void answer(Activity inspection, String question, int button) {
        // The search starts from the stage list, so only question rows inside it are found.
        View row = questionRow(inspection.findViewById(R.id.list_layout_stage), question);
        // Button 0 marks a drop-down question; generated resource ids are never 0, so this cannot
        // clash with a real button id.
        if (button == 0) {
            Spinner choices = row.findViewById(R.id.spinner_dropdown);
            choices.setSelection(1);
            // Position 1 is selected and then sent straight to the listener. The answer is
            // recorded at once instead of waiting for the spinner's own selection callback.
            choices.getOnItemSelectedListener().onItemSelected(choices, null, 1, 1);
        } else {
            row.findViewById(button).performClick();
        }
    }

    /**
     * Depth-first search for a question row; the first match in child order wins.
     */
    private static View questionRow(View view, String question) {
        TextView text = view.findViewById(R.id.question_question);
        // findViewById also searches descendants, so a container is returned itself when its first
        // question text matches and it holds a tv_true. Id lookups inside it then reach that same
        // first row.
        if (text != null && text.getText().toString().startsWith(question) && view.findViewById(R.id.tv_true) != null) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View row = questionRow(group.getChildAt(i), question);
                if (row != null) {
                    return row;
                }
            }
        }
        // No view in this branch matched the question.
        return null;
    }
}
