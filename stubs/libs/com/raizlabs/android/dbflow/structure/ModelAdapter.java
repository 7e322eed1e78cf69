/*
 * Stand-in for DBFlow 4.x's com.raizlabs.android.dbflow.structure.ModelAdapter.
 */
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Collection;
import java.util.function.BiConsumer;

/**
 * Maps one model class to its table: the generated subclass gives the SQL and the binding of
 * fields to statement positions, and this class runs the inserts, updates, saves and deletes.
 * Without a wrapper, a write runs on the table's database.
 */
public abstract class ModelAdapter<TModel> extends InstanceAdapter<TModel> implements InternalAdapter<TModel> {

    private ModelSaver<TModel> modelSaver;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    /**
     * The quoted table name, for example "`Product`".
     */
    @Override
    public abstract String getTableName();

    public abstract String getCreationQuery();

    /**
     * The insert of every column, bound by {@link #bindToStatement}.
     */
    public abstract String getCompiledStatementQuery();

    public abstract String getUpdateStatementQuery();

    public abstract String getDeleteStatementQuery();

    public abstract IProperty[] getAllColumnProperties();

    public abstract Property getProperty(String columnName);

    public abstract void bindToInsertValues(ContentValues values, TModel model);

    /**
     * Binds the insert columns at positions start + 1, start + 2, ...
     */
    public abstract void bindToInsertStatement(DatabaseStatement statement, TModel model, int start);

    public abstract void bindToUpdateStatement(DatabaseStatement statement, TModel model);

    public abstract void bindToDeleteStatement(DatabaseStatement statement, TModel model);

    /**
     * The insert a plain insert uses; tables with an auto-increment id leave the id out.
     */
    public String getInsertStatementQuery() {
        return getCompiledStatementQuery();
    }

    public void bindToInsertStatement(DatabaseStatement statement, TModel model) {
        bindToInsertStatement(statement, model, 0);
    }

    /**
     * Binds {@link #getCompiledStatementQuery()}.
     */
    public void bindToStatement(DatabaseStatement statement, TModel model) {
        bindToInsertStatement(statement, model, 0);
    }

    public void bindToContentValues(ContentValues values, TModel model) {
        bindToInsertValues(values, model);
    }

    public ConflictAction getInsertOnConflictAction() {
        return ConflictAction.ABORT;
    }

    public ConflictAction getUpdateOnConflictAction() {
        return ConflictAction.ABORT;
    }

    /**
     * Copies the row id SQLite assigned back onto the model; only tables with an auto-increment
     * id override it.
     */
    public void updateAutoIncrement(TModel model, Number id) {
    }

    public Number getAutoIncrementingId(TModel model) {
        throw new UnsupportedOperationException(getTableName() + " has no auto-increment id");
    }

    public String getAutoIncrementingColumnName() {
        throw new UnsupportedOperationException(getTableName() + " has no auto-increment id");
    }

    /**
     * Whether the model already carries an id SQLite assigned (one above zero).
     */
    public boolean hasAutoIncrement(TModel model) {
        Number id = getAutoIncrementingId(model);
        return id != null && id.longValue() > 0;
    }

    public ModelSaver<TModel> createSingleModelSaver() {
        return new ModelSaver<>();
    }

    public synchronized ModelSaver<TModel> getModelSaver() {
        if (modelSaver == null) {
            modelSaver = createSingleModelSaver();
            modelSaver.setModelAdapter(this);
        }
        return modelSaver;
    }

    private DatabaseWrapper writable() {
        return getDatabaseDefinition().getWritableDatabase();
    }

    /**
     * Updates the model's row if it exists, else inserts it.
     */
    @Override
    public boolean save(TModel model) {
        return save(model, writable());
    }

    @Override
    public boolean save(TModel model, DatabaseWrapper databaseWrapper) {
        return getModelSaver().save(model, databaseWrapper);
    }

    /**
     * Returns the new row id, or -1 when nothing was inserted.
     */
    @Override
    public long insert(TModel model) {
        return insert(model, writable());
    }

    @Override
    public long insert(TModel model, DatabaseWrapper databaseWrapper) {
        return getModelSaver().insert(model, databaseWrapper);
    }

    /**
     * Returns whether a row was changed.
     */
    @Override
    public boolean update(TModel model) {
        return update(model, writable());
    }

    @Override
    public boolean update(TModel model, DatabaseWrapper databaseWrapper) {
        return getModelSaver().update(model, databaseWrapper);
    }

    /**
     * Returns whether a row was deleted.
     */
    @Override
    public boolean delete(TModel model) {
        return delete(model, writable());
    }

    @Override
    public boolean delete(TModel model, DatabaseWrapper databaseWrapper) {
        return getModelSaver().delete(model, databaseWrapper);
    }

    /**
     * The *All writes run in one transaction: all of them are kept, or none if one throws.
     */
    @Override
    public void saveAll(Collection<TModel> models, DatabaseWrapper databaseWrapper) {
        writeAll(models, databaseWrapper, this::save);
    }

    @Override
    public void insertAll(Collection<TModel> models) {
        insertAll(models, writable());
    }

    @Override
    public void insertAll(Collection<TModel> models, DatabaseWrapper databaseWrapper) {
        writeAll(models, databaseWrapper, this::insert);
    }

    @Override
    public void updateAll(Collection<TModel> models, DatabaseWrapper databaseWrapper) {
        writeAll(models, databaseWrapper, this::update);
    }

    private void writeAll(Collection<TModel> models, DatabaseWrapper databaseWrapper,
            BiConsumer<TModel, DatabaseWrapper> write) {
        databaseWrapper.beginTransaction();
        try {
            for (TModel model : models) {
                write.accept(model, databaseWrapper);
            }
            databaseWrapper.setTransactionSuccessful();
        } finally {
            databaseWrapper.endTransaction();
        }
    }
}
