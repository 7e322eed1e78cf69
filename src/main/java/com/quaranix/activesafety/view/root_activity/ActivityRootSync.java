package com.quaranix.activesafety.view.root_activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quaranix.activesafety.constants.MessagesDialog;
import com.quaranix.activesafety.service.DataSyncWork;
import com.quaranix.activesafety.service.FullSyncService;
import com.quaranix.activesafety.service.SyncManager;
import com.quaranix.activesafety.view.widget.DialogFactory;

import java.util.ArrayList;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Base of the screens that follow the sync. While the screen is started it receives SyncManager's
 * local broadcasts and turns them into onSyncStart, onSyncProgressUpdated, onSyncSuccess and
 * onSyncFailure, and it shows which equipment and areas the server refused at upload as
 * duplicates (the upload readers' BROADCAST_ACTION_UPLOAD_VALIDATION).
 */
public class ActivityRootSync extends AppCompatActivity {

    private static final String TAG = ActivityRootSync.class.getSimpleName();

    public static final String BROADCAST_ACTION_UPLOAD_VALIDATION = "ActivityRootSync.UPLOAD_VALIDATION";

    /**
     * Outcome of a logout on the server (SessionPipe.LogoutHelper.onLogout).
     */
    public interface Listener {
        void onLogoutSuccess();

        void onLogoutFailed();
    }

    private final BroadcastReceiver syncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (SyncManager.BROADCAST_ACTION_STAGE.equals(intent.getAction())) {
                onSyncProgressUpdated(intent.getIntExtra(SyncManager.BROADCAST_BUNDLE_KEY_STAGE_PROGRESS, 0),
                        intent.getStringExtra(SyncManager.BROADCAST_BUNDLE_KEY_STAGE));
            } else {
                onSyncStateChanged(intent.getIntExtra(SyncManager.BROADCAST_BUNDLE_KEY_STATE, SyncManager.BROADCAST_STATE_FAILURE));
            }
        }
    };

    private final BroadcastReceiver uploadValidationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showUploadValidation(intent);
        }
    };

    @Override
    protected void attachBaseContext(Context newBase) {
        // ViewPump wraps the context so its interceptors apply to every view inflated here.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Broadcasts are received only while the screen is started. A sync already running when the
     * screen starts is reported at once from SyncManager's last stage.
     */
    @Override
    protected void onStart() {
        super.onStart();
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        IntentFilter syncFilter = new IntentFilter(SyncManager.BROADCAST_ACTION_SYNC);
        syncFilter.addAction(SyncManager.BROADCAST_ACTION_STAGE);
        manager.registerReceiver(syncReceiver, syncFilter);
        manager.registerReceiver(uploadValidationReceiver, new IntentFilter(BROADCAST_ACTION_UPLOAD_VALIDATION));

        if (isSyncRunning()) {
            onSyncStart();
            onSyncProgressUpdated(SyncManager.getCurrentProgress(), SyncManager.getCurrentStage());
        }
    }

    @Override
    protected void onStop() {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        manager.unregisterReceiver(syncReceiver);
        manager.unregisterReceiver(uploadValidationReceiver);
        super.onStop();
    }

    /**
     * True while a full or a regular sync runs.
     */
    protected boolean isSyncRunning() {
        return FullSyncService.getIsRunning() || DataSyncWork.getIsRunning();
    }

    /**
     * Started (8) and upload/download (6) start a sync, success (5) ends it well; stopped (0) only
     * follows the end and means nothing here. Every other state is a failure, passed on with its
     * code: 3 aborted, 7 failure, 400 refused session, 403 device not authorized, 408 device not
     * registered, 500 server error.
     */
    private void onSyncStateChanged(int state) {
        switch (state) {
            case SyncManager.BROADCAST_STATE_STARTED:
            case SyncManager.BROADCAST_STATE_UPLOAD_DOWNLOAD:
                onSyncStart();
                break;
            case SyncManager.BROADCAST_STATE_SUCCESS:
                onSyncSuccess();
                break;
            case SyncManager.BROADCAST_STATE_STOPPED:
                break;
            default:
                onSyncFailure(state);
        }
    }

    protected void onSyncStart() {
    }

    /**
     * @param progress share of the tasks started, 0 to 100
     * @param message  name of the task in progress; may be empty or null
     */
    protected void onSyncProgressUpdated(int progress, String message) {
    }

    protected void onSyncSuccess() {
    }

    protected void onSyncFailure(int errorCode) {
    }

    /**
     * Lists the identifiers of the equipment or areas that were removed because the server had them
     * already.
     */
    private void showUploadValidation(Intent intent) {
        ArrayList<String> products = intent.getStringArrayListExtra("DUPLICATED_PRODUCT_IDENTIFIER_LIST");
        ArrayList<String> areas = intent.getStringArrayListExtra("DUPLICATED_AREA_IDENTIFIER");
        MessagesDialog.Sync messages = new MessagesDialog.Sync(this);
        if (products != null && !products.isEmpty()) {
            new DialogFactory(this).setTemplate(messages.deletedEquipments(TextUtils.join(", ", products))).buildAndDisplay();
        }
        if (areas != null && !areas.isEmpty()) {
            new DialogFactory(this).setTemplate(messages.deletedAreas(TextUtils.join(", ", areas))).buildAndDisplay();
        }
    }
}
