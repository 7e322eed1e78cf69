/*
 * Builds a code 21 request that writes data into block blockIndex of the tag described by
 * anticolInfo, and passes the reply to an IHfResponseHandler. The payload holds the anticolInfo
 * count, its entries, the block index, then the data.
 */
package com.mirevex.commands;

import com.mirevex.core.IHfResponseHandler;
import com.mirevex.core.IResponseHandler;
import com.mirevex.properties.PropertyFactory;
import com.mirevex.responses.NackResponse;
import com.mirevex.responses.WriteBlockResponse;

public class WriteBlockCommand extends MireVexCommand {

    public WriteBlockCommand(short[] anticolInfo, short blockIndex, short[] data) {
        // The size argument is 4 plus len1 + len2 + 2; 8 anticolInfo entries and 4 data entries
        // give 18, and data starts at payloadIndex() + 10.
        super((short) 21, anticolInfo.length + 6 + data.length);
        short len1 = (short) anticolInfo.length;
        short len2 = (short) data.length;
        setValueAtIndex(len1, payloadIndex());
        System.arraycopy(anticolInfo, 0, data(), payloadIndex() + 1, len1);
        setValueAtIndex(blockIndex, payloadIndex() + 1 + len1);
        System.arraycopy(data, 0, data(), payloadIndex() + 2 + len1, len2);
        computePayloadSizeAndChecksum();
        name = "Write Block";
    }

    @Override
    public boolean notifyResponse(IResponseHandler handler, PropertyFactory factory) {
        NackResponse nack = response() instanceof NackResponse ? (NackResponse)response() : null;
        WriteBlockResponse response = response() instanceof WriteBlockResponse ? (WriteBlockResponse)response() : null;
        IHfResponseHandler hfHandler = handler instanceof IHfResponseHandler ? (IHfResponseHandler)handler : null;
        // Without an IHfResponseHandler, or with a reply that is neither NackResponse nor
        // WriteBlockResponse, no callback runs and false is returned.
        if (hfHandler == null)
            return false;
        if (nack != null)
            hfHandler.writeBlockFailed(this, nack);
        else if (response != null)
            hfHandler.writeBlockResponse(this, response);
        else
            return false;
        return true;
    }

}
