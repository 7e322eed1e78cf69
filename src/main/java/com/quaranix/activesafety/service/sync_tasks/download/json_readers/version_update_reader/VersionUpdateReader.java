/*
 * Reads the single SunsetVersion object of a download, merges it into the stored VersionUpdate and
 * saves it back with storeInstance. The latest version and the store id replace stored values only
 * when they are sent. The action code always replaces the stored code. The end of service date is
 * cleared and set again only from text that parses.
 */
package com.quaranix.activesafety.service.sync_tasks.download.json_readers.version_update_reader;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quaranix.activesafety.model.data.VersionUpdate;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.DownloadJSONReader;
import com.quaranix.activesafety.util.date.DateAdapter;
import com.quaranix.activesafety.util.date.Iso8601TimepointAdapter;

import java.io.IOException;
import java.text.ParseException;

/**
 * Reads the download's SunsetVersion object into the stored VersionUpdate, which UpgradeHandler
 * turns into the update dialogs.
 */
public class VersionUpdateReader extends DownloadJSONReader {

    private static final String TAG = VersionUpdateReader.class.getSimpleName();

    public VersionUpdateReader(Context context, Integer taskIndex) {
        super(context, taskIndex);
    }

    @Override
    protected JsonParser readContent(Context context, JsonParser parser) throws IOException {
        // Consumes the whole object at the current token.
        VersionUpdateMobileModel model = new ObjectMapper().readValue(parser, VersionUpdateMobileModel.class);
        // The whole object counts as one element.
        elementCount++;

        // Starting from the stored instance lets fields the server leaves empty keep their earlier
        // values.
        VersionUpdate versionUpdate = VersionUpdate.getInstance(context);
        if (!TextUtils.isEmpty(model.LatestVersionAndroid)) {
            versionUpdate.setLastestVersionAndroid(model.LatestVersionAndroid);
        }
        // A missing VersionActionCode reads as 0, the int default, and still replaces the stored
        // code.
        versionUpdate.setVersionActionCode(model.VersionActionCode);
        // Clearing first means a missing or unparsable date leaves no date from an earlier sync.
        versionUpdate.setVersionEndOfService(null);
        if (!TextUtils.isEmpty(model.VersionEndOfService)) {
            DateAdapter dateAdapter = new Iso8601TimepointAdapter();
            try {
                versionUpdate.setVersionEndOfService(dateAdapter.parse(model.VersionEndOfService));
            } catch (ParseException e) {
                Log.e(TAG, "Bad end of service date " + model.VersionEndOfService);
            }
        }
        // Without a store id the app's own package stays the one to update.
        if (!TextUtils.isEmpty(model.UpgradeAppStoreID)) {
            versionUpdate.setUpdateVersionAndroidAppId(model.UpgradeAppStoreID);
        }
        // Saved once, after every field has been set.
        VersionUpdate.storeInstance(context, versionUpdate);
        return parser;
    }

    @Override
    protected String getName(Context context) {
        return "Checking app version";
    }
}
