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
 * The class extend IDBTaskAbstract that implement the protocol to encode version 2 of Active Safety
 */
public class IDBTaskVersion_2b extends IDBTaskAbstract {

    /**
     * Block index on the tag; each block is 4 bytes, so block n starts at byte 4n. Several fields
     * share a block (see the matching decoders for byte positions).
     */
    private static final int NFC_HEADER = 0;                                // PPE

    private static final int NFC_LAST_DATE_WRITTEN = 1;                     // PPE

    /**
     * Block 2 packs three fields: checklist date in bytes 0-1, checklist result in byte 2 and PPE
     * status in byte 3.
     */
    private static final int NFC_LAST_DATE_INSPECTION = 2;                  // PPE
    /**
     * Block 5 holds last service date in bytes 0-1 and next service date in bytes 2-3.
     */
    private static final int NFC_NEXT_SERVICE_DATE = 5;                  // PPE
    private static final int NFC_LAST_SERVICE_DATE = 5;
    private static final int NFC_LAST_RESULT_INSPECTION = 2;                // PPE
    private static final int NFC_PPE_STATUS = 2;                            // PPE
    private static final int NFC_CUSTODY_ID = 3;                            // PPE
    private static final int NFC_COMPANY_ID = 4;                            // PPE
    /**
     * Area tags use blocks 3-4 together as one 8-byte site ID, so blocks 3 and 4 mean different
     * things for area and PPE tags.
     */
    private static final int NFC_AREA_SITE_ID = 3;                          //Area
    private static final int NFC_AREA_COMPANY_ID = 5;                       //Area
    /**
     * Block 6 holds first use date in bytes 0-1 and end of service date in bytes 2-3.
     */
    private static final int NFC_CHANGEOUT_DATE = 6;
    private static final int NFC_EXPIRATION_DATE = 7;
    /**
     * Block 7 holds manufacturing date in bytes 0-1 and expiration date in bytes 2-3.
     */
    private static final int NFC_MANUFACTURING_DATE = 7;
    private static final int NFC_START_USE_DATE = 6;

    public static final short VERSION = 2;

    @Override
    public Product getProductDataTag(Context context, String rfid, CByteArray cBArrayResult) throws ExceptionIDBReadWrite {

        Product product = new Product();
        product.setTagVersion(2);
        product.setRfid(rfid);
        short[] shBuf = getBytesInBlock(cBArrayResult, 0, 1);
        product.setTagHeader(getTagHeader(shBuf));
        // Replaces the version set above with the version byte actually read from block 0.
        product.setTagVersion(getTagVersion(shBuf));
        product.setTagCOO(getTagCOO(shBuf));


        shBuf = getBytesInBlock(cBArrayResult, NFC_LAST_DATE_WRITTEN, 1);
        product.setLastWrite(getDateLastWrite(shBuf));

        shBuf = getBytesInBlock(cBArrayResult, NFC_LAST_DATE_INSPECTION, 1);
        product.setLastChecklistDate(getDateCheckList(shBuf));
        Integer status = getResultCheckList(shBuf);
        product.setLastChecklistResult(ERConstants.Status.TRANSLATOR_TO_STRING.get(status));
        product.setProductStatusCode(getStatusPPE(shBuf));

        if (product.isArea()) {
            // Two blocks (8 bytes, offsets 12-19) form the site ID, read as a long.
            shBuf = getBytesInBlock(cBArrayResult, NFC_AREA_SITE_ID, 2);
            long siteId = bytesToLong(shBuf);
            product.updateOwnerId(siteId);

            // Company block is read but its value is not used.
            shBuf = getBytesInBlock(cBArrayResult, NFC_AREA_COMPANY_ID, 1);
        } else {
            // Decode Custody ID
            shBuf = getBytesInBlock(cBArrayResult, NFC_CUSTODY_ID, 1);
            product.updateCustodyId(getCustodyID(shBuf));

            // Company ID block is read but not used in version 2
            shBuf = getBytesInBlock(cBArrayResult, NFC_COMPANY_ID, 1);

            // Decode last/next maintenance date
            shBuf = getBytesInBlock(cBArrayResult, NFC_LAST_SERVICE_DATE, 1);
            product.setLastService_date(getDateLastService(shBuf));
            product.setNextService_date(getDateNextService(shBuf));

            // Decode date first used and end service/decommission date
            shBuf = getBytesInBlock(cBArrayResult, NFC_CHANGEOUT_DATE, 1);
            product.setFirstUseDate(getDateFirstUse(shBuf));
            product.setEndServiceDate(getEndOfServiceDate(shBuf));

            // Decode Manufacture date and expiration date
            shBuf = getBytesInBlock(cBArrayResult, NFC_MANUFACTURING_DATE, 1);
            product.setManufacturedDate(getDateManufacture(shBuf));
            product.setExpirationDate(getDateExpiration(shBuf));
        }
        return product;
    }

    @Override
    public int newProductDataTag(Context context, MireVexSdk mireVexSdk, RfidTag rfidTag, Product product, CByteArray cBArrayResult) throws ExceptionIDBReadWrite {
        product.setTagVersion(2);
        // 32 shorts, one byte each: 8 blocks of 4 bytes, block n at offset 4n. Unfilled entries
        // stay 0 and are written as zeros.
        short[] data4Blocks = new short[32]; //For 8 blocks total 00-31

        // BLOCK 1 (04) - Last date Written
        blocks_observer.notifyBlockToWrite(1);
        // Also sets the product's last write time to now as a side effect.
        arraycopy(set_block_1(product).data(), 0, data4Blocks, 4, 4);

        // BLOCK 2 (08) - Active Safety PPE inspection check - status only
        arraycopy(set_block_2(product).data(), 0, data4Blocks, 8, 4);

        // BLOCK 3 (12) - Assigned Workers ID
        if (product.isArea()) {
            SiteDAO siteDAO = new SiteDAO();
            Site site = null;
            site = siteDAO.getByGuid(product.getOwnerGuid());
            // Area tags store the site's database ID as 8 bytes over blocks 3-4. The owner GUID
            // must resolve to a Site here. Blocks 6-7 are left zero for area tags.
            arraycopy(new CByteArray(longToShort(site.getId(), 8)).data(), 0, data4Blocks, 12, 8);
            arraycopy(new CByteArray(new short[4]).data(), 0, data4Blocks, 20, 4);  //not used 20-23
        } else {
            arraycopy(set_block_3(product).data(), 0, data4Blocks, 12, 4);

            // BLOCK 4 (16) - Company Code and not ASSIGNED WORKERS name
            arraycopy(set_block_4(product).data(), 0, data4Blocks, 16, 4);

            // BLOCK 5 (20) - Last/Next Service date
            arraycopy(set_block_5(product).data(), 0, data4Blocks, 20, 4);

            // BLOCK 6 (24) - Start service date
            arraycopy(set_block_6(product).data(), 0, data4Blocks, 24, 4);

            // BLOCK 7 (28) - Manufacturing Date, expiration date --> NOT USED IN ENCODE PROCESS
            arraycopy(set_block_7(product, getBytesInBlock(cBArrayResult, NFC_MANUFACTURING_DATE, 1)).data(), 0, data4Blocks, 28, 4);
        }

        // BLOCK 0 (00) - Active Safety Header
        arraycopy(set_block_0(product, getBytesInBlock(cBArrayResult, NFC_HEADER, 1)).data(), 0, data4Blocks, 0, 4);

        // One write of all 32 bytes starting at block 0, so every block is replaced.
        return setBytesInBlocks(mireVexSdk, rfidTag, 0, new CByteArray(data4Blocks));
    }

    @Override
    public int recommissionProductDataTag(Context context, MireVexSdk mireVexSdk, RfidTag rfidTag, Product product, CByteArray cBArrayResult) throws ExceptionIDBReadWrite {
        product.setTagVersion(2);
        short[] data4Blocks = new short[32]; //For 8 blocks total 00-31 giving 32 bytes
        // BLOCK 1 (04) - Last date Written
        blocks_observer.notifyBlockToWrite(1);
        arraycopy(set_block_1(product).data(), 0, data4Blocks, 4, 4);
        // BLOCK 2 (08) - Active Safety PPE inspection check - status only
        arraycopy(set_block_2(product).data(), 0, data4Blocks, 8, 4);
        // BLOCK 3 (12) - Assigned Workers ID
        arraycopy(set_block_3(product).data(), 0, data4Blocks, 12, 4);
        // BLOCK 4 (16) - Company Code and not ASSIGNED WORKERS name
        arraycopy(set_block_4(product).data(), 0, data4Blocks, 16, 4);
        // BLOCK 5 (20) - Last Maintenance date, next Maintenance
        arraycopy(set_block_5(product).data(), 0, data4Blocks, 20, 4);
        // BLOCK 6 (24) - Start service date
        arraycopy(set_block_6(product).data(), 0, data4Blocks, 24, 4);
        // BLOCK 7 (28) - Manufacturing Date, expiration date --> NOT USED IN ENCODE PROCESS
        arraycopy(set_block_7(product, getBytesInBlock(cBArrayResult, NFC_MANUFACTURING_DATE, 1)).data(), 0, data4Blocks, 28, 4);
        // BLOCK 0 (00) - Active Safety Header
        arraycopy(set_block_0(product, getBytesInBlock(cBArrayResult, NFC_HEADER, 1)).data(), 0, data4Blocks, 0, 4);
        return setBytesInBlocks(mireVexSdk, rfidTag, 0, new CByteArray(data4Blocks));
    }

    @Override
    public int writeResetDataTag(Context context, MireVexSdk mireVexSdk, RfidTag rfidTag) throws ExceptionIDBReadWrite {

        int bytesWritten = 0;
        blocks_observer.notifyBlockToWrite(1);
        // 8 blocks of 4 zero bytes each, 00-31
        String dataHexToWrite = "";
        for (int i = 0; i < 8; i++) {
            // 8 × "00000000" = 64 hex digits = 32 zero bytes, clearing blocks 0-7.
            dataHexToWrite =  dataHexToWrite + "00000000";
        }
        CByteArray dataToWrite = new CByteArray(dataHexToWrite);
        bytesWritten = bytesWritten + setBytesInBlocks(mireVexSdk, rfidTag, 0, dataToWrite);
        return bytesWritten;
    }

    /**
     * Set the new check list.
     */
    @Override
    public int newCheckListDataTag(Context context, MireVexSdk mireVexSdk, RfidTag rfidTag, Product product) throws ExceptionIDBReadWrite {
        int bytesWritten = 0;
        // Blocks 1 and 2 are contiguous, so they go out in one 8-byte write starting at block 1.
        short[] data = new short[8]; // For 2 blocks total 04-11

        // BLOCKS 1-2 (04) - update last write date and last inspection
        blocks_observer.notifyBlockToWrite(2);
        arraycopy(set_block_1(product).data(), 0, data, 0, 4);
        arraycopy(set_block_2(product).data(), 0, data, 4, 4);
        bytesWritten = bytesWritten + setBytesInBlocks(mireVexSdk, rfidTag, 1, new CByteArray(data));

        // BLOCK 6 (24) - Update first use and end of service date
        CByteArray cByteArrayWrite = set_block_6_only_decommissioned_(product, set_block_6_only_first_use_(product, new short[4]).data());
        bytesWritten = bytesWritten + setBytesInBlock(mireVexSdk, rfidTag, NFC_CHANGEOUT_DATE, cByteArrayWrite);

        return bytesWritten;
    }

    /**
     * Set the new assigned check out.
     */
    @Override
    public int newCheckInOutDataTag(Context context, MireVexSdk mireVexSdk, RfidTag rfidTag, Product product) throws ExceptionIDBReadWrite {
        int bytesWritten = 0;
        short[] data = new short[8]; // For 2 blocks total 04-11

        // BLOCKS 1-2 (04) - update last write date and last inspection
        blocks_observer.notifyBlockToWrite(3);
        arraycopy(set_block_1(product).data(), 0, data, 0, 4);
        arraycopy(set_block_2(product).data(), 0, data, 4, 4);
        bytesWritten = bytesWritten + setBytesInBlocks(mireVexSdk, rfidTag, NFC_LAST_DATE_WRITTEN, new CByteArray(data));

        // BLOCK 3 (12) - Assigned Worker ID
        data = new short[4]; // for only one block 12-15
        arraycopy(set_block_3(product).data(), 0, data, 0, 4);
        bytesWritten = bytesWritten + setBytesInBlocks(mireVexSdk, rfidTag, NFC_CUSTODY_ID, new CByteArray(data));

        // BLOCK 6 (24) - Update first use and end of service date
        CByteArray cByteArrayWrite = set_block_6_only_decommissioned_(product, set_block_6_only_first_use_(product, new short[4]).data());
        bytesWritten = bytesWritten + setBytesInBlock(mireVexSdk, rfidTag, NFC_CHANGEOUT_DATE, cByteArrayWrite);

        return bytesWritten;
    }

    /**
     * Set the new assigned data tag: as move or replace, without the custody block.
     */
    @Override
    public int newAssignDataTag(Context context, MireVexSdk mireVexSdk, RfidTag rfidTag, Product product) throws ExceptionIDBReadWrite {
        short[] data = new short[8]; // For 2 blocks total 04-11
        blocks_observer.notifyBlockToWrite(2);
        arraycopy(set_block_1(product).data(), 0, data, 0, 4);
        arraycopy(set_block_2(product).data(), 0, data, 4, 4);
        int bytesWritten = setBytesInBlocks(mireVexSdk, rfidTag, NFC_LAST_DATE_WRITTEN, new CByteArray(data));
        CByteArray cByteArrayWrite = set_block_6_only_decommissioned_(product, set_block_6_only_first_use_(product, new short[4]).data());
        return bytesWritten + setBytesInBlock(mireVexSdk, rfidTag, NFC_CHANGEOUT_DATE, cByteArrayWrite);
    }

    /**
     * Set the new move or replace data tag
     */
    @Override
    public int newMoveReplaceDataTag(Context context, MireVexSdk mireVexSdk, RfidTag rfidTag, Product product) throws ExceptionIDBReadWrite {
        int bytesWritten = 0;
        short[] data = new short[8]; // For 2 blocks total 04-11

        // BLOCKS 1-2 (04) - update last write date and last inspection
        blocks_observer.notifyBlockToWrite(3);
        arraycopy(set_block_1(product).data(), 0, data, 0, 4);
        arraycopy(set_block_2(product).data(), 0, data, 4, 4);
        bytesWritten = bytesWritten + setBytesInBlocks(mireVexSdk, rfidTag, NFC_LAST_DATE_WRITTEN, new CByteArray(data));

        // BLOCK 3 (12) - Assigned Worker ID
        data = new short[4]; // For 1 block total 12-15
        arraycopy(set_block_3(product).data(), 0, data, 0, 4);
        bytesWritten = bytesWritten + setBytesInBlocks(mireVexSdk, rfidTag, NFC_CUSTODY_ID, new CByteArray(data));

        // BLOCK 6 (24) - Update first use and end of service date
        CByteArray cByteArrayWrite = set_block_6_only_decommissioned_(product, set_block_6_only_first_use_(product, new short[4]).data());
        bytesWritten = bytesWritten + setBytesInBlock(mireVexSdk, rfidTag, NFC_CHANGEOUT_DATE, cByteArrayWrite);

        return bytesWritten;
    }

    /**
     * Decommission this MireVex NFC data tag.
     */
    @Override
    public int newDecommissionedProductDataTag(Context context, MireVexSdk mireVexSdk, RfidTag rfidTag, Product product) throws ExceptionIDBReadWrite {

        int bytesWritten = 0;
        short[] data = new short[8]; // For 2 blocks total 04-11

        // BLOCKS 1-2 (04) - update last write date and last inspection
        blocks_observer.notifyBlockToWrite(2);
        arraycopy(set_block_1(product).data(), 0, data, 0, 4);
        arraycopy(set_block_2(product).data(), 0, data, 4, 4);
        bytesWritten = bytesWritten + setBytesInBlocks(mireVexSdk, rfidTag, NFC_LAST_DATE_WRITTEN, new CByteArray(data));

        // BLOCK 3 (12) - Assigned Workers IDs
        data = new short[4]; // For 1 block total 12-15
        arraycopy(set_block_3(product).data(), 0, data, 0, 4);
        bytesWritten = bytesWritten + setBytesInBlocks(mireVexSdk, rfidTag, NFC_CUSTODY_ID, new CByteArray(data));

        return bytesWritten;
    }

    /**
     * Decode methods.
     */

    private String getTagHeader(short[] shBuf) {
        short[] bytesToDecode = new short[]{shBuf[0]};
        return byteToString(bytesToDecode);
    }

    private int getTagVersion(short[] shBuf) {
        // Padded to the four bytes bytesToInt takes, with the tag byte in the last position.
        // getResultCheckList and getStatusPPE do the same.
        short[] bytesToDecode = new short[]{0, 0, 0, shBuf[1]};
        return bytesToInt(bytesToDecode);
    }

    private String getTagCOO(short[] shBuf) {
        short[] bytesToDecode = new short[]{shBuf[2], shBuf[3]};
        return byteToString(bytesToDecode);

    }

    private Date getDateLastWrite(short[] shBuf) {
        short[] bytesToDecode = new short[]{shBuf[0], shBuf[1], shBuf[2], shBuf[3]};
        return bytesToDateTime(bytesToDecode);
    }

    private Date getDateCheckList(short[] shBuf) {
        short[] bytesToDecode = new short[]{shBuf[0], shBuf[1]};
        return bytesToDate(bytesToDecode);
    }

    private int getResultCheckList(short[] shBuf) {
        short[] bytesToDecode = new short[]{0, 0, 0, shBuf[2]};
        return bytesToInt(bytesToDecode);
    }

    private int getStatusPPE(short[] shBuf) {
        short[] bytesToDecode = new short[]{0, 0, 0, shBuf[3]};
        return bytesToInt(bytesToDecode);
    }

    // Integer part of the custody ID. Int 4 bytes.
    private long getCustodyID(short[] shBuf) {
        // Decoded as a 4-byte int and widened to long, so the value read back is always within int
        // range.
        return bytesToInt(shBuf);
    }

    private Date getDateLastService(short[] shBuf) {
        short[] bytesToDecode = new short[]{shBuf[0], shBuf[1]};
        return bytesToDate(bytesToDecode);
    }

    private Date getDateNextService(short[] shBuf) {
        short[] bytesToDecode = new short[]{shBuf[2], shBuf[3]};
        return bytesToDate(bytesToDecode);
    }

    private Date getDateFirstUse(short[] shBuf) {
        short[] bytesToDecode = new short[]{shBuf[0], shBuf[1]};
        return bytesToDate(bytesToDecode);
    }

    private Date getEndOfServiceDate(short[] shBuf) {
        // Convert to Date
        Date endOfServiceDate = bytesToDate(new short[]{shBuf[2], shBuf[3]});
        if (endOfServiceDate != null) {
            Calendar calendar = Calendar.getInstance();
            // Only the end of service date gets the DateAdapter offset on decode. The other 2-byte
            // dates are returned as bytesToDate gives them.
            calendar.setTime(DateAdapter.addOffsetTime(endOfServiceDate));
            calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
            endOfServiceDate = calendar.getTime();
        }
        return endOfServiceDate;

    }

    private Date getDateManufacture(short[] shBuf) {
        short[] bytesToDecode = new short[]{shBuf[0], shBuf[1]};

        return bytesToDate(bytesToDecode);

    }

    private Date getDateExpiration(short[] shBuf) {
        short[] bytesToDecode = new short[]{shBuf[2], shBuf[3]};

        return bytesToDate(bytesToDecode);
    }
    private int getCompanyID(short[] shBuf) {
        return bytesToInt(shBuf);
    }


    /**
     * Encode methods.
     */

    // Export the local last date written from a PPE.
   private CByteArray set_block_1(Product product) {
        // Overwrites the product's last write time with the current moment, so every write path
        // updates it.
        product.setLastWrite(Calendar.getInstance().getTime()); //date is stored as local date
        return DateTimeToBytes(product.getLastWrite());
    }

    // Export Active Safety PPE inspection check - status only.
    private CByteArray set_block_2(Product product) {
        short[] shBuf = new short[4];
        short[] shortArray; // date converted to 2 shorts
        Date date3 = product.getLastChecklistDate();
        if (product.getLastChecklistDate() != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(product.getLastChecklistDate());
            // Shifts the instant by the default zone's offset at that moment, DST included.
            // Example: at UTC+2 this adds 7,200,000 ms before the date is packed into 2 bytes.
            // set_block_6 and both set_block_6_only_ methods apply the same shift.
            calendar.add(Calendar.MILLISECOND, TimeZone.getDefault().getOffset(calendar.getTimeInMillis()));
            date3 = calendar.getTime();
        }
        shortArray = DateToBytes(date3, false);
        shBuf[0] = shortArray[0];
        shBuf[1] = shortArray[1];
        // getLastChecklistResult() must be a key of TRANSLATOR_TO_INT, otherwise unboxing the
        // missing Integer throws. The (byte) cast keeps only the low 8 bits, e.g. 200 is stored as
        // -56.
        shBuf[2] = (short) ERConstants.Status.TRANSLATOR_TO_INT.get(product.getLastChecklistResult()).byteValue();
        // The status code is truncated to one byte in the same way as the result above.
        shBuf[3] = (short) (byte) product.getProductStatusCode();
        return new CByteArray(shBuf);
    }

    // Export custody ID
    private CByteArray set_block_3(Product product) {
        short[] shBuf  = {};
        // The custody ID is narrowed to int before encoding, so only the low 32 bits are stored.
        // Example: 4294967297 is written as 1.
        shBuf = intToShort((int)product.loadCustodyId(), 4);
        return new CByteArray(shBuf);
    }

    // Export Last/Next maintenance date
    private CByteArray set_block_5(Product product) {
        short[] shBuf = new short[4];
        short[] shortArray; // array to save date  like date takes 4 bytes
        // Service dates are packed without the time zone shift used for checklist and first use
        // dates.
        shortArray = DateToBytes(product.getLastService_date(), false);
        shBuf[0] = shortArray[0];
        shBuf[1] = shortArray[1];
        shortArray = DateToBytes(product.getNextService_date(), false);
        shBuf[2] = shortArray[0];
        shBuf[3] = shortArray[1];
        return new CByteArray(shBuf);
    }

    //  Export date First use and end of service date
    private CByteArray set_block_6(Product product) {
        short[] shBuf = new short[4];
        short[] shortArray; // array to save date  like date takes 4 bytes
        Date date = product.getFirstUseDate();

        if(product.getFirstUseDate() != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(product.getFirstUseDate());
            calendar.add(Calendar.MILLISECOND, TimeZone.getDefault().getOffset(calendar.getTimeInMillis()));
            date = calendar.getTime();
        }
        shortArray = DateToBytes(date, false);
        shBuf[0] = shortArray[0];
        shBuf[1] = shortArray[1];
        // The end of service date stays null when the product has none. The decommission date is
        // not considered here, unlike in set_block_6_only_decommissioned_.
        Date date2 = null;
        if(product.getEndServiceDate() != null) {
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTime(product.getEndServiceDate());
            calendar2.add(Calendar.MILLISECOND, TimeZone.getDefault().getOffset(calendar2.getTimeInMillis()));
            date2 = calendar2.getTime();
        }
        shortArray = DateToBytes(date2, false);
        shBuf[2] = shortArray[0];
        shBuf[3] = shortArray[1];
        return new CByteArray(shBuf);
    }

    // Export date First use and end of service date ONLY FIRST USE
    private CByteArray set_block_6_only_first_use_(Product product, short[] shBuf) {
        short[] shortArray; // array to save date  like date takes 4 bytes
        Date date = product.getFirstUseDate();

        if(product.getFirstUseDate() != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(product.getFirstUseDate());
            calendar.add(Calendar.MILLISECOND, TimeZone.getDefault().getOffset(calendar.getTimeInMillis()));
            date = calendar.getTime();
        }
        shortArray = DateToBytes(date, false);
        shBuf[0] = shortArray[0];
        shBuf[1] = shortArray[1];
        return new CByteArray(shBuf);
    }

    // Export date First use and end of service date ONLY DECOMMISSIONED
    private CByteArray set_block_6_only_decommissioned_(Product product, short[] shBuf) {
        short[] shortArray; // array to save date  like date takes 4 bytes
        Date date2 = product.getEndServiceDate();

        if(product.getEndServiceDate() != null) {
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTime(product.getEndServiceDate());
            calendar2.add(Calendar.MILLISECOND, TimeZone.getDefault().getOffset(calendar2.getTimeInMillis()));
            date2 = calendar2.getTime();
        }

        // The decommission date replaces the end of service date when there is none or when it is
        // earlier, so the earlier of the two is stored.
        if (product.getDecommissionDate() != null){
            if(date2 == null || (product.getDecommissionDate().before(date2))) {
                Calendar calendar2 = Calendar.getInstance();
                calendar2.setTime(product.getDecommissionDate());
                calendar2.add(Calendar.MILLISECOND, TimeZone.getDefault().getOffset(calendar2.getTimeInMillis()));
                date2 = calendar2.getTime();
            }
        }

        shortArray = DateToBytes(date2, false);
        shBuf[2] = shortArray[0];
        shBuf[3] = shortArray[1];
        return new CByteArray(shBuf);
    }


    private CByteArray set_block_7(Product product, short[] shBuf) {
        // Returns the bytes read from the tag unchanged.
        return new CByteArray(shBuf); // equals to the one read
    }

    private CByteArray set_block_4(Product product) {
        short[] shBuf  = {};
        // Company code is always written as four zero bytes.
        shBuf = intToShort(0,4);
        return new CByteArray(shBuf);
    }

    private CByteArray set_block_0(Product product, short[] shBuf) {
        // Mutates the array passed in, which is the block 0 data read from the tag.
        shBuf[0] = 62; // header
        shBuf[1] = 2;  // tag version
        return new CByteArray(shBuf); // COO bytes kept as read
    }

}
