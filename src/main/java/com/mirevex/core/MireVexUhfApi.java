/*
 * Adds EPC tag operations to the core API. Each operation builds a command object from its
 * arguments and passes it, with a response handler, to sendCommand, returning the resulting
 * SendStatus. The shorter overloads pass this object as the handler, so results reach the callback
 * methods at the end of the class, which do nothing unless a subclass overrides them. The
 * constructor registers the five EPC response classes under their codes so that incoming responses
 * of those types are recognised.
 */
package com.mirevex.core;

import com.mirevex.commands.EpcKillTagCommand;
import com.mirevex.commands.EpcLockCommand;
import com.mirevex.commands.EpcReadTagCommand;
import com.mirevex.commands.EpcSetKillPasswordCommand;
import com.mirevex.commands.EpcWriteTagCommand;
import com.mirevex.commands.MireVexCommand;
import com.mirevex.responses.EpcKillResponse;
import com.mirevex.responses.EpcLockResponse;
import com.mirevex.responses.EpcReadTagResponse;
import com.mirevex.responses.EpcSetKillPasswordResponse;
import com.mirevex.responses.EpcWriteTagResponse;
import com.mirevex.responses.NackResponse;
import com.mirevex.utilities.CByteArray;

public class MireVexUhfApi extends MireVexCoreApi implements IUhfResponseHandler {
	
	public MireVexUhfApi(MireVexSession session) {
		super(session);
		// An instance is created only to obtain its class, so each response type needs an
		// accessible no-argument constructor.
		addSupportedCommand(54, new EpcWriteTagResponse().getClass());
		addSupportedCommand(55, new EpcReadTagResponse().getClass());
		addSupportedCommand(56, new EpcLockResponse().getClass());
		addSupportedCommand(57, new EpcSetKillPasswordResponse().getClass());
		addSupportedCommand(58, new EpcKillResponse().getClass());
	}

	public SendStatus epcRead(short memoryBank, short wordPointer, short length) {
		// Passing this sends the result to epcReadTagResponse or epcReadTagFailed below.
		return epcRead(memoryBank, wordPointer, length, this);
	}

	public SendStatus epcRead(short memoryBank, short wordPointer, short length, IUhfResponseHandler responseHandler) {
		EpcReadTagCommand command = new EpcReadTagCommand(memoryBank, wordPointer, length);
		return sendCommand(command, responseHandler);
	}

	public SendStatus epcWrite(short memoryBank, short wordPointer, short length, CByteArray data) {
		return epcWrite(memoryBank, wordPointer, length, data, this);
	}

	public SendStatus epcWrite(short memoryBank, short wordPointer, short length, CByteArray data, IUhfResponseHandler responseHandler) {
		// Only the raw short array is passed on. The length argument travels separately and is not
		// checked against the array here.
		short[] writeData = data.data();
		EpcWriteTagCommand command = new EpcWriteTagCommand(memoryBank, wordPointer, length, writeData);
		return sendCommand(command, responseHandler);
	}

	public SendStatus epcLock(int rights) {
		return epcLock(rights, this);
	}
	
	public SendStatus epcLock(int rights, IUhfResponseHandler responseHandler) {
		EpcLockCommand command = new EpcLockCommand(rights);
		return sendCommand(command, responseHandler);
	}
	
	public SendStatus epcKill(CByteArray accessPassword) {
		return epcKill(accessPassword, this);
	}
		
	public SendStatus epcKill(CByteArray accessPassword, IUhfResponseHandler responseHandler) {
		// The password is passed to the command as the CByteArray's raw short array.
		short[] password = accessPassword.data();
		EpcKillTagCommand command = new EpcKillTagCommand(password);
		return sendCommand(command, responseHandler);
	}
	
	public SendStatus epcSetKillPassword(CByteArray killPassword) {
		return epcSetKillPassword(killPassword, this);
	}
		
	public SendStatus epcSetKillPassword(CByteArray killPassword, IUhfResponseHandler responseHandler) {
		short[] password = killPassword.data();
		EpcSetKillPasswordCommand command = new EpcSetKillPasswordCommand(password);
		return sendCommand(command, responseHandler);
	}

	public SendStatus epcReadTagId() {
		return epcReadTagId(this);
	}  

	public SendStatus epcReadTagId(IUhfResponseHandler responseHandler) {
		// EPC tag id reads use the core readTagId path rather than an EPC-specific command.
		return readTagId(responseHandler);
	}  
	
	public SendStatus epcWriteTagId(RfidTag tagId) {
		return epcWriteTagId(tagId, this);
	}
	
	public SendStatus epcWriteTagId(RfidTag tagId, IUhfResponseHandler responseHandler) {
		
		// The tag id is written in byte order 0, then the caller's byte order is restored.
		int previousByteOrder = tagId.byteOrder();
		// If the tag is currently in order 1, this reverses its bytes; for example, [A,B,C,D]
		// becomes [D,C,B,A].
		tagId.setByteOrder(0);
		// The memory bank and word pointer are fixed, so the id is always written at the same
		// location.
		short mb = 1;
		short wp = 2;
		// Converts the byte length to words; a 12-byte id gives 6, and with an odd length the last
		// byte is not counted.
		short length = (short) (tagId.length() / 2);
		EpcWriteTagCommand command = new EpcWriteTagCommand(mb, wp, length, tagId.data());
		// The caller's byte order is restored after the command is built but before it is sent, so
		// the tag is left as it was found.
		tagId.setByteOrder(previousByteOrder);
		
		return sendCommand(command, responseHandler);
	}

	/*
	 * EPC_READ_TAG
	 */
	@Override
	public void epcReadTagResponse(MireVexCommand command, EpcReadTagResponse response) {
		// TODO Subclass to implement response handling.
	}

	/*
	 * EPC_READ_TAG - NACK
	 */
	public void epcReadTagFailed(MireVexCommand command, NackResponse response) {
		// TODO: Subclass to implement response handling.
	}

	@Override
	public void epcWriteTagFailed(MireVexCommand command, NackResponse response) {
		// TODO: Subclass to implement response handling.
	}

	/*
	 * EPC_WRITE_TAG
	 */
	@Override
	public void epcWriteTagResponse(MireVexCommand command, EpcWriteTagResponse response) {
		// TODO: Subclass to implement response handling.
	}

	/*
	 * EPC_LOCK_TAG
	 */
	@Override
	public void epcLockResponse(MireVexCommand command, EpcLockResponse response) {
		// TODO: Subclass to implement response handling.
	}

	/*
	 * EPC_LOCK_TAG - NACK
	 */
	@Override
	public void epcLockFailed(MireVexCommand command, NackResponse response) {
		// TODO: Subclass to implement response handling.
	}

	/**
	 * The kill and set-kill-password callbacks follow the same pairing as the others: one receives
	 * the typed response and one receives a NackResponse.
	 */
	@Override
	public void epcKillTagResponse(MireVexCommand command, EpcKillResponse response) {
		// TODO: Subclass to implement response handling.
	}

	@Override
	public void epcKillTagFailed(MireVexCommand command, NackResponse response) {
		// TODO: Subclass to implement response handling.
	}

	@Override
	public void epcSetKillPasswordResponse(MireVexCommand command, EpcSetKillPasswordResponse response) {
		// TODO: Subclass to implement response handling.
	}

	@Override
	public void epcSetKillPasswordFailed(MireVexCommand command, NackResponse response) {
		// TODO: Subclass to implement response handling.
	}
	
}
