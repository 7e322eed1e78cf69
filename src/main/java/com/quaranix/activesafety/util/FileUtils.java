/*
 * File helpers for three jobs: resolving a content or file Uri to a filesystem path, exporting
 * every mapped database table to one JSON file in app storage, and naming a new photo file. The
 * export reuses DBUtils.GetItemsMenu to find the tables and AdapterSync to read their rows.
 */
package com.quaranix.activesafety.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quaranix.activesafety.MainApp;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterSync;
import com.quaranix.activesafety.view.activity.all_database.ItemSelecteTable;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FileUtils {

    public static String getPath(Context context, Uri uri) {
        try {
            // For content Uris the MediaStore DATA column of the first row is returned, and file
            // Uris give their path directly. Any other scheme, an empty result or any exception
            // yields null.
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                String[] projection = {MediaStore.Images.Media.DATA};
                try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    if (cursor.moveToFirst()) {
                        return cursor.getString(column_index);
                    }
                }
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void saveToFile() {
        // Builds one JSON object keyed by each class's simple name, holding an array of all its
        // rows. Tables that are empty or fail to serialize are left out.
        JsonObject json = new JsonObject();
        ArrayList<ItemSelecteTable> itemsMenu = DBUtils.GetItemsMenu();
        Gson gson = new GsonBuilder().create();
        for(ItemSelecteTable item : itemsMenu){
            List all = new AdapterSync().getAllForClass(item.getObjectClass());
            if(all != null && all.size()>0){
                try {
                    JsonElement object = gson.toJsonTree(all);
                    json.add(item.getObjectClass().getSimpleName(), object.getAsJsonArray());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The export holds session data, so it stays in the app's private files.
        try(FileWriter fileWriter = new FileWriter(new File(MainApp.getAppContext().getFilesDir(), "DB.json"),false)){
            // The writer was opened with append set to false, so each export overwrites the
            // previous DB.json.
            fileWriter.write(json.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static File createImageFile(Context context) {
        // Only a File path is built and nothing is written. Locale.ENGLISH keeps the timestamp
        // digits in ASCII, giving names of the form JPEG_yyyyMMdd_HHmmss_.jpg in the app's
        // external pictures directory.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return new File(storageDir, imageFileName + ".jpg" );
    }
}
