package com.mirevex.responses;

import com.mirevex.core.MireVexPacket;

public class GetEntryResponse extends RfidResponse {
	public GetEntryResponse() {
		super();
	}
	
	public short blockData() { return _blockData; }
	public void setBlockData(short value) { _blockData = value; }
	
	public boolean initialize(MireVexPacket packet, boolean async) {
		super.initialize(packet, async); // Do not bail yet. The calling classes might be able to work with just the default info
		
		// If base class Response failed
		if (packet == null || packet.header() == 31) return false;
	
		// Reads the byte after the tag ID, at the same offset BlockResponse uses for the block
		// index.
		_blockData = packet.valueAtIndex(packet.payloadIndex() + 7 + tagIdLength());
		
		return true;
	}
	
	short _blockData;
}
