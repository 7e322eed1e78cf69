package com.mirevex.responses;

import com.mirevex.core.MireVexPacket;

public class BlocksResponse extends BlockResponse {
	public boolean initialize(MireVexPacket packet, boolean async) {
		// The base call already uses the overridden blockDataOffset(), so the data starts one byte
		// later.
		super.initialize(packet, async); // Do not bail yet. The calling classes might be able to work with just the default info
		
		// If base class Response failed
		if (packet == null || packet.header() == 31) return false;

		if (packet.payloadSize() < 9) return false;
		
		// Replaces the count of 1 set by the base class.
		setBlockCount(packet.valueAtIndex(packet.payloadIndex() + 8 + tagIdLength()));	
		
		return true;
	}

	public int blockDataOffset() {
		return 12 + tagIdLength();	
	}	
}
