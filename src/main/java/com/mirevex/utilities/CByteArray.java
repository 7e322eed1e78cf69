package com.mirevex.utilities;

import com.mirevex.core.MireVexPacket;

/**
 * <pre>
 * A simple encapsulation of a byte array with some utility methods.
 * 
 *  The bytes are represented as 16 bit integers.
 *  The bytes are stored in the array in their proper order starting with [0].
 *  
 * </pre>
 * */
public class CByteArray 
{
	/**
	 * Stays null, with _length 0, when the length constructor gets zero or a negative value.
	 */
	short[] _data;
	int _length;

	
	/**
	 * Creates a byte array with a specified number of elements.
	 * @param length The length of the byte array. If 0, then this constructor creates 
	 * a valid, but useless, byte array. If the length is greater than 0, then the byte
	 * array is filled with zeros.
	 * */
	public CByteArray(int length)
	{
		if (length <= 0)
			return;
		
		_data = new short[length];
		_length = length;
	}
	
	/**
	 * Creates a byte array with an internal copy of the specified data.
	 * @param data The data to get an internal copy of.
	 * */
	public CByteArray(short[] data)
	{
		setData(data);
	}
	
	/**
	 * Creates a byte array with an internal copy of the specified data.
	 * @param data The data to get an internal copy of.
	 * @param length The number of bytes from data to copy.
	 * */
	public CByteArray(short[] data, int length)
	{
		setData(data, 0, length);
	}
	 
	/**
	 * Creates a CByteArray from an ASCII string hex representation of it. For example, 
	 * the string "EA02DECADE" would be converted to a byte array with the following hex 
	 * values: 0xEA, 0x02, 0xDE, 0xCA, and 0xDE. You can also seperate the bytes with
	 * spaces or ":".
	 * @param value
	 *  An ASCII string containing a hex representation of the bytes.
	 * */
	public CByteArray(String value)
	{		
		short[] data = HexConverter.fromHexString(value);
		setData(data);
	}
	
	/**
	 * The length of the byte array.
	 * */
	public int length()
	{
		return _length;
	}
	
	/**
	 * Sets _data.
	 * @param data The data to get an internal copy of.
	 * @return
	 * Returns the number of bytes copied.
	 */
	public int setData(short[] data)
	{
		return setData(data, 0, data.length);
	}

	/**
	 * Sets _data.
	 * @param data
	 *  The data to get an internal copy of.
	 * @param startIndex
	 *  The zero-based starting index.
	 * @param count
	 *  The number of bytes to copy.
	 * @return
	 *  Returns the number of bytes copied.
	 */
	public int setData(short[] data, int startIndex, int count)
	{
		// On any rejected input the current contents are kept and 0 is returned. On success the
		// values are copied, so later changes to 'data' do not show here.
		if (data == null || data.length == 0)
			return 0;
				
		if (count == 0)
			return 0;
		
		// For example, with 5 elements, startIndex 2 and count 3 is accepted, but count 4 is
		// rejected.
		if ((startIndex + count) > data.length)
			return 0;		
		
		_data = new short[count];
		_length = count;
		
		System.arraycopy(data, startIndex, _data, 0, count);
		
		return count;
	}

	/**
	 * Sets _data.
	 * @param data
	 *  The data to use.
	 * @return
	 *  Returns the number of bytes copied.
	 */
	public int setData(CByteArray data)
	{
		return setData(data.data(), 0, data.length());
	}

	
	public String toString()
	{
		return HexConverter.toHexString(_data);
	}
	
	
	public String toStringReversed()
	{
		if (_data == null)
			return null;
		
		// A copy is reversed so the stored order is unchanged.
		short[] data = new short[_data.length];
		
		System.arraycopy(_data, 0, data, 0, _data.length);
		reverse(data);
		return HexConverter.toHexString(data);
	}
	
	
	/**
	 * Converts an ASCII string into an array of bytes.
	 * @param value
	 *  A value consisting of ASCII characters.
	 * @return
	 *  Returns a CByteArray representing the ASCII text.
	 * */
	public static CByteArray createFromAsciiString(String value)
	{
		short[] bytes = MireVexPacket.toAscii(value);
		
		return new CByteArray(bytes);
	}
	
	
	/**
	 * Gets the value at the specified index.
	 * @param index
	 *  The value's index.
	 * @return
	 *  Returns the value.
	 */
	public short valueAtIndex(int index)
	{
		return _data[index];
	}
	
	
	/**
	 * Sets the value at the specified index.
	 * @param value
	 *  The new value.
	 * @param index
	 *  The index to set the value at.
	 */
	public void setValueAtIndex(short value, int index)
	{
		_data[index] = value;
	}

	
	/**
	 * The byte array data.
	 * */
	public short[] data()
	{
		// Returns the stored array itself, so writes to it change this object.
		return _data;
	}

	 
	/**
	 * Reverses all the elements in an integer array.
	 * @param data
	 *  Any array of integers.
	 */
	public static void reverse(int[] data)
	{
		if (data == null || data.length <= 1)
			return;
		
		int temp;
		int size = data.length;
		
		// Swaps pairs from both ends; with 5 elements it swaps 0 with 4 and 1 with 3, and the
		// middle element stays put.
		for (int i = 0; i < (size / 2); i++)
		{
			temp = data[i];
			data[i] = data[size - i - 1];
			data[size - i - 1] = temp;
		}
	}
	
	/**
	 * Reverses all the elements in a short array.
	 * @param data
	 *  Any array of shorts.
	 */
	public static void reverse(short[] data)
	{
		if (data == null || data.length <= 1)
			return;
		
		short temp;
		int size = data.length;
		
		for (int i = 0; i < (size / 2); i++)
		{
			temp = data[i];
			data[i] = data[size - i - 1];
			data[size - i - 1] = temp;
		}
	}
	
	/**
	 * Reverses all the elements in this array.
	 */
	public void reverse()
	{
		// Does nothing when no data has been set.
		if (_data != null)
			reverse(_data);
	}
	
	
	/**
	 * Computes the XOR checksum for the specified range of the byte array.
	 * */
	public short computeChecksum(int startIndex, int length)
	{
		return computeChecksum(this.data(), startIndex, length);
	}
	
	
	/**
	 * Computes the XOR checksum for the specified elements. This is static so that it 
	 * is used by both this class and the ByteQueue class.
	 * @param data An array of bytes.
	 * @param startIndex The zero-based index of the first element to include in the 
	 * checksum.
	 * @param length The number of elements to include in the checksum.
	 * @return
	 *  Returns the 16-bit checksum.
	 * */
	public static short computeChecksum(short[] data, int startIndex, int length)
	{
		// Ranges are not checked, so the caller must keep startIndex + length within the array. A
		// length of 0 gives 0.
		short result = 0;
		
		// For example, 0x01, 0x02 and 0x03 XOR to 0x00.
		for (int i = startIndex; i < (startIndex + length); i++)
			result ^= data[i];
		
		return result;
	}
}
