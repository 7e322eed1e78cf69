/*
 * A custom layout that shows a one-line summary of the chosen areas above a collapsible tree for
 * choosing them. Tapping the header shows or hides the tree, and the tree is built from
 * LazyTreeGenerator on the first tap. The generator receives the three selection lists, this view
 * as listener and the item counter. Selection changes come back through the listener callbacks:
 * onClickCheckbox empties the lists, selectHolder refills them once for each checked node, and
 * notifySelectFinish redraws the summary. The summary shows the company name when all three lists
 * are empty, followed by a count from the counter, or "0" when no counter is set.
 */
package com.quaranix.activesafety.view.widget.DepotFilter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.DepotTypeDAO;
import com.quaranix.activesafety.database.DAO.DivisionDAO;
import com.quaranix.activesafety.database.DAO.SiteDAO;
import com.quaranix.activesafety.model.data.DepotType;
import com.quaranix.activesafety.model.data.Division;
import com.quaranix.activesafety.model.data.Site;
import com.quaranix.activesafety.session.Session;
import com.quaranix.activesafety.session.SessionPipe;
import com.quaranix.activesafety.util.ObjUtils;
import com.quaranix.activesafety.view.widget.DepotFilter.tree_generator.LazyTreeGenerator;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import java.util.ArrayList;
import java.util.List;

public class ContentFilterView extends RelativeLayout implements com.quaranix.activesafety.view.widget.DepotFilter.meta.ContentFilterListener {

    private static final String TAG = "ContentFilterView";
    /**
     * Flipped on every header tap; it decides whether the tree's scroll view is VISIBLE or GONE.
     */
    private boolean displayTree = false;
    private TextView tvSelectedAreas;
    private ScrollView scrollViewTree;

    /**
     * Site GUIDs; refreshSelectedAreaString skips any GUID that SiteDAO cannot find.
     */
    private List<String> selectedSites;
    private List<String> selectedDivisions;
    /**
     * Each pair is (depot type's area GUID, depot type GUID), and the summary looks up the first
     * value as a site.
     */
    private List<Pair<String, String>> selectedDepotsTypes;
    /**
     * May stay null, and then the summary count is always "0".
     */
    private AreaFilterItemCounter areaFilterItemCounter;
    /**
     * Null until the first build, which is how onClickExpand knows to build the tree lazily.
     */
    private TreeNode root;

    public ContentFilterView(Context context) {
        super(context);
        create(context);
    }

    public ContentFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        create(context);
    }

    public ContentFilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        create(context);
    }

    private void create(Context context) {
        // The lists must exist before refreshSelectedAreaString runs at the end of create, because
        // it reads all three.
        selectedSites = new ArrayList<>();
        selectedDivisions = new ArrayList<>();
        selectedDepotsTypes = new ArrayList<>();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
        );

        View view = inflater.inflate(R.layout.view_area_filter, this);
        RelativeLayout rlArea = view.findViewById(R.id.rl_area);
        tvSelectedAreas = view.findViewById(R.id.tv_area);
        scrollViewTree = view.findViewById(R.id.scroll_view_tree);
        scrollViewTree.setVisibility(GONE);

        rlArea.setOnClickListener(this::onClickExpand);

        // At construction the lists are empty and no counter is set yet, so this shows the company
        // name with a count of "0".
        refreshSelectedAreaString();
    }

    /**
     * Each call makes a new generator and root and replaces any earlier tree views, so calling it
     * again rebuilds the tree from the current lists.
     */
    public void buildTreeView() {
        LinearLayout containerView = findViewById(R.id.treeContainer);

        LazyTreeGenerator generator = new LazyTreeGenerator(
                selectedDivisions,
                selectedSites,
                selectedDepotsTypes
        );

        generator.setContext(getContext());
        generator.setListener(this);
        generator.setItemCounter(areaFilterItemCounter);

        root = generator.generate();

        AndroidTreeView treeView = new AndroidTreeView(getContext(), root);
        treeView.setDefaultAnimation(true);
        treeView.setDefaultContainerStyle(R.style.TreeNodeStyle);
        treeView.setSelectionModeEnabled(true);

        containerView.removeAllViews();
        containerView.addView(treeView.getView());

        refreshSelectedAreaString();
    }

    /**
     * Only the first tap builds the tree; later taps just toggle visibility and keep the same
     * tree.
     */
    private void onClickExpand(View view) {
        this.displayTree = !displayTree;

        this.scrollViewTree.setVisibility(displayTree ? VISIBLE : GONE);

        if (root == null) {
            buildTreeView();
            refreshSelectedAreaString();
        }
    }

    public void setAreaFilterItemCounter(AreaFilterItemCounter areaFilterItemCounter) {
        this.areaFilterItemCounter = areaFilterItemCounter;
    }

    /**
     * Builds the text from the lists in a fixed order: sites, then divisions, then depot types,
     * joined by ", ". For example, one site "North" and one depot type on that site named "Tanks"
     * give "North, (North,Tanks)". GUIDs the DAOs cannot resolve are skipped, and no separator is
     * added for them.
     */
    public void refreshSelectedAreaString() {
        String areas = "";
        Context context = getContext();
        Session session = SessionPipe.getComunicadorSession(context).getSession();

        boolean areaAll = false;
        // Empty lists mean no filter at all, so the company name stands for the whole selection.
        if (selectedSites.isEmpty() && selectedDivisions.isEmpty() && selectedDepotsTypes.isEmpty()) {
            areaAll = true;
            areas = session.getCompanyName();
        }

        if (!areaAll) {
            SiteDAO siteDAO = new SiteDAO();
            DivisionDAO divisionDAO = new DivisionDAO();
            DepotTypeDAO depotTypeDAO = new DepotTypeDAO();

            for (String selectedSite : selectedSites) {
                Site site = siteDAO.getByGuid(selectedSite);
                if (site == null) continue;

                if (!areas.isEmpty()) {
                    areas += ", ";
                }
                areas += site.getName();
            }

            for (String selectedDivision : selectedDivisions) {
                Division division = divisionDAO.get(selectedDivision);

                if (division == null) continue;

                if (!areas.isEmpty()) {
                    areas += ", ";
                }

                // The top-level division stands for the whole company
                if (division.getParentGuid() == null) {
                    areas += session.getCompanyName();
                } else {
                    areas += division.getName();
                }
            }


            for (Pair<String, String> selectedDepotType : selectedDepotsTypes) {
                DepotType depotType = depotTypeDAO.get(selectedDepotType.second);
                Site site = siteDAO.getByGuid(selectedDepotType.first);

                if (depotType == null || site == null) continue;

                if (!areas.isEmpty()) {
                    areas += ", ";
                }

                areas += String.format("(%1$s,%2$s)", site.getName(), depotType.getName());
            }
        }

        // The format string takes the area text as its first argument and the count as its second.
        areas = String.format(
                getContext().getString(R.string.format_locality_quantity),
                areas,
                areaFilterItemCounter == null ?
                        "0" :
                        String.valueOf(
                          areaFilterItemCounter.getCountWithFilters(
                                  selectedSites,
                                  selectedDivisions,
                                  selectedDepotsTypes
                          )
                        )
        );

        // Colours the text from the last "(" through the last ")". The formatted text must contain
        // both, or lastIndexOf gives -1 and setSpan gets an invalid range.
        SpannableString ss = new SpannableString(areas);
        ss.setSpan(new ForegroundColorSpan(
                ContextCompat.getColor(getContext(), R.color.mmm_red)),
                areas.lastIndexOf("("),
                areas.lastIndexOf(")") + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        tvSelectedAreas.setText(ss);
    }

    @Override
    public void onClickCheckbox(ContentHolder holder) {
        // Each checkbox tap clears the selection; the view holder then walks the whole tree
        // calling selectHolder for each checked node and ends with notifySelectFinish. The lists
        // are therefore rebuilt from scratch on every tap.
        selectedSites.clear();
        selectedDivisions.clear();
        selectedDepotsTypes.clear();
    }

    @Override
    public void selectHolder(ContentHolder holder) {
        boolean found;
        switch (holder.getType()) {
            // A checked company node adds nothing, so the lists stay empty and the summary falls
            // back to the company name.
            case ContentHolder.TYPE_COMPANY:
                break;
            case ContentHolder.TYPE_DIVISION:
                // Divisions and sites are appended without a duplicate check, unlike depot types
                // below.
                selectedDivisions.add(holder.getContent().getGuid());
                break;
            case ContentHolder.TYPE_SITE:
                Site site = (Site) holder.getContent();
                selectedSites.add(site.getGuid());
                break;
            case ContentHolder.TYPE_DEPOT_TYPE:
                DepotType depotType = (DepotType) holder.getContent();
                found = false;
                // For example, a stored pair ("A1", "D7") blocks a second holder with area GUID
                // "A1" and GUID "D7". The same type under area "A2" is still added.
                for (Pair<String, String> item : selectedDepotsTypes) {
                    // Depot types are deduplicated by area GUID and depot type GUID together.
                    if (item.second.equals(depotType.getGuid())
                            && ObjUtils.equals(item.first, depotType.getAreaGuid())) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    selectedDepotsTypes.add(
                            new Pair<>(
                                    depotType.getAreaGuid(), depotType.getGuid()
                            )
                    );
                }
                break;
        }
    }

    @Override
    public void notifySelectFinish() {
        refreshSelectedAreaString();
    }

    /**
     * The getters return the live lists. The setters replace the references without redrawing the
     * summary, so call refreshSelectedAreaString afterwards; a null list makes it throw on
     * isEmpty.
     */
    public List<String> getSelectedSites() {
        return selectedSites;
    }

    public void setSelectedSites(List<String> selectedSites) {
        this.selectedSites = selectedSites;
    }

    public List<String> getSelectedDivisions() {
        return selectedDivisions;
    }

    public void setSelectedDivisions(List<String> selectedDivisions) {
        this.selectedDivisions = selectedDivisions;
    }

    public List<Pair<String, String>> getSelectedDepotsTypes() {
        return selectedDepotsTypes;
    }

    public void setSelectedDepotsTypes(List<Pair<String, String>> selectedDepotsTypes) {
        this.selectedDepotsTypes = selectedDepotsTypes;
    }

    /**
     * Called on every summary refresh with the current lists, to get the number shown beside the
     * area text.
     */
    public interface AreaFilterItemCounter {
        int getCountWithFilters(List<String> sites, List<String> divisions, List<Pair<String, String>> depotTypes);
    }
}
