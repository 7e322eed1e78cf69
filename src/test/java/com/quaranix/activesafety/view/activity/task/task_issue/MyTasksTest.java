/*
 * Exercises the task screens against one server shared by the class. The first test walks from the
 * main menu through the search filters and the site tree to the task list, then resolves the
 * single issue with a note and fault reasons. It then syncs and checks the rows the server
 * received. The second test logs in and syncs, adds a locally stored reason that has no reason
 * GUID, reopens the resolve screen straight from an intent, completes it again and checks which
 * links remain. Both tests work on the same issue-resolution GUID.
 */
package com.quaranix.activesafety.view.activity.task.task_issue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.quaranix.activesafety.ManifestAppTestRunner;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.FaultReasonAssociationDAO;
import com.quaranix.activesafety.database.DAO.IssueResolutionDAO;
import com.quaranix.activesafety.model.inspection.FaultReasonAssociation;
import com.quaranix.activesafety.service.SyncManager;
import com.quaranix.activesafety.service.SyncTestServer;
import com.quaranix.activesafety.stubs.server.ServerStandIn;
import com.quaranix.activesafety.view.activity.task.task_result.ActivityTaskList;
import com.quaranix.activesafety.view.activity.task.task_search.ActivityTaskSearch;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

/**
 * My tasks: the search filters and the site tree lead to the task list, whose issue is resolved
 * with a note and fault reasons; the sync then uploads the resolution.
 */
@RunWith(ManifestAppTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MyTasksTest {

    /**
     * GUID of the issue resolution that both tests resolve and check.
     */
    private static final String ISSUE_GUID = "f4b3294b-9a8c-44ae-9273-3089d63732cd";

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
    public void anIssueOfTheChosenSiteIsResolvedWithFaultReasonsAndUploaded() throws Exception {
        ActivityTaskSearch search = SyncTestServer.openFromMainMenu(server, 0, R.string.slide_btn_my_tasks);
        // All tasks, not only the admin's own: the issue is the inspector's.
        ((Spinner) search.findViewById(R.id.spinner_task)).setSelection(0);
        ((View) search.findViewById(R.id.tv_area).getParent()).performClick();
        Activity siteFilter = SyncTestServer.openNext(search);
        // The parent node and then the child are ticked; the summary checked below shows only the
        // child with a count of 1.
        check(siteFilter, "Northwind Fabrication");
        check(siteFilter, "Assembly Hall");
        siteFilter.findViewById(R.id.btn_done).performClick();
        SyncTestServer.returnFrom(siteFilter);
        // The area label shows the chosen site's name followed by the number of selected sites in
        // brackets.
        assertEquals("Assembly Hall (1)", ((TextView) search.findViewById(R.id.tv_area)).getText().toString());

        search.findViewById(R.id.btn_continue).performClick();
        ActivityTaskList list = SyncTestServer.openNext(search);
        RecyclerView tasks = list.findViewById(R.id.recycler_tasks);
        // The list is filled asynchronously, so the test waits for rows before asserting that
        // exactly one task matched.
        SyncTestServer.waitUntil(() -> tasks.getAdapter().getItemCount() > 0);
        assertEquals(1, tasks.getAdapter().getItemCount());
        SyncTestServer.tapRow(tasks, "LY-35 Shock-absorbing Lanyard");

        ActivityTaskIssue issue = SyncTestServer.openNext(list);
        issue.findViewById(R.id.btn_resolve).performClick();
        ActivityTaskIssueResolve resolve = SyncTestServer.openNext(issue);
        ((EditText) resolve.findViewById(R.id.et_notes)).setText("Label replaced");
        addFaultReason(resolve, "Illegible label");
        addFaultReason(resolve, "Cut or frayed webbing");
        // A reason is taken once, whatever its case and spaces; an issue keeps the last two.
        addFaultReason(resolve, "cut or frayed  Webbing");
        addFaultReason(resolve, "Corroded hardware");
        resolve.findViewById(R.id.btn_done).performClick();
        // The confirmation dialog must be accepted before the resolve screen finishes.
        SyncTestServer.tapDialogButton(R.id.btn_dialog_ok);
        assertTrue(resolve.isFinishing());
        // Hands the resolve screen's result back to the issue screen, which then finishes as well.
        SyncTestServer.returnFrom(resolve);
        assertTrue(issue.isFinishing());

        // The local status is checked before syncing, so a failed save can be told apart from a
        // failed upload.
        assertEquals("RESOLVED", new IssueResolutionDAO().get(ISSUE_GUID).getEventStatusCode());
        // Uploads pending rows; server.row then looks up a stored row by table, column and value.
        new SyncManager().doPendingTask(true);
        JsonNode uploaded = server.row("IssueResolutions", "IssueResolutionGuid", ISSUE_GUID);
        assertEquals("RESOLVED", uploaded.path("EventStatusCode").asText());
        assertEquals("Label replaced", uploaded.path("ResolutionNote").asText());
        List<String> reasons = new ArrayList<>();
        // Each expected fault reason is looked up in the uploaded links, and its name and priority
        // are joined with a slash.
        for (String guid : new String[]{"caa37547-3c39-494d-90dd-092e9131d1a3", "c2ee53f6-1415-4fcf-af7d-8e6c565a1bbd"}) {
            JsonNode link = server.row("FaultReasonAssociations", "FaultReasonGuid", guid);
            reasons.add(link.path("Name").asText() + "/" + link.path("Priority").asInt());
        }
        // Four entries were typed, the third being a duplicate of the second, which leaves three
        // distinct reasons; only the last two are kept, with priorities 0 and 1 in the order they
        // were added.
        assertEquals(List.of("Cut or frayed webbing/0", "Corroded hardware/1"), reasons);
        // The first reason was pushed out, so no uploaded link may name it; row gives null when
        // nothing matches.
        assertNull(server.row("FaultReasonAssociations", "FaultReasonGuid", "cf6449ec-469c-4786-bf3f-eb175d5e4203"));
    }

    @Test
    public void aTypedFaultReasonWithNoMatchStaysWhenTheResolutionIsCompletedAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SyncTestServer.logIn(app, server);
        // Brings the resolution down so that it has a local row and id before they are read.
        new SyncManager().doPendingTask(true);
        int resolutionId = new IssueResolutionDAO().get(ISSUE_GUID).getId();
        // A tag typed earlier that matched no fault reason: stored with no reason GUID.
        FaultReasonAssociation typed = new FaultReasonAssociation();
        typed.setGuid("0b6f2c1e-6a4d-4f1b-9a57-3d2e8c7b1f04");
        typed.setName("Stitching pulled");
        typed.setIssueResolutionGuid(ISSUE_GUID);
        // The local id is set as well as the GUID, because the links are read back by local id.
        typed.setIssueResolutionId(resolutionId);
        new FaultReasonAssociationDAO().insert(typed);

        Intent intent = new Intent(app, ActivityTaskIssueResolve.class)
                .putExtra(ActivityTaskIssue.BUNDLE_KEY_ISSUE_RESOLUTION_GUID, ISSUE_GUID);
        // Opened straight from an intent carrying the resolution GUID, skipping the search and the
        // list.
        ActivityTaskIssueResolve resolve = Robolectric.buildActivity(ActivityTaskIssueResolve.class, intent).setup().get();
        resolve.findViewById(R.id.btn_done).performClick();
        SyncTestServer.tapDialogButton(R.id.btn_dialog_ok);
        assertTrue(resolve.isFinishing());

        List<String> kept = new ArrayList<>();
        for (FaultReasonAssociation link : new FaultReasonAssociationDAO().getAllByIssueResolutionId(resolutionId)) {
            // Links whose internal sync value is 4 are left out; the assertion needs every other
            // link of this resolution to carry that value or to be gone.
            if (link.getInternalSync() != 4) {
                kept.add(link.getName());
            }
        }
        assertEquals(List.of("Stitching pulled"), kept);
    }

    /**
     * Ticks the node of the site tree that shows the name.
     */
    private static void check(Activity siteFilter, String node) {
        // Collects the tree's views whose text contains the name and takes the first match, so a
        // name shown twice ticks the first node; with no match, get(0) throws.
        ArrayList<View> found = new ArrayList<>();
        siteFilter.findViewById(R.id.treeContainer).findViewsWithText(found, node, View.FIND_VIEWS_WITH_TEXT);
        ((ViewGroup) found.get(0).getParent()).findViewById(R.id.icon_checked).performClick();
    }

    /**
     * Types a fault reason and taps the tag the screen offers for it.
     */
    private static void addFaultReason(Activity resolve, String reason) {
        ((EditText) resolve.findViewById(R.id.et_fault_reason_field)).setText(reason);
        // Tapping the tag container turns the typed text into a tag on the screen.
        resolve.findViewById(R.id.tag_container).performClick();
    }
}
