/*
 * Tests the settings screen's choice of server environment against a test server started once for
 * the class. Before each test, newDevice clears the HTTP client, gives the device free storage, an
 * id and a Bluetooth permission, and stores a single downloaded environment whose URLs all point
 * at the test server. One test picks that environment in the spinner, leaves the screen and checks
 * the stored preferences, then signs in through the login screen to show the choice is used. The
 * others check the error when the environment list cannot be fetched, and that a signed-in user
 * cannot change the server.
 */
package com.quaranix.activesafety.view.activity.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.quaranix.activesafety.ManifestAppTestRunner;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.SessionDAO;
import com.quaranix.activesafety.database.DAO.URLsDAO;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterSync;
import com.quaranix.activesafety.model.data.URLs;
import com.quaranix.activesafety.model.preference.ItemPreference;
import com.quaranix.activesafety.service.SyncTestServer;
import com.quaranix.activesafety.session.Role;
import com.quaranix.activesafety.session.Session;
import com.quaranix.activesafety.session.SessionHTTP;
import com.quaranix.activesafety.stubs.server.ServerStandIn;
import com.quaranix.activesafety.view.activity.login.ActivityLogin;
import com.quaranix.activesafety.view.activity.sync.ActivityFirstSync;
import com.quaranix.activesafety.view.widget.NoDefaultSpinner.Spinner3M;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.util.Collections;

/**
 * Choosing the server environment on the settings screen, opened from the login screen's header.
 * <p>
 * The list of environments comes from a fixed host (envstorage.example, port 443). A test JVM
 * resolves that name only through a hosts file given at its start (-Djdk.net.hosts.file, read
 * once when java.net.InetAddress is set up, so not settable from a test), which the build does
 * not give: here the list holds the stand-in's environment as URLsTask stores a downloaded one,
 * and "list servers" meets an unknown host.
 */
@RunWith(ManifestAppTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ConfigActivityTest {

    /**
     * The name searched for in the spinner and in URLsDAO, so it must match the name set in
     * newDevice.
     */
    private static final String ENVIRONMENT = "Stand-in server";

    private static ServerStandIn server;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        server = SyncTestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * A new device with free storage, no server chosen yet, and the stand-in's environment in the
     * list (its env.json entry, stored as URLsTask stores the downloaded list).
     */
    @Before
    public void newDevice() {
        // Clears any HTTP client set by an earlier test.
        SessionHTTP.setOkHttpClient(null);
        // Registers external storage with 100,000 blocks, all of them free and available; the data
        // directory below gets the same.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 100_000, 100_000);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 100_000, 100_000);
        // Gives the device a fixed id for the session the tests build.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "settings-test-device");
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        // An environment whose mobile, web and both GH URLs are the server's base URL, and whose
        // auth URL is that base followed by "/api/v10/".
        URLs environment = new URLs();
        environment.setName(ENVIRONMENT);
        environment.setMobileUrl(server.getBaseUrl());
        environment.setWebUrl(server.getBaseUrl());
        environment.setGhMobileAPI(server.getBaseUrl());
        environment.setGhWebUI(server.getBaseUrl());
        environment.setInsights("stand-in-insights-key");
        environment.setCertificateNeeded(false);
        environment.setAuthAPIUrl(server.getBaseUrl() + "/api/v10/");
        environment.setAuthKey("stand-in-auth-key");
        // Downloaded entries are cleared first so the list holds only this environment, whatever
        // earlier tests stored.
        new URLsDAO().deleteAllDownloaded();
        // Stored the way URLsTask stores a downloaded list, so the screen finds it as if fetched.
        new AdapterSync().syncDownloadURLs(environment);
    }

    @Test
    public void theEnvironmentChosenInSettingsIsStoredAndTheLoginGoesToIt() throws Exception {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        SyncTestServer.waitUntil(() -> login.findViewById(R.id.btnSignIn).getVisibility() == View.VISIBLE);
        // The header's right button opens settings, and the screen is built from the intent the
        // login screen started.
        login.findViewById(R.id.rightBtn).performClick();
        ActivityController<ConfigActivity> settings = Robolectric.buildActivity(ConfigActivity.class,
                shadowOf(login).getNextStartedActivity()).setup();

        Spinner3M endpoint = settings.get().findViewById(R.id.spinner_data_server_endpoint);
        // Selects the entry by position, found by its name.
        endpoint.setSelection(position(endpoint.getAdapter(), ENVIRONMENT));
        settings.get().onBackPressed();
        // Takes the screen through the rest of its lifecycle so its closing steps run before the
        // preferences are read.
        settings.pause().stop().destroy();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        // Each field of the chosen environment is written to its own preference key.
        assertEquals(server.getBaseUrl(), preferences.getString("server_mobile_url", null));
        assertEquals(server.getBaseUrl(), preferences.getString("server_web_url", null));
        assertEquals(ENVIRONMENT, preferences.getString("environment_name", null));
        assertEquals(server.getBaseUrl() + "/api/v10/", preferences.getString("server_auth_platform_url", null));
        assertEquals("stand-in-auth-key", preferences.getString("server_auth_key", null));

        ((EditText) login.findViewById(R.id.user_login)).setText(SyncTestServer.USER);
        ((EditText) login.findViewById(R.id.user_password)).setText(SyncTestServer.PASSWORD);
        // Signs in with the already built login screen, now pointed at the chosen environment.
        login.findViewById(R.id.btnSignIn).performClick();
        SyncTestServer.waitUntil(login::isFinishing);
        // Reaching the first-sync screen shows the login succeeded against the chosen server.
        assertEquals(ActivityFirstSync.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listServersWithoutTheEnvironmentHostSaysSoAndKeepsTheList() throws Exception {
        ConfigActivity settings = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        View listServers = settings.findViewById(R.id.bt_list_server);

        listServers.performClick();
        // The button is enabled again once the attempt is over, whether it failed or not.
        SyncTestServer.waitUntil(listServers::isEnabled);

        Dialog error = ShadowDialog.getLatestDialog();
        // The environment host is not resolvable in the test JVM, so the fetch fails with this
        // message.
        assertEquals("Cannot retrieve the urls from the server. Check the date of your phone",
                ((TextView) error.findViewById(R.id.tv_dialog_content)).getText().toString());
        // The failed fetch leaves the stored environment in place.
        assertNotNull(new URLsDAO().get(ENVIRONMENT));
    }

    @Test
    public void signedInTheServerCannotBeChanged() {
        // Sets the server preferences as useServer chooses them, then stores a session directly so
        // the app counts as signed in.
        SyncTestServer.useServer(app, server, "settings-test-device");
        Session session = new Session();
        session.setPersonGuid("a4d4f63b-bacd-4c51-907d-59e333fad7e9");
        session.setUsername(SyncTestServer.USER);
        session.setRoles(Collections.singletonList(new Role("2", Role.ROLE_CLIENT_SYSTEM_ADMIN)));
        session.setAuthToken("ASMobile=token;");
        new SessionDAO().updateOrInsert(session);

        ActivityController<ConfigActivity> settings = Robolectric.buildActivity(ConfigActivity.class).setup();
        // With a session present the server preferences are hidden.
        assertEquals(View.GONE, settings.get().findViewById(R.id.ll_server_preferences).getVisibility());
        settings.get().onBackPressed();
        settings.pause().stop().destroy();

        // After the screen closes, the mobile URL is still the one useServer chose.
        assertEquals(server.getBaseUrl(), PreferenceManager.getDefaultSharedPreferences(app).getString("server_mobile_url", null));
    }

    /**
     * Returns the first adapter position whose item is an ItemPreference with this text, skipping
     * items of any other type; throws an AssertionError when none matches, so the test fails with
     * the missing name.
     */
    private static int position(SpinnerAdapter adapter, String name) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof ItemPreference && name.equals(((ItemPreference) adapter.getItem(i)).getText())) {
                return i;
            }
        }
        throw new AssertionError("No environment " + name);
    }
}
