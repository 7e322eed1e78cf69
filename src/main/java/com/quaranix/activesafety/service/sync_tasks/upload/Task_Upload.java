/*
 * Builds one JSON body from every upload provider and sends it with the retained request id. It
 * then streams the server's answer through the readers picked by property name. The local sync
 * status is updated only once that read returns without error. The request id reaches this class
 * through the Retriable setter, and the same id is reused for as long as it is not replaced. Every
 * failure path leaves the rows pending and returns false, with a SyncError only when the server
 * answered with an HTTP error.
 */
package com.quaranix.activesafety.service.sync_tasks.upload;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterSync;
import com.quaranix.activesafety.service.ApiClient;
import com.quaranix.activesafety.service.sync_tasks.PairSerializable;
import com.quaranix.activesafety.service.sync_tasks.Retriable;
import com.quaranix.activesafety.service.sync_tasks.SyncError;
import com.quaranix.activesafety.service.sync_tasks.Task;
import com.quaranix.activesafety.service.sync_tasks.upload.json_provider.AreaChecklistJsonProvider;
import com.quaranix.activesafety.service.sync_tasks.upload.json_provider.AreaTagJsonProvider;
import com.quaranix.activesafety.service.sync_tasks.upload.json_provider.AreaUpdatesJsonProvider;
import com.quaranix.activesafety.service.sync_tasks.upload.json_provider.AssignmentsJsonProvider;
import com.quaranix.activesafety.service.sync_tasks.upload.json_provider.CheckInJsonProvider;
import com.quaranix.activesafety.service.sync_tasks.upload.json_provider.CheckOutJsonProvider;
import com.quaranix.activesafety.service.sync_tasks.upload.json_provider.FaultReasonAssociationsProvider;
import com.quaranix.activesafety.service.sync_tasks.upload.json_provider.ProductChecklistJsonProvider;
import com.quaranix.activesafety.service.sync_tasks.upload.json_provider.ProductCommissionJsonProvider;
import com.quaranix.activesafety.service.sync_tasks.upload.json_provider.ProductDecommissionJsonProvider;
import com.quaranix.activesafety.service.sync_tasks.upload.json_provider.ProductInUseJsonProvider;
import com.quaranix.activesafety.service.sync_tasks.upload.json_provider.ProductUpdatesJsonProvider;
import com.quaranix.activesafety.service.sync_tasks.upload.json_provider.RecommissionAreaTagJsonProvider;
import com.quaranix.activesafety.service.sync_tasks.upload.json_provider.RecommissionProductTagJsonProvider;
import com.quaranix.activesafety.service.sync_tasks.upload.json_provider.ScheduleAreaEventJsonProvider;
import com.quaranix.activesafety.service.sync_tasks.upload.json_provider.ScheduleProductEventJsonProvider;
import com.quaranix.activesafety.service.sync_tasks.upload.json_provider.ScheduleWorkerEventJsonProvider;
import com.quaranix.activesafety.service.sync_tasks.upload.json_provider.WorkerChecklistJsonProvider;
import com.quaranix.activesafety.service.sync_tasks.upload.json_provider.WorkerEventRecordJsonProvider;
import com.quaranix.activesafety.service.sync_tasks.upload.upload_reader.UploadJSONReader;
import com.quaranix.activesafety.service.sync_tasks.upload.upload_reader.duplicated_product_reader.DuplicatedProductReader;
import com.quaranix.activesafety.service.sync_tasks.upload.upload_reader.duplicated_site_reader.DuplicatedAreaReader;
import com.quaranix.activesafety.service.sync_tasks.upload.upload_reader.event_record_to_change.RecordChangeReader;
import com.quaranix.activesafety.service.sync_tasks.upload.upload_reader.product_reader.ProductReader;
import com.quaranix.activesafety.service.sync_tasks.upload.upload_reader.site_reader.SiteReader;
import com.quaranix.activesafety.service.sync_tasks.upload.upload_reader.worker_reader.WorkerReader;
import com.quaranix.activesafety.util.EventCatcher;
import com.quaranix.activesafety.util.events.Events;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Uploads everything the device has pending in one UploadData call: a JSON object with one array
 * per json provider, keyed by the provider's label. The answer is an object of arrays handed to
 * the upload readers (products and area tags the server refused as duplicates, event records it
 * renamed, and the products, sites and workers it changed). Only after the whole answer has been
 * read are the local rows marked as synced; a failed attempt is retried by SyncManager with the
 * same request id, which the server answers without applying the upload twice.
 */
public class Task_Upload extends Task implements Retriable {

    private static final String TAG = Task_Upload.class.getSimpleName();

    /**
     * Set through Retriable; if it was never set, null is passed to uploadAll as is.
     */
    private String mobileRequestId;

    public Task_Upload(String tId, Context context, String urlBase) {
        super(tId, context, urlBase);
    }

    @Override
    public String getUrlQuery(Context context) {
        return "/Mobile/api/" + getApiVersion() + "UploadData";
    }

    @Override
    public String getName(@NonNull Context context) {
        return context.getString(R.string.label_sync_upload_sync_state);
    }

    /**
     * Every upload section, in the order the body lists them.
     */
    private List<UploadJsonProvider> generateJsonProviders() throws UploadJsonProvider.UploadJsonException {
        // New providers are made on every call. If any of them throws UploadJsonException, the
        // body is never sent.
        List<UploadJsonProvider> providers = new ArrayList<>();
        providers.add(new ProductCommissionJsonProvider());
        providers.add(new RecommissionProductTagJsonProvider());
        providers.add(new ProductInUseJsonProvider());
        providers.add(new ProductUpdatesJsonProvider());
        providers.add(new AreaTagJsonProvider());
        providers.add(new RecommissionAreaTagJsonProvider());
        providers.add(new AreaUpdatesJsonProvider());
        providers.add(new AssignmentsJsonProvider());
        providers.add(new CheckInJsonProvider());
        providers.add(new CheckOutJsonProvider());
        providers.add(new ProductChecklistJsonProvider());
        providers.add(new AreaChecklistJsonProvider());
        providers.add(new WorkerChecklistJsonProvider());
        providers.add(new WorkerEventRecordJsonProvider());
        providers.add(new ScheduleProductEventJsonProvider());
        providers.add(new ScheduleAreaEventJsonProvider());
        providers.add(new ScheduleWorkerEventJsonProvider());
        providers.add(new FaultReasonAssociationsProvider());
        providers.add(new ProductDecommissionJsonProvider());
        return providers;
    }

    /**
     * Readers for the arrays of the answer, keyed by the exact property name.
     */
    private HashMap<String, UploadJSONReader> generateReaders(Context context) {
        // Lookup is by exact, case-sensitive name, so an answer property like "products" would be
        // skipped. Fresh readers are made for each answer.
        HashMap<String, UploadJSONReader> readers = new HashMap<>();
        readers.put("ProductsToDelete", new DuplicatedProductReader(context));
        readers.put("AreaTagsToDelete", new DuplicatedAreaReader(context));
        readers.put("EventRecordsToChange", new RecordChangeReader(context));
        readers.put("Products", new ProductReader(context));
        readers.put("Sites", new SiteReader(context));
        readers.put("Workers", new WorkerReader(context));
        return readers;
    }

    /**
     * (true, null) once the answer is read and the rows are marked synced; (false, SyncError) on
     * an HTTP failure or a missing client; (false, null) on network, body or answer errors.
     */
    @Override
    public PairSerializable<Boolean, SyncError> doTask(Context context) {
        // Checked before any provider runs, so a missing client builds no body.
        ApiClient api = getAuthApiClient();
        if (api == null) {
            EventCatcher.createEventLog("Upload Task", "Error", "Empty Auth Cookie", getUrlQuery(context));
            writeLog(TAG, "Empty Auth Cookie");
            return new PairSerializable<>(false, new SyncError<>(403, "Empty Auth Cookie"));
        }

        // Stays null when building the body fails, which suppresses the failure event log after
        // the catches.
        Call<ResponseBody> call = null;
        try {
            JSONObject body = new JSONObject();
            for (UploadJsonProvider provider : generateJsonProviders()) {
                // Each provider's data goes under its label. JSONObject.put replaces a value, so
                // two providers with the same label would keep only the later one.
                body.put(provider.getLabel(), provider.getData());
            }

            // Passing the retained id lets a retry by SyncManager repeat the same request id.
            call = api.uploadAll(getApiVersion(), getMobileRequestId(),
                    RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString()));
            // Synchronous call; the whole upload travels in this single request.
            Response<ResponseBody> response = call.execute();

            // Any non-2xx status returns here with its HTTP code, before the answer is read or any
            // row is touched.
            if (!response.isSuccessful()) {
                // Prefers the "Message" field of a JSON error body, else keeps the raw text.
                String errorMessage = "";
                try {
                    // A null error body throws here and is caught, leaving an empty message. For
                    // example {"Message":"Session expired"} gives "Session expired", while plain
                    // "Bad Gateway" stays as raw text.
                    errorMessage = response.errorBody().string();
                    errorMessage = new JSONObject(errorMessage).getString("Message");
                } catch (Exception e) {
                    Log.d(TAG, "Error body without a Message");
                }
                EventCatcher.createEventLog(Events.UPLOAD_TASK_ERROR, errorMessage, call.request().url().toString());
                return new PairSerializable<>(false, new SyncError<>(response.code(), errorMessage));
            }

            // The answer is streamed rather than buffered. The finally block closes it even when a
            // reader throws.
            InputStream inputStream = response.body().byteStream();
            try {
                readResponse(context, inputStream);
            } finally {
                safeClose(inputStream);
            }

            // Reached only when readResponse returns normally. If it threw, the rows stay pending
            // and the next attempt sends them again.
            new AdapterSync().updateSyncStatus();
            EventCatcher.createEventLog(Events.UPLOAD_TASK_INFO, call.request().url().toString());
            return new PairSerializable<>(true, null);

        } catch (UploadJsonProvider.UploadJsonException | JSONException e) {
            writeLog(TAG, "Upload body could not be built", e);
        } catch (SocketTimeoutException e) {
            writeLog(TAG, "Query Timeout", e);
        } catch (IOException e) {
            writeLog(TAG, "Unhandled Exception!", e);
        }
        if (call != null) {
            EventCatcher.createEventLog(Events.UPLOAD_TASK_ERROR, null, call.request().url().toString());
        }
        // No SyncError here, so these failures carry no HTTP code.
        return new PairSerializable<>(false, null);
    }

    /**
     * Streams the answer object, handing each known array to its reader; anything else is skipped.
     * Any reader failure ends the read with an IOException, so the rows stay pending.
     */
    private void readResponse(Context context, InputStream inputStream) throws IOException {
        HashMap<String, UploadJSONReader> readers = generateReaders(context);
        // Jackson's streaming parser reads the answer token by token, without loading the whole
        // document.
        JsonParser parser = new ObjectMapper().getFactory().createParser(inputStream);
        try {
            // An empty stream gives a null token and so also fails here.
            if (parser.nextToken() != JsonToken.START_OBJECT) {
                throw new IOException("UploadData answer is not a JSON object");
            }
            // Stops at the object's closing token, or at a null token when input ends.
            while (parser.nextToken() == JsonToken.FIELD_NAME) {
                String name = parser.getCurrentName();
                JsonToken value = parser.nextToken();
                // The reader gets the parser on the array's opening token. The loop needs the
                // returned parser to sit on the matching closing token, so the next token is a
                // field name again.
                if (value == JsonToken.START_ARRAY && readers.containsKey(name)) {
                    parser = readers.get(name).processContent(context, parser);
                } else {
                    // For a known name whose value is not an array, such as null, this is a no-op
                    // on scalars. On an object or array it skips the whole value.
                    parser.skipChildren();
                }
            }
        } catch (RuntimeException e) {
            // Wrapping it lets doTask's IOException catch treat a reader crash like a network
            // error. Jackson's own parse errors are already IOExceptions and pass through
            // unwrapped.
            throw new IOException("UploadData answer could not be applied", e);
        } finally {
            // Closes whichever parser is current, including one a reader returned in place of the
            // original.
            parser.close();
        }
    }

    @Override
    public void setMobileRequestId(String mobileRequestId) {
        this.mobileRequestId = mobileRequestId;
    }

    @Override
    public String getMobileRequestId() {
        return mobileRequestId;
    }
}
