/*
 * Byte-valued property with identifier 6 that exposes its value as a protocol number. It routes
 * get and set replies to the RFID-protocol callbacks of an IResponseHandler.
 */
package com.mirevex.properties;

import com.mirevex.commands.MireVexCommand;
import com.mirevex.core.IResponseHandler;
import com.mirevex.responses.MireVexResponse;
import com.mirevex.responses.NackResponse;
import com.mirevex.responses.SetPropertyResponse;

public class RfidProtocolProperty extends ByteProperty {
	public RfidProtocolProperty() {
		super((short) 6);
		name = "RFID Protocol";
	}

	public short protocol() { return value(); }
	
	/**
	 * Wraps value() in an Integer, so getValue returns an Integer holding the same number that
	 * protocol() returns.
	 */
	public Object getValue() {
		return new Integer(value());
	}

	/**
	 * A NackResponse goes to getRfidProtocolFailed and an RfidProtocolProperty reply to
	 * getRfidProtocolResponse. Other types return false.
	 */
	public boolean notifySynchronousGetResponse(MireVexCommand command, MireVexResponse response, IResponseHandler handler)
	{
		NackResponse nackResponse = (response instanceof NackResponse) ? (NackResponse)response : null;
		RfidProtocolProperty getResponse = (response instanceof RfidProtocolProperty) ?
		(RfidProtocolProperty)response : null;
		if(nackResponse != null)
			handler.getRfidProtocolFailed( command, nackResponse );
		else if(getResponse != null)
			handler.getRfidProtocolResponse( command, getResponse );
		else
			return false;
		return true;
	}

	/**
	 * On set, success is a SetPropertyResponse. A NACK is checked first and goes to
	 * setRfidProtocolFailed.
	 */
	public boolean notifySynchronousSetResponse(MireVexCommand command, MireVexResponse response, IResponseHandler handler)
	{
		NackResponse nackResponse = (response instanceof NackResponse) ? (NackResponse)response : null;
		SetPropertyResponse setResponse = (response instanceof SetPropertyResponse) ?
		(SetPropertyResponse)response : null;
		if(nackResponse != null)
			handler.setRfidProtocolFailed( command, nackResponse );
		else if(setResponse != null)
			handler.setRfidProtocolResponse( command, setResponse );
		else
			return false;
		return true;
	}
}
