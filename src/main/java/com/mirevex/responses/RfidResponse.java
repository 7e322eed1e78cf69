/*
 * Base for RFID tag replies. It reads a timestamp and a length-prefixed tag ID from fixed buffer
 * positions, and exposes the tag ID length so subclasses can offset their own fields past it.
 */
package com.mirevex.responses;

import com.mirevex.core.MireVexPacket;
import com.mirevex.core.RfidTag;
import com.mirevex.utilities.MireVexTimestamp;

public class RfidResponse extends MireVexResponse {
	public RfidTag rfidTag() { return _rfidTag; }
	public void setRfidTag(RfidTag value) { _rfidTag = value; }
	
	public MireVexTimestamp timestamp() { return _timestamp; }
	public void setTimestamp(MireVexTimestamp value) { _timestamp = value; }
	
	private static final int TIMESTAMP_INDEX = 3;
	private static final int TAG_ID_LEN_INDEX = 9;
	
	public boolean initialize(MireVexPacket packet, boolean async) {
		super.initialize(packet, async);
		
		// If base class Response failed
		if (packet == null || packet.header() == 31) return false;
		
		if (packet.payloadSize() < 7) {
			// A nonzero status makes successful() report false.
			setStatus(61440);
			return false;
		}
		
		_timestamp = MireVexTimestamp.fromByteArray(packet.data(), TIMESTAMP_INDEX);
		_tagIdLen = packet.valueAtIndex(TAG_ID_LEN_INDEX);
		
		// Example: a tag ID length of 8 needs a payload of at least 15.
		if (packet.payloadSize() < 7 + _tagIdLen) {
			setStatus(61440);
			return false;
		}
		
		// Tag bytes start right after the length entry, at absolute index 10.
		_rfidTag = RfidTag.fromByteArray(packet.data(), TAG_ID_LEN_INDEX + 1, _tagIdLen, 1);
		_rfidTag.setByteOrder(0);
		return true;
	}
	
	public int tagIdLength() {
		return (_rfidTag != null) ? _rfidTag.tagIdLength() : 0;
	}
	
	RfidTag _rfidTag;
	MireVexTimestamp _timestamp;
	short _tagIdLen;
}
