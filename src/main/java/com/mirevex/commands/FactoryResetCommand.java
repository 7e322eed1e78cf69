package com.mirevex.commands;

/**
 * Restores the reader's factory properties. It has no payload; the reader acknowledges it with a
 * SimpleResponse and no handler callback is named for it, so notifyResponse keeps the base
 * behaviour.
 */
public class FactoryResetCommand extends SimpleCommand {

    public FactoryResetCommand() {
        super((short) 0x74);
        name = "Factory Reset";
    }
}
