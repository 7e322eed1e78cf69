/*
 * Boolean property with identifier 25 that routes replies to get and set commands to the
 * hold-to-scan callbacks of an IResponseHandler.
 */
package com.mirevex.properties;

import com.mirevex.commands.MireVexCommand;
import com.mirevex.core.IResponseHandler;
import com.mirevex.responses.MireVexResponse;
import com.mirevex.responses.NackResponse;
import com.mirevex.responses.SetPropertyResponse;

public class HoldToScanEnabledProperty extends BooleanProperty {
	/**
	 * Registers identifier 25 through the superclass. The label "Hold to Scan" drops the word
	 * Enabled from the class name, and it is this label that appears in a built set command's
	 * name.
	 */
	public HoldToScanEnabledProperty() {
		super((short) 25);
		name = "Hold to Scan";
	}

	/**
	 * Handler methods are named getHoldToScan..., without Enabled. A NACK is preferred over a
	 * typed reply, and unknown types return false.
	 */
	public boolean notifySynchronousGetResponse(MireVexCommand command, MireVexResponse response, IResponseHandler handler)
	{
		NackResponse nackResponse = (response instanceof NackResponse) ? (NackResponse)response : null;
		HoldToScanEnabledProperty getResponse = (response instanceof HoldToScanEnabledProperty) ?
		(HoldToScanEnabledProperty)response : null;
		if(nackResponse != null)
			handler.getHoldToScanFailed( command, nackResponse);
		else if(getResponse != null)
			handler.getHoldToScanResponse( command, getResponse);
		else
			return false;
		return true;
	}

	/**
	 * Set counterpart: a NackResponse goes to setHoldToScanFailed, a SetPropertyResponse goes to
	 * setHoldToScanResponse, and anything else returns false.
	 */
	public boolean notifySynchronousSetResponse(MireVexCommand command, MireVexResponse response, IResponseHandler handler)
	{
		NackResponse nackResponse = (response instanceof NackResponse) ? (NackResponse)response : null;
		SetPropertyResponse setResponse = (response instanceof SetPropertyResponse) ?
		(SetPropertyResponse)response : null;
		if(nackResponse != null)
			handler.setHoldToScanFailed( command, nackResponse);
		else if(setResponse != null)
			handler.setHoldToScanResponse( command, setResponse );
		else
			return false;
		return true;
	}
}
