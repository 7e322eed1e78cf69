package com.quaranix.activesafety.service.sync_tasks.download.json_readers.event_template_reader;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.ArrayList;

/**
 * Mobile JSON model for an event template (e.g. "Inspection") using v80 of the templates
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventTemplateMobileModelV80
{
    // event template's ID
    @JsonAlias("ET")
    public Long EventTemplateId = 0l;

    // event template's name
    @JsonAlias("Nm")
    public String Name;

    // event template's status
    @JsonAlias("St")
    public String Status;

    // event type code
    @JsonAlias("ETC")
    public String EventTypeCode;

    /**
     * TC:  template code
     */
    @JsonAlias("TC")
    public String TemplateCode;

    /**
     * List of areas that use this TemplateCode.
     */
    @JsonDeserialize(contentAs = EventTemplateMobileModelV80.ChecklistAssociation.class, as = ArrayList.class)
    public ArrayList<ChecklistAssociation> ChecklistAssociations;

    // event template's frequency (e.g. Daily, Monthly, etc.)
    @JsonAlias("FTC")
    public String FrequencyTypeCode = "";

    /**
     * PM and Si default to 0 when absent. AG, PMG and TC stay null when absent.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static final class ChecklistAssociation
    {
        /**
         * PM:  product model ID
         */
        @JsonAlias("PM")
        public Long ProductModelId = 0l;

        /**
         * PMG:  product model guid
         */
        @JsonAlias("PMG")
        public String ProductModelGuid;

        /**
         * Si:  site ID
         */
        @JsonAlias("Si")
        public Long SiteId = 0l;

        /**
         * AG:  area guid
         */
        @JsonAlias("AG")
        public String AreaGuid;
        /**
         * TC:  template code
         */
        @JsonAlias("TC")
        public String TemplateCode;
    }

    /**
     * These two have no alias, so only their full names bind. An explicit JSON null overrides the
     * false default, which is why the reader checks them for null.
     */
    public Boolean AllowPassAll = false;
    public Boolean IsOneTimeEvent = false;
}
