/*
 * Describes the buzzer on/off flag and routes synchronous get and set replies to the handler's
 * buzzer callbacks. The flag's stored byte and true/false conversion come from BooleanProperty.
 * Each notify method returns true only after calling one callback.
 */
package com.mirevex.properties;

import com.mirevex.commands.MireVexCommand;
import com.mirevex.core.IResponseHandler;
import com.mirevex.responses.MireVexResponse;
import com.mirevex.responses.NackResponse;
import com.mirevex.responses.SetPropertyResponse;

public class BuzzerEnabledProperty extends BooleanProperty {

	public BuzzerEnabledProperty() {
		super((short) 7);
		name = "Buzzer Enabled";
	}

	public boolean notifySynchronousGetResponse(MireVexCommand cmd,
			MireVexResponse response, IResponseHandler mirevexService) {
		NackResponse nack = (response instanceof NackResponse) ? (NackResponse) response
				: null;
		BuzzerEnabledProperty prop = (response instanceof BuzzerEnabledProperty) ? (BuzzerEnabledProperty) response
				: null;

		// A NACK takes precedence; a BuzzerEnabledProperty counts as a successful read, and any
		// other reply returns false.
		if (nack != null) {
			mirevexService.getBuzzerEnabledFailed(cmd, nack);
		} else if (prop != null) {
			mirevexService.getBuzzerEnabledResponse(cmd, prop);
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

		// The setCommand parameter is passed through so the callback can match the acknowledgement
		// to its request.
		if (nack != null) {
			mirevexService.setBuzzerEnabledFailed(cmd, nack);
		} else if (setResponse != null) {
			mirevexService.setBuzzerEnabledResponse(cmd, setResponse);
		} else {
			return false;
		}

		return true;
	}
}
