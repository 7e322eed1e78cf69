/*
 * A byte array that records its byte order as 0 or 1; reversing the bytes flips that flag. The
 * factory methods return null on bad input, and toString(int) renders the id in a requested order
 * without changing the tag.
 */
package com.mirevex.core;

import com.mirevex.utilities.CByteArray;
import com.mirevex.utilities.HexConverter;

public class RfidTag extends CByteArray {

	/**
	 * Returns null for empty data or an out-of-range window; for example, with 8 elements, offset
	 * 4 and length 4 is accepted but length 5 is rejected.
	 */
	public static RfidTag fromByteArray(short[] data, int offset, int length, int byteOrder) {
		if ( (data == null) || (data.length == 0) ) { return null; }
		if (offset >= data.length) { return null; }
		if ( (offset + length) > data.length) { return null; }
		
		short[] newData = new short[length];

		System.arraycopy(data, offset, newData, 0, length);
		return new RfidTag(newData, byteOrder);
	}
	
	public static RfidTag fromString(String tagId, int byteOrder) {
		short[] data  = HexConverter.fromHexString(tagId);
		if (data == null) { return null; }
		return new RfidTag(data, byteOrder);
	}
	

	public RfidTag(short[] data, int byteOrder) {
		super(data);
		_byteOrder = byteOrder;
	}
	
	
	public String toString(int byteOrder) {

		// A tag of one byte or less, or one already in the requested order, uses plain toString;
		// otherwise a reversed copy is formatted.
		if (length() <= 1) { return toString(); }
		if (_byteOrder == byteOrder) { return toString(); }

		short[] data = new short[length()];
		System.arraycopy(data(), 0, data, 0, length());
		CByteArray.reverse(data);
		return HexConverter.toHexString(data);
	}

	public int tagIdLength() { return length(); }
	
	int _byteOrder; 
	public int byteOrder() { return _byteOrder; }
	public void setByteOrder(int byteOrder) {
		boolean changed = _byteOrder != byteOrder;
		_byteOrder = byteOrder;
		if (changed) { reverse(); }
		_byteOrder = byteOrder;
	}
	
	@Override
	public void reverse() { 
		super.reverse();
		
		// Reversing the bytes flips the byte order between 0 and 1.
		if (_byteOrder == 0) { 
			_byteOrder = 1;
		} else { 
			_byteOrder = 0;
		}
	}
	
}
