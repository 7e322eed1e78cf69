/*
 * Shows a list of event templates by name and narrows it with a case-insensitive substring filter.
 * updateData installs the full list, and the filter keeps it as its source. Each filter result
 * replaces the displayed list. The click listener receives the row position in whichever list is
 * displayed, and getItems returns that same list.
 */
package com.quaranix.activesafety.view.widget.SharedAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.model.inspection.EventTemplate;

import java.util.ArrayList;
import java.util.List;

public class EventAdapter extends RecyclerView.Adapter<EventAdapter.EventViewHolder> implements Filterable {

    /**
     * List currently shown; after filtering it holds only the matches, and getItemCount,
     * onBindViewHolder and getItems all read it.
     */
    private List<EventTemplate> items = new ArrayList<>();
    /**
     * Full source list the filter searches; only updateData replaces it, so filtering never
     * shrinks the source.
     */
    private List<EventTemplate> filterList = new ArrayList<>();
    private ValueFilter valueFilter;
    private OnItemClickListener itemClickListener;

    public EventAdapter(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void updateData(List<EventTemplate> data) {
        // Both fields take the same list object, so until a filter publishes, the shown list is
        // the source itself and a change made through one is seen through the other.
        this.items = data;
        this.filterList = data;
        notifyDataSetChanged();
    }

    @Override
    public EventViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_list_search, viewGroup, false);
        return new EventViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EventViewHolder viewHolder, int i) {
        viewHolder.text.setText(items.get(i).getName());

        // The position reported is the one this row was bound at, counted in the displayed list;
        // after filtering, resolve it through getItems, not the full list.
        viewHolder.itemView.setOnClickListener(v -> itemClickListener.onItemClick(i));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<EventTemplate> getItems() {
        return items;
    }

    public static class EventViewHolder extends RecyclerView.ViewHolder {
        protected TextView text;

        EventViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tv_title);
        }
    }

    @Override
    public Filter getFilter() {
        // Created on first request and reused, so every caller shares one filter instance.
        if (valueFilter == null) {
            valueFilter = new ValueFilter();
        }
        return valueFilter;
    }

    private class ValueFilter extends android.widget.Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (constraint != null && constraint.length() > 0) {
                List<EventTemplate> matches = new ArrayList<>();
                for (int i = 0; i < filterList.size(); i++) {
                    if ((filterList.get(i).getName().toUpperCase()).contains(constraint.toString().toUpperCase())) {
                        matches.add(filterList.get(i));
                    }
                }
                results.count = matches.size();
                results.values = matches;
            } else {
                results.count = filterList.size();
                results.values = filterList;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread, swapping the displayed list for the result and redrawing
            // every row.
            items = (List<EventTemplate>) results.values;
            notifyDataSetChanged();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
