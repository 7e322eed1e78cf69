package com.quaranix.activesafety.service.sync_tasks.download.json_readers.settings_reader;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.DownloadJSONReader;
import com.quaranix.activesafety.session.Session;
import com.quaranix.activesafety.session.SessionPipe;

import java.io.IOException;

/**
 * Reads the download's Settings object. The API version becomes the "server_version" preference
 * that every task builds its path from; SAS tokens, when sent, are stored in the session for the
 * file transfers.
 */
public class SettingsReader extends DownloadJSONReader {

    private static final String TAG = SettingsReader.class.getCanonicalName();

    public SettingsReader(Context context, Integer taskIndex) {
        super(context, taskIndex);
    }

    @Override
    protected JsonParser readContent(Context context, JsonParser parser) throws IOException {
        // Consumes the whole object at the current token.
        SettingsMobileModel settings = new ObjectMapper().readValue(parser, SettingsMobileModel.class);
        elementCount++;

        if (!TextUtils.isEmpty(settings.ApiVersion)) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putString("server_version", settings.ApiVersion);
            editor.apply();
        }

        Session session = SessionPipe.getComunicadorSession(context).getSession();
        if (session != null && !TextUtils.isEmpty(settings.IamsSasToken)) {
            session.updateSasTokens(settings.IamsSasToken, settings.PortalSasToken);
        }
        return parser;
    }

    @Override
    protected String getName(Context context) {
        return "Reading settings";
    }
}
