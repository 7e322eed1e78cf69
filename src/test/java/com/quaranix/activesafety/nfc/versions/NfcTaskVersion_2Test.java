package com.quaranix.activesafety.nfc.versions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.nfc.tech.NfcV;

import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.stubs.device.NfcTagStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Date;

/**
 * Version 2 stores a product's fields in the tag's 4-byte blocks: what it encodes into a block
 * decodes back to the same value.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NfcTaskVersion_2Test {

    private final NfcTaskVersion_2 codec = new NfcTaskVersion_2();

    @Test
    public void productFieldsEncodedIntoBlocksDecodeToTheSameValues() {
        // Block 1, last write: month, day and year in bytes 0-1, then hour, minute, seconds / 2.
        Calendar written = Calendar.getInstance();
        written.clear();
        written.set(2024, Calendar.MARCH, 15, 14, 37, 50);
        byte[] block1 = codec.DateTimeToBytes(written.getTime());
        assertArrayEquals(new byte[]{0x37, (byte) 0x98, 0x74, (byte) 0xB9}, block1);
        assertEquals(written.getTime(), codec.bytesToDateTime(block1));

        // Blocks 16-19, serial number: UTF-8 text, 4 bytes per block, zero padded.
        String serial = "SN-\u00c4-2024-001";
        byte[] blocks = new byte[16];
        for (int block = 0; block < 4; block++) {
            System.arraycopy(codec.getStringToBySubStringLeght4(serial, block * 4), 0, blocks, block * 4, 4);
        }
        assertEquals(serial, codec.byteToString(blocks).trim());
    }

    @Test
    public void decommissionStoresTheDecommissionDateOnTheTag() throws Exception {
        Calendar decommissioned = Calendar.getInstance();
        decommissioned.clear();
        decommissioned.set(2024, Calendar.MARCH, 15);
        Product product = new Product();
        product.setDecommissionDate(decommissioned.getTime());
        NfcV nfcV = NfcV.get(NfcTagStandIn.blank("E004010012345601").tag());
        nfcV.connect();
        codec.newDecommissionedProductDataTag(RuntimeEnvironment.getApplication(), nfcV, product);

        // Block 10, read single block: a status byte, then the block; bytes 2-3 hold the date.
        byte[] block10 = nfcV.transceive(new byte[]{0x02, 0x20, 10});
        assertEquals(decommissioned.getTime(), codec.bytesToDate(new byte[]{block10[3], block10[4]}, false));
    }

    @Test
    public void missingDatesAreStoredAsZerosAndReadBackAsNone() {
        assertArrayEquals(new byte[2], codec.DateToBytes(null, true));
        assertArrayEquals(new byte[4], codec.DateTimeToBytes(null));
        assertNull(codec.bytesToDate(new byte[2], false));
        assertNull(codec.bytesToDateTime(new byte[4]));
    }
}
