/*
 * Maps a Product to and from the eight 4-byte blocks of an NfcV tag in the version 2 layout, using
 * the block read and write helpers inherited from NfcTaskAbstract. Reading decodes blocks 0 to 2
 * for every product, then either the site block for an area or the custody, service, use and
 * lifetime blocks otherwise. Every write operation except the reset first checks the connection
 * and stamps the write time in block 1. It then rewrites only the blocks or block halves its event
 * changes, reading a block back first when part of it must be kept. Dates are packed into two
 * bytes and date-times into four by the conversion methods at the end, which the getters and
 * set_block methods share.
 */
package com.quaranix.activesafety.nfc.versions;

import android.content.Context;
import android.nfc.tech.NfcV;

import com.quaranix.activesafety.constants.ERConstants;
import com.quaranix.activesafety.database.DAO.SiteDAO;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.nfc.ExceptionNFC.ExceptionNFCReadWrite;
import com.quaranix.activesafety.nfc.NfcTaskAbstract;
import com.quaranix.activesafety.util.date.DateAdapter;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/* Tag layout, 4-byte blocks
        block 0 - header (0x3E), tag version, country of origin (2 bytes)
        block 1 - date and time of last write
        block 2 - date of last inspection (2 bytes), result of last inspection, PPE status
        block 3 - custodian id, or site id for an area
        block 4 - company id, written as 0
        block 5 - last service date, next service date
        block 6 - first use date, change-out date
        block 7 - manufacturing date, expiration date
*/

public class NfcTaskVersion_2b extends NfcTaskAbstract {

    public static final String TAG = "com.quaranix.activesafety.nfc.versions.NfcTaskVersion_2b";

    /**
     * Set on the product before reading and replaced by the version byte from block 0 once the tag
     * is connected.
     */
    public static final short VERSION = 2;

    /**
     * Block indexes. Several names share one block because each 4-byte block holds two or more
     * fields: block 2 holds inspection date, inspection result and PPE status, and block 3 holds
     * the custody id for a product or the site id for an area.
     */
    private static final int NFC_HEADER = 0;
    private static final int NFC_LAST_DATE_WRITTEN = 1;
    private static final int NFC_LAST_DATE_INSPECTION = 2;
    private static final int NFC_PPE_STATUS = 2;
    private static final int NFC_AREA_SITE_ID = 3;
    private static final int NFC_COMPANY_ID = 4;
    private static final int NFC_CUSTODY_ID = 3;
    private static final int NFC_AREA_COMPANY_ID = 4;
    private static final int NFC_NEXT_SERVICE_DATE = 5;
    private static final int NFC_LAST_SERVICE_DATE = 5;
    private static final int NFC_EXPIRATION_DATE = 7;
    private static final int NFC_MANUFACTURING_DATE = 7;
    private static final int NFC_START_USE_DATE = 6;
    private static final int NFC_CHANGEOUT_DATE = 6;
    private static final int NFC_LAST_RESULT_INSPECTION = 2;

    @Override
    public Product getProductDataTag(Context context, NfcV nfcV) throws ExceptionNFCReadWrite {
        byte[] block;

        Product product = new Product();
        // If the tag is not connected, the product comes back with only this version set and no
        // tag data.
        product.setTagVersion(VERSION);

        if (nfcV.isConnected()) {
            // Each call fetches a single block, and the getters below pick their bytes out of it.
            block = getBytesInBlock(nfcV, NFC_HEADER, 1);
            product.setTagHeader(getTagHeader(block));
            product.setTagVersion(getTagVersion(block));
            product.setTagCOO(getTagCOO(block)); //Should we store it?

            block = getBytesInBlock(nfcV, NFC_LAST_DATE_WRITTEN, 1);
            product.setLastWrite(getDateLastWrite(block));

            // Block 2 is read once and feeds the inspection date, the inspection result and the
            // status code.
            block = getBytesInBlock(nfcV, NFC_LAST_DATE_INSPECTION, 1);
            product.setLastChecklistDate(getDateCheckList(block));
            // The raw result byte is turned into its string form through the translator map;
            // set_block_2 uses TRANSLATOR_TO_INT for the reverse.
            product.setLastChecklistResult(ERConstants.Status.TRANSLATOR_TO_STRING.get(getResultCheckList(block)));

            product.setProductStatusCode(getStatusPPE(block));

            // isArea() is evaluated after the header and blocks 1 and 2 have been applied. An area
            // reads only the site id and none of the service or lifetime dates.
            if (product.isArea()) {
                block = getBytesInBlock(nfcV, NFC_AREA_SITE_ID, 1);
                int ownerId = getAreaSiteID(block);

                // This is the local database id of the site that newProductDataTag wrote, not its
                // GUID.
                product.updateOwnerId(ownerId);
            } else {
                block = getBytesInBlock(nfcV, NFC_CUSTODY_ID, 1);
                product.updateCustodyId(getCustodyID(block));

                block = getBytesInBlock(nfcV, NFC_COMPANY_ID, 1);
                //TODO:No company is retreived

                block = getBytesInBlock(nfcV, NFC_LAST_SERVICE_DATE, 1);
                // Zero halves in blocks 5 to 7 decode to null, so unset dates on the tag come back
                // as null.
                product.setLastService_date(getDateLastService(block));
                product.setNextService_date(getDateNextService(block));

                block = getBytesInBlock(nfcV, NFC_START_USE_DATE, 1);
                product.setFirstUseDate(getDateFirstUse(block));
                // The change-out half is decoded through the UTC path, unlike the other dates.
                product.setEndServiceDate(getDateDecommissioned(block));

                block = getBytesInBlock(nfcV, NFC_EXPIRATION_DATE, 1);
                product.setManufacturedDate(getDateManufacture(block));
                product.setExpirationDate(getDateExpiration(block));
            }
        }
        return product;
    }

    @Override
    public boolean newProductDataTag(Context context, NfcV nfcV, Product product) throws ExceptionNFCReadWrite {
        // Error code -3 is used by new, recommission, reset and decommission; -5 is used by
        // checklist, check-in/out, assign and move/replace.
        if (!nfcV.isConnected()) throw new ExceptionNFCReadWrite(-3);
        boolean isConnected = true; //By Default
        product.setTagVersion(VERSION);
        // set_block_1 also stores the current time as the product's last write, so the caller
        // holds the same timestamp as the tag.
        setBytesInBlock(nfcV, NFC_LAST_DATE_WRITTEN, set_block_1(product));
        setBytesInBlock(nfcV, NFC_LAST_DATE_INSPECTION, set_block_2(product));
        // An area gets only the site and company blocks; blocks 5 to 7 are not written for it.
        if (product.isArea()) {
            SiteDAO siteDAO = new SiteDAO();
            // Looks up the site by the product's owner GUID and writes its numeric local id as 4
            // bytes; getAreaSiteID reads it back.
            byte[] idBytes = intToBytes(siteDAO.getByGuid(product.getOwnerGuid()).getId().intValue(), 4);
            setBytesInBlock(nfcV, NFC_AREA_SITE_ID, idBytes);
            setBytesInBlock(nfcV, NFC_AREA_COMPANY_ID, new byte[4]);
        } else {

            // Blocks 3 to 6 are written in full; block 7, with the manufacturing and expiration
            // dates, is left as it is on the tag.
            setBytesInBlock(nfcV, NFC_CUSTODY_ID, set_block_3(product));
            setBytesInBlock(nfcV, NFC_COMPANY_ID, set_block_4(product));
            setBytesInBlock(nfcV, NFC_NEXT_SERVICE_DATE, set_block_5(product));
            setBytesInBlock(nfcV, NFC_START_USE_DATE, set_block_6(product));
        }
        // The header is read back and rewritten last, so bytes 2 and 3 (the country of origin)
        // survive and only the marker and version bytes are replaced.
        setBytesInBlock(nfcV, NFC_HEADER, set_block_0(product, getBytesInBlock(nfcV, 0, 1)));
        return isConnected;
    }

    @Override
    public boolean recommissionProductDataTag(Context context, NfcV nfcV, Product product) throws ExceptionNFCReadWrite {
        if (!nfcV.isConnected()) throw new ExceptionNFCReadWrite(-3);
        boolean isConnected = true; //By Default
        product.setTagVersion(VERSION);
        setBytesInBlock(nfcV, NFC_LAST_DATE_WRITTEN, set_block_1(product));
        setBytesInBlock(nfcV, NFC_LAST_DATE_INSPECTION, set_block_2(product));
        // Writes the same blocks as the non-area path of newProductDataTag whatever isArea()
        // returns, leaving block 7 untouched.
        setBytesInBlock(nfcV, NFC_CUSTODY_ID, set_block_3(product));
        setBytesInBlock(nfcV, NFC_COMPANY_ID, set_block_4(product));
        setBytesInBlock(nfcV, NFC_NEXT_SERVICE_DATE, set_block_5(product));
        setBytesInBlock(nfcV, NFC_START_USE_DATE, set_block_6(product));
        setBytesInBlock(nfcV, NFC_HEADER, set_block_0(product, getBytesInBlock(nfcV, 0, 1)));
        return isConnected;
    }

    @Override
    public boolean writeResetDataTag(Context context, NfcV nfcV) throws ExceptionNFCReadWrite {
        if (!nfcV.isConnected()) throw new ExceptionNFCReadWrite(-3);
        boolean isConnected = true; //By Default
        // All eight blocks get zeros: zeroed date halves later decode to null, and the header
        // loses its 0x3E marker.
        byte[] value = new byte[4];
        setBytesInBlock(nfcV, NFC_HEADER, value);
        setBytesInBlock(nfcV, NFC_LAST_DATE_WRITTEN, value);
        setBytesInBlock(nfcV, NFC_LAST_DATE_INSPECTION, value);
        setBytesInBlock(nfcV, NFC_CUSTODY_ID, value);
        setBytesInBlock(nfcV, NFC_COMPANY_ID, value);
        setBytesInBlock(nfcV, NFC_NEXT_SERVICE_DATE, value);
        setBytesInBlock(nfcV, NFC_START_USE_DATE, value);
        setBytesInBlock(nfcV, NFC_EXPIRATION_DATE, value);
        return isConnected;
    }

    @Override
    public boolean newCheckListDataTag(Context context, NfcV nfcV, Product product) throws ExceptionNFCReadWrite {
        if (!nfcV.isConnected()) throw new ExceptionNFCReadWrite(-5);
        boolean isConnected = true; //By Default
        setBytesInBlock(nfcV, NFC_LAST_DATE_WRITTEN, set_block_1(product));
        // Block 2 is rebuilt completely here: inspection date, result and status.
        setBytesInBlock(nfcV, NFC_LAST_DATE_INSPECTION, set_block_2(product));
        // Block 6 is read back so the first-use half is kept and only the change-out half is
        // recomputed from the product.
        setBytesInBlock(nfcV, NFC_CHANGEOUT_DATE, set_block_6_only_decommissioned_(product, getBytesInBlock(nfcV, NFC_CHANGEOUT_DATE, 1)));
        return isConnected;
    }

    @Override
    public boolean newCheckInOutDataTag(Context context, NfcV nfcV, Product product) throws ExceptionNFCReadWrite {
        if (!nfcV.isConnected()) throw new ExceptionNFCReadWrite(-5);
        boolean isConnected = true; //By Default

        setBytesInBlock(nfcV, NFC_LAST_DATE_WRITTEN, set_block_1(product));
        // Only the status byte changes; the inspection date and result already on the tag are kept
        // by reading block 2 first.
        setBytesInBlock(nfcV, NFC_LAST_DATE_INSPECTION, set_block_2_only_ppe_status(product, getBytesInBlock(nfcV, NFC_LAST_DATE_INSPECTION, 1)));
        setBytesInBlock(nfcV, NFC_CUSTODY_ID, set_block_3(product));
        // Both halves of block 6 are recomputed: the first-use half from the product, then the
        // change-out half applied to the same array.
        setBytesInBlock(nfcV, NFC_START_USE_DATE, set_block_6_only_decommissioned_(product,
                set_block_6_only_first_use_(product, getBytesInBlock(nfcV, NFC_START_USE_DATE, 1))));

        return isConnected;
    }

    @Override
    public boolean newAssignDataTag(Context context, NfcV nfcV, Product product) throws ExceptionNFCReadWrite {
        if (!nfcV.isConnected()) throw new ExceptionNFCReadWrite(-5);
        boolean isConnected = true; //By Default

        // Unlike move/replace, the custody block is left alone here.
        setBytesInBlock(nfcV, NFC_LAST_DATE_WRITTEN, set_block_1(product));
        setBytesInBlock(nfcV, NFC_LAST_DATE_INSPECTION, set_block_2_only_ppe_status(product, getBytesInBlock(nfcV, NFC_LAST_DATE_INSPECTION, 1)));
        byte[] block = getBytesInBlock(nfcV, NFC_START_USE_DATE, 1);
        // The first-use half is rewritten only when product.isFirstUse() is true; otherwise the
        // stored bytes pass through and only the change-out half changes.
        setBytesInBlock(nfcV, NFC_START_USE_DATE, set_block_6_only_decommissioned_(product,
                product.isFirstUse() ? set_block_6_only_first_use_(product, block) : block));

        return isConnected;
    }

    @Override
    public boolean newMoveReplaceDataTag(Context context, NfcV nfcV, Product product) throws ExceptionNFCReadWrite {
        if (!nfcV.isConnected()) throw new ExceptionNFCReadWrite(-5);
        boolean isConnected = true; //By Default
        setBytesInBlock(nfcV, NFC_LAST_DATE_WRITTEN, set_block_1(product));
        setBytesInBlock(nfcV, NFC_LAST_DATE_INSPECTION, set_block_2_only_ppe_status(product, getBytesInBlock(nfcV, NFC_LAST_DATE_INSPECTION, 1)));
        // Same blocks as newAssignDataTag, plus the custody block.
        setBytesInBlock(nfcV, NFC_CUSTODY_ID, set_block_3(product));
        byte[] block = getBytesInBlock(nfcV, NFC_START_USE_DATE, 1);
        setBytesInBlock(nfcV, NFC_START_USE_DATE, set_block_6_only_decommissioned_(product,
                product.isFirstUse() ? set_block_6_only_first_use_(product, block) : block));

        return isConnected;
    }

    @Override
    public boolean newDecommissionedProductDataTag(Context context, NfcV nfcV, Product product) throws ExceptionNFCReadWrite {
        if (!nfcV.isConnected()) throw new ExceptionNFCReadWrite(-3);
        boolean isConnected = true; //By Default

        // Updates the write time, the status byte and custody; block 6 with the change-out date is
        // not touched here.
        setBytesInBlock(nfcV, NFC_LAST_DATE_WRITTEN, set_block_1(product));
        setBytesInBlock(nfcV, NFC_LAST_DATE_INSPECTION, set_block_2_only_ppe_status(product, getBytesInBlock(nfcV, NFC_LAST_DATE_INSPECTION, 1)));
        setBytesInBlock(nfcV, NFC_CUSTODY_ID, set_block_3(product));

        return isConnected;
    }

    /**
     * first byte
     */
    private String getTagHeader(byte[] bytes) {
        byte[] _bytes = new byte[]{bytes[0]};
        return byteToString(_bytes);
    }

    /**
     * second byte
     */
    private int getTagVersion(byte[] bytes) {
        // The single byte is placed at the end of a zeroed 4-byte array before bytesToInt, as for
        // the other one-byte fields.
        byte[] _bytes = new byte[]{0, 0, 0, bytes[1]};
        return bytesToInt(_bytes);
    }

    /**
     * last 2 bytes
     */
    private String getTagCOO(byte[] bytes) {
        byte[] _bytes = new byte[]{bytes[2], bytes[3]};
        return byteToString(_bytes);
    }

    /**
     * 4 bytes
     */
    private Date getDateLastWrite(byte[] bytes) {
        byte[] _bytes = new byte[]{bytes[0], bytes[1], bytes[2], bytes[3]};
        return bytesToDateTime(_bytes);
    }

    /**
     * first 2 bytes
     */
    private Date getDateCheckList(byte[] bytes) {
        byte[] _bytes = new byte[]{bytes[0], bytes[1]};
        // With false, the date is decoded as local midnight.
        return bytesToDate(_bytes, false);

    }

    /**
     * third byte
     */
    private int getResultCheckList(byte[] bytes) {
        byte[] _bytes = new byte[]{0, 0, 0, bytes[2]};
        return bytesToInt(_bytes);

    }

    /**
     * last byte
     */
    private int getStatusPPE(byte[] bytes) {
        byte[] _bytes = new byte[]{0, 0, 0, bytes[3]};
        return bytesToInt(_bytes);
    }

    /**
     * 4 bytes
     */
    private long getCustodyID(byte[] bytes) {
        // The int read from the four bytes is widened to long for the custody id.
        return bytesToInt(bytes);
    }

    /**
     * first 2 bytes
     */
    private Date getDateLastService(byte[] bytes) {
        byte[] _bytes = new byte[]{bytes[0], bytes[1]};
        return bytesToDate(_bytes, false);
    }

    /**
     * last 2 bytes
     */
    private Date getDateNextService(byte[] bytes) {
        byte[] _bytes = new byte[]{bytes[2], bytes[3]};
        return bytesToDate(_bytes, false);
    }

    /**
     * first 2 bytes
     */
    private Date getDateFirstUse(byte[] bytes) {
        byte[] _bytes = new byte[]{bytes[0], bytes[1]};
        return bytesToDate(_bytes, false);
    }

    /**
     * last 2 bytes
     */
    private Date getDateDecommissioned(byte[] bytes) {
        byte[] _bytes = new byte[]{bytes[2], bytes[3]};
        // Decoded with isUTC true, then moved by DateAdapter.addOffsetTime; null when both bytes
        // are zero.
        Date date = bytesToDate(_bytes, true);
        if (date != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(DateAdapter.addOffsetTime(date));
            cal.setTimeZone(TimeZone.getTimeZone("UTC"));
            return cal.getTime();
        }
        return null;
    }

    /**
     * first 2 bytes
     */
    private Date getDateManufacture(byte[] bytes) {
        byte[] _bytes = new byte[]{bytes[0], bytes[1]};
        return bytesToDate(_bytes, false);
    }

    /**
     * last 2 bytes
     */
    private Date getDateExpiration(byte[] bytes) {
        byte[] _bytes = new byte[]{bytes[2], bytes[3]};
        return bytesToDate(_bytes, false);
    }


    /**
     * 4 bytes, id of the site in the local database
     */
    private int getAreaSiteID(byte[] bytes) {
        return bytesToInt(bytes);
    }

    /**
     * 4 bytes
     */
    private int getCompanyID(byte[] bytes) {
        return bytesToInt(bytes);

    }

    /**
     * Writes the 0x3E marker and version 2 into the block array read from the tag and returns that
     * same array.
     */
    private byte[] set_block_0(Product product, byte[] bytes) {
        bytes[0] = (byte) 0x3E;
        bytes[1] = 2;
        return bytes;
    }

    /**
     * Side effect: sets the product's last write to now before encoding it. On the tag this time
     * keeps only 2-second resolution.
     */
    private byte[] set_block_1(Product product) {
        product.setLastWrite(Calendar.getInstance().getTime());
        return DateTimeToBytes(product.getLastWrite());
    }

    /**
     * Builds block 2 from scratch. It holds the two date bytes of the last checklist date, the
     * result string mapped to an int by TRANSLATOR_TO_INT and cast to a byte, and the status code
     * cast to a byte, so only its low 8 bits are stored.
     */
    private byte[] set_block_2(Product product) {
        byte bytes[] = new byte[4];
        /* bytes[0..1] = date inspection */
        byte[] dateInspection = DateToBytes(product.getLastChecklistDate(), false);
        bytes[0] = dateInspection[0];
        bytes[1] = dateInspection[1];
        /* bytes[2] = result inspection */
        bytes[2] = (byte) Integer.valueOf(ERConstants.Status.TRANSLATOR_TO_INT.get(product.getLastChecklistResult())).shortValue();
        /* bytes[3] = product status code */
        bytes[3] = (byte) product.getProductStatusCode();
        return bytes;
    }

    /**
     * Overwrites only byte 3 of the block read from the tag, leaving the inspection date and
     * result.
     */
    private byte[] set_block_2_only_ppe_status(Product product, byte[] bytes) {
        bytes[3] = (byte) product.getProductStatusCode();
        return bytes;
    }

    private byte[] set_block_3(Product product) {
        // The long custody id is cast to int before encoding, so only its low 32 bits reach the
        // tag; getCustodyID widens them back.
        byte[] bytes = intToBytes((int) product.loadCustodyId(), 4);
        return new byte[]{bytes[0], bytes[1], bytes[2], bytes[3]};
    }

    /**
     * A null date gives 00 00 from DateToBytes, which bytesToDate reads back as null.
     */
    private byte[] set_block_5(Product product) {
        byte bytes[] = new byte[4];
        byte[] lastServiceDate = DateToBytes(product.getLastService_date(), false);
        bytes[0] = lastServiceDate[0];
        bytes[1] = lastServiceDate[1];

        byte[] nextServiceDate = DateToBytes(product.getNextService_date(), false);
        bytes[2] = nextServiceDate[0];
        bytes[3] = nextServiceDate[1];
        return bytes;
    }

    private byte[] set_block_6(Product product) {
        byte bytes[] = new byte[4];
        Date firstUseDate = product.getFirstUseDate();
        /*
            FIXME : QUE travailler en UTC
         */
        if (product.getFirstUseDate() != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(product.getFirstUseDate());
            // Adding the local offset cancels the one DateToBytes(..., false) removes, so the
            // local calendar day is stored. At UTC+2, 00:30 on 10 May local stays 10 May instead
            // of shifting to 9 May.
            cal.add(Calendar.MILLISECOND, TimeZone.getDefault().getOffset(cal.getTimeInMillis()));
            firstUseDate = cal.getTime();
        }

        byte[] dateFirstUse = DateToBytes(firstUseDate, false);
        bytes[0] = dateFirstUse[0];
        bytes[1] = dateFirstUse[1];

        Date changeOutDate = null;
        if (product.getEndServiceDate() != null) {
            Calendar cal_end_date = Calendar.getInstance();
            cal_end_date.setTime(product.getEndServiceDate());
            changeOutDate = cal_end_date.getTime();
        }

        // The change-out date gets no added offset, so DateToBytes stores its day after removing
        // the local offset, i.e. the UTC day.
        byte[] dateChangeOut = DateToBytes(changeOutDate, false);
        bytes[2] = dateChangeOut[0];
        bytes[3] = dateChangeOut[1];
        return bytes;
    }

    /**
     * Rewrites bytes 0 and 1 of the given array with the same offset handling as set_block_6 and
     * returns that array, so it can be chained into set_block_6_only_decommissioned_.
     */
    private byte[] set_block_6_only_first_use_(Product product, byte[] bytes) {
        /*
            FIXME : QUE travailler en UTC
         */
        Date firstUseDate = product.getFirstUseDate();
        if (product.getFirstUseDate() != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(product.getFirstUseDate());
            cal.add(Calendar.MILLISECOND, TimeZone.getDefault().getOffset(cal.getTimeInMillis()));
            firstUseDate = cal.getTime();
        }

        byte[] dateFirstUse = DateToBytes(firstUseDate, false);
        bytes[0] = dateFirstUse[0];
        bytes[1] = dateFirstUse[1];
        return bytes;
    }

    private byte[] set_block_6_only_decommissioned_(Product product, byte[] bytes) {
        Date changeOutDate = product.getEndServiceDate();
        if (product.getEndServiceDate() != null) {
            Calendar cal_end_date = Calendar.getInstance();
            cal_end_date.setTime(product.getEndServiceDate());
            changeOutDate = cal_end_date.getTime();
        }

        // the earlier of decommission date and end of service date wins
        if (product.getDecommissionDate() != null && (changeOutDate == null || product.getDecommissionDate().before(changeOutDate))) {
            Calendar cal_end_date = Calendar.getInstance();
            cal_end_date.setTime(product.getDecommissionDate());
            changeOutDate = cal_end_date.getTime();
        }

        // With end of service 1 Jun and decommission 20 May, 20 May is stored. If both are null,
        // 00 00 is written, which reads back as no change-out date.
        byte[] dateChangeOut = DateToBytes(changeOutDate, false);
        bytes[2] = dateChangeOut[0];
        bytes[3] = dateChangeOut[1];
        return bytes;
    }

    /**
     * Ignores the product; the company block gets intToBytes(0, 4).
     */
    private byte[] set_block_4(Product product) {
        return intToBytes(0, 4);
    }

    /*******************************************************************************************************
     * ************************************* Conciliator Functions********************************************
     **/

    protected int bytesToMonthDayInt(byte[] bytes) {
        // The month sits in the high nibble of the first date byte, 1 to 12.
        return (bytes[0] >> 4) & 0xF;
    }

    protected int bytesToDayInt(byte[] bytes) {
        // The day is 5 bits: the low 4 bits of byte 0 give its upper bits and the top bit of byte
        // 1 its lowest bit. The & 0x1 strips sign extension from a negative byte, so 0x37, 0x98
        // gives 14 + 1 = 15.
        return (bytes[0] << 1 & 0x1E) + (bytes[1] >> 7 & 0x1);
    }

    protected int bytesToYearInt(byte[] bytes) {
        // The low 7 bits of byte 1 are years since 2000, covering 2000 to 2127; 0x98 gives 2024.
        return 2000 + (bytes[1] & 0x7F);
    }

    protected int bytesToHourInt(byte[] bytes) {
        // Takes the two time bytes; the hour is the top 5 bits of the first.
        return (bytes[0] >> 3 & 0x1F);// 0001 1111
    }

    protected int bytesToMinuteInt(byte[] bytes) {
        // The minute is 6 bits split three and three across the bytes; 0x74, 0xB9 gives 32 + 5 =
        // 37.
        return (bytes[0] << 3 & 0x38) + (bytes[1] >> 5 & 0x7);// 0011 1111
    }

    protected int bytesToSecondInt(byte[] bytes) {
        // Seconds are stored halved in 5 bits, so an odd second reads back one lower; 0xB9 gives
        // 25 * 2 = 50.
        return (bytes[1] & 0x1F) * 2;// 00XX XXXX
    }

    protected Date bytesToDate(byte[] bytes, boolean isUTC) {
        byte[] _bytes = {0, 0, 0, 0};
        _bytes[0] = bytes[0];
        _bytes[1] = bytes[1];
        int i = bytesToInt(_bytes);
        // Only the two date bytes are tested. Any date written by DateToBytes has a month nibble
        // of at least 1, so 00 00 means no date and returns null.
        return (i == 0) ? null : bytesToCalendar(bytes, isUTC).getTime();
    }

    private Calendar bytesToCalendar(byte[] bytes, boolean isUTC) {
        Calendar calendar = Calendar.getInstance();
        // clear() resets every field so no current time leaks in. The result is local midnight,
        // with the month reduced by one because Calendar months start at 0.
        calendar.clear();
        calendar.setTimeZone(TimeZone.getDefault());
        calendar.set(Calendar.DAY_OF_MONTH, bytesToDayInt(bytes));
        calendar.set(Calendar.MONTH, bytesToMonthDayInt(bytes) - 1);
        calendar.set(Calendar.YEAR, bytesToYearInt(bytes));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // With isUTC, the instant passes through DateAdapter.restOffsetTime and the calendar
        // switches to UTC; only getDateDecommissioned asks for this.
        if (isUTC) {
            calendar.setTime(DateAdapter.restOffsetTime(calendar.getTime()));
            calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        return calendar;
    }

    protected Date bytesToDateTime(byte[] bytes) {
        int i = bytesToInt(bytes);
        // Four zero bytes mean no write time was recorded.
        if (i == 0) return null;
        // The date bytes give local midnight, then hour, minute and second from bytes 2 and 3 are
        // set in local time.
        Calendar cal = bytesToCalendar(new byte[]{bytes[0], bytes[1]}, false);
        cal.set(Calendar.HOUR_OF_DAY, bytesToHourInt(new byte[]{bytes[2], bytes[3]}));
        cal.set(Calendar.MINUTE, bytesToMinuteInt(new byte[]{bytes[2], bytes[3]}));
        cal.set(Calendar.SECOND, bytesToSecondInt(new byte[]{bytes[2], bytes[3]}));
        return cal.getTime();
    }

    protected byte[] DateToBytes(Date d, boolean isUTC) {
        byte[] ret = new byte[2];
        // A null date gives 00 00, which bytesToDate reads as null.
        if (d == null) return ret;
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        if (!isUTC) { //Remove the local time zone offset
            cal.add(Calendar.MILLISECOND, -TimeZone.getDefault().getOffset(cal.getTimeInMillis()));
        }
        // Byte 0 gets the month in its high nibble and the top 4 bits of the day in its low
        // nibble. Byte 1 gets the day's lowest bit in bit 7 and years since 2000 in bits 0 to 6,
        // so 15 Mar 2024 gives 0x37, 0x98.
        ret[0] = intToBytes(cal.get(Calendar.MONTH) + 1, 4)[3];
        ret[0] <<= 4;
        ret[0] &= 0xF0;
        ret[0] += intToBytes(cal.get(Calendar.DAY_OF_MONTH), 4)[3] >> 1 & 0x0F;

        ret[1] = intToBytes(cal.get(Calendar.DAY_OF_MONTH), 4)[3];
        ret[1] <<= 7;
        ret[1] &= 0x80;
        ret[1] += intToBytes(cal.get(Calendar.YEAR) - 2000, 4)[3] & 0x7F;//7 bits of year -> 0XXX XXXX

        return ret;
    }

    protected byte[] DateTimeToBytes(Date d) {
        byte[] ret = new byte[4];
        if (d == null) return ret;
        // The date part is encoded with isUTC true, so no offset is removed and both date and time
        // come from the local calendar fields.
        byte[] date = DateToBytes(d, true);

        Calendar cal = Calendar.getInstance();
        cal.setTime(d);

        ret[0] = date[0];
        ret[1] = date[1];

        // The hour takes the top 5 bits of byte 2 and the minute's top 3 bits its low 3. Byte 3
        // holds the minute's low 3 bits above the halved seconds, so 14:37:50 gives 0x74, 0xB9.
        ret[2] = intToBytes(cal.get(Calendar.HOUR_OF_DAY), 4)[3];
        ret[2] <<= 3;
        ret[2] &= 0xF8;
        ret[2] += intToBytes(cal.get(Calendar.MINUTE), 4)[3] >> 3 & 0x07;

        ret[3] = intToBytes(cal.get(Calendar.MINUTE), 4)[3];
        ret[3] <<= 5;
        ret[3] &= 0xE0;
        ret[3] += intToBytes(cal.get(Calendar.SECOND) / 2, 4)[3] & 0x1F;

        return ret;
    }

}
