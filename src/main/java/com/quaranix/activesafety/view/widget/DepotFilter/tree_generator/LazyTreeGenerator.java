/*
 * Builds a lazily expanded filter tree of divisions and sites. generate() creates a fresh root and
 * loads only the top-level divisions. Each division node gets a click listener that loads its own
 * subdivisions and sites through buildDivision on its first click. IDs passed to the constructor
 * mark matching nodes as enabled and checkable, and an optional item counter fills each row's
 * count. Context, listener and counter are read from fields both while building and at click time,
 * so they should be set before generate() runs.
 */
package com.quaranix.activesafety.view.widget.DepotFilter.tree_generator;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import com.quaranix.activesafety.database.DAO.SiteDAO;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterCompany;
import com.quaranix.activesafety.model.data.Division;
import com.quaranix.activesafety.model.data.Site;
import com.quaranix.activesafety.session.Session;
import com.quaranix.activesafety.session.SessionPipe;
import com.quaranix.activesafety.view.widget.DepotFilter.ContentFilterView;
import com.quaranix.activesafety.view.widget.DepotFilter.ContentFilterViewHolder;
import com.quaranix.activesafety.view.widget.DepotFilter.ContentHolder;
import com.quaranix.activesafety.view.widget.DepotFilter.meta.ContentFilterListener;
import com.unnamed.b.atv.model.TreeNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LazyTreeGenerator {

    private static final String TAG = LazyTreeGenerator.class.getName();

    /**
     * Guids of preselected divisions, matched with indexOf against each division's guid; must be
     * non-null because generate() calls isEmpty on it.
     */
    private List<String> selectedDivisions;
    private List<String> selectedSites;
    /**
     * Only checked for emptiness here, when deciding whether the top node starts enabled.
     */
    private List<Pair<String,String>> selectedDepotsTypes;

    private ContentFilterListener listener;
    private Context context;

    /**
     * Root of the latest generate() call; each call replaces it.
     */
    private TreeNode root;

    private ContentFilterView.AreaFilterItemCounter itemCounter;

    public LazyTreeGenerator(List<String> selectedDivisions, List<String> selectedSites, List<Pair<String,String>> selectedDepotsTypes) {
        this.selectedDivisions = selectedDivisions;
        this.selectedSites = selectedSites;
        this.selectedDepotsTypes = selectedDepotsTypes;
    }

    public void setListener(ContentFilterListener listener) {
        this.listener = listener;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setItemCounter(ContentFilterView.AreaFilterItemCounter itemCounter) {
        this.itemCounter = itemCounter;
    }

    /**
     * Needs context already set, because the session lookup uses it before any node is built.
     */
    public TreeNode generate() {
        root = TreeNode.root();
        Session mainSession = SessionPipe.getComunicadorSession(context).getSession();

        buildDivision(root, null);

        // Only the first top-level division is renamed to the session's company name; other
        // top-level nodes keep their own names.
        if (root.getChildren().size() > 0) {
            TreeNode t = root.getChildren().get(0);
            ContentHolder contentHolder = (ContentHolder) t.getValue();
            ((Division) contentHolder.getContent()).setName(mainSession.getCompanyName());

            // With no division, site or depot-type selection at all, the renamed top node is
            // enabled by default.
            if (selectedDivisions.isEmpty() && selectedSites.isEmpty() && selectedDepotsTypes.isEmpty()) {
                contentHolder.setEnabled(true);
            }
        }
        return root;
    }

    /**
     * Adds division nodes first and then site nodes under parent; a null parentId loads the
     * top-level divisions and skips sites.
     */
    private void buildDivision(TreeNode parent, String parentId) {

        AdapterCompany adapterCompany = new AdapterCompany();
        List<Division> divisions = adapterCompany.getDivisionsByParent(parentId);
        List<Site> sites = new ArrayList<>();

        Log.d(TAG, "Loading division " + parentId);

        // Sites are fetched only for a real division, so the top level never lists sites.
        if (parentId != null){
            SiteDAO siteDAO = new SiteDAO();
            sites = siteDAO.getByDivision(parentId);
        }

        for (Division division : divisions) {
            ContentHolder contentHolder = new ContentHolder();
            contentHolder.setContent(division);
            // Type 1 is used for division rows here and type 2 for site rows.
            contentHolder.setType(1);

            // Children are queried now only to decide on the arrow; their nodes are not built
            // until the row is clicked, and this costs two extra queries per division.
            List<Division> subDivisions = adapterCompany.getDivisionsByParent(division.getGuid());
            List<Site> subSites = new SiteDAO().getByDivision(division.getGuid());

            // Example: 0 subdivisions and 3 sites give 3 > 0, so the arrow shows; if either list
            // is null, no arrow is shown.
            boolean displayArrow = (subDivisions != null && subSites != null)
                    && ((subDivisions.size() + subSites.size()) > 0);
            contentHolder.setDisplayArrow(displayArrow);

            if (selectedDivisions.indexOf(division.getGuid()) >= 0) {
                contentHolder.setEnabled(true);
                contentHolder.setIsCheckable(true);
            }

            ContentFilterViewHolder contentFilterViewHolder = new ContentFilterViewHolder(context);
            contentFilterViewHolder.setSelectionListener(listener);

            TreeNode node = new TreeNode(contentHolder)
                    .setViewHolder(contentFilterViewHolder);
            node.setExpanded(false);
            // Children of a division are loaded on its first click
            node.setClickListener(new TreeNode.TreeNodeClickListener() {
                // Per-node flag, so later clicks do not add the same children a second time.
                boolean isLoaded = false;

                @Override
                public void onClick(TreeNode node, Object value) {

                    if (!isLoaded) {
                        isLoaded = true;
                        ContentHolder item = (ContentHolder) node.getValue();
                        String guid = item.getContent().getGuid();
                        // Recursion attaches the clicked division's subdivisions and sites under
                        // this node, using whatever listener, context and counter the fields hold
                        // at click time.
                        buildDivision(node, guid);
                    }
                }
            });
            parent.addChild(node);

            if (itemCounter != null) {
                String[] sDiv = {division.getGuid()};
                // A division count passes the guid as the second filter argument; sites pass
                // theirs as the first.
                int numItem = itemCounter.getCountWithFilters(null, Arrays.asList(sDiv), null);
                contentHolder.setItemNumber(numItem);
            } else {
                // Without a counter every row shows zero.
                contentHolder.setItemNumber(0);
            }
        }

        for (Site site : sites) {
            ContentHolder contentHolder = new ContentHolder();
            contentHolder.setContent(site);
            contentHolder.setType(2);

            if (itemCounter != null) {
                String[] siteDiv = {site.getGuid()};
                int numItem = itemCounter.getCountWithFilters(Arrays.asList(siteDiv), null, null);
                contentHolder.setItemNumber(numItem);
            } else {
                contentHolder.setItemNumber(0);
            }

            if (selectedSites.indexOf(site.getGuid()) >= 0) {
                contentHolder.setEnabled(true);
                contentHolder.setIsCheckable(true);
            }
            ContentFilterViewHolder contentFilterViewHolder = new ContentFilterViewHolder(context);
            contentFilterViewHolder.setSelectionListener(listener);

            TreeNode node = new TreeNode(contentHolder)
                    .setViewHolder(contentFilterViewHolder);
            node.setExpanded(false);
            // Site nodes get no click listener, so they stay leaves.
            parent.addChild(node);
        }
    }
}
