package com.quaranix.activesafety.view.activity.sync;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quaranix.activesafety.MainApp;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.databinding.ActivityFirstSyncBinding;
import com.quaranix.activesafety.service.SyncManager;
import com.quaranix.activesafety.view.root_activity.ActivityRootSync;

/**
 * Runs a regular sync at once (DataSyncWork), for a screen that needs a change on the server right
 * away (a sub-status put back in use, pending data before a migration). It shows the task in
 * progress on the sync screen's layout and returns RESULT_OK when the sync succeeded, else
 * RESULT_CANCELED.
 */
public class ActivityIncrementalSync extends ActivityRootSync {

    private static final String TAG = ActivityIncrementalSync.class.getSimpleName();
    private static final String KEY_SYNC_REQUESTED = "sync_requested";

    private ActivityFirstSyncBinding binding;
    private boolean syncRequested = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFirstSyncBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.header.rightBtn.setVisibility(View.INVISIBLE);
        binding.header.rightBtnMireVex2.setVisibility(View.INVISIBLE);
        binding.rlLastSync.setVisibility(View.GONE);
        binding.btnResync.setVisibility(View.GONE);

        setResult(RESULT_CANCELED);
        syncRequested = savedInstanceState != null && savedInstanceState.getBoolean(KEY_SYNC_REQUESTED);
    }

    /**
     * A sync started from outside the main menu must be forced.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!syncRequested) {
            syncRequested = true;
            ((MainApp) getApplication()).setForceSync(true);
            SyncManager.startSyncImmediately(this, false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_SYNC_REQUESTED, syncRequested);
    }

    @Override
    protected void onSyncStart() {
        super.onSyncStart();
        binding.tvContentLoader.setText(R.string.label_content_loader_content);
    }

    @Override
    protected void onSyncProgressUpdated(int progress, String message) {
        super.onSyncProgressUpdated(progress, message);
        if (!TextUtils.isEmpty(message)) {
            binding.tvContentLoader.setText(message);
        }
    }

    @Override
    protected void onSyncSuccess() {
        super.onSyncSuccess();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onSyncFailure(int errorCode) {
        setResult(RESULT_CANCELED);
        finish();
    }
}
