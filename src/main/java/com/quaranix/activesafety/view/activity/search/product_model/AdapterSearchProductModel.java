/*
 * Shows product models in the shared search list, using each model's name as the row text and
 * giving the base adapter a DiffUtil callback to work out list changes.
 */
package com.quaranix.activesafety.view.activity.search.product_model;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.quaranix.activesafety.model.data.ProductModel;
import com.quaranix.activesafety.view.activity.search.base.AdapterSearchBase;

/**
 * SearchViewHolder adapter used for displaying product model list.
 */
public class AdapterSearchProductModel extends AdapterSearchBase<ProductModel> {

    /**
     * Compares items when the list content is updated.
     */
    public static final DiffUtil.ItemCallback<ProductModel> DIFF_CALLBACK = new DiffUtil.ItemCallback<ProductModel>() {
        @Override
        public boolean areItemsTheSame(@NonNull ProductModel p1, @NonNull ProductModel p2) {
            // Rows match by GUID, so a model whose name changed keeps its row and
            // areContentsTheSame decides whether it is rebound.
            return p1.getProductModelGuid().equals(p2.getProductModelGuid());
        }

        @Override
        public boolean areContentsTheSame(@NonNull ProductModel p1, @NonNull ProductModel p2) {
            return p1.equals(p2);
        }
    };

    public AdapterSearchProductModel() {
        super(DIFF_CALLBACK);
    }


    @Override
    protected String getItemText(ProductModel item) {
        return item.getName();
    }
}
