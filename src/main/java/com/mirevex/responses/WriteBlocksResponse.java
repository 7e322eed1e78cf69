package com.mirevex.responses;

/**
 * Reply to WriteBlocksCommand (22), parsed with the same layout as a blocks read.
 */
public class WriteBlocksResponse extends BlocksResponse {

    public WriteBlocksResponse() {
        super();
    }
}
