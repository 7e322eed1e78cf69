/*
 * Byte-valued device property with identifier 11. It dispatches replies to get and set commands
 * onto the continuous-scan-timeout callbacks of an IResponseHandler and returns whether the reply
 * was one it recognised.
 */
package com.mirevex.properties;

import com.mirevex.commands.MireVexCommand;
import com.mirevex.core.IResponseHandler;
import com.mirevex.responses.MireVexResponse;
import com.mirevex.responses.NackResponse;
import com.mirevex.responses.SetPropertyResponse;

public class ContinuousScanTimeoutProperty extends ByteProperty {

	/**
	 * Identifier 11 is stored through the superclass. The name is the label that PropertyFactory
	 * places between "Set " and " Property" when naming a built set command.
	 */
	public ContinuousScanTimeoutProperty() {
		super((short) 11);
		name = "Continuous Scan Timeout";
	}

	/**
	 * Order matters: a NackResponse is tested before the typed get result. Returning false for any
	 * other response type leaves the reply to the caller.
	 */
	public boolean notifySynchronousGetResponse(MireVexCommand command, MireVexResponse response, IResponseHandler handler)
	{
		NackResponse nackResponse = (response instanceof NackResponse) ? (NackResponse)response : null;
		ContinuousScanTimeoutProperty getResponse = (response instanceof ContinuousScanTimeoutProperty) ?
		(ContinuousScanTimeoutProperty)response : null;
		if(nackResponse != null)
			handler.getContinuousScanTimeoutFailed( command, nackResponse );
		else if(getResponse != null)
			handler.getContinuousScanTimeoutResponse( command, getResponse);
		else
			return false;
		return true;
	}

	/**
	 * The set path uses the same precedence: a NACK goes to the failed callback and a
	 * SetPropertyResponse to the success callback. Anything else, null included because instanceof
	 * is false for null, returns false.
	 */
	public boolean notifySynchronousSetResponse(MireVexCommand command, MireVexResponse response, IResponseHandler handler)
	{
		NackResponse nackResponse = (response instanceof NackResponse) ? (NackResponse)response : null;
		SetPropertyResponse setResponse = (response instanceof SetPropertyResponse) ?
		(SetPropertyResponse)response : null;
		if(nackResponse != null)
			handler.setContinuousScanTimeoutFailed( command, nackResponse);
		else if(setResponse != null)
			handler.setContinuousScanTimeoutResponse( command, setResponse );
		else
			return false;
		return true;
	}
}
