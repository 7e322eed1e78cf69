/*
 * Shows the depots that match the filters stored in the session and lets the user pick one. The
 * filters are copied from the session into three arrays, refresh asks the repository for matching
 * depots, and showList builds a searchable list from the result. The filter screen is opened for a
 * result; when it returns OK, the arrays are reloaded and the list is rebuilt. Picking a depot
 * sets its guid on the session, hands the session to SessionDAO and returns the depot to the
 * caller.
 */
package com.quaranix.activesafety.view.activity.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.SessionDAO;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterCompany;
import com.quaranix.activesafety.database.repository.IRepository;
import com.quaranix.activesafety.database.repository.Repository;
import com.quaranix.activesafety.databinding.ActivitySearchDepotBinding;
import com.quaranix.activesafety.model.data.Depot;
import com.quaranix.activesafety.session.Session;
import com.quaranix.activesafety.session.SessionPipe;
import com.quaranix.activesafety.view.activity.search.depot_search.ActivityDepotFilter;
import com.quaranix.activesafety.view.activity.search.depot_search.DepotSearchAdapter;
import com.quaranix.activesafety.view.root_activity.ActivityMainAbstract;
import com.quaranix.activesafety.view.widget.DebouncedOnClickListener;

import java.util.List;

public class ActivitySearchDepot extends ActivityMainAbstract {
    private static final String TAG = ActivitySearchDepot.class.getCanonicalName();

    public static final String BUNDLE_KEY_DEPOT = "depot";

    /**
     * Request code for the filter screen, checked again in onActivityResult.
     */
    private static final int RESULT_FILTER = 512;

    private ActivitySearchDepotBinding mBinding;
    private DepotSearchAdapter depotAdapter;
    /**
     * These start empty so that refresh always has arrays to pass.
     */
    private String[] siteFilters = new String[0];
    private String[] divisionFilters = new String[0];
    private Pair<String, String>[] depotTypeFilters = new Pair[0];

    @Override
    protected void onInitHoneywellActivity() {

    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_search_depot);

        mBinding.tvSearchTitle.setText(this.getString(R.string.label_selected_depot));

        mBinding.llFilter.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                Intent intent = new Intent(ActivitySearchDepot.this, ActivityDepotFilter.class);
                startActivityForResult(intent, RESULT_FILTER);
            }
        });

        getFilterFromSession();

        refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from the filter screen triggers a reload; a cancelled filter screen
        // leaves the current list as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == RESULT_FILTER) {
            getFilterFromSession();
            refresh();
        }
    }

    public void getFilterFromSession() {
        Session session = SessionPipe.getComunicadorSession(this).getSession();
        // A null division filter leaves the previous array in place, which on the first load is
        // the empty initial one.
        if(session.getDivisionFilter()!=null)
            this.divisionFilters = session.getDivisionFilter().toArray(new String[session.getDivisionFilter().size()]);
        this.siteFilters = session.getSiteFilter().toArray(new String[session.getSiteFilter().size()]);
        this.depotTypeFilters = session.getDepotFilter().toArray(new Pair[session.getDepotFilter().size()]);
    }

    public void refresh() {
        IRepository repository = Repository.getInstance();
        // The depots arrive through a subscription. Success rebuilds the list through showList,
        // while an error is only logged and nothing on screen changes.
        repository.getDepots(this.siteFilters, this.divisionFilters, this.depotTypeFilters)
                .subscribe(
                        this::showList,
                        e -> {
                            Log.d(TAG, "error getting locations" + e.getMessage());
                        }
                );
    }

    public void showList(List<Depot> depots) {
        // A new adapter is built on every refresh with the current filters. The click callback
        // indexes into the depots list passed in here.
        depotAdapter = new DepotSearchAdapter(depots, siteFilters, divisionFilters, depotTypeFilters, position -> {
            Depot selectedDepot = depots.get(position);
            // A null entry skips the session update and the result, so the screen finishes without
            // setting a result.
            if (selectedDepot != null) {
                Session session = SessionPipe.getComunicadorSession(this).getSession();
                session.setDepotGuid(selectedDepot.getGuid());
                SessionDAO sessionDAO = new SessionDAO();
                // The changed session goes to the DAO before the result is set and the screen
                // finishes.
                sessionDAO.updateWithoutToken(session);

                Intent resultIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable(BUNDLE_KEY_DEPOT, selectedDepot);
                resultIntent.putExtras(bundle);
                setResult(Activity.RESULT_OK, resultIntent);
            }
            finish();
        });

        mBinding.included.rvList.setLayoutManager(new LinearLayoutManager(this));
        // The divider is added only once, because showList runs again after each filter change and
        // decorations would otherwise stack.
        if (mBinding.included.rvList.getItemDecorationCount() == 0)
            mBinding.included.rvList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mBinding.included.rvList.setAdapter(depotAdapter);

        mBinding.included.searchView.findViewById(R.id.search_plate).setBackground(getResources().getDrawable(R.drawable.search_bg));
        mBinding.included.searchView.setActivated(true);
        mBinding.included.searchView.setQueryHint(this.getString(R.string.label_select));
        // Expanded and not iconified, so the search field shows open as soon as the list appears.
        mBinding.included.searchView.onActionViewExpanded();
        mBinding.included.searchView.setIconified(false);
        if (this.getCurrentFocus() != null)
            this.getCurrentFocus().clearFocus();
        mBinding.included.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String newText) {
                // Returning false leaves submit handling to the SearchView itself; this screen
                // adds nothing on submit.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String search) {
                // filter recycler view when text is changed
                depotAdapter.getFilter().filter(search);
                return false;
            }
        });

        // An empty result shows the not-found label in place of the list.
        mBinding.tvDepotNotFound.setVisibility((depots.size()==0) ? View.VISIBLE : View.GONE);
        mBinding.included.rvList.setVisibility(depots.size()==0 ? View.GONE : View.VISIBLE);
        // The second figure comes from countDepots with all three arguments null, independent of
        // the filters used here. For example, 12 depots shown against a count of 40 fills the
        // label with "12" and "40".
        long countDepots = new AdapterCompany().countDepots(null,null,null);
        mBinding.tvFilter.setText(String.format(this.getString(R.string.format_list_filters), Integer.toString(depots.size()), Long.toString(countDepots)));
    }

}
