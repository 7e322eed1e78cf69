/*
 * A one-field screen for choosing a site or area: tapping the field opens ActivitySearchSite2,
 * limited to areas with work-ins, and the Site it returns is passed straight back to this screen's
 * caller under BUNDLE_KEY_SITE.
 */
package com.quaranix.activesafety.view.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.model.data.Site;
import com.quaranix.activesafety.util.FireIndustryUtils;
import com.quaranix.activesafety.view.root_activity.ActivityMainAbstract;

public class ActivitySearchSite extends ActivityMainAbstract {

  private static final String TAG = ActivitySearchSite.class.getName();

  public static final String BUNDLE_KEY_ICON = "icon";
  public static final String BUNDLE_KEY_SITE = "site";

  /**
   * A request code that ties the result from ActivitySearchSite2 to this screen's request.
   */
  private static final int RESULT_SITE = 1;

  protected EditText etSite;

  @Override
  protected void onCreateActivity(Bundle savedInstanceState) {

    // A restored instance closes straight away with result code 2 instead of rebuilding the
    // screen.
    if (savedInstanceState != null) {
      setResult(2);
      finish();
      return;
    }

    setContentView(R.layout.activity_search_site_inspection_worker);

    Bundle intentExtras = getIntent().getExtras();

    IconTextView icon = (IconTextView) findViewById(R.id.itv_bar_icon);

    if (intentExtras != null) {
      // Bundle.getString returns null when the icon extra is missing or is not a String. In the
      // fire industry, that case reads the same key as an int drawable resource and renders it as
      // a white glyph of heading size.
      if (intentExtras.getString(BUNDLE_KEY_ICON) == null && FireIndustryUtils.isFireIndustry(this)) {
          int iconColor = getResources().getColor(R.color.white);
          int iconSize = (int) getResources().getDimension(R.dimen.dim_heading_icon_regular);
          CharSequence charIcon = FireIndustryUtils.getStringIconFromResourceDrawable(this, intentExtras.getInt(BUNDLE_KEY_ICON), iconColor, iconSize, " ");
          icon.setPadding(0, 0, 0, 0);
          icon.setText(charIcon);
      }
      else {
          icon.setText(intentExtras.getString(BUNDLE_KEY_ICON, ""));
      }
    }

    // Set the Title
    TextView tvSearchTitle = (TextView) findViewById(R.id.tv_search_title);
    tvSearchTitle.setText(FireIndustryUtils.getString(this, R.string.label_search_area));

    // Default setting for the linked site textbox
    etSite = (EditText) findViewById(R.id.et_site);
    etSite.setHint(FireIndustryUtils.getString(this, R.string.hint_search_area));

    // The field does not take typed input here; a tap opens the list screen instead, and its
    // result comes back through onActivityResult.
    etSite.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        Intent intent = new Intent(ActivitySearchSite.this, ActivitySearchSite2.class);

        Bundle bundle = new Bundle();
        bundle.putBoolean(ActivitySearchSite2.BUNDLE_KEY_SHOW_AREAS_WITH_WORKINS, true);
        intent.putExtras(bundle);
        startActivityForResult(intent, RESULT_SITE);
      }
    });

  }

//------------------------------------------------------------------------------------------------
//  Activity life cycle
//------------------------------------------------------------------------------------------------
  @Override
  protected void onInitHoneywellActivity() {

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // A cancelled or unrelated result leaves this screen open, so the user can tap the field
    // again.
    if (resultCode == RESULT_OK && requestCode == RESULT_SITE) {
      Bundle extras = data.getExtras();
      if (extras != null) {

        // Get the Site
        Site site = (Site) extras.getSerializable(ActivitySearchSite2.BUNDLE_KEY_SITE);

        // Send selected values to parent
        Intent resultIntent = new Intent();
        // The Site is forwarded even if the extras lack it; the caller then gets RESULT_OK with a
        // null site.
        resultIntent.putExtra(ActivitySearchSite.BUNDLE_KEY_SITE, site);
        setResult(RESULT_OK, resultIntent);
        finish();
      }
    }
  }

}
