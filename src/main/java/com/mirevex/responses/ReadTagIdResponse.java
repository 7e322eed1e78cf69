/*
 * Tag-ID reply that reports itself to the handler's readTagIdResponse callback, with no source
 * command.
 */
package com.mirevex.responses;

import com.mirevex.core.IResponseHandler;

public class ReadTagIdResponse extends RfidResponse {
	public boolean notifyResponse(IResponseHandler responseManager) {
		if (responseManager == null) return false;
		responseManager.readTagIdResponse(null, this);
		return true;
	}
}
