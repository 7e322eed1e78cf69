package com.mirevex.utilities;

/**
 * A class for converting shorts or short arrays to hex string representations and 
 * vice-versa.
 * */
public class HexConverter
{
	/**
	 * Converts a short array to a hex string.
	 * */
	public static String toHexString(short[] num)
	{
		if (num == null)
			return "";
		
		return toHexString(num, 0, num.length);
	}

	/**
	 * Pad a string with zeros on the left.
	 * */
	public static String padLeft(String s, int wantedLength)
	{
		int length = 0;
		int padCount = 0;

		// If the wanted length is not positive, there is nothing to pad.
		if(wantedLength <= 0)
			return s;

		if(s != null)
			length = s.length();

		// If we want the string to have wantedLength length, but we've just
		// asked to return a string with a smaller or the same length.
		if(length >= wantedLength)
			return s;

		padCount = wantedLength - length;

		StringBuffer sb = new StringBuffer();

		// For example, "a" with wantedLength 2 gives "0a", and null with wantedLength 3 gives
		// "000".
		for(int i = 0; i < padCount; i++)
			sb.append("0");

		if(length > 0)
			sb.append(s);

		return sb.toString();
	}
	
	/// <summary>
	/// Converts an integer to a hex string with a minimum width of two characters.
	/// </summary>
	/// <param name="num">The integer to convert.</param>
	/// <returns>The hex string value.</returns>
	public static String toHexString(int num)
	{
		int wantedLength = 2;
		// Integer.toHexString gives lowercase digits without a sign; 10 gives "0a" after padding,
		// and values above 0xFF give more than two characters.
		String s = Integer.toHexString(num);

		return padLeft(s, wantedLength);
	}


	
	/**
	 * Converts a portion of a short array into a hex string.
	 * */
	public static String toHexString(short[] num, int startIndex, int count)
	{
		if (num == null || num.length == 0)
			return "";

		if (startIndex < 0)
			return "";
			
		if (count < 1)
			return "";
		
		// Any out-of-range request returns an empty string rather than a partial one.
		if (num.length < (startIndex + count))
			return "";

		StringBuffer sb = new StringBuffer();
		String padded = toHexString(num[startIndex]);

		sb.append(padded);

		if (count > 1)
		{
			for(int i = (startIndex + 1); i < (startIndex + count); i++)
			{
				padded = toHexString(num[i]);
				sb.append(padded);
			}
		}

		return sb.toString();
	}

	/**
	 * Converts an array of shorts into a hex string representation of an address.
	 * */
	public static String toHexAddress(short[] num)
	{
		if (num == null || num.length == 0)
			return "";

		StringBuffer sb = new StringBuffer();
		// For example, {0x00, 0x1A} gives "00:1a".
		String padded = toHexString(num[0]);

		sb.append(padded);

		if (num.length > 0)
		{
			for(int i = 1; i < num.length; i++)
			{
				sb.append(":");
				padded = toHexString(num[i]);
				sb.append(padded);
			}
		}

		return sb.toString();
	}

	public static String remove(String value, char removeValue)
	{
		if (value == null)
			return value;
		
		int len = value.length();
		
		if (len == 0)
			return value;
		
		// Returns the same string when the character does not occur.
		int index = value.indexOf(removeValue);
		
		if (index < 0 || index >= len)
			return value;
		
		StringBuffer result = new StringBuffer();
		
		for (int i = 0; i < len; i++)
		{
			char c = value.charAt(i);
			
			if (c != removeValue)
				result.append(c);
		}
		
		return result.toString();
	}
	
	/**
	 * Converts a string of hex values into an output shorts array. Separators of ' ' and 
	 * ':' are allowed.
	 * */
	public static short[] fromHexString(String value)
	{
		if (value == null || value.length() == 0)
			return null;

		String trimmed = value.trim();

		// Separators are removed before the length check, so "EA:02" counts as four digits.
		trimmed = remove(trimmed, ':');
		trimmed = remove(trimmed, ' ');

		// A string of only spaces trims to empty and yields an empty array here, not null.
		if((trimmed.length() % 2) != 0)
		{
			// Invalid length. Must be multiple of two.
			return null;
		}

		short[] result = new short[trimmed.length() / 2];
		String part;

		for(int i = 0; i < trimmed.length(); i += 2)
		{
		 	part = trimmed.substring(i, i + 2);
		 	// Integer.valueOf throws NumberFormatException for a pair that is not hex.
		 	Integer n = Integer.valueOf(part, 16);
			result[i / 2] = n.shortValue();
		}

		return result;
	}
}
