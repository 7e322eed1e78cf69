package com.mirevex.commands;

import com.mirevex.core.IResponseHandler;
import com.mirevex.properties.PropertyFactory;
import com.mirevex.responses.GetStatusResponse;
import com.mirevex.responses.NackResponse;

/**
 * Requests device status with a fixed-code SimpleCommand and routes the reply: a NackResponse goes
 * to getStatusFailed and a GetStatusResponse goes to getStatusResponse. A null or other response
 * reaches neither callback, and notifyResponse returns false.
 */
public class GetStatusCommand extends SimpleCommand {

	public GetStatusCommand() {
		super((short)0x23);
		name = "Get Status";
	}

	@Override
	public boolean notifyResponse(IResponseHandler handler, PropertyFactory factory) {
    NackResponse nack = null;
    if (response() instanceof NackResponse){
      nack = (NackResponse)response();
    }
    GetStatusResponse resp = null;
    if (response() instanceof GetStatusResponse){
      resp = (GetStatusResponse)response();
    }
    if (nack != null){
      handler.getStatusFailed(this, nack);
    }
    else if (resp != null){
      handler.getStatusResponse(this, resp);
    }
    else {
      return false;
    }
    return true;
	}
  
}
