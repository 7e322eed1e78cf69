/*
 * Stand-in for DBFlow 4.x's com.raizlabs.android.dbflow.sql.queriable.AsyncQuery.
 */
package com.raizlabs.android.dbflow.sql.queriable;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.BaseQueriable;

/**
 * A statement run later, in its own transaction on the transaction queue.
 */
public class AsyncQuery<TModel> {

    private final BaseQueriable<TModel> queriable;

    public AsyncQuery(BaseQueriable<TModel> queriable) {
        this.queriable = queriable;
    }

    /**
     * Queues the statement and returns at once.
     */
    public void execute() {
        FlowManager.getDatabaseForTable(queriable.getTable())
                .beginTransactionAsync(queriable::execute)
                .build()
                .execute();
    }
}
