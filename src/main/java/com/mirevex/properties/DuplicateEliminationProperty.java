/*
 * Property with identifier 2 built on UInt16Property. Its methods route get and set replies to the
 * duplicate-elimination callbacks of an IResponseHandler and return whether a callback ran.
 */
package com.mirevex.properties;

import com.mirevex.commands.MireVexCommand;
import com.mirevex.core.IResponseHandler;
import com.mirevex.responses.MireVexResponse;
import com.mirevex.responses.NackResponse;
import com.mirevex.responses.SetPropertyResponse;

public class DuplicateEliminationProperty extends UInt16Property {

	public DuplicateEliminationProperty() {
		super((short) 2);
		name = "Duplicate Elimination";
	}

	/**
	 * A NackResponse reaches getDuplicateEliminationFailed, and a DuplicateEliminationProperty
	 * reply reaches getDuplicateEliminationResponse. Any other object, null included, yields false
	 * with no callback.
	 */
	public boolean notifySynchronousGetResponse(MireVexCommand command, MireVexResponse response, IResponseHandler handler)
	{
		NackResponse nackResponse = (response instanceof NackResponse) ? (NackResponse)response : null;
		DuplicateEliminationProperty getResponse = (response instanceof DuplicateEliminationProperty) ?
		(DuplicateEliminationProperty)response : null;
		if(nackResponse != null)
			handler.getDuplicateEliminationFailed( command, nackResponse );
		else if(getResponse != null)
			handler.getDuplicateEliminationResponse( command, getResponse );
		else
			return false;
		return true;
	}

	/**
	 * For set, success is recognised by SetPropertyResponse. The NACK check runs first, so a
	 * NackResponse always goes to the failed callback.
	 */
	public boolean notifySynchronousSetResponse(MireVexCommand command, MireVexResponse response, IResponseHandler handler)
	{
		NackResponse nackResponse = (response instanceof NackResponse) ? (NackResponse)response : null;
		SetPropertyResponse setResponse = (response instanceof SetPropertyResponse) ?
		(SetPropertyResponse)response : null;
		if(nackResponse != null)
			handler.setDuplicateEliminationFailed( command, nackResponse );
		else if(setResponse != null)
			handler.setDuplicateEliminationResponse( command, setResponse );
		else
			return false;
		return true;
	}
}
