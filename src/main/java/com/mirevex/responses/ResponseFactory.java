/*
 * Registry that maps command identifiers to response class info and turns an incoming packet into
 * the matching response object. Lookups key on the packet header, and the first registration for
 * an identifier is kept while later ones are refused.
 */
package com.mirevex.responses;

import com.mirevex.core.MireVexPacket;
import com.mirevex.utilities.CommandIdentifierClassInfo;

import java.util.Hashtable;

public class ResponseFactory {
	public boolean addResponseMap(CommandIdentifierClassInfo info) {
		if (info == null) return false;
		Integer infoIdentifier = new Integer(info.commandIdentifier());
		// A duplicate returns false without replacing the existing entry.
		if (_responseMap.containsKey(infoIdentifier)) return false;
		_responseMap.put(infoIdentifier, info);
		return true;
	}	
		
	public boolean addResponseMap(int commandIdentifier, Class<?> clazz) {
		if (clazz == null) return false;
		Integer identifier = new Integer(commandIdentifier);
		if (_responseMap.containsKey(identifier)) return false;
		_responseMap.put(identifier, new CommandIdentifierClassInfo(commandIdentifier, clazz));		
		return true;
	}
	
    public CommandIdentifierClassInfo getClassInfo(int commandIdentifier) {
    	Integer identifier = new Integer(commandIdentifier);
    	if (_responseMap.containsKey(identifier)) return (CommandIdentifierClassInfo)_responseMap.get(identifier);
    	return null;
    }
    
    public boolean hasResponse(int commandIdentifier) {
    	return getClassInfo(commandIdentifier) != null;
    }
	
	public MireVexResponse getResponse(MireVexPacket packet, boolean async) {
		if (packet == null) return null;
		
		CommandIdentifierClassInfo info = getClassInfo(packet.header());
		// A packet whose header has no registered entry yields null, as does a null packet.
		if (info == null) return null;
		
		return info.getResponse(packet, async);
	}
	
	/**
	 * Keys are boxed Integer identifiers and values are CommandIdentifierClassInfo.
	 */
	Hashtable _responseMap = new Hashtable();
}
