package com.mirevex.commands;

public class SimpleCommand extends MireVexCommand {

    /**
     * constructor - passes commandCode to superclass
     * @param commandCode
     */
    public SimpleCommand(short commandCode) {
        // A bare 4-byte packet with no payload after the command.
        super(commandCode, 4);
        computePayloadSizeAndChecksum();
    }
}
