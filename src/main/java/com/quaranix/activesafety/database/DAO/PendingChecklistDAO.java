/*
 * Keeps the table of pending checklists. It copies event records into it, builds new unscheduled
 * checklists from checklist associations joined with event templates, and deletes or selects rows
 * by guid, product, area, template, status string and event type. internalSync separates rows:
 * getAllPendingByType wants a non-zero value, while updateSyncStatus sets 0 on every row and
 * getAllByProductGuid requires 0. No state is kept between calls.
 */
package com.quaranix.activesafety.database.DAO;

import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.inspection.ChecklistAssociation;
import com.quaranix.activesafety.model.inspection.ChecklistAssociation_Table;
import com.quaranix.activesafety.model.inspection.EventRecord;
import com.quaranix.activesafety.model.inspection.EventTemplate;
import com.quaranix.activesafety.model.inspection.EventTemplate_Table;
import com.quaranix.activesafety.model.inspection.PendingChecklist;
import com.quaranix.activesafety.model.inspection.PendingChecklist_Table;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class PendingChecklistDAO {

    /**
     * Returns the adapter's boolean result for the update.
     */
    public boolean update(PendingChecklist modelStep) {
        ModelAdapter<PendingChecklist> adapter = FlowManager.getModelAdapter(PendingChecklist.class);

        return adapter.update(modelStep);
    }

    /**
     * Unlike the async version in IssueResolutionDAO, this runs synchronously, so reads made after
     * the call already see internalSync 0.
     */
    public void updateSyncStatus() {

        // marks every row as synced.
        SQLite.update(PendingChecklist.class)
                .set(PendingChecklist_Table.internalSync.is(0))
                .execute();
    }

    public long insert(PendingChecklist model) {
        ModelAdapter<PendingChecklist> adapter = FlowManager.getModelAdapter(PendingChecklist.class);

        return adapter.insert(model);
    }

    public void insertAll(List<PendingChecklist> modelList) {
        ModelAdapter<PendingChecklist> adapter = FlowManager.getModelAdapter(PendingChecklist.class);
        adapter.insertAll(modelList);
    }

    public void insertAllEventRecords(List<EventRecord> eventRecords){
        // Converts and inserts each record on its own, so an empty list writes nothing, and a
        // failure partway leaves the earlier rows in place.
        for (EventRecord record: eventRecords ) {

            insert(generateContentValues(record));

        }
    }

    /**
     * Builds an unsaved PendingChecklist from the event record, keeping its id, guid and
     * internalSync, so the inserted row shares them. scheduledBy and createdBy are not copied and
     * keep a new PendingChecklist's values.
     */
    public PendingChecklist generateContentValues(EventRecord checklist) {

        PendingChecklist model = new PendingChecklist();

        model.setId(checklist.getId());
        model.setProductId(checklist.getProductId());
        model.setStatusCode(checklist.getStatusCode());
        model.setPendingLastResult(checklist.getPendingLastResult());
        model.setAssignedUsername(checklist.getAssignedUsername());
        model.setScheduledDate(checklist.getScheduledDate());
        model.setCompletedDate(checklist.getCompletedDate());
        model.setTemplateCode(checklist.getTemplateCode());

        model.setEventTypeCode(checklist.getEventTypeCode());
        model.setProductGuid(checklist.getProductGuid());
        model.setPersonGuid(checklist.getPersonGuid());
        model.setAreaGuid(checklist.getAreaGuid());
        model.setCreatedDate(checklist.getCreatedDate());
        model.setGuid(checklist.getGuid());
        model.setInternalSync(checklist.getInternalSync());
        model.setDivisionId(checklist.getDivisionId());

        return model;
    }


    public void delete(PendingChecklist modelEventRecord) {
        ModelAdapter<PendingChecklist> adapter = FlowManager.getModelAdapter(PendingChecklist.class);
        adapter.delete(modelEventRecord);
    }


    public void deleteAll() {
        // Has no where clause, so every pending checklist row is removed.
        SQLite.delete().from(PendingChecklist.class).query();
    }

    public void deleteByGuid(String guid) {
        SQLite.delete(PendingChecklist.class)
                .where(PendingChecklist_Table.guid.eq(guid))
                .execute();
    }

    public void deleteByTemplateCode(String templateCode) {
        SQLite.delete(PendingChecklist.class)
                .where(PendingChecklist_Table.templateCode.eq(templateCode))
                .execute();
    }

    public void deletePendingChecklistByProductGuid(String guid) {
        // Removes a product's rows only when their internalSync is 1; rows of that product with 0
        // or any other value survive.
        SQLite.delete(PendingChecklist.class)
                .where(PendingChecklist_Table.productGuid.eq(guid))
                .and(PendingChecklist_Table.internalSync.eq(1) )
                .execute();
    }

    public void deleteNotPending(){
        // Deletes every row whose statusCode differs from "PENDING". In SQL a NULL statusCode
        // makes the comparison unknown, so such rows are kept.
        SQLite.delete(PendingChecklist.class)
                .where(PendingChecklist_Table.statusCode.notEq("PENDING"))
                .execute();

    }

    public void deleteNotResolvedNotScheduled(){
        // OperatorGroup.clause() puts the OR chain in parentheses, so the row must be
        // non-"RESOLVED", have a null scheduledDate and be one of the five types. For example, an
        // unscheduled "EQUIPISSUE" row survives, and so does a scheduled "AREAINS" row.
        SQLite.delete(PendingChecklist.class)
                .where(PendingChecklist_Table.statusCode.notEq("RESOLVED"))
                .and(PendingChecklist_Table.scheduledDate.isNull())
                .and(OperatorGroup.clause()
                        .or(PendingChecklist_Table.eventTypeCode.eq("AREAINS"))
                        .or(PendingChecklist_Table.eventTypeCode.eq("EQUIPINS"))
                        .or(PendingChecklist_Table.eventTypeCode.eq("EQUIPTEST"))
                        .or(PendingChecklist_Table.eventTypeCode.eq("EQUIPCLEAN"))
                        .or(PendingChecklist_Table.eventTypeCode.eq("EQUIPMAIN"))
                ).execute();
    }

    //Deletes all main, clean, inspect, test
    public void deleteByProductGuidCustomType(String guid) {
        // Unlike deleteByProductGuid below, rows of this product with any other type, such as
        // "EQUIPDEC", are kept.
        SQLite.delete(PendingChecklist.class)
                .where(PendingChecklist_Table.productGuid.eq(guid))
                .and(PendingChecklist_Table.eventTypeCode.in(Arrays.asList("EQUIPMAIN", "EQUIPCLEAN", "EQUIPINS", "EQUIPTEST")))
                .execute();
    }

    public void deleteByProductGuid(String guid) {
        SQLite.delete(PendingChecklist.class)
                .where(PendingChecklist_Table.productGuid.eq(guid)).execute();
    }

    public void deleteBytGuidAndId(String guid, Long id) {
        // The two tests are joined with OR, so one call can delete two different rows: one whose
        // guid matches and another whose id matches.
        SQLite.delete(PendingChecklist.class)
                .where(PendingChecklist_Table.guid.eq(guid))
                .or(PendingChecklist_Table.id.eq(id)).execute();
    }

    public PendingChecklist get(String guid) {
        return SQLite.select().from(PendingChecklist.class).where(PendingChecklist_Table.guid.eq(guid)).querySingle();
    }

    public PendingChecklist getForArea(String areaGuid) {
        // Sorts open AREAINS rows for the area by scheduledDate ascending and returns the first.
        // SQLite sorts NULLs first in ascending order, so an unscheduled row wins over dated ones.
        return SQLite.select()
                .from(PendingChecklist.class)
                .where(PendingChecklist_Table.areaGuid.eq(areaGuid))
                .and(PendingChecklist_Table.eventTypeCode.eq("AREAINS"))
                .and(PendingChecklist_Table.completedDate.isNull() )
                .orderBy(PendingChecklist_Table.scheduledDate.asc())
                .querySingle();
    }

    /*
        Returns a list of PendingChecklist objects using the checklist association to link product with areas and template.
     */
    public List<PendingChecklist> getPendingChecklistWithEventTemplate(Product product, String userGuid) {

        // Left-joins associations to templates on templateCode for the product's model and area.
        // An association with no matching template gets a NULL frequencyTypeCode, which fails the
        // notEq("ONDEMAND") test, so it yields no checklist. try-with-resources closes the cursor
        // on every path.
        try (FlowCursor flowCursor = SQLite.select(
                ChecklistAssociation_Table.areaGuid,
                ChecklistAssociation_Table.templateCode.withTable(),
                EventTemplate_Table.eventTypeCode)
                .from(ChecklistAssociation.class)
                .leftOuterJoin(EventTemplate.class)
                .on(ChecklistAssociation_Table.templateCode.withTable().eq(EventTemplate_Table.templateCode.withTable()))
                .where(ChecklistAssociation_Table.productModelGuid.withTable().eq(product.getProductModelGuid()))
                .and(ChecklistAssociation_Table.areaGuid.withTable().eq(product.getAreaGuid()))
                .and(EventTemplate_Table.frequencyTypeCode.withTable().notEq("ONDEMAND"))
                .query()) {

            List<PendingChecklist> pendingChecklistList = new ArrayList<>();

            // When query() gives no cursor, the method returns an empty list.
            if (flowCursor != null) {
                while (flowCursor.moveToNext()) {
                    PendingChecklist pendingChecklist = new PendingChecklist();

                    // A null id and a fresh random UUID guid mark each row as new, not copied from
                    // an existing checklist.
                    pendingChecklist.setId(null);
                    pendingChecklist.setGuid(UUID.randomUUID().toString());
                    pendingChecklist.setProductGuid(product.getGuid());
                    // The indices follow the order of the select columns (0 areaGuid, 1
                    // templateCode, 2 eventTypeCode), so reordering that select shifts these
                    // fields.
                    pendingChecklist.setAreaGuid(flowCursor.getString(0));//This index is checklistAssociation.areaguid
                    pendingChecklist.setTemplateCode(flowCursor.getString(1));// checklistAssociation.templatecode event tempalte code
                    pendingChecklist.setEventTypeCode(flowCursor.getString(2));// eventTemplate.eventTypeCode
                    pendingChecklist.setScheduledBy(userGuid);
                    pendingChecklist.setScheduledDate(null);//scheduled date is NULL
                    pendingChecklist.setCreatedBy(userGuid);

                    // createdDate is the device's current time; scheduledDate stays null, so the
                    // row is unscheduled.
                    Calendar calendar = Calendar.getInstance();
                    Date today = calendar.getTime();
                    pendingChecklist.setCreatedDate(today);
                    pendingChecklist.setStatusCode("PENDING");
                    pendingChecklist.setPendingLastResult("PENDING");
                    // The objects are only returned, never inserted. With internalSync 0 and no
                    // scheduledDate, they match neither getAllPendingByType nor
                    // getAllByProductGuid until a date is set.
                    pendingChecklist.setInternalSync(0);

                    pendingChecklistList.add(pendingChecklist);
                }
            }
            return pendingChecklistList;
        }
    }


    public List<PendingChecklist> getAll() {
        return SQLite.select().from(PendingChecklist.class).queryList();
    }

    public PendingChecklist getPendingByTemplateCodeAndProductGuid(String templateCode, String productGuid) {
        // Only a row with statusCode "PENDING" is considered; when several match, querySingle
        // returns one with no defined order.
        return SQLite.select().from(PendingChecklist.class)
                .where(PendingChecklist_Table.templateCode.eq(templateCode))
                .and(PendingChecklist_Table.productGuid.eq(productGuid))
                .and(PendingChecklist_Table.statusCode.eq("PENDING"))
                .querySingle();
    }

    //used by people
    public PendingChecklist getByPersonIdAndTemplateCode(EventRecord eventRecord) {
        // Uses the event record's personGuid and templateCode with no status filter, so completed
        // rows can also be returned. Sorting by personGuid does not choose among the rows, because
        // all of them share that value.
        return SQLite.select().from(PendingChecklist.class)
                .where(PendingChecklist_Table.personGuid.eq(eventRecord.getPersonGuid()))
                .and(PendingChecklist_Table.templateCode.eq(eventRecord.getTemplateCode()))
                .orderBy(PendingChecklist_Table.personGuid.asc())
                .querySingle();
    }

    public PendingChecklist getPendingByTemplateCodeAndAreaGuid(String templateCode, String areaGuid) {
        // Area counterpart of getPendingByTemplateCodeAndProductGuid, with the same "PENDING"
        // filter and single-row result.
        return SQLite.select().from(PendingChecklist.class)
                .where(PendingChecklist_Table.templateCode.eq(templateCode))
                .and(PendingChecklist_Table.areaGuid.eq(areaGuid))
                .and(PendingChecklist_Table.statusCode.eq("PENDING"))
                .querySingle();
    }


    public List<PendingChecklist> getAllPendingByType(String eventType) {
        // Keeps only the given type with a non-zero internalSync, so rows reset by
        // updateSyncStatus drop out.
        return SQLite.select().from(PendingChecklist.class)
                .where(PendingChecklist_Table.eventTypeCode.eq(eventType))
                .and(PendingChecklist_Table.internalSync.notEq(0))
                .queryList();
    }


    public List<PendingChecklist> getAllByProductGuid(String guid) {
        // A row is returned only if it is synced (internalSync 0), has a scheduledDate, has no
        // completedDate, is "PENDING" and is not "EQUIPDEC". withTable() qualifies each column
        // with the table name.
        return SQLite.select().from(PendingChecklist.class)
                .where(PendingChecklist_Table.productGuid.eq(guid))
                .and(PendingChecklist_Table.internalSync.withTable().eq(0))
                .and(PendingChecklist_Table.scheduledDate.withTable().isNotNull())
                .and(PendingChecklist_Table.completedDate.withTable().isNull())
                .and(PendingChecklist_Table.statusCode.withTable().eq("PENDING"))
                .and(PendingChecklist_Table.eventTypeCode.withTable().notEq("EQUIPDEC"))
                .queryList();
    }


}
