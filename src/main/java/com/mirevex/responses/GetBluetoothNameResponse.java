package com.mirevex.responses;

import com.mirevex.core.MireVexPacket;

public class GetBluetoothNameResponse extends MireVexResponse {
	public GetBluetoothNameResponse() {
		super();
	}
	
	public String bluetoothName() { return _bluetoothName; }
	public void setBluetoothName(String value) { _bluetoothName = value; }
	
	public boolean initialize(MireVexPacket packet, boolean async) {
		super.initialize(packet, async); // Do not bail yet. The calling classes might be able to work with just the default info
		
		// If base class Response failed
		if (packet == null || packet.header() == 31) return false;
		
		// The whole payload is the name. An empty payload fails and leaves any earlier name in
		// place.
		int nameLength = packet.payloadSize();
		if (nameLength > 0) {
			_bluetoothName = MireVexPacket.fromAscii(packet.data(), packet.payloadIndex(), nameLength);
		} else return false; // PAYLOAD REQUIRED THEREIN 
	
		return true;
	}
	
	String _bluetoothName;
}
