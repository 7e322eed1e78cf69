/*
 * Copies the caller's array to the payload start in a packet sized at its length plus 4, then
 * recomputes size and checksum.
 */
package com.mirevex.commands;

public class ByteArrayCommand extends MireVexCommand {

  public ByteArrayCommand(short code, short[] bytes) {
    super(code, bytes.length + 4);
    System.arraycopy(bytes, 0, data(), payloadIndex(), bytes.length);
    computePayloadSizeAndChecksum();
  }
  
}
