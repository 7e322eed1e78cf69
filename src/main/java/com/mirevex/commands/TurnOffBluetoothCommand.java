package com.mirevex.commands;

/**
 * Switches the reader's Bluetooth radio off. It has no payload; the reader acknowledges it with a
 * SimpleResponse and no handler callback is named for it, so notifyResponse keeps the base
 * behaviour.
 */
public class TurnOffBluetoothCommand extends SimpleCommand {

    public TurnOffBluetoothCommand() {
        super((short) 0x92);
        name = "Turn Off Bluetooth";
    }
}
