/*
 * Sends a string by converting it with toAscii into a byte-array command.
 */
package com.mirevex.commands;

import com.mirevex.core.MireVexPacket;

public class StringCommand extends ByteArrayCommand {

    public StringCommand(short command, String value) {
        super(command, MireVexPacket.toAscii(value));
    }

}
