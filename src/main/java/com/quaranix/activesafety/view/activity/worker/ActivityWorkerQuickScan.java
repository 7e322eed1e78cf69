/*
 * Shows one worker's profile in an expandable profile widget and lets the user pick another
 * worker. The person is taken from saved state first, then from the launching intent, and later
 * from the result of the worker search or of a request made with code RESULT_PPE_SUMMARY; each of
 * these paths goes through refreshData. Back navigation reopens the search through
 * ActivityWorkerQuickScanRedirector unless the intent flagged the screen as opened from a product,
 * and cancelling that search closes this screen. The shown person survives recreation by being
 * stored in the instance state bundle.
 */
package com.quaranix.activesafety.view.activity.worker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.model.data.Person;
import com.quaranix.activesafety.view.activity.search.ActivitySearchWorker;
import com.quaranix.activesafety.view.root_activity.ActivityMainAbstract;
import com.quaranix.activesafety.view.widget.person_profile.ExpandablePersonProfile;

public class ActivityWorkerQuickScan extends ActivityMainAbstract {
    private static final String TAG = ActivityWorkerQuickScan.class.getCanonicalName();
    public static final String BUNDLE_KEY_PERSON = TAG + ".PERSON";
    public static final String BUNDLE_KEY_IS_PPE_SUMARY = TAG + ".IS_PPE_SUMMARY";
    /**
     * RESULT_SEARCH_WORKER and RESULT_PPE_SUMMARY are used as request codes in onActivityResult,
     * not as result codes, so their values 0 and 1 must stay distinct.
     */
    private static final int RESULT_SEARCH_WORKER = 0;
    public static final int RESULT_PPE_SUMMARY = 1;
    private final String SAVED_INSTANCE_PERSON = TAG + ".SAVED_INSTANCE_PERSON";
    private Person currentPerson;
    private ExpandablePersonProfile epp;
    /**
     * Set only from the launching intent; when true, back no longer reopens the worker search.
     */
    private boolean comeFromProduct = false;

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_worker_summary);
        epp = new ExpandablePersonProfile(this);
        Bundle extras = getIntent().getExtras();
        if (savedInstanceState != null && savedInstanceState.containsKey(SAVED_INSTANCE_PERSON)) {
            currentPerson = (Person) savedInstanceState.getSerializable(SAVED_INSTANCE_PERSON);
        }
        // This runs after the saved state is read. A person in the launching intent is used only
        // when no person was restored.
        if (extras != null) {
            if (currentPerson == null && extras.containsKey(BUNDLE_KEY_PERSON)) {
                this.currentPerson = (Person) extras.getSerializable(BUNDLE_KEY_PERSON);
            }
            if (extras.containsKey(BUNDLE_KEY_IS_PPE_SUMARY)) {
                comeFromProduct = extras.getBoolean(BUNDLE_KEY_IS_PPE_SUMARY);
            }
        }
        if (currentPerson != null) {
            refreshData(currentPerson);
        }
    }

    @Override
    protected void onInitHoneywellActivity() {

    }

    private void openSearchWorker() {
        Intent intent = new Intent(this, ActivityWorkerQuickScanRedirector.class);
        intent.putExtra("icon", getString(R.string.icon_worker_summary));
        startActivityForResult(intent, RESULT_SEARCH_WORKER);
    }

    @Override
    protected void onStart() {
        super.onStart();
        epp.setIcon(getString(R.string.icon_worker_summary));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With RESULT_OK the person read from the result replaces currentPerson even when the key
        // is absent, which leaves it null; the profile then keeps its old content and nothing is
        // saved for recreation.
        if (resultCode == RESULT_OK) {
            if (data != null && data.getExtras() != null) {
                Bundle extras = data.getExtras();
                switch (requestCode) {
                    case RESULT_PPE_SUMMARY:
                        currentPerson = (Person) extras.getSerializable(BUNDLE_KEY_PERSON);
                        if (currentPerson != null) {
                            refreshData(currentPerson);
                        }
                        break;
                    case RESULT_SEARCH_WORKER:
                        currentPerson = (Person) extras.getSerializable(ActivitySearchWorker.BUNDLE_OUTPUT_WORKER);
                        if (currentPerson != null) {
                            refreshData(currentPerson);
                        }
                        break;
                }
            }
        }
        else if (resultCode == RESULT_CANCELED) {
            switch (requestCode) {
                case RESULT_SEARCH_WORKER:
                    finish();
                    break;
            }
        }
    }


    /**
     * Turns on the fit-test buttons, loads the person into the profile widget and then fixes its
     * view; calls from this class happen only after onCreateActivity has created epp.
     */
    public void refreshData(Person person) {
        epp.setEnableFitTestButtons(true);
        epp.setProfileData(person);
        epp.setFixedView();
    }

    public void onClickCancel(View v) {
        finish();
    }


    @Override
    public boolean onNormalBackActivity() {
        // Returns true whether or not the search is reopened.
        if (!comeFromProduct) {
            openSearchWorker();
        }
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (currentPerson != null) {
            outState.putSerializable(SAVED_INSTANCE_PERSON, currentPerson);
        }
    }

    public boolean isComeFromProduct() {
        return comeFromProduct;
    }
}
