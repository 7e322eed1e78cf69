/*
 * A packet with a response code and an acknowledge flag that can also carry the command whose send
 * it reports.
 */
package com.mirevex.core;

import com.mirevex.commands.MireVexCommand;

public class SendStatus extends MireVexPacket {

	MireVexCommand _commandSent; 
	
	public MireVexCommand commandSent() { return _commandSent; }
	public void setCommandSent(MireVexCommand commandSent) { _commandSent = commandSent; }
	
	public SendStatus(short responseCode, boolean acknowledge) {
		super(responseCode, acknowledge);
	}
	
	public SendStatus(MireVexPacket packet) {
		super(packet);
	}

}
