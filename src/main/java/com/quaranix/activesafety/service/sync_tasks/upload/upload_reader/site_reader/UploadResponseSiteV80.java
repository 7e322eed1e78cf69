/*
 * One site as sent back by the server, bound by exact field name with unknown keys ignored.
 * SiteReader reads only Tags.
 */
package com.quaranix.activesafety.service.sync_tasks.upload.upload_reader.site_reader;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UploadResponseSiteV80 {
    public String SiteName;
    public String AreaGuid;
    public String InspectionByUserName;
    public String InspectionDate;
    public String InspectionStatusCode;
    public ArrayList<UploadResponseTag> Tags;
    public Long SiteId;

    /**
     * Static so Jackson can build it. TagGuid and TagId drive the local lookup.
     */
    public static final class UploadResponseTag {
        public Long TagId;
        public String TagGuid;
        public String TagTypeCode;
        public String Identifier;
    }
}
