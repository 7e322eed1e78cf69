/*
 * Base for readers that each consume one section of an upload response from a Jackson parser and
 * hand the parser back to the caller.
 */
package com.quaranix.activesafety.service.sync_tasks.upload.upload_reader;

import android.content.Context;

import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;

import lombok.Getter;

public abstract class UploadJSONReader
{
    @Getter
    private String name;

    /**
     * Called from the base constructor, so an override runs before subclass fields are
     * initialised.
     */
    protected abstract String getName(Context context);

    public UploadJSONReader(Context context)
    {
        name = getName(context);
    }

    protected  abstract JsonParser readContent(Context context, JsonParser parser) throws IOException;

    public JsonParser processContent(Context context, JsonParser parser) throws IOException
    {
        return readContent(context, parser);
    }
}
