package com.quaranix.activesafety.service.sync_tasks.download.json_readers.tag_reader;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One tag (RFID, barcode or manual identifier) of the download's tag list, as the server sends
 * it: EntityTableId names the kind of tagged entity and EntityPkId/EntityPkGuid the entity.
 * TagProduct.fillFromTagMobileModelV80 reads it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TagMobileModelV80 {
    public long TagId;
    public String TagGuid;
    public int EntityTableId;
    public long EntityPkId;
    public String EntityPkGuid;
    public String Identifier;
    public String TagTypeCode;
    /**
     * The sync status ("D" deleted, else kept).
     */
    public String Status;
}
