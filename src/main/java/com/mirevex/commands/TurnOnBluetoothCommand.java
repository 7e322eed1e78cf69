package com.mirevex.commands;

/**
 * Switches the reader's Bluetooth radio on. It has no payload; the reader acknowledges it with a
 * SimpleResponse and no handler callback is named for it, so notifyResponse keeps the base
 * behaviour.
 */
public class TurnOnBluetoothCommand extends SimpleCommand {

    public TurnOnBluetoothCommand() {
        super((short) 0x93);
        name = "Turn On Bluetooth";
    }
}
