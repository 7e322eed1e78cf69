/*
 * Declares the callbacks a handler needs for HF tag traffic on top of every core callback it
 * inherits. An implementation is therefore also a full IResponseHandler, so it can sit in a
 * ResponseHandlerCollection, whose handlerAt casts each entry to that base type. A command reaches
 * these methods through its own notifyResponse, which NotifySynchronousResponse calls with each
 * handler and a PropertyFactory.
 */
package com.mirevex.core;

import com.mirevex.commands.MireVexCommand;
import com.mirevex.properties.BlockCountProperty;
import com.mirevex.properties.BlockDataProperty;
import com.mirevex.properties.BlockIndexProperty;
import com.mirevex.responses.GetTagInfoResponse;
import com.mirevex.responses.NackResponse;
import com.mirevex.responses.ReadBlockResponse;
import com.mirevex.responses.ReadBlocksResponse;
import com.mirevex.responses.SetPropertyResponse;
import com.mirevex.responses.WriteBlockResponse;
import com.mirevex.responses.WriteBlocksResponse;

/**
 * Callbacks for the high-frequency tag commands (tag info, block reads and writes) and the block
 * properties of MireVexHfApi. A *Failed callback receives the NACK for its command.
 */
public interface IHfResponseHandler extends IResponseHandler {

    /**
     * Each tag command has a pair: the command's notifyResponse calls either its Response callback
     * with the typed reply or its Failed callback.
     */
    void getTagInfoResponse(MireVexCommand command, GetTagInfoResponse cmdResponse);

    void getTagInfoFailed(MireVexCommand command, NackResponse response);

    /**
     * The ReadBlockResponse holds the tag, the block index and that block's data.
     */
    void readBlockResponse(MireVexCommand command, ReadBlockResponse cmdResponse);

    void readBlockFailed(MireVexCommand command, NackResponse response);

    /**
     * WriteBlockResponse is parsed with the block read layout, so it carries the same tag, index
     * and data fields as ReadBlockResponse.
     */
    void writeBlockResponse(MireVexCommand command, WriteBlockResponse cmdResponse);

    void writeBlockFailed(MireVexCommand command, NackResponse response);

    /**
     * The multi-block reply adds the count of blocks to the first index and data.
     */
    void readBlocksResponse(MireVexCommand command, ReadBlocksResponse cmdResponse);

    void readBlocksFailed(MireVexCommand command, NackResponse response);

    void writeBlocksResponse(MireVexCommand command, WriteBlocksResponse cmdResponse);

    void writeBlocksFailed(MireVexCommand command, NackResponse response);

    /**
     * Block index, count and data are reader properties: a successful get passes the typed
     * property, and a successful set passes a SetPropertyResponse.
     */
    void getBlockIndexResponse(MireVexCommand command, BlockIndexProperty property);

    void getBlockIndexFailed(MireVexCommand command, NackResponse response);

    void setBlockIndexResponse(MireVexCommand command, SetPropertyResponse cmdResponse);

    void setBlockIndexFailed(MireVexCommand command, NackResponse response);

    void getBlockCountResponse(MireVexCommand command, BlockCountProperty property);

    void getBlockCountFailed(MireVexCommand command, NackResponse response);

    void setBlockCountResponse(MireVexCommand command, SetPropertyResponse cmdResponse);

    void setBlockCountFailed(MireVexCommand command, NackResponse response);

    void getBlockDataResponse(MireVexCommand command, BlockDataProperty property);

    void getBlockDataFailed(MireVexCommand command, NackResponse response);

    void setBlockDataResponse(MireVexCommand command, SetPropertyResponse cmdResponse);

    void setBlockDataFailed(MireVexCommand command, NackResponse response);
}
