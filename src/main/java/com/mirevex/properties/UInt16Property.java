/*
 * Holds one 16-bit property value. initialize reads it from a reply packet, getValue boxes it, and
 * buildSetRequest packs a caller's Integer into two entries for a SetPropertyCommand.
 */
package com.mirevex.properties;

import com.mirevex.commands.SetPropertyCommand;
import com.mirevex.core.MireVexPacket;

public class UInt16Property extends MireVexProperty {
	public int value() { return _val; }
	public void setValue(int value) { _val = value; }
	int _val;
	
	public UInt16Property(short property) {
		super(property);
	}
	
	public boolean initialize(MireVexPacket packet, boolean async) {
		if (packet == null || packet.header() == 31) return false;
		if (packet.payloadSize() < 4) return false;
		// Skips the first two payload entries; the minimum of four keeps the word that starts at
		// offset 2 inside the payload.
		_val = MireVexPacket.makeWord(packet.data(), packet.payloadIndex() + 2);
		return true;
	}
	
	@Override
	public Object getValue() {
		return new Integer(_val);
	}
	
	public SetPropertyCommand buildSetRequest(Object value) {
		Integer val = (Integer)value;
		return new SetPropertyCommand(property(), integerToShortArray(val));
	}
	
	// Big-endian split of the low 16 bits
	public static short[] integerToShortArray(int val) {
		short array[] = new short[2];
		int i;
		for (i = 0; i < array.length; ++i) {
			// Example: 0x1234 gives {0x12, 0x34}, and any bits above the low 16 are dropped.
			array[i] = (short)((val >> (8 * (array.length - (i+1)))) & 0xFF);
		}
		return array;
	}
	
	public int getPacketSize(Object value) {
		return 10;
	}
}
