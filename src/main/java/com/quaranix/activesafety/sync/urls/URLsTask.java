/*
 * Downloads the list of environments and their service URLs, then replaces the downloaded URL rows
 * in the local database. doInBackground first requests a fixed JSON path with no suffix. It then
 * retries with each space-separated token from MainApp.getEnvTokens appended, stopping at the
 * first successful response. The "environments" array is mapped to URLs objects, and the auth URL
 * and key fall back to values from shared preferences when absent. A progress dialog appears only
 * when the task is started from an Activity, and it is dismissed before the delegate receives the
 * result.
 */
package com.quaranix.activesafety.sync.urls;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.quaranix.activesafety.MainApp;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.URLsDAO;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterSync;
import com.quaranix.activesafety.model.data.URLs;
import com.quaranix.activesafety.session.SessionHTTP;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetProgressDialog;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/*
 *  Description: Manages the logistics to download the URLs from the blob storage
 */
public class URLsTask extends AsyncTask<Object, Void, Boolean> {

    public interface URLsTaskDelegate {
        void onTaskEndWithResult(boolean result);
    }

    private static final String TAG = "com.quaranix.activesafety.sync.urls.URLsTask";

    /**
     * JSON key for the insights value; the other keys are written inline in processDataDB.
     */
    private static final String URL_IAKEY = "AIKey";
    private URLsTaskDelegate delegate;
    private Context context;
    private WidgetProgressDialog loadingDialog;

    public URLsTask(Context context, URLsTaskDelegate delegate) {
        this.context = context;
        this.delegate = delegate;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Only an Activity can show the dialog fragment; for other contexts loadingDialog stays
        // null and no progress is shown.
        if (context instanceof Activity) {
            loadingDialog = new WidgetProgressDialog();
            loadingDialog.setContext(context);
            loadingDialog.setTxtContent(R.string.label_sync_download_url);
            loadingDialog.show(((Activity) context).getFragmentManager(), "");
        }
    }

    /**
     * Background process task for download user Urls from Sync
     *
     * @param params void
     * @return true if response is successful
     **/
    @Override
    protected Boolean doInBackground(Object... params) {
        //goes through the environment tokens and checks if the file is lying there.
        String envTokens = MainApp.getEnvTokens();
        // For example, envTokens "a b" gives ["", "a", "b"] after the insert below, so three
        // requests are tried in that order; an empty envTokens gives ["", ""].
        ArrayList<String> tokenList = new ArrayList<>(Arrays.asList(envTokens.split(" ")));
        tokenList.add(0, "");//it starts looking without any token
        // Stops at the first token whose request succeeds, and later tokens are never tried.
        for (String token : tokenList) {
            boolean toReturn = getUrlsWithToken(token);
            if (toReturn) {
                return true;
            }
        }
        return false;
    }

    private boolean getUrlsWithToken(String token) {
        boolean toReturn = false;
        // A new client is built for each attempt; the builder needs a base URL, but the @Url
        // argument supplies the full address.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://envstorage.example")
                .client(SessionHTTP.getOkHttpClient(false)).build();
        UrlClient client = retrofit.create(UrlClient.class);
        String core = "https://envstorage.example/env/env.json";

        // The token is appended right after the file name, so the empty token requests the plain
        // path.
        Call<ResponseBody> call = client.getUrlsByToken(core + token);
        try {
            Response<ResponseBody> response = call.execute();
            // Any successful status returns true, even if the array is empty; in that case
            // saveDataDB is skipped and the existing rows stay.
            if (response.isSuccessful()) {
                JSONObject serverResponse = new JSONObject(response.body().string());
                ArrayList<URLs> urlsList = (ArrayList<URLs>) processDataDB(serverResponse);
                if (urlsList.size() > 0) {
                    saveDataDB(urlsList);
                }
                toReturn = true;
            }
        } catch (SocketTimeoutException ex) {
            // Failures are only printed and leave toReturn false, so the loop moves on to the next
            // token.
            ex.printStackTrace();
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return toReturn;
    }

    /**
     * Process Server Json to Array Pojos
     *
     * @param serverResponse Json response
     * @return List of objects
     * @throws JSONException Parsing exception
     */
    private Object processDataDB(JSONObject serverResponse) throws JSONException {
        ArrayList<URLs> urls = new ArrayList<>();
        // getJSONArray, getString and getBoolean throw JSONException when a key is missing, which
        // drops the whole list for this token.
        JSONArray arrayObj = serverResponse.getJSONArray("environments");
        URLs url;
        JSONObject currentObject;
        for (int i = 0; i < arrayObj.length(); i++) {
            currentObject = arrayObj.getJSONObject(i);

            url = new URLs();
            url.setName(currentObject.getString("EnvName"));
            url.setMobileUrl(currentObject.getString("MobileAPI"));
            url.setWebUrl(currentObject.getString("WebUI"));
            url.setGhMobileAPI(currentObject.getString("GHMobileAPI"));
            url.setGhWebUI(currentObject.getString("GHWebUI"));
            url.setInsights(currentObject.getString(URL_IAKEY));
            url.setCertificateNeeded(currentObject.getBoolean("IsCertificateNeeded"));
            // AuthAPI is optional; when it is absent, the auth URL stored in default preferences
            // is used, or a built-in default if that is unset too.
            if (currentObject.has("AuthAPI"))
                url.setAuthAPIUrl(currentObject.getString("AuthAPI"));
            else
                url.setAuthAPIUrl(PreferenceManager.getDefaultSharedPreferences(MainApp.getAppContext()).getString("server_auth_platform_url", "https://auth.example/api/v10/"));

            // optString returns the stored auth key when AuthKey is missing from the entry.
            url.setAuthKey(currentObject.optString("AuthKey",
                    PreferenceManager.getDefaultSharedPreferences(MainApp.getAppContext()).getString("server_auth_key", "YOUR_AUTH_KEY")));
            urls.add(url);
        }
        return urls;
    }

    /**
     * Delete user URLs and Instert new from Server
     *
     * @param urls Objects
     * @return true if saved
     */
    private Boolean saveDataDB(ArrayList urls) {
        AdapterSync adapter = new AdapterSync();
        // Deleting the downloaded rows first means only this response's environments remain as
        // downloaded entries.
        new URLsDAO().deleteAllDownloaded();
        for (int i = 0; i < urls.size(); i++) {
            adapter.syncDownloadURLs((URLs) urls.get(i));
        }
        return true;
    }

    @Override
    protected void onCancelled(Boolean result) {
        // On cancellation the dialog is closed, but the delegate is not notified.
        if (loadingDialog != null)
            loadingDialog.dismissAllowingStateLoss();
        super.onCancelled(result);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (loadingDialog != null)
            loadingDialog.dismissAllowingStateLoss();
        // The delegate must not be null; it receives false when every token failed.
        this.delegate.onTaskEndWithResult(success);
    }
}
