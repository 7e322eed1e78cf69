package com.mirevex.responses;

import com.mirevex.core.MireVexPacket;

public class GetEntryCountResponse extends MireVexResponse {
	public GetEntryCountResponse() {
		super();
	}
	
	public int entryCount() { return _entryCount; }
	public void setEntryCount(int value) { _entryCount = value; }
	
	public boolean initialize(MireVexPacket packet, boolean async) {
		super.initialize(packet, async); // Do not bail yet. The calling classes might be able to work with just the default info
		
		// If base class Response failed
		if (packet == null || packet.header() == 31) return false;
		
		if (packet.packetSize() < 2) return false; 
		
		// The count is the first word of the payload. It stays 0 whenever the packet is rejected.
		_entryCount = MireVexPacket.makeWord(packet.data(), packet.payloadIndex());
		
		return true;
	}
	
	int _entryCount = 0;
}
