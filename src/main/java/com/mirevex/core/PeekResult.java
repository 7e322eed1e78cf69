package com.mirevex.core;

/**
 * Out parameter of ByteQueue.peek: the byte found and whether the peek succeeded.
 */
public class PeekResult {

    public int result;
    public boolean successful;

    public PeekResult() {
        result = 0;
        successful = false;
    }
}
