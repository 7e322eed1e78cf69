/*
 * Runs DBFlow queries and DAO lookups for divisions, product models, depots, pending checklists
 * and pending issue resolutions. Screens pass filters as site and division GUID arrays or lists
 * plus integer time and task codes. The private and* helpers add conditions to one OperatorGroup,
 * which each public search or count then runs. Division filters expand into every site below them
 * through getDivisionsSites and getDivisionsByParent, and product type filters recurse through
 * child types the same way. The class holds no instance state besides a constant, so its methods
 * can be called in any order.
 */
package com.quaranix.activesafety.database.DBFlowAdapter;

import android.util.Pair;

import com.quaranix.activesafety.MainApp;
import com.quaranix.activesafety.database.DAO.DepotDAO;
import com.quaranix.activesafety.database.DAO.DivisionDAO;
import com.quaranix.activesafety.database.DAO.EventTemplateDAO;
import com.quaranix.activesafety.database.DAO.IssueResolutionDAO;
import com.quaranix.activesafety.database.DAO.PersonDAO;
import com.quaranix.activesafety.database.DAO.ProductDAO;
import com.quaranix.activesafety.database.DAO.ProductModelDAO;
import com.quaranix.activesafety.database.DAO.ProductTypeDAO;
import com.quaranix.activesafety.database.DAO.SiteDAO;
import com.quaranix.activesafety.database.DAO.TagProductDAO;
import com.quaranix.activesafety.model.data.Depot;
import com.quaranix.activesafety.model.data.Depot_Table;
import com.quaranix.activesafety.model.data.Division;
import com.quaranix.activesafety.model.data.Person;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.data.ProductModel;
import com.quaranix.activesafety.model.data.ProductType;
import com.quaranix.activesafety.model.data.Product_Table;
import com.quaranix.activesafety.model.data.Site;
import com.quaranix.activesafety.model.data.Site_Table;
import com.quaranix.activesafety.model.data.TagProduct;
import com.quaranix.activesafety.model.inspection.EventTemplate;
import com.quaranix.activesafety.model.inspection.IssueResolution;
import com.quaranix.activesafety.model.inspection.IssueResolution_Table;
import com.quaranix.activesafety.model.inspection.PendingChecklist;
import com.quaranix.activesafety.model.inspection.PendingChecklist_Table;
import com.quaranix.activesafety.model.task.TaskItem;
import com.quaranix.activesafety.session.SessionPipe;
import com.quaranix.activesafety.util.DBUtils;
import com.quaranix.activesafety.util.date.DateAdapter;
import com.quaranix.activesafety.util.date.DateUtils;
import com.raizlabs.android.dbflow.annotation.Collate;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdapterCompany {

    /**
     * GUID handed, together with the onlyMMM flag, to ProductModelDAO.getByTypeAndCompany in
     * getProductModelsByCompany.
     */
    static final String MMMGuid = "21dfdfb0-0d4f-4ba8-9890-c8ee04a23d92";

    public AdapterCompany() {
    }

    /**
     * A null guid switches to DivisionDAO.getNullParent instead of a child lookup;
     * getDivisionsSites relies on this method to walk down the division tree.
     */
    public List<Division> getDivisionsByParent(String guid) {
        if (guid == null)
            return new DivisionDAO().getNullParent();
        else
            return new DivisionDAO().getByParent(guid);
    }

    /**
     * Returns the models of a product type and of every descendant type, sorted by name ignoring
     * case; a null or 0 id means all models. Example: type 5 with child type 8 yields the models
     * of 5 plus those of 8 and of 8's children, merged and then sorted once more at the top.
     */
    public List<ProductModel> getProductModels(Long productTypeId, boolean activeOnly) {
        List<ProductModel> modelsList;
        ProductModelDAO dao = new ProductModelDAO();

        if (productTypeId == null || productTypeId == 0) {
            // In this branch activeOnly is not applied, because the DAO's full list is returned as
            // is.
            modelsList = dao.getAllOrderBy();
        } else {
            modelsList = dao.getByType(productTypeId, activeOnly);

            List<ProductType> childList = new ProductTypeDAO().getByParent(productTypeId);
            for (ProductType p : childList) {
                // Each child call returns its own subtree already sorted, and activeOnly is passed
                // down so every level uses the same restriction.
                List<ProductModel> childModels = getProductModels(p.getId(), activeOnly);
                if (childModels.size() > 0)
                    modelsList.addAll(childModels);
            }
        }

        //Sort ProductModels by Name
        Collections.sort(modelsList, (o1, o2) -> o1.getName().compareToIgnoreCase(o2.getName()));

        return modelsList;
    }

    /**
     * Walks child product types the same way as getProductModels but collects into a HashSet, so
     * the result has no order and equal models collapse. The null or 0 case ignores both
     * activeOnly and onlyMMM.
     */
    public Set<ProductModel> getProductModelsByCompany(Long productTypeId, boolean activeOnly, boolean onlyMMM) {

        Set<ProductModel> modelsesList;
        ProductModelDAO dao = new ProductModelDAO();

        if (productTypeId == null || productTypeId == 0) {
            modelsesList = new HashSet<>(dao.getAllOrderBy());
        } else {
            modelsesList = new HashSet<>(dao.getByTypeAndCompany(productTypeId, activeOnly, MMMGuid, onlyMMM));
            List<ProductType> childList = new ProductTypeDAO().getByParent(productTypeId);
            for (ProductType p : childList) {
                Set<ProductModel> childModels = getProductModelsByCompany(p.getId(), activeOnly, onlyMMM);
                if (childModels.size() > 0)
                    modelsesList.addAll(childModels);
            }
        }

        return modelsesList;
    }

    /**
     * Keeps only active models, from getProductModels with activeOnly true, whose GUID appears on
     * at least one product from getNotDecommissioned. The name order from getProductModels is
     * preserved, and a model with no such product is dropped.
     */
    public List<ProductModel> getCommissionedProductModels(Long productTypeId) {
        ProductDAO productDao = new ProductDAO();
        List<Product> productList = productDao.getNotDecommissioned();
        // The set gives fast membership checks in the second loop, and GUIDs shared by several
        // products collapse into one entry.
        Set<String> productModelAvailableList = new HashSet<>();
        // filters product models to have only the Product Models that are commissioned
        for (Product product : productList) {
            productModelAvailableList.add(product.getProductModelGuid());
        }

        List<ProductModel> modelsList = getProductModels(productTypeId, true);
        List<ProductModel> modelsCommissionedList = new ArrayList<>();
        for (ProductModel productModel : modelsList) {
            if (productModelAvailableList.contains(productModel.getProductModelGuid())) {
                modelsCommissionedList.add(productModel);
            }
        }
        return modelsCommissionedList;
    }

    /**
     * Lists depots left-joined to their site, filtered by buildDepotFilter and ordered by name
     * ignoring case. When no filter is given, buildDepotFilter adds nothing to the clause.
     */
    public List<Depot> getDepots(String[] siteFilter, String[] divisionFilter, Pair<String, String>[] depotTypeFilter) {

        OperatorGroup depotFilter = OperatorGroup.clause();
        buildDepotFilter(depotFilter, divisionFilter, siteFilter, depotTypeFilter);

        // Prepare DBFlow request
        FlowCursor cursor = SQLite
                .select(
                        Depot_Table.guid.withTable(),
                        Depot_Table.Name.withTable(),
                        Depot_Table.areaGuid.withTable(),
                        Depot_Table.activeInd.withTable(),
                        Depot_Table.depotTypeGuid.withTable())
                .from(Depot.class)
                .leftOuterJoin(Site.class).on(Depot_Table.areaGuid.withTable().eq(Site_Table.guid.withTable()))
                .where(depotFilter)
                .orderBy(Depot_Table.Name.withTable().asc().collate(Collate.NOCASE).ascending())
                .query();

        // Browse returned data
        List<Depot> list = new ArrayList<>();
        // Columns are read by position, so indices 0 to 4 must stay in the same order as the
        // select list above.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Depot depot = new Depot();
                depot.setGuid(cursor.getString(0));
                depot.setName(cursor.getString(1));
                depot.setAreaGuid(cursor.getString(2));
                depot.setActiveInd(cursor.getBoolean(3));
                depot.setDepotTypeGuid(cursor.getString(4));
                list.add(depot);
            }
            cursor.close();
        }

        return list;
    }

    /**
     * Adds to root one nested group built from three filters: division GUIDs, site GUIDs (explicit
     * ones plus every site under each filtered division), and one (site, depot type) pair per
     * entry. The pieces are OR-ed, so a depot that matches any one of them passes. The group is
     * attached only when it produced SQL, so empty filters leave root unchanged. Returns root for
     * chaining.
     */
    private OperatorGroup buildDepotFilter(OperatorGroup root, String[] divisionFilter, String[] siteFilter, Pair<String, String>[] depotTypeFilter) {
        // Filter to list sites
        List<String> sitesGuids = new ArrayList<>();
        if (siteFilter != null) {
            sitesGuids.addAll(Arrays.asList(siteFilter));
        }

        OperatorGroup and = OperatorGroup.clause();
        if (divisionFilter != null && divisionFilter.length > 0) {
            // This matches sites assigned directly to the listed divisions; sites of descendant
            // divisions come in through the site list built in the loop.
            and.and(Site_Table.divisionGuid.withTable().in(Arrays.asList(divisionFilter)));
            for (String divisionGuid : divisionFilter) {
                sitesGuids.addAll(getDivisionsSites(divisionGuid));
            }
        }

        // OR-ed after the division condition. Example: division D with subdivision E matches a
        // depot on a site of E through this IN even though the site's own division is not in the
        // filter.
        if (!sitesGuids.isEmpty())
            and.or(Site_Table.guid.withTable().in(sitesGuids));

        if (depotTypeFilter != null && depotTypeFilter.length > 0) {
            // pairs.first is compared with the site GUID and pairs.second with the depot type
            // GUID, and both must match on the same row.
            for (Pair<String, String> pairs : depotTypeFilter) {
                and.or(OperatorGroup.clause()
                        .and(Site_Table.guid.withTable().eq(pairs.first))
                        .and(Depot_Table.depotTypeGuid.withTable().eq(pairs.second))
                );
            }
        }

        // getQuery renders the group's SQL, and an empty string means that no filter added a
        // condition.
        if (!and.getQuery().isEmpty()) {
            root.and(and);
        }
        return root;
    }

    /**
     * Runs the same join, filter and order as getDepots, plus a LIKE on the depot name when filter
     * is non-empty. The parameters come in a different order from getDepots: divisions before
     * sites.
     */
    public List<Depot> searchDepotByName(String filter, String[] divisionFilter, String[] siteFilter, Pair<String, String>[] depotTypeFilter) {
        // Filter to list sites
        List<String> sitesGuidsFilter = new ArrayList<>();
        if (siteFilter != null) {
            sitesGuidsFilter.addAll(Arrays.asList(siteFilter));
        }
        OperatorGroup whereClause = OperatorGroup.clause();

// Prepare request filter
        buildDepotFilter(whereClause, divisionFilter, siteFilter, depotTypeFilter);

        if (filter != null && !filter.isEmpty()) {
            // Wildcards are added before sqlEscapeString, e.g. "A_1" becomes "%A_1%".
            String searchFilter = "%" + filter + "%";
            searchFilter = DBUtils.sqlEscapeString(searchFilter);
            whereClause.and(Depot_Table.Name.withTable().like(searchFilter));
        }

// Prepare DBFlow request
        FlowCursor cursor = SQLite
                .select(
                        Depot_Table.guid.withTable(),
                        Depot_Table.Name.withTable(),
                        Depot_Table.areaGuid.withTable(),
                        Depot_Table.activeInd.withTable(),
                        Depot_Table.depotTypeGuid.withTable()
                )
                .from(Depot.class)
                .leftOuterJoin(Site.class).on(Depot_Table.areaGuid.withTable().eq(Site_Table.guid.withTable()))
                .where(whereClause)
                .orderBy(Depot_Table.Name.withTable().asc().collate(Collate.NOCASE).ascending())
                .query();


// Browse returned data
        List<Depot> list = new ArrayList<>();
        // Column positions follow the select order, exactly as in getDepots.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Depot depot = new Depot();
                depot.setGuid(cursor.getString(0));
                depot.setName(cursor.getString(1));
                depot.setAreaGuid(cursor.getString(2));
                depot.setActiveInd(cursor.getBoolean(3));
                depot.setDepotTypeGuid(cursor.getString(4));
                list.add(depot);
            }
            cursor.close();
        }

        return list;
    }

    /**
     * Counts rows of the same depot and site join as getDepots, using the clause from
     * buildDepotFilter. The arguments follow getDepots' order: sites, divisions, depot types.
     */
    public long countDepots(String[] siteFilter, String[] divisionFilter, Pair<String, String>[] depotTypeFilter) {
        OperatorGroup whereClause = OperatorGroup.clause();
        whereClause = buildDepotFilter(whereClause, divisionFilter, siteFilter, depotTypeFilter);
        whereClause = buildDepotFilter(whereClause, divisionFilter, siteFilter, depotTypeFilter);

        return SQLite
                .selectCountOf()
                .from(Depot.class)
                .leftOuterJoin(Site.class).on(Depot_Table.areaGuid.withTable().eq(Site_Table.guid.withTable()))
                .where(whereClause)
                .count();
    }


    /**
     * Keeps the first product for each serial number in list order, then sorts the survivors by
     * serial number ignoring case. Example: serials B, a, B give a, B.
     */
    private List<Product> sortProduct(List<Product> productList) {
        HashMap<String, Product> tmpProdHashMap = new HashMap<>();

        for (int i = 0; i < productList.size(); i++) {
            Product p = productList.get(i);
            if (!tmpProdHashMap.containsKey(p.getSerialNumber())) {
                tmpProdHashMap.put(p.getSerialNumber(), p);
            }
        }

        List<Product> sortedProdList = new ArrayList<>(tmpProdHashMap.values());

        Collections.sort(sortedProdList, (product, t1) -> product.getSerialNumber().compareToIgnoreCase(t1.getSerialNumber()));

        return sortedProdList;
    }

    /**
     * Collects the GUIDs of sites directly in the division, then recurses into each child
     * division, so the list covers the whole subtree. A site reached twice appears twice, which
     * does not change the result of the SQL IN clauses that consume this list.
     */
    private List<String> getDivisionsSites(String divisionGuid) {

        List<String> guidSites = new ArrayList<>();
        List<Site> site = new SiteDAO().getByDivision(divisionGuid);

        for (Site s : site) {
            guidSites.add(s.getGuid());
        }

        List<Division> divisionList = getDivisionsByParent(divisionGuid);
        for (Division d : divisionList) {
            guidSites.addAll(getDivisionsSites(d.getGuid()));
        }

        return guidSites;
    }

    /**
     * Loads the pending checklists that match getPendingTaskDBRequest, ordered by scheduled date
     * ascending, and turns each one into a TaskItem.
     */
    public List<TaskItem> searchTaskItems(int timeFilter, int filterTask, List<String> divisionsFilter, List<String> sitesFilter) {
        OperatorGroup root = getPendingTaskDBRequest(timeFilter, filterTask, sitesFilter, divisionsFilter);

        // The Product and Site joins are required because the where clause tests their columns.
        // Keep them in step with countPendingInspection.
        List<PendingChecklist> taskList = SQLite.select(PendingChecklist.DBFLOW_PROPERTY)
                .from(PendingChecklist.class)
                .leftOuterJoin(Product.class).on(Product_Table.guid.withTable().eq(PendingChecklist_Table.productGuid.withTable()))
                .leftOuterJoin(Site.class).on(Site_Table.guid.withTable().eq(PendingChecklist_Table.areaGuid.withTable()))
                .where(root)
                .orderBy(PendingChecklist_Table.scheduledDate.withTable().asc())
                .queryList();

        List<TaskItem> task = new ArrayList<>();
        for (PendingChecklist p : taskList) {
            TaskItem item = p.buildTaskItem();
            //Don't need unterminated checklists that don't even have templates
            if (item != null && item.getTemplate() != null) {
                task.add(item);
            }
        }
        return task;
    }

    /**
     * Puts issue items first, appends checklist items, then sorts everything by template schedule
     * date: earlier dates first and null dates last. Collections.sort is stable, so ties that the
     * comparator leaves at 0 keep issues ahead of checklists, each in query order.
     */
    public List<TaskItem> searchTaskItemsWithIssues(int timeFilter, int filterTask, List<String> divisionsFilter, List<String> sitesFilter) {
        List<TaskItem> itemList = searchIssueResolutions(timeFilter, filterTask, divisionsFilter, sitesFilter);
        itemList.addAll(searchTaskItems(timeFilter, filterTask, divisionsFilter, sitesFilter));

        Collections.sort(itemList, new Comparator<TaskItem>() {
            @Override
            public int compare(TaskItem lhs, TaskItem rhs) {
                // getTemplate is non-null here because both search methods only add items that
                // have a template.
                Date lhsDate = lhs.getTemplate().getScheduleDate();
                Date rhsDate = rhs.getTemplate().getScheduleDate();

                if (lhsDate == null)
                    return rhsDate == null ? 0 : 1;
                else if (rhsDate == null)
                    return -1;
                else {
                    // On equal dates that getDaysFromScheduleDate puts at 0, the Boolean.compare
                    // arguments are swapped so that overdue items sort first. Example: lhs overdue
                    // and rhs not gives compare(false, true) = -1, so lhs goes ahead.
                    long lTime = lhsDate.getTime();
                    long rTime = rhsDate.getTime();
                    if (lTime > rTime) {
                        return 1;
                    } else if (lTime < rTime) {
                        return -1;
                    } else {
                        // if same date, put overdue first in the list
                        if (DateUtils.getDaysFromScheduleDate(lhsDate) == 0)
                            return Boolean.compare(rhs.getTemplate().isOverDue(), lhs.getTemplate().isOverDue());
                        else
                            return 0;
                    }
                }
            }
        });


        return itemList;
    }

    public IssueResolution getIssueResolution(String resolutionGuid) {
        IssueResolutionDAO resolutionDAO = new IssueResolutionDAO();
        return resolutionDAO.get(resolutionGuid);
    }

    /**
     * Writes the resolution through IssueResolutionDAO.update only; nothing is inserted for a row
     * that does not exist.
     */
    @Deprecated
    public void updateIssueResolutionAfterResolve(IssueResolution resolution) {
        IssueResolutionDAO dao = new IssueResolutionDAO();
        dao.update(resolution);
    }

    /**
     * Loads resolutions with internalSync 0 and status PENDING that pass buildIssueFilter. Each
     * one becomes a TaskItem that carries its EventTemplate. A resolution is skipped when its
     * template code finds no template, or when its product exists and is decommissioned.
     */
    public List<TaskItem> searchIssueResolutions(int dateFilter, int taskFilter, List<String> divisionFilter, List<String> siteFilter) {
        EventTemplateDAO templateDAO = new EventTemplateDAO();
        PersonDAO personDAO = new PersonDAO();
        DepotDAO depotDAO = new DepotDAO();
        ProductDAO productDAO = new ProductDAO();

        OperatorGroup root = OperatorGroup.clause()
                .and(IssueResolution_Table.internalSync.eq(0))
                .and(IssueResolution_Table.eventStatusCode.eq("PENDING"));

        // Adds the date, area and event type conditions chosen by the two integer codes.
        root = buildIssueFilter(root, dateFilter, taskFilter, siteFilter, divisionFilter);

        List<IssueResolution> resolutionList = SQLite.select().from(IssueResolution.class)
                .where(root)
                .orderBy(IssueResolution_Table.scheduledDate.asc())
                .queryList();

        List<TaskItem> task = new ArrayList<>();
        for (IssueResolution i : resolutionList) {
            TaskItem item = new TaskItem();
            item.setIssueResolution(i);

            EventTemplate template = templateDAO.get(i.getTemplateCode());
            if (template != null) {
                // The site is looked up only when the resolution has an area GUID; otherwise the
                // template keeps the site it was loaded with.
                if (i.getAreaGuid() != null) {
                    template.setSite(new SiteDAO().getByGuid(i.getAreaGuid()));
                }
                // The resolution's date replaces the template's, and searchTaskItemsWithIssues
                // sorts on this value.
                template.setScheduleDate(i.getScheduledDate());
                item.setTemplate(template);

                Product product = productDAO.getByGuid(i.getProductGUID());
                // Store Product associated with Templates only if it is not decommissioned
                if (product != null && !"00000000-0000-0000-0000-000000000000".equals(i.getProductGUID())) {
                    if (product.isDecommissioned()) {
                        // continue skips task.add, so an issue on a decommissioned product never
                        // reaches the list.
                        continue;
                    }
                    // A checked-out product's custody GUID is looked up as a person, otherwise as
                    // an active depot. A lookup that returns null gives an empty custody name.
                    if (product.isCheckout()) {
                        Person person = personDAO.get(product.getCustodyGuid());
                        item.setCustodyName(person != null ? person.getName() : "");
                    } else {
                        Depot d = depotDAO.getActive(product.getCustodyGuid());
                        item.setCustodyName(d != null ? d.getName() : "");
                    }
                    item.setProduct(product);
                }
                task.add(item);
            }
        }
        return task;
    }

    /**
     * Adds the date and area conditions first, then picks event type codes by taskFilter. Code 0
     * uses both issue types. Code 3 adds the current-user condition and the same two types. Codes
     * 1, 2 and any other value leave the array empty, so no event type condition is added.
     */
    private OperatorGroup buildIssueFilter(OperatorGroup group, int dateFilter, int taskFilter, List<String> siteFilter, List<String> divisionFilter) {
        OperatorGroup query;
        String[] taskFilterArray = {};
        group = andDateFilter(IssueResolution_Table.scheduledDate, group, dateFilter);
        group = andAreaFilter(IssueResolution_Table.areaGuid, group, siteFilter, divisionFilter);

        switch (taskFilter) {
            // All issues: Equipment and area
            case 0:
                taskFilterArray = new String[]{
                        "EQUIPISSUE",
                        "AREAISSUE",
                };
                break;
            // Only equipment's issues
            case 1:
                break;
            // Only area's issues
            case 2:
                break;
            // This user's issues: Equipment and area
            case 3:
                group = andOnlyThisUser(IssueResolution_Table.assignedUserName, group);
                taskFilterArray = new String[]{
                        "EQUIPISSUE",
                        "AREAISSUE",
                };
                break;
            default:
                break;
        }

        query = taskFilterArray.length > 0 ? andTaskTypeFilter(IssueResolution_Table.eventTypeCode, group, taskFilterArray) : group;

        return query;
    }

    /**
     * Builds the shared clause for searchTaskItems and countPendingInspection. It holds the base
     * conditions (internalSync 0, scheduled, not completed, PENDING), then the time, area and task
     * type filters, then two product and site rules. The rules read Product_Table and Site_Table
     * columns, so every query using this clause must left-join Product and Site.
     */
    private OperatorGroup getPendingTaskDBRequest(int timeFilter, int filterTask, List<String> sitesFilter, List<String> divisionsFilter) {
        OperatorGroup root = OperatorGroup.clause()
                .and(PendingChecklist_Table.internalSync.withTable().eq(0))
                .and(PendingChecklist_Table.scheduledDate.withTable().isNotNull())
                .and(PendingChecklist_Table.completedDate.withTable().isNull())
                .and(PendingChecklist_Table.statusCode.withTable().eq("PENDING"));

        root = buildTaskFilter(root, timeFilter, filterTask, sitesFilter, divisionsFilter);
        // Keep tasks without product only on areas without status or "in use"
        OperatorGroup notProductandNotLostSite = OperatorGroup.clause()
                .and(OperatorGroup.clause().or(PendingChecklist_Table.productGuid.withTable().isNull()).or(PendingChecklist_Table.productGuid.withTable().eq("")).or(PendingChecklist_Table.productGuid.withTable().eq("00000000-0000-0000-0000-000000000000")))
                .and(OperatorGroup.clause().or(Site_Table.subStatus.withTable().isNull()).or(Site_Table.subStatus.withTable().eq("INUSE")));

        // Keep: all product tasks except on products 'not in use', 'out of service' or 'lost'
        //       And all product decommissions
        OperatorGroup productAndInUseSite = OperatorGroup.clause()
                .and(Product_Table.productStatusCode.withTable().notEq(0))
                .and(OperatorGroup.clause().or(PendingChecklist_Table.eventTypeCode.withTable().eq("EQUIPDEC")).or(Product_Table.subStatus.withTable().notIn("LOST", new String[]{"NOTINUSE", "OUTOFSERVICE"})));

        // A checklist passes if either rule holds. Example: an empty product GUID on a site whose
        // subStatus is INUSE passes the first rule. A product with a non-zero status code but
        // subStatus LOST fails the second rule unless the event type is EQUIPDEC. In SQL a NULL
        // product subStatus makes NOT IN unknown, so such a row passes the second rule only
        // through EQUIPDEC.
        root.and(OperatorGroup.clause().or(notProductandNotLostSite).or(productAndInUseSite));
        return root;
    }

    /**
     * Counts with the same joins and clause as searchTaskItems. The count can exceed that list's
     * size, because searchTaskItems also drops rows whose TaskItem is null or has no template.
     */
    public long countPendingInspection(int timeFilter, int filterTask, List<String> sitesFilter, List<String> divisionsFilter) {
        OperatorGroup root = getPendingTaskDBRequest(timeFilter, filterTask, sitesFilter, divisionsFilter);

        return SQLite.selectCountOf()
                .from(PendingChecklist.class)
                .leftOuterJoin(Product.class).on(Product_Table.guid.withTable().eq(PendingChecklist_Table.productGuid.withTable()))
                .leftOuterJoin(Site.class).on(Site_Table.guid.withTable().eq(PendingChecklist_Table.areaGuid.withTable()))
                .where(root)
                .count();
    }

    /**
     * Reads the user name from the current session on every call and adds a case-insensitive
     * equality on the given column. The passed group is changed in place and returned.
     */
    private OperatorGroup andOnlyThisUser(Property<String> userProperty, OperatorGroup group) {
        String userName = SessionPipe.getComunicadorSession(MainApp.getAppContext()).getSession().getUsername();

        group.and(userProperty.eq(userName).collate(Collate.NOCASE));
        return group;
    }

    /**
     * Codes 0 to 3 keep dates earlier than today from DateAdapter.getTodayUniversal plus 1, 7, 30
     * or 60 days, and also keep rows with no date. Any other code adds no condition. Example: code
     * 1 keeps anything dated before seven days from today, and undated rows.
     */
    private OperatorGroup andDateFilter(Property<Date> dateColumn, OperatorGroup group, int timeFilter) {
        // Time filter on date
        Calendar cal = DateAdapter.getTodayUniversal();
        int days = 0;

        switch (timeFilter) {
            case 0:
                days = 1;
                break;
            case 1:
                days = 7;
                break;
            case 2:
                days = 30;
                break;
            case 3:
                days = 60;
                break;
            default:
                break;
        }
        if (days != 0) {
            // Calendar.add on DAY_OF_YEAR rolls into the next year when needed, for example late
            // December plus 30 days.
            cal.add(Calendar.DAY_OF_YEAR, days);

            OperatorGroup or = OperatorGroup.clause()
                    .or(dateColumn.lessThan(cal.getTime()))
                    .or(dateColumn.isNull());
            group.and(or);
        }
        return group;
    }

    /**
     * Expands each division into every site below it and adds an IN on the area column over those
     * sites plus the given ones; when both lists are empty, nothing is added. Both lists must be
     * non-null, since one is copied and the other iterated.
     */
    private OperatorGroup andAreaFilter(Property<String> areaColumn, OperatorGroup group, List<String> sites, List<String> divisions) {
        // Site filter
        List<String> processedSites = new ArrayList<>(sites);

        for (String divisionGuid : divisions) {
            processedSites.addAll(getDivisionsSites(divisionGuid));
        }

        if (!processedSites.isEmpty())
            group.and(areaColumn.in(processedSites));

        return group;
    }

    /**
     * Adds an IN on the event type codes; an empty array leaves group untouched.
     */
    private OperatorGroup andTaskTypeFilter(Property<String> eventTypeProperty, OperatorGroup group, String[] taskFilterArray) {
        if (taskFilterArray.length > 0) {
            group.and(eventTypeProperty.in(Arrays.asList(taskFilterArray)));
        }
        return group;
    }

    /**
     * Counts pending issues, checking filterIssue first. Codes 1 and 2 return 0 at once, code 3
     * adds the current-user condition, and other values add nothing. After that, the date, area
     * and two issue type conditions are always applied.
     */
    public long countIssues(int timeFilter, int filterIssue, List<String> divisionsFilter, List<String> sitesFilter) {
        OperatorGroup root = OperatorGroup.clause()
                .and(IssueResolution_Table.internalSync.eq(0))
                .and(IssueResolution_Table.eventStatusCode.eq("PENDING"));

        switch (filterIssue) {
            case 1:
                return 0;
            case 2:
                return 0;
            case 3:
                // Filter user
                root = andOnlyThisUser(IssueResolution_Table.assignedUserName, root);
                break;
            default:
                break;
        }

        root = andDateFilter(IssueResolution_Table.scheduledDate, root, timeFilter);
        root = andAreaFilter(IssueResolution_Table.areaGuid, root, divisionsFilter, sitesFilter);
        String[] taskFilterArray = new String[]{"EQUIPISSUE", "AREAISSUE"};
        root = andTaskTypeFilter(IssueResolution_Table.eventTypeCode, root, taskFilterArray);

        return SQLite.selectCountOf().from(IssueResolution.class).where(root).count();
    }

    /**
     * Checklist counterpart of buildIssueFilter: date and area come first, then event type codes
     * chosen by filterTask. Codes 0 and 3 use all six codes, 1 only AREAINS, and 2 the five
     * equipment codes. Code 3 also limits rows to the current user's assignments, and other values
     * add no type condition.
     */
    private OperatorGroup buildTaskFilter(OperatorGroup group, int timeFilter, int filterTask, List<String> sitesFilter, List<String> divisionsFilter) {
        OperatorGroup query;
        String[] taskFilter = {};

        group = andDateFilter(PendingChecklist_Table.scheduledDate.withTable(), group, timeFilter);
        group = andAreaFilter(PendingChecklist_Table.areaGuid.withTable(), group, sitesFilter, divisionsFilter);
        switch (filterTask) {
            // All tasks: Equipment and area
            case 0:
                taskFilter = new String[]{
                        "EQUIPINS",
                        "EQUIPTEST",
                        "EQUIPDEC",
                        "EQUIPCLEAN",
                        "EQUIPMAIN",
                        "AREAINS",
                };
                break;
            // Only area inspections
            case 1:
                taskFilter = new String[]{"AREAINS"};
                break;
            // Only equipment inspections
            case 2:
                taskFilter = new String[]{
                        "EQUIPDEC",
                        "EQUIPINS",
                        "EQUIPTEST",
                        "EQUIPCLEAN",
                        "EQUIPMAIN"
                };
                break;
            // This user's tasks: Equipment and area
            case 3:
                taskFilter = new String[]{
                        "EQUIPDEC",
                        "EQUIPINS",
                        "EQUIPTEST",
                        "EQUIPCLEAN",
                        "EQUIPMAIN",
                        "AREAINS"
                };
                group = andOnlyThisUser(PendingChecklist_Table.assignedUsername.withTable(), group);
                break;
            default:
                break;
        }

        query = taskFilter.length > 0 ? andTaskTypeFilter(PendingChecklist_Table.eventTypeCode.withTable(), group, taskFilter) : group;

        return query;
    }

    /**
     * Resolves a barcode to its tag, then treats the tag's entity GUID as a site GUID. Returns
     * null when no tag matches, otherwise whatever SiteDAO returns.
     */
    public Site getSiteByBarcode(String barcode) {

        TagProduct tag = new TagProductDAO().getByBarcode(barcode);
        if (tag != null)
            return new SiteDAO().getByGuid(tag.getEntityPkGuid());

        return null;
    }

    /**
     * Tries an update first and inserts only when update returns false, so a person not yet stored
     * gets created.
     */
    public void savePerson(Person checkedOutPerson) {
        PersonDAO dao = new PersonDAO();

        if (!dao.update(checkedOutPerson)) {
            dao.insert(checkedOutPerson);
        }
    }
}
