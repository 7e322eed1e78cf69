/*
 * Parses a bootloader version from a reply packet into major, minor, branch and build numbers and
 * joins them into a dotted string. Only a get notification is provided, which sends the parsed
 * object or a NACK to the handler's bootloader version callbacks.
 */
package com.mirevex.properties;

import com.mirevex.commands.MireVexCommand;
import com.mirevex.core.MireVexPacket;
import com.mirevex.core.IResponseHandler;
import com.mirevex.responses.MireVexResponse;
import com.mirevex.responses.NackResponse;

public class BootloaderVersionProperty extends MireVexProperty {

	short _major;
	short _minor;
	short _branch;
	int _build;

	public BootloaderVersionProperty() {
		super((short) 24);
		name = "Bootloader Version";
	}

	public boolean initialize(MireVexPacket packet, boolean transmitPacket) {
		// Packets with header 31 or fewer than 7 payload bytes are rejected, and the fields from
		// any earlier parse stay as they were.
		if (packet == null || packet.header() == 31
				|| packet.payloadSize() < 7)
			return false;

		_major = packet.valueAtIndex(packet.payloadIndex() + 2);
		_minor = packet.valueAtIndex(packet.payloadIndex() + 3);
		_branch = packet.valueAtIndex(packet.payloadIndex() + 4);
		// Three single-byte fields sit at payload offsets 2 to 4, and the build number is a word
		// made by makeWord from offset 5 on.
		_build = MireVexPacket.makeWord(packet.data(),
				(packet.payloadIndex() + 5));
		return true;
	}

	public String bootloaderVersion() {
		return String.valueOf(_major) + "." + _minor + "." + _branch + "."
				+ _build;
	}

	public Object getValue() {
		return bootloaderVersion();
	}

	public boolean notifySynchronousGetResponse(MireVexCommand cmd,
			MireVexResponse response, IResponseHandler mirevexService) {
		NackResponse nack = (response instanceof NackResponse) ? (NackResponse) response
				: null;
		BootloaderVersionProperty prop = (response instanceof BootloaderVersionProperty) ? (BootloaderVersionProperty) response
				: null;

		if (nack != null) {
			mirevexService.getBootloaderVersionFailed(cmd, nack);
		} else if (prop != null) {
			mirevexService.getBootloaderVersionResponse(cmd, prop);
		} else {
			return false;
		}

		return true;
	}

	public int getPacketSize(Object value) {
		// Fixed at 11 whatever value is passed.
		return 11;
	}
}
