/*
 * Stand-in for DBFlow 4.x's com.raizlabs.android.dbflow.structure.BaseModel.
 */
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * A model that writes itself through its class's model adapter. It has no fields, so
 * serialising a model carries only its own.
 */
public class BaseModel {

    @SuppressWarnings("unchecked")
    public ModelAdapter<BaseModel> getModelAdapter() {
        return (ModelAdapter<BaseModel>) FlowManager.getModelAdapter(getClass());
    }

    /**
     * Updates this model's row if it exists, else inserts it.
     */
    public boolean save() {
        return getModelAdapter().save(this);
    }

    /**
     * Returns the new row id, or -1 when nothing was inserted.
     */
    public long insert() {
        return getModelAdapter().insert(this);
    }

    public boolean update() {
        return getModelAdapter().update(this);
    }

    public boolean delete() {
        return getModelAdapter().delete(this);
    }

    public boolean exists() {
        return getModelAdapter().exists(this);
    }
}
