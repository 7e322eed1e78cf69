/*
 * Declares the contract that ResponseHandlerCollection fans out to: commandSent before a write,
 * responseReceived as a generic hook, then one typed callback per reply. Apart from packetReceived
 * and buttonPressResponse, every callback takes the command the reply belongs to.
 * AsynchronousResponseReceived passes null as that command to responseReceived. IHfResponseHandler
 * and IUhfResponseHandler extend this interface, so their implementers must supply all of these
 * methods as well.
 */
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
 * Callbacks for every reply an MireVex reader sends to the core API. A command reports its reply
 * through notifyResponse, a property through its notifySynchronous*Response, and an asynchronous
 * response through its own notifyResponse; ResponseHandler implements them all with empty bodies.
 */
public interface IResponseHandler {

    /**
     * Called for each command before it is written to the session.
     */
    void commandSent(MireVexCommand command);

    /**
     * Called with every packet taken from the receive buffer, before it is parsed.
     */
    void packetReceived(MireVexPacket packet);

    /**
     * Called with every reply matched to a sent command, before the typed callback.
     */
    void responseReceived(MireVexCommand command, MireVexResponse response);

    /**
     * Device commands: a *Response callback receives the reply, a *Failed callback the NACK.
     */
    void beepResponse(MireVexCommand command, MireVexResponse response);

    /**
     * The NACK the reader sent in place of an acknowledgement arrives here. Every Failed callback
     * in this interface takes a NackResponse except setScanningFailed.
     */
    void beepFailed(MireVexCommand command, NackResponse response);

    /**
     * Load and save take the base MireVexResponse type rather than a subclass, unlike
     * readTagIdResponse and the property getters further down.
     */
    void loadPropertiesResponse(MireVexCommand command, MireVexResponse response);

    void loadPropertiesFailed(MireVexCommand command, NackResponse response);

    void savePropertiesResponse(MireVexCommand command, MireVexResponse response);

    void savePropertiesFailed(MireVexCommand command, NackResponse response);

    /**
     * The noOp and heartBeat pairs likewise receive either the untyped reply or the NACK.
     */
    void noOpResponse(MireVexCommand command, MireVexResponse response);

    void noOpFailed(MireVexCommand command, NackResponse response);

    void heartBeatResponse(MireVexCommand command, MireVexResponse response);

    void heartBeatFailed(MireVexCommand command, NackResponse response);

    /**
     * The reader's action button was pressed; this asynchronous response has no command.
     */
    void buttonPressResponse(MireVexResponse response);

    /**
     * beginCommands and endCommands each have their own pair, so a handler learns separately
     * whether the opening and the closing command succeeded.
     */
    void beginCommandsResponse(MireVexCommand command, MireVexResponse response);

    void beginCommandsFailed(MireVexCommand command, NackResponse response);

    void endCommandsResponse(MireVexCommand command, MireVexResponse response);

    void endCommandsFailed(MireVexCommand command, NackResponse response);

    /**
     * setScanning reports success through the base MireVexResponse, and its failure callback does
     * not take a NackResponse.
     */
    void setScanningResponse(MireVexCommand command, MireVexResponse response);

    /**
     * Receives the failing reply itself, which need not be a NackResponse.
     */
    void setScanningFailed(MireVexCommand command, MireVexResponse response);

    /**
     * ReadTagIdResponse is the only typed reply among the device commands in this group; its
     * failure side still gets a NackResponse.
     */
    void readTagIdResponse(MireVexCommand command, ReadTagIdResponse response);

    void readTagIdFailed(MireVexCommand command, NackResponse response);

    /**
     * clearEntries and enableChannel both come back as base MireVexResponse acknowledgements.
     */
    void clearEntriesResponse(MireVexCommand command, MireVexResponse response);

    void clearEntriesFailed(MireVexCommand command, NackResponse response);

    void enableChannelResponse(MireVexCommand command, MireVexResponse response);

    void enableChannelFailed(MireVexCommand command, NackResponse response);

    /**
     * Properties: a get reports the property read, a set reports the SetPropertyResponse.
     */
    void getConnectToHostResponse(MireVexCommand command, ConnectToHostProperty property);

    /**
     * A failed get arrives as a NackResponse, so no property object is passed on that path.
     */
    void getConnectToHostFailed(MireVexCommand command, NackResponse response);

    void setConnectToHostResponse(MireVexCommand command, SetPropertyResponse response);

    void setConnectToHostFailed(MireVexCommand command, NackResponse response);

    /**
     * getStatus is not a property read. It delivers a GetStatusResponse, although it keeps the get
     * and Failed naming.
     */
    void getStatusResponse(MireVexCommand command, GetStatusResponse response);

    void getStatusFailed(MireVexCommand command, NackResponse response);

    /**
     * The reader's version info arrives as a VersionInfoProperty, the same way the property
     * getters below deliver their values.
     */
    void getVersionInfoResponse(MireVexCommand command, VersionInfoProperty property);

    void getVersionInfoFailed(MireVexCommand command, NackResponse response);

    /**
     * The Bluetooth name get returns its own GetBluetoothNameResponse rather than a property
     * class.
     */
    void getBluetoothNameResponse(MireVexCommand command, GetBluetoothNameResponse response);

    void getBluetoothNameFailed(MireVexCommand command, NackResponse response);

    /**
     * Setting the Bluetooth name or PIN reports a base MireVexResponse, not the
     * SetPropertyResponse the other setters receive, so code that treats all setters alike must
     * not assume that type here.
     */
    void setBluetoothNameResponse(MireVexCommand command, MireVexResponse response);

    void setBluetoothNameFailed(MireVexCommand command, NackResponse response);

    void setBluetoothPinResponse(MireVexCommand command, MireVexResponse response);

    void setBluetoothPinFailed(MireVexCommand command, NackResponse response);

    /**
     * From here through EnforceTimestamp, each property has four callbacks in the order get, get
     * failed, set, set failed, and the get receives the matching Property class.
     */
    void getBluetoothTimeoutResponse(MireVexCommand command, BluetoothTimeoutProperty property);

    void getBluetoothTimeoutFailed(MireVexCommand command, NackResponse response);

    void setBluetoothTimeoutResponse(MireVexCommand command, SetPropertyResponse response);

    void setBluetoothTimeoutFailed(MireVexCommand command, NackResponse response);

    void getDeviceTimeoutResponse(MireVexCommand command, DeviceTimeoutProperty property);

    void getDeviceTimeoutFailed(MireVexCommand command, NackResponse response);

    void setDeviceTimeoutResponse(MireVexCommand command, SetPropertyResponse response);

    void setDeviceTimeoutFailed(MireVexCommand command, NackResponse response);

    void getConnectedModeResponse(MireVexCommand command, ConnectedModeProperty property);

    void getConnectedModeFailed(MireVexCommand command, NackResponse response);

    void setConnectedModeResponse(MireVexCommand command, SetPropertyResponse response);

    void setConnectedModeFailed(MireVexCommand command, NackResponse response);

    void getDisconnectedModeResponse(MireVexCommand command, DisconnectedModeProperty property);

    void getDisconnectedModeFailed(MireVexCommand command, NackResponse response);

    void setDisconnectedModeResponse(MireVexCommand command, SetPropertyResponse response);

    void setDisconnectedModeFailed(MireVexCommand command, NackResponse response);

    void getContinuousScanTimeoutResponse(MireVexCommand command, ContinuousScanTimeoutProperty property);

    void getContinuousScanTimeoutFailed(MireVexCommand command, NackResponse response);

    void setContinuousScanTimeoutResponse(MireVexCommand command, SetPropertyResponse response);

    void setContinuousScanTimeoutFailed(MireVexCommand command, NackResponse response);

    void getContinuousScanEnabledResponse(MireVexCommand command, ContinuousScanEnabledProperty property);

    void getContinuousScanEnabledFailed(MireVexCommand command, NackResponse response);

    void setContinuousScanEnabledResponse(MireVexCommand command, SetPropertyResponse response);

    void setContinuousScanEnabledFailed(MireVexCommand command, NackResponse response);

    void getActionButtonEnabledResponse(MireVexCommand command, ActionButtonEnabledProperty property);

    void getActionButtonEnabledFailed(MireVexCommand command, NackResponse response);

    void setActionButtonEnabledResponse(MireVexCommand command, SetPropertyResponse response);

    void setActionButtonEnabledFailed(MireVexCommand command, NackResponse response);

    /**
     * Timestamp and EnforceTimestamp are separate properties, each with its own get pair and set
     * pair.
     */
    void getTimestampResponse(MireVexCommand command, TimestampProperty property);

    void getTimestampFailed(MireVexCommand command, NackResponse response);

    void setTimestampResponse(MireVexCommand command, SetPropertyResponse response);

    void setTimestampFailed(MireVexCommand command, NackResponse response);

    void getEnforceTimestampResponse(MireVexCommand command, EnforceTimestampProperty property);

    void getEnforceTimestampFailed(MireVexCommand command, NackResponse response);

    void setEnforceTimestampResponse(MireVexCommand command, SetPropertyResponse response);

    void setEnforceTimestampFailed(MireVexCommand command, NackResponse response);

    /**
     * Here the set pair comes before the get pair, as it also does for DuplicateElimination and
     * BuzzerEnabled.
     */
    void setHoldToScanResponse(MireVexCommand command, SetPropertyResponse response);

    void setHoldToScanFailed(MireVexCommand command, NackResponse response);

    void getHoldToScanResponse(MireVexCommand command, HoldToScanEnabledProperty property);

    void getHoldToScanFailed(MireVexCommand command, NackResponse response);

    void setDuplicateEliminationResponse(MireVexCommand command, SetPropertyResponse response);

    void setDuplicateEliminationFailed(MireVexCommand command, NackResponse response);

    void getDuplicateEliminationResponse(MireVexCommand command, DuplicateEliminationProperty property);

    void getDuplicateEliminationFailed(MireVexCommand command, NackResponse response);

    /**
     * Entry count and entry reads are commands with typed replies, GetEntryCountResponse and
     * GetEntryResponse, not properties, so no set callbacks exist for them.
     */
    void getEntryCountResponse(MireVexCommand command, GetEntryCountResponse response);

    void getEntryCountFailed(MireVexCommand command, NackResponse response);

    void getEntryResponse(MireVexCommand command, GetEntryResponse response);

    void getEntryFailed(MireVexCommand command, NackResponse response);

    /**
     * RfidTimeout and RfidProtocol return to the get-then-set order, each with the usual Property
     * and SetPropertyResponse types.
     */
    void getRfidTimeoutResponse(MireVexCommand command, RfidTimeoutProperty property);

    void getRfidTimeoutFailed(MireVexCommand command, NackResponse response);

    void setRfidTimeoutResponse(MireVexCommand command, SetPropertyResponse response);

    void setRfidTimeoutFailed(MireVexCommand command, NackResponse response);

    void getRfidProtocolResponse(MireVexCommand command, RfidProtocolProperty property);

    void getRfidProtocolFailed(MireVexCommand command, NackResponse response);

    void setRfidProtocolResponse(MireVexCommand command, SetPropertyResponse response);

    void setRfidProtocolFailed(MireVexCommand command, NackResponse response);

    void setBuzzerEnabledResponse(MireVexCommand command, SetPropertyResponse response);

    void setBuzzerEnabledFailed(MireVexCommand command, NackResponse response);

    void getBuzzerEnabledResponse(MireVexCommand command, BuzzerEnabledProperty property);

    void getBuzzerEnabledFailed(MireVexCommand command, NackResponse response);

    /**
     * Only a get pair is declared for the bootloader version; there are no set callbacks for it.
     */
    void getBootloaderVersionResponse(MireVexCommand command, BootloaderVersionProperty property);

    void getBootloaderVersionFailed(MireVexCommand command, NackResponse response);
}
