/*
 * Edits an already commissioned product with the inherited commission form. openEdit asks for
 * confirmation, then starts this screen with the product and finishes the caller. onCreateActivity
 * loads the product, locks the identifier and first-use controls, and restores the stored
 * end-of-life date. onCommissionPPE validates the serial number, resets the product to an
 * unassigned in-depot state with the chosen type and model, then either saves directly or routes
 * through the RFID screen. writeToDatabaseTransaction clears the product's events, updates its
 * serial tag and product row, creates checklists when a first-use date exists, and records an
 * event.
 */
package com.quaranix.activesafety.view.activity.comission.edit;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.constants.MessagesDialog;
import com.quaranix.activesafety.database.DAO.SiteDAO;
import com.quaranix.activesafety.database.DAO.TagProductDAO;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterProduct;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.data.ProductModel;
import com.quaranix.activesafety.model.data.ProductType;
import com.quaranix.activesafety.model.data.Site;
import com.quaranix.activesafety.model.data.TagProduct;
import com.quaranix.activesafety.session.Session;
import com.quaranix.activesafety.session.SessionPipe;
import com.quaranix.activesafety.view.activity.comission.ActivityPPECommission;
import com.quaranix.activesafety.view.activity.rfid.ActivityReadWriteRFID;
import com.quaranix.activesafety.view.activity.rfid.operation_handler.CommonOperationHandler;
import com.quaranix.activesafety.view.root_activity.ActivityMainAbstract;
import com.quaranix.activesafety.view.widget.DialogFactory;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialogDelegate;
import com.quaranix.activesafety.view.widget.WidgetDialog.multi_choice_dialog.MultiChoiceDialog;

import java.util.Calendar;
import java.util.UUID;

public class ActivityEditCommission extends ActivityPPECommission {

    private static final String TAG = ActivityEditCommission.class.getSimpleName();

    /**
     * openEdit uses this key; the success dialog passes the product to the commission screen under
     * the parent's key.
     */
    public static final String BUNDLE_PRODUCT = ActivityEditCommission.class.getSimpleName() + ".PRODUCT";

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        super.onCreateActivity(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            Log.d(TAG, "Bundle is required on Edit Commission");
            finish();
            return;
        }

        // The product extra is required; later steps dereference currentProduct without a null
        // check.
        currentProduct = (Product) bundle.getSerializable(BUNDLE_PRODUCT);
        spnIdentifier.setEnabled(false);
        itvFirstUse.setEnabled(false);
        etManualId.setEnabled(false);
        // Without a stored end-of-service date, dateEndLife keeps whatever the parent set up.
        if (currentProduct.getEndServiceDate() != null) {
            dateEndLife = Calendar.getInstance();
            dateEndLife.setTime(currentProduct.getEndServiceDate());
        }
        itvFirstUse.setActivated(false);
        refreshFirstUseCheckbox();
        findViewById(R.id.rl_is_first_use).setVisibility(View.GONE);
        findViewById(R.id.rl_equipment_identifier).setVisibility(View.GONE);

        refreshProductInfo();
    }

    @Override
    protected void refreshIdentifierInfo() {
        if (currentProduct.getTagType().equals("MANUAL")) {
            etManualId.setText(currentProduct.getRfid());
        }

        // Only BARCODE and MANUAL change the radio selection; any other tag type leaves it as the
        // parent set it.
        switch (currentProduct.getTagType()) {
            case "BARCODE": {
                RadioButton rbUseDifferentSerial = this.rbUseDifferentSerial;
                rbUseDifferentSerial.setChecked(true);
                onRadioBarcodeClick(rbUseDifferentSerial);
                break;
            }
            case "MANUAL": {
                RadioButton rbUseDifferentManual = (RadioButton) findViewById(R.id.rb_use_different_manual_id);
                rbUseDifferentManual.setChecked(true);
                onRadioManualIdClick(rbUseDifferentManual);
                break;
            }
        }
        // The panels are hidden after the radio handlers run, so their effects apply but the user
        // cannot switch identifier type.
        rlBarcodeOptions.setVisibility(View.GONE);
        rlManualId.setVisibility(View.GONE);
        etSerialNumber.setText(currentProduct.getSerialNumber());
    }

    @Override
    protected void onSelectRfid() {
        btnScan.setText(getString(R.string.label_scan_to_complete));
        rlRFIDOptions.setVisibility(View.VISIBLE);
        useTag = true;
        ((RadioButton) findViewById(R.id.rb_use_different_rfid)).setChecked(true);
        etSerialNumber.setText(currentProduct.getSerialNumber());
        rlSerialNumber.setVisibility(View.VISIBLE);
        rlRFIDOptions.setVisibility(View.GONE);
    }

    @Override
    protected void onCommissionPPE() {
        // With repeatSerialNumber, the RFID is used as the serial number for validation.
        if (!repeatSerialNumber) {
            currentProduct.setSerialNumber(etSerialNumber.getText().toString());
        } else {
            currentProduct.setSerialNumber(currentProduct.getRfid());
        }
        // On failure the serial number set above stays on currentProduct.
        if (!validateCommissionPPE(currentProduct.getRfid(), currentProduct.getSerialNumber(), false))
            return;

        Calendar actualDate = Calendar.getInstance();
        Calendar actualDateEndLife = Calendar.getInstance();
        if (dateEndLife != null)
            actualDateEndLife.setTime(dateEndLife.getTime());

        ProductType productType = selectedProductType;
        ProductModel productModel = selectedProductModel;

        // An existing GUID is kept, so the edit updates the same record; a new one is generated
        // only when none is set.
        currentProduct.setGuid(currentProduct.getGuid() == null ? UUID.randomUUID().toString() : currentProduct.getGuid());
        SiteDAO siteDAO = new SiteDAO();
        Site site = siteDAO.getByGuid(currentDepot.getAreaGuid());

        // Checklist history and owner are cleared, and custody and area move to the current depot.
        currentProduct.setLastChecklistUsername(null);
        currentProduct.setLastChecklistResult("UNKNOWN");
        currentProduct.setLastChecklistDate(null);
        currentProduct.setProductStatusCode(40);
        currentProduct.setOwnerId(0L);
        currentProduct.setOwnerGuid(null);
        currentProduct.setOwnerName(null);
        currentProduct.setCustodyGuid(currentDepot.getGuid());
        currentProduct.setCustodyName(currentDepot.getName());
        currentProduct.setAreaGuid(currentDepot.getAreaGuid());
        currentProduct.setSiteName(site != null ? site.getName() : null);
        currentProduct.setProductTypeId(productType.getId());
        currentProduct.setProductTypeName(productType.getName());
        currentProduct.setProductModelGuid(productModel.getProductModelGuid());
        currentProduct.setProductModelName(productModel.getName());
        currentProduct.setFitRequired(productModel.getFitRequired());
        currentProduct.setActiveInd("Y");
        Session session = SessionPipe.getComunicadorSession(this).getSession();
        currentProduct.setMobileUserGuid(session.getPersonGuid());
        currentProduct.setCreateDate(Calendar.getInstance().getTime());
        currentProduct.setManufacturedDate(Calendar.getInstance().getTime());


        // When the model requires an end of service, dateEndLife must already be set; the same
        // date becomes the decommission date.
        if (productModel.getEndOfServiceRequired()) {
            currentProduct.setEndServiceDate(dateEndLife.getTime());
            currentProduct.setDecommissionDate(dateEndLife.getTime());
        } else {
            currentProduct.setEndServiceDate(null);
            currentProduct.setDecommissionDate(null);
        }

        currentProduct.setLastWrite(actualDate.getTime());
        currentProduct.setIsRepeatSerialNumber(repeatSerialNumber);
        currentProduct.setSerialNumber(etSerialNumber.getText().toString());
        // Without a tag the product is saved at once; otherwise the RFID screen writes the tag,
        // and request code 1 identifies its result.
        if (!useTag) {
            writeAndDisplaySuccess();
        } else {
            currentProduct.setSerialNumber(etSerialNumber.getText().toString());

            Intent intent = new Intent(ActivityEditCommission.this, ActivityReadWriteRFID.class);
            intent.putExtra("ICON", getString(R.string.icon_commission));
            intent.putExtra("OPERATION_HANDLER",
                    new CommonOperationHandler(1, 7).setProduct(currentProduct));
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void writeAndDisplaySuccess() {
        writeToDatabase();
        hideSoftKeyboard();

        // Option 0 reopens a fresh commission screen with the edited product and closes this one.
        MultiChoiceDialog successDialog = getSuccessPPECommissionDialog(currentProduct);
        successDialog.getOption(0).setOnClick(new MultiChoiceDialog.OptionDelegate() {
            @Override
            public void onClick() {
                Intent i = new Intent(ActivityEditCommission.this, ActivityPPECommission.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(ActivityPPECommission.BUNDLE_PRODUCT, currentProduct);
                bundle.putBoolean(BUNDLE_KEY_IS_AREA, false);
                i.putExtras(bundle);
                startActivity(i);
                finish();
            }
        });

        successDialog.show(getFragmentManager(), "");
    }

    @Override
    protected void writeToDatabaseTransaction() {
        AdapterProduct adapterProduct = new AdapterProduct();
        // All existing events of the product are cleared before the updated data is written.
        adapterProduct.clearProductAllEvents(currentProduct);
        TagProductDAO tagProductDAO = new TagProductDAO();
        // Only an existing SERIAL tag row is updated; if none exists, no tag is inserted.
        TagProduct tagSerial = tagProductDAO.getByProductGuidAndType(currentProduct.getGuid(), "SERIAL");
        if (tagSerial != null) {
            tagSerial.setIdentifier(currentProduct.getSerialNumber());
            adapterProduct.insertUpdateTag(tagSerial);
        }

        adapterProduct.updateProduct(currentProduct);

        // Checklists are created only when the product has a first-use date.
        if (currentProduct.getFirstUseDate() != null) {
            adapterProduct.createChecklistsOnFirstUse(currentProduct);
        }

        // A new event record is written after the product update.
        writeEventRecordData();
    }

    /**
     * Static entry point used by other screens to start an edit.
     */
    public static void openEdit(final ActivityMainAbstract activity, final Product product) {
        new DialogFactory(activity)
                .setTemplate(new MessagesDialog.CommissionEdit(activity).onOpenEdit())
                .setDelegate(new WidgetDialogDelegate() {
                    @Override
                    public void onClickOk() {
                        Intent i = new Intent(activity, ActivityEditCommission.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(ActivityEditCommission.BUNDLE_PRODUCT, product);
                        bundle.putBoolean(BUNDLE_KEY_IS_AREA, false);
                        i.putExtras(bundle);
                        activity.startActivity(i);
                        // The calling activity is finished so back navigation does not return to
                        // it.
                        activity.finish();
                    }

                    @Override
                    public void onClickCancel() {
                        // Cancel and quit both send the user home without editing.
                        activity.returnToHome();
                    }

                    @Override
                    public void onClickQuit() {
                        activity.returnToHome();
                    }
                })
                .buildAndDisplay();
    }

    @Override
    protected boolean validateIdentifier(String uid) {
        // Every identifier is accepted, because the identifier controls are disabled during an
        // edit.
        return true;
    }

    @Override
    protected void onSelectBarcode() {
        super.onSelectBarcode();
        // Set after super so it replaces whatever label the parent applied.
        btnScan.setText(getString(R.string.label_complete));
    }

}
