/*
 * Hands each result sent to this Android ResultReceiver, delivered through the Handler given to
 * the constructor, on to a MigrationReceiver. Results are dropped when no callback was supplied.
 */
package com.quaranix.activesafety.database;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public class MigrationResultReceiver extends ResultReceiver {
    private MigrationReceiver mReceiver;

    public MigrationResultReceiver(Handler handler, MigrationReceiver receiver) {
        super(handler);
        mReceiver = receiver;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        if(mReceiver != null){
            mReceiver.onReceiveResult(resultCode, resultData);
        }
    }

    /**
     * Gets the result code and bundle exactly as they were received.
     */
    public interface MigrationReceiver{
        void onReceiveResult(int resultCode, Bundle resultData);
    }
}
