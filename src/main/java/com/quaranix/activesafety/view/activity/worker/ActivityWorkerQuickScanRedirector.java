/*
 * Opens the worker search in quick-scan mode and turns its result into the matching quick-scan
 * screen for a product, an area or a worker, using the open helpers of its base class. A screen
 * event is logged on every creation, but the search is started only on the first creation, so
 * recreation does not stack a second search. Cancelling the search finishes this screen.
 */
package com.quaranix.activesafety.view.activity.worker;

import android.content.Intent;
import android.os.Bundle;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.SiteDAO;
import com.quaranix.activesafety.model.data.Person;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.data.Site;
import com.quaranix.activesafety.util.EventCatcher;
import com.quaranix.activesafety.util.events.Events;
import com.quaranix.activesafety.view.activity.rfid.ActivityQuickScanRedirector;
import com.quaranix.activesafety.view.activity.search.ActivitySearchWorker;

public class ActivityWorkerQuickScanRedirector extends ActivityQuickScanRedirector {

    /**
     * Request code for the search; onActivityResult reacts only to this code.
     */
    private static final int ACTION_READ = 1;

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        EventCatcher.createEventLog(Events.WORKER_SCAN_SCREEN, null, null);
        if (savedInstanceState == null) {
            openSearch();
        }
    }

    @Override
    public void openSearch() {
        Intent intent = new Intent(this, ActivitySearchWorker.class);
        intent.putExtra(ActivitySearchWorker.BUNDLE_KEY_IS_QUICK_SCAN, true);
        intent.putExtra("icon", getString(R.string.icon_worker_summary));
        startActivityForResult(intent, ACTION_READ);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ACTION_READ:
                    // Missing data or extras return without opening a screen or finishing.
                    if (data == null) return;
                    Bundle extras = data.getExtras();
                    if (extras == null) return;
                    // The three keys are checked one after another without else, so a result
                    // carrying several of them opens each matching screen in turn.
                    if (extras.containsKey(ActivitySearchWorker.BUNDLE_OUTPUT_PRODUCT)) {
                        Product product = (Product) extras.getSerializable(ActivitySearchWorker.BUNDLE_OUTPUT_PRODUCT);
                        openProductQuickScan(extras, product, null, null);
                    }
                    if (extras.containsKey(ActivitySearchWorker.BUNDLE_OUTPUT_AREA)) {
                        Site searchSite = (Site) extras.getSerializable(ActivitySearchWorker.BUNDLE_OUTPUT_AREA);
                        // The site is reloaded by its guid from SiteDAO, then the identifier from
                        // the search result is copied onto it, replacing whatever identifier the
                        // stored record holds.
                        String barcode = searchSite.getIdentifier();
                        Site site = new SiteDAO().getByGuid(searchSite.getGuid());
                        site.setIdentifier(barcode);
                        openAreaQuickScan(extras, site);
                    }
                    if (extras.containsKey(ActivitySearchWorker.BUNDLE_OUTPUT_WORKER)) {
                        Person person = (Person) extras.getSerializable(ActivitySearchWorker.BUNDLE_OUTPUT_WORKER);
                        openPersonQuickView(extras, person);
                    }
                    break;
            }
        }
        else if (resultCode == RESULT_CANCELED) {
            switch (requestCode) {
                case ACTION_READ:
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void onInitHoneywellActivity() {

    }
}
