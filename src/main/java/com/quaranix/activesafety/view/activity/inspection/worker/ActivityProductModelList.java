/*
 * Shows the product models picked for an inspection and hands the final list back to the caller.
 * onCreateActivity reads a person, an event template and an optional earlier list from the intent
 * extras. A non-empty earlier list fills the adapter directly; otherwise the repository is asked
 * for predefined models and showList adds them. onAddClick opens ActivityAddProductModel, and
 * onActivityResult looks up the returned GUID through ProductModelDAO and appends that model.
 * onSignClick returns the adapter's items under the same "ProductModelList" key that is read on
 * entry, so a caller can pass the result back in on a later visit.
 */
package com.quaranix.activesafety.view.activity.inspection.worker;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.ProductModelDAO;
import com.quaranix.activesafety.database.repository.IRepository;
import com.quaranix.activesafety.database.repository.Repository;
import com.quaranix.activesafety.databinding.ActivityProductModelsBinding;
import com.quaranix.activesafety.model.data.Person;
import com.quaranix.activesafety.model.data.ProductModel;
import com.quaranix.activesafety.model.inspection.EventTemplate;
import com.quaranix.activesafety.view.root_activity.ActivityMainAbstract;
import com.quaranix.activesafety.view.widget.SharedAdapter.ProductModelAdapter;

import java.util.List;

import org.parceler.Parcels;

public class ActivityProductModelList extends ActivityMainAbstract {

    private static String TAG = ActivityProductModelList.class.getSimpleName();
    private ActivityProductModelsBinding activityMainBinding;
    private IRepository repository = Repository.getInstance();

    /**
     * Request code for ActivityAddProductModel; onActivityResult handles only this code.
     */
    private static final int REQUEST_PRODUCT_MODEL = 1;

    /**
     * Sent to the add screen and read back from its result through BUNDLE_POS; if a result lacks
     * the key, it falls back to -1.
     */
    public int pos = -1;
    public Person person;
    public EventTemplate event;
    private ProductModelAdapter adapter;

    @Override
    protected void onInitHoneywellActivity() {

    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        // Stay null and false unless the matching extras are present, so a bare intent gives an
        // empty list with the button disabled.
        List<ProductModelItem> productModelItemList = null;
        boolean needSign = false;
        Intent intent = getIntent();
        if (intent != null) {
            person = Parcels.unwrap(getIntent().getParcelableExtra("Person"));
            event = Parcels.unwrap(getIntent().getParcelableExtra("eventName"));
            // The containsKey guard means the list is unwrapped only when the caller supplied one.
            if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("ProductModelList"))
                productModelItemList = Parcels.unwrap(getIntent().getParcelableExtra("ProductModelList"));
            if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("SignatureRequired"))
                needSign = getIntent().getBooleanExtra("SignatureRequired", false);
        }

        // Setup layout
        activityMainBinding = DataBindingUtil.setContentView(this, R.layout.activity_product_models);

        // The same button completes or signs; only its label changes when a signature is required.
        if (needSign)
            activityMainBinding.btnComplete.setText(R.string.label_sign);

        // No items yet, so the button stays off until the adapter's list-state listener reports a
        // non-empty list.
        if (productModelItemList == null || productModelItemList.isEmpty())
            activityMainBinding.btnComplete.setEnabled(false);

        // Initialize list with adapter and listeners
        adapter = new ProductModelAdapter(this);
        // The button follows the adapter's emptiness from now on, so later adds and removals
        // enable or disable it.
        adapter.setListStateListener(isEmpty ->
                activityMainBinding.btnComplete.setEnabled(!isEmpty));

        activityMainBinding.rvList.setLayoutManager(new LinearLayoutManager(this));
        activityMainBinding.rvList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        activityMainBinding.rvList.setAdapter(adapter);

        // An incoming list takes priority, and the repository is queried only without one and only
        // for a person with a GUID.
        if (productModelItemList != null && productModelItemList.size() > 0) {
            adapter.addItems(productModelItemList);
            changeInfoText(false);
        } else if (person != null && person.getGuid() != null) {
            repository.getPredefinedProductModels(person.getGuid(), event.getTemplateCode())
                    .subscribe(this::showList, error -> Log.d(TAG, "error getting events" + error.getMessage()));
        }
    }

    /**
     * The empty notice appears only when both the fetched list and the adapter are empty. For
     * example, 0 fetched and 0 present shows it, while 0 fetched and 2 present shows the
     * add-equipment prompt.
     */
    public void showList(List<ProductModelItem> productModelItems) {
        if (productModelItems.isEmpty() && adapter.getProductModelItems().isEmpty())
            changeInfoText(true);
        else
            changeInfoText(false);
        adapter.addItems(productModelItems);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result with no data or no extras is ignored, whatever its result code.
        if (data == null)
            return;

        if (data.getExtras() == null)
            return;

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PRODUCT_MODEL:
                    String productModelGuid = data.getStringExtra(ActivityAddProductModel.BUNDLE_PRODUCT_GUID);
                    pos = data.getIntExtra(ActivityAddProductModel.BUNDLE_POS, -1);
                    changeInfoText(false);
                    ProductModelDAO dao = new ProductModelDAO();
                    ProductModel guid = dao.get(productModelGuid);
                    // The button is enabled only when the DAO finds the model and the adapter
                    // accepts the item; otherwise its state is left as it was.
                    if (guid != null && adapter.addItem(new ProductModelItem(guid)))
                        activityMainBinding.btnComplete.setEnabled(true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * One text view serves as both the empty notice (true, small gray) and the add-equipment
     * prompt (false, larger red).
     */
    private void changeInfoText(boolean show){
        if (show) {
            activityMainBinding.tvEmpty.setText(R.string.label_product_models_is_empty);
            activityMainBinding.tvEmpty.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            activityMainBinding.tvEmpty.setTextColor(getResources().getColor(R.color.mmm_dark_gray));
        }else{
            activityMainBinding.tvEmpty.setText(R.string.label_add_equip_after_fittest);
            activityMainBinding.tvEmpty.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            activityMainBinding.tvEmpty.setTextColor(getResources().getColor(R.color.mmm_red));
        }
    }

    public void onCancelClick(View view) {
        finish();
    }

    public void onAddClick(View view) {
        Intent i = new Intent(ActivityProductModelList.this, ActivityAddProductModel.class);
        // Passes the current position so the add screen can send it back in its result.
        i.putExtra(ActivityAddProductModel.BUNDLE_POS, pos);
        startActivityForResult(i, REQUEST_PRODUCT_MODEL);
    }

    public void onSignClick(View view) {
        Intent returnIntent = new Intent();
        // Uses the same key onCreateActivity reads, so this result can be passed straight back in
        // as input.
        returnIntent.putExtra("ProductModelList", Parcels.wrap(adapter.getProductModelItems()));
        setResult(RESULT_OK, returnIntent);
        finish();
    }
}
