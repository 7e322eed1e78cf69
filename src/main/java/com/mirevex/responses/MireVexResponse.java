/*
 * Base type for parsed device replies. initialize records the packet, its header as the command
 * identifier, the async flag and a success status; subclasses call it first and then read their
 * own payload fields. successful and isResponseFor read the stored status and command.
 */
package com.mirevex.responses;

import com.mirevex.core.MireVexPacket;
import com.mirevex.core.IResponseHandler;

public class MireVexResponse {
	public int status() {
		return _status;
	}

	public void setStatus(int status) {
		this._status = status;
	}

	public short command() {
		return _command;
	}

	public void setCommand(short command) {
		this._command = command;
	}

	public String message() {
		return _message;
	}

	public void setMessage(String message) {
		this._message = message;
	}	

	public boolean async() {
		return _async;
	}

	public void setAsync(boolean async) {
		_async = async;
	}
	
	public MireVexPacket packet() {
		return _packet;
	}	

	public MireVexResponse() {
		super();
	}
	
	public boolean successful() {
		// Zero means success; the RFID reply subclass sets a nonzero status when its payload is
		// too short.
		return status() == 0;
	}
	
	public boolean isResponseFor(short commandIdentifier) {
		return command() == commandIdentifier;
	}	
	
	public boolean initialize(MireVexPacket packet, boolean async) {
		if (packet == null) return false;
		
		this._command = packet.header();
	    // Base class just sets command, packet, async flag and status.
		this._packet = packet;
		setAsync(async);
		setStatus(0);
		
		return true;
	}
	
	public boolean notifyResponse(IResponseHandler responseManager) {
		return false;
	}		
	
	private boolean _async;
	private short _command;
	private int _status = 0;
	private String _message;
	private MireVexPacket _packet;
}
