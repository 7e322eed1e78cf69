/*
 * Writes one value at the payload start of a packet of length 5, then recomputes size and checksum
 * so they cover it.
 */
package com.mirevex.commands;

public class ByteCommand extends MireVexCommand {

	public ByteCommand(short code, short byteValue) {
		super(code, 5);
		setValueAtIndex(byteValue, payloadIndex());
		computePayloadSizeAndChecksum();
	}
}
