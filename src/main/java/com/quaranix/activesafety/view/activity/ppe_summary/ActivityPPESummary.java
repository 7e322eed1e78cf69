/*
 * Shows a summary of one piece of protective equipment (a Product), taken from the launching
 * intent or from saved state, and fills its labels from the product, its ProductModel and event
 * records read through the DAOs. onCreateActivity binds the views and loads currentProd,
 * currentProdTag and currentTNfc, then refreshAndValidate redraws everything through
 * setRefreshDataProduct and its helpers and warns when required fields are missing. Sub-status
 * changes go from ActivityChangeSubstatus through a confirmation dialog; for INUSE they may also
 * go through an incremental sync, whose result keeps the change or restores previousSubStatus.
 * Unassigning a worker either writes an RFID tag through ActivityReadWriteRFID or writes straight
 * to the database. currentProd is the state shared by nearly every method, and most helpers
 * dereference it without checking.
 */
package com.quaranix.activesafety.view.activity.ppe_summary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.constants.MessagesDialog;
import com.quaranix.activesafety.database.DAO.DepotDAO;
import com.quaranix.activesafety.database.DAO.EventRecordDAO;
import com.quaranix.activesafety.database.DAO.PersonDAO;
import com.quaranix.activesafety.database.DAO.ProductModelDAO;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterWorker;
import com.quaranix.activesafety.model.data.Depot;
import com.quaranix.activesafety.model.data.Person;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.data.ProductModel;
import com.quaranix.activesafety.model.data.SubStatus;
import com.quaranix.activesafety.model.data.TagNfc;
import com.quaranix.activesafety.model.inspection.EventRecord;
import com.quaranix.activesafety.session.Role;
import com.quaranix.activesafety.session.SessionHTTP;
import com.quaranix.activesafety.session.SessionPipe;
import com.quaranix.activesafety.sync.AccessKeyCallable;
import com.quaranix.activesafety.util.DebugUtils;
import com.quaranix.activesafety.util.FireIndustryUtils;
import com.quaranix.activesafety.util.ImageUtils;
import com.quaranix.activesafety.util.date.DateAdapter;
import com.quaranix.activesafety.util.date.DateUtils;
import com.quaranix.activesafety.util.date.MMMSimpleTimeAdapter;
import com.quaranix.activesafety.view.activity.comission.edit.ActivityEditCommission;
import com.quaranix.activesafety.view.activity.replace.ActivityReplace;
import com.quaranix.activesafety.view.activity.rfid.ActivityReadWriteRFID;
import com.quaranix.activesafety.view.activity.rfid.ActivityRfidScanRedirector;
import com.quaranix.activesafety.view.activity.rfid.operation_handler.CommonOperationHandler;
import com.quaranix.activesafety.view.activity.search.ActivityChangeSubstatus;
import com.quaranix.activesafety.view.activity.sync.ActivityIncrementalSync;
import com.quaranix.activesafety.view.activity.worker.ActivityWorkerQuickScan;
import com.quaranix.activesafety.view.root_activity.ActivityMainAbstract;
import com.quaranix.activesafety.view.widget.DebouncedOnClickListener;
import com.quaranix.activesafety.view.widget.DialogFactory;
import com.quaranix.activesafety.view.widget.WidgetDialog.AllOkDialogDelegate;
import com.quaranix.activesafety.view.widget.WidgetDialog.OnlyOkDialogDelegate;
import com.quaranix.activesafety.view.widget.mmm_icon.IconTextView_mmm;

import java.util.Collections;
import java.util.Date;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ActivityPPESummary extends ActivityMainAbstract {

    public static final String BUNDLE_KEY_PRODUCT = "PRODUCT";
    public static final String BUNDLE_KEY_PRODUCT_TAG = "PRODUCT_TAG";
    /**
     * Carries the raw TagNfc; when no product can be shown, its UID still fills the RFID line.
     */
    public static final String BUNDLE_KEY_PRODUCT_TNFC = "PRODUCT_TAG_INFO";
    /**
     * Only the presence of this key matters; onCreateActivity never reads its value.
     */
    public static final String BUNDLE_KEY_COME_FROM_WORKER = "COME_FROM_WORKER";

    public static final int RESULT_READ = 1;
    /**
     * Request code for ActivityWorkerQuickScan; on RESULT_OK the returned extras replace
     * currentProd under BUNDLE_KEY_PRODUCT.
     */
    public static final int RESULT_WORKER_QV = 3;
    /**
     * Request code for ActivityChangeSubstatus; its result carries the chosen value under
     * "substatus".
     */
    public static final int REQUEST_CHANGE_SUBSTATUS = 5;
    /**
     * Unlike the other request codes, onActivityResult handles this one outside the RESULT_OK
     * switch, so a cancelled or failed sync is seen too and can undo the optimistic INUSE change.
     */
    private static final int REQUEST_INCREMENTAL_SYNC = 6;
    private static final String TAG = ActivityPPESummary.class.getName();
    /**
     * Keys for onSaveInstanceState; they are read back in onCreateActivity before the intent
     * extras are applied.
     */
    private static final String SAVED_INSTANCE_PRODUCT = "SAVED_INSTANCE_PRODUCT";
    private static final String SAVED_INSTANCE_PRODUCT_TAG = "SAVED_INSTANCE_PRODUCT_TAG";
    private static final String SAVED_INSTANCE_TNFC = "SAVED_INSTANCE_TNFC";
    private static final String SAVED_INSTANCE_PREVIOUS_SUB_STATUS = "SAVED_INSTANCE_PREVIOUS_SUB_STATUS";
    /**
     * Iconify markup, rendered as a glyph by the IconTextView that shows a FAILED checklist;
     * POSITIVE_RESULT is used the same way for PASSED.
     */
    public static final String NEGATIVE_RESULT = "{fa-thumbs-o-down}";
    public static final String POSITIVE_RESULT = "{fa-thumbs-o-up}";
    /**
     * Request code for ActivityReadWriteRFID when an RFID-tagged product is unassigned in
     * onClickCancel.
     */
    private static final int REQUEST_UPDATE_NFC_LABEL = 7;

    /**
     * The product on screen; when it is null, or its model cannot be found, the labels show the
     * not-available text.
     */
    private Product currentProd;
    /**
     * Product data as decoded from the tag, shown only in the debug panel by
     * setDeveloperTagInformation.
     */
    private Product currentProdTag;
    private TagNfc currentTNfc;

    private TextView tvFullName;
    private TextView tvTypeName;
    private TextView tvModelName;
    private TextView tvStatus;
    private TextView tvSubStatus;
    private TextView tvCustody;
    private TextView tvArea;
    private TextView tvAreaTitle;
    private ImageView imvModel;
    private TextView tvLastChecklistDate;
    private IconTextView tvLastChecklistResult;
    private Button btnScanMore;
    private TextView tvLastInspector;
    private TextView tvWorkerName;
    private TextView tvWorkerFitTest;
    private TextView tvAssignedDepot;
    private TextView tvAssignedWorker;
    private TextView tvEndOfServiceLife;
    private TextView tvDateFirstUse;
    private TextView tvRfidTag;
    private TextView tvCommissionDate;
    private TextView tvSerialNumber;
    private TextView tvEquipmentNotes;
    private IconTextView itvEndOfServiceState;
    private IconTextView itvDecommissionState;
    private IconTextView itvFitTestState;
    private RelativeLayout rlAssignedWorker;
    private LinearLayout ll_assigned_depot;
    private RelativeLayout rlPPEName;
    private RelativeLayout rlEquipmentNotes;
    private TextView tvDecommissionDate;
    /**
     * Read only in onClickCancel: when checked, leaving the screen also unassigns the worker.
     */
    private CheckBox unassignWorkerChbx;

    /**
     * Set when the launching intent has BUNDLE_KEY_COME_FROM_WORKER. It hides "scan more", stops
     * back from reopening the search, and makes openWorkerQuickView return the worker to the
     * caller instead of starting a new screen.
     */
    private boolean comesFromWorker = false;
    /**
     * Sub-status held before an optimistic INUSE change made while a sync runs. A non-OK sync
     * result restores it, and it is kept across recreation because the sync runs in another
     * activity.
     */
    private String previousSubStatus;

    //region Developer Tag Information
    private ExpandableLayout tagInfo;
    private TextView tvIdHeader;
    private TextView tvDateRev;
    private TextView tvSaleRegion;
    private TextView tvLastDateWritten;
    private TextView tvLastTimeWritten;
    private TextView tvTagLastChecklistDate;
    private TextView tvTagLastChecklistResult;
    private TextView tvPpeStatus;
    private TextView tvCustodyUserId;
    private TextView tvMobileUserId;
    private TextView tvOwnerId;
    private TextView tvLastServiceDate;
    private TextView tvNextServiceDate;
    private TextView tvPpeStartUseDate;
    private TextView tvPpeChangeoutDate;
    private TextView tvPpeMfgDate;
    private TextView tvPpeExpirationDate;
    private TextView tvPpeModelName;
    private TextView tvPpeSerialNumber;

    private TextView tvLastProductInspectionResult;
    private TextView tvLastMaintenanceResult;
    private TextView tvLastCleaningResult;
    private TextView tvLastTestResult;
    private Button status_change;
    //endregion

    @Override
    protected void onCreateActivity(Bundle savedInstance) {
        // Every view is bound before any state is loaded, because refreshAndValidate at the end
        // writes to all of them.
        setContentView(R.layout.activity_ppe_sumary);
        Bundle extras = getIntent().getExtras();

        tvFullName = (TextView) findViewById(R.id.tv_full_name);
        tvTypeName = (TextView) findViewById(R.id.tv_type_name);
        tvModelName = (TextView) findViewById(R.id.tv_model_name);
        imvModel = (ImageView) findViewById(R.id.imv_model);
        // Tapping the picture runs whatever the model-name view does, and setRefreshDataProduct
        // sets that up per product.
        imvModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvModelName.performClick();
            }
        });
        tvStatus = (TextView) findViewById(R.id.tv_status);
        tvSubStatus = (TextView) findViewById(R.id.tv_substatus);
        tvCustody = (TextView) findViewById(R.id.tv_custody);
        tvArea = (TextView) findViewById(R.id.tv_area);
        tvAreaTitle = (TextView) findViewById(R.id.tv_area_title);
        tvLastChecklistDate = (TextView) findViewById(R.id.tv_last_checklist_date);
        tvLastChecklistResult = (IconTextView) findViewById(R.id.tv_last_checklist_result);
        tvLastInspector = (TextView) findViewById(R.id.tv_last_inspector);
        tvWorkerName = (TextView) findViewById(R.id.tv_worker_name);
        tvWorkerFitTest = (TextView) findViewById(R.id.tv_worker_fit_test);
        tvAssignedDepot = (TextView) findViewById(R.id.tv_assigned_depot);
        tvAssignedWorker = (TextView) findViewById(R.id.tv_assigned_worker);
        rlAssignedWorker = (RelativeLayout) findViewById(R.id.ll_assigned_worker);
        ll_assigned_depot = (LinearLayout) findViewById(R.id.ll_assigned_depot);
        rlPPEName = (RelativeLayout) findViewById(R.id.rl_ppe_name);
        rlEquipmentNotes = (RelativeLayout) findViewById(R.id.rl_equipment_note);
        tvEndOfServiceLife = (TextView) findViewById(R.id.tv_end_of_service_life);
        tvDateFirstUse = (TextView) findViewById(R.id.tv_date_first_use);
        tvDecommissionDate = (TextView) findViewById(R.id.tv_decommission_date);
        tvRfidTag = (TextView) findViewById(R.id.tv_rfid_tag);
        tvCommissionDate = (TextView) findViewById(R.id.tv_date_commission);
        tvSerialNumber = (TextView) findViewById(R.id.tv_serial_number);
        tvEquipmentNotes = (TextView) findViewById(R.id.tv_equipment_note);
        itvEndOfServiceState = (IconTextView) findViewById(R.id.itv_end_service_state);
        itvDecommissionState = (IconTextView) findViewById(R.id.itv_decommission_state);
        itvFitTestState = (IconTextView) findViewById(R.id.itv_fit_test_state);
        btnScanMore = (Button) findViewById(R.id.btn_scan_more);
        status_change = (Button) findViewById(R.id.status_change);
        IconTextView_mmm itvIcon = (IconTextView_mmm) findViewById(R.id.itv_bar_icon);
        itvIcon.setText(R.string.icon_ppe_summary);
        tvAreaTitle.setText(FireIndustryUtils.getString(this, R.string.label_area));
        tvAssignedWorker.setText(FireIndustryUtils.getString(this, R.string.label_assigned_worker));
        unassignWorkerChbx =(CheckBox)findViewById(R.id.unassign_worker);

        unassignWorkerChbx.setText(FireIndustryUtils.getString(this, R.string.replace_reassign_checkbox_text));

        // Debounced to swallow rapid taps. refreshEditButton, which runs at the end of every
        // refresh, replaces this listener, so it only applies until the first refresh in this
        // method.
        btnScanMore.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                onClickScanMore(v);//open search and finish
            }
        });

        status_change.setOnClickListener((view)->{openChangeSubstatus();});

        // The tag views are bound only in debug mode, and setDeveloperTagInformation is only
        // called under the same check, so it never touches unbound views.
        if (DebugUtils.isDebugMode()) {
            findViewById(R.id.el_tag_info).setVisibility(View.VISIBLE);
            loadDeveloperTagViews();
        } else {
            findViewById(R.id.el_tag_info).setVisibility(View.GONE);
        }

        // Saved state is restored first. When the intent also carries BUNDLE_KEY_PRODUCT, the
        // extras below overwrite these values, because the intent survives recreation too.
        if (savedInstance != null) {
            if (savedInstance.containsKey(SAVED_INSTANCE_PRODUCT)) {
                currentProd = (Product) savedInstance.getSerializable(SAVED_INSTANCE_PRODUCT);
            }
            if (savedInstance.containsKey(SAVED_INSTANCE_PRODUCT_TAG)) {
                currentProdTag = (Product) savedInstance.getSerializable(SAVED_INSTANCE_PRODUCT_TAG);
            }
            if (savedInstance.containsKey(SAVED_INSTANCE_TNFC)) {
                currentTNfc = (TagNfc) savedInstance.getSerializable(SAVED_INSTANCE_TNFC);
            }
            previousSubStatus = savedInstance.getString(SAVED_INSTANCE_PREVIOUS_SUB_STATUS);
        }

        if (extras != null) {
            if (extras.containsKey(BUNDLE_KEY_PRODUCT)) {
                comesFromWorker = extras.containsKey(BUNDLE_KEY_COME_FROM_WORKER);
                // getSerializable gives null for a missing key, so a product launched without tag
                // extras clears any tag values restored above.
                currentTNfc = (TagNfc) extras.getSerializable(BUNDLE_KEY_PRODUCT_TNFC);
                currentProd = (Product) extras.getSerializable(BUNDLE_KEY_PRODUCT);
                currentProdTag = (Product) extras.getSerializable(BUNDLE_KEY_PRODUCT_TAG);
                if (comesFromWorker) {
                    btnScanMore.setVisibility(View.GONE);
                }
            }
        }
        // Runs on both a fresh start and a restore, redrawing every label from the fields loaded
        // above.
        refreshAndValidate();
    }

    @Override
    protected void onInitHoneywellActivity() {
    }

    /**
     * Passes the current sub-status so the picker can show it. Needs a non-null currentProd, and
     * the choice comes back through REQUEST_CHANGE_SUBSTATUS.
     */
    private void openChangeSubstatus() {
        Intent intentChangeSubstatus = new Intent(ActivityPPESummary.this, ActivityChangeSubstatus.class);
        intentChangeSubstatus.putExtra("substatus", currentProd.getSubStatus());
        startActivityForResult(intentChangeSubstatus, REQUEST_CHANGE_SUBSTATUS);
    }

    /**
     * Opens the scan redirector with operation 0 and ALLOW_CHOOSE_WRONG_SUB_STATUS set. Callers
     * decide whether this screen also finishes.
     */
    private void openSearchProduct() {
        Intent intent = new Intent(ActivityPPESummary.this, ActivityRfidScanRedirector.class).
                putExtra(ActivityRfidScanRedirector.BUNDLE_KEY_OPERATION, 0);

        intent.putExtra("ALLOW_CHOOSE_WRONG_SUB_STATUS", true);

        startActivity(intent);
    }

    @Override
    public boolean onNormalBackActivity() {
        if (!comesFromWorker) {
            openSearchProduct();
        }
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Null references are skipped for the serializable fields. previousSubStatus is stored
        // even when null, and getString returns null for it on restore.
        super.onSaveInstanceState(outState);
        if (currentProd != null) {
            outState.putSerializable(SAVED_INSTANCE_PRODUCT, currentProd);
        }
        if (currentProdTag != null) {
            outState.putSerializable(SAVED_INSTANCE_PRODUCT_TAG, currentProdTag);
        }
        if (currentTNfc != null) {
            outState.putSerializable(SAVED_INSTANCE_TNFC, currentTNfc);
        }
        outState.putString(SAVED_INSTANCE_PREVIOUS_SUB_STATUS, previousSubStatus);
    }

    /**
     * Builds a Person holding only the owner GUID and resolves it through AdapterWorker. A
     * NullPointerException anywhere in that lookup, for example with no currentProd, makes the tap
     * do nothing.
     */
    private void openWorkerQuickView() {
        AdapterWorker adapterWorker = new AdapterWorker();

        Person person = new Person();
        Person personWorker;

        try {
            person.setGuid(currentProd.getOwnerGuid());
            personWorker = adapterWorker.getPerson(person);
        } catch (NullPointerException e) {
            return;
        }

        // When opened from a worker screen, the worker goes back to the caller as the result and
        // this screen closes instead of stacking another quick view.
        if (comesFromWorker) {
            Intent workerData = new Intent();
            workerData.putExtra(ActivityWorkerQuickScan.BUNDLE_KEY_PERSON, personWorker);
            setResult(Activity.RESULT_OK, workerData);
            finish();
        } else {
            Intent intent = new Intent(ActivityPPESummary.this, ActivityWorkerQuickScan.class);
            intent.putExtra(ActivityWorkerQuickScan.BUNDLE_KEY_PERSON, personWorker);
            intent.putExtra(ActivityWorkerQuickScan.BUNDLE_KEY_IS_PPE_SUMARY, true);
            
            // Marks the quick view as opened from this summary; any product it returns is handled
            // under RESULT_WORKER_QV.
            startActivityForResult(intent, RESULT_WORKER_QV);
        }

    }

    /**
     * Leaves the screen, and first unassigns the worker when the checkbox is ticked. The unassign
     * needs a custody depot that resolves through DepotDAO; otherwise a dialog appears and the
     * screen finishes when it is confirmed.
     */
    public void onClickCancel(View view) {
        boolean needToCheckReassign = unassignWorkerChbx.isChecked();

        if (needToCheckReassign) {
            String guidDepot = currentProd.getCustodyGuid();

            Depot depot = new DepotDAO().get(guidDepot);

            if (guidDepot == null || depot == null) {
                AllOkDialogDelegate delegate = new AllOkDialogDelegate() {
                    @Override
                    public void onClickOk() {
                        finish();
                    }
                };

                new DialogFactory(this)
                        .setTemplate(new MessagesDialog.Common(this).noCustodyFound())
                        .setDelegate(delegate)
                        .buildAndDisplay();

                return;
            }
            // Products not assigned to a person just close the screen. Assigned ones are
            // unassigned either through a tag write or directly in the database.
            if(currentProd.isAssignedToPerson()) {

                // RFID-tagged products must have the tag rewritten first. This returns without
                // finishing, and the database write happens in onActivityResult under
                // REQUEST_UPDATE_NFC_LABEL. The comparison is case-sensitive.
                if (currentProd.getTagType().equals("RFID")) {
                    updateNFCLabel(REQUEST_UPDATE_NFC_LABEL, null, currentProd);
                    return;
                } else {
                    // For other tag types, the handler completes the product's fields and the
                    // assignment is written with a null owner right away.
                    new UnassignWorkerProductHandler(null, currentProd).completeProductInfo(currentProd);
                    ActivityReplace.writeAssignToDatabase(currentProd, null);
                }
            }else {
                finish();
            }
        }else {
            finish();
        }

        // Reached by every path except the two early returns above.
        finish();
    }

    /**
     * Starts the tag read/write screen with an operation handler and a product handler passed as
     * extras, and VALIDATE_SUB_STATUS set to false. The result comes back under returnData.
     */
    private void updateNFCLabel(int returnData, Depot custodyWorker, Product currentProduct) {

        Intent intentUpdateLabel = new Intent(this, ActivityReadWriteRFID.class);
        intentUpdateLabel.putExtra("ICON", getString(R.string.icon_assigned));

        intentUpdateLabel.putExtra("OPERATION_HANDLER",
                new CommonOperationHandler(7, 2)
                        .setReturnToHome(true).setBackDialogGenerator(null));
        intentUpdateLabel.putExtra("PRODUCT_HANDLER",
                new UnassignWorkerProductHandler(custodyWorker, currentProduct));

        intentUpdateLabel.putExtra("VALIDATE_SUB_STATUS", false);

        startActivityForResult(intentUpdateLabel, returnData);
    }

    /**
     * Reopens the product search and closes this summary, so the search replaces it on the back
     * stack.
     */
    public void onClickScanMore(View view) {
        openSearchProduct();
        finish();
    }

    /**
     * Opens commission editing for the current product. refreshEditButton offers it only for
     * uncommissioned database products and commissioning roles.
     */
    public void onClickEdit(View clickEdit) {
        ActivityEditCommission.openEdit(this, currentProd);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch below handles only RESULT_OK; cancelled quick views, pickers and tag writes
        // leave the screen unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Whatever the worker quick view returns replaces currentProd. Missing data leaves
                // it null, so the refresh then shows not-available labels.
                case RESULT_WORKER_QV:
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            currentProd = (Product) bundle.getSerializable(BUNDLE_KEY_PRODUCT);
                        } else {
                            currentProd = null;
                        }
                    } else {
                        currentProd = null;
                    }
                    refreshAndValidate();
                    break;
                // An empty result is ignored; otherwise the chosen value goes through the
                // confirmation flow in askChangeSubStatus.
                case REQUEST_CHANGE_SUBSTATUS:
                    if (data == null || data.getExtras() == null)
                        return;
                    Bundle bundle = data.getExtras();
                    String newSubStatus = bundle.getString("substatus");
                    askChangeSubStatus(newSubStatus);
                    break;
                // After the tag write succeeds, the returned product is saved as unassigned and
                // the screen closes. If nothing comes back, no database write happens but the
                // screen still closes.
                case REQUEST_UPDATE_NFC_LABEL:
                    if (data != null) {
                        Bundle returnBundle = data.getExtras();
                        if (returnBundle != null) {

                            currentProd = (Product) returnBundle.getSerializable(BUNDLE_KEY_PRODUCT);

                        } else {
                            currentProd = null;
                        }

                    } else {
                        currentProd = null;
                    }
                    if (currentProd != null) {

                        ActivityReplace.writeAssignToDatabase(currentProd, null);

                    }
                    finish();

                default:
                    break;
            }
        }
        // On OK the locally set INUSE stays and the label is redrawn. Any other result restores
        // the value saved in showInUseWarning with simpleColor true, for example INUSE back to
        // SPARE. It is cleared in both cases.
        if (requestCode == REQUEST_INCREMENTAL_SYNC) {
            if (resultCode == Activity.RESULT_OK) {
                displaySubStatus();
            } else {
                changeSubStatus(previousSubStatus, true);
            }
            previousSubStatus = null;
        }
    }

    /**
     * Changes the sub-status on the in-memory product and redraws only the sub-status label, not
     * the whole screen.
     */
    private void changeSubStatus(String newSubStatus, boolean simpleColor) {
        currentProd.changeSubStatus(newSubStatus, simpleColor);
        displaySubStatus();
    }

    private void askChangeSubStatus(final String newStatus) {
        // Choosing the value already set does nothing; the check assumes currentProd's sub-status
        // is not null.
        if (currentProd.getSubStatus().equals(newStatus)) {
            return;
        }
        // SPARE and NOTINUSE are applied after a warning and INUSE after a confirmation.
        // OUTOFSERVICE and LOST only show an error dialog and change nothing, and any other value
        // is ignored.
        switch (newStatus) {
            case "SPARE": {
                showEasyWarning(newStatus);
            }
            break;
            case "INUSE": {
                // An internal sync value of 2 means the confirmation applies INUSE without running
                // the incremental sync.
                boolean alreadyInSync = currentProd.getSubStatusInternalSync() == 2;
                showInUseWarning(!alreadyInSync);
            }
            break;
            case "NOTINUSE": {
                showHardWarning(newStatus);
            }
            break;
            case "OUTOFSERVICE": {
                new DialogFactory(this)
                        .setTemplate(new MessagesDialog.Common(this).outOfServiceSubStatusError(false))
                        .buildAndDisplay();
            }
            break;
            case "LOST": {
                new DialogFactory(this)
                        .setTemplate(new MessagesDialog.Common(this).lostSubStatusError())
                        .buildAndDisplay();
            }
            break;
            default:
                break;
        }
    }

    /**
     * Same flow as showHardWarning, differing only in the message resource; the change is applied
     * only when the user confirms.
     */
    private void showEasyWarning(final String newStatus) {
        new DialogFactory(this)
                .setTemplate(new MessagesDialog.Common(this)
                        .changeSubStatusWarning(getString(R.string.dialog_change_substatus_spare_text), SubStatus.getName(newStatus)))
                .setDelegate(new OnlyOkDialogDelegate() {
                    @Override
                    public void onClickOk() {
                        changeSubStatus(newStatus, false);
                    }
                })
                .buildAndDisplay();
    }

    private void showHardWarning(final String newStatus) {
        new DialogFactory(this)
                .setTemplate(new MessagesDialog.Common(this)
                        .changeSubStatusWarning(getString(R.string.dialog_change_substatus_text), SubStatus.getName(newStatus)))
                .setDelegate(new OnlyOkDialogDelegate() {
                    @Override
                    public void onClickOk() {
                        changeSubStatus(newStatus, false);
                    }
                })
                .buildAndDisplay();
    }

    /**
     * When withSync is true, INUSE is set locally before the sync screen opens, and the sync
     * result in onActivityResult decides whether it stays or is rolled back to previousSubStatus.
     */
    private void showInUseWarning(final boolean withSync) {
        new DialogFactory(this)
                .setTemplate(new MessagesDialog.Common(this)
                        .changeSubStatusInUseConfirm(false, withSync))
                .setDelegate(new OnlyOkDialogDelegate() {
                    @Override
                    public void onClickOk() {
                        if (withSync) {
                            // set locally as in use - for validation
                            previousSubStatus = currentProd.getSubStatus();
                            changeSubStatus("INUSE", false);
                            Intent intent = new Intent(ActivityPPESummary.this, ActivityIncrementalSync.class);
                            startActivityForResult(intent, REQUEST_INCREMENTAL_SYNC);
                        } else {
                            changeSubStatus("INUSE", false);
                        }
                    }
                })
                .buildAndDisplay();
    }

    /**
     * Redraws the product data first, then the debug panel, which copies the end-of-service text
     * drawn by setRefreshDataProduct. With no product, no missing-fields dialog is shown.
     */
    private void refreshAndValidate() {
        setRefreshDataProduct();
        if (DebugUtils.isDebugMode()) {
            setDeveloperTagInformation();
        }
        if (currentProd != null && hasRequiredValues() == false) {
            new DialogFactory(this)
                    .setTemplate(new MessagesDialog.Common(ActivityPPESummary.this).unknownFieldDetected())
                    .buildAndDisplay();
        }
    }

    private void setRefreshDataProduct() {
        MMMSimpleTimeAdapter dateAdapter = new MMMSimpleTimeAdapter();
        String tvAvailable = getString(R.string.label_value_not_available);
        String tvNotFound = getString(R.string.label_not_found);
        refreshEquipmentNotes();

        // The placeholder is set before the lookup so a product whose model image is missing never
        // keeps an earlier product's picture.
        imvModel.setImageResource(R.drawable.place_holder_no_pic1);
        ProductModel prodModel = (currentProd != null)
                ? new ProductModelDAO().get(currentProd.getProductModelGuid())
                : null;

        // Both a product and its model record are needed for the full view; a product whose model
        // GUID does not resolve falls into the not-available branch.
        if (currentProd != null && prodModel != null) {
            Bitmap imgModel = ImageUtils.getImage(this, prodModel.getImageName());

            if (imgModel != null) {
                imvModel.setImageBitmap(imgModel);
            }

            displayStatus();
            displaySubStatus();

            // The combined heading is set only when both names are known; otherwise the previous
            // heading text remains.
            if (currentProd.getProductTypeName() != null && currentProd.getProductModelName() != null) {
                tvFullName.setText(String.format(getString(R.string.format_type_model_name),
                        currentProd.getProductTypeName(),
                        currentProd.getProductModelName()));
            }

            tvTypeName.setText(currentProd.getProductTypeName() == null ? tvAvailable : currentProd.getProductTypeName());

            // A product with no id shows a plain, disabled model name. One with an id shows an
            // underlined name that fetches an access key and opens the equipment page in a
            // browser.
            if (currentProd.getId() == null) {
                tvModelName.setText(currentProd.getProductModelName() == null ? tvAvailable : currentProd.getProductModelName());
                tvModelName.setEnabled(false);
            } else {
                tvModelName.setText(Html.fromHtml("<u>" + currentProd.getProductModelName() + "</u>"));
                tvModelName.setOnClickListener(view -> {
                    loadAccessKeyAndShow();
                });
                tvModelName.setEnabled(true);
            }

            // Uses the same test as hasRequiredValues: a null area GUID, or a null or empty site
            // name, shows "not found".
            tvArea.setText(currentProd.getSiteName() == null || currentProd.getAreaGuid() == null
                    || currentProd.getSiteName().isEmpty() ? tvNotFound : currentProd.getSiteName());

            tvCustody.setText(currentProd.getCustodyName() == null
                    || TextUtils.isEmpty(currentProd.getCustodyGuid()) ?
                    tvNotFound : currentProd.getCustodyName());

            EventRecordDAO eventDAO = new EventRecordDAO();
            EventRecord lastCheck = eventDAO.getLastCompletedChecklistForProduct(currentProd.getGuid());
            if (lastCheck != null) {
                // Only PASSED, RESOLVED and FAILED are mapped; any other status code leaves the
                // result label as it was.
                switch (lastCheck.getStatusCode()) {
                    case "PASSED":
                        tvLastChecklistResult.setText(POSITIVE_RESULT);
                        tvLastChecklistResult.setTextColor(ContextCompat.getColor(ActivityPPESummary.this, R.color.mmm_green));
                        break;
                    case "RESOLVED":
                        tvLastChecklistResult.setText(getString(R.string.label_resolved));
                        tvLastChecklistResult.setTextColor(ContextCompat.getColor(ActivityPPESummary.this, R.color.black));
                        break;
                    case "FAILED":
                        tvLastChecklistResult.setText(NEGATIVE_RESULT);
                        tvLastChecklistResult.setTextColor(ContextCompat.getColor(ActivityPPESummary.this, R.color.mmm_red));
                        break;
                }

                // The inspector label changes only when the record has an inspector GUID; an
                // unknown GUID shows "not found".
                if (lastCheck.getInspectorGuid() != null) {
                    PersonDAO personDAO = new PersonDAO();
                    Person person = personDAO.get(lastCheck.getInspectorGuid());

                    tvLastInspector.setText(person != null ? person.getFirstLastName() : tvNotFound);
                }

                tvLastChecklistDate.setText(dateAdapter.formatLocal(lastCheck.getCompletedDate()));
            } else {
                tvLastChecklistResult.setText(tvAvailable);
                tvLastChecklistResult.setTextColor(ContextCompat.getColor(ActivityPPESummary.this, android.R.color.black));
                tvLastInspector.setText(tvAvailable);
                tvLastChecklistDate.setText(tvAvailable);
            }

            // Both run after displayStatus, so they can turn the header red without being
            // overridden by its gray reset.
            refreshEndOfService(prodModel);
            refreshDecommission(prodModel);

            tvDateFirstUse.setText(currentProd.getFirstUseDate() == null ? tvAvailable : dateAdapter.formatLocal(currentProd.getFirstUseDate()));
            tvRfidTag.setText(currentProd.getRfid() == null ? tvAvailable : currentProd.getRfid());
            tvCommissionDate.setText(
                    currentProd.getCreateDate() == null ? tvAvailable : dateAdapter.formatLocal(currentProd.getCreateDate()));

            tvSerialNumber.setText(currentProd.getSerialNumber() == null || currentProd.getSerialNumber().isEmpty() ? tvAvailable : currentProd.getSerialNumber());
            refreshAssignment();
        } else {
            // Without a product, the main labels show the not-available text, but the RFID line
            // can still show the scanned tag's UID.
            tvFullName.setText(tvAvailable);
            tvTypeName.setText(tvAvailable);
            tvModelName.setText(tvAvailable);
            tvArea.setText(tvAvailable);
            tvLastChecklistDate.setText(tvAvailable);
            tvLastChecklistResult.setText(tvAvailable);
            tvLastInspector.setText(tvAvailable);
            tvWorkerName.setText(tvAvailable);
            tvEndOfServiceLife.setText(tvAvailable);
            tvDateFirstUse.setText(tvAvailable);

            if (currentTNfc != null) {
                tvRfidTag.setText(currentTNfc.getUIDTag());
            } else {
                tvRfidTag.setText(tvAvailable);
            }

            tvCommissionDate.setText(tvAvailable);
            tvSerialNumber.setText(tvAvailable);
            tvEquipmentNotes.setText("");
        }

        // Runs in both branches, so the button always reflects the current product and the session
        // roles.
        refreshEditButton();
    }

    /**
     * The model name stays disabled while the key is fetched on an IO thread, which blocks
     * repeated taps. Results arrive on the main thread, and the label is re-enabled on completion
     * or error unless the activity is finishing.
     */
    private synchronized void loadAccessKeyAndShow() {
        tvModelName.setEnabled(false);
        Observable.fromCallable(new AccessKeyCallable())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        if (isFinishing()) {
                            return;
                        }
                        tvModelName.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable ex) {
                        if (isFinishing()) {
                            return;
                        }
                        tvModelName.setEnabled(true);
                        Toast.makeText(ActivityPPESummary.this, R.string.login_error_user_password_problem_, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(String accessKey) {
                        showProductOnWeb(accessKey);
                    }
                });
    }

    private void showProductOnWeb(String accessKey) {
        // Removes every double-quote character. For example, a key returned as "abc" with quotes
        // becomes abc, and the URL is base/Home/App?acc=abc&returnUrl=base/SPA#/equipment/
        // followed by the product GUID.
        String accessKeyStr = accessKey.replace("\"", "");
        String baseUrl = SessionHTTP.getWebUrl(this);
        String url = baseUrl + "/Home/App?acc=" + accessKeyStr + "&returnUrl="
                + baseUrl + "/SPA#/equipment/" + currentProd.getGuid();

        // ACTION_VIEW hands the URL to whichever app handles it, usually a browser.
        Intent activityIntent = new Intent(Intent.ACTION_VIEW);
        activityIntent.setData(Uri.parse(url));
        startActivity(activityIntent);
    }

    private void displayStatus() {
        String strNA = getString(R.string.label_value_not_available);
        // The header and text colours are reset first so a product that is no longer
        // decommissioned does not keep the red from an earlier refresh.
        rlPPEName.setBackgroundColor(ContextCompat.getColor(this, R.color.mmm_dark_gray));
        tvStatus.setTextColor(ContextCompat.getColor(this, R.color.black));
        if (currentProd.isDecommissioned()) {
            rlPPEName.setBackgroundColor(ContextCompat.getColor(this, R.color.mmm_red));
            tvStatus.setTextColor(ContextCompat.getColor(this, R.color.mmm_red));
        }
        tvStatus.setText(currentProd.getStatusName(this) != null ?
                currentProd.getStatusName(this) : strNA);
    }

    /**
     * Null-safe because it is also called from onActivityResult after the sync returns.
     */
    private void displaySubStatus() {
        if (currentProd == null) {
            String strNA = getString(R.string.label_value_not_available);
            tvSubStatus.setText(strNA);
        } else {
            tvSubStatus.setText(currentProd.getSubStatusString());
        }
    }

    /**
     * The candidate date is the decommission event's scheduled date, used only if it falls before
     * 2100. For example, a date in 2150 counts as none.
     */
    private void refreshEndOfService(ProductModel model) {
        DateAdapter dateAdapter = new MMMSimpleTimeAdapter();

        String strNA = getString(R.string.label_value_not_available);

        EventRecordDAO eventDAO = new EventRecordDAO();
        EventRecord eventRecordDecommission = eventDAO.getDecommissionedByProductGiud(currentProd.getGuid());

        Date displayDate = eventRecordDecommission != null && eventRecordDecommission.getScheduledDate() != null && DateUtils.lessThen2100Year(eventRecordDecommission.getScheduledDate()) ?
                eventRecordDecommission.getScheduledDate() : null;

        // A model that does not require end of service, with no event date, shows not-available
        // and hides the icon. A model that requires it continues even without dates.
        if (model != null && !model.getEndOfServiceRequired() && displayDate == null) {
            tvEndOfServiceLife.setText(strNA);
            itvEndOfServiceState.setVisibility(View.GONE);
            return;
        }

        // The product's own end-of-service date overrides the event date whenever it is set.
        displayDate = currentProd.getEndServiceDate() != null ? currentProd.getEndServiceDate() : displayDate;

        if (displayDate != null) {
            tvEndOfServiceLife.setText(dateAdapter.format(displayDate));
            itvEndOfServiceState.setVisibility(View.VISIBLE);
            // Past end of service turns both the icon and the header red; otherwise the icon is
            // green.
            if (!currentProd.isPastEndOfServiceEvent()) {
                itvEndOfServiceState.setTextColor(ContextCompat.getColor(ActivityPPESummary.this, R.color.mmm_green));
            } else {
                itvEndOfServiceState.setTextColor(ContextCompat.getColor(ActivityPPESummary.this, R.color.mmm_red));
                rlPPEName.setBackgroundColor(ContextCompat.getColor(this, R.color.mmm_red));
            }
        } else {
            tvEndOfServiceLife.setText(strNA);
            itvEndOfServiceState.setVisibility(View.GONE);
        }
    }

    private void refreshDecommission(ProductModel model) {
        MMMSimpleTimeAdapter dateAdapter = new MMMSimpleTimeAdapter();

        String strNA = getString(R.string.label_value_not_available);

        // Starts with not-available and a hidden icon, so any early exit below leaves the section
        // empty.
        tvDecommissionDate.setText(strNA);
        itvDecommissionState.setVisibility(View.GONE);

        EventRecordDAO eventDAO = new EventRecordDAO();
        EventRecord eventRecordDecommission = eventDAO.getDecommissionedByProductGiud(currentProd.getGuid());

        // Prefers the decommission event's completed date, then its scheduled date if before 2100,
        // else null. For example, no completed date and a scheduled date in 2030 gives 2030.
        Date displayDate = eventRecordDecommission != null ? eventRecordDecommission.getCompletedDate() != null ? eventRecordDecommission.getCompletedDate()
                : eventRecordDecommission.getScheduledDate() != null && DateUtils.lessThen2100Year(eventRecordDecommission.getScheduledDate()) ? eventRecordDecommission.getScheduledDate()
                : null : null;

        // The section is filled when the model is unknown, requires end of service, the product is
        // decommissioned, or an event date exists.
        if (model == null || (model.getEndOfServiceRequired() || currentProd.isDecommissioned() || displayDate != null)) {

            // Products without an id keep the not-available text set above.
            if (currentProd.getId() == null) return;

            displayDate = currentProd.getDecommissionDate() != null ? currentProd.getDecommissionDate() : displayDate;

            // A decommissioned product shows its date in local format with a red icon. Otherwise
            // the date, or the end-of-service date when none exists, is checked against the
            // matching "past" test.
            if (currentProd.isDecommissioned()) {
                tvDecommissionDate.setText(displayDate == null ? strNA : dateAdapter.formatLocal(displayDate));
                itvDecommissionState.setTextColor(ContextCompat.getColor(ActivityPPESummary.this, R.color.mmm_red));
            } else {
                boolean isDecommissionPassDate = false;
                if (displayDate == null) {
                    tvDecommissionDate.setText(currentProd.getEndServiceDate() == null ? strNA : dateAdapter.format(currentProd.getEndServiceDate()));
                    isDecommissionPassDate = currentProd.isPastEndOfServiceEvent();
                } else {
                    tvDecommissionDate.setText(dateAdapter.format(displayDate));
                    isDecommissionPassDate = currentProd.isPastDecommissionEvent(ActivityPPESummary.this);
                }
                itvDecommissionState.setTextColor(ContextCompat.getColor(ActivityPPESummary.this, R.color.mmm_green));
                if (isDecommissionPassDate) {
                    itvDecommissionState.setTextColor(ContextCompat.getColor(ActivityPPESummary.this, R.color.mmm_red));
                    rlPPEName.setBackgroundColor(ContextCompat.getColor(this, R.color.mmm_red));
                }
            }
            // The icon shows only when a real date was written, which is judged by comparing the
            // label text with the not-available string.
            itvDecommissionState.setVisibility(tvDecommissionDate.getText().toString().equals(strNA) ? View.GONE : View.VISIBLE);
        }
    }

    private void refreshEquipmentNotes() {
        // The notes row is hidden on every refresh; its text is still kept current.
        rlEquipmentNotes.setVisibility(View.GONE);
        tvEquipmentNotes.setText(currentProd != null ? currentProd.getNote() : "");
    }

    private void refreshAssignment() {
        String strNA = getString(R.string.label_value_not_available);
        String strNF = getString(R.string.label_not_found);


        // Depot and worker sections are independent, and both take their name from the owner name.
        if (currentProd.isAssignedToDepot()) {
            ll_assigned_depot.setVisibility(View.VISIBLE);
            tvAssignedDepot.setText(currentProd.getOwnerName() != null ? currentProd.getOwnerName() : strNF);
        } else {
            ll_assigned_depot.setVisibility(View.GONE);
        }

        if (currentProd.isAssignedToPerson()) {
            rlAssignedWorker.setVisibility(View.VISIBLE);
            tvAssignedWorker.setVisibility(View.VISIBLE);

            if (currentProd.getOwnerName() != null) {
                tvWorkerName.setText(currentProd.getOwnerName());
            } else {
                tvWorkerName.setText(strNF);
            }

            // The fit-test line appears only for products that require a fit test. It uses the
            // scheduled fit event for the owner and this model, red when expired and green
            // otherwise.
            if (currentProd.getFitRequired()) {
                itvFitTestState.setVisibility(View.VISIBLE);

                EventRecordDAO eventRecordDAO = new EventRecordDAO();
                EventRecord eventRecord = eventRecordDAO.getScheduledFitForWorkerAndProductModel(currentProd.getOwnerGuid(), currentProd.getProductModelGuid());

                if (eventRecord != null) {
                    DateAdapter dateAdapter = new MMMSimpleTimeAdapter();
                    tvWorkerFitTest.setText(getString(R.string.format_fit_test_x, dateAdapter.format(eventRecord.getScheduledDate())));

                    if (eventRecord.isExpired()) {
                        itvFitTestState.setTextColor(ContextCompat.getColor(ActivityPPESummary.this, R.color.mmm_red));
                    } else {
                        itvFitTestState.setTextColor(ContextCompat.getColor(ActivityPPESummary.this, R.color.mmm_green));
                    }
                } else {
                    tvWorkerFitTest.setText(getString(R.string.format_fit_test_x, strNA));
                    itvFitTestState.setVisibility(View.GONE);
                }
            } else {
                tvWorkerFitTest.setText("");
                itvFitTestState.setVisibility(View.GONE);
            }

            // Tapping the worker opens the quick view, or returns the worker when this screen was
            // opened from one.
            rlAssignedWorker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openWorkerQuickView();
                }
            });
        } else {
            rlAssignedWorker.setVisibility(View.GONE);
            tvAssignedWorker.setVisibility(View.GONE);
            tvWorkerName.setText(strNA);

        }
    }

    private void refreshEditButton() {
        // Resets the button to "scan more" on every refresh, so the edit mode below never lingers
        // after the product changes.
        btnScanMore.setText(R.string.label_scan_more);
        btnScanMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickScanMore(v);
            }
        });

        SessionPipe sessionpipe = SessionPipe.getComunicadorSession(this);

        // disjoint is false when the session has at least one commissioning role.
        boolean isRoleCommission = !Collections.disjoint(sessionpipe.getSession().getListRoles(), Role.commissionPpeAuth);

        // Edit replaces "scan more" only for a product with no id that is marked as coming from
        // the database, for a user allowed to commission.
        if (null != currentProd && currentProd.getId() == null && currentProd.getIsDatabase() && isRoleCommission) {
            btnScanMore.setText(R.string.label_edit);
            btnScanMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickEdit(v);
                }
            });
        }
    }

    /**
     * Missing area/site or custody data always fails the check. An owner GUID also requires an
     * owner name, and a mobile-user GUID also requires that person to exist in PersonDAO. Once
     * false, the result stays false; for example, an empty custody GUID fails even when everything
     * else is set.
     */
    private boolean hasRequiredValues() {
        boolean hasRequiredValues = true;

        if (currentProd.getAreaGuid() == null || currentProd.getSiteName() == null
                || currentProd.getSiteName().isEmpty()) {
            hasRequiredValues = false;
        }

        if (TextUtils.isEmpty(currentProd.getCustodyGuid())) {
            hasRequiredValues = false;
        } else {
            if (currentProd.getCustodyName() == null
                    || currentProd.getCustodyName().isEmpty()) {
                hasRequiredValues = false;
            }
        }

        if (!TextUtils.isEmpty(currentProd.getOwnerGuid())) {
            if (!hasRequiredValues
                    || currentProd.getOwnerName() == null
                    || currentProd.getOwnerName().isEmpty()) {
                hasRequiredValues = false;
            }
        }

        if (!TextUtils.isEmpty(currentProd.getMobileUserGuid())) {
            PersonDAO personDAO = new PersonDAO();
            Person person = personDAO.get(currentProd.getMobileUserGuid());

            if (!hasRequiredValues || person == null) {
                hasRequiredValues = false;
            }
        }

        return hasRequiredValues;
    }

    /**
     * Most lookups are scoped to the tag panel because ids such as tv_last_checklist_date are also
     * looked up from the root for the main summary. The last four result views are found from the
     * whole activity.
     */
    public void loadDeveloperTagViews() {

        tagInfo = (ExpandableLayout) findViewById(R.id.el_tag_info);
        tvIdHeader = (TextView) tagInfo.findViewById(R.id.tv_id_header);
        tvDateRev = (TextView) tagInfo.findViewById(R.id.tv_date_rev);
        tvSaleRegion = (TextView) tagInfo.findViewById(R.id.tv_sale_region);
        tvLastDateWritten = (TextView) tagInfo.findViewById(R.id.tv_last_date_written);
        tvLastTimeWritten = (TextView) tagInfo.findViewById(R.id.tv_last_time_written);
        tvTagLastChecklistDate = (TextView) tagInfo.findViewById(R.id.tv_last_checklist_date);
        tvTagLastChecklistResult = (TextView) tagInfo.findViewById(R.id.tv_last_checklist_result);
        tvPpeStatus = (TextView) tagInfo.findViewById(R.id.tv_ppe_status);
        tvCustodyUserId = (TextView) tagInfo.findViewById(R.id.ppe_custody_user_id);
        tvMobileUserId = (TextView) tagInfo.findViewById(R.id.tv_mobile_user_id);
        tvOwnerId = (TextView) tagInfo.findViewById(R.id.tv_owner_id);
        tvLastServiceDate = (TextView) tagInfo.findViewById(R.id.tv_last_service_date);
        tvNextServiceDate = (TextView) tagInfo.findViewById(R.id.tv_next_service_date);
        tvPpeStartUseDate = (TextView) tagInfo.findViewById(R.id.tv_ppe_start_use_date);
        tvPpeChangeoutDate = (TextView) tagInfo.findViewById(R.id.tv_ppe_changeout_date);
        tvPpeMfgDate = (TextView) tagInfo.findViewById(R.id.tv_ppe_mfg_date);
        tvPpeExpirationDate = (TextView) tagInfo.findViewById(R.id.tv_ppe_expiration_date);
        tvPpeModelName = (TextView) tagInfo.findViewById(R.id.tv_ppe_model_name);
        tvPpeSerialNumber = (TextView) tagInfo.findViewById(R.id.tv_ppe_serial_number);

        tvLastProductInspectionResult = (TextView) findViewById(R.id.tv_last_product_inspection_result);
        tvLastMaintenanceResult = (TextView) findViewById(R.id.tv_last_maintenance_result);
        tvLastCleaningResult = (TextView) findViewById(R.id.tv_last_cleaning_result);
        tvLastTestResult = (TextView) findViewById(R.id.tv_last_test_result);
    }

    /**
     * Puts the not-available text in every tag field so a missing tag shows no stale values.
     */
    public void setDeveloperTagInformationClear() {
        String strNA = getString(R.string.label_value_not_available);
        tvIdHeader.setText(strNA);
        tvDateRev.setText(strNA);
        tvSaleRegion.setText(strNA);
        tvLastDateWritten.setText(strNA);
        tvLastTimeWritten.setText(strNA);
        tvTagLastChecklistDate.setText(strNA);
        tvTagLastChecklistResult.setText(strNA);
        tvPpeStatus.setText(strNA);
        tvCustodyUserId.setText(strNA);
        tvMobileUserId.setText(strNA);
        tvOwnerId.setText(strNA);
        tvLastServiceDate.setText(strNA);
        tvNextServiceDate.setText(strNA);
        tvPpeStartUseDate.setText(strNA);
        tvPpeChangeoutDate.setText(strNA);
        tvPpeMfgDate.setText(strNA);
        tvPpeExpirationDate.setText(strNA);
        tvPpeModelName.setText(strNA);
        tvPpeSerialNumber.setText(strNA);
    }

    public void setDeveloperTagInformation() {
        String strNA = getString(R.string.label_value_not_available);
        MMMSimpleTimeAdapter mSimpleTimeAdapter = new MMMSimpleTimeAdapter();

        // The tag encodes missing values as -1 for the version, 0 for ids and the status code, and
        // NO_RESPONSE for the checklist result; all of these show as not-available.
        if (currentProdTag != null) {
            tvIdHeader.setText(currentProdTag.getTagHeader() == null ? strNA : currentProdTag.getTagHeader());
            tvDateRev.setText(currentProdTag.getTagVersion() == -1 ? strNA : String.valueOf(currentProdTag.getTagVersion()));
            tvSaleRegion.setText(currentProdTag.getTagCOO() == null ? strNA : currentProdTag.getTagCOO());
            // The date and time lines both show the same locally formatted last-write value.
            tvLastDateWritten.setText(currentProdTag.getLastWrite() == null ? strNA : mSimpleTimeAdapter.formatLocal(currentProdTag.getLastWrite()));
            tvLastTimeWritten.setText(currentProdTag.getLastWrite() == null ? strNA : mSimpleTimeAdapter.formatLocal(currentProdTag.getLastWrite()));
            tvTagLastChecklistDate.setText(currentProdTag.getLastChecklistDate() == null ? strNA : mSimpleTimeAdapter.formatLocal(currentProdTag.getLastChecklistDate()));
            tvTagLastChecklistResult.setText(currentProdTag.getLastChecklistResult() == null || currentProdTag.getLastChecklistResult().equals("NO_RESPONSE") ? strNA : String.valueOf(currentProdTag.getLastChecklistResult()));
            tvPpeStatus.setText(currentProdTag.getProductStatusCode() == 0 ? strNA : String.valueOf(currentProdTag.getProductStatusCode()));
            tvCustodyUserId.setText(currentProdTag.getCustodyId() == 0 ? strNA : String.valueOf(currentProdTag.getCustodyId()));
            tvMobileUserId.setText(currentProdTag.getMobileUserId() == 0 ? strNA : String.valueOf(currentProdTag.getMobileUserId()));
            tvOwnerId.setText(currentProdTag.getOwnerId() == 0 ? strNA : String.valueOf(currentProdTag.getOwnerId()));
            tvLastServiceDate.setText(currentProdTag.getLastService_date() == null ? strNA : mSimpleTimeAdapter.formatLocal(currentProdTag.getLastService_date()));
            tvNextServiceDate.setText(currentProdTag.getNextService_date() == null ? strNA : mSimpleTimeAdapter.formatLocal(currentProdTag.getNextService_date()));
            tvPpeStartUseDate.setText(currentProdTag.getFirstUseDate() == null ? strNA : mSimpleTimeAdapter.formatLocal(currentProdTag.getFirstUseDate()));
            // Copies the already-drawn end-of-service text, so it relies on setRefreshDataProduct
            // having run first.
            tvPpeChangeoutDate.setText(tvEndOfServiceLife.getText());
            tvPpeMfgDate.setText(currentProdTag.getManufacturedDate() == null ? strNA : mSimpleTimeAdapter.formatLocal(currentProdTag.getManufacturedDate()));
            tvPpeExpirationDate.setText(currentProdTag.getDecommissionDate() == null ? strNA : mSimpleTimeAdapter.format(currentProdTag.getDecommissionDate()));
            tvPpeModelName.setText(currentProdTag.getProductModelName() == null ? strNA : currentProdTag.getProductModelName());
            tvPpeSerialNumber.setText(currentProdTag.getSerialNumber() == null ? strNA : currentProdTag.getSerialNumber());
        } else {
            // Cleared only in debug mode, which is the only time these views are bound.
            if (DebugUtils.isDebugMode()) {
                setDeveloperTagInformationClear();
            }
        }

        // Shows the raw status code of the last completed event of each type for the product, or
        // not-available when there is none.
        EventRecordDAO eventRecordDAO = new EventRecordDAO();
        EventRecord eventRecord = eventRecordDAO.getLastCompletedInspection(currentProd.getGuid(), "EQUIPINS");
        tvLastProductInspectionResult.setText(eventRecord == null ? strNA : eventRecord.getStatusCode());

        eventRecord = eventRecordDAO.getLastCompletedInspection(currentProd.getGuid(), "EQUIPMAIN");
        tvLastMaintenanceResult.setText(eventRecord == null ? strNA : eventRecord.getStatusCode());

        eventRecord = eventRecordDAO.getLastCompletedInspection(currentProd.getGuid(), "EQUIPCLEAN");
        tvLastCleaningResult.setText(eventRecord == null ? strNA : eventRecord.getStatusCode());

        eventRecord = eventRecordDAO.getLastCompletedInspection(currentProd.getGuid(), "EQUIPTEST");
        tvLastTestResult.setText(eventRecord == null ? strNA : eventRecord.getStatusCode());
    }
}
