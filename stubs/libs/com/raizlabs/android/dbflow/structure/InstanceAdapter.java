/*
 * Stand-in for DBFlow 4.x's com.raizlabs.android.dbflow.structure.InstanceAdapter.
 */
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Makes and loads instances of one model class.
 */
public abstract class InstanceAdapter<TModel> {

    private final DatabaseDefinition databaseDefinition;

    public InstanceAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public DatabaseDefinition getDatabaseDefinition() {
        return databaseDefinition;
    }

    public abstract Class<TModel> getModelClass();

    public abstract TModel newInstance();

    /**
     * Fills the model from the cursor's current row.
     */
    public abstract void loadFromCursor(FlowCursor cursor, TModel model);

    /**
     * Whether a row with the model's primary key is stored.
     */
    public abstract boolean exists(TModel model, DatabaseWrapper databaseWrapper);

    /**
     * The condition that selects the model's row by its primary key.
     */
    public abstract OperatorGroup getPrimaryConditionClause(TModel model);

    /**
     * A new instance filled from the cursor's current row.
     */
    public TModel loadFromCursor(FlowCursor cursor) {
        TModel model = newInstance();
        loadFromCursor(cursor, model);
        return model;
    }

    public boolean exists(TModel model) {
        return exists(model, databaseDefinition.getWritableDatabase());
    }
}
