/*
 * Supplies autocomplete suggestions for one of five record kinds, chosen by the type code given to
 * the constructor. The Filter's performFiltering queries the matching DAO with the typed text,
 * publishResults replaces the adapter's contents, getView renders each row, and
 * convertResultToString gives the text written into the field when a row is picked. All of these
 * read the type, and product filtering and rendering both read serialSearch. When a query matches
 * nothing, a localized no-record string becomes the only item, and getView and
 * convertResultToString both handle it through their String checks.
 */
package com.quaranix.activesafety.view.activity.search.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.DepotDAO;
import com.quaranix.activesafety.database.DAO.PersonDAO;
import com.quaranix.activesafety.database.DAO.ProductDAO;
import com.quaranix.activesafety.database.DAO.SiteDAO;
import com.quaranix.activesafety.database.DAO.TagProductDAO;
import com.quaranix.activesafety.model.data.Depot;
import com.quaranix.activesafety.model.data.Person;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.data.Site;
import com.quaranix.activesafety.model.data.TagProduct;

import java.util.ArrayList;
import java.util.List;

public class ArrayAdapterSearch extends ArrayAdapter {
    /**
     * Type codes for the constructor; they select both the DAO query and the row text. Any other
     * value makes every query return only the no-record label, with blank rows.
     */
    public static final int TYPE_PRODUCT = 1;
    public static final int TYPE_PERSON = 2;
    public static final int TYPE_DEPOT = 3;
    public static final int TYPE_SITE = 4;
    public static final int TYPE_RECOMMISSION = 5;

    private Context context;
    private int type;
    /**
     * When true, product filtering uses the RFID-and-serial DAO query and product rows show
     * formatSerial output instead of the bare RFID.
     */
    private boolean serialSearch = false;

    public ArrayAdapterSearch(Context context, int type){
        // The base adapter inflates list_item_simple_spinner, and getView relies on it holding a
        // TextView with id text1.
        super(context, R.layout.list_item_simple_spinner);
        this.context = context;
        this.type = type;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView textView = view.findViewById(R.id.text1);
        // Reset to black on every bind because a recycled view may still be red from a
        // decommissioned product.
        textView.setTextColor(Color.BLACK);
        Object item = getItem(position);
        // A null item keeps whatever text the base adapter set.
        if (item == null)
            return view;

        String text = "";
        // The only String items are the no-record label added by performFiltering.
        if (item instanceof  String) {
            text = item.toString();
        }
        else {
            switch (type){
                case TYPE_PRODUCT:
                    Product product = (Product) item;
                    if (product.isDecommissioned()) {
                        textView.setTextColor(Color.RED);
                    }
                    text = serialSearch ? formatSerial(product.getRfid(), product.getSerialNumber()) : product.getRfid();
                    break;

                case TYPE_DEPOT:
                    Depot depot = (Depot)item;
                    text = depot.getName();
                    break;

                case TYPE_PERSON:
                    // The format string receives the full name and then the identifier, in that
                    // order.
                    String format = context.getString(R.string.format_worker_id);
                    Person person = (Person)item;
                    text = String.format(format, person.getFirstLastName(), person.getIdentifier());
                    break;

                case TYPE_SITE:
                    Site site = (Site)item;
                    text = site.getName();
                    break;

                case TYPE_RECOMMISSION:
                    TagProduct tagProduct = (com.quaranix.activesafety.model.data.TagProduct) item;
                    text = formatSerial(tagProduct.getIdentifier(), tagProduct.getSerial());
                    break;
            }
        }

        textView.setText(text);
        return view;
    }

    /**
     * Returns the RFID alone when the serial is empty or equals it, otherwise "serial (rfid)"; for
     * example rfid "A1" and serial "S9" give "S9 (A1)", while serial "A1" gives "A1". The rfid
     * must not be null, since equals is called on it.
     */
    private String formatSerial(String rfid, String serial){
        if (TextUtils.isEmpty(serial) || rfid.equals(serial)){
            return rfid;
        }
        else{
            return serial + " (" + rfid + ")";
        }
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                String str = "";
                if (resultValue instanceof String) {
                    str = (String) resultValue;
                } else {
                    switch (type) {
                        case TYPE_PRODUCT:
                            Product product = (Product) resultValue;
                            str = product.getRfid();
                            break;
                        case TYPE_DEPOT:
                            Depot depot = (Depot) resultValue;
                            str = depot.getName();
                            break;
                        case TYPE_PERSON:
                            Person person = (Person) resultValue;
                            str = person.getFirstLastName();
                            break;
                        case TYPE_SITE:
                            Site site = (Site) resultValue;
                            str = site.getName();
                            break;
                        case TYPE_RECOMMISSION:
                            TagProduct tagProduct = (com.quaranix.activesafety.model.data.TagProduct) resultValue;
                            str = tagProduct.getIdentifier();
                            break;
                        default:
                            str = resultValue.toString();
                    }
                }
                return str;
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List result = new ArrayList();
                if (constraint != null) {
                    // Trims and collapses runs of spaces; for example "  ann   lee " becomes "ann
                    // lee".
                    String str = constraint.toString().trim().replaceAll(" +", " ");
                    switch (type){
                        case TYPE_PRODUCT:
                            if (ArrayAdapterSearch.this.serialSearch){
                                result = new ProductDAO().getAllByRfidAndSerial(str);
                            }
                            else {
                                result = new ProductDAO().getAllByRfid(str);
                            }
                            break;

                        case TYPE_DEPOT:
                            result = new DepotDAO().getAllByNameCollateNoCase(str);
                            break;

                        case TYPE_PERSON:
                            result = new PersonDAO().searchPersonByName(str);
                            break;

                        case TYPE_SITE:
                            result = new SiteDAO().getAllByNameCollateNoCase(str);
                            break;

                        case TYPE_RECOMMISSION:
                            result = new TagProductDAO().searchRecommission(str);
                            break;
                    }

                    // The DAO's list is changed in place, so it must support add.
                    if (result.isEmpty()) {
                        result.add(context.getString(R.string.label_no_record_found));
                    }

                    // Now assign the values and count to the FilterResults object
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = result;
                    filterResults.count = result.size();
                    return filterResults;
                } else {
                    return new FilterResults();
                }
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                List values = (List) results.values;
                if (results != null && results.count > 0) {
                    clear();
                    for (int i = 0; i < values.size(); i++) {
                        Object item = values.get(i);
                        add(item);
                    }
                    notifyDataSetChanged();
                }
            }
        };
    }

    /**
     * Takes effect on the next filter run and the next getView; rows already shown are not
     * redrawn.
     */
    public void setSerialSearch(boolean value){
        serialSearch = value;
    }
}
