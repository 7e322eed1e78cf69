/*
 * Shows sub-statuses as single-choice rows, each with the sub-status name and a check icon that is
 * visible only on the selected entry. On a click, the adapter clears the selection flag on every
 * item, marks the clicked one, redraws all rows and then passes the position to the listener. The
 * adapter keeps the caller's list and changes its items' flags in place, so the caller sees the
 * new selection through its own list.
 */
package com.quaranix.activesafety.view.activity.search.depot_search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.model.data.SubStatus;

import java.util.List;

public class SubstatusChangeAdapter extends RecyclerView.Adapter<SubstatusChangeAdapter.SubstatusViewHolder> {

    /**
     * Sub-status list to display.
     */
    private List<SubStatus> items;

    /**
     * Listener for a click on an item.
     */
    private OnItemClickListener itemClickListener;


    public SubstatusChangeAdapter(List<SubStatus> items, OnItemClickListener itemClickListener) {
        this.items = items;
        this.itemClickListener = itemClickListener;
    }


    @Override
    public SubstatusViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_list_search, viewGroup, false);
        return new SubstatusViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SubstatusViewHolder substatusViewHolder, int i) {
        substatusViewHolder.text.setText(SubStatus.getName(items.get(i).substatus));
        // INVISIBLE instead of GONE keeps the icon's space, so a row has the same layout whether
        // or not it is selected.
        substatusViewHolder.icon.setVisibility(items.get(i).isSelected() ? View.VISIBLE : View.INVISIBLE);
        substatusViewHolder.itemView.setOnClickListener(view -> {
            // Clearing every flag first keeps at most one item selected; clicking row 2 after row
            // 0 leaves only row 2 marked.
            for (SubStatus item : items) {
                item.isSelected = false;
            }
            items.get(i).setSelected(true);
            // Every row is rebound, not just the clicked one, so the icon of the previously
            // selected row is hidden as well.
            notifyDataSetChanged();
            // The listener runs after the list already holds the new selection, so it can read the
            // flags or use the position.
            itemClickListener.onItemClick(i);
        });
    }

    /**
     * Returns the number of items.
     *
     * @return the size of the recyclerview.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Custom view holder.
     */
    public static class SubstatusViewHolder extends RecyclerView.ViewHolder {

        protected TextView text;
        protected IconTextView icon;

        SubstatusViewHolder(View view) {
            super(view);
            this.text = view.findViewById(R.id.tv_title);
            this.icon = view.findViewById(R.id.check_icon);
        }
    }

    /**
     * Listener notified with the position of the clicked item.
     */
    public interface OnItemClickListener {
        void onItemClick(int pos);
    }
}
