/*
 * Gives each EPC tag callback declared here (kill, lock, read, set kill password and write, each
 * with a success and a NACK variant) an empty body on top of ResponseHandler. A subclass overrides
 * only the callbacks it needs, and replies for the rest are dropped without effect.
 */
package com.mirevex.core;

import com.mirevex.commands.MireVexCommand;
import com.mirevex.responses.EpcKillResponse;
import com.mirevex.responses.EpcLockResponse;
import com.mirevex.responses.EpcReadTagResponse;
import com.mirevex.responses.EpcSetKillPasswordResponse;
import com.mirevex.responses.EpcWriteTagResponse;
import com.mirevex.responses.NackResponse;

public class UhfResponseHandler extends ResponseHandler implements
		IUhfResponseHandler {

	/**
	 * Failure callbacks get the originating command with the NACK, so an override can tell which
	 * request the reader refused.
	 */
	@Override
	public void epcKillTagFailed(MireVexCommand cmd, NackResponse nack) { }

	@Override
	public void epcKillTagResponse(MireVexCommand cmd, EpcKillResponse response) { }

	@Override
	public void epcLockFailed(MireVexCommand cmd, NackResponse nack) { }

	@Override
	public void epcLockResponse(MireVexCommand cmd, EpcLockResponse response) { }

	@Override
	public void epcReadTagFailed(MireVexCommand cmd, NackResponse nack) { }

	@Override
	public void epcReadTagResponse(MireVexCommand cmd, EpcReadTagResponse response) { }

	@Override
	public void epcSetKillPasswordFailed(MireVexCommand cmd, NackResponse nack) { }

	@Override
	public void epcSetKillPasswordResponse(MireVexCommand cmd,
			EpcSetKillPasswordResponse response) { }

	@Override
	public void epcWriteTagFailed(MireVexCommand cmd, NackResponse nack) { }

	@Override
	public void epcWriteTagResponse(MireVexCommand cmd,
			EpcWriteTagResponse response) { }

}
