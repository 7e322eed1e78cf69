/*
 * Base ListAdapter for search screens. Every row inflates list_item_site and shows the text
 * returned by the subclass's getItemText. Tapping a row passes the bound item to the callback, and
 * the DiffUtil callback given to the constructor decides which rows change when a new list is
 * submitted.
 */
package com.quaranix.activesafety.view.activity.search.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.quaranix.activesafety.R;

public abstract class AdapterSearchBase<M> extends ListAdapter<M, AdapterSearchBase.SearchViewHolder> {
    /**
     * Must be set before any row is tapped, or the click handler dereferences null.
     */
    private AdapterSearchCallback<M> callback;

    public AdapterSearchBase(@NonNull DiffUtil.ItemCallback<M> diffCallback) {
        super(diffCallback);
    }

    public void setCallback(AdapterSearchCallback<M> callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public SearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_site, parent, false);
        return new SearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchViewHolder holder, int position) {
        final M item = getItem(position);
        holder.bindTo(getItemText(item));
        // Captures the item rather than the position, so the callback gets exactly what this row
        // displayed.
        holder.itemView.setOnClickListener(v -> callback.onItemClick(item));
    }

    protected abstract String getItemText(M item);

    public static class SearchViewHolder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public SearchViewHolder(@NonNull View itemView) {
            super(itemView);
            // The row layout must contain a TextView with id text1.
            textView = itemView.findViewById(R.id.text1);
        }

        public void bindTo(String text) {
            textView.setText(text);
        }
   
    }
}
