/*
 * Puts a caller-supplied tag array in the payload of a kill command and sends the reply to a UHF
 * handler. notifyResponse returns true only when the handler implements IUhfResponseHandler and
 * the stored response is a NackResponse or an EpcKillResponse; in every other case it returns
 * false and calls nothing.
 */
package com.mirevex.commands;

import com.mirevex.core.IResponseHandler;
import com.mirevex.core.IUhfResponseHandler;
import com.mirevex.properties.PropertyFactory;
import com.mirevex.responses.EpcKillResponse;
import com.mirevex.responses.NackResponse;

public class EpcKillTagCommand extends ByteArrayCommand {

	public EpcKillTagCommand(short[] EpcTag) {
		super((short)0x3a, EpcTag);
		name = "EPC Kill Tag";
	}

	@Override
	public boolean notifyResponse(IResponseHandler handler,
			PropertyFactory factory) {
    NackResponse nack = null;
    if (response() instanceof NackResponse){
      nack = (NackResponse)response();
    }
    EpcKillResponse resp = null;
    if (response() instanceof EpcKillResponse){
      resp = (EpcKillResponse)response();
    }
    IUhfResponseHandler uhfHandler = null;
    if (handler instanceof IUhfResponseHandler){
      uhfHandler = (IUhfResponseHandler)handler;
    }
    // A handler without the UHF interface leaves the reply unhandled.
    if (uhfHandler == null){
      return false;
    }
    // The NACK check runs before the typed response check.
    if (nack != null){
      uhfHandler.epcKillTagFailed(this, nack);
    }
    else if (resp != null){
      uhfHandler.epcKillTagResponse(this, resp);
    }
    else {
      return false;
    }
    return true;
	}

}
