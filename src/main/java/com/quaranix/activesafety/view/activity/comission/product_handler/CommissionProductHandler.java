/*
 * Commissions a product prepared in advance, adding only the tag fields from the read.
 */
package com.quaranix.activesafety.view.activity.comission.product_handler;

import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.view.activity.rfid.ActivityReadWriteRFID;

public class CommissionProductHandler extends CommissionHandler
{
	/**
	 * Returned by completeProductInfo and changed in place, so the constructor's instance receives
	 * the tag fields.
	 */
	private Product productInfo;

	public CommissionProductHandler(Product productInfo)
	{
		this.productInfo = productInfo;
	}

	@Override
	public Product completeProductInfo(Product product)
	{
		productInfo.setRfid(product.getRfid());
		productInfo.setTagVersion(product.getTagVersion());
		productInfo.setTagCOO(product.getTagCOO());
		return productInfo;
	}

	@Override
	public boolean doValidation(ActivityReadWriteRFID rfid, Product product)
	{
		return true;
	}
}
