/*
 * Manages TagProduct rows, each of which ties an identifier with a typeCode such as "BARCODE" or
 * "RFID" to an entity given by entityTableId and entityPkGuid or entityPkId. Single rows go
 * through the model adapter, and saveCollection writes a whole batch in one AppDatabase
 * transaction. Most lookups leave out status "D", but some do not, so check each one before
 * relying on it. searchRecommission joins Product and builds TagProduct objects by hand from
 * cursor columns.
 */
package com.quaranix.activesafety.database.DAO;

import com.quaranix.activesafety.database.AppDatabase;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.data.Product_Table;
import com.quaranix.activesafety.model.data.TagProduct;
import com.quaranix.activesafety.model.data.TagProduct_Table;
import com.raizlabs.android.dbflow.annotation.Collate;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TagProductDAO {

    public boolean update(TagProduct item) {
        return FlowManager.getModelAdapter(TagProduct.class).update(item);
    }

    /**
     * Sets internalSync to 0 on every row. Because it is asynchronous, a read made right after it
     * may still see the old values.
     */
    public void updateSyncStatus() {
        SQLite.update(TagProduct.class)
                .set(TagProduct_Table.internalSync.is(0))
                .async().execute();
    }

    public long insert(TagProduct item) {
        return FlowManager.getModelAdapter(TagProduct.class).insert(item);
    }

    public void insertAll(List<TagProduct> items) {
        FlowManager.getModelAdapter(TagProduct.class).insertAll(items);
    }

    /**
     * Each item is saved, meaning it is inserted or updated, and the whole collection is written
     * in one transaction on the app database.
     */
    public void saveCollection(Collection<TagProduct> items) {

        FastStoreModelTransaction fastStoreModelTransaction = FastStoreModelTransaction
                .saveBuilder(FlowManager.getModelAdapter(TagProduct.class))
                .addAll(items).build();

        FlowManager.getDatabase(AppDatabase.class).executeTransaction(fastStoreModelTransaction);
    }

    public void delete(TagProduct item) {
        FlowManager.getModelAdapter(TagProduct.class).delete(item);
    }

    public void deleteById(long id) {
        SQLite.delete(TagProduct.class)
                .where(TagProduct_Table.id.eq(id)).execute();
    }

    public void deleteByGuid(String guid) {
        SQLite.delete(TagProduct.class)
                .where(TagProduct_Table.guid.eq(guid)).execute();
    }

    /**
     * Deletes every tag for this product, whatever its status.
     */
    public void deleteByProductGuid(String guid) {
        SQLite.delete(TagProduct.class)
                .where(TagProduct_Table.productGuid.eq(guid)).execute();
    }

    public void deleteAll() {
        SQLite.delete().from(TagProduct.class).query();
    }

    public TagProduct get(String guid) {
        return SQLite.select().from(TagProduct.class).where(TagProduct_Table.guid.eq(guid)).querySingle();
    }

    /**
     * Matches the identifier among entityTableId 6 rows with any typeCode, and returns the first
     * match or null.
     */
    public TagProduct getByBarcode(String identifier) {
        return SQLite.select().from(TagProduct.class)
                .where(TagProduct_Table.identifier.eq(identifier))
                .and(TagProduct_Table.entityTableId.eq(6))
                .querySingle();
    }

    /**
     * Has no status filter, so a tag with status "D" can be returned.
     */
    public TagProduct getByIdentifierAndType(String identifier, String typeCode) {
        return SQLite.select().from(TagProduct.class)
                .where(TagProduct_Table.identifier.eq(identifier))
                .and(TagProduct_Table.typeCode.eq(typeCode))
                .querySingle();
    }

    public TagProduct getNotDeletedByIdentifier(String identifier) {
        return SQLite.select().from(TagProduct.class)
                .where(TagProduct_Table.identifier.eq(identifier))
                .and(TagProduct_Table.status.notEq("D"))
                .querySingle();
    }

    /**
     * NOCASE applies to the identifier comparison, so "abc1" finds a row stored as "ABC1".
     */
    public TagProduct getNotDeletedByRfid(String rfid) {
        return SQLite.select().from(TagProduct.class)
                .where(TagProduct_Table.identifier.eq(rfid).collate(Collate.NOCASE))
                .and(TagProduct_Table.status.notEq("D"))
                .and(TagProduct_Table.typeCode.eq("RFID"))
                .querySingle();
    }

    /**
     * The productGuid comparison ignores case, and only entityTableId 2 rows with a status other
     * than "D" are considered.
     */
    public TagProduct getByProductGuidAndType(String productGuid, String typeCode) {
        return SQLite.select().from(TagProduct.class)
                .where(TagProduct_Table.entityTableId.eq(2))
                .and(TagProduct_Table.productGuid.eq(productGuid).collate(Collate.NOCASE))
                .and(TagProduct_Table.status.notEq("D"))
                .and(TagProduct_Table.typeCode.eq(typeCode))
                .querySingle();
    }

    /**
     * Pending here means internalSync exactly 1, unlike getAllPendingForSite, which accepts any
     * value other than 0.
     */
    public List<TagProduct> getAllPending(String identifier) {
        return SQLite.select().from(TagProduct.class)
                .where(TagProduct_Table.identifier.eq(identifier))
                .and(TagProduct_Table.internalSync.eq(1))
                .queryList();
    }

    public List<TagProduct> getAllByArea(String areaGuid) {
        return SQLite.select().from(TagProduct.class)
                .where(TagProduct_Table.entityPkGuid.eq(areaGuid))
                .and(TagProduct_Table.entityTableId.eq(6))
                .and(TagProduct_Table.status.notEq("D"))
                .queryList();
    }

    public List<TagProduct> getAllRfIdByAreaAndTagSerial(String areaGuid, String tagSerial) {
        return SQLite.select().from(TagProduct.class)
                .where(TagProduct_Table.entityPkGuid.eq(areaGuid))
                .and(TagProduct_Table.entityTableId.eq(6))
                .and(TagProduct_Table.status.notEq("D"))
                .and(TagProduct_Table.identifier.eq(tagSerial))
                .and(TagProduct_Table.typeCode.eq("RFID")).queryList();
    }

    /**
     * There is no status filter, so tags marked "D" that still await sync are included.
     */
    public List<TagProduct> getAllPendingForSite() {
        return SQLite.select().from(TagProduct.class)
                .where(TagProduct_Table.entityTableId.eq(6))
                .and(TagProduct_Table.internalSync.notEq(0))
                .queryList();
    }

    /**
     * Returns at most 10 tags whose identifier or product serial number contains filter. The
     * filter is inserted into the LIKE pattern as given, so % and _ in it act as wildcards, and a
     * null filter becomes "%null%".
     */
    public List<TagProduct> searchRecommission(String filter) {
        OperatorGroup operatorTagOr = OperatorGroup
                .clause()
                .or(TagProduct_Table.typeCode.eq("BARCODE"))
                .or(TagProduct_Table.typeCode.eq("RFID"));

        // Tags on areas, or tags on products with a status code above 9
        OperatorGroup operatorEntity = OperatorGroup
                .clause()
                .or(TagProduct_Table.entityTableId.eq(6))
                .or(OperatorGroup.clause()
                        .and(TagProduct_Table.entityTableId.eq(2))
                        .and(Product_Table.productStatusCode.greaterThan(9)));

        // Product is joined on the tag's entityPkGuid, so tags without a matching product get NULL
        // product columns and can match only through their identifier. Results are ordered first
        // by identifier length, then alphabetically ignoring case, so "A12" comes before "a100",
        // which comes before "B100".
        FlowCursor cursor = SQLite.select(TagProduct_Table.guid.withTable(),
                TagProduct_Table.id.withTable(),
                TagProduct_Table.entityTableId.withTable(),
                TagProduct_Table.entityPkId.withTable(),
                TagProduct_Table.entityPkGuid.withTable(),
                TagProduct_Table.identifier.withTable(),
                TagProduct_Table.typeCode.withTable(),
                Product_Table.serialNumber.withTable())
                .from(TagProduct.class)
                .leftOuterJoin(Product.class)
                .on(Product_Table.guid.withTable().eq(TagProduct_Table.entityPkGuid.withTable()))
                .where(TagProduct_Table.status.notEq("D"))
                .and(operatorTagOr)
                .and(operatorEntity)
                .and(OperatorGroup.clause()
                        .or(TagProduct_Table.identifier.withTable().like("%" + filter + "%"))
                        .or(Product_Table.serialNumber.withTable().like("%" + filter + "%")))
                .orderBy(OrderBy.fromProperty(new Method("LENGTH", TagProduct_Table.identifier)).ascending())
                .orderBy(OrderBy.fromProperty(TagProduct_Table.identifier).collate(Collate.NOCASE).ascending())
                .limit(10)
                .query();

        // An empty list is returned when the cursor is null or has no rows.
        List<TagProduct> list = new ArrayList<>();
        if (cursor != null) {

            while (cursor.moveToNext()) {
                TagProduct tag = new TagProduct();

                // Each index follows the position of its column in the select list above, so
                // adding or reordering a selected column means changing these indexes too. Index 7
                // is the product's serial number, which is null for tags without a matching
                // product.
                tag.setGuid(cursor.getString(0));
                tag.setId(cursor.getLong(1));
                tag.setEntityTableId(cursor.getInt(2));
                tag.setEntityPkId(cursor.getInt(3));
                tag.setEntityPkGuid(cursor.getString(4));
                tag.setIdentifier(cursor.getString(5));
                tag.setTypeCode(cursor.getString(6));
                tag.setSerial(cursor.getString(7));

                list.add(tag);
            }

            cursor.close();
        }

        return list;
    }

    /**
     * The productGuid must match exactly, and there is no status filter.
     */
    public List<TagProduct> getAllByProductGuid(String productGuid) {
        return SQLite.select().from(TagProduct.class)
                .where(TagProduct_Table.productGuid.eq(productGuid))
                .queryList();
    }

    /**
     * Rows come back with the highest id first.
     */
    public List<TagProduct> getAllByIdentifier(String identifier) {
        return SQLite.select().from(TagProduct.class)
                .where(TagProduct_Table.identifier.eq(identifier))
                .orderBy(TagProduct_Table.id.desc())
                .queryList();
    }

    public List<TagProduct> getAll() {
        return SQLite.select().from(TagProduct.class).queryList();
    }

}
