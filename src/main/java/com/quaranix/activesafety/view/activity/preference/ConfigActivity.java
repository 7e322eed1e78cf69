/*
 * Settings screen in which each preference spinner gets an ArrayAdapterPreference with its key,
 * values and default, is preselected from stored preferences, and saves changes through
 * ArrayAdapterPreference.ItemSelected. The server spinner is filled from URL entries in the local
 * database, and onClickGetUrl refreshes them through a URLsTask that reports to
 * onTaskEndWithResult. The chosen server is not saved on selection: onDestroy compares it with the
 * stored mobile URL and, if they differ, writes the server URLs, environment name and auth values.
 * The server settings are made visible only with no session, and the log settings only in debug
 * mode with a session.
 */
package com.quaranix.activesafety.view.activity.preference;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.constants.MessagesDialog;
import com.quaranix.activesafety.constants.PreferencesConstants;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterURLs;
import com.quaranix.activesafety.model.data.URLs;
import com.quaranix.activesafety.model.preference.ItemPreference;
import com.quaranix.activesafety.session.Role;
import com.quaranix.activesafety.session.Session;
import com.quaranix.activesafety.session.SessionHTTP;
import com.quaranix.activesafety.session.SessionPipe;
import com.quaranix.activesafety.sync.urls.URLsTask;
import com.quaranix.activesafety.util.DebugUtils;
import com.quaranix.activesafety.util.EventCatcher;
import com.quaranix.activesafety.util.events.Events;
import com.quaranix.activesafety.view.root_activity.ActivityMainAbstract;
import com.quaranix.activesafety.view.widget.DialogFactory;
import com.quaranix.activesafety.view.widget.NoDefaultSpinner.Spinner3M;

import java.util.ArrayList;
import java.util.List;

public class ConfigActivity extends ActivityMainAbstract implements URLsTask.URLsTaskDelegate {
    private Spinner3M spinnerSyncOnWifi, spinnerSyncMode, spinnerInterval,  spinnerSyncLogInterval, spinnerDataServerEndpoint;
    private Spinner3M spinnerLogInfo,spinnerLogWarn, spinnerLogDebug, spinnerLogCritical, spinnerLogError;
    private TextView tvPatentNoticesLink;
    private Button btListServer;

    /**
     * Static and public, so it can be read without an instance; true from onCreateActivity until
     * onDestroy.
     */
    public static Boolean activityIsRunning = false;
    /**
     * At most one URL fetch at a time: set in onClickGetUrl, cleared when the task reports back
     * and cancelled in onDestroy.
     */
    private URLsTask urlsTask;
    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_preferences);

        EventCatcher.createEventLog(Events.CONFIGURATION_SCREEN, null, null);

        activityIsRunning = true;

        View btnLegal = this.findViewById(R.id.rightBtn);
        btnLegal.setVisibility(View.INVISIBLE);
        View btSettings = this.findViewById(R.id.rightBtnMireVex2);
        btSettings.setVisibility(View.INVISIBLE);

        spinnerSyncOnWifi = (Spinner3M) findViewById(R.id.spinner_sync_on_wifi);
        spinnerSyncMode = (Spinner3M) findViewById(R.id.spinner_sync_mode);
        spinnerInterval = (Spinner3M) findViewById(R.id.spinner_interval);
        spinnerSyncLogInterval=(Spinner3M) findViewById(R.id.spinner_log_sync_interval);
        spinnerDataServerEndpoint=(Spinner3M) findViewById(R.id.spinner_data_server_endpoint);
        spinnerLogInfo = (Spinner3M) findViewById(R.id.spinner_log_info);
        spinnerLogWarn  = (Spinner3M) findViewById(R.id.spinner_log_warning);
        spinnerLogDebug  = (Spinner3M) findViewById(R.id.spinner_log_debug);
        spinnerLogCritical  = (Spinner3M) findViewById(R.id.spinner_log_critical);
        spinnerLogError  = (Spinner3M) findViewById(R.id.spinner_log_error);

        btListServer = (Button)findViewById(R.id.bt_list_server);

        tvPatentNoticesLink = (TextView)findViewById(R.id.tv_patent_notices);
        tvPatentNoticesLink.setMovementMethod(LinkMovementMethod.getInstance());

        ArrayAdapterPreference arrayAdapterPreferenceSyncOnWifi = new ArrayAdapterPreference(this);
        ArrayAdapterPreference arrayAdapterPreferenceDeltaDownloadTime = new ArrayAdapterPreference(this);
        ArrayAdapterPreference arrayAdapterPreferenceAutomaticSync = new ArrayAdapterPreference(this);
        ArrayAdapterPreference arrayAdapterPreferenceDeltaUploadLog = new ArrayAdapterPreference(this);
        ArrayAdapterPreference arrayAdapterPreferenceLogInfoSend = new ArrayAdapterPreference(this);
        ArrayAdapterPreference arrayAdapterPreferenceLogWarnSend = new ArrayAdapterPreference(this);
        ArrayAdapterPreference arrayAdapterPreferenceLogDebugSend = new ArrayAdapterPreference(this);
        ArrayAdapterPreference arrayAdapterPreferenceLogCriticalSend = new ArrayAdapterPreference(this);
        ArrayAdapterPreference arrayAdapterPreferenceLogErrorSend = new ArrayAdapterPreference(this);

        // The runtime type of each default picks the SharedPreferences getter in setAdapter, and
        // the stored value must equal an item value for it to be preselected.
        arrayAdapterPreferenceSyncOnWifi.setData(R.array.label_array_yes_no, PreferencesConstants.App.SYNC_ON_WIFI_VALUES, "sync_on_wifi_", "false");
        arrayAdapterPreferenceDeltaDownloadTime.setData(R.array.values_delta_download_start__human, PreferencesConstants.App.SYNC_DELTA_VALUES, "delta_download__", "120");
        arrayAdapterPreferenceAutomaticSync.setData(R.array.label_array_yes_no, PreferencesConstants.App.SYNC_MODE_VALUES, "automatic_sync_", "true");
        arrayAdapterPreferenceDeltaUploadLog.setData(R.array.values_delta_sync_log_human, PreferencesConstants.App.LOG_SYNC_DELTA_VALUES, "log_delta_upload", "60");
        arrayAdapterPreferenceLogInfoSend.setData(R.array.label_array_yes_no, PreferencesConstants.App.LOGENTRIES_SEND_INFO_VALUES, "logentries_send_info", PreferencesConstants.App.LOGENTRIES_SEND_INFO_DEFAULT);
        arrayAdapterPreferenceLogWarnSend.setData(R.array.label_array_yes_no, PreferencesConstants.App.LOGENTRIES_SEND_WARNING_VALUES, "logentries_send_warning", PreferencesConstants.App.LOGENTRIES_SEND_WARNING_DEFAULT);
        arrayAdapterPreferenceLogErrorSend.setData(R.array.label_array_yes_no, PreferencesConstants.App.LOGENTRIES_SEND_ERROR_VALUES, "logentries_send_error", PreferencesConstants.App.LOGENTRIES_SEND_ERROR_DEFAULT);
        arrayAdapterPreferenceLogDebugSend.setData(R.array.label_array_yes_no, PreferencesConstants.App.LOGENTRIES_SEND_DEBUG_VALUES, "logentries_Send_debug", PreferencesConstants.App.LOGENTRIES_SEND_DEBUG_DEFAULT);
        arrayAdapterPreferenceLogCriticalSend.setData(R.array.label_array_yes_no, PreferencesConstants.App.LOGENTRIES_SEND_CRITICAL_VALUES, "logentries_send_critical", PreferencesConstants.App.LOGENTRIES_SEND_CRITICAL_DEFAULT);

        // Each adapter is filled before it is bound, because setAdapter reads its key and default
        // to choose the initial selection.
        setAdapter(spinnerSyncOnWifi, arrayAdapterPreferenceSyncOnWifi);
        setAdapter(spinnerSyncMode, arrayAdapterPreferenceDeltaDownloadTime);
        setAdapter(spinnerInterval, arrayAdapterPreferenceAutomaticSync);
        setAdapter(spinnerSyncLogInterval, arrayAdapterPreferenceDeltaUploadLog);
        setAdapter(spinnerLogInfo, arrayAdapterPreferenceLogInfoSend);
        setAdapter(spinnerLogWarn, arrayAdapterPreferenceLogWarnSend);
        setAdapter(spinnerLogDebug, arrayAdapterPreferenceLogDebugSend);
        setAdapter(spinnerLogError, arrayAdapterPreferenceLogErrorSend);
        setAdapter(spinnerLogCritical, arrayAdapterPreferenceLogCriticalSend);

        // The server spinner is left out: it gets the saving listener only with no session, and
        // its choice is saved in onDestroy.
        Spinner3M[] spinners = new Spinner3M[]{spinnerSyncOnWifi, spinnerSyncMode, spinnerInterval, spinnerSyncLogInterval
        , spinnerLogInfo, spinnerLogWarn, spinnerLogDebug, spinnerLogCritical, spinnerLogError};
        for(Spinner3M spinner : spinners) {
            spinner.setOnItemSelectedListener(new ArrayAdapterPreference.ItemSelected(this));
        }

        Session session = SessionPipe.getComunicadorSession(this).getSession();
        // With no session the server settings are shown, and the server spinner gets a listener.
        if (session == null){
            spinnerDataServerEndpoint.setOnItemSelectedListener(new ArrayAdapterPreference.ItemSelected(this));
            findViewById(R.id.ll_server_preferences).setVisibility(View.VISIBLE);
        }else{
            List<Role> roles = session.getListRoles();

            boolean isAdmin = false;
            if(roles != null) {
                for (Role role : roles) {
                    // Roles are matched by exact, case-sensitive name; a null role list leaves
                    // isAdmin false.
                    if (role.getRoleName().compareTo("ClientSystemAdmin") == 0) {
                        isAdmin = true;
                        break;
                    }
                }
            }

            if(isAdmin) {
                // Admins lose the button that fetches the server list again.
                findViewById(R.id.bt_list_server).setVisibility(View.GONE);
            }

            if(DebugUtils.isDebugMode()) {
                findViewById(R.id.ll_logentries_preferences).setVisibility(View.VISIBLE);
            }

        }
        // Runs in both branches, so the server spinner is always filled from the database and set
        // to the stored URL.
        populatedServer();

    }

    /**
     * Binds the adapter, then selects the item whose value equals the stored preference, or the
     * default when the key is absent. For example, with delta_download__ absent the value is "120"
     * and the item holding "120" is selected; with no match the selection is left as it is.
     */
    private void setAdapter(Spinner3M spinner, ArrayAdapterPreference arrayAdapterPreference){
        spinner.setAdapter(arrayAdapterPreference);
        SharedPreferences prefs = SessionPipe.getAppPreferences(this);
        Object value = null;
        String key = arrayAdapterPreference.getKey();
        // The default's type also decides the getter for a stored key, so a String default reads
        // it with getString.
        if(prefs.contains(key)) {
            if (arrayAdapterPreference.getDefaultValue() instanceof String)
                value = prefs.getString(key,(String) arrayAdapterPreference.getDefaultValue());
            if (arrayAdapterPreference.getDefaultValue() instanceof Boolean)
                value =  prefs.getBoolean( key,(Boolean) arrayAdapterPreference.getDefaultValue());

            if (arrayAdapterPreference.getDefaultValue() instanceof Integer)
                value =  prefs.getInt( key,(Integer) arrayAdapterPreference.getDefaultValue());

            if (arrayAdapterPreference.getDefaultValue() instanceof Long)
                value =  prefs.getLong( key,(Long) arrayAdapterPreference.getDefaultValue());
        } else{
            value = arrayAdapterPreference.getDefaultValue();
        }

        // getCount leaves out the trailing blank item, so it is never selected here.
        for (int i = 0; i < arrayAdapterPreference.getCount(); i++) {
            if (arrayAdapterPreference.getItem(i) instanceof ItemPreference) {
                ItemPreference p = (ItemPreference) arrayAdapterPreference.getItem(i);
                if(p != null) {

                    if (p.getValue().equals(value)) {
                        spinner.setSelection(i);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        activityIsRunning = false;
        Object valueSelected = null;
        SharedPreferences prefs = SessionPipe.getAppPreferences(this);
        SharedPreferences.Editor prefEditor= prefs.edit();

        // A selection that is not an ItemPreference leaves valueSelected null, and nothing is
        // written.
        if (spinnerDataServerEndpoint.getSelectedItem() instanceof ItemPreference) {
            ItemPreference urlItem = (ItemPreference) spinnerDataServerEndpoint.getSelectedItem();
            valueSelected = urlItem;
        }
        if(urlsTask != null) {
            urlsTask.cancel(true);
        }

        // Writes only when the selected value differs from the stored server_mobile_url, so
        // reopening and closing without a change keeps the prefs as they are.
        if(valueSelected != null && !((ItemPreference)valueSelected).getValue().equals(prefs.getString("server_mobile_url", ""))
                ) {
            prefEditor.putString("server_mobile_url", (String)((ItemPreference)valueSelected).getValue());
            prefEditor.putString("server_web_url", ((ItemPreference)valueSelected).getAdditionalValue());
            prefEditor.putString("application_insights", "YOUR_APPLICATION_INSIGHTS_KEY");
            prefEditor.putString("environment_name", ((ItemPreference)valueSelected).getText());
            // The auth URL and auth key are replaced only when the entry has them; otherwise the
            // earlier values stay.
            if(!TextUtils.isEmpty(((ItemPreference)valueSelected).getAdditionalValue2())) {
                prefEditor.putString("server_auth_platform_url", ((ItemPreference)valueSelected).getAdditionalValue2());
            }

            if(!TextUtils.isEmpty(((ItemPreference)valueSelected).getAdditionalValue3())) {
                prefEditor.putString("server_auth_key", ((ItemPreference)valueSelected).getAdditionalValue3());
            }
            // Switching servers also removes reset_sync.
            prefEditor.remove("reset_sync");
            prefEditor.apply();
        }
        super.onDestroy();
    }

    public void onClickGetUrl(View view){
        if(!isConnectedToInternet()){
            DialogFactory dialogFactory = new DialogFactory(this);
            dialogFactory.setTemplate(new MessagesDialog.Sync(this).noConnection())
                    .buildAndDisplay();
            return;
        }
        // The button stays disabled until onTaskEndWithResult enables it again, so repeated taps
        // start no second fetch.
        view.setEnabled(false);
        if(urlsTask == null) {
            // The activity is both the context and the delegate that receives the result.
            urlsTask = new URLsTask(this, this);
            SessionHTTP sessionHTTP = new SessionHTTP(this);
            urlsTask.execute(sessionHTTP);
        }
    }

    @Override
    public void onTaskEndWithResult(boolean success) {
        btListServer.setEnabled(true);
        // Cleared so that the next tap can start a new task.
        urlsTask = null;

        if(success){
            // On success the list is rebuilt from the database rows the task refreshed.
            populatedServer();
        }else{
            DialogFactory dialogFactory = new DialogFactory(this);
            dialogFactory.setTemplate(new MessagesDialog.Login(this).environmentUrlError())
                    .buildAndDisplay();
        }
    }

    private void populatedServer() {
        // A fresh adapter on each call, so a refetch replaces the old list instead of adding to
        // it.
        ArrayAdapterPreference arrayAdapterPreferenceUrlServer = new ArrayAdapterPreference(this);
        spinnerDataServerEndpoint.setAdapter(arrayAdapterPreferenceUrlServer);
        // Added after binding; addAll notifies the spinner, which then shows the new entries.
        arrayAdapterPreferenceUrlServer.addAll(getListServer());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The stored mobile URL picks the initial entry; "" is used when none has been saved yet.
        String currentEndpoint = prefs.getString("server_mobile_url", "");
        selectDefaultSyncServer(spinnerDataServerEndpoint, arrayAdapterPreferenceUrlServer, currentEndpoint);
    }

    /**
     * Maps each stored URL row to an item: the name as label, the mobile URL as value, the web
     * URL, auth URL and auth key as additional values, and insights as extra. Ends with a blank
     * item that getCount hides.
     */
    private List<ItemPreference> getListServer() {
        PreferenceManager.getDefaultSharedPreferences(this);
        List<ItemPreference> l = new ArrayList<>();
        List<URLs>  urls = new AdapterURLs().getURLsServers();

        for (int i = 0; i < urls.size(); i++) {
            ItemPreference itemPreference = new ItemPreference();
            itemPreference.setText(urls.get(i).getName());
            itemPreference.setAdditionalValue(urls.get(i).getWebUrl());
            itemPreference.setValue(urls.get(i).getMobileUrl());
            itemPreference.setExtra(urls.get(i).getInsights());
            itemPreference.setAdditionalValue2(urls.get(i).getAuthAPIUrl());
            itemPreference.setAdditionalValue3(urls.get(i).getAuthKey());
            l.add(itemPreference);
        }
        l.add(new ItemPreference());
        return l;
    }

    /**
     * Leaves the selection untouched when no item matches, as with an empty stored URL and
     * non-empty entries.
     */
    public void selectDefaultSyncServer(Spinner3M spinner, ArrayAdapterPreference adapter, String currentSyncServerURL) {
        //Select the spinner entry matching the current sync server URL
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof ItemPreference) {
                ItemPreference p = (ItemPreference) adapter.getItem(i);
                if (p != null) {

                    // Exact, case-sensitive comparison after casting the value to String.
                    if (((String) p.getValue()).contentEquals(currentSyncServerURL)) {
                        spinner.setSelection(i);
                        break;
                    }
                }
            }
        }
    }

    @Override
    protected void onInitHoneywellActivity() {

    }

}
