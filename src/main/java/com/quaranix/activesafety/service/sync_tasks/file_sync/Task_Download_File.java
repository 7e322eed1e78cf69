package com.quaranix.activesafety.service.sync_tasks.file_sync;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.EventTemplateStepQuestionDAO;
import com.quaranix.activesafety.database.DAO.ProductModelDAO;
import com.quaranix.activesafety.model.data.ProductModel;
import com.quaranix.activesafety.model.inspection.EventTemplateStepQuestion;
import com.quaranix.activesafety.service.sync_tasks.PairSerializable;
import com.quaranix.activesafety.service.sync_tasks.SyncError;
import com.quaranix.activesafety.service.sync_tasks.Task;
import com.quaranix.activesafety.session.Session;
import com.quaranix.activesafety.session.SessionHTTP;
import com.quaranix.activesafety.session.SessionPipe;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashSet;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads from blob storage the files the downloaded data names but the device does not have
 * yet: equipment model images and documents, and files attached to checklist questions. Each is
 * stored under its name in the app's external files directory, where the screens open it. A file
 * is looked up in the IAMS store, then in the portal store, each with its SAS token. Files that
 * fail are tried again after the next sync. AbortSync stops the run before the next file.
 */
public class Task_Download_File extends Task {

    private static final String TAG = Task_Download_File.class.getSimpleName();

    private volatile boolean aborted = false;

    public Task_Download_File(String tId, Context context, String urlBase) {
        super(tId, context, urlBase);
    }

    @Override
    public String getUrlQuery(Context context) {
        return SessionHTTP.getURLIamsDownloadFileServer(context);
    }

    @Override
    public String getName(@NonNull Context context) {
        return context.getString(R.string.label_sync_download_files);
    }

    /**
     * Stops the download before the next file; the file in progress is finished.
     */
    public void AbortSync() {
        aborted = true;
    }

    /**
     * (true, null) when every missing file was fetched; (false, null) when a file could not be
     * fetched, the run was aborted or there is no HTTP client.
     */
    @Override
    public PairSerializable<Boolean, SyncError> doTask(Context context) {
        OkHttpClient client = SessionHTTP.getOkHttpClient(false);
        Session session = SessionPipe.getComunicadorSession(context).getSession();
        if (client == null || session == null) {
            return falsePair;
        }
        String[][] stores = {
                {SessionHTTP.getURLIamsDownloadFileServer(context), session.loadIamsSasToken()},
                {SessionHTTP.getURLPortalFileServer(context), session.loadPortalSasToken()},
        };

        boolean success = true;
        for (String fileName : fileNames()) {
            if (aborted) {
                writeLog(TAG, "File download aborted");
                return falsePair;
            }
            File destination = new File(context.getExternalFilesDir(null), fileName);
            if (destination.exists()) {
                continue;
            }
            boolean stored = false;
            for (String[] store : stores) {
                if (!stored && !TextUtils.isEmpty(store[0])) {
                    stored = download(client, blobUrl(store[0], fileName, store[1]), destination);
                }
            }
            if (!stored) {
                writeLog(TAG, "File not downloaded: " + fileName);
                success = false;
            }
        }
        return success ? truePair : falsePair;
    }

    /**
     * Names of the files the stored data refers to, each once.
     */
    private Set<String> fileNames() {
        Set<String> names = new LinkedHashSet<>();
        for (ProductModel productModel : new ProductModelDAO().getAll()) {
            addName(names, productModel.getImageName());
            addName(names, productModel.getPdfName());
        }
        for (EventTemplateStepQuestion question : new EventTemplateStepQuestionDAO().getAll()) {
            addName(names, question.getFileName());
        }
        return names;
    }

    private static void addName(Set<String> names, String name) {
        if (!TextUtils.isEmpty(name)) {
            names.add(name.trim());
        }
    }

    private static String blobUrl(String storeUri, String fileName, String sasToken) {
        String url = (storeUri.endsWith("/") ? storeUri : storeUri + "/") + Uri.encode(fileName, "/");
        if (!TextUtils.isEmpty(sasToken)) {
            url += (sasToken.startsWith("?") ? "" : "?") + sasToken;
        }
        return url;
    }

    /**
     * Writes the blob to a temporary file first, so a broken transfer leaves no partial file under
     * the final name.
     */
    private boolean download(OkHttpClient client, String url, File destination) {
        Request request = new Request.Builder().url(url).get().build();
        File partial = new File(destination.getPath() + ".part");
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }
            File parent = destination.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            InputStream input = response.body().byteStream();
            FileOutputStream output = new FileOutputStream(partial);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = input.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }
            } finally {
                safeClose(output);
                safeClose(input);
            }
            return partial.renameTo(destination);
        } catch (IOException | IllegalArgumentException e) {
            writeLog(TAG, "Download failed: " + url, e);
            partial.delete();
            return false;
        }
    }
}
