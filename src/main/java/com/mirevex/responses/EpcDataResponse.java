/*
 * Parses a tag reply whose payload has six leading entries followed by raw tag data, and copies
 * that data into a byte array.
 */
package com.mirevex.responses;

import com.mirevex.core.MireVexPacket;
import com.mirevex.utilities.CByteArray;

public class EpcDataResponse extends RfidResponse {
	public CByteArray tagData() { return _tagData; }
	public void setTagData(CByteArray value) { _tagData = value; }
	
	private static final int PAYLOAD_OFFSET = 9;
	
	public boolean initialize(MireVexPacket packet, boolean async) {
		super.initialize(packet, async);
		int totalPayload = packet.payloadSize();
		if (totalPayload < 6) return false;
		totalPayload -= 6;
		if (totalPayload <= 0) return false;
		
		_tagData = new CByteArray(totalPayload);
		// Copying starts at absolute index 9; for example, a payload of 14 copies 8 entries,
		// indexes 9 through 16.
		int dataWritten = _tagData.setData(packet.data(), PAYLOAD_OFFSET, totalPayload);
		if (dataWritten != totalPayload) return false;
		
		return true;
	}
	
	CByteArray _tagData;
}
