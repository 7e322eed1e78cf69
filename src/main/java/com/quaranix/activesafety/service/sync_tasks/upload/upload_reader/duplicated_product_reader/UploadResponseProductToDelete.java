/*
 * Jackson target for one duplicated-product element; only ProductGuid is kept, and other
 * properties are ignored.
 */
package com.quaranix.activesafety.service.sync_tasks.upload.upload_reader.duplicated_product_reader;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UploadResponseProductToDelete
{
    public String ProductGuid;
}
