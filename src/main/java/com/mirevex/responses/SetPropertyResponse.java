package com.mirevex.responses;

import com.mirevex.core.MireVexPacket;

public class SetPropertyResponse extends MireVexResponse {
	public short property() { return _property; }
	public void setProperty(short value) { _property = value; }
	
	public boolean initialize(MireVexPacket packet, boolean async) {
		super.initialize(packet, async); // Do not bail yet. The calling classes might be able to work with just the default info
		
		// If base class Response failed
		if (packet == null || packet.header() == 31) return false;
		
		if (packet.payloadSize() < 2) return false;
		
		// The property identifier is the first word of the payload, which is why two bytes are
		// required.
		_property = (short)MireVexPacket.makeWord(packet.data(), packet.payloadIndex());
	
		return true;
	}
	short _property;
}
