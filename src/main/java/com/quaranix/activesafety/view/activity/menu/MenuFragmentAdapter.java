/*
 * Supplies the three menu pages to a pager. Each position gets a new MenuFragment that learns its
 * page index through its arguments. Each tab title is built from a localized label and an icon
 * drawable. Created fragments are tracked in mPageReferenceMap by position, so getFragment can
 * return the live page; destroyItem removes both the fragment and its map entry.
 */
package com.quaranix.activesafety.view.activity.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.joanzapata.iconify.fonts.FontAwesomeIcons;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.util.FireIndustryUtils;

import java.util.HashMap;

public class MenuFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Argument key that MenuFragment.onCreateView reads back to choose the page contents.
     */
    public static final String BUNDLE_PAGE_POSITION = "PAGE_POSITION";

    Context context;
    /**
     * Live page fragments keyed by position. An entry exists only from getItem until destroyItem
     * for that position.
     */
    HashMap<Integer, Fragment> mPageReferenceMap;

    public MenuFragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        this.mPageReferenceMap = new HashMap<>();
    }
    @Override
    public int getCount() {
        // Fixed at three, matching the 0, 1 and 2 cases that MenuFragment and getPageTitle handle.
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new MenuFragment();
        Bundle args = new Bundle();
        args.putInt(BUNDLE_PAGE_POSITION, position);
        fragment.setArguments(args);
        // Replaces any fragment already recorded for this position.
        this.mPageReferenceMap.put(position, fragment);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = "";
        Drawable drawable = null;
        switch (position) {
            case 0:
                title = context.getString(R.string.tab_ppe);
                // The PPE tab passes no font icon, while the worker and area tabs each pass a
                // FontAwesome icon alongside their fire industry drawable.
                drawable = FireIndustryUtils.getDrawableForTopMenu(context,
                        null, R.drawable.equipment_ic, context.getResources().getColor(R.color.white),
                        (int) context.getResources().getDimension(R.dimen.dim_heading_tab_menu),
                        (int) context.getResources().getDimension(R.dimen.dim_heading_icon_large)
                );
                break;
            case 1:
                title = FireIndustryUtils.getString(context, R.string.tab_worker);
                drawable = FireIndustryUtils.getDrawableForTopMenu(context,
                        FontAwesomeIcons.fa_male, R.drawable.firefighter_ic, context.getResources().getColor(R.color.white),
                        (int) context.getResources().getDimension(R.dimen.dim_heading_tab_menu),
                        (int) context.getResources().getDimension(R.dimen.dim_heading_icon_large)
                );
                break;
            case 2:
                title = FireIndustryUtils.getString(context, R.string.tab_area);

                drawable = FireIndustryUtils.getDrawableForTopMenu(context,
                        FontAwesomeIcons.fa_building, R.drawable.firetruck_ic, context.getResources().getColor(R.color.white),
                        (int) context.getResources().getDimension(R.dimen.dim_heading_tab_menu),
                        (int) context.getResources().getDimension(R.dimen.dim_heading_icon_large)
                );
                break;
            default:
                // A position outside 0 to 2 gets the no-description label and a null drawable.
                title = context.getString(R.string.no_desc);
                break;
        }
        // The label is placed into the tab_format pattern and then combined with the drawable.
        return FireIndustryUtils.getStringIcon(drawable, String.format(context.getString(R.string.tab_format), title));

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        Fragment f = (Fragment) object;
        // After the base class detaches the fragment, it is also removed in its own transaction.
        // The pager's next visit to this position then finds no fragment and calls getItem to
        // build a fresh page.
        FragmentTransaction transaction = f.getFragmentManager().beginTransaction();
        transaction.remove(f);
        transaction.commit();
        this.mPageReferenceMap.remove(position);
    }

    public Fragment getFragment(int key) {
        // Returns null for a position with no live fragment.
        return this.mPageReferenceMap.get(key);
    }

}
