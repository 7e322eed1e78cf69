/*
 * Keeps ProductFirstUse records, each tied to a product through productGuid, using adapter-based
 * writes and SQLite selects and deletes. The internalSync column marks records awaiting sync.
 * getAllPending returns rows where it is not 0, and updateSyncStatus sets it to 0 on every row in
 * the background.
 */
package com.quaranix.activesafety.database.DAO;

import com.quaranix.activesafety.model.data.ProductFirstUse;
import com.quaranix.activesafety.model.data.ProductFirstUse_Table;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

public class ProductFirstUseDAO {

    public boolean update(ProductFirstUse entity) {
        return FlowManager.getModelAdapter(ProductFirstUse.class).update(entity);
    }

    /**
     * Asynchronous with no where clause, so it returns before rows change; once done,
     * getAllPending finds nothing.
     */
    public void updateSyncStatus() {
        SQLite.update(ProductFirstUse.class)
                .set(ProductFirstUse_Table.internalSync.is(0))
                .async()
                .execute();
    }

    public long insert(ProductFirstUse entity) {
        return FlowManager.getModelAdapter(ProductFirstUse.class).insert(entity);
    }

    public void insertAll(List<ProductFirstUse> entities) {
        FlowManager.getModelAdapter(ProductFirstUse.class).insertAll(entities);
    }

    public void delete(ProductFirstUse entity) {
        FlowManager.getModelAdapter(ProductFirstUse.class).delete(entity);
    }

    /**
     * Deletes every first-use record for the product before returning.
     */
    public void deleteByProductGuid(String productGuid) {
        SQLite.delete(ProductFirstUse.class)
                .where(ProductFirstUse_Table.productGuid.eq(productGuid))
                .execute();
    }

    public void deleteAll() {
        SQLite
                .delete()
                .from(ProductFirstUse.class)
                .query();
    }

    /**
     * Returns every record for the product, in no set order; an unknown guid gives an empty list.
     */
    public List<ProductFirstUse> getAllByProductGuid(String productGuid) {
        return SQLite.select()
                .from(ProductFirstUse.class)
                .where(ProductFirstUse_Table.productGuid.eq(productGuid))
                .queryList();
    }

    /**
     * Rows with a NULL internalSync are left out, since NULL <> 0 is not true in SQL.
     */
    public List<ProductFirstUse> getAllPending() {
        return SQLite.select()
                .from(ProductFirstUse.class)
                .where(ProductFirstUse_Table.internalSync.notEq(0))
                .queryList();
    }

    public List<ProductFirstUse> getAll() {
        return SQLite.select()
                .from(ProductFirstUse.class)
                .queryList();
    }


}
