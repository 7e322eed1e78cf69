/*
 * Maps Depot objects to the SQLite table `Depot` for the DBFlow library, keyed on the text column
 * guid. The static Property fields name the eight columns and reach query builders through
 * getProperty and getAllColumnProperties. The bind methods fill the positional ? slots of the SQL
 * strings returned further down, so the column order in those strings, in ALL_COLUMN_PROPERTIES
 * and in the bind calls must stay in step. Rows read back are copied by loadFromCursor onto an
 * instance from newInstance. Inserts and updates both use REPLACE, so a clash on guid overwrites
 * the stored row instead of failing.
 */
package com.quaranix.activesafety.model.data;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

// Implement ModelAdapter, return a Depot from newInstance()
public final class Depot_Table extends ModelAdapter<Depot> {

    public final static Property<String> guid = new Property<String>(Depot.class, "guid");

    public final static Property<Long> id = new Property<Long>(Depot.class, "id");

    public final static Property<String> Name = new Property<String>(Depot.class, "Name");

    public final static Property<Long> siteId = new Property<Long>(Depot.class, "siteId");

    public final static Property<String> areaGuid = new Property<String>(Depot.class, "areaGuid");

    public final static Property<Long> depotTypeId = new Property<Long>(Depot.class, "depotTypeId");

    public final static Property<String> depotTypeGuid = new Property<String>(Depot.class, "depotTypeGuid");

    public final static Property<Boolean> activeInd = new Property<Boolean>(Depot.class, "activeInd");

    /**
     * getAllColumnProperties returns this same array to every caller, and its order matches the
     * column lists in the SQL strings below.
     */
    public final static IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{guid, id, Name, siteId, areaGuid, depotTypeId, depotTypeGuid, activeInd};

    public Depot_Table(DatabaseDefinition database) {
        super(database);
    }

    @Override
    public final Class<Depot> getModelClass() {
        return Depot.class;
    }

    @Override
    public final Depot newInstance() {
        return new Depot();
    }

    /**
     * With REPLACE, an update that sets guid to a value another row already holds removes that
     * other row rather than failing, as the UPDATE OR REPLACE in getUpdateStatementQuery also
     * states.
     */
    @Override
    public final ConflictAction getUpdateOnConflictAction() {
        return ConflictAction.REPLACE;
    }

    /**
     * Matches the INSERT OR REPLACE in getCompiledStatementQuery: saving a Depot whose guid is
     * already stored overwrites the whole row.
     */
    @Override
    public final ConflictAction getInsertOnConflictAction() {
        return ConflictAction.REPLACE;
    }

    @Override
    public final Property getProperty(String name) {
        // quoteIfNeeded wraps a bare name in backticks, so both "siteId" and "`siteId`" reach the
        // same case. The switch is case-sensitive, so "name" falls to the default and throws,
        // because only "Name" matches.
        final String quoted = QueryBuilder.quoteIfNeeded(name);
        switch (quoted) {
            case "`guid`": {
                return guid;
            }
            case "`id`": {
                return id;
            }
            case "`Name`": {
                return Name;
            }
            case "`siteId`": {
                return siteId;
            }
            case "`areaGuid`": {
                return areaGuid;
            }
            case "`depotTypeId`": {
                return depotTypeId;
            }
            case "`depotTypeGuid`": {
                return depotTypeGuid;
            }
            case "`activeInd`": {
                return activeInd;
            }
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, Depot model) {
        // Keys carry backticks to match the quoted column names. The boolean is stored as 1 or 0
        // because the column is declared INTEGER.
        values.put("`guid`", model.getGuid());
        values.put("`id`", model.getId());
        values.put("`Name`", model.getName());
        values.put("`siteId`", model.getSiteId());
        values.put("`areaGuid`", model.getAreaGuid());
        values.put("`depotTypeId`", model.getDepotTypeId());
        values.put("`depotTypeGuid`", model.getDepotTypeGuid());
        values.put("`activeInd`", model.isActiveInd() ? 1 : 0);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Depot model, int start) {
        // start shifts every index so the same binding can fill a statement whose first slots are
        // already taken. With start 0, guid goes to slot 1 and activeInd to slot 8, matching the
        // column list in getCompiledStatementQuery.
        statement.bindStringOrNull(1 + start, model.getGuid());
        statement.bindLong(2 + start, model.getId());
        statement.bindStringOrNull(3 + start, model.getName());
        statement.bindLong(4 + start, model.getSiteId());
        statement.bindStringOrNull(5 + start, model.getAreaGuid());
        statement.bindLong(6 + start, model.getDepotTypeId());
        statement.bindStringOrNull(7 + start, model.getDepotTypeGuid());
        statement.bindLong(8 + start, model.isActiveInd() ? 1 : 0);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, Depot model) {
        // Slots 1 to 8 fill the SET list of getUpdateStatementQuery in column order.
        statement.bindStringOrNull(1, model.getGuid());
        statement.bindLong(2, model.getId());
        statement.bindStringOrNull(3, model.getName());
        statement.bindLong(4, model.getSiteId());
        statement.bindStringOrNull(5, model.getAreaGuid());
        statement.bindLong(6, model.getDepotTypeId());
        statement.bindStringOrNull(7, model.getDepotTypeGuid());
        statement.bindLong(8, model.isActiveInd() ? 1 : 0);
        // Slot 9 is the WHERE guid=? filter, so guid is bound twice and the updated row is the one
        // keyed by the model's current guid.
        statement.bindStringOrNull(9, model.getGuid());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, Depot model) {
        statement.bindStringOrNull(1, model.getGuid());
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, Depot model) {
        // The OrDefault reads fall back to a default when a column is absent from the cursor or
        // NULL, so a query that selects only some columns still fills a model.
        model.setGuid(cursor.getStringOrDefault("guid"));
        model.setId(cursor.getLongOrDefault("id"));
        model.setName(cursor.getStringOrDefault("Name"));
        model.setSiteId(cursor.getLongOrDefault("siteId"));
        model.setAreaGuid(cursor.getStringOrDefault("areaGuid"));
        model.setDepotTypeId(cursor.getLongOrDefault("depotTypeId"));
        model.setDepotTypeGuid(cursor.getStringOrDefault("depotTypeGuid"));
        // An index of -1 means the query did not select the column. Both that case and a NULL
        // value leave the flag false.
        final int index_isActiveInd = cursor.getColumnIndex("activeInd");
        if (index_isActiveInd != -1 && !cursor.isNull(index_isActiveInd)) {
            model.setActiveInd(cursor.getBoolean(index_isActiveInd));
        } else {
            model.setActiveInd(false);
        }
    }

    @Override
    public final boolean exists(Depot model, DatabaseWrapper wrapper) {
        // Counts the rows matching the key clause. The result is true only when at least one
        // stored row has this model's guid.
        return SQLite.selectCountOf()
                .from(Depot.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Depot model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(guid.eq(model.getGuid()));
        return clause;
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT OR REPLACE INTO `Depot`(`guid`,`id`,`Name`,`siteId`,`areaGuid`" +
                ",`depotTypeId`,`depotTypeGuid`,`activeInd`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS lets this run against an existing database without error, but it never
        // alters a table that is already there.
        return "CREATE TABLE IF NOT EXISTS `Depot`(`guid` TEXT, `id` INTEGER" +
                ", `Name` TEXT, `siteId` INTEGER, `areaGuid` TEXT, `depotTypeId` INTEGER, `depotTypeGuid`" +
                " TEXT, `activeInd` INTEGER, PRIMARY KEY(`guid`))";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE OR REPLACE `Depot` SET `guid`=?,`id`=?,`Name`=?,`siteId`=?" +
                ",`areaGuid`=?,`depotTypeId`=?,`depotTypeGuid`=?,`activeInd`=? WHERE `guid`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Depot` WHERE `guid`=?";
    }

    @Override
    public final String getTableName() {
        return "`Depot`";
    }
}
