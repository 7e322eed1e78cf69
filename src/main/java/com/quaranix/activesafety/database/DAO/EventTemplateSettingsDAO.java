package com.quaranix.activesafety.database.DAO;

import com.quaranix.activesafety.model.inspection.EventTemplateSettings;
import com.quaranix.activesafety.model.inspection.EventTemplateSettings_Table;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

public class EventTemplateSettingsDAO {
    public EventTemplateSettingsDAO() {
    }

    //Update a EventTemplateSettings
    public boolean update(EventTemplateSettings model) {
        return FlowManager.getModelAdapter(EventTemplateSettings.class).update(model);
    }

    //Insert for a single EventTemplateSettings
    public long insert(EventTemplateSettings model) {
        return FlowManager.getModelAdapter(EventTemplateSettings.class).insert(model);
    }

    //Insert for a list of EventTemplateSettings
    public void insertAll(List<EventTemplateSettings> models) {
        FlowManager.getModelAdapter(EventTemplateSettings.class).insertAll(models);
    }

    //Delete a EventTemplateSettings
    public void delete(EventTemplateSettings model) {
        FlowManager.getModelAdapter(EventTemplateSettings.class).delete(model);
    }

    //Delete all EventTemplateSettings
    public void deleteAll() {
        // Clears the whole table immediately.
        SQLite.delete().from(EventTemplateSettings.class).query();
    }

    //Get a EventTemplateSettings by template code
    public EventTemplateSettings get(String guid) {
        // Matched against templateCode. Returns null when no settings exist for it.
        return SQLite.select().from(EventTemplateSettings.class)
            .where(EventTemplateSettings_Table.templateCode.eq(guid))
            .querySingle();
    }

    //Get a record list of all EventTemplateSettings
    public List<EventTemplateSettings> getAll() {
        return SQLite.select().from(EventTemplateSettings.class).queryList();
    }

    //Get Template for all product types
    public List<EventTemplateSettings> getByAllProductTypes() {
        // Returns only settings flagged for every product type. Rows with the flag false are left
        // out.
        return SQLite.select().from(EventTemplateSettings.class)
            .where(EventTemplateSettings_Table.allProductTypes.eq(true))
            .queryList();
    }

}
