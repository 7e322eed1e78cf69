/*
 * Describes the connect-to-host flag and routes synchronous replies for it to the handler's
 * connect-to-host callbacks. Storage and the boolean conversion are inherited from
 * BooleanProperty. The notify methods report a NACK, a typed result or a set acknowledgement, and
 * return false for anything else.
 */
package com.mirevex.properties;

import com.mirevex.commands.MireVexCommand;
import com.mirevex.core.IResponseHandler;
import com.mirevex.responses.MireVexResponse;
import com.mirevex.responses.NackResponse;
import com.mirevex.responses.SetPropertyResponse;

public class ConnectToHostProperty extends BooleanProperty {

	public ConnectToHostProperty() {
		super((short) 32);
		name = "Connect to Host";
	}

	public boolean notifySynchronousGetResponse(MireVexCommand cmd,
			MireVexResponse response, IResponseHandler mirevexService) {
		NackResponse nack = (response instanceof NackResponse) ? (NackResponse) response
				: null;
		ConnectToHostProperty prop = (response instanceof ConnectToHostProperty) ? (ConnectToHostProperty) response
				: null;

		if (nack != null) {
			// The NACK branch comes first, so a refusal never reaches the success callback.
			mirevexService.getConnectToHostFailed(cmd, nack);
		} else if (prop != null) {
			mirevexService.getConnectToHostResponse(cmd, prop);
		} else {
			return false;
		}

		return true;
	}

	public boolean notifySynchronousSetResponse(MireVexCommand cmd,
			MireVexResponse response, IResponseHandler mirevexService) {
		NackResponse nack = (response instanceof NackResponse) ? (NackResponse) response
				: null;
		SetPropertyResponse setResponse = (response instanceof SetPropertyResponse) ? (SetPropertyResponse) response
				: null;

		if (nack != null) {
			// Any SetPropertyResponse counts as success for the set; the new value is not checked
			// here.
			mirevexService.setConnectToHostFailed(cmd, nack);
		} else if (setResponse != null) {
			mirevexService.setConnectToHostResponse(cmd, setResponse);
		} else {
			return false;
		}

		return true;
	}

}
