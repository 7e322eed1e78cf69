package com.quaranix.activesafety.service.sync_tasks.download.json_readers.product_type_reader;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One equipment type of the download's ProductTypes list; ParentProductTypeId is 0 for a root.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProductTypeMobileModel {

    public long ProductTypeId;
    public String Name;
    public long ParentProductTypeId;
    public int HierarchyLevel;
    public int HierarchyPosition;
    public String Status;
}
