/*
 * Shared checks and writes for commissioning screens that attach scanned identifiers to areas
 * (Site) and products as TagProduct rows. isBarcodeValid and isIdentifierUsed screen a candidate
 * identifier and show a dialog when it cannot be used. The write methods then store the tag and
 * show a success dialog whose buttons finish the activity or return home. currentArea, when set,
 * lets isIdentifierUsed tell a rescan of the current area apart from an identifier held by
 * something else.
 */
package com.quaranix.activesafety.view.root_activity;

import com.quaranix.activesafety.constants.MessagesDialog;
import com.quaranix.activesafety.database.AppDatabase;
import com.quaranix.activesafety.database.DAO.TagProductDAO;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterProduct;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.data.Site;
import com.quaranix.activesafety.model.data.TagProduct;
import com.quaranix.activesafety.view.widget.DialogFactory;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialogDelegate;
import com.raizlabs.android.dbflow.config.FlowManager;

public abstract class ActivityCommissionAbstract extends ActivityUnitechScanner {
    protected Site currentArea;

    /**
     * Returns true whenever a not-deleted tag with this identifier exists, whichever dialog it
     * shows, and false only when no such tag is found.
     */
    protected boolean isIdentifierUsed(String identifier, boolean isNFC) {
        TagProductDAO tagDAO = new TagProductDAO();

        TagProduct tagProductByIdentifier = tagDAO.getNotDeletedByIdentifier(identifier);

        if (tagProductByIdentifier == null) {
            return false;
        }

        // An entity table id of 6 with a GUID equal to currentArea's means the identifier already
        // belongs to the area being commissioned. A null currentArea always takes the else branch.
        if (tagProductByIdentifier.getEntityTableId() == 6 &&
            currentArea != null &&
            tagProductByIdentifier.getEntityPkGuid().equals(currentArea.getGuid())) {

            new DialogFactory(this).setTemplate(new MessagesDialog.AreaCommission(this).duplicatedArea()).buildAndDisplay();
        } else {
            new DialogFactory(this).setTemplate(new MessagesDialog.AreaCommission(this).identifierInUse()).setDelegate(new WidgetDialogDelegate() {
                @Override
                public void onClickOk() {


                    // OK reopens the scanner dialog only when none is open and the scan did not
                    // come from the HoneyWell barcode event; both fields come from the base
                    // activity.
                    if (dialogCapture == null && !eventFromHoneyWellBarcode) {

                        openDialogCapture();

                    }
                }

                @Override
                public void onClickCancel() {
                    returnToHome();
                }

                @Override
                public void onClickQuit() {
                    returnToHome();
                }
            }).buildAndDisplay();
        }

        return true;
    }

    /**
     * identifier must be non-null. A whitespace-only string is rejected; otherwise the untrimmed
     * length is checked, so 256 characters pass and 257 fail.
     */
    protected boolean isBarcodeValid(String identifier) {
        if (identifier.trim().isEmpty()) {
            new DialogFactory(this).setTemplate(new MessagesDialog.AreaCommission(this).identifierWithSpace()).buildAndDisplay();
            return false;
        }

        if (identifier.length() > 256) {
            new DialogFactory(this).setTemplate(new MessagesDialog.AreaCommission(this).largeIdentifier()).buildAndDisplay();
            return false;
        }
        return true;
    }

    protected void writeAreaTag(Site site) {
        // The tag is built with a null identifier and the site's own identifier type code. Every
        // button on the success dialog finishes the activity.
        TagProduct tagProduct = TagProduct.createForSite(site, null, site.getIdentifierTypeCode());

        AdapterProduct adapter = new AdapterProduct();
        adapter.insertUpdateTag(tagProduct);

        new DialogFactory(this).setTemplate(new MessagesDialog.AreaCommission(this).success(site.getName())).setDelegate(new WidgetDialogDelegate() {
            @Override
            public void onClickOk() {
                finish();
            }

            @Override
            public void onClickCancel() {
                finish();
            }

            @Override
            public void onClickQuit() {
                finish();
            }
        }).buildAndDisplay();
    }

    protected void writeRecommissionAreaTag(Site site, String identifier, String identifierType) {
        TagProduct tag = TagProduct.createForSite(site, identifier, identifierType);
        final AdapterProduct adapter = new AdapterProduct();

        // Both steps run in one DBFlow transaction so they apply together, and the previous tag
        // for this identifier is handled before the new row is inserted. On the dialog, Cancel
        // does nothing while OK and quit return home.
        FlowManager.getDatabase(AppDatabase.class).executeTransaction(databaseWrapper -> {
            adapter.recommissionPreviousTag(identifier);
            adapter.insertTagRecommission(tag);
        });

        new DialogFactory(this).setTemplate(new MessagesDialog.Recommission(this).successArea(site.getName(),identifier, site.getIdentifier())).setDelegate(new WidgetDialogDelegate() {
            @Override
            public void onClickOk() {
                returnToHome();
            }

            @Override
            public void onClickQuit() {
                returnToHome();
            }

            @Override
            public void onClickCancel() {
            }
        }).buildAndDisplay();
    }

    protected void writeRecommissionProductTag(Product product, String identifier, String identifierType) {
        TagProduct tag = TagProduct.createForProduct(product, identifier, identifierType);
        final AdapterProduct adapter = new AdapterProduct();
        // Same transaction pattern as writeRecommissionAreaTag, with the product update inside it
        // so all three writes apply together.
        FlowManager.getDatabase(AppDatabase.class).executeTransaction(databaseWrapper -> {
            adapter.recommissionPreviousTag(identifier);
            adapter.insertTagRecommission(tag);
            adapter.updateProduct(product);
        });

        new DialogFactory(this).setTemplate(new MessagesDialog.Recommission(this).success(product.getProductModelName(), product.getSerialNumber())).setDelegate(new WidgetDialogDelegate() {
            @Override
            public void onClickOk() {
                returnToHome();
            }

            @Override
            public void onClickQuit() {
                returnToHome();
            }

            @Override
            public void onClickCancel() {
            }
        }).buildAndDisplay();
    }
}
