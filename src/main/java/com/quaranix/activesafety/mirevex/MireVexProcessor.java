/*
 * Receives the outcome of each command sent to a MireVex device through callbacks inherited from
 * HfResponseHandler, and gives every one of them an empty body. As a result, an instance accepts
 * and ignores all events, and a subclass only has to override the ones it cares about. Most
 * commands have a pair of callbacks. The ...Response method gets the command and a typed result on
 * success. The ...Failed method gets the same command and a NackResponse. The class has no fields,
 * so callbacks share no state and set no call order; the order they fire in depends on whoever
 * dispatches them.
 */
package com.quaranix.activesafety.mirevex;

import com.mirevex.commands.MireVexCommand;
import com.mirevex.core.HfResponseHandler;
import com.mirevex.core.MireVexPacket;
import com.mirevex.properties.ActionButtonEnabledProperty;
import com.mirevex.properties.BlockCountProperty;
import com.mirevex.properties.BlockDataProperty;
import com.mirevex.properties.BlockIndexProperty;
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
import com.mirevex.responses.GetTagInfoResponse;
import com.mirevex.responses.MireVexResponse;
import com.mirevex.responses.NackResponse;
import com.mirevex.responses.ReadBlockResponse;
import com.mirevex.responses.ReadBlocksResponse;
import com.mirevex.responses.ReadTagIdResponse;
import com.mirevex.responses.SetPropertyResponse;
import com.mirevex.responses.WriteBlockResponse;
import com.mirevex.responses.WriteBlocksResponse;

/**
 * No constructor is declared, so the implicit no-argument one calls HfResponseHandler's
 * no-argument constructor. Any field added here would be state shared by every callback on the
 * same instance.
 */
public class MireVexProcessor extends HfResponseHandler {
   // SessionHandler callbacks
   public void packetReceived(MireVexPacket idbp) {
   }

   /**
    * The response arrives as the general MireVexResponse type, so an override that needs a
    * specific response class must check the runtime type before casting.
    */
   public void responseReceived(MireVexCommand command,
		   MireVexResponse response) {
   }

   /**
    * Only the command is passed and there is no response, so an override has no outcome to inspect
    * here, only the fact that the command was sent.
    */
   public void commandSent(MireVexCommand command) {
   }

   /**
    * Gets a response but no command, unlike its neighbours, so an override cannot tie a button
    * press to any command it issued.
    */
   public void buttonPressResponse(MireVexResponse resp) {
   }

   /**
    * Heartbeat success gets a generic MireVexResponse, and its failure counterpart below gets a
    * NackResponse, the same split most pairs in this class use.
    */
   public void heartBeatResponse(MireVexCommand command,
		   MireVexResponse response) {
   }

   public void heartBeatFailed(MireVexCommand command, NackResponse response) {
   }

   public void loadPropertiesResponse(MireVexCommand command,
		   MireVexResponse response) {
   }

   public void loadPropertiesFailed(MireVexCommand command,
		   NackResponse response) {
   }

   public void savePropertiesResponse(MireVexCommand command,
		   MireVexResponse response) {
   }

   public void savePropertiesFailed(MireVexCommand command,
		   NackResponse response) {
   }

   /**
    * Success and failure callbacks both take the command, so an override can use it to tell which
    * request a GetStatusResponse or a NackResponse belongs to.
    */
   public void getStatusResponse(MireVexCommand command,
		   GetStatusResponse response) {
   }

   public void getStatusFailed(MireVexCommand command, NackResponse response) {
   }

   /**
    * Some get callbacks receive the property class itself, here VersionInfoProperty, instead of a
    * response wrapper, so the override reads the value from that object.
    */
   public void getVersionInfoResponse(MireVexCommand command,
		   VersionInfoProperty response) {
   }

   public void getVersionInfoFailed(MireVexCommand command,
		   NackResponse response) {
   }

   /**
    * The timestamp pair shows the split between setters and getters: the setter's success takes
    * SetPropertyResponse, while getTimestampResponse below takes TimestampProperty.
    */
   public void setTimestampResponse(MireVexCommand command,
		   SetPropertyResponse response) {
   }

   public void setTimestampFailed(MireVexCommand command, NackResponse response) {
   }

   public void getTimestampResponse(MireVexCommand command,
		   TimestampProperty response) {
   }

   public void getTimestampFailed(MireVexCommand command, NackResponse response) {

   }

   public void setEnforceTimestampResponse(MireVexCommand command,
		   SetPropertyResponse response) {
   }

   public void setEnforceTimestampFailed(MireVexCommand command,
		   NackResponse response) {
   }

   public void getEnforceTimestampResponse(MireVexCommand command,
		   EnforceTimestampProperty response) {
   }

   public void getEnforceTimestampFailed(MireVexCommand command,
		   NackResponse response) {
   }

   /**
    * Success for scanning gets a plain MireVexResponse, which matches the unusual failure
    * signature that the comment below describes.
    */
   public void setScanningResponse(MireVexCommand command, MireVexResponse response) {
   }

   /**
    * Unlike the other failure callbacks, this one takes a plain MireVexResponse, not a
    * NackResponse. Overrides must keep this signature, and code that needs NACK details has to
    * check the runtime type first.
    */
   public void setScanningFailed(MireVexCommand command, MireVexResponse response) {
   }

   /**
    * Entry count and single entry are separate commands; see getEntryResponse further down, whose
    * pair has the same shape as this one.
    */
   public void getEntryCountResponse(MireVexCommand command,
		   GetEntryCountResponse response) {
   }

   public void getEntryCountFailed(MireVexCommand command, NackResponse response) {
   }

   public void setBluetoothNameResponse(MireVexCommand command,
		   MireVexResponse response) {
   }

   public void setBluetoothNameFailed(MireVexCommand command,
		   NackResponse response) {
   }

   public void getBluetoothNameResponse(MireVexCommand command,
		   GetBluetoothNameResponse response) {
   }

   public void getBluetoothNameFailed(MireVexCommand command,
		   NackResponse response) {
   }

   /**
    * Bluetooth name and PIN setters report success with MireVexResponse, not SetPropertyResponse,
    * so they do not follow the property setters further down.
    */
   public void setBluetoothPinResponse(MireVexCommand command,
		   MireVexResponse response) {
   }

   public void setBluetoothPinFailed(MireVexCommand command,
		   NackResponse response) {
   }

   public void getTagInfoResponse(MireVexCommand command,
           GetTagInfoResponse response) {
   }

   public void getTagInfoFailed(MireVexCommand command,
           NackResponse response) {
   }
   // Response for ReadTagIdCommand
   @Override
   public void readTagIdFailed(MireVexCommand command, NackResponse response) {
   }

   @Override
   public void readTagIdResponse(MireVexCommand command,
		   ReadTagIdResponse response) {
   }

   public void getRfidProtocolFailed(MireVexCommand command,
		   NackResponse response) {
   }

   @Override
   public void getRfidProtocolResponse(MireVexCommand command,
		   RfidProtocolProperty response) {
   }
   
   public void setRfidProtocolFailed(MireVexCommand command,
           NackResponse response) {
   }

   @Override
   public void setRfidProtocolResponse(MireVexCommand command,
           SetPropertyResponse response) {
   }

   // Responses for ReadBlockCommand
   @Override
   public void readBlockFailed(MireVexCommand command, NackResponse response) {
   }

   /**
    * The single-block read gets a ReadBlockResponse, while the multi-block read further down gets
    * a distinct ReadBlocksResponse. The same single/plural split holds for writes.
    */
   @Override
   public void readBlockResponse(MireVexCommand command,
		   ReadBlockResponse response) {
   }

   // Responses for WriteBlockCommand
   @Override
   public void writeBlockFailed(MireVexCommand command, NackResponse response) {
   }

   @Override
   public void writeBlockResponse(MireVexCommand command,
		   WriteBlockResponse response) {
   }

   // Responses for ReadBlocksCommand
   @Override
   public void readBlocksFailed(MireVexCommand command, NackResponse response) {
   }

   /**
    * The plural read has its own callback pair and its own response type, so an override that
    * handles both single and multi-block reads needs both methods.
    */
   @Override
   public void readBlocksResponse(MireVexCommand command,
		   ReadBlocksResponse response) {
   }

   // Responses for WriteBlocksCommand
   @Override
   public void writeBlocksFailed(MireVexCommand command, NackResponse response) {
   }

   @Override
   public void writeBlocksResponse(MireVexCommand command,
		   WriteBlocksResponse response) {
   }

   // Responses for GetBootloaderVersionCommand
   @Override
   public void getBootloaderVersionFailed(MireVexCommand command, NackResponse response) {
   }

   @Override
   public void getBootloaderVersionResponse(MireVexCommand command,
		   BootloaderVersionProperty response) {
   }

   // Responses for the PropertyCommand class
   @Override
   public void setRfidTimeoutFailed(MireVexCommand command, NackResponse response) {
   }

   @Override
   public void setRfidTimeoutResponse(MireVexCommand command,
		   SetPropertyResponse response) {
   }

   @Override
   public void setDuplicateEliminationFailed(MireVexCommand command, NackResponse response) {
   }

   @Override
   public void setDuplicateEliminationResponse(MireVexCommand command,
		   SetPropertyResponse response) {
   }

   @Override
   public void setDeviceTimeoutFailed(MireVexCommand command, NackResponse response) {
   }

   @Override
   public void setDeviceTimeoutResponse(MireVexCommand command,
		   SetPropertyResponse response) {
   }

   @Override
   public void setHoldToScanFailed(MireVexCommand command, NackResponse response) {
   }

   @Override
   public void setHoldToScanResponse(MireVexCommand command,
		   SetPropertyResponse response) {
   }

   /**
    * The continuous-scan timeout and the enabled flag are separate properties, each with its own
    * set and get pairs, so changing one does not pass through the other's callbacks.
    */
   @Override
   public void setContinuousScanTimeoutFailed(MireVexCommand command, NackResponse response) {
   }

   @Override
   public void setContinuousScanTimeoutResponse(MireVexCommand command,
		   SetPropertyResponse response) {
   }

   @Override
   public void setContinuousScanEnabledFailed(MireVexCommand command, NackResponse response) {
   }

   @Override
   public void setContinuousScanEnabledResponse(MireVexCommand command,
		   SetPropertyResponse response) {
   }

   @Override
   public void setBuzzerEnabledFailed(MireVexCommand command, NackResponse response) {
   }

   @Override
   public void setBuzzerEnabledResponse(MireVexCommand command,
		   SetPropertyResponse response) {
   }

   /**
    * The disconnected mode, connect-to-host and connected mode setters follow the same pattern,
    * each confirmed by its own SetPropertyResponse callback.
    */
   @Override
   public void setDisconnectedModeFailed(MireVexCommand command, NackResponse response) {
   }

   @Override
   public void setDisconnectedModeResponse(MireVexCommand command,
		   SetPropertyResponse response) {
   }

   @Override
   public void setConnectToHostFailed(MireVexCommand command, NackResponse response) {
   }

   @Override
   public void setConnectToHostResponse(MireVexCommand command,
		   SetPropertyResponse response) {
   }

   @Override
   public void setConnectedModeFailed(MireVexCommand command, NackResponse response) {
   }

   @Override
   public void setConnectedModeResponse(MireVexCommand command,
		   SetPropertyResponse response) {
   }

   @Override
   public void setBluetoothTimeoutFailed(MireVexCommand command, NackResponse response) {
   }

   @Override
   public void setBluetoothTimeoutResponse(MireVexCommand command,
		   SetPropertyResponse response) {
   }

   /**
    * The getters mirror the setters above in the same order, each success callback taking the
    * typed property, such as RfidTimeoutProperty here.
    */
   @Override
   public void getRfidTimeoutFailed(MireVexCommand command, NackResponse response) {
   }

   @Override
   public void getRfidTimeoutResponse(MireVexCommand command,
		   RfidTimeoutProperty response) {
   }

   @Override
   public void getDuplicateEliminationFailed(MireVexCommand command, NackResponse response) {
   }

   @Override
   public void getDuplicateEliminationResponse(MireVexCommand command,
		   DuplicateEliminationProperty response) {
   }

   @Override
   public void getDeviceTimeoutFailed(MireVexCommand command, NackResponse response) {
   }

   @Override
   public void getDeviceTimeoutResponse(MireVexCommand command,
		   DeviceTimeoutProperty response) {
   }

   @Override
   public void getHoldToScanFailed(MireVexCommand command, NackResponse response) {
   }

   @Override
   public void getHoldToScanResponse(MireVexCommand command,
		   HoldToScanEnabledProperty response) {
   }

   @Override
   public void getContinuousScanTimeoutFailed(MireVexCommand command, NackResponse response) {
   }

   @Override
   public void getContinuousScanTimeoutResponse(MireVexCommand command,
		   ContinuousScanTimeoutProperty response) {
   }

   @Override
   public void getContinuousScanEnabledFailed(MireVexCommand command, NackResponse response) {
   }

   @Override
   public void getContinuousScanEnabledResponse(MireVexCommand command,
		   ContinuousScanEnabledProperty response) {
   }

   @Override
   public void getBuzzerEnabledFailed(MireVexCommand command, NackResponse response) {
   }

   @Override
   public void getBuzzerEnabledResponse(MireVexCommand command,
		   BuzzerEnabledProperty response) {
   }

   @Override
   public void getDisconnectedModeFailed(MireVexCommand command, NackResponse response) {
   }

   @Override
   public void getDisconnectedModeResponse(MireVexCommand command,
		   DisconnectedModeProperty response) {
   }

   @Override
   public void getConnectToHostFailed(MireVexCommand command, NackResponse response) {
   }

   @Override
   public void getConnectToHostResponse(MireVexCommand command,
		   ConnectToHostProperty response) {
   }

   @Override
   public void getConnectedModeFailed(MireVexCommand command, NackResponse response) {
   }

   @Override
   public void getConnectedModeResponse(MireVexCommand command,
		   ConnectedModeProperty response) {
   }

   @Override
   public void getBluetoothTimeoutFailed(MireVexCommand command, NackResponse response) {
   }

   @Override
   public void getBluetoothTimeoutResponse(MireVexCommand command,
		   BluetoothTimeoutProperty response) {
   }

   /**
    * Clearing entries reports success with a generic MireVexResponse rather than a property or
    * entry type.
    */
   @Override
   public void clearEntriesFailed(MireVexCommand command, NackResponse response) {
   }
   
   @Override
   public void clearEntriesResponse(MireVexCommand command,
           MireVexResponse response) {
   }
   
   @Override
   public void getEntryFailed(MireVexCommand command, NackResponse response) {
   }
   
   /**
    * Each GetEntryResponse arrives through its own call, so an override that collects entries must
    * gather them itself, since this class keeps nothing between calls.
    */
   @Override
   public void getEntryResponse(MireVexCommand command,
           GetEntryResponse response) {
   }
   
   @Override
   public void setActionButtonEnabledFailed(MireVexCommand command, NackResponse response) {
   }

   @Override
   public void setActionButtonEnabledResponse(MireVexCommand command,
           SetPropertyResponse response) {
   }

   @Override
   public void getActionButtonEnabledFailed(MireVexCommand command, NackResponse response) {
   }

   @Override
   public void getActionButtonEnabledResponse(MireVexCommand command,
           ActionButtonEnabledProperty response) {
   }

   /**
    * Block index, data and count are separate properties, each with its own set and get callbacks.
    * An override that combines them must carry its own state across these calls, because the class
    * stores none.
    */
   @Override
   public void setBlockIndexFailed(MireVexCommand command, NackResponse response) {
   }

   @Override
   public void setBlockIndexResponse(MireVexCommand command,
           SetPropertyResponse response) {
   }

   @Override
   public void setBlockDataFailed(MireVexCommand command, NackResponse response) {
   }

   @Override
   public void setBlockDataResponse(MireVexCommand command,
           SetPropertyResponse response) {
   }

   @Override
   public void setBlockCountFailed(MireVexCommand command, NackResponse response) {
   }

   @Override
   public void setBlockCountResponse(MireVexCommand command,
           SetPropertyResponse response) {
   }

   @Override
   public void getBlockIndexFailed(MireVexCommand command, NackResponse response) {
   }

   @Override
   public void getBlockIndexResponse(MireVexCommand command,
           BlockIndexProperty response) {
   }

   @Override
   public void getBlockDataFailed(MireVexCommand command, NackResponse response) {
   }

   @Override
   public void getBlockDataResponse(MireVexCommand command,
           BlockDataProperty response) {
   }

   @Override
   public void getBlockCountFailed(MireVexCommand command, NackResponse response) {
   }

   @Override
   public void getBlockCountResponse(MireVexCommand command,
           BlockCountProperty response) {
   }
   
   /**
    * Channel enabling reports success with a generic MireVexResponse.
    */
   @Override
   public void enableChannelFailed(MireVexCommand command, NackResponse response) {
   }

   @Override
   public void enableChannelResponse(MireVexCommand command,
           MireVexResponse response) {
   }

   /**
    * Begin and end have independent callback pairs with nothing linking them here, so an override
    * that matches a begin to its end must track that itself.
    */
   @Override
   public void beginCommandsFailed(MireVexCommand command, NackResponse response) {
   }

   @Override
   public void beginCommandsResponse(MireVexCommand command,
           MireVexResponse response) {
   }

   @Override
   public void endCommandsFailed(MireVexCommand command, NackResponse response) {
   }

   @Override
   public void endCommandsResponse(MireVexCommand command,
           MireVexResponse response) {
   }

   /**
    * Beep and no-op finish the set. Like every callback in this class, their empty bodies mean any
    * outcome that is not overridden has no effect.
    */
   @Override
   public void beepFailed(MireVexCommand command, NackResponse response) {
   }

   @Override
   public void beepResponse(MireVexCommand command, MireVexResponse response) {
   }

   @Override
   public void noOpFailed(MireVexCommand command, NackResponse response) {
   }

   @Override
   public void noOpResponse(MireVexCommand command, MireVexResponse response) {
   }
}
