package com.mirevex.commands;

import com.mirevex.core.IResponseHandler;
import com.mirevex.properties.PropertyFactory;
import com.mirevex.responses.GetEntryResponse;
import com.mirevex.responses.NackResponse;

/**
 * Requests one stored entry by number, sent as an unsigned short, and routes the reply: a
 * NackResponse goes to getEntryFailed, a GetEntryResponse goes to getEntryResponse, and any other
 * value, null included, makes notifyResponse return false.
 */
public class GetEntryCommand extends UShortCommand {

  public GetEntryCommand(int entryNumber) {
		super((short)0x61, entryNumber);
		name = "Get Entry";
	}

  public boolean notifyResponse(IResponseHandler handler, PropertyFactory factory) {
    NackResponse nack = null;
    if (response() instanceof NackResponse){
      nack = (NackResponse)response();
    }
    GetEntryResponse resp = null;
    if (response() instanceof GetEntryResponse){
      resp = (GetEntryResponse)response();
    }
    if (nack != null){
      handler.getEntryFailed(this, nack);
    }
    else if (resp != null){
      handler.getEntryResponse(this, resp);
    }
    else {
      return false;
    }
    return true;
  }
  
}
