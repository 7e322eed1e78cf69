package com.quaranix.activesafety.database.DAO;

import com.quaranix.activesafety.model.inspection.EventTemplateProductTypes;
import com.quaranix.activesafety.model.inspection.EventTemplateProductTypes_Table;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

/**
 * Data access for EventTemplateProductTypes rows, looked up by templateCode or productTypeId.
 */
public class EventTemplateProductTypesDAO {
    public EventTemplateProductTypesDAO() {
    }

    //Update a EventTemplateProductTypes
    public boolean update(EventTemplateProductTypes model) {
        return FlowManager.getModelAdapter(EventTemplateProductTypes.class).update(model);
    }

    //Insert for a single EventTemplateProductTypes
    public long insert(EventTemplateProductTypes model) {
        return FlowManager.getModelAdapter(EventTemplateProductTypes.class).insert(model);
    }

    //Insert for a list of EventTemplateProductTypes
    public void insertAll(List<EventTemplateProductTypes> models) {
        FlowManager.getModelAdapter(EventTemplateProductTypes.class).insertAll(models);
    }

    //Delete a EventTemplateProductTypes
    public void delete(EventTemplateProductTypes model) {
        FlowManager.getModelAdapter(EventTemplateProductTypes.class).delete(model);
    }

    //Delete all EventTemplateProductTypes
    public void deleteAll() {
        // Clears the whole table immediately.
        SQLite.delete().from(EventTemplateProductTypes.class).query();
    }

    //Get a EventTemplateProductTypes by template code
    public EventTemplateProductTypes get(String guid) {
        // The parameter is matched against templateCode. If several rows share it, querySingle
        // returns just one.
        return SQLite.select().from(EventTemplateProductTypes.class)
            .where(EventTemplateProductTypes_Table.templateCode.eq(guid))
            .querySingle();
    }

    //Get a record list of all EventTemplateProductTypes
    public List<EventTemplateProductTypes> getAll() {
        return SQLite.select().from(EventTemplateProductTypes.class).queryList();
    }

    //Get a record list of all EventTemplateProductTypes for a product type id
    public List<EventTemplateProductTypes> getByProductTypeId(int id) {
        // Returns an empty list when no row has this product type id.
        return SQLite.select().from(EventTemplateProductTypes.class)
            .where(EventTemplateProductTypes_Table.productTypeId.eq(id))
            .queryList();
    }

}
