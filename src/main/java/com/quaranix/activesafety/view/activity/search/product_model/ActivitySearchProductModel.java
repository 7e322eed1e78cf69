/*
 * Lets the user pick a product model from a searchable list and returns it to the calling screen.
 * Intent extras read in onCreateActivity set the product type filter, the fit requirement and
 * which company query to run, and all of them are set before the base setup is called. getItems
 * and getItemsFiltered run the query again on each call, choose it in the same way, and sort the
 * results by name ignoring case. A tap puts the chosen model in the result under
 * BUNDLE_KEY_PRODUCT_MODEL and closes the screen.
 */
package com.quaranix.activesafety.view.activity.search.product_model;

import android.content.Intent;
import android.os.Bundle;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterCompany;
import com.quaranix.activesafety.model.data.ProductModel;
import com.quaranix.activesafety.view.activity.search.base.ActivitySearchBase;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class ActivitySearchProductModel extends ActivitySearchBase<ProductModel, AdapterSearchProductModel> {

    private final AdapterSearchProductModel adapter = new AdapterSearchProductModel();

    public static final String BUNDLE_KEY_PRODUCT_MODEL = "PRODUCT_MODEL";
    public static final String BUNDLE_KEY_PRODUCT_MODEL_MMM = "PRODUCT_MODEL_COMPANY_3M";
    public static final String BUNDLE_KEY_PRODUCT_MODEL_ALL_COMPANY = "PRODUCT_MODEL_ALL_COMPANY";
    public static final String BUNDLE_KEY_PRODUCT_TYPE_FILTER = "PRODUCT_TYPE_FILTER";
    public static final String BUNDLE_KEY_FIT_REQUIRED = "PRODUCT_FIT_REQUIRED";
    public static final String BUNDLE_KEY_FROM_LOCATION = "KEY_FROM_LOCATION";
    public static final String FROM_COMMISSION = "FROM_COMMISSION";
    public static final String FROM_ADD_PRODUCT_MODEL = "FROM_ADD_PRODUCT_MODEL";

    /**
     * Stays null when no type filter extra was sent and is passed to the queries unchanged.
     */
    private Long typeId = null;
    /**
     * Read only on the FROM_COMMISSION path, where it is handed to the company query.
     */
    private boolean isMMM = true;
    private boolean isAllCompany = false;
    private boolean fitRequired;
    /**
     * getString with a default returns "" both for a missing key and for a null value, so the
     * equals checks below never see null.
     */
    private String fromLocation = "";

    private final AdapterCompany adapterCompany = new AdapterCompany();


    @Override
    protected void onInitHoneywellActivity() {

    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        fromLocation = getIntent().getExtras().getString(BUNDLE_KEY_FROM_LOCATION, "");
        // The containsKey check keeps typeId null, rather than 0, when the caller sent no filter.
        if (getIntent().getExtras().containsKey(BUNDLE_KEY_PRODUCT_TYPE_FILTER)) {
            typeId = getIntent().getLongExtra(BUNDLE_KEY_PRODUCT_TYPE_FILTER, 0L);
        }
        if (getIntent().getExtras().containsKey(BUNDLE_KEY_PRODUCT_MODEL_MMM)) {
            isMMM = getIntent().getBooleanExtra(BUNDLE_KEY_PRODUCT_MODEL_MMM, true);
        }
        if (getIntent().getExtras().containsKey(BUNDLE_KEY_PRODUCT_MODEL_ALL_COMPANY)) {
            isAllCompany = getIntent().getBooleanExtra(BUNDLE_KEY_PRODUCT_MODEL_ALL_COMPANY, false);
        }
        fitRequired = getIntent().getBooleanExtra(BUNDLE_KEY_FIT_REQUIRED, false);
        // The fields are set before the base setup runs.
        super.onCreateActivity(savedInstanceState);
    }

    @Override
    public AdapterSearchProductModel getAdapter() {
        return adapter;
    }

    @Override
    public void onItemClick(ProductModel productModel) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Stored under the same key that getBundleResultKeyName returns, so callers can read the
        // result back with that name.
        bundle.putSerializable(BUNDLE_KEY_PRODUCT_MODEL, productModel);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public String getBundleResultKeyName() {
        return BUNDLE_KEY_PRODUCT_MODEL;
    }

    @Override
    public List<ProductModel> getItems() {
        List<ProductModel> filteredList;
        // FROM_COMMISSION is checked before isAllCompany and uses isMMM as the last argument;
        // otherwise isAllCompany passes true; otherwise the plain model query runs. For example,
        // FROM_COMMISSION with isMMM false calls getProductModelsByCompany(typeId, fitRequired,
        // false).
        if (fromLocation.equals(FROM_COMMISSION)) {
            // Copying into a new LinkedList means the sort below works on the copy, not on the
            // list the query returned.
            filteredList = new LinkedList<>(adapterCompany.getProductModelsByCompany(typeId, fitRequired, isMMM));
        } else if (isAllCompany)
            filteredList = new LinkedList<>(adapterCompany.getProductModelsByCompany(typeId, fitRequired, true));
        else filteredList = new LinkedList<>(adapterCompany.getProductModels(typeId, fitRequired));
        // The comparison ignores case, so "apple" sorts before "Banana".
        Collections.sort(filteredList, (productModel, t1) -> productModel.getName().compareToIgnoreCase((t1.getName())));
        return filteredList;
    }

    @Override
    public List<ProductModel> getItemsFiltered(String filter) {
        List<ProductModel> filteredList;
        if (fromLocation.equals(FROM_COMMISSION)) {
            filteredList = new LinkedList<>(adapterCompany.getProductModelsByCompany(typeId, fitRequired, isMMM));
        } else if (isAllCompany)
            filteredList = new LinkedList<>(adapterCompany.getProductModelsByCompany(typeId, fitRequired, true));
        else filteredList = new LinkedList<>(adapterCompany.getProductModels(typeId, fitRequired));
        // Keeps names that contain the filter as a substring ignoring case, lowercased with
        // Locale.ROOT so the match does not depend on the device language; "pro" matches "ProX",
        // and an empty filter keeps every model.
        List<ProductModel> filteredType = new LinkedList<>();
        for (ProductModel productModel : filteredList) {
            if (productModel.getName().toLowerCase(Locale.ROOT).contains(filter.toLowerCase(Locale.ROOT))) {
                filteredType.add(productModel);
            }
        }
        // Sorting after filtering gives the same order as getItems.
        Collections.sort(filteredType, (productModel, t1) -> productModel.getName().compareToIgnoreCase((t1.getName())));
        return filteredType;
    }

    @Override
    public int getItemNotFoundResource() {
        return R.string.label_model_not_found;
    }

    @Override
    public int getTitleResource() {
        return R.string.label_select_model;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_product_model;
    }
}
