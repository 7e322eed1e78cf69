/*
 * Jackson binding target for one event template product type row, matched by exact field names;
 * unknown JSON keys are ignored.
 */
package com.quaranix.activesafety.service.sync_tasks.download.json_readers.event_template_product_types_reader;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EventTemplateProductTypesMobileModelV70 {
	public int ProductTypeId;
	public String TemplateCode;
	public String Status;
}
