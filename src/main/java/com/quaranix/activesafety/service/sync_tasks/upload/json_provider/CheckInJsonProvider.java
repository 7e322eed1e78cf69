/*
 * Builds the check-in upload: one object per unsynced CHECKIN event record. Each object carries
 * location and worker identifiers, the template code, an optional completion time, and a
 * CheckInProducts array built from every event step of that record. Each step contributes only its
 * own guid and product guid, and no steps are filtered out. Check-ins carry no image references.
 */
package com.quaranix.activesafety.service.sync_tasks.upload.json_provider;

import android.text.TextUtils;
import android.util.Log;

import com.quaranix.activesafety.database.DAO.EventRecordDAO;
import com.quaranix.activesafety.database.DAO.EventStepDAO;
import com.quaranix.activesafety.model.inspection.EventRecord;
import com.quaranix.activesafety.model.inspection.EventStep;
import com.quaranix.activesafety.service.sync_tasks.upload.UploadJsonProvider;
import com.quaranix.activesafety.util.date.DateAdapter;
import com.quaranix.activesafety.util.date.Iso8601TimepointAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckInJsonProvider extends UploadJsonProvider {

    private static final String TAG = CheckInJsonProvider.class.getSimpleName();

    public CheckInJsonProvider() throws UploadJsonException {
        super();
    }

    @Override
    protected String setLabel() {
        return "Checkins";
    }

    @Override
    protected JSONArray setData() throws Exception {
        JSONArray data = new JSONArray();
        DateAdapter adapter = new Iso8601TimepointAdapter();

        List<EventRecord> allEventRecords = new ArrayList<>(new EventRecordDAO().getAllNotSyncedByType("CHECKIN"));

        for (EventRecord item : allEventRecords) {
            JSONObject object = new JSONObject();
            object.put("EventRecordGuid", item.getGuid());

            // A non-empty location guid is sent instead of the depot id, and likewise a non-empty
            // person guid instead of the person id, so each object names each of them in exactly
            // one way.
            if (!TextUtils.isEmpty(item.getProductDepotGuid()))
                object.put("LocationGuid", item.getProductDepotGuid());
            else
                object.put("ProductDepotId", item.getProductDepotId());

            if (!TextUtils.isEmpty(item.getPersonGuid()))
                object.put("WorkerGuid", item.getPersonGuid());
            else
                object.put("PersonId", item.getPersonId());

            object.put("TemplateCode", item.getTemplateCode());

            if (item.getCompletedDate() != null) {
                object.put("CompletedDate", adapter.format(item.getCompletedDate()));
            }

            // Adding checked-in products
            JSONArray checkInProduct = new JSONArray();

            // This is one step query per record. A record with no steps still gets an empty
            // CheckInProducts array rather than no key.
            List<EventStep> allMessages = new EventStepDAO().getAllByEventRecordGuid(item.getGuid());
            for (EventStep message : allMessages) {
                JSONObject msgObj = new JSONObject();
                msgObj.put("EventStepGuid", message.getGuid());
                msgObj.put("ProductGuid", message.getProductGuid());
                checkInProduct.put(msgObj);
            }
            object.put("CheckInProducts", checkInProduct);

            data.put(object);
        }
        // Logs the number of records, not products. For example, 3 check-ins holding 5 products in
        // all log 3.
        Log.d(TAG, "Check-In for upload: " + data.length());
        return data;
    }
}
