/*
 * Decodes a status reply into a battery level plus hardware and firmware version numbers, and
 * formats the versions as dotted strings. The payload layout is fixed: one entry each for battery,
 * hardware major and minor, and firmware major, minor and branch, then a word for the firmware
 * build.
 */
package com.mirevex.responses;

import com.mirevex.core.MireVexPacket;

public class GetStatusResponse extends MireVexResponse {
	public GetStatusResponse() {
		super();
	}
	
	public short batteryLevel() { return _batteryLevel; }
	public void setBatteryLevel(short value) { _batteryLevel = value; }
	
	public boolean initialize(MireVexPacket packet, boolean async) {
		super.initialize(packet, async); // Do not bail yet. The calling classes might be able to work with just the default info
		
		// If base class Response failed
		if (packet == null || packet.header() == 31) return false;
		
		// Offsets are relative to the payload start: 0 is the battery, 1 to 5 the version parts,
		// and the build word starts at 6.
		_batteryLevel = packet.valueAtIndex(packet.payloadIndex());
		_majorHardwareVersion = packet.valueAtIndex(packet.payloadIndex()+1);
		_minorHardwareVersion = packet.valueAtIndex(packet.payloadIndex()+2);
		_majorFirmwareVersion = packet.valueAtIndex(packet.payloadIndex()+3);
		_minorFirmwareVersion = packet.valueAtIndex(packet.payloadIndex()+4);
		_branchFirmwareVersion = packet.valueAtIndex(packet.payloadIndex()+5);
		_buildFirmwareVersion = MireVexPacket.makeWord(packet.data(), packet.payloadIndex() + 6);
		
		return true;
	}
	
	public String hardwareVersion() {
		// Example: major 2 and minor 5 give "2.5".
		return new Integer(_majorHardwareVersion).toString() + "." + new Integer(_minorHardwareVersion).toString();
	}
	
	public String firmwareVersion() {
		return new Integer(_majorFirmwareVersion).toString() + "." + new Integer(_minorFirmwareVersion).toString() + "." + new Integer(_branchFirmwareVersion).toString() + "." + new Integer(_buildFirmwareVersion);
	}
	
	short _batteryLevel;
	short _majorHardwareVersion;
	short _minorHardwareVersion;
	short _majorFirmwareVersion;
	short _minorFirmwareVersion;
	short _branchFirmwareVersion;
	int _buildFirmwareVersion;
}
