/*
 * Builds the area status upload: one object for each site that SiteDAO reports as pending. Each
 * object carries the site's guid as AreaGuid, its sub-status as AreaStatusCode, and its change
 * time as formatted by the timepoint adapter. No sites pending gives an empty array, which still
 * passes the base class check.
 */
package com.quaranix.activesafety.service.sync_tasks.upload.json_provider;

import com.quaranix.activesafety.database.DAO.SiteDAO;
import com.quaranix.activesafety.model.data.Site;
import com.quaranix.activesafety.service.sync_tasks.upload.UploadJsonProvider;
import com.quaranix.activesafety.util.date.DateAdapter;
import com.quaranix.activesafety.util.date.Iso8601TimepointAdapter;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AreaUpdatesJsonProvider extends UploadJsonProvider {

    private static final String TAG = "AreaUpdatesJsonProvider";

    public AreaUpdatesJsonProvider() throws UploadJsonException {
        super();
    }

    @Override
    protected String setLabel() {
        return "AreaUpdates";
    }

    @Override
    protected JSONArray setData() throws Exception {
        JSONArray data = new JSONArray();

        DateAdapter adapter = new Iso8601TimepointAdapter();
        List<Site> sitesPendingUpdate = new SiteDAO().getAllPending();

        for (Site s : sitesPendingUpdate) {
            JSONObject object = new JSONObject();
            object.put("AreaGuid", s.getGuid());
            object.put("AreaStatusCode", s.getSubStatus());
            // This date has no null guard, so every pending site goes through format with whatever
            // getChangedDate returns.
            object.put("ChangeDateTime", adapter.format(s.getChangedDate()));
            data.put(object);
        }

        return data;
    }
}
