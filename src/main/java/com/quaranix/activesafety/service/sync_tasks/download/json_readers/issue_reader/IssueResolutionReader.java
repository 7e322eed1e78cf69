/*
 * Maps each downloaded issue into an IssueResolution and passes it to AdapterSync before the next
 * element is read. Its four date strings are turned into Dates with an Iso8601TimepointAdapter.
 * readContent counts every element in the inherited elementCount and stops with the parser on the
 * array's END_ARRAY. Each date goes through parseDate separately, so a failure stays confined to
 * that one field.
 */
package com.quaranix.activesafety.service.sync_tasks.download.json_readers.issue_reader;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterSync;
import com.quaranix.activesafety.model.inspection.IssueResolution;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.DownloadJSONReader;
import com.quaranix.activesafety.util.date.DateAdapter;
import com.quaranix.activesafety.util.date.Iso8601TimepointAdapter;

import java.io.IOException;
import java.text.ParseException;
import java.util.Date;

/**
 * Streams the issue array, storing each issue through AdapterSync as soon as it is read. A
 * downloaded issue starts with nothing pending to upload.
 */
public class IssueResolutionReader extends DownloadJSONReader {

    private static final String TAG = IssueResolutionReader.class.getSimpleName();

    public IssueResolutionReader(Context context, Integer taskIndex) {
        super(context, taskIndex);
    }

    @Override
    protected String getName(Context context) {
        return context.getString(R.string.label_sync_download_issue);
    }

    @Override
    protected JsonParser readContent(Context context, JsonParser parser) throws IOException {
        final ObjectMapper mapper = new ObjectMapper();
        // One date adapter, mapper and AdapterSync serve the whole array rather than being built
        // for each element.
        final DateAdapter dateAdapter = new Iso8601TimepointAdapter();
        final AdapterSync adapterSync = new AdapterSync();

        while (parser.nextToken() != JsonToken.END_ARRAY) {
            elementCount++;
            final JsonNode node = parser.readValueAsTree();
            final IssueResolutionMobileModel model = mapper.convertValue(node, IssueResolutionMobileModel.class);

            final IssueResolution issue = new IssueResolution();
            // IssueResolutionId is an Integer, so an absent id reaches setId as null. The
            // primitive SiteId falls back to 0.
            issue.setId(model.IssueResolutionId);
            issue.setGuid(model.IssueResolutionGuid);
            issue.setEventTypeCode(model.EventTypeCode);
            issue.setTemplateCode(model.TemplateCode);
            issue.setProductGUID(model.ProductGuid);
            issue.setAreaGuid(model.AreaGuid);
            issue.setSiteID(model.SiteId);
            issue.setAssignedUserName(model.AssignedUserName);
            issue.setEventStatusCode(model.EventStatusCode);
            // Each date is parsed on its own. With CreateDateTime well formed and ScheduledDate
            // malformed, the issue still carries its create time and gets a null scheduled date.
            issue.setCreateDateTime(parseDate(dateAdapter, model.CreateDateTime));
            issue.setCompleteDateTime(parseDate(dateAdapter, model.CompleteDateTime));
            issue.setScheduledDate(parseDate(dateAdapter, model.ScheduledDate));
            issue.setQuestion(model.Question);
            issue.setQuestionType(model.QuestionType);
            issue.setAnswerToQuestion(model.AnswerToQuestion);
            issue.setNoteToQuestion(model.NoteToQuestion);
            issue.setNoteToQuestionDate(parseDate(dateAdapter, model.NoteToQuestionDate));
            issue.setResolutionNote(model.ResolutionNote);
            issue.setStatus(model.Status);
            issue.setInternalSync(0);

            // Each issue is handed to AdapterSync as soon as it is built. If an exception leaves
            // the loop, the issues before the failing element have already been passed on.
            adapterSync.syncIssueResolution(issue);
        }
        return parser;
    }

    /**
     * Null for a missing or malformed date, so one bad date does not drop the issue.
     */
    private static Date parseDate(DateAdapter dateAdapter, String text) {
        // A JSON null or a missing key leaves the String field null, which returns here without
        // logging or touching the adapter.
        if (text == null) {
            return null;
        }
        try {
            return dateAdapter.parse(text);
        } catch (ParseException e) {
            // Logs the raw text under this class's tag, and the ParseException itself is dropped.
            Log.e(TAG, "Bad date " + text);
            return null;
        }
    }
}
