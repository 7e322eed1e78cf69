/*
 * Checks each product read by the RFID screen for check-in and fills in its check-in fields.
 * doValidation tests the product in a fixed order and shows a dialog for the first failure: not in
 * the database, decommissioned, past its decommission event, or already commissioned, checked or
 * checked in. For the last three failures, any dialog button closes the RFID activity.
 * completeProductInfo then stamps first use, state, mobile user, write time, custody and the
 * depot's site.
 */
package com.quaranix.activesafety.view.activity.check_in;

import com.quaranix.activesafety.MainApp;
import com.quaranix.activesafety.constants.MessagesDialog;
import com.quaranix.activesafety.database.DAO.SiteDAO;
import com.quaranix.activesafety.model.data.Depot;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.data.Site;
import com.quaranix.activesafety.session.Session;
import com.quaranix.activesafety.session.SessionPipe;
import com.quaranix.activesafety.view.activity.rfid.ActivityReadWriteRFID;
import com.quaranix.activesafety.view.activity.rfid.product_handler.CommonProductHandler;
import com.quaranix.activesafety.view.activity.rfid.product_handler.ProductHandler;
import com.quaranix.activesafety.view.widget.DialogFactory;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialogDelegate;

import java.util.Calendar;

public class CheckinProductHandler extends CommonProductHandler {

	/**
	 * This is the depot chosen in ActivityCheckIn when the scan started; it supplies the custody
	 * guid and the site for every completed product.
	 */
	private Depot currentDepot;

	public CheckinProductHandler(Depot currentDepot) {
		this.currentDepot = currentDepot;
	}

	@Override
	public boolean doValidation(final ActivityReadWriteRFID activity, Product product) {
		WidgetDialogDelegate delegate = new WidgetDialogDelegate() {
			@Override
			public void onClickOk() {
				activity.finish();
			}

			@Override
			public void onClickCancel() {
				activity.finish();
			}

			@Override
			public void onClickQuit() {
				activity.finish();
			}
		};

		// An unknown product uses the shared default reading delegate instead of the delegate that
		// closes the activity.
		if (!product.getIsDatabase()) {
			new DialogFactory(activity)
					.setTemplate(new MessagesDialog.Common(activity).equipmentNotFound())
					.setDelegate(new ProductHandler.DefaultReadingDialogDelegate(activity))
					.buildAndDisplay();
			return false;
		}
		if (product.isDecommissioned()) {
			new DialogFactory(activity)
					.setTemplate(new MessagesDialog.CheckIn(activity).decommissioned())
					.setDelegate(delegate)
					.buildAndDisplay();
			return false;
		}
		if (product.isPastDecommissionEvent(activity)) {
			new DialogFactory(activity)
					.setTemplate(new MessagesDialog.CheckIn(activity).pastDueDecommission())
					.setDelegate(delegate)
					.buildAndDisplay();
			return false;
		}
		// A product in any of these three states counts as already checked in and is rejected.
		if (product.isCommissioned() || product.isChecked() || product.isCheckin()) {
			new DialogFactory(activity)
					.setTemplate(new MessagesDialog.CheckIn(activity).alreadyCheckedIn())
					.setDelegate(delegate)
					.buildAndDisplay();
			return false;
		}

		return true;
	}

	@Override
	public Product completeProductInfo(Product product) {
		product = super.completeProductInfo(product);
		Session session = SessionPipe.getComunicadorSession(MainApp.getAppContext()).getSession();

		// The first-use date is set only when it is missing, so a product that was used before
		// keeps its original date and its first-use flag.
		if (product.getFirstUseDate() == null) {
			product.setFirstUseDate(Calendar.getInstance().getTime());
			product.setIsFirstUse(true);
		}

		product.changeMayorState(40);
		product.setMobileUserGuid(session.getPersonGuid());
		product.setLastWrite(Calendar.getInstance().getTime());
		product.setCustodyGuid(currentDepot.getGuid());

		// The site comes from the depot's area guid, the same lookup ActivityCheckIn uses for
		// persons, so the product and the persons get the same site values.
		Site depotSite = (new SiteDAO()).getByGuid(currentDepot.getAreaGuid());
		product.setAreaGuid(depotSite.getGuid());
		product.setSiteName(depotSite.getName());

		return product;
	}
}
