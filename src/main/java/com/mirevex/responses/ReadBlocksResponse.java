package com.mirevex.responses;

/**
 * Reply to ReadBlocksCommand (19): the tag, the first block index, the block count and their data.
 */
public class ReadBlocksResponse extends BlocksResponse {

    public ReadBlocksResponse() {
        super();
    }
}
