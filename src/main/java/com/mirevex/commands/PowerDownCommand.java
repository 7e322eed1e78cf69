package com.mirevex.commands;

/**
 * Switches the reader off. It has no payload; the reader acknowledges it with a SimpleResponse
 * and no handler callback is named for it, so notifyResponse keeps the base behaviour.
 */
public class PowerDownCommand extends SimpleCommand {

    public PowerDownCommand() {
        super((short) 0x91);
        name = "Power Down";
    }
}
