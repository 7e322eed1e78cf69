/*
 * Callbacks LogoutBroadcastReceiver uses to perform and report a logout.
 */
package com.quaranix.activesafety.sync.logout;

public interface LogoutDelegate {

    void doLogout();
    void notifyLogoutResult(int code);

}
