/*
 * Jackson target for one duplicated-area element; only TagGuid is kept, and other properties are
 * ignored.
 */
package com.quaranix.activesafety.service.sync_tasks.upload.upload_reader.duplicated_site_reader;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UploadResponseAreaTagsToDelete
{
    public String TagGuid;
}
