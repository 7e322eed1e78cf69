/*
 * Asks for tag information for the tag picked by a selection array and sends the reply to an HF
 * handler. notifyResponse returns true only after calling getTagInfoFailed for a NackResponse or
 * getTagInfoResponse for a GetTagInfoResponse.
 */
package com.mirevex.commands;

import com.mirevex.core.IHfResponseHandler;
import com.mirevex.core.IResponseHandler;
import com.mirevex.properties.PropertyFactory;
import com.mirevex.responses.GetTagInfoResponse;
import com.mirevex.responses.NackResponse;

public class GetTagInfoCommand extends MireVexCommand {

  public GetTagInfoCommand(short[] tagSelectionBytes) {
    // The payload is a length value followed by the selection bytes, so 8 selection bytes give 8 +
    // 5 = 13.
    super((short) 0x18, tagSelectionBytes.length+5);
    setValueAtIndex((short) tagSelectionBytes.length, payloadIndex());
    System.arraycopy(tagSelectionBytes, 0, data(), payloadIndex()+1, tagSelectionBytes.length);
    computePayloadSizeAndChecksum();
    name = "Get Tag Info";
  }

  public boolean notifyResponse(IResponseHandler handler, PropertyFactory factory) {
    NackResponse nack = null;
    if (response() instanceof NackResponse){
      nack = (NackResponse)response();
    }
    GetTagInfoResponse resp = null;
    if (response() instanceof GetTagInfoResponse){
      resp = (GetTagInfoResponse)response();
    }
    IHfResponseHandler uhfHandler = null;
    if (handler instanceof IHfResponseHandler){
      uhfHandler = (IHfResponseHandler)handler;
    }
    // Only an IHfResponseHandler receives tag info results; any other handler makes this return
    // false.
    if (uhfHandler == null){
      return false;
    }
    if (nack != null){
      uhfHandler.getTagInfoFailed(this, nack);
    }
    else if (resp != null){
      uhfHandler.getTagInfoResponse(this, resp);
    }
    else {
      return false;
    }
    return true;
  }
  
}
