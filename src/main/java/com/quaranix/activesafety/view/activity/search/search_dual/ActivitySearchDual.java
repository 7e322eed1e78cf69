/*
 * Lets the user pick a worker by typing into an autocomplete field, by using the camera scan
 * button, or on Honeywell devices by using the hardware scanner. It can also pick a depot through
 * a separate depot search screen. A picked worker is returned to the calling activity through
 * setResult, and then the screen finishes. Every worker choice passes through
 * checkLastInspectionResultForPersonAndShowResults, which may first ask for confirmation.
 * Subclasses change the flow by overriding onPersonSelected, onDepotSelected and showResults. The
 * inherited eventFromHoneyWellBarcode flag records which scanner produced the last scan, and the
 * dialogs use it to decide where their buttons lead.
 */
package com.quaranix.activesafety.view.activity.search.search_dual;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.honeywell.aidc.BarcodeFailureEvent;
import com.honeywell.aidc.BarcodeReadEvent;
import com.honeywell.aidc.BarcodeReader;
import com.honeywell.aidc.ScannerUnavailableException;
import com.honeywell.aidc.TriggerStateChangeEvent;
import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.constants.MessagesDialog;
import com.quaranix.activesafety.model.data.Depot;
import com.quaranix.activesafety.model.data.Person;
import com.quaranix.activesafety.util.FireIndustryUtils;
import com.quaranix.activesafety.util.model_utils.WorkerScanUtil;
import com.quaranix.activesafety.view.activity.assign.ActivityAssign;
import com.quaranix.activesafety.view.activity.check_out.ActivityCheckOut;
import com.quaranix.activesafety.view.activity.search.ActivitySearchDepot;
import com.quaranix.activesafety.view.activity.search.adapters.ArrayAdapterSearch;
import com.quaranix.activesafety.view.root_activity.ActivityMainAbstract;
import com.quaranix.activesafety.view.widget.BarcodeScannerButton;
import com.quaranix.activesafety.view.widget.DialogFactory;
import com.quaranix.activesafety.view.widget.IconAutoCompleteEditText;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialogDelegate;

public class ActivitySearchDual extends ActivityMainAbstract implements BarcodeScannerButton.Listener, BarcodeReader.BarcodeListener, BarcodeReader.TriggerListener {
    private static final String TAG =  "com.quaranix.activesafety.view.activity.search.search_dual.ActivitySearchDual";

    public static final String BUNDLE_KEY_TITLE = "TITLE";
    public static final String BUNDLE_KEY_ICON = "ICON_TITLE";
    public static final String BUNDLE_KEY_DEPOT = "DEPOT";
    public static final String BUNDLE_KEY_PERSON = "WORKER";
    public static final String BUNDLE_KEY_HIDE_DEPOT = "HIDE_DEPOT";
    /**
     * Result code sent to the caller when the screen is recreated from saved state instead of
     * being rebuilt.
     */
    protected static final int RESULT_DEPOT = 2;

    private BarcodeScannerButton barcodeScanner;

    private IconAutoCompleteEditText actvSearchPerson;
    private ArrayAdapterSearch personAdapter;

    private RelativeLayout rlDepotSearch;
    private EditText etDepot;

    private RelativeLayout rlTitle;
    private TextView tvTitle;
    private TextView tvSearchWorkerTitle;
    private IconTextView itvTitle;


    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        // A recreated instance is never rebuilt: it finishes with result code 2 and does no view
        // setup.
        if (savedInstanceState != null) {
            setResult(RESULT_DEPOT);
            finish();
            return;
        }

        setContentView(R.layout.activity_search_worker_depot);

        if(getDeviceName().contains("Honeywell")){
            findViewById(R.id.search_with_honeywell).setVisibility(View.VISIBLE);
        }

        actvSearchPerson = findViewById(R.id.actv_search_person);
        rlDepotSearch = findViewById(R.id.rl_depot_search);
        etDepot = findViewById(R.id.et_depot);
        rlTitle = findViewById(R.id.rl_title);
        tvTitle = findViewById(R.id.tv_title);
        tvSearchWorkerTitle = findViewById(R.id.tv_search_worker_title);
        itvTitle = findViewById(R.id.itv_bar_icon);
        barcodeScanner = findViewById(R.id.btn_scan_code);


        tvSearchWorkerTitle.setText(FireIndustryUtils.getString(this, R.string.label_search_worker));

        Bundle bundle = getIntent().getExtras();

        // The title bar is shown only when the title key is present, and it is hidden when the
        // intent has no extras at all.
        if (bundle != null) {
            if (bundle.containsKey(BUNDLE_KEY_TITLE)) {
                rlTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(bundle.getString(BUNDLE_KEY_TITLE));
            }  else {
                rlTitle.setVisibility(View.GONE);
            }

            if (bundle.containsKey(BUNDLE_KEY_ICON)) {
                itvTitle.setText(bundle.getString(BUNDLE_KEY_ICON));
            }

            // Only the presence of the key matters; its value is never read.
            if(bundle.containsKey(BUNDLE_KEY_HIDE_DEPOT)){
                findViewById(R.id.tv_label_or_2).setVisibility(View.INVISIBLE);
                findViewById(R.id.rl_depot).setVisibility(View.INVISIBLE);
            }
        } else {
            rlTitle.setVisibility(View.GONE);
        }

        personAdapter = new ArrayAdapterSearch(this, 2);
        actvSearchPerson.setAdapter(personAdapter);

        barcodeScanner.setListener(this);

        actvSearchPerson.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter can hold String entries as well as Person entries. Picking a String
                // clears the field and the selection.
                if (personAdapter.getItem(position) instanceof String) {
                    actvSearchPerson.setText("");
                    onPersonSelected(null);
                } else {
                    hideSoftKeyboard();
                    selectPerson(position);
                }
            }

        });

        actvSearchPerson.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {

                // && binds tighter than ||, so this fires on an Enter key event or on the IME Done
                // action, even when keyEvent is null. Returning false leaves default editor
                // handling in place.
                if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {

                    // Enter picks the first suggestion only when it is a Person. Typed text with
                    // no Person match clears the field instead.
                    if (actvSearchPerson.getText().length() > 0 && personAdapter.getCount() > 0 && personAdapter.getItem(0) instanceof Person) {
                        hideSoftKeyboard();
                        // setText fires the text watcher first, so the clearing call
                        // onPersonSelected(null) runs before the selection of item 0.
                        actvSearchPerson.setText(((Person)personAdapter.getItem(0)).getName());
                        selectPerson(0);
                    } else {
                        actvSearchPerson.setText("");
                        onPersonSelected(null);
                    }
                }
                return false;
            }
        });

        actvSearchPerson.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Any edit passes null before the text changes. This base class ignores null, but
                // subclasses that store the person use it to drop a stale choice.
                onPersonSelected(null);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {}
        });


        etDepot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent  = new Intent(ActivitySearchDual.this, ActivitySearchDepot.class);
                Bundle bundle = new Bundle();
                intent.putExtras(bundle);
                // Request code 2 is matched in onActivityResult. The extras bundle is empty.
                startActivityForResult(intent, 2);
            }
        });
    }


    @Override
    protected void onInitHoneywellActivity() {
        // Both listeners are registered when the parent class initialises the Honeywell reader, so
        // reader events reach onBarcodeEvent and onTriggerEvent.
        honeywellBarcodeReader.addBarcodeListener(this);
        honeywellBarcodeReader.addTriggerListener(this);
    }

    @Override
    protected void onPause() {
        barcodeScanner.onPauseActivity();
        super.onPause();
        // The reader is released on pause and claimed again on resume, so the hardware scanner is
        // held only while this screen is in the foreground. The null check covers the case where
        // no reader was created.
        if (honeywellBarcodeReader != null) {
            honeywellBarcodeReader.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideSoftKeyboard();

        barcodeScanner.onResumeActivity();
        if (honeywellBarcodeReader != null) {

            try {
                honeywellBarcodeReader.claim();

            } catch (ScannerUnavailableException e) {
                e.printStackTrace();
                // A failed claim is not fatal: a toast is shown and typing or camera scanning
                // still work.
                Toast.makeText(this, "Scanner unavailable", Toast.LENGTH_SHORT).show();

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (manager != null) {
            // close AidcManager to disconnect from the scanner service.
            // once closed, the object can no longer be used.
            manager.close();
        }
    }

    private void selectPerson(int position) {
        // The cast relies on the callers, which only pass positions already known to hold a
        // Person.
        onPersonSelected((Person) personAdapter.getItem(position));
    }

    protected void onPersonSelected(Person person) {
        // Null is ignored here, so clearing the text leaves the activity open.
        if (person != null) {
            checkLastInspectionResultForPersonAndShowResults(person);
        }
    }

    public void checkLastInspectionResultForPersonAndShowResults(Person person) {
        ComponentName callingActivity = getCallingActivity();
        // Confirmation is needed only when the caller is check-out or assign and the worker's last
        // inspection result is "FAILED". A null result fails the equals check and goes straight to
        // showResults. getCallingActivity is null when the screen was not started for a result.
        if (callingActivity != null
                && (callingActivity.getClassName().equals(ActivityCheckOut.class.getName())
                || callingActivity.getClassName().equals(ActivityAssign.class.getName()))
                && "FAILED".equals(person.getLastInspectionResult())) {
            // The dialog message follows the caller: the check-out template or the assign
            // template.
            DialogFactory.DialogTemplate template = callingActivity.getClassName().equals(ActivityCheckOut.class.getName()) ?
                    new MessagesDialog.CheckOut(this).failedWorkerInspection() :
                    new MessagesDialog.Assign(this).failedWorkerInspection();
            new DialogFactory(this)
                    .setTemplate(template)
                    .setDelegate(new WidgetDialogDelegate() {
                        @Override
                        public void onClickOk() {
                            // OK returns the failed worker anyway. Cancel clears the field, and
                            // the text watcher then clears the selection. Quit leaves everything
                            // as it is.
                            showResults(person);
                        }

                        @Override
                        public void onClickCancel() {
                            actvSearchPerson.setText("");
                        }

                        @Override
                        public void onClickQuit() {
                        }
                    })
                    .buildAndDisplay();
        } else {
            showResults(person);
        }
    }

    protected void showResults(Person person) {
        // Only the person is returned here. The check-in/out subclass overrides this to add the
        // depot.
        Intent resultIntent = new Intent();
        resultIntent.putExtra(BUNDLE_KEY_PERSON, person);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    protected void onDepotSelected(Depot depot) {
        // A null depot keeps the screen open and sets no result.
        if (depot != null) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra(BUNDLE_KEY_DEPOT, depot);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        }
    }

    private void resolveScan(String barcode) {
        // The barcode is turned into a Person, or null when nothing resolves. The delegate handles
        // the dialog buttons: OK after a Honeywell scan returns home, while OK after a camera scan
        // reopens the camera scanner. Cancel and quit always return home.
        Person person = WorkerScanUtil.resolveScan(this, barcode, new WidgetDialogDelegate() {
            @Override
            public void onClickOk() {
                if(eventFromHoneyWellBarcode){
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
        });

        // Setting the name fires the text watcher, which clears the selection; the resolved
        // person, or null, is then passed on.
        if(person != null){
            actvSearchPerson.setText(person.getFirstLastName());
        }

        onPersonSelected(person);
    }

    @Override
    public void notifyResult(String barcode, boolean notSupportedFormat) {
        // Camera path: clearing the flag makes the dialog OK buttons reopen the camera scanner
        // instead of leaving the screen.
        eventFromHoneyWellBarcode = false;

        // A barcode made only of whitespace, such as "  " (length 2, empty after trim), shows the
        // invalid-barcode dialog. An empty string "" fails the length test and goes on to
        // resolveScan.
        if(barcode.length() > 0 && barcode.trim().isEmpty()){
            new DialogFactory(this).setTemplate(new MessagesDialog.Common(this).invalidBarcode()).buildAndDisplay();
            return;
        }

        // Unsupported formats are sent to notifyError with the same token that notifyError checks
        // for.
        if (!notSupportedFormat)
            resolveScan(barcode);
        else
            notifyError("NOT_SUPPORTED_FORMAT");
    }

    @Override
    public void notifyError(String barcodeError) {
        // Only the unsupported-format token opens a dialog. Any other error string is ignored.
        if ("NOT_SUPPORTED_FORMAT".equals(barcodeError)) {
            DialogFactory dialog = new DialogFactory(this).setTemplate(
                    new MessagesDialog.Common(this).notSupportedBarcode()).setDelegate(new WidgetDialogDelegate() {
                @Override
                public void onClickOk() {
                    // After a Honeywell scan, OK finishes this screen, whereas OK after a camera
                    // scan reopens the camera.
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
            });
            dialog.buildAndDisplay();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2, the depot search, is handled, and data is used without a null
        // check.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            Bundle extras = data.getExtras();

            Depot depot = null;

            if (extras != null) {
                // The depot is read under "depot", which is a different key from BUNDLE_KEY_DEPOT
                // ("DEPOT"). Missing extras pass a null depot on.
                depot = (Depot) extras.getSerializable("depot");
            }

            onDepotSelected(depot);
        }
    }

    @Override
    public void onBarcodeEvent(BarcodeReadEvent event) {
        // The flag is set before the work is posted. resolveScan runs through runOnUiThread
        // because it updates views.
        eventFromHoneyWellBarcode = true;
        runOnUiThread(() -> resolveScan(event.getBarcodeData()));
    }

    @Override
    public void onFailureEvent(BarcodeFailureEvent event) {}

    @Override
    public void onTriggerEvent(TriggerStateChangeEvent event) {
    }
}
