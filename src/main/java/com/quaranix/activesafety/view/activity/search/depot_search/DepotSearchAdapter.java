/*
 * Lists depots in a RecyclerView and searches them by name within fixed division, site and
 * depot-type filters given at construction. The Filter queries AdapterCompany.searchDepotByName on
 * a worker thread, and publishResults replaces the contents of the input list in place, so the
 * caller's list is shared and changed. An empty list shows a single not-found row, and the depot
 * whose GUID matches the session's current depot gets a check icon. Clicks report the adapter
 * position, which the listener must resolve against that same list.
 */
package com.quaranix.activesafety.view.activity.search.depot_search;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterCompany;
import com.quaranix.activesafety.model.data.Depot;
import com.quaranix.activesafety.session.Session;
import com.quaranix.activesafety.session.SessionPipe;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.List;

public class DepotSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_EMPTY = 2;

    /**
     * The caller's list itself; each filter result clears and refills it.
     */
    private List<Depot> input;
    private String[] siteFilter;
    private String[] divisionFilter;
    private Pair<String, String>[] depotTypeFilters;

    private DepotSearchAdapter.OnItemClickListener itemClickListener;
    private ValueFilter valueFilter;

    /**
     * Read once at construction, so later session changes do not move the check icon.
     */
    private String depotGuid;

    public DepotSearchAdapter(List<Depot> storeList, String[] siteFilter2, String[] divisionFilter2, Pair<String, String >[] depotTypeFilters2, OnItemClickListener clickListener) {
        this.input = storeList;
        siteFilter = siteFilter2;
        divisionFilter = divisionFilter2;
        itemClickListener = clickListener;
        depotTypeFilters = depotTypeFilters2;

        // No Context is passed in, so the DBFlow application context is used; a null session
        // leaves depotGuid null and no row is checked.
        Session session = SessionPipe.getComunicadorSession(FlowManager.getContext()).getSession();
        if (session != null) {
            depotGuid = session.getDepotGuid();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_NORMAL) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_search, parent, false);
            return new DepotSearchAdapter.DepotViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_not_found, parent, false);
            return new EmptyViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The empty-state holder has nothing to bind.
        if (holder instanceof DepotSearchAdapter.DepotViewHolder) {
            DepotSearchAdapter.DepotViewHolder storeVH = (DepotSearchAdapter.DepotViewHolder) holder;
            Depot store = input.get(position);

            // A null entry shows an empty name and never gets the check.
            String name = store != null ? store.getName() : "";
            storeVH.text.setText(name);

            storeVH.check.setVisibility(getCheckVisibility(store, depotGuid));

            storeVH.itemView.setOnClickListener(v -> {
                itemClickListener.onItemClick(position);
            });
        }
    }

    private int getCheckVisibility(Depot store, String storeGuid) {
        // Visible only when both GUIDs are non-null and equal.
        return (store != null && store.getGuid() != null && storeGuid != null && store.getGuid().equals(storeGuid)) ? View.VISIBLE : View.GONE;
    }

    @Override
    public int getItemViewType(int position) {
        // With 0 depots getItemCount returns 1 and that row is EMPTY; with 3 depots it returns 3
        // and all rows are NORMAL.
        return (input.size() > 0) ? VIEW_TYPE_NORMAL : VIEW_TYPE_EMPTY;
    }

    @Override
    public int getItemCount() {
        return (input.size() > 0) ? input.size() : 1;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static class DepotViewHolder extends RecyclerView.ViewHolder {
        protected TextView text;
        IconTextView check;

        DepotViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.tv_title);
            check = itemView.findViewById(R.id.check_icon);
        }
    }

    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    @NonNull
    @Override
    public Filter getFilter() {
        // Created once and reused by later getFilter calls.
        if (valueFilter == null) {
            valueFilter = new DepotSearchAdapter.ValueFilter();
        }
        return valueFilter;
    }
    private class ValueFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List storeList;
            // A null constraint returns results with null values, and publishResults then leaves
            // the list unchanged.
            if (constraint != null) {
                // Collapses repeated spaces after trimming, matching the other search adapters.
                String str = constraint.toString().trim().replaceAll(" +", " ");
                storeList = new AdapterCompany().searchDepotByName(str, divisionFilter, siteFilter, depotTypeFilters);

                // Now assign the values and count to the FilterResults object
                FilterResults filterResults = new FilterResults();
                filterResults.values = storeList;
                filterResults.count = storeList.size();
                return filterResults;
            } else {
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List storesFiltered = (List) results.values;
            // An empty but non-null result still clears the list, which then shows the not-found
            // row.
            if (storesFiltered == null) {
                return;
            }
            // input must be a mutable list for clear and addAll.
            input.clear();
            input.addAll(storesFiltered);
            notifyDataSetChanged();
        }
    }


}
