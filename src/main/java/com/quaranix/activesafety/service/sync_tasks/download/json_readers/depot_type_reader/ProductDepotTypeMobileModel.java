/*
 * Holds one depot type element; Jackson fills the public fields by matching their names and skips
 * JSON properties it does not know.
 */
package com.quaranix.activesafety.service.sync_tasks.download.json_readers.depot_type_reader;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ProductDepotTypeMobileModel {
    
    @Deprecated
    public int ProductDepotTypeId;
    
    public String LocationTypeGuid;
    public String Name;
    public String Status;
    
}
