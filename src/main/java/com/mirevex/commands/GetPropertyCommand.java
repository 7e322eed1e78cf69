/*
 * Asks for one property, identified by a 16-bit code in the payload, and matches and dispatches
 * the reply through property objects from PropertyFactory. The name comes from the property the
 * factory allocates for the code, with a generic name when none exists.
 */
package com.mirevex.commands;

import com.mirevex.core.MireVexPacket;
import com.mirevex.core.IResponseHandler;
import com.mirevex.properties.MireVexProperty;
import com.mirevex.properties.PropertyFactory;
import com.mirevex.responses.MireVexResponse;
import com.mirevex.responses.NackResponse;

public class GetPropertyCommand extends UShortCommand {

	public GetPropertyCommand(short property, PropertyFactory propertyFactory) {
		super((short)0x09, property);
		MireVexProperty prop = (MireVexProperty)propertyFactory.allocResponseByProperty(property);
		if (prop != null){
			name = "Get " + prop.name + " Property";
		}
		else {
			name = "Get Property";
		}
	}

  /**
   * Reads the code back as a word starting at the payload index.
   */
  public short property() {
    return (short)MireVexPacket.makeWord(data(), payloadIndex());
  }
  
	@Override
	public boolean isValidResponse(MireVexResponse response) {
		if (response == null){
			return false;
		}
    // A reply matches if it is a property with this code, or a NACK for this command's header
    // whose embedded identifier equals the code.
    short expectedProperty = property();
    MireVexProperty propResponse = null;
    NackResponse nack = null;
    if (response instanceof MireVexProperty){
      propResponse = (MireVexProperty)response;
    }
    else if (response instanceof NackResponse){
      nack = (NackResponse)response;
    }
    short actualProperty;
    if (propResponse != null){
      actualProperty = propResponse.property(); 
    }
    else if (nack != null){
      short cmd = this.header();
      if (nack.failedCommand() != cmd){
        return false;
      }
      actualProperty = MireVexProperty.getPropertyIdentifier(nack);
      // 255 marks a NACK without a property identifier
      if (actualProperty == 255){
        return false;
      }
    }
    else {
      return false;
    }
    return actualProperty == expectedProperty;
	}

  public boolean notifyResponse(IResponseHandler handler, PropertyFactory factory) {
		short property = property();
		MireVexProperty prop = (MireVexProperty)factory.allocResponseByProperty(property);
		if (prop == null){
			return false;
		}
		// The newly allocated property object decides which handler callback receives the
		// response; an unknown code returns false.
		return prop.notifySynchronousGetResponse(this, response(), handler);
  }

}
