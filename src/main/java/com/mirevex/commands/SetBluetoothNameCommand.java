/*
 * Sends code 66 with the given name as its string payload; notifyResponse calls
 * setBluetoothNameFailed for a NackResponse and setBluetoothNameResponse for any other reply.
 */
package com.mirevex.commands;

import com.mirevex.core.IResponseHandler;
import com.mirevex.properties.PropertyFactory;
import com.mirevex.responses.NackResponse;

public class SetBluetoothNameCommand extends StringCommand {

    public SetBluetoothNameCommand(String name) {
        super((short) 66, name);
        // The this qualifier is needed because the constructor parameter name hides the inherited
        // name field.
        this.name = "Set Bluetooth Name";
    }

    @Override
    public boolean notifyResponse(IResponseHandler handler, PropertyFactory factory) {
        NackResponse nack = response() instanceof NackResponse ? (NackResponse)response() : null;
        if (nack != null)
            handler.setBluetoothNameFailed(this, nack);
        else
            handler.setBluetoothNameResponse(this, response());
        return true;
    }

}
