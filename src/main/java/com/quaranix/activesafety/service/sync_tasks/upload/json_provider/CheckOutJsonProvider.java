/*
 * Builds the check-out upload: one object per unsynced CHECKOUT event record. Each object carries
 * location and worker identifiers, the template code, signature-gated image references, an
 * optional completion time, and a CheckOutProducts array built from every step of that record. It
 * differs from the check-in builder only in those image fields and in the key name of the product
 * array. Steps are not filtered, so each step becomes one product entry.
 */
package com.quaranix.activesafety.service.sync_tasks.upload.json_provider;

import android.text.TextUtils;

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

public class CheckOutJsonProvider extends UploadJsonProvider {

    public CheckOutJsonProvider() throws UploadJsonException {
        super();
    }

    @Override
    protected String setLabel() {
        return "Checkouts";
    }

    @Override
    protected JSONArray setData() throws Exception {
        JSONArray data = new JSONArray();
        DateAdapter adapter = new Iso8601TimepointAdapter();

        List<EventRecord> allEventRecords = new ArrayList<>(new EventRecordDAO().getAllNotSyncedByType("CHECKOUT"));

        for (EventRecord item : allEventRecords) {
            JSONObject object = new JSONObject();
            object.put("EventRecordGuid", item.getGuid());

            // A non-empty guid wins over the numeric id, for the location here and for the worker
            // below. For example, an empty person guid with person id 7 sends PersonId 7.
            if (!TextUtils.isEmpty(item.getProductDepotGuid()))
                object.put("LocationGuid", item.getProductDepotGuid());
            else
                object.put("ProductDepotId", item.getProductDepotId());

            if (!TextUtils.isEmpty(item.getPersonGuid()))
                object.put("WorkerGuid", item.getPersonGuid());
            else
                object.put("PersonId", item.getPersonId());

            object.put("TemplateCode", item.getTemplateCode());

            // Image references are sent only when a signature is present
            if (item.getSignatureImageGuid() != null) {
                // The three image keys appear only when a signature guid exists. A null photo or
                // artifact guid is then still left out, because put with a null value removes the
                // key.
                object.put("EquipmentSignature", item.getSignatureImageGuid());
                object.put("PhotoVerification", item.getPhotoImageGuid());
                object.put("ArtifactGuid", item.getArtifactImageGuid());
            }

            // A record with no completion date is sent without a CompletedDate key.
            if (item.getCompletedDate() != null) {
                object.put("CompletedDate", adapter.format(item.getCompletedDate()));
            }

            // Adding checked-out products
            JSONArray checkoutProduct = new JSONArray();

            // One step query per record; each step becomes one product entry, keyed by its own
            // guid and the product guid.
            List<EventStep> allMessages = new EventStepDAO().getAllByEventRecordGuid(item.getGuid());
            for (EventStep message : allMessages) {
                JSONObject msgObj = new JSONObject();
                msgObj.put("EventStepGuid", message.getGuid());
                msgObj.put("ProductGuid", message.getProductGuid());
                checkoutProduct.put(msgObj);
            }
            // A record with no steps still carries this key, as an empty array.
            object.put("CheckOutProducts", checkoutProduct);

            data.put(object);
        }

        return data;
    }
}
