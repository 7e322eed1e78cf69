package com.mirevex.android;

import com.mirevex.utilities.ReadResult;

/**
 * Posted by AndroidSession to its Handler, so the bytes of one read reach the session's data
 * handlers on the Handler's thread.
 */
public class DataHandler implements Runnable {

    private final AndroidSession _session;
    private final ReadResult _result;

    public DataHandler(AndroidSession session, ReadResult result) {
        _session = session;
        _result = result;
    }

    @Override
    public void run() {
        if (_session != null) {
            _session.onDataReceived(_result);
        }
    }
}
