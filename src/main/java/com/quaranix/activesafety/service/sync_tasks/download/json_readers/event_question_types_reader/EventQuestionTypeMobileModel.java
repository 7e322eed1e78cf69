/*
 * Holds one question-type element with up to ten answer slots. Every field starts as an empty
 * string, so a property absent from the JSON arrives as "" rather than null, though an explicit
 * JSON null still replaces that default.
 */
package com.quaranix.activesafety.service.sync_tasks.download.json_readers.event_question_types_reader;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EventQuestionTypeMobileModel {
    
    public String QuestionType = "";
    public String DropdownGUID = "";
    public String Answer1 = "";
    public String Answer2 = "";
    public String Answer3 = "";
    public String Answer4 = "";
    public String Answer5 = "";
    public String Answer6 = "";
    public String Answer7 = "";
    public String Answer8 = "";
    public String Answer9 = "";
    public String Answer10 = "";
    public String Name = "";
    public String Status = "";
    
    public EventQuestionTypeMobileModel() {
    }
}
