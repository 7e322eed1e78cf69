/*
 * Shows the summary screen for one area (a Site) and lets the user change its sub-status.
 * onCreateActivity takes the Site from saved state or the launching intent, passes it to the
 * embedded FragmentAreaInfo, and wires the fragment's change button to openChangeSubstatus. The
 * picked value comes back through onActivityResult, is checked in askChangeSubStatus, confirmed in
 * showInUseWarning, and applied by changeSubStatus, which also redraws the fragment's sub-status.
 * When an incremental sync is required, the change is applied first and previousSubStatus keeps
 * the old value, so a sync that does not return OK can put it back.
 */
package com.quaranix.activesafety.view.activity.area_summary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.constants.MessagesDialog;
import com.quaranix.activesafety.model.data.Site;
import com.quaranix.activesafety.view.activity.rfid.ActivityRfidScanRedirector;
import com.quaranix.activesafety.view.activity.search.ActivityChangeSubstatus;
import com.quaranix.activesafety.view.activity.sync.ActivityIncrementalSync;
import com.quaranix.activesafety.view.root_activity.ActivityMainAbstract;
import com.quaranix.activesafety.view.widget.DialogFactory;
import com.quaranix.activesafety.view.widget.WidgetDialog.OnlyOkDialogDelegate;
import com.quaranix.activesafety.view.widget.mmm_icon.IconTextView_mmm;

public class ActivityAreaSummary extends ActivityMainAbstract {

    public static final int REQUEST_CHANGE_SUBSTATUS = 5;
    /**
     * Extras key under which the launcher passes the Serializable Site to show.
     */
    public static final String BUNDLE_KEY_AREA = "PRODUCT";
    private static final int REQUEST_INCREMENTAL_SYNC = 8;
    private static final String SAVED_INSTANCE_SITE = "SAVED_INSTANCE_SITE";

    private Site currentSite;
    private FragmentAreaInfo fragmentAreaInfo;
    /**
     * Sub-status from before an in-use change that waits on incremental sync. It is set in
     * showInUseWarning and cleared when the sync result arrives.
     */
    private String previousSubStatus;


    @Override
    protected void onInitHoneywellActivity() {
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_area_sumary);
        IconTextView_mmm itvBarIcon = findViewById(R.id.itv_bar_icon);
        itvBarIcon.setText(R.string.icon_ppe_summary);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Saved state wins over the intent extras, so a sub-status changed on this screen
            // survives recreation. currentSite can still be null here, which the name label below
            // handles.
            currentSite = (Site) (savedInstanceState != null && savedInstanceState.containsKey(SAVED_INSTANCE_SITE)
                    ? savedInstanceState.getSerializable(SAVED_INSTANCE_SITE)
                    : extras.getSerializable(BUNDLE_KEY_AREA));
            fragmentAreaInfo = (FragmentAreaInfo) getSupportFragmentManager().findFragmentById(R.id.frag_area_info);
            fragmentAreaInfo.setOnChangeSubStatusListener(v -> openChangeSubstatus());
            fragmentAreaInfo.setData(currentSite);
            // The fragment draws only once its lifecycle is at least CREATED; if it is not yet,
            // its own onViewCreated draws the site set just above.
            fragmentAreaInfo.refreshData();
            TextView tv_full_name = findViewById(R.id.tv_full_name);
            if (currentSite != null) {
                tv_full_name.setText(!TextUtils.isEmpty(currentSite.getName()) ? currentSite.getName() : getString(R.string.label_unknown));
            } else {
                tv_full_name.setText(getString(R.string.label_value_not_available));
            }
        } else {
            // With no extras there is no site to show, so the screen closes at once.
            finish();
        }
    }

    private void openChangeSubstatus() {
        // Falls back to "INUSE" when there is no site or its sub-status is empty, so the picker
        // always receives a starting value.
        String currentSubStatus = (currentSite != null && !TextUtils.isEmpty(currentSite.getSubStatus())) ? currentSite.getSubStatus() : "INUSE";
        Intent intent = new Intent(this, ActivityChangeSubstatus.class);
        intent.putExtra("substatus", currentSubStatus);
        intent.putExtra("isArea", true);
        startActivityForResult(intent, REQUEST_CHANGE_SUBSTATUS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CHANGE_SUBSTATUS) {
            // A cancelled pick or a result without extras changes nothing.
            if (data == null || data.getExtras() == null) return;

            Bundle extras = data.getExtras();
            String selectedSubStatus = extras.getString("substatus");
            askChangeSubStatus(selectedSubStatus);
        }

        // Sync result: OK keeps the new value and redraws it; any other result restores the saved
        // value with the pending flag set.
        if (requestCode == REQUEST_INCREMENTAL_SYNC) {
            if (resultCode == Activity.RESULT_OK) {
                fragmentAreaInfo.displaySubStatus(currentSite);
            } else {
                changeSubStatus(previousSubStatus, true);
            }
            previousSubStatus = null;
        }
    }

    private void askChangeSubStatus(String newSubStatus) {
        // Picking the current sub-status again does nothing. A site without a sub-status is
        // accepted too.
        if (TextUtils.equals(currentSite.getSubStatus(), newSubStatus)) return;

        // "OUTOFSERVICE" is never applied from this screen; only an error dialog is shown.
        if ("OUTOFSERVICE".equals(newSubStatus)) {
            new DialogFactory(this).setTemplate(
                    new MessagesDialog.Common(this).outOfServiceSubStatusError(true)
            ).buildAndDisplay();
        } else {
            // An internal sync value of 2 applies "INUSE" directly; any other value also runs an
            // incremental sync after the change.
            if (currentSite.getInternalSync().intValue() == 2) {
                showInUseWarning(false);
            } else {
                showInUseWarning(true);
            }
        }
    }

    private void showInUseWarning(boolean withSync) {
        new DialogFactory(this).setTemplate(
                new MessagesDialog.Common(this).changeSubStatusInUseConfirm(true, withSync)
        ).setDelegate(new OnlyOkDialogDelegate() {
            @Override
            public void onClickOk() {
                if (withSync) {
                    // The old value must be saved before changeSubStatus overwrites it, or a
                    // failed sync would have nothing to restore.
                    previousSubStatus = currentSite.getSubStatus();
                    changeSubStatus("INUSE", false);
                    Intent intentSync = new Intent(ActivityAreaSummary.this, ActivityIncrementalSync.class);
                    startActivityForResult(intentSync, REQUEST_INCREMENTAL_SYNC);
                } else {
                    changeSubStatus("INUSE", false);
                }
            }
        }).buildAndDisplay();
    }

    /**
     * Updates the site and then redraws only the fragment's sub-status label, not the rest of the
     * summary.
     */
    private void changeSubStatus(String subStatus, boolean isPending) {
        currentSite.changeSubStatus(subStatus, isPending);
        fragmentAreaInfo.displaySubStatus(currentSite);
    }

    @Override
    public boolean onNormalBackActivity() {
        // Going back returns to the tag scan screen
        Intent i = new Intent(this, ActivityRfidScanRedirector.class);
        i.putExtra("READ_WITHOUT_DB", true);
        // The operation code and both flags are read by ActivityRfidScanRedirector.
        i.putExtra(ActivityRfidScanRedirector.BUNDLE_KEY_OPERATION, 5);
        i.putExtra("ALLOW_CHOOSE_WRONG_SUB_STATUS", true);
        startActivity(i);
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null site is not saved, so after recreation the site is read from the intent extras
        // again.
        if (currentSite != null) {
            outState.putSerializable(SAVED_INSTANCE_SITE, currentSite);
        }
    }

    /**
     * Closes the screen without opening the tag scan screen, unlike the back path.
     */
    public void onClickDone(View view) {
        finish();
    }
}
