package com.quaranix.activesafety.view.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.quaranix.activesafety.AppStart;
import com.quaranix.activesafety.ManifestAppTestRunner;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.SessionDAO;
import com.quaranix.activesafety.service.SyncTestServer;
import com.quaranix.activesafety.session.Role;
import com.quaranix.activesafety.session.Session;
import com.quaranix.activesafety.stubs.server.ServerStandIn;
import com.quaranix.activesafety.view.activity.menu.MenuMainActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Single sign-on from the login screen: the SSO screen checks the user's domain with the auth
 * platform, opens its sign-in page, and trades the account id of the page's redirect for a
 * portal token and then a mobile session, with which the first sync runs to the main menu.
 * <p>
 * The app takes only the scheme and host of the auth platform's URL, so the stand-in listens on
 * the HTTPS port (root may bind it). The WebView loads no page under Robolectric: the start's
 * helper hands the app's WebViewClient the redirect the identity provider's stand-in answers for
 * the signed-in account.
 */
@RunWith(ManifestAppTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = AppStart.PHONE)
public class ActivitySSOTest {

    /**
     * The data set's SSO user (it has an SsoAccountId).
     */
    private static final String SSO_USER = "jane.okafor@safety-mmm.example";

    private static ServerStandIn server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ServerStandIn.start(443);
        System.setProperty("javax.net.ssl.trustStore", server.getTrustStore().toString());
        System.setProperty("javax.net.ssl.trustStorePassword", ServerStandIn.TRUST_STORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * The app set up as the settings screen leaves it after choosing the stand-in's environment.
     */
    @Before
    public void useServer() {
        Application app = RuntimeEnvironment.getApplication();
        SyncTestServer.useServer(app, server, "sso-test-device");
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("server_auth_platform_url", server.getBaseUrl() + "/api/v10/")
                .putString("server_auth_key", "stand-in-auth-key")
                .commit();
    }

    @Test
    public void ssoSignInRunsTheFirstSyncToTheMainMenuWithTheUsersSession() throws Exception {
        AppStart.launch();
        Activity login = AppStart.settle();
        AppStart.waitFor(() -> login.findViewById(R.id.btnSignIn).isShown());
        AppStart.type(login.getString(R.string.login_hint_user), SSO_USER);
        AppStart.click(login.getString(R.string.login_sso));

        // The user signs in on the identity provider's page; its redirect ends the SSO screen,
        // and the first sync runs with the session the sign-in gave.
        AppStart.signInAtIdentityProvider();

        assertTrue(AppStart.texts(AppStart.front()), AppStart.front() instanceof MenuMainActivity);
        Session session = new SessionDAO().getActiveSession();
        assertEquals(SSO_USER, session.getUsername());
        assertEquals(Collections.singletonList(Role.ROLE_CLIENT_SAFETY_OPERATIONS), roleNames(session));
    }

    @Test
    public void aDomainTheAuthPlatformDoesNotListClosesTheSsoScreenWithoutSigningIn() throws Exception {
        ActivityLogin login = openLoginAndTapSso("sam.lee@partner-mmm.example");
        Intent ssoIntent = shadowOf(login).getNextStartedActivityForResult().intent;
        ActivitySSO sso = Robolectric.buildActivity(ActivitySSO.class, ssoIntent).setup().get();
        SyncTestServer.waitUntil(sso::isFinishing);

        assertNull(shadowOf((WebView) sso.findViewById(R.id.webView)).getLastLoadedUrl());
        shadowOf(login).receiveResult(ssoIntent, Activity.RESULT_CANCELED, null);
        assertFalse(login.isFinishing());
        assertEquals(View.VISIBLE, login.findViewById(R.id.btnSignIn).getVisibility());
        assertNull(new SessionDAO().getActiveSession());
    }

    /**
     * The login screen once its start-up checks are done, the user name typed and "Sign in with
     * single sign-on" tapped.
     */
    private static ActivityLogin openLoginAndTapSso(String userName) throws InterruptedException {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        SyncTestServer.waitUntil(() -> login.findViewById(R.id.btnSignIn).getVisibility() == View.VISIBLE);
        ((EditText) login.findViewById(R.id.user_login)).setText(userName);
        ArrayList<View> links = new ArrayList<>();
        login.getWindow().getDecorView().findViewsWithText(links, login.getString(R.string.login_sso), View.FIND_VIEWS_WITH_TEXT);
        links.get(0).performClick();
        return login;
    }

    private static List<String> roleNames(Session session) {
        List<String> names = new ArrayList<>();
        for (Role role : session.getListRoles()) {
            names.add(role.getRoleName());
        }
        return names;
    }
}
