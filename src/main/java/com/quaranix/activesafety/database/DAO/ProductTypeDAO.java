/*
 * Stores and reads ProductType rows through DBFlow, with writes going through the ProductType
 * model adapter. Reads fetch one type by id, list all types ordered by id or by hierarchyPosition,
 * or list the types with a given parentId.
 */
package com.quaranix.activesafety.database.DAO;

import com.quaranix.activesafety.model.data.ProductType;
import com.quaranix.activesafety.model.data.ProductType_Table;
import com.raizlabs.android.dbflow.annotation.Collate;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

public class ProductTypeDAO {

    public boolean update(ProductType entity) {
        return FlowManager.getModelAdapter(ProductType.class).update(entity);
    }

    public long insert(ProductType entity) {
        return FlowManager.getModelAdapter(ProductType.class).insert(entity);
    }

    public void insertAll(List<ProductType> entities) {
        FlowManager.getModelAdapter(ProductType.class).insertAll(entities);
    }

    /**
     * Returns the adapter's result, true when a row was removed.
     */
    public boolean delete(ProductType entity) {
        return FlowManager.getModelAdapter(ProductType.class).delete(entity);
    }

    public void deleteAll() {
        SQLite.delete().from(ProductType.class).query();
    }

    /**
     * Returns null when no type has this id.
     */
    public ProductType get(long id) {
        return SQLite
                .select()
                .from(ProductType.class)
                .where(
                        ProductType_Table.id.eq(id))
                .querySingle();
    }

    /**
     * Ordered by id ascending, so the list follows id values rather than the hierarchy.
     */
    public List<ProductType> getAll() {
        return SQLite
                .select()
                .from(ProductType.class)
                .orderBy(
                        OrderBy.fromProperty(ProductType_Table.id).ascending()
                )
                .queryList();
    }

    /**
     * NOCASE makes the hierarchyPosition ordering ignore letter case.
     */
    public List<ProductType> getAllHierarchySort() {
        return SQLite
                .select()
                .from(ProductType.class)
                .orderBy(
                        OrderBy.fromProperty(ProductType_Table.hierarchyPosition).collate(Collate.NOCASE).ascending()
                )
                .queryList();
    }

    /**
     * Returns only rows whose parentId equals the argument, one level down, not deeper
     * descendants.
     */
    public List<ProductType> getByParent(Long parentId) {
        return SQLite
                .select()
                .from(ProductType.class)
                .where(
                        ProductType_Table.parentId.eq(parentId))
                .queryList();
    }

}
