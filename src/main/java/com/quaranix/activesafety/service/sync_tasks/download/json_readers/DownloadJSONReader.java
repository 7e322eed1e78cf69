/*
 * Base for readers that each consume one section of a streamed Jackson JSON document. Subclasses
 * supply readContent and a display name. Callers use processContent, which on any exception
 * records it to Crashlytics, skips the current structure and hands the parser back so reading can
 * go on.
 */
package com.quaranix.activesafety.service.sync_tasks.download.json_readers;

import android.content.Context;

import com.fasterxml.jackson.core.JsonParser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;

public abstract class DownloadJSONReader {

    private Integer taskIndex;
    private String name;

    protected int elementCount = 0;

    public DownloadJSONReader(Context context, Integer taskIndex) {
        this.taskIndex = taskIndex;
        // Zero is accepted; only a null or negative index throws.
        if(taskIndex == null) {
            throw new NullPointerException("Task Index couldn't be null");
        } else if(taskIndex < 0) {
            throw new NumberFormatException("Task Index number should be greater than 0");
        }
        // Runs before the subclass constructor body, so overrides must not depend on subclass
        // fields; an empty name passes and only null throws.
        name = getName(context);
        if(name == null) {
            throw new NullPointerException("DownloadJSONReader's name couldn't be null");
        }
    }

    protected abstract JsonParser readContent(Context context, JsonParser parser) throws IOException;

    public JsonParser processContent(Context context, JsonParser parser) throws IOException {
        JsonParser result;
        try {
            result = readContent(context, parser);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            parser.skipChildren();
            result = parser;
        }
        return result;
    }

    protected abstract String getName(Context context);

    public String getName(){
        return name;
    }

}
