package com.mirevex.responses;

/**
 * Reply to EpcSetKillPasswordCommand (0x39): the tag whose kill password was set.
 */
public class EpcSetKillPasswordResponse extends RfidResponse {

    public EpcSetKillPasswordResponse() {
        super();
    }
}
