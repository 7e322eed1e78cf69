/*
 * Lets the user edit the division, site and depot-type filters stored in the session. On creation
 * it logs a screen event, reads the saved filters, and drops entries whose records no longer exist
 * and divisions with status "D". It then loads the rest into the ContentFilterView, which asks
 * getCountWithFilters how many depots match. Saving writes the view's selections back into the
 * session, persists it and finishes with RESULT_OK; cancelling finishes without setting a result.
 */
package com.quaranix.activesafety.view.activity.search.depot_search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.DepotTypeDAO;
import com.quaranix.activesafety.database.DAO.DivisionDAO;
import com.quaranix.activesafety.database.DAO.SessionDAO;
import com.quaranix.activesafety.database.DAO.SiteDAO;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterCompany;
import com.quaranix.activesafety.model.data.Division;
import com.quaranix.activesafety.model.data.Site;
import com.quaranix.activesafety.session.Session;
import com.quaranix.activesafety.session.SessionPipe;
import com.quaranix.activesafety.util.EventCatcher;
import com.quaranix.activesafety.util.events.Events;
import com.quaranix.activesafety.view.root_activity.ActivityMainAbstract;
import com.quaranix.activesafety.view.widget.DepotFilter.ContentFilterView;

import java.util.ArrayList;
import java.util.List;

public class ActivityDepotFilter extends ActivityMainAbstract implements ContentFilterView.AreaFilterItemCounter {

    public static final String TAG = ActivityDepotFilter.class.getName();

    private ContentFilterView areaFilterView;

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_depot_filter);

        EventCatcher.createEventLog(Events.LOCATION_FILTER_SCREEN, null, null);

        areaFilterView = (ContentFilterView) findViewById(R.id.area_filter);
        Session session = SessionPipe.getComunicadorSession(ActivityDepotFilter.this).getSession();

        List<String> divisions = new ArrayList<>();
        // Keeps a saved division GUID only if the division exists and its status is not "D"; for
        // example saved ["a","b"] with "b" missing gives ["a"].
        for (String s : session.getDivisionFilter()) {
            Division division = new DivisionDAO().get(s);
            if (division != null && !division.getStatus().equals("D")) {
                divisions.add(s);
            }
        }

        List<String> sites = new ArrayList<>();
        // Keeps a site GUID only if the site is still found.
        for (String s : session.getSiteFilter()) {
            Site site = new SiteDAO().getByGuid(s);
            if (site != null) {
                sites.add(s);
            }
        }

        List<Pair<String, String>> depotTypes = new ArrayList<>();
        // The type is looked up by the pair's second element; the first element is carried along
        // unchanged.
        for (Pair<String, String> types : session.getDepotFilter()) {
            if (new DepotTypeDAO().get(types.second) != null) {
                depotTypes.add(types);
            }
        }

        // The counter is registered before the selections are applied, and
        // refreshSelectedAreaString runs only after all three lists are set.
        areaFilterView.setAreaFilterItemCounter(this);
        areaFilterView.setSelectedDivisions(divisions);
        areaFilterView.setSelectedSites(sites);
        areaFilterView.setSelectedDepotsTypes(depotTypes);
        areaFilterView.refreshSelectedAreaString();
    }

    @Override
    protected void onInitHoneywellActivity() {

    }

    public void onClickSave(View view) {
        Session session = SessionPipe.getComunicadorSession(ActivityDepotFilter.this).getSession();
        session.setDivisionFilter(areaFilterView.getSelectedDivisions());
        session.setSiteFilter(areaFilterView.getSelectedSites());
        session.setDepotFilter(areaFilterView.getSelectedDepotsTypes());

        // Persists the changed filters so they outlive this screen.
        new SessionDAO().updateWithoutToken(session);
        Intent intent = new Intent();
        // The result carries an empty bundle; callers learn only from RESULT_OK that the filters
        // were saved.
        intent.putExtras(new Bundle());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public void onClickCancel(View view) {
        this.finish();
    }

    @Override
    public int getCountWithFilters(List<String> division, List<String> sites, List<Pair<String, String>> depotsTypes) {

        if (division == null) {
            division = new ArrayList<>();
        }
        if (sites == null) {
            sites = new ArrayList<>();
        }
        if (depotsTypes == null) {
            depotsTypes = new ArrayList<>();
        }

        return (int) new AdapterCompany()
                .countDepots(division.toArray(new String[division.size()]),
                        sites.toArray(new String[sites.size()]),
                        depotsTypes.toArray(new Pair[0]));
    }
}
