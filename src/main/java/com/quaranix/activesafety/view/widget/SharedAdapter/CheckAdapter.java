/*
 * List adapter for a product check session. Every row is a RowData holding a product plus checked
 * and active flags. productList is the display order, checkRecordList logs checked rows in the
 * order they were checked, and originalProductList keeps the starting products.
 * initializeInactiveProductList seeds the session, insertActiveProduct moves a product to the top
 * as active, and setCheckedPosition marks it checked and logs it. The undo button removes a row
 * from the log, and rebuildHistorial replays the log onto a fresh copy of the starting list.
 * onSaveState and onLoadState carry the three lists and the non-RFID counter through a Bundle.
 */
package com.quaranix.activesafety.view.widget.SharedAdapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.view.widget.ExpandableProduct;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CheckAdapter extends BaseAdapter {
    private final Activity activity;
    private static final String TAG = CheckAdapter.class.getCanonicalName();
    /**
     * Bundle keys; onSaveState and onLoadState prepend a caller prefix, so several adapters can
     * share one Bundle.
     */
    public static final String STATE_CHECK_RECORD_LIST = "CHECK_RECORD_LIST",
            STATE_PRODUCT_LIST = "PRODUCT_LIST",
            STATE_ORIGINAL_PRODUCT_LIST = "ORIGINAL_PRODUCT_LIST",
            STATE_NON_RFID_COUNTER = "NON_RFID_COUNTER";

    /**
     * After setCheckedPosition both lists hold the same RowData object, so a checked flag changed
     * through one list is seen in the other until a rebuild replaces productList's rows.
     */
    private List<RowData> checkRecordList = new ArrayList<>(),
            productList;
    private List<Product> originalProductList = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Counts rows made active whose tag type is not RFID; it rises when such a product becomes
     * active and is recounted from zero on rebuild.
     */
    private int nonRFIDCheckCounter;
    /**
     * Set by generateProductList when a checked product creates a claim; nothing in this class
     * clears it.
     */
    private boolean includeClaim = false;

    public CheckAdapter(final Activity activity) {
        this.activity = activity;
        this.nonRFIDCheckCounter = 0;
        productList = new ArrayList<>();
        inflater = (LayoutInflater) activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return productList.size();
    }

    @Override
    public Product getItem(int position) {
        return productList.get(position).product;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever rows move to the top.
        return position;
    }

    static class ViewHolder {
        RelativeLayout rlParent;
        ExpandableProduct ep;
        RelativeLayout rlProduct;
        Button btnUndo;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_check,
                    null);
            holder = new ViewHolder();
            holder.rlParent = (RelativeLayout) convertView
                    .findViewById(R.id.rl_parent2);
            // One ExpandableProduct is built per inflated row and reused for each product bound to
            // that row.
            holder.ep = new ExpandableProduct(this.activity, convertView, R.id.el_product);
            holder.rlProduct = (RelativeLayout) convertView
                    .findViewById(R.id.rl_product2);
            holder.btnUndo = (Button) convertView
                    .findViewById(R.id.btn_remove);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Product product;

        /* row data */
        RowData rowData = productList.get(position);
        product = rowData.product;

        // handle the product detail
        holder.ep.setProductData(product, false);

        // Inactive rows show the overlay with no option icon and no undo; active rows hide the
        // overlay and show the check-in icon.
        if (!rowData.active) {
            holder.btnUndo.setVisibility(View.GONE);
            holder.rlProduct.setVisibility(View.VISIBLE);
            holder.ep.setOptionIcon(0);
        } else {
            holder.rlProduct.setVisibility(View.GONE);
            holder.ep.setOptionIcon(R.string.icon_checkin);

            // Undo is hidden only for checked RFID rows, so unchecked rows and checked non-RFID
            // rows can still be undone.
            if (rowData.checked && product.getTagType().equals("RFID")) {
                holder.btnUndo.setVisibility(View.GONE);
            } else {
                holder.btnUndo.setVisibility(View.VISIBLE);
            }
        }

        // Drawable alpha runs from 0 to 255, so 100 makes the overlay background about 40 percent
        // opaque.
        holder.rlProduct.getBackground().setAlpha(100);

        // A new listener is set on every bind, so the captured position always matches the row now
        // shown.
        holder.btnUndo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!productList.get(position).product.getTagType()
                        .equals("RFID")) {

                    nonRFIDCheckCounter--;
                }

                // The row leaves the log by product equality; the rebuild then replays the
                // remaining log, recounts nonRFIDCheckCounter from zero and refreshes the list.
                unCheckProduct(productList.get((position)));

                /* rebuild the rows and refresh the list */
                rebuildHistorial();
            }
        });

        return convertView;
    }

    /**
     * Adds the product as an active row at the top of the list.
     *
     * @param product the entry to be inserted into the list
     * @return true, if the specified entry is inserted into the list;
     * false, otherwise
     */
    public boolean insertActiveProduct(final Product product) {
        // Products match when both RFID and serial number are equal; a match that is already
        // active leaves the list unchanged and returns false.
        boolean newProduct = true;
        for (int i = 0, size = this.productList.size(); i < size; i++) {
            RowData rd = this.productList.get(i);
            Product p = rd.product;

            if (product.getRfid().equals(p.getRfid())
                    && product.getSerialNumber().equals(
                    p.getSerialNumber())) {
                newProduct = false;
                if (!rd.active) {
                    rd.active = true;
                    // The new RowData keeps the old checked flag but holds the passed product.
                    // Inserting at index 0 shifts the old row to i + 1, so [A, B, C] with C
                    // inactive becomes [C', A, B, C] and then [C', A, B].
                    final RowData rowData = new RowData(product, rd.checked, rd.active);
                    productList.add(0, rowData);
                    productList.remove((i + 1));

                    // Counted only on activation, so a non-RFID product that is already active is
                    // not counted twice.
                    if (!product.getTagType().equals("RFID"))
                        this.nonRFIDCheckCounter++;

                    return true;
                } else {
                    break;
                }
            }
        }
        if (newProduct) {
            if (!product.getTagType().equals("RFID"))
                this.nonRFIDCheckCounter++;
            // New products enter at the top, unchecked and active.
            final RowData rowData = new RowData(product, false, true);
            productList.add(0, rowData);

            return true;
        } else {
            return false;
        }
    }

    public void initializeInactiveProductList(final List<Product> products) {
        // Resets every list and the counter, then fills productList with inactive, unchecked rows
        // and keeps the products for rebuildHistorial.
        this.nonRFIDCheckCounter = 0;
        this.checkRecordList.clear();
        this.productList.clear();
        this.originalProductList.clear();

        initiateProductList(products);
        // The products are copied into this adapter's own list, so the caller's list can change
        // afterwards without affecting rebuilds.
        this.originalProductList.addAll(products);
    }

    private void initiateProductList(final List<Product> products) {
        for (Product product : products) {
            productList.add(new RowData(product, false, false));
        }
    }

    public Product getProduct(int position) {
        return productList.get(position).product;
    }

    public boolean isChecked(int position) {
        return productList.get(position).checked;
    }

    /**
     * position indexes checkRecordList, not productList; the logged row is unchecked and removed.
     * An index of -1 or past the end throws IndexOutOfBoundsException, which is caught and
     * printed, leaving the log unchanged.
     */
    public void unCheckProduct(final int position) {
        try {
            checkRecordList.get(position).checked = false;
            checkRecordList.remove(position);
        } catch (IndexOutOfBoundsException e) {
            // when it is out of bound the row had been removed, ignore it
            e.printStackTrace();
        }
    }

    /**
     * indexOf uses RowData.equals, so any row with an equal product finds its log entry; a product
     * not in the log gives -1 and nothing changes.
     */
    public void unCheckProduct(final RowData rowData) {
        unCheckProduct(checkRecordList.indexOf(rowData));
    }

    /**
     * position indexes productList. With updateCheckHistory true, the row is appended to the log
     * on every call, so two calls for one row log it twice.
     */
    public void setCheckedPosition(final int position,
                                   boolean updateCheckHistory) {
        productList.get(position).checked = true;

        if (updateCheckHistory) {
            checkRecordList.add(productList.get(position));
        }
    }

    /**
     * The row's product must be in productList, otherwise indexOf returns -1 and get throws.
     */
    public void setCheckedProduct(final RowData rowData,
                                  boolean updateCheckHistory) {
        setCheckedPosition(productList.indexOf(rowData), updateCheckHistory);
    }

    public int getCheckedNum() {
        return checkRecordList.size();
    }

    public int getNonRFIDCheckCounter() {
        return nonRFIDCheckCounter;
    }

    /**
     * Derived as log size minus the non-RFID counter, so 5 logged with a counter of 2 gives 3.
     */
    public int getRfidCheckCounter() {
        return getCheckedNum() - getNonRFIDCheckCounter();
    }

    /**
     * Replays the log in check order: each logged product moves to the top as active and is then
     * marked checked. Later entries end up higher, so a log of [A, B] shows B first, then A, then
     * the inactive starting products.
     */
    private void rebuildHistorial() {
        productList.clear();
        nonRFIDCheckCounter = 0;

        initiateProductList(originalProductList);
        List<RowData> originalRowData = new ArrayList<>(checkRecordList);
        for (RowData rowData : originalRowData) {
            insertActiveProduct(rowData.product);
            // Passing false keeps the log at its current length; logging here would duplicate
            // every entry.
            setCheckedProduct(rowData, false);
        }

        notifyDataSetChanged();
    }

    /**
     * Builds one styled entry per checked row, in display order, separated by blank lines, and
     * sets includeClaim when any of those products creates a claim.
     */
    public SpannableStringBuilder generateProductList() {

        SpannableStringBuilder spannable = new SpannableStringBuilder("");

        for (int index = 0; index < this.getCount(); index++) {
            if (isChecked(index)) {

                // add new line
                if (spannable.length() != 0) {
                    spannable.append(new SpannableString("\n\n"));
                }
                // expandTemplate fills the format's placeholders with the model name and serial
                // number and keeps the format's spans.
                CharSequence string = TextUtils.expandTemplate(
                        activity.getText(R.string.format_product_name_serial),
                        getProduct(index).getProductModelName(), getProduct(index).getSerialNumber());

                Spannable spannable1 = new SpannableString(string);

                if (getProduct(index).getCreateClaim()) {
                    includeClaim = true;
                }

                spannable.append(spannable1);

                // Copies each bold or italic span from the entry into the builder at the entry's
                // offset: if the builder holds 20 chars after appending an 8-char entry with a
                // span from 2 to 5, the copy covers 14 to 17.
                for (StyleSpan span : spannable1.getSpans(0, spannable.length(), StyleSpan.class)) {
                    spannable.setSpan(new StyleSpan(span.getStyle()),
                            spannable.length() - spannable1.length() + spannable1.getSpanStart(span),
                            spannable.length() - spannable1.length() + spannable1.getSpanEnd(span),
                            spannable1.getSpanFlags(span));
                }

            }

        }

        return spannable;
    }

    /**
     * Meaningful only after generateProductList has run.
     */
    public boolean includeClaimProductList() {
        return includeClaim;
    }

    /**
     * Stores the three lists and the counter under prefixed keys; the lists go in as Serializable,
     * so rows and products must serialize.
     */
    public void onSaveState(final String prefix, final Bundle outState) {
        outState.putSerializable(prefix + STATE_CHECK_RECORD_LIST,
                (Serializable) checkRecordList);
        outState.putSerializable(prefix + STATE_PRODUCT_LIST,
                (Serializable) productList);
        outState.putSerializable(prefix + STATE_ORIGINAL_PRODUCT_LIST, (Serializable) this.originalProductList);
        outState.putInt(prefix + STATE_NON_RFID_COUNTER, this.nonRFIDCheckCounter);
    }

    @SuppressWarnings("unchecked")
    public void onLoadState(final String prefix, final Bundle savedInstanteState) {
        // A null Bundle leaves the current state as it is.
        if (savedInstanteState == null) {
            return;
        }
        // Keys missing from the Bundle give null lists and a zero counter.
        checkRecordList = (List<RowData>) savedInstanteState.getSerializable(prefix + STATE_CHECK_RECORD_LIST);
        productList = (List<RowData>) savedInstanteState.getSerializable(prefix + STATE_PRODUCT_LIST);
        originalProductList = (List<Product>) savedInstanteState.getSerializable(prefix + STATE_ORIGINAL_PRODUCT_LIST);
        nonRFIDCheckCounter = savedInstanteState.getInt(prefix + STATE_NON_RFID_COUNTER);
    }

    /**
     * True when the log size differs from the non-RFID counter; for example, 3 logged with a
     * counter of 3 gives false.
     */
    public boolean hasRfidChecked() {
        return checkRecordList.size() != nonRFIDCheckCounter;
    }

    /**
     * Row state: the product, whether it is checked, and whether it is active (moved to the top
     * and shown without the overlay).
     */
    private static class RowData implements Serializable {
        public Product product;
        public boolean checked, active;

        public RowData(final Product product, final boolean checked, final boolean active) {
            this.product = product;
            this.checked = checked;
            this.active = active;
        }

        /**
         * Equality compares only the product and ignores both flags, which lets indexOf find a row
         * in productList and in the log after rebuilds; objects of other types are unequal.
         */
        @Override
        public boolean equals(Object o) {
            if (o instanceof RowData) {
                return product.equals(((RowData) o).product);
            } else {
                return super.equals(o);
            }
        }
    }
}
