/*
 * Carries, in two final fields, the scanned TagNfc and an untyped extra value, such as the elapsed
 * read time sent by ANfcTagTestManager.
 */
package com.quaranix.activesafety.nfc;

import com.quaranix.activesafety.model.data.TagNfc;
import com.quaranix.activesafety.nfc.delegate.INfcNotification;

public class NfcNotification implements INfcNotification{
	private final TagNfc tag;
	private final Object object;
	
	public NfcNotification(TagNfc tag, Object object){
		this.tag = tag;
		this.object = object;
	}
	
	@Override
	public TagNfc getTagNfc(){
		return tag;
	}

	@Override
	public Object getObject(){
		return object;
	}
}
