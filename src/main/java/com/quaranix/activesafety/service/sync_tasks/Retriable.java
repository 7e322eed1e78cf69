/*
 * Lets a task store and hand back a mobile request id string.
 */
package com.quaranix.activesafety.service.sync_tasks;

public interface Retriable {
    void setMobileRequestId(String mobileRequestId);

    String getMobileRequestId();
}
