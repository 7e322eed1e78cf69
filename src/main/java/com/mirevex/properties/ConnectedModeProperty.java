/*
 * Describes the connected mode setting, a one-byte value exposed through mode(), and routes
 * synchronous get and set replies to the handler's connected mode callbacks. Parsing and set
 * request building come from ByteProperty. getValue boxes mode(), which returns the same value as
 * value(), so it matches the inherited result.
 */
package com.mirevex.properties;

import com.mirevex.commands.MireVexCommand;
import com.mirevex.core.IResponseHandler;
import com.mirevex.responses.MireVexResponse;
import com.mirevex.responses.NackResponse;
import com.mirevex.responses.SetPropertyResponse;

public class ConnectedModeProperty extends ByteProperty {

	public ConnectedModeProperty() {
		super((short) 5);
		name = "Connected Mode";
	}

	/**
	 * Alias for value(); the raw byte is returned without being checked against any set of modes.
	 */
	public short mode() {
		return value();
	}

	public Object getValue() {
		return new Integer(mode());
	}

	public boolean notifySynchronousGetResponse(MireVexCommand cmd,
			MireVexResponse response, IResponseHandler mirevexService) {
		NackResponse nack = (response instanceof NackResponse) ? (NackResponse) response
				: null;
		ConnectedModeProperty connectedMode = (response instanceof ConnectedModeProperty) ? (ConnectedModeProperty) response
				: null;

		if (nack != null) {
			mirevexService.getConnectedModeFailed(cmd, nack);
		} else if (connectedMode != null) {
			mirevexService.getConnectedModeResponse(cmd, connectedMode);
		} else {
			return false;
		}

		return true;
	}

	public boolean notifySynchronousSetResponse(MireVexCommand setCommand,
			MireVexResponse response, IResponseHandler mirevexService) {
		NackResponse nack = (response instanceof NackResponse) ? (NackResponse) response
				: null;
		SetPropertyResponse prop = (response instanceof SetPropertyResponse) ? (SetPropertyResponse) response
				: null;

		if (nack != null) {
			// A NACK calls setConnectedModeFailed and a SetPropertyResponse calls
			// setConnectedModeResponse; any other reply returns false and is left for the caller.
			mirevexService.setConnectedModeFailed(setCommand, nack);
		} else if (prop != null) {
			mirevexService.setConnectedModeResponse(setCommand, prop);
		} else {
			return false;
		}

		return true;
	}

}
