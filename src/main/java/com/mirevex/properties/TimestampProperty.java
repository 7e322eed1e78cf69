/*
 * Property with identifier 3 whose value is a MireVexTimestamp instead of a number. It parses the
 * timestamp from a reply packet, builds a set command from a timestamp, and routes get and set
 * replies to the timestamp callbacks of an IResponseHandler. The parsed or assigned timestamp
 * lives in one field that initialize, setTimestamp and getValue share.
 */
package com.mirevex.properties;

import com.mirevex.commands.MireVexCommand;
import com.mirevex.commands.SetPropertyCommand;
import com.mirevex.core.MireVexPacket;
import com.mirevex.core.IResponseHandler;
import com.mirevex.responses.MireVexResponse;
import com.mirevex.responses.NackResponse;
import com.mirevex.responses.SetPropertyResponse;
import com.mirevex.utilities.MireVexTimestamp;

public class TimestampProperty extends MireVexProperty
{
	/**
	 * Null until initialize succeeds or setTimestamp is called.
	 */
	MireVexTimestamp _timestamp;
	public MireVexTimestamp timestamp() {
		return _timestamp;
	}

	public void setTimestamp(MireVexTimestamp timestamp) {
		_timestamp = timestamp;
	}

	public TimestampProperty()  {
		super((short) 3);
		name = "Timestamp";
	}

	public boolean initialize(MireVexPacket packet, boolean bTestMode)
	{
		// Unlike the base initialize, this does not call super.initialize and parses no property
		// identifier, so the identifier stays 3 from the constructor. It rejects a null packet, a
		// header equal to 31, or a payload under 8 bytes.
		if (packet == null || packet.header() == 31 || packet.payloadSize() < 8 )
			    return false;
		// The timestamp starts two bytes past the payload start. When a check above fails, the
		// previous timestamp stays in place.
		_timestamp = MireVexTimestamp.fromByteArray(packet.data(), packet.payloadIndex() + 2);
		return true;
	}
	
	public Object getValue() {
		return _timestamp;
	}
	
	/**
	 * A null or non-MireVexTimestamp value yields null and no command; otherwise the payload is
	 * t.data().
	 */
	public SetPropertyCommand buildSetRequest(Object value) 
	{ 
		MireVexTimestamp t = value instanceof MireVexTimestamp ? (MireVexTimestamp)value : null;
		if (t == null) return null;
		// The command payload is the timestamp's bytes from data(), tagged with this property's
		// identifier.
		return new SetPropertyCommand(property(), t.data());
	}
	
	/**
	 * A NACK goes to getTimestampFailed and a TimestampProperty reply to getTimestampResponse.
	 * Anything else returns false.
	 */
	public  boolean notifySynchronousGetResponse(MireVexCommand command, MireVexResponse response, IResponseHandler handler)
	{
		NackResponse nackResponse = (response instanceof NackResponse) ? (NackResponse)response : null;
		TimestampProperty getResponse = (response instanceof TimestampProperty) ?
		(TimestampProperty)response : null;
		if(nackResponse != null)
			handler.getTimestampFailed( command, nackResponse );
		else if(getResponse != null)
			handler.getTimestampResponse( command, getResponse );
		else
			return false;
		return true;
	}
	/**
	 * Set replies count as success only when they are a SetPropertyResponse. A NACK goes to
	 * setTimestampFailed first.
	 */
	public boolean notifySynchronousSetResponse(MireVexCommand command, MireVexResponse response, IResponseHandler handler)
	{
		NackResponse nackResponse = (response instanceof NackResponse) ? (NackResponse)response : null;
		SetPropertyResponse setResponse = (response instanceof SetPropertyResponse) ?
		(SetPropertyResponse)response : null;
		if(nackResponse != null)
			handler.setTimestampFailed( command, nackResponse);
		else if(setResponse != null)
			handler.setTimestampResponse( command, setResponse );
		else
			return false;
		return true;
	}
	/**
	 * Fixed at 12 whatever the value, double the base default of 6.
	 */
	public int getPacketSize(Object propertyVal)
	{
		return 12;
	}

}
