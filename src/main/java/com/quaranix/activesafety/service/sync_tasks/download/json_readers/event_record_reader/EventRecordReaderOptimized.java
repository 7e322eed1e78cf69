/*
 * Reads the downloaded event-record JSON array one element at a time, turning each into an
 * EventRecord through EventRecordModelV80 and sorting it: status "D" records go to a delete list,
 * all others to an insert list and, by event type code, to at most one of four type lists. Nothing
 * is written until the whole array is read. Then each list is written in its own DBFlow
 * transaction on the calling thread, in a fixed order: deletions, inserts, then decommission,
 * training, site and product records (which may add pending checklists), and last a purge of past
 * pending checklists through AdapterSync.
 */
package com.quaranix.activesafety.service.sync_tasks.download.json_readers.event_record_reader;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.AppDatabase;
import com.quaranix.activesafety.database.DAO.EventRecordDAO;
import com.quaranix.activesafety.database.DAO.PendingChecklistDAO;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterSync;
import com.quaranix.activesafety.model.inspection.EventRecord;
import com.quaranix.activesafety.model.inspection.PendingChecklist;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.DownloadJSONReader;
import com.quaranix.activesafety.util.date.Iso8601TimepointAdapter;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.transaction.ProcessModelTransaction;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Download step for event records; the inherited elementCount rises once per array element read.
 */
public class EventRecordReaderOptimized extends DownloadJSONReader {
	//------------------------------------------------------------------------------------------------
	// FIELD
	//------------------------------------------------------------------------------------------------
	private static final String TAG = EventRecordReaderOptimized.class.getSimpleName();
	//------------------------------------------------------------------------------------------------
	// CONSTRUCTORS
	//------------------------------------------------------------------------------------------------
	public EventRecordReaderOptimized(Context context, Integer lastSyncId) {
		super(context, lastSyncId);
	}
	public EventRecordReaderOptimized(Context context, Integer lastSyncId, boolean specificSync) {
		super(context, lastSyncId);
	}
	//------------------------------------------------------------------------------------------------
	// PRIVATE METHOD
	//------------------------------------------------------------------------------------------------
	@Override
	protected String getName(Context context) {
		return context.getString(R.string.label_sync_download_event_record);
	}
	@Override
	protected JsonParser readContent(Context context, JsonParser jParser) throws IOException {
		// One adapter and one mapper are created per call and shared by every element;
		// fillEventRecord receives the adapter along with the bound model.
		Iso8601TimepointAdapter adapter = new Iso8601TimepointAdapter();
		ObjectMapper objectMapper = new ObjectMapper();
		
		List<EventRecord> deletedList = new ArrayList<>();
		
		// Every non-deleted record lands here, and the four lists below hold subsets of it, so a
		// "TRAIN" record is both inserted and handled as training.
		List<EventRecord> eventRecords = new ArrayList<>();
		List<EventRecord> eventRecordsDec = new ArrayList<>();
		List<EventRecord> eventRecordsTrain = new ArrayList<>();
		List<EventRecord> eventRecordsSite = new ArrayList<>();
		List<EventRecord> eventRecordsProduct = new ArrayList<>();
		
		try {
			// The parser must already be past the array's START_ARRAY: each nextToken moves to the
			// next element's first token, readValueAsTree consumes that whole element, and the
			// loop stops on the closing bracket.
			while (jParser.nextToken() != JsonToken.END_ARRAY) {
				elementCount++;
				JsonNode jsonMobileModel = jParser.readValueAsTree();
				EventRecordModelV80 mobileModel = objectMapper.convertValue(jsonMobileModel, EventRecordModelV80.class);
				EventRecord eventRecord = new EventRecord();
				eventRecord.fillEventRecord(mobileModel, adapter);
				
				// Records with status "D" are collected apart and are neither inserted nor routed
				// to a type list.
				if("D".equals(eventRecord.getStatus())) {
					deletedList.add(eventRecord);
				} else {
					eventRecords.add(eventRecord);
					
					// Routing example: "EQUIPTEST" goes to the product list and "EQUIPDEC" to
					// decommission, while a code not listed, such as "OTHER", leaves the record
					// only in the insert list.
					switch(eventRecord.getEventTypeCode()) {
						case "AREAINS":
							eventRecordsSite.add(eventRecord);
							break;
						case "EQUIPINS":
						case "EQUIPTEST":
						case "EQUIPMAIN":
						case "EQUIPCLEAN":
							eventRecordsProduct.add(eventRecord);
							break;
						case "TRAIN":
							eventRecordsTrain.add(eventRecord);
							break;
						case "EQUIPDEC":
							eventRecordsDec.add(eventRecord);
							break;
						default:
							break;
					}
					
					Date isoTimepoint = null;
					if("PENDING".equals(eventRecord.getStatusCode())) {
						isoTimepoint = eventRecord.getScheduledDate();
					}
				}
			}
			
			// Each transaction finishes before the next begins, so a guid deletion here cannot
			// remove rows inserted later in this batch, and the purge runs after all pending
			// checklists are added.
			processDeleteTransaction(deletedList);
			processInsertTransaction(eventRecords);
			processDecommissionTransaction(eventRecordsDec);
			processTrainTransaction(eventRecordsTrain);
			processSiteTransaction(eventRecordsSite);
			processProductTransaction(eventRecordsProduct);
			
			clearUselessEventRecordsTransaction();
		} catch(Exception e) {
			// The exception is printed and rethrown so the caller still sees it; a failure while
			// reading the array happens before any write.
			e.printStackTrace();
			throw e;
		}
		
		// The parser is returned positioned on the array's END_ARRAY token.
		return jParser;
	}
	
	private void clearUselessEventRecordsTransaction() {
		final AdapterSync adapterSync = new AdapterSync();
		// beginTransactionAsync only builds the transaction; executeSync runs it on the current
		// thread, so this method returns after the purge is done.
		FlowManager.getDatabase(AppDatabase.class)
				.beginTransactionAsync(
						databaseWrapper -> adapterSync.deletePastPendingChecklist()
				).build().executeSync();
	}
	
	/**
	 * One transaction covers the whole list; processProduct runs for each record in list order,
	 * with one DAO and one AdapterSync shared across them, and an empty list gives an empty
	 * transaction.
	 */
	private void processProductTransaction(List<EventRecord> list) {
		final PendingChecklistDAO pendingChecklistDAO = new PendingChecklistDAO();
		final AdapterSync adapterSync = new AdapterSync();
		FlowManager.getDatabase(AppDatabase.class)
				.beginTransactionAsync(
						new ProcessModelTransaction.Builder<>(
								(ProcessModelTransaction.ProcessModel<EventRecord>) (eventRecordModel, wrapper) -> {
									processProduct(eventRecordModel, pendingChecklistDAO, adapterSync);
								}
						).addAll(list).build()
				).build().executeSync();
	}
	
	private void processProduct(EventRecord eventRecord, PendingChecklistDAO pendingChecklistDAO, AdapterSync adapterSync) {
		// Only records whose status code is "PENDING" build a pending checklist;
		// processPendingChecklist then checks the checklist's own status code before inserting.
		if("PENDING".equals(eventRecord.getStatusCode())) {
			processPendingChecklist(pendingChecklistDAO, eventRecord.buildPendingChecklist());
		}
	}
	
	/**
	 * Same shape as the product transaction, applied to "AREAINS" records through processSite.
	 */
	private void processSiteTransaction(List<EventRecord> list) {
		final PendingChecklistDAO pendingChecklistDAO = new PendingChecklistDAO();
		final AdapterSync adapterSync = new AdapterSync();
		FlowManager.getDatabase(AppDatabase.class)
				.beginTransactionAsync(
						new ProcessModelTransaction.Builder<>(
								(ProcessModelTransaction.ProcessModel<EventRecord>) (eventRecordModel, wrapper) -> {
									processSite(eventRecordModel, pendingChecklistDAO, adapterSync);
								}
						).addAll(list).build()
				).build().executeSync();
	}
	
	private void processSite(EventRecord eventRecord, PendingChecklistDAO pendingChecklistDAO, AdapterSync adapterSync) {
		if("PENDING".equals(eventRecord.getStatusCode())) {
			processPendingChecklist(pendingChecklistDAO, eventRecord.buildPendingChecklist());
		}
	}
	
	/**
	 * Training needs no AdapterSync; the PENDING check in processTrain decides whether a checklist
	 * is built.
	 */
	private void processTrainTransaction(List<EventRecord> list) {
		final PendingChecklistDAO pendingChecklistDAO = new PendingChecklistDAO();
		FlowManager.getDatabase(AppDatabase.class)
				.beginTransactionAsync(
						new ProcessModelTransaction.Builder<>(
								(ProcessModelTransaction.ProcessModel<EventRecord>) (eventRecordModel, wrapper) -> {
									processTrain(eventRecordModel, pendingChecklistDAO);
								}
						).addAll(list).build()
				).build().executeSync();
	}
	
	private void processTrain(EventRecord eventRecord, PendingChecklistDAO pendingChecklistDAO) {
		if("PENDING".equals(eventRecord.getStatusCode())) {
			processPendingChecklist(pendingChecklistDAO, eventRecord.buildPendingChecklist());
		}
	}
	
	private void processDecommissionTransaction(List<EventRecord> list) {
		final PendingChecklistDAO pendingChecklistDAO = new PendingChecklistDAO();
		final AdapterSync adapterSync = new AdapterSync();
		FlowManager.getDatabase(AppDatabase.class)
				.beginTransactionAsync(
						new ProcessModelTransaction.Builder<>(
								(ProcessModelTransaction.ProcessModel<EventRecord>) (eventRecord, wrapper) -> {
									processDecommission(eventRecord, pendingChecklistDAO, adapterSync);
								}
						).addAll(list).build()
				).build().executeSync();
	}
	
	/**
	 * Unlike the other types, no status-code check applies here: every decommission record builds
	 * a pending checklist and updates its product through AdapterSync, though the checklist is
	 * inserted only if its own status code is "PENDING".
	 */
	private void processDecommission(EventRecord eventRecord, PendingChecklistDAO pendingChecklistDAO, AdapterSync adapterSync) {
		Log.d(TAG, "DECOMMISSION");
		processPendingChecklist(pendingChecklistDAO, eventRecord.buildPendingChecklist());
		adapterSync.updateProductDecommission(eventRecord);
	}
	
	/**
	 * Single insert point for pending checklists; because the literal is on the left, a null
	 * status code skips the insert.
	 */
	private void processPendingChecklist(PendingChecklistDAO pendingChecklistDAO, PendingChecklist pendingChecklist) {
		if("PENDING".equals(pendingChecklist.getStatusCode())) {
			pendingChecklistDAO.insert(pendingChecklist);
		}
	}
	
	/**
	 * Inserts every non-deleted record with one shared EventRecordDAO inside a single synchronous
	 * transaction.
	 */
	private void processInsertTransaction(List<EventRecord> list) {
		final EventRecordDAO eventRecordDAO = new EventRecordDAO();
		FlowManager.getDatabase(AppDatabase.class)
				.beginTransactionAsync(
						new ProcessModelTransaction.Builder<>(
								(ProcessModelTransaction.ProcessModel<EventRecord>) (eventRecord, wrapper) -> {
									eventRecordDAO.insert(eventRecord);
								}
						).addAll(list).build()
				).build().executeSync();
	}
	
	/**
	 * Applies processDeleting to each status "D" record inside one synchronous transaction.
	 */
	private void processDeleteTransaction(List<EventRecord> list) {
		final AdapterSync adapterSync = new AdapterSync();
		FlowManager.getDatabase(AppDatabase.class)
				.beginTransactionAsync(
						new ProcessModelTransaction.Builder<>(
								(ProcessModelTransaction.ProcessModel<EventRecord>) (eventRecord, wrapper) -> {
									processDeleting(eventRecord, adapterSync);
								}
						).addAll(list).build()
				).build().executeSync();
	
	}
	
	/**
	 * Removes the event record by guid, then the pending checklists matched by both guid and
	 * record id; new DAOs are created for each record.
	 */
	private void processDeleting(EventRecord eventRecord, AdapterSync sync) {
		Log.d(TAG, "DELETE");
		new EventRecordDAO().deleteByGuid(eventRecord.getGuid());
		new PendingChecklistDAO().deleteBytGuidAndId(eventRecord.getGuid(), eventRecord.getId());
	}
}
