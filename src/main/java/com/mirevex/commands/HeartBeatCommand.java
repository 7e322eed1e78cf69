package com.mirevex.commands;

import com.mirevex.core.IResponseHandler;
import com.mirevex.properties.PropertyFactory;
import com.mirevex.responses.NackResponse;

/**
 * Sends a fixed-code SimpleCommand and routes the reply: a NackResponse goes to heartBeatFailed,
 * any other value, null included, goes to heartBeatResponse, and notifyResponse returns true each
 * time.
 */
public class HeartBeatCommand extends SimpleCommand {

	public HeartBeatCommand() {
		super((short)0x96);
		name = "Heart Beat";
	}

	@Override
	public boolean notifyResponse(IResponseHandler handler, PropertyFactory factory) {
		NackResponse nack = null;
		if (response() instanceof NackResponse){
			nack = (NackResponse)response();
		}
		if (nack != null){
			handler.heartBeatFailed(this, nack);
		}
		else {
			handler.heartBeatResponse(this, response());
		}
		return true;
	}
}
