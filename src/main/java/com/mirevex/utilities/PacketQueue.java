package com.mirevex.utilities;

import com.mirevex.core.MireVexPacket;
import com.mirevex.core.PeekResult;
import com.mirevex.responses.ResponseFactory;

/**
 * PacketQueue provides support functions for converting received bytes into a command (for SendCommand operations)
 * and asynchronous packets. Because the packets can take up to four bytes to encompass the command and length 
 * information, it is possible for a queue to contain only two bytes and not have a verifiable command or length.  
 * Additionally, a command may not be one that has a known response; if that happens no packet is returned at 
 * that position.
*/
public class PacketQueue extends ByteQueue
{
	ResponseFactory _responseFactory;
	
	
	/**
	 * The response factory.
	 * */
	public ResponseFactory responseFactory() 
	{
		return _responseFactory;
	}
	
	public PacketQueue(ResponseFactory factory)
	{
		_responseFactory = factory;
	}
	
	
	/**
	 * Removes and returns the first MireVexPacket in the queue, or returns null if a 
	 * valid packet could not be found. If this method does not find a valid packet, 
	 * an error is logged and the buffer is left as it is.
	 * */
	public MireVexPacket popNextPacket()
	{
		// If possible, we're going to remove a packet from the receive buffer.
		//
		int count;

		MireVexPacket nextPacket = peekPacket(0);		

		if (nextPacket == null)
		{
			count = this.count();

			// A packet is at most 256 bytes (252 payload plus 4), so 0x100 or more bytes with no
			// packet at the front cannot just be waiting for more data. Smaller buffers are left
			// unlogged.
			if (count >= 0x100)
			{
				String sBuffer = this.toString();

				Logging.getInstance().error("Invalid receive buffer: " + sBuffer);
			}
			
			return null;
		}
		
		// The bytes stay in the queue; recover() is what discards them.
		if (isValidPacket(nextPacket) == false)
		{
			String sBuffer = this.toString();

			Logging.getInstance().error("Invalid receive buffer: " + sBuffer);
			
			return null;
		}

		// peekPacket already confirmed these bytes are queued, so a short pop only logs a warning.
		count = nextPacket.packetSize();
		int removed = pop(count);

		if (removed != count)
		{
			Logging.getInstance().warn("Only removed " +  (new Integer(removed)).toString() + " of " + 
					(new Integer(count)).toString() + " bytes from the ByteQueue");
		} 

		return nextPacket;
	}
	
	
	/**
	 * Uses the initial command and length bytes in the buffer to determine if there
	 * is a full packet in the queue. If there is, it returns the packet in the queue.
	 * @param index
	 *  The zero-based index of the packet to return.	 
	 * @return
	 *  The packet, or null if one cannot be returned.
	 */
	public MireVexPacket peekPacket(int index)
	{
		int bufferCount = this.count();
		short command;
		short lengthHigh;
		int bytesRequired;
		PeekResult result = new PeekResult();
		int payloadSize;
		MireVexPacket packet;

		if (index < 0 || index >= bufferCount)
			return null;
		
		// The buffer needs to have at least four remaining bytes available
		// to have a valid packet at the specified index.

		if (bufferCount < 4)
			return null;

		// For example, with 10 bytes queued, index 7 leaves only 3 and is rejected.
		if ((bufferCount - index) < 4)
			return null;

		// If not, method returns null and packet is not popped.
		if (peek(index, result) == false)
			return null;
		
		command = (short)result.result;
		
		// Attempt to get the response
		if (_responseFactory.hasResponse(command) == false)
			return null;
		
		if (peek(index + 1, result) == false)
			return null;

		lengthHigh = (short)result.result;

		if (peek(index + 2, result) == false)
			return null;

		// Bytes index + 1 and index + 2 give the payload length.
		payloadSize = MireVexPacket.makeWord(lengthHigh, (short)result.result);

		// If the payload size is > the maximum payload size, then return null to allow us to fix the stream.
		if (payloadSize > 252)
			return null;

		// The packet is the payload plus 4 bytes; for example, a payload of 6 needs 10 bytes.
		bytesRequired = payloadSize + 4;
		
		if ((bufferCount - index) < bytesRequired)
			return null;

		packet = new MireVexPacket(bytesRequired);
		// The packet is copied out by peeking, so the queue is unchanged.
		int resultSize = peekRange(packet.data(), index, bytesRequired);

		packet.setCommand(command);

		// Should never happen... definite error condition if the serial port
		// is working correctly and the method is verifying the buffer count.
		if ( resultSize != bytesRequired )
		{
			String msg1, msg2, msg;

			msg1 = (new Integer(resultSize)).toString();
			msg2 = (new Integer(bytesRequired)).toString(); 
			msg = "Only read " + msg1 + " of " + msg2 + " bytes of the packet";
			
			Logging.getInstance().warn(msg);
			return null;
		}						

		return packet;
	}

	
	/**
	 * Attmpts to recover a bad packet queue so that communications can resume. This is done 
	 * by finding valid packets after the bad packet data, and popping bytes off the queue 
	 * until that point. A valid packet can only have a valid command byte, but the size of 
	 * a packet can be too large for the device to handle. Therefore, a valid packet is one
	 * in which all of the following are true:
	 * 
	 * A command response is provided in the device's repsponse list
	 * packet.packetSize() == the current data index + current payload size
	 * @return
	 *  Returns the number of bytes removed to attempt to recover.
	 */
	public int recover()
	{
		int size;
		int active;
		int n;
		int i;
		
		Logging.getInstance().trace("Tring to recover the PacketQueue");

		size = count();

		if (size < 4)
			return 0;

		int indexes[] = new int[256];
		MireVexPacket packets[] = new MireVexPacket[256];

		// Setup
		active = 0;
		n = 0;

		// Tries every offset and records each one where a complete, valid packet starts.
		while (n < size)
		{
			MireVexPacket valid = peekPacket(n);

			if (valid != null)
			if (isValidPacket(valid))
			{
				indexes[active] = n;
				packets[active] = valid;

				active++;
			}

			n++;
		}

		if (active == 0)
			return 0;

		// Go backwards through list and find the first packet that overlaps.
		int goodIndex, currentIndex;

		// Walks back from the last candidate while each earlier packet ends exactly where the next
		// begins. For example, candidates at 3, 10 and 18 with sizes 7 and 8 chain back to 3, so 3
		// bytes are removed; if the packet at 10 did not end at 18, index 18 would be used.
		active--;
		currentIndex = indexes[active];
		goodIndex = currentIndex;

		Logging.getInstance().trace("Last valid packet index: " + (new Integer(currentIndex)).toString());

		int offset;
		MireVexPacket currentPacket;

		i = active;

		while (i > 0)
		{
			currentPacket = packets[i - 1];
			currentIndex = indexes[i];
			goodIndex = indexes[i - 1];

			offset = goodIndex + currentPacket.packetSize();

			if (offset != currentIndex)
			{
				Logging.getInstance().error("Computed index " + (new Integer(offset)).toString() + 
						" != current index " + (new Integer(currentIndex)).toString());

				goodIndex = currentIndex;
				break;
			}

			i--;
		}

		Logging.getInstance().trace("Using packet found at index " + (new Integer(goodIndex)).toString());

		// Now, remove all those bytes.

		int removedCount;
		String sBuffer;

		removedCount = 0;

		if (goodIndex > 0)
		{
			// The discarded bytes are copied for the log message before they are popped.
			CByteArray buffer = new CByteArray(goodIndex);
			peekRange(buffer, 0, goodIndex);
			sBuffer = buffer.toString();

			removedCount = this.pop(goodIndex);

			Logging.getInstance().warn("Removed " + (new Integer(removedCount)).toString() + " invalid bytes to recover the PacketQueue: " + sBuffer);
		}

		return removedCount;
	}
	
	
	/**
	 * Verifies the specified packet's checksum and determines whether the 
	 * response is a valid response. Asynchronous packets are always considered valid.
	 * @param packet
	 *  A received packet.
	 * @return
	 * Returns true if the packet is a valid.
	 */
	public boolean isValidPacket(MireVexPacket packet)
	{
		if (packet == null)
			return false;
		
		// Asynchronous packets skip the response and checksum checks.
		if (packet.isAsyncPacket())
			return true;
		
		// The factory must be able to build a response for the command.
		if (_responseFactory.getResponse(packet, false) == null)
			return false;
		
		short actualChecksum = packet.computeChecksum();
		short expectedChecksum = packet.checksum();

		if (expectedChecksum != actualChecksum)
		{
			String msg1, msg2, msg;

			msg1 = (new Integer(expectedChecksum)).toString();
			msg2 = (new Integer(actualChecksum)).toString(); 
			msg = "CRC " + msg1 + " does not match computed CRC " + msg2;
			Logging.getInstance().error(msg);
			return false;
		}

		return true;
	}
}
