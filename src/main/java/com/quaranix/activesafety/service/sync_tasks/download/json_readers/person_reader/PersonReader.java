/*
 * Turns each element of the downloaded worker array into a Person and passes it to AdapterSync
 * before reading the next, so memory use does not grow with the array. Model fields are copied
 * across one to one, and the inspection date is parsed from its string by an
 * Iso8601TimepointAdapter. readContent counts every element in the inherited elementCount and
 * returns the parser resting on END_ARRAY.
 */
package com.quaranix.activesafety.service.sync_tasks.download.json_readers.person_reader;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterSync;
import com.quaranix.activesafety.model.data.Person;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.DownloadJSONReader;
import com.quaranix.activesafety.util.date.DateAdapter;
import com.quaranix.activesafety.util.date.Iso8601TimepointAdapter;

import java.io.IOException;
import java.text.ParseException;

/**
 * Streams the worker array, storing each person through AdapterSync as soon as it is read: status
 * "D" deletes, anything else inserts or updates.
 */
public class PersonReader extends DownloadJSONReader {

    private static final String TAG = PersonReader.class.getSimpleName();

    public PersonReader(Context context, Integer taskIndex) {
        super(context, taskIndex);
    }

    @Override
    protected String getName(Context context) {
        return context.getString(R.string.label_sync_download_person);
    }

    @Override
    protected JsonParser readContent(Context context, JsonParser parser) throws IOException {
        final ObjectMapper mapper = new ObjectMapper();
        final DateAdapter dateAdapter = new Iso8601TimepointAdapter();
        final AdapterSync adapterSync = new AdapterSync();

        // The loop assumes the parser sits just inside the array. readValueAsTree consumes one
        // whole worker object, so the next nextToken reaches either the following object or
        // END_ARRAY.
        while (parser.nextToken() != JsonToken.END_ARRAY) {
            elementCount++;
            final JsonNode node = parser.readValueAsTree();
            final PersonMobileModelV80 model = mapper.convertValue(node, PersonMobileModelV80.class);

            final Person person = new Person();
            // PersonId, SiteId and DivisionId default to 0 on the model, so a worker whose JSON
            // lacks them is stored with 0 rather than null.
            person.setId(model.PersonId);
            person.setGuid(model.WorkerGuid);
            person.setUsername(model.UserName);
            person.setName(model.PersonName);
            person.setEmail(model.Email);
            person.setIdentifier(model.Identifier);
            person.setTagTypeCode(model.TagTypeCode);
            person.setCharge(model.JobTitle);
            person.setAreaGuid(model.AreaGuid);
            person.setSiteId(model.SiteId);
            person.setSiteName(model.SiteName);
            person.setDivisionId(model.DivisionId);
            person.setDivisionName(model.DivisionName);
            person.setLastInspectionResult(model.WorkerInspectionStatusCode);
            // A malformed date leaves only that date unset.
            try {
                // A null date skips parsing and leaves setLastInspectionCompleteDate uncalled.
                if (model.WorkerInspectionCompleteDate != null) {
                    person.setLastInspectionCompleteDate(dateAdapter.parse(model.WorkerInspectionCompleteDate));
                }
            } catch (ParseException e) {
                // Only the worker guid is logged, not the date text, and the exception itself is
                // not kept.
                Log.e(TAG, "Bad inspection date of worker " + model.WorkerGuid);
            }
            person.setStatus(model.Status);

            adapterSync.syncDownloadPerson(person);
        }
        return parser;
    }
}
