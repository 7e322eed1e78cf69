package com.mirevex.responses;

/**
 * Reply to EpcWriteTagCommand (0x36): the tag written.
 */
public class EpcWriteTagResponse extends RfidResponse {

    public EpcWriteTagResponse() {
        super();
    }
}
