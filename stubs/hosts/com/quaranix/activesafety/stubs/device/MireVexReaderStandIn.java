package com.quaranix.activesafety.stubs.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stand-in for a MireVex HF RFID reader paired with the phone over Bluetooth, on Robolectric's
 * Bluetooth: pair() makes it a bonded device of the Bluetooth adapter, and the RFCOMM (serial
 * port) socket com.mirevex.android.AndroidSession opens to it is answered here, packet by packet,
 * as com.mirevex.core.MireVexCoreApi, MireVexHfApi and com.mirevex.responses.ResponseFactory
 * expect. A packet is the command byte, the payload size (two bytes, high first), the payload
 * and the XOR of all bytes before it; a refused command is answered by a NACK (0x1F: the
 * command, a status byte, for properties the property id). The reader answers get status,
 * get/set property (its settings, its clock, its version), read tag id, read/write block(s) of
 * the tag held to it (NfcTagStandIn, the same memory the phone's NFC reads), begin/end commands,
 * no-op, beep and heart beat; its action button sends the asynchronous button-press packet.
 * Block writes go to the tag at once: begin/end commands only bracket them. Needs
 * {@code @Config(shadows = MireVexReaderDeviceShadow.class)}.
 */
public final class MireVexReaderStandIn {

    private static final String TAG = MireVexReaderStandIn.class.getSimpleName();
    private static final Logger LOG = Logger.getLogger(TAG);

    public static final String NAME = "MireVex Reader";
    /**
     * A locally administered Bluetooth address.
     */
    public static final String ADDRESS = "02:00:00:00:00:01";
    /**
     * The serial port profile, the service the reader offers.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private static final int HEADER_SIZE = 3;
    private static final int MAX_PAYLOAD = 252;
    private static final int BLOCK_SIZE = NfcTagStandIn.BLOCK_SIZE;
    private static final int TIMESTAMP_SIZE = 6;
    private static final long CONNECT_WAIT_MS = 10000;
    private static final long POLL_MS = 2;

    private static final int CMD_NOOP = 0x00;
    private static final int CMD_READ_TAG_ID = 0x01;
    private static final int CMD_BEEP = 0x03;
    private static final int CMD_SET_PROPERTY = 0x08;
    private static final int CMD_GET_PROPERTY = 0x09;
    private static final int CMD_READ_BLOCK = 0x12;
    private static final int CMD_READ_BLOCKS = 0x13;
    private static final int CMD_WRITE_BLOCK = 0x15;
    private static final int CMD_WRITE_BLOCKS = 0x16;
    private static final int CMD_NACK = 0x1F;
    private static final int CMD_GET_STATUS = 0x23;
    private static final int CMD_BEGIN_COMMANDS = 0x80;
    private static final int CMD_END_COMMANDS = 0x88;
    private static final int CMD_HEART_BEAT = 0x96;
    private static final int CMD_BUTTON_PRESS = 0xFF;

    private static final int STATUS_NO_TAG = 0x01;
    private static final int STATUS_BAD_REQUEST = 0x02;
    private static final int STATUS_BLOCK_NOT_AVAILABLE = 0x03;
    private static final int STATUS_UNKNOWN_PROPERTY = 0x04;
    private static final int STATUS_READ_ONLY = 0x05;
    private static final int STATUS_NOT_SUPPORTED = 0x06;
    private static final int STATUS_CHECKSUM = 0x07;

    private static final int PROP_TIMESTAMP = 3;
    private static final int PROP_RFID_PROTOCOL = 6;
    private static final int PROP_BLOCK_DATA = 13;
    private static final int PROP_VERSION_INFO = 23;
    private static final int PROP_BOOTLOADER_VERSION = 24;
    /**
     * ISO 15693; a value of 0x20 would tell the app it talks to a UHF reader.
     */
    private static final int PROTOCOL_ISO_15693 = 0x01;
    /**
     * Battery level, hardware major/minor, firmware major/minor/branch, firmware build (word).
     */
    private static final byte[] STATUS = {100, 1, 0, 1, 0, 0, 0, 1};

    private static volatile MireVexReaderStandIn paired;

    private final BluetoothDevice device;
    /**
     * The tag in the reader's field: one at a time.
     */
    private volatile NfcTagStandIn inField;
    private final Map<Integer, byte[]> properties = defaultProperties();
    /**
     * The reader's clock runs this far from the phone's once the app sets it.
     */
    private long clockOffsetMs;
    private volatile Connection connection;

    private MireVexReaderStandIn(BluetoothDevice device) {
        this.device = device;
    }

    /**
     * Pairs a reader with the phone: Bluetooth is turned on and the reader (NAME, ADDRESS) is the
     * adapter's bonded device, so the app lists it and can connect to it. Call it inside the
     * Robolectric test, once per test; the app still needs the BLUETOOTH_CONNECT permission.
     */
    public static MireVexReaderStandIn pair() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        ShadowBluetoothAdapter shadowAdapter = Shadow.extract(adapter);
        shadowAdapter.setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        if (!(Shadow.extract(device) instanceof MireVexReaderDeviceShadow)) {
            throw new IllegalStateException(TAG + " needs @Config(shadows = MireVexReaderDeviceShadow.class)");
        }
        MireVexReaderDeviceShadow shadowDevice = Shadow.extract(device);
        shadowDevice.setName(NAME);
        shadowDevice.setBondState(BluetoothDevice.BOND_BONDED);
        shadowAdapter.setBondedDevices(new HashSet<>(Collections.singleton(device)));
        MireVexReaderStandIn reader = new MireVexReaderStandIn(device);
        paired = reader;
        return reader;
    }

    /**
     * Holds a tag to the reader, in place of the one held before.
     */
    public void holdTag(NfcTagStandIn tag) {
        inField = tag;
    }

    /**
     * Presses the action button: the reader sends the button-press packet to the app, which
     * then reads the tag held to the reader. False when the app is not connected.
     */
    public boolean pressButton() {
        Connection current = connection;
        if (current == null || !current.socket.isConnected()) {
            return false;
        }
        current.pending.add(packet(CMD_BUTTON_PRESS, new byte[0]));
        return true;
    }

    /**
     * Whether the app holds an open connection to the reader.
     */
    public boolean isConnected() {
        Connection current = connection;
        return current != null && current.socket.isConnected();
    }

    /**
     * Called by MireVexReaderDeviceShadow for each RFCOMM socket the app makes: a socket to the
     * paired reader's serial port service gets the reader on its other end.
     */
    static void socketCreated(BluetoothDevice device, UUID uuid, BluetoothSocket socket) {
        MireVexReaderStandIn reader = paired;
        if (reader == null || !reader.device.getAddress().equals(device.getAddress()) || !SPP_UUID.equals(uuid)) {
            return;
        }
        ShadowBluetoothSocket shadowSocket = Shadow.extract(socket);
        Connection connection = reader.new Connection(socket, shadowSocket.getOutputStreamSink(), shadowSocket.getInputStreamFeeder());
        reader.connection = connection;
        connection.start();
    }

    /**
     * The answer to one packet from the app.
     */
    private synchronized byte[] answer(int command, byte[] payload) {
        switch (command) {
            case CMD_NOOP:
            case CMD_BEEP:
            case CMD_HEART_BEAT:
            case CMD_BEGIN_COMMANDS:
            case CMD_END_COMMANDS:
                return packet(command, new byte[0]);
            case CMD_GET_STATUS:
                return packet(command, STATUS);
            case CMD_READ_TAG_ID: {
                NfcTagStandIn tag = inField;
                return tag == null ? nack(command, STATUS_NO_TAG) : tagPacket(command, tag, new byte[0]);
            }
            case CMD_GET_PROPERTY:
                return getProperty(payload);
            case CMD_SET_PROPERTY:
                return setProperty(payload);
            case CMD_READ_BLOCK:
            case CMD_READ_BLOCKS:
            case CMD_WRITE_BLOCK:
            case CMD_WRITE_BLOCKS:
                return blocks(command, payload);
            default:
                return nack(command, STATUS_NOT_SUPPORTED);
        }
    }

    /**
     * Payload: the tag id length, the tag id, the first block, for the multi-block commands the
     * block count, for writes the data. The answer carries the tag and the blocks read or
     * written (their index, count and data), in the layout of a block read.
     */
    private byte[] blocks(int command, byte[] payload) {
        boolean many = command == CMD_READ_BLOCKS || command == CMD_WRITE_BLOCKS;
        boolean read = command == CMD_READ_BLOCK || command == CMD_READ_BLOCKS;
        if (payload.length < 1) {
            return nack(command, STATUS_BAD_REQUEST);
        }
        int idEnd = 1 + (payload[0] & 0xFF);
        int dataStart = idEnd + (many ? 2 : 1);
        if (payload.length < dataStart) {
            return nack(command, STATUS_BAD_REQUEST);
        }
        NfcTagStandIn tag = held(Arrays.copyOfRange(payload, 1, idEnd));
        if (tag == null) {
            return nack(command, STATUS_NO_TAG);
        }
        int first = payload[idEnd] & 0xFF;
        int count = many ? payload[idEnd + 1] & 0xFF : 1;
        byte[] head = many ? new byte[]{(byte) first, (byte) count} : new byte[]{(byte) first};
        if (TIMESTAMP_SIZE + dataStart + count * BLOCK_SIZE > MAX_PAYLOAD) {
            return nack(command, STATUS_BAD_REQUEST);
        }
        byte[] data;
        if (read) {
            data = payload.length == dataStart ? tag.read(first, count) : null;
        } else {
            data = Arrays.copyOfRange(payload, dataStart, payload.length);
            if (data.length != count * BLOCK_SIZE) {
                return nack(command, STATUS_BAD_REQUEST);
            }
            data = tag.write(first, data) ? data : null;
        }
        return data == null ? nack(command, STATUS_BLOCK_NOT_AVAILABLE) : tagPacket(command, tag, concat(head, data));
    }

    private NfcTagStandIn held(byte[] id) {
        NfcTagStandIn tag = inField;
        return tag != null && Arrays.equals(tag.id(), id) ? tag : null;
    }

    /**
     * Payload: the property id (word). The answer repeats the id, then the value.
     */
    private byte[] getProperty(byte[] payload) {
        if (payload.length != 2) {
            return nack(CMD_GET_PROPERTY, STATUS_BAD_REQUEST);
        }
        int property = word(payload, 0);
        byte[] value = property == PROP_TIMESTAMP ? clock() : properties.get(property);
        if (value == null) {
            return nackProperty(CMD_GET_PROPERTY, STATUS_UNKNOWN_PROPERTY, property);
        }
        return packet(CMD_GET_PROPERTY, concat(word(property), value));
    }

    /**
     * Payload: the property id (word), then the value, as long as the property's (any length for
     * block data). The answer repeats the id.
     */
    private byte[] setProperty(byte[] payload) {
        if (payload.length < 2) {
            return nack(CMD_SET_PROPERTY, STATUS_BAD_REQUEST);
        }
        int property = word(payload, 0);
        byte[] value = Arrays.copyOfRange(payload, 2, payload.length);
        byte[] current = property == PROP_TIMESTAMP ? clock() : properties.get(property);
        if (current == null) {
            return nackProperty(CMD_SET_PROPERTY, STATUS_UNKNOWN_PROPERTY, property);
        }
        if (property == PROP_VERSION_INFO || property == PROP_BOOTLOADER_VERSION) {
            return nackProperty(CMD_SET_PROPERTY, STATUS_READ_ONLY, property);
        }
        if (property != PROP_BLOCK_DATA && value.length != current.length) {
            return nackProperty(CMD_SET_PROPERTY, STATUS_BAD_REQUEST, property);
        }
        if (property == PROP_TIMESTAMP) {
            setClock(value);
        } else {
            properties.put(property, value);
        }
        return packet(CMD_SET_PROPERTY, word(property));
    }

    /**
     * The reader's settings as it leaves the factory, by property id.
     */
    private static Map<Integer, byte[]> defaultProperties() {
        Map<Integer, byte[]> properties = new HashMap<>();
        properties.put(0, new byte[]{0});            // continuous scan off
        properties.put(1, new byte[]{0});            // timestamps not enforced
        properties.put(2, new byte[]{0, 0});         // duplicate elimination off (word)
        properties.put(4, new byte[]{0});            // disconnected mode
        properties.put(5, new byte[]{0});            // connected mode
        properties.put(PROP_RFID_PROTOCOL, new byte[]{PROTOCOL_ISO_15693});
        properties.put(7, new byte[]{1});            // buzzer on
        properties.put(8, new byte[]{0});            // device timeout
        properties.put(9, new byte[]{0});            // RFID timeout
        properties.put(10, new byte[]{0});           // Bluetooth timeout
        properties.put(11, new byte[]{0});           // continuous scan timeout
        properties.put(12, new byte[]{0});           // block index
        properties.put(PROP_BLOCK_DATA, new byte[BLOCK_SIZE]);
        properties.put(PROP_VERSION_INFO, Arrays.copyOfRange(STATUS, 1, STATUS.length));
        properties.put(PROP_BOOTLOADER_VERSION, new byte[]{1, 0, 0, 0, 1}); // major, minor, branch, build (word)
        properties.put(25, new byte[]{0});           // hold to scan off
        properties.put(32, new byte[]{0});           // connect to host off
        properties.put(33, new byte[]{1});           // action button on
        return properties;
    }

    /**
     * The clock as the SDK's MireVexTimestamp reads it: year after 2000, month from 0, day, hour
     * (of the half day), minute, second.
     */
    private byte[] clock() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis() + clockOffsetMs);
        return new byte[]{
                (byte) (calendar.get(Calendar.YEAR) - 2000), (byte) calendar.get(Calendar.MONTH),
                (byte) calendar.get(Calendar.DAY_OF_MONTH), (byte) calendar.get(Calendar.HOUR),
                (byte) calendar.get(Calendar.MINUTE), (byte) calendar.get(Calendar.SECOND)};
    }

    private void setClock(byte[] value) {
        long now = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        calendar.set(Calendar.YEAR, 2000 + (value[0] & 0xFF));
        calendar.set(Calendar.MONTH, value[1] & 0xFF);
        calendar.set(Calendar.DAY_OF_MONTH, value[2] & 0xFF);
        calendar.set(Calendar.HOUR, value[3] & 0xFF);
        calendar.set(Calendar.MINUTE, value[4] & 0xFF);
        calendar.set(Calendar.SECOND, value[5] & 0xFF);
        clockOffsetMs = calendar.getTimeInMillis() - now;
    }

    /**
     * A packet with the reader's clock, the tag id (length, then the bytes least significant
     * first) and rest as its payload.
     */
    private byte[] tagPacket(int command, NfcTagStandIn tag, byte[] rest) {
        byte[] id = tag.id();
        return packet(command, concat(clock(), new byte[]{(byte) id.length}, id, rest));
    }

    private static byte[] nack(int command, int status) {
        return packet(CMD_NACK, new byte[]{(byte) command, (byte) status});
    }

    private static byte[] nackProperty(int command, int status, int property) {
        return packet(CMD_NACK, concat(new byte[]{(byte) command, (byte) status}, word(property)));
    }

    private static byte[] packet(int command, byte[] payload) {
        byte[] packet = new byte[HEADER_SIZE + payload.length + 1];
        packet[0] = (byte) command;
        packet[1] = (byte) (payload.length >> 8);
        packet[2] = (byte) payload.length;
        System.arraycopy(payload, 0, packet, HEADER_SIZE, payload.length);
        packet[packet.length - 1] = checksum(packet, packet.length - 1);
        return packet;
    }

    private static byte checksum(byte[] bytes, int length) {
        byte checksum = 0;
        for (int i = 0; i < length; i++) {
            checksum ^= bytes[i];
        }
        return checksum;
    }

    private static int word(byte[] bytes, int index) {
        return (bytes[index] & 0xFF) << 8 | (bytes[index + 1] & 0xFF);
    }

    private static byte[] word(int value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    private static byte[] concat(byte[]... parts) {
        int length = 0;
        for (byte[] part : parts) {
            length += part.length;
        }
        byte[] result = new byte[length];
        int offset = 0;
        for (byte[] part : parts) {
            System.arraycopy(part, 0, result, offset, part.length);
            offset += part.length;
        }
        return result;
    }

    /**
     * One connection from the app: reads the packets the app writes to the socket and writes the
     * answers (and button presses) back, until the app closes the socket. It polls, as the
     * session's own receive thread does, so that neither side blocks on the other.
     */
    private final class Connection extends Thread {

        private final BluetoothSocket socket;
        private final InputStream fromApp;
        private final OutputStream toApp;
        private final Queue<byte[]> pending = new ConcurrentLinkedQueue<>();
        private byte[] received = new byte[MAX_PAYLOAD + HEADER_SIZE + 1];
        private int receivedLength;

        Connection(BluetoothSocket socket, InputStream fromApp, OutputStream toApp) {
            super(TAG + " " + device.getAddress());
            setDaemon(true);
            this.socket = socket;
            this.fromApp = fromApp;
            this.toApp = toApp;
        }

        @Override
        public void run() {
            long deadline = System.currentTimeMillis() + CONNECT_WAIT_MS;
            boolean wasConnected = false;
            try {
                while (true) {
                    if (socket.isConnected()) {
                        wasConnected = true;
                    } else if (wasConnected || System.currentTimeMillis() > deadline) {
                        break;
                    }
                    boolean idle = true;
                    int available = fromApp.available();
                    if (available > 0) {
                        receive(available);
                        idle = false;
                    }
                    for (byte[] packet = pending.poll(); packet != null; packet = pending.poll()) {
                        send(packet);
                        idle = false;
                    }
                    if (idle) {
                        Thread.sleep(POLL_MS);
                    }
                }
            } catch (IOException e) {
                LOG.log(Level.FINE, "connection ended", e);
            } catch (InterruptedException e) {
                interrupt();
            } finally {
                if (connection == this) {
                    connection = null;
                }
            }
        }

        /**
         * Appends what the app wrote and answers each whole packet; a packet whose checksum does
         * not match is refused.
         */
        private void receive(int available) throws IOException {
            if (receivedLength + available > received.length) {
                received = Arrays.copyOf(received, receivedLength + available);
            }
            receivedLength += fromApp.read(received, receivedLength, available);
            while (receivedLength >= HEADER_SIZE + 1) {
                int packetLength = HEADER_SIZE + word(received, 1) + 1;
                if (receivedLength < packetLength) {
                    return;
                }
                int command = received[0] & 0xFF;
                byte[] payload = Arrays.copyOfRange(received, HEADER_SIZE, packetLength - 1);
                boolean intact = checksum(received, packetLength - 1) == received[packetLength - 1];
                System.arraycopy(received, packetLength, received, 0, receivedLength - packetLength);
                receivedLength -= packetLength;
                send(intact ? answer(command, payload) : nack(command, STATUS_CHECKSUM));
            }
        }

        private void send(byte[] packet) throws IOException {
            toApp.write(packet);
            toApp.flush();
        }
    }
}
