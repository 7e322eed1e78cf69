/*
 * Builds a fixed-code SimpleCommand and routes its reply: a NackResponse goes to
 * beginCommandsFailed, any other value, null included, goes to beginCommandsResponse, and
 * notifyResponse returns true in every case.
 */
package com.mirevex.commands;

import com.mirevex.core.IResponseHandler;
import com.mirevex.properties.PropertyFactory;
import com.mirevex.responses.NackResponse;

public class BeginCommands extends SimpleCommand {

	public BeginCommands() {
		super((short)0x80);
		name = "Begin Commands";
	}

	@Override
	public boolean notifyResponse(IResponseHandler handler, PropertyFactory factory) {
		NackResponse nack = null;
		if (response() instanceof NackResponse){
			nack = (NackResponse)response();
		}
		if (nack != null){
			handler.beginCommandsFailed(this, nack);
		}
		else {
			handler.beginCommandsResponse(this, response());
		}
		return true;
	}
  
}
