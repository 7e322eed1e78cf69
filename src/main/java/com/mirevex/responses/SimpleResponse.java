package com.mirevex.responses;

import com.mirevex.core.MireVexPacket;

public class SimpleResponse extends MireVexResponse {
	public boolean initialize(MireVexPacket packet, boolean async) {
		// The raw frame is checked before the base class runs, so a rejected packet leaves command
		// and packet unset.
		if (packet == null) return false;
		
		// SimpleResponses look like follows: 0xAB, 0x00, 0x00, 0xAB
		if (packet.packetSize() != 4) return false;
		
		short[] dataArray = packet.data();
		short header = dataArray[0];
		short len1 = dataArray[1];
		short len2 = dataArray[2];
		short header2 = dataArray[3];
		// Sanity check
		if (header != header2) return false;
		// Simple response payload size must be 0
		if (len1 != 0 || len2 != 0) return false;
		
		boolean success = super.initialize(packet, async);
		if (success) setStatus(0); // simple response means success
		return success;
	}
}
