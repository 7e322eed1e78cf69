/*
 * Encodes a read request as three payload values, memory bank, start location and length, and
 * routes the reply to a UHF handler. notifyResponse calls epcReadTagFailed for a NackResponse or
 * epcReadTagResponse for an EpcReadTagResponse, and returns false without calling anything when
 * the handler lacks IUhfResponseHandler or the reply is another type.
 */
package com.mirevex.commands;

import com.mirevex.core.IResponseHandler;
import com.mirevex.core.IUhfResponseHandler;
import com.mirevex.properties.PropertyFactory;
import com.mirevex.responses.EpcReadTagResponse;
import com.mirevex.responses.NackResponse;

public class EpcReadTagCommand extends MireVexCommand {

	public EpcReadTagCommand(short membank, short location, short length) {
		// 7 is the three single-value fields plus the 4 the other command constructors also add.
		super((short)0x37, 7);
		setValueAtIndex(membank, payloadIndex());
		setValueAtIndex(location, payloadIndex() + 1);
		setValueAtIndex(length, payloadIndex() + 2);
		// Called after all three fields are set so size and checksum reflect the finished payload.
		computePayloadSizeAndChecksum();
		name = "EPC Read Tag";
	}

	@Override
	public boolean notifyResponse(IResponseHandler handler, PropertyFactory factory) {
    NackResponse nack = null;
    if (response() instanceof NackResponse){
      nack = (NackResponse)response();
    }
    EpcReadTagResponse resp = null;
    if (response() instanceof EpcReadTagResponse){
      resp = (EpcReadTagResponse)response();
    }
    IUhfResponseHandler uhfHandler = null;
    if (handler instanceof IUhfResponseHandler){
      uhfHandler = (IUhfResponseHandler)handler;
    }
    if (uhfHandler == null){
      return false;
    }
    if (nack != null){
      uhfHandler.epcReadTagFailed(this, nack);
    }
    else if (resp != null){
      uhfHandler.epcReadTagResponse(this, resp);
    }
    else {
      return false;
    }
    return true;
	}
  
}
