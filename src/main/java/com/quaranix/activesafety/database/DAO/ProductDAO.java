/*
 * Stores and queries Product rows with DBFlow, using the Product model adapter or SQLite update
 * and delete statements. Several updates copy a renamed site, division, model or type name into
 * every product that refers to it, and these run asynchronously. Every read except
 * getNotDecommissioned passes its result through setIsDatabase, which flags each returned Product
 * as loaded from the database. Sync state lives in internalSync and subStatusInternalSync: the
 * pending reads select rows by value, and updateSyncStatus and updateSubStatusSyncStatus reset
 * every row to 0. RFID and serial lookups filter on tagType, productStatusCode and rfid, and the
 * search methods sort and cap their results.
 */
package com.quaranix.activesafety.database.DAO;

import android.text.TextUtils;

import com.quaranix.activesafety.database.AppDatabase;
import com.quaranix.activesafety.model.data.Division;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.data.ProductModel;
import com.quaranix.activesafety.model.data.ProductType;
import com.quaranix.activesafety.model.data.Product_Table;
import com.quaranix.activesafety.model.data.Site;
import com.quaranix.activesafety.util.DBUtils;
import com.raizlabs.android.dbflow.annotation.Collate;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ProductDAO {

    public boolean update(Product entity) {
        return FlowManager.getModelAdapter(Product.class).update(entity);
    }

    /**
     * Copies the site name onto products whose areaGuid equals the site guid. Because of async the
     * call returns before rows change, so a read straight after it may still see the old name.
     */
    public void updateSiteName(Site site) {
        SQLite
                .update(Product.class)
                .set(
                        Product_Table.siteName.is(site.getName()))
                .where(
                        Product_Table.areaGuid.eq(site.getGuid()))
                .async()
                .execute();
    }

    /**
     * Same pattern as updateSiteName, keyed on divisionGuid; also asynchronous.
     */
    public void updateDivisionName(Division division) {
        SQLite
                .update(Product.class)
                .set(
                        Product_Table.divisionName.is(division.getName()))
                .where(
                        Product_Table.divisionGuid.eq(division.getGuid()))
                .async()
                .execute();
    }

    /**
     * Same pattern, keyed on productModelGuid; also asynchronous.
     */
    public void updateProductModelName(ProductModel productModel) {
        SQLite
                .update(Product.class)
                .set(
                        Product_Table.productModelName.is(productModel.getName()))
                .where(
                        Product_Table.productModelGuid.eq(productModel.getProductModelGuid()))
                .async()
                .execute();
    }

    /**
     * Same pattern, keyed on the numeric productTypeId; also asynchronous.
     */
    public void updateProductTypeName(ProductType productType) {
        SQLite
                .update(Product.class)
                .set(
                        Product_Table.productTypeName.is(productType.getName()))
                .where(
                        Product_Table.productTypeId.eq(productType.getId()))
                .async()
                .execute();
    }

    /**
     * Clears internalSync on every product, with no where clause. Once it completes,
     * getAllPendingCreate returns nothing until rows are marked again.
     */
    public void updateSyncStatus() {
        SQLite
                .update(Product.class)
                .set(Product_Table.internalSync.is(0))
                .async()
                .execute();
    }

    /**
     * Resets subStatusInternalSync on every row, which empties getAllSubStatusPendingUpdate once
     * the background write is done.
     */
    public void updateSubStatusSyncStatus() {
        SQLite
                .update(Product.class)
                .set(Product_Table.subStatusInternalSync.is(0))
                .async()
                .execute();
    }

    /**
     * Asynchronous, so the new serial number may not be visible to a read made right after the
     * call.
     */
    public void updateSerialNumber(String guid, String serialNumber) {
        SQLite
                .update(Product.class)
                .set(Product_Table.serialNumber.is(serialNumber))
                .where(
                        Product_Table.guid.eq(guid))
                .async()
                .execute();
    }

    /**
     * Unlike the column updates above, this runs synchronously, so the new rfid and tagType are
     * stored when it returns.
     */
    public void updateIdentifierAndTagType(String guid, String rfid, String tagType) {
        SQLite.update(Product.class)
                .set(
                        Product_Table.rfid.is(rfid),
                        Product_Table.tagType.is(tagType)
                )
                .where(
                        Product_Table.guid.eq(guid)
                )
                .execute();
    }

    /**
     * Builds one batch update over all entities and runs it inside an AppDatabase transaction, so
     * the rows are written together rather than one adapter call each.
     */
    public void updateCollection(Collection<Product> entities) {
        FastStoreModelTransaction transaction = FastStoreModelTransaction
                .updateBuilder(FlowManager.getModelAdapter(Product.class))
                .addAll(entities)
                .build();

        FlowManager.getDatabase(AppDatabase.class).executeTransaction(transaction);
    }

    public long insert(Product entity) {
        return FlowManager.getModelAdapter(Product.class).insert(entity);
    }

    public void insertAll(List<Product> entities) {
        FlowManager.getModelAdapter(Product.class).insertAll(entities);
    }

    /**
     * Returns the adapter's result, true when a row was removed.
     */
    public boolean delete(Product entity) {
        return FlowManager.getModelAdapter(Product.class).delete(entity);
    }

    /**
     * Removes every row with this guid before returning.
     */
    public void deleteByGuid(String guid) {
        SQLite.delete(Product.class)
                .where(Product_Table.guid.eq(guid))
                .execute();
    }

    public void deleteAll() {
        SQLite.delete().from(Product.class).query();
    }

    /**
     * Null when no row has this id; setIsDatabase passes null through unchanged.
     */
    public Product get(long id) {
        return setIsDatabase(
                SQLite.select()
                        .from(Product.class)
                        .where(
                                Product_Table.id.eq(id))
                        .querySingle());
    }

    public Product getByGuid(String guid) {
        return setIsDatabase(SQLite
                .select()
                .from(Product.class)
                .where(
                        Product_Table.guid.eq(guid))
                .querySingle());
    }

    /**
     * LIKE with no added wildcards compares the whole serial number, ignoring ASCII case as SQLite
     * LIKE does by default, though a % or _ in the argument still acts as a wildcard. Only rows
     * with status code 10 or more, tagType "RFID" and a non-empty rfid qualify; a NULL rfid also
     * fails notEq("") under SQL NULL rules.
     */
    public Product getBySerialRecommission(String serialNumber) {
        return setIsDatabase(SQLite.select()
                .from(Product.class)
                .where(Product_Table.serialNumber.like(serialNumber))
                .and(Product_Table.productStatusCode.greaterThanOrEq(10))
                .and(Product_Table.tagType.eq("RFID"))
                .and(Product_Table.rfid.notEq(""))
                .querySingle());
    }

    /**
     * When several rows share the rfid and tag type, ordering by id descending makes querySingle
     * return the one with the highest id.
     */
    public Product getByRfidAndTagTypeCommissioned(String rfid, String tagType) {
        return setIsDatabase(SQLite.select()
                .from(Product.class)
                .where(Product_Table.rfid.eq(rfid))
                .and(Product_Table.tagType.eq(tagType))
                .orderBy(Product_Table.id.desc())
                .querySingle());
    }

    /**
     * NOCASE makes the rfid comparison ignore case, so "ab12" finds "AB12"; only RFID-tagged rows
     * count, and the highest id wins.
     */
    public Product getByRfid2(String rfid) {
        return setIsDatabase(SQLite.select()
                .from(Product.class)
                .where(
                        Product_Table.rfid.eq(rfid).collate(Collate.NOCASE))
                .and(Product_Table.tagType.eq("RFID"))
                .orderBy(Product_Table.id.desc())
                .querySingle());
    }

    /**
     * LIKE without wildcards and no tagType filter, so any tag type can match, and with several
     * matches no ordering fixes which row comes back.
     */
    public Product getByRfid(String rfid) {
        return setIsDatabase(SQLite.select()
                .from(Product.class)
                .where(Product_Table.rfid.like(rfid))
                .querySingle());
    }

    public List<Product> getAll() {
        return setIsDatabase(
                SQLite.select()
                        .from(Product.class)
                        .queryList());
    }

    /**
     * Null or empty input returns a new empty list without querying. The argument goes into both
     * patterns as is. Example: partial "AB" against rfids "AB1" and "XAB12" puts "AB1" first,
     * because length 3 sorts before 5. Equal lengths fall back to case-insensitive rfid order, and
     * at most 10 rows are returned.
     */
    public List<Product> getAllByRfidAndSerial(String partial) {
        if (TextUtils.isEmpty(partial)) {
            return new ArrayList<>();
        }

        // Empty starting group that group2 and group3 are ANDed onto, giving (MANUAL or RFID) AND
        // (rfid or serial contains partial).
        OperatorGroup group1 = OperatorGroup.clause();

        // Exclude RFID tags that have not been commissioned
        OperatorGroup group2 = OperatorGroup.clause()
                .or(Product_Table.tagType.eq("MANUAL"))
                .or(Product_Table.tagType.eq("RFID"));

        // Search RFID and Serial Number
        OperatorGroup group3 = OperatorGroup.clause()
                .or(Product_Table.rfid.like("%" + partial + "%"))
                .or(Product_Table.serialNumber.like("%" + partial + "%"));

        // Check all
        OperatorGroup group = group1.and(group2).and(group3);

        return setIsDatabase(SQLite.select()
                .from(Product.class)
                .where(group)
                // Prioritise blanks first, then shorter RFID values
                .orderBy(OrderBy.fromProperty(new Method("LENGTH", Product_Table.rfid)).ascending())
                // Then alphabetically by RFID
                .orderBy(OrderBy.fromProperty(Product_Table.rfid).collate(Collate.NOCASE).ascending())
                .limit(10)
                .queryList());
    }

    /**
     * Like getAllByRfidAndSerial, but matches rfid only and keeps only MANUAL rows, with the same
     * length-then-rfid order and limit of 10.
     */
    public List<Product> getAllByRfid(String rfid) {
        if (TextUtils.isEmpty(rfid)) {
            return new ArrayList<>();
        }

        return setIsDatabase(SQLite.select()
                .from(Product.class)
                // Exclude RFID tags that have not been commissioned
                .where(Product_Table.tagType.eq("MANUAL"))
                .and(Product_Table.rfid.like("%" + rfid + "%"))
                .orderBy(OrderBy.fromProperty(new Method("LENGTH", Product_Table.rfid)).ascending())
                .orderBy(OrderBy.fromProperty(Product_Table.rfid).collate(Collate.NOCASE).ascending())
                .limit(10)
                .queryList());
    }

    /**
     * Guids with no stored row are simply absent from the result, and no order is set.
     */
    public List<Product> getAll(Collection<String> guids) {
        return setIsDatabase(SQLite
                .select()
                .from(Product.class)
                .where(
                        Product_Table.guid.in(guids))
                .queryList());
    }

    public List<Product> getAllByOwnerId(String ownerId) {
        return setIsDatabase(SQLite.select()
                .from(Product.class)
                .where(Product_Table.ownerGuid.eq(ownerId))
                .queryList());
    }

    /**
     * productStatusCode is matched with LIKE '5%', so its text form must start with 5: codes 5 and
     * 51 match, 15 does not.
     */
    public List<Product> getAllCheckoutByCustodyGuid(String custodyGuid) {
        return setIsDatabase(SQLite
                .select()
                .from(Product.class)
                .where(Product_Table.custodyGuid.eq(custodyGuid))
                .and(Product_Table.productStatusCode.like(Integer.toString(5) + "%"))
                .queryList());
    }

    /**
     * Products owned by ownerGuid whose custodyGuid is a different value; rows with a NULL
     * custodyGuid drop out, because NULL <> value is not true in SQL.
     */
    public List<Product> getAllCheckoutByOwnerId(String ownerGuid) {
        return setIsDatabase(SQLite
                .select()
                .from(Product.class)
                .where(Product_Table.ownerGuid.eq(ownerGuid))
                .and(Product_Table.custodyGuid.notEq(ownerGuid))
                .queryList());
    }

    /**
     * internalSync value 1 selects the rows counted as pending creation; updateSyncStatus clears
     * them all to 0.
     */
    public List<Product> getAllPendingCreate() {
        return setIsDatabase(
                SQLite.select()
                        .from(Product.class)
                        .where(
                                Product_Table.internalSync.eq(1))
                        .queryList());
    }

    /**
     * Selects rows whose subStatusInternalSync is 2; updateSubStatusSyncStatus resets these to 0.
     */
    public List<Product> getAllSubStatusPendingUpdate() {
        return setIsDatabase(
                SQLite.select()
                        .from(Product.class)
                        .where(
                                Product_Table.subStatusInternalSync.eq(2))
                        .queryList());
    }

    /**
     * serialNumber must not be null. Each underscore is first replaced, so "A_1" becomes "A\_1",
     * or "%A\_1%" when containedIn is true; without containedIn no wildcards are added. The
     * filters then match getBySerialRecommission, and up to 40 rows are returned, sorted by rfid
     * ignoring case.
     */
    public List<Product> getAllActiveBySerial(String serialNumber, boolean containedIn) {
        serialNumber = serialNumber.replaceAll("_", "\\\\_");
        if (containedIn) {
            serialNumber = "%" + serialNumber + "%";
        }

        return setIsDatabase(SQLite.select()
                .from(Product.class)
                .where(Product_Table.serialNumber.like(DBUtils.sqlEscapeString(serialNumber)))
                .and(Product_Table.productStatusCode.greaterThanOrEq(10))
                .and(Product_Table.tagType.eq("RFID"))
                .and(Product_Table.rfid.notEq(""))
                .orderBy(OrderBy.fromProperty(Product_Table.rfid).collate(Collate.NOCASE).ascending())
                .limit(40)
                .queryList());
    }

    /**
     * Marks the product as read from the database and returns the same instance; a null from a
     * missed querySingle passes straight through.
     */
    public Product setIsDatabase(Product product) {
        if (product == null) {
            return null;
        }

        product.setIsDatabase(true);
        return product;
    }

    /**
     * Flags each element in place and returns the same list, or null for a null list.
     */
    public List<Product> setIsDatabase(List<Product> products) {
        if (products == null) {
            return null;
        }

        for (Product product : products) {
            product.setIsDatabase(true);
        }

        return products;
    }

    /**
     * Rows whose status code is not 0. Unlike the other reads here, they are returned without
     * setIsDatabase.
     */
    public List<Product> getNotDecommissioned() {
        return SQLite
                .select()
                .from(Product.class)
                .where(
                        Product_Table.productStatusCode.notEq(0))
                .queryList();
    }

}
