/*
 * Builds a lock command whose payload comes from getLockBytes and routes the reply to a UHF
 * handler. notifyResponse returns false when the handler is not an IUhfResponseHandler or when the
 * response is neither a NackResponse nor an EpcLockResponse; otherwise it calls epcLockFailed or
 * epcLockResponse and returns true.
 */
package com.mirevex.commands;

import com.mirevex.core.IResponseHandler;
import com.mirevex.core.IUhfResponseHandler;
import com.mirevex.properties.PropertyFactory;
import com.mirevex.responses.EpcLockResponse;
import com.mirevex.responses.NackResponse;

public class EpcLockCommand extends ByteArrayCommand {

	public EpcLockCommand(int lockSettings) {
		super((short)0x38, getLockBytes(lockSettings));
		name = "EPC Lock";
	}

	@Override
	public boolean notifyResponse(IResponseHandler handler,
			PropertyFactory factory) {
    NackResponse nack = null;
    if (response() instanceof NackResponse){
      nack = (NackResponse)response();
    }
    EpcLockResponse resp = null;
    if (response() instanceof EpcLockResponse){
      resp = (EpcLockResponse)response();
    }
    IUhfResponseHandler uhfHandler = null;
    if (handler instanceof IUhfResponseHandler){
      uhfHandler = (IUhfResponseHandler)handler;
    }
    if (uhfHandler == null){
      return false;
    }
    if (nack != null){
      uhfHandler.epcLockFailed(this, nack);
    }
    else if (resp != null){
      uhfHandler.epcLockResponse(this, resp);
    }
    else {
      return false;
    }
    return true;
	}

	/**
	 * Returns a new four-entry array; through ByteArrayCommand its length makes the packet 4 + 4 =
	 * 8 long.
	 */
	public static short[] getLockBytes(int lockSettings) {
		short[] bytes = new short[4];
		return bytes;
	}
  
}
