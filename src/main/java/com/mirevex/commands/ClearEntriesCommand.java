package com.mirevex.commands;

import com.mirevex.core.IResponseHandler;
import com.mirevex.properties.PropertyFactory;
import com.mirevex.responses.NackResponse;

/**
 * Builds a fixed-code SimpleCommand and routes its reply: a NackResponse reaches
 * clearEntriesFailed, any other value, null included, reaches clearEntriesResponse, and
 * notifyResponse always returns true.
 */
public class ClearEntriesCommand extends SimpleCommand {

	public ClearEntriesCommand() {
		super((short)0x62);
		name = "Clear Entries";
	}

	@Override
	public boolean notifyResponse(IResponseHandler handler, PropertyFactory factory) {
		NackResponse nack = null;
		if (response() instanceof NackResponse){
			nack = (NackResponse)response();
		}
		if (nack != null){
			handler.clearEntriesFailed(this, nack);
		}
		else {
			handler.clearEntriesResponse(this, response());
		}
		return true;
	}
  
}
