package com.quaranix.activesafety.database.DAO;

import com.quaranix.activesafety.model.inspection.EventStep;
import com.quaranix.activesafety.model.inspection.EventStep_Table;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

/**
 * Data access for EventStep rows. updateSyncStatus moves states 1 and 2 to 0, as EventRecordDAO
 * does.
 */
public class EventStepDAO {
    public EventStepDAO() {
    }

    //Update a EventStep
    public boolean update(EventStep model) {
        return FlowManager.getModelAdapter(EventStep.class).update(model);
    }

    //Mark all not synced EventSteps (sync state 1 or 2) as synced
    public void updateSyncStatus() {
        // Runs synchronously, unlike EventRecordDAO.updateSyncStatus, so the steps are marked
        // synced before this returns.
        SQLite.update(EventStep.class)
            .set(EventStep_Table.internalSync.is(0))
            .where(EventStep_Table.internalSync.in(1, 2))
            .execute();
    }

    //Insert for a single EventStep
    public long insert(EventStep model) {
        return FlowManager.getModelAdapter(EventStep.class).insert(model);
    }

    //Insert for a list of EventStep
    public void insertAll(List<EventStep> models) {
        FlowManager.getModelAdapter(EventStep.class).insertAll(models);
    }

    //Delete a EventStep
    public void delete(EventStep model) {
        FlowManager.getModelAdapter(EventStep.class).delete(model);
    }

    //Delete a EventSteps for event record guid
    public void deleteByEventRecordGuid(String eventRecordGuid) {
        // Removes every step of the record. The EventRecord itself stays.
        SQLite.delete(EventStep.class)
            .where(EventStep_Table.eventRecordGuid.eq(eventRecordGuid))
            .execute();
    }

    //Delete a EventSteps for product guid
    public void deleteByProductGuid(String productGuid) {
        SQLite.delete(EventStep.class)
            .where(EventStep_Table.productGuid.eq(productGuid))
            .execute();
    }

    //Delete all EventSteps
    public void deleteAll() {
        // Clears the table immediately, including unsynced steps.
        SQLite.delete().from(EventStep.class).query();
    }

    //Get a EventStep by guid
    public EventStep get(String guid) {
        return SQLite.select().from(EventStep.class).where(EventStep_Table.guid.eq(guid)).querySingle();
    }

    //Get a EventStep by template step id and event record guid
    public EventStep getByStepIdEventRecordGuid(Long eventTemplateStepId, String eventRecordGuid) {
        // Both keys are required. Returns null when the record has no step for that template step.
        return SQLite.select().from(EventStep.class)
            .where(EventStep_Table.eventTemplateStepId.eq(eventTemplateStepId))
            .and(EventStep_Table.eventRecordGuid.eq(eventRecordGuid))
            .querySingle();
    }

    //Get a record list of all EventStep
    public List<EventStep> getAll() {
        return SQLite.select().from(EventStep.class).queryList();
    }

    //Get a record list of all EventStep for product
    public List<EventStep> getAllByProductGuid(String guid) {
        return SQLite.select().from(EventStep.class)
            .where(EventStep_Table.productGuid.eq(guid))
            .queryList();
    }

    //Get a record list of all EventStep for EventRecord guid
    public List<EventStep> getAllByEventRecordGuid(String guid) {
        return SQLite.select().from(EventStep.class)
            .where(EventStep_Table.eventRecordGuid.eq(guid))
            .queryList();
    }
}
