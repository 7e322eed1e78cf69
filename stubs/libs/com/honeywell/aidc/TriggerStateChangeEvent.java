/*
 * Stands in for com.honeywell.aidc.TriggerStateChangeEvent of Honeywell's Data Collection SDK,
 * which no registry serves: the scan trigger pressed or released.
 */
package com.honeywell.aidc;

import java.util.EventObject;

/**
 * A change of the scan trigger.
 */
public final class TriggerStateChangeEvent extends EventObject {

    public TriggerStateChangeEvent(Object source) {
        super(source);
    }
}
