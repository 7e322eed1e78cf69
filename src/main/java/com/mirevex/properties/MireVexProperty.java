/*
 * Base for device properties: a MireVexResponse that carries a numeric property identifier and a
 * display name, and parses the identifier from a reply packet. It supplies default versions of
 * value access, set-command building, packet size and reply dispatch, which typed subclasses
 * override. A static helper recovers the property identifier from a NACK of a get or set command.
 */
package com.mirevex.properties;

import com.mirevex.commands.MireVexCommand;
import com.mirevex.commands.SetPropertyCommand;
import com.mirevex.core.MireVexPacket;
import com.mirevex.core.IResponseHandler;
import com.mirevex.responses.MireVexResponse;
import com.mirevex.responses.NackResponse;
import com.mirevex.utilities.CByteArray;

public class MireVexProperty extends MireVexResponse {

    short _property = 0;
    public String name;
    public short property() 
    {
    	return _property;
    }
    public void setProperty(short p) {
    	_property = p;
    }
    public boolean initialize(MireVexPacket packet, boolean bTestMode)
    {
    	if (super.initialize(packet, bTestMode) == false)
    		return false;
    	if (packet.payloadSize() < 2) 
    		return false; 
    	// The identifier is read as a word at byte offset 4 of the raw packet data. This happens
    	// only after the base response has accepted the packet and the payload holds at least two
    	// bytes.
    	_property = (short)MireVexPacket.makeWord(packet.data(), 4);
    	return true;
    }
    
    public MireVexProperty (){ super();}
	public MireVexProperty(short propertyId) {
		super();
		setProperty(propertyId);
	}
	

	// Returns 255 when the NACK does not belong to a get (8) or set (9) property command
	public static short getPropertyIdentifier(NackResponse nackResponse)
	{
		// Starts at 255, so a null NACK and info shorter than two bytes also return 255.
		short status = 255;
		if (nackResponse == null) return status;
		if (nackResponse.failedCommand() == 8 || nackResponse.failedCommand() == 9)
			{
			CByteArray propertyIdentifierData = nackResponse.info();
			if (propertyIdentifierData != null &&
					propertyIdentifierData.length() >= 2)
			{
			    // The identifier is the word at the start of the NACK's info bytes.
			    status = (short)MireVexPacket.makeWord(propertyIdentifierData.data(),0); 
			}
		}
		return status;
	}
	
	// Overridden by the typed property subclasses
	public Object getValue() {
		return null; 
	}
	
	/**
	 * Both defaults return false, meaning the reply was not handled. Each property subclass shown
	 * replaces both.
	 */
	public boolean notifySynchronousGetResponse(MireVexCommand command, MireVexResponse response, IResponseHandler handler ) 
	{
		return false;
	}
	public boolean notifySynchronousSetResponse(MireVexCommand command, MireVexResponse response, IResponseHandler handler ) 
	{
		return false;
	}
	
	// Overridden by the typed property subclasses
	public SetPropertyCommand buildSetRequest(Object value) { return null; }
	/**
	 * Default packet size of 6, regardless of the value. TimestampProperty returns 12 instead.
	 */
	public int getPacketSize(Object propertyVal) {	return 6;	}
	

    
}
