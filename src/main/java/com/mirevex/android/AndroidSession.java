/*
 * Wraps an Android Bluetooth RFCOMM socket as a MireVexSession. getDevices lists the bonded
 * devices. open then resolves one of them by address, connects, takes the socket's input and
 * output streams, and registers a receiver for disconnect broadcasts. read and write convert
 * between raw bytes and unsigned values held in shorts. close tears down the streams and socket.
 * _isOpen is the shared guard: read, write and bytesAvailable do nothing useful until open
 * succeeds. _device lets the receiver tell whether a disconnect concerns this session.
 */
package com.mirevex.android;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;

import com.mirevex.core.MireVexSession;
import com.mirevex.utilities.Logging;
import com.mirevex.utilities.ReadResult;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;
import java.util.UUID;

public class AndroidSession extends MireVexSession {
    protected static final String TAG = "AndroidSession";
    // SPP UUID service
    public static final UUID SppUUID =  UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * Remote device resolved in open. close clears it, and the disconnect receiver compares
     * broadcasts against its address.
     */
    private BluetoothDevice _device;
    private BluetoothSocket _socket = null;
    private BluetoothAdapter _adapter = null;
    /**
     * Set only after the socket connected and both streams were obtained.
     */
    private boolean _isOpen = false;
    private InputStream _inputStream = null;
    private OutputStream _outputStream = null;
    /**
     * Service UUID used to create the socket. It stays SppUUID unless a constructor supplies
     * another.
     */
    private UUID _uuid = SppUUID;
    private Context _context;

    /**
     * Reused by every read, so a single read returns at most 1024 bytes.
     */
    private byte[] _readBuffer = new byte[1024];

    /**
     * Target for posting received data. When it is null, read delivers the data directly before
     * returning.
     */
    Handler _handler;

    public AndroidSession(Context context){
        this._handler = new Handler();
        this._context = context;
        initializeAdapter();
    }
    public AndroidSession(Context context, Handler handler) {
        this._handler = handler;
        this._context = context;
        initializeAdapter();
    }
    public AndroidSession(Context context, UUID uuid){
        this._handler = new Handler();
        this._uuid = uuid;
        this._context = context;
        initializeAdapter();
    }
    public AndroidSession(Context context, UUID uuid, Handler handler) {
        this._handler = handler;
        this._uuid = uuid;
        this._context = context;
        initializeAdapter();
    }

    /**
     * Every constructor calls this, so _adapter is set before open or getDevices use it.
     */
    private void initializeAdapter() {
        if (_adapter == null)
            _adapter = BluetoothAdapter.getDefaultAdapter();
    }

    @Override
    public boolean isOpen() {
        return _isOpen;
    }

    @Override
    public int bytesAvailable() {
        // Reports 0 when closed instead of touching the streams. A failing available() also yields
        // 0.
        if (!_isOpen)
            return 0;

        int count = 0;
        try {
            count = _inputStream.available();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return count;
    }

    /**
     * Builds an insecure RFCOMM socket whose channel is found by an SDP lookup of _uuid. This is
     * the path open takes.
     */
    private BluetoothSocket createInsecureRfcommSocketToServiceRecord() throws IOException {

        Logging.getInstance().trace("Creating Bluetooth Socket using public method createInsecureRfcommSocketToServiceRecord");

        return _device.createInsecureRfcommSocketToServiceRecord(_uuid);
    }

    /**
     * Connects on fixed RFCOMM channel 1 through reflection, bypassing the UUID lookup. Any
     * reflective failure is thrown to the caller.
     */
    private BluetoothSocket createInsecureRfcommSocket() throws SecurityException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException {

        Logging.getInstance().trace("Creating Bluetooth Socket using private method createInsecureRfcommSocket");

        // Hidden API, reached through reflection
        Method m = _device.getClass().getMethod("createInsecureRfcommSocket", new Class[] { int.class });
        return (BluetoothSocket)m.invoke(_device, 1);
    }

    @Override
    public boolean open(com.mirevex.core.BluetoothDevice pairedDevice) {

        // Refuses to reopen an open session or to connect while Bluetooth is disabled, and fires
        // no callbacks in that case.
        if (_isOpen || !_adapter.isEnabled()) {
            return false;
        }

        this.onOpening();

        // Only the address of the passed device is used to get the Android device object.
        _device = _adapter.getRemoteDevice(pairedDevice.Address);

        Logging.getInstance().debug("Connecting to " + _device.getAddress() + " using UUID " + _uuid.toString());

        try {
            // The SDK version is only logged; it does not choose the socket method.
            int android_version =  android.os.Build.VERSION.SDK_INT;
            Logging.getInstance().trace("Android SDK Version: " + android_version);

            // connect() blocks until it connects or fails. On any failure the half-built socket is
            // closed, onOpenFailed fires, and _isOpen stays false.
            _socket = createInsecureRfcommSocketToServiceRecord();
            _socket.connect();
        } catch (Exception e) {

            e.printStackTrace();

            if (_socket != null) {
                try {
                    _socket.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }

            onOpenFailed();
            return false;
        }

        try {
            this._inputStream = _socket.getInputStream();
            this._outputStream = _socket.getOutputStream();
        } catch (IOException e) {

            // Here onOpenFailed fires before the socket is closed, which is the reverse of the
            // order in the connect failure path.
            onOpenFailed();

            try {
                _socket.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
            return false;
        }

        // The session is marked open before onOpened runs, so callbacks from onOpened can already
        // read or write.
        _isOpen = true;

        IntentFilter filter1 = new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
        IntentFilter filter2 = new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        // Disconnect broadcasts are watched only when a context was given. The same receiver is
        // registered for both actions.
        if (_context != null) {
            _context.registerReceiver(mReceiver, filter1);
            _context.registerReceiver(mReceiver, filter2);
        }

        onOpened();

        return true;
    }

    @Override
    public boolean close() {
        // super.close and the receiver removal run even when the session is not open.
        super.close();
        // the receiver may not be registered
        if (_context != null) {
            try {
                _context.unregisterReceiver(mReceiver);
            } catch (IllegalArgumentException e) {
            }
        }

        // onClosing fires on every call. onClosed fires only when an open session was actually
        // torn down; a session that was not open returns false.
        onClosing();

        if (!_isOpen)
            return false;

        // The streams and the socket are closed independently, so a failure on one still lets the
        // others close.
        if (_inputStream != null) {
            try {
                _inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (_outputStream != null) {
            try {
                _outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (_socket != null) {
            try {
                _socket.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Clearing _device stops the disconnect receiver from matching this session afterwards.
        _device = null;
        _isOpen = false;

        onClosed();

        return true;
    }

    @Override
    public com.mirevex.core.BluetoothDevice[] getDevices() {
        // Only bonded devices are listed, each copied into the core type with its name and
        // address. No bonded devices gives an empty array.
        Set<BluetoothDevice> paired = _adapter.getBondedDevices();

        Object[] devices = paired.toArray();

        com.mirevex.core.BluetoothDevice[] result = new com.mirevex.core.BluetoothDevice[devices.length];

        for (int idx = 0; idx < devices.length; idx++) {
            BluetoothDevice dev = (BluetoothDevice) devices[idx];
            com.mirevex.core.BluetoothDevice device = new com.mirevex.core.BluetoothDevice();

            device.Name = dev.getName();
            device.Address = dev.getAddress();

            result[idx] = device;
        }

        return result;
    }

    @Override
    public ReadResult read() {
        // Null means there is no stream or the session is closed, which differs from an empty
        // result.
        if (_inputStream == null)
            return null;

        if (!_isOpen)
            return null;

        ReadResult result = new ReadResult();
        int bufferCount = 0;
        try {
            // Reads only when bytes are reported available, so it does not wait when none are.
            // That case yields length 0 and an empty array.
            if (_inputStream.available() > 0) {
                bufferCount = _inputStream.read(_readBuffer, 0, _readBuffer.length);
            }
        } catch (IOException e) {
            // An IO failure closes the whole session and returns null.
            e.printStackTrace();
            close();
            return null;
        }

        result.length = bufferCount;

        result.data = new short[bufferCount];
        if (bufferCount > 0) {
            for (int idx = 0; idx < bufferCount; idx++) {
                // Bytes are widened as unsigned: byte -1 becomes int -1, is masked to 255, and is
                // stored as short 255.
                int i = (int) _readBuffer[idx];
                i = i & 0xff;
                result.data[idx] = (short) i;
            }
        }

        // Even an empty result is delivered. With a handler, a DataHandler built from this session
        // and the result is posted; otherwise onDataReceived runs immediately.
        if (_handler != null) {
            this._handler.post(new DataHandler(this, result));
        }
        else
            this.onDataReceived(result);

        return result;
    }

    @Override
    public int write(short[] buffer) {
        if (!_isOpen)
            return 0;

        if (_outputStream == null)
            return 0;

        byte[] data = new byte[buffer.length];

        for (int idx = 0; idx < buffer.length; idx++) {
            // Only the low 8 bits of each value are sent: 0x1FF becomes byte 0xFF, and 256 becomes
            // 0.
            byte b = (byte)  (buffer[idx] & 0xff);
            data[idx] = b;
        }

        try {
            _outputStream.write(data);
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }

        // The whole buffer is written at once, so the return is either its full length or 0 on any
        // failure.
        return data.length;
    }

    /**
     * Disconnect requests are only logged. An actual disconnect closes the session only when its
     * address matches the connected device, so disconnects of other devices are ignored.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

            if (BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED.equals(action)) {
                Log.i(AndroidSession.TAG, "Bluetooth device " + device.getName() + " disconnect requested");

            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                Log.i(AndroidSession.TAG, "Bluetooth device " + device.getName() + " disconnected");
                if (isOpen() && _device != null) {
                    if (_device.getAddress().equals(device.getAddress())) {
                        close();
                    }
                }
            }
        }
    };

    /**
     * Unwraps a ReadResult into its data and length for the two-argument onDataReceived. A null
     * result is ignored.
     */
    public void onDataReceived(ReadResult data) {
        if (data != null) {
            this.onDataReceived(data.data, data.length);
        }
    }

    /**
     * A new handler affects only later reads. Null makes read deliver directly.
     */
    public void setHandler(Handler value) {
        this._handler = value;
    }
    /**
     * Android device of the current connection. It is null before open and after close.
     */
    public BluetoothDevice androidDevice() {return _device;}
}
