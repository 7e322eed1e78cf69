/*
 * Reads and writes fault reason rows through DBFlow. Single-row writes go through the FlowManager
 * model adapter, and lookups build SQLite selects by guid or name. No state is kept between calls.
 */
package com.quaranix.activesafety.database.DAO;

import com.quaranix.activesafety.model.inspection.FaultReason;
import com.quaranix.activesafety.model.inspection.FaultReason_Table;
import com.raizlabs.android.dbflow.annotation.Collate;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.List;

public class FaultReasonDAO {


    public boolean update(FaultReason faultReason) {
        ModelAdapter<FaultReason> adapter = FlowManager.getModelAdapter(FaultReason.class);
        return adapter.update(faultReason);
    }


    public long insert(FaultReason model) {
        ModelAdapter<FaultReason> adapter = FlowManager.getModelAdapter(FaultReason.class);
        return adapter.insert(model);
    }

    public void delete(FaultReason modelEventRecord) {
        ModelAdapter<FaultReason> adapter = FlowManager.getModelAdapter(FaultReason.class);
        adapter.delete(modelEventRecord);
    }


    public void deleteAll() {
        // Has no where clause, so every fault reason row is removed.
        SQLite.delete().from(FaultReason.class).query();
    }

    public FaultReason get(String guid) {
        // Matches the argument against faultReasonGuid and returns null when no row has it.
        return SQLite.select().from(FaultReason.class).where(FaultReason_Table.faultReasonGuid.eq(guid)).querySingle();
    }


    public List<FaultReason> getAll() {
        return SQLite.select().from(FaultReason.class).queryList();
    }

    public FaultReason getByName(String name){
        // NOCASE collation makes the comparison ignore case, so "Broken" finds a row named
        // "broken"; SQLite's NOCASE folds only ASCII letters. When several rows match, querySingle
        // returns just one of them.
        return SQLite.select().from(FaultReason.class).where(FaultReason_Table.name.eq(name).collate(Collate.NOCASE)).querySingle();
    }

}
