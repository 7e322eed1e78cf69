/*
 * Holds a single-byte property value. initialize reads it from payload offset 2, getValue boxes it
 * as an Integer, and buildSetRequest sends one value parsed from the argument's text.
 */
package com.mirevex.properties;

import com.mirevex.commands.SetPropertyCommand;
import com.mirevex.core.MireVexPacket;

public class ByteProperty extends MireVexProperty {

	short _val;

	public short value() {
		return _val;
	}

	public void setValue(short value) {
		_val = value;
	}

	public ByteProperty() {
		super();
	}

	public ByteProperty(short property) {
		super(property);
	}

	public boolean initialize(MireVexPacket packet, boolean transmitPacket) {
		// Needs at least 3 payload bytes so that offset 2 exists; a header of 31 is also refused.
		if (packet == null || packet.header() == 31
				|| packet.payloadSize() < 3)
			return false;

		setValue(packet.valueAtIndex(packet.payloadIndex() + 2));
		return true;
	}

	public Object getValue() {
		return new Integer(value());
	}

	public SetPropertyCommand buildSetRequest(Object value) {
		// The argument's toString must parse as an int, such as Integer 5 or "5", or a
		// NumberFormatException is thrown; the int is then narrowed to short.
		short byteValue = (short) new Integer(value.toString()).intValue();
		return new SetPropertyCommand(property(), new short[] { byteValue });
	}

	public int getPacketSize(Object value) {
		return 7;
	}
}
