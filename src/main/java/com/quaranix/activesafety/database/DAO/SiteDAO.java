/*
 * Gives access to the Site table through DBFlow: the model adapter for single rows and the query
 * builder for lookups, sorted lists and sync status. Name-sorted queries use NOCASE collation, so
 * "alpha" sorts before "Beta". The two WorkIns queries left-join EventTemplate on the site guid
 * and keep sites that have an active ("Y") template of type "WORKINS". They select only guid and
 * name, so no other Site field is read from the row. getAllPending takes internalSync 2, while
 * updateSyncStatus resets every row to 0.
 */
package com.quaranix.activesafety.database.DAO;

import com.quaranix.activesafety.model.data.Site;
import com.quaranix.activesafety.model.data.Site_Table;
import com.quaranix.activesafety.model.inspection.EventTemplate;
import com.quaranix.activesafety.model.inspection.EventTemplate_Table;
import com.quaranix.activesafety.util.DBUtils;
import com.raizlabs.android.dbflow.annotation.Collate;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

public class SiteDAO {

    public boolean update(Site item) {
        return FlowManager.getModelAdapter(Site.class).update(item);
    }

    /**
     * Resets internalSync on every Site row. async() means the method can return before the change
     * is written.
     */
    public void updateSyncStatus() {
        SQLite.update(Site.class)
                .set(Site_Table.internalSync.is(0))
                .async().execute();
    }

    public long insert(Site item) {
        return FlowManager.getModelAdapter(Site.class).insert(item);
    }

    public void insertAll(List<Site> items) {
        FlowManager.getModelAdapter(Site.class).insertAll(items);
    }

    public void delete(Site item) {
        FlowManager.getModelAdapter(Site.class).delete(item);
    }

    public void deleteAll() {
        SQLite.delete().from(Site.class).query();
    }

    public Site getById(long id) {
        // Returns null when no row has this id.
        return SQLite.select().from(Site.class).where(Site_Table.id.eq(id)).querySingle();
    }

    public Site getByGuid(String guid) {
        return SQLite.select().from(Site.class).where(Site_Table.guid.eq(guid)).querySingle();
    }

    public List<Site> getAll() {
        return SQLite.select().from(Site.class).queryList();
    }

    /**
     * Returns an empty list when no site belongs to the division.
     */
    public List<Site> getByDivision(String divisionGuid) {
        return SQLite.select().from(Site.class)
                .where(Site_Table.divisionGuid.eq(divisionGuid))
                .orderBy(OrderBy.fromProperty(Site_Table.name).collate(Collate.NOCASE).ascending())
                .queryList();
    }

    public List<Site> getAllCollateNoCase() {
        return SQLite.select().from(Site.class)
                .orderBy(OrderBy.fromProperty(Site_Table.name).collate(Collate.NOCASE).ascending())
                .queryList();
    }

    /**
     * The text is wrapped in % so it matches anywhere:
     * "a_b" becomes "%a_b%" before DBUtils.sqlEscapeString. A null text is searched as
     * "null". Returns at most 50 rows, sorted by name ignoring case.
     */
    public List<Site> getAllByNameCollateNoCase(String text) {
        String name = "%" + text + "%";
        name = DBUtils.sqlEscapeString(name);

        return SQLite.select().from(Site.class)
                .where(Site_Table.name.like(name))
                .orderBy(OrderBy.fromProperty(Site_Table.name).collate(Collate.NOCASE).ascending())
                .limit(50)
                .queryList();
    }

    /**
     * Sites with no matching template are dropped despite the outer join, because the where clause
     * tests EventTemplate columns that are NULL for them. There is no distinct, so a site with two
     * matching templates appears twice.
     */
    public List<Site> getAllAreaWithWorkIns(){

        return SQLite.select(Site_Table.guid.withTable(), Site_Table.name.withTable())
                .from(Site.class)
                .leftOuterJoin(EventTemplate.class)
                .on(Site_Table.guid.withTable().eq( EventTemplate_Table.site_guid.withTable()) )
                .where(EventTemplate_Table.activeInd.eq("Y"))
                .and(EventTemplate_Table.eventTypeCode.eq("WORKINS"))
                .orderBy(OrderBy.fromProperty(Site_Table.name.withTable()).collate(Collate.NOCASE).ascending())
                .queryList();

    }

    /**
     * Applies the same join and filters as getAllAreaWithWorkIns and builds the name pattern the
     * same way as getAllByNameCollateNoCase, with the same cap of 50 rows.
     */
    public List<Site> getAllByNameAreaWithWorkIns(String text){
        String name = "%" + text + "%";
        name = DBUtils.sqlEscapeString(name);

        return SQLite.select(Site_Table.guid.withTable(), Site_Table.name.withTable())
                .from(Site.class)
                .leftOuterJoin(EventTemplate.class)
                .on(Site_Table.guid.withTable().eq( EventTemplate_Table.site_guid.withTable()) )
                .where(EventTemplate_Table.activeInd.eq("Y"))
                .and(EventTemplate_Table.eventTypeCode.eq("WORKINS"))
                .and(Site_Table.name.withTable().like(name))
                .orderBy(OrderBy.fromProperty(Site_Table.name.withTable()).collate(Collate.NOCASE).ascending())
                .limit(50)
                .queryList();

    }

    /**
     * Only internalSync exactly 2 counts here, so rows with 1 are not returned.
     */
    public List<Site> getAllPending() {
        return SQLite.select().from(Site.class)
                .where(Site_Table.internalSync.eq(2)).queryList();
    }

}
