/*
 * Shows product types in the shared search list, using the name as the row text and indenting each
 * row by its hierarchy level, which ActivitySearchProductType sets while ordering children under
 * their parents. Rows are matched by id and compared with equals for DiffUtil updates.
 */
package com.quaranix.activesafety.view.activity.search.product_type;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.quaranix.activesafety.model.data.ProductType;
import com.quaranix.activesafety.view.activity.search.base.AdapterSearchBase;

/**
 * SearchViewHolder adapter used for displaying product type list.
 */
public class AdapterSearchProductType extends AdapterSearchBase<ProductType> {

    /**
     * Compares items when the list content is updated.
     */
    public static final DiffUtil.ItemCallback<ProductType> DIFF_CALLBACK = new DiffUtil.ItemCallback<ProductType>() {
        @Override
        public boolean areItemsTheSame(@NonNull ProductType p1, @NonNull ProductType p2) {
            return p1.getId() == p2.getId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull ProductType p1, @NonNull ProductType p2) {
            return p1.equals(p2);
        }
    };

    public AdapterSearchProductType() {
        super(DIFF_CALLBACK);
    }

    @Override
    protected String getItemText(ProductType item) {
        return item.getName();
    }

    @Override
    public void onBindViewHolder(@NonNull SearchViewHolder holder, int position) {
        // The base bind runs first and sets the text, then only the left padding is replaced.
        super.onBindViewHolder(holder, position);
        // indent each sub product type by its hierarchy level
        int paddingLeft = (int) (holder.textView.getResources().getDisplayMetrics().density * 8.0f * getItem(position).getHierarchyLevel());
        // Padding is set on every bind, so a recycled holder never keeps the indent of the row it
        // showed before; top, right and bottom keep their current values.
        holder.textView.setPadding(paddingLeft,
                holder.textView.getPaddingTop(), holder.textView.getPaddingRight(), holder.textView.getPaddingBottom());
    }
}
