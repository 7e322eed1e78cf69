package com.quaranix.activesafety.stubs.device;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.IOException;
import java.util.UUID;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Robolectric shadow of android.bluetooth.BluetoothDevice, part of the MireVex reader stand-in:
 * Robolectric's own shadow leaves createInsecureRfcommSocketToServiceRecord (the call
 * com.mirevex.android.AndroidSession connects with) to the framework, which makes a socket whose
 * streams nothing answers. Here the framework still makes the socket, and a socket to the paired
 * reader stand-in is handed to it, which answers on the socket's streams. Register it with
 * {@code @Config(shadows = MireVexReaderDeviceShadow.class)}; everything else stays Robolectric's
 * ShadowBluetoothDevice.
 */
@Implements(BluetoothDevice.class)
public class MireVexReaderDeviceShadow extends ShadowBluetoothDevice {

    @RealObject
    private BluetoothDevice device;

    @Implementation
    protected BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid) throws IOException {
        BluetoothSocket socket = reflector(BluetoothDeviceReflector.class, device).createInsecureRfcommSocketToServiceRecord(uuid);
        MireVexReaderStandIn.socketCreated(device, uuid, socket);
        return socket;
    }

    /**
     * Reaches the framework's own method.
     */
    @ForType(BluetoothDevice.class)
    interface BluetoothDeviceReflector {

        @Direct
        BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid) throws IOException;
    }
}
