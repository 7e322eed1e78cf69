package com.mirevex.responses;

/**
 * Reply to EpcKillTagCommand (0x3a): the tag killed.
 */
public class EpcKillResponse extends RfidResponse {

    public EpcKillResponse() {
        super();
    }
}
