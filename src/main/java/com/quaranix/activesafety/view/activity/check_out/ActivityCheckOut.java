/*
 * Runs a check-out session that hands equipment to one worker. A search screen supplies the
 * worker, the worker's already checked-out products are loaded, and the RFID read/write screen is
 * launched once per scan to add more. Products tagged "RFID" are written to the database as soon
 * as they come back, while other checked products are written only on completion. The worker,
 * depot and event record are shared across these steps and survive recreation through the saved
 * instance state. Leaving early needs confirmation while work is pending, and completion may pass
 * through a signature screen before the success dialog closes the screen.
 */
package com.quaranix.activesafety.view.activity.check_out;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.constants.MessagesDialog;
import com.quaranix.activesafety.database.AppDatabase;
import com.quaranix.activesafety.database.DAO.DepotDAO;
import com.quaranix.activesafety.database.DAO.EventTemplateDAO;
import com.quaranix.activesafety.database.DAO.PersonDAO;
import com.quaranix.activesafety.database.DAO.ProductDAO;
import com.quaranix.activesafety.database.DAO.SiteDAO;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterCompany;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterEvent;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterProduct;
import com.quaranix.activesafety.databinding.ActivityCheckBinding;
import com.quaranix.activesafety.model.data.Depot;
import com.quaranix.activesafety.model.data.PendingImage;
import com.quaranix.activesafety.model.data.Person;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.data.ProductFirstUse;
import com.quaranix.activesafety.model.data.Site;
import com.quaranix.activesafety.model.inspection.EventRecord;
import com.quaranix.activesafety.model.inspection.EventStep;
import com.quaranix.activesafety.session.Session;
import com.quaranix.activesafety.session.SessionPipe;
import com.quaranix.activesafety.util.EventCatcher;
import com.quaranix.activesafety.util.events.Events;
import com.quaranix.activesafety.view.activity.rfid.ActivityReadWriteRFID;
import com.quaranix.activesafety.view.activity.rfid.operation_handler.CommonOperationHandler;
import com.quaranix.activesafety.view.activity.search.search_dual.ActivitySearchCheckInOut;
import com.quaranix.activesafety.view.activity.worker_verification.ActivityWorkerVerification;
import com.quaranix.activesafety.view.root_activity.ActivityMainAbstract;
import com.quaranix.activesafety.view.widget.DebouncedOnClickListener;
import com.quaranix.activesafety.view.widget.DialogFactory;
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
import java.util.List;

public class ActivityCheckOut extends ActivityMainAbstract {
    private final static String TAG = ActivityCheckOut.class.getSimpleName();
    /**
     * Bundle keys for the serializable state saved in onSaveInstanceState and read back in
     * onLoadInstanceState; each is prefixed with the class name.
     */
    private final static String STATE_EVENTRECORD = ActivityCheckOut.class.getSimpleName() + ".EVENT_RECORD";
    private final static String STATE_DEPOT = ActivityCheckOut.class.getSimpleName() + ".DEPOT";
    private final static String STATE_PERSON = ActivityCheckOut.class.getSimpleName() + ".PERSON";
    /**
     * Request codes that onActivityResult uses to tell apart results from the worker search, the
     * RFID scan and the signature screens.
     */
    private static final int REQUEST_PERSON = 1;
    private static final int REQUEST_WRITE = 3;
    private static final int REQUEST_SIGNATURE = 4;

    private Button btnComplete;

    public Depot currentDepot;
    public Person currentPerson;
    /**
     * Stays null until the first product is written, so every product written for the current
     * worker shares one record. It is reset to null whenever a new worker is picked.
     */
    public EventRecord eventRecord = null;

    private CheckAdapter checkAdapter;
    private Button btnScanPpe;
    private ListView lvCheckout;
    private ExpandablePersonProfile expandableProfile;

    private Boolean needSignature;
    private SharedPreferences sysPref;

    /**
     * Static, so other code can read it without an instance. It is true from onCreateActivity,
     * even on the early return, until onDestroy.
     */
    public  static Boolean activity_is_running = false;

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {

        ActivityCheckBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_check);
        final Session session = SessionPipe.getComunicadorSession(this).getSession();
        EventCatcher.createEventLog(Events.CHECK_OUT_SCREEN, null, null);
        activity_is_running = true;
        needSignature = session.isSignatureRequired();
        sysPref = SessionPipe.getAppPreferences(this);

        expandableProfile = new ExpandablePersonProfile(this);
        lvCheckout = (ListView) findViewById(R.id.lv_checkout);
        checkAdapter = new CheckAdapter(this);
        btnComplete = (Button) findViewById(R.id.btn_complete);
        btnComplete.setVisibility(View.GONE);
        btnScanPpe = (Button) findViewById(R.id.btn_scan_ppe);

        binding.setNeedSignature(needSignature);
        lvCheckout.setAdapter(checkAdapter);
        btnScanPpe.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                onClickScanPPE(v);
            }
        });
        btnComplete.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                onClickComplete(view);
            }
        });

        checkAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                refreshUI();
            }

            @Override
            public void onInvalidated() {

            }
        });

        // Without a CHECKOUT template the method stops here. No saved state is restored, no
        // default depot is set and no worker search opens, so the screen stays empty.
        if (!new EventTemplateDAO().hasTemplateCodeForTypeCode(this, "CHECKOUT"))
            return;

        // State is restored before the defaults below, so a saved depot or person takes precedence
        // over the session depot and the worker search.
        onLoadInstanceState(savedInstanceState);

        if (currentDepot == null)
            currentDepot = new DepotDAO().getActive(session.getDepotGuid());

        // Happens on a fresh start, and also on recreation if no worker had been chosen yet.
        if (currentPerson == null)
            openSearchWorker();
    }

    @Override
    protected void onInitHoneywellActivity() {

    }

    protected void onLoadInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState == null)
            return;

        // The adapter's state is restored before refreshUI runs, because the button text and the
        // visibility of the Complete button depend on its checked count.
        checkAdapter.onLoadState(TAG,savedInstanceState);
        eventRecord = (EventRecord) savedInstanceState.getSerializable(STATE_EVENTRECORD);
        currentPerson = (Person) savedInstanceState.getSerializable(STATE_PERSON);
        currentDepot = (Depot) savedInstanceState.getSerializable(STATE_DEPOT);

        refreshUI();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        checkAdapter.onSaveState(TAG,outState);
        outState.putSerializable(STATE_EVENTRECORD,eventRecord);
        outState.putSerializable(STATE_PERSON, currentPerson);
        outState.putSerializable(STATE_DEPOT,currentDepot);
    }

    @Override
    protected void onDestroy() {
        activity_is_running = false;
        super.onDestroy();
    }

    public void openSearchWorker() {
        Intent intent = new Intent(this, ActivitySearchCheckInOut.class);
        intent.putExtra("ICON_TITLE", getString(R.string.icon_checkout));
        intent.putExtra("TITLE", getString(R.string.label_check_out));
        startActivityForResult(intent,REQUEST_PERSON);
    }

    public void onClickScanPPE(View view) {
        // The counts are taken at click time, so the back dialog handed to the scan screen
        // reflects the items checked before this scan.
        BackDialogGenerator backDialog = new BackDialog(needSignature,checkAdapter.getCheckedNum(),checkAdapter.getNonRFIDCheckCounter());

        Intent intent = new Intent(this, ActivityReadWriteRFID.class);
        intent.putExtra("ICON", getString(R.string.icon_checkout));
        // The scan screen may return straight home only while nothing is checked. A back dialog
        // generator is passed only when leaving would need confirmation, and null otherwise.
        intent.putExtra("OPERATION_HANDLER",
                new CommonOperationHandler(8,1)
                        .setReturnToHome(checkAdapter.getCheckedNum()==0).
                        setBackDialogGenerator(needDisplayBackDialog()?backDialog:null));
        intent.putExtra("PRODUCT_HANDLER",
                new CheckoutProductHandler(currentPerson,backDialog));
        startActivityForResult(intent,REQUEST_WRITE);
    }

    public void onClickComplete(View view) {
        // With a signature required, success is shown only after the verification screen returns
        // its result under REQUEST_SIGNATURE.
        if (needSignature) {
            Intent i = new Intent(ActivityCheckOut.this, ActivityWorkerVerification.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(ActivityWorkerVerification.BUNDLE_INPUT_PACKAGE,new ActivityWorkerVerification.InputPackage(getString(R.string.icon_checkout),currentPerson).
                    setBackDialogGenerator(new BackDialog(needSignature,checkAdapter.getCheckedNum(),checkAdapter.getNonRFIDCheckCounter())).
                    setCheckout(true));
            bundle.putCharSequence(ActivityWorkerVerification.BUNDLE_INPUT_EQUIPMENTS,checkAdapter.generateProductList());
            i.putExtras(bundle);
            startActivityForResult(i, REQUEST_SIGNATURE);
        } else {
            displaySuccess(null);
        }
    }

    private void displaySuccess(ActivityWorkerVerification.SignatureData signatureData) {
        int checkedNum = 0;
        for (int i = 0; i < checkAdapter.getCount(); i++) {
            if (checkAdapter.isChecked(i)) {
                // RFID products were already written when their scan result arrived, so only
                // checked products of other tag types are persisted here. Both kinds are still
                // counted.
                if (!(checkAdapter.getProduct(i).getTagType().equals("RFID")))
                    writeToDatabase(checkAdapter.getProduct(i));
                checkedNum++;
            }
        }
        // The signature and photo images are attached to the single event record of this checkout,
        // which an earlier write to the database created.
        if (signatureData != null) {
            AdapterEvent adapterEvent = new AdapterEvent();
            PendingImage image1 = adapterEvent.insertImage(signatureData.signaturePath);
            PendingImage image2 = adapterEvent.insertImage(signatureData.photoPath);
            ArrayList<String> eventRecordGuidList = new ArrayList<>();
            eventRecordGuidList.add(eventRecord.getGuid());
            adapterEvent.updateAttachedImage(eventRecordGuidList, image1, image2);
        }
        // The success dialog reports the worker's name, how many items are checked and the
        // generated product list. It adds a warning when the list includes claim products, and
        // confirming it finishes the activity.
        new DialogFactory(ActivityCheckOut.this)
                .setTemplate(new MessagesDialog.CheckOut(ActivityCheckOut.this)
                        .success(currentPerson.getName(),
                                    checkedNum,
                                    checkAdapter.generateProductList())
                        .setDisplayTxtWarning(checkAdapter.includeClaimProductList(),
                                getString(R.string.checkout_assign_dialog_success_warning_claim)))
                .setDelegate(new ActionDialogDelegate() {
                    @Override
                    public void onActionConfirm() {
                        finish();
                    }
                }).buildAndDisplay();
    }

    private void refreshUI() {
        if (currentPerson != null)
            expandableProfile.setProfileData(currentPerson);

        expandableProfile.setIcon(getString(R.string.icon_checkout));

        // For example, with 0 checked items the scan button reads "scan PPE" and Complete is
        // hidden; after one checked item it reads "scan more" and Complete appears.
        if (checkAdapter.getCheckedNum() == 0) {
            btnScanPpe.setText(R.string.label_scan_ppe);
            btnComplete.setVisibility(View.GONE);
        } else {
            btnScanPpe.setText(R.string.label_scan_more);
            btnComplete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PERSON:
                    // A null worker is treated like a cancel and closes the screen.
                    currentPerson = (Person) data.getSerializableExtra("WORKER");

                    if (currentPerson == null) {
                        finish();
                        return;
                    }

                    // The depot chosen in the search replaces the session default set in
                    // onCreateActivity.
                    currentDepot = (Depot) data.getSerializableExtra("DEPOT");
                    refreshUI();
                    getProductForPerson(currentPerson);
                    // Clearing the record means the first product written for this worker creates
                    // a new event record instead of extending a previous worker's record.
                    eventRecord = null;
                    refreshUI();
                    break;
                case REQUEST_WRITE:
                    Product product = (Product) data.getSerializableExtra("PRODUCT");
                    // Changes are applied only when the adapter accepts the product. Position 0 is
                    // then marked checked, and the list scrolls to the top so the new entry is
                    // visible.
                    if (product != null && checkAdapter.insertActiveProduct(product)) {
                        checkAdapter.setCheckedPosition(0,true);
                        checkAdapter.notifyDataSetChanged();
                        lvCheckout.setSelectionAfterHeaderView();
                        refreshUI();
                        // RFID items are persisted immediately, inside a transaction. Non-RFID
                        // items wait for displaySuccess.
                        if (product.getTagType().equals("RFID")){
                            writeToDatabase(product);
                        }
                    }
                    break;
                case REQUEST_SIGNATURE:
                    ActivityWorkerVerification.SignatureData result = (ActivityWorkerVerification.SignatureData) data.getSerializableExtra(ActivityWorkerVerification.BUNDLE_SIGNATURE_PACKAGE);
                    displaySuccess(result);
                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            switch (requestCode) {
                case REQUEST_PERSON:
                    finish();
                    break;
            }
        } else if (resultCode == 1) {
            switch (requestCode) {
                case REQUEST_WRITE:
                    currentPerson = null;
                    currentDepot = null;
                    openSearchWorker();
                    break;
            }
        }
    }

    private void getProductForPerson(Person person) {
        ProductDAO productDAO = new ProductDAO();
        // These earlier checked-out products go into the adapter as inactive entries, separate
        // from the active ones added by scanning.
        List<Product> products = productDAO.getAllCheckoutByOwnerId(person.getGuid());
        checkAdapter.initializeInactiveProductList(products);
        checkAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onNormalBackActivity() {
        // Returns false on both paths, so the default back behaviour never runs. Back always leads
        // to a new worker search, after confirmation when work is pending.
        if (needDisplayBackDialog()) {
            onDisplayNotCompleted(new BackDialogDelegate() {
                @Override
                public void onBackConfirm() {
                    openSearchWorker();
                }
            });
            return false;
        }
        openSearchWorker();
        return false;
    }

    @Override
    protected boolean onReturnToHome() {
        // Returning true lets the caller go home; false defers the decision to the delegate of the
        // confirmation dialog.
        if (needDisplayBackDialog()) {
            onDisplayNotCompleted(new ReturnToHomeDialogelegate(this));
            return false;
        }
        return true;
    }

    @Override
    public boolean onClickMenuButton(View view,View.OnClickListener listener) {
        // Same pattern as onReturnToHome: the menu action runs directly only when nothing needs
        // confirming.
        if (needDisplayBackDialog()) {
            onDisplayNotCompleted(new ClickMenuDialogelegate(view,listener));
            return false;
        }
        return true;
    }

    // Leaving must be confirmed while non-RFID items are pending or a signature is still owed
    private boolean needDisplayBackDialog() {
        return checkAdapter.getNonRFIDCheckCounter() > 0 ||
                (checkAdapter.getCheckedNum() > 0 && needSignature);
    }

    private void onDisplayNotCompleted(WidgetDialogDelegate delegate) {
        // The dialog is built from the counts at this moment, so its message matches the current
        // pending state.
        WidgetDialog dialog = new BackDialog(needSignature,checkAdapter.getCheckedNum(),checkAdapter.getNonRFIDCheckCounter()).getBackDialog(ActivityCheckOut.this);
        dialog.setDelegate(delegate);
        dialog.show(getFragmentManager(),"");
    }

    private void writeToDatabase(final Product product) {
        // Running in one transaction groups the event, product, first-use and person writes done
        // in writeToDatabaseTransaction.
        FlowManager.getDatabase(AppDatabase.class).executeTransaction(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                writeToDatabaseTransaction(product);
            }
        });
    }

    private void writeToDatabaseTransaction(final Product product) {
        AdapterCompany adapter = new AdapterCompany();
        AdapterEvent adapterEvent = new AdapterEvent();

        // Only the first product of a worker creates and inserts the record. Later products reuse
        // its GUID, and both currentDepot and currentPerson must be set by then.
        if(eventRecord == null) {
            eventRecord = EventRecord.createCheckOutEventRecord(product, currentDepot.getGuid(), currentPerson.getGuid());
            adapterEvent.insertUpdateEventRecord(eventRecord);
        }

        // One event step is inserted per product, linked to the shared record.
        EventStep eventStep = EventStep.createByProduct(product, eventRecord.getGuid());
        adapterEvent.insertEventStep(eventStep);

        AdapterProduct adapterProduct = new AdapterProduct();
        adapterProduct.updateProduct(product);

        if (product.isFirstUse()) {
            // isFirstUse is set in CheckoutProductHandler.completeProductInfo when the product had
            // no first-use date. Checklists are created only when the first-use row gets a
            // positive id.
            long idFirstUse = adapterProduct.insertFirstUse(ProductFirstUse.createFromProduct(product));
            if (idFirstUse > 0)
                adapterProduct.createChecklistsOnFirstUse(product);
        }

        // The site is looked up from the depot's area GUID. If it is missing, neither person below
        // is updated.
        Site site = new SiteDAO().getByGuid(currentDepot.getAreaGuid());

        Person person = new PersonDAO().get(currentPerson.getGuid());
        if (person != null && site != null) {
            person.setAreaGuid(site.getGuid());
            person.setSiteName(site.getName());
            adapter.savePerson(person);
        }
        // Besides the worker, the session's own user is moved to the same site. This is skipped
        // when that person is not found.
        Session session = SessionPipe.getComunicadorSession(this).getSession();
        Person mobilePerson = new PersonDAO().get(session.getPersonGuid());
        if (mobilePerson != null && site != null) {
            mobilePerson.setAreaGuid(site.getGuid());
            mobilePerson.setSiteName(site.getName());
            adapter.savePerson(mobilePerson);
        }
    }

    /**
     * Builds the leave-confirmation dialog from counts captured at construction time, so later
     * changes to the adapter do not alter it.
     */
    private static class BackDialog implements BackDialogGenerator {
        private boolean needSignature;
        private int checkedNum;
        private int rfidNum;

        public BackDialog(boolean needSignature,int checkedNum,int rfidNum) {
            this.needSignature = needSignature;
            this.checkedNum = checkedNum;
            this.rfidNum = rfidNum;
        }

        @Override
        public WidgetDialog getBackDialog(Activity activity) {
            // For example, with a signature required and 2 checked items the dialog says the
            // operation is not signed. With no signature required, or 0 checked items, it says the
            // checkout is not completed.
            return (needSignature&&checkedNum>0) ? getDialogSignatureRequired(activity) : getDialogNotCompleted(activity);
        }

        private WidgetDialog getDialogNotCompleted(Activity context) {

            return new DialogFactory(context)
                    .setTemplate(new MessagesDialog.CheckOut(context).notCompleted())
                    .build();
        }


        private WidgetDialog getDialogSignatureRequired(Activity context) {

            return new DialogFactory(context)
                    .setTemplate(new MessagesDialog.Common(context).operationNotSigned())
                    .build();
        }
    }
}
