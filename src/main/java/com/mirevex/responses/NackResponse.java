package com.mirevex.responses;

import com.mirevex.core.MireVexPacket;
import com.mirevex.utilities.CByteArray;

public class NackResponse extends MireVexResponse {

	public NackResponse() {
		super();
	}
	
	public short failedCommand() { return _failedCommand; }
	public void setFailedCommand(short value) { _failedCommand = value; }
	
	public CByteArray info() { return _info; }
	public void setInfo(CByteArray value) { _info = value; }
	
	public int infoLen() { return _infoLen; }
	public void setInfoLen(int value) { _infoLen = value; }	
	
	/**
	 * Matches on the command that failed, not on the NACK's own header.
	 */
	public boolean isResponseFor(short commandIdentifier) {
		return failedCommand() == commandIdentifier;
	}
	
	public boolean initialize(MireVexPacket packet, boolean async) {
		super.initialize(packet, async); // Do not bail yet. The calling classes might be able to work with just the default info
		
		setStatus(1); //  NACK response defaults to failure status
		
		if (packet.payloadSize() >= 2) {
			_failedCommand = packet.valueAtIndex(packet.payloadIndex());
			// Status becomes the second payload byte. With fewer than two payload bytes it stays
			// 1.
			setStatus(packet.data()[packet.payloadIndex() + 1] & 0xFF);
			_infoLen = packet.payloadSize() - 2;
		}
		
		// Copy any additional info from the packet buffer
		if (_infoLen > 0) {
			_info = new CByteArray(_infoLen);
			_info.setData(packet.data(), packet.payloadIndex() + 2, _infoLen); // +2 to skip initial two bytes
		}

		return true;
	}
	
	short _failedCommand;
	CByteArray _info;
	int _infoLen;
}
