/*
 * Builds a write request as memory bank, starting index and count followed by the data, and routes
 * the reply to a UHF handler. notifyResponse returns true only after calling epcWriteTagFailed for
 * a NackResponse or epcWriteTagResponse for an EpcWriteTagResponse, and it needs an
 * IUhfResponseHandler.
 */
package com.mirevex.commands;

import com.mirevex.core.IResponseHandler;
import com.mirevex.core.IUhfResponseHandler;
import com.mirevex.properties.PropertyFactory;
import com.mirevex.responses.EpcWriteTagResponse;
import com.mirevex.responses.NackResponse;

public class EpcWriteTagCommand extends MireVexCommand {

	public EpcWriteTagCommand(short membank, short startingIndex, short count, short[] bytes) {
		// Three header fields plus the data plus 4, so two data values give 2 + 7 = 9.
		super((short)0x36, bytes.length + 7);
		short[] data = data();
		// i moves forward from the payload start, so the copied data lands right after count;
		// count is sent as given and is not compared with bytes.length.
		int i = payloadIndex();
		data[i++] = membank;
		data[i++] = startingIndex;
		data[i++] = count;
		System.arraycopy(bytes, 0, data, i, bytes.length);
		computePayloadSizeAndChecksum();
		name = "EPC Write Tag";
	}

	@Override
	public boolean notifyResponse(IResponseHandler handler, PropertyFactory factory) {
    NackResponse nack = null;
    if (response() instanceof NackResponse){
      nack = (NackResponse)response();
    }
    EpcWriteTagResponse resp = null;
    if (response() instanceof EpcWriteTagResponse){
      resp = (EpcWriteTagResponse)response();
    }
    IUhfResponseHandler uhfHandler = null;
    if (handler instanceof IUhfResponseHandler){
      uhfHandler = (IUhfResponseHandler)handler;
    }
    if (uhfHandler == null){
      return false;
    }
    if (nack != null){
      uhfHandler.epcWriteTagFailed(this, nack);
    }
    else if (resp != null){
      uhfHandler.epcWriteTagResponse(this, resp);
    }
    else {
      return false;
    }
    return true;
	}
  
}
