/*
 * Reads and writes EventRecord rows in the app's DBFlow SQLite database, with each method building
 * and running one statement through DBFlow's static query builders or the EventRecord model
 * adapter. The class holds no state, so any instance can be used and calls share only the
 * underlying database. Rows are picked by guids, event type codes, statusCode values such as
 * PENDING and PASSED, and the internalSync column, where 0 marks synced rows, 1 and 2 unsynced
 * ones and 3 paused checklists. Single-row getters return the first matching row or null, and list
 * getters return every match. The three bulk column updates run asynchronously, while inserts,
 * deletes and adapter calls run on the calling thread.
 */
package com.quaranix.activesafety.database.DAO;

import com.quaranix.activesafety.model.inspection.EventRecord;
import com.quaranix.activesafety.model.inspection.EventRecord_Table;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;

import java.util.ArrayList;
import java.util.List;

public class EventRecordDAO {
    /**
     * Nothing is set up here; every method goes through DBFlow's global FlowManager and SQLite
     * entry points.
     */
    public EventRecordDAO() {
    }

    //Update a EventRecord
    public boolean update(EventRecord model) {
        // The adapter matches the row by the model's primary key and returns whether the update
        // succeeded.
        return FlowManager.getModelAdapter(EventRecord.class).update(model);
    }

    //Update a EventRecord createdSig guid
    public void updateSignatureImage(ArrayList<String> models, String createdSig) {
        // Sets one signature image guid on every record whose guid is in the list, so one captured
        // signature can be linked to several records at once. Because of async(), execute() only
        // queues the statement, so a read made straight after this call may still see the old
        // value.
        SQLite.update(EventRecord.class)
            .set(EventRecord_Table.signatureImageGuid.is(createdSig))
            .where(EventRecord_Table.guid.in(models))
            .async()
            .execute();
    }

    //Mark all not synced EventRecords (sync state 1 or 2) as synced
    public void updateSyncStatus() {
        // Moves every row in state 1 or 2 to 0 in one statement; paused rows in state 3 are left
        // alone because they are outside the IN list. This also runs asynchronously, so a sync
        // pass that queries unsynced rows right after calling this may still get them back.
        SQLite.update(EventRecord.class)
            .set(EventRecord_Table.internalSync.is(0))
            .where(EventRecord_Table.internalSync.in(1, 2))
            .async()
            .execute();
    }

    //Update a EventRecord photo image guid
    public void updatePhotoImage(ArrayList<String> models, String createdSig) {
        // Works like updateSignatureImage but writes photoImageGuid. The same asynchronous timing
        // applies.
        SQLite.update(EventRecord.class)
            .set(EventRecord_Table.photoImageGuid.is(createdSig))
            .where(EventRecord_Table.guid.in(models))
            .async()
            .execute();
    }

    //Insert for a single EventRecord
    public long insert(EventRecord model) {
        // Returns the row id that the adapter reports for the new row.
        return FlowManager.getModelAdapter(EventRecord.class).insert(model);
    }

    //Insert for a list of EventRecord
    public void insertAll(List<EventRecord> models) {
        // Hands the whole list to the adapter in one call instead of inserting each record
        // separately.
        FlowManager.getModelAdapter(EventRecord.class).insertAll(models);
    }

    //Delete a EventRecord
    public void delete(EventRecord model) {
        // The adapter deletes by the model's primary key, so the passed object only needs that key
        // set.
        FlowManager.getModelAdapter(EventRecord.class).delete(model);
    }

    //Delete a EventRecords for rfid
    public void deleteAllByRfid(String rfid) {
        // Removes every record with this RFID, not just one.
        SQLite.delete(EventRecord.class)
            .where(EventRecord_Table.productRfid.eq(rfid))
            .execute();
    }

    //Delete a EventRecord for guid
    public void deleteByGuid(String guid) {
        SQLite.delete(EventRecord.class)
            .where(EventRecord_Table.guid.eq(guid))
            .execute();
    }

    //Delete a EventRecord for id
    public void deleteById(Long id) {
        SQLite.delete(EventRecord.class)
            .where(EventRecord_Table.id.eq(id))
            .execute();
    }

    //Delete a EventRecords for GUID
    public void deleteByProductGuid(String guid) {
        SQLite.delete(EventRecord.class)
            .where(EventRecord_Table.productGuid.eq(guid))
            .execute();
    }

    //Delete a EventRecords for GUID and Equipment Types
    public void deleteByProductGuidCustomType(String guid) {
        // Only the four equipment checklist types are removed, so other records for the product,
        // such as the EQUIPDEC decommission record, are kept.
        SQLite.delete(EventRecord.class)
            .where(EventRecord_Table.productGuid.eq(guid))
            .and(EventRecord_Table.eventTypeCode.in("EQUIPMAIN","EQUIPCLEAN", "EQUIPINS", "EQUIPTEST"))
            .execute();
    }

    //Delete all EventRecords
    public void deleteAll() {
        // Has no WHERE clause, so every EventRecord row is removed.
        SQLite.delete().from(EventRecord.class).query();
    }

    //Get a EventRecord by guid
    public EventRecord get(String guid) {
        // Guid lookups expect one row; if duplicates exist, the query does not fix which one comes
        // back.
        return SQLite.select().from(EventRecord.class).where(EventRecord_Table.guid.eq(guid)).querySingle();
    }

    //Get a EventRecord by id
    public EventRecord getById(Long id) {
        return SQLite.select().from(EventRecord.class).where(EventRecord_Table.id.eq(id)).querySingle();
    }

    //Get the decommission EventRecord for a product guid
    public EventRecord getDecommissionedByProductGiud(String guid) {
        // Returns the product's EQUIPDEC record, or null when the product has not been
        // decommissioned.
        return SQLite.select().from(EventRecord.class).where(EventRecord_Table.productGuid.eq(guid))
            .and(EventRecord_Table.eventTypeCode.eq("EQUIPDEC"))
            .querySingle();
    }

    //Get paused checklist for Equipment
    public EventRecord getPausedProductChecklist(long templateCode, String guid) {
        // Paused checklists are found by numeric eventTemplateId and internalSync 3. That lets a
        // checklist for the same template and product be resumed rather than started again.
        return SQLite.select().from(EventRecord.class)
            .where(EventRecord_Table.eventTemplateId.eq(templateCode))
            .and(EventRecord_Table.productGuid.eq(guid))
            .and(EventRecord_Table.internalSync.eq(3))
            .querySingle();
    }

    //Get paused checklist for Area
    public EventRecord getPausedAreaChecklist(long templateCode, String areaGuid) {
        // Same as the product lookup, but the checklist is tied to an area guid.
        return SQLite.select().from(EventRecord.class)
            .where(EventRecord_Table.eventTemplateId.eq(templateCode))
            .and(EventRecord_Table.areaGuid.eq(areaGuid))
            .and(EventRecord_Table.internalSync.eq(3))
            .querySingle();
    }

    //Get paused checklist for Worker
    public EventRecord getPausedWorkerChecklist(long templateCode, String areaGuid, String personGuid) {
        // A worker checklist is matched on both area and person, so the same template paused for
        // another worker or another area is not returned.
        return SQLite.select().from(EventRecord.class)
            .where(EventRecord_Table.eventTemplateId.eq(templateCode))
            .and(EventRecord_Table.areaGuid.eq(areaGuid))
            .and(EventRecord_Table.personGuid.eq(personGuid))
            .and(EventRecord_Table.internalSync.eq(3))
            .querySingle();
    }

    //Get a EventRecord by product Guid and templateCode
    public EventRecord getProductResponseByTemplateSite(String productGuid, String templateCode, String siteGuid) {
        // internalSync other than 0 restricts the match to records still held locally, meaning
        // unsynced states 1 and 2 and paused state 3. Once a record is synced, this returns null.
        return SQLite.select().from(EventRecord.class)
            .where(EventRecord_Table.productGuid.eq(productGuid))
            .and(EventRecord_Table.areaGuid.eq(siteGuid))
            .and(EventRecord_Table.templateCode.eq(templateCode))
            .and(EventRecord_Table.internalSync.notEq(0))
            .querySingle();
    }

    //Get a EventRecord by site Guid and templateCode
    public EventRecord getAreaResponseByTemplateSite(String templateCode, String siteGuid) {
        // Area version of the lookup above, with no product filter, so product-level records for
        // the same site and template can also match.
        return SQLite.select().from(EventRecord.class)
            .where(EventRecord_Table.areaGuid.eq(siteGuid))
            .and(EventRecord_Table.templateCode.eq(templateCode))
            .and(EventRecord_Table.internalSync.notEq(0))
            .querySingle();
    }

    //Get a record list of all EventRecord
    public List<EventRecord> getAll() {
        return SQLite.select().from(EventRecord.class).queryList();
    }

    //Get all EventRecord for a GUID for Equipment Checklists
    public List<EventRecord> getAllByProductGuidCustomType(String guid) {
        // Uses the same four equipment type codes as deleteByProductGuidCustomType, so the two
        // methods act on the same set of rows.
        return SQLite.select().from(EventRecord.class)
            .where(EventRecord_Table.productGuid.eq(guid))
            .and(EventRecord_Table.eventTypeCode.in("EQUIPMAIN","EQUIPCLEAN", "EQUIPINS", "EQUIPTEST"))
            .queryList();
    }

    //Get all pending EventRecord for a GUID and the given event types
    public List<EventRecord> getAllPendingByProductGuidCustomType(String guid, List<String> eventTypes) {
        // The caller supplies the type codes, and only PENDING records are returned.
        return SQLite.select().from(EventRecord.class)
            .where(EventRecord_Table.productGuid.eq(guid))
            .and(EventRecord_Table.eventTypeCode.in(eventTypes))
            .and(EventRecord_Table.statusCode.eq("PENDING"))
            .queryList();
    }

    //Get all not synced EventRecord for a EventType
    public List<EventRecord> getAllNotSyncedByType(String type) {
        // Returns the records of one exact event type code that still need to be sent, meaning
        // states 1 and 2.
        return SQLite.select().from(EventRecord.class)
            .where(EventRecord_Table.eventTypeCode.eq(type))
            .and(EventRecord_Table.internalSync.in(1, 2))
            .queryList();
    }

    //Get all not synced worker EventRecords (TRAIN, FIT, MED)
    public List<EventRecord> getAllWorkerEventRecordsNotSynced() {
        // Same sync filter as getAllNotSyncedByType, but over the three worker event types
        // together.
        return SQLite.select().from(EventRecord.class)
            .where(EventRecord_Table.eventTypeCode.in("TRAIN", "FIT", "MED"))
            .and(EventRecord_Table.internalSync.in(1, 2))
            .queryList();
    }

    //Get all EventRecord for a GUID
    public List<EventRecord> getAllByProductGuid(String guid) {
        // No type or sync filter, so paused and synced records are included.
        return SQLite.select().from(EventRecord.class)
            .where(EventRecord_Table.productGuid.eq(guid))
            .queryList();
    }

    /**
     * @param personGuid - Select specific worker record
     * @param templateCode - Template code of the event
     * @param productModelGuid - (Optional) Certain product model
     */
    public EventRecord getScheduledForWorkerEventToComplete(String personGuid, String templateCode, String productModelGuid){
        // Where is used as a raw type, so the final querySingle() result needs the cast below.
        Where where = SQLite.select().from(EventRecord.class)
            .where(EventRecord_Table.personGuid.eq(personGuid))
            .and(EventRecord_Table.templateCode.eq(templateCode));

        // A null productModelGuid means the product model is not filtered at all; it does not mean
        // matching rows where the column is NULL.
        if (productModelGuid != null){
            where.and(EventRecord_Table.productModelGuid.eq(productModelGuid));
        }

        // Ordering by scheduledDate descending makes querySingle pick the latest scheduled pending
        // event. For example, with pending rows scheduled for the 5th and the 20th, the one for
        // the 20th is returned.
        return (EventRecord) where
            .and(EventRecord_Table.statusCode.eq("PENDING"))
            .and(EventRecord_Table.scheduledDate.isNotNull())
            .orderBy(EventRecord_Table.scheduledDate.desc())
            .querySingle();
    }

    /**
     * List form of getScheduledForWorkerEventToComplete without the product model filter, with the
     * latest scheduled date first.
     */
    public List<EventRecord> getAllScheduledForWorkerEventPredefinedList(String personGuid, String templateCode){
        return SQLite.select().from(EventRecord.class)
            .where(EventRecord_Table.personGuid.eq(personGuid))
            .and(EventRecord_Table.templateCode.eq(templateCode))
            .and(EventRecord_Table.statusCode.eq("PENDING"))
            .and(EventRecord_Table.scheduledDate.isNotNull())
            .orderBy(EventRecord_Table.scheduledDate.desc())
            .queryList();
    }

    //Get All scheduled training by personId
    public List<EventRecord> getAllScheduledTrainingByPersonId(String personId){
        // Pending TRAIN events that have a schedule date, newest first. Pending rows without a
        // scheduledDate are left out.
        return SQLite.select().from(EventRecord.class)
            .where(EventRecord_Table.personGuid.eq(personId))
            .and(EventRecord_Table.eventTypeCode.eq("TRAIN"))
            .and(EventRecord_Table.statusCode.eq("PENDING"))
            .and(EventRecord_Table.scheduledDate.isNotNull())
            .orderBy(EventRecord_Table.scheduledDate.desc())
            .queryList();
    }

    //Get All scheduled medicals by personId
    public List<EventRecord> getAllScheduledMedByPersonId(String personId){
        // Same as the training query but for MED events.
        return SQLite.select().from(EventRecord.class)
            .where(EventRecord_Table.personGuid.eq(personId))
            .and(EventRecord_Table.eventTypeCode.eq("MED"))
            .and(EventRecord_Table.statusCode.eq("PENDING"))
            .and(EventRecord_Table.scheduledDate.isNotNull())
            .orderBy(EventRecord_Table.scheduledDate.desc())

            .queryList();
    }

    /**
     * Counterpart to getScheduledFitWorkerEvents that returns PASSED FIT events instead of PENDING
     * ones.
     */
    public List<EventRecord> getCompletedFitWorkerEvents(String personGuid, String templateCode, String productModelGuid){
        return SQLite.select().from(EventRecord.class)
            .where(EventRecord_Table.personGuid.eq(personGuid))
            .and(EventRecord_Table.templateCode.eq(templateCode))
            .and(EventRecord_Table.statusCode.eq("PASSED"))
            .and(EventRecord_Table.eventTypeCode.eq("FIT"))
            .and(EventRecord_Table.productModelGuid.eq(productModelGuid))
            .queryList();
    }

    /**
     * Sorted ascending, so the earliest scheduled pending FIT event comes first. This is the
     * opposite order from the other scheduled worker queries.
     */
    public List<EventRecord> getAllScheduledFitForWorker(String personGuid){
        return SQLite.select().from(EventRecord.class)
            .where(EventRecord_Table.personGuid.eq(personGuid))
            .and(EventRecord_Table.statusCode.eq("PENDING"))
            .and(EventRecord_Table.eventTypeCode.eq("FIT"))
            .and(EventRecord_Table.scheduledDate.isNotNull())
            .orderBy(EventRecord_Table.scheduledDate.asc())
            .queryList();
    }

    /**
     * Ascending order makes querySingle return the earliest scheduled pending fit for this product
     * model. For example, with rows scheduled for the 3rd and the 10th, the one for the 3rd is
     * returned.
     */
    public EventRecord getScheduledFitForWorkerAndProductModel(String personGuid, String productModelGuid){
        return SQLite.select().from(EventRecord.class)
            .where(EventRecord_Table.personGuid.eq(personGuid))
            .and(EventRecord_Table.statusCode.eq("PENDING"))
            .and(EventRecord_Table.eventTypeCode.eq("FIT"))
            .and(EventRecord_Table.productModelGuid.eq(productModelGuid))
            .and(EventRecord_Table.scheduledDate.isNotNull())
            .orderBy(EventRecord_Table.scheduledDate.asc())
            .querySingle();
    }

    /**
     * No ordering, so callers should not rely on the order of the returned rows.
     */
    public List<EventRecord> getScheduledFitWorkerEvents(String personGuid, String templateCode, String productModelGuid){
        return SQLite.select().from(EventRecord.class)
            .where(EventRecord_Table.personGuid.eq(personGuid))
            .and(EventRecord_Table.templateCode.eq(templateCode))
            .and(EventRecord_Table.statusCode.eq("PENDING"))
            .and(EventRecord_Table.eventTypeCode.eq("FIT"))
            .and(EventRecord_Table.productModelGuid.eq(productModelGuid))
            .and(EventRecord_Table.scheduledDate.isNotNull())
            .queryList();
    }

    /**
     * Generic form of the completed-event query that takes the event type code as a parameter.
     */
    public List<EventRecord> getCompletedWorkerEvents(String personGuid, String templateCode, String eventType){
        return SQLite.select().from(EventRecord.class)
            .where(EventRecord_Table.personGuid.eq(personGuid))
            .and(EventRecord_Table.templateCode.eq(templateCode))
            .and(EventRecord_Table.statusCode.eq("PASSED"))
            .and(EventRecord_Table.eventTypeCode.eq(eventType))
            .queryList();
    }

    /**
     * Generic form of the scheduled-event query; it skips pending rows that lack a scheduledDate.
     */
    public List<EventRecord> getScheduledWorkerEvents(String personGuid, String templateCode, String eventType){
        return SQLite.select().from(EventRecord.class)
            .where(EventRecord_Table.personGuid.eq(personGuid))
            .and(EventRecord_Table.templateCode.eq(templateCode))
            .and(EventRecord_Table.statusCode.eq("PENDING"))
            .and(EventRecord_Table.eventTypeCode.eq(eventType))
            .and(EventRecord_Table.scheduledDate.isNotNull())
            .queryList();
    }

    /**
     * The OR conditions are wrapped in OperatorGroup.clause() so they sit in parentheses inside
     * the AND chain. Without the grouping, an OR would let rows from other products match. Paused
     * rows are excluded, and ordering by completedDate descending returns the most recent
     * completion.
     */
    public EventRecord getLastCompletedChecklistForProduct(String productGuid){
        return SQLite.select().from(EventRecord.class)
            .where(EventRecord_Table.productGuid.eq(productGuid))
            .and(EventRecord_Table.completedDate.isNotNull())
            .and(OperatorGroup.clause()
                .or(EventRecord_Table.eventTypeCode.withTable().eq("EQUIPCLEAN"))
                .or(EventRecord_Table.eventTypeCode.withTable().eq("EQUIPMAIN"))
                .or(EventRecord_Table.eventTypeCode.withTable().eq("EQUIPINS"))
                .or(EventRecord_Table.eventTypeCode.withTable().eq("EQUIPTEST")))
            .and(EventRecord_Table.internalSync.notEq(3))
            .orderBy(EventRecord_Table.completedDate.desc())
            .querySingle();
    }

    //Get the last completed inspection for the product
    public EventRecord getLastCompletedInspection(String productGuid, String type){
        // Same approach as getLastCompletedChecklistForProduct, but for one caller-given event
        // type. withTable() qualifies the column with the table name.
        return SQLite.select().from(EventRecord.class)
            .where(EventRecord_Table.productGuid.eq(productGuid))
            .and(EventRecord_Table.completedDate.isNotNull())
            .and(EventRecord_Table.eventTypeCode.withTable().eq(type))
            .and(EventRecord_Table.internalSync.notEq(3))
            .orderBy(EventRecord_Table.completedDate.desc())
            .querySingle();
    }

    //Get the last completed inspection for the Area
    public EventRecord getLastCompletedChecklistForArea(String areaGuid){
        // Area counterpart that only considers completed AREAINS records that are not paused, and
        // returns the newest by completedDate.
        return SQLite.select().from(EventRecord.class)
            .where(EventRecord_Table.areaGuid.eq(areaGuid))
            .and(EventRecord_Table.completedDate.isNotNull())
            .and(EventRecord_Table.eventTypeCode.withTable().eq("AREAINS"))
            .and(EventRecord_Table.internalSync.notEq(3))
            .orderBy(EventRecord_Table.completedDate.desc())
            .querySingle();
    }
}
