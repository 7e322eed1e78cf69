/*
 * Builds a code 22 request that writes blockCount blocks, starting at startingBlock, to the tag
 * described by anticolInfo, and passes the reply to an IHfResponseHandler. The payload holds the
 * anticolInfo count, its entries, the starting block, the block count, then the data.
 */
package com.mirevex.commands;

import com.mirevex.core.IHfResponseHandler;
import com.mirevex.core.IResponseHandler;
import com.mirevex.properties.PropertyFactory;
import com.mirevex.responses.NackResponse;
import com.mirevex.responses.WriteBlocksResponse;

public class WriteBlocksCommand extends MireVexCommand {
    
    public WriteBlocksCommand(short[] anticolInfo, short startingBlock, short blockCount, short[] data) {
        // The size argument is 4 plus len1 + len2 + 3; 8 anticolInfo entries and 16 data entries
        // give 31, with startingBlock at payloadIndex() + 9, blockCount at + 10 and data from +
        // 11.
        super((short) 22, anticolInfo.length + 7 + data.length);
        short len1 = (short) anticolInfo.length;
        short len2 = (short) data.length;
        setValueAtIndex(len1, payloadIndex());
        System.arraycopy(anticolInfo, 0, data(), payloadIndex() + 1, len1);
        setValueAtIndex(startingBlock, payloadIndex() + 1 + len1);
        setValueAtIndex(blockCount, payloadIndex() + 2 + len1);
        System.arraycopy(data, 0, data(), payloadIndex() + 3 + len1, len2);
        computePayloadSizeAndChecksum();
        name = "Write Blocks";
    }

    @Override
    public boolean notifyResponse(IResponseHandler handler, PropertyFactory factory) {
        NackResponse nack = response() instanceof NackResponse ? (NackResponse)response() : null;
        WriteBlocksResponse response = response() instanceof WriteBlocksResponse ? (WriteBlocksResponse)response() : null;
        IHfResponseHandler hfHandler = handler instanceof IHfResponseHandler ? (IHfResponseHandler)handler : null;
        // Without an IHfResponseHandler, or with a reply that is neither NackResponse nor
        // WriteBlocksResponse, no callback runs and false is returned.
        if (hfHandler == null)
            return false;
        if (nack != null)
            hfHandler.writeBlocksFailed(this, nack);
        else if (response != null)
            hfHandler.writeBlocksResponse(this, response);
        else
            return false;
        return true;
    }

}
