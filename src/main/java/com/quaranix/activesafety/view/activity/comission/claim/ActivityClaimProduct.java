/*
 * Runs the claim step for a product whose tag has already been read: checkClaimAndOpen packs the
 * product, a back-dialog generator and a product handler into serializable extras and starts this
 * screen for a result. On creation the inherited commission form is locked to the scanned
 * product's type and model, and a copy of the product is kept so its RFID can be restored later.
 * openRfidScanner sends the user to ActivityReadWriteRFID with a ClaimProductHandler that rescans
 * and checks that same tag. writeAndDisplaySuccess then stores the product and hands it back to
 * the caller. Back, home and menu navigation all go through showDialogNotCompleted, which shows
 * the attached dialog when the launcher supplied one.
 */
package com.quaranix.activesafety.view.activity.comission.claim;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.view.activity.comission.ActivityPPECommission;
import com.quaranix.activesafety.view.activity.rfid.ActivityReadWriteRFID;
import com.quaranix.activesafety.view.activity.rfid.operation_handler.CommonOperationHandler;
import com.quaranix.activesafety.view.activity.rfid.product_handler.CommonProductHandler;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialog;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialogDelegate;
import com.quaranix.activesafety.view.widget.WidgetDialog.back_dialog.BackDialogDelegate;
import com.quaranix.activesafety.view.widget.WidgetDialog.back_dialog.BackDialogGenerator;
import com.quaranix.activesafety.view.widget.WidgetDialog.back_dialog.ClickMenuDialogelegate;
import com.quaranix.activesafety.view.widget.WidgetDialog.back_dialog.ReturnToHomeDialogelegate;

public class ActivityClaimProduct extends ActivityPPECommission {

    private static final String TAG = ActivityClaimProduct.class.getName();
    /**
     * Keys are built from the canonical class name so they cannot clash with the parent's bundle
     * keys.
     */
    public static final String BUNDLE_ATTACHED_DIALOG = ActivityClaimProduct.class.getCanonicalName() + ".ATTACHED_DIALOG";
    public static final String BUNDLE_ATTACHED_HANDLER = ActivityClaimProduct.class.getCanonicalName() + ".ATTACHED_HANDLER";

    /**
     * Handler supplied by the launching screen; it is passed into ClaimProductHandler, whose
     * completeProductInfo delegates to it.
     */
    private CommonProductHandler operationHandler;
    private TextView tvType;
    private TextView tvModel;

    /**
     * Snapshot of currentProduct taken on creation; openRfidScanner copies its RFID back so the
     * tag to rescan is the one originally read.
     */
    private Product scannedProduct;

    @Override
    public void setContentView(int layoutResID) {
        // The requested layout is ignored; this screen always inflates the claim layout.
        super.setContentView(R.layout.activity_commision_claim);
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        super.onCreateActivity(savedInstanceState);

        // Removing the click listeners stops the user from picking another type or model, because
        // the claim keeps what was scanned.
        etProductType.setOnClickListener(null);
        etProductModel.setOnClickListener(null);
        spnIdentifier.setEnabled(false);


        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            operationHandler = (CommonProductHandler) bundle.getSerializable(BUNDLE_ATTACHED_HANDLER);

            try {
                // If cloning fails, the snapshot is the same object, so later changes to
                // currentProduct also show up in scannedProduct.
                scannedProduct = (Product) currentProduct.clone();
            } catch (CloneNotSupportedException e) {
                scannedProduct = currentProduct;
                e.printStackTrace();
            }

            tvType = (TextView) findViewById(R.id.tv_product_type);
            tvModel = (TextView) findViewById(R.id.tv_product_model);
            findViewById(R.id.rl_equipment_identifier).setVisibility(View.GONE);

            // The serial number field is pre-filled with the scanned RFID.
            etSerialNumber.setText(scannedProduct.getRfid());
            try {
                tvType.setText(selectedProductType.getName());
                tvModel.setText(selectedProductModel.getName());
            } catch (ClassCastException e) {
                Log.d(TAG, "Product Type or Model are not instance of Nameable");
            }
        } else {
            // Without extras there is no product to claim, so the screen closes at once.
            finish();
        }
    }

    @Override
    protected void openRfidScanner() {
        currentProduct.setRfid(scannedProduct.getRfid());

        Intent intent = new Intent(ActivityClaimProduct.this, ActivityReadWriteRFID.class);
        intent.putExtra("ICON", getString(R.string.icon_commission));
        intent.putExtra("OPERATION_HANDLER", new CommonOperationHandler(7, 3));
        intent.putExtra("PRODUCT_HANDLER", new ClaimProductHandler(currentProduct, operationHandler));
        // The product handler checks that the rescanned tag UID equals currentProduct's RFID, so
        // the RFID must be restored before this call.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void writeAndDisplaySuccess() {
        writeToDatabase();

        // The claim flag is set on the object that goes back to the caller through the result
        // extra.
        currentProduct.setCreateClaim(true);
        Intent intent = new Intent();
        intent.putExtra(ActivityPPECommission.BUNDLE_PRODUCT, currentProduct);
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * The context must be the RFID screen, because the result is delivered to its onActivityResult
     * under requestCode.
     */
    public static void checkClaimAndOpen(ActivityReadWriteRFID context, CommonProductHandler mainHandler, Product product, BackDialogGenerator dialogGenerator, int requestCode) {
        Intent intent = new Intent(context, ActivityClaimProduct.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ActivityPPECommission.BUNDLE_PRODUCT, product);
        bundle.putSerializable(BUNDLE_ATTACHED_DIALOG, dialogGenerator);
        bundle.putSerializable(BUNDLE_ATTACHED_HANDLER, mainHandler);
        intent.putExtras(bundle);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onSelectRfid() {
        btnScan.setText(getString(R.string.label_scan_to_complete));
        // The RFID options panel is shown and then hidden again further down, so the radio button
        // is forced to "use different RFID" without the user seeing the choice.
        rlRFIDOptions.setVisibility(View.VISIBLE);
        useTag = true;
        ((RadioButton) findViewById(R.id.rb_use_different_rfid)).setChecked(true);
        etSerialNumber.setText(currentProduct.getSerialNumber());
        rlSerialNumber.setVisibility(View.VISIBLE);
        rlRFIDOptions.setVisibility(View.GONE);
    }

    @Override
    public boolean onNormalBackActivity() {
        // The result is inverted: true, which lets normal back handling run, only when no dialog
        // was shown; if the dialog appears, the screen finishes only after the user confirms.
        return !showDialogNotCompleted(new BackDialogDelegate() {
            @Override
            public void onBackConfirm() {
                finish();
            }
        });
    }

    @Override
    protected boolean onReturnToHome() {
        return !showDialogNotCompleted(new ReturnToHomeDialogelegate(this));
    }

    @Override
    public boolean onClickMenuButton(View view, View.OnClickListener listener) {
        return !showDialogNotCompleted(new ClickMenuDialogelegate(view, listener));
    }

    /**
     * Returns true only when the extras hold a dialog generator and it produces a dialog; in every
     * other case the caller's navigation goes ahead.
     */
    private boolean showDialogNotCompleted(WidgetDialogDelegate delegate){
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey(BUNDLE_ATTACHED_DIALOG)) {
                BackDialogGenerator dialogGenerator = (BackDialogGenerator) bundle.getSerializable(BUNDLE_ATTACHED_DIALOG);
                WidgetDialog dialog = dialogGenerator.getBackDialog(this);
                // A null dialog means the generator wants no prompt here.
                if (dialog == null) return false;
                dialog.setContext(this);
                dialog.setDelegate(delegate);
                // The delegate decides what confirming does: finish, return home, or forward the
                // menu click.
                dialog.show(getFragmentManager(), "");
                return true;
            }
        }
        return false;
    }


}
