/*
 * Builds a code 19 request to read blockCount blocks, from startingBlock on, from the tag given by
 * anticolInfo, and passes the reply to an IHfResponseHandler. The payload holds the entry count,
 * the entries, the starting block, then the block count.
 */
package com.mirevex.commands;

import com.mirevex.core.IHfResponseHandler;
import com.mirevex.core.IResponseHandler;
import com.mirevex.properties.PropertyFactory;
import com.mirevex.responses.NackResponse;
import com.mirevex.responses.ReadBlocksResponse;

public class ReadBlocksCommand extends MireVexCommand {

    public ReadBlocksCommand(short[] anticolInfo, short startingBlock, short blockCount) {
        // The size argument is 4 plus len + 3 payload entries; with 8 entries it is 15,
        // startingBlock sits at payloadIndex() + 9 and blockCount at + 10.
        super((short) 19, anticolInfo.length + 7);
        short len = (short) anticolInfo.length;
        setValueAtIndex(len, payloadIndex());
        System.arraycopy(anticolInfo, 0, data(), payloadIndex() + 1, len);
        setValueAtIndex(startingBlock, payloadIndex() + 1 + len);
        setValueAtIndex(blockCount, payloadIndex() + 2 + len);
        computePayloadSizeAndChecksum();
        name = "Read Blocks";
    }

    @Override
    public boolean notifyResponse(IResponseHandler handler, PropertyFactory factory) {
        NackResponse nack = response() instanceof NackResponse ? (NackResponse)response() : null;
        ReadBlocksResponse response = response() instanceof ReadBlocksResponse ? (ReadBlocksResponse)response() : null;
        IHfResponseHandler hfHandler = handler instanceof IHfResponseHandler ? (IHfResponseHandler)handler : null;
        // Without an IHfResponseHandler, or with an unexpected reply type, no callback runs and
        // false is returned.
        if (hfHandler == null)
            return false;
        if (nack != null)
            hfHandler.readBlocksFailed(this, nack);
        else if (response != null)
            hfHandler.readBlocksResponse(this, response);
        else
            return false;
        return true;
    }

}
