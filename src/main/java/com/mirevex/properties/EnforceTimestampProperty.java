/*
 * Boolean property with identifier 1. Its methods hand a get or set reply to the enforce-timestamp
 * callbacks of an IResponseHandler and report whether they did.
 */
package com.mirevex.properties;

import com.mirevex.commands.MireVexCommand;
import com.mirevex.core.IResponseHandler;
import com.mirevex.responses.MireVexResponse;
import com.mirevex.responses.NackResponse;
import com.mirevex.responses.SetPropertyResponse;

public class EnforceTimestampProperty extends BooleanProperty {

	public EnforceTimestampProperty() {
		super((short) 1);
		name = "Enforce Timestamp";
	}

	/**
	 * Returns true only when a callback ran: a NackResponse goes to the failed callback, and an
	 * EnforceTimestampProperty reply goes to the response callback.
	 */
	public boolean notifySynchronousGetResponse(MireVexCommand command, MireVexResponse response, IResponseHandler handler)
	{
		NackResponse nackResponse = (response instanceof NackResponse) ? (NackResponse)response : null;
		EnforceTimestampProperty getResponse = (response instanceof EnforceTimestampProperty) ?
		(EnforceTimestampProperty)response : null;
		if(nackResponse != null)
			handler.getEnforceTimestampFailed( command, nackResponse );
		else if(getResponse != null)
			handler.getEnforceTimestampResponse( command, getResponse );
		else
			return false;
		return true;
	}
	
	/**
	 * The set path accepts SetPropertyResponse as success. Any other type, such as an
	 * EnforceTimestampProperty, returns false and leaves handling to the caller.
	 */
	public boolean notifySynchronousSetResponse(MireVexCommand command, MireVexResponse response, IResponseHandler handler)
	{
		NackResponse nackResponse = (response instanceof NackResponse) ? (NackResponse)response : null;
		SetPropertyResponse setResponse = (response instanceof SetPropertyResponse) ?
		(SetPropertyResponse)response : null;
		if(nackResponse != null)
			handler.setEnforceTimestampFailed( command, nackResponse );
		else if(setResponse != null)
			handler.setEnforceTimestampResponse( command, setResponse );
		else
			return false;
		return true;
	}
}
