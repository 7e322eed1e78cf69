/*
 * Maps TagProduct to the SQLite table TagProduct for DBFlow, as the ModelAdapter the library calls
 * when saving, updating, deleting or loading the model. Each column has a Property, and every
 * binding method and SQL string lists the thirteen columns in the same order, guid to serial, so
 * placeholder positions line up with the query text. guid is the only key: delete, the update
 * WHERE clause, exists and the primary condition all match on it, and both insert and update
 * replace on conflict. Fields are read and written directly, which works because TagProduct
 * declares them protected in the same package.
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

public final class TagProduct_Table extends ModelAdapter<TagProduct> {

    /**
     * Column
     */
    public static final Property<String> guid =
            new Property<String>(TagProduct.class, "guid");

    /**
     * Column
     */
    public static final Property<Long> id =
            new Property<Long>(TagProduct.class, "id");

    /**
     * Column
     */
    public static final Property<String> productGuid =
            new Property<String>(TagProduct.class, "productGuid");

    /**
     * Column
     */
    public static final Property<Integer> entityTableId =
            new Property<Integer>(TagProduct.class, "entityTableId");

    /**
     * Column
     */
    public static final Property<Long> entityPkId =
            new Property<Long>(TagProduct.class, "entityPkId");

    /**
     * Column
     */
    public static final Property<String> entityPkGuid =
            new Property<String>(TagProduct.class, "entityPkGuid");

    /**
     * Column
     */
    public static final Property<String> identifier =
            new Property<String>(TagProduct.class, "identifier");

    /**
     * Column
     */
    public static final Property<String> typeCode =
            new Property<String>(TagProduct.class, "typeCode");

    /**
     * Column
     */
    public static final Property<String> status =
            new Property<String>(TagProduct.class, "status");

    /**
     * Column
     */
    public static final Property<String> activeInd =
            new Property<String>(TagProduct.class, "activeInd");

    /**
     * Column
     */
    public static final Property<Integer> internalSync =
            new Property<Integer>(TagProduct.class, "internalSync");

    /**
     * Column
     */
    public static final Property<String> identifierOld =
            new Property<String>(TagProduct.class, "identifierOld");

    /**
     * Column
     */
    public static final Property<String> serial =
            new Property<String>(TagProduct.class, "serial");

    /**
     * Returned by getAllColumnProperties; its order matches the column order of the CREATE TABLE
     * and INSERT text.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{guid, id, productGuid,
            entityTableId, entityPkId, entityPkGuid, identifier, typeCode, status, activeInd,
            internalSync, identifierOld, serial};

    @Override
    public final Property<?> getProperty(String propertyName) {
        // quoteIfNeeded wraps a bare name in backticks, so both guid and `guid` reach the `guid`
        // case; any name outside the thirteen columns throws IllegalArgumentException.
        final String name = QueryBuilder.quoteIfNeeded(propertyName);
        switch (name) {
            case "`guid`":
                return guid;
            case "`id`":
                return id;
            case "`productGuid`":
                return productGuid;
            case "`entityTableId`":
                return entityTableId;
            case "`entityPkId`":
                return entityPkId;
            case "`entityPkGuid`":
                return entityPkGuid;
            case "`identifier`":
                return identifier;
            case "`typeCode`":
                return typeCode;
            case "`status`":
                return status;
            case "`activeInd`":
                return activeInd;
            case "`internalSync`":
                return internalSync;
            case "`identifierOld`":
                return identifierOld;
            case "`serial`":
                return serial;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you " +
                        "are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, TagProduct model) {
        // Keys carry the same backtick quoting as the SQL text; string fields left null, such as
        // entityPkGuid on a product-bound tag, are put as null values.
        contentValues.put("`guid`", model.guid);
        contentValues.put("`id`", model.id);
        contentValues.put("`productGuid`", model.productGuid);
        contentValues.put("`entityTableId`", model.entityTableId);
        contentValues.put("`entityPkId`", model.entityPkId);
        contentValues.put("`entityPkGuid`", model.entityPkGuid);
        contentValues.put("`identifier`", model.identifier);
        contentValues.put("`typeCode`", model.typeCode);
        contentValues.put("`status`", model.status);
        contentValues.put("`activeInd`", model.activeInd);
        contentValues.put("`internalSync`", model.internalSync);
        contentValues.put("`identifierOld`", model.identifierOld);
        contentValues.put("`serial`", model.serial);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, TagProduct model,
                                            int start) {
        // start shifts every index so this binding can fill a statement whose placeholders do not
        // begin at 1; with start 0 the values fill positions 1 to 13 of the INSERT OR REPLACE in
        // getCompiledStatementQuery. bindStringOrNull binds SQL NULL for null strings, and
        // bindLong widens the int columns.
        databaseStatement.bindStringOrNull(1 + start, model.guid);
        databaseStatement.bindLong(2 + start, model.id);
        databaseStatement.bindStringOrNull(3 + start, model.productGuid);
        databaseStatement.bindLong(4 + start, model.entityTableId);
        databaseStatement.bindLong(5 + start, model.entityPkId);
        databaseStatement.bindStringOrNull(6 + start, model.entityPkGuid);
        databaseStatement.bindStringOrNull(7 + start, model.identifier);
        databaseStatement.bindStringOrNull(8 + start, model.typeCode);
        databaseStatement.bindStringOrNull(9 + start, model.status);
        databaseStatement.bindStringOrNull(10 + start, model.activeInd);
        databaseStatement.bindLong(11 + start, model.internalSync);
        databaseStatement.bindStringOrNull(12 + start, model.identifierOld);
        databaseStatement.bindStringOrNull(13 + start, model.serial);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, TagProduct model) {
        // Positions 1 to 13 feed the SET list of getUpdateStatementQuery; the guid column is
        // rewritten with its own value.
        databaseStatement.bindStringOrNull(1, model.guid);
        databaseStatement.bindLong(2, model.id);
        databaseStatement.bindStringOrNull(3, model.productGuid);
        databaseStatement.bindLong(4, model.entityTableId);
        databaseStatement.bindLong(5, model.entityPkId);
        databaseStatement.bindStringOrNull(6, model.entityPkGuid);
        databaseStatement.bindStringOrNull(7, model.identifier);
        databaseStatement.bindStringOrNull(8, model.typeCode);
        databaseStatement.bindStringOrNull(9, model.status);
        databaseStatement.bindStringOrNull(10, model.activeInd);
        databaseStatement.bindLong(11, model.internalSync);
        databaseStatement.bindStringOrNull(12, model.identifierOld);
        databaseStatement.bindStringOrNull(13, model.serial);
        // The fourteenth placeholder is the WHERE guid=? key, so the row updated is the one whose
        // key equals the model's current guid.
        databaseStatement.bindStringOrNull(14, model.guid);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, TagProduct model) {
        // Binds the single placeholder of DELETE ... WHERE guid=?.
        databaseStatement.bindStringOrNull(1, model.guid);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, TagProduct model) {
        // Every field is overwritten by column name, so the empty-string defaults of TagProduct do
        // not survive a load; a NULL or missing column yields the cursor's default for that type.
        model.guid = cursor.getStringOrDefault("guid");
        model.id = cursor.getLongOrDefault("id");
        model.productGuid = cursor.getStringOrDefault("productGuid");
        model.entityTableId = cursor.getIntOrDefault("entityTableId");
        model.entityPkId = cursor.getLongOrDefault("entityPkId");
        model.entityPkGuid = cursor.getStringOrDefault("entityPkGuid");
        model.identifier = cursor.getStringOrDefault("identifier");
        model.typeCode = cursor.getStringOrDefault("typeCode");
        model.status = cursor.getStringOrDefault("status");
        model.activeInd = cursor.getStringOrDefault("activeInd");
        model.internalSync = cursor.getIntOrDefault("internalSync");
        model.identifierOld = cursor.getStringOrDefault("identifierOld");
        model.serial = cursor.getStringOrDefault("serial");
    }

    @Override
    public final boolean exists(TagProduct model, DatabaseWrapper wrapper) {
        // True when at least one row has the model's guid; no other column is checked.
        return SQLite.selectCountOf()
                .from(TagProduct.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(TagProduct model) {
        OperatorGroup clause = OperatorGroup.clause();
        // guid is the sole key column, so this clause alone identifies a row for exists and other
        // key-based lookups.
        clause.and(guid.eq(model.guid));
        return clause;
    }

    @Override
    public final Class<TagProduct> getModelClass() {
        return TagProduct.class;
    }

    @Override
    public final String getTableName() {
        return "`TagProduct`";
    }

    @Override
    public final TagProduct newInstance() {
        return new TagProduct();
    }

    @Override
    public final ConflictAction getInsertOnConflictAction() {
        // With REPLACE, inserting a TagProduct whose guid already exists drops the old row and
        // writes the new one, as the INSERT OR REPLACE text does.
        return ConflictAction.REPLACE;
    }

    @Override
    public final ConflictAction getUpdateOnConflictAction() {
        // Matches the UPDATE OR REPLACE in getUpdateStatementQuery.
        return ConflictAction.REPLACE;
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT OR REPLACE INTO `TagProduct`(`guid`,`id`,`productGuid`,`entityTableId`,`entityPkId`,`entityPkGuid`,`identifier`,`typeCode`,`status`,`activeInd`,`internalSync`,`identifierOld`,`serial`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // guid is the PRIMARY KEY; id is an ordinary INTEGER column, so the table neither
        // generates numeric ids nor requires them to be unique. IF NOT EXISTS leaves an existing
        // table untouched, so a change to this column list does not reach a table already created.
        return "CREATE TABLE IF NOT EXISTS `TagProduct`(`guid` TEXT, `id` INTEGER, `productGuid` TEXT, `entityTableId` INTEGER, `entityPkId` INTEGER, `entityPkGuid` TEXT, `identifier` TEXT, `typeCode` TEXT, `status` TEXT, `activeInd` TEXT, `internalSync` INTEGER, `identifierOld` TEXT, `serial` TEXT, PRIMARY KEY(`guid`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `TagProduct` WHERE `guid`=?";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE OR REPLACE `TagProduct` SET `guid`=?,`id`=?,`productGuid`=?,`entityTableId`=?,`entityPkId`=?,`entityPkGuid`=?,`identifier`=?,`typeCode`=?,`status`=?,`activeInd`=?,`internalSync`=?,`identifierOld`=?,`serial`=? WHERE `guid`=?";
    }
    /**
     * Receives the database definition that owns this table and hands it to ModelAdapter.
     */
    public TagProduct_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }
}
