/*
 * Declares an EventRecord subtype whose DBFLOW_PROPERTY is a raw "*" column qualified with its
 * table, for selecting every column.
 */
package com.quaranix.activesafety.model.inspection;

import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public class PendingChecklist extends EventRecord {

	public static final IProperty	DBFLOW_PROPERTY	= new Property(PendingChecklist.class, NameAlias.rawBuilder("*").build()).withTable();
}
