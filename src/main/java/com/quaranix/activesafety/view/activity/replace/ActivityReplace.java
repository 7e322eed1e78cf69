/*
 * Screen that checks scanned products into a depot the user picks, optionally unassigning their
 * owner, and can then return a replacement product to the depot the moved product came from.
 * Picking a depot through ActivitySearchDepot enables the scan button. Scanning opens
 * ActivityReadWriteRFID with a ReplaceProductHandler, and onActivityResult passes the returned
 * product to moveProduct or replaceProduct according to the request code. Those methods write a
 * check-in, and optionally an assignment, in separate database transactions, then show a dialog.
 * The state field decides whether the next scan is a move or a replace; oldDepot and oldOwnerName
 * carry the product's previous custody and owner from the write step into the dialogs.
 */
package com.quaranix.activesafety.view.activity.replace;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.constants.MessagesDialog;
import com.quaranix.activesafety.database.AppDatabase;
import com.quaranix.activesafety.database.DAO.DepotDAO;
import com.quaranix.activesafety.database.DAO.ProductDAO;
import com.quaranix.activesafety.database.DAO.SiteDAO;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterEvent;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterProduct;
import com.quaranix.activesafety.model.data.Depot;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.data.Site;
import com.quaranix.activesafety.model.inspection.EventRecord;
import com.quaranix.activesafety.model.inspection.EventStep;
import com.quaranix.activesafety.util.EventCatcher;
import com.quaranix.activesafety.util.FireIndustryUtils;
import com.quaranix.activesafety.util.events.Events;
import com.quaranix.activesafety.view.activity.rfid.ActivityReadWriteRFID;
import com.quaranix.activesafety.view.activity.rfid.operation_handler.CommonOperationHandler;
import com.quaranix.activesafety.view.activity.search.ActivitySearchDepot;
import com.quaranix.activesafety.view.root_activity.ActivityMainAbstract;
import com.quaranix.activesafety.view.widget.DialogFactory;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialog;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialogDelegate;
import com.quaranix.activesafety.view.widget.WidgetDialog.multi_choice_dialog.MultiChoiceDialog;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;

public class ActivityReplace extends ActivityMainAbstract {
    public static final String BUNDLE_KEY_ICON = "ICON_TITLE";
    public static final String BUNDLE_KEY_TITLE = "TITLE";
    public static final String BUNDLE_KEY_DEPOT = "DEPOT";

    /**
     * Request codes let onActivityResult tell apart the depot search from the two kinds of scan.
     */
    private static final int RESULT_DEPOT = 2001;
    private static final int REQUEST_MOVE_EQUIPMENT = 2;
    private static final int REQUEST_REPLACE_EQUIPMENT = 3;

    /**
     * Scan modes: a move checks the product into the selected depot, and a replace checks a
     * product back into a move's former depot.
     */
    private static final int STATE_MOVE = 1001;
    private static final int STATE_REPLACE = 1002;
    private static final String TAG = ActivityReplace.class.getCanonicalName();

    private Depot currentDepot;

    private EditText depotEdit;
    private View titleContainer;
    private TextView tvTitle;
    private IconTextView itvTitle;
    private CheckBox cbReassign;
    private Button btScan;
    /**
     * Depot that held the last moved or replaced product before the write, or null when none is
     * active; a non-null value is what offers the Replace option.
     */
    private Depot oldDepot;
    private String oldOwnerName;

    /**
     * Scanning starts in move mode and returns to it through doAnother.
     */
    private int state = STATE_MOVE;

    @Override
    protected void onInitHoneywellActivity() {

    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        if (null != savedInstanceState) {
            // activity was recreated by the system: close it instead of restoring
            setResult(2);
            finish();
        } else {
            setContentView(R.layout.activity_replace_location);

            // Logs opening of the screen once, on a fresh creation only.
            EventCatcher.createEventLog(Events.MOVE_REPLACE_SCREEN, null, null);

            depotEdit = findViewById(R.id.et_depot);
            depotEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ActivityReplace.this, ActivitySearchDepot.class);
                    intent.putExtras(new Bundle());
                    startActivityForResult(intent, RESULT_DEPOT);
                }
            });

            titleContainer = findViewById(R.id.rl_title);
            tvTitle = findViewById(R.id.tv_title);
            itvTitle = findViewById(R.id.itv_bar_icon);
            cbReassign = findViewById(R.id.replace_reassign_check);

            btScan = findViewById(R.id.replace_scan_btn);
            // Scanning stays disabled until onDepotSelected sets currentDepot, because the write
            // and dialog steps read its name and guid.
            btScan.setEnabled(false);
            btScan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request code chosen here decides which of moveProduct or replaceProduct
                    // handles the scan result.
                    if (state == STATE_MOVE) {
                        openActivityReadProduct(REQUEST_MOVE_EQUIPMENT);
                    } else {
                        openActivityReadProduct(REQUEST_REPLACE_EQUIPMENT);
                    }
                }
            });


            cbReassign.setText(FireIndustryUtils.getString(this, R.string.replace_reassign_checkbox_text));
        }
    }



    protected void onDepotSelected(Depot depot) {
        // A null depot leaves the previous selection and the button state as they were.
        if (depot == null)
            return;

        currentDepot = depot;
        depotEdit.setText(currentDepot.getName());
        this.btScan.setEnabled(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Cancelled scans or searches, and results without extras, change nothing.
        if (resultCode != RESULT_OK)
            return;

        Bundle returnData = intent.getExtras();

        if (returnData == null)
            return;

        switch (requestCode) {
            case RESULT_DEPOT: {
                Depot newDepot = (Depot) returnData.getSerializable("depot");
                onDepotSelected(newDepot);
                break;
            }
            case REQUEST_REPLACE_EQUIPMENT: {
                Product pr = (Product) returnData.getSerializable("PRODUCT");
                // A result without a product returns before any database write.
                if (pr == null) {
                    return;
                }

                replaceProduct(pr);
                break;
            }
            case REQUEST_MOVE_EQUIPMENT: {
                Product pr = (Product) returnData.getSerializable("PRODUCT");
                if (pr == null) {
                    return;
                }

                moveProduct(pr);
                break;
            }
        }
    }

    //region open sub activity
    private void openActivityReadProduct(int requestCode) {
        Intent intent = new Intent(this, ActivityReadWriteRFID.class);
        intent.putExtra("ICON", getString(R.string.icon_assigned));
        intent.putExtra("OPERATION_HANDLER", new CommonOperationHandler(8, 8).setReturnToHome(true).setBackDialogGenerator(null));
        // A replace scan always includes the assign step; a move scan includes it only when the
        // reassign box is ticked.
        boolean useAssignNew = true;
        if (requestCode == REQUEST_MOVE_EQUIPMENT) {
            useAssignNew = cbReassign.isChecked();
        }
        intent.putExtra("PRODUCT_HANDLER", new ReplaceProductHandler(useAssignNew, currentDepot));
        intent.putExtra("VALIDATE_SUB_STATUS", false);
        //handle scanning result in onActivityResult
        startActivityForResult(intent, requestCode);
    }
    //endregion

    private void moveProduct(Product product) {
        ProductDAO productDAO = new ProductDAO();
        // The stored copy is read before the writes below update the product from the scanned one,
        // so custody and owner still reflect the state before the move.
        Product dbProduct = productDAO.getByGuid(product.getGuid());

        boolean reassign = cbReassign.isChecked();

        DepotDAO depotDAO = new DepotDAO();
        // A null result means no active depot, which later selects the message without a source
        // depot and hides the Replace option.
        oldDepot = depotDAO.getActive(dbProduct.getCustodyGuid());
        if (reassign) {
            // The previous owner is kept only when reassigning, since only then is it reported as
            // no longer assigned.
            oldOwnerName = dbProduct.getOwnerName();
        }

        // Check-in is written first, then the assignment, each in its own transaction.
        writeCheckInEventOnDatabase(product, currentDepot);

        if (reassign) {
            // The assign record is written with no depot.
            writeAssignToDatabase(product, null);
        }

        showMoveDialog(product);
    }

    private void replaceProduct(Product product) {
        ProductDAO productDAO = new ProductDAO();
        Product dbProduct = productDAO.getByGuid(product.getGuid());

        boolean reassign = cbReassign.isChecked();

        DepotDAO depotDAO = new DepotDAO();
        oldDepot = depotDAO.getActive(dbProduct.getCustodyGuid());
        // Unlike a move, a replace always records the previous owner and passes it to the success
        // dialog.
        oldOwnerName = dbProduct.getOwnerName();

        writeCheckInEventOnDatabase(product, currentDepot);

        if (reassign) {
            writeAssignToDatabase(product, null);
        }

        showReplaceDialog(product, currentDepot.getName(), oldOwnerName);
    }

    private void showMoveDialog(Product product) {
        String fromDepot = null;

        if (null != oldDepot) {
            fromDepot = oldDepot.getName();
        }

        // The owner shown as no longer assigned is the previous owner read in moveProduct, and only
        // when reassign is ticked. A null owner leaves that sentence out.
        if (!cbReassign.isChecked()) {
            oldOwnerName = null;
        }

        String message = "";
        String textUnassigned = "";
        String textReplace = "";

        if (oldOwnerName != null)
            textUnassigned = getString(R.string.dialog_move_no_longer_assigned, oldOwnerName);

        // Example: product moved from depot A to depot B with reassign ticked and previous owner
        // X: the message joins the move text naming A and B, the no-longer-assigned text for X and
        // the offer to replace from A, and the dialog offers Scan more, Replace and Done. With no
        // former depot, the shorter check-in text is used and Replace is not offered.
        if (fromDepot != null) {
            message = getString(R.string.dialog_move_successful_text, fromDepot,
                            currentDepot.getName(), product.getProductModelName(), product.getSerialNumber());
            if (oldDepot != null)
                textReplace = getString(R.string.dialog_move_want_replace, fromDepot);
        } else {
            message = getString(R.string.dialog_replace_successful_text, currentDepot.getName(),
                    product.getProductModelName(), product.getSerialNumber());
        }

        message = message + textUnassigned + textReplace;

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_content_move_success, null);

        TextView tvMessage = (TextView) view.findViewById(R.id.tv_text);
        tvMessage.setText(message);
        MultiChoiceDialog dialog = new MultiChoiceDialog();
        dialog.setActivity(this);
        dialog.setTxtTitle(R.string.dialog_move_successful_title);
        dialog.setContentView(view);
        dialog.addOption(new MultiChoiceDialog.Option(getString(R.string.label_scan_more), 1, this::doAnother));
        // Replace is offered only when a former depot is known, because startReplace makes that
        // depot the target.
        if (oldDepot != null)
            dialog.addOption(new MultiChoiceDialog.Option(getString(R.string.label_replace), 1, this::startReplace));
        dialog.addOption(new MultiChoiceDialog.Option(getString(R.string.label_done), 2, this::returnToHome));
        dialog.show(getFragmentManager(), "");
    }

    private void doAnother() {
        // Returns to move mode but keeps currentDepot, so the next scan goes to the same depot.
        state = STATE_MOVE;
    }

    private void showReplaceDialog(Product product, String depotNew, String ownerBefore) {
        // After a replace, OK continues scanning in move mode, while Cancel and Quit leave the
        // screen.
        WidgetDialog dialog = new DialogFactory(this)
                .setTemplate(new MessagesDialog.MoveReplace(this).
                        replaceSuccessful(depotNew, product.getProductModelName(), product.getSerialNumber(), ownerBefore))
                .setDelegate(new WidgetDialogDelegate() {
                    @Override
                    public void onClickOk() {
                        doAnother();
                    }

                    @Override
                    public void onClickCancel() {
                        returnToHome();
                    }

                    @Override
                    public void onClickQuit() {
                        returnToHome();
                    }
                })
                .build();

        dialog.setTxtContentGravity(Gravity.LEFT);
        dialog.show(getFragmentManager(), "");
    }

    private void startReplace() {
        // Without a former depot there is nothing to refill, so the screen closes.
        if (null == oldDepot) {
            returnToHome();
        } else {
            state = STATE_REPLACE;
            // The former depot becomes the check-in target for the next scan, which runs as a
            // replace.
            currentDepot = oldDepot;
            depotEdit.setText(oldDepot.getName());
            // Cleared once used; the next moveProduct or replaceProduct reads it again from the
            // database.
            oldDepot = null;
        }
    }

    private Site getSiteById(String siteGuid) {
        SiteDAO siteDAO = new SiteDAO();
        Site site = siteDAO.getByGuid(siteGuid);

        return site;
    }

    public static void writeAssignToDatabase(final Product product, final Depot currentSite) {

        DatabaseDefinition db = FlowManager.getDatabase(AppDatabase.class);

        // The product update and the assign event are written inside one transaction of the app
        // database.
        db.executeTransaction(databaseWrapper -> writeAssignToDatabaseTransaction(product, currentSite));
    }

    private static void writeAssignToDatabaseTransaction(Product product, Depot currentSite) {
        AdapterProduct adapterProduct = new AdapterProduct();
        adapterProduct.updateProduct(product);

        // The depot argument may be null; this screen always passes null.
        EventRecord record = EventRecord.createAssignEventRecord(product, currentSite);
        AdapterEvent adapterEvent = new AdapterEvent();
        adapterEvent.insertUpdateEventRecord(record);
    }

    public static void writeCheckInEventOnDatabase(final Product product, final Depot currentDepot) {
        DatabaseDefinition db = FlowManager.getDatabase(AppDatabase.class);

        // Product update, check-in record and event step are written inside one transaction.
        db.executeTransaction(databaseWrapper -> writeCheckInToDatabaseTransaction(product, currentDepot));
    }

    private static void writeCheckInToDatabaseTransaction(Product product, Depot currentDepot) {
        AdapterProduct adapterProduct = new AdapterProduct();
        adapterProduct.updateProduct(product);

        AdapterEvent adapterEvent = new AdapterEvent();
        // The check-in record needs a non-null depot for its guid.
        EventRecord record = EventRecord.createCheckInPersonEventRecord(currentDepot.getGuid(), null);

        adapterEvent.insertUpdateEventRecord(record);
        // The step is linked to the record through the record's guid, so the record is written
        // first.
        EventStep eventStep = EventStep.createByProduct(product, record.getGuid());
        adapterEvent.insertEventStep(eventStep);
    }
}
