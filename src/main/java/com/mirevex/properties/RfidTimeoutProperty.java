/*
 * Byte-valued property with identifier 9. Its two methods pass replies to get and set commands on
 * to the RFID-timeout callbacks of an IResponseHandler and return false for any reply they do not
 * recognise.
 */
package com.mirevex.properties;

import com.mirevex.commands.MireVexCommand;
import com.mirevex.core.IResponseHandler;
import com.mirevex.responses.MireVexResponse;
import com.mirevex.responses.NackResponse;
import com.mirevex.responses.SetPropertyResponse;

public class RfidTimeoutProperty extends ByteProperty {

	public RfidTimeoutProperty() {
		super((short) 9);
		name = "RFID Timeout";
	}

	/**
	 * Dispatch is by runtime type: NackResponse first, then RfidTimeoutProperty. A null response
	 * matches neither and returns false.
	 */
	public boolean notifySynchronousGetResponse(MireVexCommand command, MireVexResponse response, IResponseHandler handler)
	{
		NackResponse nackResponse = (response instanceof NackResponse) ? (NackResponse)response : null;
		RfidTimeoutProperty getResponse = (response instanceof RfidTimeoutProperty) ?
		(RfidTimeoutProperty)response : null;
		if(nackResponse != null)
			handler.getRfidTimeoutFailed( command, nackResponse);
		else if(getResponse != null)
			handler.getRfidTimeoutResponse( command, getResponse);
		else
			return false;
		return true;
	}
	
	/**
	 * Set replies are recognised as SetPropertyResponse. The command goes to the handler together
	 * with either the NACK or the set response.
	 */
	public boolean notifySynchronousSetResponse(MireVexCommand command, MireVexResponse response, IResponseHandler handler)
	{
		NackResponse nackResponse = (response instanceof NackResponse) ? (NackResponse)response : null;
		SetPropertyResponse setResponse = (response instanceof SetPropertyResponse) ?
		(SetPropertyResponse)response : null;
		if(nackResponse != null)
			handler.setRfidTimeoutFailed( command, nackResponse);
		else if(setResponse != null)
			handler.setRfidTimeoutResponse( command, setResponse );
		else
			return false;
		return true;
	}
}
