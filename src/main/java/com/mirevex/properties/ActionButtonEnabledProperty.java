/*
 * Describes a boolean reader setting and hands synchronous replies for it to the response handler.
 * Parsing the value and building set requests come from BooleanProperty and ByteProperty. The two
 * notify methods sort a reply into a NACK, a matching result or something else, and call this
 * setting's get or set callback pair.
 */
package com.mirevex.properties;

import com.mirevex.commands.MireVexCommand;
import com.mirevex.core.IResponseHandler;
import com.mirevex.responses.MireVexResponse;
import com.mirevex.responses.NackResponse;
import com.mirevex.responses.SetPropertyResponse;

public class ActionButtonEnabledProperty extends BooleanProperty {

	public ActionButtonEnabledProperty() {
		// Property id handed up the constructor chain to MireVexProperty.
		super((short) 33);
		name = "Action Button Enabled";
	}

	public boolean notifySynchronousGetResponse(MireVexCommand cmd,
			MireVexResponse response, IResponseHandler mirevexService) {
		// The NACK test runs before the typed test, so a refusal always reaches the Failed
		// callback; false tells the caller the reply was neither kind and was not consumed.
		NackResponse nack = (response instanceof NackResponse) ? (NackResponse) response
				: null;
		ActionButtonEnabledProperty property = (response instanceof ActionButtonEnabledProperty) ? (ActionButtonEnabledProperty) response
				: null;

		if (nack != null) {
			mirevexService.getActionButtonEnabledFailed(cmd, nack);
		} else if (property != null) {
			mirevexService.getActionButtonEnabledResponse(cmd, property);
		} else {
			return false;
		}

		return true;
	}

	public boolean notifySynchronousSetResponse(MireVexCommand setCommand,
			MireVexResponse response, IResponseHandler mirevexService) {
		NackResponse nack = (response instanceof NackResponse) ? (NackResponse) response
				: null;
		SetPropertyResponse setResponse = (response instanceof SetPropertyResponse) ? (SetPropertyResponse) response
				: null;

		if (nack != null) {
			mirevexService.setActionButtonEnabledFailed(setCommand, nack);
		} else if (setResponse != null) {
			mirevexService.setActionButtonEnabledResponse(setCommand,
					setResponse);
		} else {
			return false;
		}

		return true;
	}
}
