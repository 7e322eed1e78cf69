/*
 * A search screen that lets the user pick one tag product, by typing a serial in an autocomplete
 * field or by scanning a barcode with the camera button or a Honeywell reader, and hands the
 * chosen product back to its caller. Typed picks and scans both end in selectedTag, and
 * onClickSave returns that value under BUNDLE_KEY_SERIAL with RESULT_OK. A scan that matches a
 * stored, not-deleted product saves at once. A scan with no match opens a dialog whose OK button
 * behaves differently for the two scanner sources. The eventFromHoneyWellBarcode flag is set by
 * each scan callback before resolveScan runs, and it is read later by the dialog buttons.
 */
package com.quaranix.activesafety.view.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.honeywell.aidc.BarcodeFailureEvent;
import com.honeywell.aidc.BarcodeReadEvent;
import com.honeywell.aidc.BarcodeReader;
import com.honeywell.aidc.TriggerStateChangeEvent;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.constants.MessagesDialog;
import com.quaranix.activesafety.database.DAO.TagProductDAO;
import com.quaranix.activesafety.model.data.TagProduct;
import com.quaranix.activesafety.view.activity.search.adapters.ArrayAdapterSearch;
import com.quaranix.activesafety.view.root_activity.ActivityMainAbstract;
import com.quaranix.activesafety.view.widget.BarcodeScannerButton;
import com.quaranix.activesafety.view.widget.DialogFactory;
import com.quaranix.activesafety.view.widget.IconAutoCompleteEditText;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialog;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialogDelegate;
import com.quaranix.activesafety.view.widget.mmm_icon.IconTextView_mmm;

public class ActivitySearchProductRecommision extends ActivityMainAbstract implements BarcodeScannerButton.Listener, BarcodeReader.BarcodeListener, BarcodeReader.TriggerListener {

    private static final String TAG = ActivitySearchProductRecommision.class.getName();

    public static final String BUNDLE_KEY_ICON = "icon";
    public static final String BUNDLE_KEY_SERIAL = "SERIAL";

    private IconAutoCompleteEditText actvSearch;
    private ArrayAdapterSearch tagAdapter;
    /**
     * The product that Save returns; it stays null until a row is picked, Enter finds a product, a
     * scan matches or the caller passes one in.
     */
    private TagProduct selectedTag = null;

    BarcodeScannerButton barcodeScanner;
    WidgetDialog widgetDialog;
    /**
     * Static so other classes can tell whether this screen is alive; it is set to true in
     * onCreateActivity and cleared in onDestroy.
     */
    public static Boolean activityIsRunning = false;

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {

        // When the activity is recreated from saved state, it does not rebuild the screen but
        // closes at once with result code 2.
        if (savedInstanceState != null) {
            setResult(2);
            finish();
            return;
        }

        setContentView(R.layout.activity_search_product_recomission);
        activityIsRunning = true;

        String deviceName = getDeviceName();
        // The Honeywell hint view is shown only when the device name contains "Honeywell"; on
        // other devices it keeps its layout visibility.
        if (deviceName.contains("Honeywell")) {
            findViewById(R.id.search_with_honeywell).setVisibility(View.VISIBLE);
        }
        Bundle intentExtras = getIntent().getExtras();

        IconTextView_mmm icon = (IconTextView_mmm) findViewById(R.id.itv_bar_icon);
        actvSearch = (IconAutoCompleteEditText) findViewById(R.id.actv_search);

        barcodeScanner = (BarcodeScannerButton) findViewById(R.id.rl_scan_serial_barcode);
        TextView tvSearchTitle = (TextView) findViewById(R.id.tv_search_title);

        if (intentExtras != null) {
            icon.setText(intentExtras.getString(BUNDLE_KEY_ICON, ""));
            // A product passed in by the caller preselects the tag, and its identifier is put into
            // the field at the end of onCreateActivity.
            if (intentExtras.containsKey(BUNDLE_KEY_SERIAL))
                selectedTag = (TagProduct) intentExtras.getSerializable(BUNDLE_KEY_SERIAL);
        }

        tvSearchTitle.setText(this.getString(R.string.label_enter_serial_number_new));
        actvSearch.setHint(this.getString(R.string.label_enter_serial_number_new));
        tagAdapter = new ArrayAdapterSearch(this, 5);

        barcodeScanner.setListener(this);

        actvSearch.setAdapter(tagAdapter);

        actvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View arg1, int pos, long id) {

                // The adapter can hold String rows as well as TagProduct rows; picking a String
                // clears the field and leaves selectedTag unchanged.
                if (!(tagAdapter.getItem(pos) instanceof String)) {

                    selectedTag = (TagProduct) tagAdapter.getItem(pos);
                    InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    in.hideSoftInputFromWindow(actvSearch.getWindowToken(), 0);
                }
                else
                {
                    actvSearch.setText("");
                }
            }
        });

        actvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // This handles a hardware Enter key or the keyboard's Done action, and it takes
                // the first suggestion row as the choice, whatever the user has typed.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    try
                    {
                        selectedTag = (TagProduct) tagAdapter.getItem(0);

                        actvSearch.setText(selectedTag.getIdentifier());
                        actvSearch.dismissDropDown();
                    }
                    catch (Exception ex)
                    {
                        // This runs when there is no first row or it is not a TagProduct. The
                        // field is cleared and the previous selection is dropped.
                        selectedTag = null;
                        actvSearch.setText("");
                    }
                    InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    in.hideSoftInputFromWindow(actvSearch.getWindowToken(), 0);
                }
                // Returning false leaves the event unconsumed, so the widget can still apply its
                // own handling.
                return false;
            }
        });

        if (selectedTag != null)
            actvSearch.setText(selectedTag.getIdentifier());
    }

//------------------------------------------------------------------------------------------------
//  Activity life cycle
//------------------------------------------------------------------------------------------------

    @Override
    protected void onInitHoneywellActivity() {
        // register bar code event listener
        honeywellBarcodeReader.addBarcodeListener(this);
        // register trigger state change listener
        honeywellBarcodeReader.addTriggerListener(this);
    }

    @Override
    protected void onPause() {
        // The scanner button is paused before the superclass pauses and resumed after the
        // superclass resumes, so the two calls bracket the activity's foreground time.
        barcodeScanner.onPauseActivity();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        barcodeScanner.onResumeActivity();

        View content = findViewById(R.id.search_bar);
        setupUI(content);
    }

    @Override
    protected void onDestroy() {
        activityIsRunning = false;
        super.onDestroy();
    }

//------------------------------------------------------------------------------------------------
//  Event methods
//------------------------------------------------------------------------------------------------

    public void onClickSave(View view) {
        // Save does nothing until a product has been chosen, so the screen stays open.
        if (selectedTag == null)
            return;

        Intent resultIntent = new Intent();
        resultIntent.putExtra(ActivitySearchProductRecommision.BUNDLE_KEY_SERIAL, selectedTag);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    public void onClickCancel(View view) {
        finish();
    }

//------------------------------------------------------------------------------------------------
//  Barcode methods
//------------------------------------------------------------------------------------------------


    private void resolveScan(String barcode) {
        // A barcode made only of whitespace gets the invalid-barcode dialog, for example "  "
        // (length 2, trims to empty). An empty string fails nonEmpty, so it goes to the lookup
        // like any other value.
        Boolean nonEmpty = barcode.length() > 0;
        Boolean checkIfEmpty = barcode.trim().isEmpty();
        if (nonEmpty && checkIfEmpty) {
            new DialogFactory(this)
                    .setTemplate(new MessagesDialog.Common(this).invalidBarcode())
                    .buildAndDisplay();
        } else {
            TagProductDAO tagProductDAO = new TagProductDAO();
            // A match saves and closes the screen at once through onClickSave(null), so no extra
            // tap is needed.
            TagProduct tagProduct = tagProductDAO.getNotDeletedByIdentifier(barcode);
            if (tagProduct != null) {
                selectedTag = tagProduct;
                onClickSave(null);
            } else {
                // The dialog is kept in widgetDialog so that its own OK handler can dismiss it;
                // the field is assigned when buildAndDisplay returns.
                widgetDialog = new DialogFactory(this)
                        .setTemplate(new MessagesDialog.Common(this).noRecordFound())
                        .setDelegate(new WidgetDialogDelegate() {
                            @Override
                            public void onClickOk() {
                                // After a Honeywell scan, OK only closes the dialog and waits for
                                // the next trigger, and it goes home when no dialog reference is
                                // held. After a camera-button scan, OK starts a new camera scan.
                                if (eventFromHoneyWellBarcode) {
                                    if (widgetDialog != null) {
                                        widgetDialog.dismiss();
                                    } else {
                                        returnToHome();
                                    }
                                } else {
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
                        })
                        .buildAndDisplay();
            }
        }
    }

    @Override
    public void notifyResult(String result,boolean eventHoneywellBarcode) {
        // Results from the camera button always clear the flag, whatever eventHoneywellBarcode
        // says, so the dialogs treat the next OK as a camera retry.
        eventFromHoneyWellBarcode = false;
        resolveScan(result);
    }

    @Override
    public void notifyError(String errorMessage) {
        // Only the unsupported-format error is shown; any other error message is ignored without
        // feedback.
        if ("NOT_SUPPORTED_FORMAT".equals(errorMessage)) {
            new DialogFactory(this)
                    .setTemplate(new MessagesDialog.Common(this).notSupportedBarcode())
                    .setDelegate(new WidgetDialogDelegate() {
                        @Override
                        public void onClickOk() {
                            // Here a Honeywell-sourced OK closes the whole screen, while the
                            // no-record dialog only closes itself.
                            if (eventFromHoneyWellBarcode) {
                                finish();
                            } else {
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

    @Override
    public void onBarcodeEvent(BarcodeReadEvent barcodeReadEvent) {
        // The flag is set before the lookup is posted, so the dialog shown by resolveScan sees the
        // Honeywell source. runOnUiThread makes the lookup and its dialogs run on the main thread.
        eventFromHoneyWellBarcode = true;
        runOnUiThread(() -> resolveScan(barcodeReadEvent.getBarcodeData()) );
    }

    @Override
    public void onFailureEvent(BarcodeFailureEvent barcodeFailureEvent) {
    }

    @Override
    public void onTriggerEvent(TriggerStateChangeEvent triggerStateChangeEvent) {

    }
}
