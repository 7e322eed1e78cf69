/*
 * Describes one event record element as delivered in the download. Each @JsonAlias lets Jackson
 * accept a short key in place of the full field name, so both "ER" and "EventRecordId" fill
 * EventRecordId, and unknown keys are ignored. Dates arrive as strings and are parsed later by
 * EventRecordReader.
 */
package com.quaranix.activesafety.service.sync_tasks.download.json_readers.event_record_reader;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EventRecordModelV80 {

    /**
     * Defaults to 0 when absent, and EventRecordReader turns that 0 into a null id.
     */
    @JsonAlias({"ER"})
    public Long        EventRecordId         = 0L;
    @JsonAlias({"ERG"})
    public String      EventRecordGUID;
    @JsonAlias({"WG"})
    public String      WorkerGuid;
    /**
     * Defaults to an empty string; EventRecordReader trims this code and switches on it to pick
     * follow-up work.
     */
    @JsonAlias({"ETC"})
    public String      EventTypeCode         = "";
    @JsonAlias({"PG"})
    public String      ProductGUID;
    @JsonAlias({"PMG"})
    public String      ProductModelGuid;
    @JsonAlias({"TC"})
    public String      TemplateCode;
    @JsonAlias({"St"})
    public String      Status;
    @JsonAlias({"ESC"})
    public String      EventStatusCode       = "";
    /**
     * Primitive int fields such as this one read as 0 when the key is missing.
     */
    @JsonAlias({"I"})
    public int         InspectorId;
    @JsonAlias({"IG"})
    public String      InspectorGuid;
    @JsonAlias({"AG"})
    public String      AreaGuid;
    @JsonAlias({"ETN"})
    public String      EventTypeName;
    @JsonAlias({"ESN"})
    public String      EventStatusName;
    @JsonAlias({"Si"})
    public Long        SiteId                = 0L;
    @JsonAlias({"SiN"})
    public String      SiteName;
    @JsonAlias({"Div"})
    public int         DivisionId;
    /**
     * DivisionName has no alias, so only the full key fills it.
     */
    public String      DivisionName;
    @JsonAlias({"PTN"})
    public String      ProductTypeName;
    @JsonAlias({"PT"})
    public int         ProductTypeId;
    @JsonAlias({"ETmN"})
    public String      EventTemplateName;
    @JsonAlias({"N"})
    public String      Notes;
    @JsonAlias({"LCC"})
    public String      LanguageCultureCode;
    @JsonAlias({"NDP"})
    public int         NotifyDaysPrior;
    @JsonAlias({"PM"})
    public Long        ProductModelId        = 0L;
    @JsonAlias({"PMN"})
    public String      ProductModelName      = "";
    /**
     * Here the alias is written as a single string rather than an array; both forms register the
     * same alternative key.
     */
    @JsonAlias("SN")
    public String SerialNumber;
    @JsonAlias("PN")
    public String ProductName;
    @JsonAlias({"Rf"})
    public String      Rfid                  = "";
    @JsonAlias({"Ps"})
    public Long        PersonId              = 0L;
    @JsonAlias({"PsN"})
    public String      PersonName            = "";
    /**
     * Kept as text; EventRecordReader parses it with its DateAdapter and leaves the date unset if
     * parsing fails.
     */
    @JsonAlias({"ScD"})
    public String      ScheduledDate;
    @JsonAlias({"CD"})
    public String      CompletedDate;
    @JsonAlias({"CDT"})
    public String      CreateDateTime;
    @JsonAlias({"ED"})
    public String      ExpirationDate;
    @JsonAlias({"DFScD"})
    public int         DaysFromScheduledDate;
    @JsonAlias({"StD"})
    public String      StartedDate;
    @JsonAlias({"IN"})
    public String      InspectorName         = "";
    @JsonAlias({"AUE"})
    public String      AssignedUserEmail;
    @JsonAlias("RP")
    public int         ResolutionPercentage  = 0;
    @JsonAlias("RLN")
    public String      ResolutionLastNote    = "";
    @JsonAlias("RLND")
    public String      ResolutionLastNoteDate;
    @JsonAlias("AUN")
    public String      AssignedUserName      = "";

}
