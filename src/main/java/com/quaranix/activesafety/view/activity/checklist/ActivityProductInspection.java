/*
 * Runs a checklist inspection for one product on top of ActivityBaseInspection and returns a
 * finished or not-finished result to the caller. It loads the product, the event template, an
 * optional pending record for its schedule date, and the site for the title. Users whose roles
 * intersect decommissionAuth also get a decommission checkbox. On finish, a clone of the product
 * is stamped with the inspection result and user. RFID-tagged products go to the RFID writer
 * first, and onComplete runs only after it returns OK. writeToDatabase saves the product,
 * first-use data, the event record with images, the schedule and the user's location. close() may
 * open the decommission screen before finishing. The product and the checkbox state survive
 * recreation.
 */
package com.quaranix.activesafety.view.activity.checklist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.constants.MessagesDialog;
import com.quaranix.activesafety.database.DAO.EventRecordDAO;
import com.quaranix.activesafety.database.DAO.PendingChecklistDAO;
import com.quaranix.activesafety.database.DAO.PersonDAO;
import com.quaranix.activesafety.database.DAO.SiteDAO;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterCompany;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterEvent;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterProduct;
import com.quaranix.activesafety.model.data.Person;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.data.ProductFirstUse;
import com.quaranix.activesafety.model.data.Site;
import com.quaranix.activesafety.model.inspection.EventRecord;
import com.quaranix.activesafety.model.inspection.EventTemplate;
import com.quaranix.activesafety.session.Role;
import com.quaranix.activesafety.session.Session;
import com.quaranix.activesafety.session.SessionPipe;
import com.quaranix.activesafety.view.activity.base_inspection.ActivityBaseInspection;
import com.quaranix.activesafety.view.activity.decommission.ActivityDecommission;
import com.quaranix.activesafety.view.activity.rfid.ActivityReadWriteRFID;
import com.quaranix.activesafety.view.activity.rfid.operation_handler.CommonOperationHandler;
import com.quaranix.activesafety.view.widget.DialogFactory;
import com.quaranix.activesafety.view.widget.WidgetDialog.back_dialog.ActionDialogDelegate;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

public class ActivityProductInspection extends ActivityBaseInspection {

    private static final String TAG = ActivityProductInspection.class.getName();

    /**
     * Keys are prefixed with the canonical class name, so they cannot clash with the plain keys
     * other screens put in the same bundles.
     */
    public static final String BUNDLE_AREA_GUID = ActivityProductInspection.class.getCanonicalName() + ".AREA_GUID";
    public static final String BUNDLE_PRODUCT = ActivityProductInspection.class.getCanonicalName() + ".PRODUCT";
    public static final String BUNDLE_FINISH_BOOLEAN = ActivityProductInspection.class.getCanonicalName() + ".CHECKLIST_FINISH";

    public static final String SAVED_INSTANCE_DECOMMISSION = "SAVED_INSTANCE_DECOMMISSION";
    public static final String SAVED_INSTANCE_PRODUCT = "SAVED_INSTANCE_PRODUCT";

    /**
     * Sent as the "enable" extra in getNotesIntent.
     */
    private static final Boolean ENABLE_PPE_DESCRIPTION_ON_NOTES = true;

    /**
     * Request code for the RFID writer; onActivityResult matches on it.
     */
    public static final int RESULT_RFID_WRITE = 0;

    private String areaGuid;

    private Product currentProduct;

    private TextView tvTitle;

    private Site inspectionSite;

    private IconTextView cbDecommission;

    @Override
    protected void onCreateActivity(Bundle savedInstanceState){

        super.onCreateActivity(savedInstanceState);

        // Defaults used when there are no extras: template 0, no event record, no schedule date.
        long eventTemplateId = 0;
        String eventRecordId = null;
        Date scheduleDate = null;

        boolean decommissionStatus = false;
        if(savedInstanceState != null) {
            // If the launching intent carries BUNDLE_PRODUCT, the extras read below replace this
            // restored product, because getIntent() returns the same intent after recreation.
            currentProduct = (Product) savedInstanceState.getSerializable(SAVED_INSTANCE_PRODUCT);
            decommissionStatus = savedInstanceState.getBoolean(SAVED_INSTANCE_DECOMMISSION);
        }

        RelativeLayout rlDecommission = findViewById(R.id.rl_decommission);
        cbDecommission = findViewById(R.id.cb_decommission);

        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            currentProduct = (Product) extras.getSerializable(BUNDLE_PRODUCT);
            if(extras.containsKey(BUNDLE_EVENT_RECORD_GUID))
                eventRecordId = extras.getString(BUNDLE_EVENT_RECORD_GUID);
            eventTemplateId = extras.getLong(BUNDLE_EVENT_TEMPLATE_ID);
            areaGuid = extras.getString(BUNDLE_AREA_GUID);

            // A schedule date comes only from a pending record; otherwise it stays null, and
            // fillInspection later marks the event ONDEMAND.
            if(eventRecordId != null) {
                EventRecord eventRecord = new PendingChecklistDAO().get(eventRecordId);
                if(eventRecord != null)
                    scheduleDate = eventRecord.getScheduledDate();
            }

            inspectionSite = new SiteDAO().getByGuid(areaGuid);

            // Hides the decommission row when the product has a guid and no decommission record is
            // found; the role check below can make it visible again.
            if(currentProduct.getGuid() != null && (new EventRecordDAO().getDecommissionedByProductGiud(currentProduct.getGuid()) == null))
                rlDecommission.setVisibility(View.GONE);
        }

        // This check runs after the one above, so any user holding a role in decommissionAuth sees
        // the row regardless. The activated state is restored from the saved instance.
        if (!Collections.disjoint(SessionPipe.getComunicadorSession(this).getSession().getListRoles(), Role.decommissionAuth)) {
            rlDecommission.setVisibility(View.VISIBLE);

            cbDecommission.setActivated(decommissionStatus);
            refreshCheckbox(cbDecommission);
            cbDecommission.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The checkbox is an IconTextView, so its state lives in isActivated() and
                    // refreshCheckbox redraws it after each toggle.
                    cbDecommission.setActivated(!cbDecommission.isActivated());
                    refreshCheckbox(cbDecommission);
                }
            });
        }

        tvTitle = findViewById(R.id.tv_checklist_name);

        // If loadEventTemplate creates an inspection, the schedule date found above is applied to
        // it; otherwise nothing is set.
        loadEventTemplate(eventTemplateId, eventRecordId);

        if (inspection != null)
            inspection.setScheduleDate(scheduleDate);
    }

    private void refreshCheckbox(IconTextView checkbox){
        // When activated, it shows the check-square icon in blue_item; otherwise it shows the
        // empty square in black.
        checkbox.setText(checkbox.isActivated() ? R.string.icon_check_square_icon : R.string.icon_square_icon);
        checkbox.setTextColor(ContextCompat.getColor(this, checkbox.isActivated() ? R.color.blue_item : R.color.black));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_product_inspection;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs setupUI on the stage list each time the screen resumes, not only at creation.
        setupUI(findViewById(R.id.list_layout_stage));
    }

    @Override
    protected EventRecord getPausedChecklist() {
        if(inspection != null && currentProduct != null) {
            // Looks up a paused checklist by inspection id and product guid; returns null when
            // either the inspection or the product is missing.
            return new EventRecordDAO().getPausedProductChecklist(inspection.getId(), currentProduct.getGuid());
        }
        return null;
    }

    @Override
    protected void onClickFinish () {
        Product product = null;
        try {
            // The stamped clone is what the RFID writer receives, and currentProduct is left
            // untouched here. If cloning fails, the stack trace is printed and the finish is
            // abandoned.
            product = (Product) currentProduct.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return;
        }

        fillProduct(product);

        // Only the exact tag type "RFID" opens the writer; the inspection completes in
        // onActivityResult after a RESULT_OK. Any other type completes immediately.
        if ("RFID".equals(product.getTagType())){
            Intent intent = new Intent(this, ActivityReadWriteRFID.class);
            Bundle bundle = new Bundle();
            bundle.putString("ICON", getString(R.string.icon_checklist));
            bundle.putSerializable("OPERATION_HANDLER", new CommonOperationHandler(1, 5).setProduct(product));
            intent.putExtras(bundle);
            startActivityForResult(intent, RESULT_RFID_WRITE);
        } else {
            onComplete();
        }
    }

    private void fillProduct(Product product) {
        // Stamps write time and checklist time from two Calendar reads, plus the inspection
        // response and the session user. It runs on the clone in onClickFinish and on
        // currentProduct in writeToDatabase.
        Calendar now =  Calendar.getInstance();

        Session session = SessionPipe.getComunicadorSession(this).getSession();

        String status= inspection.getResponse();

        product.setLastWrite(Calendar.getInstance().getTime());
        product.setLastChecklistDate(now.getTime());
        product.setLastChecklistResult(status);
        product.setLastChecklistUsername(session.getUsername());
        product.setMobileUserGuid(session.getPersonGuid());
        product.setMobileUserName(session.getNameFromDb());

        // Marcar produto com Primeiro Uso (checklists serão criados depois de salvar os dados do checklist na base)
        if (product.getFirstUseDate() == null ) {
            // Any product without a first-use date is marked as first use here, so writeToDatabase
            // can create the first-use row and its checklists.
            product.setIsFirstUse(true);
            product.changeMayorStateUpdate();
            product.setFirstUseDate(Calendar.getInstance().getTime());
        }
    }




    @Override
    protected void writeToDatabaseSubstatus() {
        // Only a "FAILED" response changes the substatus, to OUTOFSERVICE; other responses leave
        // it as it was.
        if(inspection.getResponse().equals("FAILED")){
            currentProduct.changeSubStatus("OUTOFSERVICE",false);
        }
    }

    //implementa clique do botão voltar menu.
    @Override
    protected void onPerformBack(){
        // Returns BUNDLE_FINISH_BOOLEAN false, so the caller can tell a back-out from a completed
        // inspection.
        Intent data = new Intent();
        data.putExtra(BUNDLE_FINISH_BOOLEAN, false);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onRefreshInspection(EventTemplate eventTemplate){
        if(eventTemplate != null)
            tvTitle.setText(String.format(getString(R.string.format_product_inspection_title), eventTemplate.getName(), inspectionSite == null ? "null" : inspectionSite.getName()));
    }

    @Override
    protected Intent getNotesIntent() {
        // The "comentary" key here must match getNotesBundleString, which returns the same key.
        Intent intent = new Intent(this, ActivityProductInspectionNotes.class);
        intent.putExtra("comentary", inspection.getNotes());
        intent.putExtra("product", currentProduct);
        intent.putExtra("enable", ENABLE_PPE_DESCRIPTION_ON_NOTES);
        return intent;
    }

    @Override
    protected String getNotesBundleString() {
        return "comentary";
    }

    /**
     * Copies the product's identity and the site onto the inspection. The reason is SCHEDULED only
     * when a schedule date exists, otherwise ONDEMAND. The next date comes from the inspection's
     * own calculateNextSchedule.
     */
    private void fillInspection() {
        inspection.setProductId(currentProduct.getId());
        inspection.setProductGuid(currentProduct.getGuid());
        inspection.setProductRfid(currentProduct.getRfid());
        inspection.setSite(inspectionSite);

        inspection.setEventReason(inspection.getScheduleDate() == null ?
                "ONDEMAND" :
                "SCHEDULED");

        inspection.setNextScheduleDate(inspection.calculateNextSchedule());
    }

    @Override
    protected void writeToDatabase() {
        // Order matters: fillProduct sets the first-use flag before it is checked below, and
        // fillInspection must run before the event record is inserted.
        AdapterEvent adapterEvent = new AdapterEvent();

        fillProduct(currentProduct);

        // A paused inspection does not update the product; only its event record is stored.
        if(!inspection.isPaused()){
            AdapterProduct adapterProduct = new AdapterProduct();

            // Update de Produto
            adapterProduct.updateProduct(this.currentProduct);

            // Criação de primeiro uso e checklists correspondentes
            if (currentProduct.isFirstUse()) {
                long firstUseId = adapterProduct.insertFirstUse(ProductFirstUse.createFromProduct(this.currentProduct));
                // Checklists for first use are created only when the first-use insert returns an
                // id above 0.
                if (firstUseId > 0) {
                    adapterProduct.createChecklistsOnFirstUse(currentProduct);
                }
            }
        }

        fillInspection();

        // Adicionando registro do EventRecord
        adapterEvent.insertUpdateEventRecordWithSteps(inspection, getAttachedImages());

        // For a paused inspection, the schedule and the user's location are left unchanged.
        if(!inspection.isPaused()){
            // Salvar data prevista da próxima iteração do evento
            // Se este evento foi realizado por iniciativa do usuário, não deverá salvar dado de agendamento.
            if (!inspection.isOnDemand() && inspection.getScheduleDate() != null) {
                // Updated only for scheduled events that have a schedule date; on-demand
                // inspections leave the schedule untouched.
                adapterEvent.updateScheduledEvent(inspection);
            }

            //Atualizando nova localização do usuário
            Session session = SessionPipe.getComunicadorSession(this).getSession();
            PersonDAO personDAO = new PersonDAO();
            Person user = personDAO.get(session.getPersonGuid());

            // If the session user is not found in the person table, the location update is
            // skipped.
            if(user!= null){
                // Update Do usuario
                user.setAreaGuid(currentProduct.getAreaGuid());
                user.setSiteName(currentProduct.getSiteName());
                new AdapterCompany().savePerson(user);
            }
        }
    }

    @Override
    protected String getInspectionScreenName(){
        return getString(R.string.tab_ppe);
    }

    // informa que foi finalizado o checklist do produto
    @Override
    protected void showInspectionFinishDialog() {

        // The message changes with on-demand status, the inspection name and the site name;
        // confirming calls close().
        new DialogFactory(this)
                .setTemplate(new MessagesDialog.Inspection(this).productSuccess(inspection.isOnDemand(), inspection.getName(), inspectionSite == null ? "null" : inspectionSite.getName()))
                .setDelegate(new ActionDialogDelegate() {
                    @Override
                    public void onActionConfirm() {
                        close();
                    }
                }).buildAndDisplay();
    }

    @Override
    protected void close() {

        // The decommission screen is started and this screen then finishes, so the caller still
        // receives BUNDLE_FINISH_BOOLEAN true.
        if(cbDecommission.isActivated()){
            Intent intent = new Intent(this, ActivityDecommission.class);
            intent.putExtra(ActivityDecommission.BUNDLE_PRODUCT, currentProduct);
            startActivity(intent);
        }

        Intent data = new Intent();
        data.putExtra(BUNDLE_FINISH_BOOLEAN, true);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK from the RFID writer leaves the inspection incomplete
        // and the screen open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_RFID_WRITE:
                    onComplete();
                    break;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved so the product and the decommission choice can be restored in onCreateActivity.
        outState.putSerializable(SAVED_INSTANCE_PRODUCT, currentProduct);
        outState.putBoolean(SAVED_INSTANCE_DECOMMISSION, cbDecommission.isActivated());
    }

    @Override
    protected void onAnswerPassInspection(boolean modify) {
        super.onAnswerPassInspection(modify);
        // A pass answer makes decommission selectable again after a pause had disabled it.
        cbDecommission.setEnabled(true);
    }

    @Override
    protected void onAnswerFailInspection(boolean modify) {
        super.onAnswerFailInspection(modify);
        // A fail answer likewise enables the checkbox again.
        cbDecommission.setEnabled(true);
    }

    @Override
    protected void onAnswerPauseInspection(boolean modify) {
        super.onAnswerPauseInspection(modify);
        // Pausing clears and disables decommission, so close() never opens the decommission screen
        // for a paused inspection.
        cbDecommission.setActivated(false);
        cbDecommission.setEnabled(false);
    }

    /* Salvar dados se houver pendências de pausa não salvas. */
    @Override
    protected boolean onReturnToHome(){
        // Returns true only when showUnfinishedPauseDialog returns false; otherwise homeDelegate
        // handles what follows.
        return !showUnfinishedPauseDialog(homeDelegate);
    }

    //implementa botão lateral do menu
    @Override
    public boolean onClickMenuButton(View v, View.OnClickListener onClickAction) {
        // Salvar dados se houver pendências de pausa não salvas.
        return !showUnfinishedPauseDialog(new MenuPauseDialogDelegate(v, onClickAction));
    }

    @Override
    public boolean onNormalBackActivity() {
        // onPerformBack runs only when showUnfinishedPauseDialog returns false; this method always
        // returns false.
        if(!showUnfinishedPauseDialog(backDelegate))
            onPerformBack();

        return false;
    }

    @Override
    protected void onInitHoneywellActivity() {

    }
}
