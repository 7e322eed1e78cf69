/*
 * Drives the screen that commissions one piece of protective equipment. The user picks a product
 * type, model, depot, identifier method (RFID, barcode or manual entry), an optional separate
 * serial, an end-of-service date and a first-use flag, and enableScanButton re-checks after each
 * change whether commissioning may start. onCommissionPPE validates the input and fills
 * currentProduct, then takes one of three paths: it hands the product to the RFID write activity,
 * it opens barcode capture, or it saves at once. Saving writes tags, the product, first-use data
 * and event records in one database transaction and then shows a success dialog. The flags
 * repeatSerialNumber, useTag and isLastBarcodeRead, together with dateEndLife and currentProduct,
 * are shared across these steps, and the order in which they are set decides which path runs.
 */
package com.quaranix.activesafety.view.activity.comission;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.android.material.tabs.TabLayout;
import com.honeywell.aidc.BarcodeFailureEvent;
import com.honeywell.aidc.BarcodeReadEvent;
import com.honeywell.aidc.BarcodeReader;
import com.honeywell.aidc.TriggerStateChangeEvent;
import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.constants.MessagesDialog;
import com.quaranix.activesafety.database.AppDatabase;
import com.quaranix.activesafety.database.DAO.DepotDAO;
import com.quaranix.activesafety.database.DAO.EventTemplateDAO;
import com.quaranix.activesafety.database.DAO.ProductModelDAO;
import com.quaranix.activesafety.database.DAO.ProductTypeDAO;
import com.quaranix.activesafety.database.DAO.SiteDAO;
import com.quaranix.activesafety.database.DAO.TagProductDAO;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterCompany;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterEvent;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterProduct;
import com.quaranix.activesafety.model.data.Depot;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.data.ProductFirstUse;
import com.quaranix.activesafety.model.data.ProductModel;
import com.quaranix.activesafety.model.data.ProductType;
import com.quaranix.activesafety.model.data.Site;
import com.quaranix.activesafety.model.data.TagProduct;
import com.quaranix.activesafety.model.inspection.EventRecord;
import com.quaranix.activesafety.model.inspection.EventStep;
import com.quaranix.activesafety.session.Session;
import com.quaranix.activesafety.session.SessionPipe;
import com.quaranix.activesafety.util.EventCatcher;
import com.quaranix.activesafety.util.FireIndustryUtils;
import com.quaranix.activesafety.util.date.DateAdapter;
import com.quaranix.activesafety.util.date.DateComparator;
import com.quaranix.activesafety.util.date.MMMSimpleTimeAdapter;
import com.quaranix.activesafety.util.events.Events;
import com.quaranix.activesafety.view.activity.comission.edit.ActivityEditCommission;
import com.quaranix.activesafety.view.activity.comission.product_handler.CommissionProductHandler;
import com.quaranix.activesafety.view.activity.comission.product_handler.HintSpinnerAdapter;
import com.quaranix.activesafety.view.activity.rfid.ActivityReadWriteRFID;
import com.quaranix.activesafety.view.activity.rfid.operation_handler.CommonOperationHandler;
import com.quaranix.activesafety.view.activity.search.ActivitySearchDepot;
import com.quaranix.activesafety.view.activity.search.product_model.ActivitySearchProductModel;
import com.quaranix.activesafety.view.activity.search.product_type.ActivitySearchProductType;
import com.quaranix.activesafety.view.root_activity.ActivityUnitechScanner;
import com.quaranix.activesafety.view.widget.DebouncedOnClickListener;
import com.quaranix.activesafety.view.widget.DialogFactory;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialogDelegate;
import com.quaranix.activesafety.view.widget.WidgetDialog.multi_choice_dialog.MultiChoiceDialog;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Receives Honeywell scanner callbacks directly and also inherits scanner and capture-dialog
 * handling from ActivityUnitechScanner, whose resolveScan it overrides to finish a barcode
 * commission.
 */
public class ActivityPPECommission extends ActivityUnitechScanner implements BarcodeReader.BarcodeListener, BarcodeReader.TriggerListener {
    private static final String TAG = ActivityPPECommission.class.getCanonicalName();
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult;
     * RESULT_WRITE_PPE is for the RFID write activity and RESULT_DEPOT is for the depot search.
     */
    protected static final int RESULT_WRITE_PPE = 1;
    protected static final int RESULT_DEPOT = 2;
    /**
     * Values for currentEdit that record which date field opened the picker; only
     * DIALOG_DATE_END_SERVICE leads to a stored value in onDateSet.
     */
    protected static final int DIALOG_DATE_END_SERVICE = 1;
    protected static final int END_OF_SERVICE_LIFE_DELTA = 30;
    protected static final int DIALOG_DATE_MANUFACTURING = 2;
    protected TextView tvCommissionTitle;
    protected TextView tvSerialNumber;
    protected TextView tvIdentifier;
    /**
     * Maps a stored tag type code to its index in identifierAdapter, in the order the three labels
     * are added in onCreateActivity. refreshProductInfo looks up the tag type of a preloaded
     * product here, so that type must be one of these three keys.
     */
    private static final HashMap<String, Integer> IDENTIFIER_TYPE_POSITION = new HashMap<>();
    static {
        IDENTIFIER_TYPE_POSITION.put("RFID", 0);
        IDENTIFIER_TYPE_POSITION.put("BARCODE", 1);
        IDENTIFIER_TYPE_POSITION.put("MANUAL", 2);
    }
    protected EditText etProductType;
    protected EditText etProductModel;
    protected EditText etEndOfServiceDate;
    protected EditText etManufacturingDate;
    protected EditText etSerialNumber;
    protected EditText etDepot;
    protected EditText etManualId;
    protected RelativeLayout rlScanSerialBarCode;
    @Deprecated
    public static final String BUNDLE_KEY_IS_AREA = ActivityPPECommission.class.getCanonicalName() + ".IS_AREA";
    protected Button btnScan;
    protected Button btnScanSerial;
    protected TabLayout tabLayout;
    /**
     * Registered as a field initializer because AndroidX requires registerForActivityResult to be
     * called before the activity reaches STARTED. A result without data, without a PRODUCT_TYPE
     * extra, or with a cancel code leaves the selection unchanged.
     */
    ActivityResultLauncher<Intent> mStartForProductTypeResult = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    // There are no request codes
                    Intent data = result.getData();
                    if(data != null){
                        ProductType productType = (ProductType)data.getSerializableExtra("PRODUCT_TYPE");
                        if(productType != null){
                            setSelectedProductType(productType);
                        }
                    }
                }
                //Don't care about Cancel result
            });
    /**
     * Choosing the same type again returns early and keeps the chosen model. A different type
     * first clears the model, because a model is only picked under a type filter. A null value
     * shows the hint text, and every path that changes state ends by recomputing the scan button.
     */
    public void setSelectedProductType(ProductType value){
        if (selectedProductType != null && selectedProductType.equals(value))
            return;
        setSelectedProductModel(null);
        selectedProductType = value;
        if (selectedProductType == null){
            etProductType.setText(getString(R.string.hint_select_type));
        }else {
            etProductType.setText(selectedProductType.getName());
        }
        enableScanButton();
    }
    /**
     * Same flow as the type launcher, reading a ProductModel from the PRODUCT_MODEL extra.
     */
    ActivityResultLauncher<Intent> mStartForProductModelResult = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    // There are no request codes
                    Intent data = result.getData();
                    if(data != null){
                        ProductModel productModel = (ProductModel)data.getSerializableExtra("PRODUCT_MODEL");
                        if(productModel != null){
                            setSelectedProductModel(productModel);
                        }
                    }
                }
                //Don't care about Cancel result
            });

    /**
     * Has no equality check, so every call refreshes the text and runs enableScanButton. That call
     * is where the default end-of-service date is derived from the new model.
     */
    public void setSelectedProductModel(ProductModel value) {
        selectedProductModel = value;
        if (selectedProductModel == null) {
            etProductModel.setText(getString(R.string.hint_select_model));
        } else {
            etProductModel.setText(selectedProductModel.getName());
        }
        enableScanButton();
    }

    protected RadioButton rbUseDifferentSerial;

    protected RadioButton rbUseRFID;
    protected RadioButton rbUseBarcode;
    protected RelativeLayout rlRFIDOptions;
    protected RelativeLayout rlSerialNumber;
    protected RelativeLayout rlBarcodeOptions;
    protected RelativeLayout rlManualId;
    protected ArrayAdapterCommission identifierAdapter;
    protected LinearLayout llEndOfServiceLife;
    protected Spinner spnIdentifier;
    /**
     * Current form selections. The type and model are required by enableScanButton, and
     * validateCommissionPPE and onCommissionPPE read the model without a null check, relying on
     * the button being disabled until both are set.
     */
    protected ProductType selectedProductType;
    protected ProductModel selectedProductModel;
    protected Depot currentDepot;
    protected Product currentProduct;

    /**
     * repeatSerialNumber is true when the identifier also serves as the serial number. useTag is
     * true only on the RFID path, where onCommissionPPE opens the RFID write activity instead of
     * saving directly. onIdentifierSelected resets both before the chosen mode sets them again.
     */
    protected Boolean repeatSerialNumber = false;
    protected Boolean useTag = true;

    /**
     * Holds DIALOG_DATE_END_SERVICE or DIALOG_DATE_MANUFACTURING, set just before the date picker
     * opens and read in onDateSet.
     */
    private int currentEdit;
    /**
     * End-of-service date chosen or derived. enableScanButton and validateCommissionPPE both
     * require it whenever the selected model needs an end of service, and it is nulled when the
     * model does not.
     */
    protected Calendar dateEndLife;
    protected IconTextView itvIdentifierHelp;

    public static final String BUNDLE_PRODUCT = ActivityPPECommission.class.getCanonicalName() + ".PRODUCT";
    /**
     * True when the next scan result is the final identifier to commission with, and false when
     * the result only fills the serial field; resolveScan branches on it.
     */
    protected boolean isLastBarcodeRead = false;
    /**
     * Attached to both date fields, so any change to their text, including programmatic setText,
     * recomputes the scan button.
     */
    private TextWatcher etListener = new TextWatcher() {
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

    /**
     * Attached to the serial and manual-id fields, because the enable rules in enableScanButton
     * depend on whether they are empty.
     */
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
    /**
     * Rebuilds the option panels for the new identifier before recomputing the button, since the
     * enable rules read the radio state that onIdentifierSelected sets.
     */
    private AdapterView.OnItemSelectedListener spnIdentifierListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            onIdentifierSelected();
            enableScanButton();
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };
    private AdapterView.OnItemSelectedListener spnListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            enableScanButton();
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
            enableScanButton();
        }
    };
    protected IconTextView itvFirstUse;
    /**
     * Ignores the callback unless actionCalendar was set by showDatePickerDialog and not cleared
     * by the negative button. The calendar is cleared so only the date fields carry values. The
     * time then passes through DateAdapter.restOffsetTime before formatting, while
     * showDatePickerDialog uses DateAdapter.addOffsetTime when it seeds the picker. Only an
     * end-of-service edit is stored; a manufacturing-date pick is formatted and then dropped.
     */
    protected DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            if (!actionCalendar)
                return;
            Calendar calendar = Calendar.getInstance();
            calendar.clear(); //date only
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            DateAdapter dateAdapter = new MMMSimpleTimeAdapter();
            calendar.setTime(DateAdapter.restOffsetTime(calendar.getTime()));
            String formattedDate = dateAdapter.format(calendar.getTime());

            if (currentEdit == DIALOG_DATE_END_SERVICE) {
                dateEndLife = calendar; //date only
                etEndOfServiceDate.setText(String.format(getString(R.string.format_end_of_service_life), formattedDate));
            }
        }
    };
    /**
     * Set to true just before the picker is shown and set to false by its negative button, which
     * gates onDateSet.
     */
    protected boolean actionCalendar = false;

    /**
     * Builds the form, wires every listener, fills the identifier spinner and selects the
     * session's active depot. If either event template is missing it stops early, so no product is
     * preloaded and the closing enableScanButton is skipped.
     */
    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        super.onCreateActivity(savedInstanceState);
        setContentView(R.layout.activity_commision);

        EventCatcher.createEventLog(Events.PPE_COMMISSION_SCREEN, null, null);

        // Gives the setters and enableScanButton a product to write to before any bundle product
        // can replace it.
        currentProduct = new Product();

        etProductType = (EditText) findViewById(R.id.et_product_type);
        etProductType.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                Intent intent = new Intent(ActivityPPECommission.this, ActivitySearchProductType.class);
                mStartForProductTypeResult.launch(intent);
            }
        });

        etProductModel = (EditText) findViewById(R.id.et_product_model);
        etProductModel.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The model search is filtered by type, so a tap without a type does nothing.
                if (selectedProductType == null)
                    return;
                Intent intent = new Intent(ActivityPPECommission.this, ActivitySearchProductModel.class);
                intent.putExtra("KEY_FROM_LOCATION", "FROM_COMMISSION");
                intent.putExtra("PRODUCT_TYPE_FILTER", selectedProductType.getId());
                // Sends a company filter flag that is true only while the first tab of tabLayout
                // is selected.
                intent.putExtra("PRODUCT_MODEL_COMPANY_3M", tabLayout.getSelectedTabPosition() == 0);
                mStartForProductModelResult.launch(intent);
            }
        });

        etDepot = (EditText) findViewById(R.id.et_depot);
        spnIdentifier = (Spinner) findViewById(R.id.spinner_identifier);
        etEndOfServiceDate = (EditText) findViewById(R.id.et_end_of_service_life);
        etManufacturingDate = (EditText) findViewById(R.id.et_manufacturing_date);
        etSerialNumber = (EditText) findViewById(R.id.et_serial_number);
        etManualId = (EditText) findViewById(R.id.et_manual_id);
        btnScan = (Button) findViewById(R.id.btn_scan_ppe);
        tvCommissionTitle = (TextView) findViewById(R.id.tv_commission_title);
        tvSerialNumber = (TextView) findViewById(R.id.tv_serial_number);
        tvIdentifier = (TextView) findViewById(R.id.tv_identifier);
        itvIdentifierHelp = findViewById(R.id.itv_identifier_help);

        rbUseBarcode = (RadioButton) findViewById(R.id.rb_use_barcode);
        rbUseDifferentSerial = (RadioButton) findViewById(R.id.rb_use_different_barcode);
        rbUseRFID = (RadioButton) findViewById(R.id.rb_use_rfid);

        llEndOfServiceLife = (LinearLayout) findViewById(R.id.rl_end_of_service_life);
        rlScanSerialBarCode = (RelativeLayout) findViewById(R.id.rl_scan_serial_barcode);
        rlSerialNumber = (RelativeLayout) findViewById(R.id.rl_serial_number);
        rlBarcodeOptions = (RelativeLayout) findViewById(R.id.rl_barcode_options);
        rlRFIDOptions = (RelativeLayout) findViewById(R.id.rl_rfid_options);
        rlManualId = (RelativeLayout) findViewById(R.id.rl_manual_id);
        tabLayout = (TabLayout) findViewById(R.id.tabCompany);

        itvFirstUse = (IconTextView) findViewById(R.id.cb_first_use);
        // First use starts checked. The activated state is the checkbox value that onCommissionPPE
        // reads later.
        itvFirstUse.setActivated(true);
        refreshFirstUseCheckbox();
        itvFirstUse.setOnClickListener(v -> {
            itvFirstUse.setActivated(!itvFirstUse.isActivated());
            refreshFirstUseCheckbox();
        });
        rlScanSerialBarCode.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                onClickScanCode(v);
            }
        });

        etEndOfServiceDate.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                onClickEndOfServiceLife(v);
            }
        });
        btnScan.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Clears the flag that onBarcodeEvent sets, so that onCommissionPPE's barcode
                // branch opens the capture dialog for a button press.
                eventFromHoneyWellBarcode = false; //not the Honeywell scan so reset event flag
                onScanClick(v);
            }
        });

        spnIdentifier.setOnItemSelectedListener(spnIdentifierListener);

        // Uses the request-code API, not a launcher; the chosen depot comes back through
        // onActivityResult under RESULT_DEPOT. The bundle attached here is empty.
        etDepot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityPPECommission.this, ActivitySearchDepot.class);
                Bundle bundle = new Bundle();
                intent.putExtras(bundle);
                startActivityForResult(intent, RESULT_DEPOT);
            }
        });

        etEndOfServiceDate.addTextChangedListener(etListener);
        etManufacturingDate.addTextChangedListener(etListener);
        etSerialNumber.addTextChangedListener(etSerialListener);
        etManualId.addTextChangedListener(etSerialListener);

        // Read here but used only after the template checks, to preload a product passed under
        // BUNDLE_PRODUCT.
        Bundle bundle = getIntent().getExtras();
        tvCommissionTitle.setText(getString(R.string.label_commission_ppe));
        setVisibleCommissionType();
        // Any exception in the adapter setup, the session lookup or the depot lookup is only
        // logged. The spinner adapter or the current depot can then stay unset.
        try {
            new AdapterCompany().getProductModels(null, false).isEmpty();

            identifierAdapter = new ArrayAdapterCommission(this);
            identifierAdapter.add(getString(R.string.label_identifier_rfid));
            identifierAdapter.add(getString(R.string.label_identifier_barcode));
            identifierAdapter.add(getString(R.string.label_identifier_manual));

            // The hint adapter puts a hint entry ahead of the three identifier labels, which is
            // why selectAndIgnoreTrigger adds 1 to a position from IDENTIFIER_TYPE_POSITION.
            HintSpinnerAdapter hintSpinnerAdapter = new HintSpinnerAdapter(identifierAdapter, R.string.label_select_identifier, ActivityPPECommission.this);
            spnIdentifier.setAdapter(hintSpinnerAdapter);

            Session session = SessionPipe.getComunicadorSession(ActivityPPECommission.this).getSession();

            // Preselects the depot held in the session; selectDepot ignores a null result, so the
            // depot field stays empty when there is no active match.
            Depot depot = new DepotDAO().getActive(session.getDepotGuid());
            selectDepot(depot);

        } catch (Exception e) {
            if (e.getMessage() != null) {
                Log.e(TAG, e.getMessage());
            }
        }
        // Both template codes are needed because a save writes a commission record and a check-in
        // record in writeEventRecordData. Without either one the screen stays open, but the
        // preload and the final button check are skipped.
        EventTemplateDAO eventTemplateDAO = new EventTemplateDAO();
        if (!eventTemplateDAO.hasTemplateCodeForTypeCode(this, "EQUIPCOM")) {
            return;
        }
        if (!eventTemplateDAO.hasTemplateCodeForTypeCode(this, "CHECKIN")) {
            return;
        }


        // A product passed in, for example to commission again, refills every selection through
        // refreshProductInfo.
        if (bundle != null && bundle.containsKey(BUNDLE_PRODUCT)) {
            currentProduct = (Product) bundle.getSerializable(BUNDLE_PRODUCT);

            refreshProductInfo();
        }

        enableScanButton();
    }

    /**
     * Registers this activity for barcode and trigger events once the base class has a Honeywell
     * reader; only barcode events are acted on.
     */
    @Override
    protected void onInitHoneywellActivity() {
        honeywellBarcodeReader.addBarcodeListener(this);
        honeywellBarcodeReader.addTriggerListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        View view = findViewById(R.id.scrollView4);
        setupUI(view);
    }

    private void selectDepotDataBase(String depotGuid) {
        Depot depot = new DepotDAO().getActive(depotGuid);
        selectDepot(depot);
    }

    /**
     * A null depot is ignored, so a failed lookup or an empty result leaves the previous depot and
     * its text in place.
     */
    private void selectDepot(Depot depot) {
        if (depot != null) {
            currentDepot = depot;
            etDepot.setText(depot.getName());
        }
    }

    /**
     * Shows a checked or empty square icon to match the activated state, because the IconTextView
     * acts as the checkbox.
     */
    protected void refreshFirstUseCheckbox() {
        if (itvFirstUse.isActivated()) {
            itvFirstUse.setText(getString(R.string.icon_check_square_icon));
        } else {
            itvFirstUse.setText(getString(R.string.icon_square_icon));
        }
    }

    public void onClickEquipmentHelp(View v) {
        new DialogFactory(this).setTemplate(new MessagesDialog.Commission(this).equipmentHelp()).buildAndDisplay();
    }

    public void onClickSerialHelp(View v) {
        new DialogFactory(this).setTemplate(new MessagesDialog.Commission(this).serialHelp()).buildAndDisplay();
    }

    /**
     * Hides every option panel and resets useTag and repeatSerialNumber, then lets the matching
     * onSelect method show its panel and set the flags. If getSelectedItem returns null, the first
     * equals throws a NullPointerException; the catch restores the scan-to-complete label and
     * useTag true.
     */
    public void onIdentifierSelected() {
        String selectedIdentifierType = (String) spnIdentifier.getSelectedItem();
        rlScanSerialBarCode.setVisibility(View.VISIBLE);
        rlBarcodeOptions.setVisibility(View.GONE);
        rlRFIDOptions.setVisibility(View.GONE);
        rlSerialNumber.setVisibility(View.GONE);
        rlManualId.setVisibility(View.GONE);
        useTag = repeatSerialNumber = false;

        try {
            if (selectedIdentifierType.equals(getString(R.string.label_identifier_rfid))) {
                onSelectRfid();
            }
            if (selectedIdentifierType.equals(getString(R.string.label_identifier_barcode))) {
                onSelectBarcode();

            }
            if (selectedIdentifierType.equals(getString(R.string.label_identifier_manual))) {
                onSelectManualId();
            }

        } catch (NullPointerException e) {
            btnScan.setText(getString(R.string.label_scan_to_complete));
            useTag = true;
        }

        enableScanButton();
    }

    /**
     * On the RFID path, and only when currentProduct already has an RFID (a preloaded product),
     * the radio is chosen by comparing the RFID with the serial, ignoring case. With equal values
     * the RFID doubles as the serial; otherwise the stored serial is shown in its own field. A new
     * product keeps repeatSerialNumber false from the reset.
     */
    protected void onSelectRfid() {
        findViewById(R.id.tv_HoneywellReady).setVisibility(View.GONE);
        btnScan.setText(getString(R.string.label_scan_to_complete));
        rlRFIDOptions.setVisibility(View.VISIBLE);
        useTag = true;

        if (currentProduct.getRfid() != null) {
            if (currentProduct.getRfid().compareToIgnoreCase(currentProduct.getSerialNumber()) == 0) {
                ((RadioButton) findViewById(R.id.rb_use_rfid)).setChecked(true);
                repeatSerialNumber = true;
            } else {
                ((RadioButton) findViewById(R.id.rb_use_different_rfid)).setChecked(true);
                etSerialNumber.setText(currentProduct.getSerialNumber());
                repeatSerialNumber = false;
                rlSerialNumber.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The reader-ready label is shown only when the device name contains Honeywell. The serial
     * field is cleared because an RFID serial does not carry over to a barcode, and the
     * barcode-as-serial radio becomes the default.
     */
    protected void onSelectBarcode() {
        String deviceName = getDeviceName();
        if (deviceName.contains("Honeywell"))
            findViewById(R.id.tv_HoneywellReady).setVisibility(View.VISIBLE);
        btnScan.setText(getString(R.string.label_scan_barcode));
        rlBarcodeOptions.setVisibility(View.VISIBLE);

        //rfid serial is different from barcode id so reset to default
        etSerialNumber.setText("");
        ((RadioButton) findViewById(R.id.rb_use_barcode)).setChecked(true);
        repeatSerialNumber = true;
    }

    /**
     * Clears both text fields and defaults to using the manual id as the serial, so the button
     * then waits for a manual id.
     */
    protected void onSelectManualId() {
        etSerialNumber.setText("");
        etManualId.setText("");
        findViewById(R.id.tv_HoneywellReady).setVisibility(View.GONE);
        btnScan.setText(getString(R.string.label_complete));
        rlManualId.setVisibility(View.VISIBLE);

        ((RadioButton) findViewById(R.id.rb_use_manual_id)).setChecked(true);
        repeatSerialNumber = true;
    }

    /**
     * The "different" choice shows the serial field and the "same" choice hides it.
     * repeatSerialNumber changes only when the clicked button ends checked. The serial text is
     * always cleared, so a value typed for one choice never carries over to the other.
     */
    public void onRadioRFIDClick(View view) {
        boolean checked = ((RadioButton) view).isChecked();

        switch (view.getId()) {
            case R.id.rb_use_different_rfid:
                if (checked) {
                    repeatSerialNumber = false;
                    rlSerialNumber.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.rb_use_rfid:
                if (checked) {
                    repeatSerialNumber = true;
                }
                rlSerialNumber.setVisibility(View.GONE);
                break;
        }

        etSerialNumber.setText("");
        enableScanButton();
    }

    /**
     * Same rules as onRadioRFIDClick, applied to the barcode radios.
     */
    public void onRadioBarcodeClick(View view) {
        boolean checked = ((RadioButton) view).isChecked();

        switch (view.getId()) {
            case R.id.rb_use_different_barcode:
                if (checked) {
                    repeatSerialNumber = false;
                    rlSerialNumber.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.rb_use_barcode:
                if (checked) {
                    repeatSerialNumber = true;
                }
                rlSerialNumber.setVisibility(View.GONE);
                break;
        }

        etSerialNumber.setText("");
        enableScanButton();
    }

    /**
     * Unlike the RFID and barcode handlers, this one leaves the serial text as it is and hides the
     * serial field only when the "same" choice is checked.
     */
    public void onRadioManualIdClick(View view) {
        boolean checked = ((RadioButton) view).isChecked();

        switch (view.getId()) {
            case R.id.rb_use_different_manual_id:
                if (checked) {
                    repeatSerialNumber = false;
                    rlSerialNumber.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.rb_use_manual_id:
                if (checked) {
                    repeatSerialNumber = true;
                    rlSerialNumber.setVisibility(View.GONE);
                }

                break;
        }

        enableScanButton();
    }

    /**
     * Shows the equipment-specific sections and sets the equipment wording on the title, the
     * labels, the radios and the scan button.
     */
    public void setVisibleCommissionType() {
        findViewById(R.id.ll_ppe_fields).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_is_first_use).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_legal).setVisibility(View.VISIBLE);
        itvIdentifierHelp.setVisibility(View.VISIBLE);
        tvCommissionTitle.setText(R.string.label_commission_ppe);
        tvIdentifier.setText(getString(R.string.hint_equipment_identifier));
        tvSerialNumber.setText(getString(R.string.label_enter_serial_number_equipment));
        rbUseBarcode.setText(getString(R.string.commissionEq_use_barcode_for_serial));
        rbUseRFID.setText(getString(R.string.commissionEq_use_rfid_for_serial));
        rbUseDifferentSerial.setText(getString(R.string.commissionEq_enter_different_serial));
        btnScan.setText(getString(R.string.label_scan_to_complete));

    }

    public void onScanClick(View v) {
        hideSoftKeyboard();
        onCommissionPPE();
    }

    /**
     * Builds two delegates and passes only one of them. With the barcode identifier, OK reopens
     * the capture dialog unless one is already open or the scan came from the Honeywell reader,
     * which delivers its own next read. With other identifiers OK only dismisses. Cancel and quit
     * always return to home.
     */
    private void showAlreadyUsedDialog() {
        WidgetDialogDelegate delegate = new WidgetDialogDelegate() {
            @Override
            public void onClickOk() {
                if (spnIdentifier.getSelectedItem().equals(getString(R.string.label_identifier_barcode))) {
                    if (dialogCapture != null || eventFromHoneyWellBarcode)
                        return;
                    openDialogCapture();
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
        };

        WidgetDialogDelegate cancelOnlyDelegate = new WidgetDialogDelegate() {
            @Override
            public void onClickOk() {
            }

            @Override
            public void onClickCancel() {
                returnToHome();
            }

            @Override
            public void onClickQuit() {
                returnToHome();
            }
        };

        new DialogFactory(this).setTemplate(new MessagesDialog.Commission(this).alreadyUsed())
                .setDelegate(spnIdentifier.getSelectedItem().equals(getString(R.string.label_identifier_barcode)) ? delegate : cancelOnlyDelegate)
                .buildAndDisplay();
    }


    /**
     * Decides whether commissioning may start and keeps the end-of-service section in step with
     * the selected model. Any failure reading the session disables the button. The basic checks
     * are then type, model, a session depot guid, a selected depot and, where needed, an end date.
     * After that the identifier mode and radios decide, and the button is enabled when every check
     * passes.
     */
    public void enableScanButton() {
        Hashtable<String, Boolean> enabled = new Hashtable<String, Boolean>();

        ProductType sProductType;
        ProductModel sProductModel;

        try {
            sProductType = selectedProductType;
            sProductModel = selectedProductModel;
            Session session = SessionPipe.getComunicadorSession(this).getSession();
            enabled.put("depot", !TextUtils.isEmpty(session.getDepotGuid()));
        } catch (Exception e) {
            btnScan.setEnabled(false);
            return;
        }
        // When the model requires an end of service and the product has no date, a default is
        // calculated from today by Product.calcEndOfServiceLifeDate, falling back to dateEndLife.
        // refreshEndOfServiceDate then shows it and sets dateEndLife. Its setText calls this
        // method again through etListener, but that inner call finds the date already set and
        // skips this block.
        if (sProductModel != null && sProductModel.getEndOfServiceRequired()) {
            llEndOfServiceLife.setVisibility(View.VISIBLE);
            if (currentProduct.getEndServiceDate() == null) {
                currentProduct.setEndServiceDate(Product.calcEndOfServiceLifeDate(selectedProductModel, Calendar.getInstance()));
                if (currentProduct.getEndServiceDate() == null && dateEndLife != null) {
                    currentProduct.setEndServiceDate(dateEndLife.getTime());
                }
                refreshEndOfServiceDate();
            }
        } else {
            // Clears the text only when it is non-empty. The clear calls this method again through
            // etListener, and that inner call sees an empty field and stops instead of recursing.
            if (!etEndOfServiceDate.getText().toString().isEmpty())
                etEndOfServiceDate.setText("");
            currentProduct.setEndServiceDate(null);
            dateEndLife = null;
            llEndOfServiceLife.setVisibility(View.GONE);
        }

        // Example: with a type and a model that requires an end of service but no chosen date,
        // dateEndLife is null, so the button stays disabled until a date is picked.
        boolean enableScanCommission = sProductType != null && sProductModel != null && enabled.get("depot") && currentDepot != null
                && (dateEndLife != null || !sProductModel.getEndOfServiceRequired());

        if (!enableScanCommission) {
            btnScan.setEnabled(false);
            return;
        }

        boolean rbUseMyBarcode_ = ((RadioButton) findViewById(R.id.rb_use_barcode)).isChecked();
        boolean rbUseMyRFID_ = ((RadioButton) findViewById(R.id.rb_use_rfid)).isChecked();

        boolean isBarcodeChosen = false;
        boolean isManualIdChosen = false;
        boolean isRfidChosen = false;

        if (spnIdentifier.getSelectedItem() != null) {
            isBarcodeChosen = spnIdentifier.getSelectedItem().equals(getString(R.string.label_identifier_barcode));
            isManualIdChosen = spnIdentifier.getSelectedItem().equals(getString(R.string.label_identifier_manual));
            isRfidChosen = spnIdentifier.getSelectedItem().equals(getString(R.string.label_identifier_rfid));
        }

        // When the identifier is the serial: barcode needs the use-barcode radio, RFID enables at
        // once when the use-RFID radio is checked and otherwise needs a serial, and manual needs a
        // manual id. When the serial is separate, every mode needs serial text, and manual also
        // needs a manual id.
        if (repeatSerialNumber) {
            if (isBarcodeChosen && rbUseMyBarcode_) {
                btnScan.setEnabled(true);
            }

            if (isRfidChosen) {
                if (rbUseMyRFID_) {
                    btnScan.setEnabled(true);
                } else {
                    btnScan.setEnabled(etSerialNumber.getText().length() != 0);
                }
            }
            if (isManualIdChosen) {
                boolean enableBtnScan = etManualId.getText().length() != 0;
                btnScan.setEnabled(enableBtnScan);
            }
        } else {
            if (isBarcodeChosen)
                btnScan.setEnabled(etSerialNumber.getText().length() != 0);
            if (isRfidChosen)
                btnScan.setEnabled(etSerialNumber.getText().length() != 0);
            if (isManualIdChosen) {
                boolean enableBtnScan = etSerialNumber.getText().length() != 0 && etManualId.getText().length() != 0;
                btnScan.setEnabled(enableBtnScan);
            }
        }
    }

    public void onCancelClick(View v) {
        hideSoftKeyboard();
        finish();
    }

    public void onClickEndOfServiceLife(View v) {
        currentEdit = DIALOG_DATE_END_SERVICE;
        showDatePickerDialog();
    }

    public void onClickManufacturingDate(View v) {
        currentEdit = DIALOG_DATE_MANUFACTURING;
        showDatePickerDialog();
    }

    /**
     * Seeds the picker with the current end-of-service date, or with no date.
     */
    protected void showDatePickerDialog() {
        showDatePickerDialog(dateEndLife == null ? null : dateEndLife.getTime());
    }

    /**
     * The earliest selectable day is today with its time cleared. Example: if the seed date is
     * yesterday or null, the comparison fails and the picker opens 30 days from today; a seed of
     * today or later is used as given.
     */
    protected void showDatePickerDialog(Date initialDate) {

        Calendar minDate = Calendar.getInstance();
        DateComparator.setOnlyDate(minDate);

        Calendar calendar = Calendar.getInstance();

        if (initialDate != null && DateComparator.compareOnlyDateInUTC(initialDate, calendar.getTime()) >= 0) {
            calendar.setTime(DateAdapter.addOffsetTime(initialDate));
        } else {
            calendar.add(Calendar.DAY_OF_MONTH, 30);

        }

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.date_picker_style, listener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Blocks focus on the picker's inner fields so the date can only be changed with the
        // picker controls, not by typing.
        datePickerDialog.getDatePicker().setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        datePickerDialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
        // The dialog itself is the positive listener, so Yes runs DatePickerDialog's own click
        // handling, which calls listener.onDateSet.
        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.dialog_label_yes), datePickerDialog);
        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.dialog_label_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    actionCalendar = false;
                }
            }
        });
        actionCalendar = true;
        datePickerDialog.show();
    }

    /**
     * A scan started from the serial row only fills the serial field, so the final-identifier flag
     * is cleared first.
     */
    public void onClickScanCode(View v) {
        isLastBarcodeRead = false;
        openDialogCapture();
    }

    /**
     * With the final-identifier flag set, the scanned value becomes the product's RFID, and also
     * its serial when repeatSerialNumber is true. It must then pass the serial check (when
     * repeated) and the identifier check, including the duplicate lookup, before the product is
     * saved. Otherwise it must pass the serial check and is placed in the serial field, whose
     * watcher recomputes the button.
     */
    @Override
    protected void resolveScan(String dataBarcode) {
        if (isLastBarcodeRead) {
            currentProduct.setRfid(dataBarcode);
            if (repeatSerialNumber)
                currentProduct.setSerialNumber(dataBarcode);
            if (repeatSerialNumber)
                if (!validateSerial(dataBarcode, repeatSerialNumber))
                    return;
            if (!validateIdentifier(dataBarcode))
                return;
            writeAndDisplaySuccess();
        } else {
            if (!validateSerial(dataBarcode, false))
                return;
            etSerialNumber.setText(dataBarcode);
        }
    }

    /**
     * A non-OK result is ignored. A depot result selects the returned depot. A write result
     * replaces currentProduct with the product returned under PRODUCT and saves it; an OK result
     * with no extras closes the screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_DEPOT:
                    Bundle bundle = data.getExtras();
                    selectDepot(bundle != null ? (Depot) bundle.getSerializable("depot") : null);
                    enableScanButton();
                    break;
                case RESULT_WRITE_PPE:
                    Bundle bundleResultWrite = data.getExtras();
                    if (bundleResultWrite != null) {
                        currentProduct = (Product) bundleResultWrite.getSerializable("PRODUCT");
                        writeAndDisplaySuccess();
                    } else {
                        finish();
                    }
                    break;
            }
        }
    }

    /**
     * Manual entry validates both the serial and the identifier here, the identifier including the
     * duplicate check. Barcode and RFID check a separate serial only, since their identifier
     * arrives later from a scan or tag write. A required end date that is missing or before today
     * in UTC date terms shows the past-due dialog and fails.
     */
    protected boolean validateCommissionPPE(String id, String serialText, boolean argRepeatSerialNumber) {
        if (spnIdentifier.getSelectedItem().equals(getString(R.string.label_identifier_manual))) {
            if (!validateSerial(serialText, argRepeatSerialNumber))
                return false;
            if (!validateIdentifier(id))
                return false;
        } else {
            if (!argRepeatSerialNumber) {
                if (!validateSerial(serialText, false))
                    return false;
            }
        }
        if (selectedProductModel.getEndOfServiceRequired()) {
            if (dateEndLife == null || DateComparator.compareOnlyDateInUTC(dateEndLife.getTime(), new Date()) < 0) {
                new DialogFactory(this).setTemplate(new MessagesDialog.Commission(this).pastDueEOSL()).buildAndDisplay();
                return false;
            }
        }
        return true;
    }

    /**
     * Turns each failing result into its own dialog and returns false; ALREADY_USED opens the
     * dialog that can reopen barcode capture.
     */
    protected boolean validateIdentifier(String id) {
        ValidatorUtil.IdentifierResult result = ValidatorUtil.validateIdentifier(this, id);
        switch (result) {
            case EMPTY:
                new DialogFactory(this).setTemplate(new MessagesDialog.Commission(this).identifierWithSpaces()).buildAndDisplay();
                return false;
            case MAX_LENGTH_EXCEED:
                new DialogFactory(this).setTemplate(new MessagesDialog.Commission(this).largeIdentifier()).buildAndDisplay();
                return false;
            case ALREADY_USED:
                showAlreadyUsedDialog();
                return false;
            case ALREADY_USED_AND_DECOMMISSION:
                new DialogFactory(this).setTemplate(new MessagesDialog.Commission(this).decommissionedIdentifier()).buildAndDisplay();
                return false;

        }
        return true;
    }

    /**
     * The limits are the same in both cases. The flag only picks the message, because a repeated
     * serial is really the identifier and the wording says so.
     */
    protected boolean validateSerial(String serialText, boolean argRepeatSerialNumber) {
        ValidatorUtil.SerialResult result = ValidatorUtil.validateSerial(serialText);
        if (!argRepeatSerialNumber) {
            if (result == ValidatorUtil.SerialResult.EMPTY) {
                new DialogFactory(this).setTemplate(new MessagesDialog.Commission(this).serialWithSpace()).buildAndDisplay();
                return false;
            } else if (result == ValidatorUtil.SerialResult.MAX_LENGTH_EXCEED) {
                new DialogFactory(this).setTemplate(new MessagesDialog.Commission(this).largeSerial()).buildAndDisplay();
                return false;
            }
        } else {
            if (result == ValidatorUtil.SerialResult.EMPTY) {
                new DialogFactory(this).setTemplate(new MessagesDialog.Commission(this).identifierWithSpaces()).buildAndDisplay();
                return false;
            } else if (result == ValidatorUtil.SerialResult.MAX_LENGTH_EXCEED) {
                new DialogFactory(this).setTemplate(new MessagesDialog.Commission(this).largeIdentifierAsSerial()).buildAndDisplay();
                return false;
            }
        }
        return true;
    }

    /**
     * Only manual entry has an identifier here; barcode and RFID use an empty one. With
     * repeatSerialNumber set, the serial is that identifier, so it is also empty for barcode and
     * RFID, and validateCommissionPPE skips the serial check in that case.
     */
    protected void onCommissionPPE() {
        String id = spnIdentifier.getSelectedItem().equals(getString(R.string.label_identifier_manual)) ? etManualId.getText().toString() : "";
        String serialText = !repeatSerialNumber ? etSerialNumber.getText().toString() : id;

        if (!validateCommissionPPE(id, serialText, repeatSerialNumber))
            return;

        currentProduct.setRfid(id);
        currentProduct.setSerialNumber(serialText);

        Calendar now = Calendar.getInstance();
        // One second before the current time; this stamp is used for first use, creation and last
        // write.
        now.add(Calendar.SECOND, -1);
        ProductType productType = selectedProductType;
        ProductModel productModel = selectedProductModel;
        // A new guid is set on every call that passes validation. onBarcodeEvent compares guids
        // before and after the call to learn that validation passed.
        currentProduct.setGuid(UUID.randomUUID().toString());
        // The area comes from the depot, and the site name is looked up by that area; a missing
        // site leaves the name null.
        Site site = new SiteDAO().getByGuid(currentDepot.getAreaGuid());
        currentProduct.setAreaGuid(currentDepot.getAreaGuid());
        currentProduct.setSiteName(site != null ? site.getName() : null);
        currentProduct.setProductTypeId(productType.getId());
        currentProduct.setProductTypeName(productType.getName());
        currentProduct.setProductModelGuid(productModel.getProductModelGuid());
        currentProduct.setProductModelName(productModel.getName());
        currentProduct.setFitRequired(productModel.getFitRequired());
        currentProduct.setActiveInd("Y");
        currentProduct.setLastChecklistResult("UNKNOWN");

        if (itvFirstUse.isActivated()) {
            currentProduct.setIsFirstUse(true);
            currentProduct.setFirstUseDate(now.getTime());
        } else {
            currentProduct.setIsFirstUse(false);
            currentProduct.setFirstUseDate(null);
        }

        currentProduct.setProductStatusCode(40);
        currentProduct.setSubStatus("INUSE");

        Session session = SessionPipe.getComunicadorSession(this).getSession();
        currentProduct.setMobileUserGuid(session.getPersonGuid());
        currentProduct.setCreateDate(now.getTime()); //set actual date

        // dateEndLife holds a date at midnight, so picking today can put it before the creation
        // stamp. Example: created at 14:30:00 with an end date of today 00:00 gives a delta of
        // -870 minutes, which is under 1, so the end date moves to 14:31:00.
        if (productModel.endOfServiceRequired && dateEndLife != null) {
            long delta = (dateEndLife.getTimeInMillis() - currentProduct.getCreateDate().getTime()) / 60000; //minute
            if (delta < 1) {
                Date date = currentProduct.getCreateDate();
                date.setTime(date.getTime() + 60000); //add 1 minute
                Log.i(TAG, "update ESD from:" + dateEndLife.getTimeInMillis() + " to " + date.getTime());
                dateEndLife.setTime(date);
            }
            currentProduct.setEndServiceDate(dateEndLife.getTime());

        }

        // The decommission date follows the end-of-service date and stays null when the model
        // needs none.
        currentProduct.setDecommissionDate(currentProduct.getEndServiceDate());
        currentProduct.setCustodyGuid(currentDepot.getGuid());
        currentProduct.setCustodyName(currentDepot.getName());
        currentProduct.setLastWrite(now.getTime());

        // On the RFID path the serial comes from its field and the repeat flag travels with the
        // product to the write activity. Barcode opens final capture unless a capture is already
        // open or the call came from the Honeywell reader, which passes its own data to
        // resolveScan. Manual saves at once.
        if (useTag) {
            currentProduct.setIsRepeatSerialNumber(repeatSerialNumber);

            currentProduct.setSerialNumber(etSerialNumber.getText().toString());
            openRfidScanner();
        } else {
            if (spnIdentifier.getSelectedItem().equals(getString(R.string.label_identifier_barcode))) {
                if (dialogCapture != null || eventFromHoneyWellBarcode)
                    return;
                isLastBarcodeRead = true;
                openDialogCapture();
            } else {
                writeAndDisplaySuccess();
            }
        }

    }

    /**
     * The write activity receives the product inside a CommissionProductHandler, and its OK result
     * comes back as RESULT_WRITE_PPE in onActivityResult.
     */
    protected void openRfidScanner() {
        Intent intent = new Intent(this, ActivityReadWriteRFID.class);
        intent.putExtra("ICON", getString(R.string.icon_commission));
        intent.putExtra("OPERATION_HANDLER", new CommonOperationHandler(7, 3));
        intent.putExtra("PRODUCT_HANDLER", new CommissionProductHandler(currentProduct));
        startActivityForResult(intent, RESULT_WRITE_PPE);
    }


    /**
     * Saves first, so the success dialog shows the product exactly as stored.
     */
    protected void writeAndDisplaySuccess() {
        writeToDatabase();
        MultiChoiceDialog dialog = getSuccessPPECommissionDialog(currentProduct);
        dialog.show(getFragmentManager(), "");
        hideSoftKeyboard();
    }

    /**
     * Runs every insert in one DBFlow transaction, so tags, product, first use and events are
     * written together.
     */
    protected void writeToDatabase() {
        FlowManager.getDatabase(AppDatabase.class).executeTransaction(databaseWrapper -> writeToDatabaseTransaction());
    }

    /**
     * The tag type follows the spinner and defaults to MANUAL. Two tags are stored for the product
     * guid, one for the identifier and one typed SERIAL, and the product records the identifier
     * tag's type. First-use checklists are created only when the first-use insert reports a count
     * above zero. Event records are written last.
     */
    protected void writeToDatabaseTransaction() {
        String tagType = "MANUAL";
        if (!spnIdentifier.getSelectedItem().equals(getString(R.string.label_identifier_manual))) {
            tagType = spnIdentifier.getSelectedItem().equals(getString(R.string.label_identifier_barcode))
                    ? "BARCODE" : spnIdentifier.getSelectedItem().equals(getString(R.string.label_identifier_rfid))
                    ? "RFID" : tagType;
        }
        TagProduct tagProduct1 = generateProductTag(currentProduct.getRfid(), tagType);
        TagProduct tagProduct2 = generateProductTag(currentProduct.getSerialNumber(), "SERIAL");

        AdapterProduct adapterProduct = new AdapterProduct();
        adapterProduct.insertUpdateTag(tagProduct1);
        adapterProduct.insertUpdateTag(tagProduct2);

        currentProduct.setTagType(tagProduct1.getTypeCode());
        adapterProduct.insertProduct(currentProduct);

        if (currentProduct.isFirstUse() && currentProduct.getFirstUseDate() != null) {
            if (adapterProduct.insertFirstUse(ProductFirstUse.createFromProduct(currentProduct)) > 0) {
                adapterProduct.createChecklistsOnFirstUse(currentProduct);
            }

        }
        writeEventRecordData();
    }

    /**
     * The check-in record is inserted before the event step because the step refers to its guid;
     * the commission record is tied to the depot guid.
     */
    protected void writeEventRecordData() {
        AdapterEvent adapterEvent = new AdapterEvent();
        EventRecord eventRecordCommision = EventRecord.createCommissionEventRecord(currentProduct, currentDepot.getGuid());
        adapterEvent.insertUpdateEventRecord(eventRecordCommision);

        EventRecord eventRecordCheckinRecord = EventRecord.createCheckInProductEventRecord(currentDepot.getGuid(), currentProduct.getRfid());
        adapterEvent.insertUpdateEventRecord(eventRecordCheckinRecord);

        EventStep eventStep = EventStep.createByProduct(currentProduct, eventRecordCheckinRecord.getGuid());
        adapterEvent.insertEventStep(eventStep);
    }

    /**
     * Each call makes a fresh guid. Entity table id 2 is the value that
     * ValidatorUtil.checkIdentifier treats as a product tag when it looks for a decommissioned
     * owner.
     */
    protected TagProduct generateProductTag(String id, String eventTagType) {
        TagProduct tagProduct = new TagProduct();
        tagProduct.setActiveInd("Y");
        tagProduct.setEntityTableId(2);
        tagProduct.setEntityPkId(-1L);
        tagProduct.setGuid(UUID.randomUUID().toString());
        tagProduct.setIdentifier(id);
        tagProduct.setProductGuid(currentProduct.getGuid());
        tagProduct.setInternalSync(1);
        tagProduct.setTypeCode(eventTagType);

        return tagProduct;
    }

    /**
     * Summarizes the saved product in a dialog. Do another clears only the serial and manual-id
     * fields, so type, model, depot and identifier mode stay for the next item. Edit opens the
     * edit screen on this product, and Done closes the activity.
     */
    protected MultiChoiceDialog getSuccessPPECommissionDialog(final Product product) {
        DateAdapter dateAdapter = new MMMSimpleTimeAdapter();

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.dialog_content_commission_success, null);
        TextView tvArea = (TextView) contentView.findViewById(R.id.tv_area);
        TextView tvAreaTitle = (TextView) contentView.findViewById(R.id.tv_area_title);
        tvAreaTitle.setText(FireIndustryUtils.getString(this, R.string.label_area));
        TextView tvCustody = (TextView) contentView.findViewById(R.id.tv_custody);
        TextView tvProductModel = (TextView) contentView.findViewById(R.id.tv_product_model);
        TextView tvSerialNumber = (TextView) contentView.findViewById(R.id.tv_serial_number);
        TextView tvEndOfServiceLife = (TextView) contentView.findViewById(R.id.tv_end_of_service_life);
        TextView tvEquipmentId = (TextView) contentView.findViewById(R.id.tv_equipment_id);

        tvArea.setText(product.getSiteName());
        tvCustody.setText(product.getCustodyName());
        tvProductModel.setText(product.getProductModelName());
        tvSerialNumber.setText(product.getSerialNumber());


        if (product.getEndServiceDate() != null) {
            tvEndOfServiceLife.setText(dateAdapter.format(product.getEndServiceDate()));
        }
        tvEquipmentId.setText(product.getRfid());

        MultiChoiceDialog dialog = new MultiChoiceDialog();
        dialog.setActivity(this);
        dialog.setTxtTitle(R.string.label_commission_successful);
        dialog.setContentView(contentView);
        dialog.addOption(new MultiChoiceDialog.Option(getString(R.string.label_do_another), 1, new MultiChoiceDialog.OptionDelegate() {
            @Override
            public void onClick() {
                etSerialNumber.setText("");
                etManualId.setText("");
            }
        }));

        dialog.addOption(new MultiChoiceDialog.Option(getString(R.string.label_edit), 1, new MultiChoiceDialog.OptionDelegate() {
            @Override
            public void onClick() {
                ActivityEditCommission.openEdit(ActivityPPECommission.this, product);
            }
        }));
        dialog.addOption(new MultiChoiceDialog.Option(getString(R.string.label_done), 2, new MultiChoiceDialog.OptionDelegate() {
            @Override
            public void onClick() {
                finish();
            }
        }));

        return dialog;
    }

    /**
     * The order matters: the type is set before the model because setSelectedProductType clears
     * the model. The spinner is moved without firing its listener, and onIdentifierSelected is
     * then called once directly. refreshIdentifierInfo runs after it because the onSelect methods
     * clear the serial field.
     */
    protected void refreshProductInfo() {
        setSelectedProductType(new ProductTypeDAO().get(currentProduct.getProductTypeId()));
        setSelectedProductModel(new ProductModelDAO().get(currentProduct.getProductModelGuid()));
        selectDepotDataBase(currentProduct.getCustodyGuid());
        selectAndIgnoreTrigger(spnIdentifier, IDENTIFIER_TYPE_POSITION.get(currentProduct.getTagType()));
        onIdentifierSelected();
        refreshIdentifierInfo();
        refreshEndOfServiceDate();
        enableScanButton();
    }

    /**
     * A manual id is restored into its field. When the serial differs from the identifier, the
     * barcode or manual "different serial" radio is checked and its click handler shows the serial
     * field. The serial text is set last because the barcode handler clears it.
     */
    protected void refreshIdentifierInfo() {
        if (currentProduct.getTagType().equals("MANUAL"))
            etManualId.setText(currentProduct.getRfid());
        if (!currentProduct.getSerialNumber().equals(currentProduct.getRfid())) {
            switch (currentProduct.getTagType()) {
                case "BARCODE":
                    rbUseDifferentSerial.setChecked(true);
                    onRadioBarcodeClick(rbUseDifferentSerial);
                    break;
                case "MANUAL":
                    RadioButton rbUseManualSerial = findViewById(R.id.rb_use_different_manual_id);
                    rbUseManualSerial.setChecked(true);
                    onRadioManualIdClick(rbUseManualSerial);
                    break;
            }
        }
        etSerialNumber.setText(currentProduct.getSerialNumber());
    }

    /**
     * Does nothing without a product end date. Otherwise it shows the date with its time fields
     * zeroed and sets dateEndLife to the full stored timestamp.
     */
    private void refreshEndOfServiceDate() {
        if (currentProduct.getEndServiceDate() == null) return;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentProduct.getEndServiceDate());
        calendar.setTimeZone(TimeZone.getTimeZone("UTF"));
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        MMMSimpleTimeAdapter simpleTimeAdapter = new MMMSimpleTimeAdapter();
        String strDate = simpleTimeAdapter.format(calendar.getTime());
        etEndOfServiceDate.setText(String.format(getString(R.string.format_end_of_service_life), strDate));
        dateEndLife = Calendar.getInstance();
        dateEndLife.setTime(currentProduct.getEndServiceDate());
    }

    /**
     * One-shot listener. Spinner reports a programmatic selection after setSelection returns, so
     * this listener absorbs that report and reinstalls the original listener.
     */
    private static class RestoreListener implements AdapterView.OnItemSelectedListener {
        private Spinner spinner;
        private AdapterView.OnItemSelectedListener listener;

        public RestoreListener(Spinner spinner, AdapterView.OnItemSelectedListener listener) {
            this.spinner = spinner;
            this.listener = listener;
        }

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            spinner.setOnItemSelectedListener(listener);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
            spinner.setOnItemSelectedListener(listener);
        }
    }

    /**
     * Position 0 is the hint, so index 1 in IDENTIFIER_TYPE_POSITION becomes spinner position 2.
     * When the spinner is already at that position no report will come, so the early return keeps
     * the one-shot listener from being left in place.
     */
    private void selectAndIgnoreTrigger(Spinner spinner, int position) {
        position++; //add 1 to skip hint
        if (spinner.getSelectedItemPosition() == position) //same selection
            return;
        AdapterView.OnItemSelectedListener listener = spinner.getOnItemSelectedListener();
        spinner.setOnItemSelectedListener(null);
        spinner.setSelection(position);
        spinner.setOnItemSelectedListener(new RestoreListener(spinner, listener));
    }

    /**
     * Honeywell reader callback. The flags are set before onCommissionPPE so its barcode branch
     * returns without opening the capture dialog. All of it runs on the UI thread, only while the
     * barcode identifier is chosen and the scan button is enabled. onCommissionPPE runs first so
     * currentProduct holds the guid, model and depot data, and resolveScan saves it only when
     * onCommissionPPE passed validation and assigned a new guid.
     */
    @Override
    public void onBarcodeEvent(BarcodeReadEvent barcodeReadEvent) {
        runOnUiThread(() -> {
            if (!btnScan.isEnabled() || !getString(R.string.label_identifier_barcode).equals(spnIdentifier.getSelectedItem()))
                return;
            eventFromHoneyWellBarcode = true; //mark that this scan came from the Honeywell reader
            isLastBarcodeRead = true;
            String previousGuid = currentProduct.getGuid();
            onCommissionPPE();
            if (TextUtils.equals(previousGuid, currentProduct.getGuid()))
                return;
            resolveScan(barcodeReadEvent.getBarcodeData());
        });
    }

    @Override
    public void onFailureEvent(BarcodeFailureEvent barcodeFailureEvent) {

    }

    @Override
    public void onTriggerEvent(TriggerStateChangeEvent triggerStateChangeEvent) {

    }

    @Override
    public boolean onNormalBackActivity() {
        return true;
    }

    /**
     * Size limits count characters of the untrimmed text, while the empty check trims. Example:
     * three spaces give EMPTY, and 257 characters give MAX_LENGTH_EXCEED.
     */
    private static class ValidatorUtil {
        private static final int IDENTIFIER_MAX_LENGTH = 256;
        private static final int SERIAL_MAX_LENGTH = 256;

        enum IdentifierResult {NO_ISSUE, EMPTY, MAX_LENGTH_EXCEED, ALREADY_USED, ALREADY_USED_AND_DECOMMISSION}

        enum SerialResult {NO_ISSUE, EMPTY, MAX_LENGTH_EXCEED}


        /**
         * Checks run in this order, cheapest first: empty, too long, then the database lookup.
         */
        public static IdentifierResult validateIdentifier(Context context, String id) {
            if (id.trim().length() == 0) {
                return IdentifierResult.EMPTY;
            }

            if (id.length() > IDENTIFIER_MAX_LENGTH) {
                return IdentifierResult.MAX_LENGTH_EXCEED;
            }


            IdentifierResult checkIdentifier = checkIdentifier(context, id);
            if (checkIdentifier != IdentifierResult.NO_ISSUE) {
                return checkIdentifier;
            }

            return IdentifierResult.NO_ISSUE;
        }

        /**
         * No live tag, or a tag typed SERIAL, is not a conflict, so serial numbers may repeat
         * across products. A product tag whose product is decommissioned gets its own result.
         * Every other existing tag, including tags not linked to a product, counts as already
         * used.
         */
        private static IdentifierResult checkIdentifier(Context context, String id) {
            TagProductDAO tagProductDAO = new TagProductDAO();
            TagProduct tagProduct = tagProductDAO.getNotDeletedByIdentifier(id);
            if (tagProduct == null || "SERIAL".equals(tagProduct.getTypeCode())) {
                return IdentifierResult.NO_ISSUE;
            }
            if (tagProduct.getEntityTableId() == 2) {
                AdapterProduct adapterProduct = new AdapterProduct();
                Product product = adapterProduct.getProductByIdentifier(tagProduct.getIdentifier());
                if (product != null) {
                    if (product.isDecommissioned()) {
                        return IdentifierResult.ALREADY_USED_AND_DECOMMISSION;
                    }
                }
            }
            return IdentifierResult.ALREADY_USED;
        }

        /**
         * Checks only emptiness after trimming and the 256-character limit; it makes no database
         * lookup, so duplicate serials pass.
         */
        public static SerialResult validateSerial(String serialText) {
            if (serialText.trim().length() == 0) {
                return SerialResult.EMPTY;
            }

            if (serialText.length() > SERIAL_MAX_LENGTH) {
                return SerialResult.MAX_LENGTH_EXCEED;
            }

            return SerialResult.NO_ISSUE;
        }


    }
}
