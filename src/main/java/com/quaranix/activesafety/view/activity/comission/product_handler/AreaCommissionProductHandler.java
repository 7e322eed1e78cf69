/*
 * Checks whether an NFC tag read during area commissioning may be written, then fills the product
 * with the area's details. doValidation looks at the read error code and any existing
 * registration; for each rejected case it shows a dialog and returns false. completeProductInfo
 * then sets the area as owner, the session user and the device locale. The constructor's area is
 * shared by both steps.
 */
package com.quaranix.activesafety.view.activity.comission.product_handler;

import android.text.TextUtils;

import com.quaranix.activesafety.MainApp;
import com.quaranix.activesafety.constants.MessagesDialog;
import com.quaranix.activesafety.database.DAO.TagProductDAO;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.data.Site;
import com.quaranix.activesafety.model.data.TagNfc;
import com.quaranix.activesafety.model.data.TagProduct;
import com.quaranix.activesafety.session.Session;
import com.quaranix.activesafety.session.SessionPipe;
import com.quaranix.activesafety.view.activity.rfid.ActivityReadWriteRFID;
import com.quaranix.activesafety.view.activity.rfid.product_handler.ProductHandler;
import com.quaranix.activesafety.view.widget.DialogFactory;

import java.util.Calendar;

public class AreaCommissionProductHandler extends ProductHandler
{
	/**
	 * completeProductInfo reads this area on every call, so it must be non-null before that runs.
	 */
	private Site currentArea;
	
	public AreaCommissionProductHandler(Site currentArea)
	{
		this.currentArea=currentArea;
	}

	@Override
	public boolean doValidation(final ActivityReadWriteRFID activity,	TagNfc nfc, Product product)
	{
		// Used for the duplicate-identifier dialogs. Both cancel and quit leave the reading screen
		// through returnToHome.
		CustomDialogDelegate quitDelegate = new CustomDialogDelegate(activity) 
		{
			@Override
			public void onClickCancel() 
			{
				super.onClickCancel();
				activity.returnToHome();
			}

			@Override
			public void onClickQuit() 
			{
				super.onClickQuit();
				activity.returnToHome();
			}
		};
						
		// With error -7, a tag that has a non-deleted registration is rejected. A tag with none
		// fails every later check, and this is the single path that returns true.
		if (nfc.getError() == -7)
		{
			TagProduct registeredProduct = new TagProductDAO().getNotDeletedByRfid(nfc.getUIDTag());
			if(registeredProduct != null)
			{
				// Table id 6 is treated as an area. The same area gets the duplicated-area
				// message, another area gets the dialog that sends the user home, and any other id
				// gets the non-area message.
				if(registeredProduct.getEntityTableId() == 6)
					if(registeredProduct.getEntityPkGuid().equals(currentArea.getGuid()))
						new DialogFactory(activity).setTemplate(new MessagesDialog.AreaCommission(activity).duplicatedArea()).setDelegate(new DefaultReadingDialogDelegate(activity)).buildAndDisplay();
					else
						new DialogFactory(activity).setTemplate(new MessagesDialog.Common(activity).duplicatedIdentifier()).setDelegate(quitDelegate).buildAndDisplay();
				else
					new DialogFactory(activity).setTemplate(new MessagesDialog.Tag(activity).nonArea()).setDelegate(new DefaultReadingDialogDelegate(activity)).buildAndDisplay();
				return false;
			}
		}
		
		// Error 0 rejects in every branch. A null product here is reported as a read error.
		if (nfc.getError() == 0) 
		{
			if(product == null)
			{
				new DialogFactory(activity).setTemplate(new MessagesDialog.Tag(activity).unknownReadError()).setDelegate(new DefaultReadingDialogDelegate(activity)).buildAndDisplay();
				return false;
			}
			
			// isEmpty guards the equals call, so a null or empty owner goes to the
			// duplicated-identifier dialog.
			if(product.isArea() && !TextUtils.isEmpty(product.getOwnerGuid()) && product.getOwnerGuid().equals(currentArea.getGuid()))
				new DialogFactory(activity).setTemplate(new MessagesDialog.AreaCommission(activity).duplicatedArea()).setDelegate(new DefaultReadingDialogDelegate(activity)).buildAndDisplay();
			else
			   new DialogFactory(activity).setTemplate(new MessagesDialog.Common(activity).duplicatedIdentifier()).setDelegate(quitDelegate).buildAndDisplay();
			return false;
		}
		
		if (nfc.getError() != -7) 
		{
			new DialogFactory(activity).setTemplate(new MessagesDialog.Tag(activity).unknownReadError()).setDelegate(new DefaultReadingDialogDelegate(activity)).buildAndDisplay();
			return false;
		}
		return true;
	}
	
	@Override
	public Product completeProductInfo(Product product)
	{
		// The session supplies the guid of the mobile user who is recorded on the product.
		Session session = SessionPipe.getComunicadorSession(MainApp.getAppContext()).getSession();
		product.setOwnerGuid(currentArea.getGuid());
		product.setOwnerId(currentArea.getId());
		product.setProductModelName(currentArea.getName());
		product.setProductStatusCode(250);
		product.setMobileUserGuid(session.getPersonGuid());
		product.setCreateDate(Calendar.getInstance().getTime());
		product.setLastWrite(Calendar.getInstance().getTime());
		product.setLastChecklistResult("UNKNOWN");
		product.setSerialNumber("");
		// The country of origin is the three-letter code of the app locale's country, so country
		// US gives USA.
		product.setTagCOO(MainApp.getAppContext().getResources().getConfiguration().locale.getISO3Country());
		return product;
	}

	/**
	 * Accepts every product without further checks.
	 */
	@Override
	public boolean doValidation(ActivityReadWriteRFID rfid, Product product)
	{
		return true;
	}
}
