/*
 * Builds and keeps one shared OkHttpClient for the app, and stores server URLs in the default
 * shared preferences. getOkHttpClient builds the client on first use from the selected environment
 * record. That client gets optional certificate pinning, long timeouts, logging, a network
 * interceptor that records requests missing the auth cookie and checks leaf certificate subjects,
 * and TLS 1.2 setup on old Android versions. setAuthCookie then swaps in a copy of the client
 * whose cookie jar holds the stored auth token for the mobile URL host. getOkHttpClient,
 * setAuthCookie and setOkHttpClient all write the static client field, and whichever runs last
 * decides the client that callers get.
 */
package com.quaranix.activesafety.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;

import com.quaranix.activesafety.MainApp;
import com.quaranix.activesafety.database.DAO.SessionDAO;
import com.quaranix.activesafety.database.DAO.URLsDAO;
import com.quaranix.activesafety.model.data.URLs;
import com.quaranix.activesafety.util.DebugUtils;
import com.quaranix.activesafety.util.EventCatcher;
import com.quaranix.activesafety.util.events.Events;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.URI;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.CertificatePinner;
import okhttp3.ConnectionSpec;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.TlsVersion;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * HTTP Session extras
 */

public class SessionHTTP {

    private static final String TAG = SessionHTTP.class.getName();
    /**
     * Both are 600 seconds, or 600,000 ms. SO_TIMEOUT is used as the connect timeout and
     * CONNECTION_TIMEOUT for read and write.
     */
    public static final long CONNECTION_TIMEOUT = TimeUnit.SECONDS.toMillis(600);
    public static final long SO_TIMEOUT = TimeUnit.SECONDS.toMillis(600);
    public static final String SET_COOKIE_HEADER_NAME = "set-cookie";
    public static final String COOKIE_HEADER_NAME = "Cookie";
    /**
     * Substring looked for in the Cookie header of outgoing requests, to tell whether the auth
     * cookie was attached.
     */
    public static final String AUTH_TOKEN_PREFIX = "ASMobile";

    /**
     * Shared by every caller. It is null until first built, and goes back to null when a build
     * with enforceSession finds no stored token.
     */
    private static OkHttpClient okHttpClient;

    /**
     * Subject name substrings. When the environment needs certificates, a response is accepted
     * only if some peer certificate subject contains one of these three.
     */
    private static final String LEAF_CERTIFICATE_3M_SUBJECT = "CN=*.safety.partner.example";
    private static final String LEAF_CERTIFICATE_GH_SUBJECT = "CN=*.sim.vendor.example";
    private static final String COMMON_LEAF_CERTIFICATE_SUBJECT = "CN=*.azurewebsites.net";

    /**
     * The context is not used, and every member is static.
     */
    public SessionHTTP(Context context) {
    }

    /**
     * Set in the preferences the url of the Iams Download file Server
     *
     * @param context the context of the Application
     * @param url     The url of the Iams Download Server
     */
    public static void setURLIamsDownloadFileServer(Context context, String url) {
        // apply updates the in-memory preferences at once and writes to disk asynchronously, so
        // the matching getter sees the new value immediately.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("server_iams_blob_uri", url);
        editor.apply();
    }

    /**
     * Return the URL of the Iams Download File Server
     *
     * @param context the context of the Application
     * @return The url of the Iams Download Server
     */
    public static String getURLIamsDownloadFileServer(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns the stored value, or a fixed default server URL when the key was never set.
        String serverUrl = preferences.getString("server_iams_blob_uri", "https://mobileapi.sim.vendor.example");
        return serverUrl;
    }

    /**
     * Set the Portal URL of FileServer
     *
     * @param context the context of the Application
     * @param url     The Url of the Portal FileServer
     */
    public static void setURLPortalFileServer(Context context, String url) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("server_portal_blob_uri", url);
        editor.apply();
    }

    /**
     * Gets the Portal URL of FileServer
     *
     * @return Url of the Portal FileServer
     */
    public static String getURLPortalFileServer(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns the stored value, or a fixed default server URL when the key was never set.
        String serverUrl = preferences.getString("server_portal_blob_uri", "https://mobileapi.sim.vendor.example");
        return serverUrl;
    }

    /**
     * Replaces the shared OkHttpClient
     */
    public static void setOkHttpClient(OkHttpClient okHttpClient) {
        // getOkHttpClient returns the given client without rebuilding it. Passing null makes the
        // next getOkHttpClient call build a new one.
        SessionHTTP.okHttpClient = okHttpClient;
    }

    /**
     * Builds the shared client once, and later calls return the cached client whatever
     * enforceSession is. On a build with enforceSession and no active session, this returns null
     * and keeps no client, so the next call builds it again.
     */
    public static OkHttpClient getOkHttpClient(boolean enforceSession) {
        if (okHttpClient == null) {
            final CookieManager cookieManager = new CookieManager();
            cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);

            URLsDAO urlDAO = new URLsDAO();
            // The environment name comes from preferences, with a fixed default name. It selects
            // the URLs record that decides the pinning host and whether certificate checks apply.
            String environmentName = PreferenceManager.getDefaultSharedPreferences(MainApp.getAppContext()).
                    getString("environment_name", "Server PROD");
            URLs environment = urlDAO.get(environmentName);
            String url = null;
            Boolean mandatory = false;
            if (environment != null) {
                // The scheme is stripped because CertificatePinner takes a host name pattern, not
                // a URL. With no record, url stays null, and both pinning and certificate checks
                // stay off.
                url = environment.getMobileUrl().replace("https://", "");
                mandatory = environment.isCertificateNeeded();
            }

            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            // Request and response bodies are logged only in debug mode, and otherwise nothing is
            // logged.
            loggingInterceptor.setLevel(DebugUtils.isDebugMode() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            //Add pinning if is needed
            if (mandatory && url != null && !url.isBlank()) {
                // Pinning is added only when the environment requires certificates and has a
                // non-blank host. The connection then fails unless the server chain matches one of
                // the listed pins.
                CertificatePinner certificatePinner = new CertificatePinner.Builder()
                        .add(url, "sha256/8Rw90Ej3Ttt8RRkrg+WYDS9n7IS03bk5bjP/UXPtaY8=")
                        .add(url, "sha256/zAwfx2iFcQ5vMOCc9vt+MXLdLl08EquNsOWgDF0hOw8=")
                        .add(url, "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")

                        .add(url, "sha256/bh4vgIV+GIbV4zP52HUU1mz1JQE5sideHPtDFlNixJU=")
                        .add(url, "sha256/NM8LvcWJV4l8aWmnMvXaPA3blcpzQwFhu8ALwo647oM=")

                        .add(url, "sha256/NSZ2QukFPwWWcYII1fjB1tRJFVW6Gwl4T8a3yGywziw=")
                        .add(url, "sha256/n0lnK8TQLb58ZXJvc4P9txmwa/BM/kiyRNHaqepZlcs=")
                        .build();
                if (certificatePinner != null) {
                    builder.certificatePinner(certificatePinner);
                }
            }

            // Copied to a final local so the interceptor lambda can capture it. Its value is fixed
            // when the client is built.
            final Boolean certificateCheck = mandatory;
            builder.connectTimeout(SO_TIMEOUT, TimeUnit.MILLISECONDS)
                    .readTimeout(CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
                    .writeTimeout(CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
                    .addInterceptor(loggingInterceptor)
                    .addNetworkInterceptor(chain -> {
                        // Runs as a network interceptor, after OkHttp has added cookies from the
                        // cookie jar, so the Cookie header checked here includes the auth cookie
                        // if the jar holds it. Requests whose URL contains login, device,
                        // env.json, eventlog, eventsessionlog or logout are not checked for the
                        // token.
                        final Request requestToLog = chain.request();
                        //ASMobile Cookie logging
                        if (!requestToLog.url().toString().toLowerCase().contains("login") &&
                                !requestToLog.url().toString().toLowerCase().contains("device") &&
                                !requestToLog.url().toString().toLowerCase().contains("env.json") &&
                                !requestToLog.url().toString().toLowerCase().contains("eventlog") &&
                                !requestToLog.url().toString().toLowerCase().contains("eventsessionlog") &&
                                !requestToLog.url().toString().toLowerCase().contains("logout")) {
                            String cookieHeader = requestToLog.header("Cookie");
                            if (cookieHeader != null && !cookieHeader.isEmpty() && cookieHeader.contains(AUTH_TOKEN_PREFIX)) {
                                Log.d(TAG, "ASMOBILE Token here");
                            } else {
                                Log.d(TAG, "ASMOBILE No token");
                                // Records a BLANK_AS_TOKEN event with the request URL whenever a
                                // checked request lacks the token.
                                EventCatcher.createEventLog(Events.BLANK_AS_TOKEN, requestToLog.url().toString());
                            }
                        }
                        // The leaf subject check is skipped for env.json URLs and whenever the
                        // environment does not need certificates.
                        if (certificateCheck && !requestToLog.url().toString().toLowerCase().contains("env.json")) {
                            Response response = chain.proceed(requestToLog);
                            boolean isValidCertificate = false;
                            // The response passes if any certificate in the peer chain has a
                            // subject DN containing one of the three accepted substrings.
                            for (Certificate certificate : response.handshake().peerCertificates()) {
                                X509Certificate x509certificate = ((X509Certificate) certificate);
                                String signature = x509certificate.getSubjectDN().getName().trim();
                                if (signature.contains(LEAF_CERTIFICATE_GH_SUBJECT) ||
                                        signature.contains(LEAF_CERTIFICATE_3M_SUBJECT) ||
                                        signature.contains(COMMON_LEAF_CERTIFICATE_SUBJECT)) {
                                    isValidCertificate = true;
                                }
                            }
                            if (isValidCertificate) {
                                return response;
                            } else {
                                // Closing the response before throwing releases its connection.
                                // The caller then gets an SSLPeerUnverifiedException instead of
                                // the response.
                                response.close();
                                throw new SSLPeerUnverifiedException("Leaf certificate invalid");
                            }
                        } else {
                            return chain.proceed(requestToLog);
                        }
                    })
                    .cookieJar(new JavaNetCookieJar(cookieManager));
            // The field is assigned before setAuthCookie runs below, so setAuthCookie finds a
            // client and does not call back into this build.
            okHttpClient = enableTls12OnPreLollipop(builder).build();

            SessionDAO sessionDAO = new SessionDAO();
            Session session = sessionDAO.getActiveSessionWithTokens();
            // With a stored token, the client is rebuilt with that token as a cookie for the
            // mobile URL host, which replaces the cookie jar set above. Each loadAuthToken call
            // reads from the database again.
            if (session != null && session.loadAuthToken() != null && !session.loadAuthToken().isEmpty()) {
                setAuthCookie(SessionHTTP.getMobileUrl(MainApp.getAppContext()), session.loadAuthToken());
            } else if (enforceSession) {
                // Dropping the client makes the next call build it again, so a session created
                // later is picked up. Without enforceSession the client is kept, with no auth
                // cookie.
                okHttpClient = null;
                return null;
            }
        }
        return okHttpClient;
    }

    /**
     * The body is empty, so calling it leaves the shared client in place.
     */
    public static void closeHttpCLient() {
    }

    public static OkHttpClient.Builder enableTls12OnPreLollipop(OkHttpClient.Builder client) {
        // Runs only below API level 22, and on newer versions the builder is returned untouched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
                SSLContext sc = SSLContext.getInstance("TLSv1.2");
                // Null arguments make SSLContext use the default key managers, trust managers and
                // random source.
                sc.init(null, null, null);
                client.sslSocketFactory(new Tls12SocketFactory(sc.getSocketFactory()));


                ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .tlsVersions(TlsVersion.TLS_1_2)
                        .build();

                // OkHttp tries these connection specs in order: modern TLS limited to 1.2, then
                // the compatible set, then cleartext for http URLs.
                List<ConnectionSpec> specs = new ArrayList<>();
                specs.add(cs);
                specs.add(ConnectionSpec.COMPATIBLE_TLS);
                specs.add(ConnectionSpec.CLEARTEXT);

                client.connectionSpecs(specs);
            } catch (Exception exc) {
                // A failure is logged, and the builder is returned with whatever settings were
                // already applied.
                Log.e("OkHttpTLSCompat", "Error while setting TLS 1.2", exc);
            }
        }

        return client;
    }

    /**
     * Sets an AuthCookie in the given url
     *
     * @param cookie the value of the Auth cookie
     */
    public static void setAuthCookie(String url, String cookie) {
        Log.i(TAG, "setAuthCookie method");
        // With no client yet, this builds one with enforceSession false. That build can itself
        // call back here when a token is stored, and this call then replaces that cookie again.
        if (okHttpClient == null) {
            okHttpClient = getOkHttpClient(false);
        }

        // newBuilder starts from the current client, so pinning, interceptors and timeouts carry
        // over and only the cookie jar changes.
        OkHttpClient.Builder client = okHttpClient.newBuilder();
        // A fresh CookieManager holds only this cookie, so any cookies gathered by the previous
        // jar are dropped.
        final CookieManager cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        // The value is parsed as a Set-Cookie header, and only the first cookie is used. Text that
        // is not a valid cookie makes HttpCookie.parse throw.
        HttpCookie cukoojar = HttpCookie.parse(cookie).get(0);
        URI uri = URI.create(url);
        // The domain is set to the URL's host, so the jar sends the cookie with requests to that
        // host.
        cukoojar.setDomain(uri.getHost());
        cookieManager.getCookieStore().add(uri, cukoojar);
        client.cookieJar(new JavaNetCookieJar(cookieManager));
        okHttpClient = client.build();

    }

    /**
     * Returns the default URL for Mobile Server from the shared Preferences
     *
     * @return Mobile Server URL as String
     */
    public static String getMobileUrl(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Falls back to a fixed default when unset. getOkHttpClient uses this URL as the target
        // for the auth cookie.
        String serverMobileUrl = sharedPreferences.getString("server_mobile_url", "https://mobileapi.sim.vendor.example");
        return serverMobileUrl;
    }

    /**
     * Returns the default URL for Web Server from the shared Preferences
     *
     * @return Web Server URL as String
     */
    public static String getWebUrl(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Falls back to a fixed default web server URL when the key was never set.
        String serverWebUrl = sharedPreferences.getString("server_web_url", "https://inspect.sim.vendor.example");
        return serverWebUrl;
    }

    public static String getDevice(Context context) {
        // Returns the Android secure ANDROID_ID setting as the device identifier.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

}
