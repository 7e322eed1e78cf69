package com.mirevex.core;

/**
 * Receives the bytes a MireVexSession reads from the reader, one byte per element.
 */
public interface IDataHandler {

    /**
     * Called with the bytes read; only the first len elements of data are valid.
     */
    void onDataReceived(short[] data, int len);
}
