/*
 * Builds a code 8 request that writes a value to one property, tests whether an incoming reply
 * belongs to it, and hands the reply to the property object the factory supplies. The property
 * identifier is stored at the payload start, and property() reads it back for both isValidResponse
 * and notifyResponse.
 */
package com.mirevex.commands;

import com.mirevex.core.MireVexPacket;
import com.mirevex.core.IResponseHandler;
import com.mirevex.properties.MireVexProperty;
import com.mirevex.properties.PropertyFactory;
import com.mirevex.responses.MireVexResponse;
import com.mirevex.responses.NackResponse;
import com.mirevex.responses.SetPropertyResponse;

public class SetPropertyCommand extends MireVexCommand {

	/**
	 * 
	 * @param property property enumerator for property 
	 * @param value value as a byte array data sequence
	 */
	public SetPropertyCommand(short property, short[] value) {
		// The size argument is 4 plus two entries for the property word plus the value; a 3-entry
		// value gives 11, with the value starting at payloadIndex() + 2.
		super((short) 8, value.length + 6);
        MireVexPacket.getWord(property, data(), payloadIndex());
        System.arraycopy(value, 0, data(), payloadIndex() + 2, value.length);
        computePayloadSizeAndChecksum();
        name = "Set Property";
	}
    
    public short property() {
        return (short) MireVexPacket.makeWord(data(), payloadIndex());
    }
    
    @Override
    public boolean isValidResponse(MireVexResponse r) {
        if (r == null)
            return false;
        short cmd = header();
        short property = property();
        SetPropertyResponse response = null;
        NackResponse nack = null;
        if (r instanceof SetPropertyResponse)
            response = (SetPropertyResponse)r;
        else if (r instanceof NackResponse)
            nack = (NackResponse) r;
        short respProp = 0x00FF;
        if (response != null) {
            respProp = response.property();
        } else if (nack != null) {
            // A NackResponse must name this command's header() value as the failed command and
            // carry a property identifier other than 0x00FF before the identifiers are compared;
            // null and other reply types return false.
            if (nack.failedCommand() != cmd)
                return false;
            respProp = MireVexProperty.getPropertyIdentifier(nack);
            if (respProp == 0x00FF)
                return false;
        }
        else
            return false;
        return property == respProp;
    }
	
	@Override
	public boolean notifyResponse(IResponseHandler handler, PropertyFactory factory) {
	    MireVexProperty prop = (MireVexProperty) factory.allocResponseByProperty(property());
	    // No property object for this identifier means the reply is left unhandled.
	    if (prop == null) {
	       return false; 
	    }
	    return prop.notifySynchronousSetResponse(this, response(), handler);
	}
}
