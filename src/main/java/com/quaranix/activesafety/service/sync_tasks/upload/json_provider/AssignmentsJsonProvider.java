/*
 * Builds the equipment assignment upload: one flat object per unsynced EQUIPASSIG event record.
 * Each object names the product, the location and the worker, and adds image references and the
 * completion time when those exist. No event steps are read, so the objects have no nested arrays.
 */
package com.quaranix.activesafety.service.sync_tasks.upload.json_provider;

import android.text.TextUtils;

import com.quaranix.activesafety.database.DAO.EventRecordDAO;
import com.quaranix.activesafety.model.inspection.EventRecord;
import com.quaranix.activesafety.service.sync_tasks.upload.UploadJsonProvider;
import com.quaranix.activesafety.util.date.DateAdapter;
import com.quaranix.activesafety.util.date.Iso8601TimepointAdapter;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AssignmentsJsonProvider extends UploadJsonProvider {

    public AssignmentsJsonProvider() throws UploadJsonException {
        super();
    }

    @Override
    protected String setLabel() {
        return "Assignments";
    }

    @Override
    protected JSONArray setData() throws Exception {

        DateAdapter adapter = new Iso8601TimepointAdapter();

        JSONArray data = new JSONArray();

        List<EventRecord> eventRecords = new EventRecordDAO().getAllNotSyncedByType("EQUIPASSIG");
        for (EventRecord item : eventRecords) {

            JSONObject object = new JSONObject();

            object.put("EventRecordGuid", item.getGuid());
            object.put("ProductGuid", item.getProductGuid());
            // A non-empty location guid replaces the numeric depot id, so exactly one of
            // LocationGuid or ProductDepotId is sent. For example, a guid of "" with depot id 12
            // sends ProductDepotId 12.
            if (!TextUtils.isEmpty(item.getProductDepotGuid()))
                object.put("LocationGuid", item.getProductDepotGuid());
            else
                object.put("ProductDepotId", item.getProductDepotId());

            // The same choice applies to the person: WorkerGuid when a guid is set, otherwise
            // PersonId.
            if (!TextUtils.isEmpty(item.getPersonGuid()))
                object.put("WorkerGuid", item.getPersonGuid());
            else
                object.put("PersonId", item.getPersonId());

            object.put("TemplateCode", item.getTemplateCode());

            // Image references are sent only when a signature is present
            if (item.getSignatureImageGuid() != null) {
                // The photo and artifact guids go out only alongside a signature. Either may
                // itself be null, and putting a null value leaves that key out of the object.
                object.put("EquipmentSignature", item.getSignatureImageGuid());
                object.put("PhotoVerification", item.getPhotoImageGuid());
                object.put("ArtifactGuid", item.getArtifactImageGuid());
            }

            // Records with no completion date have no CompletedDate key at all.
            if (item.getCompletedDate() != null) {
                object.put("CompletedDate", adapter.format(item.getCompletedDate()));
            }
            data.put(object);
        }
        return data;
    }
}
