/*
 * Gives every callback of IHfResponseHandler an empty body, so each success or NACK notification
 * is ignored unless a subclass overrides it. Callbacks come in pairs per operation: a response
 * method taking the typed response or property, and a failed method taking a NackResponse. A
 * subclass can override only the pairs it needs and inherit no-ops for the rest.
 */
package com.mirevex.core;

import com.mirevex.commands.MireVexCommand;
import com.mirevex.properties.BlockCountProperty;
import com.mirevex.properties.BlockDataProperty;
import com.mirevex.properties.BlockIndexProperty;
import com.mirevex.responses.GetTagInfoResponse;
import com.mirevex.responses.NackResponse;
import com.mirevex.responses.ReadBlockResponse;
import com.mirevex.responses.ReadBlocksResponse;
import com.mirevex.responses.SetPropertyResponse;
import com.mirevex.responses.WriteBlockResponse;
import com.mirevex.responses.WriteBlocksResponse;

public class HfResponseHandler extends ResponseHandler implements IHfResponseHandler {

	//
	// GetTagInfo
	//
	@Override
	public void getTagInfoResponse(MireVexCommand command, GetTagInfoResponse cmdResponse) { }

	@Override
	public void getTagInfoFailed(MireVexCommand command, NackResponse response) { }


	//
	// ReadBlock
	//
	@Override
	public void readBlockResponse(MireVexCommand command, ReadBlockResponse cmdResponse) { }

	/**
	 * Failure half of readBlockResponse; override both to handle single block reads fully.
	 */
	@Override
	public void readBlockFailed(MireVexCommand command, NackResponse response) { }


	//
	// WriteBlock
	//
	@Override
	public void writeBlockResponse(MireVexCommand command, WriteBlockResponse cmdResponse) { }

	/**
	 * Block writes report success through a WriteBlockResponse, but failures through the shared
	 * NackResponse type.
	 */
	@Override
	public void writeBlockFailed(MireVexCommand command, NackResponse response) { }


	//
	// ReadBlocks
	//
	@Override
	public void readBlocksResponse(MireVexCommand command, ReadBlocksResponse cmdResponse) { }

	@Override
	public void readBlocksFailed(MireVexCommand command, NackResponse response) { }


	//
	// WriteBlocks
	//
	@Override
	public void writeBlocksResponse(MireVexCommand command, WriteBlocksResponse cmdResponse) { }

	@Override
	public void writeBlocksFailed(MireVexCommand command, NackResponse response) { }


	//
	// GetBlockIndex
	//
	@Override
	public void getBlockIndexResponse(MireVexCommand command, BlockIndexProperty property) { }

	/**
	 * Property getters deliver the property object itself, such as BlockIndexProperty, rather than
	 * a response wrapper.
	 */
	@Override
	public void getBlockIndexFailed(MireVexCommand command, NackResponse response) { }


	//
	// SetBlockIndex
	//
	@Override
	public void setBlockIndexResponse(MireVexCommand command, SetPropertyResponse cmdResponse) { }

	/**
	 * All three property setters share SetPropertyResponse for success, so setBlockIndex,
	 * setBlockCount and setBlockData are told apart only by which method is called.
	 */
	@Override
	public void setBlockIndexFailed(MireVexCommand command, NackResponse response) { }


	//
	// GetBlockCount
	//
	@Override
	public void getBlockCountResponse(MireVexCommand command, BlockCountProperty property) { }

	@Override
	public void getBlockCountFailed(MireVexCommand command, NackResponse response) { }


	//
	// SetBlockCount
	//
	@Override
	public void setBlockCountResponse(MireVexCommand command, SetPropertyResponse cmdResponse) { }

	@Override
	public void setBlockCountFailed(MireVexCommand command, NackResponse response) { }


	//
	// GetBlockData
	//
	@Override
	public void getBlockDataResponse(MireVexCommand command, BlockDataProperty property) { }

	@Override
	public void getBlockDataFailed(MireVexCommand command, NackResponse response) { }


	//
	// SetBlockData
	//
	@Override
	public void setBlockDataResponse(MireVexCommand command, SetPropertyResponse cmdResponse) { }

	/**
	 * Like every method here it returns nothing, so results can only be acted on inside an
	 * override.
	 */
	@Override
	public void setBlockDataFailed(MireVexCommand command, NackResponse response) { }

}
