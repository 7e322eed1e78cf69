/*
 * Holds a device's hardware and firmware version numbers under property id 23. initialize fills
 * the fields from a reply packet, firmwareVersion and hardwareVersion join them with dots, and
 * getValue combines both strings into one line. notifySynchronousGetResponse routes a finished get
 * request to the handler's success or failure callback, chosen by the response's runtime type.
 */
package com.mirevex.properties;

import com.mirevex.commands.MireVexCommand;
import com.mirevex.core.MireVexPacket;
import com.mirevex.core.IResponseHandler;
import com.mirevex.responses.MireVexResponse;
import com.mirevex.responses.NackResponse;

public class VersionInfoProperty extends MireVexProperty {
    // Public properties
	public VersionInfoProperty() {
		super((short) 23);
		this.name = "Version Info";
	}
	
	public String firmwareVersion() { return Short.toString(_firmwareMajor) + "." + Short.toString(_firmwareMinor) + "." + Short.toString(_firmwareBranch) + "." + _firmwareBuild; }
	public String hardwareVersion() { return Short.toString(_hardwareMajor) + "." + Short.toString(_hardwareMinor); }
	
	public Object getValue() {
		return "Firmware Version: " + firmwareVersion() + " Hardware Version: " + hardwareVersion();
	}
	
	// MireVexProperty Overrides
    public boolean initialize(MireVexPacket packet, boolean async) {
    	if (packet == null || packet.header() == 31) return false;
    	// Nine entries cover the single values at offsets 2 to 6 and the word that starts at
    	// offset 7; the first two payload entries are skipped.
    	if (packet.payloadSize() < 9) return false;
    	
    	_hardwareMajor = packet.valueAtIndex(packet.payloadIndex() + 2);
    	_hardwareMinor = packet.valueAtIndex(packet.payloadIndex() + 3);
    	
    	_firmwareMajor = packet.valueAtIndex(packet.payloadIndex() + 4);
    	_firmwareMinor = packet.valueAtIndex(packet.payloadIndex() + 5);
    	_firmwareBranch = packet.valueAtIndex(packet.payloadIndex() + 6);
    	_firmwareBuild = MireVexPacket.makeWord(packet.data(), packet.payloadIndex() + 7);
    	
    	return true;
    }
    
	public boolean notifySynchronousGetResponse(MireVexCommand sourceCommand, MireVexResponse response, IResponseHandler handler) {
		NackResponse nackResponse = (response instanceof NackResponse) ? (NackResponse)response : null;
    	VersionInfoProperty versionInfoResponse = (response instanceof VersionInfoProperty) ? (VersionInfoProperty)response : null;
    	
    	if (nackResponse != null) {
    		handler.getVersionInfoFailed(sourceCommand, nackResponse);
    	} else if (versionInfoResponse != null) {
    		handler.getVersionInfoResponse(sourceCommand, versionInfoResponse);
    	} else {
    		// Neither a NACK nor a version reply: false tells the caller that no handler callback
    		// ran.
    		return false;
    	}
		return true;
	}
	
	public int getPacketSize(Object value) {
		return 13;
	}
	
	short _hardwareMajor;
	short _hardwareMinor;
	short _firmwareMajor;
	short _firmwareMinor;
	short _firmwareBranch;
	int _firmwareBuild;
}
