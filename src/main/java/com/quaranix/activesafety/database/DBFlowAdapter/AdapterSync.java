/*
 * Applies records downloaded during sync to the local DBFlow database and keeps related rows
 * consistent after each change. Most syncDownload methods branch on the record's status string:
 * "D" deletes, "U" updates, and anything else inserts or upserts. Some "U" branches also rewrite
 * the matching names stored on Product rows. Upload-side helpers count rows with a nonzero
 * internalSync flag (hasPendingData), re-point event steps and images to server-issued
 * identifiers, and bulk-reset sync flags through updateSyncStatus. Every method builds fresh DAO
 * instances and keeps no state between calls, so callers choose the order of operations.
 */
package com.quaranix.activesafety.database.DBFlowAdapter;

import android.content.Context;
import android.util.Log;

import androidx.core.util.Pair;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.quaranix.activesafety.database.AppDatabase;
import com.quaranix.activesafety.database.DAO.ArtifactDAO;
import com.quaranix.activesafety.database.DAO.ChecklistAssociationDAO;
import com.quaranix.activesafety.database.DAO.DepotDAO;
import com.quaranix.activesafety.database.DAO.DepotTypeDAO;
import com.quaranix.activesafety.database.DAO.DivisionDAO;
import com.quaranix.activesafety.database.DAO.EventReasonDAO;
import com.quaranix.activesafety.database.DAO.EventRecordDAO;
import com.quaranix.activesafety.database.DAO.EventStepDAO;
import com.quaranix.activesafety.database.DAO.EventTemplateDAO;
import com.quaranix.activesafety.database.DAO.EventTemplateProductTypesDAO;
import com.quaranix.activesafety.database.DAO.EventTemplateSettingsDAO;
import com.quaranix.activesafety.database.DAO.EventTemplateStepGroupDAO;
import com.quaranix.activesafety.database.DAO.EventTemplateStepQuestionDAO;
import com.quaranix.activesafety.database.DAO.FaultReasonAssociationDAO;
import com.quaranix.activesafety.database.DAO.IssueResolutionDAO;
import com.quaranix.activesafety.database.DAO.PendingChecklistDAO;
import com.quaranix.activesafety.database.DAO.PendingImageDAO;
import com.quaranix.activesafety.database.DAO.PersonDAO;
import com.quaranix.activesafety.database.DAO.ProductDAO;
import com.quaranix.activesafety.database.DAO.ProductFirstUseDAO;
import com.quaranix.activesafety.database.DAO.ProductModelDAO;
import com.quaranix.activesafety.database.DAO.ProductTypeDAO;
import com.quaranix.activesafety.database.DAO.QuestionTypeDAO;
import com.quaranix.activesafety.database.DAO.RecommissionDAO;
import com.quaranix.activesafety.database.DAO.SessionDAO;
import com.quaranix.activesafety.database.DAO.SiteDAO;
import com.quaranix.activesafety.database.DAO.TagProductDAO;
import com.quaranix.activesafety.database.DAO.URLsDAO;
import com.quaranix.activesafety.model.data.Artifact;
import com.quaranix.activesafety.model.data.Depot;
import com.quaranix.activesafety.model.data.DepotType;
import com.quaranix.activesafety.model.data.Division;
import com.quaranix.activesafety.model.data.EventReason;
import com.quaranix.activesafety.model.data.PendingImage;
import com.quaranix.activesafety.model.data.Person;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.data.ProductFirstUse;
import com.quaranix.activesafety.model.data.ProductFirstUse_Table;
import com.quaranix.activesafety.model.data.ProductModel;
import com.quaranix.activesafety.model.data.ProductType;
import com.quaranix.activesafety.model.data.Product_Table;
import com.quaranix.activesafety.model.data.Recommission;
import com.quaranix.activesafety.model.data.Recommission_Table;
import com.quaranix.activesafety.model.data.Site;
import com.quaranix.activesafety.model.data.Site_Table;
import com.quaranix.activesafety.model.data.TagProduct;
import com.quaranix.activesafety.model.data.TagProduct_Table;
import com.quaranix.activesafety.model.data.URLs;
import com.quaranix.activesafety.model.inspection.ChecklistAssociation;
import com.quaranix.activesafety.model.inspection.EventRecord;
import com.quaranix.activesafety.model.inspection.EventRecord_Table;
import com.quaranix.activesafety.model.inspection.EventStep;
import com.quaranix.activesafety.model.inspection.EventStep_Table;
import com.quaranix.activesafety.model.inspection.EventTemplate;
import com.quaranix.activesafety.model.inspection.EventTemplateProductTypes;
import com.quaranix.activesafety.model.inspection.EventTemplateSettings;
import com.quaranix.activesafety.model.inspection.EventTemplateStepGroup;
import com.quaranix.activesafety.model.inspection.EventTemplateStepQuestion;
import com.quaranix.activesafety.model.inspection.FaultReasonAssociation;
import com.quaranix.activesafety.model.inspection.FaultReasonAssociation_Table;
import com.quaranix.activesafety.model.inspection.IssueResolution;
import com.quaranix.activesafety.model.inspection.IssueResolution_Table;
import com.quaranix.activesafety.model.inspection.PendingChecklist;
import com.quaranix.activesafety.model.inspection.QuestionType;
import com.quaranix.activesafety.session.Session;
import com.quaranix.activesafety.util.ModelUtils;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A stateless facade over the DAOs. Each call opens its own DAO objects, so instances can be
 * created freely and calls do not depend on one another except through the database contents.
 */
public class AdapterSync {
    /**
     * Used as the Logcat tag and as the prefix of Crashlytics messages, which are formatted like
     * "E/AdapterSync: ...".
     */
    public static final String TAG = "AdapterSync";

    /**
     * Lists each table and sync-flag column that can hold local changes. Product appears twice
     * because it carries two separate flags, internalSync and subStatusInternalSync. The tables
     * checked here should stay aligned with the resets in updateSyncStatus.
     */
    public boolean hasPendingData() {
        List<Pair<Class, Property<Integer>>> pendingTables = new ArrayList<>();
        pendingTables.add(new Pair<>(EventRecord.class, EventRecord_Table.internalSync));
        pendingTables.add(new Pair<>(EventStep.class, EventStep_Table.internalSync));
        pendingTables.add(new Pair<>(ProductFirstUse.class, ProductFirstUse_Table.internalSync));
        pendingTables.add(new Pair<>(Product.class, Product_Table.internalSync));
        pendingTables.add(new Pair<>(Product.class, Product_Table.subStatusInternalSync));
        pendingTables.add(new Pair<>(TagProduct.class, TagProduct_Table.internalSync));
        pendingTables.add(new Pair<>(Recommission.class, Recommission_Table.internalSync));
        pendingTables.add(new Pair<>(IssueResolution.class, IssueResolution_Table.internalSync));
        pendingTables.add(new Pair<>(Site.class, Site_Table.internalSync));
        pendingTables.add(new Pair<>(FaultReasonAssociation.class, FaultReasonAssociation_Table.internalSync));

        return hasPendingTables(pendingTables);
    }

    /**
     * Runs one SELECT COUNT(*) ... WHERE flag != 0 per pair and stops at the first table with a
     * match. For example, if only Site has a flagged row, eight counts run before true is
     * returned. An empty list returns false.
     */
    private boolean hasPendingTables(List<Pair<Class, Property<Integer>>> pendingTables) {

        for (Pair<Class, Property<Integer>> table : pendingTables) {
            if (new Select(Method.count()).from(table.first).where(table.second.notEq(0)).count() > 0) {
                return true;
            }
        }

        return false;
    }

    public void syncDownloadPerson(Person person) {
        PersonDAO personDAO = new PersonDAO();
        // A status other than "D" is upserted. A null status throws NullPointerException here, as
        // it also does in the switch statements below.
        if(person.getStatus().equals("D")){
            personDAO.delete(person);
        }else {
            personDAO.insertOrUpdate(person);
        }
    }

    public void syncDownloadEventReason(EventReason eventReason) {
        EventReasonDAO eventReasonDAO = new EventReasonDAO();
        if (eventReason.getStatus().equals("D")) {
            eventReasonDAO.delete(eventReason);
        } else {
            eventReasonDAO.insertOrUpdate(eventReason);
        }
    }

    /**
     * Returns every row of the given DBFlow model class. If the query throws, the stack trace is
     * printed and null is returned instead of an empty list, so callers must handle null.
     */
    public List getAllForClass(Class modelClass) {
        List all = null;
        try {
            all = SQLite.select().from(modelClass).queryList();
        } catch (Exception error) {
            error.printStackTrace();
        }
        return all;
    }

    public void syncDownloadSite(Site site) {
        SiteDAO siteDAO = new SiteDAO();

        // When a local row with the same GUID exists, ModelUtils.mergeObjects receives the
        // incoming and stored sites before any write, so the row written below is the merged one.
        Site existingSite = siteDAO.getByGuid(site.getGuid());
        if (existingSite != null) {
            ModelUtils.mergeObjects(site, existingSite);
        }

        switch (site.getStatus()) {
            case "D":
                siteDAO.delete(site);
                break;
            // Site names stored on products are refreshed before the site row is updated, so
            // products pick up the renamed site within the same call.
            case "U":
                ProductDAO productDAO = new ProductDAO();
                productDAO.updateSiteName(site);
                siteDAO.update(site);
                break;
            default:
                // Upsert: insert runs only when update reports false.
                if (!siteDAO.update(site)) {
                    siteDAO.insert(site);
                }
        }
    }

    /**
     * Looks up the site named by the record's area GUID and writes it back through siteDAO.update.
     * A record whose site is missing is reported to Crashlytics with its GUID, and nothing is
     * written.
     */
    public void updateSiteResults(EventRecord eventRecord) {
        SiteDAO siteDAO = new SiteDAO();
        Site site = siteDAO.getByGuid(eventRecord.getAreaGuid());
        if (site == null) {
            FirebaseCrashlytics.getInstance().log("E/" + TAG + ": updateSiteResults: Detected Site Inspection EventRecord GUID=" + eventRecord.getGuid() + " without Site");
            return;
        }
        siteDAO.update(site);
    }

    public void syncDownloadDivision(Division division) {
        DivisionDAO divisionDAO = new DivisionDAO();

        switch (division.getStatus()) {
            case "D":
                divisionDAO.delete(division);
                break;
            // Same shape as the site branch: the division name copied onto products is refreshed
            // first, then the division row is updated.
            case "U":
                ProductDAO productDAO = new ProductDAO();
                productDAO.updateDivisionName(division);
                divisionDAO.update(division);
                break;
            default:
                if (!divisionDAO.update(division)) {
                    divisionDAO.insert(division);
                }
        }
    }

    public void syncDownloadEventTemplate(EventTemplate eventTemplate) {
        EventTemplateDAO eventTemplateDAO = new EventTemplateDAO();
        switch (eventTemplate.getStatus()) {
            case "D":
                // Templates are deleted by id rather than by passing the model, unlike most other
                // delete branches in this class.
                eventTemplateDAO.delete(eventTemplate.getId());
                break;
            case "U":
                eventTemplateDAO.update(eventTemplate);
                // When an updated template is on-demand, all pending checklists with its template
                // code are removed, so none remain for it after the update.
                if (eventTemplate.isOnDemand()) {
                    new PendingChecklistDAO().deleteByTemplateCode(eventTemplate.getTemplateCode());
                }
                break;
            default:
                // New templates go straight to insert with no update-first fallback, so a repeated
                // non-"D"/"U" download relies on the DAO's own handling of duplicates.
                eventTemplateDAO.insert(eventTemplate);
        }
    }

    public void syncDownloadEventTemplateSettings(EventTemplateSettings eventTemplateSettings) {
        EventTemplateSettingsDAO eventTemplateSettingsDAO = new EventTemplateSettingsDAO();
        switch (eventTemplateSettings.getStatus()) {
            case "D":
                eventTemplateSettingsDAO.delete(eventTemplateSettings);
                break;
            case "U":
                eventTemplateSettingsDAO.update(eventTemplateSettings);
                break;
            default:
                eventTemplateSettingsDAO.insert(eventTemplateSettings);
        }
    }

    public void syncDownloadEventTemplateProductTypes(EventTemplateProductTypes eventTemplateProductTypes) {
        EventTemplateProductTypesDAO eventTemplateProductTypesDAO = new EventTemplateProductTypesDAO();
        switch (eventTemplateProductTypes.getStatus()) {
            case "D":
                eventTemplateProductTypesDAO.delete(eventTemplateProductTypes);
                break;
            case "U":
                eventTemplateProductTypesDAO.update(eventTemplateProductTypes);
                break;
            default:
                eventTemplateProductTypesDAO.insert(eventTemplateProductTypes);
        }
    }

    public void syncDownloadEventTemplateStepGroup(EventTemplateStepGroup eventTemplateStepGroup) {
        EventTemplateStepGroupDAO eventTemplateStepGroupDAO = new EventTemplateStepGroupDAO();
        switch (eventTemplateStepGroup.getStatus()) {
            case "D":
                eventTemplateStepGroupDAO.delete(eventTemplateStepGroup);
                break;
            case "U":
                eventTemplateStepGroupDAO.update(eventTemplateStepGroup);
                break;
            default:
                eventTemplateStepGroupDAO.insert(eventTemplateStepGroup);
        }
    }

    public void syncInsertEventTemplateStepQuestion(EventTemplateStepQuestion question) {
        EventTemplateStepQuestionDAO eventTemplateStepQuestionDAO = new EventTemplateStepQuestionDAO();
        switch (question.getStatus()) {
            case "D":
                eventTemplateStepQuestionDAO.delete(question);
                break;
            case "U":
                eventTemplateStepQuestionDAO.update(question);
                break;
            default:
                eventTemplateStepQuestionDAO.insert(question);
        }
    }

    public void syncInsertQuestionType(QuestionType questionType) {
        QuestionTypeDAO questionTypeDAO = new QuestionTypeDAO();
        switch (questionType.getStatus()) {
            case "D":
                questionTypeDAO.delete(questionType);
                break;
            case "U":
                questionTypeDAO.update(questionType);
                break;
            default:
                // Unlike the template-related branches above, an unknown status here upserts:
                // update first, insert if that reports false.
                if (!questionTypeDAO.update(questionType))
                    questionTypeDAO.insert(questionType);
        }
    }

    public void syncDownloadProductModel(Context context, ProductModel productModel) {
        ProductModelDAO productModelDAO = new ProductModelDAO();
        switch (productModel.getStatus()) {
            case "D":
                productModelDAO.delete(productModel);
                break;
            case "U":
                // The stored model is needed to compare image names. If none exists, the incoming
                // model is inserted and read back, so the comparison below always has a row to
                // check.
                ProductModel oldProductModel = productModelDAO.get(productModel.getProductModelGuid());
                if (oldProductModel == null) {
                    productModelDAO.insert(productModel);
                    oldProductModel = productModelDAO.get(productModel.getProductModelGuid());
                }
                // Deletes the old image file from the app's external files directory when the
                // stored name is set and differs from the incoming one. For example, stored
                // "a.png" and incoming "b.png" deletes a.png, and an incoming null also deletes
                // a.png. A freshly inserted model has the same name, so nothing is deleted.
                if (oldProductModel.getImageName() != null && (!oldProductModel.getImageName().equals(productModel.getImageName()))) {
                    File f = new File(context.getExternalFilesDir(null), oldProductModel.getImageName());
                    f.delete();
                }
                ProductDAO productDAO = new ProductDAO();
                // Product rows carry the model name, so they are rewritten before the model row
                // itself.
                productDAO.updateProductModelName(productModel);
                productModelDAO.update(productModel);
                break;
            default:
                productModelDAO.insert(productModel);
        }
    }

    // returns true if successful
    public boolean syncDownloadProductType(ProductType productType) {
        ProductTypeDAO productTypeDAO = new ProductTypeDAO();
        switch (productType.getStatus()) {
            case "D":
                // Each branch returns the DAO's own success flag, so a caller can tell whether the
                // row was stored.
                return productTypeDAO.delete(productType);
            case "U":
                ProductDAO productDAO = new ProductDAO();
                productDAO.updateProductTypeName(productType);
                return productTypeDAO.update(productType);
            default:
                // insert returns a numeric result, and 0 is treated as failure; any other value
                // counts as success.
                return productTypeDAO.insert(productType) != 0;
        }
    }

    /**
     * Updates the Artifact, or inserts it if it doesn't exist yet
     *
     * @param artifact the artifact to store
     */
    public void syncAddArtifact(Artifact artifact) {
        ArtifactDAO artifactDAO = new ArtifactDAO();
        // An artifact is matched by entity table and primary key. If one exists under a different
        // GUID, a delete keyed on the existing GUID and file extension runs first. After that
        // comes update, or the model's own insert when no row was updated.
        Artifact existingArtifact = artifactDAO.getByEntityTablePk(artifact.getEntityTableId(), artifact.getEntityPkId());
        if(existingArtifact != null && !existingArtifact.getGuid().equals(artifact.getGuid())) {
            artifactDAO.deleteByGuidAndFile(existingArtifact.getGuid(), existingArtifact.getFileExtension());
        }

        if(!artifactDAO.update(artifact)) {
            artifact.insert();
        }
    }

    /**
     * Wipes the whole AppDatabase but keeps the URLs table. URLs are read into memory before
     * reset, because reading them afterwards would find an empty table. They are then reinserted.
     */
    public void removeAll() {
        List<URLs> urls = new URLsDAO().getAll();
        DatabaseDefinition db = FlowManager.getDatabase(AppDatabase.class);
        db.reset();
        new URLsDAO().insertAll(urls);
    }

    public void syncIssueResolution(IssueResolution issueResolution) {
        IssueResolutionDAO issueResolutionDAO = new IssueResolutionDAO();
        switch (issueResolution.getStatus()) {
            case "D":
                issueResolutionDAO.delete(issueResolution);
                // Deleting a resolution also removes every fault-reason association pointing at
                // its id, so no associations are left referencing a deleted resolution.
                new FaultReasonAssociationDAO().deleteAllForIssueResolution(issueResolution.getId());
                break;
            case "U":
                issueResolutionDAO.update(issueResolution);
                break;
            default:
                if (!issueResolutionDAO.update(issueResolution))
                    issueResolutionDAO.insert(issueResolution);
        }
    }

    public void syncDownloadDepot(Depot depot) {
        DepotDAO depotDAO = new DepotDAO();
        switch (depot.getStatus()) {
            case "D":
                depotDAO.delete(depot);
                break;
            case "U":
                depotDAO.update(depot);
                break;
            default:
                if (!depotDAO.update(depot))
                    depotDAO.insert(depot);
        }
    }

    public void syncDownloadDepotType(DepotType depotType) {
        DepotTypeDAO depotTypeDAO = new DepotTypeDAO();
        switch (depotType.getStatus()) {
            case "D":
                depotTypeDAO.delete(depotType);
                break;
            case "U":
                depotTypeDAO.update(depotType);
                break;
            default:
                if (!depotTypeDAO.update(depotType))
                    depotTypeDAO.insert(depotType);
        }
    }


    /**
     * Finds pending images attached to the event record GUID and sets each one's entity key to the
     * supplied value, one update per image. An empty result leaves the table untouched.
     */
    public void swapImageIdentifier(String guid, String entityPkKey) {
        PendingImageDAO pendingImageDAO = new PendingImageDAO();
        List<PendingImage> pendingImageList = pendingImageDAO.getAllEventRecordImages(guid);
        for (PendingImage pendingImage : pendingImageList) {
            pendingImage.setEntityPkKey(entityPkKey);
            pendingImageDAO.update(pendingImage);
        }
    }

    /**
     * Moves event steps from oldGuid to newGuid. Steps are loaded before the record checks, but
     * they are left unchanged when the record or its template is missing. Only steps are
     * re-pointed; the EventRecord row is read and updated under oldGuid.
     */
    public void syncSwapRecordsGuid(String oldGuid, String newGuid) {
        EventRecordDAO eventRecordDAO = new EventRecordDAO();
        PendingChecklistDAO pendingChecklistDAO = new PendingChecklistDAO();
        EventTemplateDAO eventTemplateDAO = new EventTemplateDAO();
        EventStepDAO eventStepDAO = new EventStepDAO();
        List<EventStep> eventSteps = eventStepDAO.getAllByEventRecordGuid(oldGuid);
        EventRecord eventRecord = eventRecordDAO.get(oldGuid);
        if (eventRecord == null) {
            Log.d(TAG, "syncSwapRecordsGuid: Warning!!! Old Event Record is null.");
            return;
        }
        EventTemplate eventTemplate = eventTemplateDAO.get(eventRecord.getTemplateCode());
        if (eventTemplate == null) {
            Log.d(TAG, "syncSwapRecordsGuid: EventTemplate " + eventRecord.getTemplateCode() + " doesn't exists");
            return;
        }
        // Only templates that repeat from schedule need a follow-up pending checklist. Other
        // templates skip straight to re-pointing the steps at the end.
        if (eventTemplate.repeatFromSchedule) {
            PendingChecklist pendingChecklist = null;
            // Area inspections match pending checklists by area GUID, and the four equipment event
            // types match by product GUID. Any other type code leaves pendingChecklist null and
            // falls into the reset path.
            switch (eventRecord.getEventTypeCode()) {
                case "AREAINS":
                    pendingChecklist = pendingChecklistDAO.getPendingByTemplateCodeAndAreaGuid(eventRecord.getTemplateCode(), eventRecord.getAreaGuid());
                    break;
                case "EQUIPTEST":
                case "EQUIPMAIN":
                case "EQUIPCLEAN":
                case "EQUIPINS":
                    pendingChecklist = pendingChecklistDAO.getPendingByTemplateCodeAndProductGuid(eventRecord.getTemplateCode(), eventRecord.getProductGuid());
                    break;
                default:
                    Log.d(TAG, "syncSwapRecordsGuid: Unexpected event record Type " + eventRecord.getEventTypeCode());
            }

            // An existing pending checklist re-points the steps and returns here, so in that case
            // the reset below does not run.
            if (pendingChecklist != null) {
                for (EventStep eventStep : eventSteps) {
                    eventStep.setEventRecordGuid(newGuid);
                    eventStepDAO.update(eventStep);
                }
                return;
            }

            // No pending checklist left: reset the record and rebuild it as past pending
            eventRecord.setStatusCode("PENDING");
            eventRecord.setCompletedDate(null);
            eventRecord.setCompletedBy(null);
            eventRecord.setStartedDate(null);
            eventRecord.setStartedBy(null);

            eventRecordDAO.update(eventRecord);
            PendingChecklist newPastPending = eventRecord.buildPendingChecklist();
            if (!pendingChecklistDAO.update(newPastPending)) {
                pendingChecklistDAO.insert(newPastPending);
            }
        }
        // Reached both for templates that do not repeat and after the reset path above. Each step
        // is updated individually.
        for (EventStep eventStep : eventSteps) {
            eventStep.setEventRecordGuid(newGuid);
            eventStepDAO.update(eventStep);
        }
    }



    /**
     * Upsert with no status branch, so a downloaded URLs row is never deleted here.
     */
    public void syncDownloadURLs(URLs urls) {
        URLsDAO urlsDAO = new URLsDAO();
        if(!urlsDAO.update(urls)) {
            urlsDAO.insert(urls);
        }
    }

    /**
     * @param tagProduct
     * sync download tags and update the tagged product
     */
    public void syncDownloadTag(TagProduct tagProduct) {
        TagProductDAO tagProductDAO = new TagProductDAO();
        switch (tagProduct.getStatus()) {
            case "D":
                // Deletion removes only the tag row by id; the product's identifier or serial
                // number is left as it was.
                tagProductDAO.deleteById(tagProduct.getId());
                break;
            case "U":
                tagProductDAO.update(tagProduct);
                updateProductforTagProduct(tagProduct);
                break;
            default:
                // Upserts the tag and then always writes its identifier to the product, even if
                // the tag row already existed.
                if (!tagProductDAO.update(tagProduct))
                    tagProductDAO.insert(tagProduct);
                updateProductforTagProduct(tagProduct);
        }
    }

    /**
     * Caller-supplied DAOs allow reuse across a loop. The tag is inserted whatever its status, but
     * a "D" tag is not copied onto its product.
     */
    public void insertDownloadTag(TagProductDAO tagProductDAO, ProductDAO productDAO, TagProduct tagProduct){
        tagProductDAO.insert(tagProduct);
        if(!tagProduct.getStatus().equals("D"))
            updateProductforTagProduct(productDAO, tagProduct);
    }

    /**
     * Saves all tags, then updates the products they belong to, matched by
     * tagProduct.entityPkGuid
     * @param tagProducts
     */
    public void insertTagsAllTransaction(List<TagProduct> tagProducts) {
        // Groups the tags by product GUID so each product is loaded once. For example, three tags
        // for product P1 and one for P2 give a map with two keys and lists of sizes 3 and 1.
        final Map<String, List<TagProduct>> tagProductsGuid = new HashMap<>();

        for(TagProduct tagProduct: tagProducts) {
            List<TagProduct> mappedProductTagProductList =  tagProductsGuid.get(tagProduct.getEntityPkGuid());
            if(mappedProductTagProductList == null) {
                mappedProductTagProductList = new ArrayList<>();
                tagProductsGuid.put(tagProduct.getEntityPkGuid(), mappedProductTagProductList);
            }
            mappedProductTagProductList.add(tagProduct);
        }
        TagProductDAO tagProductDAO = new TagProductDAO();

        //Save all TAGS
        tagProductDAO.saveCollection(tagProducts);
        //update all products
        ProductDAO productDAO = new ProductDAO();
        // Loads only products whose GUID appears among the tag keys. Tags whose product is not
        // stored are saved above but change no product.
        List<Product> products = productDAO.getAll(tagProductsGuid.keySet());
        Log.d(TAG, "SYNC TAGS: updated products by tags size:"+products.size());
        for(final Product product: products) {
            List<TagProduct> productTagList = tagProductsGuid.get(product.getGuid());
            if(productTagList != null) {
                // Tags are applied in list order, so a later tag of the same kind overwrites an
                // earlier one. For example, BARCODE "111" followed by RFID "222" leaves rfid "222"
                // with tagType "RFID". Type codes outside the listed cases change nothing.
                for(final TagProduct tagProduct: productTagList) {
                    switch (tagProduct.getTypeCode()) {
                        case "BARCODE":
                        case "1D":
                        case "2D":
                        case "HF_SOFT":
                        case "RFID":
                        case "HF_HARD":
                        case "MANUAL":
                            product.setRfid(tagProduct.getIdentifier());
                            product.setTagType(tagProduct.getTypeCode());
                            break;
                        case "SERIAL":
                            product.setSerialNumber(tagProduct.getIdentifier());
                            break;
                    }
                }
            }
        }
        //batch update
        productDAO.updateCollection(products);
    }

    /**
     * Single-tag path using a new ProductDAO; the overload below holds the mapping.
     */
    public void updateProductforTagProduct(TagProduct tagProduct) {
        ProductDAO  productDAO = new ProductDAO();
        updateProductforTagProduct(productDAO, tagProduct);
    }

    public void updateProductforTagProduct(ProductDAO  productDAO, TagProduct tagProduct) {
        // Same type-code mapping as insertTagsAllTransaction, but each tag becomes its own
        // targeted DAO update keyed by entityPkGuid. Both case lists must change together. A null
        // type code throws NullPointerException.
        switch (tagProduct.getTypeCode()) {
            case "BARCODE":
            case "1D":
            case "2D":
            case "HF_SOFT":
            case "RFID":
            case "HF_HARD":
            case "MANUAL":
                productDAO.updateIdentifierAndTagType(tagProduct.getEntityPkGuid(), tagProduct.getIdentifier(), tagProduct.getTypeCode());
                break;
            case "SERIAL":
                productDAO.updateSerialNumber(tagProduct.getEntityPkGuid(), tagProduct.getIdentifier());
                break;
        }
    }

    /**
     * Removes the product and then its tags, pending checklists and event records, all matched by
     * the product GUID. Event steps and first-use rows are not touched here, unlike
     * syncDeleteEventRecordLocal.
     */
    public void deleteProductByGuid(String guid) {
        ProductDAO productDAO = new ProductDAO();
        productDAO.deleteByGuid(guid);

        TagProductDAO tagProductDAO = new TagProductDAO();
        tagProductDAO.deleteByProductGuid(guid);

        PendingChecklistDAO pendingChecklistDAO = new PendingChecklistDAO();
        pendingChecklistDAO.deleteByProductGuid(guid);

        EventRecordDAO eventRecordDao = new EventRecordDAO();
        eventRecordDao.deleteByProductGuid(guid);
    }

    /**
     * Deletes a product's local data by GUID. Event steps, first-use rows, tags and event records
     * go first, and the product row is deleted last.
     */
    public void syncDeleteEventRecordLocal(Product product) {
        EventStepDAO eventStepDAO = new EventStepDAO();
        eventStepDAO.deleteByProductGuid(product.getGuid());

        ProductFirstUseDAO productFirstUseDAO = new ProductFirstUseDAO();
        productFirstUseDAO.deleteByProductGuid(product.getGuid());

        TagProductDAO tagProductDAO = new TagProductDAO();
        tagProductDAO.deleteByProductGuid(product.getGuid());

        EventRecordDAO eventRecordDao = new EventRecordDAO();
        eventRecordDao.deleteByProductGuid(product.getGuid());

        ProductDAO productDAO = new ProductDAO();
        productDAO.deleteByGuid(product.getGuid());
    }

    /**
     * Upserts a downloaded event record without looking at any status field.
     */
    public void syncInsertReplaceEventRecord(EventRecord eventRecord) {
        EventRecordDAO eventRecordDAO = new EventRecordDAO();
        if (!eventRecordDAO.update(eventRecord)) {
            eventRecordDAO.insert(eventRecord);
        }
    }

    public void syncInsertReplacePendingChecklist(PendingChecklist pendingChecklist) {
        PendingChecklistDAO pendingChecklistDAO = new PendingChecklistDAO();
        if (!pendingChecklistDAO.update(pendingChecklist)) {
            pendingChecklistDAO.insert(pendingChecklist);
        }
    }

    /**
     * Finds the pending checklist that matches the record's person id and template code and marks
     * it PASSED. If no checklist matches, the method returns without any write.
     */
    public void completePastPending(EventRecord eventRecord) {
        PendingChecklistDAO pendingChecklistDAO = new PendingChecklistDAO();
        PendingChecklist pendingChecklist = pendingChecklistDAO.getByPersonIdAndTemplateCode(eventRecord);

        if (pendingChecklist == null) return;

        pendingChecklist.setStatusCode("PASSED");
        pendingChecklistDAO.update(pendingChecklist);
    }

    /**
     * True only when a stored copy of the record exists and its internalSync flag is nonzero. This
     * is the same nonzero test that hasPendingTables counts. A record not stored locally returns
     * false.
     */
    public boolean isDecommissionStored(EventRecord eventRecord) {
        EventRecordDAO eventRecordDAO = new EventRecordDAO();
        EventRecord eventRecordAux = eventRecordDAO.get(eventRecord.getGuid());
        return eventRecordAux != null && eventRecordAux.getInternalSync() != 0;
    }

    public void updateProductDecommission(EventRecord eventRecord) {
        ProductDAO productDAO = new ProductDAO();
        Product product = productDAO.getByGuid(eventRecord.getProductGuid());
        if (product != null) {
            // A completion date always wins. Without one, the scheduled date is used only when the
            // product's model exists and requires end of service. Otherwise the product is saved
            // with its decommission date unchanged.
            if (eventRecord.getCompletedDate() != null) {
                product.setDecommissionDate(eventRecord.getCompletedDate());
            } else {
                ProductModel productModel = new ProductModelDAO().get(product.getProductModelGuid());
                if (productModel != null && productModel.getEndOfServiceRequired()) {
                    product.setDecommissionDate(eventRecord.getScheduledDate());
                }
            }
            productDAO.update(product);
        } else {
            // A record whose product is missing is only reported to Crashlytics, and nothing is
            // written.
            FirebaseCrashlytics.getInstance().log("E/" + TAG + ": updateProductDecommission: Decommission EventRecord GUID=" + eventRecord.getGuid() + " without a Equipment in database");
        }
    }

    /**
     * Runs two separate DAO deletes on pending checklists, one after the other.
     */
    public void deletePastPendingChecklist() {
        PendingChecklistDAO pendingChecklistDAO = new PendingChecklistDAO();
        pendingChecklistDAO.deleteNotPending();
        pendingChecklistDAO.deleteNotResolvedNotScheduled();
    }

    /**
     * Calls updateSyncStatus on each table that hasPendingData inspects, plus PendingChecklist.
     * Recommission rows are deleted outright instead of being updated.
     */
    public void updateSyncStatus() {
        IssueResolutionDAO issueResolutionDAO = new IssueResolutionDAO();
        issueResolutionDAO.updateSyncStatus();

        PendingChecklistDAO pendingChecklistDAO = new PendingChecklistDAO();
        pendingChecklistDAO.updateSyncStatus();

        EventRecordDAO eventRecordDAO = new EventRecordDAO();
        eventRecordDAO.updateSyncStatus();

        EventStepDAO eventStepDAO = new EventStepDAO();
        eventStepDAO.updateSyncStatus();

        ProductDAO productDAO = new ProductDAO();
        productDAO.updateSyncStatus();

        ProductFirstUseDAO productFirstUseDAO = new ProductFirstUseDAO();
        productFirstUseDAO.updateSyncStatus();

        TagProductDAO tagProductDAO = new TagProductDAO();
        tagProductDAO.updateSyncStatus();

        RecommissionDAO recommissionDAO = new RecommissionDAO();
        recommissionDAO.deleteAll();

        SiteDAO siteDAO = new SiteDAO();
        siteDAO.updateSyncStatus();

        FaultReasonAssociationDAO faultReasonAssociationDAO = new FaultReasonAssociationDAO();
        faultReasonAssociationDAO.updateSyncStatus();

        // The second Product flag, subStatusInternalSync, is reset through the same ProductDAO
        // instance, as the last step.
        productDAO.updateSubStatusSyncStatus();
    }

    /**
     * Upsert: insert runs only when update reports false.
     */
    public void insertChecklistAssociation(ChecklistAssociation checklistAssociation) {
        ChecklistAssociationDAO checklistAssociationDAO = new ChecklistAssociationDAO();
        if (!checklistAssociationDAO.update(checklistAssociation)) {
            checklistAssociationDAO.insert(checklistAssociation);
        }
    }

    /**
     * Removes every session belonging to the person of the current active session, not just the
     * active one. If there is no active session, nothing is deleted.
     */
    public void clearActiveSessions() {
        SessionDAO sessionDAO = new SessionDAO();
        Session session = sessionDAO.getActiveSession();
        if (session != null) {
            sessionDAO.deleteByPersonGuid(session.getPersonGuid());
        }
    }
}
