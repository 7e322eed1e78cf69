package com.quaranix.activesafety.view.activity.search.product_type;

import android.content.Intent;
import android.os.Bundle;

import androidx.collection.LongSparseArray;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.ProductTypeDAO;
import com.quaranix.activesafety.model.data.ProductType;
import com.quaranix.activesafety.view.activity.search.base.ActivitySearchBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Picker for product types, shown as a tree flattened into one list. Each parent is directly
 * followed by its whole subtree, and each row is indented by its hierarchy level.
 */
public class ActivitySearchProductType extends ActivitySearchBase<ProductType, AdapterSearchProductType> {

    /**
     * Bundle key of the selected product type in the result.
     */
    public static final String BUNDLE_KEY_PRODUCT_TYPE = "PRODUCT_TYPE";

    private final ProductTypeDAO productTypeDAO = new ProductTypeDAO();

    private final AdapterSearchProductType adapter = new AdapterSearchProductType();

    @Override
    public AdapterSearchProductType getAdapter() {
        return adapter;
    }

    @Override
    public void onItemClick(ProductType productType) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_KEY_PRODUCT_TYPE, productType);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public String getBundleResultKeyName() {
        return BUNDLE_KEY_PRODUCT_TYPE;
    }

    @Override
    public int getTitleResource() {
        return R.string.label_select_type;
    }

    /**
     * Returns every ProductType of the database.
     *
     * @return a list of ProductType.
     */
    @Override
    public List<ProductType> getItems() {
        return sortProductTypesNew(new ProductTypeDAO().getAllHierarchySort());
    }

    /**
     * Returns ProductType which match the filter.
     *
     * @param filter user filter.
     * @return a list of ProductType.
     */
    @Override
    public List<ProductType> getItemsFiltered(String filter) {
        // Filtering runs after tree ordering, so matches keep their tree position and hierarchy
        // level. A matching child can appear without its parent.
        List<ProductType> filteredList = sortProductTypesNew(new ProductTypeDAO().getAllHierarchySort());
        List<ProductType> filteredType = new LinkedList<>();
        for (ProductType productType : filteredList) {
            // An empty filter matches every type.
            if (productType.getName().toLowerCase().contains(filter.toLowerCase()))
                filteredType.add(productType);
        }
        return filteredType;
    }

    @Override
    protected void onInitHoneywellActivity() {

    }

    /**
     * Sort the ProductType by their hierarchy level. Display each sub-ProductType under their parent.
     * The hierarchy level is needed to indent the view on the UI (the views are then correctly displayed if they have children).
     *
     * @param allProductTypes input list.
     * @return sorted list.
     */
    private List<ProductType> sortProductTypesNew(List<ProductType> allProductTypes) {
        // sort every ProductType by name
        Collections.sort(allProductTypes, ProductType.nameComparator);

        // create a list for each ProductType having no parent. They serve as the very top of the tree (HL0)
        List<ProductType> orderedProductTypes = new ArrayList<>();
        // map is used to quickly find the correct list of children for a tree element
        LongSparseArray<List<ProductType>> childsForEachProductType = new LongSparseArray<>();

        // The input is already sorted by name, so each children list fills in name order and
        // siblings come out alphabetical without a second sort.
        for (ProductType productType : allProductTypes) {
            // Parent id 0 marks a root. A type whose parent id matches no loaded type is never
            // reached from a root, so it is left out of the result.
            if (productType.getParentId() == 0) {
                // this ProductType have no parent, is a top link of the tree
                orderedProductTypes.add(productType);
            } else {
                List<ProductType> children = childsForEachProductType.get(productType.getParentId());
                if (children == null) {
                    // no list of children was initialized for this element yet
                    children = new ArrayList<>();
                    // LongSparseArray keeps its keys sorted. append is cheap for increasing keys
                    // and otherwise behaves like put.
                    childsForEachProductType.append(productType.getParentId(), children);
                }
                children.add(productType);
            }
        }

        // Sort the children and their children of each parent
        // While every element has a sorted list of children, we can display all in a single list
        List<ProductType> finalSortedProductTypes = new ArrayList<>();
        // Roots keep the hierarchy level they were loaded with; only descendants are recalculated.
        // For example, a root at 0 gives its child 1 and its grandchild 2.
        for (ProductType orderedProductType : orderedProductTypes) {
            finalSortedProductTypes.add(orderedProductType);
            // initiate recursive call
            appendChildProductType(finalSortedProductTypes, childsForEachProductType, orderedProductType);
        }
        return finalSortedProductTypes;
    }

    /**
     * Recursive function to call for each parent ProductType, until it has no more children.
     *
     * @param finalSortedProductTypes  output list the children are appended to.
     * @param childsForEachProductType children of each ProductType, keyed by parent id.
     * @param parent                   ProductType whose children are appended.
     */
    private void appendChildProductType(List<ProductType> finalSortedProductTypes, LongSparseArray<List<ProductType>> childsForEachProductType,
                                        ProductType parent) {
        // retrieve children of this parent
        List<ProductType> children = childsForEachProductType.get(parent.getId());
        // A type with no children has no entry in the map, which ends the recursion. Only types
        // reachable from a root are visited, so a cycle in parent ids cannot recurse endlessly.
        if (children != null) {
            for (ProductType child : children) {
                // recalculate the hierarchy level of each child (needed to display correctly the hierarchy level of the tree),
                // based on the HL of the parent
                child.setHierarchyLevel(parent.getHierarchyLevel() + 1);
                finalSortedProductTypes.add(child);
                // recursive call to process every children
                appendChildProductType(finalSortedProductTypes, childsForEachProductType, child);
            }
        }
    }

    @Override
    public int getItemNotFoundResource() {
        return R.string.designation_type_not_found_title;
    }
}
