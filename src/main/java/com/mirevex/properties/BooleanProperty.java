/*
 * Treats a one-byte property as a flag: any non-zero stored value reads as true, and set requests
 * send 1 or 0.
 */
package com.mirevex.properties;

import com.mirevex.commands.SetPropertyCommand;

public class BooleanProperty extends ByteProperty {

	public BooleanProperty(short property) {
		super(property);
	}

	public boolean booleanValue() {
		return (value() != 0);
	}

	public Object getValue() {
		return new Boolean(booleanValue());
	}

	public SetPropertyCommand buildSetRequest(Object value) {
		// value must be a Boolean, or the cast throws.
		short byteValue = (short) (((Boolean) value).booleanValue() ? 1 : 0);
		return new SetPropertyCommand(property(), new short[] { byteValue });
	}
}
