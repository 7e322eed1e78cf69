package com.mirevex.utilities;

import com.mirevex.core.MireVexPacket;
import com.mirevex.responses.MireVexResponse;

import java.util.Hashtable;

/// <summary>
/// This class provides a CommandIdentifierClassInfo object specifically for Get Property responses. 
/// This is different than other types of responses in that Get Property responses include an additional 
/// 'Property Identifier' near the beginning of the payload, indicating a specific property the command  
/// was requesting. (For example, "Device Information", "Bluetooth Address", "Battery Level", etc.)
/// <para/>
/// The CommandIdentifier field will always be nine (9). In order to create a specific response, the
/// Property Identifier value needs to be used.
/// </summary>
public class GetPropertyClassInfo extends CommandIdentifierClassInfo
{
	/**
	 * Maps Integer property IDs to CommandIdentifierClassInfo entries, one entry per ID.
	 */
	Hashtable _propertyMap = new Hashtable();

	
	/**
	 * Uses CommandIdentifierClassInfo's constructor with a CommandIdentifier value of 9 to create an
	 * instance of a GetPropertyClassInfo object.
	 */
	public GetPropertyClassInfo()
	{
		// No class is given here; responses are built from the entries in _propertyMap instead.
		super(9, null);
	}
	
	
	/**
	 * Gets the CommandIdentifierClassInfo object associated with the specified property ID, or returns
	 * null if class information has not been set for the property ID specified.
	 * @param propId
	 *  The property ID to look up.
	 * @return
	 *  The associated class information, or null.
	 */
	public CommandIdentifierClassInfo getClassInfo(int propId)
	{
		Integer oid = new Integer(propId);

		if ( _propertyMap.containsKey(oid) == false )
			return null;

		return (CommandIdentifierClassInfo) _propertyMap.get(oid);
	}
	
	
	/**
	 * Adds an entry to the property ID map using information from the provided CommandIdentifierClassInfo 
	 * object. Duplicate property IDs are not allowed, and the operation will fail and return false if a 
	 * duplicate is added.
	 * @param info
	 *  The CommandIdentifierClassInfo object to setup mapping information with.
	 * @return
	 *  If the information is not added to the property ID map, then false is returned. Otherwise, it returns true.
	 */
	public boolean addResponseMap(CommandIdentifierClassInfo info)
	{
		if (info == null)
			return false;

		// The key is info's commandIdentifier, so for entries added this way that field must hold
		// the property ID, not 9.
		Integer authCode = new Integer(info.commandIdentifier());

		if ( _propertyMap.containsKey(authCode) )
			return false;

		_propertyMap.put(authCode, info);
		return true;
	}
	
	
	/**
	 * Adds an entry to the property ID map using the specified CommandIdentifier and class type. 
	 * Duplicate property IDs are not allowed, and the operation will fail and return false if a 
	 * duplicate is added.
	 * @param PropertyCode
	 *  The property ID to create an entry for.
	 * @param classInfo
	 *  The Type instance to associate with the property ID.
	 * @return
	 * If the information is not added to the property ID map, then false is returned. Otherwise, 
	 * it returns true.
	 */
	public boolean addResponseMap(int PropertyCode, Class classInfo)
	{
		if (classInfo == null)
			return false;
		
		Integer authCode = new Integer(PropertyCode);

		if ( _propertyMap.containsKey(authCode) )
			return false;

		// The stored entry's commandIdentifier is the property code, not 9.
		_propertyMap.put(authCode, new CommandIdentifierClassInfo(PropertyCode, classInfo));
		return true;
	}
	
	
	/**
	 * Creates a Get Property response object by using the property identifier found in a received packet. 
	 * If the response cannot be created, a null is returned instead.
	 * @param packet
	 *  The MireVexPacket to use to create the MireVexResponse object.
	 * @param isAsync
	 *  Specifies whether the packet is an asynchronous packet.
	 * @return
	 *  The MireVexResponse object to initialize from the received packet, or null if the response cannot 
	 * be created.
	 */
	public MireVexResponse getResponse(MireVexPacket packet, boolean isAsync)
	{
		if (packet == null)
			return null;

		// Only Get Property packets, whose command byte is 9, are handled.
		if (packet.command() != 9)
			return null;

		// Two payload bytes are needed to form the property ID word.
		if (packet.payloadSize() < 2)
			return null;

		// The property ID is the word at the start of the payload.
		int propId = MireVexPacket.makeWord(packet.data(), packet.payloadIndex());
		CommandIdentifierClassInfo info = getClassInfo(propId);
			
		if (info == null)
			return null;

		// The packet goes to the property's own entry, which creates and initializes the response.
		return info.getResponse(packet, isAsync);
	}

}
