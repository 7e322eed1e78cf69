package com.mirevex.responses;

/**
 * Reply to WriteBlockCommand (21), parsed with the same layout as a block read.
 */
public class WriteBlockResponse extends BlockResponse {

    public WriteBlockResponse() {
        super();
    }
}
