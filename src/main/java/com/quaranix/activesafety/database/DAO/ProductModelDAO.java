/*
 * Stores and lists ProductModel rows. The list methods start a Where and add optional conditions:
 * a product type id when one is given, fitRequired = true when isDynamic is set, and, in
 * getByTypeAndCompany, a company rule. Every list except getAll is ordered by name, ignoring case.
 */
package com.quaranix.activesafety.database.DAO;

import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.data.ProductModel;
import com.quaranix.activesafety.model.data.ProductModel_Table;
import com.quaranix.activesafety.model.data.Product_Table;
import com.quaranix.activesafety.util.DBUtils;
import com.raizlabs.android.dbflow.annotation.Collate;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;

import java.util.List;

public class ProductModelDAO {

    public boolean update(ProductModel entity) {
        return FlowManager.getModelAdapter(ProductModel.class).update(entity);
    }

    public long insert(ProductModel entity) {
        return FlowManager.getModelAdapter(ProductModel.class).insert(entity);
    }

    public void insertAll(List<ProductModel> entities) {
        FlowManager.getModelAdapter(ProductModel.class).insertAll(entities);
    }

    public void delete(ProductModel entity) {
        FlowManager.getModelAdapter(ProductModel.class).delete(entity);
    }

    public void deleteAll() {
        SQLite.delete().from(ProductModel.class).query();
    }

    /**
     * Looks up by productModelGuid and returns null when nothing matches.
     */
    public ProductModel get(String guid) {
        return SQLite.select()
                .from(ProductModel.class)
                .where(ProductModel_Table.productModelGuid.eq(guid))
                .querySingle();
    }

    /**
     * The self-comparison productModelGuid = productModelGuid only provides a Where to chain onto,
     * and it holds for any row whose guid is not NULL. A null id skips the type filter, so
     * getByType(null, false) lists all models with a guid, sorted by name.
     */
    public List<ProductModel> getByType(Long id, boolean isDynamic) {

        Where where = SQLite.select()
                .from(ProductModel.class)
                .where(ProductModel_Table.productModelGuid.eq(ProductModel_Table.productModelGuid));

        if (id != null)
            where = where.and(ProductModel_Table.productTypeId.eq(id));

        if (isDynamic)
            where = where.and(ProductModel_Table.fitRequired.eq(true));

        return where.orderBy(OrderBy.fromProperty(ProductModel_Table.name).collate(Collate.NOCASE).ascending())
                .queryList();
    }

    /**
     * When sameCompany is false, clause().and(a).or(b) gives (companyGuid differs from the
     * argument OR the model's guid appears in Product.productModelGuid). Example: with companyGuid
     * "A", a model of company "B" is always listed, while a model of "A" is listed only if some
     * Product row references it. The empty BaseModelQueriable array fills the varargs of in.
     */
    public List<ProductModel> getByTypeAndCompany(Long id, boolean isDynamic, String companyGuid, boolean sameCompany) {

        Where where = SQLite.select()
                .from(ProductModel.class)
                .where(ProductModel_Table.productModelGuid.eq(ProductModel_Table.productModelGuid));

        // Filter by Company GUID
        if (sameCompany) {
            // Product Model is strictly registered by the same company
            where = where.and(ProductModel_Table.companyGuid.eq(companyGuid));
        } else {
            // Product Model registered by another company,
            // or used by any existing product
            where = where.and(OperatorGroup.clause()
                    .and(ProductModel_Table.companyGuid.notEq(companyGuid))
                    .or(ProductModel_Table.productModelGuid.in(SQLite.select(Product_Table.productModelGuid)
                            .from(Product.class), new BaseModelQueriable[0])));
        }

        if (id != null)
            where = where.and(ProductModel_Table.productTypeId.eq(id));

        if (isDynamic)
            where = where.and(ProductModel_Table.fitRequired.eq(true));

        return where.orderBy(OrderBy.fromProperty(ProductModel_Table.name).collate(Collate.NOCASE).ascending())
                .queryList();
    }

    /**
     * The query is wrapped in % so the name only has to contain it, for example "har" matches
     * "Harness". The pattern passes through DBUtils.sqlEscapeString, and here the name filter
     * opens the Where in place of the guid self-comparison.
     */
    public List<ProductModel> getByTypeFiltered(Long id, String query, boolean isDynamic) {
        String finalQuery = "%" + query + "%";

        Where where = SQLite.select()
                .from(ProductModel.class)
                .where(ProductModel_Table.name.like(DBUtils.sqlEscapeString(finalQuery)));

        if (id != null) {
            where = where.and(ProductModel_Table.productTypeId.eq(id));
        }

        if (isDynamic) {
            where = where.and(ProductModel_Table.fitRequired.eq(true));
        }

        return where
                .orderBy(OrderBy.fromProperty(ProductModel_Table.name).collate(Collate.NOCASE).ascending())
                .queryList();
    }

    /**
     * Same rows as getAll, sorted by name ignoring case.
     */
    public List<ProductModel> getAllOrderBy() {
        return SQLite.select()
                .from(ProductModel.class)
                .orderBy(OrderBy.fromProperty(ProductModel_Table.name).collate(Collate.NOCASE).ascending())
                .queryList();
    }

    public List<ProductModel> getAll() {
        return SQLite.select()
                .from(ProductModel.class)
                .queryList();
    }

}
