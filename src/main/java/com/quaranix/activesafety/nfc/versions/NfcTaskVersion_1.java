package com.quaranix.activesafety.nfc.versions;

import android.content.Context;
import android.nfc.tech.NfcV;

import com.quaranix.activesafety.constants.ERConstants;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.nfc.ExceptionNFC.ExceptionNFCReadWrite;

/**
 * Version 1 of the tag layout, read only: the block map of version 2, but the custody, mobile user
 * and owner ids are stored as text over two blocks each. Dates are packed as in version 2, so its
 * decoders read them. Tags of this version are rewritten as version 2 (NfcReadWriteManager
 * commissions them anew), so every write here returns false and leaves the tag as it is. The NFC
 * twin of IDBTaskVersion_1.
 */
public class NfcTaskVersion_1 extends NfcTaskVersion_2 {

    public static final short VERSION = 0x01;
    public static final String TAG = NfcTaskVersion_1.class.getName();

    private static final int NFC_HEADER                 = 0;
    private static final int NFC_LAST_DATE_WRITTEN      = 1;
    private static final int NFC_LAST_DATE_INSPECTION   = 2;
    private static final int NFC_CUSTODY_ID             = 3;
    private static final int NFC_MOBILE_USER_ID         = 5;
    private static final int NFC_OWNER_ID               = 7;
    private static final int NFC_LAST_SERVICE_DATE      = 9;
    private static final int NFC_START_USE_DATE         = 10;
    private static final int NFC_MANUFACTURING_DATE     = 11;
    private static final int NFC_MODEL_NUMBER           = 12;
    private static final int NFC_SERIAL_NUMBER          = 16;

    /**
     * A disconnected tag yields a product with only the tag version set, as in version 2.
     */
    @Override
    public Product getProductDataTag(Context context, NfcV nfcTag) throws ExceptionNFCReadWrite {
        Product product = new Product();
        product.setTagVersion(VERSION);
        if (!nfcTag.isConnected()) {
            return product;
        }

        byte[] block = getBytesInBlock(nfcTag, NFC_HEADER, 1);
        product.setTagHeader(byteToString(new byte[]{block[0]}));
        product.setTagVersion(bytesToInt(new byte[]{0, 0, 0, block[1]}));
        product.setTagCOO(byteToString(new byte[]{block[2], block[3]}));

        block = getBytesInBlock(nfcTag, NFC_LAST_DATE_WRITTEN, 1);
        product.setLastWrite(bytesToDateTime(block));

        // Block 2: checklist date in bytes 0-1, checklist result in byte 2, PPE status in byte 3.
        block = getBytesInBlock(nfcTag, NFC_LAST_DATE_INSPECTION, 1);
        product.setLastChecklistDate(bytesToDate(new byte[]{block[0], block[1]}, false));
        product.setLastChecklistResult(ERConstants.Status.TRANSLATOR_TO_STRING.get(bytesToInt(new byte[]{0, 0, 0, block[2]})));
        product.setProductStatusCode(bytesToInt(new byte[]{0, 0, 0, block[3]}));

        String custodyId = getTextId(nfcTag, NFC_CUSTODY_ID);
        if (custodyId.matches("\\d+")) {
            product.updateCustodyId(Integer.valueOf(custodyId));
        }
        String mobileId = getTextId(nfcTag, NFC_MOBILE_USER_ID);
        if (mobileId.matches("\\d+")) {
            product.updateMobileUserId(Integer.valueOf(mobileId));
        }
        String ownerId = getTextId(nfcTag, NFC_OWNER_ID);
        if (ownerId.matches("\\d+")) {
            product.updateOwnerId(Integer.valueOf(ownerId));
        }

        block = getBytesInBlock(nfcTag, NFC_LAST_SERVICE_DATE, 1);
        product.setLastService_date(bytesToDate(new byte[]{block[0], block[1]}, false));
        product.setNextService_date(bytesToDate(new byte[]{block[2], block[3]}, false));

        block = getBytesInBlock(nfcTag, NFC_START_USE_DATE, 1);
        product.setFirstUseDate(bytesToDate(new byte[]{block[0], block[1]}, false));
        product.setDecommissionDate(bytesToDate(new byte[]{block[2], block[3]}, false));

        block = getBytesInBlock(nfcTag, NFC_MANUFACTURING_DATE, 1);
        product.setManufacturedDate(bytesToDate(new byte[]{block[0], block[1]}, false));
        product.setEndServiceDate(bytesToDate(new byte[]{block[2], block[3]}, false));

        product.setProductModelName(byteToString(getBytesInBlock(nfcTag, NFC_MODEL_NUMBER, 4)).trim());
        product.setSerialNumber(byteToString(getBytesInBlock(nfcTag, NFC_SERIAL_NUMBER, 4)).trim());
        return product;
    }

    @Override
    public boolean writeResetDataTag(Context context, NfcV nfcTag) throws ExceptionNFCReadWrite {
        return false;
    }

    @Override
    public boolean newProductDataTag(Context context, NfcV nfcTag, Product product) throws ExceptionNFCReadWrite {
        return false;
    }

    @Override
    public boolean recommissionProductDataTag(Context context, NfcV nfcTag, Product product) throws ExceptionNFCReadWrite {
        return false;
    }

    @Override
    public boolean newDecommissionedProductDataTag(Context context, NfcV nfcTag, Product product) throws ExceptionNFCReadWrite {
        return false;
    }

    @Override
    public boolean newMoveReplaceDataTag(Context context, NfcV nfcTag, Product product) throws ExceptionNFCReadWrite {
        return false;
    }

    @Override
    public boolean newCheckListDataTag(Context context, NfcV nfcTag, Product product) throws ExceptionNFCReadWrite {
        return false;
    }

    @Override
    public boolean newAssignDataTag(Context context, NfcV nfcTag, Product product) throws ExceptionNFCReadWrite {
        return false;
    }

    @Override
    public boolean newCheckInOutDataTag(Context context, NfcV nfcTag, Product product) throws ExceptionNFCReadWrite {
        return false;
    }

    /**
     * An id written as decimal text over two blocks, NUL padded; empty when none was written.
     */
    private String getTextId(NfcV nfcTag, int firstBlock) throws ExceptionNFCReadWrite {
        return byteToString(getBytesInBlock(nfcTag, firstBlock, 2)).replace("\u0000", "").trim();
    }
}
