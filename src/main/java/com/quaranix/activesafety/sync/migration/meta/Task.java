package com.quaranix.activesafety.sync.migration.meta;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.quaranix.activesafety.service.ServiceLog;
import com.quaranix.activesafety.service.sync_tasks.PairSerializable;
import com.quaranix.activesafety.service.sync_tasks.SyncError;
import com.quaranix.activesafety.session.SessionHTTP;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Calendar;
import java.util.UUID;

/**
 * Base for a sync step that builds its request URL from the server API version, a base URL and a
 * query path supplied by the subclass.
 */
@Deprecated
public abstract class Task<T> implements Serializable {
    private static final String TAG = "Task";

    /**
     * Shared results with no attached error.
     */
    protected static final PairSerializable<Boolean, SyncError> falsePair = new PairSerializable<>(false, null);
    protected static final PairSerializable<Boolean, SyncError> truePair = new PairSerializable<>(true, null);

    private String name;
    private String apiVersion;

    private String urlBase;
    private String urlQuery;
    private String tId;
    private String syncUuid;
    private boolean isUpload = false;
    private boolean useTransaction = true;


    /**
     * Constructor for Task class
     * Server Api version must be received from prefs to update
     *
     * @param tId      Task Id
     * @param context  context
     * @param urlBase  base url
     */
    public Task(String tId, Context context, String urlBase) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        apiVersion = prefs.getString("server_version", "v80");
        // A non-empty version gets a trailing slash so it can prefix a path, e.g. "v80" becomes
        // "v80/".
        if (apiVersion.length() > 0) apiVersion = apiVersion + "/";

        this.tId = tId;
        this.urlBase = urlBase;
        // These abstract methods run inside the super constructor, before any subclass field
        // initializer has run, so overrides must not rely on subclass fields.
        this.name = getName(context);
        this.urlQuery = getUrlQuery(context);
    }

    public String getUrlBase() {
        return urlBase;
    }

    public void setUrlBase(String urlBase) {
        this.urlBase = urlBase;
    }

    public String getUrlQuery() {
        return urlQuery;
    }

    public String getSyncUuid() {
        return syncUuid;
    }

    public Task<T> setSyncUuid(String syncUuid) {
        this.syncUuid = syncUuid;
        return this;
    }

    public String getName() {
        return name;
    }


    /**
     * Use this method for testing if necessary
     *
     * @param methodName  Calling method
     * @param message     Messages
     * @return true
     */
    protected Boolean writeLog(String methodName, String message) {
        // Returns true whatever the logging outcome.
        ServiceLog.writeLog(methodName, message);
        return true;
    }

    protected Boolean writeLog(String methodName, String message, Exception e) {
        ServiceLog.writeLog(methodName, message, e);
        return true;
    }

    protected String getApiVersion() {
        return apiVersion;
    }

    /**
     * Perform Task funcionality, Uploads or Downloads data
     *
     * @param context Context
     * @param pipe   SessionHTTP for making requests
     * @return true if task successful, false otherwise
     */
    public abstract PairSerializable<Boolean, SyncError<T>> doTask(Context context,
                                                                   SessionHTTP pipe);


    /**
     * Name of current class
     * Example: res.getString(R.string.name)
     *
     * @param context Context
     * @return String name
     */
    public abstract String getName(Context context);

    /**
     * Path for web services
     *
     * @param context context
     * @return string base url
     */
    public abstract String getUrlQuery(Context context);

    public String gettId() {
        return tId;
    }

    public void settId(String tId) {
        this.tId = tId;
    }

    /**
     * Execute Task, Uploads or Downloads data
     *
     * @param context Context
     * @param pipe   SessionHTTP for making requests
     * @return true if task successful, false otherwise
     */
    public PairSerializable<Boolean, SyncError<T>> executeTask(Context context, SessionHTTP pipe) {
        Calendar.getInstance();
        return doTask(context, pipe);
    }


    @Override
    public String toString() {
        return "Task{" +
                ", url_base=" + urlBase +
                ", url_query=" + getUrlQuery() +
                '}';
    }

    public boolean isUpload() {
        return isUpload;
    }

    public Task setIsUpload(boolean isUpload) {
        this.isUpload = isUpload;
        return this;
    }

    public boolean isUseTransaction() {
        return useTransaction;
    }

    public Task setUseTransaction(boolean useTransaction) {
        this.useTransaction = useTransaction;
        return this;
    }

    /**
     * Save file result from GET Request into external files folder
     *
     * @param context  Context
     * @param in       InputStream from GET request
     * @param folder   Output folder name
     * @param filename Output file name
     * @return created file
     * @throws IOException if failed
     */
    protected File storeFileResult(Context context, InputStream in, String folder, String filename) throws IOException {
        FileOutputStream fos;
        byte[] buffer = new byte[1024];
        int read;

        // Files go under the app's external files directory, and mkdir creates only the last
        // folder level.
        File dir = new File(context.getExternalFilesDir(null), folder);
        if (!dir.exists()) {
            dir.mkdir();
        }
        // filename is a format pattern that receives a random UUID, e.g. "photo_%s.jpg" gives a
        // new name on each call. A pattern without a placeholder reuses the same name.
        File file = new File(dir, String.format(filename, UUID.randomUUID().toString()));
        fos = new FileOutputStream(file);
        // Copies in 1024-byte chunks until end of stream. The input stream is left open for the
        // caller.
        try {
            while ((read = in.read(buffer)) != -1) {
                fos.write(buffer, 0, read);
            }
        } finally {
            fos.close();
        }

        return file;
    }
}
