/*
 * Places a caller-supplied password array in the payload of a set-kill-password command and sends
 * the reply to a UHF handler. notifyResponse returns true only when it calls
 * epcSetKillPasswordFailed for a NackResponse or epcSetKillPasswordResponse for an
 * EpcSetKillPasswordResponse.
 */
package com.mirevex.commands;

import com.mirevex.core.IResponseHandler;
import com.mirevex.core.IUhfResponseHandler;
import com.mirevex.properties.PropertyFactory;
import com.mirevex.responses.EpcSetKillPasswordResponse;
import com.mirevex.responses.NackResponse;

public class EpcSetKillPasswordCommand extends ByteArrayCommand {

	public EpcSetKillPasswordCommand(short[] EpcPassword) {
		super((short)0x39, EpcPassword);
		name = "EPC Set Kill Password";
	}

	@Override
	public boolean notifyResponse(IResponseHandler handler,
			PropertyFactory factory) {
    NackResponse nack = null;
    if (response() instanceof NackResponse){
      nack = (NackResponse)response();
    }
    EpcSetKillPasswordResponse resp = null;
    if (response() instanceof EpcSetKillPasswordResponse){
      resp = (EpcSetKillPasswordResponse)response();
    }
    IUhfResponseHandler uhfHandler = null;
    if (handler instanceof IUhfResponseHandler){
      uhfHandler = (IUhfResponseHandler)handler;
    }
    // A handler without IUhfResponseHandler gets nothing and the reply counts as unhandled.
    if (uhfHandler == null){
      return false;
    }
    if (nack != null){
      uhfHandler.epcSetKillPasswordFailed(this, nack);
    }
    else if (resp != null){
      uhfHandler.epcSetKillPasswordResponse(this, resp);
    }
    else {
      // Null or any other response type also yields false.
      return false;
    }
    return true;
	}

}
