package com.quaranix.activesafety.mirevex.version;

import android.content.Context;

import com.mirevex.core.RfidTag;
import com.mirevex.utilities.CByteArray;
import com.quaranix.activesafety.constants.ERConstants;
import com.quaranix.activesafety.database.DAO.SiteDAO;
import com.quaranix.activesafety.mirevex.ExceptionIDB.ExceptionIDBReadWrite;
import com.quaranix.activesafety.mirevex.IDBTaskAbstract;
import com.quaranix.activesafety.mirevex.MireVexSdk;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.data.Site;
import com.quaranix.activesafety.util.date.DateAdapter;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import static java.lang.System.arraycopy;

/**
 * Version 2 of the Active Safety tag layout on MEMORY_A tags, written and read through the MireVex
 * reader: the layout NfcTaskVersion_2 uses over NFC. Blocks 0-20 are read in one block read; writes
 * send runs of adjacent blocks in one command each and tell blocks_observer how many commands
 * to wait for.
 */
public class IDBTaskVersion_2 extends IDBTaskAbstract {

    public static final short VERSION = 2;

    /**
     * Block numbers; each block is 4 bytes. Names sharing a number are different bytes of one
     * block. The ids are 8-byte numbers over two blocks.
     */
    private static final int NFC_HEADER = 0;
    private static final int NFC_LAST_DATE_WRITTEN = 1;
    private static final int NFC_LAST_DATE_INSPECTION = 2;
    private static final int NFC_CUSTODY_ID = 3;
    private static final int NFC_MOBILE_USER_ID = 5;
    private static final int NFC_OWNER_ID = 7;
    private static final int NFC_LAST_SERVICE_DATE = 9;
    private static final int NFC_START_USE_DATE = 10;
    private static final int NFC_CHANGEOUT_DATE = 10;
    private static final int NFC_MANUFACTURING_DATE = 11;
    private static final int NFC_MODEL_NUMBER = 12;
    private static final int NFC_SERIAL_NUMBER = 16;
    /**
     * Blocks 0-27: block 20 holds the company id (written as 0), blocks 21-27 are kept zero.
     */
    private static final int NFC_BLOCKS = 28;

    @Override
    public Product getProductDataTag(Context context, String rfid, CByteArray cBArrayResult) throws ExceptionIDBReadWrite {
        Product product = new Product();
        product.setTagVersion(VERSION);
        product.setRfid(rfid);

        short[] shBuf = getBytesInBlock(cBArrayResult, NFC_HEADER, 1);
        product.setTagHeader(byteToString(new short[]{shBuf[0]}));
        product.setTagVersion(bytesToInt(new short[]{0, 0, 0, shBuf[1]}));
        product.setTagCOO(byteToString(new short[]{shBuf[2], shBuf[3]}));

        product.setLastWrite(bytesToDateTime(getBytesInBlock(cBArrayResult, NFC_LAST_DATE_WRITTEN, 1)));

        // Block 2: checklist date in bytes 0-1, checklist result in byte 2, PPE status in byte 3.
        shBuf = getBytesInBlock(cBArrayResult, NFC_LAST_DATE_INSPECTION, 1);
        product.setLastChecklistDate(bytesToDate(new short[]{shBuf[0], shBuf[1]}));
        product.setLastChecklistResult(ERConstants.Status.TRANSLATOR_TO_STRING.get(bytesToInt(new short[]{0, 0, 0, shBuf[2]})));
        product.setProductStatusCode(bytesToInt(new short[]{0, 0, 0, shBuf[3]}));

        product.updateCustodyId(bytesToLong(getBytesInBlock(cBArrayResult, NFC_CUSTODY_ID, 2)));
        product.updateMobileUserId(bytesToLong(getBytesInBlock(cBArrayResult, NFC_MOBILE_USER_ID, 2)));
        product.updateOwnerId(bytesToLong(getBytesInBlock(cBArrayResult, NFC_OWNER_ID, 2)));

        shBuf = getBytesInBlock(cBArrayResult, NFC_LAST_SERVICE_DATE, 1);
        product.setLastService_date(bytesToDate(new short[]{shBuf[0], shBuf[1]}));
        product.setNextService_date(bytesToDate(new short[]{shBuf[2], shBuf[3]}));

        shBuf = getBytesInBlock(cBArrayResult, NFC_START_USE_DATE, 1);
        product.setFirstUseDate(bytesToDate(new short[]{shBuf[0], shBuf[1]}));
        product.setEndServiceDate(getEndOfServiceDate(shBuf));

        shBuf = getBytesInBlock(cBArrayResult, NFC_MANUFACTURING_DATE, 1);
        product.setManufacturedDate(bytesToDate(new short[]{shBuf[0], shBuf[1]}));
        product.setExpirationDate(bytesToDate(new short[]{shBuf[2], shBuf[3]}));

        product.setProductModelName(byteToString(getBytesInBlock(cBArrayResult, NFC_MODEL_NUMBER, 4)).trim());
        product.setSerialNumber(byteToString(getBytesInBlock(cBArrayResult, NFC_SERIAL_NUMBER, 4)).trim());
        return product;
    }

    /**
     * Writes every block in one command. Block 11 (manufacturing and expiration dates) and the
     * country of origin in block 0 are kept as read.
     */
    @Override
    public int newProductDataTag(Context context, MireVexSdk mireVexSdk, RfidTag rfidTag, Product product, CByteArray cBArrayResult) throws ExceptionIDBReadWrite {
        blocks_observer.notifyBlockToWrite(1);
        return setBytesInBlocks(mireVexSdk, rfidTag, NFC_HEADER, new CByteArray(allBlocks(product, cBArrayResult)));
    }

    @Override
    public int recommissionProductDataTag(Context context, MireVexSdk mireVexSdk, RfidTag rfidTag, Product product, CByteArray cBArrayResult) throws ExceptionIDBReadWrite {
        blocks_observer.notifyBlockToWrite(1);
        return setBytesInBlocks(mireVexSdk, rfidTag, NFC_HEADER, new CByteArray(allBlocks(product, cBArrayResult)));
    }

    /**
     * Zeroes blocks 0-27 in one command.
     */
    @Override
    public int writeResetDataTag(Context context, MireVexSdk mireVexSdk, RfidTag rfidTag) throws ExceptionIDBReadWrite {
        blocks_observer.notifyBlockToWrite(1);
        return setBytesInBlocks(mireVexSdk, rfidTag, NFC_HEADER, new CByteArray(new short[NFC_BLOCKS * 4]));
    }

    /**
     * Last write and checklist (blocks 1-2), mobile user (5-6), first use and end of service (10).
     */
    @Override
    public int newCheckListDataTag(Context context, MireVexSdk mireVexSdk, RfidTag rfidTag, Product product) throws ExceptionIDBReadWrite {
        blocks_observer.notifyBlockToWrite(3);
        int bytesWritten = setBytesInBlocks(mireVexSdk, rfidTag, NFC_LAST_DATE_WRITTEN, new CByteArray(concatAll(set_block_1(product), set_block_2(product))));
        bytesWritten = bytesWritten + setBytesInBlocks(mireVexSdk, rfidTag, NFC_MOBILE_USER_ID, new CByteArray(idBlocks(product.loadMobileUserId())));
        return bytesWritten + setBytesInBlock(mireVexSdk, rfidTag, NFC_CHANGEOUT_DATE, set_block_10_only_decommissioned_(product, set_block_10_only_first_use_(product, new short[4])));
    }

    /**
     * Last write, checklist and status, custody and mobile user (blocks 1-6), then block 10.
     */
    @Override
    public int newCheckInOutDataTag(Context context, MireVexSdk mireVexSdk, RfidTag rfidTag, Product product) throws ExceptionIDBReadWrite {
        blocks_observer.notifyBlockToWrite(2);
        int bytesWritten = setBytesInBlocks(mireVexSdk, rfidTag, NFC_LAST_DATE_WRITTEN, new CByteArray(concatAll(set_block_1(product), set_block_2(product),
                idBlocks(product.loadCustodyId()), idBlocks(product.loadMobileUserId()))));
        return bytesWritten + setBytesInBlock(mireVexSdk, rfidTag, NFC_CHANGEOUT_DATE, set_block_10_only_decommissioned_(product, set_block_10_only_first_use_(product, new short[4])));
    }

    /**
     * Last write and status (blocks 1-2), mobile user and owner (5-8), then block 10.
     */
    @Override
    public int newAssignDataTag(Context context, MireVexSdk mireVexSdk, RfidTag rfidTag, Product product) throws ExceptionIDBReadWrite {
        blocks_observer.notifyBlockToWrite(3);
        int bytesWritten = setBytesInBlocks(mireVexSdk, rfidTag, NFC_LAST_DATE_WRITTEN, new CByteArray(concatAll(set_block_1(product), set_block_2(product))));
        bytesWritten = bytesWritten + setBytesInBlocks(mireVexSdk, rfidTag, NFC_MOBILE_USER_ID, new CByteArray(concatAll(idBlocks(product.loadMobileUserId()), idBlocks(ownerId(product)))));
        return bytesWritten + setBytesInBlock(mireVexSdk, rfidTag, NFC_CHANGEOUT_DATE, set_block_10_only_decommissioned_(product, set_block_10_only_first_use_(product, new short[4])));
    }

    /**
     * Blocks 1-8 (last write, status, custody, mobile user, owner), then block 10.
     */
    @Override
    public int newMoveReplaceDataTag(Context context, MireVexSdk mireVexSdk, RfidTag rfidTag, Product product) throws ExceptionIDBReadWrite {
        blocks_observer.notifyBlockToWrite(2);
        int bytesWritten = setBytesInBlocks(mireVexSdk, rfidTag, NFC_LAST_DATE_WRITTEN, new CByteArray(blocks1To8(product)));
        return bytesWritten + setBytesInBlock(mireVexSdk, rfidTag, NFC_CHANGEOUT_DATE, set_block_10_only_decommissioned_(product, set_block_10_only_first_use_(product, new short[4])));
    }

    /**
     * Blocks 1-8 only: the first use and end of service dates stay as on the tag.
     */
    @Override
    public int newDecommissionedProductDataTag(Context context, MireVexSdk mireVexSdk, RfidTag rfidTag, Product product) throws ExceptionIDBReadWrite {
        blocks_observer.notifyBlockToWrite(1);
        return setBytesInBlocks(mireVexSdk, rfidTag, NFC_LAST_DATE_WRITTEN, new CByteArray(blocks1To8(product)));
    }

    /**
     * Blocks 0-27 of a commissioned product, 4 bytes each.
     */
    private short[] allBlocks(Product product, CByteArray cBArrayResult) throws ExceptionIDBReadWrite {
        product.setTagVersion(VERSION);
        short[] data = new short[NFC_BLOCKS * 4];
        arraycopy(blocks1To8(product), 0, data, 4, 32);
        arraycopy(set_block_9(product), 0, data, 36, 4);
        arraycopy(set_block_10(product), 0, data, 40, 4);
        arraycopy(getBytesInBlock(cBArrayResult, NFC_MANUFACTURING_DATE, 1), 0, data, 44, 4);
        arraycopy(text16(product.getProductModelName(), true), 0, data, 48, 16);
        arraycopy(text16(product.getSerialNumber(), false), 0, data, 64, 16);
        // Block 20 (company id) and blocks 21-27 stay zero.
        short[] header = getBytesInBlock(cBArrayResult, NFC_HEADER, 1);
        header[0] = TAG_3M;
        header[1] = VERSION;
        arraycopy(header, 0, data, 0, 4);
        return data;
    }

    private short[] blocks1To8(Product product) {
        return concatAll(set_block_1(product), set_block_2(product), idBlocks(product.loadCustodyId()),
                idBlocks(product.loadMobileUserId()), idBlocks(ownerId(product)));
    }

    /**
     * An area is owned by a site, stored as the site's local id (0 when no site matches).
     */
    private long ownerId(Product product) {
        if (product.isArea()) {
            Site site = new SiteDAO().getByGuid(product.getOwnerGuid());
            return (site != null) ? site.getId() : 0;
        }
        return product.loadOwnerId();
    }

    private short[] idBlocks(long id) {
        return longToShort(id, 8);
    }

    /**
     * 16 bytes of UTF-8 text over four blocks. For the model name, a character cut at the 16-byte
     * limit is dropped, as NfcTaskVersion_2 does.
     */
    private short[] text16(String value, boolean dropCutCharacter) {
        short[] text = concatAll(getStringToBySubStringLeght4(value, 0), getStringToBySubStringLeght4(value, 4),
                getStringToBySubStringLeght4(value, 8), getStringToBySubStringLeght4(value, 12));
        if (dropCutCharacter) {
            if ((text[15] & 0xFF) >= 194)
                text[15] = 0;
            if ((text[14] & 0xFF) >= 224) {
                text[14] = 0;
                text[15] = 0;
            }
        }
        return text;
    }

    /**
     * Decodes the end of service date, which is read with the DateAdapter offset as in version 2b.
     */
    private Date getEndOfServiceDate(short[] shBuf) {
        Date endOfServiceDate = bytesToDate(new short[]{shBuf[2], shBuf[3]});
        if (endOfServiceDate != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(DateAdapter.addOffsetTime(endOfServiceDate));
            calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
            endOfServiceDate = calendar.getTime();
        }
        return endOfServiceDate;
    }

    /**
     * Also sets the product's last write time to now.
     */
    private short[] set_block_1(Product product) {
        product.setLastWrite(Calendar.getInstance().getTime());
        return DateTimeToBytes(product.getLastWrite()).data();
    }

    private short[] set_block_2(Product product) {
        short[] shBuf = new short[4];
        short[] shortArray = DateToBytes(withLocalOffset(product.getLastChecklistDate()), false);
        shBuf[0] = shortArray[0];
        shBuf[1] = shortArray[1];
        shBuf[2] = (short) ERConstants.Status.TRANSLATOR_TO_INT.get(product.getLastChecklistResult()).byteValue();
        shBuf[3] = (short) (byte) product.getProductStatusCode();
        return shBuf;
    }

    /**
     * Last and next service dates, packed without the local offset.
     */
    private short[] set_block_9(Product product) {
        short[] shBuf = new short[4];
        short[] shortArray = DateToBytes(product.getLastService_date(), false);
        shBuf[0] = shortArray[0];
        shBuf[1] = shortArray[1];
        shortArray = DateToBytes(product.getNextService_date(), false);
        shBuf[2] = shortArray[0];
        shBuf[3] = shortArray[1];
        return shBuf;
    }

    private short[] set_block_10(Product product) {
        short[] shBuf = new short[4];
        short[] shortArray = DateToBytes(withLocalOffset(product.getFirstUseDate()), false);
        shBuf[0] = shortArray[0];
        shBuf[1] = shortArray[1];
        shortArray = DateToBytes(withLocalOffset(product.getEndServiceDate()), false);
        shBuf[2] = shortArray[0];
        shBuf[3] = shortArray[1];
        return shBuf;
    }

    private short[] set_block_10_only_first_use_(Product product, short[] shBuf) {
        short[] shortArray = DateToBytes(withLocalOffset(product.getFirstUseDate()), false);
        shBuf[0] = shortArray[0];
        shBuf[1] = shortArray[1];
        return shBuf;
    }

    /**
     * Bytes 2-3 take the earlier of the end of service date and the decommission date.
     */
    private CByteArray set_block_10_only_decommissioned_(Product product, short[] shBuf) {
        Date date = product.getEndServiceDate();
        if (product.getDecommissionDate() != null && (date == null || product.getDecommissionDate().before(date))) {
            date = product.getDecommissionDate();
        }
        short[] shortArray = DateToBytes(withLocalOffset(date), false);
        shBuf[2] = shortArray[0];
        shBuf[3] = shortArray[1];
        return new CByteArray(shBuf);
    }

    /**
     * Shifts the date by the local offset, which DateToBytes(date, false) takes off again, so the
     * local calendar date is stored. Null stays null.
     */
    private Date withLocalOffset(Date date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MILLISECOND, TimeZone.getDefault().getOffset(calendar.getTimeInMillis()));
        return calendar.getTime();
    }
}
