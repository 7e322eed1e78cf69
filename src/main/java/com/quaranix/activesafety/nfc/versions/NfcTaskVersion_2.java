/*
 * Reads and writes a product record on an NfcV tag laid out as four-byte blocks 0 to 27, in format
 * version 2. getProductDataTag reads blocks 0 to 19 and decodes each field into a Product through
 * the private get helpers. The write methods build each block with a set_block helper and store it
 * with setBytesInBlock; some first read a block so that only part of it is replaced. Dates are
 * packed into two bytes and the last-write timestamp into four, by the conversion helpers at the
 * end of the class. Every writer except writeResetDataTag calls set_block_1, which also stamps the
 * product's last-write date with the current time.
 */
package com.quaranix.activesafety.nfc.versions;

import android.content.Context;
import android.nfc.tech.NfcV;
import android.util.Log;

import com.quaranix.activesafety.constants.ERConstants;
import com.quaranix.activesafety.database.DAO.SiteDAO;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.data.Site;
import com.quaranix.activesafety.nfc.ExceptionNFC.ExceptionNFCReadWrite;
import com.quaranix.activesafety.nfc.NfcTaskAbstract;
import com.quaranix.activesafety.util.date.DateAdapter;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class NfcTaskVersion_2 extends NfcTaskAbstract {
    /**
     * Format version that set_block_0 writes into byte 1 of block 0, and that is stamped on the
     * product before each full write.
     */
    public static final short VERSION = 2;
    public static final String TAG = NfcTaskVersion_2.class.getName();
    //BLOCKS
    private final static int NFC_HEADER = 0;
    private final static int NFC_LAST_DATE_WRITTEN = 1;
    /**
     * Constants with the same number share one block. Block 2 holds the checklist date in bytes
     * 0-1, the checklist result in byte 2 and the PPE status in byte 3. Blocks 9, 10 and 11 each
     * hold one date in bytes 0-1 and a second date in bytes 2-3.
     */
    private final static int NFC_PPE_STATUS = 2;
    private final static int NFC_LAST_DATE_INSPECTION = 2;
    private final static int NFC_LAST_RESULT_INSPECTION = 2;
    /**
     * Each of the three ids spans two blocks, eight bytes in all, so the next constant starts two
     * blocks later.
     */
    private final static int NFC_CUSTODY_ID = 3;
    private final static int NFC_MOBILE_USER_ID = 5;
    private final static int NFC_OWNER_ID = 7;
    private final static int NFC_LAST_SERVICE_DATE = 9;
    private final static int NFC_NEXT_SERVICE_DATE = 9;
    private final static int NFC_START_USE_DATE = 10;
    private final static int NFC_CHANGEOUT_DATE = 10;
    private final static int NFC_MANUFACTURING_DATE = 11;
    private final static int NFC_EXPIRATION_DATE = 11;
    /**
     * Model name and serial number take four blocks each, sixteen bytes of text.
     */
    private final static int NFC_MODEL_NUMBER = 12;
    private final static int NFC_SERIAL_NUMBER = 16;
    private final static int NFC_COMPANY_ID = 20;
    private final static int NFC_MANUFACTURER_PRODUCT_ID = 21;
    private final static int NFC_RESERVED = 23;
    private final static int NFC_MANUFACTURER_DATA = 24;


    /**
     * Builds a Product from blocks 0 to 19, with one getBytesInBlock call per block. When the tag
     * is not connected nothing is read and no exception is thrown, so the result carries only the
     * preset tag version; the write methods throw in that case.
     */
    @Override
    public Product getProductDataTag(Context context, NfcV nfcTag) throws ExceptionNFCReadWrite {
        byte[] block0_1, block2, block3, customId, block5_6, mobileuserId, block7_8, ownerId, block9, block10, block11;
        Product product = new Product();
        product.setTagVersion(VERSION);

        if (nfcTag.isConnected()) {
            //Block 0
            block0_1 = getBytesInBlock(nfcTag, NFC_HEADER, 1);
            product.setTagHeader(getTagHeader(block0_1));
            // Replaces the VERSION preset above with the version byte actually stored in the tag
            // header.
            product.setTagVersion(getTagVersion(block0_1));
            product.setTagCOO(getTagCOO(block0_1));

            //Block 1
            product.setLastWrite(getDateLastWrite(getBytesInBlock(nfcTag, NFC_LAST_DATE_WRITTEN, 1)));

            //Block 2
            block2 = getBytesInBlock(nfcTag, NFC_LAST_DATE_INSPECTION, 1);
            product.setLastChecklistDate(getDateCheckList(block2));
            // The stored result byte is mapped to its string form through TRANSLATOR_TO_STRING,
            // while set_block_2 stores it through TRANSLATOR_TO_INT.
            product.setLastChecklistResult(ERConstants.Status.TRANSLATOR_TO_STRING.get(getResultCheckList(block2)));
            product.setProductStatusCode(getStatusPPE(block2));

            //Block 3-4
            block3 = getBytesInBlock(nfcTag, NFC_CUSTODY_ID, 1);
            // The custody id is eight bytes, block 3 first and block 4 second, which is the same
            // order set_block_3 and set_block_4 split it in.
            customId = concatAll(block3, getBytesInBlock(nfcTag, NFC_CUSTODY_ID + 1, 1));
            product.updateCustodyId(getCustodyID(customId));

            //Block 5-6
            block5_6 = getBytesInBlock(nfcTag, NFC_MOBILE_USER_ID, 1);
            mobileuserId = concatAll(block5_6, getBytesInBlock(nfcTag, NFC_MOBILE_USER_ID + 1, 1));
            product.updateMobileUserId(getMobileUserID(mobileuserId));

            //Block 7-8
            block7_8 = getBytesInBlock(nfcTag, NFC_OWNER_ID, 1);
            ownerId = concatAll(block7_8, getBytesInBlock(nfcTag, NFC_OWNER_ID + 1, 1));
            product.updateOwnerId(getOwnerID(ownerId));

            //Block 9
            block9 = getBytesInBlock(nfcTag, NFC_LAST_SERVICE_DATE, 1);
            // Block 9 is read once and split: bytes 0-1 give the last service date and bytes 2-3
            // the next one. Two zero bytes decode as null.
            product.setLastService_date(getDateLastService(block9));
            product.setNextService_date(getDateNextService(block9));

            //Block 10
            block10 = getBytesInBlock(nfcTag, NFC_START_USE_DATE, 1);
            product.setFirstUseDate(getDateFirstUse(block10));
            // Bytes 2-3 of block 10 go through getDateDecommissioned, which handles the offset
            // differently from the first-use date in bytes 0-1.
            product.setEndServiceDate(getDateDecommissioned(block10));

            //Block 11
            block11 = getBytesInBlock(nfcTag, NFC_MANUFACTURING_DATE, 1);
            product.setManufacturedDate(getDateManufacture(block11));
            product.setExpirationDate(getDateExpiration(block11));

            //Block 12-15
            product.setProductModelName(getModelName(getBytesInBlock(nfcTag, NFC_MODEL_NUMBER, 1), getBytesInBlock(nfcTag, NFC_MODEL_NUMBER + 1, 1), getBytesInBlock(nfcTag, NFC_MODEL_NUMBER + 2, 1), getBytesInBlock(nfcTag, NFC_MODEL_NUMBER + 3, 1)));

            //Block 16-19
            product.setSerialNumber(getSerialNumber(getBytesInBlock(nfcTag, NFC_SERIAL_NUMBER, 1), getBytesInBlock(nfcTag, NFC_SERIAL_NUMBER + 1, 1), getBytesInBlock(nfcTag, NFC_SERIAL_NUMBER + 2, 1), getBytesInBlock(nfcTag, NFC_SERIAL_NUMBER + 3, 1)));

        }
        return product;
    }

    /**
     * Writes a complete record: blocks 1 to 10 and 12 to 20 from the product, zeros in 21 to 27,
     * and block 0 last. Block 11 is never written, so the manufacture and expiration dates already
     * on the tag remain. Block 0 is read back and only its first two bytes are replaced, so its
     * last two survive. Because it comes after every other write, an exception from an earlier
     * write leaves the old header in place.
     */
    @Override
    public boolean newProductDataTag(Context context, NfcV nfcTag, Product product) throws ExceptionNFCReadWrite {
        // One zero block, reused for every block from 21 to 27.
        byte[] empty = new byte[4];
        if (nfcTag.isConnected()) {
            product.setTagVersion(VERSION);
            //Block 1-2,3-4
            setBytesInBlock(nfcTag, 1, set_block_1(product));

            // set_block_2 builds the whole block, so the checklist date, result and status already
            // on the tag are all replaced.
            setBytesInBlock(nfcTag, 2, set_block_2(product));
            setBytesInBlock(nfcTag, 3, set_block_3(product));
            setBytesInBlock(nfcTag, 4, set_block_4(product));
            //Block5-6 User id
            setBytesInBlock(nfcTag, 5, set_block_5(product));
            setBytesInBlock(nfcTag, 6, set_block_6(product));
            //Block7-8 Onwer id
            setBytesInBlock(nfcTag, 7, set_block_7(product));
            setBytesInBlock(nfcTag, 8, set_block_8(product));
            //Block9 date last and next service
            setBytesInBlock(nfcTag, 9, set_block_9(product));
            //Block10 date first use
            setBytesInBlock(nfcTag, 10, set_block_10(product));
            //11 es la fecha de manufactura y expiracion que no seteo
            //Block12-15 model name
            setBytesInBlock(nfcTag, 12, set_block_12(product));
            setBytesInBlock(nfcTag, 13, set_block_13(product));
            setBytesInBlock(nfcTag, 14, set_block_14(product));
            setBytesInBlock(nfcTag, 15, set_block_15(product));
            //Block16-19 serial number
            setBytesInBlock(nfcTag, 16, set_block_16(product));
            setBytesInBlock(nfcTag, 17, set_block_17(product));
            setBytesInBlock(nfcTag, 18, set_block_18(product));
            setBytesInBlock(nfcTag, 19, set_block_19(product));
            //Block 20 company id
            setBytesInBlock(nfcTag, 20, set_block_20(product));
            //Block 21-27 stored in Zero's
            setBytesInBlock(nfcTag, 21, empty);
            setBytesInBlock(nfcTag, 22, empty);
            setBytesInBlock(nfcTag, 23, empty);
            setBytesInBlock(nfcTag, 24, empty);
            setBytesInBlock(nfcTag, 25, empty);
            setBytesInBlock(nfcTag, 26, empty);
            setBytesInBlock(nfcTag, 27, empty);
            //Block0
            setBytesInBlock(nfcTag, 0, set_block_0(product, getBytesInBlock(nfcTag, 0, 1)));
        } else {
            // Full writes report a disconnected tag with code -3, while the partial-update writers
            // below use -5.
            throw new ExceptionNFCReadWrite(-3);
        }
        return true;
    }

    /**
     * Writes the same blocks, in the same order and with the same data, as newProductDataTag. That
     * includes the zeroed blocks 21 to 27, an untouched block 11, and block 0 rewritten last.
     */
    @Override
    public boolean recommissionProductDataTag(Context context, NfcV nfcTag, Product product) throws ExceptionNFCReadWrite {
        byte[] empty = new byte[4];
        if (nfcTag.isConnected()) {
            product.setTagVersion(VERSION);
            //Block 1-2,3-4
            setBytesInBlock(nfcTag, 1, set_block_1(product));
            setBytesInBlock(nfcTag, 2, set_block_2(product));
            setBytesInBlock(nfcTag, 3, set_block_3(product));
            setBytesInBlock(nfcTag, 4, set_block_4(product));
            //Block5-6 User id
            setBytesInBlock(nfcTag, 5, set_block_5(product));
            setBytesInBlock(nfcTag, 6, set_block_6(product));
            //Block7-8 Onwer id
            setBytesInBlock(nfcTag, 7, set_block_7(product));
            setBytesInBlock(nfcTag, 8, set_block_8(product));
            //Block9 date last and next service
            setBytesInBlock(nfcTag, 9, set_block_9(product));
            //Block10 date first use
            setBytesInBlock(nfcTag, 10, set_block_10(product));
            //11 es la fecha de manufactura y expiracion que no seteo
            //Block12-15 model name
            setBytesInBlock(nfcTag, 12, set_block_12(product));
            setBytesInBlock(nfcTag, 13, set_block_13(product));
            setBytesInBlock(nfcTag, 14, set_block_14(product));
            setBytesInBlock(nfcTag, 15, set_block_15(product));
            //Block16-19 serial number
            setBytesInBlock(nfcTag, 16, set_block_16(product));
            setBytesInBlock(nfcTag, 17, set_block_17(product));
            setBytesInBlock(nfcTag, 18, set_block_18(product));
            setBytesInBlock(nfcTag, 19, set_block_19(product));
            //Block 20 company id
            setBytesInBlock(nfcTag, 20, set_block_20(product));
            //Block 21-27 stored in Zero's
            setBytesInBlock(nfcTag, 21, empty);
            setBytesInBlock(nfcTag, 22, empty);
            setBytesInBlock(nfcTag, 23, empty);
            setBytesInBlock(nfcTag, 24, empty);
            setBytesInBlock(nfcTag, 25, empty);
            setBytesInBlock(nfcTag, 26, empty);
            setBytesInBlock(nfcTag, 27, empty);
            //Block0
            setBytesInBlock(nfcTag, 0, set_block_0(product, getBytesInBlock(nfcTag, 0, 1)));
        } else {
            throw new ExceptionNFCReadWrite(-3);
        }
        return true;
    }

    /**
     * Zeroes every block from 0 to 27, header first. Afterwards each date reads back as null,
     * because bytesToDate and bytesToDateTime return null for zero bytes. The product objects in
     * memory are not touched.
     */
    @Override
    public boolean writeResetDataTag(Context context, NfcV nfcTag) throws ExceptionNFCReadWrite {
        if (nfcTag.isConnected()) {
            setBytesInBlock(nfcTag, 0, new byte[]{0, 0, 0, 0});
            setBytesInBlock(nfcTag, 1, new byte[]{0, 0, 0, 0});
            setBytesInBlock(nfcTag, 2, new byte[]{0, 0, 0, 0});
            setBytesInBlock(nfcTag, 3, new byte[]{0, 0, 0, 0});
            setBytesInBlock(nfcTag, 4, new byte[]{0, 0, 0, 0});
            setBytesInBlock(nfcTag, 5, new byte[]{0, 0, 0, 0});
            setBytesInBlock(nfcTag, 6, new byte[]{0, 0, 0, 0});
            setBytesInBlock(nfcTag, 7, new byte[]{0, 0, 0, 0});
            setBytesInBlock(nfcTag, 8, new byte[]{0, 0, 0, 0});
            setBytesInBlock(nfcTag, 9, new byte[]{0, 0, 0, 0});
            setBytesInBlock(nfcTag, 10, new byte[]{0, 0, 0, 0});
            setBytesInBlock(nfcTag, 11, new byte[]{0, 0, 0, 0});
            setBytesInBlock(nfcTag, 12, new byte[]{0, 0, 0, 0});
            setBytesInBlock(nfcTag, 13, new byte[]{0, 0, 0, 0});
            setBytesInBlock(nfcTag, 14, new byte[]{0, 0, 0, 0});
            setBytesInBlock(nfcTag, 15, new byte[]{0, 0, 0, 0});
            setBytesInBlock(nfcTag, 16, new byte[]{0, 0, 0, 0});
            setBytesInBlock(nfcTag, 17, new byte[]{0, 0, 0, 0});
            setBytesInBlock(nfcTag, 18, new byte[]{0, 0, 0, 0});
            setBytesInBlock(nfcTag, 19, new byte[]{0, 0, 0, 0});
            setBytesInBlock(nfcTag, 20, new byte[]{0, 0, 0, 0});
            setBytesInBlock(nfcTag, 21, new byte[]{0, 0, 0, 0});
            setBytesInBlock(nfcTag, 22, new byte[]{0, 0, 0, 0});
            setBytesInBlock(nfcTag, 23, new byte[]{0, 0, 0, 0});
            setBytesInBlock(nfcTag, 24, new byte[]{0, 0, 0, 0});
            setBytesInBlock(nfcTag, 25, new byte[]{0, 0, 0, 0});
            setBytesInBlock(nfcTag, 26, new byte[]{0, 0, 0, 0});
            setBytesInBlock(nfcTag, 27, new byte[]{0, 0, 0, 0});

        } else {
            throw new ExceptionNFCReadWrite(-3);
        }
        return true;
    }

    /**
     * Records a checklist. It writes the block 1 timestamp, all of block 2 (checklist date, result
     * and PPE status) and the mobile user id in blocks 5 and 6. It then reads block 10 and
     * rewrites only its bytes 2-3 with the decommission date, so the first-use bytes stay. A
     * disconnected tag fails with code -5 before anything is written.
     */
    @Override
    public boolean newCheckListDataTag(Context context, NfcV nfcTag, Product product) throws ExceptionNFCReadWrite {
        if (!(nfcTag.isConnected())) {
            throw new ExceptionNFCReadWrite(-5);
        }

        //Block 1-2,3-4
        setBytesInBlock(nfcTag, 1, set_block_1(product));
        setBytesInBlock(nfcTag, 2, set_block_2(product));
        //Block5-6 User id
        setBytesInBlock(nfcTag, 5, set_block_5(product));
        setBytesInBlock(nfcTag, 6, set_block_6(product));
        //Block10 date decommisioned
        setBytesInBlock(nfcTag, 10, set_block_10_only_decommissioned_(product, getBytesInBlock(nfcTag, 10, 1)));

        return true;
    }

    /**
     * Records a check-in or check-out. Block 2 is read and only its status byte is replaced, and
     * the custody id and mobile user id are rewritten. Block 10 is read once and passed through
     * set_block_10_only_first_use_ and then set_block_10_only_decommissioned_, so both of its
     * dates come from the product in a single write. A null first-use date clears bytes 0-1.
     */
    @Override
    public boolean newCheckInOutDataTag(Context context, NfcV nfcTag, Product product) throws ExceptionNFCReadWrite {
        if (!(nfcTag.isConnected())) {
            throw new ExceptionNFCReadWrite(-5);
        }
        //Last Date Write
        setBytesInBlock(nfcTag, 1, set_block_1(product));
        //PPE Status
        setBytesInBlock(nfcTag, 2, set_block_2_only_ppe_status(product, getBytesInBlock(nfcTag, 2, 1)));
        //Custody id
        setBytesInBlock(nfcTag, 3, set_block_3(product));
        setBytesInBlock(nfcTag, 4, set_block_4(product));
        //Mobile User id
        setBytesInBlock(nfcTag, 5, set_block_5(product));
        setBytesInBlock(nfcTag, 6, set_block_6(product));
        //Block10 date decommisioned - first use
        setBytesInBlock(nfcTag, 10, set_block_10_only_decommissioned_(product, set_block_10_only_first_use_(product, getBytesInBlock(nfcTag, 10, 1))));
        return true;
    }

    /**
     * Works like newCheckInOutDataTag, but writes the owner id in blocks 7 and 8 instead of the
     * custody id, and changes the first-use date only for a first use.
     */
    @Override
    public boolean newAssignDataTag(Context context, NfcV nfcTag, Product product) throws ExceptionNFCReadWrite {
        if (!(nfcTag.isConnected())) {
            throw new ExceptionNFCReadWrite(-5);
        }
        //Last Date Write
        setBytesInBlock(nfcTag, 1, set_block_1(product));
        //PPE - Status
        setBytesInBlock(nfcTag, 2, set_block_2_only_ppe_status(product, getBytesInBlock(nfcTag, 2, 1)));
        //Mobile User id
        setBytesInBlock(nfcTag, 5, set_block_5(product));
        setBytesInBlock(nfcTag, 6, set_block_6(product));
        //Owner id
        setBytesInBlock(nfcTag, 7, set_block_7(product));
        setBytesInBlock(nfcTag, 8, set_block_8(product));
        //Block10 date first use
        byte[] temp = getBytesInBlock(nfcTag, 10, 1);
        // Bytes 0-1 are replaced only when product.isFirstUse() is true; otherwise the first-use
        // bytes read from the tag pass through. In either case bytes 2-3 get the decommission
        // date, all in one write.
        setBytesInBlock(nfcTag, 10, set_block_10_only_decommissioned_(product, product.isFirstUse() ? set_block_10_only_first_use_(product, temp) : temp));
        return true;
    }

    /**
     * Rewrites custody id, mobile user id and owner id together. Block 2 gets the same status-only
     * update, and block 10 the same conditional first-use handling, as in newAssignDataTag.
     */
    @Override
    public boolean newMoveReplaceDataTag(Context context, NfcV nfcTag, Product product) throws ExceptionNFCReadWrite {
        if (!(nfcTag.isConnected())) {
            throw new ExceptionNFCReadWrite(-5);
        }
        //Last Date Write
        setBytesInBlock(nfcTag, 1, set_block_1(product));
        //PPE - Status
        setBytesInBlock(nfcTag, 2, set_block_2_only_ppe_status(product, getBytesInBlock(nfcTag, 2, 1)));
        //Custody id
        setBytesInBlock(nfcTag, 3, set_block_3(product));
        setBytesInBlock(nfcTag, 4, set_block_4(product));
        //Mobile User id
        setBytesInBlock(nfcTag, 5, set_block_5(product));
        setBytesInBlock(nfcTag, 6, set_block_6(product));
        //Owner id
        setBytesInBlock(nfcTag, 7, set_block_7(product));
        setBytesInBlock(nfcTag, 8, set_block_8(product));
        //Block10 date first use
        byte[] temp = getBytesInBlock(nfcTag, 10, 1);
        setBytesInBlock(nfcTag, 10, set_block_10_only_decommissioned_(product, product.isFirstUse() ? set_block_10_only_first_use_(product, temp) : temp));
        return true;
    }

    /**
     * Rewrites the timestamp, the status byte, all three ids and the end date in bytes 2-3 of
     * block 10. Checklist date and result, service dates and text fields stay as they are. A
     * disconnected tag throws code -3 here rather than -5 as in the other partial writers.
     */
    @Override
    public boolean newDecommissionedProductDataTag(Context context, NfcV nfcTag, Product product) throws ExceptionNFCReadWrite {
        if (nfcTag.isConnected()) {

            //Last Date Write
            setBytesInBlock(nfcTag, 1, set_block_1(product));
            //PPE Status
            setBytesInBlock(nfcTag, 2, set_block_2_only_ppe_status(product, getBytesInBlock(nfcTag, 2, 1)));
            //Custody id
            setBytesInBlock(nfcTag, 3, set_block_3(product));
            setBytesInBlock(nfcTag, 4, set_block_4(product));
            //Mobile User id
            setBytesInBlock(nfcTag, 5, set_block_5(product));
            setBytesInBlock(nfcTag, 6, set_block_6(product));
            //Owner id
            setBytesInBlock(nfcTag, 7, set_block_7(product));
            setBytesInBlock(nfcTag, 8, set_block_8(product));
            //Block10 date
            setBytesInBlock(nfcTag, 10, set_block_10_only_decommissioned_(product, getBytesInBlock(nfcTag, 10, 1)));

        } else {
            throw new ExceptionNFCReadWrite(-3);
        }
        return true;
    }

    //getATAG
    private String getTagHeader(byte[] bArray) {
        // Only byte 0 of block 0 holds the header; getTagCOO reads bytes 2 and 3 separately.
        return byteToString(new byte[]{bArray[0]});
    }

    private int getTagVersion(byte[] bArray) {
        // The version byte is zero-padded to four bytes, placed last, before bytesToInt.
        return bytesToInt(new byte[]{(byte) 0, (byte) 0, (byte) 0, bArray[1]});
    }

    private String getTagCOO(byte[] bArray) {
        return byteToString(new byte[]{bArray[2], bArray[3]});
    }
    //end getATAG

    private Date getDateLastWrite(byte[] bArray) {
        // All four bytes of block 1 form the packed date and time; bytesToDateTime decodes them.
        return bytesToDateTime(new byte[]{bArray[0], bArray[1], bArray[2], bArray[3]});
    }

    private Date getDateCheckList(byte[] bArray) {
        return bytesToDate(new byte[]{bArray[0], bArray[1]}, false);
    }

    private int getResultCheckList(byte[] bArray) {
        // The checklist result sits in byte 2 of block 2, the PPE status in byte 3.
        return bytesToInt(new byte[]{0, 0, 0, bArray[2]});
    }

    private int getStatusPPE(byte[] bArray) {
        return bytesToInt(new byte[]{0, 0, 0, bArray[3]});
    }

    private long getCustodyID(byte[] bArray) {
        // bArray is the eight bytes of two blocks joined by concatAll; the same bytesToLong
        // conversion serves all three ids.
        return bytesToLong(bArray);
    }

    private long getMobileUserID(byte[] bArray) {
        return bytesToLong(bArray);
    }

    private long getOwnerID(byte[] bArray) {
        return bytesToLong(bArray);
    }

    private Date getDateLastService(byte[] bArray) {
        return bytesToDate(new byte[]{bArray[0], bArray[1]}, false);
    }

    private Date getDateNextService(byte[] bArray) {
        return bytesToDate(new byte[]{bArray[2], bArray[3]}, false);
    }

    private Date getDateFirstUse(byte[] bArray) {
        // Decoded with currentTime false, which gives local midnight of the stored day.
        return bytesToDate(new byte[]{bArray[0], bArray[1]}, false);
    }

    private Date getDateDecommissioned(byte[] bArray) {
        // Decoded with currentTime true, so bytesToCalendar applies DateAdapter.restOffsetTime,
        // and DateAdapter.addOffsetTime is then applied to that result. Two zero bytes still give
        // null.
        Date date = bytesToDate(new byte[]{bArray[2], bArray[3]}, true);
        if (date != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(DateAdapter.addOffsetTime(date));
            calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
            return calendar.getTime();
        }
        return null;
    }

    private Date getDateManufacture(byte[] bArray) {
        return bytesToDate(new byte[]{bArray[0], bArray[1]}, false);
    }

    private Date getDateExpiration(byte[] bArray) {
        return bytesToDate(new byte[]{bArray[2], bArray[3]}, false);
    }

    private String getModelName(byte[] eArray1, byte[] eArray2, byte[] eArray3, byte[] eArray4) {
        // The four blocks give sixteen bytes of text. String.trim drops leading and trailing
        // characters up to U+0020, which covers spaces and NUL padding.
        return byteToString(concatAll(eArray1, eArray2, eArray3, eArray4)).trim();
    }

    private String getSerialNumber(byte[] eArray1, byte[] eArray2, byte[] eArray3, byte[] eArray4) {
        return byteToString(concatAll(eArray1, eArray2, eArray3, eArray4)).trim();
    }

    private int getCompanyID(byte[] eArray) {
        return bytesToInt(eArray);
    }

    //setATAG
    private byte[] set_block_0(Product product, byte[] bArrays) {
        //Version and Tag
        bArrays[0] = 0x3e & 0xFF;
        // Byte 0 gets the fixed header byte 0x3e and byte 1 gets VERSION. Bytes 2 and 3, read from
        // the tag by the caller, pass through unchanged because the array is modified in place and
        // returned.
        bArrays[1] = VERSION & 0xFF;

        return bArrays;
    }

    //end setATAG
    private byte[] set_block_1(Product product) {
        // The product's last-write date is overwritten with the current time, so the value on the
        // tag and the one in memory match.
        product.setLastWrite(Calendar.getInstance().getTime());
        return DateTimeToBytes(product.getLastWrite());
    }

    private byte[] set_block_2(Product product) {

        Date date = product.getLastChecklistDate();
        byte[] block = new byte[4];
        byte[] dateBytes = null;
        // The default zone's offset is added here because DateToBytes with currentTime false
        // subtracts it again, so the local calendar date is what gets stored. Example in UTC+2:
        // for 2024-03-05 00:30, the add gives 02:30 and DateToBytes brings it back to 00:30,
        // storing day 5; without the add, 22:30 of day 4 would be stored.
        if (product.getLastChecklistDate()!=null){
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(product.getLastChecklistDate());
            calendar.add(Calendar.MILLISECOND,TimeZone.getDefault().getOffset(calendar.getTimeInMillis()));
            date = calendar.getTime();
        }
        // A null checklist date yields two zero bytes, which getDateCheckList reads back as null.
        dateBytes = DateToBytes(date,false);
        block[0] = dateBytes[0];
        block[1] = dateBytes[1];
        block[2] = ERConstants.Status.TRANSLATOR_TO_INT.get(product.getLastChecklistResult()).byteValue();
        // Only the low eight bits of the status code fit in the byte.
        block[3] = ((Integer) product.getProductStatusCode()).byteValue();

        return block;
    }

    private byte[] set_block_2_only_ppe_status(Product product, byte[] block) {
        // Only byte 3 is replaced; the checklist date and result bytes read from the tag stay as
        // they were.
        block[3] = ((Integer) product.getProductStatusCode()).byteValue();
        return block;
    }

    private byte[] set_block_3(Product product) {

        // longToBytes gives eight bytes; this block takes the first four and set_block_4 the last
        // four, matching the order getProductDataTag joins them in.
        byte[] longArray = longToBytes(product.loadCustodyId(), Long.BYTES);
        return new byte[]{longArray[0], longArray[1], longArray[2], longArray[3]};

    }

    private byte[] set_block_4(Product product) {

        // Recomputes the same eight bytes as set_block_3 and keeps the second half.
        byte[] longArray = longToBytes(product.loadCustodyId(), Long.BYTES);
        return new byte[]{longArray[4], longArray[5], longArray[6], longArray[7]};

    }

    private byte[] set_block_5(Product product) {
        byte[] longArray = longToBytes(product.loadMobileUserId(), Long.BYTES);
        return new byte[]{longArray[0], longArray[1], longArray[2], longArray[3]};
    }

    private byte[] set_block_6(Product product) {

        byte[] longArray = longToBytes(product.loadMobileUserId(), Long.BYTES);
        return new byte[]{longArray[4], longArray[5], longArray[6], longArray[7]};

    }

    private byte[] set_block_7(Product product) {
        byte[] longArray;
        long ownerId;
        // For an area the owner id is the local Site id found by the owner GUID, or 0 when no site
        // matches.
        if (product.isArea()) {
            Site site = new SiteDAO().getByGuid(product.getOwnerGuid());
            ownerId = (site != null) ? site.getId() : 0;
        } else {
            ownerId = product.loadOwnerId();
        }

        longArray = longToBytes(ownerId, Long.BYTES);
        return new byte[]{longArray[0], longArray[1], longArray[2], longArray[3]};
    }

    private byte[] set_block_8(Product product) {
        byte[] longArray;
        long ownerId;
        // Repeats the lookup of set_block_7 on its own, so both halves of the owner id rely on the
        // same lookup result.
        if (product.isArea()) {
            Site site = new SiteDAO().getByGuid(product.getOwnerGuid());
            ownerId = (site != null) ? site.getId() : 0;
        } else {
            ownerId = product.loadOwnerId();
        }
        longArray = longToBytes(ownerId, Long.BYTES);
        return new byte[]{longArray[4], longArray[5], longArray[6], longArray[7]};
    }

    private byte[] set_block_9(Product product) {

        byte[] block = new byte[4];
        // Unlike the checklist and first-use dates, the service dates get no offset added first.
        // DateToBytes therefore stores the UTC calendar date: in UTC+2, 2024-03-05 01:00 local is
        // stored as day 4.
        byte[] dateBytes = DateToBytes(product.getLastService_date(), false);
        block[0] = dateBytes[0];
        block[1] = dateBytes[1];

        dateBytes = DateToBytes(product.getNextService_date(), false);
        block[2] = dateBytes[0];
        block[3] = dateBytes[1];
        return block;
    }

    private byte[] set_block_10(Product product) {
        byte[] block = new byte[4];
        Date date = product.getFirstUseDate();
        byte[] dateBytes = null;

        // Same offset handling as set_block_2, so the local first-use date is stored; a null date
        // gives zero bytes.
        if (product.getFirstUseDate()!=null){
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(product.getFirstUseDate());
            calendar.add(Calendar.MILLISECOND,TimeZone.getDefault().getOffset(calendar.getTimeInMillis()));
            date = calendar.getTime();
        }
        dateBytes = DateToBytes(date,false);
        block[0] = dateBytes[0];
        block[1] = dateBytes[1];

        // The end-of-service date is encoded without any offset added; null leaves bytes 2-3 at
        // zero.
        if (product.getEndServiceDate()!=null){
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(product.getEndServiceDate());
            date = calendar.getTime();
        }else {
            date =null;
        }

        dateBytes = DateToBytes(date,false);
        block[2] = dateBytes[0];
        block[3] = dateBytes[1];
        return block;
    }


    private byte[] set_block_10_only_first_use_(Product product,byte[] block){

        Date date = product.getFirstUseDate();
        byte[] dateBytes = null;

        // Offset handling matches set_block_10. Only bytes 0-1 of the caller's block are replaced,
        // and a null first-use date writes zeros there.
        if (product.getFirstUseDate()!=null){
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(product.getFirstUseDate());
            calendar.add(Calendar.MILLISECOND,TimeZone.getDefault().getOffset(calendar.getTimeInMillis()));
            date = calendar.getTime();
        }
        dateBytes = DateToBytes(date,false);
        block[0] = dateBytes[0];
        block[1] = dateBytes[1];


        return block;
    }

    private byte[] set_block_10_only_decommissioned_(Product product, byte[] block) {

        Date date = product.getEndServiceDate();
        byte[] dateBytes = null;
        if (product.getEndServiceDate()!=null){
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(product.getEndServiceDate());
            date = calendar.getTime();
        }
        // A decommission date overrides the end-of-service date when that is null or later, so the
        // earlier of the two is stored. For example, end of service 2025-06-01 and decommission
        // 2025-03-10 store the March date, passed through DateAdapter.restOffsetTime first.
        if (product.getDecommissionDate() != null) {
            if ((date == null) || product.getDecommissionDate().before(date)) {
                Calendar.getInstance().setTime(DateAdapter.addOffsetTime(product.getDecommissionDate()));
                date = DateAdapter.restOffsetTime(product.getDecommissionDate());
            }
         }

        // Only bytes 2-3 change, so the first-use date in bytes 0-1 of the passed block is kept;
        // with both dates null the two bytes become zero.
        dateBytes = DateToBytes(date,false);
        block[2] = dateBytes[0];
        block[3] = dateBytes[1];


        return block;


    }

    private byte[] set_block_12(Product product) {

        // The model name is cut into four-character pieces at offsets 0, 4, 8 and 12, one per
        // block from 12 to 15.
        return getStringToBySubStringLeght4(product.getProductModelName(), 0);
    }

    private byte[] set_block_13(Product product) {

        return getStringToBySubStringLeght4(product.getProductModelName(), 4);
    }

    private byte[] set_block_14(Product product) {

        return getStringToBySubStringLeght4(product.getProductModelName(), 8);
    }

    private byte[] set_block_15(Product product) {

        byte[] block = getStringToBySubStringLeght4(product.getProductModelName(), 12);

        // The last block of the model name is clamped. If its final byte is 194 or more
        // (unsigned), that byte becomes 0. If its third byte is 224 or more, the third and fourth
        // bytes both become 0; for example {0x41, 0x42, 0xE2, 0x80} becomes {0x41, 0x42, 0, 0}.
        if ((block[3] & 0xFF) >= 194)
            block[3] = 0;
        if ((block[2] & 0xFF) >= 224) {
            block[2] = 0;
            block[3] = 0;
        }

        return block;
    }

    private byte[] set_block_16(Product product) {
        // The serial number uses the same four-character split as the model name, in blocks 16 to
        // 19.
        return getStringToBySubStringLeght4(product.getSerialNumber(), 0);
    }

    private byte[] set_block_17(Product product) {
        return getStringToBySubStringLeght4(product.getSerialNumber(), 4);
    }

    private byte[] set_block_18(Product product) {
        return getStringToBySubStringLeght4(product.getSerialNumber(), 8);
    }

    private byte[] set_block_19(Product product) {

        return getStringToBySubStringLeght4(product.getSerialNumber(), 12);
    }

    private byte[] set_block_20(Product product) {
        // Block 20 is always written as four zero bytes, whatever the product holds.
        return intToBytes(0, 4);
    }

    //Methods to manipulate Dates
    protected Date bytesToDate(byte[] eArray, boolean currentTime) {
        // Only the two date bytes are tested. Two zero bytes mean null, which is exactly what
        // DateToBytes writes for a null date.
        if (bytesToInt(new byte[]{eArray[0], eArray[1], (byte) 0, (byte) 0}) != 0) {
            return bytesToCalendar(eArray,currentTime).getTime();
        } else {
            return null;
        }
    }

    private Calendar bytesToCalendar(byte[] eArray, boolean currentTime){

        Calendar result = Calendar.getInstance();
        // clear() removes the current instant, so the result is built only from the fields set
        // below.
        result.clear();
        result.setTimeZone(TimeZone.getDefault());

        result.set(Calendar.DAY_OF_MONTH, bytesToDayInt(eArray));
        result.set(Calendar.MILLISECOND, 0);
        // MONTH is zero-based, hence the minus one. A zero month nibble gives -1, which the
        // lenient default calendar rolls back to December of the previous year.
        result.set(Calendar.MONTH, bytesToMonthDayInt(eArray) - 1);
        result.set(Calendar.YEAR, bytesToYearInt(eArray));
        result.set(Calendar.HOUR_OF_DAY, 0);
        result.set(Calendar.MINUTE, 0);
        result.set(Calendar.SECOND, 0);
        // In this class only getDateDecommissioned passes true here.
        if (currentTime) {
            result.setTime(DateAdapter.restOffsetTime(result.getTime()));
            result.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        return result;
    }

    protected Date bytesToDateTime(byte[] bArrays) {
        // All four bytes are tested, so a timestamp is null only when block 1 is entirely zero.
        if (bytesToInt(bArrays) != 0) {

            // The first two bytes give local midnight of the stored day, and the packed time in
            // bytes 2-3 then sets hour, minute and second.
            Calendar calendar = bytesToCalendar(new byte[]{bArrays[0],bArrays[1]},false);
            calendar.set(Calendar.HOUR_OF_DAY, bytesToHourInt(new byte[]{bArrays[2],bArrays[3]}));
            calendar.set(Calendar.MINUTE, bytesToMinuteInt(new byte[]{bArrays[2],bArrays[3]}));
            calendar.set(Calendar.SECOND, bytesToSecondInt(new byte[]{bArrays[2],bArrays[3]}));

            return calendar.getTime();
        } else {
            return null;
        }
    }

    protected int bytesToMonthDayInt(byte[] bArray) {
        // The month is the high nibble of byte 0; the mask removes sign-extension bits, so 0x32
        // gives 3.
        int result = (bArray[0] >> 4) & 15;

        return result;
    }

    protected int bytesToDayInt(byte[] eArray) {
        // The day's upper four bits are the low nibble of byte 0, and its lowest bit is the top
        // bit of byte 1. For {0x32, 0x98}: (0x32 << 1) & 30 = 4, plus 1 from byte 1, gives day 5.
        // Because of the final mask, sign extension does not matter.
        int result =  ((eArray[0] << 1) & 30) + ((eArray[1] >> 7) & 1);
        return result;
    }

    protected int bytesToYearInt(byte[] bArray) {
        // Seven bits of year after 2000 cover 2000 to 2127; {0x32, 0x98} gives 24, so 2024.
        return (bArray[1] & 127) + 2000;
    }

    protected int bytesToHourInt(byte[] eArray) {
        // The hour is the top five bits of the first time byte.
        return ((eArray[0]) >> 3) & 31;
    }

    protected int bytesToMinuteInt(byte[] bArray) {
        // The minute's high three bits are the low bits of the first time byte, and its low three
        // bits are the top of the second. For {0x74, 0xB6}: 32 + 5 = 37.
        return ((bArray[0] << 3) & 56) + ((bArray[1] >> 5) & 7);

    }

    protected int bytesToSecondInt(byte[] bArray) {
        // Seconds are stored halved in five bits; {0x74, 0xB6} gives 22 * 2 = 44.
        return (bArray[1] & 31) * 2;

    }

    /**
     * Packs a date into two bytes: month, day split across both bytes, and year minus 2000. A null
     * date gives {0, 0}.
     */
    protected byte[] DateToBytes(Date date, boolean currentTime) {
        byte[] days = new byte[2];

        if (date != null) {


            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            Log.d("Test", "Month " + calendar.get(Calendar.MONTH) + "Day " + calendar.get(Calendar.DAY_OF_MONTH));
            if (!currentTime) {
                 // With currentTime false the zone offset is subtracted, so the fields read below
                 // are the UTC calendar date of the instant.
                 calendar.add(Calendar.MILLISECOND,-(TimeZone.getDefault().getOffset(calendar.getTimeInMillis())));
            }
            Log.d("Test", "Month " + calendar.get(Calendar.MONTH) + "Day " + calendar.get(Calendar.DAY_OF_MONTH));
            //month in the high nibble of byte 0, upper day bits in its low nibble
            days[0] = intToBytes(calendar.get(Calendar.MONTH) + 1, 4)[3];
            days[0] = (byte) (days[0]<< 4);
            days[0] = (byte) (days[0] & 0xF0);
            // Example, 2024-03-05: month 3 gives the high nibble 0x30, and day 5 >> 1 = 2 is
            // added, so byte 0 is 0x32.
            days[0] = (byte) (days[0] + (((intToBytes(calendar.get(Calendar.DAY_OF_MONTH), 4)[3] >> 1) & 0xF)));
            days[1] = intToBytes(calendar.get(Calendar.DAY_OF_MONTH), 4)[3];

            //lowest day bit in the MSB of byte 1, year since 2000 in the remaining 7 bits
            days[1] = (byte) (days[1] << 7);

            days[1] = (byte) (days[1] & 0x80);

            // Day bit 1 gives 0x80, plus 24 gives 0x98. Only seven bits of the year are kept, so
            // 2128 would be stored as 2000 and 1999 as 2127.
            days[1] = (byte) (days[1] + (intToBytes(calendar.get(Calendar.YEAR) - 2000, 4)[3] & 0xFF & 0x7F));

        }

        return days;


    }

    /**
     * Packs a date and time into four bytes: two date bytes, then hour (five bits), minute (six
     * bits) and seconds halved (five bits). A null date gives four zero bytes, which
     * bytesToDateTime reads as null.
     */
    protected byte[] DateTimeToBytes(Date date){

        byte[] hour = new byte[4];
        if (date != null) {
            // currentTime true means no offset shift, so the date bytes hold the local calendar
            // date. That matches the local time fields below and the local rebuild in
            // bytesToDateTime.
            byte[] days = DateToBytes(date,true);
            hour[0] = days[0];
            hour[1] = days[1];

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Example, 14:37:45: hour 14 goes into the top five bits and the minute's top three
            // bits (4) into the low three, giving 0x74.
            hour[2] = intToBytes(calendar.get(Calendar.HOUR_OF_DAY), 4)[3];
            hour[2] = (byte) (hour[2] << 3);
            hour[2] = (byte) (hour[2] & 0xF8); //hours

            hour[2] = (byte) ((hour[2] + ((intToBytes(calendar.get(Calendar.MINUTE), 4)[3] >> 3) & 0x7) & 0xFF));

            hour[3] = intToBytes(calendar.get(Calendar.MINUTE), 4)[3];
            // The minute's low three bits (5) go into the top of the last byte, above the halved
            // seconds.
            hour[3] = (byte) (hour[3] << 5);

            hour[3] = (byte) (hour[3] & 0xE0);
            // Seconds are halved, so 45 becomes 22 and the last byte is 0xB6; odd seconds read
            // back one less, here 44.
            hour[3] = (byte) (hour[3] + (intToBytes(calendar.get(Calendar.SECOND)/2, 4)[3] & 0x1F & 0xFF));

        }
        return hour;


    }


}
