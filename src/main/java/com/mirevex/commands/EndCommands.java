package com.mirevex.commands;

import com.mirevex.core.IResponseHandler;
import com.mirevex.properties.PropertyFactory;
import com.mirevex.responses.NackResponse;

/**
 * Sends the flush flag as a boolean byte and routes the reply: a NackResponse reaches
 * endCommandsFailed, any other value, null included, reaches endCommandsResponse, and
 * notifyResponse returns true every time.
 */
public class EndCommands extends BooleanCommand {

	public EndCommands(boolean flush) {
		super((short)0x88, flush);
		name = "End Commands";
	}

	@Override
	public boolean notifyResponse(IResponseHandler handler, PropertyFactory factory) {
		NackResponse nack = null;
		if (response() instanceof NackResponse){
			nack = (NackResponse)response();
		}
		if (nack != null){
			handler.endCommandsFailed(this, nack);
		}
		else {
			handler.endCommandsResponse(this, response());
		}
		return true;
	}
  
}
