/*
 * Runs the decommission screen. It gets a product either from the launching intent or from the
 * RFID read screen, then loads the stored product and its existing decommission event record. The
 * user picks a reason and optional notes before confirming. Non-RFID or manually selected products
 * are changed in memory at once. RFID products first go to the RFID screen for a tag write. Both
 * paths end in writeToDatabase. Failure dialogs are built into dialog by refreshData and shown
 * either at once from onCreateActivity or later from onResumeFragments through showDialog.
 */
package com.quaranix.activesafety.view.activity.decommission;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.constants.MessagesDialog;
import com.quaranix.activesafety.database.AppDatabase;
import com.quaranix.activesafety.database.DAO.EventReasonDAO;
import com.quaranix.activesafety.database.DAO.EventRecordDAO;
import com.quaranix.activesafety.database.DAO.PendingChecklistDAO;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterEvent;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterProduct;
import com.quaranix.activesafety.model.data.EventReason;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.data.TagNfc;
import com.quaranix.activesafety.model.inspection.EventRecord;
import com.quaranix.activesafety.session.SessionPipe;
import com.quaranix.activesafety.util.EventCatcher;
import com.quaranix.activesafety.util.events.Events;
import com.quaranix.activesafety.view.activity.comission.product_handler.HintSpinnerAdapter;
import com.quaranix.activesafety.view.activity.rfid.ActivityReadWriteRFID;
import com.quaranix.activesafety.view.activity.rfid.operation_handler.CommonOperationHandler;
import com.quaranix.activesafety.view.activity.rfid.operation_handler.read_for_read.ReadForReadProductOperationHandler;
import com.quaranix.activesafety.view.root_activity.ActivityMainAbstract;
import com.quaranix.activesafety.view.widget.DebouncedOnClickListener;
import com.quaranix.activesafety.view.widget.DialogFactory;
import com.quaranix.activesafety.view.widget.ExpandableProduct;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialog;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialogDelegate;
import com.quaranix.activesafety.view.widget.WidgetDialog.back_dialog.ActionDialogDelegate;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ActivityDecommission extends ActivityMainAbstract {

    public static final String TAG = ActivityDecommission.class.getCanonicalName();
    /**
     * These are request codes passed to startActivityForResult and matched in onActivityResult,
     * not result codes.
     */
    public static final int RESULT_READ = 0;
    public static final int RESULT_WRITE = 1;
    /**
     * Key under which a caller may pass a serialized Product; any extras at all skip the initial
     * RFID read.
     */
    public static final String BUNDLE_PRODUCT = ActivityDecommission.class.getCanonicalName() + ".PRODUCT";

    /**
     * Set true in onCreateActivity and false in onDestroy; being static, it reflects any live
     * instance of this activity rather than one object.
     */
    public static Boolean activity_is_running = false;

    private String templateCode = null;
    private Product currentProduct;
    /**
     * Reloaded by setProductInformation for each looked-up product; refreshData stops when it is
     * null, and writeToDatabaseTransaction fills it in and saves it.
     */
    private EventRecord decommissionRecord;

    private TextView tvTitle;
    private EditText etNotes;
    private Spinner spnReason;
    private Button btnScan;
    private ExpandableProduct ep;
    private ArrayAdapterDecommission reasonAdapter;
    private WidgetDialog dialog;
    /**
     * Set by refreshData whenever it builds a dialog; onResumeFragments shows that dialog once and
     * clears the flag.
     */
    private boolean showDialog = false;
    /**
     * Taken from the SELECTED_MANUALLY extra of the read result; when true, onScanClick skips the
     * tag write even for RFID products.
     */
    private boolean selectedManually;

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_decommission);

        EventCatcher.createEventLog(Events.DECOMMISSION_SCREEN, null, null);
        activity_is_running = true;
        Bundle extras = getIntent().getExtras();
        // Get reasons
        EventReasonDAO reasondao = new EventReasonDAO();
        List<EventReason> lista = reasondao.getAllCollateNoCase();
        // When the reason table is empty, the string-array reasons are used instead, so the
        // spinner has entries as long as that array does.
        List<EventReason> reasons = lista.size() == 0 ? getDefaultReasons() : lista;

        reasonAdapter = new ArrayAdapterDecommission(this, R.layout.list_item_simple_spinner);

        // GUI initialization
        tvTitle = (TextView) findViewById(R.id.tv_ppe_name);
        etNotes = (EditText) findViewById(R.id.et_decommission_notes);

        spnReason = (Spinner) findViewById(R.id.spinner_reasons);
        btnScan = (Button) findViewById(R.id.btn_scan_ppe);
        ep = new ExpandableProduct(this, R.id.el_product);

        // Spinner Adapter
        reasonAdapter.addAll(reasons);

        // spnListener enables the scan button only for positions above 0, so position 0 counts as
        // no reason chosen.
        spnReason.setAdapter(new HintSpinnerAdapter(reasonAdapter, R.string.label_select_reason, this));
        spnReason.setOnItemSelectedListener(spnListener);

        // Expandable Product
        ep.setTitleBarVisibility(View.GONE);

        // Stays disabled until a reason is picked, because onScanClick and writeToDatabase read
        // the selected reason.
        btnScan.setEnabled(false);

        // View Listener
        btnScan.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                onScanClick(v);
            }
        });

        // With a product in the extras, a failure dialog is shown straight away and showDialog is
        // cleared so onResumeFragments does not show it a second time.
        if(extras != null) {
            if (extras.containsKey(BUNDLE_PRODUCT)) {
                currentProduct = (Product) extras.getSerializable(BUNDLE_PRODUCT);
                if (!refreshData(currentProduct)) {
                    showDialog = false;
                    // refreshData assigns dialog on every path that returns false, so it is
                    // non-null here.
                    dialog.show(getFragmentManager(), "");
                }
            }
        } else {
            openReadRfid();
        }
    }

    @Override
    protected void onInitHoneywellActivity() {

    }

    @Override
    protected void onDestroy() {
        activity_is_running = false;
        super.onDestroy();
    }

    /**
     * Creates a list of decommission reasons.
     *
     * @return A list of decommission reasons.
     **/
    private List<EventReason> getDefaultReasons() {
        List<EventReason> list = new ArrayList<>();

        String[] arr = getResources().getStringArray(R.array.decommission_reasons);
        for (int i = 0; i < arr.length; i++) {
            EventReason item = new EventReason();
            item.setId(i + 1);
            item.setName(arr[i]);
            item.setStatus("I");
            list.add(item);
        }

        return list;
    }

    /**
     * The result comes back under RESULT_READ with TAGNFC, PRODUCT and SELECTED_MANUALLY extras,
     * and the user may type the RFID instead of scanning.
     */
    private void openReadRfid() {
        Intent i = new Intent(this, ActivityReadWriteRFID.class);
        i.putExtra("ICON", getString(R.string.icon_decommission));
        i.putExtra("OPERATION_HANDLER", new ReadForReadProductOperationHandler(false, true));
        i.putExtra("ENTER_RFID_MANUALLY", true);
        i.putExtra("VALIDATE_SUB_STATUS", false);
        startActivityForResult(i, RESULT_READ);
    }

    /**
     * Needs currentProduct set; the button can only be enabled after a product has loaded and a
     * reason is chosen.
     */
    public void onScanClick(View view) {
      //  Products without an RFID tag, or selected manually, are decommissioned without writing the tag.
        if(!"RFID".equals(currentProduct.getTagType()) || selectedManually) {
            // No tag-write round trip happens on this path, so the decommissioned state, cleared
            // owner and custody, and decommission date are set here directly.
            currentProduct.changeStateDecommission();
            currentProduct.setOwnerId(0L);
            currentProduct.setOwnerGuid(null);
            currentProduct.setCustodyGuid(null);
            currentProduct.setDecommissionDate(Calendar.getInstance().getTime());

            writeToDatabase();
        } else {
            // The write screen validates the tag and completes the product through
            // DecommissionProductHandler, and its result comes back under RESULT_WRITE.
            Intent i = new Intent(this, ActivityReadWriteRFID.class);
            i.putExtra("ICON", getString(R.string.icon_decommission));
            i.putExtra("OPERATION_HANDLER", new CommonOperationHandler(7, 4).setProduct(currentProduct));
            i.putExtra("PRODUCT_HANDLER", new DecommissionProductHandler(currentProduct));
            startActivityForResult(i, RESULT_WRITE);
        }
    }

    /**
     * Closes the screen without saving anything.
     */
    public void onCancelClick(View view) {
        finish();
    }

    /**
     * Queued dialogs are shown here, once fragments have resumed, rather than inside
     * onActivityResult, which Android calls before that point.
     */
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();

        if (showDialog) {
            showDialog = false;
            dialog.show(getFragmentManager(), "");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only OK results are handled. Cancelling the read closes the screen, while cancelling the
        // write leaves it open with the form intact.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_READ:
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            TagNfc tag = (TagNfc) extras.getSerializable("TAGNFC");
                            currentProduct = (Product) extras.getSerializable("PRODUCT");
                            selectedManually = extras.getBoolean("SELECTED_MANUALLY", false);
                            // A tag with a non-zero error code means no product matched it, so the
                            // screen closes. Otherwise the lookup runs, and any failure dialog
                            // waits for onResumeFragments.
                            if (tag != null && tag.getError() != 0) {
                                Toast.makeText(this, "No product available for this TAG", Toast.LENGTH_LONG).show();
                                finish();
                            } else {
                                refreshData(currentProduct);
                            }
                        }
                    }
                    break;
                case RESULT_WRITE:
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            TagNfc tag = (TagNfc) extras.getSerializable("TAGNFC");
                            // The product returned by the write screen replaces currentProduct
                            // before it is saved.
                            currentProduct = (Product) extras.getSerializable("PRODUCT");
                            writeToDatabase();
                        }
                    }
                    break;
            }
        } else if (resultCode == RESULT_CANCELED && requestCode == RESULT_READ) {
            finish();
        }
    }

    /**
     * Returns true only when the product was found, is not already decommissioned and has a
     * decommission record. Each failure builds a dialog and sets showDialog, and the caller
     * decides when it appears. The decommissioned check uses the passed product, not the stored
     * copy that setProductInformation may have put into currentProduct.
     */
    private boolean refreshData(Product product) {
        // Every button on these dialogs closes the screen.
        WidgetDialogDelegate del = new WidgetDialogDelegate() {
            @Override
            public void onClickOk() {
                finish();
            }

            @Override
            public void onClickCancel() {
                finish();
            }

            @Override
            public void onClickQuit() {
                finish();
            }
        };

        // setProductInformation returns false only when currentProduct is null.
        if (!setProductInformation()) {
            dialog = new DialogFactory(this)
                    .setTemplate(new MessagesDialog.Common(this).equipmentNotFound())
                    .setDelegate(del)
                    .build();
            showDialog = true;
            return false;
        }


        // On this dialog, OK and Quit return home, and Cancel leaves the dialog's own behaviour
        // unchanged.
        if (product.isDecommissioned()) {
            dialog = new DialogFactory(this)
                    .setTemplate(new MessagesDialog.Decommission(this).alreadyDecommissioned())
                    .setDelegate(new WidgetDialogDelegate() {
                        @Override
                        public void onClickOk() {
                            returnToHome();
                        }

                        @Override
                        public void onClickQuit() {
                            returnToHome();
                        }

                        @Override
                        public void onClickCancel() {

                        }
                    })
                    .build();

            showDialog = true;

            return false;
        } else if (decommissionRecord == null) {
            // When no decommission record exists for the product, the syncRequired message is
            // shown and the form stays unusable.
            dialog = new DialogFactory(this)
                    .setTemplate(new MessagesDialog.Decommission(this).syncRequired())
                    .setDelegate(del)
                    .build();
            showDialog = true;
            return false;
        }
        return true;
    }

    /**
     * Shows information of the current product.
     *
     * @return True to display information correctly, otherwise false.
     **/
    private Boolean setProductInformation() {
        // Returns true whenever currentProduct is non-null, even if the lookup finds nothing. In
        // that case decommissionRecord stays null and refreshData reports sync required unless the
        // product is already decommissioned.
        if (currentProduct == null) {
            return false;
        }

        // Clear Form.
        clearFields();

        AdapterProduct adapterProduct = new AdapterProduct();
        Product product;
        decommissionRecord = null;

        // Get Product
        if (currentProduct.getTagType().equals("RFID"))
            product = adapterProduct.getProductByRfid(currentProduct);
        else
            product = adapterProduct.getProduct(currentProduct, currentProduct.getTagType());


        if (product != null) {
            // Get decommission information associated to the product in case exists
            EventRecordDAO eventrecorddao = new EventRecordDAO();
            decommissionRecord = eventrecorddao.getDecommissionedByProductGiud(product.getGuid());
            // The stored copy replaces currentProduct, so later changes and updateProduct act on
            // the database row.
            currentProduct = product;
            // Expandable Product.
            tvTitle.setText(product.getProductModelName());
            ep.setProductData(currentProduct, true);
        }

        return true;
    }

    @Override
    public boolean onNormalBackActivity() {
        // Started without extras, back reopens the RFID read screen and returns false; started
        // with extras, it returns true.
        if(getIntent().getExtras() == null) {
            openReadRfid();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Saves the product and the record inside one DBFlow transaction, then shows the success
     * dialog, whose confirm action closes the screen. The record keeps the raw notes text; only
     * the message receives null for blank notes.
     */
    private void writeToDatabase() {
        FlowManager.getDatabase(AppDatabase.class).executeTransaction(
                wrapper -> writeToDatabaseTransaction());

        Pattern blankLineRegex = Pattern.compile("^\\s*$");
        // Trimmed text is matched, so "   " becomes "" and matches, leaving notes null; any other
        // text is passed untrimmed.
        Matcher matchResult = blankLineRegex.matcher(etNotes.getText().toString().trim());
        String notes = null;
        if (!matchResult.matches())
            notes = etNotes.getText().toString();

        new DialogFactory(ActivityDecommission.this)
                .setTemplate(new MessagesDialog.Decommission(ActivityDecommission.this)
                        .success(currentProduct.getProductModelName(),
                                ((EventReason) spnReason.getSelectedItem()).getName(),
                                notes))
                .setDelegate(new ActionDialogDelegate() {
                    @Override
                    public void onActionConfirm() {
                        finish();
                    }
                })
                .buildAndDisplay();
    }

    /**
     * Runs inside the transaction opened by writeToDatabase. decommissionRecord must be non-null,
     * which refreshData ensures before the scan button can be used.
     */
    private void writeToDatabaseTransaction() {
        AdapterProduct ap = new AdapterProduct();
        AdapterEvent ae = new AdapterEvent();

        // Update product status
        ap.updateProduct(currentProduct);

        // Add new decommission record
        decommissionRecord.setEventTypeCode("EQUIPDEC");
        // A reason is selected here, because the scan button is enabled only after a position
        // above 0 is chosen.
        decommissionRecord.setReasonCode(((EventReason) spnReason.getSelectedItem()).getCode());
        decommissionRecord.setStatusCode("PASSED");
        decommissionRecord.setProductId(currentProduct.getId());
        decommissionRecord.setProductRfid(currentProduct.getRfid());
        decommissionRecord.setNotes(etNotes.getText().toString());
        decommissionRecord.setComplete(true);
        decommissionRecord.setCompletedDate(Calendar.getInstance().getTime());
        decommissionRecord.setTemplateCode(templateCode);
        // The session username is stored as a string as the completing user.
        decommissionRecord.setCompletedBy(String.valueOf(SessionPipe.getComunicadorSession(this).getSession().getUsername()));
        // A record without a guid gets a new random one and sync value 1; a record that already
        // has one keeps it and gets 2.
        decommissionRecord.setInternalSync(2);
        if (TextUtils.isEmpty(decommissionRecord.getGuid())) {
            decommissionRecord.setGuid(UUID.randomUUID().toString());
            decommissionRecord.setInternalSync(1);
        } else
            decommissionRecord.setInternalSync(2);
        ae.insertUpdateEventRecord(decommissionRecord);

        // Delete Pending Checklist record if exists.
        PendingChecklistDAO pendingDao = new PendingChecklistDAO();
        // Removes any pending checklist for this product, since the product is now decommissioned.
        pendingDao.deletePendingChecklistByProductGuid(currentProduct.getGuid());
    }

    private void clearFields() {
        etNotes.setText("");
        spnReason.setSelection(-1);
        btnScan.setEnabled(false);
    }

    // region Events
    private AdapterView.OnItemSelectedListener spnListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Choosing position 0 later does not disable the button again; only clearFields does.
            if (position > 0) {
                btnScan.setEnabled(true);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };
}
