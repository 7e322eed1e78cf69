/*
 * Records session and event data for logging. createEventSessionLog gives the current session a
 * fresh random session id, the device id, the environment name and a timestamp, then saves it.
 * Each createEventLog overload builds an EventLog stamped with the current time, app type Android
 * and that session id, and stores it through EventLogDAO. The overloads differ only in where the
 * name, type and details come from.
 */
package com.quaranix.activesafety.util;

import android.preference.PreferenceManager;

import com.quaranix.activesafety.MainApp;
import com.quaranix.activesafety.database.DAO.EventLogDAO;
import com.quaranix.activesafety.database.DAO.SessionDAO;
import com.quaranix.activesafety.model.data.Device;
import com.quaranix.activesafety.model.eventCatcher.EventLog;
import com.quaranix.activesafety.session.Session;
import com.quaranix.activesafety.session.SessionPipe;
import com.quaranix.activesafety.util.events.Events;

import java.util.Date;
import java.util.UUID;

public class EventCatcher {

    public static final String ERROR = "Error";
    public static final String WARN = "Warn";
    public static final String INFO = "Info";

    public static void createEventSessionLog(){
        Session session = SessionPipe.getComunicadorSession(MainApp.getAppContext()).getSession();
        Device device = new Device(MainApp.getAppContext());
        // The environment is read from default shared preferences under environment_name and falls
        // back to Server PROD when unset.
        String environment = PreferenceManager.getDefaultSharedPreferences(MainApp.getAppContext()).getString("environment_name", "Server PROD");
        // A new UUID is made on every call, so events logged after this are grouped under the new
        // session id.
        session.setSessionId(UUID.randomUUID().toString());
        session.setDeviceId(device.getUUID());
        session.setEnvironment(environment);
        session.setEventSessionDateTime(new Date());
        SessionDAO sessionDAO = new SessionDAO();
        sessionDAO.updateWithoutToken(session);
    }


    public static void createEventLog(String eventName, String errorTipoDegustacion, String message, String url) {
        Session session = SessionPipe.getComunicadorSession(MainApp.getAppContext()).getSession();
        EventLog eventLog = new EventLog();
        // With no current session the event is still saved, with a null session id.
        eventLog.setSessionId(session!=null ? session.getSessionId() : null);
        eventLog.setEventDate(new Date());
        eventLog.setEventName(eventName);
        eventLog.setAppType("Android");
        // The second argument is stored unchanged as the event type.
        eventLog.setEventType(errorTipoDegustacion);
        eventLog.setEventDetails(message);
        eventLog.setRequestURL(url);
        EventLogDAO dao = new EventLogDAO();
        dao.create(eventLog);
    }

    public static void createEventLog(Events event, String url) {
        Session session = SessionPipe.getComunicadorSession(MainApp.getAppContext()).getSession();
        EventLog eventLog = new EventLog();
        eventLog.setSessionId(session!=null ? session.getSessionId() : null);
        eventLog.setEventDate(new Date());
        eventLog.setEventName(event.getName());
        eventLog.setAppType("Android");
        // Name, type and details all come from the Events value; the type string is read through
        // its type object's getType.
        eventLog.setEventType(event.getType().getType());
        eventLog.setEventDetails(event.getDetails());
        eventLog.setRequestURL(url);
        EventLogDAO dao = new EventLogDAO();
        dao.create(eventLog);
    }

    public static void createEventLog(Events event, String details, String url) {
        Session session = SessionPipe.getComunicadorSession(MainApp.getAppContext()).getSession();
        EventLog eventLog = new EventLog();
        eventLog.setSessionId(session!=null ? session.getSessionId() : null);
        eventLog.setEventDate(new Date());
        eventLog.setEventName(event.getName());
        eventLog.setAppType("Android");
        eventLog.setEventType(event.getType().getType());
        // Works like the two-argument overload, except the caller's details replace the event's
        // own details.
        eventLog.setEventDetails(details);
        eventLog.setRequestURL(url);
        EventLogDAO dao = new EventLogDAO();
        dao.create(eventLog);
    }
}
