/*
 * Tracks this device's Wi-Fi Direct name: registerReceiver subscribes a new receiver to
 * this-device-changed broadcasts, and each broadcast copies the reported name into the static
 * deviceName field that other code reads.
 */
package com.quaranix.activesafety.sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pManager;

public class WifiDeviceNameReceiver extends BroadcastReceiver {
    /**
     * Static, so it is shared by every receiver instance; it stays null until the first broadcast
     * arrives, and the latest broadcast wins.
     */
    public static String deviceName;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The extra carries the WifiP2pDevice describing this device.
        WifiP2pDevice thisDevice = intent.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_DEVICE);
        deviceName = thisDevice.deviceName;
    }

    /**
     * The caller owns the returned receiver and unregisters it through the same
     * Context.
     */
    public static WifiDeviceNameReceiver registerReceiver(Context context) {
        WifiDeviceNameReceiver receiver = new WifiDeviceNameReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION);
        context.registerReceiver(receiver, filter);
        return receiver;
    }
}
