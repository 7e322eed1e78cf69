/*
 * Streams a downloaded JSON array of event template step questions and turns each element into an
 * EventTemplateStepQuestion written through AdapterSync. Each element is read as a tree, bound to
 * EventTemplateQuestionsMobileModel and copied field by field. When a question carries a file, an
 * Artifact row is also added, linked to the question by its id, so the file can be fetched later.
 */
package com.quaranix.activesafety.service.sync_tasks.download.json_readers.event_template_question_reader;

import android.content.Context;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterSync;
import com.quaranix.activesafety.model.data.Artifact;
import com.quaranix.activesafety.model.inspection.EventTemplateStepQuestion;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.DownloadJSONReader;

import java.io.IOException;

/**
 * Intermediary JSON reader for handling the reading of Inspections/EventTemplateQuestions.
 */
public class EventTemplateStepQuestionsReader extends DownloadJSONReader
{
    private static final String TAG = EventTemplateStepQuestionsReader.class.getName();

    // default "no file" GUID
    private static final String EMPTY_FILE_STRING = "00000000-0000-0000-0000-000000000000";

    public EventTemplateStepQuestionsReader(final Context context, final Integer customerId)
    {
        super(context, customerId);
    }

    @Override
    protected String getName(final Context context)
    {
        return context.getString(R.string.label_sync_download_inspection_questions);
    }

    @Override
    protected JsonParser readContent(final Context context, final JsonParser jParser) throws IOException
    {
        final ObjectMapper mapper = new ObjectMapper();
        // One adapter serves every question and artifact written in this pass.
        final AdapterSync sync = new AdapterSync();

        // read questions from file into the EventTemplateStepQuestion object.
        while (jParser.nextToken() != JsonToken.END_ARRAY)
        {
            // readValueAsTree consumes the whole element, so the next nextToken reaches the
            // following element's start or the array's closing END_ARRAY.
            final JsonNode eventTemplateQuestion = jParser.readValueAsTree();

            final EventTemplateQuestionsMobileModel mobileModel = mapper.convertValue(eventTemplateQuestion, EventTemplateQuestionsMobileModel.class);

            final EventTemplateStepQuestion question = new EventTemplateStepQuestion();
            question.setId(mobileModel.EventTemplateStepId);

            question.setEventGroupId(mobileModel.GroupId);
            question.setEventTemplateId(mobileModel.EventTemplateId);
            question.setQuestion(mobileModel.Question);
            question.setHelpText(mobileModel.HelpTxt);
            question.setQuestionType(mobileModel.QuestionType);
            question.setQuestionTypeName(mobileModel.QuestionTypeName);
            question.setProductTypeId(mobileModel.ProductTypeId);
            question.setSortOrder(mobileModel.SortOrder);
            // The stored name joins name and extension, so "report" plus ".pdf" gives
            // "report.pdf".
            question.setFileName(mobileModel.FileName + mobileModel.FileExtension);
            // Only an exact "Y" marks the question required; null, "N" or any other value gives
            // false.
            question.setRequired("Y".equals(mobileModel.IsRequired));
            question.setAutoFail(mobileModel.AutoFailEnabled);
            question.setRequireAnIssueToBeCreated(mobileModel.RequireAnIssueToBeCreated);
            question.setDisplayOnPositive(mobileModel.DisplayOnPositive);
            question.setDisplayOnNegative(mobileModel.DisplayOnNegative);
            question.setParentId(mobileModel.ParentEventTemplateStepId);
            question.setStatus(mobileModel.Status);

            // Runs before the insert, so the stored question and the artifact check below both see
            // the cleared name.
            if (mobileModel.FileName.equals(EMPTY_FILE_STRING))
                question.setFileName("");
            sync.syncInsertEventTemplateStepQuestion(question);

            // Queue up an Artifact to download, if this is applicable.
            if(question.getFileName().length() > 0)
            {
                // The cleared no-file case has length zero and queues no artifact.
                final Artifact artifactToDownload = new Artifact();

                final String fileName = mobileModel.FileName;
                final String fileExtension = mobileModel.FileExtension;

                // The artifact GUID is the bare FileName, without the extension.
                artifactToDownload.setGuid(fileName);

                // TODO: make constant (move from GenericFileDetails)
                if(".pdf".equals(fileExtension))
                {
                    // An exact ".pdf" keeps its extension and gets type 2. Any other extension has
                    // every "_mobile" substring removed and gets type 1, so ".png_mobile" becomes
                    // ".png".
                    artifactToDownload.setFileExtension(fileExtension);
                    artifactToDownload.setArtifactTypeId(2L);
                }
                else
                {
                    artifactToDownload.setFileExtension(fileExtension.replace("_mobile", ""));
                    artifactToDownload.setArtifactTypeId(1L);
                }

                // TODO: make constant (move from ArtifactValidator)
                artifactToDownload.setEntityTableId(9);
                // Ties the artifact to the question just inserted, under entity table 9.
                artifactToDownload.setEntityPkId(question.getId());

                // Uses the question's joined name, so it keeps any "_mobile" text that was removed
                // from the extension field above.
                artifactToDownload.setFileName(question.getFileName());
                artifactToDownload.setStatus(String.valueOf(1));
                sync.syncAddArtifact(artifactToDownload);
            }
        }

        // Hands back the same parser, now positioned on the array's END_ARRAY.
        return jParser;
    }

}
