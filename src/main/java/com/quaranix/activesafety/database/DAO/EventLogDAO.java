/*
 * DBFlow access to EventLog entries. Rows are appended through the ModelAdapter, read back as a
 * full list, and pruned either completely or up to a given event id.
 */
package com.quaranix.activesafety.database.DAO;

import com.quaranix.activesafety.model.eventCatcher.EventLog;
import com.quaranix.activesafety.model.eventCatcher.EventLog_Table;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.List;

public class EventLogDAO {
	public long create(EventLog l) {
		ModelAdapter<EventLog> adapter = FlowManager.getModelAdapter(EventLog.class);
		return adapter.insert(l);
	}

	public void deleteAll() {
		SQLite.delete().from(EventLog.class).query();
	}

	/**
	 * Deletes the entries whose eventId is at most the given one.
	 */
	public void deleteUpTo(int eventId) {
		// For example, deleteUpTo(5) removes entries with eventId 5 and below and keeps those from
		// 6 onward.
		SQLite.delete().from(EventLog.class).where(EventLog_Table.eventId.lessThanOrEq(eventId)).execute();
	}

	public List<EventLog> getAll(){
		return SQLite.select().from(EventLog.class).queryList();
	}
}
