/*
 * Builds a generic search screen whose subclass supplies the layout, strings, adapter, full item
 * list and filtered list. onCreateActivity wires up the title, optional bar icon, search view and
 * RecyclerView, then shows the full list. Each text change calls filter, which submits either the
 * full list for an empty query or the filtered one, and switches between the list and the
 * not-found label. The activity registers itself as the adapter's click callback, so subclasses
 * receive taps through onItemClick.
 */
package com.quaranix.activesafety.view.activity.search.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.util.FireIndustryUtils;
import com.quaranix.activesafety.view.root_activity.ActivityMainAbstract;

import java.util.List;

public abstract class ActivitySearchBase<M, T extends AdapterSearchBase<M>> extends ActivityMainAbstract implements AdapterSearchCallback<M> {
    protected RecyclerView recyclerView;
    private TextView tvItemsNotFound;
    /**
     * Holds the list most recently submitted to the adapter.
     */
    private List<M> itemsList;
    /**
     * Intent extra key whose string value becomes the text of the bar icon.
     */
    public static final String BUNDLE_KEY_ICON = "icon";

    @Override
    protected void onCreateActivity( Bundle savedInstanceState){
        setContentView(getLayoutId());
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        TextView title = findViewById(R.id.tv_search_title);
        title.setText(FireIndustryUtils.getString(this, getTitleResource()));

        IconTextView icon = findViewById(R.id.itv_bar_icon);
        recyclerView = findViewById(R.id.recyclerView);
        tvItemsNotFound = findViewById(R.id.tv_items_not_found);
        // The icon keeps its layout text unless the extra is present.
        if (bundle != null && bundle.containsKey(BUNDLE_KEY_ICON))
            icon.setText( bundle.getString(BUNDLE_KEY_ICON, ""));


        SearchView searchView= findViewById(R.id.search_view);

        tvItemsNotFound.setText(FireIndustryUtils.getString(this, getItemNotFoundResource()));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the default handling; filtering already happens
                // on every keystroke.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filter(newText);
                return true;
            }
        });

        // The adapter is attached and its callback set first, so the list submitted by
        // refreshItemsList lands in the shown adapter.
        setupRecyclerView();
        refreshItemsList();
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // getAdapter is called several times, so subclasses must return the same instance each
        // time.
        recyclerView.setAdapter(getAdapter());
        getAdapter().setCallback(this);
    }

    private void refreshItemsList(){
        itemsList = getItems();
        getAdapter().submitList(itemsList);
        showNoItemsFound(itemsList.isEmpty());
    }

    /**
     * The query must not be null; an empty string reloads all items through getItems.
     */
    protected void filter(String query) {
        if (query.isEmpty()) {
            refreshItemsList();
        } else {
            itemsList = getItemsFiltered(query);
            getAdapter().submitList(itemsList);
            showNoItemsFound(itemsList.isEmpty());
        }
    }

    /**
     * Exactly one of the not-found label and the list is visible.
     */
    private void showNoItemsFound(boolean isEmpty) {
        if (isEmpty) {
            tvItemsNotFound.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            tvItemsNotFound.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    public int getLayoutId(){return R.layout.activity_search_base;}

    public abstract int getTitleResource();

    public abstract int getItemNotFoundResource();

    public abstract T getAdapter();

    public abstract List<M> getItems();

    public abstract List<M> getItemsFiltered(String query);

    public abstract String getBundleResultKeyName();
}
