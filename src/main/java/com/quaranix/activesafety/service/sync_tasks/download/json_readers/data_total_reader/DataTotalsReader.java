/*
 * Binds the single JSON object at the parser to DataTotalModel, a set of per-kind record totals,
 * and counts it as one element.
 */
package com.quaranix.activesafety.service.sync_tasks.download.json_readers.data_total_reader;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.DownloadJSONReader;

import java.io.IOException;

public class DataTotalsReader extends DownloadJSONReader {

    public DataTotalsReader(Context context, Integer taskIndex) {
        super(context, taskIndex);
    }

    @Override
    protected JsonParser readContent(Context context, JsonParser parser) throws IOException {
        // readValue consumes the whole object and leaves the parser on its closing token, so each
        // call adds exactly one to elementCount.
        DataTotalModel dataTotals = new ObjectMapper().readValue( parser, DataTotalModel.class );
        elementCount++;
        return parser;
    }

    @Override
    protected String getName(Context context) {
        return "Checking data totals";
    }

    /**
     * Boxed Integer fields stay null when the server omits a total, unlike int, which would read
     * as 0; unknown properties are ignored.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static final class DataTotalModel {
        public Integer ProductDepotTotal;
        public Integer ProductModelTotal;
        public Integer ProductTypeTotal;
        public Integer ProductTotal;
        public Integer SiteTotal;
        public Integer DivisionTotal;
        public Integer PersonTotal;
        public Integer EventTemplateTotal;
        public Integer EventTypeTotal;
        public Integer EventReasonTotal;
        public Integer EventTemplateStageTotal;
        public Integer EventTemplateQuestionTotal;
        public Integer ArtifactTotal;
        public Integer TagTotal;
        public Integer EventRecordTotal;
        public String CompanyGuid;
    }

}
