/*
 * Lets the user pick an inspection checklist for a product identified by reading a tag. When there
 * is no product yet, the screen starts the RFID read activity. Its result is resolved against the
 * local database by setProductInformation, and unknown or decommissioned products end the screen
 * through a dialog. For a valid product, refreshData fills the list with checklist templates.
 * Choosing one starts ActivityProductInspection, and the result of that screen may close this one.
 * currentProduct is the state the methods share, and it is saved across recreation so a restored
 * screen does not read the tag again.
 */
package com.quaranix.activesafety.view.activity.checklist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.constants.MessagesDialog;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterEventTemplate;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterProduct;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.data.TagNfc;
import com.quaranix.activesafety.model.inspection.EventTemplate;
import com.quaranix.activesafety.util.EventCatcher;
import com.quaranix.activesafety.util.FireIndustryUtils;
import com.quaranix.activesafety.util.events.Events;
import com.quaranix.activesafety.view.activity.rfid.ActivityReadWriteRFID;
import com.quaranix.activesafety.view.activity.rfid.operation_handler.read_for_read.ReadForReadProductOperationHandler;
import com.quaranix.activesafety.view.root_activity.ActivityMainAbstract;
import com.quaranix.activesafety.view.widget.DialogFactory;
import com.quaranix.activesafety.view.widget.ExpandableProduct;
import com.quaranix.activesafety.view.widget.SharedAdapter.ArrayAdapterChecklist;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialogDelegate;

import java.util.List;

@SuppressWarnings("Convert2Lambda")
public class ActivityProductInspectionSelector extends ActivityMainAbstract {

    /**
     * These are used as request codes, not result codes: 1 marks the inspection screen and
     * RESULT_READ (0) marks the tag read.
     */
    public static final int RESULT_CHECK_LIST=1;
    private static final int RESULT_READ = 0;
    private static final String  SAVED_INSTANCE_PRODUCT="SAVED_INSTANCE_PRODUCT";

    /**
     * Stays null until a read returns or saved state restores it. Once the database lookup
     * succeeds, it is replaced by the stored record.
     */
    private Product currentProduct;
    private ListView lvInspections;
    private ArrayAdapterChecklist adapterInspections;
    private ExpandableProduct elProduct;
    private TextView tvSuspended;
    private IconTextView itvBarIcon;


    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_product_inspection_selector);
        EventCatcher.createEventLog(Events.PRODUCT_INSPECTION_SCREEN,null,null);
        if(savedInstanceState != null) {
            if(savedInstanceState.containsKey(SAVED_INSTANCE_PRODUCT)){
                currentProduct = (Product) savedInstanceState.getSerializable(SAVED_INSTANCE_PRODUCT);
            }
        }
        findViewById(R.id.el_product).setVisibility(View.VISIBLE);
        lvInspections = findViewById(R.id.lv_inspections);
        tvSuspended = findViewById(R.id.tv_suspended);
        this.elProduct = new ExpandableProduct(this,R.id.el_product);
        itvBarIcon = findViewById(R.id.itv_title_bar_icon);
        elProduct.setContextIcon(getString(R.string.icon_checklist));
        //setup adapters

        adapterInspections = new ArrayAdapterChecklist(this);

        if(FireIndustryUtils.isFireIndustry(this)){
            int firefighterIconColor = getResources().getColor(R.color.white);
            int iconSize = (int)getResources().getDimension(R.dimen.dim_heading_icon_regular);
            itvBarIcon.setPadding(0,0,0,0);
            itvBarIcon.setText(FireIndustryUtils.getStringIconFromResourceDrawable(this, R.drawable.firetruck_ic, firefighterIconColor, iconSize, " " ));
        }else {
            itvBarIcon.setText(getString(R.string.icon_checklist_area));
        }

        // A restored product is looked up in the database again. If it is not there, the screen
        // shows a toast and closes instead of showing a list that cannot be filled.
        if(currentProduct == null) {
            openReadRfid();
        } else {
            if(!setProductInformation()) {
                Toast.makeText(this,"No product available in local database.Please sync.", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible, including on return from an inspection, so
        // completed and pending templates are reloaded. It does nothing while no product is set.
        refreshData();

    }

    private void openReadRfid() {
        Intent readRfid = new Intent(this, ActivityReadWriteRFID.class);
        readRfid.putExtra("ICON", getString(R.string.icon_checklist));
        readRfid.putExtra("OPERATION_HANDLER", new ReadForReadProductOperationHandler(false, false));
        startActivityForResult(readRfid, RESULT_READ);
    }

    private void refreshData() {
        if(currentProduct == null) return;
        // The list is cleared before the guid check, so a product without a guid leaves no rows
        // from an earlier product.
        adapterInspections.clear();
        if(currentProduct.getGuid()==null) {
            return;
        }
        List<EventTemplate> lTemplates;
        AdapterEventTemplate adapterEventTemplate = new AdapterEventTemplate();
        // A product that has a first use date gets its pending checklists. A product never put
        // into use gets its templates in on-demand form.
        if (currentProduct.getFirstUseDate() != null) {
            lTemplates = adapterEventTemplate.getPendingChecklistForProduct(currentProduct.getGuid());
        } else {
            lTemplates = adapterEventTemplate.getProductTemplateAsOnDemand(currentProduct.getGuid());
        }
        adapterInspections.addAll(lTemplates);
        lvInspections.setAdapter(adapterInspections);
        // Picking a template that is already completed asks for confirmation first. Cancelling or
        // quitting that dialog closes the whole screen, not just the dialog.
        lvInspections.setOnItemClickListener((parent, view, position, id) -> {
            final EventTemplate selected = (adapterInspections.getItem(position));
            //si ya esta completo, preguntar si quiere utilizarlo de todos modos
            WidgetDialogDelegate delegate = new WidgetDialogDelegate() {
                @Override
                public void onClickOk() {
                    startInspectionActivity(selected);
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
            if(selected.isCompleted()){
                new DialogFactory(this).setTemplate(new MessagesDialog.Inspection(this).alreadyCompletedChecklist()).setDelegate(delegate).buildAndDisplay();
            } else {
                startInspectionActivity(selected);
            }
        });


        // The "no checklist" message is shown only when the loaded list is empty.
        findViewById(R.id.tv_no_checklist).setVisibility(adapterInspections.getCount() == 0 ? View.VISIBLE : View.GONE);

    }


    public void onClickFinish(View view) {
        this.finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every button of this delegate closes the screen, so each dialog opened below ends it
        // whichever option is chosen.
        final WidgetDialogDelegate delegate = new WidgetDialogDelegate() {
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
        // A cancelled result from either child closes this screen. Result codes other than
        // RESULT_OK and RESULT_CANCELED are ignored.
        switch (resultCode){
            case Activity.RESULT_OK :{
                switch (requestCode){
                    case RESULT_READ :{

                        if(data != null) {
                            Bundle extras = data.getExtras();

                            if (extras != null) {
                                TagNfc tnfc = (TagNfc) extras.getSerializable("TAGNFC");
                                currentProduct = (Product) extras.getSerializable("PRODUCT");
                                Boolean success = false;
                                // The read counts as successful only when a tag object came back
                                // with error 0. A missing tag counts as a failure.
                                if (tnfc != null) {
                                    success = tnfc.getError() == 0;
                                }
                                Boolean isRfid = "RFID".equals(currentProduct.getTagType());
                                // Only RFID tags need a successful read. Other tag types go
                                // straight to the database lookup, even with no tag object. For
                                // example, an RFID tag with error 3 gives the toast and closes the
                                // screen, while a non-RFID product with a null tag is looked up.
                                if (isRfid && !success) {
                                    Toast.makeText(this, "No product available for this TAG", Toast.LENGTH_LONG).show();
                                    finish();
                                } else {

                                    if (!setProductInformation()) {
                                        new DialogFactory(this).setTemplate(new MessagesDialog.Common(this).equipmentNotFound()).setDelegate(delegate).buildAndDisplay();
                                    } else if (currentProduct.isDecommissioned()) {
                                        DialogFactory.DialogTemplate messageTemplate = new MessagesDialog.Inspection(this).decommissionedProduct();
                                        new DialogFactory(this).setTemplate(messageTemplate).setDelegate(delegate).buildAndDisplay();
                                        return;
                                    } else {

                                        refreshData();
                                    }
                                }
                            } else {
                                finish();
                            }
                        }

                        break;
                    }
                    // The inspection screen can ask this one to close through
                    // BUNDLE_FINISH_BOOLEAN. If the flag is false or missing, the selector stays
                    // open and onStart reloads the list. If there are no extras at all, the
                    // selector closes.
                    case RESULT_CHECK_LIST : {
                        Bundle extras = data.getExtras();
                        if(extras != null) {
                            Boolean finish = (Boolean) extras.getSerializable(ActivityProductInspection.BUNDLE_FINISH_BOOLEAN);
                            if (finish != null && finish) {
                                this.finish();
                            }
                        } else {
                            this.finish();
                        }
                        break;
                    }
                }
                break;
            }
            case  Activity.RESULT_CANCELED : {
                this.finish();
                break;
            }
        }
    }

    /**
     * RFID products are looked up by their RFID data, and all other tag types by the product
     * together with its tag type. On a miss, the scanned product is still shown in the header,
     * currentProduct stays unchanged and the method returns false. On a hit, the stored record
     * replaces currentProduct and is shown instead.
     */
    private Boolean setProductInformation() {
        if(currentProduct == null) return false;
        AdapterProduct adapter = new AdapterProduct();

        Product p;
        if (currentProduct.getTagType().equals("RFID")) {
            p = adapter.getProductByRfid(currentProduct);
        } else {
            p = adapter.getProduct(currentProduct,currentProduct.getTagType());
        }

        if(p == null) {
            elProduct.setProductData(currentProduct, true);


            return false;
        }
        currentProduct = p;
        elProduct.setProductData(p, true);
        return true;
    }

    @Override
    public boolean onNormalBackActivity() {
        openReadRfid();
        return false;
    }

    private void startInspectionActivity(EventTemplate template){
        Intent checkList = new Intent(this, ActivityProductInspection.class);
        // The event record guid is added only when the template has one, so otherwise the extra is
        // absent rather than null.
        if(template.getEventRecordGuid() !=null) {
            checkList.putExtra(ActivityProductInspection.BUNDLE_EVENT_RECORD_GUID,template.getEventRecordGuid());
        }
        checkList.putExtra(ActivityProductInspection.BUNDLE_EVENT_TEMPLATE_ID, template.getId());
        // The product and its area guid go with the template id. The answer comes back to
        // onActivityResult under RESULT_CHECK_LIST.
        checkList.putExtra(ActivityProductInspection.BUNDLE_PRODUCT, currentProduct);
        checkList.putExtra(ActivityProductInspection.BUNDLE_AREA_GUID,currentProduct.getAreaGuid());

        startActivityForResult(checkList, RESULT_CHECK_LIST);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The product is saved only once it is set, so a screen recreated before a read finishes
        // starts a new read in onCreateActivity.
        if(currentProduct != null) {
            outState.putSerializable(SAVED_INSTANCE_PRODUCT, currentProduct);
        }
    }

    @Override
    protected void onInitHoneywellActivity() {

    }
}
