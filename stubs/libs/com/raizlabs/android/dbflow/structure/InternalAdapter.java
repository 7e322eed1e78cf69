/*
 * Stand-in for DBFlow 4.x's com.raizlabs.android.dbflow.structure.InternalAdapter.
 */
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Collection;

/**
 * The writes a model adapter offers.
 */
public interface InternalAdapter<TModel> {

    String getTableName();

    boolean save(TModel model);

    boolean save(TModel model, DatabaseWrapper databaseWrapper);

    /**
     * This stub declares saveAll and updateAll only with a wrapper and has no deleteAll, while
     * DBFlow's InternalAdapter also declares them without one.
     */
    void saveAll(Collection<TModel> models, DatabaseWrapper databaseWrapper);

    long insert(TModel model);

    long insert(TModel model, DatabaseWrapper databaseWrapper);

    void insertAll(Collection<TModel> models);

    void insertAll(Collection<TModel> models, DatabaseWrapper databaseWrapper);

    boolean update(TModel model);

    boolean update(TModel model, DatabaseWrapper databaseWrapper);

    void updateAll(Collection<TModel> models, DatabaseWrapper databaseWrapper);

    boolean delete(TModel model);

    boolean delete(TModel model, DatabaseWrapper databaseWrapper);
}
