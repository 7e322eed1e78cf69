/*
 * Shows products in a list, one row per product with the model name in bold, the custody name and
 * the owner name. Rows handed back for reuse keep their looked-up text views in a holder stored as
 * the row's tag, so a reused row skips inflation and lookups.
 */
package com.quaranix.activesafety.view.activity.recommission;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.model.data.Product;

public class ArrayAdapterSelectProductlist extends ArrayAdapter<Product> {
    Context context;

    public ArrayAdapterSelectProductlist(Context c) {
        super(c, android.R.layout.simple_list_item_1);
        context = c;
    }

    /**
     * Caches the three text views of one inflated row so a recycled row does not look them up
     * again.
     */
    private class Holder {
        public TextView tvName;
        public TextView tvCustody;
        public TextView tvAssign;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        Holder holder = null;
        // A row is inflated only when none is offered for reuse; otherwise its holder is read back
        // from the tag set at inflation.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.list_item_select_product, null);
            holder = new Holder();
            holder.tvName = row.findViewById(R.id.tv_model);
            holder.tvCustody = row.findViewById(R.id.tv_custody);
            holder.tvAssign = row.findViewById(R.id.tv_assign);
            // The bold style is set once at inflation, and a reused row keeps it.
            holder.tvName.setTypeface(null, Typeface.BOLD);
            row.setTag(holder);
        }
        else
            holder = (Holder) row.getTag();

        // Every row, new or reused, has all three texts overwritten, so no value carries over from
        // the product it showed before.
        Product product = getItem(position);

        holder.tvName.setText(product.getProductModelName());
        holder.tvCustody.setText(product.getCustodyName());
        holder.tvAssign.setText(product.getOwnerName());

        return row;
    }
}
