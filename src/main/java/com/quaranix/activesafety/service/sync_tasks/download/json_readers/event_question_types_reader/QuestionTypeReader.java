/*
 * Streams a JSON array of question types and turns each element into a QuestionType with a GUID,
 * name, type, status and a list of answers, which AdapterSync inserts. The inherited elementCount
 * counts elements, and the parser is returned on the array's closing token so the caller can go on
 * reading.
 */
package com.quaranix.activesafety.service.sync_tasks.download.json_readers.event_question_types_reader;

import android.content.Context;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterSync;
import com.quaranix.activesafety.model.inspection.QuestionType;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.DownloadJSONReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class QuestionTypeReader extends DownloadJSONReader {
    
    public static final String TAG = QuestionTypeReader.class.getCanonicalName();
    
    public QuestionTypeReader(Context context, Integer mainId) {
        super(context, mainId);
    }
    
    @Override
    protected String getName(Context context) {
        return context.getString(R.string.label_sync_download_inspection_question_types);
    }
    
    @Override
    protected JsonParser readContent(final Context context, final JsonParser aParser) throws IOException {
        
        final ObjectMapper mapper = new ObjectMapper();
        
        // Requires the parser to sit inside the array; the loop stops as soon as nextToken reports
        // END_ARRAY, so an empty array inserts nothing.
        while (aParser.nextToken() != JsonToken.END_ARRAY) {
            elementCount++;
            
            final JsonNode node = aParser.readValueAsTree();
            
            final EventQuestionTypeMobileModel mobileModel = mapper.convertValue(node, EventQuestionTypeMobileModel.class);
            final QuestionType inspectionQuestionType = new QuestionType();
            // Only the GUID identifies the record here, because no numeric id is set.
            inspectionQuestionType.setGuid(mobileModel.DropdownGUID);
            inspectionQuestionType.setName(mobileModel.Name);
            inspectionQuestionType.setType(mobileModel.QuestionType);
            
            // The list always holds ten entries in Answer1 to Answer10 order, empty slots
            // included; for example, an element with only two answers gives those two values
            // followed by eight empty strings.
            List<String> answers = new ArrayList<>();
            answers.add(mobileModel.Answer1);
            answers.add(mobileModel.Answer2);
            answers.add(mobileModel.Answer3);
            answers.add(mobileModel.Answer4);
            answers.add(mobileModel.Answer5);
            answers.add(mobileModel.Answer6);
            answers.add(mobileModel.Answer7);
            answers.add(mobileModel.Answer8);
            answers.add(mobileModel.Answer9);
            answers.add(mobileModel.Answer10);
            
            inspectionQuestionType.setAnswers(answers);
            inspectionQuestionType.setStatus(mobileModel.Status);
            
            new AdapterSync().syncInsertQuestionType(inspectionQuestionType);
        }
        return aParser;
    }
    
}
