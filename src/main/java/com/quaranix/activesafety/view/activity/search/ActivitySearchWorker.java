/*
 * Lets the user pick a worker, either by typing into an autocomplete search or by scanning a
 * barcode, and returns the choice to the caller in the result Intent under one of the
 * BUNDLE_OUTPUT keys. Scans come from the on-screen scanner button through notifyResult or from a
 * Honeywell reader through onBarcodeEvent, and both paths reach resolveScan. resolveScan looks up
 * a barcode tag and, in quick-scan mode, sends it on to area, product or person resolution, each
 * of which first checks a session role. Each scan source sets the inherited
 * eventFromHoneyWellBarcode flag before resolving, and the dialog OK handlers read it to choose
 * between closing the screen and starting another camera scan.
 */
package com.quaranix.activesafety.view.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import com.honeywell.aidc.BarcodeFailureEvent;
import com.honeywell.aidc.BarcodeReadEvent;
import com.honeywell.aidc.BarcodeReader;
import com.honeywell.aidc.TriggerStateChangeEvent;
import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.constants.MessagesDialog;
import com.quaranix.activesafety.database.DAO.TagProductDAO;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterCompany;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterProduct;
import com.quaranix.activesafety.model.data.Person;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.data.Site;
import com.quaranix.activesafety.model.data.TagProduct;
import com.quaranix.activesafety.session.Role;
import com.quaranix.activesafety.session.Session;
import com.quaranix.activesafety.session.SessionPipe;
import com.quaranix.activesafety.util.FireIndustryUtils;
import com.quaranix.activesafety.util.model_utils.WorkerScanUtil;
import com.quaranix.activesafety.view.activity.search.adapters.ArrayAdapterSearch;
import com.quaranix.activesafety.view.root_activity.ActivityMainAbstract;
import com.quaranix.activesafety.view.widget.BarcodeScannerButton;
import com.quaranix.activesafety.view.widget.DialogFactory;
import com.quaranix.activesafety.view.widget.IconAutoCompleteEditText;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialog;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialogDelegate;

public class ActivitySearchWorker extends ActivityMainAbstract implements
        BarcodeScannerButton.Listener, BarcodeReader.BarcodeListener, BarcodeReader.TriggerListener {

    /**
     * Key for a boolean extra. When it is true, scanned area and product tags are resolved as well
     * as workers, and each kind needs its own quick-scan role.
     */
    public static final String BUNDLE_KEY_IS_QUICK_SCAN
            = ActivitySearchWorker.class.getCanonicalName() + ".IS_QUICK_SCAN";
    /**
     * The value may be icon text as a String, or, for the fire industry, an int drawable resource.
     * getString returns null for a non-String value, which is how onCreateActivity tells the two
     * apart.
     */
    public static final String BUNDLE_KEY_ICON
            = "icon";

    /**
     * Result extra holding the selected Person, set by list clicks, the Enter/Done key and person
     * scans.
     */
    @SuppressWarnings("WeakerAccess")
    public static final String BUNDLE_OUTPUT_WORKER = ActivitySearchWorker.class
            .getCanonicalName() + ".WORKER";
    @SuppressWarnings("WeakerAccess")
    public static final String BUNDLE_OUTPUT_PRODUCT = ActivitySearchWorker.class
            .getCanonicalName() + ".PRODUCT";
    @SuppressWarnings("WeakerAccess")
    public static final String BUNDLE_OUTPUT_AREA = ActivitySearchWorker.class
            .getCanonicalName() + ".AREA";

    /**
     * Holds the most recent no-record dialog so that its own OK handler can dismiss it.
     */
    private WidgetDialog widgetDialog;

    private static final String TAG = ActivitySearchWorker.class.getCanonicalName();

    private IconAutoCompleteEditText actvSearch;
    private BarcodeScannerButton barcodeScanner;
    private ArrayAdapterSearch personAdapter;




    private TextView tvTitle;

    /**
     * Stays false unless the launching Intent carries BUNDLE_KEY_IS_QUICK_SCAN. In that case every
     * scan is treated as a worker scan.
     */
    private boolean isQuickScan = false;

    @Override
    protected void onCreateActivity(final Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            // Recreated by the system: close instead of restoring the search
            setResult(2);
            finish();
            // Returning here skips all view setup, so none of the fields below is initialised for
            // an activity that is already finishing.
            return;
        }

        // Set the content view
        setContentView(R.layout.activity_search);


        // Get the bundle from the Intent
        final Bundle bundle = this.getIntent().getExtras();

        tvTitle = (TextView)findViewById(R.id.tv_search_title);
        barcodeScanner= (BarcodeScannerButton) findViewById(R.id.btn_scan_code);

        IconTextView itvBarIcon = (IconTextView)findViewById(R.id.itv_bar_icon);



        // The Honeywell hint view is shown only when the device name contains "Honeywell". The
        // hardware reader itself is wired up in onInitHoneywellActivity.
        if(getDeviceName().contains("Honeywell")) {
            findViewById(R.id.search_with_honeywell).setVisibility(View.VISIBLE);
        }



        barcodeScanner.setListener(this);


        if(bundle != null) {
            /// Icon
            if(bundle.containsKey(BUNDLE_KEY_ICON) ) {
                String iconValue = bundle.getString(BUNDLE_KEY_ICON);
                // A null string with the key present means the extra was not a String, so on
                // fire-industry builds it is read again with getInt as a drawable resource.
                // Padding is cleared so the drawable fills the icon view.
                if(iconValue == null && FireIndustryUtils.isFireIndustry(this)){
                    int defaultIconColor = getResources().getColor(R.color.white);
                    int defaultIconSize =  (int)getResources().getDimension(R.dimen.dim_heading_icon_regular);

                    CharSequence iconFire = FireIndustryUtils.getStringIconFromResourceDrawable(this,bundle.getInt(BUNDLE_KEY_ICON),defaultIconColor, defaultIconSize, " ");
                    itvBarIcon.setPadding(0, 0,0,0);
                    itvBarIcon.setText(iconFire);
                }else
                    itvBarIcon.setText(bundle.getString(BUNDLE_KEY_ICON,""));
            }


            /// Quick Scan
            if(bundle.containsKey(BUNDLE_KEY_IS_QUICK_SCAN))
            {
                isQuickScan = bundle.getBoolean(BUNDLE_KEY_IS_QUICK_SCAN);
            }


        }


        tvTitle.setText(FireIndustryUtils.getString(this,R.string.label_search_worker));
        actvSearch = (IconAutoCompleteEditText) findViewById(R.id.actv_search);
        actvSearch.setHint(getString(R.string.hint_search_worker));


        personAdapter = new ArrayAdapterSearch(this, 2);

        actvSearch.setAdapter(personAdapter);

        actvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(final AdapterView<?> parent, final View view,
                                    final int position, final long id) {
                // The adapter can hold plain String entries beside Person entries. Selecting a
                // String only clears the field and returns nothing, while a Person is returned
                // with RESULT_OK.
                if(personAdapter.getItem(position) instanceof String) {
                    actvSearch.setText("");
                } else {
                    ActivitySearchWorker.this.hideSoftKeyboard();
                    final Person worker = (Person) personAdapter.getItem(position);

                    final Intent resultData = new Intent();
                    resultData.putExtra(BUNDLE_OUTPUT_WORKER, worker);
                    setResult(RESULT_OK, resultData);
                    finish();
                }
            }
        });


        // Handle soft keyboard actions.
        actvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Pressing Enter on a hardware key or Done on the soft keyboard accepts the first
                // suggestion without the user picking it from the list.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                        || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    // Any exception while fetching or casting item 0, for example when the first
                    // entry is a String, clears the field instead of finishing.
                    try {
                        if(actvSearch.getText().length() > 0) {
                            final Person first = (Person) personAdapter.getItem(0);
                            actvSearch.setText(first.getName());

                            final Intent resultData = new Intent();
                            resultData.putExtra(BUNDLE_OUTPUT_WORKER, first);
                            setResult(RESULT_OK, resultData);
                            finish();
                        } else {
                            actvSearch.setText("");
                        }
                    } catch (Exception ex) {
                        actvSearch.setText("");
                    }
                }

                // Returning false leaves the default editor handling in place, even after the
                // activity has been finished.
                return false;
            }
        });



    }


    /**
     * Called by the base activity once its Honeywell reader exists. It routes that reader's read
     * and trigger events to this activity.
     */
    @Override
    protected void onInitHoneywellActivity() {
        honeywellBarcodeReader.addBarcodeListener(this);
        honeywellBarcodeReader.addTriggerListener(this);
    }

    @Override
    protected void onPause() {
        // The scanner button is paused before the superclass pause, and it is resumed only after
        // super.onResume below.
        barcodeScanner.onPauseActivity();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        barcodeScanner.onResumeActivity();
        //---------- Hide the keyboard when the user touches the screen
        setupUI(findViewById(R.id.search_bar));

    }


    /**
     * Scans that fail to decode arrive with resolveFailed true. They still go through the tag
     * lookup, so an unknown tag gets the unsupported-format dialog instead of the no-record
     * dialog.
     */
    private void resolveScan(final String identifier, final boolean resolveFailed)
    {

        // A non-empty identifier made only of whitespace, such as "  ", shows the invalid-barcode
        // dialog. An empty string fails this check and continues on to the lookup.
        if(identifier.length() > 0 && identifier.trim().isEmpty()) {
            DialogFactory dialogFactory = new DialogFactory(this);
            dialogFactory.setTemplate(new MessagesDialog.Common(this).invalidBarcode()).buildAndDisplay();
           return;
        }

        TagProduct tp = new TagProductDAO().getByIdentifierAndType(identifier, "BARCODE");


        // No tag means no entity of any kind, so the outcome depends only on whether the scan
        // itself was reported as failed.
        if(tp == null)
        {
            if (resolveFailed){
                setError("NOT_SUPPORTED_FORMAT");
            }else{
                displayNoRecordFound();
            }

            return;
        }

        if(isQuickScan)
        {
            // A table id that matches no case falls through silently, with no dialog and no
            // result.
            int table_id_product = tp.getEntityTableId();

            // Entity table ids: 6 = area, 2 = product, 5 = person
            switch (table_id_product)
            {
                case 6:
                    resolveAreaScan(identifier);
                    break;

                case 2:
                    resolveProductScan(identifier);
                    break;

                case 5:
                    resolvePersonScan(identifier, resolveFailed);
                    break;

            }
        }
        else
        {
            // Outside quick-scan mode every scan is treated as a worker scan, whatever entity its
            // tag points to.
            resolvePersonScan(identifier, resolveFailed);
        }

    }

    /**
     * The role check applies only in quick-scan mode and only when a session exists. A null
     * session skips the check and lets the lookup go ahead.
     */
    private void resolveAreaScan(String identifier) {

        if(isQuickScan)
        {
            Session session = SessionPipe.getComunicadorSession(this).getSession();
            if(session != null && ! session.checkAuth(Role.areaQuickScanAuth)){
                new DialogFactory(this).setTemplate(new MessagesDialog.Common(this).privilegeError()).buildAndDisplay();
                return;
            }
        }


        Site tmp = new AdapterCompany().getSiteByBarcode(identifier);

        if(tmp != null)
        {
            Intent resultData = new Intent();
            resultData.putExtra(ActivitySearchWorker.BUNDLE_OUTPUT_AREA, tmp);
            setResult(RESULT_OK, resultData);

            finish();
        }
        else
        {
            displayNoRecordFound();
        }
    }


    private void resolveProductScan(String identifier) {

        if(isQuickScan)
        {
            Session session = SessionPipe.getComunicadorSession(this).getSession();
            if(session != null && ! session.checkAuth(Role.ppeQuickScanAuth)){
                new DialogFactory(this).setTemplate(new MessagesDialog.Common(this).privilegeError()).buildAndDisplay();
                return;
            }
        }



        // A Product carrying only the scanned identifier as its rfid is passed to the adapter as
        // the lookup key, and the adapter's result replaces it.
        com.quaranix.activesafety.model.data.Product tmp = new com.quaranix.activesafety.model.data.Product();
        tmp.setRfid(identifier);



        tmp = new AdapterProduct().getProduct(tmp, "BARCODE");


        if(tmp != null)
        {
            Intent resultData = new Intent();



            // The product travels as a Serializable inside a Bundle, under BUNDLE_OUTPUT_PRODUCT.
            Bundle bundle = new Bundle();
            bundle.putSerializable(ActivitySearchWorker.BUNDLE_OUTPUT_PRODUCT, tmp);
            resultData.putExtras(bundle);

            setResult(RESULT_OK, resultData);

            finish();
        }
        else
        {
            displayNoRecordFound();
        }
    }

    private void resolvePersonScan(String identifier, boolean resolveFailed)
    {




        // The worker lookup runs before the role check below, so any dialog WorkerScanUtil raises
        // appears even when the user then gets the privilege error. In the delegate, OK closes the
        // screen for Honeywell scans and rescans otherwise, while Cancel and Quit go home.
        Person tp = WorkerScanUtil.resolveScan(this, identifier, new WidgetDialogDelegate() {
            @Override
            public void onClickOk() {
                if(eventFromHoneyWellBarcode){
                    finish();
                }else{
                    barcodeScanner.executeScan();
                }
            }

            @Override
            public void onClickCancel() {
                returnToHome();
            }

            @Override
            public void onClickQuit() {
                returnToHome();
            }
        });

        if(isQuickScan)
        {
            Session session = SessionPipe.getComunicadorSession(this).getSession();
            if(session != null && ! session.checkAuth(Role.workerQuickScanAuth)){
                new DialogFactory(this).setTemplate(new MessagesDialog.Common(this).privilegeError()).buildAndDisplay();
                return;
            }
        }


        // A worker was found, but the scan was reported as failed
        if(tp != null && resolveFailed)
        {
            setError("NOT_SUPPORTED_FORMAT");
            return;
        }

        // When no worker is found this method sets no result and leaves the activity open.
        if(tp != null)
        {
            Intent resultData = new Intent();
            resultData.putExtra(ActivitySearchWorker.BUNDLE_OUTPUT_WORKER, tp);
            setResult(RESULT_OK, resultData);
            finish();
        }
    }

    /**
     * Callback from the on-screen scanner button. The flag is cleared before resolving, so dialog
     * OK handlers restart a camera scan instead of finishing.
     */
    @Override
    public void notifyResult(final String identifier, boolean resolveFailed)
    {
        eventFromHoneyWellBarcode = false;
        resolveScan(identifier,resolveFailed);
    }

    /**
     * Only "NOT_SUPPORTED_FORMAT" is acted on, and any other code is ignored. Unlike the no-record
     * dialog, Cancel and Quit here finish this activity rather than returning home.
     */
    public void setError(String errorCode) {
        if ("NOT_SUPPORTED_FORMAT".equals(errorCode)) {
            new DialogFactory(this).setTemplate(new MessagesDialog.Common(this).notSupportedBarcode())
                    .setDelegate(new WidgetDialogDelegate() {
                        @Override
                        public void onClickOk() {
                            if(eventFromHoneyWellBarcode){
                                finish();
                            }else{
                                barcodeScanner.executeScan();
                            }
                        }

                        @Override
                        public void onClickCancel() {
                            finish();
                        }

                        @Override
                        public void onClickQuit() {
                            finish();
                        }
                    })
                    .buildAndDisplay();
        }
    }

    /**
     * On a Honeywell scan, OK only dismisses the dialog and keeps the search open for another
     * trigger press. returnToHome is reached only when buildAndDisplay gave back no dialog.
     */
    public void displayNoRecordFound() {
        widgetDialog = new DialogFactory(this).setTemplate(new MessagesDialog.Common(this).noRecordFound())
                .setDelegate(new WidgetDialogDelegate() {
                    @Override
                    public void onClickOk() {
                        if(eventFromHoneyWellBarcode){
                            if(widgetDialog != null)
                                widgetDialog.dismiss();
                            else
                                returnToHome();
                        }else{
                            barcodeScanner.executeScan();
                        }
                    }

                    @Override
                    public void onClickCancel() {
                        returnToHome();
                    }

                    @Override
                    public void onClickQuit() {
                        returnToHome();
                    }
                }).buildAndDisplay();
    }


    /**
     * Errors reported by the scanner button use the same dialog as failed tag lookups.
     */
    @Override
    public void notifyError(final String errorCode) {
        setError(errorCode);
    }

    /**
     * The flag is set first, and the whole resolution is posted to the UI thread because it shows
     * dialogs and may finish the activity. Honeywell reads always count as successful, so
     * resolveFailed is false.
     */
    @Override
    public void onBarcodeEvent(BarcodeReadEvent barcodeReadEvent) {
        eventFromHoneyWellBarcode = true;
        runOnUiThread(() -> resolveScan(barcodeReadEvent.getBarcodeData(), false));


    }

    /**
     * Read failures and trigger state changes from the Honeywell reader are received but not acted
     * on.
     */
    @Override
    public void onFailureEvent(BarcodeFailureEvent barcodeFailureEvent) {

    }

    @Override
    public void onTriggerEvent(TriggerStateChangeEvent triggerStateChangeEvent) {

    }
}
