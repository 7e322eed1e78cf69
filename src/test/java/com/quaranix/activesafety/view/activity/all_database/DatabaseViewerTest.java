/*
 * Walks the debug-only database viewer from the main menu's side drawer to the table list, then
 * into one table's rows. It checks a table's row count label, the rows and headers shown, and that
 * a typed column width applies to headers and recycled row views alike. Debug mode is switched on
 * for the test and off again after it.
 */
package com.quaranix.activesafety.view.activity.all_database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quaranix.activesafety.ManifestAppTestRunner;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.service.SyncTestServer;
import com.quaranix.activesafety.stubs.server.ServerStandIn;
import com.quaranix.activesafety.util.DebugUtils;
import com.quaranix.activesafety.view.activity.menu.MenuMainActivity;

import org.junit.After;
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
 * The database viewer, a debug-mode side menu button: the tables with their row counts, then the
 * rows of the table picked.
 */
@RunWith(ManifestAppTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DatabaseViewerTest {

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
    public void leaveDebugMode() {
        // Debug mode is set through a static call, so it is reset after each test, pass or fail.
        DebugUtils.setDebugMode(false);
    }

    @Test
    public void inDebugModeTheSideMenuOpensTheTablesAndATableShowsItsRowsInTheColumnWidthTyped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Nothing in the app turns debug mode on; a developer build would.
        DebugUtils.setDebugMode(true);
        MenuMainActivity menu = SyncTestServer.openMainMenu(app, server);

        SyncTestServer.sideMenuButton(menu, R.string.drawer_database).performClick();
        // Running the main looper lets the click's queued work start the activity before it is
        // read back.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(menu).getNextStartedActivity();
        SelectTableActivity tables = Robolectric.buildActivity(SelectTableActivity.class, started).setup().get();

        ListView list = tables.findViewById(R.id.listV_main_menu);
        // Stays -1 if no table row matches the prefix below.
        int person = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            String text = ((TextView) row.findViewById(R.id.txt_menu_name)).getText().toString();
            // The trailing space keeps longer names that share the prefix, such as TABLE_PERSON_X,
            // from matching.
            if (text.startsWith("TABLE_PERSON ")) {
                // The label is the table name followed by the row count in spaced parentheses; 6
                // agrees with the row count asserted on the rows screen.
                assertEquals("TABLE_PERSON ( 6 )", text);
                person = i;
            }
        }
        list.performItemClick(list.getAdapter().getView(person, null, list), person, person);

        Intent rowsIntent = shadowOf(tables).getNextStartedActivity();
        DataTableActivity rows = Robolectric.buildActivity(DataTableActivity.class, rowsIntent).setup().get();
        // The rows load after setup, so the list is awaited before its size is checked exactly.
        SyncTestServer.waitUntil(() -> ((ListView) rows.findViewById(R.id.lv_database_rows)).getAdapter().getCount() > 0);
        ListView rowList = rows.findViewById(R.id.lv_database_rows);
        assertEquals(6, rowList.getAdapter().getCount());
        List<String> headers = new ArrayList<>();
        LinearLayout headerRow = rows.findViewById(R.id.table_headers);
        for (int i = 0; i < headerRow.getChildCount(); i++) {
            headers.add(((TextView) headerRow.getChildAt(i).findViewById(R.id.tv_database_field)).getText().toString());
        }
        // Passing the header list as the message prints every header if "name" is missing.
        assertTrue(headers.toString(), headers.contains("name"));

        // A width typed and refreshed applies to the row cells as to the headers, recycled rows
        // included.
        View shownRow = rowList.getAdapter().getView(0, null, rowList);
        ((EditText) rows.findViewById(R.id.width_colum)).setText("300");
        // The typed width takes effect only on refresh, and the header width is polled because it
        // is applied after the click.
        rows.findViewById(R.id.bt_refresh).performClick();
        SyncTestServer.waitUntil(() -> ((TextView) headerRow.getChildAt(0).findViewById(R.id.tv_database_field)).getMaxWidth() == 300);
        // Passing the earlier view as convertView makes the adapter reuse it, which tests that
        // recycled rows pick up the new width too.
        View recycled = rowList.getAdapter().getView(0, shownRow, rowList);
        assertEquals(300, ((TextView) ((LinearLayout) recycled).getChildAt(0).findViewById(R.id.tv_database_field)).getMaxWidth());
    }
}
