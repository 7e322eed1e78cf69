package com.quaranix.activesafety.service;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.nfc.tech.NfcV;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.work.impl.Scheduler;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.background.greedy.GreedyScheduler;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.constants.LoginError;
import com.quaranix.activesafety.database.DAO.ProductDAO;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.nfc.ExceptionNFC.ExceptionNFCReadWrite;
import com.quaranix.activesafety.nfc.versions.NfcTaskVersion_2;
import com.quaranix.activesafety.service.sync_tasks.PairSerializable;
import com.quaranix.activesafety.service.sync_tasks.SyncError;
import com.quaranix.activesafety.service.sync_tasks.login.Task_Download_Login;
import com.quaranix.activesafety.session.Session;
import com.quaranix.activesafety.session.SessionHTTP;
import com.quaranix.activesafety.session.SessionPipe;
import com.quaranix.activesafety.stubs.device.NfcTagStandIn;
import com.quaranix.activesafety.stubs.server.ServerStandIn;
import com.quaranix.activesafety.util.FireIndustryUtils;
import com.quaranix.activesafety.util.ImageUtils;
import com.quaranix.activesafety.view.activity.menu.MenuFragmentAdapter;
import com.quaranix.activesafety.view.activity.menu.MenuMainActivity;
import com.quaranix.activesafety.view.activity.rfid.ActivityReadWriteRFID;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the REST server stand-in over HTTPS, trusted by the JVM's SSL stack, and the app
 * pointed at it and logged in the way the settings and login screens do it; the app's screens
 * opened from the main menu and followed as Android's activity stack does.
 */
public final class SyncTestServer {

    public static final String USER = "admin";
    public static final String PASSWORD = "Harness#Check42";

    /**
     * The screens the tests opened, with the screen that opened each and whether it asked for a
     * result, as the activity stack of Android keeps them.
     */
    private static final Map<Activity, ActivityController<?>> SCREENS = new WeakHashMap<>();
    private static final Map<Activity, Activity> CALLERS = new WeakHashMap<>();
    private static final Map<Activity, Boolean> FOR_RESULT = new WeakHashMap<>();

    private SyncTestServer() {
    }

    /**
     * Starts the stand-in; its trust store becomes the JVM's before the app builds its HTTP client.
     */
    public static ServerStandIn start() throws IOException {
        ServerStandIn server = ServerStandIn.start(0);
        System.setProperty("javax.net.ssl.trustStore", server.getTrustStore().toString());
        System.setProperty("javax.net.ssl.trustStorePassword", ServerStandIn.TRUST_STORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return server;
    }

    /**
     * Stores the server's URLs as the settings screen does, then logs in through the app's login
     * task with a fresh session and HTTP client, as ActivityLogin does, on a device with free
     * storage (the sync needs 200 MB).
     */
    public static void logIn(Context context, ServerStandIn server) {
        useServer(context, server, "sync-test-device");
        SessionPipe.getComunicadorSession(context).setSession(new Session(context));
        Task_Download_Login login = new Task_Download_Login("0", context, server.getBaseUrl(), USER, PASSWORD);
        login.setCalledFromSyncService(false);
        PairSerializable<Boolean, SyncError<LoginError.TaskResult>> result = login.executeTask(context);
        if (!result.first) {
            throw new AssertionError("Login refused: " + result.second);
        }
    }

    /**
     * Robolectric leaves the app's ApplicationInfo.processName empty, so WorkManager's scheduler
     * takes the app for a secondary process and runs no work; it is told it runs in the app's own
     * process, as it does on a device.
     */
    public static void runWorkInThisProcess(Context context) throws ReflectiveOperationException {
        Field inDefaultProcess = GreedyScheduler.class.getDeclaredField("mInDefaultProcess");
        inDefaultProcess.setAccessible(true);
        for (Scheduler scheduler : WorkManagerImpl.getInstance(context).getSchedulers()) {
            if (scheduler instanceof GreedyScheduler) {
                inDefaultProcess.set(scheduler, Boolean.TRUE);
            }
        }
    }

    /**
     * Runs the main looper until the condition holds, for work done on other threads.
     */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 120_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out");
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The product's tag as the app leaves it: a tag stand-in whose UID is the product's RFID and
     * whose blocks hold the product as the app's version-2 codec writes it.
     */
    public static NfcTagStandIn writtenTag(Context context, Product product) throws IOException, ExceptionNFCReadWrite {
        NfcTagStandIn tag = NfcTagStandIn.blank(product.getRfid());
        NfcV nfcV = NfcV.get(tag.tag());
        nfcV.connect();
        new NfcTaskVersion_2().newProductDataTag(context, nfcV, product);
        nfcV.close();
        return tag;
    }

    /**
     * Signed in and synced, with the phone's NFC on and the product's tag as the app leaves it.
     */
    public static NfcTagStandIn signedInWithTag(Context context, ServerStandIn server, String productGuid) throws IOException, ExceptionNFCReadWrite {
        NfcTagStandIn.enablePhoneNfc();
        logIn(context, server);
        new SyncManager().doPendingTask(true);
        return writtenTag(context, new ProductDAO().getByGuid(productGuid));
    }

    /**
     * The RFID screen the activity started for a result, with the tag held to the phone until the
     * screen finishes; the activity gets its result. Returns the RFID screen.
     */
    public static ActivityReadWriteRFID presentTag(Activity activity, NfcTagStandIn tag) throws InterruptedException {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        ActivityReadWriteRFID rfid = Robolectric.buildActivity(ActivityReadWriteRFID.class, request.intent).setup().get();
        if (!tag.present(rfid)) {
            throw new AssertionError("The RFID screen took no tag");
        }
        waitUntil(rfid::isFinishing);
        shadowOf(activity).receiveResult(request.intent, shadowOf(rfid).getResultCode(), shadowOf(rfid).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return rfid;
    }

    /**
     * Points the app at the server as the settings screen does, on a device with this id and
     * free storage (400 MB: Robolectric reports none, and the sync needs 200 MB), with nobody
     * logged in: the state in which the login screen opens. The app's HTTP client is dropped, as a
     * new start of the app has none yet (a client kept from an earlier test would trust an
     * earlier server's certificate).
     */
    public static void useServer(Context context, ServerStandIn server, String deviceId) {
        SessionHTTP.setOkHttpClient(null);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 100_000, 100_000);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 100_000, 100_000);
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("server_mobile_url", server.getBaseUrl())
                .putString("server_web_url", server.getBaseUrl())
                .commit();
        shadowOf((Application) context.getApplicationContext()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
    }

    /**
     * Logs in, runs the first sync and opens the main menu, then taps the item named itemName on
     * the menu's page (0 PPE, 1 worker, 2 area) as a user does; returns the screen it opens,
     * created and resumed.
     */
    public static <T extends Activity> T openFromMainMenu(ServerStandIn server, int page, int itemName) throws Exception {
        logIn(RuntimeEnvironment.getApplication(), server);
        new SyncManager().doPendingTask(true);
        return openFromMainMenu(page, itemName);
    }

    /**
     * Opens the main menu of the signed-in user (as the app's home button does) and taps the item
     * named itemName on the menu's page; returns the screen it opens.
     */
    public static <T extends Activity> T openFromMainMenu(int page, int itemName) throws Exception {
        ActivityController<MenuMainActivity> screen = Robolectric.buildActivity(MenuMainActivity.class).setup();
        MenuMainActivity menu = screen.get();
        SCREENS.put(menu, screen);
        ViewPager pager = menu.findViewById(R.id.vp_main_menu);
        pager.setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
        View pageView = ((MenuFragmentAdapter) pager.getAdapter()).getFragment(page).getView();
        ListView items = pageView.findViewById(R.id.lv_menu_options);
        String name = FireIndustryUtils.getString(menu, itemName);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            TextView item = items.getAdapter().getView(i, null, items).findViewById(R.id.txt_menu_name);
            if (name.contentEquals(item.getText())) {
                item.performClick();
                return openNext(menu);
            }
        }
        throw new AssertionError("No menu item " + name + " on page " + page);
    }

    /**
     * Opens the main menu of the signed-in user and taps the side menu's button named label;
     * returns the screen it opens.
     */
    public static <T extends Activity> T openFromSideMenu(int label) throws Exception {
        ActivityController<MenuMainActivity> screen = Robolectric.buildActivity(MenuMainActivity.class).setup();
        SCREENS.put(screen.get(), screen);
        sideMenuButton(screen.get(), label).performClick();
        return openNext(screen.get());
    }

    /**
     * The side menu's button named label, as the menu's list shows it.
     */
    public static Button sideMenuButton(Activity activity, int label) {
        ListView list = activity.findViewById(R.id.lv_side_menu_options);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Button button = (Button) list.getAdapter().getView(i, null, list);
            if (button.getText().toString().equals(activity.getString(label))) {
                return button;
            }
        }
        throw new AssertionError("No side menu button " + activity.getString(label));
    }

    /**
     * Opens the screen that from started last, with the intent it was given, as Android does: from
     * is stopped (destroyed when it finished) and the new screen is created and resumed.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T openNext(Activity from) throws ClassNotFoundException {
        Intent opened = shadowOf(from).getNextStartedActivity();
        if (opened == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
        }
        ShadowActivity.IntentForResult forResult = shadowOf(from).peekNextStartedActivityForResult();
        boolean resultWanted = forResult != null && forResult.intent.filterEquals(opened);
        if (resultWanted) {
            shadowOf(from).getNextStartedActivityForResult();
        }
        ActivityController<?> fromScreen = SCREENS.get(from);
        if (fromScreen != null) {
            fromScreen.pause().stop();
            if (from.isFinishing()) {
                fromScreen.destroy();
            }
        }
        ActivityController<T> screen = (ActivityController<T>) Robolectric.buildActivity(
                Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened).setup();
        SCREENS.put(screen.get(), screen);
        CALLERS.put(screen.get(), from);
        FOR_RESULT.put(screen.get(), resultWanted);
        return screen.get();
    }

    /**
     * The finished screen goes away and the one below it comes back to the front, given the result
     * when it asked for one, as Android does.
     */
    public static void returnFrom(Activity finished) {
        if (!finished.isFinishing()) {
            throw new AssertionError(finished.getClass().getSimpleName() + " did not finish");
        }
        Activity caller = CALLERS.get(finished);
        SCREENS.get(finished).pause().stop().destroy();
        if (Boolean.TRUE.equals(FOR_RESULT.get(finished))) {
            shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        }
        ActivityController<?> callerScreen = SCREENS.get(caller);
        if (callerScreen != null && !caller.isFinishing()) {
            callerScreen.restart().resume();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the row of a list (ListView or RecyclerView) that shows the text, as the list's own
     * adapter makes and binds it.
     */
    @SuppressWarnings("unchecked")
    public static void tapRow(View list, String text) {
        if (list instanceof RecyclerView) {
            RecyclerView recycler = (RecyclerView) list;
            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) recycler.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                RecyclerView.ViewHolder row = adapter.createViewHolder(recycler, adapter.getItemViewType(i));
                adapter.bindViewHolder(row, i);
                if (shows(row.itemView, text)) {
                    row.itemView.performClick();
                    return;
                }
            }
        } else {
            ListView listView = (ListView) list;
            for (int i = 0; i < listView.getAdapter().getCount(); i++) {
                View row = listView.getAdapter().getView(i, null, listView);
                if (shows(row, text)) {
                    listView.performItemClick(row, i, listView.getAdapter().getItemId(i));
                    return;
                }
            }
        }
        throw new AssertionError("No row shows " + text);
    }

    private static boolean shows(View row, String text) {
        ArrayList<View> found = new ArrayList<>();
        row.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /**
     * Taps a button (R.id.btn_dialog_ok, btn_dialog_cancel) of the dialog shown last.
     */
    public static void tapDialogButton(int button) {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The product as the app's version-2 codec reads it from the tag.
     */
    public static Product readTag(NfcTagStandIn tag) throws Exception {
        NfcV nfcV = NfcV.get(tag.tag());
        nfcV.connect();
        return new NfcTaskVersion_2().getProductDataTag(RuntimeEnvironment.getApplication(), nfcV);
    }

    /**
     * The title of the dialog shown last.
     */
    public static String dialogTitle() {
        return text(ShadowDialog.getLatestDialog(), R.id.tv_dialog_title);
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Taps the option of a multiple-choice dialog (its buttons take taps, not clicks).
     */
    public static void tapOption(Dialog dialog, String label) {
        RecyclerView options = dialog.findViewById(R.id.lv_dialog_options);
        for (int i = 0; i < options.getChildCount(); i++) {
            View option = options.getChildAt(i);
            if (label.contentEquals(((TextView) option).getText())) {
                float x = option.getLeft() + option.getWidth() / 2f;
                float y = option.getTop() + option.getHeight() / 2f;
                long now = SystemClock.uptimeMillis();
                options.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                options.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("No option " + label);
    }

    /**
     * A phone with a rear camera and a camera app that takes photos, whose user lets the app use
     * the camera.
     */
    public static void phoneWithCamera() {
        Application app = RuntimeEnvironment.getApplication();
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ComponentName cameraApp = new ComponentName("org.camera", "org.camera.Take");
        IntentFilter takesPhotos = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        takesPhotos.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(cameraApp);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(cameraApp, takesPhotos);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    /**
     * The camera app takes the photo the screen asked for with capture: it writes the picture
     * where it was asked to and the screen gets its result.
     */
    public static void cameraAppTakes(Activity screen, Intent capture) throws IOException {
        cameraAppPhoto();
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, new Intent());
    }

    /**
     * The camera app's photo, written where the app asked for it.
     */
    public static void cameraAppPhoto() throws IOException {
        ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "jpg", new File(ImageUtils.photoPath));
    }

    /**
     * Logs in, runs the first (full) sync and opens the main menu: where the app stands after its
     * start, before the user picks a job.
     */
    public static MenuMainActivity openMainMenu(Context context, ServerStandIn server) {
        logIn(context, server);
        new SyncManager().doPendingTask(true);
        return Robolectric.buildActivity(MenuMainActivity.class).setup().get();
    }
}
