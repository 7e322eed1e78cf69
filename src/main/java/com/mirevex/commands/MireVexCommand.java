/*
 * Base for commands sent as packets: each one carries a display name, an optional handler and the
 * response paired with it. isValidResponse decides whether a reply belongs to this command, and
 * subclasses override notifyResponse to route the stored response to handler callbacks; the base
 * version handles nothing and returns false.
 */
package com.mirevex.commands;

import com.mirevex.core.MireVexPacket;
import com.mirevex.core.IResponseHandler;
import com.mirevex.properties.PropertyFactory;
import com.mirevex.responses.MireVexResponse;
import com.mirevex.responses.NackResponse;

public class MireVexCommand extends MireVexPacket {

	public String name;
  
	IResponseHandler _handler;
	public IResponseHandler handler(){ return _handler; }
	public void setHandler(IResponseHandler value) { _handler = value; }

	MireVexResponse _response;
	public MireVexResponse response() { return _response; }
	public void setResponse(MireVexResponse value) { _response = value; }
	
	public MireVexCommand(int size){
		super(size);
	}

	public MireVexCommand(short header) {
		super(header, true);
	}
  
	/**
	 * The length goes first here, in the order the packet constructor takes it.
	 */
	public MireVexCommand(short command, int dataLength) {
    super(dataLength, command);
    
  }

	public MireVexCommand(MireVexPacket rhs) {
    super(rhs);
  }


  /**
   * A NACK matches when the command it reports as failed equals this command's code, other replies
   * must carry the same code, and null never matches.
   */
  public boolean isValidResponse(MireVexResponse response) {
    if (response == null){
      return false;
    }
    short cmd = command();
    short respCmd = response.command();
    NackResponse nack = null;
    if (response instanceof NackResponse){
      nack = (NackResponse)response;
    }
    if (nack != null){
      return nack.failedCommand() == cmd;
    }
    else {
      return cmd == respCmd;
    }
  }

  public boolean notifyResponse(IResponseHandler handler, PropertyFactory factory) {
		return false;
	}
}
