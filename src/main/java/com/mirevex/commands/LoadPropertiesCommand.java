/*
 * Command with code 17 and no payload whose reply goes to the handler: a NackResponse goes to
 * loadPropertiesFailed, any other reply to loadPropertiesResponse.
 */
package com.mirevex.commands;

import com.mirevex.core.IResponseHandler;
import com.mirevex.properties.PropertyFactory;
import com.mirevex.responses.NackResponse;

public class LoadPropertiesCommand extends SimpleCommand {

    public LoadPropertiesCommand() {
        super((short) 17);
        name = "Load Properties";
    }

    @Override
    public boolean notifyResponse(IResponseHandler handler, PropertyFactory factory) {
        NackResponse nack = response() instanceof NackResponse ? (NackResponse)response() : null;
        // Any reply that is not a NackResponse, null included, counts as success.
        if (nack != null)
            handler.loadPropertiesFailed(this, nack);
        else
            handler.loadPropertiesResponse(this, response());
        return true;
    }

}
