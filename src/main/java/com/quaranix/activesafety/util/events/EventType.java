package com.quaranix.activesafety.util.events;

/**
 * Severity of an event log entry. getType() is the text stored in EventLog.eventType and sent to
 * the server, the same texts as EventCatcher.ERROR, WARN and INFO for its free-form entries.
 */
public enum EventType {
    ERROR("Error"),
    WARN("Warn"),
    INFO("Info");

    private final String type;

    EventType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
