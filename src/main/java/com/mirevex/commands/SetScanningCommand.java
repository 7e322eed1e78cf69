/*
 * Sends code 50 carrying the enabled flag; notifyResponse passes a NackResponse to
 * setScanningFailed and any other reply to setScanningResponse, then returns true.
 */
package com.mirevex.commands;

import com.mirevex.core.IResponseHandler;
import com.mirevex.properties.PropertyFactory;
import com.mirevex.responses.NackResponse;

public class SetScanningCommand extends BooleanCommand {

    public SetScanningCommand(boolean enabled) {
        super((short) 50, enabled);
        name = "Set Scanning";
    }

    @Override
    public boolean notifyResponse(IResponseHandler handler, PropertyFactory factory) {
        NackResponse nack = response() instanceof NackResponse ? (NackResponse)response() : null;
        // Null and unexpected reply types reach setScanningResponse, since only NackResponse is
        // tested.
        if (nack != null)
            handler.setScanningFailed(this, nack);
        else
            handler.setScanningResponse(this, response());
        return true;
    }

}
