/*
 * Checks that tapping the version on the login screen starts nothing outside debug mode. In debug
 * mode the same tap opens a GET_CONTENT picker for application/json, and the file returned to it
 * is what the first full sync stores in place of the server's data. Debug mode is switched through
 * the static DebugUtils flag, so an @After method turns it off again and no other test in the same
 * run sees it. The server is started once for the class so that logIn and the sync have somewhere
 * to connect.
 */
package com.quaranix.activesafety.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.quaranix.activesafety.ManifestAppTestRunner;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.PersonDAO;
import com.quaranix.activesafety.model.data.Person;
import com.quaranix.activesafety.service.SyncManager;
import com.quaranix.activesafety.service.SyncTestServer;
import com.quaranix.activesafety.stubs.server.ServerStandIn;
import com.quaranix.activesafety.view.activity.login.ActivityLogin;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * Debug mode's helper on the login screen: tapping the version picks a JSON file that the first
 * sync reads in place of the server's DownloadData. Nothing in the app turns debug mode on.
 */
@RunWith(ManifestAppTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DebugModeTest {

    private static ServerStandIn server;

    @BeforeClass
    public static void startServer() throws Exception {
        // start installs the server's trust store for the JVM before any HTTP client exists.
        server = SyncTestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void leaveDebugMode() {
        // This runs even when the test fails, so debug mode never leaks into later tests.
        DebugUtils.setDebugMode(false);
    }

    @Test
    public void onlyInDebugModeTheLoginVersionPicksAFileTheFirstSyncReadsInsteadOfTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Every device has an id; the user preferences are keyed by it.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "sync-test-device");
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        // Activities the login screen started during setup are cleared, so only what the tap
        // starts is checked.
        shadowOf(login).clearNextStartedActivities();
        login.findViewById(R.id.tv_login_version).performClick();
        // With debug mode off the tap starts no activity at all.
        assertNull(shadowOf(login).getNextStartedActivity());

        DebugUtils.setDebugMode(true);
        // A new login screen is built after the flag has been switched on.
        login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        shadowOf(login).clearNextStartedActivities();
        login.findViewById(R.id.tv_login_version).performClick();
        Intent picker = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("application/json", picker.getType());
        // The file goes in the app's external files directory, and its Uri is returned through the
        // picker's result.
        File testData = new File(app.getExternalFilesDir(null), "download-test.json");
        Files.write(testData.toPath(), ("{\"Persons\":[{\"PersonId\":901,\"WorkerGuid\":\"0e7c2f1a-3b7d-4d7e-9a51-5c1f0d2b9e01\","
                + "\"PersonName\":\"Test Worker\",\"Status\":\"A\"}],\"CompletedDateTime\":\"2024-05-02T10:00:00Z\"}")
                .getBytes(StandardCharsets.UTF_8));
        // The picker's result hands the login screen the file's Uri, as a file chooser would.
        shadowOf(login).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(testData)));

        SyncTestServer.logIn(app, server);
        // true runs the first full sync, which is the one that reads the picked file.
        new SyncManager().doPendingTask(true);

        List<Person> persons = new PersonDAO().getAll();
        // Exactly one person is expected: the only entry in the file, PersonId 901.
        assertEquals(1, persons.size());
        assertEquals("Test Worker", persons.get(0).getName());
    }
}
