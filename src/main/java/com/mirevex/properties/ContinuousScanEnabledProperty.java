/*
 * Boolean device property with identifier 0. Its two methods route a reply to a get or set command
 * to the matching continuous-scan-enabled callbacks on an IResponseHandler. Each method reports
 * through its return value whether it recognised the reply.
 */
package com.mirevex.properties;

import com.mirevex.commands.MireVexCommand;
import com.mirevex.core.IResponseHandler;
import com.mirevex.responses.MireVexResponse;
import com.mirevex.responses.NackResponse;
import com.mirevex.responses.SetPropertyResponse;

public class ContinuousScanEnabledProperty extends BooleanProperty
{
	public ContinuousScanEnabledProperty() {
		super((short) 0);
		name = "Continuous Scan Enabled";
	}

	/**
	 * A NACK is checked first and goes to the failure callback. A reply of this same property type
	 * counts as the get result. Any other reply returns false, so the caller can treat it as not
	 * handled.
	 */
	public boolean notifySynchronousGetResponse(MireVexCommand command, MireVexResponse response, IResponseHandler handler)
	{
		NackResponse nackResponse = (response instanceof NackResponse) ? (NackResponse)response : null;
		ContinuousScanEnabledProperty getResponse = (response instanceof ContinuousScanEnabledProperty) ?
		(ContinuousScanEnabledProperty)response : null;
		if(nackResponse != null)
			handler.getContinuousScanEnabledFailed( command, nackResponse);
		else if(getResponse != null)
			handler.getContinuousScanEnabledResponse( command, getResponse);
		else
			return false;
		return true;
	}

	/**
	 * Set replies are matched against SetPropertyResponse instead of this class. A NACK still
	 * takes precedence, and an unmatched reply returns false.
	 */
	public boolean notifySynchronousSetResponse(MireVexCommand command, MireVexResponse response, IResponseHandler handler)
	{
		NackResponse nackResponse = (response instanceof NackResponse) ? (NackResponse)response : null;
		SetPropertyResponse setResponse = (response instanceof SetPropertyResponse) ?
		(SetPropertyResponse)response : null;
		if(nackResponse != null)
			handler.setContinuousScanEnabledFailed( command, nackResponse);
		else if(setResponse != null)
			handler.setContinuousScanEnabledResponse( command, setResponse );
		else
			return false;
		return true;
	}
	
}
