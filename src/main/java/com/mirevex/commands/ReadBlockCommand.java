/*
 * Builds a code 18 request to read one block from the tag described by anticolInfo, and passes the
 * reply to an IHfResponseHandler. The payload holds the anticolInfo count, then those entries,
 * then the block index. notifyResponse returns false when the handler is not an IHfResponseHandler
 * or the reply is neither a NackResponse nor a ReadBlockResponse.
 */
package com.mirevex.commands;

import com.mirevex.core.IHfResponseHandler;
import com.mirevex.core.IResponseHandler;
import com.mirevex.properties.PropertyFactory;
import com.mirevex.responses.NackResponse;
import com.mirevex.responses.ReadBlockResponse;

public class ReadBlockCommand extends MireVexCommand {

    public ReadBlockCommand(short[] anticolInfo, short blockIndex) {
        // The size argument is the fixed 4 also used by SimpleCommand plus len + 2 payload
        // entries; 8 anticolInfo entries give 14, with the block index at payloadIndex() + 9.
        super((short) 18, anticolInfo.length + 6);
        short len = (short) anticolInfo.length;
        setValueAtIndex(len, payloadIndex());
        System.arraycopy(anticolInfo, 0, data(), payloadIndex() + 1, len);
        setValueAtIndex(blockIndex, payloadIndex() + 1 + len);
        computePayloadSizeAndChecksum();
        name = "Read Block";
    }

    @Override
    public boolean notifyResponse(IResponseHandler handler, PropertyFactory factory) {
        NackResponse nack = response() instanceof NackResponse ? (NackResponse)response() : null;
        ReadBlockResponse response = response() instanceof ReadBlockResponse ? (ReadBlockResponse)response() : null;
        IHfResponseHandler hfHandler = handler instanceof IHfResponseHandler ? (IHfResponseHandler)handler : null;
        if (hfHandler == null)
            return false;
        if (nack != null)
            hfHandler.readBlockFailed(this, nack);
        else if (response != null)
            hfHandler.readBlockResponse(this, response);
        else
            return false;
        return true;
    }

}
