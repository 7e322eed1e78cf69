package com.mirevex.core;

import com.mirevex.commands.GetTagInfoCommand;
import com.mirevex.commands.MireVexCommand;
import com.mirevex.commands.ReadBlockCommand;
import com.mirevex.commands.ReadBlocksCommand;
import com.mirevex.commands.WriteBlockCommand;
import com.mirevex.commands.WriteBlocksCommand;
import com.mirevex.properties.BlockCountProperty;
import com.mirevex.properties.BlockDataProperty;
import com.mirevex.properties.BlockIndexProperty;
import com.mirevex.responses.GetTagInfoResponse;
import com.mirevex.responses.MireVexResponse;
import com.mirevex.responses.NackResponse;
import com.mirevex.responses.ReadBlockResponse;
import com.mirevex.responses.ReadBlocksResponse;
import com.mirevex.responses.SetPropertyResponse;
import com.mirevex.responses.WriteBlockResponse;
import com.mirevex.responses.WriteBlocksResponse;
import com.mirevex.utilities.CByteArray;

/**
 * High-frequency tag commands and block properties. Calls made without a handler pass this object,
 * whose IHfResponseHandler methods below do nothing, so replies to those calls are ignored unless
 * a subclass overrides them.
 */
public class MireVexHfApi extends MireVexCoreApi implements IHfResponseHandler
{

	/**
	 * The codes registered here must match those used below: 24 tag info, 18 and 19 read, 21 and
	 * 22 write. Property ids are 12 for block index, 13 for block data and 0 for block count.
	 */
	public MireVexHfApi(MireVexSession session) {
		super(session);

		addSupportedCommand(24, (new GetTagInfoResponse()).getClass());
		addSupportedCommand(18, (new ReadBlockResponse()).getClass());
		addSupportedCommand(19, (new ReadBlocksResponse()).getClass());
		addSupportedCommand(21, (new WriteBlockResponse()).getClass());
		addSupportedCommand(22, (new WriteBlocksResponse()).getClass());
		addSupportedCommand(25, (new MireVexResponse()).getClass());
		addSupportedProperty(12, (new BlockIndexProperty()).getClass());
		addSupportedProperty(13, (new BlockDataProperty()).getClass());
		// Block count uses property id 0. getBlockCount and setBlockCount rely on the same id.
		addSupportedProperty(0, (new BlockCountProperty()).getClass());
	}

	// **************************
	// Methods for sending command packets
	// ***************************
	
	/**
	* Send a MireVex CI_GET_TAG_INFO command.
	*/
	public SendStatus getTagInfo(RfidTag tag)
	{
		return getTagInfo(tag, this);
	}
	
	/**
	* Send a MireVex CI_GET_TAG_INFO command.
	*/
	public SendStatus getTagInfo(RfidTag tag, IResponseHandler handler)
	{
		SendStatus status;
		
		// A null tag or one with an empty ID fails locally. The returned status carries the
		// command code and false, and nothing is sent.
		if (tag == null || tag.tagIdLength() <= 0)
		{
			status = new SendStatus((short) 24, false);
			status.setMessage("CI_GET_TAG_INFO failed. No tag specified");
		} 
		else
		{
			short[] tagIDData;
			int currentByteOrder;
				
			// The command is built from the ID in byte order 1. The caller's order is put back
			// before sending, so the tag object is left as it came in. Restoring must come after
			// the command is built, because building is the step that needs order 1.
			currentByteOrder = tag.byteOrder(); // save current byte order
			tag.setByteOrder(1); // temporarily switch the byte order of the tag ID
			
			tagIDData = tag.data();
			
			// build the command from the tag ID
			MireVexCommand command = new GetTagInfoCommand(tagIDData);
			
			tag.setByteOrder(currentByteOrder); // restore byte order to original order
			status = sendCommand(command, handler);
		}
		return status;
	}
	
	
	/**
	*  Read a block of data from a tag.
	*/
	public SendStatus readBlock(RfidTag tag, short blockNumber)
	{
		return readBlock(tag, blockNumber, this);
	}
	
	/**
	*  Read a block of data from a tag.
	*/
	public SendStatus readBlock(RfidTag tag, short blockNumber, IHfResponseHandler handler)
	{
		SendStatus status;
		
		if (tag == null || tag.tagIdLength() <= 0)
		{
			status = new SendStatus((short) 18, false);
			status.setMessage("CI_READ_BLOCK failed. No tag specified");
		}
        else
        {
            short[] tagIDData;
            int currentByteOrder;
			
			// Same byte order swap as in getTagInfo.
			currentByteOrder = tag.byteOrder(); // save current byte order
			tag.setByteOrder(1); // temporarily switch the byte order of the tag ID
			
			tagIDData = tag.data();
			
			// build the command from the tag ID
			MireVexCommand command = new ReadBlockCommand(tagIDData, blockNumber);
			
			tag.setByteOrder(currentByteOrder); // restore byte order to original order
			status = sendCommand(command, handler);
        }

        return status;
    }
	
	/**
	*  Read a range of blocks of data from a tag.
	*/
	public SendStatus readBlocks(RfidTag tag, short firstBlockNumber,
		short numBlocksToRead)
	{
		return readBlocks(tag, firstBlockNumber, numBlocksToRead, this);
	}
	
	/**
	*  Read a range of blocks of data from a tag.
	*/
	public SendStatus readBlocks(RfidTag tag, short firstBlockNumber, short numBlocksToRead,
		IHfResponseHandler handler)
	{
		SendStatus status;
		
		if (tag == null || tag.tagIdLength() <= 0)
		{
			status = new SendStatus((short) 19, false);
			status.setMessage("CI_READ_BLOCKS failed. No tag specified");
		}
        else
        {
            short[] tagIDData;
            int currentByteOrder;
			
			currentByteOrder = tag.byteOrder(); // save current byte order
			// Same byte order swap as in getTagInfo.
			tag.setByteOrder(1); // temporarily switch the byte order of the tag ID
			
			tagIDData = tag.data();
			
			// build the command from the tag ID
			MireVexCommand command = new ReadBlocksCommand(tagIDData, firstBlockNumber, 
					numBlocksToRead);
			
			tag.setByteOrder(currentByteOrder); // restore byte order to original order
			status = sendCommand(command, handler);
        }

        return status;
    }

	
	/**
	*  Write a block of data to a tag.
	*/
	public SendStatus writeBlock(RfidTag tag, short blockNumber,
		CByteArray dataBlock)
	{
		return writeBlock(tag, blockNumber, dataBlock,
                this);
	}
	
			
	/**
	*  Write a block of data to a tag.
	*
	*/
	public SendStatus writeBlock(RfidTag tag, short blockNumber,
		CByteArray dataBlock, IHfResponseHandler handler)
	{
		SendStatus status;
		
		if (tag == null || tag.tagIdLength() <= 0)
		{
			status = new SendStatus((short) 21, false);
			status.setMessage("CI_WRITE_BLOCK failed. No tag specified");
		}
		else if (dataBlock == null || dataBlock.length() <= 0)
		{
			// Null or empty block data fails locally with code 21 and nothing is sent.
			status = new SendStatus((short) 21, false);
			status.setMessage("CI_WRITE_BLOCK failed. No block data specified");
		}
        else
        {
            int currentByteOrder;
			
			currentByteOrder = tag.byteOrder(); // save current byte order
			tag.setByteOrder(1); // temporarily switch the byte order of the tag ID
			
			short[] tagIDData = tag.data();
			// Block bytes are used as given; only the tag ID's byte order is switched.
			short[] blockData = dataBlock.data();
				
			// build the command from the tag ID and block data
			MireVexCommand command = new WriteBlockCommand(tagIDData,
					blockNumber, blockData);
				
			tag.setByteOrder(currentByteOrder);	// restore byte order to original order
			status = sendCommand(command, handler);
        }
		return status;
	}

	/**
	*  Write a range of blocks containing data to a tag.
	*/
	public SendStatus writeBlocks(RfidTag tag, short blockNumberToWriteTo,
		short numBlocksToWrite, CByteArray dataContent)
	{
		return writeBlocks(tag, blockNumberToWriteTo, numBlocksToWrite, 
                dataContent, this);
	}
	
	/**
	*  Write a range of blocks containing data to a tag.
	*/
	public SendStatus writeBlocks(RfidTag tag, short blockNumberToWriteTo,
		short numBlocksToWrite, CByteArray dataContent, IHfResponseHandler handler)
	{
		SendStatus status;
		
		if (tag == null || tag.tagIdLength() <= 0)
		{
			status = new SendStatus((short) 22, false);
			status.setMessage("CI_WRITE_BLOCKS failed. No tag specified");
		}
		else if (dataContent == null || dataContent.length() <= 0)
		{
			// Null or empty data fails locally with code 22 and nothing is sent.
			status = new SendStatus((short) 22, false);
			status.setMessage("CI_WRITE_BLOCKS failed. No block data specified");
		}
        else
        {
            int currentByteOrder;
			
			currentByteOrder = tag.byteOrder(); // save current byte order
			tag.setByteOrder(1); // temporarily switch the byte order of the tag ID
			
			short[] tagIDData = tag.data();
			// The data bytes are used as given; only the tag ID's byte order is switched.
			short[] blockData = dataContent.data();
				
			// build the command from the tag ID and block data
			MireVexCommand command = new WriteBlocksCommand(tagIDData,
					blockNumberToWriteTo, numBlocksToWrite, blockData);
				
			tag.setByteOrder(currentByteOrder);	// restore byte order to original order
			status = sendCommand(command, handler);
        }
		return status;
	}	
	
	// **************************
	// Methods for sending property packets
	// ***************************
	
	/**
	*  Gets block index property
	*
	*/
	public SendStatus getBlockIndex()
	{
		return getBlockIndex(this);
	}
	
	/**
	*  Gets block index property
	*
	*/
	public SendStatus getBlockIndex(IHfResponseHandler handler)	{
		// Property id 12 must match the BlockIndexProperty registration in the constructor.
		return getProperty((short) 12, handler);
	}

    /**
     * Gets block count property
     *
     */
	public SendStatus getBlockCount() {
            return getBlockCount(this);
    }

	/**
	*  Gets block count property
	*
	*/
	public SendStatus getBlockCount(IHfResponseHandler handler) {
		// Property id 0 must match the BlockCountProperty registration in the constructor.
		return getProperty((short) 0, handler);
	}

    /**
     * Gets block data property
     *
     */
    public SendStatus getBlockData()
	{
            return getBlockData(this);
    }

	/**
	*  Gets block data property
	*
	*/
	public SendStatus getBlockData(IHfResponseHandler handler) {
		// Property id 13 must match the BlockDataProperty registration in the constructor.
		return getProperty((short) 13, handler);
	}


	/**
	*  Sets block index property
	*
	*/
	public SendStatus setBlockIndex(short blockIndex)
	{
		return setBlockIndex(blockIndex, this);
	}
	
	/**
	*  Sets block index property
	*
	*/
	public SendStatus setBlockIndex(short blockIndex, IHfResponseHandler handler)
	{
		// The short is widened to an Integer, so a negative index such as -1 stays -1.
		return setProperty((short) 12, new Integer(blockIndex), handler);
	}
	
    /**
     * Sets block count property
     *
     */
	public SendStatus setBlockCount(short count)
    {
            return setBlockCount(count, this );
    }

	/**
	*  Sets block count property
	*
	*/
	public SendStatus setBlockCount(short count, IHfResponseHandler handler)
    {
		// The short is widened to an Integer, so a negative count stays negative.
		return setProperty((short) 0, new Integer(count), handler);
	}
	
        /**
         * Sets block data property
         *
         */
	public SendStatus setBlockData(CByteArray blockData) {
            return setBlockData(blockData, this);
    }

	/**
	*  Sets block data property
	*
	*/
	public SendStatus setBlockData(CByteArray blockData, IHfResponseHandler handler) {
        SendStatus status;

        // Null or empty data fails locally with code 8 and nothing is sent.
        if (blockData == null || blockData.length() <= 0) {
            status = new SendStatus((short) 8, false);
            status
                    .setMessage("SetBlockDataAsync failed. No block data specified");
        } else {
            // Unlike the index and count setters, the byte array itself is passed as the property
            // value.
            status = setProperty((short) 13, blockData, handler);
        }
		return status;
	}

    /*****************************
     *****************************
     *
     * IHfResponseHandler methods- default behavior.
     *
     *****************************
     *****************************/
    @Override
	public void readBlockResponse(MireVexCommand command,
			ReadBlockResponse reply) {
	}
    @Override
	public void readBlockFailed(MireVexCommand command, NackResponse reply) {
	}
    @Override
    public void readBlocksResponse(MireVexCommand command,
            ReadBlocksResponse reply) {
    }
    @Override
    public void readBlocksFailed(MireVexCommand command, NackResponse reply) {
    }
    @Override
    public void writeBlockResponse(MireVexCommand command,
            WriteBlockResponse reply) {
    }
    @Override
    public void writeBlockFailed(MireVexCommand command, NackResponse reply) {
    }
    @Override
    public void writeBlocksFailed(MireVexCommand command, NackResponse reply) {
    }
    @Override
    public void writeBlocksResponse(MireVexCommand command,
            WriteBlocksResponse reply) {
    }
    @Override
	public void getTagInfoFailed(MireVexCommand command, NackResponse reply) {
	}
    @Override
	public void getTagInfoResponse(MireVexCommand command,
			GetTagInfoResponse reply) {
	}
    @Override
    public void getBlockCountFailed(MireVexCommand command, NackResponse reply) {
    }
    @Override
    public void getBlockCountResponse(MireVexCommand command,
            BlockCountProperty reply) {
    }
    @Override
    public void getBlockDataFailed(MireVexCommand command, NackResponse reply) {
    }
    @Override
    public void getBlockDataResponse(MireVexCommand command,
            BlockDataProperty reply) {
    }
    @Override
    public void getBlockIndexFailed(MireVexCommand command, NackResponse reply) {
    }
    @Override
    public void getBlockIndexResponse(MireVexCommand command,
            BlockIndexProperty reply) {
    }
    @Override
    public void setBlockCountFailed(MireVexCommand command, NackResponse reply) {
    }
    @Override
    public void setBlockCountResponse(MireVexCommand command,
            SetPropertyResponse reply) {
    }
    @Override
    public void setBlockDataFailed(MireVexCommand command, NackResponse reply) {
    }
    @Override
    public void setBlockDataResponse(MireVexCommand command,
            SetPropertyResponse reply) {
    }
    @Override
    public void setBlockIndexFailed(MireVexCommand command, NackResponse reply) {
    }
    @Override
    public void setBlockIndexResponse(MireVexCommand command,
            SetPropertyResponse reply) {
    }


}
