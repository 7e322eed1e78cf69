/*
 * Command with code 0 and no payload; notifyResponse sends a NackResponse reply to noOpFailed and
 * any other reply to noOpResponse.
 */
package com.mirevex.commands;

import com.mirevex.core.IResponseHandler;
import com.mirevex.properties.PropertyFactory;
import com.mirevex.responses.NackResponse;

public class NoOpCommand extends SimpleCommand {

    public NoOpCommand() {
        super((short) 0);
        name = "NO-OP";
    }
    
    @Override
    public boolean notifyResponse(IResponseHandler handler, PropertyFactory factory) {
        NackResponse nack = response() instanceof NackResponse ? (NackResponse)response() : null;
        if (nack != null)
            handler.noOpFailed(this, nack);
        else
            handler.noOpResponse(this, response());
        // Always true, since one of the two callbacks always runs.
        return true;
    }

}
