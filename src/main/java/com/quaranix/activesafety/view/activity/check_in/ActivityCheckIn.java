/*
 * Runs a check-in screen for personal protective equipment. On creation it opens a worker search,
 * then lists the products in that worker's custody and lets the user scan more through an RFID
 * read/write screen. Each product returned from a scan is put at the top of the list and checked.
 * RFID-tagged products are saved as soon as they return, while other checked products are saved
 * only when Complete is pressed. Every save runs in a DBFlow transaction that shares one check-in
 * event record per worker, adds one step per product, and moves the checked-in worker and the
 * session's person to the depot's site. While checked non-RFID products remain unsaved, back, home
 * and menu navigation first show a not-completed dialog.
 */
package com.quaranix.activesafety.view.activity.check_in;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.constants.MessagesDialog;
import com.quaranix.activesafety.database.AppDatabase;
import com.quaranix.activesafety.database.DAO.DepotDAO;
import com.quaranix.activesafety.database.DAO.EventTemplateDAO;
import com.quaranix.activesafety.database.DAO.PersonDAO;
import com.quaranix.activesafety.database.DAO.ProductDAO;
import com.quaranix.activesafety.database.DAO.SiteDAO;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterCompany;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterEvent;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterProduct;
import com.quaranix.activesafety.databinding.ActivityCheckBinding;
import com.quaranix.activesafety.model.data.Depot;
import com.quaranix.activesafety.model.data.Person;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.data.Site;
import com.quaranix.activesafety.model.inspection.EventRecord;
import com.quaranix.activesafety.model.inspection.EventStep;
import com.quaranix.activesafety.session.Session;
import com.quaranix.activesafety.session.SessionPipe;
import com.quaranix.activesafety.util.EventCatcher;
import com.quaranix.activesafety.util.events.Events;
import com.quaranix.activesafety.view.activity.rfid.ActivityReadWriteRFID;
import com.quaranix.activesafety.view.activity.rfid.operation_handler.CommonOperationHandler;
import com.quaranix.activesafety.view.activity.search.search_dual.ActivitySearchCheckInOut;
import com.quaranix.activesafety.view.root_activity.ActivityMainAbstract;
import com.quaranix.activesafety.view.widget.DebouncedOnClickListener;
import com.quaranix.activesafety.view.widget.DialogFactory;
import com.quaranix.activesafety.view.widget.SharedAdapter.CheckAdapter;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialog;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialogDelegate;
import com.quaranix.activesafety.view.widget.WidgetDialog.back_dialog.BackDialogDelegate;
import com.quaranix.activesafety.view.widget.WidgetDialog.back_dialog.BackDialogGenerator;
import com.quaranix.activesafety.view.widget.WidgetDialog.back_dialog.ClickMenuDialogelegate;
import com.quaranix.activesafety.view.widget.WidgetDialog.back_dialog.ReturnToHomeDialogelegate;
import com.quaranix.activesafety.view.widget.person_profile.ExpandablePersonProfile;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import java.util.List;

public class ActivityCheckIn extends ActivityMainAbstract {

	private static final String TAG = "ActivityCheckIn";
	/**
	 * Request codes for startActivityForResult and onActivityResult; if the worker search ends
	 * with a cancelled result, this screen closes.
	 */
	private static final int RESULT_DEPOT = 0;
	private static final int RESULT_PERSON = 1;

	public static final int RESULT_WRITE = 3;

	/**
	 * Public static flag that is true from onCreateActivity until onDestroy, so code outside this
	 * class can tell whether the screen is alive.
	 */
	public static Boolean activityIsRunning = false;

	public Person currentPerson;
	public Depot currentDepot;
	/**
	 * Stays null until the first save for the current worker, and is reset whenever a new worker
	 * is picked so the next save starts a fresh event record.
	 */
	public EventRecord eventRecord = null;

	private Button btnScanPpe, btnComplete;
	private CheckAdapter checkAdapter;
	private ListView lvCheckout;
	private ExpandablePersonProfile expandableProfile;

	@Override
	protected void onCreateActivity(Bundle savedInstanceState) {

		ActivityCheckBinding activityCheckBinding = DataBindingUtil.setContentView(this, R.layout.activity_check);
		activityIsRunning = true;

		EventCatcher.createEventLog(Events.CHECK_IN_SCREEN, null, null);
		expandableProfile = new ExpandablePersonProfile(this);

		lvCheckout = (ListView)findViewById(R.id.lv_checkout);
		btnComplete = (Button)findViewById(R.id.btn_complete);
		btnScanPpe = (Button)findViewById(R.id.btn_scan_ppe);

		activityCheckBinding.setNeedSignature(false);

		checkAdapter = new CheckAdapter(ActivityCheckIn.this);
		// Any adapter notification recalculates the scan button label and the visibility of
		// Complete.
		checkAdapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				enableButtons();
			}

			@Override
			public void onInvalidated() {
			}
		});
		btnComplete.setVisibility(View.GONE);

		lvCheckout.setAdapter(checkAdapter);

		btnScanPpe.setOnClickListener(new DebouncedOnClickListener() {
			@Override
			public void onDebouncedClick(View v) {
				onClickScanPPE(v);
			}
		});
		btnComplete.setOnClickListener(new DebouncedOnClickListener() {
			@Override
			public void onDebouncedClick(View v) {
				onClickComplete(v);
			}
		});

		/* Si no hay un flujo de checkin no se abre la búsqueda del trabajador */
		if (!new EventTemplateDAO().hasTemplateCodeForTypeCode(this, "CHECKIN"))
			return;

		// Reached only when a check-in template exists. The session's depot is a default until the
		// worker search result replaces it.
		Session session = SessionPipe.getComunicadorSession(this).getSession();
		currentDepot = new DepotDAO().getActive(session.getDepotGuid());
		openSearchWorker();
	}

	@Override
	protected void onInitHoneywellActivity() {
	}

	@Override
	protected void onDestroy() {
		activityIsRunning = false;
		super.onDestroy();
	}

	public void onClickScanPPE(View v) {
		openRfidScan();
	}

	public void openRfidScan() {

		Intent intent = new Intent(this, ActivityReadWriteRFID.class);
		intent.putExtra("ICON", getString(R.string.icon_checkin));
		// Leaving the scan screen returns to home only while nothing is checked yet. The
		// back-dialog generator is passed only while checked non-RFID products are unsaved.
		intent.putExtra("OPERATION_HANDLER", new CommonOperationHandler(8, 0)
				.setReturnToHome(checkAdapter.getCheckedNum() == 0)
				.setBackDialogGenerator(needDisplayNotCompleted() ? new BackDialog() : null)
		);
		// The handler keeps the depot so that scanned products take its guid as custody and its
		// site as location.
		intent.putExtra("PRODUCT_HANDLER", new CheckinProductHandler(currentDepot));
		intent.putExtra("VALIDATE_SUB_STATUS", false);
		startActivityForResult(intent, RESULT_WRITE);
	}

	public void openSearchWorker() {

		Intent intent = new Intent(this, ActivitySearchCheckInOut.class);
		intent.putExtra("ICON_TITLE", getString(R.string.icon_checkin));
		intent.putExtra("TITLE", getString(R.string.label_check_in));

		startActivityForResult(intent, RESULT_PERSON);
	}

	public void onClickComplete(View v) {
		int numProducts = 0;

		// Counts every checked row but saves only the non-RFID ones, because RFID products were
		// already saved when their scan returned. For example, three checked rows with one RFID
		// give two saves and a count of 3.
		for (int i = 0; i < checkAdapter.getCount(); i++) {
			if (checkAdapter.isChecked(i)) {
				if (!checkAdapter.getProduct(i).getTagType().equals("RFID")) {
					writeToDatabase(checkAdapter.getProduct(i));
				}
				numProducts++;
			}
		}

		// Shows a success summary with the depot name, count and product list; every dialog button
		// closes the screen.
		DialogFactory factory = new DialogFactory(this);
		factory.setTemplate(new MessagesDialog.CheckIn(this).success(
				currentDepot.getName(),
				numProducts,
				checkAdapter.generateProductList()));
		factory.setDelegate(new WidgetDialogDelegate() {
			@Override
			public void onClickOk() {
				ActivityCheckIn.this.finish();
			}

			@Override
			public void onClickCancel() {
				ActivityCheckIn.this.finish();
			}

			@Override
			public void onClickQuit() {
				ActivityCheckIn.this.finish();
			}
		}).buildAndDisplay();
	}

	/**
	 * The label depends only on the checked count: 0 checked shows "scan PPE" and hides Complete,
	 * while 1 or more shows "scan more" and Complete.
	 */
	public void enableButtons() {
		if (checkAdapter.getCheckedNum() == 0) {
			btnScanPpe.setText(R.string.label_scan_ppe);
			btnComplete.setVisibility(View.GONE);
		} else {
			btnScanPpe.setText(R.string.label_scan_more);
			btnComplete.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case RESULT_PERSON:

					// A new worker and depot replace the old ones, and the shared event record is
					// cleared so later saves do not attach to the previous worker's event.
					currentPerson = (Person) data.getSerializableExtra("WORKER");
					currentDepot = (Depot) data.getSerializableExtra("DEPOT");
					eventRecord = null;
					enableButtons();
					refreshData();
					break;

				case RESULT_WRITE:
					Product product = (Product) data.getSerializableExtra("PRODUCT");

					if (product != null) {
						// Nothing happens when the adapter refuses the product. Otherwise the new
						// row is expected at position 0, so that row is checked and the list
						// scrolls to the top.
						if (checkAdapter.insertActiveProduct(product)) {
							checkAdapter.setCheckedPosition(0, true);
							checkAdapter.notifyDataSetChanged();
							lvCheckout.setSelectionAfterHeaderView();
							enableButtons();

							if (product.getTagType().equals("RFID")) {
								writeToDatabase(product);
							}
						}
					}
					break;
			}
		} else {
			// Only a cancelled worker or depot request closes this screen; a cancelled scan leaves
			// the list as it is.
			if (resultCode == Activity.RESULT_CANCELED && (requestCode == RESULT_PERSON || requestCode == RESULT_DEPOT)) {
				finish();
			}
		}
	}

	private void refreshData() {
		/* llenado del expandable profile */
		expandableProfile.setProfileData(currentPerson);
		expandableProfile.setIcon(getString(R.string.icon_checkin));

		// Loads the products whose custody guid is the worker's guid, so the list shows what that
		// worker currently holds.
		List<Product> productList = (new ProductDAO()).getAllCheckoutByCustodyGuid(currentPerson.getGuid());
		checkAdapter.initializeInactiveProductList(productList);
		checkAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean onNormalBackActivity() {
		// Back always goes to the worker search; if unsaved non-RFID checks exist, it goes there
		// only after the dialog is confirmed. The method always returns false.
		if (needDisplayNotCompleted())
			displayNotCompleted(new BackDialogDelegate() {
				@Override
				public void onBackConfirm() {
					openSearchWorker();
				}
			});
		else
			openSearchWorker();
		return false;
	}

	@Override
	protected boolean onReturnToHome() {
		// Performs the same unsaved-check test as needDisplayNotCompleted, and blocks going home
		// until the dialog's delegate handles it.
		if (checkAdapter.getNonRFIDCheckCounter() > 0) {
			displayNotCompleted(new ReturnToHomeDialogelegate(ActivityCheckIn.this));
			return false;
		}
		return true;
	}

	@Override
	public boolean onClickMenuButton(View clickedView, View.OnClickListener callback) {
		if (needDisplayNotCompleted()) {
			displayNotCompleted(new ClickMenuDialogelegate(clickedView, callback));
			return false;
		}
		return true;
	}

	private boolean needDisplayNotCompleted() {
		return checkAdapter.getNonRFIDCheckCounter() > 0;
	}

	private void displayNotCompleted(WidgetDialogDelegate delegate) {
		// Uses the same not-completed template that is given to the RFID screen, so both screens
		// show the same message.
		final WidgetDialog dialog = new BackDialog().getBackDialog(this);
		dialog.setDelegate(delegate);
		dialog.show(getFragmentManager(), "");
	}

	/**
	 * A static nested class holds no reference to this activity, and the RFID screen receives an
	 * instance of it through its operation handler.
	 */
	private static class BackDialog implements BackDialogGenerator {
		@Override
		public WidgetDialog getBackDialog(Activity activity) {
			return new DialogFactory(activity).setTemplate(new MessagesDialog.CheckIn(activity).notCompleted()).build();
		}
	}

	/** TRANSACTIONS **/

	private void writeToDatabase(final Product product) {

		// Runs the whole save inside one DBFlow database transaction, so the event, step, product
		// and person writes are grouped together.
		FlowManager.getDatabase(AppDatabase.class).executeTransaction(new ITransaction() {
			@Override
			public void execute(DatabaseWrapper databaseWrapper) {
				writeToDatabaseTransaction(product);
			}
		});
	}

	private void writeToDatabaseTransaction(Product product) {

		AdapterEvent adapterEvent = new AdapterEvent();
		AdapterCompany adapterCompany = new AdapterCompany();


		/* Crear el evento si todavía no existe para el trabajador actual */
		if (eventRecord == null) {
			// Only the first save for a worker creates and stores the event record; later products
			// reuse its guid.
			eventRecord = EventRecord.createCheckInPersonEventRecord(currentDepot.getGuid(), currentPerson.getGuid());
			adapterEvent.insertUpdateEventRecord(eventRecord);
		}


		/* Crear el step del check-in con el producto */
		EventStep checkEvent = EventStep.createByProduct(product, eventRecord.getGuid());
		adapterEvent.insertEventStep(checkEvent);


		/* Guardar el equipo actualizado */
		new AdapterProduct().updateProduct(product);


		// The site is found through the depot's area guid. When no site is found, the event, step
		// and product are still saved, but neither person's location changes.
		Site depotSite = (new SiteDAO()).getByGuid(currentDepot.getAreaGuid());


		/* Guardar las ubicaciones en la persona checkada */
		PersonDAO personDAO = new PersonDAO();
		Person person = personDAO.get(currentPerson.getGuid());
		if (person != null && depotSite != null) {
			person.setAreaGuid(depotSite.getGuid());
			person.setSiteName(depotSite.getName());
			adapterCompany.savePerson(person);
		}


		/* Guardar las ubicaciones en la persona desde la sesión */
		String personGuid = SessionPipe.getComunicadorSession(ActivityCheckIn.this).getSession().getPersonGuid();
		person = personDAO.get(personGuid);
		if (person != null && depotSite != null) {
			person.setAreaGuid(depotSite.getGuid());
			person.setSiteName(depotSite.getName());
			adapterCompany.savePerson(person);
		}
	}
}
