/*
 * Streams a downloaded JSON array of event templates, binding each element to
 * EventTemplateMobileModelV80 and building an EventTemplate with fixed schedule defaults. For each
 * template, its checklist associations are replaced in the database first, one insert at a time
 * below 30 rows or in one transaction otherwise. The template itself is then written through
 * AdapterSync. Work-inspection templates also take their site from the first association.
 */
package com.quaranix.activesafety.service.sync_tasks.download.json_readers.event_template_reader;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.ChecklistAssociationDAO;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterSync;
import com.quaranix.activesafety.model.inspection.ChecklistAssociation;
import com.quaranix.activesafety.model.inspection.EventTemplate;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.DownloadJSONReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Intermediary JSON reader for handling the reading of Inspection templates.
 */
public class EventTemplateReader extends DownloadJSONReader
{
    private static final String TAG = EventTemplateReader.class.getName();

    public EventTemplateReader(final Context context, final Integer customerId)
    {
        super(context, customerId);
    }

    @Override
    protected String getName(final Context context)
    {
        return context.getString(R.string.label_sync_download_inspections_templates);
    }

    @Override
    protected JsonParser readContent(final Context context, final JsonParser jParser) throws IOException
    {
        final ObjectMapper mapper = new ObjectMapper();

        // Each pass reads exactly one element, because readValueAsTree consumes it whole and the
        // next nextToken reaches the following element or the closing END_ARRAY.
        while (jParser.nextToken() != JsonToken.END_ARRAY)
        {
            /*Check the count of the total */
            elementCount++;
            // elementCount comes from the base reader and grows by one per element; a debug line
            // is logged at each multiple of 50, such as 50 and 100.
            if (elementCount % 50 == 0)
            {
                Log.d("ETR", "Check event template count " + elementCount);
            }

            final JsonNode eventTemplate = jParser.readValueAsTree();

            // Unknown keys are ignored, and fields whose keys are missing keep their model
            // defaults, such as 0 for EventTemplateId and "" for FrequencyTypeCode.
            final EventTemplateMobileModelV80 mobileModel = mapper.convertValue(eventTemplate, EventTemplateMobileModelV80.class);

            final EventTemplate evntTmplt = new EventTemplate();
            evntTmplt.setId(mobileModel.EventTemplateId);
            evntTmplt.setProductModelGuid(null); //TODO: get rid of this in favor of ChecklistAssociations
            evntTmplt.setName(mobileModel.Name);
            evntTmplt.setEventTypeCode(mobileModel.EventTypeCode);
            // The model has no type name, frequency description or interval, so fixed values fill
            // them here.
            evntTmplt.setEventTypeName("");
            evntTmplt.setTemplateCode(mobileModel.TemplateCode);
            evntTmplt.setFrequencyInterval(1);
            evntTmplt.setFrequencyTypeCode(mobileModel.FrequencyTypeCode);
            evntTmplt.setFrequencyTypeDscr("");
            // Only a status of exactly "D" makes the template inactive ("N"); every other status
            // gives "Y".
            evntTmplt.setStatus(mobileModel.Status);
            // if the event template is deleted, then make the "ActiveInd" = "N"
            if (evntTmplt.getStatus().compareTo("D") == 0)
            {
                evntTmplt.setActiveInd("N");
            } else
            {
                evntTmplt.setActiveInd("Y");
            }
            // The schedule fields are not in the model either and always get these fixed defaults.
            evntTmplt.setDayOfMonth(1);
            evntTmplt.setDayOfWeek(1);
            evntTmplt.setMonthOfYear(1);
            evntTmplt.setWeekOfMonth(1);
            evntTmplt.setRepeatFromComplete(true);
            evntTmplt.setRepeatFromSchedule(true);
            // These two Boolean fields bind only by their full names, with no alias, and an
            // explicit JSON null is turned into false here.
            evntTmplt.setAllowPassAll((mobileModel.AllowPassAll != null) ? mobileModel.AllowPassAll : false);
            evntTmplt.setOneTimeEvent((mobileModel.IsOneTimeEvent != null) ? mobileModel.IsOneTimeEvent : false);

            // process the event type
            switch (evntTmplt.getEventTypeCode())
            {
                // Only the listed codes run the validation hook; any other code falls to default
                // and does nothing more.
                case "WORKINS":
                    validateChecklistAssociations(mobileModel, context);
                    // A WORKINS template with no associations leaves its site untouched here;
                    // otherwise the first association supplies both the site id and the area GUID.
                    if (mobileModel.ChecklistAssociations != null && mobileModel.ChecklistAssociations.size() > 0)
                    {
                        evntTmplt.getSite().setId(mobileModel.ChecklistAssociations.get(0).SiteId);
                        evntTmplt.getSite().setGuid(mobileModel.ChecklistAssociations.get(0).AreaGuid);
                    }
                    break;

                case "EQUIPINS":
                case "EQUIPCLEAN":
                case "EQUIPMAIN":
                case "EQUIPTEST":
                case "AREAINS":
                    validateChecklistAssociations(mobileModel, context);
                    break;
                default:
                    break;
            }

            // add the checklists associated with the template (large lists are inserted in one transaction)
            if (mobileModel.ChecklistAssociations == null || mobileModel.ChecklistAssociations.size() < 30)
            {
                // Fewer than 30 associations, or none, go through per-row inserts and 30 or more
                // are batched, so 29 rows take this path and 30 take the other.
                insertChecklistAssociations(mobileModel);
            } else
            {
                insertLargeChecklistAssociations(mobileModel);
            }

            // write the event template to the database
            final AdapterSync sync = new AdapterSync();
            // The template is written after its associations, and a new adapter is made for each
            // element.
            sync.syncDownloadEventTemplate(evntTmplt);
        }
        return jParser;
    }

    /**
     * Hook for validating the checklist associations; the associations are currently used as delivered.
     */
    private void validateChecklistAssociations(final EventTemplateMobileModelV80 evntTmplt, final Context context)
    {
        // nothing to validate
    }

    /**
     * Insert the checklist associations into the database.  Insert each related record via its own insert call (using the ChecklistAssociationDAO).
     *
     * @param evntTmplt the event template JSON model entity.  Holds the list of mobile checklist association model objects.
     */
    public void insertChecklistAssociations(final EventTemplateMobileModelV80 evntTmplt)
    {
        // A null or empty list does nothing, so the template's stored associations are left as
        // they were rather than cleared.
        if (evntTmplt.ChecklistAssociations != null && !evntTmplt.ChecklistAssociations.isEmpty())
        {
            final ChecklistAssociationDAO dao = new ChecklistAssociationDAO();

            // clean out the existing associations
            dao.deleteByEventTemplate(evntTmplt.TemplateCode);

            // insert each of the related checklist association records
            final ChecklistAssociation association = new ChecklistAssociation();

            // One entity object is reused, and each pass sets every field, including a fresh GUID,
            // before inserting it.
            for (int i = 0, size = evntTmplt.ChecklistAssociations.size(); i < size; i++)
            {
                final EventTemplateMobileModelV80.ChecklistAssociation savedModel = evntTmplt.ChecklistAssociations.get(i);

                // Each row gets a new random GUID because the download supplies none for
                // associations.
                association.setGuid(UUID.randomUUID().toString());
                association.setProductModelGuid(savedModel.ProductModelGuid);
                association.setProductModelId(savedModel.ProductModelId);
                association.setSiteId(savedModel.SiteId);
                association.setAreaGuid(savedModel.AreaGuid);
                association.setTemplateCode(savedModel.TemplateCode);

                dao.insert(association);
            }
        }
    }

    /**
     * Insert all of the checklist association records in a single transaction.
     */
    private void insertLargeChecklistAssociations(final EventTemplateMobileModelV80 evntTmplt)
    {
        // Uses the same null or empty guard as the per-row path, so nothing is deleted when there
        // is nothing to insert.
        if (evntTmplt.ChecklistAssociations != null && !evntTmplt.ChecklistAssociations.isEmpty())
        {
            final ChecklistAssociationDAO dao = new ChecklistAssociationDAO();

            // clean out the existing associations
            dao.deleteByEventTemplate(evntTmplt.TemplateCode);

            final int associationCount = evntTmplt.ChecklistAssociations.size();
            // Sized to the association count so the list never has to grow while it is filled.
            final List<ChecklistAssociation> associations = new ArrayList<>(associationCount);
            for (final EventTemplateMobileModelV80.ChecklistAssociation savedModel : evntTmplt.ChecklistAssociations)
            {
                // Unlike the per-row path, each record is its own object because all of them are
                // held until the single transaction.
                final ChecklistAssociation association = new ChecklistAssociation();

                association.setGuid(UUID.randomUUID().toString());
                association.setProductModelGuid(savedModel.ProductModelGuid);
                association.setProductModelId(savedModel.ProductModelId);
                association.setSiteId(savedModel.SiteId);
                association.setAreaGuid(savedModel.AreaGuid);
                association.setTemplateCode(savedModel.TemplateCode);
                associations.add(association);
            }
            // All rows are written together in one transaction call after the loop.
            dao.insertAllTransaction(associations);
        }
    }

}
