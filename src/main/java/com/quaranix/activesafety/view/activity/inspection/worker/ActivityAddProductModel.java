/*
 * Lets the user pick a product type and then a product model of that type, each on a search screen
 * opened for a result, and returns the chosen model's GUID to the caller under
 * BUNDLE_PRODUCT_GUID. The two selections live in selectedProductType and selectedProductModel.
 * Each setter rewrites its text field and calls enableAddButton, so the Add button tracks whether
 * a model is chosen. Choosing a different type clears the model. The model search opens only after
 * a type is set.
 */
package com.quaranix.activesafety.view.activity.inspection.worker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.model.data.ProductModel;
import com.quaranix.activesafety.model.data.ProductType;
import com.quaranix.activesafety.view.activity.search.product_model.ActivitySearchProductModel;
import com.quaranix.activesafety.view.activity.search.product_type.ActivitySearchProductType;
import com.quaranix.activesafety.view.root_activity.ActivityMainAbstract;
import com.quaranix.activesafety.view.widget.DebouncedOnClickListener;

public class ActivityAddProductModel extends ActivityMainAbstract {
    private static final String TAG = ActivityAddProductModel.class.getCanonicalName();

    public static final String BUNDLE_PRODUCT_GUID = TAG + ".PRODUCT";
    public static final String BUNDLE_POS = TAG + ".POS";

    protected EditText etProductType;
    protected EditText etProductModel;
    protected Button btnAdd;
    protected CheckBox chbAllModels;
    protected ProductType selectedProductType;
    protected ProductModel selectedProductModel;

    /**
     * Registered in a field initializer so registration happens before the activity starts, as
     * AndroidX requires for result launchers. A non-OK result, missing data or a missing
     * PRODUCT_TYPE extra leaves the current selection unchanged.
     */
    ActivityResultLauncher<Intent> mStartForProductTypeResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if(data!=null){
                            ProductType productType = (ProductType) data.getSerializableExtra("PRODUCT_TYPE");
                            if(productType != null){
                                setSelectedProductType(productType);
                            }
                        }
                    }
                }
            });

    /**
     * Same pattern as the type launcher, reading a serializable PRODUCT_MODEL extra. It sets only
     * the model and keeps the current type.
     */
    ActivityResultLauncher<Intent> mStartForProductModelResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if(data!=null){
                            ProductModel productModel = (ProductModel) data.getSerializableExtra("PRODUCT_MODEL");
                            if(productModel != null){
                                setSelectedProductModel(productModel);
                            }
                        }
                    }
                }
            });

    public void setSelectedProductType(ProductType productType) {
        // Re-selecting an equal type returns early, so the chosen model survives. A different
        // type, or null, goes on to clear the model.
        if (selectedProductType != null && selectedProductType.equals(productType)) {
            return;
        }
        // The model is cleared before the new type is stored, because a model picked for the old
        // type must not stay selected. This call also disables the Add button.
        setSelectedProductModel(null);
        selectedProductType = productType;
        if (productType == null) {
            // With no type, the field shows the hint string as its text rather than a name.
            etProductType.setText(getString(R.string.hint_select_type));
        } else {
            etProductType.setText(productType.getName());
        }
        enableAddButton();
    }

    public void setSelectedProductModel(ProductModel productModel) {
        selectedProductModel = productModel;
        if (productModel == null) {
            etProductModel.setText(getString(R.string.hint_select_model));
        } else {
            etProductModel.setText(productModel.getName());
        }
        enableAddButton();
    }

    @Override
    public boolean onNormalBackActivity() {
        return true;
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_product_model);
        btnAdd = findViewById(R.id.btn_add);
        chbAllModels = findViewById(R.id.chb_all_models);
        etProductType = findViewById(R.id.et_product_type);
        etProductType.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                //Go to product selection
                Intent intentTypes = new Intent(ActivityAddProductModel.this, ActivitySearchProductType.class);
                mStartForProductTypeResult.launch(intentTypes);
            }
        });
        etProductModel = findViewById(R.id.et_product_model);
        etProductModel.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Clicks are ignored until a type is chosen, because the search is filtered by
                // selectedProductType's id.
                if (selectedProductType == null) {
                    return;
                }
                //Go to product model selection
                Intent intent = new Intent(ActivityAddProductModel.this, ActivitySearchProductModel.class);
                intent.putExtra("KEY_FROM_LOCATION", "FROM_ADD_PRODUCT_MODEL");
                intent.putExtra("PRODUCT_TYPE_FILTER", selectedProductType.getId());
                // Inverted checkbox: when "all models" is checked, PRODUCT_FIT_REQUIRED is sent as
                // false, and when it is unchecked it is sent as true.
                intent.putExtra("PRODUCT_FIT_REQUIRED", !chbAllModels.isChecked());
                intent.putExtra("PRODUCT_MODEL_ALL_COMPANY", false);
                mStartForProductModelResult.launch(intent);
            }
        });
    }

    @Override
    protected void onInitHoneywellActivity() {

    }

    public void onAddClick(View view) {
        //Event Add pressed
        Intent intent = new Intent();
        // Relies on selectedProductModel being non-null. enableAddButton keeps btnAdd disabled
        // while it is null.
        intent.putExtra(BUNDLE_PRODUCT_GUID, selectedProductModel.getProductModelGuid());
        setResult(RESULT_OK, intent);
        finish();
    }

    public void onCancelClick(View view) {
        //Event Cancel pressed
        finish();
    }

    public void enableAddButton() {
        // This is the single rule for the button: it is enabled exactly when a model is selected,
        // and the type alone does not count.
        btnAdd.setEnabled(selectedProductModel != null);
    }

}
