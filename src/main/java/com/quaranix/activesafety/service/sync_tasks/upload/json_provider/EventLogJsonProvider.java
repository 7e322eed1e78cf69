/*
 * Turns every stored event log row into one JSON object. Each object holds the row's session, id,
 * date, app type, name and type, plus five free-text fields. The array is built once, when the
 * provider is constructed. The upload task then scans these same objects for the highest EventId
 * to decide how far to delete after a successful send.
 */
package com.quaranix.activesafety.service.sync_tasks.upload.json_provider;

import com.quaranix.activesafety.database.DAO.EventLogDAO;
import com.quaranix.activesafety.model.eventCatcher.EventLog;
import com.quaranix.activesafety.service.sync_tasks.upload.UploadJsonProvider;
import com.quaranix.activesafety.util.date.DateAdapter;
import com.quaranix.activesafety.util.date.Iso8601TimepointAdapter;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends every stored log entry, not just unsynced ones. The upload task deletes the entries sent
 * after a successful response, which keeps them from being re-sent.
 */
public class EventLogJsonProvider extends UploadJsonProvider {

    public EventLogJsonProvider() throws UploadJsonException {
        super();
    }

    @Override
    protected String setLabel() {
        return "EventLog";
    }

    @Override
    protected JSONArray setData() throws Exception {
        DateAdapter adapter = new Iso8601TimepointAdapter();

        JSONArray logsJson = new JSONArray();
        // Row order does not matter to the upload task, which takes the maximum EventId rather
        // than the last one.
        List<EventLog> logs = new EventLogDAO().getAll();

        for (EventLog log : logs) {
            JSONObject json = new JSONObject();
            json.put("SessionId", log.getSessionId());
            // The deletion bound is read back from this key; an object missing it counts as 0
            // there.
            json.put("EventId", log.getEventId());
            // Unlike the text fields below, the event date has no null guard.
            json.put("EventDate", adapter.format(log.getEventDate()));
            json.put("AppType", log.getAppType());
            json.put("EventName", log.getEventName());
            json.put("EventType", log.getEventType());
            // Each null text field becomes "", so these five keys are always present, whereas
            // putting null would remove the key.
            json.put("EventDetails", log.getEventDetails() != null ? log.getEventDetails() : "");
            json.put("RequestUrl", log.getRequestURL() != null ? log.getRequestURL() : "");
            json.put("Input", log.getInput() != null ? log.getInput() : "");
            json.put("Output", log.getOutput() != null ? log.getOutput() : "");
            json.put("Exception", log.getException() != null ? log.getException() : "");
            logsJson.put(json);
        }

        return logsJson;
    }
}
