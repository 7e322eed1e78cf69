/*
 * Stand-in for DBFlow 4.x's com.raizlabs.android.dbflow.structure.database.transaction.Transaction.
 */
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

/**
 * A transaction bound to its database, run now or on the transaction queue.
 */
public final class Transaction {

    private final ITransaction transaction;
    private final DatabaseDefinition databaseDefinition;

    Transaction(Builder builder) {
        transaction = builder.transaction;
        databaseDefinition = builder.databaseDefinition;
    }

    /**
     * Queues the transaction on the background transaction thread and returns at once.
     */
    public void execute() {
        TransactionQueue.getInstance().add(this);
    }

    /**
     * Runs the transaction on this thread and returns when it is done; what it throws reaches
     * the caller, after a rollback.
     */
    public void executeSync() {
        databaseDefinition.executeTransaction(transaction);
    }

    public static final class Builder {

        final ITransaction transaction;
        final DatabaseDefinition databaseDefinition;

        public Builder(ITransaction transaction, DatabaseDefinition databaseDefinition) {
            this.transaction = transaction;
            this.databaseDefinition = databaseDefinition;
        }

        public Transaction build() {
            return new Transaction(this);
        }
    }
}
