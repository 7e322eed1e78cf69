/*
 * Byte-valued property with identifier 4 that exposes its value as a mode. It routes get and set
 * replies to the disconnected-mode callbacks of an IResponseHandler.
 */
package com.mirevex.properties;

import com.mirevex.commands.MireVexCommand;
import com.mirevex.core.IResponseHandler;
import com.mirevex.responses.MireVexResponse;
import com.mirevex.responses.NackResponse;
import com.mirevex.responses.SetPropertyResponse;

public class DisconnectedModeProperty extends ByteProperty 
{
	public DisconnectedModeProperty() {
		super((short) 4);
		name = "Disconnected Mode";
	}

	/**
	 * Alias for the inherited value().
	 */
	public short mode() { return value(); }
	
	/**
	 * Boxes the short mode into an Integer, so generic callers of getValue receive an Integer, not
	 * a Short.
	 */
	public Object getValue() {
		return new Integer(mode());
	}

	/**
	 * Checks for a NACK first, then for a reply of this same class; anything else returns false,
	 * meaning the reply was not handled.
	 */
	public boolean notifySynchronousGetResponse(MireVexCommand command, MireVexResponse response, IResponseHandler handler)
	{
		NackResponse nackResponse = (response instanceof NackResponse) ? (NackResponse)response : null;
		DisconnectedModeProperty getResponse = (response instanceof DisconnectedModeProperty) ?
		(DisconnectedModeProperty)response : null;
		if(nackResponse != null)
			handler.getDisconnectedModeFailed( command, nackResponse );
		else if(getResponse != null)
			handler.getDisconnectedModeResponse( command, getResponse );
		else
			return false;
		return true;
	}

	/**
	 * Set replies succeed only as a SetPropertyResponse. A DisconnectedModeProperty reply here is
	 * not recognised and returns false.
	 */
	public boolean notifySynchronousSetResponse(MireVexCommand command, MireVexResponse response, IResponseHandler handler)
	{
		NackResponse nackResponse = (response instanceof NackResponse) ? (NackResponse)response : null;
		SetPropertyResponse setResponse = (response instanceof SetPropertyResponse) ?
		(SetPropertyResponse)response : null;
		if(nackResponse != null)
			handler.setDisconnectedModeFailed( command, nackResponse );
		else if(setResponse != null)
			handler.setDisconnectedModeResponse( command, setResponse );
		else
			return false;
		return true;
	}
}
