/*
 * Forwards Bluetooth discovery callbacks to an IBluetooth: a finished inquiry calls
 * searchComplete, and a finished service search does nothing.
 */
package com.mirevex.core;

public class MireVexDeviceDiscoveryListener {
    private IBluetooth _bt;

    public MireVexDeviceDiscoveryListener(IBluetooth bt) {
        _bt = bt;
    }

    public void inquiryCompleted(int discType) {
        _bt.searchComplete();
    }

    public void serviceSearchCompleted(int transID, int respCode) { }
}
