package com.mirevex.utilities;

import com.mirevex.core.PeekResult;

/**
 * A simple byte buffer.
 * */
public class ByteQueue
{
	final int DEFAULT_CAPACITY = 1024;

	/**
	 * Holds one byte value per short element. Live data always occupies indices 0 to m_count - 1,
	 * with the front of the queue at index 0.
	 */
	protected short[] m_bytes;
	int m_count = 0;
	int m_capacity;
	/**
	 * Guards the copying and replacement of m_bytes.
	 */
	Object m_lockObject = new Object();

	/**
	 * Creates a queue with a capacity of 1024 bytes.
	 * */
	public ByteQueue()
	{
		m_bytes = new short[DEFAULT_CAPACITY];
		m_capacity = DEFAULT_CAPACITY;
	}

	/**
	 * Creates a queue with the specified capacity.
	 * @param capacity The queue's capacity.
	 * */
	public ByteQueue(int capacity)
	{
		m_bytes = new short[capacity];
		m_capacity = capacity;
	}
	
	/**
	 * Computes the checksum for the specified range of array elements.
	 * @param startIndex The zero-based index of the starting element.
	 * @param length The number of elements to include in the checksum.
	 * @return
	 *  Returns the checksum.
	 */
	public short computeChecksum(int startIndex, int length)
	{
		return CByteArray.computeChecksum(m_bytes, startIndex, length);
	}
	
	/**
	 * Flushes the queue, removing all data.
	 * */
	public void flush()
	{
		m_count = 0;
	}

	/**
	 * The maximum number of bytes the queue can hold before it needs to grow.
	 * */
	public int capacity()
	{
		return m_capacity;
	}

	/**
	 * The number of bytes in the queue.
	 * */
	public int count()
	{
		return m_count;
	}

	/**
	 * Removes up to 'count' bytes from the queue. The actual amount removed may be less
	 * if less than 'count' bytes exist.
	 * @param count The maximum number of bytes to remove.
	 * @return 
	 *  Returns the actual number of bytes removed, which is never more than 
	 * 'count'.
	 * */
	public int pop(int count)
	{
		if (count == 0)
			return 0;
		
		// The removed values go into a scratch array and are discarded; only the count is
		// returned.
		short[] bytes = new short[count];
		return removeBytes(bytes, count);
	}
	
	/**
	 * Removes up to 'count' bytes from the queue. The actual amount removed may be less
	 * if less than 'count' bytes exist, or if there is not enough room in 'bytes'.
	 * @param bytes A byte array to populate with the bytes.
	 * @param count The maximum number of bytes to remove.
	 * @return 
	 *  Returns the actual number of bytes removed.
	 * */
	public int removeBytes(short[] bytes, int count)
	{
		if (count <= 0 || m_count == 0)
			return 0;
		
		// For example, with 10 bytes queued and count 4, 4 bytes are removed and the remaining 6
		// move to the front.
		int actual = Math.min(m_count, Math.min(count, bytes.length));
		
		synchronized ( m_lockObject )
		{
			System.arraycopy(m_bytes, 0, bytes, 0, actual);
			
			int remainingCount = m_count - actual;
			
			if (remainingCount == 0)
				m_count = 0;
			else
			{
				// The leftover bytes are copied out and back so they start at index 0 again, which
				// peek and peekRange rely on.
				short[] remaining = new short[remainingCount];
				System.arraycopy(m_bytes, actual, remaining, 0, remainingCount);
				
				System.arraycopy(remaining, 0, m_bytes, 0, remainingCount);
				
				m_count -= actual;
			}
		}
		
		return actual;
	}

	/**
	 * Appends some bytes to the queue.
	 * @param bytes The bytes to append.
	 * @param count The number of bytes in bytes to append. If 'count' does not equal 
	 * the length of 'bytes', then the smaller value is used.
	 * */
	public void append(short[] bytes, int count)
	{
		if (bytes == null || bytes.length == 0)
			return;
		
		// Room is reserved for all of 'bytes', even when 'count' asks for fewer.
		ensureCapacity(m_count + bytes.length);
		
		int actualCount = Math.min(count, bytes.length);
		
		synchronized ( m_lockObject )
		{
			System.arraycopy(bytes, 0, m_bytes, m_count, actualCount);
		}
		
		m_count += actualCount;
	}

	/**
	 * Peeks at a byte without removing it from the buffer.
	 * @param index The index of the byte to copy.
	 * @param result A PeekResult structure that receives the byte.
	 * @return
	 *  Returns true if the peek was successful; false if not. If false is returned, 
	 * 'result' is not guaranteed to be set in any manner. If the return value is 
	 * false, then the peek operation did not succeed and all fields of 'result'
	 * will be undefined.
	 * */
	public boolean peek(int index, PeekResult result)
	{
		// Cleared first so a rejected index never leaves an earlier success flag in place.
		result.successful = false;
		
		// Slots at or past count() may hold stale data from earlier pops, so they are rejected
		// even though the array is larger.
		if (index >= count())
			return false;
		
		result.result = m_bytes[index];
		result.successful = true;
		
		return true;
	}

	/**
	 * 
	 * @param destination
	 *  The destination CByteArray.
	 * @param startIndex
	 *  The zero-based index to copy at.
	 * @param count
	 *  The number of bytes to copy.
	 * @return
	 *  Returns the number of bytes copied. If not all bytes were copied, this value 
	 * will be less than 'count'. However, it will not be negative.
	 * */
	public int peekRange(CByteArray destination, int startIndex, int count)
	{
		return peekRange(destination.data(), startIndex, count);
	}

	/**
	 * 
	 * @param destination
	 *  The destination array.
	 * @param startIndex
	 *  The zero-based index to copy at.
	 * @param n
	 *  The number of bytes to copy.
	 * @return
	 *  Returns the number of bytes copied. If not all bytes were copied, this value 
	 * will be less than 'n'. However, it will not be negative.
	 * */
	public int peekRange(short[] destination, int startIndex, int n)
	{
		int count = 0;
		int i;

		// This method doesn't currently do a very good job of checking to
		// see that the specified return result location has the indicated n
		// number of spaces to work with.

		PeekResult result = new PeekResult();

		// Stops at the first index past the end of the queue. The destination is always filled
		// from its index 0, whatever startIndex is.
		for (i = 0; i < n; i++)
		{
			result.result = 0;
			result.successful = false;

			if (peek(startIndex + i, result) == false)
				return count;

			destination[i] = (short)result.result;
			count++;
		}

		return count;
	}

	/**
	 * Ensures that the buffer can hold the specified number of bytes. The queue's maximum
	 * size will not be reduced if this value is smaller than the queue's current capacity.
	 * @param size The maximum number of bytes the queue needs to be able to hold.
	 * */
	private void ensureCapacity(int size)
	{
		if (m_capacity >= size)
			return;

		int newCapacity = m_capacity;

		// Doubles until large enough; for example, capacity 1024 and size 3000 gives 2048, then
		// 4096.
		while (newCapacity < size)
			newCapacity *= 2;

		synchronized ( m_lockObject )
		{
			short[] newBytes = new short[newCapacity];
			// Only the live bytes are copied; the rest of the new array starts as zeros.
			System.arraycopy(m_bytes, 0, newBytes, 0, m_count);
			
			m_bytes = newBytes;
			m_capacity = newCapacity;
		}
	}
	
	public String toString()
	{
		// Only the live bytes are shown, not the whole backing array.
		return HexConverter.toHexString(m_bytes, 0, m_count);
	}
}
