/*
 * Plain Jackson binding target for one artifact element, with public fields matched to JSON
 * properties by exact name.
 */
package com.quaranix.activesafety.service.sync_tasks.download.json_readers.artifact_reader;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Extra server properties are ignored; absent ones keep Java defaults, null for strings and 0 for
 * the int fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ArtifactMobileModel {
    public String FileName;
    public String FileExtension;
    public String FileContent;
    public int ArtifactTypeId;
    public String Notes;
    public String Status;
    public int EntityTableId;
    public int EntityPkId;
    public String CreateUserName;
    public String CreateDateTime;
    public String ChangeUserName;
    public String ChangeDateTime;
    public String ArtifactGUID;
    public String CompanyGuid;
    public int EntityPkGuid;
}
