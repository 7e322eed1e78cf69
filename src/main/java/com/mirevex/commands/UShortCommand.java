/*
 * Builds a command whose payload is one word written at the payload start, so its size argument is
 * 6.
 */
package com.mirevex.commands;

import com.mirevex.core.MireVexPacket;

public class UShortCommand extends MireVexCommand {

    public UShortCommand(short command, int value) {
        super(command, 4 + 2);
        MireVexPacket.getWord(value, data(), payloadIndex());
        computePayloadSizeAndChecksum();
    }

}
