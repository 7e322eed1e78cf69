/*
 * Describes the one-byte block count setting and forwards synchronous get and set replies for it.
 * Its callbacks exist only on IHfResponseHandler, so each notify method first checks that the
 * given handler implements that interface. If it does not, the reply is reported as unhandled.
 * Parsing and request building are inherited from ByteProperty.
 */
package com.mirevex.properties;

import com.mirevex.commands.MireVexCommand;
import com.mirevex.core.IHfResponseHandler;
import com.mirevex.core.IResponseHandler;
import com.mirevex.responses.MireVexResponse;
import com.mirevex.responses.NackResponse;
import com.mirevex.responses.SetPropertyResponse;

public class BlockCountProperty extends ByteProperty {

	public BlockCountProperty() {
		super((short) 0);
		name = "Block Count";
	}

	public boolean notifySynchronousGetResponse(MireVexCommand cmd,
			MireVexResponse response, IResponseHandler mirevexService) {
		NackResponse nack = (response instanceof NackResponse) ? (NackResponse) response
				: null;
		BlockCountProperty prop = (response instanceof BlockCountProperty) ? (BlockCountProperty) response
				: null;
		IHfResponseHandler hfService = (mirevexService instanceof IHfResponseHandler) ? (IHfResponseHandler) mirevexService
				: null;

		// A handler without the HF callbacks cannot take this reply, so false is returned even
		// when the response is a NACK.
		if (hfService == null) {
			return false;
		}
		if (nack != null) {
			hfService.getBlockCountFailed(cmd, nack);
		} else if (prop != null) {
			hfService.getBlockCountResponse(cmd, prop);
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
		IHfResponseHandler hfService = (mirevexService instanceof IHfResponseHandler) ? (IHfResponseHandler) mirevexService
				: null;

		if (hfService == null) {
			return false;
		}
		// A NACK goes to setBlockCountFailed and an acknowledgement to setBlockCountResponse; any
		// other response returns false.
		if (nack != null) {
			hfService.setBlockCountFailed(cmd, nack);
		} else if (setResponse != null) {
			hfService.setBlockCountResponse(cmd, setResponse);
		} else {
			return false;
		}

		return true;
	}
}
