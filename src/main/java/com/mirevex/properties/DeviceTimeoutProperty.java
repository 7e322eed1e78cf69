/*
 * Byte-valued property with identifier 8. It turns a device's reply to a get or set command into
 * one call on the device-timeout callbacks of an IResponseHandler.
 */
package com.mirevex.properties;

import com.mirevex.commands.MireVexCommand;
import com.mirevex.core.IResponseHandler;
import com.mirevex.responses.MireVexResponse;
import com.mirevex.responses.NackResponse;
import com.mirevex.responses.SetPropertyResponse;

public class DeviceTimeoutProperty extends ByteProperty {

	public DeviceTimeoutProperty() {
		super((short) 8);
		name = "Device Timeout";
	}

	/**
	 * Returns true once a callback has run. For example, a DeviceTimeoutProperty reply calls
	 * getDeviceTimeoutResponse with that reply, and a NackResponse calls getDeviceTimeoutFailed. A
	 * SetPropertyResponse here returns false without any callback.
	 */
	public boolean notifySynchronousGetResponse(MireVexCommand command, MireVexResponse response, IResponseHandler handler)
	{
		NackResponse nackResponse = (response instanceof NackResponse) ? (NackResponse)response : null;
		DeviceTimeoutProperty getResponse = (response instanceof DeviceTimeoutProperty) ?
		(DeviceTimeoutProperty)response : null;
		if(nackResponse != null)
			handler.getDeviceTimeoutFailed( command, nackResponse );
		else if(getResponse != null)
			handler.getDeviceTimeoutResponse( command, getResponse );
		else
			return false;
		return true;
	}

	/**
	 * Mirror of the get path for set: only a NackResponse or a SetPropertyResponse triggers a
	 * callback, and the command is forwarded alongside the reply.
	 */
	public boolean notifySynchronousSetResponse(MireVexCommand command, MireVexResponse response, IResponseHandler handler)
	{
		NackResponse nackResponse = (response instanceof NackResponse) ? (NackResponse)response : null;
		SetPropertyResponse setResponse = (response instanceof SetPropertyResponse) ?
		(SetPropertyResponse)response : null;
		if(nackResponse != null)
			handler.setDeviceTimeoutFailed( command, nackResponse );
		else if(setResponse != null)
			handler.setDeviceTimeoutResponse( command, setResponse );
		else
			return false;
		return true;
	}
}
