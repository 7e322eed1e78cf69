package com.quaranix.activesafety.service.sync_tasks;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * Failure of a sync task: the HTTP status (or a task's own error code) and what goes with it,
 * e.g. the server's "Message" text or a login TaskResult. SyncManager turns 400/401/403 and 500
 * into its broadcasts from the code, and the content becomes the stored reason.
 */
public class SyncError<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int errorCode;
    private final T content;

    public SyncError(int errorCode, T content) {
        this.errorCode = errorCode;
        this.content = content;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public T getContent() {
        return content;
    }

    @NonNull
    @Override
    public String toString() {
        return "SyncError{" + errorCode + ", " + content + '}';
    }
}
