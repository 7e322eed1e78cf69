package com.mirevex.responses;

/**
 * Reply to EpcReadTagCommand (0x37): the tag and the words read from its memory bank.
 */
public class EpcReadTagResponse extends EpcDataResponse {

    public EpcReadTagResponse() {
        super();
    }
}
