package com.quaranix.activesafety.nfc;

import android.content.Context;
import android.nfc.tech.NfcV;

import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.data.TagNfc;
import com.quaranix.activesafety.nfc.ExceptionNFC.ExceptionNFCReadWrite;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Base of the NFC tag formats: reads and writes the 4-byte blocks of an ISO 15693 (NfcV) tag and
 * holds the byte conversions the versions share. The NFC twin of IDBTaskAbstract, which reaches
 * the same tags through the MireVex reader.
 */
public abstract class NfcTaskAbstract {

    public static final String TAG = "com.quaranix.activesafety.nfc.NfcTaskAbstract";
    protected static final byte TAG_3M = 0x3E;
    protected static final String CODIFICATION = "UTF-8";

    /**
     * ISO 15693 request: high data rate and addressed, so the tag's UID follows the command code.
     */
    private static final byte FLAGS_ADDRESSED = 0x22;
    private static final byte CMD_READ_SINGLE_BLOCK = 0x20;
    private static final byte CMD_WRITE_SINGLE_BLOCK = 0x21;
    private static final int BLOCK_SIZE = 4;

    public abstract Product getProductDataTag(Context context, NfcV nfcTag) throws ExceptionNFCReadWrite;
    public abstract boolean writeResetDataTag(Context context, NfcV nfcTag) throws ExceptionNFCReadWrite;
    public abstract boolean newProductDataTag(Context context, NfcV nfcTag, Product product) throws ExceptionNFCReadWrite;
    public abstract boolean recommissionProductDataTag(Context context, NfcV nfcTag, Product product) throws ExceptionNFCReadWrite;
    public abstract boolean newDecommissionedProductDataTag(Context context, NfcV nfcTag, Product product) throws ExceptionNFCReadWrite;
    public abstract boolean newMoveReplaceDataTag(Context context, NfcV nfcTag, Product product) throws ExceptionNFCReadWrite;
    public abstract boolean newCheckListDataTag(Context context, NfcV nfcTag, Product product) throws ExceptionNFCReadWrite;
    public abstract boolean newAssignDataTag(Context context, NfcV nfcTag, Product product) throws ExceptionNFCReadWrite;
    public abstract boolean newCheckInOutDataTag(Context context, NfcV nfcTag, Product product) throws ExceptionNFCReadWrite;

    /**
     * Reads block 0 of a connected tag: a first byte of TAG_3M gives the version in byte 1, any
     * other first byte gives -7 (a tag not yet written by the app); bytes 2-3 are the country of
     * origin. A failed read gives -2.
     */
    public static TagNfc getVersionRead(Context context, TagNfc auxRfId, NfcV nfcTag) {
        short versionCodeRead;
        try {
            byte[] block = readBlock(nfcTag, 0);
            versionCodeRead = block[0] == TAG_3M ? block[1] : -0x07;
            auxRfId.setCOO(new String(new byte[]{block[2], block[3]}, CODIFICATION));
        } catch (NullPointerException | IOException e) {
            versionCodeRead = -0x02;
        }
        auxRfId.setVersionRead(versionCodeRead);
        return auxRfId;
    }

    /**
     * Upper-case hex of the bytes, two digits each; the UID of a tag is shown this way.
     */
    public static String getHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /**
     * A reversed copy: Tag.getId() gives the UID least significant byte first.
     */
    public static byte[] invertir(byte[] bytes) {
        byte[] inverted = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            inverted[i] = bytes[bytes.length - 1 - i];
        }
        return inverted;
    }

    /**
     * The bytes of numberOfBlocks blocks from firstBlock, 4 per block. A read the tag refuses or
     * loses throws with code -6.
     */
    protected byte[] getBytesInBlock(NfcV nfcTag, int firstBlock, int numberOfBlocks) throws ExceptionNFCReadWrite {
        byte[] bytes = new byte[numberOfBlocks * BLOCK_SIZE];
        try {
            for (int i = 0; i < numberOfBlocks; i++) {
                System.arraycopy(readBlock(nfcTag, firstBlock + i), 0, bytes, i * BLOCK_SIZE, BLOCK_SIZE);
            }
        } catch (IOException e) {
            throw new ExceptionNFCReadWrite(-6);
        }
        return bytes;
    }

    /**
     * Writes one 4-byte block. A write the tag refuses or loses throws with code -5.
     */
    protected void setBytesInBlock(NfcV nfcTag, int block, byte[] bytes) throws ExceptionNFCReadWrite {
        byte[] command = request(nfcTag, CMD_WRITE_SINGLE_BLOCK, block, BLOCK_SIZE);
        System.arraycopy(bytes, 0, command, command.length - BLOCK_SIZE, BLOCK_SIZE);
        try {
            checkResponse(nfcTag.transceive(command), 1);
        } catch (IOException e) {
            throw new ExceptionNFCReadWrite(-5);
        }
    }

    private static byte[] readBlock(NfcV nfcTag, int block) throws IOException {
        byte[] response = checkResponse(nfcTag.transceive(request(nfcTag, CMD_READ_SINGLE_BLOCK, block, 0)), 1 + BLOCK_SIZE);
        return Arrays.copyOfRange(response, 1, 1 + BLOCK_SIZE);
    }

    /**
     * flags, command, the 8-byte UID, the block number, then room for dataLength bytes.
     */
    private static byte[] request(NfcV nfcTag, byte command, int block, int dataLength) {
        byte[] uid = nfcTag.getTag().getId();
        byte[] request = new byte[2 + uid.length + 1 + dataLength];
        request[0] = FLAGS_ADDRESSED;
        request[1] = command;
        System.arraycopy(uid, 0, request, 2, uid.length);
        request[2 + uid.length] = (byte) block;
        return request;
    }

    /**
     * A response whose first byte has the error flag set (the error code follows), or that is
     * shorter than expected, is a failure.
     */
    private static byte[] checkResponse(byte[] response, int length) throws IOException {
        if (response == null || response.length < length || (response[0] & 0x01) != 0) {
            throw new IOException("NfcV request refused: " + (response == null ? "no response" : getHex(response)));
        }
        return response;
    }

    /**
     * UTF-8 text of the bytes. Incomplete multibyte sequences are dropped, except a trademark sign
     * cut at the end of a block, which is restored.
     */
    public String byteToString(byte[] data) {
        String str = "";
        try {
            str = new String(data, CODIFICATION);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        str = str.replace("\uFFFD", "");
        if (data.length >= 2 && data[data.length - 2] == (byte) 0xE2 && data[data.length - 1] == (byte) 0x84) {
            str = str + "\u2122" + " ";
        }
        return str;
    }

    /**
     * Four bytes of the UTF-8 encoding of value from beginIndex; missing bytes stay zero, so a
     * short or null value pads the block with zeros.
     */
    public byte[] getStringToBySubStringLeght4(String value, int beginIndex) {
        byte[] bytes = new byte[BLOCK_SIZE];
        if (value == null)
            return bytes;
        try {
            byte[] encoded = value.getBytes(CODIFICATION);
            for (int i = 0; i < BLOCK_SIZE && beginIndex + i < encoded.length; i++) {
                bytes[i] = encoded[beginIndex + i];
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * Big-endian: the lowest byte is last. length must be at least 4.
     */
    public byte[] intToBytes(int value, int length) {
        return ByteBuffer.allocate(length).putInt(value).array();
    }

    /**
     * Big-endian: the lowest byte is last. length must be at least 8.
     */
    public byte[] longToBytes(long value, int length) {
        return ByteBuffer.allocate(length).putLong(value).array();
    }

    /**
     * Reads the first four bytes as a big-endian int.
     */
    protected int bytesToInt(byte[] bytes) {
        return ByteBuffer.wrap(bytes).getInt();
    }

    /**
     * Reads the first eight bytes as a big-endian long.
     */
    protected long bytesToLong(byte[] bytes) {
        return ByteBuffer.wrap(bytes).getLong();
    }

    /**
     * Copies the arrays into one new array in argument order.
     */
    protected static byte[] concatAll(byte[] first, byte[]... rest) {
        int totalLength = first.length;
        for (byte[] array : rest) {
            totalLength += array.length;
        }
        byte[] result = Arrays.copyOf(first, totalLength);
        int offset = first.length;
        for (byte[] array : rest) {
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
        }
        return result;
    }
}
