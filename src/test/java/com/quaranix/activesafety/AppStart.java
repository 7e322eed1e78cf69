package com.quaranix.activesafety;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.quaranix.activesafety.mirevex.MireVexSdk;
import com.quaranix.activesafety.model.preference.ItemPreference;
import com.quaranix.activesafety.service.SyncTestServer;
import com.quaranix.activesafety.stubs.device.MireVexReaderDeviceShadow;
import com.quaranix.activesafety.stubs.device.MireVexReaderStandIn;
import com.quaranix.activesafety.stubs.device.NfcTagStandIn;
import com.quaranix.activesafety.stubs.server.ServerStandIn;
import com.quaranix.activesafety.view.activity.login.ActivityLogin;
import com.quaranix.activesafety.view.activity.menu.MenuMainActivity;
import com.quaranix.activesafety.view.widget.NoDefaultSpinner.Spinner3M;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.BindException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's start: Robolectric does what Android does (MainApp created from the manifest by
 * ManifestAppTestRunner, then the manifest's launcher activity launched with a launcher intent),
 * with the REST server stand-in running and the app's server setting pointed at it, and prints
 * what each screen shows. System properties take it further: start.user and start.password are
 * typed into the login form and sent; start.steps is a list of steps separated by ";": the text of
 * a button, menu row, list row or spinner item to press, "hint=value" to type into a field,
 * "back", "nfc UID" to hold a tag to the phone, "reader UID" to hold it to the MireVex reader and
 * press its button (a tag never written before is blank), "link" to open the link mailed last,
 * "sso" to sign in at the identity provider; "#name" names a control by its id (an icon that
 * shows no text).
 * <p>
 * Robolectric starts no screen by itself: the helpers here keep the app's screens as Android's
 * task does (what a screen starts is launched on top, a finished screen is closed and its result
 * goes to the screen that asked for it, with its request code), give the front window the input
 * focus, and let the app's clock run with real time, a frame at a time; the tests drive the app
 * through them. The phone runs queued work (WorkManager) and has a rear camera with a camera app.
 */
@RunWith(ManifestAppTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = MireVexReaderDeviceShadow.class, qualifiers = AppStart.PHONE)
public class AppStart {

    private static final String TAG = AppStart.class.getSimpleName();
    /**
     * The host of the environment list the settings screen downloads (URLsTask), always on port
     * 443; a hosts file (-Djdk.net.hosts.file) can name this machine for it.
     */
    private static final String ENVIRONMENT_HOST = "envstorage.example";
    private static final long WAIT_MS = 120_000;
    /**
     * A phone's frame: the app's clock moves on and the screens are drawn at this pace.
     */
    private static final long FRAME_MS = 16;
    /**
     * The frames settle lets pass at most for what was just opened to be laid out.
     */
    private static final int SETTLE_FRAMES = 5;
    /**
     * How long a user looks for what a step names before giving up.
     */
    private static final long LOOK_MS = 5000;
    /**
     * The screen of a common phone, on which the main menu's lists show whole.
     */
    public static final String PHONE = "w411dp-h891dp";

    /**
     * One screen of the task, and the screen its result goes to (null when none asked for it).
     */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Activity caller;
        final int requestCode;
        boolean stopped;

        Screen(ActivityController<? extends Activity> controller, Activity caller, int requestCode) {
            this.controller = controller;
            this.caller = caller;
            this.requestCode = requestCode;
        }
    }

    private static final List<Screen> task = new ArrayList<>();
    private static final Map<String, NfcTagStandIn> tags = new HashMap<>();
    private static MireVexReaderStandIn reader;
    /**
     * The app's clock (SystemClock.uptimeMillis) less the real one, from the launch on.
     */
    private static long clockOffset;
    /**
     * The window that has the input focus.
     */
    private static View focused;
    /**
     * The server stand-in of this start: it mails the links the "link" step opens.
     */
    private static ServerStandIn mailServer;

    @Test
    public void start() throws Exception {
        ServerStandIn server = startServer();
        mailServer = server;
        try {
            launch();
            waitFor(() -> settle().findViewById(R.id.btnSignIn).isShown());
            if (!pointAtServerThroughSettings(server)) {
                System.out.println(TAG + ": the server preferences are set as the settings screen sets them");
                pointAt(server);
            }
            show(front());
            String user = System.getProperty("start.user");
            if (user != null) {
                logIn(user, System.getProperty("start.password", ""));
                // As after a step: what the login started on other threads gets a moment to end.
                run(2000);
                show(front());
            }
            for (String step : System.getProperty("start.steps", "").split(";")) {
                if (!step.trim().isEmpty()) {
                    System.out.println("> " + step.trim());
                    step(step.trim());
                    show(front());
                }
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Starts the server stand-in over HTTPS, trusted by the JVM. When a hosts file names this
     * machine for the environment list's host, it takes port 443 if it can (root can), so the
     * settings screen can download the list; otherwise any free port.
     */
    private static ServerStandIn startServer() throws Exception {
        try {
            if (InetAddress.getByName(ENVIRONMENT_HOST).isLoopbackAddress()) {
                ServerStandIn server = ServerStandIn.start(443);
                System.setProperty("javax.net.ssl.trustStore", server.getTrustStore().toString());
                System.setProperty("javax.net.ssl.trustStorePassword", ServerStandIn.TRUST_STORE_PASSWORD);
                System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
                return server;
            }
        } catch (UnknownHostException e) {
            System.out.println(TAG + ": " + ENVIRONMENT_HOST + " is not this machine (no -Djdk.net.hosts.file=stubs/hosts/hosts)");
        } catch (BindException e) {
            System.out.println(TAG + ": port 443 is not free (" + e.getMessage() + ")");
        }
        return SyncTestServer.start();
    }

    /**
     * As a user does it: the login screen's settings button, the settings screen's server list
     * button (the environment list from envstorage.example), the stand-in's environment chosen,
     * back to the login. False when the stand-in is not on port 443 or the list did not come.
     */
    private static boolean pointAtServerThroughSettings(ServerStandIn server) throws InterruptedException {
        if (server.getPort() != 443) {
            return false;
        }
        tap(front().findViewById(R.id.rightBtn));
        Activity settings = settle();
        tap(settings.findViewById(R.id.bt_list_server));
        waitFor(() -> settle().findViewById(R.id.bt_list_server).isEnabled());
        AdapterView<?> servers = ((Spinner3M) settings.findViewById(R.id.spinner_data_server_endpoint)).getSpinner();
        boolean listed = false;
        for (int i = 0; i < servers.getAdapter().getCount(); i++) {
            Object item = servers.getAdapter().getItem(i);
            if (item instanceof ItemPreference && server.getBaseUrl().equals(((ItemPreference) item).getValue())) {
                servers.setSelection(i);
                listed = true;
            }
        }
        show(settle());
        settings.onBackPressed();
        settle();
        return listed;
    }

    /**
     * Stores the server's URLs as the settings screen does when its environment is chosen.
     */
    public static void pointAt(ServerStandIn server) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("server_mobile_url", server.getBaseUrl())
                .putString("server_web_url", server.getBaseUrl())
                .putString("server_auth_platform_url", server.getBaseUrl() + "/api/v10/")
                .putString("environment_name", "Server stand-in")
                .commit();
    }

    /**
     * Launches the app as the home screen does: the activity the manifest gives for a launcher
     * intent. The device has storage free, NFC on and the permissions the app asks for allowed.
     */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        task.clear();
        tags.clear();
        reader = null;
        focused = null;
        clockOffset = SystemClock.uptimeMillis() - System.currentTimeMillis();
        // Frames come at a phone's pace as the clock runs, not each time a view asks for one.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(FRAME_MS));
        newProcess();
        // A device with 400 MB free (a sync needs 200 MB); Robolectric reports no space otherwise.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 100_000, 100_000);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 100_000, 100_000);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "start-device");
        try {
            shadowOf(app).grantPermissions(app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        NfcTagStandIn.enablePhoneNfc();
        SyncTestServer.phoneWithCamera();
        try {
            SyncTestServer.runWorkInThisProcess(app);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo home = app.getPackageManager().resolveActivity(launcher, 0);
        launcher.setClassName(home.activityInfo.packageName, home.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        open(launcher, -1);
        return settle();
    }

    /**
     * A start is a new process of the app, but Robolectric keeps the app's static state between
     * tests of one JVM: the MireVex SDK (a singleton holding the reader's Bluetooth session and the
     * context it was made with) is closed and dropped, as a new process would not have it.
     */
    private static void newProcess() {
        try {
            Field instance = MireVexSdk.class.getDeclaredField("_instance");
            instance.setAccessible(true);
            MireVexSdk sdk = (MireVexSdk) instance.get(null);
            if (sdk != null && sdk.isSessionOpen()) {
                sdk.close();
            }
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Types the user and password into the login form, presses sign in and waits for the first
     * screen after it: the main menu once the first sync ran, or the login again with its refusal.
     */
    public static Activity logIn(String user, String password) throws InterruptedException {
        Activity login = front();
        waitFor(() -> settle() == login && login.findViewById(R.id.btnSignIn).isShown());
        ((EditText) login.findViewById(R.id.user_login)).setText(user);
        ((EditText) login.findViewById(R.id.user_password)).setText(password);
        tap(login.findViewById(R.id.btnSignIn));
        TextView status = login.findViewById(R.id.tv_login_status);
        waitFor(() -> settle() instanceof MenuMainActivity
                || (front() == login && login.findViewById(R.id.btnSignIn).isEnabled()
                && !status.getText().toString().equals(login.getString(R.string.login_connecting_to_server))));
        return front();
    }

    /**
     * Logged in, synced, at the main menu: the app's start with the server stand-in, through the
     * login form.
     */
    public static MenuMainActivity toMainMenu(ServerStandIn server, String user, String password) throws InterruptedException {
        launch();
        pointAt(server);
        Activity screen = logIn(user, password);
        if (!(screen instanceof MenuMainActivity)) {
            throw new AssertionError("Login did not reach the main menu:\n" + texts(screen));
        }
        return (MenuMainActivity) screen;
    }

    /**
     * One step of start.steps.
     */
    static void step(String step) throws InterruptedException {
        if (step.equalsIgnoreCase("back")) {
            front().onBackPressed();
            settle();
        } else if (step.toLowerCase().startsWith("nfc ")) {
            tag(step.substring(4).trim()).present(front());
            settle();
        } else if (step.toLowerCase().startsWith("reader ")) {
            holdToReader(tag(step.substring(7).trim()));
        } else if (step.equalsIgnoreCase("link")) {
            openMailedLink();
        } else if (step.equalsIgnoreCase("sso")) {
            signInAtIdentityProvider();
        } else if (step.contains("=")) {
            type(step.substring(0, step.indexOf('=')).trim(), step.substring(step.indexOf('=') + 1).trim());
        } else {
            click(step);
        }
        // Work the step started on other threads (a read, a download) gets a moment to end.
        run(2000);
    }

    /**
     * Lets the phone run for this long: the app's clock runs with real time, frame by frame.
     */
    public static void run(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            frame();
        }
    }

    /**
     * One frame of the phone: a frame's real time passes, the app's clock catches up with it,
     * then what the app posted for that time runs, the next frame among it (the screens in front
     * are laid out and drawn: what scrolls moves on, a pager turning a page, a side menu
     * sliding), and Android does what the app asked for (settle).
     */
    private static void frame() throws InterruptedException {
        Thread.sleep(FRAME_MS);
        long behind = System.currentTimeMillis() + clockOffset - SystemClock.uptimeMillis();
        if (behind > 0) {
            // When drawing took longer than a frame, frames are skipped, not time.
            ShadowSystemClock.advanceBy(Duration.ofMillis(behind));
        }
        settle();
    }

    /**
     * The tag with this UID, blank the first time it is named.
     */
    public static NfcTagStandIn tag(String uid) {
        return tags.computeIfAbsent(uid.toUpperCase(), NfcTagStandIn::blank);
    }

    /**
     * Holds the tag to the MireVex reader and presses its button. The reader is paired and chosen
     * through the header's reader button the first time.
     */
    public static void holdToReader(NfcTagStandIn tag) throws InterruptedException {
        if (reader == null) {
            reader = MireVexReaderStandIn.pair();
            tap(front().findViewById(R.id.rightBtnMireVex2));
            settle();
            click(MireVexReaderStandIn.NAME + "\n" + MireVexReaderStandIn.ADDRESS);
            click(front().getString(R.string.label_cap_ok));
            // Connected: the app closes the dialog.
            waitFor(() -> reader.isConnected() && windows().size() == 1);
        }
        reader.holdTag(tag);
        reader.pressButton();
        settle();
    }

    /**
     * Opens the link of the e-mail the server stand-in sent last, as the phone's mail app does: a
     * VIEW intent that Android resolves through the apps' intent filters (a link no filter of the
     * app takes leaves the app). Prints the toast the screen shows when it checks the link.
     */
    private static void openMailedLink() throws InterruptedException {
        String link = mailServer.lastMailedLink();
        if (link == null) {
            throw new AssertionError("No e-mail with a link was sent");
        }
        System.out.println("  (opens " + link + ")");
        int toasts = ShadowToast.shownToastCount();
        open(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), -1);
        waitFor(() -> settle() != null && windows().size() <= 1);
        if (ShadowToast.shownToastCount() > toasts) {
            System.out.println("  (toast: " + ShadowToast.getTextOfLatestToast() + ")");
        }
    }

    /**
     * The user signs in on the identity provider's page that the SSO screen's WebView opened
     * (Robolectric's WebView loads no page): the page is asked of the provider's stand-in, and the
     * redirect it answers for the signed-in account is handed to the screen's WebViewClient as the
     * WebView does when a page redirects. Waits for the sign-in and the first sync to end.
     */
    public static void signInAtIdentityProvider() throws InterruptedException {
        WebView webView = front().findViewById(R.id.webView);
        if (webView == null) {
            throw new AssertionError("No sign-in page:\n" + texts(front()));
        }
        waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);
        String location;
        try (Response page = new OkHttpClient.Builder().followRedirects(false).build()
                .newCall(new Request.Builder().url(shadowOf(webView).getLastLoadedUrl()).build()).execute()) {
            location = page.header("Location");
            if (location == null) {
                System.out.println("  (the identity provider answers " + page.code() + ", no redirect)");
                return;
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.out.println("  (the identity provider redirects to " + location + ")");
        Uri url = Uri.parse(location);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return url;
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return true;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return new HashMap<>();
            }
        });
        waitFor(() -> settle() instanceof MenuMainActivity || front() instanceof ActivityLogin || windows().size() > 1);
    }

    /**
     * The first field after the label on its screen (a field without a hint, its label above it),
     * or null.
     */
    private static View fieldAfter(View label) {
        if (label == null) {
            return null;
        }
        List<View> views = new ArrayList<>();
        List<View> next = new ArrayList<>();
        next.add(label.getRootView());
        while (!next.isEmpty()) {
            View view = next.remove(0);
            views.add(view);
            if (view instanceof ViewGroup) {
                for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                    next.add(0, ((ViewGroup) view).getChildAt(i));
                }
            }
        }
        for (View view : views.subList(views.indexOf(label), views.size())) {
            if (view instanceof EditText && onScreen(view)) {
                return view;
            }
        }
        return null;
    }

    /**
     * Taps what shows the text: a button or text, a row of a list, an item of a spinner (chosen
     * from its list); in the dialog in front first.
     */
    public static void click(String text) {
        View view = lookFor(() -> find(text, null));
        if (view == null) {
            throw new AssertionError("Nothing shows \"" + text + "\":\n" + texts(front()));
        }
        if (view instanceof AdapterView) {
            AdapterView<?> spinner = (AdapterView<?>) view;
            for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
                if (isItem(spinner, i, text)) {
                    spinner.setSelection(i);
                }
            }
        } else {
            tap(view);
        }
        settle();
    }

    /**
     * Whether the screen in front (or its dialog) shows the text.
     */
    public static boolean shows(String text) {
        return find(text, null) != null;
    }

    /**
     * A finger's tap at the middle of the view: down and up, through its window, as the screen
     * hands them to the app.
     */
    public static void tap(View view) {
        // Scrolled to first, as the user does.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        View window = view.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 80, MotionEvent.ACTION_UP, x, y, 0));
        // The finger's time: a list takes a tap once its tap timeout has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * Types the text into the field whose hint (or label text) is the given one.
     */
    public static void type(String hint, String text) {
        View view = lookFor(() -> {
            View field = find(hint, EditText.class);
            return field != null ? field : fieldAfter(find(hint, null));
        });
        if (view == null) {
            throw new AssertionError("No field \"" + hint + "\":\n" + texts(front()));
        }
        // The user's finger on the field first: it takes the focus, as when typing on a phone.
        view.requestFocus();
        ((EditText) view).setText(text);
        settle();
    }

    /**
     * What shows the text, looked for as a user does: while it is not there yet (a list still
     * loading), the phone runs on, for a few seconds at most.
     */
    private static View lookFor(Supplier<View> finder) {
        long end = System.currentTimeMillis() + LOOK_MS;
        View view = finder.get();
        while (view == null && System.currentTimeMillis() < end) {
            try {
                frame();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
            view = finder.get();
        }
        return view;
    }

    private static View find(String text, Class<? extends View> type) {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View view = find(windows.get(i), text, type);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private static View find(View view, String text, Class<? extends View> type) {
        if (!onScreen(view)) {
            return null;
        }
        if (text.startsWith("#") && type == null && view.getId() != View.NO_ID && text.substring(1).equals(idName(view))) {
            return view;
        }
        if (view instanceof TextView && (type == null || type.isInstance(view))) {
            TextView textView = (TextView) view;
            if (text.equals(clean(textView.getText())) || (view instanceof EditText && text.equals(clean(textView.getHint())))) {
                return view;
            }
        }
        if (type == null && view instanceof AdapterView && !(view instanceof AbsListView)) {
            AdapterView<?> spinner = (AdapterView<?>) view;
            for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
                if (isItem(spinner, i, text)) {
                    return view;
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Whether the spinner's item at the position is the text: the item's own, or its row's in the
     * spinner's list.
     */
    private static boolean isItem(AdapterView<?> spinner, int position, String text) {
        View row = spinner.getAdapter() instanceof SpinnerAdapter
                ? ((SpinnerAdapter) spinner.getAdapter()).getDropDownView(position, null, spinner) : null;
        return text.equals(String.valueOf(spinner.getAdapter().getItem(position)))
                || (row instanceof TextView && text.equals(clean(((TextView) row).getText())));
    }

    /**
     * The screen in front: the top of the task.
     */
    public static Activity front() {
        return task.isEmpty() ? null : task.get(task.size() - 1).controller.get();
    }

    /**
     * Runs what the app posted, then does what Android would: starts the services and screens the
     * app asked for, closes finished screens (their result to the screen that asked for it), until
     * nothing changes. Returns the screen in front.
     */
    public static Activity settle() {
        Application app = RuntimeEnvironment.getApplication();
        boolean changed = true;
        int frames = 0;
        while (changed) {
            shadowOf(Looper.getMainLooper()).idle();
            changed = false;
            Intent service;
            while ((service = shadowOf(app).getNextStartedService()) != null) {
                startService(service);
                changed = true;
            }
            // Robolectric lists each start twice, with and without its request code.
            ShadowActivity.IntentForResult started;
            while ((started = shadowOf(front() != null ? front() : new Activity()).getNextStartedActivityForResult()) != null) {
                shadowOf(app).getNextStartedActivity();
                open(started.intent, started.requestCode);
                changed = true;
            }
            for (int i = task.size() - 1; i >= 0; i--) {
                if (task.get(i).controller.get().isFinishing()) {
                    close(i);
                    changed = true;
                }
            }
            changed |= showFrontWindows();
            if (!changed && frames < SETTLE_FRAMES && layoutPending()) {
                // A screen or dialog just opened is laid out at the next frame, a moment later.
                ShadowSystemClock.advanceBy(Duration.ofMillis(FRAME_MS));
                frames++;
                changed = true;
            }
        }
        return front();
    }

    /**
     * Whether a window of the screen in front (the screen, its dialogs) waits for a frame to be
     * laid out.
     */
    private static boolean layoutPending() {
        List<View> all = WindowManagerGlobal.getInstance().getWindowViews();
        int from = front() == null ? all.size() : Math.max(0, all.indexOf(front().getWindow().getDecorView()));
        for (View window : all.subList(from, all.size())) {
            if (window.isLayoutRequested()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does what the window manager does for the screen in front: its windows are visible to the
     * app (Robolectric adds them hidden, so an autocomplete field would not open its suggestions),
     * and the window on top that takes input (a dialog over the screen, else the screen) has the
     * input focus, taken from the one that had it. True when the focus moved.
     */
    private static boolean showFrontWindows() {
        View top = null;
        for (View window : windows()) {
            if (window.getWindowVisibility() != View.VISIBLE) {
                window.getViewRootImpl().dispatchAppVisibility(true);
            }
            if ((((WindowManager.LayoutParams) window.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                top = window;
            }
        }
        if (top == focused) {
            return false;
        }
        if (focused != null && focused.getViewRootImpl() != null) {
            ((ShadowViewRootImpl) Shadow.extract(focused.getViewRootImpl())).callWindowFocusChanged(false);
        }
        if (top != null) {
            ((ShadowViewRootImpl) Shadow.extract(top.getViewRootImpl())).callWindowFocusChanged(true);
        }
        focused = top;
        return true;
    }

    /**
     * Runs the app (settle) until the condition holds, for work done on other threads.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out; the screen shows:\n" + texts(front()));
            }
            frame();
        }
    }

    @SuppressWarnings("unchecked")
    private static void startService(Intent intent) {
        try {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Launches a screen on top of the task, as the intent's flags say: CLEAR_TASK empties the
     * task, CLEAR_TOP closes the screens above one of the same class (which gets the intent when
     * SINGLE_TOP, else is replaced).
     */
    @SuppressWarnings("unchecked")
    private static void open(Intent intent, int requestCode) {
        Activity caller = front();
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo target = intent.getComponent() == null ? app.getPackageManager().resolveActivity(intent, 0) : null;
        if (intent.getComponent() == null && target != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())) {
            // The phone's camera app: the user takes the photo and it goes back to the screen.
            System.out.println("  (the camera app takes a photo)");
            try {
                SyncTestServer.cameraAppPhoto();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            if (requestCode >= 0) {
                deliverResult(caller, requestCode, Activity.RESULT_OK, new Intent());
            }
            return;
        }
        if (intent.getComponent() == null && (target == null || !app.getPackageName().equals(target.activityInfo.packageName))) {
            String[] asked = intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            System.out.println("  (leaves the app: " + intent + (asked != null ? " " + String.join(", ", asked) : "") + ")");
            return;
        }
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : target.activityInfo.name;
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!task.isEmpty()) {
                task.get(task.size() - 1).controller.get().finish();
                close(task.size() - 1);
            }
        } else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = task.size() - 1; i >= 0; i--) {
                if (task.get(i).controller.get().getClass().getName().equals(name)) {
                    while (task.size() > i + 1) {
                        task.get(task.size() - 1).controller.get().finish();
                        close(task.size() - 1);
                    }
                    if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                        task.get(i).controller.newIntent(intent);
                        return;
                    }
                    task.get(i).controller.get().finish();
                    close(i);
                    break;
                }
            }
        }
        Screen below = task.isEmpty() ? null : task.get(task.size() - 1);
        if (below != null && !below.stopped) {
            below.controller.pause();
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
            task.add(new Screen(Robolectric.buildActivity(type, intent).setup(), requestCode >= 0 ? caller : null, requestCode));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (below != null && !below.stopped) {
            below.controller.stop();
            below.stopped = true;
        }
    }

    /**
     * Closes a finished screen; its result goes to the screen that asked for it, and the screen
     * below comes back to the front.
     */
    private static void close(int index) {
        Screen screen = task.remove(index);
        Activity activity = screen.controller.get();
        boolean wasFront = index == task.size();
        if (!screen.stopped) {
            screen.controller.pause();
        }
        if (screen.caller != null && !screen.caller.isFinishing()) {
            ShadowActivity shadow = shadowOf(activity);
            deliverResult(screen.caller, screen.requestCode, shadow.getResultCode(), shadow.getResultIntent());
        }
        if (wasFront && !task.isEmpty()) {
            Screen below = task.get(task.size() - 1);
            if (below.stopped) {
                below.controller.restart().resume();
                below.stopped = false;
            }
        }
        if (!screen.stopped) {
            screen.controller.stop();
        }
        screen.controller.destroy();
    }

    /**
     * Hands a screen's result to the screen that asked for it, with the request code it asked
     * with, as Android does. (Robolectric's own table keeps one request code per intent, for the
     * whole app, so two screens that start equal intents would get each other's.)
     */
    private static void deliverResult(Activity caller, int requestCode, int resultCode, Intent data) {
        ReflectionHelpers.callInstanceMethod(Activity.class, caller, "dispatchActivityResult",
                ReflectionHelpers.ClassParameter.from(String.class, null),
                ReflectionHelpers.ClassParameter.from(int.class, requestCode),
                ReflectionHelpers.ClassParameter.from(int.class, resultCode),
                ReflectionHelpers.ClassParameter.from(Intent.class, data),
                ReflectionHelpers.ClassParameter.from(String.class, "ACTIVITY_RESULT"));
    }

    /**
     * Prints what the screen in front shows, and the dialogs over it.
     */
    public static void show(Activity screen) {
        System.out.println(texts(screen));
    }

    /**
     * The texts of the screen and its dialogs, one a line: labels as they are, [field hint] for an
     * empty field, <button> for a button.
     */
    public static String texts(Activity screen) {
        StringBuilder out = new StringBuilder("== " + (screen == null ? "no screen" : screen.getClass().getSimpleName()) + " ==\n");
        if (screen != null) {
            texts(screen.getWindow().getDecorView(), out);
        }
        for (View window : windows()) {
            if (screen != null && window == screen.getWindow().getDecorView()) {
                continue;
            }
            int type = ((WindowManager.LayoutParams) window.getLayoutParams()).type;
            boolean popup = type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && type <= WindowManager.LayoutParams.LAST_SUB_WINDOW;
            out.append(popup ? "  -- list --\n" : "  -- dialog --\n");
            texts(window, out);
        }
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (!onScreen(view)) {
            return;
        }
        int before = out.length();
        if (view instanceof EditText) {
            EditText field = (EditText) view;
            String text = clean(field.getText());
            if (field.getTransformationMethod() instanceof PasswordTransformationMethod) {
                text = text.replaceAll(".", "\u2022");
            }
            out.append("  ").append(text.isEmpty() ? "[" + clean(field.getHint()) + "]" : "[" + text + "]").append('\n');
        } else if (view instanceof TextView) {
            String text = clean(((TextView) view).getText());
            if (!text.isEmpty()) {
                out.append("  ").append(view instanceof Button ? "<" + text + ">" : text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
        // A control that shows no text (an icon) by the name of its id, which a step can name.
        if (out.length() == before && view.isClickable() && !(view instanceof AdapterView) && view.getId() != View.NO_ID && idName(view) != null) {
            out.append("  <#").append(idName(view)).append(">\n");
        }
    }

    /**
     * Shown and across the screen's width: a page of a pager beside the one shown is not; what a
     * list or scroll view holds below the screen's edge is (the user scrolls to it).
     */
    private static boolean onScreen(View view) {
        if (!view.isShown()) {
            return false;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return view.getWidth() == 0 || (at[0] < view.getRootView().getWidth() && at[0] + view.getWidth() > 0);
    }

    /**
     * The text without icon glyphs (Unicode private use area), trimmed.
     */
    private static String clean(CharSequence text) {
        return text == null ? "" : text.toString().replaceAll("[\\uE000-\\uF8FF]", "").trim();
    }

    /**
     * The windows shown, bottom first: the screen in front, then its dialogs and pop-up lists
     * (an autocomplete field's suggestions) in the order they were opened.
     */
    private static List<View> windows() {
        List<View> shown = new ArrayList<>();
        if (front() == null) {
            return shown;
        }
        List<View> all = WindowManagerGlobal.getInstance().getWindowViews();
        View screen = front().getWindow().getDecorView();
        for (View window : all.subList(Math.max(0, all.indexOf(screen)), all.size())) {
            if (window.isShown() && window.getViewRootImpl() != null) {
                shown.add(window);
            }
        }
        return shown;
    }

    /**
     * The name of the view's id, as the layout gives it.
     */
    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
