/*
 * Sits between callers and the DBFlow DAOs for products, tags, first-use records and their
 * inspection events. Each lookup loads a stored product, may combine it with what the caller
 * holds, and then passes it through completeProductInfo, which fills custody, owner, user, model
 * and type names from other tables. Writes either upsert (try update, insert when it reports
 * false) or delete in dependency order, removing steps, images and image files before the event
 * records and products they belong to. Several writes also set the shared-preference flag
 * user_pending_data to true.
 */
package com.quaranix.activesafety.database.DBFlowAdapter;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.quaranix.activesafety.MainApp;
import com.quaranix.activesafety.database.AppDatabase;
import com.quaranix.activesafety.database.DAO.DepotDAO;
import com.quaranix.activesafety.database.DAO.EventRecordDAO;
import com.quaranix.activesafety.database.DAO.EventStepDAO;
import com.quaranix.activesafety.database.DAO.IssueResolutionDAO;
import com.quaranix.activesafety.database.DAO.PendingChecklistDAO;
import com.quaranix.activesafety.database.DAO.PendingImageDAO;
import com.quaranix.activesafety.database.DAO.PersonDAO;
import com.quaranix.activesafety.database.DAO.ProductDAO;
import com.quaranix.activesafety.database.DAO.ProductFirstUseDAO;
import com.quaranix.activesafety.database.DAO.ProductModelDAO;
import com.quaranix.activesafety.database.DAO.ProductTypeDAO;
import com.quaranix.activesafety.database.DAO.RecommissionDAO;
import com.quaranix.activesafety.database.DAO.TagProductDAO;
import com.quaranix.activesafety.model.data.Depot;
import com.quaranix.activesafety.model.data.PendingImage;
import com.quaranix.activesafety.model.data.Person;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.data.ProductFirstUse;
import com.quaranix.activesafety.model.data.ProductModel;
import com.quaranix.activesafety.model.data.ProductType;
import com.quaranix.activesafety.model.data.Recommission;
import com.quaranix.activesafety.model.data.TagProduct;
import com.quaranix.activesafety.model.inspection.EventRecord;
import com.quaranix.activesafety.model.inspection.EventStep;
import com.quaranix.activesafety.model.inspection.PendingChecklist;
import com.quaranix.activesafety.session.Session;
import com.quaranix.activesafety.session.SessionPipe;
import com.quaranix.activesafety.util.ModelUtils;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.transaction.ProcessModelTransaction;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class AdapterProduct {

    /**
     * Log tag used by the Log.d and Log.e calls in this class.
     */
    public static final String TAG = "com.quaranix.activesafety.database.DBFlowAdapter.AdapterProduct";

    /**
     * Looks only at the first row the DAO returns for the identifier. An empty list gives false;
     * otherwise the result is true when that row has status "D", the same value
     * recommissionPreviousTag writes.
     */
    public boolean isRecommissionTag(String identifier) {
        List<TagProduct> list = new TagProductDAO().getAllByIdentifier(identifier);
        return !list.isEmpty() && "D".equals(list.get(0).getStatus());
    }

    /**
     * Clears pending checklists, events, steps, images and issue resolutions first, then deletes
     * the product row, then its first-use rows, all keyed by the product guid.
     */
    public void deleteProductWithAllEvents(Product product) {
        clearProductAllEvents(product);
        new ProductDAO().delete(product);
        new ProductFirstUseDAO().deleteByProductGuid(product.getGuid());
    }

    /**
     * Returns null when no product matches the serial number for recommission; otherwise it
     * returns the found product after completeProductInfo has added its display names.
     */
    public Product getProductForSerialNumberRecommission(String serialNumber) {
        Product product = new ProductDAO().getBySerialRecommission(serialNumber);
        if (product == null) {
            return null;
        }
        return completeProductInfo(product);
    }

    /**
     * Mutates and returns the same instance, setting display names from related tables; any lookup
     * that finds nothing leaves its field as it was. Custody is read from a person when the
     * product is checked out and from an active depot when it is checked in, checked or
     * commissioned; in any other state the custody name is left alone.
     */
    public Product completeProductInfo(Product product) {
        PersonDAO personDAO = new PersonDAO();
        DepotDAO depotDAO = new DepotDAO();
        ProductModelDAO productModelDAO = new ProductModelDAO();
        ProductTypeDAO productTypeDAO = new ProductTypeDAO();

        if (product.isCheckout()) {
            Person person = personDAO.get(product.getCustodyGuid());
            if (person != null) {
                product.setCustodyName(person.getName());
            }
        } else if (product.isCheckin() || product.isChecked()|| product.isCommissioned()) {
            Depot depot = depotDAO.getActive(product.getCustodyGuid());
            if (depot != null) {
                product.setCustodyName(depot.getName());
            }
        }

        // The owner guid points at a depot or a person depending on isAssignedToDepot, so that
        // flag picks the table to search.
        if (!TextUtils.isEmpty(product.getOwnerGuid())) {
            if (product.isAssignedToDepot()) {
                Depot depot = depotDAO.getActive(product.getOwnerGuid());
                if (depot != null) {
                    product.setOwnerName(depot.getName());
                }
            } else {
                Person person = personDAO.get(product.getOwnerGuid());
                if (person != null) {
                    product.setOwnerName(person.getName());
                }
            }
        }

        if (!TextUtils.isEmpty(product.getMobileUserGuid())) {
            Person person = personDAO.get(product.getMobileUserGuid());
            if (person != null) {
                product.setMobileUserName(person.getName());
            }
        }

        // The model also supplies fit-required and the type id. The type name is looked up only
        // when the model's type id is non-zero, so a model with type 0 leaves the type name unset.
        if (product.getProductModelGuid() != null) {
            ProductModel productModel = productModelDAO.get(product.getProductModelGuid());
            if (productModel != null) {
                product.setProductModelName(productModel.getName());
                product.setFitRequired(productModel.getFitRequired());
                product.setProductTypeId(productModel.getProductTypeId());
                if (productModel.getProductTypeId() != 0) {
                    ProductType productType = productTypeDAO.get(product.getProductTypeId());
                    if (productType != null) {
                        product.setProductTypeName(productType.getName());
                    }
                }
            }
        }

        return product;
    }

    /**
     * Sets the database flag on the caller's product before the lookup, so the flag stays set even
     * when null is returned because no commissioned product has that RFID and tag type. On a
     * match, the stored product is combined with the caller's object through
     * ModelUtils.mergeObjects and fillFromOtherProduct, and that same caller object is completed
     * and returned.
     */
    public Product getProduct(Product product, String tagId) {
        product.setIsDatabase(true);
        Product productDB = new ProductDAO().getByRfidAndTagTypeCommissioned(product.getRfid(), tagId);

        if (productDB == null) {
            return null;
        }
        ModelUtils.mergeObjects(product, productDB);
        product.fillFromOtherProduct(productDB);

        return completeProductInfo(product);
    }

    /**
     * The identifier must be non-null because equals is called on it; an empty string returns null
     * without a query.
     */
    public Product getProductByIdentifier(String identifier) {
        if (identifier.equals("")) {
            return null;
        }

        Product productDB = new ProductDAO().getByRfid(identifier);
        if (productDB == null) {
            return null;
        }
        return completeProductInfo(productDB);
    }

    // Merges the stored product with the same RFID into a copy of the given one; null if not stored
    public Product getProductByRfid(Product product) {
        Product managed;

        // Works on a clone rather than on the caller's object. A clone failure is logged when it
        // carries a message and yields null.
        try {
            managed = (Product) product.clone();
        } catch (CloneNotSupportedException e) {
            if (e.getMessage() != null) {
                Log.e(TAG, e.getMessage());
            }
            return null;
        }

        Product savedProduct = new ProductDAO().getByRfid2(product.getRfid());
        if (savedProduct == null) {
            return null;
        }

        // From here on, the copy keeps the caller's owner guid, checklist date, checklist result,
        // mobile user guid, mobile user name and serial number when they are present, and takes
        // the stored ones when they are missing. Most fields set further down come straight from
        // the stored product.
        managed.setIsDatabase(true);

        if (TextUtils.isEmpty(managed.getOwnerGuid())) {
            managed.setOwnerGuid(savedProduct.getOwnerGuid());
        }

        if (managed.getLastChecklistDate() == null) {
            managed.setLastChecklistDate(savedProduct.loadLastChecklistDate());
        }

        // A failed result is replaced when the stored product has since been resolved
        if (managed.getLastChecklistResult() == null ||
                ("FAILED".equals(managed.getLastChecklistResult()) &&
                ("RESOLVED".equals(savedProduct.loadLastChecklistResult())))) {
            // Example: a read "FAILED" with a stored "RESOLVED" takes "RESOLVED"; a read "FAILED"
            // with a stored "FAILED" keeps "FAILED"; a null read result always takes the stored
            // one.
            managed.setLastChecklistResult(savedProduct.loadLastChecklistResult());
        }

        if (TextUtils.isEmpty(managed.getMobileUserGuid())) {
            managed.setMobileUserGuid(savedProduct.getMobileUserGuid());
        }

        if (managed.getMobileUserName() == null) {
            managed.setMobileUserName(savedProduct.getMobileUserName());
        }

        // Whichever branch runs, the copy ends up with the stored end-service date, including null
        // when none is stored.
        if (managed.getEndServiceDate() != null && savedProduct.getEndServiceDate() != null) {
            Calendar dateRead = Calendar.getInstance();
            dateRead.setTime(managed.getEndServiceDate());

            Calendar dateDatabase = Calendar.getInstance();
            dateDatabase.setTime(savedProduct.getEndServiceDate());

            dateDatabase.set(Calendar.MILLISECOND, 0);
            dateDatabase.set(Calendar.SECOND, 0);
            dateDatabase.set(Calendar.MINUTE, 0);
            dateDatabase.set(Calendar.HOUR, 0);

            managed.setEndServiceDate(savedProduct.getEndServiceDate());
        } else {
            managed.setEndServiceDate(savedProduct.getEndServiceDate());
        }

        // Guid and id are set after the merge so the copy carries the stored row's identity,
        // whatever the merge did.
        ModelUtils.mergeObjects(managed, savedProduct);
        managed.setGuid(savedProduct.getGuid());
        managed.setId(savedProduct.getId());
        if (managed.getSerialNumber() == null || managed.getSerialNumber().isEmpty()) {
            managed.setSerialNumber(savedProduct.getSerialNumber());
        }

        // getRfid must be non-null here; the caller's RFID is normalised to upper case.
        managed.setRfid(managed.getRfid().toUpperCase());
        managed.setProductTypeId(savedProduct.getProductTypeId());
        managed.setProductTypeName(savedProduct.getProductTypeName());
        managed.setProductModelGuid(savedProduct.getProductModelGuid());
        managed.setProductModelName(savedProduct.getProductModelName());
        managed.setAreaGuid(savedProduct.getAreaGuid());
        managed.setSiteName(savedProduct.getSiteName());
        managed.setDivisionGuid(savedProduct.getDivisionGuid());
        managed.setDivisionName(savedProduct.getDivisionName());
        managed.setProductStatusCode(savedProduct.getProductStatusCode());
        // The stored owner overrides the caller's owner only when the stored product is assigned
        // to a depot; otherwise the owner chosen above remains.
        if (savedProduct.isAssignedToDepot()) {
            managed.setOwnerGuid(savedProduct.getOwnerGuid());
        }
        managed.setCustodyGuid(savedProduct.getCustodyGuid());
        managed.setCreateDate(savedProduct.getCreateDate());
        managed.setChangedUserName(savedProduct.getChangedUserName());
        managed.setChangedDate(savedProduct.getChangedDate());
        managed.setLastChecklistUsername(savedProduct.getLastChecklistUsername());
        managed.setDecommissionDate(savedProduct.getDecommissionDate());
        managed.setActiveInd(savedProduct.getActiveInd());
        managed.setInternalSync(savedProduct.getInternalSync());
        managed.setSubStatusInternalSync(savedProduct.getSubStatusInternalSync());
        return completeProductInfo(managed);
    }


    /**
     * Marks the product with internal sync 1 before inserting, returns the DAO's id, and raises
     * the pending-data flag afterwards.
     */
    public long insertProduct(Product product) {
        product.setInternalSync(1);
        long returnId = new ProductDAO().insert(product);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MainApp.getAppContext()).edit();
        editor.putBoolean("user_pending_data", true);
        editor.apply();
        return returnId;
    }

    /**
     * Despite the name beginTransactionAsync, executeSync runs the transaction on the calling
     * thread, so this method returns only after every product has been processed inside one DBFlow
     * transaction.
     */
    public void insertProductsAllTransaction(List<Product> products) {
        ProductDAO productDAO = new ProductDAO();
        ProductModelDAO productModelDAO = new ProductModelDAO();

        FlowManager.getDatabase(AppDatabase.class)
                .beginTransactionAsync(new ProcessModelTransaction.Builder<>(
                                (ProcessModelTransaction.ProcessModel<Product>) (model, wrapper) -> insertProduct(model, productDAO, productModelDAO)).
                        addAll(products).build())
                .build()
                .executeSync();

    }

    /**
     * Copies fit-required from the product's model when that model exists, then upserts: insert
     * runs only when update reports false. Unlike the public insertProduct, it neither sets
     * internal sync nor touches the pending-data flag.
     */
    private void insertProduct(Product product, ProductDAO productDAO, ProductModelDAO productModelDAO) {

        ProductModel productModel = productModelDAO.get(product.getProductModelGuid());
        if (productModel != null) {
            product.setFitRequired(productModel.getFitRequired());
        }

        if (!productDAO.update(product)) {
            productDAO.insert(product);
        }
    }

    /**
     * Uses the same synchronous transaction as insertProductsAllTransaction, deleting each product
     * together with all its events through deleteProductWithAllEvents.
     */
    public void deleteProductsAllTransaction(List<Product> products) {

        FlowManager.getDatabase(AppDatabase.class)
                .beginTransactionAsync(new ProcessModelTransaction.Builder<>(
                                (ProcessModelTransaction.ProcessModel<Product>) (model, wrapper) -> deleteProductWithAllEvents(model)).
                        addAll(products).build())
                .build()
                .executeSync();
    }

    /**
     * Updates first, then raises the pending-data flag only when either sync marker is non-null
     * and non-zero. For example, internal sync 0 with a null sub-status leaves the flag untouched.
     */
    public void updateProduct(Product product) {

        new ProductDAO().update(product);

        if ((product.getInternalSync() != null && product.getInternalSync().intValue() != 0) ||
                (product.getSubStatusInternalSync() != null && product.getSubStatusInternalSync().intValue() != 0)) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MainApp.getAppContext()).edit();
            editor.putBoolean("user_pending_data", true);
            editor.apply();
        }
    }

    /**
     * For each tag, removes the rows keyed by its product guid: steps, first use, event records,
     * tag rows and finally the product itself. A guid repeated in the list just runs the same
     * deletes again.
     */
    public void deleteProduct(List<TagProduct> tagProducts) {
        EventStepDAO stepDAO = new EventStepDAO();
        ProductFirstUseDAO firstUseDAO = new ProductFirstUseDAO();
        EventRecordDAO eventRecordDAO = new EventRecordDAO();
        TagProductDAO tagProductDAO = new TagProductDAO();
        ProductDAO productDAO = new ProductDAO();

        for (int i = 0; i < tagProducts.size(); i++) {

            String productGuid = tagProducts.get(i).getProductGuid();
            stepDAO.deleteByProductGuid(productGuid);
            firstUseDAO.deleteByProductGuid(productGuid);
            eventRecordDAO.deleteByProductGuid(productGuid);
            tagProductDAO.deleteByProductGuid(productGuid);
            productDAO.deleteByGuid(productGuid);

        }
    }

    /**
     * Upserts the tag row and then sets the pending-data flag, whether the row was updated or
     * inserted.
     */
    public void insertUpdateTag(TagProduct tagProduct) {
        Log.d(TAG, "Inserting tag product rows");
        TagProductDAO tagProductDAO = new TagProductDAO();

        if (!tagProductDAO.update(tagProduct)) {
            tagProductDAO.insert(tagProduct);
        }

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MainApp.getAppContext()).edit();
        editor.putBoolean("user_pending_data", true);
        editor.apply();
    }

    /**
     * Converts the tag into a Recommission and upserts that instead of the tag itself, then sets
     * the pending-data flag.
     */
    public void insertTagRecommission(TagProduct tagProduct) {
        Log.d(TAG, "Inserting tag recommission product rows");
        Recommission recommission = tagProduct.buildRecommission();

        RecommissionDAO recommissionDAO = new RecommissionDAO();
        if (!recommissionDAO.update(recommission)) {
            recommissionDAO.insert(recommission);
        }
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MainApp.getAppContext()).edit();
        editor.putBoolean("user_pending_data", true);
        editor.apply();
    }

    /**
     * Returns 0 without writing or flagging when the product already has a first-use row, so
     * repeated calls for one product add nothing more. Otherwise it sets internal sync 1, inserts
     * the row, sets the flag and returns the DAO's id.
     */
    public long insertFirstUse(ProductFirstUse firstUse) {

        ProductFirstUseDAO dao = new ProductFirstUseDAO();
        if (dao.getAllByProductGuid(firstUse.getProductGuid()).size() > 0) {
            return 0;
        }
        firstUse.setInternalSync(1);
        long returnId = dao.insert(firstUse);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MainApp.getAppContext()).edit();
        editor.putBoolean("user_pending_data", true);
        editor.apply();

        return returnId;
    }

    /**
     * Expects a not-deleted tag to exist for the RFID, because the result is used directly. Once
     * its status is "D", isRecommissionTag reports true for that identifier when this row is the
     * first one returned.
     */
    public void recommissionPreviousTag(String rfid) {
        TagProductDAO tagProductDAO = new TagProductDAO();
        TagProduct tag = tagProductDAO.getNotDeletedByIdentifier(rfid);
        tag.setStatus("D");
        tagProductDAO.update(tag);
    }

    /**
     * Removes a product's pending checklists, event records, their steps and images through the
     * CustomType DAO methods, and leaves first-use, issue-resolution and product rows in place.
     */
    public void clearProductData(Product product) {
        PendingImageDAO pendingImageDAO = new PendingImageDAO();
        EventStepDAO stepDAO = new EventStepDAO();
        EventRecordDAO eventRecordDAO = new EventRecordDAO();
        PendingChecklistDAO pendingChecklistDAO = new PendingChecklistDAO();

        pendingChecklistDAO.deleteByProductGuidCustomType(product.getGuid());

        for (EventRecord eventRecord : eventRecordDAO.getAllByProductGuidCustomType(product.getGuid())) {
            List<PendingImage> images = new ArrayList<>();
            // Step images are gathered before the steps are deleted, because they are looked up by
            // step guid.
            for (EventStep eventStep : stepDAO.getAllByEventRecordGuid(eventRecord.getGuid())) {
                images.addAll(pendingImageDAO.getAllEventStepImages(eventStep.getGuid()));
            }
            stepDAO.deleteByEventRecordGuid(eventRecord.getGuid());
            images.addAll(pendingImageDAO.getAllEventRecordImages(eventRecord.getGuid()));

            for (PendingImage pendingImage : images) {
                // The file on disk goes before its row. The boolean from File.delete is ignored,
                // so a missing file does not stop the row from being deleted.
                File fileImage = new File(pendingImage.getPath());
                fileImage.delete();
                pendingImageDAO.delete(pendingImage);
            }
        }
        eventRecordDAO.deleteByProductGuidCustomType(product.getGuid());
    }

    /**
     * Covers more than clearProductData: it uses the unfiltered product-guid queries and also
     * removes issue resolutions.
     */
    public void clearProductAllEvents(Product product) {
        PendingImageDAO pendingImageDAO = new PendingImageDAO();
        PendingChecklistDAO pendingChecklistDAO = new PendingChecklistDAO();
        EventStepDAO stepDAO = new EventStepDAO();
        EventRecordDAO eventRecordDAO = new EventRecordDAO();

        pendingChecklistDAO.deleteByProductGuid(product.getGuid());

        for (EventRecord eventRecord : eventRecordDAO.getAllByProductGuid(product.getGuid())) {
            List<EventStep> stepList = stepDAO.getAllByEventRecordGuid(eventRecord.getGuid());
            List<PendingImage> images = new ArrayList<>();

            for (EventStep eventStep : stepList) {
                images.addAll(pendingImageDAO.getAllEventStepImages(eventStep.getGuid()));
            }
            stepDAO.deleteByEventRecordGuid(eventRecord.getGuid());
            images.addAll(pendingImageDAO.getAllEventRecordImages(eventRecord.getGuid()));

            for (PendingImage pendingImage : images) {
                File fileImage = new File(pendingImage.getPath());
                fileImage.delete();
                pendingImageDAO.delete(pendingImage);
            }
        }

        eventRecordDAO.deleteByProductGuid(product.getGuid());

        // Event records referenced by steps that carry this product guid are deleted by guid. This
        // step lookup has to run before steps are deleted by product guid, or there would be
        // nothing left to read.
        List<EventStep> allSteps = stepDAO.getAllByProductGuid(product.getGuid());
        for (EventStep eventStep : allSteps) {
            eventRecordDAO.deleteByGuid(eventStep.getEventRecordGuid());
        }
        stepDAO.deleteByProductGuid(product.getGuid());
        new IssueResolutionDAO().deleteByProductGuid(product.getGuid());
    }

    /**
     * Uses the current session's username; the DAO builds the checklists from the product and that
     * username, and all of them are inserted in one call.
     */
    public void createChecklistsOnFirstUse(Product product) {
        Session session = SessionPipe.getComunicadorSession(MainApp.getAppContext()).getSession();

        List<PendingChecklist> listOfChecklists = new PendingChecklistDAO()
                .getPendingChecklistWithEventTemplate(product, session.getUsername());

        new PendingChecklistDAO().insertAll(listOfChecklists);
    }

    /**
     * True when at least one pending "EQUIPEDIT" event record exists for the product.
     */
    public boolean needToEdit(Product product) {
        List<EventRecord> list = new EventRecordDAO().getAllPendingByProductGuidCustomType(product.getGuid(), Arrays.asList("EQUIPEDIT"));
        return !list.isEmpty();
    }

    public void storeCompletedEditEvent(Product product) {
        EventRecordDAO eventRecordDAO = new EventRecordDAO();
        List<EventRecord> listRecords = eventRecordDAO.getAllPendingByProductGuidCustomType(product.getGuid(), Arrays.asList("EQUIPEDIT"));

        // When no pending edit event exists, nothing is written and the flag is left untouched.
        if (listRecords.isEmpty()) {
            return;
        }

        // Marks the first pending edit event as passed on demand
        EventRecord eventRecord = listRecords.get(0);

        Calendar calendarDate = Calendar.getInstance();
        // The started and completed dates are both set to one second before now, so the record
        // shows zero duration.
        calendarDate.add(Calendar.SECOND, -1);

        eventRecord.setStartedDate(calendarDate.getTime());
        eventRecord.setCompletedDate(calendarDate.getTime());
        eventRecord.setReasonCode("ONDEMAND");
        eventRecord.setStatusCode("PASSED");
        eventRecord.setInternalSync(2);
        eventRecordDAO.update(eventRecord);

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MainApp.getAppContext()).edit();
        editor.putBoolean("user_pending_data", true);
        editor.apply();
    }
}
