package com.mirevex.responses;

import com.mirevex.core.MireVexPacket;
import com.mirevex.utilities.CByteArray;

public class BlockResponse extends RfidResponse {
	public CByteArray blockData() { return _blockData; }
	public void setBlockData(CByteArray value) { _blockData = value; }
	
	public short blockCount() { return _blockCount; }
	public void setBlockCount(short value) { _blockCount = value; }
	
	public short blockIndex() { return _blockIndex; }
	public void setBlockIndex(short value) { _blockIndex = value; }	
	
	public int blockDataLen() { return _blockDataLen; }
	public void setBlockDataLen(int value) { _blockDataLen = value; }
	
	public boolean initialize(MireVexPacket packet, boolean async) {
		super.initialize(packet, async); // Do not bail yet. The calling classes might be able to work with just the default info
		
		// If base class Response failed
		if (packet == null || packet.header() == 31) return false;
		
		short[] payload = packet.data();
		if (packet.payloadSize() < 8 || payload == null) return false;
		
		// The block index comes right after the tag ID, so its offset moves with tagIdLength(),
		// which is 0 when no tag was built.
		_blockIndex = packet.valueAtIndex(packet.payloadIndex() + 7 + tagIdLength());
		
		int dataOffset = blockDataOffset();
		
		// Get the rest of the data
		int blockRecordSize = packet.length() - dataOffset - 1;
		if (blockRecordSize > 0) {
			_blockCount = 1;
			_blockDataLen = blockRecordSize;
			_blockData = new CByteArray(_blockDataLen);
			_blockData.setData(payload, dataOffset, blockRecordSize);
		} else return false; // There should be some data
		
		return true;
	}
	
	/**
	 * Subclasses override this when extra fields come before the data. BlocksResponse adds one
	 * byte.
	 */
	public int blockDataOffset() {
		return 11 + tagIdLength();	
	}
	
	CByteArray _blockData;
	int _blockDataLen;
	short _blockCount;
	short _blockIndex;
}
