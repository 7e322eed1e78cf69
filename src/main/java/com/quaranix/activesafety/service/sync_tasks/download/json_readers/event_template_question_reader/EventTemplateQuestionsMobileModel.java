/*
 * Carries one event template step question as it appears in the downloaded JSON. Jackson fills
 * each public field from the short key in its alias and skips unknown keys, and
 * EventTemplateStepQuestionsReader copies the values onto the stored question entity.
 */
package com.quaranix.activesafety.service.sync_tasks.download.json_readers.event_template_question_reader;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Corresponding MobileJSONModel for EventTemplateQuestion entity.  Used for reading the downloaded event template step JSON.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventTemplateQuestionsMobileModel
{
    @JsonAlias("Id")
    public int EventTemplateStepId;

    @JsonAlias("Gr")
    public int GroupId;

    @JsonAlias("ET")
    public int EventTemplateId;

    @JsonAlias("Q")
    public String Question;

    /**
     * Starts as an empty string, so a question whose JSON lacks this key still gets empty help
     * text.
     */
    @JsonAlias("HelpTxt")
    public String HelpTxt = "";

    @JsonAlias("QT")
    public String QuestionType;

    @JsonAlias("QTN")
    public String QuestionTypeName;

    @JsonAlias("PT")
    public int ProductTypeId;

    @JsonAlias("SO")
    public int SortOrder;

    /**
     * Both file parts start empty because the reader joins them into one name and calls equals on
     * FileName.
     */
    @JsonAlias("FN")
    public String FileName = "";

    @JsonAlias("FEx")
    public String FileExtension = "";

    @JsonAlias("Rq")
    public String IsRequired; // "Y" when the question is required

    @JsonAlias("AFE")
    public boolean AutoFailEnabled;

    @JsonAlias("RIBC")
    public boolean RequireAnIssueToBeCreated;

    @JsonAlias("St")
    public String Status;

	@JsonAlias("DOP")
	public boolean DisplayOnPositive;

	@JsonAlias("DON")
	public boolean DisplayOnNegative;

	@JsonAlias("PETS")
	public Long ParentEventTemplateStepId = 0l;
}
