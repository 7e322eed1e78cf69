package com.mirevex.commands;

import com.mirevex.core.IResponseHandler;
import com.mirevex.properties.PropertyFactory;
import com.mirevex.responses.GetEntryCountResponse;
import com.mirevex.responses.NackResponse;

/**
 * Requests the stored entry count with a fixed-code SimpleCommand. A NackResponse goes to
 * getEntryCountFailed and a GetEntryCountResponse goes to getEntryCountResponse; a null or other
 * response is left unreported and false is returned.
 */
public class GetEntryCountCommand extends SimpleCommand {

	public GetEntryCountCommand() {
		super((short)0x60);
		name = "Get Entry Count";
	}

	@Override
	public boolean notifyResponse(IResponseHandler handler, PropertyFactory factory) {
    NackResponse nack = null;
    if (response() instanceof NackResponse){
      nack = (NackResponse)response();
    }
    GetEntryCountResponse resp = null;
    if (response() instanceof GetEntryCountResponse){
      resp = (GetEntryCountResponse)response();
    }
    if (nack != null){
      handler.getEntryCountFailed(this, nack);
    }
    else if (resp != null){
      handler.getEntryCountResponse(this, resp);
    }
    else {
      return false;
    }
    return true;
	}

}
