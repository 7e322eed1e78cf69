/*
 * Holds a variable-length block of bytes for the block data setting. initialize fills _blockData
 * from a reply packet and getValue exposes it. getPacketSize and buildSetRequest accept either a
 * CByteArray or a short array as the value to send. Both notify methods return false unless the
 * handler implements IHfResponseHandler.
 */
package com.mirevex.properties;

import com.mirevex.commands.MireVexCommand;
import com.mirevex.commands.SetPropertyCommand;
import com.mirevex.core.MireVexPacket;
import com.mirevex.core.IHfResponseHandler;
import com.mirevex.core.IResponseHandler;
import com.mirevex.responses.MireVexResponse;
import com.mirevex.responses.NackResponse;
import com.mirevex.responses.SetPropertyResponse;
import com.mirevex.utilities.CByteArray;

public class BlockDataProperty extends MireVexProperty {

	/**
	 * Null until initialize succeeds or setBlockData is called; each successful parse replaces it
	 * with a new array.
	 */
	CByteArray _blockData;

	public CByteArray blockData() {
		return _blockData;
	}

	public void setBlockData(CByteArray value) {
		_blockData = value;
	}

	public BlockDataProperty() {
		super((short) 13);
		name = "Block Data";
	}

	public boolean initialize(MireVexPacket packet, boolean transmitPacket) {
		// Rejects a header of 31 and any payload of two bytes or fewer, because the first two
		// payload bytes come before the block data and nothing would be left to copy.
		if (packet == null || packet.header() == 31
				|| packet.payloadSize() <= 2)
			return false;

		// Example: a 10-byte payload gives 8 data bytes, copied from payloadIndex + 2 through
		// payloadIndex + 9.
		int dataLength = packet.payloadSize() - 2;
		if (dataLength > 0) {
			_blockData = new CByteArray(dataLength);
			// Block data starts at payload index + 2
			_blockData.setData(packet.data(), packet.payloadIndex() + 2,
					dataLength);
		} else
			return false;

		return true;
	}

	public int getPacketSize(Object value) {
		CByteArray cByteArray = (value instanceof CByteArray) ? (CByteArray) value
				: null;
		short[] shortArray = (value instanceof short[]) ? (short[]) value : null;
		// Six bytes are added to the data length. A 4-element short array gives 10, and a value of
		// any other type counts only the 6.
		int leadingBytes = 6;
		int payloadBytes = (cByteArray != null) ? cByteArray.data().length
				: (shortArray != null) ? shortArray.length : 0;
		return leadingBytes + payloadBytes;
	}

	public Object getValue() {
		return blockData();
	}

	public SetPropertyCommand buildSetRequest(Object value) {
		CByteArray cByteArray = (value instanceof CByteArray) ? (CByteArray) value
				: null;
		short[] shortArray = (value instanceof short[]) ? (short[]) value : null;
		// A value cannot be both types, so this only unwraps a CByteArray into its short data; any
		// other type makes the method return null.
		if (shortArray == null && cByteArray != null)
			shortArray = cByteArray.data();

		if (shortArray == null)
			return null;

		return new SetPropertyCommand(property(), shortArray);
	}

	public boolean notifySynchronousGetResponse(MireVexCommand cmd,
			MireVexResponse response, IResponseHandler mirevexService) {
		NackResponse nack = (response instanceof NackResponse) ? (NackResponse) response
				: null;
		BlockDataProperty blockData = (response instanceof BlockDataProperty) ? (BlockDataProperty) response
				: null;
		IHfResponseHandler hfService = (mirevexService instanceof IHfResponseHandler) ? (IHfResponseHandler) mirevexService
				: null;

		if (hfService == null) {
			return false;
		}

		if (nack != null) {
			hfService.getBlockDataFailed(cmd, nack);
		} else if (blockData != null) {
			hfService.getBlockDataResponse(cmd, blockData);
		} else {
			return false;
		}

		return true;
	}

	public boolean notifySynchronousSetResponse(MireVexCommand cmd,
			MireVexResponse response, IResponseHandler mirevexService) {
		NackResponse nack = (response instanceof NackResponse) ? (NackResponse) response
				: null;
		SetPropertyResponse setResponse = (response instanceof SetPropertyResponse) ? (SetPropertyResponse) response
				: null;
		IHfResponseHandler hfService = (mirevexService instanceof IHfResponseHandler) ? (IHfResponseHandler) mirevexService
				: null;

		if (hfService == null) {
			return false;
		}
		if (nack != null) {
			hfService.setBlockDataFailed(cmd, nack);
		} else if (setResponse != null) {
			hfService.setBlockDataResponse(cmd, setResponse);
		} else {
			return false;
		}

		return true;
	}

}
