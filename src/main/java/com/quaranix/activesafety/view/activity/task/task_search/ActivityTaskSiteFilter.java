/*
 * Shows a checkable tree with the company at the top, then divisions, nested divisions and sites,
 * each carrying a count. It is preloaded with the selection passed from ActivityTaskSearch and
 * returns the chosen site and division GUIDs. onCreateActivity reads the filter positions and
 * GUIDs and sorts the GUIDs so buildDivision can binary-search them. It then builds the tree
 * recursively and attaches an AndroidTreeView. Tree callbacks edit the two lists: onClickCheckbox
 * clears them and selectHolder adds one GUID per call. onClickDone sends the lists back as the
 * activity result.
 */
package com.quaranix.activesafety.view.activity.task.task_search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.SiteDAO;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterCompany;
import com.quaranix.activesafety.model.data.Division;
import com.quaranix.activesafety.model.data.Site;
import com.quaranix.activesafety.view.root_activity.ActivityMainAbstract;
import com.quaranix.activesafety.view.widget.AreaFilter.AreaFilterHolder;
import com.quaranix.activesafety.view.widget.AreaFilter.AreaFilterListener;
import com.quaranix.activesafety.view.widget.AreaFilter.AreaFilterViewHolder;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActivityTaskSiteFilter extends ActivityMainAbstract implements AreaFilterListener {
    private final static String TAG = ActivityTaskSiteFilter.class.getCanonicalName();
    public final static String BUNDLE_KEY_DIVISIONS = TAG + ".divisions";
    public final static String BUNDLE_KEY_AREAS = TAG + ".areas";
    public final static String BUNDLE_KEY_TASK_FILTER = TAG + ".task_filter";
    public final static String BUNDLE_KEY_DATE_FILTER = TAG + ".date_filter";
    /**
     * Sorted GUID lists while the tree is built; after that, selectHolder appends to them in
     * arrival order.
     */
    private List<String> selectedSites;
    private List<String> selectedDivisions;
    private TreeNode root;
    /**
     * Spinner positions from the search screen, used only to compute each site's count.
     */
    private int taskFilter;
    private int dateFilter;

    @Override
    protected void onInitHoneywellActivity(){
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_task_site_filter);

        selectedSites = new ArrayList<>();
        selectedDivisions = new ArrayList<>();

        Bundle extras = getIntent().getExtras();
        // Without extras both lists stay empty and both filters stay 0.
        if(extras != null){
            dateFilter = extras.getInt(BUNDLE_KEY_DATE_FILTER);
            taskFilter = extras.getInt(BUNDLE_KEY_TASK_FILTER);

            String[] divisions = extras.getStringArray(BUNDLE_KEY_DIVISIONS);
            String[] areas = extras.getStringArray(BUNDLE_KEY_AREAS);

            // When extras exist, both arrays are required; ActivityTaskSearch.onClickArea always
            // supplies them, possibly empty.
            for(String area : areas) {
                selectedSites.add(area);
            }

            for(String division : divisions) {
                selectedDivisions.add(division);
            }

			/* Se ordena la lista ya que se pide que se haga antes de poder usar operaciones de biNchech
				 sobre las mismas
			 */
            Collections.sort(selectedSites);
            Collections.sort(selectedDivisions);
        }

        // The tree must exist before the view is created, because AndroidTreeView takes the
        // finished root.
        buildTree();
        AndroidTreeView tView = new AndroidTreeView(this, root);
        tView.setDefaultAnimation(true);
        tView.setDefaultContainerStyle(R.style.TreeNodeStyle);
        // Selection mode is what lets nodes be checked, which drives the selectHolder callbacks.
        tView.setSelectionModeEnabled(true);
        LinearLayout containerView = (LinearLayout) findViewById(R.id.treeContainer);
        containerView.addView(tView.getView());
    }

    /**
     * Returns the current lists under the keys ActivityTaskSearch reads. RESULT_OK is set here, so
     * leaving any other way yields a cancelled result.
     */
    public void onClickDone(View view){
        String [] divisions = new String[selectedDivisions.size()];
        String [] areas = new String[selectedSites.size()];

        for(int i = 0; i<selectedSites.size(); i++){
            areas[i] = selectedSites.get(i);
        }
        for(int i = 0; i<selectedDivisions.size(); i++){
            divisions[i] = selectedDivisions.get(i);
        }

        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putStringArray(BUNDLE_KEY_AREAS, areas);
        bundle.putStringArray(BUNDLE_KEY_DIVISIONS, divisions);
        data.putExtras(bundle);

        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Puts a single company node under the invisible root. That node starts enabled only when
     * nothing was selected, i.e. a company-wide filter. Its count is the whole tree's total,
     * returned by buildDivision for the null parent.
     */
    public void buildTree(){
        root = TreeNode.root();

        AreaFilterHolder rootHolder = new AreaFilterHolder();
        // 0 = company, 1 = division, 2 = site
        rootHolder.setType(0);
        if(selectedDivisions.isEmpty() && selectedSites.isEmpty()){
            rootHolder.setEnabled(true);
        }

        AreaFilterViewHolder nodeItemHolderCompany = new AreaFilterViewHolder(this);
        nodeItemHolderCompany.setSelectionListener(this);
        TreeNode div = new TreeNode(rootHolder).setViewHolder(nodeItemHolderCompany);
        root.addChild(div);
        div.setExpanded(true);
        rootHolder.setItemNumber(buildDivision(div, null));
    }

    /**
     * Adds the child divisions of guid, recursing into each, and then the sites directly under it.
     * It returns the sum of all counts beneath. A null guid gives top-level divisions and no
     * sites. Example: two sites counting 2 and 3 plus a subdivision totalling 4 return 9.
     */
    public int buildDivision(TreeNode div, String guid){
        AdapterCompany adapterCompany = new AdapterCompany();
        List<Division> list = adapterCompany.getDivisionsByParent(guid);
        List<Site> sitesList = new ArrayList<Site>();
        if(guid != null){
            SiteDAO siteDAO = new SiteDAO();
            sitesList = siteDAO.getByDivision(guid);
        }

        int divisionItems = 0;
        TreeNode nodeDiv = null;
        for(Division current : list){
            AreaFilterHolder holder = new AreaFilterHolder();
            holder.setDivision(current);
            holder.setType(1);

            // A non-negative binarySearch result means the GUID was preselected; this holds only
            // because onCreateActivity sorted the list.
            if(Collections.binarySearch(selectedDivisions, current.getGuid()) >= 0){
                holder.setEnabled(true);
                holder.setIsCheckable(true);
            }

            AreaFilterViewHolder nodeItemHolder = new AreaFilterViewHolder(this);
            nodeItemHolder.setSelectionListener(this);
            nodeDiv = new TreeNode(holder).setViewHolder(nodeItemHolder);
            nodeDiv.setExpanded(true);
            div.addChild(nodeDiv);
            // The recursive call returns the subtree total, which becomes this division's count
            // and is added to the parent's sum.
            holder.setItemNumber(buildDivision(nodeDiv, current.getGuid()));
            divisionItems += holder.getItemNumber();
        }

        for(Site item : sitesList){
            AreaFilterHolder holder = new AreaFilterHolder();
            holder.setSite(item);
            holder.setType(2);
            List<String> singleSite = new ArrayList<>();
            singleSite.add(item.getGuid());
            List<String> listEmpty = new ArrayList<>();
            // Counts for this one site alone, with no division filter: pending plus issues, e.g. 4
            // pending and 1 issue give 5.
            int quantity = (int)adapterCompany.countPendingInspection(dateFilter, taskFilter, singleSite, listEmpty);
            int quantityFailed = (int)adapterCompany.countIssues(dateFilter, taskFilter, singleSite, listEmpty);
            quantity +=quantityFailed;
            holder.setItemNumber(quantity);
            divisionItems+=holder.getItemNumber();
            if(Collections.binarySearch(selectedSites, item.getGuid()) >= 0){
                holder.setEnabled(true);
                holder.setIsCheckable(true);
            }
            AreaFilterViewHolder nodeItemHolder = new AreaFilterViewHolder(this);
            nodeItemHolder.setSelectionListener(this);
            TreeNode nodeSites = new TreeNode(holder).setViewHolder(nodeItemHolder);
            nodeSites.setExpanded(true);
            div.addChild(nodeSites);
        }
        return divisionItems;
    }

    @Override
    public void onClickCheckbox(AreaFilterHolder viewHolder) {
        selectedSites.clear();
        selectedDivisions.clear();
    }

    @Override
    public void selectHolder(AreaFilterHolder holder) {
        // TREE - Aquí llegan para agregar al selectedSites o selctedDivisions
        switch (holder.getType()){
            // Selecting the company adds nothing, leaving the lists empty, which the search screen
            // treats as no area filter.
            case 0:{
                // Se elimina el valor ya que no se desea guardar el nodo root como site
                break;
            }
            case 1:{
                // Appended unsorted; the lists are only binary-searched while buildTree runs,
                // before any of these callbacks.
                selectedDivisions.add(holder.getDivision().getGuid());
                break;
            }
            case 2:{
                selectedSites.add(holder.getSite().getGuid());
                break;
            }
        }
    }

    @Override
    public void notifySelectFinish() {
    }
}
