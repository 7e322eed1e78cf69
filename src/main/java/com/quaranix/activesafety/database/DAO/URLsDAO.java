/*
 * Keeps URLs rows, looked up by Name or by Insights, through DBFlow. deleteAllDownloaded removes
 * every row except the one named "Server PROD", while deleteAll removes them all.
 */
package com.quaranix.activesafety.database.DAO;

import com.quaranix.activesafety.model.data.URLs;
import com.quaranix.activesafety.model.data.URLs_Table;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

public class URLsDAO {

    public boolean update(URLs item) {
        return FlowManager.getModelAdapter(URLs.class).update(item);
    }

    public long insert(URLs item) {
        return FlowManager.getModelAdapter(URLs.class).insert(item);
    }

    public void insertAll(List<URLs> items) {
        FlowManager.getModelAdapter(URLs.class).insertAll(items);
    }

    public void delete(URLs item) {
        FlowManager.getModelAdapter(URLs.class).delete(item);
    }

    /**
     * Rows whose Name is NULL also survive, because a NULL compared with notEq is not true in SQL.
     */
    public void deleteAllDownloaded() {
        SQLite.delete(URLs.class)
                .where(URLs_Table.Name.notEq("Server PROD")).execute();
    }

    public void deleteAll() {
        SQLite.delete().from(URLs.class).query();
    }
    
    /**
     * Needs an exact Name match, and returns null when none exists.
     */
    public URLs get(String name) {
        return SQLite.select().from(URLs.class).where(URLs_Table.Name.eq(name)).querySingle();
    }

    /**
     * Returns the first row with this Insights value, or null when there is none.
     */
    public URLs getByInsights(String insights) {
        return SQLite.select().from(URLs.class).where(URLs_Table.Insights.eq(insights)).querySingle();
    }

    public List<URLs> getAll() {
        return SQLite.select().from(URLs.class).queryList();
    }
}
