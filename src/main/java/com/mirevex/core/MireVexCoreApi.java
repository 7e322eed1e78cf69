/*
 * Wraps one device session in one method per device command and per device property, each building
 * a command object and passing it to sendCommand. The constructor fills a ResponseFactory with
 * command-code-to-response-class mappings and a GetPropertyClassInfo with
 * property-code-to-property-class mappings. It then builds a PropertyFactory, a CommandQueue, a
 * PacketQueue and a MireVexResponseProcessor from those maps. sendCommand checks its inputs, tells
 * the response handlers, writes the bytes to the session and pushes the command onto the
 * CommandQueue it shares with the processor. enable() and disable() attach and detach the
 * processor as the session's data handler, keeping any other data handlers across the switch. Each
 * response handler is held both in this object's collection and in the processor.
 */
package com.mirevex.core;

import com.mirevex.collections.ObjectCollection;
import com.mirevex.collections.ResponseHandlerCollection;
import com.mirevex.commands.BeepCommand;
import com.mirevex.commands.BeginCommands;
import com.mirevex.commands.ClearEntriesCommand;
import com.mirevex.commands.EndCommands;
import com.mirevex.commands.FactoryResetCommand;
import com.mirevex.commands.GetBluetoothNameCommand;
import com.mirevex.commands.GetEntryCommand;
import com.mirevex.commands.GetEntryCountCommand;
import com.mirevex.commands.GetPropertyCommand;
import com.mirevex.commands.GetStatusCommand;
import com.mirevex.commands.MireVexCommand;
import com.mirevex.commands.LoadPropertiesCommand;
import com.mirevex.commands.NoOpCommand;
import com.mirevex.commands.PowerDownCommand;
import com.mirevex.commands.ReadTagIdCommand;
import com.mirevex.commands.SavePropertiesCommand;
import com.mirevex.commands.SetBluetoothNameCommand;
import com.mirevex.commands.SetBluetoothPinCommand;
import com.mirevex.commands.SetScanningCommand;
import com.mirevex.commands.TurnOffBluetoothCommand;
import com.mirevex.commands.TurnOnBluetoothCommand;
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
import com.mirevex.properties.PropertyFactory;
import com.mirevex.properties.RfidProtocolProperty;
import com.mirevex.properties.RfidTimeoutProperty;
import com.mirevex.properties.TimestampProperty;
import com.mirevex.properties.VersionInfoProperty;
import com.mirevex.responses.ButtonPressResponse;
import com.mirevex.responses.GetBluetoothNameResponse;
import com.mirevex.responses.GetEntryCountResponse;
import com.mirevex.responses.GetEntryResponse;
import com.mirevex.responses.GetStatusResponse;
import com.mirevex.responses.MireVexResponse;
import com.mirevex.responses.NackResponse;
import com.mirevex.responses.ReadTagIdResponse;
import com.mirevex.responses.ResponseFactory;
import com.mirevex.responses.SetPropertyResponse;
import com.mirevex.responses.SimpleResponse;
import com.mirevex.utilities.CommandQueue;
import com.mirevex.utilities.GetPropertyClassInfo;
import com.mirevex.utilities.HexConverter;
import com.mirevex.utilities.MireVexTimestamp;
import com.mirevex.utilities.ILogger;
import com.mirevex.utilities.Logging;
import com.mirevex.utilities.PacketQueue;

/**
 * Command and property API over one MireVexSession. It maps device command codes to response
 * classes and property codes to property classes. It writes commands to the session and queues
 * them for MireVexResponseProcessor, which receives the session data. The instance registers itself
 * as a global response handler, so every overload without a handler argument reports back to this
 * object.
 */
public class MireVexCoreApi extends ResponseHandler {
    /**
     * Counts only commands whose write returned the full command length; failed writes leave it
     * unchanged, and nothing in this class resets it.
     */
    int _commandsSent = 0;
    /**
     * True while _processor is attached to the session as a data handler; enable() sets it and
     * disable() clears it.
     */
    boolean _enabled = false;
    MireVexSession _session;
    ResponseHandlerCollection _responseHandlers;
    ResponseFactory _responseFactory;
    GetPropertyClassInfo _supportedProperties;
    PropertyFactory _propertyFactory;
    /**
     * The same queue object is handed to _processor, and sendCommand pushes every command that
     * gets past its three guards onto it.
     */
    CommandQueue _commandQueue;
    PacketQueue _receiveBuffer;
    MireVexResponseProcessor _processor;
    /**
     * Holds the session's other data handlers, saved by disable() with _processor taken out, so
     * enable() can add them back after re-attaching _processor; it stays null until disable() runs
     * while enabled.
     */
    ObjectCollection _dataHandlers;

    /**
     * The order of steps matters: _processor must exist before addResponseHandler(this) and
     * enable(), because both call into it, and the property map must be registered before the
     * factories and processor that are built from it.
     */
    public MireVexCoreApi(MireVexSession session) {
        _session = session;
        _responseHandlers = new ResponseHandlerCollection();
        _responseFactory = new ResponseFactory();

        // Create property class collection
        _supportedProperties = new GetPropertyClassInfo();
        // The property map object is added to the response factory before it is filled, so the
        // property classes added below go into the same object the factory already holds.
        _responseFactory.addResponseMap( _supportedProperties );

        // Add supported commands and associated response classes
        addSupportedCommand(31, new NackResponse().getClass());
        // Each class object comes from a throwaway instance, so every response class listed here
        // needs a no-argument constructor this package can call.
        addSupportedCommand(8, new SetPropertyResponse().getClass());
        addSupportedCommand(35, new GetStatusResponse().getClass());
        addSupportedCommand(67, new GetBluetoothNameResponse().getClass());
        addSupportedCommand(96, new GetEntryCountResponse().getClass());
        addSupportedCommand(97, new GetEntryResponse().getClass());
        addSupportedCommand(1, new ReadTagIdResponse().getClass());
        addSupportedCommand(0, new SimpleResponse().getClass());
        addSupportedCommand(3, new SimpleResponse().getClass());
        addSupportedCommand(16, new SimpleResponse().getClass());
        addSupportedCommand(17, new SimpleResponse().getClass());
        addSupportedCommand(50, new SimpleResponse().getClass());
        addSupportedCommand(64, new SimpleResponse().getClass());
        addSupportedCommand(66, new SimpleResponse().getClass());
        addSupportedCommand(98, new SimpleResponse().getClass());
        addSupportedCommand(112, new SimpleResponse().getClass());
        addSupportedCommand(116, new SimpleResponse().getClass());
        addSupportedCommand(128, new SimpleResponse().getClass());
        addSupportedCommand(136, new SimpleResponse().getClass());
        addSupportedCommand(145, new SimpleResponse().getClass());
        addSupportedCommand(146, new SimpleResponse().getClass());
        addSupportedCommand(147, new SimpleResponse().getClass());
        addSupportedCommand(150, new SimpleResponse().getClass());
        addSupportedCommand(151, new SimpleResponse().getClass());
        addSupportedCommand(255, new ButtonPressResponse().getClass());
        // Codes 94 and 60 map to the base MireVexResponse class rather than a subclass.
        addSupportedCommand(94, new MireVexResponse().getClass());
        addSupportedCommand(60, new MireVexResponse().getClass());

        // Add supported properties and associated property classes
        addSupportedProperty(8, new DeviceTimeoutProperty().getClass());
        addSupportedProperty(9, new RfidTimeoutProperty().getClass());
        addSupportedProperty(10, new BluetoothTimeoutProperty().getClass());
        addSupportedProperty(11, new ContinuousScanTimeoutProperty().getClass());
        addSupportedProperty(6, new RfidProtocolProperty().getClass());
        addSupportedProperty(5, new ConnectedModeProperty().getClass());
        addSupportedProperty(4, new DisconnectedModeProperty().getClass());
        addSupportedProperty(2, new DuplicateEliminationProperty().getClass());
        addSupportedProperty(25, new HoldToScanEnabledProperty().getClass());
        addSupportedProperty(0, new ContinuousScanEnabledProperty().getClass());
        addSupportedProperty(1, new EnforceTimestampProperty().getClass());
        addSupportedProperty(7, new BuzzerEnabledProperty().getClass());
        addSupportedProperty(32, new ConnectToHostProperty().getClass());
        addSupportedProperty(33, new ActionButtonEnabledProperty().getClass());
        addSupportedProperty(24, new BootloaderVersionProperty().getClass());
        addSupportedProperty(23, new VersionInfoProperty().getClass());
        addSupportedProperty(3, new TimestampProperty().getClass());

        // Initialize property factory
        _propertyFactory = new PropertyFactory(_supportedProperties);

        // Initialize the command sent queue
        _commandQueue = new CommandQueue();

        // Initialize the receive buffer
        _receiveBuffer = new PacketQueue(_responseFactory);

        // Initialize the data processor
        _processor = new MireVexResponseProcessor(_commandQueue, _receiveBuffer, _responseFactory, _propertyFactory);

        // Register this instance as a global response handler
        addResponseHandler(this);

        // Initialize the data input
        enable();
    }

    /**
     * Sets the logger on the process-wide Logging singleton, so it applies to every MireVexCoreApi
     * instance at once.
     */
    public static void setLog(ILogger ilogger) {
        Logging.getInstance().setLog(ilogger);
    }

    /**
     * Returns the factory's result for the mapping, which the constructor ignores; it is
     * protected, so a subclass can call it to map more command codes.
     */
    protected boolean addSupportedCommand(int commandCode, Class<?> type) {
        return _responseFactory.addResponseMap(commandCode, type);
    }

    /**
     * Adds to _supportedProperties, the same object _propertyFactory is built from, so codes added
     * here are the ones setProperty and getProperty can use.
     */
    protected boolean addSupportedProperty(int propertyCode, Class<?> type) {
        return _supportedProperties.addResponseMap(propertyCode, type);
    }

    /**
     * The request is built by PropertyFactory from the registered property classes. Callers below
     * pass Integer for timeouts, modes, protocol and duplicate elimination, Boolean for flags and
     * MireVexTimestamp for the timestamp.
     */
    protected SendStatus setProperty(short property, Object value, IResponseHandler handler) {
        // The built request goes through sendCommand, so the null-command, null-handler and
        // no-session checks all apply; if buildSetRequest yields null, the caller gets the
        // "Command not specified" status with code 0.
        MireVexCommand request = _propertyFactory.buildSetRequest(property, value);
        return sendCommand(request, handler);
    }

    /**
     * A null command is ignored, so no handler hears about it.
     */
    private void onCommandSent(MireVexCommand command) {
        if (command == null) {
            return;
        }

        // Tell the global response handlers
        _responseHandlers.commandSent(command);

        // Tell the command response handler if it is not a global response handler
        IResponseHandler handler = command.handler();
        // A handler already in the global collection was told in the step above, so it is skipped
        // here to avoid a second call. For example, the no-handler overloads pass this, which the
        // constructor registered, so this object gets exactly one commandSent per command.
        if (handler != null && !hasResponseHandler(handler))
            handler.commandSent(command);
    }

    /**
     * The result comes from three guards and then a write. When there is no command, the failure
     * status uses code 0, because no command code can be read from it.
     */
    protected SendStatus sendCommand(MireVexCommand command, IResponseHandler handler) {
        if (command == null) {
            SendStatus status = new SendStatus((short)0, false);
            status.setMessage("sendCommandAsync failed. Command not specified");
            return status;
        }

        if (handler == null) {
            SendStatus status = new SendStatus(command.command(), false);
            status.setMessage("sendCommandAsync failed. Handler not specified");
            return status;
        }

        if (_session == null) {
            SendStatus status = new SendStatus(command.command(), false);
            status.setMessage("sendCommandAsync failed. No session");
            return status;
        }

        // Set the command handler
        command.setHandler(handler);

        // Tell the handlers
        onCommandSent(command);

        // The handler is set and told before this write, so commandSent fires even if the write
        // then fails. The write returns the number of bytes written, and success means it equals
        // command.length(). For example, a 6-byte command that reports 4 gives a false status, the
        // "failed!" message, and no increase in _commandsSent.
        int len = _session.write(command.data());
        SendStatus status = new SendStatus(command.command(), len == command.length());
        // The hex form of the command code is used only in the trace log and the status message.
        String type = HexConverter.toHexString( command.command() );
        String msg = command.toString();
        if ( len == command.length() ) {
            _commandsSent++;
            msg = "Sent " + type + " command (" + msg + ")";
        } else {
            msg = "Send " + type + " command failed! (" + msg + ")";
        }
        Logging.getInstance().trace( msg );
        status.setMessage( msg );
        // The status carries the exact command object that is queued below, along with the message
        // that was logged.
        status.setCommandSent( command );

        // Pushed sent command to the queue to wait for its response
        _commandQueue.push(command);
        // Reaching here means the command is on _commandQueue whether or not the write succeeded;
        // only the three early guards return without queuing.
        return status;
    }

    protected SendStatus getProperty(short property, IResponseHandler handler) {
        // GetPropertyCommand takes the factory together with the property code, whereas on the set
        // path the factory builds the whole request itself.
        MireVexCommand command = new GetPropertyCommand(property, _propertyFactory);
        return sendCommand(command, handler);
    }

    // <summary>
    // True if the command handler is enabled for receiving and processing response data,
    // otherwise false.
    // </summary>
    public boolean enabled() {
        return _enabled;
    }

    /**
     * disable the command handler from receiving response data.
     * @return True if the command handler is disabled for receiving and processing response data, otherwise false.
     */
    public boolean disable() {
        // When already disabled, this logs a warning and returns false without touching the
        // session. The first enable() call, from the constructor, takes this path, so handlers the
        // session already had are neither removed nor saved then.
        if (!_enabled) {
            Logging.getInstance().warn("disable failed. already disabled");
            return false;
        }

        // Remove existing data handlers and save them
        if (_session.dataHandlers() != null)
        {
            _dataHandlers = new ObjectCollection();
            _dataHandlers.addObjects(_session.dataHandlers());
            _dataHandlers.removeObject(_processor);
        }

        // Every data handler is removed, _processor included; those saved in _dataHandlers come
        // back only through enable().
        _session.removeAllDataHandlers();
        _enabled = false;
        Logging.getInstance().trace("MireVexSdkBase disabled");
        return true;
    }

    /**
     * @return True if enabled, otherwise false.
     */
    public boolean enable() {
        // enable() may be called while enabled: it warns and then runs the same
        // disable-and-reattach steps, so repeated calls leave one attachment of _processor.
        if (_enabled) {
            Logging.getInstance().warn("enable failed. already enabled");
            // still disable...
        }

        // Disable to remove data handlers
        disable();

        // Enable data handler
        _session.addDataHandler(_processor);

        // Enable other data handler if any
        _session.addDataHandlers(_dataHandlers);

        // Set only after re-attaching, and enable() always returns true, since it has no failure
        // path.
        _enabled = true;
        Logging.getInstance().trace("MireVexSdkBase enabled");
        return true;
    }

    public MireVexSession session() {
        return _session;
    }

    /**
     * Each handler goes into both collections: _responseHandlers receives the commandSent notices
     * from this object, and _processor is given the same handler. Using these methods keeps the
     * two collections matched.
     */
    public void addResponseHandler(IResponseHandler handler) {
        _responseHandlers.addObject(handler);
        _processor.addHandler(handler);
    }

    public void removeResponseHandler(IResponseHandler handler) {
        _responseHandlers.removeObject(handler);
        _processor.removeHandler(handler);
    }

    /**
     * Checks only this object's collection; onCommandSent uses it to decide whether a command's
     * own handler has already been told.
     */
    public boolean hasResponseHandler( IResponseHandler handler) {
        return _responseHandlers.hasObject( handler );
    }

    public boolean isSessionOpen() {
        return _session.isOpen();
    }

    // Global Commands
    public SendStatus noOp() {
        return noOp( this );
    }

    public SendStatus noOp(IResponseHandler handler) {
        return sendCommand(new NoOpCommand(), handler);
    }

    public SendStatus beginCommands() {
        return beginCommands( this );
    }

    public SendStatus beginCommands(IResponseHandler handler) {
        return sendCommand(new BeginCommands(), handler);
    }

    /**
     * The commit flag is passed straight to EndCommands; nothing here checks that beginCommands
     * was sent first.
     */
    public SendStatus endCommands(boolean commit) {
        return endCommands( commit, this );
    }

    public SendStatus endCommands(boolean commit, IResponseHandler handler) {
        return sendCommand(new EndCommands(commit), handler);
    }

    public SendStatus beep(short length) {
        return beep( length, this );
    }

    public SendStatus beep(short length, IResponseHandler handler) {
        return sendCommand(new BeepCommand(length), handler);
    }

    public SendStatus clearEntries() {
        return clearEntries(this);
    }

    public SendStatus clearEntries(IResponseHandler handler) {
        return sendCommand(new ClearEntriesCommand(), handler);
    }

    /**
     * Only this form exists, so results always go to this object, just as in the default
     * overloads.
     */
    public SendStatus factoryReset() {
        return sendCommand(new FactoryResetCommand(), this);
    }

    /**
     * Like factoryReset, there is no overload that takes a handler.
     */
    public SendStatus powerDown() {
        return sendCommand(new PowerDownCommand(), this);
    }

    public SendStatus saveProperties() {
        return saveProperties(this);
    }

    public SendStatus saveProperties(IResponseHandler handler) {
        return sendCommand(new SavePropertiesCommand(), handler);
    }

    public SendStatus loadProperties() {
        return loadProperties(this);
    }

    public SendStatus loadProperties(IResponseHandler handler) {
        return sendCommand(new LoadPropertiesCommand(), handler);
    }

    public SendStatus turnOffBluetooth() {
        return turnOffBluetooth( this );
    }

    public SendStatus turnOffBluetooth(IResponseHandler handler) {
        return sendCommand(new TurnOffBluetoothCommand(), handler);
    }

    public SendStatus turnOnBluetooth() {
        return turnOnBluetooth( this );
    }

    public SendStatus turnOnBluetooth(IResponseHandler handler) {
        return sendCommand(new TurnOnBluetoothCommand(), handler);
    }

    public SendStatus setScanning(boolean value) {
        return setScanning( value, this );
    }

    public SendStatus setScanning(boolean value, IResponseHandler handler) {
        return sendCommand(new SetScanningCommand(value), handler);
    }

    public SendStatus getEntry(int index) {
        return getEntry(index, this);
    }

    public SendStatus getEntry(int index, IResponseHandler handler) {
        // Negative indexes are rejected here with nothing written or queued, while 0 passes. The
        // status uses 97, the code the constructor maps to GetEntryResponse.
        if (index < 0) {
            SendStatus status = new SendStatus((short) 97, false);
            status.setMessage("CI_GET_ENTRY failed. Index must be greater than zero");
            return status;
        }
        return sendCommand(new GetEntryCommand(index), handler);
    }

    public SendStatus getEntryCount() {
        return getEntryCount( this );
    }

    public SendStatus getEntryCount(IResponseHandler handler) {
        return sendCommand(new GetEntryCountCommand(), handler);
    }

    public SendStatus getBluetoothName() {
        return getBluetoothName(this);
    }

    public SendStatus getBluetoothName(IResponseHandler handler) {
        return sendCommand(new GetBluetoothNameCommand(), handler);
    }

    public SendStatus getStatus() {
        return getStatus(this);
    }

    public SendStatus getStatus(IResponseHandler handler) {
        return sendCommand(new GetStatusCommand(), handler);
    }

    public SendStatus readTagId() {
        return readTagId( this );
    }

    public SendStatus readTagId(IResponseHandler handler) {
        return sendCommand(new ReadTagIdCommand(), handler);
    }

    public SendStatus setBluetoothName(String name) {
        return setBluetoothName(name, this);
    }

    public SendStatus setBluetoothName(String name, IResponseHandler handler) {
        // A null or empty name returns code 66 without writing anything; any non-empty string,
        // whitespace included, is passed on unchecked.
        if ((name == null) || (name.length() <= 0)) {
            SendStatus status = new SendStatus((short) 66, false);
            status.setMessage("storeNameAsync failed. No Bluetooth name specifed");
            return status;
        }
        return sendCommand(new SetBluetoothNameCommand(name), handler);
    }

    public SendStatus setBluetoothPin(String pin) {
        return setBluetoothPin(pin, this);
    }

    public SendStatus setBluetoothPin(String pin, IResponseHandler handler) {
        // The same check applies to the PIN, with code 64; its length and characters are not
        // checked here.
        if ((pin == null) || (pin.length() <= 0)) {
            SendStatus status = new SendStatus((short) 64, false);
            status.setMessage("storePinAsync failed. No PIN specifed");
            return status;
        }
        return sendCommand(new SetBluetoothPinCommand(pin), handler);
    }

    // Property Commands
    public SendStatus setTimestamp(MireVexTimestamp timestamp) {
        return setTimestamp(timestamp, this);
    }

    public SendStatus setTimestamp(MireVexTimestamp timestamp, IResponseHandler handler) {
        // A null timestamp fails before setProperty is reached; a non-null one is sent as property
        // 3, which the constructor maps to TimestampProperty.
        if (timestamp == null) {
            SendStatus status = new SendStatus((short) 8, false);
            status.setMessage("SetTimestampAsync failed. No timestamp specifed");
            return status;
        }
        return setProperty((short) 3, timestamp, handler);
    }

    public SendStatus setDuplicateElimination(int enable) {
        return setDuplicateElimination(enable, this);
    }

    public SendStatus setDuplicateElimination(int enable, IResponseHandler handler) {
        // The int is boxed as an Integer for property 2, DuplicateEliminationProperty. Unlike the
        // timeout setters, this one takes a full int, and no range is checked here.
        return setProperty((short) 2, Integer.valueOf(enable), handler);
    }

    public SendStatus setRfidTimeout(short timeout) {
        return setRfidTimeout(timeout, this);
    }

    public SendStatus setRfidTimeout(short timeout, IResponseHandler handler) {
        // The short is widened to an Integer. For example, setRfidTimeout((short) 30) sends
        // Integer 30 as property 9; negative values pass through, since no range is checked here.
        return setProperty((short) 9, Integer.valueOf(timeout), handler);
    }

    public SendStatus setBluetoothTimeout(short timeout) {
        return setBluetoothTimeout(timeout, this);
    }

    public SendStatus setBluetoothTimeout(short timeout, IResponseHandler handler) {
        return setProperty((short) 10, Integer.valueOf(timeout), handler);
    }

    public SendStatus setContinuousScanTimeout(short timeout) {
        return setContinuousScanTimeout(timeout, this);
    }

    public SendStatus setContinuousScanTimeout(short timeout, IResponseHandler handler) {
        return setProperty((short) 11, Integer.valueOf(timeout), handler);
    }

    public SendStatus setDeviceTimeout(short timeout) {
        return setDeviceTimeout(timeout, this);
    }

    public SendStatus setDeviceTimeout(short timeout, IResponseHandler handler) {
        return setProperty((short) 8, Integer.valueOf(timeout), handler);
    }

    public SendStatus setHoldToScan(boolean flag) {
        return setHoldToScan(flag, this);
    }

    public SendStatus setHoldToScan(boolean flag, IResponseHandler handler) {
        // The flag is boxed as a Boolean for property 25, HoldToScanEnabledProperty; the other
        // flag setters below follow the same pattern with their own codes.
        return setProperty((short) 25, Boolean.valueOf(flag), handler);
    }

    public SendStatus setBuzzerEnabled(boolean flag) {
        return setBuzzerEnabled(flag, this);
    }

    public SendStatus setBuzzerEnabled(boolean flag, IResponseHandler handler) {
        return setProperty((short) 7, Boolean.valueOf(flag), handler);
    }

    public SendStatus setConnectToHost(boolean flag) {
        return setConnectToHost(flag, this);
    }

    public SendStatus setConnectToHost(boolean flag, IResponseHandler handler) {
        return setProperty((short) 32, Boolean.valueOf(flag), handler);
    }

    public SendStatus setActionButtonEnabled(boolean flag) {
        return setActionButtonEnabled(flag,this);
    }

    public SendStatus setActionButtonEnabled(boolean flag, IResponseHandler handler) {
        return setProperty((short) 33, Boolean.valueOf(flag), handler);
    }

    public SendStatus setContinuousScanEnabled(boolean flag) {
        return setContinuousScanEnabled(flag, this);
    }

    public SendStatus setContinuousScanEnabled(boolean flag, IResponseHandler handler) {
        return setProperty((short) 0, Boolean.valueOf(flag), handler);
    }

    public SendStatus setEnforceTimestamp(boolean flag) {
        return setEnforceTimestamp(flag, this);
    }

    public SendStatus setEnforceTimestamp(boolean flag, IResponseHandler handler) {
        return setProperty((short) 1, Boolean.valueOf(flag), handler);
    }

    public SendStatus setConnectedMode(short mode) {
        return setConnectedMode(mode, this);
    }

    public SendStatus setConnectedMode(short mode, IResponseHandler handler) {
        // The mode is widened to an Integer like the timeouts; checking which values are valid is
        // left to the property class and the device.
        return setProperty((short) 5, Integer.valueOf(mode), handler);
    }

    public SendStatus setDisconnectedMode(short mode) {
        return setDisconnectedMode(mode, this);
    }

    public SendStatus setDisconnectedMode(short mode, IResponseHandler handler) {
        return setProperty((short) 4, Integer.valueOf(mode), handler);
    }

    public SendStatus setRfidProtocol(short protocol) {
        return setRfidProtocol(protocol, this);
    }

    public SendStatus setRfidProtocol(short protocol, IResponseHandler handler) {
        return setProperty((short) 6, Integer.valueOf(protocol), handler);
    }

    public SendStatus getTimestamp() {
        return getTimestamp(this);
    }

    public SendStatus getTimestamp(IResponseHandler handler) {
        // Getters send only the property code. Code 3 here is the same code setTimestamp writes,
        // so both go through the single TimestampProperty mapping.
        return getProperty((short) 3, handler);
    }

    public SendStatus getDuplicateElimination() {
        return getDuplicateElimination(this);
    }

    public SendStatus getDuplicateElimination(IResponseHandler handler) {
        return getProperty((short) 2, handler);
    }

    public SendStatus getRfidTimeout() {
        return getRfidTimeout(this);
    }

    public SendStatus getRfidTimeout(IResponseHandler handler) {
        return getProperty((short) 9, handler);
    }

    public SendStatus getBluetoothTimeout() {
        return getBluetoothTimeout(this);
    }

    public SendStatus getBluetoothTimeout(IResponseHandler handler) {
        return getProperty((short) 10, handler);
    }

    public SendStatus getContinuousScanTimeout() {
        return getContinuousScanTimeout(this);
    }

    public SendStatus getContinuousScanTimeout(IResponseHandler handler) {
        return getProperty((short) 11, handler);
    }

    public SendStatus getDeviceTimeout() {
        return getDeviceTimeout(this);
    }

    public SendStatus getDeviceTimeout(IResponseHandler handler) {
        return getProperty((short) 8, handler);
    }

    public SendStatus getHoldToScan() {
        return getHoldToScan(this);
    }

    public SendStatus getHoldToScan(IResponseHandler handler) {
        return getProperty((short) 25, handler);
    }

    public SendStatus getBuzzerEnabled() {
        return getBuzzerEnabled(this);
    }

    public SendStatus getBuzzerEnabled(IResponseHandler handler) {
        return getProperty((short) 7, handler);
    }

    public SendStatus getContinuousScanEnabled() {
        return getContinuousScanEnabled(this);
    }

    public SendStatus getContinuousScanEnabled(IResponseHandler handler) {
        return getProperty((short) 0, handler);
    }

    public SendStatus getConnectToHost() {
        return getConnectToHost(this);
    }

    public SendStatus getConnectToHost(IResponseHandler handler) {
        return getProperty((short) 32, handler);
    }

    public SendStatus getActionButtonEnabled() {
        return getActionButtonEnabled(this);
    }

    public SendStatus getActionButtonEnabled(IResponseHandler handler) {
        return getProperty((short) 33, handler);
    }

    public SendStatus getEnforceTimestamp() {
        return getEnforceTimestamp(this);
    }

    public SendStatus getEnforceTimestamp(IResponseHandler handler) {
        return getProperty((short) 1, handler);
    }

    public SendStatus getConnectedMode() {
        return getConnectedMode(this);
    }

    public SendStatus getConnectedMode(IResponseHandler handler) {
        return getProperty((short) 5, handler);
    }

    public SendStatus getDisconnectedMode() {
        return getDisconnectedMode(this);
    }

    public SendStatus getDisconnectedMode(IResponseHandler handler) {
        return getProperty((short) 4, handler);
    }

    public SendStatus getRfidProtocol() {
        return getRfidProtocol(this);
    }

    public SendStatus getRfidProtocol(IResponseHandler handler) {
        return getProperty((short) 6, handler);
    }

    public SendStatus getBootloaderVersion() {
        return getBootloaderVersion(this);
    }

    public SendStatus getBootloaderVersion(IResponseHandler handler) {
        // Properties 24 and 23 have getters here but no setters.
        return getProperty((short) 24, handler);
    }

    public SendStatus getVersionInfo() {
        return getVersionInfo(this);
    }

    public SendStatus getVersionInfo(IResponseHandler handler) {
        return getProperty((short) 23, handler);
    }
}
