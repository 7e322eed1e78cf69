package com.quaranix.activesafety.service.sync_tasks.download.json_readers.issue_reader;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One open or resolved issue of the download's IssueResolutions list: a failed checklist question
 * on equipment (EQUIPISSUE) or an area (AREAISSUE). Dates stay raw strings here.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IssueResolutionMobileModel {

    public Integer IssueResolutionId;
    public String IssueResolutionGuid;
    public String EventTypeCode;
    public String TemplateCode;
    public String ProductGuid;
    public String AreaGuid;
    public long SiteId;
    public String AssignedUserName;
    public String EventStatusCode;
    public String CreateDateTime;
    public String CompleteDateTime;
    public String ScheduledDate;
    public String Question;
    public String QuestionType;
    public String AnswerToQuestion;
    public String NoteToQuestion;
    public String NoteToQuestionDate;
    public String ResolutionNote;
    public String Status;
}
