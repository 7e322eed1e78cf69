/*
 * Stand-in for DBFlow 4.x's com.raizlabs.android.dbflow.sql.language.BaseModelQueriable.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.InstanceAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * A query whose rows load as models of its table, through the table's adapter.
 */
public abstract class BaseModelQueriable<TModel> extends BaseQueriable<TModel> {

    protected BaseModelQueriable(Class<TModel> table) {
        super(table);
    }

    public List<TModel> queryList() {
        return queryList(getWritableDatabase());
    }

    /**
     * Every row, in the order of the query.
     */
    public List<TModel> queryList(DatabaseWrapper databaseWrapper) {
        List<TModel> models = new ArrayList<>();
        FlowCursor cursor = query(databaseWrapper);
        if (cursor == null) {
            return models;
        }
        try {
            InstanceAdapter<TModel> adapter = FlowManager.getInstanceAdapter(getTable());
            while (cursor.moveToNext()) {
                models.add(adapter.loadFromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return models;
    }

    public TModel querySingle() {
        return querySingle(getWritableDatabase());
    }

    /**
     * The first row, or null when there is none.
     */
    public TModel querySingle(DatabaseWrapper databaseWrapper) {
        FlowCursor cursor = query(databaseWrapper);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? FlowManager.getInstanceAdapter(getTable()).loadFromCursor(cursor) : null;
        } finally {
            cursor.close();
        }
    }
}
