/*
 * Streams a JSON array of event records and maps each element through EventRecordModelV80 into an
 * EventRecord that it applies locally. Records with status "D" are deleted along with their
 * pending checklist. All others are inserted or replaced, and certain event type codes also build
 * a pending checklist, with a decommission also updating the product. After the whole array is
 * read, past pending checklists are purged and the parser is returned on END_ARRAY; one
 * AdapterSync and one DateAdapter serve every element of a call.
 */
package com.quaranix.activesafety.service.sync_tasks.download.json_readers.event_record_reader;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.EventRecordDAO;
import com.quaranix.activesafety.database.DAO.PendingChecklistDAO;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterSync;
import com.quaranix.activesafety.model.inspection.EventRecord;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.DownloadJSONReader;
import com.quaranix.activesafety.util.date.DateAdapter;
import com.quaranix.activesafety.util.date.Iso8601TimepointAdapter;

import java.io.IOException;
import java.text.ParseException;
import java.util.UUID;

public class EventRecordReader extends DownloadJSONReader {
    
    private final static String TAG = EventRecordReader.class.getSimpleName();
    
    public EventRecordReader(Context context, Integer mainId) {
        super(context, mainId);
    }
    
    @Override
    protected String getName(Context context) {
        return context.getString(R.string.label_sync_download_event_record);
    }
    
    @Override
    protected JsonParser readContent(final Context context, final JsonParser aParser) throws IOException {
    
        DateAdapter adapter = new Iso8601TimepointAdapter();
        final ObjectMapper mapper = new ObjectMapper();
        
        AdapterSync adapterSync = new AdapterSync();
        
        try {
            // The parser must be inside the array; each pass reads one full element as a tree.
            while (aParser.nextToken() != JsonToken.END_ARRAY) {
                elementCount++;
                
    
                final JsonNode node = aParser.readValueAsTree();
                final EventRecordModelV80 mobileModel = mapper.convertValue(node, EventRecordModelV80.class);
    
                EventRecord eventRecord = new EventRecord();
                eventRecord.setId(mobileModel.EventRecordId);
                // A missing EventRecordId defaults to 0 in the model, and storing null instead
                // leaves the record without an id.
                if (eventRecord.getId() == 0) {
                    eventRecord.setId(null);
                }
                // A record without a GUID gets a fresh random UUID, so the delete or insert below
                // always has a key.
                eventRecord.setGuid(mobileModel.EventRecordGUID == null ? UUID.randomUUID().toString() : mobileModel.EventRecordGUID);
                eventRecord.setPersonId(mobileModel.PersonId);
                eventRecord.setPersonGuid(mobileModel.WorkerGuid);
                eventRecord.setPersonName(mobileModel.PersonName);
                // Trimming lets a padded code such as "EQUIPINS  " still match the switch cases
                // further down.
                if (mobileModel.EventTypeCode != null)
                    eventRecord.setEventTypeCode(mobileModel.EventTypeCode.trim());
                eventRecord.setProductGuid(mobileModel.ProductGUID);
                
                // Only a non-null GUID is copied; otherwise the new EventRecord keeps whatever it
                // holds by default.
                if (mobileModel.ProductModelGuid != null) {
                    eventRecord.setProductModelGuid(mobileModel.ProductModelGuid);
                }
                
                eventRecord.setTemplateCode(mobileModel.TemplateCode);
                eventRecord.setStatus(mobileModel.Status);
                if (mobileModel.EventStatusCode != null)
                    eventRecord.setStatusCode(mobileModel.EventStatusCode.trim());
                eventRecord.setInspectorId(mobileModel.InspectorId);
                eventRecord.setInspectorGuid(mobileModel.InspectorGuid);
                eventRecord.setInspectorName(mobileModel.InspectorName);
                eventRecord.setAreaGuid(mobileModel.AreaGuid);
                eventRecord.setSiteName(mobileModel.SiteName);
                eventRecord.setDivisionId(mobileModel.DivisionId);
                eventRecord.setAssignedUsername(mobileModel.AssignedUserName);
    
                // Each date is parsed in its own try block, so a malformed value only leaves that
                // one date unset and prints the stack trace, while the remaining dates and the
                // record itself are still processed.
                try {
                    if (mobileModel.ScheduledDate != null)
                        eventRecord.setScheduledDate(adapter.parse(mobileModel.ScheduledDate));
                } catch (ParseException pe) {
                    pe.printStackTrace();
                }
    
                try {
                    if (mobileModel.CreateDateTime != null)
                        eventRecord.setCreatedDate(adapter.parse(mobileModel.CreateDateTime));
                } catch (ParseException pe) {
                    pe.printStackTrace();
                }
                
                try {
                    if (mobileModel.ExpirationDate != null)
                        eventRecord.setExpirationDate(adapter.parse(mobileModel.ExpirationDate));
                } catch (ParseException pe) {
                    pe.printStackTrace();
                }
                try {
                    if (mobileModel.CompletedDate != null)
                        eventRecord.setCompletedDate(adapter.parse(mobileModel.CompletedDate));
                } catch (ParseException pe) {
                    pe.printStackTrace();
                }
                try {
                    if (mobileModel.ResolutionLastNoteDate != null)
                        eventRecord.setResolutionLastNoteDate(adapter.parse(mobileModel.ResolutionLastNoteDate));
                } catch (ParseException pe) {
                    pe.printStackTrace();
                }
                
                eventRecord.setResolutionLastNote(mobileModel.ResolutionLastNote);
                eventRecord.setResolutionPercentage(mobileModel.ResolutionPercentage);
                eventRecord.setInternalSync(0);
    
                // The constant comes first in equals, so a null status falls through to the insert
                // branch instead of throwing.
                if ("D".equals(eventRecord.getStatus())) {
    
                    Log.d(TAG, "DELETE");
                    new EventRecordDAO().deleteByGuid(eventRecord.getGuid());
                    // The pending checklist is removed by both GUID and id; the id is null here
                    // when the element had no EventRecordId.
                    new PendingChecklistDAO().deleteBytGuidAndId(eventRecord.getGuid(), eventRecord.getId());
                    
                } else {
                    
                    // The record is stored before any checklist is built, so the insert or replace
                    // happens for every non-deleted record whatever its type code.
                    adapterSync.syncInsertReplaceEventRecord(eventRecord);
    
                    // Codes not listed here get no pending checklist: for example, "EQUIPINS"
                    // builds one, while an unlisted code stores only the record.
                    switch (eventRecord.getEventTypeCode()) {
                        case "EQUIPDEC":
                            Log.d(TAG, "DECOMMISSION");
                            adapterSync.syncInsertReplacePendingChecklist(eventRecord.buildPendingChecklist());
                            adapterSync.updateProductDecommission(eventRecord);
                            break;
                        case "EQUIPTEST":
                        case "EQUIPINS":
                        case "EQUIPCLEAN":
                        case "EQUIPMAIN":
                        case "AREAINS":
                        case "TRAIN":
                            adapterSync.syncInsertReplacePendingChecklist(eventRecord.buildPendingChecklist());
                            break;
                    }
    
                    if ("PENDING".equals(eventRecord.getStatusCode())) {
                        eventRecord.getScheduledDate();
                    }
    
                }
    
            }
    
            // Runs once, after the whole array has been applied, and is skipped if any element
            // throws first.
            adapterSync.deletePastPendingChecklist();
    
        } catch (Exception ex) {
            // The exception is printed and rethrown unchanged. Java's precise rethrow lets this
            // compile because the try block's only checked exception is IOException, so callers
            // still see the original failure.
            ex.printStackTrace();
            throw ex;
        }
        
        return aParser;
    }
    
}
