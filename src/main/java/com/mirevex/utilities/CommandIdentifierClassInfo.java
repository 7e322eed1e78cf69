package com.mirevex.utilities;

import com.mirevex.core.MireVexPacket;
import com.mirevex.responses.MireVexResponse;

/**
 * This class maps Command Identifier values to class instances. It can be used
 * as the basis of factory patterns.
 * */
public class CommandIdentifierClassInfo 
{
	int _commandIdentifier;
	/**
	 * The class needs an accessible no-argument constructor, because createInstance builds it with
	 * newInstance.
	 */
	Class _classInfo;

	
	/**
	 * An integer uniquely identifying the command or class.
	 */
	public int commandIdentifier()
	{ 
		return _commandIdentifier;
	}
	public void setCommandIdentifier(int value)
	{ 
		_commandIdentifier = value;
	}

	
	/**
	 * A Type instance representing the class associated with the 
	 * CommandIdentifier.
	 */
	public Class classInfo()
	{ 
		return _classInfo;
	}
	public void setClassInfo(Class value)
	{ 
		_classInfo = value;
	}
	
	
	/**
	 * Gets an MireVexResponse object for the current packet.
	 * @param packet
	 *  The current packet.
	 * @param isAsync
	 *  If true, then the packet is an asynchronous response.
	 * */
	public MireVexResponse getResponse(MireVexPacket packet, boolean isAsync)
	{
		Object instance = createInstance();
		// The created object must be an MireVexResponse; any other class fails this cast.
		MireVexResponse response = (MireVexResponse) instance;
		
		response.initialize(packet, isAsync);
		
		// Don't allow the response to steal the isAsync boolean from the packet.
		
		response.setAsync(isAsync);
		
		return response;
	}
	
	
	/**
	 * Creates a CommandIdentifierClassInfo object.
	 * @param id
	 *  An integer uniquely identifying the command or class.
	 * @param info
	 *  A Type instance representing the class associated with the 
	 * CommandIdentifier.
	 */
	public CommandIdentifierClassInfo(int id, Class info)
	{
		setCommandIdentifier(id);
		setClassInfo(info);
	}
	
	/**
	 * Creates an instance of the class associated with this CommandIdentifier.
	 * */
	public Object createInstance()
	{
		Object instance = null;
		
		if (_classInfo == null)
			return null;
		
		try {
			// If construction fails, the stack trace is printed and null is returned.
			instance = _classInfo.newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		
		return instance;
	}

	
	/// Partial implementation of the Object.hashCode method.
	public int hashCode()
	{
		// Hashes on the identifier alone, so entries with the same identifier share a hash.
		return _commandIdentifier;
	}
}
