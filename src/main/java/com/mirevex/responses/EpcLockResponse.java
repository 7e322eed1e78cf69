package com.mirevex.responses;

/**
 * Reply to EpcLockCommand (0x38): the tag locked.
 */
public class EpcLockResponse extends RfidResponse {

    public EpcLockResponse() {
        super();
    }
}
