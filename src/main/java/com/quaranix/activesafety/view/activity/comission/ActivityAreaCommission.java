/*
 * Lets the user commission an area. The user picks a site, chooses RFID or barcode as its
 * identifier type, then obtains an identifier that is set on the area and passed to writeAreaTag.
 * The site comes from a search activity and an RFID from a read/write activity, both through
 * onActivityResult. Barcodes come either from a capture dialog or from a Honeywell hardware
 * scanner through onBarcodeEvent. Shared flags steer each path: useTag picks RFID or barcode,
 * isLastBarcodeRead decides whether captured text becomes the area identifier or only fills the
 * serial field, and eventFromHoneyWellBarcode stops a hardware scan from also opening the dialog.
 */
package com.quaranix.activesafety.view.activity.comission;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.honeywell.aidc.BarcodeFailureEvent;
import com.honeywell.aidc.BarcodeReadEvent;
import com.honeywell.aidc.BarcodeReader;
import com.honeywell.aidc.TriggerStateChangeEvent;
import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.EventTemplateDAO;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.data.Site;
import com.quaranix.activesafety.util.EventCatcher;
import com.quaranix.activesafety.util.FireIndustryUtils;
import com.quaranix.activesafety.util.events.Events;
import com.quaranix.activesafety.view.activity.comission.product_handler.AreaCommissionProductHandler;
import com.quaranix.activesafety.view.activity.comission.product_handler.HintSpinnerAdapter;
import com.quaranix.activesafety.view.activity.rfid.ActivityReadWriteRFID;
import com.quaranix.activesafety.view.activity.rfid.operation_handler.CommonOperationHandler;
import com.quaranix.activesafety.view.activity.search.ActivitySearchSite2;
import com.quaranix.activesafety.view.root_activity.ActivityCommissionAbstract;
import com.quaranix.activesafety.view.widget.DebouncedOnClickListener;

import java.util.HashMap;

/**
 * Registers itself as both barcode and trigger listener, but only barcode reads are acted on.
 */
public class ActivityAreaCommission extends ActivityCommissionAbstract implements BarcodeReader.BarcodeListener, BarcodeReader.TriggerListener {

    /**
     * These are request codes passed to startActivityForResult and matched in onActivityResult,
     * despite the RESULT_ prefix; they are not result codes.
     */
    protected static final int RESULT_WRITE_AREA_RFID = 3;

    /**
     * A cancelled result for this request code closes the activity, while an OK result for it is
     * ignored.
     */
    protected static final int RESULT_DEPOT = 2;

    protected static final int RESULT_SITE = 4;

    /**
     * Maps identifier type codes to list positions; RFID and BARCODE are the same codes
     * commissionArea stores on the area.
     */
    private static final HashMap<String, Integer> IDENTIFIER_TYPE_POSITION = new HashMap<>();

    static {
        IDENTIFIER_TYPE_POSITION.put("RFID", 0);
        IDENTIFIER_TYPE_POSITION.put("BARCODE", 1);
        IDENTIFIER_TYPE_POSITION.put("MANUAL", 2);
    }

    private static final String TAG = ActivityAreaCommission.class.getName();

    protected Spinner spnIdentifier;
    protected EditText etSite;
    protected EditText etSerialNumber;
    protected Button btnScan;
    protected TextView tvCommissionTitle;
    protected TextView tvSelectAreaTitle;
    protected TextView tvSerialNumber;
    protected TextView tvIdentifier;
    protected RadioButton rbUseBarcode;
    protected IconTextView itvIdentifierHelp;
    protected RadioButton rbUseDifferentSerial;
    protected ArrayAdapterCommission identifierAdapter;
    /**
     * True selects the RFID path in commissionArea and false the barcode path;
     * onIdentifierSelected recomputes it on every spinner change.
     */
    protected Boolean useTag = true;
    /**
     * True when the scanned barcode should also serve as serial number, false when a separate
     * serial is entered.
     */
    protected Boolean repeatSerialNumber = false;
    protected RelativeLayout rlScanBarCode;
    protected RelativeLayout rlSerialNumber;
    protected RelativeLayout rlBarcodeOptions;
    protected EditText etManualId;
    protected RelativeLayout rlManualId;
    /**
     * Routes resolveScan: true makes the next captured string the area identifier, false puts it
     * into the serial number field.
     */
    protected boolean isLastBarcodeRead = false;


    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        super.onCreateActivity(savedInstanceState);

        EventCatcher.createEventLog(Events.AREA_COMMISSION_SCREEN, null, null);

        setContentView(R.layout.activity_area_commision);

        spnIdentifier = (Spinner) findViewById(R.id.spinner_identifier);
        etSite = (EditText) findViewById(R.id.et_site);
        etSerialNumber = (EditText) findViewById(R.id.et_serial_number);
        etManualId = (EditText) findViewById(R.id.et_manual_id);
        btnScan = (Button) findViewById(R.id.btn_scan_ppe);
        tvCommissionTitle = (TextView) findViewById(R.id.tv_commission_title);
        tvSelectAreaTitle = (TextView) findViewById(R.id.tv_select_area_title);
        tvSerialNumber = (TextView) findViewById(R.id.tv_serial_number);
        tvIdentifier = (TextView) findViewById(R.id.tv_identifier);
        itvIdentifierHelp = (IconTextView) findViewById(R.id.itv_identifier_help);
        rbUseBarcode = (RadioButton) findViewById(R.id.rb_use_barcode);
        rbUseDifferentSerial = (RadioButton) findViewById(R.id.rb_use_different_barcode);
        rlScanBarCode = (RelativeLayout) findViewById(R.id.rl_scan_serial_barcode);
        rlSerialNumber = (RelativeLayout) findViewById(R.id.rl_serial_number);
        rlBarcodeOptions = (RelativeLayout) findViewById(R.id.rl_barcode_options);
        rlManualId = (RelativeLayout) findViewById(R.id.rl_manual_id);


        tvCommissionTitle.setText(FireIndustryUtils.getString(this, R.string.label_commission_area));
        tvSelectAreaTitle.setText(FireIndustryUtils.getString(this, R.string.label_select_area));
        etSite.setHint(FireIndustryUtils.getString(this, R.string.hint_selected_site));

        tvIdentifier.setText(FireIndustryUtils.getString(this, R.string.hint_area_identifier));

        tvSerialNumber.setText(FireIndustryUtils.getString(this, R.string.label_enter_serial_number_area));

        rbUseBarcode.setText(FireIndustryUtils.getString(this, R.string.commissionArea_use_barcode_for_serial));
        rbUseDifferentSerial.setText(FireIndustryUtils.getString(this, R.string.commissionArea_enter_different_serial));

        btnScan.setText(FireIndustryUtils.getString(this, R.string.label_scan_area_tag));

        // Tapping the site field launches the site search, and the chosen Site comes back under
        // request code RESULT_SITE.
        etSite.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          Intent i = new Intent(ActivityAreaCommission.this, ActivitySearchSite2.class);
                                          Bundle b = new Bundle();
                                          i.putExtras(b);
                                          startActivityForResult(i, RESULT_SITE);
                                      }
                                  }
        );

        spnIdentifier.setOnItemSelectedListener(spnIdentifierListener);
        // Both text fields share one watcher, so any edit in either re-evaluates the scan button.
        etSerialNumber.addTextChangedListener(etSerialListener);
        etManualId.addTextChangedListener(etSerialListener);
        identifierAdapter = new ArrayAdapterCommission(this);

        // Adapter order is RFID then barcode, matching the labels compared in
        // onIdentifierSelected.
        identifierAdapter.add(getString(R.string.label_identifier_rfid));
        identifierAdapter.add(getString(R.string.label_identifier_barcode));
        spnIdentifier.setAdapter(new HintSpinnerAdapter(identifierAdapter, R.string.label_select_identifier, this));
        spnIdentifier.setSelection(1);

        btnScan.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Clears the hardware-scan flag so that commissionArea opens the capture dialog
                // for an on-screen tap, even after an earlier Honeywell read set it.
                eventFromHoneyWellBarcode = false;
                onClickScan(v);
            }
        });

        // Sets the initial button state; it becomes enabled only once a site and an identifier are
        // present.
        enableScanButton();

        EventTemplateDAO dao = new EventTemplateDAO();
        dao.hasTemplateCodeForTypeCode(this, "EQUIPCOM");
    }

    @Override
    protected void onInitHoneywellActivity() {
        // After this, Honeywell reads arrive in onBarcodeEvent and trigger changes in
        // onTriggerEvent.
        honeywellBarcodeReader.addBarcodeListener(this);
        honeywellBarcodeReader.addTriggerListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        setupUI(findViewById(R.id.scrollView4));
    }


    private TextWatcher etSerialListener = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            enableScanButton();
        }
    };

    private AdapterView.OnItemSelectedListener spnIdentifierListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            onIdentifierSelected();
            enableScanButton();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Re-evaluates the scan button on any selection, including when the selection is cleared.
     */
    private AdapterView.OnItemSelectedListener spnListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> adapter, View arg1,
                                   int position, long id) {
            enableScanButton();
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
            enableScanButton();
        }

    };

    /**
     * First resets the layout to the barcode-style rows with both flags false, then lets the
     * matching handler set the mode: RFID turns useTag back on, and barcode sets
     * repeatSerialNumber. A non-null item matching neither label stays in barcode mode.
     */
    public void onIdentifierSelected() {

        Object item = spnIdentifier.getSelectedItem();
        String selectedValue = (String) item;

        rlScanBarCode.setVisibility(View.VISIBLE);
        rlBarcodeOptions.setVisibility(View.GONE);
        rlSerialNumber.setVisibility(View.GONE);
        rlManualId.setVisibility(View.GONE);
        useTag = false;
        repeatSerialNumber = false;
        // If nothing is selected, the cast yields null and equals throws; the catch then falls
        // back to RFID mode with the PPE scan label.
        try {
            if (selectedValue.equals(getString(R.string.label_identifier_rfid))) {
                onSelectRfid();
            }

            if (selectedValue.equals(getString(R.string.label_identifier_barcode))) {
                onSelectBarcode();
            }

        } catch (NullPointerException e) {
            btnScan.setText(FireIndustryUtils.getString(this, R.string.label_scan_ppe));
            useTag = true;
        }

        enableScanButton();
    }


    /**
     * RFID mode hides the Honeywell-ready hint, because hardware barcode reads are ignored while
     * useTag is true.
     */
    protected void onSelectRfid() {
        btnScan.setText(FireIndustryUtils.getString(this, R.string.label_scan_area_tag));
        useTag = true;
        repeatSerialNumber = false;
        findViewById(R.id.tv_HoneywellReady).setVisibility(View.GONE);

    }

    /**
     * Barcode mode shows the Honeywell-ready hint, clears any serial number and checks the
     * use-barcode option so the scanned code doubles as serial.
     */
    protected void onSelectBarcode() {
        btnScan.setText(FireIndustryUtils.getString(this, R.string.label_scan_area_barcode));
        rlBarcodeOptions.setVisibility(View.GONE);
        findViewById(R.id.tv_HoneywellReady).setVisibility(View.VISIBLE);
        etSerialNumber.setText("");
        ((RadioButton) findViewById(R.id.rb_use_barcode)).setChecked(true);
        repeatSerialNumber = true;
    }

    /**
     * Use-barcode hides the separate serial row and use-different shows it. The serial text is
     * cleared in both cases so a stale value does not carry over.
     */
    public void onRadioBarcodeClick(View v) {

        boolean checked = ((RadioButton) v).isChecked();

        switch (v.getId()) {
            case R.id.rb_use_barcode:
                if (checked) {
                    repeatSerialNumber = true;
                }

                rlSerialNumber.setVisibility(View.GONE);
                break;
            case R.id.rb_use_different_barcode:
                if (checked) {
                    repeatSerialNumber = false;
                    rlSerialNumber.setVisibility(View.VISIBLE);
                }

                break;
        }

        etSerialNumber.setText("");
        enableScanButton();
    }

    /**
     * Works like the barcode options but for the manual-id pair, and here the serial text is kept.
     */
    public void onRadioManualIdClick(View v) {

        boolean checked = ((RadioButton) v).isChecked();

        switch (v.getId()) {
            case R.id.rb_use_manual_id:
                if (checked) {
                    repeatSerialNumber = true;
                    rlSerialNumber.setVisibility(View.GONE);
                }
                break;
            case R.id.rb_use_different_manual_id:
                if (checked) {
                    repeatSerialNumber = false;
                    rlSerialNumber.setVisibility(View.VISIBLE);
                }
                break;
        }

        enableScanButton();
    }

    public void onClickScan(View v) {

        this.hideSoftKeyboard();
        commissionArea();
    }

    /**
     * Starts the identifier step for currentArea, which must be non-null. The scan button is
     * enabled only then, and hardware scans return early without it.
     */
    public void commissionArea() {

        boolean useTagTemp = useTag;

        if (!useTagTemp) {
            currentArea.setIdentifierTypeCode("BARCODE");
            // The dialog opens only when none is showing and the call did not come from a hardware
            // scan, whose data onBarcodeEvent resolves directly. Setting isLastBarcodeRead makes
            // the captured text the area identifier.
            if (dialogCapture == null && !eventFromHoneyWellBarcode) {
                isLastBarcodeRead = true;
                openDialogCapture();
            }
        } else {
            currentArea.setIdentifierTypeCode("RFID");
            // The read/write screen receives the area through the product handler and returns a
            // Product, whose RFID becomes the identifier under RESULT_WRITE_AREA_RFID.
            Intent intent = new Intent(this, ActivityReadWriteRFID.class);
            intent.putExtra("ICON", getString(R.string.icon_commission));
            intent.putExtra("OPERATION_HANDLER", new CommonOperationHandler(6, 3));
            intent.putExtra("PRODUCT_HANDLER", new AreaCommissionProductHandler(currentArea));
            startActivityForResult(intent, RESULT_WRITE_AREA_RFID);
        }
    }

    /**
     * Enabled only with a chosen site and a non-null selected identifier. Text in the serial or
     * manual-id field does not affect the result, even though their watcher calls this method.
     */
    public void enableScanButton() {

        boolean isAreaFilled = currentArea != null;
        boolean isIdentifierFilled = spnIdentifier.getSelectedItem() != null;

        boolean isAllFilled = isAreaFilled && isIdentifierFilled;

        btnScan.setEnabled(isAllFilled);
    }

    public void onCancelClick(View v) {
        this.hideSoftKeyboard();
        finish();
    }

    /**
     * Scan-code action for the serial number: clearing isLastBarcodeRead sends the captured text
     * to etSerialNumber instead of to the area.
     */
    public void onClickScanCode(View v) {
        isLastBarcodeRead = false;
        openDialogCapture();
    }

    @Override
    public void setTextCapture(String text, String type) {
        // The type argument is ignored, and routing depends only on isLastBarcodeRead.
        resolveScan(text);
    }

    @Override
    protected void resolveScan(String s) {
        if (isLastBarcodeRead) {
            resolveAreaBarcode(s);
        } else {
            etSerialNumber.setText(s);
        }
    }

    /**
     * Assigns and writes the barcode only if isBarcodeValid accepts it and isIdentifierUsed
     * reports it free; the hardware-scan flag is forwarded to the latter.
     */
    protected void resolveAreaBarcode(String s){
        if (isBarcodeValid(s)) {
            if (!isIdentifierUsed(s, eventFromHoneyWellBarcode)) {
                currentArea.setIdentifier(s);
                writeAreaTag(currentArea);
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case RESULT_DEPOT:
                    break;
                case RESULT_WRITE_AREA_RFID:
                    Bundle bWriteRFID = data.getExtras();
                    // An OK result without extras, or without a PRODUCT in them, leaves the area
                    // unchanged.
                    if (bWriteRFID != null) {

                        Product product = (Product) bWriteRFID.getSerializable("PRODUCT");

                        if (product != null) {
                            currentArea.setIdentifier(product.getRfid());
                            writeAreaTag(currentArea);
                        }
                    }
                    break;
                case RESULT_SITE:
                    Bundle b = data.getExtras();
                    if (b != null) {
                        // Replaces currentArea with the chosen site; without extras the previous
                        // area stays. The button is re-evaluated either way.
                        currentArea = (Site) b.getSerializable("site");
                        etSite.setText(currentArea.getName());
                    }
                    enableScanButton();
                    break;
                default:
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            switch (requestCode) {
                case RESULT_DEPOT:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBarcodeEvent(final BarcodeReadEvent barcodeReadEvent) {
        // Hardware reads are ignored until a site is chosen, and also while RFID mode is active.
        if (currentArea == null || useTag) {
            return;
        }
        // Both flags are set before commissionArea runs, so it stores the BARCODE type without
        // opening the dialog and the read data goes straight to resolveAreaBarcode.
        eventFromHoneyWellBarcode = true;
        isLastBarcodeRead = true;
        this.commissionArea();
        // runOnUiThread makes resolveScan update views on the UI thread, whichever thread delivers
        // the event.
        this.runOnUiThread(() -> ActivityAreaCommission.this.resolveScan(barcodeReadEvent.getBarcodeData()));
    }

    @Override
    public boolean onNormalBackActivity() {
        return true;
    }

    @Override
    public void onFailureEvent(final BarcodeFailureEvent barcodeFailureEvent) {
    }

    @Override
    public void onTriggerEvent(final TriggerStateChangeEvent triggerStateChangeEvent) {

    }

}
