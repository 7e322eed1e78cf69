/*
 * Stand-in for DBFlow 4.x's com.raizlabs.android.dbflow.sql.saveable.ModelSaver.
 */
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Writes single models with the statements of their adapter.
 */
public class ModelSaver<TModel> {

    public static final int INSERT_FAILED = -1;

    private ModelAdapter<TModel> modelAdapter;

    public void setModelAdapter(ModelAdapter<TModel> modelAdapter) {
        this.modelAdapter = modelAdapter;
    }

    public ModelAdapter<TModel> getModelAdapter() {
        return modelAdapter;
    }

    /**
     * Updates the row when the model exists and the update changes it; otherwise inserts.
     */
    public boolean save(TModel model, DatabaseWrapper wrapper) {
        boolean saved = modelAdapter.exists(model, wrapper);
        if (saved) {
            saved = update(model, wrapper);
        }
        if (!saved) {
            saved = insert(model, wrapper) > INSERT_FAILED;
        }
        return saved;
    }

    /**
     * Inserts with the adapter's insert statement and hands the new row id to the adapter.
     */
    public long insert(TModel model, DatabaseWrapper wrapper) {
        DatabaseStatement statement = wrapper.compileStatement(modelAdapter.getInsertStatementQuery());
        try {
            modelAdapter.bindToInsertStatement(statement, model);
            long id = statement.executeInsert();
            if (id > INSERT_FAILED) {
                modelAdapter.updateAutoIncrement(model, id);
            }
            return id;
        } finally {
            statement.close();
        }
    }

    /**
     * Returns whether a row was changed.
     */
    public boolean update(TModel model, DatabaseWrapper wrapper) {
        DatabaseStatement statement = wrapper.compileStatement(modelAdapter.getUpdateStatementQuery());
        try {
            modelAdapter.bindToUpdateStatement(statement, model);
            return statement.executeUpdateDelete() != 0;
        } finally {
            statement.close();
        }
    }

    /**
     * Returns whether a row was deleted; a deleted model's auto-increment id, if it has one, is
     * set back to 0.
     */
    public boolean delete(TModel model, DatabaseWrapper wrapper) {
        DatabaseStatement statement = wrapper.compileStatement(modelAdapter.getDeleteStatementQuery());
        try {
            modelAdapter.bindToDeleteStatement(statement, model);
            boolean deleted = statement.executeUpdateDelete() != 0;
            if (deleted) {
                modelAdapter.updateAutoIncrement(model, 0);
            }
            return deleted;
        } finally {
            statement.close();
        }
    }
}
