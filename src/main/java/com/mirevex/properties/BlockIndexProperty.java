/*
 * Describes the one-byte block index setting and sends synchronous get and set replies to the HF
 * callbacks. Both notify methods need a handler that implements IHfResponseHandler and otherwise
 * return false before looking at the response. Value parsing, boxing and set request building are
 * inherited from ByteProperty.
 */
package com.mirevex.properties;

import com.mirevex.commands.MireVexCommand;
import com.mirevex.core.IHfResponseHandler;
import com.mirevex.core.IResponseHandler;
import com.mirevex.responses.MireVexResponse;
import com.mirevex.responses.NackResponse;
import com.mirevex.responses.SetPropertyResponse;

public class BlockIndexProperty extends ByteProperty {

	public BlockIndexProperty() {
		super((short) 12);
		name = "Block Index";
	}

	public boolean notifySynchronousGetResponse(MireVexCommand cmd,
			MireVexResponse response, IResponseHandler mirevexService) {
		NackResponse nack = (response instanceof NackResponse) ? (NackResponse) response
				: null;
		BlockIndexProperty blockIndex = (response instanceof BlockIndexProperty) ? (BlockIndexProperty) response
				: null;
		IHfResponseHandler hfService = (mirevexService instanceof IHfResponseHandler) ? (IHfResponseHandler) mirevexService
				: null;

		// With a handler that lacks the HF interface, the reply stays unhandled whatever it
		// contains.
		if (hfService == null) {
			return false;
		}

		if (nack != null) {
			hfService.getBlockIndexFailed(cmd, nack);
		} else if (blockIndex != null) {
			hfService.getBlockIndexResponse(cmd, blockIndex);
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

		// Checked in order: a NACK calls setBlockIndexFailed, a SetPropertyResponse calls
		// setBlockIndexResponse, and anything else returns false so the caller can treat the reply
		// as unmatched.
		if (nack != null) {
			hfService.setBlockIndexFailed(cmd, nack);
		} else if (setResponse != null) {
			hfService.setBlockIndexResponse(cmd, setResponse);
		} else {
			return false;
		}

		return true;
	}

}
