/*
 * The activity runs the first full sync through the sync callbacks of its parent class and moves
 * on from their outcome. onCreate restores whether a sync was already asked for, onStart starts
 * one only when it was not, and startFullSync marks it asked before calling SyncManager. The
 * callbacks then update the loader text and icon colour: success opens the menu and closes this
 * screen, the 400, 403 and no-register codes log out through backToLogin, and any other code
 * offers the resync button. The last sync time shown is read from the "last_sync" preference.
 */
package com.quaranix.activesafety.view.activity.sync;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.quaranix.activesafety.MainApp;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.constants.MessagesDialog;
import com.quaranix.activesafety.databinding.ActivityFirstSyncBinding;
import com.quaranix.activesafety.service.SyncManager;
import com.quaranix.activesafety.session.SessionPipe;
import com.quaranix.activesafety.util.date.DateAdapter;
import com.quaranix.activesafety.util.date.Iso8601TimepointAdapter;
import com.quaranix.activesafety.view.activity.login.ActivityLogin;
import com.quaranix.activesafety.view.activity.menu.MenuMainActivity;
import com.quaranix.activesafety.view.root_activity.ActivityRootSync;
import com.quaranix.activesafety.view.widget.DialogFactory;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialogDelegate;

import java.text.ParseException;
import java.util.Calendar;

/**
 * First screen after a login: runs a full sync (FullSyncService) that downloads the company's
 * data, showing the task in progress. On success the main menu opens. A failed sync shows why and
 * offers to synchronize again; a refused session or device sends the user back to the login.
 */
public class ActivityFirstSync extends ActivityRootSync {

    private static final String TAG = ActivityFirstSync.class.getSimpleName();
    /**
     * Bundle key under which syncRequested survives a recreation of the activity, for example
     * after a rotation.
     */
    private static final String KEY_SYNC_REQUESTED = "sync_requested";

    private ActivityFirstSyncBinding binding;
    /**
     * Set once this screen asked for a sync, so a restart of the screen does not start another.
     */
    private boolean syncRequested = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFirstSyncBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The header's right buttons stay hidden here; INVISIBLE rather than GONE keeps their
        // space in the header layout.
        binding.header.rightBtn.setVisibility(View.INVISIBLE);
        binding.header.rightBtnMireVex2.setVisibility(View.INVISIBLE);
        // The resync button appears after a failure, or in onStart when an asked-for sync is no
        // longer running; until then it is gone.
        binding.btnResync.setVisibility(View.GONE);
        binding.btnResync.setOnClickListener(v -> startFullSync());

        // Without saved state the flag is false and onStart starts the sync; after a recreation
        // the saved flag keeps onStart from starting a second one.
        syncRequested = savedInstanceState != null && savedInstanceState.getBoolean(KEY_SYNC_REQUESTED);
        // Runs before any sync callback, so the label shows the stored time or "---" from the
        // start.
        updateLastSync();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!syncRequested) {
            startFullSync();
        } else if (!isSyncRunning()) {
            // The sync ended while the screen was away; it can be run again.
            binding.btnResync.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_SYNC_REQUESTED, syncRequested);
    }

    /**
     * A sync started from outside the main menu must be forced.
     */
    private void startFullSync() {
        // Set before SyncManager is called, so a recreation while the sync runs, saved through
        // onSaveInstanceState, does not start it again.
        syncRequested = true;
        binding.btnResync.setVisibility(View.GONE);
        binding.tvContentLoader.setText(R.string.label_content_loader_content);
        ((MainApp) getApplication()).setForceSync(true);
        SyncManager.startSyncImmediately(this, true);
    }

    @Override
    protected void onSyncStart() {
        super.onSyncStart();
        binding.btnResync.setVisibility(View.GONE);
        binding.itvSyncIcon.setTextColor(ContextCompat.getColor(this, R.color.mmm_green));
        binding.tvContentLoader.setText(R.string.label_content_loader_content);
    }

    @Override
    protected void onSyncProgressUpdated(int progress, String message) {
        super.onSyncProgressUpdated(progress, message);
        // Progress without a message keeps the previous text on screen.
        if (!TextUtils.isEmpty(message)) {
            binding.tvContentLoader.setText(message);
        }
    }

    @Override
    protected void onSyncSuccess() {
        super.onSyncSuccess();
        startActivity(new Intent(this, MenuMainActivity.class));
        // finish removes this screen from the back stack, so Back from the menu does not return to
        // the first sync.
        finish();
    }

    @Override
    protected void onSyncFailure(int errorCode) {
        // Re-reads the last-sync label, which was last set in onCreate before the attempt.
        updateLastSync();
        binding.itvSyncIcon.setTextColor(ContextCompat.getColor(this, R.color.mmm_red));
        switch (errorCode) {
            case SyncManager.BROADCAST_STATE_ABORTED_400:
                // For a 400, the reason text stored under "unauthorize_reason" picks the dialog
                // through errorDialog.
                showSessionError(errorDialog(PreferenceManager.getDefaultSharedPreferences(this).getString("unauthorize_reason", "")));
                break;
            case SyncManager.BROADCAST_STATE_ABORTED_403:
                showSessionError(new MessagesDialog.Login(this).deviceNotAuthorized());
                break;
            case SyncManager.BROADCAST_STATE_NO_REGISTER:
                showSessionError(new MessagesDialog.Login(this).deviceNotRegistered());
                break;
            // Any other code keeps the session: the error text is shown and the user can start the
            // sync again with the resync button.
            default:
                binding.tvContentLoader.setText(R.string.dialog_error_first_sync_aborted);
                binding.btnResync.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The dialog for a session the server refused, from the reason SyncManager stored.
     */
    private DialogFactory.DialogTemplate errorDialog(String reason) {
        MessagesDialog.Login messages = new MessagesDialog.Login(this);
        // For example "UserValid=False" gives the password-change dialog, and any reason not
        // listed here gives the session-expired dialog.
        switch (reason) {
            case "DeviceNotFound":
                return messages.deviceNotRegistered();
            case "CompanyValid=False":
            case "LockoutExpireDateIsValid=False":
            case "LoginExpireDateValid=False":
                return messages.accountDisabled();
            case "PasswordExpireDateValid=False":
                return messages.passwordExpired();
            case "UserValid=False":
                return messages.passwordChange();
            default:
                return messages.sessionExpired();
        }
    }

    /**
     * Whatever the user answers, the session is closed and the login shown again.
     */
    private void showSessionError(DialogFactory.DialogTemplate template) {
        binding.tvContentLoader.setText(R.string.label_first_sync_aborted);
        new DialogFactory(this).setTemplate(template).setDelegate(new WidgetDialogDelegate() {
            @Override
            public void onClickOk() {
                backToLogin();
            }

            @Override
            public void onClickCancel() {
                backToLogin();
            }

            @Override
            public void onClickQuit() {
                backToLogin();
            }
        }).buildAndDisplay();
    }

    private void backToLogin() {
        Context context = getApplicationContext();
        // The sync is shut down and the session closed before the login opens; finish then keeps
        // Back from returning to this screen.
        SyncManager.shutdownSync(context);
        SessionPipe.LogoutHelper.onLogout(this);
        startActivity(new Intent(this, ActivityLogin.class));
        finish();
    }

    /**
     * "Last sync: 5 minutes ago", or "---" before any sync.
     */
    private void updateLastSync() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String lastSync = preferences.getString("last_sync", "---");
        if (!lastSync.equals("---")) {
            // The stored value is parsed as an ISO 8601 timepoint by Iso8601TimepointAdapter.
            DateAdapter dateAdapter = new Iso8601TimepointAdapter();
            try {
                // The parsed time is measured against the current clock, with a minute as the
                // smallest unit shown.
                String relative = DateUtils.getRelativeTimeSpanString(dateAdapter.parse(lastSync).getTime(),
                        Calendar.getInstance().getTimeInMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
                lastSync = getString(R.string.format_last_sync, relative);
            } catch (ParseException e) {
                // A stored value that does not parse falls back to "---", as if no sync had
                // happened.
                lastSync = "---";
            }
        }
        binding.tvLastSync.setText(lastSync);
    }
}
