/*
 * Base for serializable sync tasks that each build one request path and report a success flag with
 * an optional SyncError. The constructor reads the API version from default shared preferences,
 * then calls the subclass's getName and getUrlQuery and caches both results, so the later getters
 * return fixed values. Callers run a task through executeTask, which forwards to the subclass's
 * doTask. Static helpers build a Retrofit ApiClient over SessionHTTP's OkHttp client and copy a
 * response stream into a uniquely named file under the app's external files directory.
 */
package com.quaranix.activesafety.service.sync_tasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quaranix.activesafety.MainApp;
import com.quaranix.activesafety.service.ApiClient;
import com.quaranix.activesafety.service.ServiceLog;
import com.quaranix.activesafety.session.SessionHTTP;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.UUID;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public abstract class Task<T> implements Serializable {

    private static final String TAG = Task.class.getSimpleName();
    private String tId;
    private String urlBase;
    private String urlQuery;
    private String name;
    private String apiVersion;

    private boolean isUpload = false;
    private boolean useTransaction = true;
    private boolean isFullSync = false;

    /**
     * Shared results carrying no error, for subclasses that report plain success or failure.
     */
    protected final static PairSerializable<Boolean, SyncError> falsePair = PairSerializable.of(false, null);
    protected final static PairSerializable<Boolean, SyncError> truePair = PairSerializable.of(true, null);

    public Task(String tId, @NonNull Context context, String urlBase) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to "v80" when the preference is missing; a non-empty value gets a trailing
        // slash so it joins the next path segment, while an empty value adds nothing and the
        // version segment drops out.
        apiVersion = prefs.getString("server_version", "v80");
        if (apiVersion.length() > 0) {
            apiVersion += "/";
        }
        this.tId = tId;
        this.urlBase = urlBase;
        // These are overridden methods called from the constructor, so they run before any
        // subclass field is initialised; apiVersion is assigned above so getUrlQuery can already
        // use it.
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

    public String getName() {
        return name;
    }

    /**
     * Logs through ServiceLog and always returns true.
     */
    protected Boolean writeLog(String TAG, String message) {
        ServiceLog.writeLog(TAG, message);
        return true;
    }

    protected Boolean writeLog(String TAG, String message, Exception e) {
        ServiceLog.writeLog(TAG, message, e);
        return true;
    }

    protected String getApiVersion() {
        return apiVersion;
    }

    public String gettId() {
        return tId;
    }

    public void settId(String tId) {
        this.tId = tId;
    }

    public boolean isFullSync() {
        return isFullSync;
    }

    public void setFullSync(boolean fullSync) {
        isFullSync = fullSync;
    }

    /**
     * Public entry point; adds nothing around doTask.
     */
    public PairSerializable<Boolean, SyncError<T>> executeTask(Context context) {
        return doTask(context);
    }

    abstract public PairSerializable<Boolean, SyncError<T>> doTask(Context context);

    abstract public String getName(@NonNull Context context);

    abstract public String getUrlQuery(Context context);

    @NonNull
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

    public Task setIsUpload(boolean upload) {
        isUpload = upload;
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
     * Copies inputStream into a new file in dirName under getExternalFilesDir(null), named by
     * filling fileNameFormat's first argument with a random UUID and reading 1 KB at a time until
     * read returns -1. The output is closed in finally even when a read or write throws, while
     * inputStream is left open for the caller. With "TempDownload_%1$s.json" the name is
     * TempDownload_, the UUID, then .json.
     */
    protected File storeFileResult(Context context, InputStream inputStream, String dirName, final String fileNameFormat) throws IOException {

        final byte[] buff = new byte[1024];

        FileOutputStream out = null;

        try {
            final File destDir = new File(context.getExternalFilesDir(null), dirName);
            if (!destDir.exists()) {
                // mkdir makes only this last directory level; if the directory is still absent,
                // opening the FileOutputStream below throws an IOException.
                destDir.mkdir();
            }
            String fileName = String.format(fileNameFormat, UUID.randomUUID().toString());
            File destFile = new File(destDir, fileName);

            out = new FileOutputStream(destFile);

            int len;
            while ((len = inputStream.read(buff)) != -1) {
                out.write(buff, 0, len);
            }

            return destFile;

        } finally {
            if (out != null) {
                safeClose(out);
            }
        }
    }

    /**
     * Closes the stream, printing rather than throwing any IOException; a null argument is
     * ignored.
     */
    public static void safeClose(FileOutputStream outputFile) {
        if (outputFile != null) {
            try {
                outputFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void safeClose(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Nullable
    public static ApiClient getAuthApiClient() {
        // Uses the session's mobile URL as base with the authenticated OkHttp client;
        // getApiClient() below differs only in passing false.
        return Task.getApiClient(SessionHTTP.getMobileUrl(MainApp.getAppContext()), true);
    }

    @Nullable
    public static ApiClient getApiClient() {
        return Task.getApiClient(SessionHTTP.getMobileUrl(MainApp.getAppContext()), false);
    }

    @Nullable
    public static ApiClient getApiClient(String urlBase, boolean isAuthApi) {
        OkHttpClient client = SessionHTTP.getOkHttpClient(isAuthApi);
        // Without a client from SessionHTTP there is no ApiClient, so callers must handle null.
        if (client == null) return null;

        ObjectMapper mapper = new ObjectMapper();
        // Lets JSON keys bind to properties regardless of letter case.
        mapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);

        // Retrofit's baseUrl throws IllegalArgumentException when the URL has a path that does not
        // end in '/'.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(urlBase)
                .addConverterFactory(JacksonConverterFactory.create(mapper))
                .client(client)
                .build();

        return retrofit.create(ApiClient.class);
    }
}
