/*
 * Stand-in for DBFlow 4.x's com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction.
 */
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.structure.InternalAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Saves, inserts or updates a list of models through their adapter in one go.
 */
public final class FastStoreModelTransaction<TModel> implements ITransaction {

    /**
     * The write done for the whole list.
     */
    interface ProcessModelList<TModel> {

        void processModel(List<TModel> models, InternalAdapter<TModel> adapter, DatabaseWrapper wrapper);
    }

    private final List<TModel> models;
    private final InternalAdapter<TModel> internalAdapter;
    private final ProcessModelList<TModel> processModelList;

    FastStoreModelTransaction(Builder<TModel> builder) {
        models = builder.models;
        internalAdapter = builder.internalAdapter;
        processModelList = builder.processModelList;
    }

    public static <TModel> Builder<TModel> saveBuilder(InternalAdapter<TModel> internalAdapter) {
        return new Builder<>(internalAdapter, (models, adapter, wrapper) -> adapter.saveAll(models, wrapper));
    }

    public static <TModel> Builder<TModel> updateBuilder(InternalAdapter<TModel> internalAdapter) {
        return new Builder<>(internalAdapter, (models, adapter, wrapper) -> adapter.updateAll(models, wrapper));
    }

    @Override
    public void execute(DatabaseWrapper databaseWrapper) {
        // An empty list skips the adapter call altogether in this stub, whereas DBFlow's
        // transaction hands the list on whenever it is not null.
        if (!models.isEmpty()) {
            processModelList.processModel(models, internalAdapter, databaseWrapper);
        }
    }

    public static final class Builder<TModel> {

        final InternalAdapter<TModel> internalAdapter;
        final ProcessModelList<TModel> processModelList;
        final List<TModel> models = new ArrayList<>();

        Builder(InternalAdapter<TModel> internalAdapter, ProcessModelList<TModel> processModelList) {
            this.internalAdapter = internalAdapter;
            this.processModelList = processModelList;
        }

        public Builder<TModel> addAll(Collection<? extends TModel> models) {
            if (models != null) {
                this.models.addAll(models);
            }
            return this;
        }

        public FastStoreModelTransaction<TModel> build() {
            return new FastStoreModelTransaction<>(this);
        }
    }
}
