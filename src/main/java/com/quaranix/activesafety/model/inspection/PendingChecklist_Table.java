/*
 * Maps PendingChecklist objects to and from rows of the SQLite table `PendingChecklist` through
 * DBFlow's ModelAdapter contract. The static Property fields name each column for building
 * queries, and the adapter instance supplies a shared Date converter that turns the seven Date
 * fields into INTEGER columns and back. Models are written in one fixed column order shared by the
 * insert, update and ContentValues binders and the matching SQL strings. Rows are read back by
 * column name in loadFromCursor. The `guid` column is the key used for updates, deletes and
 * existence checks, and both writes resolve conflicts by replacing rows.
 */
package com.quaranix.activesafety.model.inspection;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Date;

/**
 * Adapter between the PendingChecklist model and its table; the date properties can only resolve
 * their converter once FlowManager has registered an instance of this class for PendingChecklist.
 */
public final class PendingChecklist_Table extends ModelAdapter<PendingChecklist> {

    /**
     * Converter from the holder for java.util.Date, used for every Date column: getDBValue gives
     * the Long stored in the table and getModelValue rebuilds the Date when loading; the static
     * date properties below reach it through the registered adapter instance.
     */
    private final DateConverter global_typeConverterDateConverter;

    /**
     * Primary Key
     */
    public static final Property<String> guid = new Property<>(PendingChecklist.class, "guid");

    /**
     * Declared UNIQUE in getCreationQuery, so two rows with different guids must not share an id;
     * because the write statements use OR REPLACE, a clash removes the older row instead of
     * failing.
     */
    public static final Property<Long> id = new Property<>(PendingChecklist.class, "id");

    public static final Property<String> eventTypeCode = new Property<>(PendingChecklist.class, "eventTypeCode");

    public static final Property<Long> personId = new Property<>(PendingChecklist.class, "personId");

    public static final Property<String> personGuid = new Property<>(PendingChecklist.class, "personGuid");

    public static final Property<Long> productId = new Property<>(PendingChecklist.class, "productId");

    public static final Property<String> productRfid = new Property<>(PendingChecklist.class, "productRfid");

    public static final Property<String> reasonCode = new Property<>(PendingChecklist.class, "reasonCode");

    public static final Property<String> statusCode = new Property<>(PendingChecklist.class, "statusCode");

    /**
     * Stored as INTEGER 1 or 0 by the binders, and read back as false when the column is NULL or
     * absent from the cursor.
     */
    public static final Property<Boolean> complete = new Property<>(PendingChecklist.class, "complete");

    public static final Property<String> templateCode = new Property<>(PendingChecklist.class, "templateCode");

    public static final Property<String> imagePath = new Property<>(PendingChecklist.class, "imagePath");

    /**
     * Date column exposed as a Long-to-Date typed property, so query values given as Date are
     * converted through the adapter's DateConverter rather than compared as raw objects.
     */
    public static final TypeConvertedProperty<Long, Date> scheduledDate = new TypeConvertedProperty<>(PendingChecklist.class,
            "scheduledDate",true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(
                        Class<?> modelClass) {
                    // Looks up the adapter registered for modelClass and casts it to this class to
                    // reuse its converter field; this works only after FlowManager is initialised
                    // and only when that adapter is a PendingChecklist_Table.
                    return ((PendingChecklist_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
                }
            });

    public static final Property<String> scheduledBy = new Property<>(PendingChecklist.class, "scheduledBy");

    public static final TypeConvertedProperty<Long, Date> nextScheduledDate = new TypeConvertedProperty<>(PendingChecklist.class,
            "nextScheduledDate",true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(
                        Class<?> modelClass) {
                    return ((PendingChecklist_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
                }
            });

    public static final TypeConvertedProperty<Long, Date> startedDate = new TypeConvertedProperty<>(PendingChecklist.class,
            "startedDate",true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(
                        Class<?> modelClass) {
                    return ((PendingChecklist_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
                }
            });

    public static final Property<String> startedBy = new Property<>(PendingChecklist.class, "startedBy");

    public static final TypeConvertedProperty<Long, Date> completedDate = new TypeConvertedProperty<>(PendingChecklist.class,
            "completedDate",true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(
                        Class<?> modelClass) {
                    return ((PendingChecklist_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
                }
            });

    public static final Property<String> completedBy = new Property<>(PendingChecklist.class, "completedBy");

    public static final TypeConvertedProperty<Long, Date> createdDate = new TypeConvertedProperty<>(PendingChecklist.class,
            "createdDate",true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(
                        Class<?> modelClass) {
                    return ((PendingChecklist_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
                }
            });

    public static final TypeConvertedProperty<Long, Date> expirationDate = new TypeConvertedProperty<>(PendingChecklist.class,
            "expirationDate",true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(
                        Class<?> modelClass) {
                    return ((PendingChecklist_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
                }
            });

    public static final Property<String> notes = new Property<>(PendingChecklist.class, "notes");

    /**
     * Integer rather than Long; bindToInsertValues writes an explicit NULL when the field is null,
     * and loadFromCursor leaves it null when the column is NULL.
     */
    public static final Property<Integer> daysFromScheduledDate = new Property<>(PendingChecklist.class, "daysFromScheduledDate");

    public static final Property<Integer> notifyDaysPrior = new Property<>(PendingChecklist.class, "notifyDaysPrior");

    public static final Property<String> serialNumber = new Property<>(PendingChecklist.class, "serialNumber");

    public static final Property<String> languageCultureCode = new Property<>(PendingChecklist.class, "languageCultureCode");

    public static final Property<String> signatureImageGuid = new Property<>(PendingChecklist.class, "signatureImageGuid");

    public static final Property<String> photoImageGuid = new Property<>(PendingChecklist.class, "photoImageGuid");

    public static final Property<String> artifactImageGuid = new Property<>(PendingChecklist.class, "artifactImageGuid");

    public static final Property<Long> eventTemplateId = new Property<>(PendingChecklist.class, "eventTemplateId");

    public static final Property<String> personName = new Property<>(PendingChecklist.class, "personName");

    public static final Property<Long> siteId = new Property<>(PendingChecklist.class, "siteId");

    public static final Property<String> areaGuid = new Property<>(PendingChecklist.class, "areaGuid");

    public static final Property<String> siteName = new Property<>(PendingChecklist.class, "siteName");

    /**
     * Held as Integer, unlike the other id columns which are Long, so it is read back with
     * getIntOrDefault and values beyond int range would not fit the model field.
     */
    public static final Property<Integer> inspectorId = new Property<>(PendingChecklist.class, "inspectorId");

    public static final Property<String> inspectorGuid = new Property<>(PendingChecklist.class, "inspectorGuid");

    public static final Property<String> productGuid = new Property<>(PendingChecklist.class, "productGuid");

    public static final Property<String> status = new Property<>(PendingChecklist.class, "status");

    /**
     * Integer column with the same explicit NULL handling as the other Integer fields in
     * bindToInsertValues.
     */
    public static final Property<Integer> internalSync = new Property<>(PendingChecklist.class, "internalSync");

    /**
     * Declared COLLATE NOCASE in getCreationQuery, so equality and ordering on this column ignore
     * ASCII letter case: a filter on "inspector" also matches "INSPECTOR".
     */
    public static final Property<String> assignedUsername = new Property<>(PendingChecklist.class, "assignedUsername");

    public static final Property<String> productModelGuid = new Property<>(PendingChecklist.class, "productModelGuid");

    public static final Property<Long> productModelID = new Property<>(PendingChecklist.class, "productModelID");

    public static final Property<Long> productDepotId = new Property<>(PendingChecklist.class, "productDepotId");

    public static final Property<String> productDepotGuid = new Property<>(PendingChecklist.class, "productDepotGuid");

    /**
     * Order here is the table's column order, not the order the fields are declared in:
     * productModelGuid and productModelID come first and the depot columns follow eventTypeCode,
     * matching the insert column list and the bind indexes 1 to 44.
     */
    @SuppressWarnings("unchecked")
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{productModelGuid, productModelID,
            guid, id, eventTypeCode, productDepotId, productDepotGuid, personId, personGuid, productId,
            productRfid, reasonCode, statusCode, complete, templateCode, imagePath, scheduledDate,
            scheduledBy, nextScheduledDate, startedDate, startedBy, completedDate, completedBy,
            createdDate, expirationDate, notes, daysFromScheduledDate, notifyDaysPrior, serialNumber,
            languageCultureCode, signatureImageGuid, photoImageGuid, artifactImageGuid, eventTemplateId,
            personName, siteId, areaGuid, siteName, inspectorId, inspectorGuid, productGuid, status, internalSync,assignedUsername};

    @Override
    public final Class<PendingChecklist> getModelClass() {
        return PendingChecklist.class;
    }

    @Override
    public final String getTableName() {
        // Returned with backticks so it can be pasted straight into SQL text, the same quoting the
        // SQL strings below use.
        return "`PendingChecklist`";
    }

    /**
     * The holder must hold a DateConverter for Date.class, otherwise the cast throws
     * ClassCastException while the adapter is being built.
     */
    public PendingChecklist_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
    }

    @Override
    public final PendingChecklist newInstance() {
        return new PendingChecklist();
    }

    /**
     * REPLACE makes updates run as UPDATE OR REPLACE, so a clash on guid or on the unique id
     * deletes the conflicting row rather than aborting the write.
     */
    @Override
    public final ConflictAction getUpdateOnConflictAction() {
        return ConflictAction.REPLACE;
    }

    /**
     * REPLACE makes inserts run as INSERT OR REPLACE: saving a model whose guid already exists
     * overwrites that row, and this statement-level choice overrides the ON CONFLICT FAIL declared
     * on `id`.
     */
    @Override
    public final ConflictAction getInsertOnConflictAction() {
        return ConflictAction.REPLACE;
    }

    /**
     * Maps a column name to its static Property, accepting the name with or without backticks; the
     * match is case-sensitive, so "Status" throws even though "status" succeeds.
     */
    @Override
    public final Property getProperty(String name) {
        // Adds backticks to a bare name so both spellings hit one case: "guid" becomes "`guid`"
        // and returns the guid property.
        name = QueryBuilder.quoteIfNeeded(name);
        switch (name) {
            case "`status`": {
                return status;
            }
            case "`artifactImageGuid`": {
                return artifactImageGuid;
            }
            case "`eventTemplateId`": {
                return eventTemplateId;
            }
            case "`startedDate`": {
                return startedDate;
            }
            case "`areaGuid`": {
                return areaGuid;
            }
            case "`notes`": {
                return notes;
            }
            case "`assignedUsername`": {
                return assignedUsername;
            }
            case "`daysFromScheduledDate`": {
                return daysFromScheduledDate;
            }
            case "`productDepotGuid`": {
                return productDepotGuid;
            }
            case "`templateCode`": {
                return templateCode;
            }
            case "`guid`": {
                return guid;
            }
            case "`statusCode`": {
                return statusCode;
            }
            case "`productGuid`": {
                return productGuid;
            }
            case "`productRfid`": {
                return productRfid;
            }
            case "`scheduledBy`": {
                return scheduledBy;
            }
            case "`expirationDate`": {
                return expirationDate;
            }
            case "`nextScheduledDate`": {
                return nextScheduledDate;
            }
            case "`personGuid`": {
                return personGuid;
            }
            case "`personName`": {
                return personName;
            }
            case "`personId`": {
                return personId;
            }
            case "`scheduledDate`": {
                return scheduledDate;
            }
            case "`productDepotId`": {
                return productDepotId;
            }
            case "`createdDate`": {
                return createdDate;
            }
            case "`inspectorGuid`": {
                return inspectorGuid;
            }
            case "`signatureImageGuid`": {
                return signatureImageGuid;
            }
            case "`id`": {
                return id;
            }
            case "`eventTypeCode`": {
                return eventTypeCode;
            }
            case "`productModelGuid`": {
                return productModelGuid;
            }
            case "`completedDate`": {
                return completedDate;
            }
            case "`reasonCode`": {
                return reasonCode;
            }
            case "`internalSync`": {
                return internalSync;
            }
            case "`notifyDaysPrior`": {
                return notifyDaysPrior;
            }
            case "`productId`": {
                return productId;
            }
            case "`photoImageGuid`": {
                return photoImageGuid;
            }
            case "`complete`": {
                return complete;
            }
            case "`serialNumber`": {
                return serialNumber;
            }
            case "`completedBy`": {
                return completedBy;
            }
            case "`inspectorId`": {
                return inspectorId;
            }
            case "`languageCultureCode`": {
                return languageCultureCode;
            }
            case "`siteId`": {
                return siteId;
            }
            case "`startedBy`": {
                return startedBy;
            }
            case "`productModelID`": {
                return productModelID;
            }
            case "`siteName`": {
                return siteName;
            }
            case "`imagePath`": {
                return imagePath;
            }
            // Any name not listed, including a misspelled or differently cased one, fails here
            // instead of returning null.
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        // Returns the shared static array itself, so the column order seen by callers is the order
        // of ALL_COLUMN_PROPERTIES.
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * Fills ContentValues keyed by backticked column names for each of the 44 columns; null model
     * fields become SQL NULL, booleans become 0 or 1, and dates become the converter's Long value.
     */
    @Override
    public final void bindToInsertValues(ContentValues values,
                                         PendingChecklist model) {
        values.put("`productModelGuid`", model.productModelGuid);
        values.put("`productModelID`", model.productModelID);
        values.put("`guid`", model.guid);
        values.put("`id`", model.id);
        values.put("`eventTypeCode`", model.eventTypeCode);
        values.put("`productDepotId`", model.productDepotId);
        values.put("`productDepotGuid`", model.productDepotGuid);
        values.put("`personId`", model.personId);
        values.put("`personGuid`", model.personGuid);
        values.put("`productId`", model.productId);
        values.put("`productRfid`", model.productRfid);
        values.put("`reasonCode`", model.reasonCode);
        values.put("`statusCode`", model.statusCode);
        // ContentValues stores the flag as an int so the INTEGER column holds 1 for true and 0 for
        // false, the same encoding the statement binders use.
        int completeValue = model.complete ? 1 : 0;
        values.put("`complete`", completeValue);
        values.put("`templateCode`", model.templateCode);
        values.put("`imagePath`", model.imagePath);
        // A null Date is stored as NULL without calling the converter; otherwise the converter's
        // Long is stored, and the same pattern repeats for every Date column below.
        values.put("`scheduledDate`", model.scheduledDate != null ? global_typeConverterDateConverter.getDBValue(model.scheduledDate) : null);
        values.put("`scheduledBy`", model.scheduledBy);
        values.put("`nextScheduledDate`", model.nextScheduledDate != null ? global_typeConverterDateConverter.getDBValue(model.nextScheduledDate) : null);
        values.put("`startedDate`", model.startedDate != null ? global_typeConverterDateConverter.getDBValue(model.startedDate) : null);
        values.put("`startedBy`", model.startedBy);
        values.put("`completedDate`", model.completedDate != null ? global_typeConverterDateConverter.getDBValue(model.completedDate) : null);
        values.put("`completedBy`", model.completedBy);
        values.put("`createdDate`", model.createdDate != null ? global_typeConverterDateConverter.getDBValue(model.createdDate) : null);
        values.put("`expirationDate`", model.expirationDate != null ? global_typeConverterDateConverter.getDBValue(model.expirationDate) : null);
        values.put("`notes`", model.notes);
        // Integer fields take this explicit branch so a null becomes SQL NULL through putNull; the
        // same is done for notifyDaysPrior, inspectorId and internalSync.
        if (model.daysFromScheduledDate != null) {
            values.put("`daysFromScheduledDate`", model.daysFromScheduledDate);
        } else {
            values.putNull("`daysFromScheduledDate`");
        }
        if (model.notifyDaysPrior != null) {
            values.put("`notifyDaysPrior`", model.notifyDaysPrior);
        } else {
            values.putNull("`notifyDaysPrior`");
        }
        values.put("`serialNumber`", model.serialNumber);
        values.put("`languageCultureCode`", model.languageCultureCode);
        values.put("`signatureImageGuid`", model.signatureImageGuid);
        values.put("`photoImageGuid`", model.photoImageGuid);
        values.put("`artifactImageGuid`", model.artifactImageGuid);
        values.put("`eventTemplateId`", model.eventTemplateId);
        values.put("`personName`", model.personName);
        values.put("`siteId`", model.siteId);
        values.put("`areaGuid`", model.areaGuid);
        values.put("`siteName`", model.siteName);
        if (model.inspectorId != null) {
            values.put("`inspectorId`", model.inspectorId);
        } else {
            values.putNull("`inspectorId`");
        }
        values.put("`inspectorGuid`", model.inspectorGuid);
        values.put("`productGuid`", model.productGuid);
        values.put("`status`", model.status);
        if (model.internalSync != null) {
            values.put("`internalSync`", model.internalSync);
        } else {
            values.putNull("`internalSync`");
        }
        values.put("`assignedUsername`", model.assignedUsername);
    }

    /**
     * Binds the 44 placeholders of getCompiledStatementQuery in column order; start shifts every
     * index, so with start 0 productModelGuid goes to parameter 1 and assignedUsername to 44, and
     * with start 10 they go to 11 and 54.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, PendingChecklist model, int start) {
        // Each index must match the position of its column in the INSERT column list; moving a
        // column in one place without the other writes values into the wrong columns.
        statement.bindStringOrNull(1 + start, model.productModelGuid);
        statement.bindNumberOrNull(2 + start, model.productModelID);
        statement.bindStringOrNull(3 + start, model.guid);
        statement.bindNumberOrNull(4 + start, model.id);
        statement.bindStringOrNull(5 + start, model.eventTypeCode);
        statement.bindNumberOrNull(6 + start, model.productDepotId);
        statement.bindStringOrNull(7 + start, model.productDepotGuid);
        statement.bindNumberOrNull(8 + start, model.personId);
        statement.bindStringOrNull(9 + start, model.personGuid);
        statement.bindNumberOrNull(10 + start, model.productId);
        statement.bindStringOrNull(11 + start, model.productRfid);
        statement.bindStringOrNull(12 + start, model.reasonCode);
        statement.bindStringOrNull(13 + start, model.statusCode);
        // The primitive boolean is always bound as 1 or 0, so this column is never NULL after a
        // statement write.
        statement.bindLong(14 + start, model.complete ? 1L : 0L);
        statement.bindStringOrNull(15 + start, model.templateCode);
        statement.bindStringOrNull(16 + start, model.imagePath);
        // Null dates are bound as NULL; otherwise the Long from the converter is bound, the same
        // value bindToInsertValues would store.
        statement.bindNumberOrNull(17 + start, (model.scheduledDate != null ? global_typeConverterDateConverter.getDBValue(model.scheduledDate) : null));
        statement.bindStringOrNull(18 + start, model.scheduledBy);
        statement.bindNumberOrNull(19 + start, (model.nextScheduledDate != null ? global_typeConverterDateConverter.getDBValue(model.nextScheduledDate) : null));
        statement.bindNumberOrNull(20 + start, (model.startedDate != null ? global_typeConverterDateConverter.getDBValue(model.startedDate) : null));
        statement.bindStringOrNull(21 + start, model.startedBy);
        statement.bindNumberOrNull(22 + start, (model.completedDate != null ? global_typeConverterDateConverter.getDBValue(model.completedDate) : null));
        statement.bindStringOrNull(23 + start, model.completedBy);
        statement.bindNumberOrNull(24 + start, (model.createdDate != null ? global_typeConverterDateConverter.getDBValue(model.createdDate) : null));
        statement.bindNumberOrNull(25 + start, (model.expirationDate != null ? global_typeConverterDateConverter.getDBValue(model.expirationDate) : null));
        statement.bindStringOrNull(26 + start, model.notes);
        statement.bindNumberOrNull(27 + start, model.daysFromScheduledDate);
        statement.bindNumberOrNull(28 + start, model.notifyDaysPrior);
        statement.bindStringOrNull(29 + start, model.serialNumber);
        statement.bindStringOrNull(30 + start, model.languageCultureCode);
        statement.bindStringOrNull(31 + start, model.signatureImageGuid);
        statement.bindStringOrNull(32 + start, model.photoImageGuid);
        statement.bindStringOrNull(33 + start, model.artifactImageGuid);
        statement.bindNumberOrNull(34 + start, model.eventTemplateId);
        statement.bindStringOrNull(35 + start, model.personName);
        statement.bindNumberOrNull(36 + start, model.siteId);
        statement.bindStringOrNull(37 + start, model.areaGuid);
        statement.bindStringOrNull(38 + start, model.siteName);
        statement.bindNumberOrNull(39 + start, model.inspectorId);
        statement.bindStringOrNull(40 + start, model.inspectorGuid);
        statement.bindStringOrNull(41 + start, model.productGuid);
        statement.bindStringOrNull(42 + start, model.status);
        statement.bindNumberOrNull(43 + start, model.internalSync);
        statement.bindStringOrNull(44 + start, model.assignedUsername);
    }

    /**
     * Binds the 44 SET placeholders of getUpdateStatementQuery in the same order as the insert,
     * then the WHERE key as parameter 45, with no offset.
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, PendingChecklist model) {
        // Indexes 1 to 44 line up with the SET list, so the column order must stay identical to
        // getCompiledStatementQuery and ALL_COLUMN_PROPERTIES.
        statement.bindStringOrNull(1, model.productModelGuid);
        statement.bindNumberOrNull(2, model.productModelID);
        statement.bindStringOrNull(3, model.guid);
        statement.bindNumberOrNull(4, model.id);
        statement.bindStringOrNull(5, model.eventTypeCode);
        statement.bindNumberOrNull(6, model.productDepotId);
        statement.bindStringOrNull(7, model.productDepotGuid);
        statement.bindNumberOrNull(8, model.personId);
        statement.bindStringOrNull(9, model.personGuid);
        statement.bindNumberOrNull(10, model.productId);
        statement.bindStringOrNull(11, model.productRfid);
        statement.bindStringOrNull(12, model.reasonCode);
        statement.bindStringOrNull(13, model.statusCode);
        statement.bindLong(14, model.complete ? 1L : 0L);
        statement.bindStringOrNull(15, model.templateCode);
        statement.bindStringOrNull(16, model.imagePath);
        statement.bindNumberOrNull(17, (model.scheduledDate != null ? global_typeConverterDateConverter.getDBValue(model.scheduledDate) : null));
        statement.bindStringOrNull(18, model.scheduledBy);
        statement.bindNumberOrNull(19, (model.nextScheduledDate != null ? global_typeConverterDateConverter.getDBValue(model.nextScheduledDate) : null));
        statement.bindNumberOrNull(20, (model.startedDate != null ? global_typeConverterDateConverter.getDBValue(model.startedDate) : null));
        statement.bindStringOrNull(21, model.startedBy);
        statement.bindNumberOrNull(22, (model.completedDate != null ? global_typeConverterDateConverter.getDBValue(model.completedDate) : null));
        statement.bindStringOrNull(23, model.completedBy);
        statement.bindNumberOrNull(24, (model.createdDate != null ? global_typeConverterDateConverter.getDBValue(model.createdDate) : null));
        statement.bindNumberOrNull(25, (model.expirationDate != null ? global_typeConverterDateConverter.getDBValue(model.expirationDate) : null));
        statement.bindStringOrNull(26, model.notes);
        statement.bindNumberOrNull(27, model.daysFromScheduledDate);
        statement.bindNumberOrNull(28, model.notifyDaysPrior);
        statement.bindStringOrNull(29, model.serialNumber);
        statement.bindStringOrNull(30, model.languageCultureCode);
        statement.bindStringOrNull(31, model.signatureImageGuid);
        statement.bindStringOrNull(32, model.photoImageGuid);
        statement.bindStringOrNull(33, model.artifactImageGuid);
        statement.bindNumberOrNull(34, model.eventTemplateId);
        statement.bindStringOrNull(35, model.personName);
        statement.bindNumberOrNull(36, model.siteId);
        statement.bindStringOrNull(37, model.areaGuid);
        statement.bindStringOrNull(38, model.siteName);
        statement.bindNumberOrNull(39, model.inspectorId);
        statement.bindStringOrNull(40, model.inspectorGuid);
        statement.bindStringOrNull(41, model.productGuid);
        statement.bindStringOrNull(42, model.status);
        statement.bindNumberOrNull(43, model.internalSync);
        statement.bindStringOrNull(44, model.assignedUsername);
        // Parameter 45 fills the WHERE `guid`=? clause; since parameter 3 sets guid to the same
        // value, an update finds the row by its current guid and leaves the key unchanged.
        statement.bindStringOrNull(45, model.guid);
    }

    /**
     * Binds the single placeholder of getDeleteStatementQuery, so the row deleted is the one whose
     * guid equals model.guid.
     */
    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, PendingChecklist model) {
        statement.bindStringOrNull(1, model.guid);
    }

    /**
     * Reads each column by name, so a cursor holding only some columns still works: fields whose
     * column is missing or NULL are set to null, or false for complete, overwriting whatever the
     * model held before.
     */
    @Override
    public final void loadFromCursor(FlowCursor cursor,
                                     PendingChecklist model) {
        // getStringOrDefault returns null when the column is absent or NULL, which is how every
        // String field below is filled.
        model.productModelGuid = cursor.getStringOrDefault("productModelGuid");
        // Passing null as the default keeps a missing or NULL number as null instead of 0; the
        // Long and Integer fields below follow the same rule.
        model.productModelID = cursor.getLongOrDefault("productModelID", null);
        model.guid = cursor.getStringOrDefault("guid");
        model.id = cursor.getLongOrDefault("id", null);
        model.eventTypeCode = cursor.getStringOrDefault("eventTypeCode");
        model.productDepotId = cursor.getLongOrDefault("productDepotId", null);
        model.productDepotGuid = cursor.getStringOrDefault("productDepotGuid");
        model.personId = cursor.getLongOrDefault("personId", null);
        model.personGuid = cursor.getStringOrDefault("personGuid");
        model.productId = cursor.getLongOrDefault("productId", null);
        model.productRfid = cursor.getStringOrDefault("productRfid");
        model.reasonCode = cursor.getStringOrDefault("reasonCode");
        model.statusCode = cursor.getStringOrDefault("statusCode");
        // Looked up by index first because the boolean has no null state: -1 (column not in the
        // cursor) and NULL both fall through to false.
        int index0 = cursor.getColumnIndex("complete");
        if (index0 != -1 && !cursor.isNull(index0)) {
            model.complete = cursor.getBoolean(index0);
        } else {
            model.complete = false;
        }
        model.templateCode = cursor.getStringOrDefault("templateCode");
        model.imagePath = cursor.getStringOrDefault("imagePath");
        // A present, non-NULL value is read as a Long and handed to the converter to rebuild the
        // Date.
        int index1 = cursor.getColumnIndex("scheduledDate");
        if (index1 != -1 && !cursor.isNull(index1)) {
            model.scheduledDate = global_typeConverterDateConverter.getModelValue(cursor.getLong(index1));
        } else {
            // When the column is missing or NULL the converter is still called, with null, so the
            // field gets whatever the converter maps null to; the other date columns repeat this.
            model.scheduledDate = global_typeConverterDateConverter.getModelValue(null);
        }
        model.scheduledBy = cursor.getStringOrDefault("scheduledBy");
        int index2 = cursor.getColumnIndex("nextScheduledDate");
        if (index2 != -1 && !cursor.isNull(index2)) {
            model.nextScheduledDate = global_typeConverterDateConverter.getModelValue(cursor.getLong(index2));
        } else {
            model.nextScheduledDate = global_typeConverterDateConverter.getModelValue(null);
        }
        int index3 = cursor.getColumnIndex("startedDate");
        if (index3 != -1 && !cursor.isNull(index3)) {
            model.startedDate = global_typeConverterDateConverter.getModelValue(cursor.getLong(index3));
        } else {
            model.startedDate = global_typeConverterDateConverter.getModelValue(null);
        }
        model.startedBy = cursor.getStringOrDefault("startedBy");
        int index4 = cursor.getColumnIndex("completedDate");
        if (index4 != -1 && !cursor.isNull(index4)) {
            model.completedDate = global_typeConverterDateConverter.getModelValue(cursor.getLong(index4));
        } else {
            model.completedDate = global_typeConverterDateConverter.getModelValue(null);
        }
        model.completedBy = cursor.getStringOrDefault("completedBy");
        int index5 = cursor.getColumnIndex("createdDate");
        if (index5 != -1 && !cursor.isNull(index5)) {
            model.createdDate = global_typeConverterDateConverter.getModelValue(cursor.getLong(index5));
        } else {
            model.createdDate = global_typeConverterDateConverter.getModelValue(null);
        }
        int index6 = cursor.getColumnIndex("expirationDate");
        if (index6 != -1 && !cursor.isNull(index6)) {
            model.expirationDate = global_typeConverterDateConverter.getModelValue(cursor.getLong(index6));
        } else {
            model.expirationDate = global_typeConverterDateConverter.getModelValue(null);
        }
        model.notes = cursor.getStringOrDefault("notes");
        model.daysFromScheduledDate = cursor.getIntOrDefault("daysFromScheduledDate", null);
        model.notifyDaysPrior = cursor.getIntOrDefault("notifyDaysPrior", null);
        model.serialNumber = cursor.getStringOrDefault("serialNumber");
        model.languageCultureCode = cursor.getStringOrDefault("languageCultureCode");
        model.signatureImageGuid = cursor.getStringOrDefault("signatureImageGuid");
        model.photoImageGuid = cursor.getStringOrDefault("photoImageGuid");
        model.artifactImageGuid = cursor.getStringOrDefault("artifactImageGuid");
        model.eventTemplateId = cursor.getLongOrDefault("eventTemplateId", null);
        model.personName = cursor.getStringOrDefault("personName");
        model.siteId = cursor.getLongOrDefault("siteId", null);
        model.areaGuid = cursor.getStringOrDefault("areaGuid");
        model.siteName = cursor.getStringOrDefault("siteName");
        // Read as an Integer to match the model field, although the column is declared INTEGER
        // like the Long ids.
        model.inspectorId = cursor.getIntOrDefault("inspectorId", null);
        model.inspectorGuid = cursor.getStringOrDefault("inspectorGuid");
        model.productGuid = cursor.getStringOrDefault("productGuid");
        model.status = cursor.getStringOrDefault("status");
        model.internalSync = cursor.getIntOrDefault("internalSync", null);
        model.assignedUsername = cursor.getStringOrDefault("assignedUsername");
    }

    /**
     * Counts rows matching the primary clause, so the answer depends only on model.guid and
     * ignores every other field.
     */
    @Override
    public final boolean exists(PendingChecklist model, DatabaseWrapper wrapper) {
        return SQLite.selectCountOf()
                .from(PendingChecklist.class).where(getPrimaryConditionClause(model))
                .hasData(wrapper);
    }

    /**
     * Builds the single-condition WHERE used by exists and by callers that need the model's row:
     * `guid` equal to model.guid.
     */
    @Override
    public final OperatorGroup getPrimaryConditionClause(PendingChecklist model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(guid.eq(model.guid));
        return clause;
    }

    /**
     * Every Date and the boolean are INTEGER columns, `guid` is the TEXT primary key, and IF NOT
     * EXISTS lets this run on a database where the table is already present without error.
     */
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `PendingChecklist`(`productModelGuid` TEXT, `productModelID` INTEGER, `guid` TEXT, `id` INTEGER UNIQUE ON CONFLICT FAIL, `eventTypeCode` TEXT, `productDepotId` INTEGER, `productDepotGuid` TEXT, `personId` INTEGER, `personGuid` TEXT, `productId` INTEGER, `productRfid` TEXT, `reasonCode` TEXT, `statusCode` TEXT, `complete` INTEGER, `templateCode` TEXT, `imagePath` TEXT, `scheduledDate` INTEGER, `scheduledBy` TEXT, `nextScheduledDate` INTEGER, `startedDate` INTEGER, `startedBy` TEXT, `completedDate` INTEGER, `completedBy` TEXT, `createdDate` INTEGER, `expirationDate` INTEGER, `notes` TEXT, `daysFromScheduledDate` INTEGER, `notifyDaysPrior` INTEGER, `serialNumber` TEXT, `languageCultureCode` TEXT, `signatureImageGuid` TEXT, `photoImageGuid` TEXT, `artifactImageGuid` TEXT, `eventTemplateId` INTEGER, `personName` TEXT, `siteId` INTEGER, `areaGuid` TEXT, `siteName` TEXT, `inspectorId` INTEGER, `inspectorGuid` TEXT, `productGuid` TEXT, `status` TEXT, `internalSync` INTEGER, `assignedUsername` TEXT COLLATE NOCASE, PRIMARY KEY(`guid`))";
    }

    /**
     * The 44 question marks must stay in step with the column list and with the indexes in
     * bindToInsertStatement.
     */
    @Override
    public final String getCompiledStatementQuery() {
        // OR REPLACE here is what getInsertOnConflictAction asks for; a row sharing the guid or
        // the unique id is removed and this one written in its place.
        return "INSERT OR REPLACE INTO `PendingChecklist`(`productModelGuid`,`productModelID`,`guid`,`id`,`eventTypeCode`,`productDepotId`,`productDepotGuid`,`personId`,`personGuid`,`productId`,`productRfid`,`reasonCode`,`statusCode`,`complete`,`templateCode`,`imagePath`,`scheduledDate`,`scheduledBy`,`nextScheduledDate`,`startedDate`,`startedBy`,`completedDate`,`completedBy`,`createdDate`,`expirationDate`,`notes`,`daysFromScheduledDate`,`notifyDaysPrior`,`serialNumber`,`languageCultureCode`,`signatureImageGuid`,`photoImageGuid`,`artifactImageGuid`,`eventTemplateId`,`personName`,`siteId`,`areaGuid`,`siteName`,`inspectorId`,`inspectorGuid`,`productGuid`,`status`,`internalSync`,`assignedUsername`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Has 45 placeholders: 44 in SET plus the WHERE guid, bound in that order by
     * bindToUpdateStatement.
     */
    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE OR REPLACE `PendingChecklist` SET `productModelGuid`=?,`productModelID`=?,`guid`=?,`id`=?,`eventTypeCode`=?,`productDepotId`=?,`productDepotGuid`=?,`personId`=?,`personGuid`=?,`productId`=?,`productRfid`=?,`reasonCode`=?,`statusCode`=?,`complete`=?,`templateCode`=?,`imagePath`=?,`scheduledDate`=?,`scheduledBy`=?,`nextScheduledDate`=?,`startedDate`=?,`startedBy`=?,`completedDate`=?,`completedBy`=?,`createdDate`=?,`expirationDate`=?,`notes`=?,`daysFromScheduledDate`=?,`notifyDaysPrior`=?,`serialNumber`=?,`languageCultureCode`=?,`signatureImageGuid`=?,`photoImageGuid`=?,`artifactImageGuid`=?,`eventTemplateId`=?,`personName`=?,`siteId`=?,`areaGuid`=?,`siteName`=?,`inspectorId`=?,`inspectorGuid`=?,`productGuid`=?,`status`=?,`internalSync`=?,`assignedUsername`=? WHERE `guid`=?";
    }

    /**
     * Deletes by key only, so other field values in the model do not affect which row is removed.
     */
    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `PendingChecklist` WHERE `guid`=?";
    }
}
