package com.mirevex.responses;

/**
 * Reply to ReadBlockCommand (18): the tag, the block index and the block's data.
 */
public class ReadBlockResponse extends BlockResponse {

    public ReadBlockResponse() {
        super();
    }
}
