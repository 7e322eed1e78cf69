/*
 * Holds one event record as plain mutable state: every field starts null and changes only through
 * its setter, with no checks or conversions, so whoever builds the event fills in the fields it
 * has and leaves the rest null.
 */
package com.quaranix.activesafety.model.eventCatcher;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

/**
 * One logged app event (an error, a server call) kept until it is uploaded to the server's event
 * log. Stored by EventLog_Table; SQLite assigns eventId on insert.
 */
public class EventLog extends BaseModel {

    private String sessionId;

    /**
     * Null until the row is inserted.
     */
    private Integer eventId;

    /**
     * Kept by reference: setEventDate stores the caller's Date and getEventDate hands back that
     * same object, so changing that Date afterwards changes this event's time.
     */
    private Date eventDate;

    private String appType;

    private String eventName;

    private String eventType;

    private String eventDetails;

    private String requestURL;

    private String input;

    private String output;

    /**
     * Held as text, not as a Throwable, so a stack trace or message must be turned into a string
     * before it is set.
     */
    private String exception;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Returns null before the insert, so unboxing the result into an int at that point throws
     * NullPointerException.
     */
    public Integer getEventId() {
        return eventId;
    }

    public void setEventId(Integer eventId) {
        this.eventId = eventId;
    }

    public Date getEventDate() {
        return eventDate;
    }

    public void setEventDate(Date eventDate) {
        this.eventDate = eventDate;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventDetails() {
        return eventDetails;
    }

    public void setEventDetails(String eventDetails) {
        this.eventDetails = eventDetails;
    }

    public String getRequestURL() {
        return requestURL;
    }

    public void setRequestURL(String requestURL) {
        this.requestURL = requestURL;
    }

    public String getInput() {
        return input;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public String getOutput() {
        return output;
    }

    public void setOutput(String output) {
        this.output = output;
    }

    public String getException() {
        return exception;
    }

    public void setException(String exception) {
        this.exception = exception;
    }
}
