/*
 * Autocomplete adapter for sites. The Filter looks sites up by name with one of two SiteDAO
 * queries chosen by withInspection, and adds a no-record label when nothing matches.
 * publishResults swaps in the new items, and getView shows either a site's name or the label text.
 * convertResultToString gives the site name written into the field when a suggestion is picked.
 */
package com.quaranix.activesafety.view.activity.search.depot_search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.SiteDAO;
import com.quaranix.activesafety.model.data.Site;

import java.util.List;

public class SiteSearchAdapter extends ArrayAdapter {

    /**
     * Fixed at construction; selects which SiteDAO query filtering runs.
     */
    private boolean withInspection;
    private Context context;

    public SiteSearchAdapter(Context context, boolean withInspection){
        // The base layout matches the one getView inflates, which must contain text1.
        super(context, R.layout.list_item_site);
        this.withInspection = withInspection;
        this.context = context;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                String str = "";
                // Non-Site results, such as the no-record label, fall back to toString.
                if (resultValue instanceof Site) {
                    Site site = (Site) resultValue;
                    str = site.getName();
                } else {
                    str = resultValue.toString();
                }

                return str;
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List result;
                if (constraint != null) {
                    // Trims and collapses runs of spaces before querying.
                    String str = constraint.toString().trim().replaceAll(" +", " ");
                    if (withInspection) {
                        result = new SiteDAO().getAllByNameAreaWithWorkIns(str);
                    }
                    else {
                        result = new SiteDAO().getAllByNameCollateNoCase(str);
                    }

                    // The label keeps the dropdown from being empty, and the DAO's list must
                    // accept add.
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
                // The count is above zero for any non-null constraint because of the label; a null
                // constraint leaves the previous suggestions in place.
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Object item = getItem(position);
        final SiteSearchAdapter.ViewHolder holder;
        // Inflates once and caches the TextView in the view's tag, so recycled views skip
        // findViewById.
        if (convertView == null) {
            holder = new SiteSearchAdapter.ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_site, parent,false);
            holder.name = convertView.findViewById(R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (SiteSearchAdapter.ViewHolder) convertView.getTag();
        }

        // Items that are neither a Site nor a String show an empty row.
        String text= "";
        if (item instanceof Site) {
            Site site = (Site)item;
            text = site.getName();
        }
        if (item instanceof String) {
            text = item.toString();

        }

        holder.name.setText(text);

        return convertView;
    }

    private static  class ViewHolder{
        TextView name;
    }
}
