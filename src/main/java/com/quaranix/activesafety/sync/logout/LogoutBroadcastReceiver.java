/*
 * Relays logout broadcasts to one static LogoutDelegate, but only while a logout is armed through
 * setDoLogout(true). onReceive reads the STATE extra, using 7 when it is absent. For the listed
 * states it disarms the receiver and reports the state. State 5 first calls delegate.doLogout. Any
 * other state is ignored and leaves the receiver armed.
 */
package com.quaranix.activesafety.sync.logout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class LogoutBroadcastReceiver extends BroadcastReceiver {

    public static final String TAG = LogoutBroadcastReceiver.class.getCanonicalName();
    /**
     * Static, so one observer is shared by every receiver instance and must be cleared with
     * unregisterObserver.
     */
    private static LogoutDelegate delegate = null;
    private static boolean doLogout = false;

    @Override
    public void onReceive(Context context, Intent intent) {

        if (!doLogout) {
            return;
        }

        Bundle bundle = intent.getExtras();
        int state;

        if (bundle != null && bundle.containsKey("STATE")) {
            state = bundle.getInt("STATE");
        } else {
            // A broadcast without STATE is handled like an explicit 7.
            state = 7;
        }

        if (state == 7 || state == 400 || state == 403) {

            doLogout = false;

            if (delegate != null)
                delegate.notifyLogoutResult(state);

        } else if (state == 5) {

            // The delegate performs the logout before doLogout is cleared and the result is
            // reported.
            if (delegate != null)
                delegate.doLogout();
            doLogout = false;
            if (delegate != null)
                delegate.notifyLogoutResult(state);
        } else if (state == 3 || state == 2) {
            doLogout = false;
            if (delegate != null)
                delegate.notifyLogoutResult(state);
        }
    }

    public static void registerObserver(LogoutDelegate caller) {
        delegate = caller;
    }

    public static void unregisterObserver() {
        delegate = null;
    }

    public static void setDoLogout(boolean doLogout) {
        LogoutBroadcastReceiver.doLogout = doLogout;
    }

}
