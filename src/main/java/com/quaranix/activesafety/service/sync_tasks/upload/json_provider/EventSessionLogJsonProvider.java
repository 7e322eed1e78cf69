/*
 * Turns every stored session into one JSON object for upload under the label EventSessionLog.
 * setData reads all sessions through SessionDAO, with no sync filter, and maps each one to a flat
 * object of identity, company, device, user, environment and an ISO 8601 timestamp, in the order
 * the DAO returns them.
 */
package com.quaranix.activesafety.service.sync_tasks.upload.json_provider;

import android.text.TextUtils;

import com.quaranix.activesafety.database.DAO.SessionDAO;
import com.quaranix.activesafety.service.sync_tasks.upload.UploadJsonProvider;
import com.quaranix.activesafety.session.Session;
import com.quaranix.activesafety.util.date.DateAdapter;
import com.quaranix.activesafety.util.date.Iso8601TimepointAdapter;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventSessionLogJsonProvider extends UploadJsonProvider {

    public EventSessionLogJsonProvider() throws UploadJsonException {
        super();
    }

    @Override
    protected String setLabel() {
        return "EventSessionLog";
    }

    @Override
    protected JSONArray setData() throws Exception {

        DateAdapter timepointAdapter = new Iso8601TimepointAdapter();
        JSONArray jsonArray = new JSONArray();
        SessionDAO sessionDAO = new SessionDAO();
        // getAll applies no filter, so every session in the table goes out on each run; an empty
        // table gives an empty array.
        List<Session> sessions = sessionDAO.getAll();
        JSONObject jsonSession;
        for (Session session : sessions) {
            jsonSession = new JSONObject();

            jsonSession.put("SessionId", session.getSessionId());

            // When the company GUID is null or empty, the numeric company id is sent as text under
            // the same CompanyGuid key, so id 42 becomes "42".
            if (!TextUtils.isEmpty(session.getCompanyGuid())) {
                jsonSession.put("CompanyGuid", session.getCompanyGuid());
            } else {
                jsonSession.put("CompanyGuid", String.valueOf(session.getCompanyId()));
            }

            jsonSession.put("CompanyName", session.getCompanyName());
            jsonSession.put("DeviceId", session.getDeviceId());
            jsonSession.put("UserGuid", session.getPersonGuid());
            jsonSession.put("Environment", session.getEnvironment());
            // The session date is formatted without a null check, unlike the optional dates in the
            // other providers.
            jsonSession.put("EventSessionDateTime", timepointAdapter.format(session.getEventSessionDateTime()));

            jsonArray.put(jsonSession);
        }
        return jsonArray;
    }
}
