/*
 * Runs the data download step of a sync: it fetches the DownloadData response over the
 * authenticated API, or in debug mode takes a one-shot local JSON file named in preferences, and
 * has the result in a file. It then stream-parses that file with Jackson, handing each top-level
 * array, object or string value to a reader chosen by its JSON key from one of three maps, and
 * continues the loop with the parser each reader hands back. Downloaded temporary files are
 * deleted after parsing, debug files are kept, and the result pairs a success flag with a
 * SyncError for HTTP and missing-client failures.
 */
package com.quaranix.activesafety.service.sync_tasks.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quaranix.activesafety.MainApp;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.service.ApiClient;
import com.quaranix.activesafety.service.sync_tasks.PairSerializable;
import com.quaranix.activesafety.service.sync_tasks.Retriable;
import com.quaranix.activesafety.service.sync_tasks.SyncError;
import com.quaranix.activesafety.service.sync_tasks.Task;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.DownloadJSONReader;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.artifact_reader.ArtifactReader;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.completed_date_time_reader.CompletedDateTimeReader;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.data_total_reader.DataTotalsReader;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.depot_reader.DepotReader;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.depot_type_reader.DepotTypeReader;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.division_reader.DivisionReader;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.event_question_types_reader.QuestionTypeReader;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.event_reason_reader.EventReasonReader;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.event_record_reader.EventRecordReader;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.event_record_reader.EventRecordReaderOptimized;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.event_template_group_reader.EventTemplateStepGroupsReader;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.event_template_product_types_reader.EventTemplateProductTypesReader;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.event_template_question_reader.EventTemplateStepQuestionsReader;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.event_template_reader.EventTemplateReader;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.event_template_settings_reader.EventTemplateSettingsReader;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.fault_reason_association_reader.fault_reason_reader.FaultReasonAssociationReader;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.fault_reason_reader.FaultReasonReader;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.issue_reader.IssueResolutionReader;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.person_reader.PersonReader;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.product_model_reader.ProductModelReader;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.product_reader.ProductReader;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.product_reader.ProductReaderOptimized;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.product_type_reader.ProductTypeReader;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.settings_reader.SettingsReader;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.site_reader.SiteReader;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.tag_reader.TagReader;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.tag_reader.TagReaderOptimized;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.version_update_reader.VersionUpdateReader;
import com.quaranix.activesafety.session.Session;
import com.quaranix.activesafety.session.SessionPipe;
import com.quaranix.activesafety.util.DebugUtils;
import com.quaranix.activesafety.util.EventCatcher;
import com.quaranix.activesafety.util.events.Events;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class Task_Download extends Task implements Retriable {
    private static final String TAG = Task_Download.class.getSimpleName();
    /**
     * Passed to storeFileResult as the directory name; File resolves it under the external files
     * directory despite the leading slash.
     */
    private static final String FILE_DIR = "/DownloadDataResponse";
    /**
     * %1$s receives a random UUID, giving each download its own temporary file.
     */
    private static final String FILE_FORMAT = "TempDownload_%1$s.json";

    /**
     * Handed to every reader this task creates.
     */
    private int taskIndex;
    private String mobileRequestId;
    /**
     * Kept as a field so the timeout and IO handlers can log the request URL.
     */
    private Call<ResponseBody> call;

    /**
     * Set by loadExternalTestJson; when true, doTask keeps the file instead of deleting it.
     */
    private boolean isExternalFile = false;

    public Task_Download(String tId, Context context, String urlBase, Integer taskIndex) {
        super(tId, context, urlBase);
        this.taskIndex = taskIndex;
    }

    /**
     * Maps each top-level array key in the response to the reader that consumes it. Which variant
     * handles Tags, Products and EventRecords depends on isFullSync(), read at call time.
     */
    private HashMap<String, DownloadJSONReader> generateArrayReaders(Context c, boolean fullSync) {
        HashMap<String, DownloadJSONReader> readers = new HashMap<>();
        readers.put("Divisions", new DivisionReader(c, taskIndex));
        readers.put("Sites", new SiteReader(c, taskIndex));
        readers.put("ProductDepots", new DepotReader(c, taskIndex));
        readers.put("Persons", new PersonReader(c, taskIndex));
        readers.put("ProductTypes", new ProductTypeReader(c, taskIndex));
        readers.put("ProductModels", new ProductModelReader(c, taskIndex));
        readers.put("Artifacts", new ArtifactReader(c, taskIndex));
        readers.put("EventReasons", new EventReasonReader(c, taskIndex));
        readers.put("EventQuestionTypes", new QuestionTypeReader(c, taskIndex));
        readers.put("EventTemplates", new EventTemplateReader(c, taskIndex));
        readers.put("EventTemplateGroups", new EventTemplateStepGroupsReader(c, taskIndex));
        readers.put("EventTemplateQuestions", new EventTemplateStepQuestionsReader(c, taskIndex));
        readers.put("ProductDepotTypes", new DepotTypeReader(c, taskIndex));
        readers.put("IssueResolutions", new IssueResolutionReader(c, taskIndex));
        readers.put("EventTemplateSettings", new EventTemplateSettingsReader(c, taskIndex));
        readers.put("EventTemplateProductTypes", new EventTemplateProductTypesReader(c, taskIndex));
        readers.put("FaultReasons", new FaultReasonReader(c, taskIndex));
        readers.put("FaultReasonAssociations", new FaultReasonAssociationReader(c, taskIndex));

        // Full syncs take the Optimized variants of these three readers; other syncs take the
        // plain ones.
        if (isFullSync()) {
            readers.put("Tags", new TagReaderOptimized(c, taskIndex));
            readers.put("Products", new ProductReaderOptimized(c, taskIndex));
            readers.put("EventRecords", new EventRecordReaderOptimized(c, taskIndex));
        } else {
            readers.put("Tags", new TagReader(c, taskIndex));
            readers.put("Products", new ProductReader(c, taskIndex));
            readers.put("EventRecords", new EventRecordReader(c, taskIndex));
        }

        return readers;
    }

    /**
     * Readers for top-level keys whose value is a JSON object.
     */
    private HashMap<String, DownloadJSONReader> generateObjectReaders(Context c, boolean fullSync) {
        HashMap<String, DownloadJSONReader> readers = new HashMap<>();
        readers.put("DataTotals", new DataTotalsReader(c, taskIndex));
        readers.put("SunsetVersion", new VersionUpdateReader(c, taskIndex));
        readers.put("Settings", new SettingsReader(c, taskIndex));

        return readers;
    }

    /**
     * Readers for top-level keys whose value is a string; only CompletedDateTime is handled.
     */
    private HashMap<String, DownloadJSONReader> generateFieldReaders(Context c, boolean fullSync) {
        HashMap<String, DownloadJSONReader> readers = new HashMap<>();
        readers.put("CompletedDateTime", new CompletedDateTimeReader(c, taskIndex));

        return readers;
    }

    @Override
    public String getUrlQuery(Context context) {
        // With the default version this yields "/Mobile/api/v80/DownloadData"; an empty stored
        // version gives "/Mobile/api/DownloadData".
        return "/Mobile/api/" + getApiVersion() + "DownloadData";
    }

    @Override
    public String getName(@NonNull Context c) {
        return c.getString(R.string.label_sync_download_all);
    }

    /**
     * Returns a local JSON file to parse instead of downloading, only in debug mode and only when
     * the external_json_file_path preference names an existing file; null sends doTask down the
     * network path.
     */
    private File loadExternalTestJson() {
        if(!DebugUtils.isDebugMode()) return null;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainApp.getAppContext());
        String filePathName = prefs.getString("external_json_file_path", "");
        if (filePathName.isEmpty()) return null;

        // The preference is removed before the existence check, so each stored path is tried once,
        // even when it points at nothing.
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("external_json_file_path");
        editor.apply();

        File f = new File(filePathName);
        if (!f.exists()) return null;

        // Marks the file as not owned by this task, so doTask will not delete it.
        this.isExternalFile = true;

        return f;
    }

    /**
     * Either uses the debug file or downloads into a temporary file, then parses it with
     * readResponse and logs the parse time. A missing client returns at once with a 403 SyncError;
     * an HTTP error status gives false with the status code and message; timeouts and other IO
     * failures give false with a null error.
     */
    @Override
    public PairSerializable<Boolean, SyncError> doTask(@NonNull Context context) {
        Response<ResponseBody> response;
        Boolean success = true;
        File destFile = loadExternalTestJson();
        SyncError error = null;

        // The network path runs only when no debug file was found.
        if (destFile == null) {

            Log.d(TAG, "Start data download");

            Session session = SessionPipe.getComunicadorSession(context).getSession();

            ApiClient api = getAuthApiClient();
            if (api == null) {
                EventCatcher.createEventLog("Download Task", "Error", "Empty Auth Cookie", this.getUrlQuery(context));
                writeLog(TAG, "Empty Auth Cookie");
                return new PairSerializable<>(false, new SyncError(403, "Empty Auth Cookie"));
            }
            // The third argument is the negation of session.isSasTokensValid(); the call is stored
            // in the field before executing so the catch blocks below can read its request URL.
            call = api.downloadData(getApiVersion(), getMobileRequestId(), !session.isSasTokensValid(), true, true);
            try {
                response = call.execute();

                // For a non-2xx status the message comes from the error body: if it parses as JSON
                // with a Message key, that value is used; if the JSON step fails the raw body text
                // stays, and if reading the body fails the message stays empty. Example: a 500
                // with body {"Message":"Boom"} yields SyncError(500, "Boom").
                if (!response.isSuccessful()) {
                    String errMessage = "";
                    try {
                        errMessage = response.errorBody().string();
                        JSONObject jsonObject = new JSONObject(errMessage);
                        errMessage = jsonObject.getString("Message");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    EventCatcher.createEventLog(Events.DOWNLOAD_TASK_ERROR, errMessage, call.request().url().toString());
                    success = false;
                    error = new SyncError(response.code(), errMessage);
                } else {
                    InputStream inputStream = response.body().byteStream();
                    // The body is written to disk in full before any parsing starts.
                    destFile = storeFileResult(context, inputStream, FILE_DIR, FILE_FORMAT);
                }

            } catch (SocketTimeoutException ex) {
                success = false;
                EventCatcher.createEventLog(Events.DOWNLOAD_TASK_ERROR_TIMEOUT, call.request().url().toString());
                writeLog(TAG, "Query Timeout", ex);
            } catch (java.io.IOException e) {
                success = false;
                EventCatcher.createEventLog(Events.DOWNLOAD_TASK_ERROR_UNHADLED, call.request().url().toString());
                writeLog(TAG, "Unhandled Exception!", e);
            }
        }

        // Parsing runs only when there is a file and no download step failed; a debug file comes
        // straight here.
        if (success && destFile != null) {
            FileInputStream input = null;
            try {
                input = new FileInputStream(destFile);
                // uptimeMillis brackets only readResponse, so the logged time excludes the
                // download.
                long parsingTime = SystemClock.uptimeMillis();
                success = readResponse(context, input);
                parsingTime = SystemClock.uptimeMillis() - parsingTime;
                EventCatcher.createEventLog(Events.DOWNLOAD_TASK_INFO, "Processing time = " + parsingTime, null);
            } catch (java.io.IOException e) {
                success = false;
                EventCatcher.createEventLog(Events.DOWNLOAD_TASK_PARSING_ERROR, null);
                writeLog(TAG, "Parsing Error!", e);
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (java.io.IOException e) {
                        EventCatcher.createEventLog(Events.DOWNLOAD_TASK_PARSING_UNEXPECTED_ERROR, null);
                        writeLog(TAG, "Unexpected Error!", e);
                    }
                }
                // Runs whether or not parsing threw, so the downloaded temporary file is removed
                // either way, while a debug file is kept.
                if (!isExternalFile) {
                    destFile.delete();
                }
            }
        }

        // error is non-null only after an HTTP error status; every other failure reaching here
        // reports false with a null error.
        return new PairSerializable<>(success, error);
    }

    /**
     * Walks the top-level tokens of the JSON document and dispatches by key: START_ARRAY to
     * arrayReaders, START_OBJECT to objectReaders, VALUE_STRING to fieldReaders. Returns false
     * only when an exception escapes the loop; unknown keys are skipped, not treated as failures.
     */
    private boolean readResponse(Context context, InputStream destFile) throws IOException {
        Boolean success = true;

        HashMap<String, DownloadJSONReader> arrayReaders = generateArrayReaders(context, isFullSync());
        HashMap<String, DownloadJSONReader> objectReaders = generateObjectReaders(context, isFullSync());
        HashMap<String, DownloadJSONReader> fieldReaders = generateFieldReaders(context, isFullSync());

        ObjectMapper mapper = new ObjectMapper();
        JsonFactory factory = mapper.getFactory();
        // Creating the parser sits outside the try, so an IOException here propagates to doTask,
        // which logs it as a parsing error.
        JsonParser parser = factory.createParser(destFile);
        try {
            // The first nextToken yields the root START_OBJECT; the loop stops at the next
            // END_OBJECT it sees, which is the root's close as long as readers and skipChildren
            // consume their own nested objects, or when nextToken returns null at end of input.
            // FIELD_NAME tokens and number, boolean and null values match no branch and are simply
            // stepped over.
            while (!(parser.nextToken() == JsonToken.END_OBJECT || parser.getCurrentToken() == null)) {
                // On a value token this gives the key it belongs to, for example "Sites" at the
                // START_ARRAY after "Sites":; on the root object it is null.
                String name = parser.getCurrentName();
                if (parser.getCurrentToken() == JsonToken.START_ARRAY) {
                    if (arrayReaders.containsKey(name)) {
                        long time = SystemClock.uptimeMillis();
                        Log.d(TAG, "readResponse: start read " + name);
                        // A reader receives the parser positioned on START_ARRAY and returns the
                        // parser to continue with; it has to leave it at the array's end so the
                        // next nextToken lands on the following key.
                        parser = arrayReaders.get(name).processContent(context, parser);
                        Log.d(TAG, "readResponse: finish read " + name + " in " + (SystemClock.uptimeMillis() - time) + " millis");
                    } else {
                        // skipChildren moves to the matching END_ARRAY, so the contents of an
                        // unknown array never reach the loop.
                        parser.skipChildren();
                    }
                } else if (parser.getCurrentToken() == JsonToken.START_OBJECT) {
                    if (objectReaders.containsKey(name)) {
                        long time = SystemClock.uptimeMillis();
                        Log.d(TAG, "readResponse: start read " + name);
                        parser = objectReaders.get(name).processContent(context, parser);
                        Log.d(TAG, "readResponse: finish read " + name + " in " + (SystemClock.uptimeMillis() - time) + " millis");
                    } else {
                        // The root START_OBJECT has a null name; skipping it would jump past the
                        // whole document, so it is left for the loop to step into.
                        if (name != null) {
                            parser.skipChildren();
                        }
                    }
                } else if (parser.getCurrentToken() == JsonToken.VALUE_STRING) {

                    if (fieldReaders.containsKey(name)) {
                        Log.d(TAG, "readResponse: start read " + name);
                        parser = fieldReaders.get(name).processContent(context, parser);
                        Log.d(TAG, "readResponse: finish read " + name);
                    } else {
                        if (name != null) {
                            parser.skipChildren();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Parse errors stop the loop and fail the task. The parser is still closed below.
            e.printStackTrace();
            success = false;
        } finally {
            parser.close();
        }

        return success;
    }

    /**
     * Must be set before doTask, which passes this value in the downloadData call.
     */
    @Override
    public void setMobileRequestId(String mobileRequestId) {
        this.mobileRequestId = mobileRequestId;
    }

    @Override
    public String getMobileRequestId() {
        return this.mobileRequestId;
    }
}
