/*
 * Jackson binding target for one depot element; missing Long ids default to 0L instead of null.
 */
package com.quaranix.activesafety.service.sync_tasks.download.json_readers.depot_reader;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ProductDepotMobileModelV80 {
    public Long ProductDepotId = 0L;
    public String Name;
    public Long SiteId = 0L;
    public String LocationGuid;
    public String AreaGuid;
    public String Status;
    public String LocationTypeGuid;
    /**
     * Still copied into Depot by DepotReader; reads as 0 when absent.
     */
    @Deprecated public int ProductDepotTypeId;
}
