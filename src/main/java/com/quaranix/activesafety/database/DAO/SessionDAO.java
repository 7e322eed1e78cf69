/*
 * Stores Session rows through DBFlow and hands them out with or without their token fields.
 * updateOrInsert and updateWithoutToken try an update first and insert only when no row was
 * changed. getActiveSession reads the same row as getActiveSessionWithTokens and then clears its
 * three token fields on the returned object.
 */
package com.quaranix.activesafety.database.DAO;

import com.quaranix.activesafety.session.Session;
import com.quaranix.activesafety.session.Session_Table;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

public class SessionDAO {

    /**
     * A false result from update, meaning no row matched, is what triggers the insert.
     */
    public void updateOrInsert(Session item) {
        if(!update(item))
            insert(item);
    }

    public void updateWithoutToken(Session item) {

        // Before saving, each of the three token fields is refilled from the item's matching load
        // method.
        if(item != null) {
            item.setAuthToken(item.loadAuthToken());
            item.setPortalSasToken(item.loadPortalSasToken());
            item.setIamsSasToken(item.loadIamsSasToken());
        }

        if(!update(item))
            insert(item);
    }

    public boolean update(Session item) {
        return FlowManager.getModelAdapter(Session.class).update(item);
    }

    public long insert(Session item) {
        return FlowManager.getModelAdapter(Session.class).insert(item);
    }

    public void insertAll(List<Session> items) {
        FlowManager.getModelAdapter(Session.class).insertAll(items);
    }

    public void delete(Session item) {
        FlowManager.getModelAdapter(Session.class).delete(item);
    }

    public void deleteAll() {
        SQLite.delete().from(Session.class).query();
    }

    /**
     * Removes every row with this personGuid.
     */
    public void deleteByPersonGuid(String guid) {
        SQLite.delete(Session.class).where(Session_Table.personGuid.eq(guid)).execute();
    }

    public Session get(String personGuid) {
        return  SQLite.select().from(Session.class).where(Session_Table.personGuid.eq(personGuid)).querySingle();

    }

    /**
     * Only the returned object loses its tokens, because it is never saved, so the stored row
     * keeps them.
     */
    public Session getActiveSession() {
        Session session = getActiveSessionWithTokens();
        if(session != null) {
            session.setAuthToken(null);
            session.setIamsSasToken(null);
            session.setPortalSasToken(null);
        }
        return session;
    }

    /**
     * There is no filter, so the first Session row found is returned, or null when the table is
     * empty.
     */
    public Session getActiveSessionWithTokens() {
        return SQLite.select()
                .from(Session.class)
                .querySingle();
    }

    public List<Session> getAll() {
        return SQLite.select().from(Session.class).queryList();
    }


}
