/*
 * Drives the worker quick scan from the main menu. The redirector screen opens the worker search,
 * where a name is typed; the test waits for suggestions and then presses Done. The search result
 * is handed back to the redirector, which must finish and open the profile. The profile's name
 * field and the texts of every row in its sticky-header list are then checked for the assigned
 * product and a training entry.
 */
package com.quaranix.activesafety.view.activity.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.quaranix.activesafety.ManifestAppTestRunner;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.service.SyncTestServer;
import com.quaranix.activesafety.stubs.server.ServerStandIn;
import com.quaranix.activesafety.view.activity.search.ActivitySearchWorker;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The worker quick scan: a worker found by name opens the worker's profile.
 */
@RunWith(ManifestAppTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class WorkerQuickScanTest {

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
    public void aWorkerFoundByNameOpensTheProfileWithAssignedEquipmentAndNextTraining() throws Exception {
        ActivityWorkerQuickScanRedirector redirector = SyncTestServer.openFromMainMenu(server, 1, R.string.menu_quick_scan);
        ActivitySearchWorker search = SyncTestServer.openNext(redirector);
        AutoCompleteTextView field = search.findViewById(R.id.actv_search);
        field.setText("Carlos");
        // Suggestions arrive asynchronously; pressing Done before the adapter has any would find
        // no worker.
        SyncTestServer.waitUntil(() -> field.getAdapter().getCount() > 0);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Delivers the search screen's result to the redirector, which must then finish.
        SyncTestServer.returnFrom(search);
        assertTrue(redirector.isFinishing());

        ActivityWorkerQuickScan profile = SyncTestServer.openNext(redirector);
        assertEquals("Carlos Ruiz", ((TextView) profile.findViewById(R.id.tv_worker_name)).getText().toString());
        // Every row's text is joined into one string so that a failed check prints all of it.
        String shown = texts(profile.findViewById(R.id.lv_info));
        assertTrue(shown, shown.contains("LY-35 Shock-absorbing Lanyard"));
        assertTrue(shown, shown.contains("Fall protection training"));
    }

    /**
     * Every text of the profile's rows.
     */
    private static String texts(StickyListHeadersListView list) {
        // Builds each row fresh through adapter.getView, with no recycled view and the wrapped
        // list as parent, so rows off screen are read too.
        ListAdapter adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            collect(adapter.getView(i, null, list.getWrappedList()), texts);
        }
        return String.join(" | ", texts);
    }

    /**
     * Walks the view tree depth first and records each TextView's text in view order; buttons
     * count too, since they are TextViews, and other leaf views are skipped.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
