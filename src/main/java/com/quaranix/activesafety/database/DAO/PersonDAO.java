/*
 * Reads and writes Person rows through DBFlow. Writes go through the Person model adapter. Each
 * lookup builds a SQLite select on one column (guid, id, identifier or username) and returns the
 * first matching row, or null. insertOrUpdate is built from update and insert. searchPersonByName
 * joins word-by-word name matching with a whole-string identifier match into one sorted result
 * capped at 50 rows.
 */
package com.quaranix.activesafety.database.DAO;

import com.quaranix.activesafety.model.data.Person;
import com.quaranix.activesafety.model.data.Person_Table;
import com.quaranix.activesafety.util.DBUtils;
import com.raizlabs.android.dbflow.annotation.Collate;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.Arrays;
import java.util.List;

public class PersonDAO {

    /**
     * Returns true only when the adapter changed a stored row, which is the signal insertOrUpdate
     * depends on.
     */
    public boolean update(Person entity) {
        return FlowManager.getModelAdapter(Person.class).update(entity);
    }

    /**
     * Update runs first so an entity that is already stored is changed in place rather than added
     * again; insert runs only when no row was updated.
     */
    public void insertOrUpdate(Person entity) {
        if (!update(entity)) {
            insert(entity);
        }
    }

    public long insert(Person entity) {
        return FlowManager.getModelAdapter(Person.class).insert(entity);
    }

    public void insertAll(List<Person> entities) {
        FlowManager.getModelAdapter(Person.class).insertAll(entities);
    }

    public void delete(Person entity) {
        FlowManager.getModelAdapter(Person.class).delete(entity);
    }

    /**
     * Removes every Person row, since no where clause is applied.
     */
    public void deleteAll() {
        SQLite.delete().from(Person.class).query();
    }

    /**
     * Returns the first row with this guid, or null when none matches.
     */
    public Person get(String guid) {
        return SQLite
                .select()
                .from(Person.class)
                .where(
                        Person_Table.guid.eq(guid))
                .querySingle();
    }

    public Person getById(long id) {
        return SQLite
                .select()
                .from(Person.class)
                .where(
                        Person_Table.id.eq(id))
                .querySingle();
    }

    public Person getByIdentifier(String identifier) {
        return SQLite
                .select()
                .from(Person.class)
                .where(
                        Person_Table.identifier.eq(identifier))
                .querySingle();
    }

    /**
     * The id argument is compared with the guid column, not with id. When guid and identifier
     * match different rows, querySingle returns one of them and no ordering decides which.
     */
    public Person getByIdOrIdentifier(String id, String identifier) {
        return SQLite.select()
                .from(Person.class)
                .where(
                        Person_Table.guid.eq(id))
                .or(
                        Person_Table.identifier.eq(identifier))
                .querySingle();
    }

    public Person getByUsername(String username) {
        return SQLite.select()
                .from(Person.class)
                .where(
                        Person_Table.username.eq(username))
                .querySingle();
    }

    public List<Person> getAll() {
        return SQLite
                .select()
                .from(Person.class)
                .queryList();
    }

    /**
     * query must not be null, since split is called on it. Example: "ann smith" becomes name LIKE
     * '%ann%' AND name LIKE '%smith%', and a row also matches when its identifier contains the
     * whole "ann smith". An empty query splits into one empty token, so its pattern "%%" matches
     * any non-null name.
     */
    public List<Person> searchPersonByName(String query) {
        List<String> separated = Arrays.asList(query.split(" "));

        // Starts as an empty group so that each word is ANDed on; every word must appear in the
        // name, in any order.
        OperatorGroup searchClause = OperatorGroup.clause();
        for (int i = 0; i < separated.size(); i++) {
            String search = "%" + separated.get(i) + "%";
            searchClause = searchClause.and(Person_Table.name.like(DBUtils.sqlEscapeString(search)));
        }

        // The unsplit query is matched against the identifier, so an identifier matches only if it
        // contains the full text, spaces included.
        String partialEntire = "%" + query + "%";
        return SQLite.select()
                .from(Person.class)
                .where(
                        Person_Table.identifier.like(DBUtils.sqlEscapeString(partialEntire)).collate(Collate.NOCASE)
                )
                .or(searchClause)
                .orderBy(
                        OrderBy.fromProperty(Person_Table.name).collate(Collate.NOCASE).ascending()
                )
                .limit(50).queryList();
    }

}
