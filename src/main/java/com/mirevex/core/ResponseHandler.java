package com.mirevex.core;

import com.mirevex.commands.MireVexCommand;
import com.mirevex.properties.ActionButtonEnabledProperty;
import com.mirevex.properties.BluetoothTimeoutProperty;
import com.mirevex.properties.BootloaderVersionProperty;
import com.mirevex.properties.BuzzerEnabledProperty;
import com.mirevex.properties.ConnectToHostProperty;
import com.mirevex.properties.ConnectedModeProperty;
import com.mirevex.properties.ContinuousScanEnabledProperty;
import com.mirevex.properties.ContinuousScanTimeoutProperty;
import com.mirevex.properties.DeviceTimeoutProperty;
import com.mirevex.properties.DisconnectedModeProperty;
import com.mirevex.properties.DuplicateEliminationProperty;
import com.mirevex.properties.EnforceTimestampProperty;
import com.mirevex.properties.HoldToScanEnabledProperty;
import com.mirevex.properties.RfidProtocolProperty;
import com.mirevex.properties.RfidTimeoutProperty;
import com.mirevex.properties.TimestampProperty;
import com.mirevex.properties.VersionInfoProperty;
import com.mirevex.responses.GetBluetoothNameResponse;
import com.mirevex.responses.GetEntryCountResponse;
import com.mirevex.responses.GetEntryResponse;
import com.mirevex.responses.GetStatusResponse;
import com.mirevex.responses.MireVexResponse;
import com.mirevex.responses.NackResponse;
import com.mirevex.responses.ReadTagIdResponse;
import com.mirevex.responses.SetPropertyResponse;

/**
 * Every callback is empty, so a subclass overrides only the events it cares about and ignores the
 * rest.
 */
public class ResponseHandler implements IResponseHandler {
	
	/**
	 * Called for each command sent, before any reply exists.
	 */
	@Override
	public void commandSent(MireVexCommand command) {
		
	}
	
	/**
	 * Receives raw packets. The typed callbacks below get the same traffic already parsed.
	 */
	@Override
	public void packetReceived(MireVexPacket packet) {
			
	}
	
	/**
	 * Generic reply hook alongside the command-specific callbacks.
	 */
	@Override
	public void responseReceived(MireVexCommand command, MireVexResponse response) {
			
	}
	
	/**
	 * Failure callbacks receive a NackResponse. Success callbacks receive the general response or
	 * a typed one.
	 */
	@Override
	public void beepResponse(MireVexCommand command, MireVexResponse response) {
			
	}
	
	@Override
	public void beepFailed(MireVexCommand command, NackResponse response) {
			
	}
	
	@Override
	public void loadPropertiesResponse(MireVexCommand command, MireVexResponse response) {
		
	}
	
	@Override
	public void loadPropertiesFailed(MireVexCommand command, NackResponse response) {
			
	}
	
	@Override
	public void savePropertiesResponse(MireVexCommand command, MireVexResponse response) {
			
	}
	
	@Override
	public void savePropertiesFailed(MireVexCommand command, NackResponse response) {
			
	}
	
	/**
	 * No-op and heartbeat replies carry no payload beyond the response itself.
	 */
	@Override
	public void noOpResponse(MireVexCommand command, MireVexResponse response) {
			
	}
	
	@Override
	public void noOpFailed(MireVexCommand command, NackResponse response) {
			
	}
			
	@Override
	public void heartBeatResponse(MireVexCommand command, MireVexResponse response) {
			
	}
	
	@Override
	public void heartBeatFailed(MireVexCommand command, NackResponse response) {
			
	}		
	
	/**
	 * The only callback here without a command argument, so it has no request to match it against.
	 */
	@Override
	public void buttonPressResponse(MireVexResponse response) {
			
	}
	
	/**
	 * Begin and end commands are handled as separate pairs, so a subclass tracking a batch must
	 * override both.
	 */
	@Override
	public void beginCommandsResponse(MireVexCommand command, MireVexResponse response) {
			
	}
	
	@Override
	public void beginCommandsFailed(MireVexCommand command, NackResponse response) {
			
	}
	
	@Override
	public void endCommandsResponse(MireVexCommand command, MireVexResponse response) {
			
	}
	
	@Override
	public void endCommandsFailed(MireVexCommand command, NackResponse response) {
			
	}
	
	@Override
	public void setScanningResponse(MireVexCommand command, MireVexResponse response) {
			
	}
	
	/**
	 * Unlike the other failure callbacks, this receives an MireVexResponse rather than a
	 * NackResponse, so an override must not assume a NackResponse.
	 */
	@Override
	public void setScanningFailed(MireVexCommand command, MireVexResponse response) {
			
	}
	
	/**
	 * The tag id arrives as a ReadTagIdResponse. The EPC read in the UHF API uses its own
	 * callback.
	 */
	@Override
	public void readTagIdResponse(MireVexCommand command, ReadTagIdResponse response) {
			
	}
	
	@Override
	public void readTagIdFailed(MireVexCommand command, NackResponse response) {
		
	}
	
	@Override
	public void clearEntriesResponse(MireVexCommand command, MireVexResponse response) {
			
	}
	
	@Override
	public void clearEntriesFailed(MireVexCommand command, NackResponse response) {
			
	}
	
	@Override
	public void enableChannelResponse(MireVexCommand command, MireVexResponse response) {
			
	}
	
	@Override
	public void enableChannelFailed(MireVexCommand command, NackResponse response) {
			
	}
	
	/*
	 * Property Command Responses
	 */
	
	@Override
	public void getConnectToHostResponse(MireVexCommand command, ConnectToHostProperty property) {
			
	}
	
	@Override
	public void getConnectToHostFailed(MireVexCommand command, NackResponse response) {
			// TODO: Subclass to implement response handling.
			
	}
	
	@Override
	public void setConnectToHostResponse(MireVexCommand command, SetPropertyResponse response) {
			// TODO: Subclass to implement response handling.
	}
	
	@Override
	public void setConnectToHostFailed(MireVexCommand command, NackResponse response) {
			// TODO: Subclass to implement response handling.
			
	}
	
	/**
	 * Status arrives as its own response type rather than a property.
	 */
	@Override
	public void getStatusResponse(MireVexCommand command, GetStatusResponse response) {
			// TODO: Subclass to implement response handling.
			
	}
	
	@Override
	public void getStatusFailed(MireVexCommand command, NackResponse response) {
			// TODO: Subclass to implement response handling.
	
	}
	
	/**
	 * Version info is read-only: there is no set callback for it.
	 */
	@Override
	public void getVersionInfoResponse(MireVexCommand command, VersionInfoProperty property) {
			// TODO: Subclass to implement response handling.
			
	}
	
	@Override
	public void getVersionInfoFailed(MireVexCommand command, NackResponse response) {
			// TODO: Subclass to implement response handling.
	
	}
	
	/*
	 * Bluetooth Name
	 */
	
	@Override
	public void getBluetoothNameResponse(MireVexCommand command, GetBluetoothNameResponse response) {
			// TODO: Add whatever is needed to parse and extract the bluetooth name.
	}
	
	@Override
	public void getBluetoothNameFailed(MireVexCommand command, NackResponse response) {
			// TODO: Subclass to implement response handling.
			
	}
	
	@Override
	public void setBluetoothNameResponse(MireVexCommand command, MireVexResponse response) {
			// TODO: Subclass to implement response handling.
	}
	
	@Override
	public void setBluetoothNameFailed(MireVexCommand command, NackResponse response) {
			// TODO: Subclass to implement response handling.
			
	}
	
	/*
	 * Bluetooth Name - END
	 */

	@Override
	public void setBluetoothPinResponse(MireVexCommand command, MireVexResponse response) {
			// TODO: Subclass to implement response handling.
	}
	
	@Override
	public void setBluetoothPinFailed(MireVexCommand command, NackResponse response) {
			// TODO: Subclass to implement response handling.
			
	}
	
	/**
	 * Timeout properties follow the same get, set and failure pattern as the other properties.
	 */
	@Override
	public void getBluetoothTimeoutResponse(MireVexCommand command, BluetoothTimeoutProperty property) {
			
	}
	
	@Override
	public void getBluetoothTimeoutFailed(MireVexCommand command, NackResponse response) {
			// TODO: Subclass to implement response handling.
			
	}
	
	@Override
	public void setBluetoothTimeoutResponse(MireVexCommand command, SetPropertyResponse response) {
			// TODO: Subclass to implement response handling.
			
	}
	
	@Override
	public void setBluetoothTimeoutFailed(MireVexCommand command, NackResponse response) {
			// TODO: Subclass to implement response handling.
			
	}
	
	@Override
	public void getDeviceTimeoutResponse(MireVexCommand command, DeviceTimeoutProperty property) {
			// TODO: Subclass to implement response handling.
			
	}
	
	@Override
	public void getDeviceTimeoutFailed(MireVexCommand command, NackResponse response) {
			// TODO: Subclass to implement response handling.
			
	}
	
	@Override
	public void setDeviceTimeoutResponse(MireVexCommand command, SetPropertyResponse response) {
			// TODO: Subclass to implement response handling.
			
	}
	
	@Override
	public void setDeviceTimeoutFailed(MireVexCommand command, NackResponse response) {
			// TODO: Subclass to implement response handling.
			
	}
	
	/**
	 * Connected and disconnected modes are separate properties with separate callbacks.
	 */
	@Override
	public void getConnectedModeResponse(MireVexCommand command, ConnectedModeProperty property) {
			
	}
	
	@Override
	public void getConnectedModeFailed(MireVexCommand command, NackResponse response) {
			
	}
	
	@Override
	public void setConnectedModeResponse(MireVexCommand command, SetPropertyResponse response) {
			
	}
	
	@Override
	public void setConnectedModeFailed(MireVexCommand command, NackResponse response) {
			
	}
	
	@Override
	public void getDisconnectedModeResponse(MireVexCommand command, DisconnectedModeProperty property) {
			
	}
	
	@Override
	public void getDisconnectedModeFailed(MireVexCommand command, NackResponse response) {
			
	}
	
	@Override
	public void setDisconnectedModeResponse(MireVexCommand command, SetPropertyResponse response) {
			
	}
	
	@Override
	public void setDisconnectedModeFailed(MireVexCommand command, NackResponse response) {
			
	}
	
	/**
	 * The continuous scan timeout and its enabled flag each have their own get and set pairs.
	 */
	@Override
	public void getContinuousScanTimeoutResponse(MireVexCommand command, ContinuousScanTimeoutProperty property) {
			// TODO: Subclass to implement response handling.
			
	}
	
	@Override
	public void getContinuousScanTimeoutFailed(MireVexCommand command, NackResponse response) {
			// TODO: Subclass to implement response handling.
			
	}
	
	@Override
	public void setContinuousScanTimeoutResponse(MireVexCommand command, SetPropertyResponse response) {
			// TODO: Subclass to implement response handling.
			
	}
	
	@Override
	public void setContinuousScanTimeoutFailed(MireVexCommand command, NackResponse response) {
			// TODO: Subclass to implement response handling.
			
	}
	
	@Override
	public void getContinuousScanEnabledResponse(MireVexCommand command, ContinuousScanEnabledProperty property) {
			// TODO: Subclass to implement response handling.
			
	}
	
	@Override
	public void getContinuousScanEnabledFailed(MireVexCommand command, NackResponse response) {
			// TODO: Subclass to implement response handling.
			
	}
	
	@Override
	public void setContinuousScanEnabledResponse(MireVexCommand command, SetPropertyResponse response) {
			// TODO: Subclass to implement response handling.
			
	}
	
	@Override
	public void setContinuousScanEnabledFailed(MireVexCommand command, NackResponse response) {
			// TODO: Subclass to implement response handling.
			
	}
	
	@Override
	public void getActionButtonEnabledResponse(MireVexCommand command, ActionButtonEnabledProperty property) {
			
	}
	
	@Override
	public void getActionButtonEnabledFailed(MireVexCommand command, NackResponse response) {
			
	}
	
	@Override
	public void setActionButtonEnabledResponse(MireVexCommand command, SetPropertyResponse response) {
			
	}
	
	@Override
	public void setActionButtonEnabledFailed(MireVexCommand command, NackResponse response) {
			
	}
	
	/**
	 * The timestamp and the rule enforcing it are separate properties.
	 */
	@Override
	public void getTimestampResponse(MireVexCommand command, TimestampProperty property) {
			// TODO: Subclass to implement response handling.
			
	}
	
	@Override
	public void getTimestampFailed(MireVexCommand command, NackResponse response) {
			// TODO: Subclass to implement response handling.
			
	}
	
	@Override
	public void setTimestampResponse(MireVexCommand command, SetPropertyResponse response) {
			// TODO: Subclass to implement response handling.
			
	}
	
	@Override
	public void setTimestampFailed(MireVexCommand command, NackResponse response) {
			// TODO: Subclass to implement response handling.
			
	}
	
	@Override
	public void getEnforceTimestampResponse(MireVexCommand command, EnforceTimestampProperty property) {
			// TODO: Subclass to implement response handling.
			
	}
	
	@Override
	public void getEnforceTimestampFailed(MireVexCommand command, NackResponse response) {
			// TODO: Subclass to implement response handling.
			
	}
	
	@Override
	public void setEnforceTimestampResponse(MireVexCommand command, SetPropertyResponse response) {
			// TODO: Subclass to implement response handling.
			
	}
	
	@Override
	public void setEnforceTimestampFailed(MireVexCommand command, NackResponse response) {
			// TODO: Subclass to implement response handling.
			
	}
	
	/**
	 * The hold-to-scan set pair appears before its get pair, but the callbacks do not depend on
	 * each other.
	 */
	@Override
	public void setHoldToScanResponse(MireVexCommand command, SetPropertyResponse response) {
			// TODO: Subclass to implement response handling.
			
	}
	
	@Override
	public void setHoldToScanFailed(MireVexCommand command, NackResponse response) {
			// TODO: Subclass to implement response handling.
			
	}
	
	@Override
	public void getHoldToScanResponse(MireVexCommand command, HoldToScanEnabledProperty property) {
			// TODO: Subclass to implement response handling.
			
	}
	
	@Override
	public void getHoldToScanFailed(MireVexCommand command, NackResponse response) {
			// TODO: Subclass to implement response handling.
			
	}
	
	@Override
	public void setDuplicateEliminationResponse(MireVexCommand command, SetPropertyResponse response) {
			// TODO: Subclass to implement response handling.
			
	}
	
	@Override
	public void setDuplicateEliminationFailed(MireVexCommand command, NackResponse response) {
			// TODO: Subclass to implement response handling.
			
	}
	
	@Override
	public void getDuplicateEliminationResponse(MireVexCommand command, DuplicateEliminationProperty property) {
			// TODO: Subclass to implement response handling.
			
	}
	
	@Override
	public void getDuplicateEliminationFailed(MireVexCommand command, NackResponse response) {
			// TODO: Subclass to implement response handling.
			
	}
	
	/**
	 * The entry count and single-entry reads use response types, not property objects.
	 */
	@Override
	public void getEntryCountResponse(MireVexCommand command, GetEntryCountResponse response) {
			// TODO: Subclass to implement response handling.
			
	}
	
	@Override
	public void getEntryCountFailed(MireVexCommand command, NackResponse response) {
			// TODO: Subclass to implement response handling.
			
	}
	
	@Override
	public void getEntryResponse(MireVexCommand command, GetEntryResponse response) {
			// TODO: Subclass to implement response handling.
	}
	
	@Override
	public void getEntryFailed(MireVexCommand command, NackResponse response) {
			// TODO: Subclass to implement response handling.
			
	}
	
	/**
	 * RFID timeout and protocol are read and written as ordinary properties.
	 */
	@Override
	public void getRfidTimeoutResponse(MireVexCommand command, RfidTimeoutProperty property) {
			// TODO: Subclass to implement response handling.
			
	}
	
	@Override
	public void getRfidTimeoutFailed(MireVexCommand command, NackResponse response) {
			// TODO: Subclass to implement response handling.
			
	}
	
	@Override
	public void setRfidTimeoutResponse(MireVexCommand command, SetPropertyResponse response) {
			// TODO: Subclass to implement response handling.
			
	}
	
	@Override
	public void setRfidTimeoutFailed(MireVexCommand command, NackResponse response) {
			// TODO: Subclass to implement response handling.
			
	}
	
	@Override
	public void getRfidProtocolResponse(MireVexCommand command, RfidProtocolProperty property) {
			// TODO: Subclass to implement response handling.
			
	}
	
	@Override
	public void getRfidProtocolFailed(MireVexCommand command, NackResponse response) {
			// TODO: Subclass to implement response handling.
			
	}
	
	@Override
	public void setRfidProtocolResponse(MireVexCommand command, SetPropertyResponse response) {
			// TODO: Subclass to implement response handling.
			
	}
	
	@Override
	public void setRfidProtocolFailed(MireVexCommand command, NackResponse response) {
			// TODO: Subclass to implement response handling.
			
	}
	
	/**
	 * A failed buzzer read is silently ignored unless overridden.
	 */
	@Override
	public void setBuzzerEnabledResponse(MireVexCommand command, SetPropertyResponse response) {
			// TODO: Subclass to implement response handling.
			
	}
	
	@Override
	public void setBuzzerEnabledFailed(MireVexCommand command, NackResponse response) {
			// TODO: Subclass to implement response handling.
			
	}
	
	@Override
	public void getBuzzerEnabledResponse(MireVexCommand command, BuzzerEnabledProperty property) {
			// TODO: Subclass to implement response handling.
			
	}
	
	@Override
	public void getBuzzerEnabledFailed(MireVexCommand command, NackResponse response) {
	
	}
	
	public void getBootloaderVersionResponse(MireVexCommand command, BootloaderVersionProperty property) {
			// TODO: Subclass to implement response handling.
			
	}

	public void getBootloaderVersionFailed(MireVexCommand command, NackResponse response) {
			// TODO: Subclass to implement response handling.
			
	}
	
}
