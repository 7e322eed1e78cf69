/*
 * Jackson binding target for one downloaded step group; each field accepts its short JSON key via
 * @JsonAlias as well as its own name, and unknown keys are ignored.
 */
package com.quaranix.activesafety.service.sync_tasks.download.json_readers.event_template_group_reader;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EventTemplateStepGroupsMobileModel {
	@JsonAlias("ETS")
	public int EventTemplateStepId;
	@JsonAlias("Gr")
	public Long GroupId = 0L;
	@JsonAlias("GN")
	public String GroupName;
	@JsonAlias("ET")
	public int EventTemplateId;
	@JsonAlias("SO")
	public int SortOrder;
	@JsonAlias("St")
	public String Status;
}
