/*
 * Sends the enabled flag as a boolean byte and routes the reply: a NackResponse goes to
 * enableChannelFailed, anything else, null included, goes to enableChannelResponse, and true is
 * always returned. notifyResponse has no @Override tag but still overrides the base method.
 */
package com.mirevex.commands;

import com.mirevex.core.IResponseHandler;
import com.mirevex.properties.PropertyFactory;
import com.mirevex.responses.NackResponse;

public class EnableChannelCommand extends BooleanCommand {

  public EnableChannelCommand(boolean enabled) {
    super((short) 0x97, enabled);
    this.name = "Enable Channel";
  }
  
  public boolean notifyResponse(IResponseHandler handler, PropertyFactory factory) {
    NackResponse nack = null;
    if (this.response() instanceof NackResponse){
      nack = (NackResponse) this.response();
    }
    if (nack != null){
      handler.enableChannelFailed(this, nack);
    }
    else {
      handler.enableChannelResponse(this, this.response());
    }
    return true;
  }
  
}
