/*
 * Reads and writes pending image rows through DBFlow, selected by internalSync and by entity link.
 * internalSync 1 or 2 feeds getPendingCreateUpdate and countPendingCreateUpdate, and 3 feeds
 * getPaused. entityTableId 3 or 4, together with entityPkKey, picks the images for one event
 * record or one event step. No state is kept between calls.
 */
package com.quaranix.activesafety.database.DAO;

import com.quaranix.activesafety.model.data.PendingImage;
import com.quaranix.activesafety.model.data.PendingImage_Table;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.List;

public class PendingImageDAO {

    public boolean update(PendingImage model) {
        ModelAdapter<PendingImage> adapter = FlowManager.getModelAdapter(PendingImage.class);
        return adapter.update(model);
    }


    public long insert(PendingImage model) {
        ModelAdapter<PendingImage> adapter = FlowManager.getModelAdapter(PendingImage.class);
        return adapter.insert(model);
    }

    public void insertAll(List<PendingImage> modelList) {
        ModelAdapter<PendingImage> adapter = FlowManager.getModelAdapter(PendingImage.class);
        adapter.insertAll(modelList);
    }

    /**
     * Unlike the other delete methods here, this returns the adapter's boolean result.
     */
    public boolean delete(PendingImage model) {
        ModelAdapter<PendingImage> adapter = FlowManager.getModelAdapter(PendingImage.class);
        return adapter.delete(model);
    }


    public void deleteAll() {
        // Has no where clause, so every pending image row is removed.
        SQLite.delete().from(PendingImage.class).query();
    }


    public PendingImage get(String guid) {
        // Looks up by guid; the result is null when no row has it.
        return SQLite.select().from(PendingImage.class).where(PendingImage_Table.guid.eq(guid)).querySingle();
    }

    public List<PendingImage> getPendingCreateUpdate() {
        // Uses the same filter as countPendingCreateUpdate, so the list size equals that count
        // when both run with no write in between.
        return SQLite.select().from(PendingImage.class).where(PendingImage_Table.internalSync.in(1, 2)).queryList();
    }


    public List<PendingImage> getPaused() {
        // Rows with internalSync 3 are left out of both the create/update list and its count.
        return SQLite.select().from(PendingImage.class).where(PendingImage_Table.internalSync.eq(3)).queryList();
    }




    public List<PendingImage> getAllEventRecordImages(String eventGuid) {

        // entityTableId 3 ties entityPkKey to the event guid passed in; step images use 4 and are
        // not returned here.
        return SQLite.select().from(PendingImage.class)
                .where(PendingImage_Table.entityTableId.eq(3))
                .and(PendingImage_Table.entityPkKey.eq(eventGuid))
                .queryList();
    }

    public List<PendingImage> getAllEventStepImages(String eventStepGuid) {

        // Uses entityTableId 4, so an event guid passed here finds no rows unless a step shares
        // that key.
        return SQLite.select().from(PendingImage.class)
                .where(PendingImage_Table.entityTableId.eq(4))
                .and(PendingImage_Table.entityPkKey.eq(eventStepGuid))
                .queryList();
    }

    public long countPendingCreateUpdate(){
        // Counts in SQL, so the rows are never loaded; the result is 0 when none have internalSync
        // 1 or 2.
        return SQLite.selectCountOf()
                .from(PendingImage.class)
                .where(PendingImage_Table.internalSync.in(1, 2))
                .count();
    }

    public List<PendingImage> getAll() {
        return SQLite.select().from(PendingImage.class).queryList();
    }


}
