/*
 * Compound Android view that shows a summary line of the selected localities. Tapping the summary
 * row reveals a collapsible tree with a company node, nested divisions and their sites.
 * buildTreeView rebuilds that tree from the database and gives each node an AreaFilterViewHolder,
 * which reports back through the AreaFilterListener methods. A checkbox tap first clears both
 * selection lists, then the holder walks the whole tree calling selectHolder for each checked
 * node, and finally notifySelectFinish refreshes the summary. Counts come from an optional
 * AreaFilterItemCounter, which must be set before calling buildTreeView, because the constructors
 * build the tree while it is still null.
 */
package com.quaranix.activesafety.view.widget.AreaFilter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.DivisionDAO;
import com.quaranix.activesafety.database.DAO.SiteDAO;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterCompany;
import com.quaranix.activesafety.model.data.Division;
import com.quaranix.activesafety.model.data.Site;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Classe responsável por gerenciar a arvore de localidades quando seleciona-se o filtro de localidades
 *
 **/


public class AreaFilterView extends RelativeLayout implements AreaFilterListener {

    /**
     * This is the library root; its only child is the company node, and generateTree replaces it
     * on every rebuild.
     */
    private TreeNode root;
    private TextView tvSelectedAreas;
    private ScrollView scrollViewTree;
    /**
     * Flipped by taps on the summary row, so the tree starts hidden and each tap shows or hides
     * it.
     */
    private boolean displayTree = false;
    /**
     * Optional; while it is null, every site count and the summary count are 0.
     */
    private AreaFilterItemCounter areaFilterItemCounter;

    /**
     * These hold the guids of checked sites and divisions. They are read when building the tree,
     * to pre-check nodes, and when rendering the summary. The getters return these live lists,
     * which onClickCheckbox and selectHolder mutate.
     */
    private List<String> selectedSites;
    private List<String> selectedDivisions;

    public AreaFilterView(Context context) {
        super(context);
        init(context);
    }

    public AreaFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AreaFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Infla o layout e monta a árvore de localidades
     */
    private void init(Context context) {
        // The lists must exist before buildTreeView runs, since both generateTree and
        // refreshSelectedAreaString read them.
        selectedSites = new ArrayList<>();
        selectedDivisions = new ArrayList<>();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_area_filter, this);
        RelativeLayout rlArea = view.findViewById(R.id.rl_area);
        tvSelectedAreas = view.findViewById(R.id.tv_area);
        scrollViewTree = view.findViewById(R.id.scroll_view_tree);
        scrollViewTree.setVisibility(View.GONE);
        rlArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickField(v);
            }
        });
        // At this point no counter can have been set yet, so all counts are 0 until buildTreeView
        // is called again.
        buildTreeView();
        refreshSelectedAreaString();
    }

    /**
     * Cria a árvore de localidades
     */
    public void buildTreeView() {
        LinearLayout containerTree = findViewById(R.id.treeContainer);
        // generateTree replaces root with fresh nodes and view holders, and removeAllViews drops
        // the old tree view before the new one is added, so repeated calls do not stack trees.
        generateTree();
        AndroidTreeView treeView = new AndroidTreeView(getContext(), root);
        treeView.setDefaultAnimation(true);
        treeView.setDefaultContainerStyle(R.style.TreeNodeStyle);
        treeView.setSelectionModeEnabled(true);
        containerTree.removeAllViews();
        containerTree.addView(treeView.getView());
        refreshSelectedAreaString();
    }

    private void onClickField(View v) {
        displayTree = !displayTree;
        scrollViewTree.setVisibility(displayTree ? View.VISIBLE : View.GONE);
    }


    /**
     * Método para definir a AreaFilterItemCounter
     */
    public void setAreaFilterItemCounter(AreaFilterItemCounter areaFilterItemCounter) {
        this.areaFilterItemCounter = areaFilterItemCounter;
    }

    /**
     * Recria o texto da tela, indicando as divisions/sites selecionados
     */
    protected void refreshSelectedAreaString() {
        // Builds a comma-separated list of names, sites first and then divisions; for example
        // sites A and B plus division C give "A, B, C". Each guid is looked up in the database one
        // by one.
        boolean isEmptyList = selectedSites.isEmpty() && selectedDivisions.isEmpty();
        String areas = "";

        if (!isEmptyList) {
            for (String selectedSite : selectedSites) {
                if (!areas.isEmpty()) {
                    areas += ", ";
                }

                areas += new SiteDAO().getByGuid(selectedSite).getName();
            }

            for (String selectedDivision : selectedDivisions) {
                if (!areas.isEmpty()) {
                    areas += ", ";
                }
                areas += new DivisionDAO().get(selectedDivision).getName();
            }
        }

        if (areaFilterItemCounter != null) {
            areaFilterItemCounter.getCountWithFilters(selectedSites, selectedDivisions);
        }

        String format = String.format(getContext().getString(R.string.format_locality_quantity), areas,
                areaFilterItemCounter == null ? 0 : String.valueOf(areaFilterItemCounter.getCountWithFilters(selectedSites, selectedDivisions)));

        SpannableString ss = new SpannableString(format);
        // Colours the text from the last "(" to the last ")" inclusive, which relies on the
        // formatted string containing both; if either is absent, lastIndexOf gives -1 and setSpan
        // rejects the range.
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.mmm_red)),
                format.lastIndexOf("("), format.lastIndexOf(")") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvSelectedAreas.setText(ss);
    }

    /**
     * Gera a árvore com todas as divisões e sites para que o usuário selecione
     */
    private void generateTree() {
        root = TreeNode.root();
        AreaFilterHolder rootItem = new AreaFilterHolder();
        rootItem.setType(AreaFilterHolder.TYPE_COMPANY);

        // The company node starts checked only when nothing is selected, so an empty selection
        // reads as the whole company.
        if (selectedDivisions.isEmpty() && selectedSites.isEmpty()) {
            rootItem.setEnabled(true);
        }
        AreaFilterViewHolder rootViewHolder = new AreaFilterViewHolder(getContext());
        rootViewHolder.setSelectionListener(this);
        TreeNode child = new TreeNode(rootItem).setViewHolder(rootViewHolder);
        root.addChild(child);
        child.setExpanded(true);
        // The company's count is the recursive total of every division below it.
        rootItem.setItemNumber(buildDivision(child, null));
    }

    /**
     * Gera a árvore de todas as divisões e sites, retornando o total de itens
     */
    private int buildDivision(TreeNode root, String idDivisionParent) {
        AdapterCompany adapter = new AdapterCompany();
        List<Division> divisions = adapter.getDivisionsByParent(idDivisionParent);
        List<Site> sites = new ArrayList<>();
        // The top-level call passes null, so sites are only ever attached under a division, never
        // directly under the company.
        if (idDivisionParent != null) {
            sites = new SiteDAO().getByDivision(idDivisionParent);
        }

        // Adds the nested division totals and this level's site counts; for example a child
        // division totalling 5 plus sites counting 2 and 3 gives 10.
        int divisionItens = 0;
        for (Division d : divisions) {
            AreaFilterHolder item = new AreaFilterHolder();
            item.setDivision(d);
            item.setType(AreaFilterHolder.TYPE_DIVISION);
            // Pre-checks nodes already in the selection so that a rebuild restores them;
            // createNodeView can still uncheck and lock them if an ancestor is checked.
            if (selectedDivisions.contains(d.getGuid())) {
                item.setEnabled(true);
                item.setIsCheckable(true);
            }
            AreaFilterViewHolder divisionViewHolder = new AreaFilterViewHolder(getContext());
            divisionViewHolder.setSelectionListener(this);
            TreeNode child = new TreeNode(item).setViewHolder(divisionViewHolder);
            child.setExpanded(true);
            root.addChild(child);
            // The child's count is known only after its whole subtree has been built, so it is set
            // from the recursive return value.
            item.setItemNumber(buildDivision(child, d.getGuid()));
            divisionItens += item.getItemNumber();
        }

        for (Site site : sites) {
            AreaFilterHolder item = new AreaFilterHolder();
            item.setSite(site);
            item.setType(AreaFilterHolder.TYPE_SITE);
            // Each site is counted on its own by passing a one-element site list and an empty
            // division list.
            if (areaFilterItemCounter != null) {
                List<String> idSites = new ArrayList<>();
                idSites.add(site.getGuid());
                item.setItemNumber(areaFilterItemCounter.getCountWithFilters(idSites, new ArrayList<>()));
            } else {
                item.setItemNumber(0);
            }
            divisionItens += item.getItemNumber();
            if (selectedSites.contains(site.getGuid())) {
                item.setEnabled(true);
                item.setIsCheckable(true);
            }
            AreaFilterViewHolder siteViewHolder = new AreaFilterViewHolder(getContext());
            siteViewHolder.setSelectionListener(this);
            TreeNode child = new TreeNode(item).setViewHolder(siteViewHolder);
            child.setExpanded(true);
            root.addChild(child);
        }

        return divisionItens;
    }

    /**
     * Desmarca todos os checkbox/selecionados
     */
    @Override
    public void onClickCheckbox(AreaFilterHolder holder) {
        // Clears the whole selection, not just this holder, because the view holder next rebuilds
        // both lists by walking the entire tree; without this, guids would repeat or go stale.
        selectedSites.clear();
        selectedDivisions.clear();

    }

    @Override
    public void selectHolder(AreaFilterHolder holder) {
        // Company nodes match no case and are ignored. Guids are appended without a duplicate
        // check, which relies on the clear done in onClickCheckbox.
        switch (holder.getType()) {
            case AreaFilterHolder.TYPE_SITE:
                selectedSites.add(holder.getSite().getGuid());
                break;
            case AreaFilterHolder.TYPE_DIVISION:
                selectedDivisions.add(holder.getDivision().getGuid());
                break;
        }
    }

    @Override
    public void notifySelectFinish() {
        // Runs once after the full tree walk, so the summary reflects the complete new selection.
        refreshSelectedAreaString();
    }

    /**
     * Get da lista de sites selecionados
     */
    public List<String> getSelectedSites() {
        return selectedSites;
    }

    /**
     * Set da lista de sites
     */
    public void setSelectedSites(List<String> selectedSites) {
        // Only swaps the list reference; call buildTreeView afterwards so that the tree's checks
        // and the summary text match the new selection.
        this.selectedSites = selectedSites;
    }

    /**
     * Get da lista de division selecionada
     */
    public List<String> getSelectedDivisions() {
        return selectedDivisions;
    }

    /**
     * Set da lista de divisions
     */
    public void setSelectedDivisions(List<String> selectedDivisions) {
        this.selectedDivisions = selectedDivisions;
    }

    /**
     * Supplied by the host to count items matching the given site and division guids; it is
     * queried once per site while building and again for the summary.
     */
    public interface AreaFilterItemCounter {
        int getCountWithFilters(List<String> selectedSites, List<String> selectedDivisions);
    }
}
