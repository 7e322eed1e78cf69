/*
 * A list screen for picking a Site, filtered live by a SearchView. The
 * BUNDLE_KEY_SHOW_AREAS_WITH_WORKINS extra decides which DAO query fills the list in refresh.
 * Tapping a Site row returns it under BUNDLE_KEY_SITE with RESULT_OK and closes the screen. When
 * the query returns nothing, an area message replaces the list.
 */
package com.quaranix.activesafety.view.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.SiteDAO;
import com.quaranix.activesafety.model.data.Site;
import com.quaranix.activesafety.util.FireIndustryUtils;
import com.quaranix.activesafety.view.activity.search.depot_search.SiteSearchAdapter;
import com.quaranix.activesafety.view.root_activity.ActivityMainAbstract;

import java.util.List;

public class ActivitySearchSite2 extends ActivityMainAbstract implements AdapterView.OnItemClickListener {

  private static final String TAG = ActivitySearchSite2.class.getName();

  public static final String BUNDLE_KEY_ICON = "icon";
  public static final String BUNDLE_KEY_SITE = "site";
  public static final String BUNDLE_KEY_SHOW_AREAS_WITH_WORKINS = "show areas with workIns";

  /**
   * A static flag that other classes can read; it is true from onCreateActivity until onDestroy.
   */
  public static Boolean activityIsRunning = false;
  private TextView tvTitle;
  private TextView tvSiteNotFound;
  private ListView lvSites;
  private SiteSearchAdapter siteAdapter;
  private SearchView siteSearchView;
  private boolean hasShowAreasWithWorkIns = false;

  @Override
  protected void onCreateActivity(Bundle savedInstanceState) {
    setContentView(R.layout.activity_search_site);
    activityIsRunning = true;

    Bundle intentExtras = getIntent().getExtras();

    tvTitle = (TextView) findViewById(R.id.tv_search_title);
    IconTextView icon = (IconTextView) findViewById(R.id.itv_bar_icon);
    lvSites = (ListView) findViewById(R.id.lv_locations);
    tvSiteNotFound = (TextView) findViewById(R.id.tv_site_not_found);
    siteSearchView = (SearchView) findViewById(R.id.site_search_view);

    if (intentExtras != null && intentExtras.containsKey(BUNDLE_KEY_ICON)) {
      icon.setText(intentExtras.getString(BUNDLE_KEY_ICON, ""));
    }

    tvTitle.setText(FireIndustryUtils.getString(this, R.string.label_select_area));
    tvSiteNotFound.setText(FireIndustryUtils.getString(this, R.string.dialog_title_synchronization_required_area));

    // The listener is registered before siteAdapter is created further down, which is safe because
    // it reads the field only when the query text changes.
    siteSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextSubmit(String query) {
        // Returning false lets the SearchView take its default submit action, since filtering
        // already happens on every change.
        return false;
      }

      @Override
      public boolean onQueryTextChange(String query) {

        // Each keystroke reapplies the adapter's filter to the loaded sites and leaves the
        // database alone.
        siteAdapter.getFilter().filter(query);
        return true;
      }
    });

    // When the extra is absent the default is false, so the full site list is shown.
    hasShowAreasWithWorkIns = getIntent().getBooleanExtra(BUNDLE_KEY_SHOW_AREAS_WITH_WORKINS, false);

    siteAdapter = new SiteSearchAdapter(this, hasShowAreasWithWorkIns);

    lvSites.setOnItemClickListener(this);

    // Load the results on screen
    refresh();
  }

//------------------------------------------------------------------------------------------------
//  Activity life cycle
//------------------------------------------------------------------------------------------------

  @Override
  protected void onInitHoneywellActivity() {

  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    View content = findViewById(R.id.search_bar);
    setupUI(content);
  }

  @Override
  public void onDestroy() {
    activityIsRunning = false;
    super.onDestroy();
  }


//------------------------------------------------------------------------------------------------
//  Event methods
//------------------------------------------------------------------------------------------------

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    // Rows that are not Site objects are ignored, and the screen stays open.
    if (siteAdapter.getItem(i) instanceof Site) {
      Site site = (Site) siteAdapter.getItem(i);
      if (site != null) {
        Intent resultIntent = new Intent();
        Bundle extras = new Bundle();
        extras.putSerializable(BUNDLE_KEY_SITE, site);
        resultIntent.putExtras(extras);
        setResult(RESULT_OK, resultIntent);
      }
      finish();
    }
  }

//------------------------------------------------------------------------------------------------
//  Local methods
//------------------------------------------------------------------------------------------------
  public void refresh() {
    // Clearing first means that repeated calls replace the list instead of appending duplicates.
    siteAdapter.clear();

    List<Site> sites;
    if (hasShowAreasWithWorkIns) {
      // With the flag set, only areas that have work-ins are listed; otherwise every site is
      // loaded by a case-insensitive collation query.
      sites = new SiteDAO().getAllAreaWithWorkIns();
    } else {
      sites = new SiteDAO().getAllCollateNoCase();
    }

    siteAdapter.addAll(sites);

    lvSites.setAdapter(siteAdapter);

    // An empty result hides the list and shows the message set in onCreateActivity, so the user
    // sees text instead of a blank screen.
    if (sites.size() == 0) {
      // Show empty message
      tvSiteNotFound.setVisibility(View.VISIBLE);
      lvSites.setVisibility(View.GONE);
    } else {
      // Show list view
      tvSiteNotFound.setVisibility(View.GONE);
      lvSites.setVisibility(View.VISIBLE);
    }
  }

}
