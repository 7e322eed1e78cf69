package com.mirevex.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mirevex.commands.MireVexCommand;
import com.mirevex.responses.MireVexResponse;
import com.mirevex.responses.NackResponse;
import com.mirevex.responses.ReadBlockResponse;
import com.mirevex.utilities.CByteArray;
import com.mirevex.utilities.HexConverter;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A block read goes to the reader as a packet, and the reader's reply comes back, decoded, to the
 * callback of the handler that sent it.
 */
public class MireVexHfApiTest {

    private static final String TAG_ID = "E004010012345678";

    /** The session's transport: what the API writes is kept, what the reader sends is handed in. */
    private final List<short[]> written = new ArrayList<>();
    private final MireVexSession session = new MireVexSession() {
        @Override
        public int write(short[] data) {
            written.add(data.clone());
            return data.length;
        }
    };
    private MireVexHfApi api;
    private ReadBlockResponse blockRead;
    private NackResponse blockFailed;
    private MireVexResponse buttonPress;
    private final HfResponseHandler handler = new HfResponseHandler() {
        @Override
        public void readBlockResponse(MireVexCommand command, ReadBlockResponse response) {
            blockRead = response;
        }

        @Override
        public void readBlockFailed(MireVexCommand command, NackResponse response) {
            blockFailed = response;
        }

        @Override
        public void buttonPressResponse(MireVexResponse response) {
            buttonPress = response;
        }
    };

    @Before
    public void setUp() {
        api = new MireVexHfApi(session);
    }

    @Test
    public void readBlockIsSentAsPacketAndItsReplyReachesTheHandler() {
        assertTrue(api.readBlock(RfidTag.fromString(TAG_ID, 0), (short) 5, handler).successful());

        // Read block (0x12), payload size 10, id length 8, the id in byte order 1, block 5, XOR.
        assertEquals("12000a0878563412000104e005f8", HexConverter.toHexString(written.get(0)));

        // Reply: timestamp (6 bytes), id length, id, block index, then the block's 4 data bytes.
        receive(packet("12 0014 000000000000 08 78563412000104E0 05 3E020102"));
        assertNotNull(blockRead);
        assertNull(blockFailed);
        assertEquals(TAG_ID, blockRead.rfidTag().toString().toUpperCase());
        assertEquals(5, blockRead.blockIndex());
        assertArrayEquals(new short[]{0x3E, 0x02, 0x01, 0x02}, blockRead.blockData().data());
    }

    @Test
    public void nackForTheCommandGoesToTheFailedCallbackOnceComplete() {
        api.readBlock(RfidTag.fromString(TAG_ID, 0), (short) 5, handler);

        // NACK (0x1F) naming the failed command 0x12 with status 3, arriving in two reads.
        short[] nack = packet("1F 0002 12 03");
        receive(Arrays.copyOfRange(nack, 0, 3));
        assertNull(blockFailed);
        receive(Arrays.copyOfRange(nack, 3, nack.length));
        assertNotNull(blockFailed);
        assertNull(blockRead);
        assertEquals(0x12, blockFailed.failedCommand());
        assertEquals(3, blockFailed.status());
    }

    @Test
    public void buttonPressReachesRegisteredHandlersWithoutACommand() {
        receive(packet("FF 0000"));
        assertNull(buttonPress);

        api.addResponseHandler(handler);
        receive(packet("FF 0000"));
        assertNotNull(buttonPress);
        assertTrue(buttonPress.async());
    }

    /**
     * The bytes of the hex string with the XOR checksum appended.
     */
    private static short[] packet(String hex) {
        short[] bytes = HexConverter.fromHexString(hex);
        short[] packet = Arrays.copyOf(bytes, bytes.length + 1);
        packet[bytes.length] = CByteArray.computeChecksum(bytes, 0, bytes.length);
        return packet;
    }

    private void receive(short[] bytes) {
        session.onDataReceived(bytes, bytes.length);
    }
}
