/*
 * Validation shared by equipment commissioning, and CommissionProductHandler builds on it with its
 * completion step. doValidation decides from the read error code and any existing registration
 * whether the tag may be written. Each rejection shows a dialog and returns false.
 */
package com.quaranix.activesafety.view.activity.comission.product_handler;

import com.quaranix.activesafety.constants.MessagesDialog;
import com.quaranix.activesafety.database.DAO.TagProductDAO;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.data.TagNfc;
import com.quaranix.activesafety.model.data.TagProduct;
import com.quaranix.activesafety.view.activity.rfid.ActivityReadWriteRFID;
import com.quaranix.activesafety.view.activity.rfid.product_handler.ProductHandler;
import com.quaranix.activesafety.view.widget.DialogFactory;

public abstract class CommissionHandler extends ProductHandler
{
	@Override
	public boolean doValidation(final ActivityReadWriteRFID activity,	TagNfc nfc, Product product)
	{
		// Sends the activity home on cancel or quit. Only the duplicate-identifier dialog for an
		// already-written equipment tag uses it.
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
						
		// Error -7 with a non-deleted registration is rejected. Table id 2 is reported as a
		// duplicated identifier and any other id as non-equipment. With no registration, the code
		// falls through to return true.
		if (nfc.getError() == -7)
		{
			TagProduct registeredProduct = new TagProductDAO().getNotDeletedByRfid(nfc.getUIDTag());
			if(registeredProduct != null)
			{
				if(registeredProduct.getEntityTableId() == 2)
					new DialogFactory(activity).setTemplate(new MessagesDialog.Common(activity).duplicatedIdentifier()).setDelegate(new DefaultReadingDialogDelegate(activity)).buildAndDisplay();
				else
					new DialogFactory(activity).setTemplate(new MessagesDialog.Tag(activity).nonEquipment()).setDelegate(new DefaultReadingDialogDelegate(activity)).buildAndDisplay();
				return false;
			}
		}
		
		// Error 0 rejects in every branch. isArea is tested before isDecommissioned, so a
		// decommissioned area gets the non-equipment message.
		if (nfc.getError() == 0) 
		{
			if(product == null)
			{
				new DialogFactory(activity).setTemplate(new MessagesDialog.Tag(activity).unknownReadError()).setDelegate(new DefaultReadingDialogDelegate(activity)).buildAndDisplay();
				return false;
			}
			
			if(product.isArea())
				new DialogFactory(activity).setTemplate(new MessagesDialog.Tag(activity).nonEquipment()).setDelegate(new DefaultReadingDialogDelegate(activity)).buildAndDisplay();
			else if (product.isDecommissioned()) 
				new DialogFactory(activity).setTemplate(new MessagesDialog.Commission(activity).decommissionedIdentifier()).setDelegate(new DefaultReadingDialogDelegate(activity)).buildAndDisplay();
			else
			   new DialogFactory(activity).setTemplate(new MessagesDialog.Common(activity).duplicatedIdentifier()).setDelegate(quitDelegate).buildAndDisplay();
			return false;
		}
		
		// Every other error code is shown as an unknown read error.
		if (nfc.getError() != -7) 
		{
			new DialogFactory(activity).setTemplate(new MessagesDialog.Tag(activity).unknownReadError()).setDelegate(new DefaultReadingDialogDelegate(activity)).buildAndDisplay();
			return false;
		}
		return true;
	}
}
