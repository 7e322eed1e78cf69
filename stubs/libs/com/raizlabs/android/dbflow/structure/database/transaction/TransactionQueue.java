/*
 * Stand-in for DBFlow 4.x's transaction queue (com.raizlabs.android.dbflow.structure.database.transaction).
 */
package com.raizlabs.android.dbflow.structure.database.transaction;

import android.util.Log;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one background thread that runs asynchronous transactions, one after another in the order
 * they were queued.
 */
public final class TransactionQueue {

    private static final String TAG = "TransactionQueue";

    private static final TransactionQueue INSTANCE = new TransactionQueue();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "DBFlow Transaction Queue");
        thread.setDaemon(true);
        return thread;
    });

    private TransactionQueue() {
    }

    public static TransactionQueue getInstance() {
        return INSTANCE;
    }

    /**
     * Queues the transaction; a failure is logged, as there is no caller left to throw to.
     */
    public void add(Transaction transaction) {
        executor.execute(() -> {
            try {
                transaction.executeSync();
            } catch (RuntimeException e) {
                Log.e(TAG, "Queued transaction failed", e);
            }
        });
    }

    /**
     * Waits until every transaction queued so far has run.
     */
    public void awaitIdle() {
        try {
            executor.submit(() -> { }).get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            Log.e(TAG, "Queue wait failed", e);
        }
    }
}
