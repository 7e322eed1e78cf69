package com.mirevex.responses;

import com.mirevex.core.MireVexPacket;

public class GetTagInfoResponse extends RfidResponse {
	public GetTagInfoResponse() {
		super();
		
	}
	
	public short bytesPerBlock() { return _bytesPerBlock; }
	public void setBytesPerBlock(short value) { _bytesPerBlock = value; }
	public short blockCount() { return _blockCount; }
	public void setBlockCount(short value) { _blockCount = value; }
	
	public boolean initialize(MireVexPacket packet, boolean async) {
		super.initialize(packet, async); // Do not bail yet. The calling classes might be able to work with just the default info
		
		// If base class Response failed
		if (packet == null || packet.header() == 31) return false;

		// Both fields follow the tag ID, so their offsets shift with tagIdLength(). The block
		// count sits one byte after bytes per block.
		_bytesPerBlock = packet.valueAtIndex(packet.payloadIndex() + 7 + tagIdLength());
		_blockCount = packet.valueAtIndex(packet.payloadIndex() + 8 + tagIdLength());
		
		return true;
	}
	
	short _bytesPerBlock;
	short _blockCount;
}
