/*
 * Command with code 16 and no payload whose reply goes to the handler: a NackResponse goes to
 * savePropertiesFailed, any other reply to savePropertiesResponse.
 */
package com.mirevex.commands;

import com.mirevex.core.IResponseHandler;
import com.mirevex.properties.PropertyFactory;
import com.mirevex.responses.NackResponse;

public class SavePropertiesCommand extends SimpleCommand {

    public SavePropertiesCommand() {
        super((short) 16);
        name = "Save Properties";
    }

    @Override
    public boolean notifyResponse(IResponseHandler handler, PropertyFactory factory) {
        NackResponse nack = response() instanceof NackResponse ? (NackResponse)response() : null;
        // Any reply that is not a NackResponse, null included, counts as success.
        if (nack != null)
            handler.savePropertiesFailed(this, nack);
        else
            handler.savePropertiesResponse(this, response());
        return true;
    }

}
