/*
 * Builds a one-byte beep command holding the requested count and routes its reply: a NackResponse
 * goes to beepFailed, anything else, null included, goes to beepResponse, and true is always
 * returned.
 */
package com.mirevex.commands;

import com.mirevex.core.IResponseHandler;
import com.mirevex.properties.PropertyFactory;
import com.mirevex.responses.NackResponse;

public class BeepCommand extends ByteCommand {

	public BeepCommand(short beepCount) {
		super((short)0x03, beepCount);
		name = "Beep";
	}

	@Override
	public boolean notifyResponse(IResponseHandler handler, PropertyFactory factory) {
		NackResponse nack = null;
		if (response() instanceof NackResponse){
			nack = (NackResponse)response();
		}
		if (nack != null){
			handler.beepFailed(this, nack);
		}
		else {
			handler.beepResponse(this, response());
		}
		return true;
	}
  
}
