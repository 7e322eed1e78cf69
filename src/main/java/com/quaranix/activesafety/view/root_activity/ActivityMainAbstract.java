package com.quaranix.activesafety.view.root_activity;

import android.app.Dialog;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.nfc.NfcAdapter;
import android.nfc.tech.NfcV;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.honeywell.aidc.AidcManager;
import com.honeywell.aidc.BarcodeReader;
import com.honeywell.aidc.ScannerUnavailableException;
import com.mirevex.core.BluetoothDevice;
import com.quaranix.activesafety.MainApp;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.constants.MessagesDialog;
import com.quaranix.activesafety.constants.PreferencesConstants;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterImage;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterSync;
import com.quaranix.activesafety.mirevex.MireVexSdk;
import com.quaranix.activesafety.service.SyncManager;
import com.quaranix.activesafety.session.Role;
import com.quaranix.activesafety.session.Session;
import com.quaranix.activesafety.session.SessionPipe;
import com.quaranix.activesafety.sync.logout.LogoutBroadcastReceiver;
import com.quaranix.activesafety.sync.logout.LogoutDelegate;
import com.quaranix.activesafety.util.PermissionHandlers;
import com.quaranix.activesafety.view.activity.all_database.SelectTableActivity;
import com.quaranix.activesafety.view.activity.check_in.ActivityCheckIn;
import com.quaranix.activesafety.view.activity.check_out.ActivityCheckOut;
import com.quaranix.activesafety.view.activity.decommission.ActivityDecommission;
import com.quaranix.activesafety.view.activity.help.ActivityHelp;
import com.quaranix.activesafety.view.activity.login.ActivityLogin;
import com.quaranix.activesafety.view.activity.menu.MenuMainActivity;
import com.quaranix.activesafety.view.activity.password.ActivityChangePassword;
import com.quaranix.activesafety.view.activity.preference.ConfigActivity;
import com.quaranix.activesafety.view.activity.preference.LegalActivity;
import com.quaranix.activesafety.view.activity.preference.SetPreferenceActivity;
import com.quaranix.activesafety.view.activity.recommission.ActivityPPERecommission;
import com.quaranix.activesafety.view.activity.rfid.ActivityReadWriteRFID;
import com.quaranix.activesafety.view.activity.rfid.operation_handler.ResetOperationHandler;
import com.quaranix.activesafety.view.root_activity.adapter.AdapterRootDrawer;
import com.quaranix.activesafety.view.widget.DialogFactory;
import com.quaranix.activesafety.view.widget.WidgetDialog.OnlyOkDialogDelegate;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Base of the signed-in screens. A subclass builds its screen in onCreateActivity; this class then
 * wires the header (logo back to the main menu, MireVex reader button, menu button), puts the
 * right-hand side menu around the content, and starts the Honeywell reader on Honeywell devices.
 * It also offers NFC foreground dispatch, the MireVex reader, sync, logout and keyboard helpers.
 */
public abstract class ActivityMainAbstract extends ActivityRootSync implements AdapterRootDrawer.DrawerButtonInterceptor {

    private static final String TAG = ActivityMainAbstract.class.getSimpleName();

    /**
     * Reader of a Honeywell device, made once AidcManager is connected; null on other devices.
     * onInitHoneywellActivity is the place to add listeners to it.
     */
    protected BarcodeReader honeywellBarcodeReader;
    protected AidcManager manager;
    /**
     * Set by the screens while the scan they handle came from the Honeywell reader.
     */
    protected boolean eventFromHoneyWellBarcode = false;

    private DrawerLayout drawerLayout;
    private View drawerView;
    private AdapterRootDrawer drawerAdapter;

    private boolean resumed = false;
    /**
     * NFC tags are dispatched to this screen while it is resumed and initNFC has been called.
     */
    private boolean nfcRequested = false;
    private NfcAdapter nfcAdapter;

    private final LogoutBroadcastReceiver logoutReceiver = new LogoutBroadcastReceiver();

    /**
     * Logout waiting for a sync: logs out when the sync succeeded, otherwise asks whether to log out
     * without the data.
     */
    private final LogoutDelegate logoutDelegate = new LogoutDelegate() {
        @Override
        public void doLogout() {
            ActivityMainAbstract.this.doLogout();
        }

        @Override
        public void notifyLogoutResult(int code) {
            LogoutBroadcastReceiver.unregisterObserver();
            if (code != SyncManager.BROADCAST_STATE_SUCCESS && !isFinishing()) {
                new DialogFactory(ActivityMainAbstract.this)
                        .setTemplate(new MessagesDialog.Sync(ActivityMainAbstract.this).problemsWithSync())
                        .setDelegate(new OnlyOkDialogDelegate() {
                            @Override
                            public void onClickOk() {
                                ActivityMainAbstract.this.doLogout();
                            }
                        }).buildAndDisplay();
            }
        }
    };

    /**
     * Builds the screen: sets the content view and reads the intent. Called from onCreate, before
     * the header, the side menu and the Honeywell reader are set up.
     */
    protected abstract void onCreateActivity(Bundle savedInstanceState);

    /**
     * Called once the Honeywell reader exists (Honeywell devices only), to add the screen's
     * listeners to honeywellBarcodeReader.
     */
    protected abstract void onInitHoneywellActivity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateActivity(savedInstanceState);
        // A screen that closes itself while being built gets no header, menu or reader.
        if (isFinishing()) {
            return;
        }
        initHeader();
        initHoneywell();
    }

    @Override
    protected void onStart() {
        super.onStart();
        LocalBroadcastManager.getInstance(this).registerReceiver(logoutReceiver, new IntentFilter(SyncManager.BROADCAST_ACTION_SYNC));
    }

    @Override
    protected void onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(logoutReceiver);
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        ((MainApp) getApplication()).setCurrentActivity(this);
        if (nfcRequested) {
            enableNfcDispatch();
        }
        claimHoneywellReader();
        updateMireVexIcon();
    }

    @Override
    protected void onPause() {
        // Foreground dispatch must be turned off while the screen is still resumed.
        if (nfcRequested) {
            disableNfcDispatch();
        }
        resumed = false;
        if (honeywellBarcodeReader != null) {
            honeywellBarcodeReader.release();
        }
        MainApp app = (MainApp) getApplication();
        if (app.getCurrentActivity() == this) {
            app.setCurrentActivity(null);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (manager != null) {
            manager.close();
        }
        super.onDestroy();
    }

    /**
     * NFC tag intents arrive here while foreground dispatch is on; the screen's own intent is not
     * replaced, so getIntent still tells how the screen was started.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String action = intent.getAction();
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
            handleIntent(intent);
        }
    }

    /**
     * An open side menu is closed first. Otherwise onNormalBackActivity decides whether the
     * default back runs.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout != null && drawerLayout.isDrawerOpen(drawerView)) {
            drawerLayout.closeDrawer(drawerView);
            return;
        }
        if (onNormalBackActivity()) {
            super.onBackPressed();
        }
    }

    /**
     * Return false when the screen has handled back itself (a dialog, another screen).
     */
    protected boolean onNormalBackActivity() {
        return true;
    }

    /**
     * Asked before the header logo goes back to the main menu; return false to stay (for example
     * to confirm first, then call returnToHome).
     */
    protected boolean onReturnToHome() {
        return true;
    }

    /**
     * Asked before a side menu button acts; return false to stop it (the screen can run the
     * button's listener later itself).
     */
    @Override
    public boolean onClickMenuButton(View view, View.OnClickListener listener) {
        return true;
    }

    /**
     * Receives the NFC tag intents of foreground dispatch (see initNFC). Screens that read tags
     * override it.
     */
    protected void handleIntent(Intent intent) {
    }

    /**
     * Goes back to the main menu, closing the screens above it.
     */
    public void returnToHome() {
        Intent intent = new Intent(this, MenuMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        if (!(this instanceof MenuMainActivity)) {
            finish();
        }
    }

    /**
     * Logs out: local preferences and the session are cleared, the server is told (LogoutTask) and
     * the sync is shut down when it answers; the login screen starts as a new task.
     */
    public void doLogout() {
        if (SyncManager.isFileSyncing()) {
            SyncManager.stopFileSync();
        }
        // The application context outlives this screen, which closes before the server answers.
        final Context appContext = getApplicationContext();
        SessionPipe.LogoutHelper.onLogout(appContext, new ActivityRootSync.Listener() {
            @Override
            public void onLogoutSuccess() {
                SyncManager.shutdownSync(appContext);
            }

            @Override
            public void onLogoutFailed() {
                // The device is logged out locally whatever the server said.
                Log.w(TAG, "Logout not confirmed by the server");
                SyncManager.shutdownSync(appContext);
            }
        });
        Intent intent = new Intent(this, ActivityLogin.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Starts a sync now, unless there is no connection or the Wi-Fi-only setting forbids it (a
     * dialog says so).
     */
    public void performNormalSync() {
        startSync();
    }

    private boolean startSync() {
        if (!isConnectedToInternet()) {
            new DialogFactory(this).setTemplate(new MessagesDialog.Sync(this).noConnection()).buildAndDisplay();
            return false;
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        boolean wifiOnly = Boolean.parseBoolean(preferences.getString("sync_on_wifi_", "false"));
        if (wifiOnly && !SyncManager.isConnectedToWifi(this)) {
            new DialogFactory(this).setTemplate(new MessagesDialog.Sync(this).wifiOnly()).buildAndDisplay();
            return false;
        }
        // A forced sync runs from any screen, not only from the main menu.
        ((MainApp) getApplication()).setForceSync(true);
        SyncManager.startSyncImmediately(this, false);
        return true;
    }

    public boolean isConnectedToInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Manufacturer and model, e.g. "Honeywell CT40"; the manufacturer is not repeated when the
     * model starts with it.
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String name = model.toLowerCase(Locale.ROOT).startsWith(manufacturer.toLowerCase(Locale.ROOT)) ? model : manufacturer + " " + model;
        return name.isEmpty() ? name : Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    public void hideSoftKeyboard() {
        View focused = getCurrentFocus();
        if (focused != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    /**
     * Hides the keyboard when the user touches anything in the view tree but a text field.
     */
    public void setupUI(View view) {
        if (!(view instanceof EditText)) {
            view.setOnTouchListener((v, event) -> {
                hideSoftKeyboard();
                return false;
            });
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setupUI(group.getChildAt(i));
            }
        }
    }

    /* ------------------------------ header and side menu ------------------------------ */

    /**
     * Screens whose layout has no header (no menu button) get no side menu.
     */
    private void initHeader() {
        View menuButton = findViewById(R.id.rightBtn);
        if (menuButton == null) {
            return;
        }
        initDrawer();
        menuButton.setOnClickListener(v -> openDrawer());
        findViewById(R.id.rightBtnMireVex2).setOnClickListener(v -> openMireVex(true));
        findViewById(R.id.rl_logo).setOnClickListener(v -> {
            if (onReturnToHome()) {
                returnToHome();
            }
        });
    }

    /**
     * Moves the screen's views into a DrawerLayout whose right-hand drawer is the side menu. The
     * views themselves stay, so bindings made by the subclass keep working. The menu opens only
     * from the menu button: swiping is locked.
     */
    private void initDrawer() {
        ViewGroup content = findViewById(android.R.id.content);
        FrameLayout screen = new FrameLayout(this);
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeViewAt(0);
            screen.addView(child);
        }
        drawerLayout = new DrawerLayout(this);
        drawerLayout.addView(screen, new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        drawerView = getLayoutInflater().inflate(R.layout.slide_activity_right_menu, drawerLayout, false);
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) drawerView.getLayoutParams();
        params.gravity = GravityCompat.END;
        drawerLayout.addView(drawerView, params);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        content.addView(drawerLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        drawerAdapter = new AdapterRootDrawer(this, buildDrawerButtons());
        drawerAdapter.setInterceptor(this);
        ListView options = drawerView.findViewById(R.id.lv_side_menu_options);
        options.setAdapter(drawerAdapter);
        refreshDrawerHeader();
    }

    private void openDrawer() {
        refreshDrawerHeader();
        drawerLayout.openDrawer(drawerView);
    }

    private void closeDrawer() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(drawerView);
        }
    }

    /**
     * Rebuilds the side menu buttons from the session's roles, e.g. after a sync changed them.
     */
    protected void refreshDrawerButtons() {
        if (drawerAdapter == null) {
            return;
        }
        drawerAdapter.setButtons(buildDrawerButtons());
        drawerAdapter.notifyDataSetChanged();
        refreshDrawerHeader();
    }

    /**
     * Who is signed in, the company and the server environment.
     */
    private void refreshDrawerHeader() {
        Session session = SessionPipe.getComunicadorSession(this).getSession();
        TextView userName = drawerView.findViewById(R.id.slide_user_name);
        TextView companyName = drawerView.findViewById(R.id.slide_company_name);
        TextView location = drawerView.findViewById(R.id.slide_location);
        userName.setText(session != null ? session.getNameFromDb() : "");
        companyName.setText(session != null ? session.getCompanyName() : "");
        location.setText(PreferenceManager.getDefaultSharedPreferences(this).getString("environment_name", ""));
    }

    /**
     * The screens that have no other way in. Operations the session's roles do not allow are shown
     * disabled; the database viewer is kept only in debug mode (by AdapterRootDrawer).
     */
    private List<AdapterRootDrawer.MenuButton> buildDrawerButtons() {
        Session session = SessionPipe.getComunicadorSession(this).getSession();
        List<AdapterRootDrawer.MenuButton> buttons = new ArrayList<>();
        buttons.add(new AdapterRootDrawer.MenuButton().setText(this, R.string.label_check_in)
                .setEnable(hasRole(session, Role.checkInAuth))
                .setOnClickListener(v -> openFromDrawer(new Intent(this, ActivityCheckIn.class))));
        buttons.add(new AdapterRootDrawer.MenuButton().setText(this, R.string.label_check_out)
                .setEnable(hasRole(session, Role.checkOutAuth))
                .setOnClickListener(v -> openFromDrawer(new Intent(this, ActivityCheckOut.class))));
        buttons.add(new AdapterRootDrawer.MenuButton().setText(this, R.string.label_recommission)
                .setEnable(hasRole(session, Role.recommissionScanAuth))
                .setOnClickListener(v -> openFromDrawer(new Intent(this, ActivityPPERecommission.class))));
        buttons.add(new AdapterRootDrawer.MenuButton().setText(this, R.string.label_decommission)
                .setEnable(hasRole(session, Role.decommissionAuth))
                .setOnClickListener(v -> openFromDrawer(new Intent(this, ActivityDecommission.class))));
        buttons.add(new AdapterRootDrawer.MenuButton().setText(this, R.string.drawer_erase_tag)
                .setEnable(hasRole(session, Role.eraseTagAuth))
                .setOnClickListener(v -> {
                    Intent intent = new Intent(this, ActivityReadWriteRFID.class);
                    intent.putExtra(ActivityReadWriteRFID.BUNDLE_KEY_ICON, getString(R.string.icon_erase_tag));
                    intent.putExtra(ActivityReadWriteRFID.BUNDLE_KEY_OPERATION_HANDLER, new ResetOperationHandler());
                    openFromDrawer(intent);
                }));
        buttons.add(new AdapterRootDrawer.MenuButton().setText(this, R.string.change_password_button)
                .setOnClickListener(v -> openFromDrawer(new Intent(this, ActivityChangePassword.class))));
        buttons.add(new AdapterRootDrawer.MenuButton().setText(this, R.string.drawer_settings)
                .setOnClickListener(v -> openFromDrawer(new Intent(this, ConfigActivity.class))));
        buttons.add(new AdapterRootDrawer.MenuButton().setText(this, R.string.drawer_about)
                .setOnClickListener(v -> openFromDrawer(new Intent(this, SetPreferenceActivity.class))));
        buttons.add(new AdapterRootDrawer.MenuButton().setText(this, R.string.drawer_legal)
                .setOnClickListener(v -> openFromDrawer(new Intent(this, LegalActivity.class))));
        buttons.add(new AdapterRootDrawer.MenuButton().setText(this, R.string.drawer_help)
                .setOnClickListener(v -> openFromDrawer(new Intent(this, ActivityHelp.class))));
        buttons.add(new AdapterRootDrawer.MenuButton().setText(this, R.string.drawer_database)
                .setDebug(true)
                .setOnClickListener(v -> openFromDrawer(new Intent(this, SelectTableActivity.class))));
        // A sync keeps the screen and its work, so the screen is not asked first.
        buttons.add(new AdapterRootDrawer.MenuButton().setText(this, R.string.label_sync)
                .setEnableInterceptor(false)
                .setOnClickListener(v -> {
                    closeDrawer();
                    performNormalSync();
                }));
        buttons.add(new AdapterRootDrawer.MenuButton().setText(this, R.string.drawer_logout)
                .setOnClickListener(v -> {
                    closeDrawer();
                    onClickLogout();
                }));
        return buttons;
    }

    private static boolean hasRole(Session session, List<Role> authorisedRoles) {
        return session != null && session.checkAuth(authorisedRoles);
    }

    /**
     * Leaving through the menu closes this screen, except the main menu, which stays below.
     */
    private void openFromDrawer(Intent intent) {
        closeDrawer();
        startActivity(intent);
        if (!(this instanceof MenuMainActivity)) {
            finish();
        }
    }

    /**
     * With data not yet uploaded, the user can sync first: the logout then waits for the sync's
     * result (LogoutBroadcastReceiver). Cancel keeps the session.
     */
    private void onClickLogout() {
        if (new AdapterSync().hasPendingData() || new AdapterImage().hasPendingImages()) {
            new DialogFactory(this).setTemplate(new MessagesDialog.Sync(this).onLogoutSync())
                    .setDelegate(new OnlyOkDialogDelegate() {
                        @Override
                        public void onClickOk() {
                            syncAndLogout();
                        }
                    }).buildAndDisplay();
        } else {
            doLogout();
        }
    }

    private void syncAndLogout() {
        LogoutBroadcastReceiver.registerObserver(logoutDelegate);
        LogoutBroadcastReceiver.setDoLogout(true);
        if (!startSync()) {
            LogoutBroadcastReceiver.setDoLogout(false);
            LogoutBroadcastReceiver.unregisterObserver();
        }
    }

    /* ------------------------------------ readers ------------------------------------ */

    private void initHoneywell() {
        if (!getDeviceName().contains("Honeywell")) {
            return;
        }
        AidcManager.create(this, aidcManager -> {
            if (isDestroyed()) {
                aidcManager.close();
                return;
            }
            manager = aidcManager;
            honeywellBarcodeReader = manager.createBarcodeReader();
            onInitHoneywellActivity();
            claimHoneywellReader();
        });
    }

    /**
     * The reader is held only while the screen is in front.
     */
    private void claimHoneywellReader() {
        if (honeywellBarcodeReader == null || !resumed) {
            return;
        }
        try {
            honeywellBarcodeReader.claim();
        } catch (ScannerUnavailableException e) {
            Log.w(TAG, "Honeywell scanner unavailable: " + e.getMessage());
        }
    }

    /**
     * Turns NFC foreground dispatch on: tags reach handleIntent while the screen is in front.
     */
    protected void initNFC() {
        nfcRequested = true;
        if (resumed) {
            enableNfcDispatch();
        }
    }

    protected void unregisterNfcListener() {
        if (nfcRequested && resumed) {
            disableNfcDispatch();
        }
        nfcRequested = false;
    }

    private void enableNfcDispatch() {
        if (nfcAdapter == null) {
            nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        }
        // A device without NFC reads tags with the other readers only.
        if (nfcAdapter == null) {
            return;
        }
        Intent intent = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The system adds the tag to the intent, so it must stay mutable.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, flags);
        IntentFilter[] filters = {new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED), new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED)};
        String[][] techLists = {{NfcV.class.getName()}};
        nfcAdapter.enableForegroundDispatch(this, pendingIntent, filters, techLists);
    }

    private void disableNfcDispatch() {
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    /**
     * The MireVex reader SDK, or null on a device without Bluetooth.
     */
    public MireVexSdk sdk() {
        if (BluetoothAdapter.getDefaultAdapter() == null) {
            return null;
        }
        return MireVexSdk.getInstance(getApplicationContext());
    }

    /**
     * With showDialog the paired readers are listed to choose one to connect to; otherwise the
     * reader chosen last (preference device_mirevex) is reconnected quietly when it is not
     * connected.
     */
    protected void openMireVex(boolean showDialog) {
        MireVexSdk sdk = sdk();
        if (sdk == null) {
            if (showDialog) {
                Toast.makeText(this, R.string.mirevex_no_bluetooth, Toast.LENGTH_LONG).show();
            }
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !PermissionHandlers.hasBluetoothPermission(this)) {
            if (showDialog) {
                PermissionHandlers.requestBluetoothPermission(this);
            }
            return;
        }
        BluetoothDevice[] paired = sdk.getPairedDevices();
        if (showDialog) {
            showMireVexDialog(sdk, paired);
            return;
        }
        if (sdk.isSessionOpen()) {
            return;
        }
        String address = PreferenceManager.getDefaultSharedPreferences(this).getString(PreferencesConstants.App.DEVICE_MIREVEX, null);
        for (BluetoothDevice device : paired) {
            if (device.Address != null && device.Address.equals(address)) {
                connectMireVex(sdk, device, null);
                return;
            }
        }
    }

    private void showMireVexDialog(final MireVexSdk sdk, final BluetoothDevice[] paired) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_mirevex);
        final TextView title = dialog.findViewById(R.id.tv_dialog_title);
        final View errorIcon = dialog.findViewById(R.id.itv_error_icon);
        final View okButton = dialog.findViewById(R.id.btn_dialog_ok);
        final ListView list = dialog.findViewById(R.id.lv_dialog_content);

        String current = sdk.isSessionOpen() && sdk.device() != null ? sdk.device().Address
                : PreferenceManager.getDefaultSharedPreferences(this).getString(PreferencesConstants.App.DEVICE_MIREVEX, null);
        String[] names = new String[paired.length];
        int checked = ListView.INVALID_POSITION;
        for (int i = 0; i < paired.length; i++) {
            names[i] = paired[i].Name + "\n" + paired[i].Address;
            if (paired[i].Address != null && paired[i].Address.equals(current)) {
                checked = i;
            }
        }
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        if (checked != ListView.INVALID_POSITION) {
            list.setItemChecked(checked, true);
        }
        if (paired.length == 0) {
            errorIcon.setVisibility(View.VISIBLE);
            title.setText(R.string.mirevex_no_paired_reader);
            okButton.setEnabled(false);
        }

        dialog.findViewById(R.id.iv_dialog_close).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.btn_dialog_cancel).setOnClickListener(v -> dialog.dismiss());
        okButton.setOnClickListener(v -> {
            int position = list.getCheckedItemPosition();
            if (position == ListView.INVALID_POSITION) {
                return;
            }
            final BluetoothDevice device = paired[position];
            okButton.setEnabled(false);
            connectMireVex(sdk, device, opened -> {
                if (opened) {
                    dialog.dismiss();
                } else {
                    errorIcon.setVisibility(View.VISIBLE);
                    title.setText(getString(R.string.mirevex_connect_failed, device.Name));
                    okButton.setEnabled(true);
                }
            });
        });
        dialog.show();
    }

    /**
     * Told on the main thread whether the reader could be connected.
     */
    private interface MireVexConnectListener {
        void onResult(boolean opened);
    }

    /**
     * Connecting blocks on the Bluetooth socket, so it runs on its own thread. A session holds one
     * reader: another one connected is closed first. The reader connected is remembered.
     */
    private void connectMireVex(final MireVexSdk sdk, final BluetoothDevice device, final MireVexConnectListener listener) {
        new Thread(() -> {
            boolean opened;
            if (sdk.isSessionOpen() && sdk.device() != null && device.Address.equals(sdk.device().Address)) {
                opened = true;
            } else {
                if (sdk.isSessionOpen()) {
                    sdk.close();
                }
                opened = sdk.open(device);
            }
            final boolean result = opened;
            runOnUiThread(() -> {
                if (result) {
                    PreferenceManager.getDefaultSharedPreferences(this).edit()
                            .putString(PreferencesConstants.App.DEVICE_MIREVEX, device.Address).apply();
                }
                updateMireVexIcon();
                if (listener != null) {
                    listener.onResult(result);
                }
            });
        }).start();
    }

    /**
     * The reader button is green while a reader is connected.
     */
    private void updateMireVexIcon() {
        TextView readerButton = findViewById(R.id.rightBtnMireVex2);
        if (readerButton == null) {
            return;
        }
        MireVexSdk sdk = sdk();
        boolean connected = sdk != null && sdk.isSessionOpen();
        readerButton.setTextColor(ContextCompat.getColor(this, connected ? R.color.mmm_green : R.color.black));
    }
}
