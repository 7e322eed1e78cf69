/*
 * Lets the user pick one product, area or person by tag, barcode or manual search, and hands it
 * back to the launching activity as RESULT_OK extras. onCreateActivity takes the serialized
 * OperationHandler and the optional ProductHandler from the launch extras. onStart registers the
 * IDB response processor and then starts NFC and IDB listening, after any erase confirmation and
 * Bluetooth permission. A tag read starts in handleIntent on a background read task, passes
 * through onReadNfc or onReadForRead for validation and merging with the local database, and ends
 * in updateNfc, which hands it to the operation handler; IDB callbacks reuse those three methods,
 * while camera and Honeywell barcodes go through resolveScan. All paths share the isReading gate
 * and the currentProd, currentTag and currentArea fields, which finishProductSelecting or
 * finishAreaSelecting pack into the result unless a sub-status dialog or an incremental sync,
 * resumed in onActivityResult, comes first.
 */
package com.quaranix.activesafety.view.activity.rfid;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.honeywell.aidc.BarcodeFailureEvent;
import com.honeywell.aidc.BarcodeReadEvent;
import com.honeywell.aidc.BarcodeReader;
import com.honeywell.aidc.TriggerStateChangeEvent;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.constants.MessagesDialog;
import com.quaranix.activesafety.database.DAO.PersonDAO;
import com.quaranix.activesafety.database.DAO.ProductModelDAO;
import com.quaranix.activesafety.database.DAO.RecommissionDAO;
import com.quaranix.activesafety.database.DAO.SiteDAO;
import com.quaranix.activesafety.database.DAO.TagProductDAO;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterCompany;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterProduct;
import com.quaranix.activesafety.mirevex.IDBResponseProcesor;
import com.quaranix.activesafety.mirevex.delegate.IDBAuthorizer;
import com.quaranix.activesafety.mirevex.delegate.IIDBNotification;
import com.quaranix.activesafety.mirevex.delegate.IIDBObserver;
import com.quaranix.activesafety.model.data.Person;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.data.ProductModel;
import com.quaranix.activesafety.model.data.Site;
import com.quaranix.activesafety.model.data.SubStatus;
import com.quaranix.activesafety.model.data.TagNfc;
import com.quaranix.activesafety.model.data.TagProduct;
import com.quaranix.activesafety.nfc.ANfcTagTestManager;
import com.quaranix.activesafety.nfc.NfcReadWriteManager;
import com.quaranix.activesafety.nfc.delegate.INfcNotification;
import com.quaranix.activesafety.nfc.delegate.INfcObserver;
import com.quaranix.activesafety.util.EventCatcher;
import com.quaranix.activesafety.util.FireIndustryUtils;
import com.quaranix.activesafety.util.ModelUtils;
import com.quaranix.activesafety.util.PermissionHandlers;
import com.quaranix.activesafety.util.date.DateAdapter;
import com.quaranix.activesafety.util.date.DateAdapterConstants;
import com.quaranix.activesafety.util.events.Events;
import com.quaranix.activesafety.view.activity.decommission.ActivityDecommission;
import com.quaranix.activesafety.view.activity.rfid.operation_handler.meta.OperationHandler;
import com.quaranix.activesafety.view.activity.rfid.operation_handler.read_for_read.ReadForReadOperationHandler;
import com.quaranix.activesafety.view.activity.rfid.product_handler.CommonProductHandler;
import com.quaranix.activesafety.view.activity.rfid.product_handler.ProductHandler;
import com.quaranix.activesafety.view.activity.rfid.validators.RFIDGlobalValidator;
import com.quaranix.activesafety.view.activity.search.adapters.ArrayAdapterSearch;
import com.quaranix.activesafety.view.activity.sync.ActivityIncrementalSync;
import com.quaranix.activesafety.view.root_activity.ActivityMainAbstract;
import com.quaranix.activesafety.view.widget.BarcodeScannerButton;
import com.quaranix.activesafety.view.widget.DialogFactory;
import com.quaranix.activesafety.view.widget.IconAutoCompleteEditText;
import com.quaranix.activesafety.view.widget.WidgetDialog.OkCancelDialogDelegate;
import com.quaranix.activesafety.view.widget.WidgetDialog.OnlyOkDialogDelegate;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialog;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialogDelegate;
import com.quaranix.activesafety.view.widget.WidgetDialog.back_dialog.ClickMenuDialogelegate;
import com.quaranix.activesafety.view.widget.WidgetDialog.back_dialog.ReturnToHomeDialogelegate;
import com.quaranix.activesafety.view.widget.WidgetDialog.multi_choice_dialog.MultiChoiceDialog;
import com.quaranix.activesafety.view.widget.mmm_icon.IconTextView_mmm;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Reads a product, area or person through NFC, MireVex, camera or Honeywell barcode, or manual
 * search. The result goes back to the caller in the result intent. The OperationHandler from the
 * launch bundle decides the operation and most of the behaviour.
 */
public class ActivityReadWriteRFID extends ActivityMainAbstract
		implements IDBAuthorizer, INfcObserver, IIDBObserver, BarcodeReader.BarcodeListener, BarcodeReader.TriggerListener {

	public static final String TAG = ActivityReadWriteRFID.class.getName();
	/**
	 * Static, so one value is shared by every instance in the process. It is set once creation
	 * gets past the saved-state check and cleared in onDestroy.
	 */
	public static Boolean activityIsRunning = false;
	/**
	 * Matched in onRequestPermissionsResult to tell the Bluetooth request apart from any other
	 * permission result this activity receives.
	 */
	private static final int BLUETOOTH_PERMISSION_REQUEST_CODE = 5002;

	/**
	 * PRODUCT and AREA are written into the result intent by finishProductSelecting and
	 * finishAreaSelecting. ICON is read from the launch extras, either as a string or as an int
	 * resource id.
	 */
	public static final String BUNDLE_KEY_PRODUCT 			= "PRODUCT";
	public static final String BUNDLE_KEY_AREA 				= "AREA";
	public static final String BUNDLE_KEY_ICON 				= "ICON";
	public static final String BUNDLE_KEY_OPERATION 		= "OPERATION";
	/**
	 * Despite its string value, this key holds a whole serialized Product. Every later read is
	 * compared with it by guid.
	 */
	public static final String BUNDLE_KEY_PRODUCT_TO_READ 	= "PRODUCT_SERIAL_TO_READ";
	/**
	 * COUNT and DURATION are read only for OPERATION_TAG_TEST. TEST_RESULT returns the number of
	 * reads that passed.
	 */
	public static final String BUNDLE_KEY_TEST_COUNT 		= "TEST_COUNT";
	public static final String BUNDLE_KEY_TEST_DURATION		= "TEST_DURATION";
	public static final String BUNDLE_KEY_TEST_RESULT 		= "TEST_RESULT";
	/**
	 * Output keys: TAGNFC and PRODUCT_TAG are filled only when the selection came from an NFC tag,
	 * and PERSON only from a person barcode.
	 */
	public static final String BUNDLE_OUTPUT_TAGNFC 		= "TAGNFC";
	public static final String BUNDLE_OUTPUT_PRODUCT_TAG 	= "PRODUCT_TAG";
	public static final String BUNDLE_OUTPUT_PERSON 		= "PERSON";
	public static final String BUNDLE_KEY_OPERATION_HANDLER = "OPERATION_HANDLER";
	public static final String BUNDLE_KEY_PRODUCT_HANDLER = "PRODUCT_HANDLER";
	/**
	 * Optional flags from the launch extras: manual serial search (default false), sub-status
	 * validation (default true) and quick-scan mode (default false), whose key string differs from
	 * its constant name. SELECTED_MANUALLY is an output boolean.
	 */
	public static final String BUNDLE_KEY_ENTER_RFID_MANUALLY = "ENTER_RFID_MANUALLY";
	public static final String BUNDLE_KEY_VALIDATE_SUB_STATUS = "VALIDATE_SUB_STATUS";
	public static final String BUNDLE_KEY_CALL_FOR_QUICKSCAN = "ALLOW_CHOOSE_WRONG_SUB_STATUS";
	public static final String BUNDLE_KEY_READ_WITHOUT_DB = "READ_WITHOUT_DB";
    public static final String BUNDLE_KEY_SELECTED_MANUALLY = "SELECTED_MANUALLY";

    /**
     * Request codes for ActivityIncrementalSync, so onActivityResult knows whether to restore a
     * product or an area when the sync fails.
     */
    public static final int REQUEST_AREA_INCREMENTAL_SYNC = 17;
    public static final int REQUEST_PRODUCT_INCREMENTAL_SYNC = 16;

	/**
	 * Compared with operationHandler.getOperation(). This class branches on TAG_TEST, RESET, the
	 * two area codes and READ_WRITE_SHOW_BARCODE, and passes the value on to the NFC read task and
	 * the IDB processor.
	 */
	public static final int OPERATION_READ_FOR_READ_PRODUCT = 0;
	public static final int OPERATION_WRITE = 1;
	public static final int OPERATION_RESET = 2;
	public static final int OPERATION_RECOMMISSION = 3;
	public static final int OPERATION_TAG_TEST = 4;
    public static final int OPERATION_READ_FOR_READ_AREA = 5;
    public static final int OPERATION_READ_WRITE_AREA = 6;
    public static final int OPERATION_READ_WRITE = 7;
    public static final int OPERATION_READ_WRITE_SHOW_BARCODE = 8;

	private TextView tvTitle;
	/**
	 * Created only for operations other than the tag test. That is why onStart and onStop skip
	 * registering it during a tag test.
	 */
	private IDBResponseProcesor idbProcesor;
	/**
	 * When non-null, the "can't find" link is shown, and any product read with a different guid is
	 * rejected with the wrong-equipment dialog.
	 */
	private Product productToRead = null;
	/**
	 * Single read gate shared by NFC, MireVex and the camera barcode dialog.
	 */
	private boolean isReading = false;
	/**
	 * At most one pending read or write task exists at a time. The reference is cleared in
	 * updateNfc and onStop so that handleIntent can start the next one.
	 */
	private NfcReadWriteManager mReadWrite;
	/**
	 * Tag-test counters: each updateNfc call raises currentReadCounter, and successCounter rises
	 * only for error-free reads faster than maxReadTime.
	 */
	private int currentReadCounter = 0;
	private int successCounter = 0;
	private long maxReadTime;
	private int maxReadCounter;
	private ANfcTagTestManager mReadTest;
	/**
	 * Set only when the user confirms the erase dialog. Until then, reset results are not passed
	 * to the handler and the read gate is reopened.
	 */
	private boolean isUserConfirmedScan = false;
	private boolean enterRfidManually = false;
	private boolean validateProductSubStatus = true;
	private boolean callForQuickScan = false;

    /**
     * Copied once from the handler in onCreateActivity. Lifecycle methods and handleIntent test
     * this copy, while other branches ask operationHandler directly.
     */
    private int currentOperation;
    private OperationHandler operationHandler;
	/**
	 * Optional. onReadNfc throws without it, and READ_WRITE_SHOW_BARCODE selection relies on it
	 * for validation and completion.
	 */
	private ProductHandler productHandler = null;
	/**
	 * Current selection. currentTag is non-null only after an NFC read, and that decides whether
	 * the result carries the tag extras or the SELECTED_MANUALLY flag.
	 */
	private Product currentProd = null;
	private TagNfc currentTag = null;

	private BarcodeScannerButton barcodeScannerButton;
	private IconAutoCompleteEditText actvSearch;
	private ArrayAdapterSearch productAdapter;
    /**
     * Holds the last "no record found" dialog, so the OK button can dismiss it when the scan came
     * from the Honeywell reader.
     */
    private WidgetDialog widgetDialog;
	/**
	 * Changed only through setReadArea. It decides whether a barcode must resolve to an area
	 * (entity 6) or to a product (entity 2) outside quick-scan redirection.
	 */
	private boolean readArea = false;
	private Site currentArea = null;
    /**
     * Sub-status saved before switching to INUSE for an incremental sync. It is restored if the
     * sync does not return RESULT_OK, then cleared.
     */
    private String previousSubStatus;


	@Override
	protected void onCreateActivity(Bundle savedInstanceState) {
		// Any restore from saved state ends the activity with result code 2 before the layout is
		// set, so no field is ever rebuilt from saved state.
		if (savedInstanceState != null) {
			setResult(2);
			finish();
			return;
		}
		setContentView(R.layout.activity_read_write_rfid);
		tvTitle = findViewById(R.id.tv_title);
		TextView mlegaltextViewActivityRFID = findViewById(R.id.tv_legal);
		mlegaltextViewActivityRFID.setText(FireIndustryUtils.getString(this, R.string.text_legal_3));
		IconTextView_mmm icon = this.findViewById(R.id.itv_bar_icon);
		// Opens the shared read gate for this instance.
		isReading = false;
		activityIsRunning = true;

		Bundle parameters = getIntent().getExtras();
		if (parameters == null) {
			// Launch contract: an extras bundle containing the OPERATION_HANDLER key is mandatory,
			// and missing either one fails creation at once.
			throw new NullPointerException("Bundle is needed to initiate the activity Read Wrote RFID");
		}

		if(!parameters.containsKey(BUNDLE_KEY_OPERATION_HANDLER)){
			throw new NullPointerException("object OperationHandler is required");
		}

		// getString yields null when the ICON extra is missing or holds an int. In fire-industry
		// mode the same key is then read as an int resource id and rendered white at the regular
		// heading size, with padding removed.
		if (parameters.getString(BUNDLE_KEY_ICON) == null && FireIndustryUtils.isFireIndustry(this))
		{
			int iconColor = this.getResources().getColor(R.color.white);
			final int PIXELES = (int) this.getResources().getDimension(R.dimen.dim_heading_icon_regular);
			icon.setPadding(0, 0, 0, 0);
			CharSequence text = FireIndustryUtils.getStringIconByResourceIcons(this, parameters.getInt(ActivityReadWriteRFID.BUNDLE_KEY_ICON), iconColor, PIXELES, " ");
			icon.setText(text);
		}
		else
		{
			// Any other case shows the string icon, or nothing when the key is absent.
			icon.setText(parameters.getString(BUNDLE_KEY_ICON, ""));
		}
        operationHandler = (OperationHandler)parameters.getSerializable(BUNDLE_KEY_OPERATION_HANDLER);
        // The key may be present yet hold null; the activity then finishes without doing anything.
        if(operationHandler != null){
        	currentOperation = operationHandler.getOperation();
            if(parameters.containsKey(BUNDLE_KEY_PRODUCT_HANDLER)){
                productHandler = (ProductHandler)parameters.getSerializable(BUNDLE_KEY_PRODUCT_HANDLER);
            }
            enterRfidManually = parameters.getBoolean(BUNDLE_KEY_ENTER_RFID_MANUALLY, false);
            validateProductSubStatus = parameters.getBoolean(BUNDLE_KEY_VALIDATE_SUB_STATUS, true);
            callForQuickScan = parameters.getBoolean(BUNDLE_KEY_CALL_FOR_QUICKSCAN, false);
			productToRead = (Product) parameters.getSerializable(BUNDLE_KEY_PRODUCT_TO_READ);
			// With an expected product, the "can't find" link lets the user mark it LOST instead
			// of scanning it.
			if (productToRead != null) {
				TextView cantfindTxt = findViewById(R.id.tv_cant_find);
				cantfindTxt.setVisibility(View.VISIBLE);

				Spanned content =  Html.fromHtml("<u>" + getString(R.string.label_cant_find) + "</u>");
				cantfindTxt.setText(content);
				cantfindTxt.setOnClickListener(view -> markAsLost());
			}

            if (operationHandler.getOperation() == ActivityReadWriteRFID.OPERATION_READ_WRITE_AREA ||
				operationHandler.getOperation() == ActivityReadWriteRFID.OPERATION_READ_FOR_READ_AREA) {
            	tvTitle.setText(FireIndustryUtils.getString(this, R.string.label_scan_area));
            }

            // Opening the camera barcode dialog closes the read gate, so NFC and IDB reads are
            // refused while it is shown. Closing it by hand reopens the gate.
            barcodeScannerButton = findViewById(R.id.btn_scan_code);
            barcodeScannerButton.setListener(barcodeListener);
            barcodeScannerButton.setOpenDialogListener(new BarcodeScannerButton.DialogStateListener() {
                @Override
                public void notifyState() {
                    isReading = true;
                }
            });
            barcodeScannerButton.setManualCloseDialogListener(new BarcodeScannerButton.DialogStateListener() {
                @Override
                public void notifyState() {
                    isReading = false;
                }
            });

            // Missing test extras read as 0. With a count of 0, the first updateNfc already
            // satisfies 1 >= 0 and finishes the test.
            if(operationHandler.getOperation() == ActivityReadWriteRFID.OPERATION_TAG_TEST){
                maxReadTime = parameters.getLong(ActivityReadWriteRFID.BUNDLE_KEY_TEST_DURATION);
                maxReadCounter = parameters.getInt(ActivityReadWriteRFID.BUNDLE_KEY_TEST_COUNT);
            }else{
                // The handler configures the screen before the IDB processor is built from its
                // operation, product and write type. Setting this activity as authorizer lets
                // authorizeIDB gate IDB reads.
                operationHandler.prepareActivity(this);
                idbProcesor = new IDBResponseProcesor(this, operationHandler.getOperation(), operationHandler.getProduct(), operationHandler.getWriteType(), this);
                idbProcesor.setAuthorizer(this);
            }

            // When the launching intent already carries an NFC tag, that tag is read immediately.
            if (parameters.containsKey(NfcAdapter.EXTRA_TAG)) {
                handleIntent(getIntent());
            }
        } else {
            finish();
        }
	}

	/**
	 * Mark the equipment as lost (only when comming from decommissioning).
	 */
	private void markAsLost(){
		// Two dialogs in a row: the sub-status warning, then the lost confirmation. Only the
		// second OK sets LOST and closes the activity, and it sets no result intent.
		if(productToRead == null) return;

		DialogFactory dialog = new DialogFactory(this);
		dialog.setTemplate(new MessagesDialog.Common(this).changeSubStatusWarning(this.getString(R.string.dialog_change_substatus_text), SubStatus.getName("LOST")));
		dialog.setDelegate( new OnlyOkDialogDelegate(){


			@Override
			public void onClickOk() {
				DialogFactory dialog2 = new DialogFactory(ActivityReadWriteRFID.this);
				dialog2.setTemplate(new MessagesDialog.Common(ActivityReadWriteRFID.this).lostConfirmMessage());
				dialog2.setDelegate( new OnlyOkDialogDelegate(){
					@Override
					public void onClickOk() {
						productToRead.changeSubStatus("LOST", false);
						finish();
					}
				});
				dialog2.buildAndDisplay();
			}

		});

		dialog.buildAndDisplay();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registration here is paired with removal in onStop, so the processor gets responses only
		// between the two calls. Because this runs on every start, a reset screen asks for erase
		// confirmation again after each restart.
		if(sdk() != null && currentOperation != OPERATION_TAG_TEST)
			sdk().addResponseHandler(idbProcesor);
		// For a reset, NFC and MireVex start only after the user confirms the erase.
		if (operationHandler.getOperation() == OPERATION_RESET) {
			showAlertBeforeReset();
			EventCatcher.createEventLog(Events.SCAN_SCREEN_ERASE_TAG, null);
		} else
			initRFID();
	}

	private void initRFID() {
		// On Android 12 and later, MireVex needs the BLUETOOTH_CONNECT runtime permission. The
		// grant comes back through onRequestPermissionsResult, which calls this method again.
		if (!PermissionHandlers.hasBluetoothPermission(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			requestPermissions(new String[]{Manifest.permission.BLUETOOTH_CONNECT},
					BLUETOOTH_PERMISSION_REQUEST_CODE);
		} else {
			initNFC();
			openMireVex(false);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// All requested permissions must be granted: for example, with one of two denied the
		// disabled dialog is shown. Empty arrays, as after an interrupted request, do nothing.
		if (requestCode == BLUETOOTH_PERMISSION_REQUEST_CODE
				&& permissions.length > 0
				&& grantResults.length > 0) {
			boolean isPermissionGranted = true;
			for (int i = 0; i < permissions.length; i++) {
				if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
					isPermissionGranted = false;
				}
			}

			if (isPermissionGranted) {
				initRFID();
			} else {
				PermissionHandlers.showBluetoothPermissionDisabledDialog(this);
			}

		}
	}


    /**
     * OK records the confirmation before starting NFC and IDB, so the first reset result is
     * accepted. Cancel closes the activity; quit leaves the screen open with nothing listening.
     */
    private void showAlertBeforeReset(){
		DialogFactory dialog = new DialogFactory(this);
		dialog.setTemplate(new MessagesDialog.Tag(this).eraseTagConfirmation());
		dialog.setDelegate(new WidgetDialogDelegate() {
			@Override
			public void onClickOk() {
				isUserConfirmedScan = true;
				initRFID();
			}

			@Override
			public void onClickCancel() {
				finish();
			}

			@Override
			public void onClickQuit() {
				//do nothing
			}
		});
		dialog.buildAndDisplay();
	}

	@Override
	protected void onStop() {
		// The processor is unregistered before the tasks are cancelled. Each cancelled task also
		// reopens the read gate, so a read cut short by leaving the screen cannot leave it closed.
		if(sdk() != null && currentOperation != OPERATION_TAG_TEST)
			sdk().removeResponseHandler(idbProcesor);
		if(mReadTest != null){
			mReadTest.cancel(true);
			mReadTest = null;
			isReading = false;
		}
		if(mReadWrite != null){
			mReadWrite.cancel(true);
			mReadWrite = null;
			isReading = false;
		}
		super.onStop();
	}

    @Override
	protected void onPause() {
		// The barcode button is told of pause and resume so it can stop and restart its scanner
		// with the activity.
		barcodeScannerButton.onPauseActivity();
		super.onPause();
	}

    @Override
	protected void onInitHoneywellActivity() {
		// Register this activity for Honeywell barcode and trigger events
		honeywellBarcodeReader.addBarcodeListener(this);
		honeywellBarcodeReader.addTriggerListener(this );
	}

	@Override
	protected void onResume() {
		super.onResume();
		barcodeScannerButton.onResumeActivity();
		// Returning to the screen clears any text left in the manual search field.
		if (actvSearch != null){
			actvSearch.setText("");
		}
	}

	@Override
	protected void onDestroy() {
		// Clears the static flag, so it reads false once any instance is destroyed.
		activityIsRunning = false;
		Log.d(TAG, "onDestroy: Destroying activity");
		super.onDestroy();
	}

	
	@Override
	protected boolean onNormalBackActivity() {
		Bundle extras = this.getIntent().getExtras();
		// The tag extra is present only when the launching intent carried an NFC tag. In that case
		// back goes home instead of falling through to the base handling.
		if (extras != null && extras.containsKey(NfcAdapter.EXTRA_TAG)) {
			/**
			 * el regreso al home se resuelve como regreso por boton normal
			 * ese es el comportamiento esperado para esta activity en particular
			 */
			returnToHome();
			return false;
		}
		return super.onNormalBackActivity();
	}


	
	@Override
	protected void handleIntent(Intent intent) {
		// Test-and-set on the shared gate: an intent arriving while a read, dialog or IDB read is
		// active is dropped. Both managers get this activity as context and as observer, and the
		// writer gets the product set through setCurrentProduct.
		if (!isReading) {
			isReading = true;
			Log.d(TAG, "handleIntent: Start reading tag");
			if (currentOperation != OPERATION_TAG_TEST){
				if(mReadWrite == null ){
					mReadWrite = new NfcReadWriteManager(this, this);
					mReadWrite.setIntent(intent);
					mReadWrite.setOperation(operationHandler.getOperation());
					mReadWrite.setWriteType(operationHandler.getWriteType());
					mReadWrite.setProduct(currentProd);
					mReadWrite.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
			}else if(mReadTest == null){
				mReadTest = new ANfcTagTestManager(this, this);
				mReadTest.setTag(intent);
				mReadTest.setMax_iteration(maxReadCounter);
				mReadTest.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		}
	}

	/**
	 * The product given here is handed to the next NFC read or write task started by handleIntent.
	 */
	public void setCurrentProduct(Product product){
		currentProd = product;
	}

	/**
	 * esta parte es ajena al handler
	 * */
	@Override
	public Pair<Boolean,  Product> onReadForRead(INfcNotification notification){
		// Returns (readFromUid, product). The flag becomes true when the product came only from
		// the local database by tag UID, or when the merged product allows writing everything.
		// Other error codes return the notification's product unchanged with false.
		TagNfc tag = notification.getTagNfc();
		Product product = (Product)notification.getObject();
		boolean readFromUid = false;
		// With error -7, the tag UID is looked up in local TagProduct records; with no match,
		// product becomes null and the flag stays false.
		if(tag.getError() == -7){
			product = getProductFromTag(notification.getTagNfc());
			if(product != null) {
				/*
				 * esta flag indica que este producto se leyo SOLO de la base interna de la app y no viene
				 * de ninguna fuente externa, ya sea un tag ó la base externa.
				 */
				normalizeDateClaim(product);
				product.setLastWrite(Calendar.getInstance().getTime());
				product.setAllowCommissionOnEmpty(true);
				readFromUid = true;
			}
		}

		if(tag.getError() == 0){
			//merge
			product = mergeDataProductDB(product);
			if(product != null){
				//resolve product edit
				if(product.getGuid() != null)
					product = resolveProductEdit(product);
			    // resolveProductEdit sets this flag after applying a stored edit, which is how an
			    // edited product ends up reported as readFromUid.
			    if(product.getAllowWriteAll()){
                   readFromUid = true;
            }
			}else{
				product = (Product)notification.getObject();
			}
		}

        Pair<Boolean, Product> result = new Pair<Boolean, Product>(readFromUid, product);

		return result;
	}


	/**
	 * Needs a non-null first-use date. Hour, minute and second in UTC are added, and since none is
	 * negative the sum is 0 only at exactly 00:00:00 UTC; for example, 00:00:05 gives 5 and leaves
	 * the dates alone. Only a midnight date has both dates shifted by restOffsetTimeNegative.
	 */
	private void normalizeDateClaim(Product auxProduct){
		Calendar calendar = GregorianCalendar.getInstance();
		calendar.setTime( auxProduct.getFirstUseDate());
		calendar.setTimeZone(DateAdapterConstants.UNIVERSAL_TIME_ZONE);
		int hours = calendar.get(Calendar.HOUR_OF_DAY) + calendar.get(Calendar.MINUTE) + calendar.get(Calendar.SECOND);
		if(hours == 0){
			auxProduct.setFirstUseDate(DateAdapter.restOffsetTimeNegative( auxProduct.getFirstUseDate()));
			auxProduct.setEndServiceDate(DateAdapter.restOffsetTimeNegative(auxProduct.getEndServiceDate()));
		}
		Log.d(TAG, String.valueOf(hours));
	}

	/**
	 * Validates the product read from the tag and completes its data through the product handler.
	 * */
	@Override
	public Pair<Boolean, Product> onReadNfc(INfcNotification notification)
	{

		// Any failed check returns (false, null); only a completed product returns true.
		Pair<Boolean, Product> result = new Pair<Boolean, Product>(false, null);
		if(productHandler == null){
			throw new NullPointerException("Product handler not found. You must use a product handler to use this feature");
		}
		Product product = (Product)notification.getObject();
		TagNfc tag = notification.getTagNfc();

		RFIDGlobalValidator rfidValidator = null;
		// With write type 6 the tag-level RFIDGlobalValidator is skipped and only the handler's
		// product check runs. Every other write type goes through the global validator first.
		if(operationHandler.getWriteType() == 6){
			if(!productHandler.doValidation(this, product)){
				return result;
			}
		}else{
			rfidValidator = new RFIDGlobalValidator(true);
			if (!rfidValidator.validateOnRead(this, product, tag)){
				return result;
			}
		}

		// Both paths then meet the handler's tag-aware validation.
		if(!productHandler.doValidation(this, tag, product)){
			return result;
		}

		Product p = product;
		// Pending edits are applied here only for the common handler and only to products that
		// already have a guid.
		if(productHandler instanceof CommonProductHandler && product.getGuid() != null){
			p = resolveProductEdit(product);
		}

		p = productHandler.completeProductInfo(p);
		// currentProd is assigned before the null check, so a failed completion also clears the
		// previous selection.
		currentProd = p;

		if(p == null) {
			Toast.makeText(this, "Product cannot return null", Toast.LENGTH_SHORT).show();
			return result;
		}

		result = new Pair<Boolean, Product>(true, p);
		return result;
	}

	/**
	 * Handles the result of the tag operation depending on the current operation.
	*/
	@Override
	public void updateNfc(INfcNotification notification) {
		try {
			// Tag test: a missing time counts as Long.MAX_VALUE and so never passes. With
			// maxReadTime 500, an error-free read of 300 counts and one of 600 does not; once
			// currentReadCounter reaches maxReadCounter, the success count is returned with
			// RESULT_OK.
			if(operationHandler.getOperation() == OPERATION_TAG_TEST) {
                currentReadCounter++;
                Long time = (Long) notification.getObject();
                if (time == null)
                    time = Long.MAX_VALUE;

                if (notification.getTagNfc().getError() == 0 && time < maxReadTime) {
                    successCounter++;
                }

                if (currentReadCounter >= maxReadCounter) {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra(BUNDLE_KEY_TEST_RESULT, successCounter);
                    setResult(Activity.RESULT_OK, returnIntent);
                    finish();
                }
            } else if(operationHandler.getOperation() == OPERATION_RESET){
				// Results before the erase confirmation are discarded and the gate is reopened.
				// Outside this branch the gate stays closed here, and later setIsReading, a dialog
				// delegate or onStop must clear it.
				if(isUserConfirmedScan) {
                    operationHandler.onUpdateNfc(this, (Product) notification.getObject(), notification.getTagNfc());
                } else{
					isReading = false;
				}
			} else {
                operationHandler.onUpdateNfc(this, (Product) notification.getObject(), notification.getTagNfc());
            }

		}finally {
			// Runs even if the handler throws, so handleIntent can always create a fresh task for
			// the next tag.
			mReadWrite = null;
			mReadTest = null;
		}
	}

	@Override
	public Pair<Boolean, Product> onReadIDB(IIDBNotification notification) {
		// IIDBNotification is passed where INfcNotification is expected, so IDB reads share the
		// NFC validation, merging and result handling.
		return onReadNfc(notification);
	}

	@Override
	public Pair<Boolean, Product> onReadNewIDB(INfcNotification notification) {
		return onReadForRead(notification);
	}

	@Override
	public void updateIDB(IIDBNotification notification) {
		updateNfc(notification);
	}

	public Product getProductFromTag(TagNfc tagNfc){
		// Only non-deleted tag records count. The product is then fetched by that record's
		// identifier, and null is returned when no record matches the UID.
		TagProduct tagProduct = new TagProductDAO().getNotDeletedByRfid(tagNfc.getUIDTag());
		if(tagProduct == null)
			return null;
		return new AdapterProduct().getProductByIdentifier(tagProduct.getIdentifier());
	}

	public boolean isRecommissionTag(Product p){
		// Products without an RFID are never treated as recommission tags, and no database query
		// is made for them.
		if(p.getRfid() == null || p.getRfid().isEmpty())
			return false;
		return new AdapterProduct().isRecommissionTag(p.getRfid());
	}

	public Product mergeDataProductDB(Product product){
		// Null in gives null out. When a stored record matches the RFID, ModelUtils.copyObjects
		// combines it with the read product, which is returned; otherwise the adapter's
		// completeProductInfo result replaces it.
		if(product == null)
			return null;
		AdapterProduct adpProduct = new AdapterProduct();
		Product productDB = adpProduct.getProductByRfid(product);
        if(productDB != null){
			ModelUtils.copyObjects(product, productDB);
		}else{
        	product = adpProduct.completeProductInfo(product);
		}
		return product;
	}

	private Product mergeDataProduct(Product product, String scannerType){

		// Prefers the stored product found for this scanner type and falls back to the given one
		// when none exists.
		Product productDB = new AdapterProduct().getProduct(product, scannerType);

		if(productDB != null){
			return productDB;
		}else {
			return product;
		}
	}

    @Override 
	public boolean authorizeIDB() {
		// Test-and-set on the flag that NFC reads also use. Only one MireVex or NFC read is
		// accepted until something clears isReading.
		if(!isReading) {
			isReading = true;
			return true;
		}else
			return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The product handler sees every result first, including those of the sync requests below.
		if(productHandler != null)
			productHandler.onActivityResult(this, requestCode, resultCode, data);

        // On a failed product sync the saved sub-status is restored before cancelling. If it was
        // SPARE, the non-forced cancel still returns the product: previous SPARE, sync fails,
        // status is SPARE again, and finishProductSelecting runs.
        if (requestCode == REQUEST_PRODUCT_INCREMENTAL_SYNC) {
            if (resultCode == Activity.RESULT_OK) {
                finishProductSelecting();
            } else {
                currentProd.changeSubStatus(previousSubStatus, true);
                cancelProductSelecting();
            }
            previousSubStatus = null;
        }
        else if(requestCode == REQUEST_AREA_INCREMENTAL_SYNC) {
            if (resultCode == Activity.RESULT_OK) {
                finishAreaSelecting();
            } else {
                currentArea.changeSubStatus(previousSubStatus, true);
                cancelAreaSelecting();
            }
            previousSubStatus = null;
        }
	}

	public void displayBarcodeSearch(){
		View searchBlock = findViewById(R.id.search_barcode);
		searchBlock.setVisibility(View.VISIBLE);

		// The Honeywell search block is shown only when the device name contains "Honeywell".
		if(getDeviceName().contains("Honeywell")){
			View searchHoneywellBlock = findViewById(R.id.search_with_honeywell);
			searchHoneywellBlock.setVisibility(View.VISIBLE);
		}
	}

	public void displayManualSearch(){
		View searchBlock = findViewById(R.id.search_manual);
		searchBlock.setVisibility(View.VISIBLE);
		actvSearch = findViewById(R.id.actv_search);
		actvSearch.setHint(this.getString(R.string.hint_search_product));
		// When manual RFID entry is enabled, the adapter also searches by serial number.
		productAdapter = new ArrayAdapterSearch(ActivityReadWriteRFID.this, 1);
		productAdapter.setSerialSearch(enterRfidManually);
		actvSearch.setAdapter(productAdapter);

		actvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
				// String suggestions are not selectable and only clear the field. Product
				// suggestions hide the keyboard and go through onProductSelected as a MANUAL
				// selection.
				if(productAdapter.getItem(position) instanceof String){
					actvSearch.setText("");
				}else {
					Product product =(Product) productAdapter.getItem(position);
					InputMethodManager inputManager = (InputMethodManager) ActivityReadWriteRFID.this
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(actvSearch.getWindowToken(), 0);
					ActivityReadWriteRFID.this.onProductSelected(product, "MANUAL");
				}
			}
		});

		actvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Enter or Done takes the first suggestion, whatever text was typed. In serial
				// mode a product whose RFID differs from its serial is shown as "SN-1 (A1)". Any
				// exception while taking or showing it clears the field.
				if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) ||
						actionId == EditorInfo.IME_ACTION_DONE) {
					try {

						if (actvSearch.getText().length() > 0) {
							currentProd = (Product) productAdapter.getItem(0);
							if(enterRfidManually && !currentProd.getRfid().equals(currentProd.getSerialNumber()))
								actvSearch.setText(currentProd.getSerialNumber() + " (" + currentProd.getRfid() + ")");
							else
								actvSearch.setText(currentProd.getRfid());
							actvSearch.dismissDropDown();
							InputMethodManager inputManager = (InputMethodManager) ActivityReadWriteRFID.this
									.getSystemService(Context.INPUT_METHOD_SERVICE);
							inputManager.hideSoftInputFromWindow(actvSearch.getWindowToken(), 0);
							ActivityReadWriteRFID.this.onProductSelected(currentProd, "MANUAL");
						} else {
							currentProd = null;
							actvSearch.setText("");
						}
					} catch (Exception e) {
						actvSearch.setText("");
					}

					InputMethodManager inputManager = (InputMethodManager) ActivityReadWriteRFID.this
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(actvSearch.getWindowToken(), 0);
				}
				
				// Returning false lets the default editor action run as well.
				return false;
			}
		});

		// A product chosen earlier is shown again when the search block is displayed.
		if (currentProd != null)
			actvSearch.setText(currentProd.getRfid());
	}

	public void onProductSelected(Product prod, String barcodeFormat){
		// Expects productToRead to have a guid. A mismatch shows the wrong-equipment dialog and
		// clears the field instead of selecting.
		if(productToRead != null && !productToRead.getGuid().equals(prod.getGuid())){
			displayWrongEquipment();
			if(actvSearch != null)
				actvSearch.setText("");
			return;
		}

		currentProd = mergeDataProduct(prod, barcodeFormat);
		// No tag for non-NFC selections, so the result will carry SELECTED_MANUALLY instead of the
		// tag extras.
		currentTag = null;
		// A blocked sub-status stops here; the posted dialog decides later whether selection
		// finishes or is cancelled.
		if(!validateCurrentProductStatus()) return;
		finishProductSelecting();
	}

	private void finishProductSelecting() {
        // A failed validation cancels with force. A non-forced cancel of a SPARE product would
        // call this method again and meet the same failed validation.
        if(currentOperation == OPERATION_READ_WRITE_SHOW_BARCODE){
            if(!productHandler.doValidation(this, currentProd)){
                actvSearch.setText("");
                cancelProductSelecting(true);
                return;
            }
            currentProd = productHandler.completeProductInfo(currentProd);
        }else{
            currentProd = new AdapterProduct().completeProductInfo(currentProd);
        }

        Log.d(TAG, "onProductSelected: Returning scanned product to previous activity");

        Intent returnIntent = new Intent();
        // NFC selections return the product under both PRODUCT_TAG and PRODUCT together with the
        // tag. Other selections report whether the product's tag type is "MANUAL".
        if (currentTag != null) {
            returnIntent.putExtra(BUNDLE_OUTPUT_PRODUCT_TAG, currentProd);
            returnIntent.putExtra(BUNDLE_OUTPUT_TAGNFC, currentTag);
        }else {
        	returnIntent.putExtra(BUNDLE_KEY_SELECTED_MANUALLY, "MANUAL".equals(currentProd.getTagType()));
		}
        returnIntent.putExtra(BUNDLE_KEY_PRODUCT, currentProd);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }


	private void cancelProductSelecting(){cancelProductSelecting(false);}

    private void cancelProductSelecting(boolean force) {
        // Unless forced, a SPARE product is still returned to the caller. Otherwise the selection
        // and the search field are cleared and the activity stays open for another try.
        if(!force && "SPARE".equals(currentProd.getSubStatus())) {
            finishProductSelecting();
        }
        else {
            currentProd = null;
            currentTag = null;
            if (actvSearch != null)
                actvSearch.setText("");
        }
    }

	/**
	 * The tag is included only when the area came from an NFC read; barcode areas set currentTag
	 * to null first.
	 */
	private void finishAreaSelecting() {
		Log.d(TAG, "onAreaSelected: Returning scanned area to previous activity");
		Intent returnIntent = new Intent();
		if (currentTag != null)
			returnIntent.putExtra(BUNDLE_OUTPUT_TAGNFC, currentTag);
		returnIntent.putExtra(BUNDLE_KEY_AREA, currentArea);
		setResult(Activity.RESULT_OK, returnIntent);
		finish();
	}

	/**
	 * Only clears the selection; the activity stays open.
	 */
	private void cancelAreaSelecting() {
		currentArea = null;
		currentTag = null;
	}

	private boolean validateCurrentProductStatus(){
		// Applies only when validation is enabled and a sub-status exists. SPARE, NOTINUSE, LOST
		// and OUTOFSERVICE block the selection and post the put-in-use dialog 300 ms later on the
		// calling thread's looper.
		if(validateProductSubStatus && this.currentProd != null && this.currentProd.getSubStatus() != null &&
				(this.currentProd.getSubStatus().equals("SPARE") || this.currentProd.getSubStatus().equals("NOTINUSE") || this.currentProd.getSubStatus().equals("LOST") || this.currentProd.getSubStatus().equals("OUTOFSERVICE"))){
			new Handler().postDelayed(this::showPutInUseProductDialog, 300);
			return false;
		}else{
			return true;
		}
	}

    private boolean validateCurrentAreaStatus(){
        // Only OUTOFSERVICE blocks an area, and the VALIDATE_SUB_STATUS flag does not apply to
        // areas.
        if(this.currentArea != null && this.currentArea.getSubStatus() != null && this.currentArea.getSubStatus().equals("OUTOFSERVICE")){
            new Handler().postDelayed(this::showPutInUseAreaDialog, 300);
            return false;
        }else{
            return true;
        }
    }

	private boolean ifIdTagIsExist(TagNfc tagNfc){
		// Needs currentArea to be set. Product tags and recommission records for the area guid and
		// this UID are pooled, and the tag exists if either source has a match.
		List<TagProduct> areaTagProducts = new TagProductDAO().getAllRfIdByAreaAndTagSerial(currentArea.getGuid(), tagNfc.getUIDTag());
        areaTagProducts.addAll(new RecommissionDAO().getAllRfIdByAreaAndTagSerial(currentArea.getGuid(), tagNfc.getUIDTag()));
        return !areaTagProducts.isEmpty();
	}

	/**
	 * Show dialog to inform product is not in use. Show options (Put in use, Decommission product, Cancel)
	 */
	protected void  showPutInUseProductDialog(){
		LayoutInflater i = (LayoutInflater) getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		View view = i.inflate( R.layout.dialog_content, null);
		TextView content = view.findViewById(R.id.tv_text);
		content.setText(getString(R.string.dialog_not_in_use_text, currentProd.getSubStatusString()));
		MultiChoiceDialog multiChoiceDialog = new MultiChoiceDialog();
		multiChoiceDialog.setActivity(this);
		multiChoiceDialog.setTxtTitle(R.string.dialog_not_in_use_title);
		multiChoiceDialog.setContentView(view);
		// Products whose internal-sync value is 2, or that are SPARE, are put in use without an
		// incremental sync; all others ask for one.
		multiChoiceDialog.addOption(new MultiChoiceDialog.Option(this.getString(R.string.dialog_put_in_use), 1, ()-> {
			if(currentProd.getSubStatusInternalSync() == 2 || "SPARE".equals(currentProd.getSubStatus()))
				showInUseProductWarning(false);
			else
				showInUseProductWarning(true);
		}));
		// The decommission choice appears only in quick-scan mode.
		if(callForQuickScan)
			multiChoiceDialog.addOption(new MultiChoiceDialog.Option(this.getString(R.string.label_decommission_ppe), 2, this::showRetireWarning));

		// In quick-scan mode cancel still returns the not-in-use product. Otherwise the non-forced
		// cancel runs, which also returns a SPARE product.
		multiChoiceDialog.addOption(new MultiChoiceDialog.Option(this.getString(R.string.label_cancel), 2, () ->{
            if(callForQuickScan)
                finishProductSelecting();
            else
                cancelProductSelecting();
        }));
		multiChoiceDialog.show(getFragmentManager(), "");
	}

    /**
     * Show dialog to inform area is not in use. Allows putting it in use or cancelling.
     */
	protected void showPutInUseAreaDialog() {
		new DialogFactory(this).setTemplate(new MessagesDialog.Common(this).notInUseAreaError(this))
                .setDelegate(new OkCancelDialogDelegate() {
                    @Override
                    public void onClickOk() {
						// An area internal-sync value of 2 skips the incremental sync, as it does
						// for products.
						if(currentArea.getInternalSync() == 2)
                        	showInUseAreaWarning(false);
                        else
							showInUseAreaWarning(true);
                    }

                    @Override
                    public void onClickCancel() {
                        // Quick-scan mode returns the area even on cancel.
                        if(callForQuickScan)
                            finishAreaSelecting();
                        else
                            cancelAreaSelecting();
                    }
                }).buildAndDisplay();
    }

    /**
     * Ask for confirmation to put the product in use, optionally running an incremental sync
     */
    private void showInUseProductWarning(boolean internalSync){
		new DialogFactory(this).setTemplate(new MessagesDialog.Common(this).changeSubStatusInUseConfirm(false, internalSync))
				.setDelegate(new OkCancelDialogDelegate() {
					@Override
					public void onClickOk() {
						// With a sync, the old status is kept, INUSE is set and the sync is
						// started; onActivityResult then finishes or rolls back. Without one, the
						// product is returned as INUSE right away.
						if(internalSync){
							previousSubStatus = currentProd.getSubStatus();
                            currentProd.changeSubStatus( "INUSE", false);
                            Intent intent = new Intent(ActivityReadWriteRFID.this, ActivityIncrementalSync.class);
                            startActivityForResult(intent, REQUEST_PRODUCT_INCREMENTAL_SYNC);
						} else{
						    currentProd.changeSubStatus( "INUSE", false);
							finishProductSelecting();
						}
					}

					@Override
					public void onClickCancel() {
						cancelProductSelecting();
					}
				}).buildAndDisplay();
	}

    /**
     * Ask for confirmation to put the area in use, optionally running an incremental sync
     */
	private void showInUseAreaWarning(boolean internalSync){
		new DialogFactory(this).setTemplate(new MessagesDialog.Common(this).changeSubStatusInUseConfirm(true, internalSync))
				.setDelegate(new OkCancelDialogDelegate() {
					@Override
					public void onClickOk() {
						// Same flow as for products, resumed through REQUEST_AREA_INCREMENTAL_SYNC
						// in onActivityResult.
						if(internalSync){
                            previousSubStatus = currentArea.getSubStatus();
							currentArea.changeSubStatus( "INUSE", false);
                            Intent intent = new Intent(ActivityReadWriteRFID.this, ActivityIncrementalSync.class);
                            startActivityForResult(intent, REQUEST_AREA_INCREMENTAL_SYNC);
						} else{
                            currentArea.changeSubStatus( "INUSE", false);
							finishAreaSelecting();
						}
					}

					@Override
					public void onClickCancel() {
						cancelAreaSelecting();
					}
				}).buildAndDisplay();
	}

	/**
	 * Show retire dialog (decommission product)
	 */
	private void showRetireWarning(){
		new DialogFactory(this).setTemplate(new MessagesDialog.Decommission(this).retireWarning())
				.setDelegate(new WidgetDialogDelegate() {
					@Override
					public void onClickOk() {
						// Confirming hands the product to the decommission screen and closes this
						// one without a result intent.
						Intent intent = new Intent(ActivityReadWriteRFID.this, ActivityDecommission.class);
						intent.putExtra(ActivityDecommission.BUNDLE_PRODUCT, currentProd);
						startActivity(intent);
						finish();
					}

					@Override
					public void onClickCancel() {
						cancelProductSelecting();
					}

					@Override
					public void onClickQuit() {
						cancelProductSelecting();
					}
		}).buildAndDisplay();
	}

    private void resolveScan(String scan, boolean fromScanner) {
        Log.d("Barcode Data", "->" + scan);
        // A non-empty string of only whitespace, such as two spaces, gets the invalid-barcode
        // dialog. An empty string does not match this test and goes on to the lookup.
        if(scan.length() > 0 && scan.trim().isEmpty()){
            new DialogFactory(ActivityReadWriteRFID.this).setTemplate(new MessagesDialog.Common(this).invalidBarcode()).setDelegate(afterReadBarcodeDelegate).buildAndDisplay();
            return;
        }

        TagProduct tagProduct = new TagProductDAO().getByIdentifierAndType(scan, "BARCODE");

        ReadForReadOperationHandler handler = null;
        boolean readWithoutDB = false;
        if(operationHandler instanceof ReadForReadOperationHandler){
            handler = ((ReadForReadOperationHandler)operationHandler);
            readWithoutDB = handler.isReadWithoutDb();
        }
        // A read-without-database handler accepts an unknown barcode as a new product whose RFID
        // is the scanned text.
        if (tagProduct == null && readWithoutDB) {
            Product product = new Product();
            product.setRfid(scan);
            onProductSelected(product, "BARCODE");
        }else if(tagProduct == null || (fromScanner && tagProduct.getEntityTableId() == 5)){
            if (productHandler instanceof CommonProductHandler) {
                CommonProductHandler commonProductHandler = (CommonProductHandler) productHandler;
                commonProductHandler.doNewClaimLogic(this, scan, "BARCODE");
            } else {
                widgetDialog = new DialogFactory(ActivityReadWriteRFID.this).setTemplate(new MessagesDialog.Common(this).noRecordFound()).setDelegate(afterReadBarcodeDelegate).buildAndDisplay();
            }
        }else{
            // In quick-scan redirection each entity type needs its own privilege. Entity ids other
            // than the three listed are ignored without feedback.
            if(handler != null && handler.isRedirectQuickScan()) {
                // entity table ids: 2 products, 5 persons, 6 areas
                switch (tagProduct.getEntityTableId()) {
                    case 2:
                        if(handler.checkProductPrivileges(this)) resolveProductScan(scan);
                        break;
                    case 6:
                        if(handler.checkAreaPrivileges(this)) resolveAreaScan(scan);
                        break;
                    case 5:
                        if(handler.checkWorkerPrivileges(this)) resolvePersonScan(scan);
                        break;
                }
            } else {
                // Outside redirection the barcode must match the expected kind: with readArea
                // false, an area barcode (6) gives "no record found".
                if (readArea && tagProduct.getEntityTableId() != 6)
                    widgetDialog = new DialogFactory(ActivityReadWriteRFID.this).setTemplate(new MessagesDialog.Common(this).noRecordFound())
                            .setDelegate(afterReadBarcodeDelegate).buildAndDisplay();
                else if (!readArea && tagProduct.getEntityTableId() != 2)
                    widgetDialog = new DialogFactory(ActivityReadWriteRFID.this)
                            .setTemplate(new MessagesDialog.Common(this).noRecordFound())
                            .setDelegate(afterReadBarcodeDelegate).buildAndDisplay();
                else if (readArea)
                    resolveAreaScan(scan);
                else
                    resolveProductScan(scan);
            }
        }
    }

    private void resolveAreaScan(String scan) {
        // A matching area goes through the same status check as NFC areas; a blocked area waits
        // for the put-in-use dialog.
        Site site = new AdapterCompany().getSiteByBarcode(scan);
        if (site != null) {
            currentArea = site;
            currentTag = null;
            if (!validateCurrentAreaStatus()) return;
            finishAreaSelecting();
        } else {
            widgetDialog = new DialogFactory(ActivityReadWriteRFID.this).setTemplate(new MessagesDialog.Common(this).noRecordFound())
                    .setDelegate(afterReadBarcodeDelegate).buildAndDisplay();
        }
    }

    private void resolveProductScan(String scan){
		AdapterProduct adapterProduct = new AdapterProduct();
		// The barcode text is set as the RFID of a filter product and looked up as a BARCODE tag.
		Product filter = new Product();
		filter.setRfid(scan);
		Product prod = adapterProduct.getProduct(filter, "BARCODE");
		if (prod != null)
			onProductSelected(prod, "BARCODE");
		else
			widgetDialog = new DialogFactory(ActivityReadWriteRFID.this).setTemplate(new MessagesDialog.Common(this).noRecordFound())
					.setDelegate(afterReadBarcodeDelegate).buildAndDisplay();
	}

    private void resolvePersonScan(String scan){
        if(operationHandler instanceof ReadForReadOperationHandler){
            if(!((ReadForReadOperationHandler) operationHandler).checkWorkerPrivileges(this)){
                return;
            }
        }
        Person person = new PersonDAO().getByIdentifier(scan);
        Intent returnIntent = new Intent();
        // The person found by identifier is returned with RESULT_OK at once; no sub-status check
        // applies.
        returnIntent.putExtra(BUNDLE_OUTPUT_PERSON, person);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

	private WidgetDialogDelegate afterReadBarcodeDelegate = new WidgetDialogDelegate() {
        @Override 
        public void onClickOk() {
        	// For Honeywell events OK dismisses the stored dialog so the hardware trigger can scan
        	// again, or closes the activity when no dialog was stored. Camera scans reopen the
        	// camera.
        	if(eventFromHoneyWellBarcode) {
        		if(widgetDialog != null){
        			widgetDialog.dismiss();
				}else{
					finish();
				}
        	}else
        		barcodeScannerButton.executeScan();
        }

        @Override
        public void onClickCancel() {
            // Cancel and quit reopen the gate, then go home or close according to the handler.
            isReading = false;
            if( operationHandler.isReturnToHome()){
                returnToHome();
            } else{
                finish();
            }
        }

        @Override
        public void onClickQuit() {
            isReading = false;
            if( operationHandler.isReturnToHome()){
                returnToHome();
            } else{
                finish();
            }
        }

	};

    BarcodeScannerButton.Listener barcodeListener = new BarcodeScannerButton.Listener() {
		@Override
		public void notifyResult(String scan, boolean fromScanner) {
			// Clearing the Honeywell flag first lets the dialog delegates know the scan came from
			// the camera button.
			eventFromHoneyWellBarcode = false;
			resolveScan(scan, fromScanner);
		}

		@Override
		public void notifyError(String mesage) {
			// Only the unsupported-format error gets a dialog; any other error message is ignored.
			if ("NOT_SUPPORTED_FORMAT".equals(mesage)) {
				new DialogFactory(ActivityReadWriteRFID.this)
						.setTemplate(new MessagesDialog.Common(ActivityReadWriteRFID.this).notSupportedBarcode())
						.setDelegate(new WidgetDialogDelegate() {
							@Override
							public void onClickOk() {
								// A camera scan gets another attempt; a Honeywell event closes the
								// activity.
								if (eventFromHoneyWellBarcode) {
									finish();
								} else {
									//reintentar
									barcodeScannerButton.executeScan();
								}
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
		}
	};

	/**
	 * Static, so it holds the activity and handler explicitly. Every button reopens the read gate
	 * so the next tag can be read; cancel and quit also leave the screen.
	 */
	public static class AfterReadDelegate implements WidgetDialogDelegate{
		private ActivityReadWriteRFID activity;
		private OperationHandler operationhandler;

		public AfterReadDelegate(ActivityReadWriteRFID activity, OperationHandler operationhandler ){
			this.activity = activity;
			this.operationhandler = operationhandler;
		}

		@Override
		public void onClickOk() {
			activity.setIsReading(false);
		}

		@Override
		public void onClickCancel() {
			activity.setIsReading(false);
			if( operationhandler.isReturnToHome()){
				activity.returnToHome();
			} else{
				activity.finish();
			}
		}

		@Override
		public void onClickQuit() {
			activity.setIsReading(false);
			if( operationhandler.isReturnToHome()){
				activity.returnToHome();
			} else{
				activity.finish();
			}
		}
	}

	public void parseResultToArea(Product product, TagNfc tagNfc){
		OperationHandler handler = operationHandler;
		// Read-for-read handlers require area privileges; without them the read is dropped with no
		// dialog.
		if(handler instanceof ReadForReadOperationHandler){
			if(!((ReadForReadOperationHandler)handler).checkAreaPrivileges(this)){
				return;
			}
		}

		// When no site matches the owner id, one is built from the product's owner guid and id and
		// named after its product model.
		Site site = new SiteDAO().getById(product.getOwnerId());
        if(site == null){
            site = new Site();
            site.setGuid(product.getOwnerGuid());
            site.setId(product.getOwnerId());
            site.setName(product.getProductModelName());
        }

        site.setIdentifier(tagNfc.getUIDTag());
        site.setIdentifierTypeCode("RFID");
        // NFC listening stops here, before the tag is checked against stored area records.
        unregisterNfcListener();

        // currentArea must be set before ifIdTagIsExist, which queries by its guid.
        currentArea = site;
        currentTag = tagNfc;
        if(!ifIdTagIsExist(tagNfc)){
			widgetDialog = new DialogFactory(this).setTemplate(new MessagesDialog.Common(this).noRecordFound())
                    .setDelegate(new AfterReadDelegate(this, operationHandler)).buildAndDisplay();
			return;
		}
		if(!validateCurrentAreaStatus()) return;
        finishAreaSelecting();
    }

	/**
	 * When a tag is read by the NFC
	 * */
	public void parseResultToProduct(Product product, TagNfc tag){
        //the read product is not the one expected
		if(productToRead != null && !productToRead.getGuid().equals(product.getGuid())){
			displayWrongEquipment();
			return;
		}

		OperationHandler handler = operationHandler;
		boolean readWithoutDB = false;
		if(handler instanceof ReadForReadOperationHandler){
			readWithoutDB = ((ReadForReadOperationHandler)handler).isReadWithoutDb();
		}

		if(handler instanceof ReadForReadOperationHandler){
			if(!((ReadForReadOperationHandler)handler).checkProductPrivileges(this)){
				return;
			}
		}

		// Unless the handler reads without a database, recommission tags and products not found in
		// the database are refused with "equipment not found".
		if(!readWithoutDB && isRecommissionTag(product)){
			DialogFactory dialogFactory =  new DialogFactory(ActivityReadWriteRFID.this).setTemplate(new MessagesDialog.Common(this).equipmentNotFound()).setDelegate(new AfterReadDelegate(this, operationHandler));
			dialogFactory.buildAndDisplay();
			return;
		}

		Product result =  mergeDataProductDB(product);
		if(!readWithoutDB && !result.getIsDatabase()){
			DialogFactory dialogFactory =  new DialogFactory(ActivityReadWriteRFID.this).setTemplate(new MessagesDialog.Common(this).equipmentNotFound()).setDelegate(new AfterReadDelegate(this, operationHandler));
			dialogFactory.buildAndDisplay();
			return;
		}

		unregisterNfcListener();
        // Marking the tag type RFID before selection sets SELECTED_MANUALLY to false if the
        // product ever reaches that branch.
        result.setTagType("RFID");
		currentProd = result;
		currentTag = tag;
		if(!validateCurrentProductStatus()) return;
		finishProductSelecting();
	}

	private void displayWrongEquipment(){
		// The dialog's delegate reopens the read gate, so another tag can be tried.
		DialogFactory dialogFactory = new DialogFactory(ActivityReadWriteRFID.this).setTemplate(new MessagesDialog.MyTask(this).wrongEquipment()).setDelegate(new AfterReadDelegate(this, operationHandler));
		dialogFactory.buildAndDisplay();
	}
	
	/**
	 * Used by dialog delegates and operation handlers to reopen or close the shared read gate.
	 */
	public void setIsReading(boolean isReading) {
		this.isReading = isReading;
	}

	@Override
	public void onFailureEvent(BarcodeFailureEvent arg0) {
		// do nothing
	}

	@Override
	public void onBarcodeEvent(final BarcodeReadEvent event) {
		// The flag is set before posting, and resolveScan runs on the UI thread because it shows
		// dialogs. Hardware scans are always passed as fromScanner.
		eventFromHoneyWellBarcode = true;
		runOnUiThread(() -> resolveScan(event.getBarcodeData(), true));
    }

	@Override
	public void onTriggerEvent(TriggerStateChangeEvent arg0) {
		// do nothing
	}

	private Product resolveProductEdit(Product product){
		AdapterProduct adapterProduct = new AdapterProduct();
		// Only products the adapter marks as needing an edit change. A missing end-of-service date
		// on a model that requires one returns the original product with a toast, posted through
		// runOnUiThread so this can be called from any thread.
		boolean needToEdit = adapterProduct.needToEdit(product);
		if(needToEdit){
			Product completeProduct =  adapterProduct.getProduct(product, product.getTagType());
			ProductModel model = new ProductModelDAO().get(completeProduct.getProductModelGuid());
			// the model requires an end of service date but the edited product has none: abort the edit
            if(completeProduct.getEndServiceDate() == null && model!= null && model.getEndOfServiceRequired()){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Edit event detected with required EOSL but date is null.\n Edition aborted", Toast.LENGTH_LONG).show();
                    }
                });

                return product;
            }
			// The edit event is stored, and the completed product is marked for a full write with
			// the current time as last write, which onReadForRead turns into readFromUid.
			adapterProduct.storeCompletedEditEvent(completeProduct);
			completeProduct.setAllowWriteAll(true);
			completeProduct.setLastWrite(Calendar.getInstance().getTime());
			product = completeProduct;
		}
		return product;
	}

    public boolean isReturnToHome() {
        return operationHandler.isReturnToHome();
    }


    public void setReadArea(boolean readArea) {
        // Switches barcode resolution between areas and products for the next scan.
        this.readArea = readArea;
    }

    @Override
	protected boolean onReturnToHome() {
    	// When the handler supplies a back-dialog generator, its dialog is shown and false is
    	// returned. The delegate then decides whether to go home; otherwise the base behaviour
    	// runs.
    	if( operationHandler != null && operationHandler.getBackDialogGenerator() != null){
			operationHandler.getBackDialogGenerator().getBackDialog(this).setDelegate(new ReturnToHomeDialogelegate(this)).show(getFragmentManager(), "");
			return false;
		}else
			return super.onReturnToHome();
	}

	@Override
	public boolean onClickMenuButton(View view, View.OnClickListener listener) {
		// Same rule for the menu button: the dialog's delegate receives the view and listener to
		// carry out the original click.
		if( operationHandler != null && operationHandler.getBackDialogGenerator() != null){
			operationHandler.getBackDialogGenerator().getBackDialog(this).setDelegate(new ClickMenuDialogelegate(view, listener)).show(getFragmentManager(), "");
			return false;
		}
		return super.onClickMenuButton(view, listener);
	}


	public static class ReturnHomeDialogDelegate implements WidgetDialogDelegate {
		private TagNfc returnObject;
		private Activity activity;

		public ReturnHomeDialogDelegate(Activity activity, TagNfc returnObject) {
			this.returnObject = returnObject;
			this.activity = activity;
		}

		@Override
		public void onClickOk() {
			Intent returnIntent = new Intent();
			returnIntent.putExtra(ActivityReadWriteRFID.BUNDLE_OUTPUT_TAGNFC, returnObject);
			activity.setResult(Activity.RESULT_OK, returnIntent);
			activity.finish();
		}

		@Override
		public void onClickCancel() {
			//do nothing
		}

		@Override
		public void onClickQuit() {
			//do nothing
		}
	}
}
