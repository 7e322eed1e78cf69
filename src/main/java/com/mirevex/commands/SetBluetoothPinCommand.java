/*
 * Sends code 64 with the PIN string as payload; notifyResponse calls setBluetoothPinFailed for a
 * NackResponse and setBluetoothPinResponse otherwise, null reply included.
 */
package com.mirevex.commands;

import com.mirevex.core.IResponseHandler;
import com.mirevex.properties.PropertyFactory;
import com.mirevex.responses.NackResponse;

public class SetBluetoothPinCommand extends StringCommand {

    public SetBluetoothPinCommand(String pin) {
        super((short) 64, pin);
        name = "Set Bluetooth PIN";
    }
    
    @Override
    public boolean notifyResponse(IResponseHandler handler, PropertyFactory factory) {
        NackResponse nack = response() instanceof NackResponse ? (NackResponse)response() : null;
        if (nack != null)
            handler.setBluetoothPinFailed(this, nack);
        else
            handler.setBluetoothPinResponse(this, response());
        // Always true, since one callback always runs.
        return true;
    }

}
