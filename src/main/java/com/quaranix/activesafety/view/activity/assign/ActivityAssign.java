/*
 * Runs an equipment-assignment screen. On a fresh start it opens a worker/depot search, then
 * repeatedly opens the RFID read/write screen and adds each returned product to a CheckAdapter.
 * When Complete is pressed it writes assignment event records and shows a success dialog.
 * RFID-tagged products are written to the database as soon as they come back, while other tagged
 * products wait until Complete. When the session requires a signature and a worker was chosen,
 * Complete first goes through worker verification, and the returned signature and photo are
 * attached to every event record written for this assignment. The selection, stored record GUIDs,
 * flags and the first-use checkbox survive activity recreation through the saved instance state.
 */
package com.quaranix.activesafety.view.activity.assign;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.constants.MessagesDialog;
import com.quaranix.activesafety.database.AppDatabase;
import com.quaranix.activesafety.database.DAO.EventTemplateDAO;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterEvent;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterProduct;
import com.quaranix.activesafety.model.data.Depot;
import com.quaranix.activesafety.model.data.PendingImage;
import com.quaranix.activesafety.model.data.Person;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.data.ProductFirstUse;
import com.quaranix.activesafety.model.inspection.EventRecord;
import com.quaranix.activesafety.session.SessionPipe;
import com.quaranix.activesafety.util.EventCatcher;
import com.quaranix.activesafety.util.events.Events;
import com.quaranix.activesafety.view.activity.rfid.ActivityReadWriteRFID;
import com.quaranix.activesafety.view.activity.rfid.operation_handler.CommonOperationHandler;
import com.quaranix.activesafety.view.activity.search.search_dual.ActivitySearchDual;
import com.quaranix.activesafety.view.activity.worker_verification.ActivityWorkerVerification;
import com.quaranix.activesafety.view.root_activity.ActivityMainAbstract;
import com.quaranix.activesafety.view.widget.DebouncedOnClickListener;
import com.quaranix.activesafety.view.widget.DialogFactory;
import com.quaranix.activesafety.view.widget.IconCheckbox;
import com.quaranix.activesafety.view.widget.SharedAdapter.CheckAdapter;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialog;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialogDelegate;
import com.quaranix.activesafety.view.widget.WidgetDialog.back_dialog.ActionDialogDelegate;
import com.quaranix.activesafety.view.widget.WidgetDialog.back_dialog.BackDialogDelegate;
import com.quaranix.activesafety.view.widget.WidgetDialog.back_dialog.BackDialogGenerator;
import com.quaranix.activesafety.view.widget.WidgetDialog.back_dialog.ClickMenuDialogelegate;
import com.quaranix.activesafety.view.widget.WidgetDialog.back_dialog.ReturnToHomeDialogelegate;
import com.quaranix.activesafety.view.widget.person_profile.ExpandablePersonProfile;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

public class ActivityAssign extends ActivityMainAbstract {

    private static final String TAG = ActivityAssign.class.getSimpleName();

    /**
     * Bundle keys for the saved instance state, each prefixed with the class name.
     */
    private static final String STATE_DEPOT = TAG + ".DEPOT";
    private static final String STATE_PERSON = TAG + ".PERSON";
    private static final String STATE_STORED_EVENT_RECORDS = TAG + ".STATE_STORED_EVENT_RECORDS";
    private static final String STATE_NEED_SIGNATURE = TAG + ".NEED_SIGNATURE";
    private static final String STATE_ASSIGN_TO_DEPOT = TAG + ".ASSIGN_TO_DEPOT";
    private static final String STATE_SCHEDULE_FIRST_USE = TAG + ".SCHEDULE_FIRST_USE";

    /**
     * Request codes 0, 2 and 3 are distinct, so onActivityResult can tell which child screen
     * returned.
     */
    public static final int REQUEST_WRITE_TAG = 2;

    private static final int REQUEST_SEARCH_DUAL = 0;
    private static final int REQUEST_SIGNATURE = 3;

    private ListView lvAssigns;
    private TextView tvTitle;
    private Button btnComplete;
    private Button btnScanPpe;
    private RelativeLayout rlTitleBar;
    private IconCheckbox cbFirstUse;

    private ExpandablePersonProfile expandableProfile;
    private CheckAdapter checkAdapter;

    private Person currentPerson;
    private Depot currentDepot;
    private boolean assignToDepot;
    /**
     * GUIDs of the event records written during the current assignment. openActivitySearchDual
     * resets the list, and displaySuccess uses it to attach signature images to those records.
     */
    private ArrayList<String> storedEventRecords;

    /**
     * True only for a worker assignment whose session demands a signature; a depot assignment
     * forces it to false. It switches the Complete label to Sign and changes the back dialog.
     */
    private boolean needSignature = false;

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_assign);
        EventCatcher.createEventLog(Events.ASSIGN_SCREEN, null, null);

        // Host activity UI
        lvAssigns = findViewById(R.id.lv_assign);
        tvTitle = findViewById(R.id.tv_title);
        btnComplete = findViewById(R.id.btn_complete);
        btnScanPpe = findViewById(R.id.btn_scan_ppe);
        cbFirstUse = findViewById(R.id.cb_first_use);
        rlTitleBar = findViewById(R.id.rl_title);


        expandableProfile = new ExpandablePersonProfile(this);

        checkAdapter = new CheckAdapter(this);
        lvAssigns.setAdapter(checkAdapter);

        // Every notifyDataSetChanged on the adapter re-runs enableButtons, so Complete appears as
        // soon as the list holds a row.
        checkAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                enableButtons();
            }

            @Override
            public void onInvalidated() {
            }
        });


        btnScanPpe.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                onClickScanMore(v);
            }
        });
        btnComplete.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                onClickComplete(v);
            }
        });

        // The checkbox is editable only until the first product is listed, because enableButtons
        // locks it once the list is non-empty. Every scan in one assignment therefore uses the
        // same first-use choice.
        cbFirstUse.setEnabled(true);

        // Restoring before the checks below lets a recreated activity keep its worker or depot
        // instead of starting a new search.
        onLoadInstanceState(savedInstanceState);

        // When no template exists for the EQUIPASSIG event type, the search screen is not opened.
        if (!new EventTemplateDAO().hasTemplateCodeForTypeCode(this, "EQUIPASSIG"))
            return;

        // After a recreation the search screen is not opened a second time: either it is still
        // open or a worker or depot was restored.
        if (savedInstanceState == null && currentPerson == null && currentDepot == null)
            openActivitySearchDual();
    }

    @Override
    protected void onInitHoneywellActivity() {
    }

    /**
     * Does nothing on a fresh start. Otherwise it restores the adapter rows and fields, then calls
     * refreshUI to redraw the title and buttons for the restored worker or depot.
     */
    protected void onLoadInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }

        checkAdapter.onLoadState(TAG, savedInstanceState);

        currentDepot = (Depot) savedInstanceState.getSerializable(STATE_DEPOT);
        currentPerson = (Person) savedInstanceState.getSerializable(STATE_PERSON);
        storedEventRecords = savedInstanceState.getStringArrayList(STATE_STORED_EVENT_RECORDS);
        needSignature = savedInstanceState.getBoolean(STATE_NEED_SIGNATURE);
        assignToDepot = savedInstanceState.getBoolean(STATE_ASSIGN_TO_DEPOT);
        cbFirstUse.setChecked(savedInstanceState.getBoolean(STATE_SCHEDULE_FIRST_USE));

        refreshUI();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        checkAdapter.onSaveState(TAG, outState);

        outState.putSerializable(STATE_DEPOT, currentDepot);
        outState.putSerializable(STATE_PERSON, currentPerson);
        outState.putStringArrayList(STATE_STORED_EVENT_RECORDS, storedEventRecords);
        outState.putBoolean(STATE_NEED_SIGNATURE, needSignature);
        outState.putBoolean(STATE_ASSIGN_TO_DEPOT, assignToDepot);
        outState.putBoolean(STATE_SCHEDULE_FIRST_USE, cbFirstUse.isChecked());
    }

    /**
     * Clears the current worker or depot and starts a new list of stored record GUIDs before
     * launching the search. The product list itself is cleared only when the search returns
     * RESULT_OK.
     */
    private void openActivitySearchDual() {
        currentDepot = null;
        currentPerson = null;
        assignToDepot = false;
        storedEventRecords = new ArrayList<>();

        Intent intent = new Intent(this, ActivitySearchDual.class);
        Bundle bundle = new Bundle();
        bundle.putString("ICON_TITLE", getString(R.string.icon_assigned));
        bundle.putString("TITLE", getString(R.string.label_assign_to_worker));
        bundle.putBoolean("HIDE_DEPOT", true);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_SEARCH_DUAL);
    }

    public void onClickScanMore(View view) {
        openActivityReadProduct();
    }

    /**
     * The BackDialog snapshots the current signature flag and counts. It goes to the operation
     * handler only when leaving now would lose work, and it always goes to the product handler as
     * its claim back dialog. The read screen returns home on back only while nothing is checked,
     * and sub-status validation is requested only for worker assignments.
     */
    private void openActivityReadProduct() {

        BackDialog bd = new BackDialog(needSignature, checkAdapter.getCheckedNum(), checkAdapter.getRfidCheckCounter());

        Intent intent = new Intent(this, ActivityReadWriteRFID.class);
        intent.putExtra("VALIDATE_SUB_STATUS", !assignToDepot);
        intent.putExtra("ICON", getString(R.string.icon_assigned));
        intent.putExtra("OPERATION_HANDLER",
                new CommonOperationHandler(8, 2)
                        .setReturnToHome(checkAdapter.getCheckedNum() == 0)
                        .setBackDialogGenerator(needDisplayBackDialog() ? bd : null));

        intent.putExtra("PRODUCT_HANDLER",
                new AssignProductHandler(cbFirstUse.isChecked(), assignToDepot, currentDepot, currentPerson, bd));
        startActivityForResult(intent, REQUEST_WRITE_TAG);
    }

    /**
     * Only a worker assignment can need a signature. A depot assignment, or one with no signature
     * requirement, goes straight to the success dialog.
     */
    public void onClickComplete(View view) {
        if (needSignature && currentPerson != null) {
            openActivityWorkerVerification();
        } else {
            displaySuccess(null);
        }
    }

    /**
     * Counts the checked rows and writes each checked product that is not RFID, since RFID
     * products were already written when they returned from the tag screen. It then attaches any
     * signature images and shows the success dialog, whose confirm finishes the activity.
     */
    public void displaySuccess(ActivityWorkerVerification.SignatureData signatureData) {

        int assignedPPE = 0;

        for (int i = 0; i < checkAdapter.getCount(); i++) {
            if (checkAdapter.isChecked(i)) {
                // Skipping RFID products here keeps them from getting a second event record.
                if (!checkAdapter.getProduct(i).getTagType().equals("RFID"))
                    writeToDatabase(checkAdapter.getProduct(i));
                assignedPPE++;
            }
        }

        boolean displaySignatureData = signatureData != null;

        // This must follow the loop above, so that records for non-RFID products are already in
        // storedEventRecords when the images are attached.
        if (displaySignatureData) {
            AdapterEvent adapterEvent = new AdapterEvent();
            PendingImage pendingImageSignature = adapterEvent.insertImage(signatureData.signaturePath);
            PendingImage pendingImagePhotograph = adapterEvent.insertImage(signatureData.photoPath);

            adapterEvent.updateAttachedImage(storedEventRecords, pendingImageSignature, pendingImagePhotograph);
        }

        String name = "";

        if (currentPerson != null) {
            name = currentPerson.getName();
        }

        // A depot name replaces a worker name if both are set.
        if (currentDepot != null) {
            name = currentDepot.getName();
        }

        final int numRequiresCheck = assignedPPE;

        // Long names are cut for the dialog. For example, a 25-character name becomes its first 20
        // characters followed by "...", and a name of 20 characters or fewer is kept whole.
        if (name.length() > 20) {
            name = name.substring(0, 20) + "...";
        }
        DialogFactory df = new DialogFactory(this);

        df.setTemplate(new MessagesDialog.Assign(this)
                .success(name, numRequiresCheck, checkAdapter.generateProductList())
                .setDisplayTxtWarning(checkAdapter.includeClaimProductList(), getString(R.string.checkout_assign_dialog_success_warning_claim)))
                .setDelegate(new ActionDialogDelegate() {
                    @Override
                    public void onActionConfirm() {
                        finish();
                    }
                }).buildAndDisplay();
    }

    /**
     * Sends the worker, the product list text and a back-dialog snapshot to verification. The
     * SignatureData it returns arrives under REQUEST_SIGNATURE and is passed to displaySuccess.
     */
    private void openActivityWorkerVerification() {

        Intent intent = new Intent(this, ActivityWorkerVerification.class);
        Bundle extras = new Bundle();
        extras.putSerializable(ActivityWorkerVerification.BUNDLE_INPUT_PACKAGE,
                new ActivityWorkerVerification.InputPackage(getString(R.string.icon_assigned), currentPerson)
                        .setBackDialogGenerator(new BackDialog(needSignature, checkAdapter.getCheckedNum(), checkAdapter.getRfidCheckCounter())));
        extras.putCharSequence(ActivityWorkerVerification.BUNDLE_INPUT_EQUIPMENTS, checkAdapter.generateProductList());
        intent.putExtras(extras);
        startActivityForResult(intent, REQUEST_SIGNATURE);
    }

    /**
     * Keeps the Complete button label in step with the flag.
     */
    private void setSignatureRequired(boolean required) {
        this.needSignature = required;
        refreshCompleteButton();
    }

    /**
     * A depot shows the plain title bar and a worker shows the expandable profile. With neither
     * set, the visibilities stay as they were and only the buttons are refreshed.
     */
    private void refreshUI() {
        if (currentDepot != null) {
            expandableProfile.setVisibility(View.GONE);
            rlTitleBar.setVisibility(View.VISIBLE);
            String assign_ppe_x = String.format(getString(R.string.assign_ppe_x), currentDepot.getName());
            tvTitle.setText(assign_ppe_x);
        }

        if (currentPerson != null) {
            expandableProfile.setVisibility(View.VISIBLE);
            rlTitleBar.setVisibility(View.GONE);
            expandableProfile.setProfileData(currentPerson);
            expandableProfile.setIcon(getString(R.string.icon_assigned));
            tvTitle.setText(String.format(getString(R.string.assign_ppe_x), currentPerson.getName()));
        }

        refreshCompleteButton();
        enableButtons();
    }

    private void refreshCompleteButton() {
        btnComplete.setText(getString(needSignature ? R.string.label_sign : R.string.label_complete));
    }

    /**
     * With an empty list, only scanning is offered and first use can still be changed. Once a
     * product is listed, Complete appears and the first-use checkbox is locked.
     */
    private void enableButtons() {
        if (checkAdapter.getCount() == 0) {
            btnScanPpe.setText(R.string.label_scan_ppe);
            btnComplete.setVisibility(View.GONE);
            btnComplete.setEnabled(false);
            cbFirstUse.setEnabled(true);
        } else {
            btnScanPpe.setText(R.string.label_scan_more);
            btnComplete.setVisibility(View.VISIBLE);
            btnComplete.setEnabled(true);
            cbFirstUse.setEnabled(false);
        }
    }

    /**
     * RESULT_OK with no extras finishes the activity whatever the request. A cancelled search
     * finishes it, while a cancelled tag read or signature just returns here. Result code 1 from
     * the tag screen restarts the search.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            Bundle extras = data.getExtras();
            if (extras != null) {

                switch (requestCode) {
                    case REQUEST_WRITE_TAG:

                        Product product = (Product) extras.getSerializable("PRODUCT");

                        // Only a product the adapter accepted is checked, counted in the buttons
                        // and, if RFID, written at once.
                        if (product != null && checkAdapter.insertActiveProduct(product)) {

                            checkAdapter.setCheckedPosition(0, true);
                            checkAdapter.notifyDataSetChanged();

                            enableButtons();

                            // RFID products are persisted immediately, while other products wait
                            // for Complete.
                            if (product.getTagType().equals("RFID"))
                                writeToDatabase(product);
                        }

                        break;
                    case REQUEST_SEARCH_DUAL:
                        // A new worker or depot starts with an empty product list and first use
                        // checked by default.
                        checkAdapter.initializeInactiveProductList(new ArrayList<Product>());
                        checkAdapter.notifyDataSetChanged();

                        // The presence of a DEPOT extra selects a depot assignment; otherwise the
                        // result is read as a WORKER.
                        assignToDepot = extras.containsKey("DEPOT");
                        cbFirstUse.setChecked(true);

                        if (assignToDepot) {
                            setSignatureRequired(false);
                            currentDepot = (Depot) data.getSerializableExtra("DEPOT");
                            refreshUI();
                        } else {
                            // Whether a worker must sign comes from the current session.
                            setSignatureRequired(SessionPipe.getComunicadorSession(this).getSession().isSignatureRequired());
                            currentPerson = (Person) data.getSerializableExtra("WORKER");
                            refreshUI();
                        }

                        break;
                    case REQUEST_SIGNATURE:
                        ActivityWorkerVerification.SignatureData signatureData =
                                (ActivityWorkerVerification.SignatureData) extras.getSerializable(ActivityWorkerVerification.BUNDLE_SIGNATURE_PACKAGE);

                        displaySuccess(signatureData);

                        break;
                }
            } else {
                finish();
            }
        } else if (resultCode == RESULT_CANCELED) {
            if (requestCode == REQUEST_SEARCH_DUAL) {
                finish();
            }

        } else if (resultCode == 1) {
            // The tag screen asked to go back to the worker/depot search
            if (requestCode == REQUEST_WRITE_TAG) {
                currentPerson = null;
                currentDepot = null;
                openActivitySearchDual();
            }
        }
    }

    /**
     * Back never leaves the screen directly; it always restarts the search, after a confirmation
     * when work would be lost. Returning false in both branches stops the default back handling.
     */
    @Override
    public boolean onNormalBackActivity() {
        if (needDisplayBackDialog()) {
            displayNotCompletedDialog(new BackDialogDelegate() {
                @Override
                public void onBackConfirm() {
                    openActivitySearchDual();
                }
            });
            return false;
        }
        openActivitySearchDual();
        return false;
    }

    /**
     * Going home proceeds only when nothing is pending. Otherwise the dialog's delegate decides.
     */
    @Override
    protected boolean onReturnToHome() {
        if (needDisplayBackDialog()) {
            displayNotCompletedDialog(new ReturnToHomeDialogelegate(this));
            return false;
        }
        return true;
    }

    /**
     * The menu's default action runs only when nothing is pending. Otherwise it goes through the
     * confirmation dialog.
     */
    @Override
    public boolean onClickMenuButton(View v, View.OnClickListener defaultListener) {
        if (needDisplayBackDialog()) {
            displayNotCompletedDialog(new ClickMenuDialogelegate(v, defaultListener));
            return false;
        }
        return true;
    }

    /**
     * Because && binds tighter than ||, this is true when any checked non-RFID product is still
     * unwritten, or when products are checked and a signature is still owed. For example, two
     * checked RFID products with no signature needed give false, since they are already stored.
     */
    private boolean needDisplayBackDialog() {
        return checkAdapter.getNonRFIDCheckCounter() > 0
                || checkAdapter.getCheckedNum() > 0 && needSignature;
    }

    /**
     * Builds the dialog from a fresh snapshot of the counts so it matches the current state.
     */
    private void displayNotCompletedDialog(WidgetDialogDelegate delegate) {
        BackDialog backDialog = new BackDialog(needSignature, checkAdapter.getCheckedNum(), checkAdapter.getRfidCheckCounter());
        WidgetDialog widgetDialog = backDialog.getBackDialog(this);
        widgetDialog.setDelegate(delegate);
        widgetDialog.show(getFragmentManager(), "");
    }

    /**
     * Builds a completed, passed EQUIPASSIG event stamped with the current time. It carries the
     * worker GUID or the depot GUID, and null for whichever is not set.
     */
    private EventRecord createEventRecord(Product product) {
        EventRecord eventRecord = new EventRecord();
        eventRecord.setEventTypeCode("EQUIPASSIG");
        eventRecord.setGuid(UUID.randomUUID().toString());
        eventRecord.setReasonCode("ONDEMAND");
        eventRecord.setStatusCode("PASSED");
        eventRecord.setPersonGuid(currentPerson != null ? currentPerson.getGuid() : null);
        eventRecord.setProductDepotGuid(currentDepot != null ? currentDepot.getGuid() : null);
        eventRecord.setProductId(product.getId());
        eventRecord.setProductGuid(product.getGuid());
        eventRecord.setProductRfid(product.getRfid());
        eventRecord.setComplete(true);
        eventRecord.setCompletedDate(Calendar.getInstance().getTime());
        eventRecord.setTemplateCode(new EventTemplateDAO().getTemplateCode("EQUIPASSIG"));
        eventRecord.setProductGuid(product.getGuid());

        return eventRecord;
    }

    /**
     * Running inside one database transaction lets the product update, event record and first-use
     * rows commit together.
     */
    private void writeToDatabase(final Product product) {

        FlowManager.getDatabase(AppDatabase.class)
                .executeTransaction(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        writeToDatabaseTransaction(product);
                    }
                });
    }

    private void writeToDatabaseTransaction(Product product) {
        AdapterProduct adapterProduct = new AdapterProduct();
        adapterProduct.updateProduct(product);
        EventRecord eventRecord = createEventRecord(product);
        AdapterEvent adapterEvent = new AdapterEvent();
        adapterEvent.insertUpdateEventRecord(eventRecord);

        // The GUID is kept so a signature captured later can be attached to this record.
        storedEventRecords.add(eventRecord.getGuid());

        // A first-use row is added only when the product carries a first-use flag and date, as
        // AssignProductHandler sets when first use is enabled. Checklists are created only if that
        // insert returns a positive id.
        if (product.isFirstUse() &&
                product.getFirstUseDate() != null) {

            long id = adapterProduct.insertFirstUse(ProductFirstUse.createFromProduct(product));

            if (id > 0)
                adapterProduct.createChecklistsOnFirstUse(product);
        }
    }

    /**
     * Holds copies of the values passed at construction, so later changes on the screen do not
     * affect a dialog built from it. It picks the not-signed message when a signature is owed for
     * checked products, and the not-completed message otherwise.
     */
    private static class BackDialog implements BackDialogGenerator {

        boolean needSignature;
        int checkedNum;
        int rfidNum;


        public BackDialog(boolean needSignature, int checkedNum, int rfidNum) {
            this.needSignature = needSignature;
            this.checkedNum = checkedNum;
            this.rfidNum = rfidNum;
        }

        @Override
        public WidgetDialog getBackDialog(Activity activity) {

            DialogFactory.DialogTemplate template;

            if (needSignature && checkedNum > 0) {
                template = new MessagesDialog.Common(activity).operationNotSigned();
            } else {
                template = new MessagesDialog.Assign(activity).notCompleted();
            }

            DialogFactory df = new DialogFactory(activity);

            return df.setTemplate(template).build();
        }
    }
}
