package com.mirevex.core;

/**
 * A Bluetooth transport that is told when a device search has finished.
 */
public interface IBluetooth {

    void searchComplete();
}
