package com.quaranix.activesafety.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.preference.PreferenceManager;

import com.fasterxml.jackson.databind.JsonNode;
import com.quaranix.activesafety.ManifestAppTestRunner;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.EventLogDAO;
import com.quaranix.activesafety.model.eventCatcher.EventLog;
import com.quaranix.activesafety.service.sync_tasks.upload.Task_Upload_Event_Log;
import com.quaranix.activesafety.session.SessionHTTP;
import com.quaranix.activesafety.session.SessionPipe;
import com.quaranix.activesafety.stubs.server.ServerStandIn;
import com.quaranix.activesafety.util.EventCatcher;
import com.quaranix.activesafety.view.activity.help.ActivityHelp;
import com.quaranix.activesafety.view.activity.menu.MenuMainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.List;

/**
 * Background telemetry: task results and screens opened are logged in the EventLog table, which
 * LogWorker uploads with the session log to EventLog and EventSessionLog, then empties.
 */
@RunWith(ManifestAppTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LogWorkerTest {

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
    public void aScreenOpenedIsLoggedAndTheLogWorkerUploadsItWithItsSessionThenEmptiesTheLog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MenuMainActivity menu = SyncTestServer.openMainMenu(app, server);
        String sessionId = SessionPipe.getComunicadorSession(app).getSession().getSessionId();
        // The first sync sent the log so far: the login's result among it.
        assertTrue(hasEvent(server.eventLogs(), "Login", sessionId));
        // Which then empties the log: what is logged before that goes with it.
        SyncTestServer.waitUntil(() -> new EventLogDAO().getAll().stream().noneMatch(event -> "Login".equals(event.getEventName())));

        SyncTestServer.sideMenuButton(menu, R.string.drawer_help).performClick();
        Robolectric.buildActivity(ActivityHelp.class, shadowOf(menu).getNextStartedActivity()).setup();

        // The worker the app schedules at its start runs once the work manager runs work here.
        SyncTestServer.runWorkInThisProcess(app);
        LogWorker.schedule();
        SyncTestServer.waitUntil(() -> new EventLogDAO().getAll().isEmpty());

        assertTrue(hasEvent(server.eventLogs(), "Help Screen", sessionId));
        JsonNode session = server.eventSessionLogs().get(server.eventSessionLogs().size() - 1);
        assertEquals(sessionId, session.path("SessionId").asText());
        assertEquals("a4d4f63b-bacd-4c51-907d-59e333fad7e9", session.path("UserGuid").asText());
        assertEquals("sync-test-device", session.path("DeviceId").asText());
    }

    @Test
    public void aFailedUploadKeepsTheLogForTheNextRunAndASuccessfulOneKeepsWhatIsLoggedMeanwhile() {
        Application app = RuntimeEnvironment.getApplication();
        SyncTestServer.logIn(app, server);
        Robolectric.buildActivity(ActivityHelp.class).setup();
        int logged = new EventLogDAO().getAll().size();
        // The server can't be reached.
        String serverUrl = SessionHTTP.getMobileUrl(app);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("server_mobile_url", "https://127.0.0.1:9/").commit();

        Task_Upload_Event_Log upload = new Task_Upload_Event_Log("0", app, SessionHTTP.getMobileUrl(app));

        assertFalse((Boolean) upload.executeTask(app).first);
        assertEquals(logged, new EventLogDAO().getAll().size());

        // Reached again: an event the app logs while the upload is on its way stays for the next
        // run, the ones sent are gone.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("server_mobile_url", serverUrl).commit();
        SessionHTTP.setOkHttpClient(SessionHTTP.getOkHttpClient(false).newBuilder().addInterceptor(chain -> {
            EventCatcher.createEventLog("Meanwhile", EventCatcher.INFO, null, null);
            return chain.proceed(chain.request());
        }).build());

        assertTrue((Boolean) upload.executeTask(app).first);
        List<EventLog> left = new EventLogDAO().getAll();
        assertEquals(1, left.size());
        assertEquals("Meanwhile", left.get(0).getEventName());
    }

    private static boolean hasEvent(List<JsonNode> log, String name, String sessionId) {
        for (JsonNode event : log) {
            if (name.equals(event.path("EventName").asText()) && sessionId.equals(event.path("SessionId").asText())) {
                return true;
            }
        }
        return false;
    }
}
