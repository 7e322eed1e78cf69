/*
 * Adds the EPC tag callbacks to the core set, so a UHF handler must also implement every
 * IResponseHandler method. Each EPC operation lists its Failed callback before its Response
 * callback. Every reply type here extends RfidResponse, except EpcReadTagResponse, which extends
 * EpcDataResponse and also carries the words read.
 */
package com.mirevex.core;

import com.mirevex.commands.MireVexCommand;
import com.mirevex.responses.EpcKillResponse;
import com.mirevex.responses.EpcLockResponse;
import com.mirevex.responses.EpcReadTagResponse;
import com.mirevex.responses.EpcSetKillPasswordResponse;
import com.mirevex.responses.EpcWriteTagResponse;
import com.mirevex.responses.NackResponse;

/**
 * Callbacks for the EPC (UHF) tag commands of MireVexUhfApi. A *Failed callback receives the NACK
 * for its command.
 */
public interface IUhfResponseHandler extends IResponseHandler {

    /**
     * Like the lock, write and set-kill-password replies, the kill reply names the tag affected.
     */
    void epcKillTagFailed(MireVexCommand cmd, NackResponse nack);

    void epcKillTagResponse(MireVexCommand cmd, EpcKillResponse response);

    void epcLockFailed(MireVexCommand cmd, NackResponse nack);

    void epcLockResponse(MireVexCommand cmd, EpcLockResponse response);

    void epcReadTagFailed(MireVexCommand cmd, NackResponse nack);

    void epcReadTagResponse(MireVexCommand cmd, EpcReadTagResponse response);

    void epcSetKillPasswordFailed(MireVexCommand cmd, NackResponse nack);

    void epcSetKillPasswordResponse(MireVexCommand cmd, EpcSetKillPasswordResponse response);

    void epcWriteTagFailed(MireVexCommand cmd, NackResponse nack);

    void epcWriteTagResponse(MireVexCommand cmd, EpcWriteTagResponse response);
}
