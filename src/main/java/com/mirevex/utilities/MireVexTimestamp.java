package com.mirevex.utilities;

import java.util.Calendar;
import java.util.Date;

/// <summary>
/// <p>A timestamp object for MireVex fetching or storing data like logged authentication
/// responses, connection events, etc. It can technically be initialized out of range. An
/// entirely empty MireVexTimestamp is worthless. All values are defaulted to zero.</p>
/// <p>It is represented as uint16 values for an UNSIGNED year, month, day, hour, 
/// minute, and second.</p>
/// </summary>
public class MireVexTimestamp extends CByteArray
{	
	/// <summary>
	/// A ushort indicating the year, relative to the year 2000.
	/// </summary>
	public short year()
	{
		// The six elements are year, month, day, hour, minute and second, at indices 0 to 5.
		return valueAtIndex(0);
	}
	
	public void setYear(short value)
	{
		setValueAtIndex(value, 0);
	}
	
	
	/// <summary>
	/// A ushort indicating the month of the year.
	/// </summary>
	public short month()
	{
		return valueAtIndex(1);
	}
	
	public void setMonth(short value)
	{
		setValueAtIndex(value, 1);
	}
	
	/// <summary>
	/// A ushort indicating the day of the month.
	/// </summary>
	public short day()
	{
		return valueAtIndex(2);
	}
	
	public void setDay(short value)
	{
		setValueAtIndex(value, 2);
	}
	
	/// <summary>
	/// A ushort indicating the hour of the day.
	/// </summary>
	public short hour()
	{
		return valueAtIndex(3);
	}
	
	public void setHour(short value)
	{
		setValueAtIndex(value, 3);
	}
	
	
	/// <summary>
	/// A ushort indicating the minute of the hour.
	/// </summary>
	public short minute()
	{
		return valueAtIndex(4);
	}
	
	public void setMinute(short value)
	{
		setValueAtIndex(value, 4);
	}
	
	/// <summary>
	/// A ushort indicating the second of the minute.
	/// </summary>
	public short second()
	{
		return valueAtIndex(5);
	}
	
	public void setSecond(short value)
	{
		setValueAtIndex(value, 5);
	}

	/// <summary>
	/// Creates an MireVexTimestamp object from an array of byte values. If the array passed is null or 
	/// empty, then a null is returned.
	/// </summary>
	/// <param name="data">The array to use to create an MireVexTimestamp object.</param>
	/// <param name="index">The index to start at.</param>
	public static MireVexTimestamp fromByteArray(short[] data, int index)
	{
		if (data == null || data.length == 0)
			return null;
		
		// Six elements must follow index; for example, with 10 elements index 4 is accepted and 5
		// is rejected.
		if (index > (data.length - 6))
			return null;
		
		return new MireVexTimestamp(data, index);
	}

	/// <summary>
	/// Creates an MireVexTimestamp from a data array.
	/// </summary>
	/// <param name="data">The array to use. Assumed to have six elements and have a valid date.</param>
	public MireVexTimestamp(short[] data, int index)
	{
		super(6);
		// If setData rejects the range, the six zeros allocated by super(6) remain.
		setData(data, index, 6);
	}

	/// <summary>
	/// Creates an MireVexTimestamp with the specified values for each field.
	/// </summary>
	/// <param name="year">An UNSIGNED 16-bit value for the year, relative to 2000.</param>
	/// <param name="month">An UNSIGNED 16-bit value for the month.</param>
	/// <param name="day">An UNSIGNED 16-bit value for the day.</param>
	/// <param name="hour">An UNSIGNED 16-bit value for the hour.</param>
	/// <param name="minute">An UNSIGNED 16-bit value for the minute.</param>
	/// <param name="second">An UNSIGNED 16-bit value for the second.</param>
	public MireVexTimestamp(short year, short month, short day, short hour, short minute, short second)
	{
		super(6);

		setYear(year);
		setMonth(month);
		setDay(day);
		setHour(hour);
		setMinute(minute);
		setSecond(second);
	}
	
	
	/**
	 * Creates an MireVexTimestamp from a Date.
	 * */
	public MireVexTimestamp(Date value)
	{
		super(6);
		
		Calendar calendar = Calendar.getInstance();
		Date modified = calendar.getTime();
		
		long dt1 = System.currentTimeMillis();
		
		calendar.setTime(value);
		
		// The year is stored as an offset from 2000, so 2015 becomes 15.
		setYear((short)(calendar.get(Calendar.YEAR) - 2000));
		// Calendar.MONTH is zero-based, so January is stored as 0; toDate passes the value back
		// unchanged.
		setMonth((short)calendar.get(Calendar.MONTH));
		setDay((short)calendar.get(Calendar.DAY_OF_MONTH));
		// Calendar.HOUR_OF_DAY is the 24-hour field (0 to 23); toDate writes it back to the same field.
		setHour((short)calendar.get(Calendar.HOUR_OF_DAY));
		setMinute((short)calendar.get(Calendar.MINUTE));
		setSecond((short)calendar.get(Calendar.SECOND));
		
		long dt2 = System.currentTimeMillis();
		
		long ts = dt2-dt1;
		
		// Restore the calendar to the current time, shifted by the elapsed time.
		modified.setTime(modified.getTime() + ts);
		
		calendar.setTime(modified);
	}
	
	
	/// Converts the UNSIGNED 16-bit values in the array into a Date, using the 
	/// local system time zone setting.
	/// <p>The year is relative to the year 2000.</p>
	public Date toDate()
	{
		// Starts from the current time, so fields not set below, such as milliseconds, come from
		// now.
		Calendar calendar = Calendar.getInstance();
		Date modified = calendar.getTime();
		
		long dt1 = System.currentTimeMillis();

		calendar.set(Calendar.YEAR, (int)year() + 2000);
		calendar.set(Calendar.MONTH, month());
		calendar.set(Calendar.DATE, day());
		calendar.set(Calendar.HOUR_OF_DAY, hour());
		calendar.set(Calendar.MINUTE, minute());
		calendar.set(Calendar.SECOND, second());
		
		Date result = calendar.getTime();

		// Restore the calendar to the current time, shifted by the elapsed time.

		long dt2 = System.currentTimeMillis();
		long ts = dt2-dt1;
		
		modified.setTime(modified.getTime() + ts);
		calendar.setTime(modified);
		
		return result;
	}
	
	
	/// <summary>
	/// A formatted string representing the date.
	/// </summary>
	public String toString()
	{
		// Uses Date.toString, so the text is in the local time zone.
		return toDate().toString();
	}
}
