/*
 * Describes the one-byte Bluetooth timeout setting and routes synchronous replies for it. Any
 * IResponseHandler is accepted with no HF check. Each notify method picks the Failed or Response
 * callback from the reply's type and returns whether it found a match.
 */
package com.mirevex.properties;

import com.mirevex.commands.MireVexCommand;
import com.mirevex.core.IResponseHandler;
import com.mirevex.responses.MireVexResponse;
import com.mirevex.responses.NackResponse;
import com.mirevex.responses.SetPropertyResponse;

public class BluetoothTimeoutProperty extends ByteProperty {

	public BluetoothTimeoutProperty() {
		super((short) 10);
		name = "Bluetooth Timeout";
	}

	public boolean notifySynchronousGetResponse(MireVexCommand cmd,
			MireVexResponse response, IResponseHandler mirevexService) {
		NackResponse nack = (response instanceof NackResponse) ? (NackResponse) response
				: null;
		BluetoothTimeoutProperty prop = (response instanceof BluetoothTimeoutProperty) ? (BluetoothTimeoutProperty) response
				: null;

		// A get result counts only when it arrives as a BluetoothTimeoutProperty; any other
		// non-NACK reply returns false.
		if (nack != null) {
			mirevexService.getBluetoothTimeoutFailed(cmd, nack);
		} else if (prop != null) {
			mirevexService.getBluetoothTimeoutResponse(cmd, prop);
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

		// Success on a set is any SetPropertyResponse; the new value is not read back here.
		if (nack != null) {
			mirevexService.setBluetoothTimeoutFailed(cmd, nack);
		} else if (setResponse != null) {
			mirevexService.setBluetoothTimeoutResponse(cmd, setResponse);
		} else {
			return false;
		}

		return true;
	}
}
