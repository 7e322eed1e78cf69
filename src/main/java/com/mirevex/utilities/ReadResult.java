package com.mirevex.utilities;

/**
 * The bytes of one session read, one byte per element; length counts the valid elements.
 */
public class ReadResult {

    public short[] data;
    public int length;

    public ReadResult() {
        data = new short[0];
        length = 0;
    }
}
