/*
 * DBFlow data-access helpers for ChecklistAssociation rows, each linking a product model guid, an
 * area guid and a template code. Plain writes use the ModelAdapter fetched on each call. Bulk
 * loading either inserts a list through the adapter or saves each model inside one database
 * transaction. Rows can also be created directly from a downloaded V80 template model. They are
 * looked up or removed by guid, by template code, or by the full area, product model and template
 * triple.
 */
package com.quaranix.activesafety.database.DAO;

import com.quaranix.activesafety.database.AppDatabase;
import com.quaranix.activesafety.model.inspection.ChecklistAssociation;
import com.quaranix.activesafety.model.inspection.ChecklistAssociation_Table;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.event_template_reader.EventTemplateMobileModelV80;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ProcessModelTransaction;

import java.util.List;
import java.util.UUID;

public class ChecklistAssociationDAO {
    public boolean update(ChecklistAssociation cA) {
        ModelAdapter<ChecklistAssociation> adapter = FlowManager.getModelAdapter(ChecklistAssociation.class);
        return adapter.update(cA);
    }

    /**
     * save inserts the row when it does not exist yet and updates it otherwise, whereas insert and
     * update each perform only one of those writes.
     */
    public boolean save(ChecklistAssociation cA) {
        ModelAdapter<ChecklistAssociation> adapter = FlowManager.getModelAdapter(ChecklistAssociation.class);
        return adapter.save(cA);
    }

    /**
     * Builds the row column by column from the download model. The guid is a fresh random UUID on
     * each call, so a repeated call for the same model is never matched to an earlier row by guid.
     */
    public void insert(EventTemplateMobileModelV80.ChecklistAssociation model) {
        SQLite.insert(ChecklistAssociation.class)
                .columns(ChecklistAssociation_Table.guid,
                        ChecklistAssociation_Table.productModelGuid,
                        ChecklistAssociation_Table.areaGuid,
                        ChecklistAssociation_Table.templateCode)
                .values(UUID.randomUUID().toString(), model.ProductModelGuid, model.AreaGuid, model.TemplateCode)
                .execute();
    }

    public long insert(ChecklistAssociation cA) {
        ModelAdapter<ChecklistAssociation> adapter = FlowManager.getModelAdapter(ChecklistAssociation.class);
        return adapter.insert(cA);
    }

    public void insertAll(List<ChecklistAssociation> cAs) {
        ModelAdapter<ChecklistAssociation> adapter = FlowManager.getModelAdapter(ChecklistAssociation.class);
        adapter.insertAll(cAs);
    }

    /**
     * The transaction is built through beginTransactionAsync but started with executeSync. It
     * therefore runs on the calling thread, and this method returns only after every model in the
     * list has been saved. Each save inserts or updates within the same transaction.
     */
    public void insertAllTransaction(List<ChecklistAssociation> cAs) {
        FlowManager.getDatabase(AppDatabase.class)
                .beginTransactionAsync(new ProcessModelTransaction.Builder<>(
                        new ProcessModelTransaction.ProcessModel<ChecklistAssociation>() {
                            @Override
                            public void processModel(ChecklistAssociation model, DatabaseWrapper wrapper) {
                                model.save();
                            }
                        }).addAll(cAs).build())
                .build().executeSync();
    }

    public void delete(ChecklistAssociation cA) {
        ModelAdapter<ChecklistAssociation> adapter = FlowManager.getModelAdapter(ChecklistAssociation.class);
        adapter.delete(cA);
    }

    public void deleteAll() {
        SQLite.delete().from(ChecklistAssociation.class).query();
    }

    /**
     * Removes every association with the given template code, whatever its area or product model.
     */
    public void deleteByEventTemplate(String templateCode) {
        SQLite.delete().from(ChecklistAssociation.class)
                .where(ChecklistAssociation_Table.templateCode.eq(templateCode))
                .query();
    }

    public ChecklistAssociation get(String guid) {
        return SQLite.select().from(ChecklistAssociation.class).where(ChecklistAssociation_Table.guid.eq(guid)).querySingle();
    }

    /**
     * Parameters arrive as templateCode, areaGuid, pmGuid, which is not the order the method name
     * lists them in. All three must match.
     */
    public ChecklistAssociation getByAreaGuidProductModelIdTemplateCode(String templateCode, String areaGuid, String pmGuid) {
        return SQLite.select().from(ChecklistAssociation.class).
                where(ChecklistAssociation_Table.areaGuid.eq(areaGuid)).
                and(ChecklistAssociation_Table.productModelGuid.eq(pmGuid)).
                and(ChecklistAssociation_Table.templateCode.eq(templateCode)).
                querySingle();
    }

    public List<ChecklistAssociation> getAll() {
        return SQLite.select().from(ChecklistAssociation.class).queryList();
    }
}
