/*
 * Sends a boolean as one payload value, 1 for true and 0 for false, and keeps the original flag
 * for booleanValue.
 */
package com.mirevex.commands;

public class BooleanCommand extends ByteCommand {

	boolean _booleanValue;

	public boolean booleanValue() { return _booleanValue; }
	
	public BooleanCommand(short code, boolean value) {
		super(code, value ? (short)1 : (short)0);
    _booleanValue = value;
	}
	
}
