package com.mirevex.commands;

import com.mirevex.core.IResponseHandler;
import com.mirevex.properties.PropertyFactory;
import com.mirevex.responses.GetBluetoothNameResponse;
import com.mirevex.responses.NackResponse;

/**
 * Requests the Bluetooth name with a fixed-code SimpleCommand and routes the reply: a NackResponse
 * goes to getBluetoothNameFailed and a GetBluetoothNameResponse goes to getBluetoothNameResponse.
 * Unlike the acknowledgement-only commands, a null or unexpected response is not passed on, and
 * false is returned.
 */
public class GetBluetoothNameCommand extends SimpleCommand {

	public GetBluetoothNameCommand() {
		super((short)0x43);
		name = "Get Bluetooth Name";
	}

	@Override
	public boolean notifyResponse(IResponseHandler handler, PropertyFactory factory) {
    NackResponse nack = null;
    if (response() instanceof NackResponse){
      nack = (NackResponse)response();
    }
    GetBluetoothNameResponse resp = null;
    if (response() instanceof GetBluetoothNameResponse){
      resp = (GetBluetoothNameResponse)response();
    }
    if (nack != null){
      handler.getBluetoothNameFailed(this, nack);
    }
    else if (resp != null){
      handler.getBluetoothNameResponse(this, resp);
    }
    else {
      return false;
    }
    return true;
	}
  
}
