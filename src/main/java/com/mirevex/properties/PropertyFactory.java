package com.mirevex.properties;

import com.mirevex.commands.SetPropertyCommand;
import com.mirevex.responses.MireVexResponse;
import com.mirevex.utilities.CommandIdentifierClassInfo;
import com.mirevex.utilities.GetPropertyClassInfo;
import com.mirevex.utilities.Logging;

/**
 * Turns property identifiers registered in the given GetPropertyClassInfo into property objects
 * and set commands.
 */
public class PropertyFactory {
	public GetPropertyClassInfo supportedProperties() 
    {
    	return _supportedProperties;
    }
	GetPropertyClassInfo _supportedProperties;
	public PropertyFactory(GetPropertyClassInfo getPropertyClassInfo) 
	{
		this._supportedProperties = getPropertyClassInfo;
	}

	/**
	 * Registration is delegated; the result is whatever GetPropertyClassInfo reports.
	 */
	public boolean addResponseMap(short key, Class value)
	{
		return this._supportedProperties.addResponseMap(key, value);
	}
	
	/**
	 * Returns null when the identifier is unregistered, its class is not an MireVexProperty, or the
	 * property rejects the value. Only the first two cases are logged.
	 */
	public SetPropertyCommand buildSetRequest(short propertyIdentifier, Object propertyVal)
	{
		// Look up and factory-build an MireVexProperty by the property identifier 
	    MireVexResponse response = allocResponseByProperty(propertyIdentifier);
	    MireVexProperty iBlueInstance = (response instanceof MireVexProperty) ? (MireVexProperty)response : null;
	    SetPropertyCommand command = null;
		if (iBlueInstance != null)
		{
			command = iBlueInstance.buildSetRequest(propertyVal);
			if (command != null)
				command.name = "Set " + iBlueInstance.name + " Property";
		}
		else 
		   Logging.getInstance().error( "PropertyGenerator buildSetRequest failed. Could not allocate response for property " + new Integer(propertyIdentifier).toString() );
	        return command;
	}
	
	/**
	 * Creates a new instance on every call; a registered class that is not an MireVexResponse
	 * throws ClassCastException.
	 */
	public MireVexResponse allocResponseByProperty(short propertyIdentifier)
	{
        CommandIdentifierClassInfo classInfo = this._supportedProperties.getClassInfo(propertyIdentifier);
        if (classInfo != null)
        	return (MireVexResponse) classInfo.createInstance() ;
        else
        {
		   Logging.getInstance().error( "PropertyGenerator allocResponseByProperty failed. Property " + new Integer(propertyIdentifier).toString() + " not supported" );
        	return null;
        }
	}
	
}
