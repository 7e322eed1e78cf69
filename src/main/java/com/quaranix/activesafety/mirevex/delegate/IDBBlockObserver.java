/*
 * Declares one callback that receives a block index as an int for implementers to act on.
 */
package com.quaranix.activesafety.mirevex.delegate;

public interface IDBBlockObserver {

    void notifyBlockToWrite(int block);
}
