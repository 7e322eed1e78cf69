/*
 * Replaces the identification tag, RFID or barcode, of an existing product or area. The screen
 * opens a search activity at once, and the TagProduct it returns decides whether a product (entity
 * table id 2) or an area (id 6) is loaded into currentProd or currentArea and shown. The scan
 * button then either launches ActivityReadWriteRFID with handlers for the new RFID write, or opens
 * the barcode capture dialog, whose scans reach resolveScan just as Honeywell reader events do.
 * Both paths end by checking the new identifier and writing it against the tag's old identifier,
 * after which the data view is redrawn.
 */
package com.quaranix.activesafety.view.activity.recommission;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.honeywell.aidc.BarcodeFailureEvent;
import com.honeywell.aidc.BarcodeReadEvent;
import com.honeywell.aidc.BarcodeReader;
import com.honeywell.aidc.TriggerStateChangeEvent;
import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.EventRecordDAO;
import com.quaranix.activesafety.database.DAO.PersonDAO;
import com.quaranix.activesafety.database.DAO.ProductModelDAO;
import com.quaranix.activesafety.database.DAO.SiteDAO;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterProduct;
import com.quaranix.activesafety.model.data.Person;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.data.ProductModel;
import com.quaranix.activesafety.model.data.TagProduct;
import com.quaranix.activesafety.model.inspection.EventRecord;
import com.quaranix.activesafety.session.Session;
import com.quaranix.activesafety.session.SessionHTTP;
import com.quaranix.activesafety.session.SessionPipe;
import com.quaranix.activesafety.util.EventCatcher;
import com.quaranix.activesafety.util.FireIndustryUtils;
import com.quaranix.activesafety.util.ImageUtils;
import com.quaranix.activesafety.util.date.DateAdapter;
import com.quaranix.activesafety.util.date.MMMSimpleTimeAdapter;
import com.quaranix.activesafety.view.activity.area_summary.FragmentAreaInfo;
import com.quaranix.activesafety.view.activity.comission.product_handler.AreaCommissionProductHandler;
import com.quaranix.activesafety.view.activity.rfid.ActivityReadWriteRFID;
import com.quaranix.activesafety.view.activity.rfid.operation_handler.CommonOperationHandler;
import com.quaranix.activesafety.view.activity.rfid.operation_handler.RecommissionOperationHandler;
import com.quaranix.activesafety.view.activity.search.ActivitySearchProductRecommision;
import com.quaranix.activesafety.view.root_activity.ActivityCommissionAbstract;
import com.quaranix.activesafety.view.widget.DebouncedOnClickListener;
import com.quaranix.activesafety.view.widget.mmm_icon.IconTextView_mmm;

import java.util.Calendar;

public class ActivityPPERecommission extends ActivityCommissionAbstract implements
        BarcodeReader.BarcodeListener, BarcodeReader.TriggerListener {

    private static final String TAG = ActivityPPERecommission.class.getName();

    /**
     * Static flag, true from onCreate until onDestroy, that lets other code check whether this
     * screen is alive.
     */
    public static Boolean activityIsRunning = false;

    public static final String BUNDLE_KEY_PRODUCT = "PRODUCT";
    /**
     * Iconify Font Awesome tokens shown as the last checklist result for PASSED and FAILED
     * checklists.
     */
    public static final String POSITIVE_RESULT = "{fa-thumbs-o-up}";
    public static final String NEGATIVE_RESULT = "{fa-thumbs-o-down}";

    /**
     * Request codes for startActivityForResult; RESULT_SEARCH_AGAIN is handled exactly like
     * RESULT_SEARCH in onActivityResult.
     */
    public static final int RESULT_SEARCH = 1;
    public static final int RESULT_SEARCH_AGAIN = 2;
    public static final int RESULT_RECOMMISSION_PRODUCT_RFID = 3;
    public static final int RESULT_RECOMMISSION_AREA_RFID = 4;

    /**
     * A search result for a product sets currentProd and clears the inherited currentArea, and one
     * for an area does the reverse; onClickRecommission acts on whichever is non-null.
     */
    Product currentProd;
    Button btnScan;
    private ViewGroup contentContainer;
    /**
     * Tag picked in the search: its type code chooses the RFID or barcode flow, its entity table
     * id chooses product or area, and its identifier is the old value being replaced. The start
     * methods, resolveScan and completeRecommissionAreaRfid read it without a null check.
     */
    TagProduct currentTag;

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        super.onCreateActivity(savedInstanceState);
        EventCatcher.createEventLog("Replace a Tag Screen", "Info", null, null);

        setContentView(R.layout.activity_recommision);
        activityIsRunning = true;
        // Honeywell barcode READY label
        if (getDeviceName().contains("Honeywell"))
            findViewById(R.id.tv_HoneywellReady).setVisibility(View.VISIBLE);

        contentContainer = findViewById(R.id.ll_container);
        btnScan = findViewById(R.id.btn_scan_more);
        Button btnCancel = findViewById(R.id.btn_cancel);

        btnScan.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // A tap starts a manual flow, so the hardware-reader flag is cleared;
                // isIdentifierUsed later receives this flag to tell manual scans from reader
                // scans.
                eventFromHoneyWellBarcode = false;
                onClickRecommission(view);
            }
        });

        btnCancel.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                onClickCancel(view);
            }
        });

        IconTextView_mmm itvBar = findViewById(R.id.itv_bar_icon);
        itvBar.setText(R.string.icon_fa_repeat);

        // The search opens immediately; until it returns a result no product or area is shown, and
        // cancelling it finishes this screen.
        openSearchProduct();

    }


    @Override
    protected void onInitHoneywellActivity() {
        // Both listeners point at this activity, but only onBarcodeEvent does any work.
        honeywellBarcodeReader.addBarcodeListener(this);
        honeywellBarcodeReader.addTriggerListener(this);
    }

    @Override
    protected void resolveScan(final String barcode) {

        // Entity table id 6 means an area and every other id is handled as a product. The tag's
        // current identifier is passed as the old value that the scanned barcode replaces.
        if (currentTag.getEntityTableId() == 6)
            completeRecommissionAreaBarcode(barcode, currentTag.getIdentifier());
        else
            completeRecommissionProductBarcode(barcode, currentTag.getIdentifier());
    }

    @Override
    protected void onDestroy() {
        // The flag is cleared before super.onDestroy, so it is already false while the base class
        // tears down.
        activityIsRunning = false;
        super.onDestroy();
    }

    private void openSearchProduct() {
        Intent searchIntent = new Intent(this, ActivitySearchProductRecommision.class);
        searchIntent.putExtra("icon", getString(R.string.icon_fa_repeat));
        // When a tag has already been chosen, for example before the user pressed back, it is
        // handed to the search screen under SERIAL.
        if (currentTag != null)
            searchIntent.putExtra("SERIAL", currentTag);
        startActivityForResult(searchIntent, RESULT_SEARCH);
    }

    public void onClickCancel(View view) {
        returnToHome();
    }

    @Override
    public boolean onNormalBackActivity() {
        openSearchProduct();
        // Back reopens the search instead of leaving the screen; the false return value is handed
        // back to the base class.
        return false;
    }

    public void onClickRecommission(View view) {

        // A product takes precedence over an area, and with neither selected the tap does nothing.
        if (currentProd != null)
            startRecommissionEquipment();
        else if (currentArea != null)
            startRecommissionArea();
    }

    private void startRecommissionEquipment() {

        // The tag's type code picks the flow: RFID launches the read/write screen, and BARCODE
        // opens the capture dialog unless one is already open. Any other code does nothing.
        if (currentTag.getTypeCode().equals("RFID")) {
            Intent recommissionIntentRFID = new Intent(this, ActivityReadWriteRFID.class);

            Session session = SessionPipe.getComunicadorSession(this).getSession();

            // The write time and mobile user are stamped onto the product before the handlers
            // below are built from it, so the write screen receives them.
            currentProd.setLastWrite(Calendar.getInstance().getTime());
            currentProd.setMobileUserName(session.getNameFromDb());
            currentProd.setMobileUserGuid(session.getPersonGuid());

            recommissionIntentRFID.putExtra("ICON", getString(R.string.icon_fa_repeat));
            // Both handlers wrap currentProd and travel in the intent extras; the updated product
            // comes back in the result under BUNDLE_KEY_PRODUCT.
            recommissionIntentRFID.putExtra("OPERATION_HANDLER", new RecommissionOperationHandler(currentProd));
            recommissionIntentRFID.putExtra("PRODUCT_HANDLER", new RecommissionProductHandler(currentProd));
            startActivityForResult(recommissionIntentRFID, RESULT_RECOMMISSION_PRODUCT_RFID);
        } else if (currentTag.getTypeCode().equals("BARCODE"))
            if (dialogCapture == null)
                openDialogCapture();
    }

    private void startRecommissionArea() {

        if (currentTag.getTypeCode().equals("RFID")) {
            // The area records which identifier type it will carry before the RFID or barcode flow
            // starts.
            currentArea.setIdentifierTypeCode("RFID");
            Intent recommissionIntentRFID = new Intent(this, ActivityReadWriteRFID.class);
            recommissionIntentRFID.putExtra("ICON", getString(R.string.icon_commission));
            recommissionIntentRFID.putExtra("OPERATION_HANDLER", new CommonOperationHandler(6, 3));
            recommissionIntentRFID.putExtra("PRODUCT_HANDLER", new AreaCommissionProductHandler(currentArea));
            // The product returned by this screen under BUNDLE_KEY_PRODUCT carries the newly
            // written RFID, which completeRecommissionAreaRfid copies onto the area.
            startActivityForResult(recommissionIntentRFID, RESULT_RECOMMISSION_AREA_RFID);
        } else if (currentTag.getTypeCode().equals("BARCODE") && dialogCapture == null) {
            currentArea.setIdentifierTypeCode("BARCODE");
            openDialogCapture();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Now completes the process after a successful result
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_SEARCH:
                case RESULT_SEARCH_AGAIN:
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            // The search returns its choice as a serialized TagProduct under
                            // SERIAL; a missing intent, bundle or tag leaves the current selection
                            // as it is.
                            currentTag = (TagProduct) bundle.getSerializable("SERIAL");
                            if (currentTag != null) {
                                // Id 2 loads a product by the tag's identifier and clears the
                                // area, and id 6 loads an area by the tag's entity guid and clears
                                // the product. Any other id changes only currentTag.
                                if (currentTag.getEntityTableId() == 2) {
                                    currentArea = null;
                                    currentProd = new AdapterProduct().getProductByIdentifier(currentTag.getIdentifier());
                                    showDataProduct();
                                } else if (currentTag.getEntityTableId() == 6) {
                                    currentArea = new SiteDAO().getByGuid(currentTag.getEntityPkGuid());
                                    currentProd = null;
                                    showDataArea();
                                }
                            }
                        }
                    }
                    break;
                case RESULT_RECOMMISSION_PRODUCT_RFID:
                    // The data view is redrawn right after the write, so the screen shows the
                    // product with its new tag.
                    completeRecommissionProductRfid(data);
                    showDataProduct();
                    break;
                case RESULT_RECOMMISSION_AREA_RFID:
                    completeRecommissionAreaRfid(data);
                    showDataArea();
                    break;
            }
        } else {
            // Only a cancelled search finishes the screen, since there is then nothing to work on;
            // a failed or cancelled RFID write leaves the current selection on display.
            switch (requestCode) {
                case RESULT_SEARCH:
                    if (resultCode == RESULT_CANCELED) {
                        finish();
                    }
                    break;
            }

        }
    }

    private void completeRecommissionProductRfid(Intent data) {
        if (data != null && data.getExtras() != null) {
            // The write screen returns the updated product, which replaces currentProd; its
            // getRfidOld value is the identifier being replaced.
            Product _currentProd = (Product) data.getExtras().getSerializable(BUNDLE_KEY_PRODUCT);

            currentProd = _currentProd;
            String lastId = _currentProd.getRfidOld();

            writeRecommissionProductTag(_currentProd, lastId, "RFID");
        } else
            currentProd = null;
    }

    /**
     * Called from resolveScan with the scanned barcode as Rfid and the tag's old identifier. The
     * product is changed and written only when the barcode is valid and not already in use;
     * otherwise nothing happens here.
     */
    protected void completeRecommissionProductBarcode(String Rfid, String lastId) {

        if (isBarcodeValid(Rfid) && !isIdentifierUsed(Rfid, eventFromHoneyWellBarcode)) {
            currentProd.setRfid(Rfid);

            writeRecommissionProductTag(currentProd, lastId, "BARCODE");
        }
    }

    private void completeRecommissionAreaRfid(Intent data) {

        Bundle bundle = data.getExtras();
        if (bundle != null) {
            Product _currentProduct = (Product) bundle.getSerializable(BUNDLE_KEY_PRODUCT);
            if (_currentProduct != null) {
                // The new RFID arrives inside a Product object even for an area. It becomes the
                // area's identifier, and currentTag's identifier is passed as the one being
                // replaced.
                currentArea.setIdentifier(_currentProduct.getRfid());
                writeRecommissionAreaTag(currentArea, currentTag.getIdentifier(), "RFID");
            }
        }
    }

    /**
     * Uses the same validity and in-use checks as the product barcode path; gui is the old
     * identifier, taken from currentTag by resolveScan.
     */
    protected void completeRecommissionAreaBarcode(String rfid, String gui) {
        if (isBarcodeValid(rfid) && !isIdentifierUsed(rfid, eventFromHoneyWellBarcode)) {
            currentArea.setIdentifier(rfid);
            writeRecommissionAreaTag(currentArea, gui, "BARCODE");
        }
    }

    /**
     * Shows currentArea in a FragmentAreaInfo with its change-sub-status button disabled, and
     * relabels the scan button for areas.
     */
    private void showDataArea() {
        btnScan.setText(R.string.label_scan_area_for_button);

        // Clearing the container first drops any product layout left over from an earlier
        // selection.
        contentContainer.removeAllViews();
        FragmentAreaInfo fragment = new FragmentAreaInfo();
        fragment.setDisableChangeSubStatusButton(true);
        fragment.setData(currentArea);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.ll_container, fragment)
                .commit();
    }

    private void showDataProduct() {
        btnScan.setText(R.string.label_scan_ppe);

        String general_not_Available = getString(R.string.label_value_not_available);
        // The layout is inflated again on every call after the container is cleared, so repeated
        // redraws do not stack copies.
        contentContainer.removeAllViews();
        getLayoutInflater().inflate(R.layout.layout_ppe_recommission, contentContainer);
        // The header is looked up from the activity root rather than from contentContainer; its
        // background turns red for decommissioned products.
        View root = findViewById(R.id.rl_ppe_name);
        ((TextView) contentContainer.findViewById(R.id.tv_assigned_worker_title)).setText(
                FireIndustryUtils.getString(this, R.string.label_assigned_worker));
        TextView tvTypeName = contentContainer.findViewById(R.id.tv_type_name);
        TextView tvModelName = contentContainer.findViewById(R.id.tv_model_name);
        ImageView imageView = contentContainer.findViewById(R.id.imv_model);
        TextView tvStatus = contentContainer.findViewById(R.id.tv_status);
        TextView tvCustody = contentContainer.findViewById(R.id.tv_custody);
        TextView tvArea = contentContainer.findViewById(R.id.tv_area);
        TextView tvLastCheckDate = contentContainer.findViewById(R.id.tv_last_checklist_date);
        TextView tvLastChkResult = contentContainer.findViewById(R.id.tv_last_checklist_result);
        TextView tvLastInspector = contentContainer.findViewById(R.id.tv_last_inspector);
        TextView tvAssignedDepot = contentContainer.findViewById(R.id.tv_assigned_depot_);
        TextView tvAssignedWorker = contentContainer.findViewById(R.id.tv_assigned_worker_);
        TextView tvDateFirstUse = contentContainer.findViewById(R.id.tv_date_first_use);
        TextView tvRfidTag = contentContainer.findViewById(R.id.tv_rfid_tag);
        TextView tvDateCommission = contentContainer.findViewById(R.id.tv_date_commission);
        TextView tvSerialNumber = contentContainer.findViewById(R.id.tv_serial_number);
        TextView tvEndServiceLife = contentContainer.findViewById(R.id.tv_end_of_service_life);
        TextView tvAreaTitle = contentContainer.findViewById(R.id.tv_area_title);
        tvAreaTitle.setText(FireIndustryUtils.getString(this, R.string.label_area));


        if (currentProd != null) {
            // The placeholder stays unless the product model exists and ImageUtils returns a
            // bitmap for its image name.
            imageView.setImageResource(R.drawable.place_holder_no_pic1);

            ProductModelDAO pmDao = new ProductModelDAO();
            ProductModel pm = pmDao.get(currentProd.getProductModelGuid());
            Bitmap productBitmap = pm == null ? null : ImageUtils.getImage(this, pm.getImageName());
            if (productBitmap != null) {
                imageView.setImageBitmap(productBitmap);
            }

            if (currentProd.isDecommissioned())
                root.setBackgroundColor(ContextCompat.getColor(this, R.color.mmm_red));
            else
                root.setBackgroundColor(ContextCompat.getColor(this, R.color.mmm_dark_gray));

            tvTypeName.setText(currentProd.getProductTypeName() == null ? general_not_Available : currentProd.getProductTypeName());

            // The model name becomes a link to the product's web page. With web URL U and product
            // id 42 the href is U/SPA#/equipment/42, and %1$s is replaced by the model name.
            String modelNameFormatLinkWeb = "<a href='" + SessionHTTP.getWebUrl(this) + "/SPA#/equipment/" + currentProd.getId() + "'> %1$s </a>";
            tvModelName.setText(Html.fromHtml(String.format(modelNameFormatLinkWeb, currentProd.getProductModelName())));
            // LinkMovementMethod makes the anchor in the HTML text clickable.
            tvModelName.setMovementMethod(LinkMovementMethod.getInstance());
            tvModelName.setEnabled(true);

            // Both helpers receive pm, which is null when no model is stored for the product's
            // model guid.
            refreshEndOfService(contentContainer, pm);
            refreshDecommission(contentContainer, pm);

            String status = currentProd == null ? general_not_Available : currentProd.getStatusName(this);
            tvStatus.setText(status);

            tvArea.setText(TextUtils.isEmpty(currentProd.getSiteName()) ? general_not_Available : currentProd.getSiteName());

            tvCustody.setText(currentProd.getCustodyName() == null ? general_not_Available : currentProd.getCustodyName());

            // Both assignment fields start as not available. At most one is then filled with the
            // owner name, and the depot check is tested before the person check.
            tvAssignedWorker.setText(general_not_Available);
            tvAssignedDepot.setText(general_not_Available);


            if (currentProd.isAssignedToDepot()) {
                tvAssignedWorker.setText(general_not_Available);
                tvAssignedDepot.setText(currentProd.getOwnerName());
            } else if (currentProd.isAssignedToPerson()) {
                tvAssignedDepot.setText(general_not_Available);
                tvAssignedWorker.setText(currentProd.getOwnerName());
            }

            MMMSimpleTimeAdapter adapter = new MMMSimpleTimeAdapter();

            EventRecordDAO eventRecordDAO = new EventRecordDAO();
            // The last completed checklist supplies the result, inspector and date; when there is
            // none, all three show not available.
            EventRecord er = eventRecordDAO.getLastCompletedChecklistForProduct(currentProd.getGuid());

            if (er != null) {
                // Only PASSED, FAILED and RESOLVED change the result view; any other status code
                // leaves its text and color as inflated.
                switch (er.getStatusCode()) {
                    case "PASSED":
                        tvLastChkResult.setText(POSITIVE_RESULT);
                        tvLastChkResult.setTextColor(ContextCompat.getColor(this, R.color.mmm_green));
                        break;
                    case "FAILED":
                        tvLastChkResult.setText(NEGATIVE_RESULT);
                        tvLastChkResult.setTextColor(ContextCompat.getColor(this, R.color.mmm_red));
                        break;
                    case "RESOLVED":
                        tvLastChkResult.setText(getString(R.string.label_resolved));
                        tvLastChkResult.setTextColor(ContextCompat.getColor(this, R.color.black));
                        break;
                }

                PersonDAO personDao = new PersonDAO();
                Person p = personDao.get(er.getInspectorGuid());
                // The inspector is looked up by guid, and an unknown person shows not available.
                tvLastInspector.setText(p == null ? general_not_Available : p.getFirstLastName());

                // formatLocal is used for the checklist, first-use and commission dates, while the
                // end-of-service dates in the helpers below use format.
                tvLastCheckDate.setText(adapter.formatLocal(er.getCompletedDate()));

            } else {
                //set default values
                tvLastChkResult.setText(general_not_Available);
                tvLastChkResult.setTextColor(ContextCompat.getColor(this, android.R.color.black));
                tvLastInspector.setText(general_not_Available);
                tvLastCheckDate.setText(general_not_Available);

            }

            tvDateFirstUse.setText(currentProd.getFirstUseDate() == null ? general_not_Available
                    : adapter.formatLocal(currentProd.getFirstUseDate()));

            tvRfidTag.setText(currentProd.getRfid() == null ? general_not_Available : currentProd.getRfid());

            tvDateCommission.setText(currentProd.getCreateDate() == null ? general_not_Available
                    : adapter.formatLocal(currentProd.getCreateDate()));

            // A null serial number and an empty one both show not available.
            tvSerialNumber.setText(currentProd.getSerialNumber() == null || currentProd.getSerialNumber().equals("")
                    ? general_not_Available
                    : currentProd.getSerialNumber());


        } else {
            // With no product selected the main fields are set to not available; the assigned
            // depot, worker, custody, status and RFID fields keep their inflated text.
            tvTypeName.setText(general_not_Available);
            tvModelName.setText(general_not_Available);
            tvArea.setText(general_not_Available);
            tvLastCheckDate.setText(general_not_Available);
            tvLastChkResult.setText(general_not_Available);
            tvLastInspector.setText(general_not_Available);
            tvEndServiceLife.setText(general_not_Available);

            tvDateFirstUse.setText(general_not_Available);
            tvDateCommission.setText(general_not_Available);
            tvSerialNumber.setText(general_not_Available);
        }
    }

    /**
     * Fills the end-of-service date and colors its state icon from currentProd. It is called only
     * while currentProd is non-null, and pm may be null.
     */
    private void refreshEndOfService(View view, ProductModel pm) {
        TextView tvEndServiceLife = view.findViewById(R.id.tv_end_of_service_life);
        IconTextView itvState = view.findViewById(R.id.itv_end_service_state);
        DateAdapter dateAdapter = new MMMSimpleTimeAdapter();
        String general_not_Available = getString(R.string.label_value_not_available);

        // End-of-service data is shown when there is no model or the model requires it; otherwise
        // the field reads not available and the state icon is hidden.
        if (pm == null || pm.getEndOfServiceRequired()) {

            tvEndServiceLife.setText(currentProd.getEndServiceDate() == null ? general_not_Available
                    : dateAdapter.format(currentProd.getEndServiceDate()));

            // The icon is green while the product is not past its end-of-service event and red
            // once it is.
            if (!currentProd.isPastEndOfServiceEvent())
                itvState.setTextColor(ContextCompat.getColor(this, R.color.mmm_green));
            else
                itvState.setTextColor(ContextCompat.getColor(this, R.color.mmm_red));

            // The icon is hidden whenever the text equals the not-available label, for example
            // when the product has no end-of-service date.
            itvState.setVisibility(tvEndServiceLife.getText().toString().equals(general_not_Available)
                    ? View.GONE
                    : View.VISIBLE);
        } else {
            tvEndServiceLife.setText(general_not_Available);
            itvState.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the decommission date and state icon. Like refreshEndOfService, it relies on
     * currentProd being non-null.
     */
    private void refreshDecommission(View view, ProductModel pm) {
        TextView tvDecommission = view.findViewById(R.id.tv_decommission_date);
        IconTextView itvState = view.findViewById(R.id.itv_decommission_state);
        MMMSimpleTimeAdapter dateAdapter = new MMMSimpleTimeAdapter();
        String general_not_Available = getString(R.string.label_value_not_available);

        // A decommissioned product always shows this section, even when its model does not require
        // end of service.
        if (pm == null || pm.getEndOfServiceRequired() || currentProd.isDecommissioned()) {

            if (currentProd.isDecommissioned()) {

                // For a decommissioned product the last write time serves as the decommission
                // date, and the icon is red.
                tvDecommission.setText(currentProd.getLastWrite() == null ? general_not_Available
                        : dateAdapter.formatLocal(currentProd.getLastWrite()));

                itvState.setTextColor(ContextCompat.getColor(this, R.color.mmm_red));
            } else {

                // Otherwise the end-of-service date is shown, with a green icon unless the product
                // is past its end-of-service event.
                tvDecommission.setText(currentProd.getEndServiceDate() == null ? general_not_Available
                        : dateAdapter.format(currentProd.getEndServiceDate()));

                itvState.setTextColor(ContextCompat.getColor(this, R.color.mmm_green));

                if (currentProd.isPastEndOfServiceEvent())
                    itvState.setTextColor(ContextCompat.getColor(this, R.color.mmm_red));
            }

            // The same rule as in refreshEndOfService applies: the icon is hidden when no date
            // could be shown.
            itvState.setVisibility(tvDecommission.getText().toString().equals(general_not_Available)
                    ? View.GONE
                    : View.VISIBLE);

        } else {
            tvDecommission.setText(general_not_Available);
            itvState.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBarcodeEvent(final BarcodeReadEvent event) {
        // The scan is marked as coming from the hardware reader before it is handled; a tap on the
        // scan button clears this flag again.
        eventFromHoneyWellBarcode = true;

        // The scan is passed to the main thread through runOnUiThread and handled there, as scans
        // started from the screen are.
        runOnUiThread(() -> resolveScan(event.getBarcodeData()));

    }

    /**
     * Reader failures and trigger changes are ignored; only successful reads are handled.
     */
    @Override
    public void onFailureEvent(BarcodeFailureEvent event) {

    }

    @Override
    public void onTriggerEvent(TriggerStateChangeEvent event) {

    }
}
