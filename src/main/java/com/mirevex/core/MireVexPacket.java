package com.mirevex.core;

import com.mirevex.utilities.CByteArray;

import java.util.Date;

/**
 * A packet to/from an MireVex reader
 */

public class MireVexPacket extends CByteArray {

        public Date timeCreated() {
            return _timeCreated;
        }

	///
	///  Sizes for a packet to/from an MireVex reader.
	///
	public static final int MIN_PACKET_SIZE=4; //minimum packet size
	/**
	 * Layout: byte 0 is the command, bytes 1-2 hold the payload size with the high byte first, the
	 * payload starts at byte 3, and the last byte is the checksum. MIN_PACKET_SIZE counts those
	 * four fixed bytes.
	 */
	public static final int MAX_PACKET_SIZE=256; //maximum packet size
	/**
	 * At most 256 - 4 = 252 payload bytes.
	 */
	public static final int MAX_PAYLOAD_SIZE=MAX_PACKET_SIZE-MIN_PACKET_SIZE;

        public MireVexPacket(int totalFieldCount){
            super(totalFieldCount);
            _timeCreated = new Date();
        }
        
	///
	///  Class constructor.  Accepts parameter giving the total number of fields
	///  in the packet.
	///
	public MireVexPacket(int totalFieldCount, short cmd)
	{
            super(totalFieldCount);
            _timeCreated = new Date();
            setCommand(cmd);
	}

	///
	///  Class copy constructor.  Accept MireVexPacket as parameter. Copy
	///  data 
	///
	public MireVexPacket(MireVexPacket packet)
	{
            // Header 0x1F marks a NACK. Its command and status are read from the payload instead
            // of from byte 0. A null packet leaves every field at its default.
            super(null==packet ? null : packet.data() );
            _timeCreated = new Date();
            if ( null != packet )
            {

                if (packet.header() == 0x1F)
                    initializeFromNackResponse(packet);
                else
                    setCommand(packet.header());
            }
	}

	///
	///  Creates a minimum size packet for the given command.
	///
	public MireVexPacket(short cmd, boolean async)
	{
            // Four bytes: header, two size bytes and checksum, with an empty payload.
            super(MIN_PACKET_SIZE);
            _timeCreated = new Date();
            _async = async;
            setCommand(cmd);
	}
        
        /**
         * The first element becomes the command. A null or empty array leaves the command at 0.
         */
        public MireVexPacket(short data[]){
            super(data);
            if ( null != data && data.length>0 ){
                setCommand(data[0]);
            }
            _timeCreated=new Date();
        }
        
	///
	///  Retrieves the status bye field for instance.
	///
	public short status()
	{
		return _status;
	}

	///
	///  Sets the status byte field to the value given
        /// 
	public void setStatus(short status) 
	{
            _status=status;
        }

	///
	///  Checks if status field contains value of '0' signifying successful 
        /// completion of send/response.
	///
	public boolean successful()
	{
		boolean result;
		// _status starts at 0, so a packet counts as successful until a status is set, for example
		// from a NACK.
		result = status() == 0;
		return result;
	}

	///
	/// retrieves the 'message' field set as part of packet creation process; 
        /// typically either as a result of sending packet,  or receiving response.
	///
	public String message()
	{
		return _message;
	}

	///
	///  Sets the 'message'string associated with the packet; 
        /// typically either as a result of sending packet, or receiving response.
	///
	public void setMessage(String msg) 
	{
            _message=msg;
        }

	///
	///  Retrieves the command field ID for the packet.
	///
	public short command()
	{
		return _command;
	}
	
	///
	///  Sets the command field ID for the packet. Also updates the
	///  command field value in the underlying CByteArray class.
	///
	public void setCommand(short cmd)
	{
		_command=cmd;
		setValueAtIndex(cmd,0);
	}
	
	///
	///  Retrieves the asynchronous field value for the packet.
	///
	public boolean async()
	{
		return _async;
	}
	
	///
	///  Sets the asynchronous field for the packet.
	///
	public void setAsync(boolean async) 
	{
            _async=async;
        }
	
	///
	///  Retrieves the packet info field value.
	///
	public CByteArray info()
	{
		return _info;
	}
	
	///
	///  Sets the packet info field.
	///
	public void setInfo(CByteArray info) 
	{
            _info=info;
        }

	///
	///  Method that combines two byte values starting at an index into a WORD.
	///
	public static int makeWord(short data[], int index)
	{
		int result;
		
		// Returns 0 when fewer than two bytes remain at index. Callers cannot tell this apart from
		// a real zero word.
		if (data == null || data.length < 2)
		{
			result =0;
		}
		///-- ensure that we're not trying to access a byte in the array that is non-existent
		else if (index > data.length-2)
		{
			result =0;
		}
		else
			result =makeWord(data[index],data[index+1]);

		return result;
	}

	///
	///  Method that splits a WORD into two bytes at the specified index
	///  in the data[] array.
	///
	public static boolean getWord(int value, short data[], int index)
	{
            boolean result;

            if (data == null || data.length == 0) {
                result = false;
            }
            ///-- ensure that we're not trying to access a byte in the array that is non-existent
            else if (index > data.length - 2) {
                result = false;
            } else {
                // Writes the high byte first, so 0x012C gives data[index]=0x01 and
                // data[index+1]=0x2C. Bits above 16 are dropped. When out of range, nothing is
                // written and false is returned.
                data[index] = (short)((value >> 8) & 0xFF);
                data[index + 1] = (short)(value & 0xFF);

                result = true;
            }
            return result;
        }
	
	///
	///  Retrieves the size of the packet payload field.
	///
	public int payloadSize()
	{
		int result;
		// A 6-byte packet has a 2-byte payload. A packet shorter than 4 bytes gives a negative
		// result.
		result = length() - MIN_PACKET_SIZE;
		return result;
	}

	///
	///  Retrieves the checksum index.
	///
	public int checksumIndex()
	{
		int result;
		result = length() - 1;
		return result;
	}
	
	///
	///  Retrieves packet size (in terms of length of data in packet)
	///
	public int packetSize()
	{
		int result;
		result= length();
		return result;
	}
	
	///
	///  Check if the packet is an asynchronous packet (eg. 0x70 token
	///  command packet)
	///
	public boolean isAsyncPacket()
	{
		boolean result;
		// An async marker is exactly four bytes, with both the header and the checksum byte equal
		// to 0x70. The size bytes are not checked.
		result = ((length() == 4) && (valueAtIndex(headerIndex()) == 0x70) &&
				(valueAtIndex(checksumIndex()) == 0x70));
		return result;
	}
	
	///
	///  Retrieves the value of the packet's command byte.
	///
	public short header()
	{
		short result;
		// Returns -1 for an empty packet. This lies outside the 0-255 byte range, so callers can
		// tell it from a real header.
		if (length() == 0)
			result = -1;
		else
			result = valueAtIndex(0);
		return result;
	}       
        
	///
	///  Sets the value of the packet's command byte.
	///
	public void setHeader(short cmd)
	{
		if (length() > 0)
		{
                    setValueAtIndex(cmd,0);
		}
	}

	///
	///  Retrieves the value of the packet's checksum byte.	 
	///
	public short checksum()
	{
		short result;
		if (length() == 0)
			result = -1;
		else
			result = valueAtIndex(length()-1);
		return result;
	}

	///
	///  Sets the value of the packet's checksum byte.
	///
	public void setChecksum(short chksum)
	{
		if (length() > 0)
		{
			setValueAtIndex(chksum,length()-1);
		}
	}

	///
	///  Compute the checksum byte value to fill in packet final byte.
	///
	public short computeChecksum()
	{
		short result;
		// The bound is the checksum byte's own index, the same bound the receive side uses, so the
		// checksum byte is never included in its own sum.
		result = computeChecksum(0,packetSize()-1);
		return result;
	}

	///
	///  Method to set the WORD payload size and checksum fields correctly
	///  after creating a packet.
	///
	public void computePayloadSizeAndChecksum()
	{
		///-- convert integral 'PayloadSize' value into bytes and assign at
		///   correct index in packet

		getWord((short)payloadSize(),data(),payloadSizeIndex());
		
		///-- next compute correct checksum byte.
		setValueAtIndex(computeChecksum(),packetSize()-1);
	}
	
	///
	///  Initializes the packet fields from an NACK response packet.
	///
	protected void initializeFromNackResponse(MireVexPacket packet)
	{
		///-- initialize info object from NACK packet
		int infoSize = packet.payloadSize() - 2;
		// NACK payload: original command, status, then info bytes. A 5-byte payload gives command,
		// status and 3 info bytes. With fewer than two payload bytes, command and status keep
		// their defaults.
		int index = packet.payloadSize();
		if(index >= 2)
		{
			// This overwrites byte 0, so afterwards header() returns the original command instead
			// of 0x1F, and isResponseFor matches that command.
			setCommand(packet.valueAtIndex(packet.payloadIndex()));
			setStatus(packet.valueAtIndex(packet.payloadIndex()+1));
		}
		if(infoSize > 0)
		{
			_info = new CByteArray(infoSize);
			_info.setData(packet.data(), packet.payloadIndex() + 2, infoSize);
		}
	}		

	///
	///  Returns bool indicating whether the this packet 
	///  is a response for command 'command'.
	///
	public boolean isResponseFor(short command)
	{
		boolean result;
		result = command() == command;
		return result;
	}

        public static MireVexPacket createBytePacket(short cmd, short value){
            
            MireVexPacket result = new MireVexPacket(5,cmd);
            // parse out the data
            result.setValueAtIndex(value, result.payloadIndex());
            
            // Call this only after the payload is filled in. It writes the size word first, then
            // the checksum over the finished bytes.
            result.computePayloadSizeAndChecksum();
            
            return result;
        }
        
        public static MireVexPacket createBooleanPacket(short cmd, boolean value){
            // true is sent as 1 and false as 0.
            return createBytePacket(cmd,(short)(value==true?1:0));
        }
        
        public static MireVexPacket createByteArrayPacket(short cmd, short data[], int length){
            // length must not exceed data.length. The packet is length + 4 bytes.
            MireVexPacket result = new MireVexPacket(length+MIN_PACKET_SIZE, cmd);
            
            System.arraycopy(data, 0, result.data(), result.payloadIndex(), length );
            
            result.computePayloadSizeAndChecksum();
            return result;
        }
        
        public static MireVexPacket createGetTagInfoPacket(short data[], short length){

            // The payload is the ID length byte followed by the ID. An 8-byte ID gives a 9-byte
            // payload and a 13-byte packet.
            MireVexPacket result = new MireVexPacket(length+5, (short) 24);
            
            result.setValueAtIndex(length, result.payloadIndex());
            
            System.arraycopy(data, 0, result.data(), result.payloadIndex()+1, length );
            result.computePayloadSizeAndChecksum();
            return result;
        }

        public static MireVexPacket createSimpleCommandPacket(short cmd){
            MireVexPacket result = new MireVexPacket(MIN_PACKET_SIZE, cmd);
            result.computePayloadSizeAndChecksum();
            return result;
        }
                
        public static short[] toAscii(String str){
            short ascii[] = null;
            if ( null != str ){
                ascii = new short[str.length()];
                for ( int i=0;i < str.length();i++){
                    // Each char is cast to short unchanged, so characters above 0x7F keep their
                    // full value here.
                    ascii[i]=(short)str.charAt(i);
                }
            }
            return ascii;
        }
        
        public static String fromAscii(short ascii[]){
            if ( null ==ascii ) return null;
            return fromAscii(ascii,0,ascii.length);
        }
       
        public static String fromAscii(short ascii[],int index, int length){
            // A null or empty array gives null, not an empty string. index + length must stay
            // within the array.
            if ( null ==ascii || 0 == ascii.length ) return null;
            StringBuffer sb = new StringBuffer();
            for ( int i=index;i < index + length;i++){
                sb.append((char)ascii[i]);
            }
            return sb.toString();
        }
        
        public static MireVexPacket createStringPacket(short cmd, String strVal){
            // strVal must not be null. The payload holds one element per char, so the payload size
            // equals the string length.
            MireVexPacket result = new MireVexPacket(strVal.length()+MIN_PACKET_SIZE,cmd);
            // parse out the data
            short ascii[] = toAscii(strVal);
            int strSize = result.payloadSize();

            System.arraycopy(ascii, 0, result.data(), result.payloadIndex(), strSize);
            
            result.computePayloadSizeAndChecksum();
            return result;
        }
        
        public static int makeWord(short firstbyte, short secondbyte)
	{
                // Each argument is masked to its low 8 bits first. (0x01, 0x2C) gives 0x012C =
                // 300, and a negative short such as -1 contributes only 0xFF.
                int first = (0xFF & (int)firstbyte) << 8;
                int second = 0xFF & (int)secondbyte;
                return first | second;
	}
        
        public static MireVexPacket createUShortPacket(short cmd, int value){
            // Two-byte payload with the high byte first. Values above 0xFFFF lose their upper
            // bits.
            MireVexPacket result = new MireVexPacket(6,cmd);
            // parse out the data
            getWord(value,result.data(), result.payloadIndex());
            
            result.computePayloadSizeAndChecksum();
            
            return result;
        }
        
        /**
         * Payload: ID length, ID bytes, block number. The extra 6 is 4 fixed bytes plus the length
         * byte plus the block byte, so an 8-byte ID gives a 14-byte packet.
         */
        public static MireVexPacket createReadBlockPacket(short data[], short dataLength, short blockNumber){
            MireVexPacket result = new MireVexPacket(dataLength + 6, (short) 18);
            
            short rawData[] = result.data();
            // tag ID length followed by the tag ID
           result.setValueAtIndex(dataLength, result.payloadIndex());
           System.arraycopy(data, 0, rawData, result.payloadIndex()+1, dataLength);

            result.setValueAtIndex(blockNumber, result.payloadIndex()+1+dataLength);

            result.computePayloadSizeAndChecksum();
            return result;
        }
        
        /**
         * Same as createReadBlockPacket plus a trailing block count byte, hence the extra 7.
         */
        public static MireVexPacket createReadBlocksPacket(short data[], short dataLength, short blockNumber, short blocks){
            MireVexPacket result = new MireVexPacket(dataLength + 7, (short) 19);
            
            short rawData[] = result.data();
            // tag ID length followed by the tag ID
           result.setValueAtIndex(dataLength, result.payloadIndex());
           System.arraycopy(data, 0, rawData, result.payloadIndex()+1, dataLength);

            result.setValueAtIndex(blockNumber, result.payloadIndex()+1+dataLength);
            
            result.setValueAtIndex(blocks, result.payloadIndex()+2+dataLength);

            result.computePayloadSizeAndChecksum();
            return result;
        }

        public static MireVexPacket createWriteBlockPacket(
                short rfidBytes[], short rfidBytesLength, short blockNumber,
		short[] dataBlock, short dataBlockLength){
            // Payload: ID length, ID, block number, then the block data. The extra 6 is 4 fixed
            // bytes plus the length byte plus the block byte.
            MireVexPacket result = new MireVexPacket(dataBlockLength + rfidBytesLength + 6, (short) 21);
            
            short rawData[] = result.data();
            // tag ID length followed by the tag ID
           result.setValueAtIndex(rfidBytesLength, result.payloadIndex());
           System.arraycopy(rfidBytes, 0, rawData, result.payloadIndex() + 1, rfidBytesLength);
            result.setValueAtIndex(blockNumber, result.payloadIndex() + 1 + rfidBytesLength);
            System.arraycopy(dataBlock, 0, rawData, result.payloadIndex() + 2 + rfidBytesLength, dataBlockLength);
            
            result.computePayloadSizeAndChecksum();
            return result;
        }

        public static MireVexPacket createWriteBlocksPacket(
                short rfidBytes[], short rfidBytesLength, 
                short blockNumberToWriteTo,
		short blockCount,
		short dataBlock[], short dataLength){
            // One byte more than the single-block packet, for the block count, which sits before
            // the data.
            MireVexPacket result = new MireVexPacket(dataLength + rfidBytesLength + 7, (short) 22);
            
            short rawData[] = result.data();
            // tag ID length followed by the tag ID
           result.setValueAtIndex(rfidBytesLength, result.payloadIndex());
           System.arraycopy(rfidBytes, 0, rawData, result.payloadIndex() + 1, rfidBytesLength);
            result.setValueAtIndex(blockNumberToWriteTo, result.payloadIndex() + 1 + rfidBytesLength);
            result.setValueAtIndex(blockCount, result.payloadIndex() + 2 + rfidBytesLength);
            System.arraycopy(dataBlock, 0, rawData, result.payloadIndex() + 3 + rfidBytesLength, dataLength);
            
            result.computePayloadSizeAndChecksum();
            return result;
        }

	///
	///  Retrieves the index of the packet's size byte.
	///
	public int payloadSizeIndex()
	{
		int result;
		result = 1;
		return result;
	}
		
	///
	///  Gets the index of the packet's command byte.
	///
	public int headerIndex()
	{
		int result;
		result = 0;
		return result;
	}
		
	///
	///  Gets the index of the packet's first payload byte.
	///
	public int payloadIndex()
	{
		int result;
		// Index 3 follows the header at 0 and the size word at 1-2. The factories and
		// computePayloadSizeAndChecksum rely on these fixed positions.
		result = 3;
		return result;
	}

		
	///
	///  --- PRIVATE MEMBERS
	///
        
    short _command;
    short _status = 0;
    boolean _async;
    Date _timeCreated;
    String _message;
    CByteArray _info;
    
}
