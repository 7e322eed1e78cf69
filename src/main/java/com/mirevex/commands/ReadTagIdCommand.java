/*
 * Command with code 1 and no payload; notifyResponse sends a NackResponse to readTagIdFailed and a
 * ReadTagIdResponse to readTagIdResponse.
 */
package com.mirevex.commands;

import com.mirevex.core.IResponseHandler;
import com.mirevex.properties.PropertyFactory;
import com.mirevex.responses.NackResponse;
import com.mirevex.responses.ReadTagIdResponse;

public class ReadTagIdCommand extends SimpleCommand {

    public ReadTagIdCommand() {
        super((short) 1);
        name = "Read Tag ID";
    }

    @Override
    public boolean notifyResponse(IResponseHandler handler, PropertyFactory factory) {
        NackResponse nack = response() instanceof NackResponse ? (NackResponse) response() : null;
        ReadTagIdResponse response = response() instanceof ReadTagIdResponse ? (ReadTagIdResponse) response() : null;
        // The NackResponse check runs first; a reply of any other type, null included, calls no
        // handler and returns false.
        if (nack != null)
            handler.readTagIdFailed(this, nack);
        else if (response != null)
            handler.readTagIdResponse(this, response);
        else
            return false;
        return true;
    }

}
