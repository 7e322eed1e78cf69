package com.quaranix.activesafety.stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stand-in for the servers the app reaches over HTTP(S), none of which can be had here:
 * <ul>
 * <li>the mobile API ({@code /mobile/api/[v80/]...}: Login, Logout, device, the password calls,
 * ClaimEquipment, access-code, DownloadData, UploadData, FileUpload, Device/SyncSuccess, BlobURI,
 * GetSasSettings, EventLog, EventSessionLog, SIMToken),</li>
 * <li>the auth platform ({@code /api/v10/ObfuscatedDomains}, {@code /api/v10/Token/{id}}),</li>
 * <li>the environment list ({@code /env/env.json}),</li>
 * <li>the identity provider's sign-in page ({@code /Account/Login}, see {@link IdentityProvider}),</li>
 * <li>the blob storage behind the blob URIs ({@code /blob/{iams|portal}/{path}?{SAS}}).</li>
 * </ul>
 * It keeps a small data set of its own, loaded from {@code stubs/hosts/server-data.json}, checks the credentials and the ASMobile session cookie
 * it is sent, stores what the app uploads and answers later downloads from what it holds. It
 * listens on 127.0.0.1 (a cookie set for "localhost" would not be sent back by the app's cookie
 * store), over HTTPS with a certificate made at start.
 */
public final class ServerStandIn {

    private static final String TAG = ServerStandIn.class.getSimpleName();
    private static final Logger LOG = Logger.getLogger(TAG);

    private static final Path DATA_FILE = Paths.get("stubs", "hosts", "server-data.json");
    /**
     * Password of the trust store returned by {@link #getTrustStore()}.
     */
    public static final String TRUST_STORE_PASSWORD = TlsCertificate.PASSWORD;

    private final ServerData data;
    private final MobileApi mobileApi;
    private final IdentityProvider identityProvider;
    private final SyncApi syncApi;
    private final BlobStorage blobStorage;
    private final HttpServer server;
    private final ExecutorService executor;
    private final Path trustStore;
    private final String baseUrl;

    private ServerStandIn(int port) throws IOException {
        data = new ServerData(DATA_FILE);
        mobileApi = new MobileApi(data);
        identityProvider = new IdentityProvider(data);
        blobStorage = new BlobStorage(data);
        syncApi = new SyncApi(data, mobileApi, blobStorage);

        InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
        TlsCertificate certificate = TlsCertificate.create(Files.createTempDirectory("server-stand-in"));
        HttpsServer httpsServer = HttpsServer.create(address, 0);
        httpsServer.setHttpsConfigurator(new HttpsConfigurator(certificate.sslContext()));
        server = httpsServer;
        trustStore = certificate.trustStore;
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, TAG);
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        baseUrl = "https://127.0.0.1:" + server.getAddress().getPort();
        data.baseUrl = baseUrl;
    }

    /**
     * Starts the stand-in; port 0 takes any free port.
     */
    public static ServerStandIn start(int port) throws IOException {
        ServerStandIn standIn = new ServerStandIn(port);
        standIn.server.start();
        LOG.info("Server stand-in listening at " + standIn.baseUrl);
        return standIn;
    }

    /**
     * Base URL for the app's server_mobile_url preference, e.g. https://127.0.0.1:40123.
     */
    public String getBaseUrl() {
        return baseUrl;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * PKCS12 trust store holding the stand-in's certificate (password
     * {@link #TRUST_STORE_PASSWORD}), for the javax.net.ssl.trustStore of the JVM that runs the
     * app.
     */
    public Path getTrustStore() {
        return trustStore;
    }

    /**
     * The live row of a download section whose field equals the value (ignoring case), as the app
     * would download it, or null: what the server holds after the app's uploads.
     */
    public ObjectNode row(String section, String field, String value) {
        synchronized (data) {
            ServerData.Row row = data.table(section).find(field, value);
            return row == null ? null : data.present(section, row);
        }
    }

    /**
     * The password reset link last mailed to the user by ForgotPassword, or null: what the user
     * finds in the e-mail.
     */
    public String passwordResetLink(String userName) {
        synchronized (data) {
            String link = null;
            for (Map.Entry<String, String[]> reset : data.passwordResets.entrySet()) {
                if (reset.getValue()[0].equalsIgnoreCase(userName)) {
                    link = MobileApi.passwordResetLink(reset.getValue()[0], reset.getKey());
                }
            }
            return link;
        }
    }

    /**
     * The link of the password reset e-mail sent last (to any user, used or not), or null: what
     * the phone's mail app opens.
     */
    public String lastMailedLink() {
        synchronized (data) {
            return data.lastMailedLink;
        }
    }

    /**
     * The EventLog entries the app has uploaded, oldest first.
     */
    public List<JsonNode> eventLogs() {
        synchronized (data) {
            return new ArrayList<>(data.eventLogs);
        }
    }

    /**
     * Whether the user holds an open session (logged in and not yet logged out).
     */
    public boolean isSignedIn(String userName) {
        synchronized (data) {
            for (ServerData.Session session : data.sessions.values()) {
                if (session.userName.equalsIgnoreCase(userName)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * The EventSessionLog entries the app has uploaded, oldest first.
     */
    public List<JsonNode> eventSessionLogs() {
        synchronized (data) {
            return new ArrayList<>(data.eventSessionLogs);
        }
    }

    /**
     * The company's verification settings, sent at the next login: whether assigning and checking
     * out equipment need the worker's signature, and a photo of the worker with it.
     */
    public void setVerificationRequired(boolean equipmentSignature, boolean photoVerification) {
        synchronized (data) {
            data.company.put("EquipmentSignature", equipmentSignature);
            data.company.put("PhotoVerification", photoVerification);
        }
    }

    /**
     * Sunsets the app version as the company's administrator does: the next DownloadData carries
     * the action code (0 none, 1 update offered, 2 update recommended, 3 the app logs out) and the
     * end of service.
     */
    public void setSunsetVersion(int versionActionCode, Instant endOfService) {
        synchronized (data) {
            data.company.put("VersionActionCode", versionActionCode);
            data.company.put("VersionEndOfService", ServerData.format(endOfService));
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) {
        HttpCall call = new HttpCall(exchange);
        try {
            // One request at a time changes or reads the data.
            synchronized (data) {
                route(call);
            }
        } catch (HttpCall.Failure failure) {
            answerQuietly(call, failure.status, failure.getMessage());
        } catch (Exception e) {
            LOG.log(Level.WARNING, "Failed: " + exchange.getRequestMethod() + " " + exchange.getRequestURI(), e);
            answerQuietly(call, 500, "An error has occurred.");
        } finally {
            LOG.fine(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + exchange.getResponseCode());
            call.close();
        }
    }

    private void route(HttpCall call) throws IOException {
        List<String> segments = call.segments();
        String first = segment(segments, 0);
        if ("mobile".equals(first) && "api".equals(segment(segments, 1))) {
            // The version segment is optional: EventLog, EventSessionLog and SIMToken have none.
            // The app passes it as "v80/" in a Retrofit path parameter, which encodes the slash,
            // so it arrives as the one segment "v80/".
            int start = segment(segments, 2).matches("v\\d+/?") ? 3 : 2;
            mobile(call, segments.subList(Math.min(start, segments.size()), segments.size()));
        } else if ("api".equals(first) && segment(segments, 1).matches("v\\d+")) {
            authPlatform(call, segments.subList(2, segments.size()));
        } else if ("env".equals(first) && segments.size() == 2 && "env.json".equals(segment(segments, 1))) {
            mobileApi.environments(call);
        } else if ("account".equals(first) && "login".equals(segment(segments, 1))) {
            identityProvider.signIn(call);
        } else if ("blob".equals(first)) {
            blobStorage.handle(call, segments.subList(1, segments.size()));
        } else {
            notFound(call);
        }
    }

    private void mobile(HttpCall call, List<String> path) throws IOException {
        switch (segment(path, 0)) {
            case "login":
                mobileApi.login(call);
                break;
            case "logout":
                mobileApi.logout(call);
                break;
            case "device":
                if ("syncsuccess".equals(segment(path, 1))) {
                    syncApi.syncSuccess(call);
                } else {
                    mobileApi.registerDevice(call);
                }
                break;
            case "forgotpassword":
                mobileApi.forgotPassword(call, path.size() > 1 ? path.get(1) : null);
                break;
            case "validatepasswordlink":
                mobileApi.validatePasswordLink(call, path.size() > 1 ? path.get(1) : null, path.size() > 2 ? path.get(2) : null);
                break;
            case "changepasswordwithtoken":
                mobileApi.changePasswordWithToken(call);
                break;
            case "userupdatepassword":
                mobileApi.userUpdatePassword(call);
                break;
            case "claimequipment":
                mobileApi.claimEquipment(call);
                break;
            case "access-code":
                mobileApi.accessCode(call);
                break;
            case "simtoken":
                mobileApi.simToken(call);
                break;
            case "eventlog":
                mobileApi.eventLog(call, data.eventLogs);
                break;
            case "eventsessionlog":
                mobileApi.eventLog(call, data.eventSessionLogs);
                break;
            case "bloburi":
                syncApi.blobUri(call, "includeportalbloburi".equals(segment(path, 1)));
                break;
            case "getsassettings":
                syncApi.sasSettings(call);
                break;
            case "downloaddata":
                syncApi.downloadData(call);
                break;
            case "uploaddata":
                syncApi.uploadData(call);
                break;
            case "fileupload":
                syncApi.fileUpload(call);
                break;
            default:
                notFound(call);
        }
    }

    private void authPlatform(HttpCall call, List<String> path) throws IOException {
        if ("obfuscateddomains".equals(segment(path, 0))) {
            mobileApi.obfuscatedDomains(call);
        } else if ("token".equals(segment(path, 0)) && path.size() == 2) {
            mobileApi.portalToken(call, path.get(1));
        } else {
            notFound(call);
        }
    }

    private static void notFound(HttpCall call) {
        throw new HttpCall.Failure(404, "No HTTP resource was found that matches the request URI '" + call.path() + "'.");
    }

    private static String segment(List<String> segments, int index) {
        return index < segments.size() ? segments.get(index).toLowerCase(Locale.ROOT) : "";
    }

    private static void answerQuietly(HttpCall call, int status, String message) {
        if (call.isAnswered()) {
            return;
        }
        try {
            call.message(status, message);
        } catch (IOException e) {
            LOG.log(Level.FINE, "Answer failed", e);
        }
    }
}
