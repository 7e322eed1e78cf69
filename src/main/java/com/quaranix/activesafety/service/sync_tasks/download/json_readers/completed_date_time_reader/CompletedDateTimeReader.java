/*
 * Stores the JSON value at the parser's current token as the last_sync string in the default
 * SharedPreferences, with every double quote removed.
 */
package com.quaranix.activesafety.service.sync_tasks.download.json_readers.completed_date_time_reader;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.quaranix.activesafety.MainApp;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.DownloadJSONReader;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.settings_reader.SettingsReader;

import java.io.IOException;

public class CompletedDateTimeReader extends DownloadJSONReader {

    private static final String TAG = SettingsReader.class.getCanonicalName();

    public CompletedDateTimeReader(Context context, Integer taskIndex) {
        super(context, taskIndex);
    }

    @Override
    protected JsonParser readContent(Context context, JsonParser parser) throws IOException {
        final JsonNode node = parser.readValueAsTree();
        // toString gives the node as JSON text, so a string value comes wrapped in quotes: the
        // text node abc prints with surrounding quotes and is saved as abc. Quotes inside the
        // value are stripped too.
        String date = node.toString().replaceAll("\"", "");
        // Uses the application context from MainApp, not the context argument.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MainApp.getAppContext());
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("last_sync", date);
        // apply() queues the write to disk in the background and does not report failure.
        editor.apply();
        return parser;
    }

    @Override
    protected String getName(Context context) {
        // An empty name still passes the base class null check.
        return "";
    }
}
