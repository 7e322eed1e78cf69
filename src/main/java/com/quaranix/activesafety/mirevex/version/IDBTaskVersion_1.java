package com.quaranix.activesafety.mirevex.version;

import android.content.Context;

import com.mirevex.core.RfidTag;
import com.mirevex.utilities.CByteArray;
import com.quaranix.activesafety.constants.ERConstants;
import com.quaranix.activesafety.mirevex.ExceptionIDB.ExceptionIDBReadWrite;
import com.quaranix.activesafety.mirevex.IDBTaskAbstract;
import com.quaranix.activesafety.mirevex.MireVexSdk;
import com.quaranix.activesafety.model.data.Product;

import java.util.Date;

public class IDBTaskVersion_1 extends IDBTaskAbstract {

    public static final short VERSION                   = 0x01;

    private static final int NFC_HEADER                 = 0;
    private static final int NFC_LAST_DATE_WRITTEN      = 1;
    private static final int NFC_LAST_DATE_INSPECTION   = 2;
    private static final int NFC_LAST_RESULT_INSPECTION = 2;
    private static final int NFC_PPE_STATUS             = 2;
    private static final int NFC_CUSTODY_ID             = 3;
    private static final int NFC_MOBILE_USER_ID         = 5;
    private static final int NFC_OWNER_ID               = 7;
    private static final int NFC_LAST_SERVICE_DATE      = 9;
    private static final int NFC_NEXT_SERVICE_DATE      = 9;
    private static final int NFC_START_USE_DATE         = 10;
    private static final int NFC_CHANGEOUT_DATE         = 10;
    private static final int NFC_MANUFACTURING_DATE     = 11;
    private static final int NFC_EXPIRATION_DATE        = 11;
    private static final int NFC_MODEL_NUMBER           = 12;
    private static final int NFC_SERIAL_NUMBER          = 16;
    private static final int NFC_COMPANY_ID             = 20;

    @Override
    public Product getProductDataTag(
            Context context,
            String rfid,
            CByteArray tagData)throws ExceptionIDBReadWrite {
        Product product = new Product();
        product.setTagVersion(VERSION);
        product.setRfid(rfid);
        int firstBlock;
        int numberOfBlocks;
        firstBlock = NFC_HEADER;
        numberOfBlocks = 1;
        short[] bytesRead = getBytesInBlock(tagData, firstBlock, numberOfBlocks);
        product.setTagHeader(getTagHeader(bytesRead));
        product.setTagVersion(getTagVersion(bytesRead));
        product.setTagCOO(getTagCOO(bytesRead));
        firstBlock = NFC_LAST_DATE_WRITTEN;
        numberOfBlocks = 1;
        bytesRead = getBytesInBlock(tagData, firstBlock, numberOfBlocks);
        product.setLastWrite(getDateLastWrite(bytesRead));

        firstBlock = NFC_LAST_DATE_INSPECTION;
        numberOfBlocks = 1;
        bytesRead = getBytesInBlock(tagData, firstBlock, numberOfBlocks);
        product.setLastChecklistDate(getDateCheckList(bytesRead));
        product.setLastChecklistResult(ERConstants.Status.TRANSLATOR_TO_STRING.get((getResultCheckList(bytesRead))));
        product.setProductStatusCode(getStatusPPE(bytesRead));

        firstBlock = NFC_CUSTODY_ID;
        numberOfBlocks = 1;
        bytesRead = getBytesInBlock(tagData, firstBlock, numberOfBlocks);
        String custodyId = getCustodyID(bytesRead);
        firstBlock = NFC_CUSTODY_ID+1;
        bytesRead = getBytesInBlock(tagData, firstBlock, numberOfBlocks);
        custodyId = (custodyId+getCustodyID(bytesRead)).replace("\u0000","").trim();

        if (null != custodyId && custodyId.matches("\\d+")) {
            product.updateCustodyId(Integer.valueOf(custodyId));
        }

        firstBlock = NFC_MOBILE_USER_ID;
        numberOfBlocks = 1;
        bytesRead = getBytesInBlock(tagData, firstBlock, numberOfBlocks);
        String mobileId = getMobileUserID(bytesRead);
        firstBlock = NFC_MOBILE_USER_ID+1;
        bytesRead = getBytesInBlock(tagData, firstBlock, numberOfBlocks);
        mobileId = (mobileId+getMobileUserID(bytesRead)).replace("\u0000","").trim();

        if (null != mobileId && mobileId.matches("\\d+")) {
            product.updateMobileUserId(Integer.valueOf(mobileId));
        }

        firstBlock = NFC_OWNER_ID;
        numberOfBlocks = 1;
        bytesRead = getBytesInBlock(tagData, firstBlock, numberOfBlocks);
        String ownerId = getOwnerID(bytesRead);
        firstBlock = NFC_OWNER_ID+1;
        bytesRead = getBytesInBlock(tagData, firstBlock, numberOfBlocks);
        ownerId = (ownerId+getOwnerID(bytesRead)).replace("\u0000","").trim();

        if (null != ownerId && ownerId.matches("\\d+")) {
            product.updateOwnerId(Integer.valueOf(ownerId));
        }

        firstBlock = NFC_LAST_SERVICE_DATE;
        numberOfBlocks = 1;
        bytesRead = getBytesInBlock(tagData, firstBlock, numberOfBlocks);
        product.setLastService_date(getDateLastService(bytesRead));
        product.setNextService_date(getDateNextService(bytesRead));

        firstBlock = NFC_START_USE_DATE;
        numberOfBlocks = 1;
        bytesRead = getBytesInBlock(tagData, firstBlock, numberOfBlocks);
        product.setFirstUseDate(getDateFirstUse(bytesRead));
        product.setDecommissionDate(getDateDecommisioned(bytesRead));

        firstBlock = NFC_MANUFACTURING_DATE;
        numberOfBlocks = 1;
        bytesRead = getBytesInBlock(tagData, firstBlock, numberOfBlocks);
        product.setManufacturedDate(getDateManufacture(bytesRead));
        product.setEndServiceDate(getDateExpiration(bytesRead));

        firstBlock = NFC_MODEL_NUMBER;
        numberOfBlocks = 1;
        short[] bytesRead1 = getBytesInBlock(tagData, firstBlock, numberOfBlocks);
        firstBlock++;
        short[] bytesRead2 = getBytesInBlock(tagData, firstBlock, numberOfBlocks);
        firstBlock++;
        short[] bytesRead3 = getBytesInBlock(tagData, firstBlock, numberOfBlocks);
        firstBlock++;
        short[] bytesRead4 = getBytesInBlock(tagData, firstBlock, numberOfBlocks);
        product.setProductModelName(getModelName(bytesRead1, bytesRead2, bytesRead3, bytesRead4));

        firstBlock = NFC_SERIAL_NUMBER;
        numberOfBlocks = 1;
        bytesRead1 = getBytesInBlock(tagData, firstBlock, numberOfBlocks);
        firstBlock++;
        bytesRead2 = getBytesInBlock(tagData, firstBlock, numberOfBlocks);
        firstBlock++;
        bytesRead3 = getBytesInBlock(tagData, firstBlock, numberOfBlocks);
        firstBlock++;
        bytesRead4 = getBytesInBlock(tagData, firstBlock, numberOfBlocks);
        product.setSerialNumber(getSerialNumber(bytesRead1, bytesRead2, bytesRead3, bytesRead4));

        return product;
    }

    private String getTagHeader(short[] data){
        short[] dataOut = {data[NFC_HEADER-NFC_HEADER]};
        return byteToString(dataOut);
    }

    private int getTagVersion(short[] data){
        short[] dataOut = {0x00, 0x00, 0x00, data[NFC_HEADER-NFC_HEADER+1]};
        return bytesToInt(dataOut);
    }

    private String getTagCOO(short[] data){
        short[] dataOut = {data[NFC_HEADER-NFC_HEADER+2], data[NFC_HEADER-NFC_HEADER+3]};
        return byteToString(dataOut);
    }

    private Date getDateLastWrite(short[] data){
        short[] dataOut = {data[NFC_LAST_DATE_WRITTEN-NFC_LAST_DATE_WRITTEN], data[NFC_LAST_DATE_WRITTEN-NFC_LAST_DATE_WRITTEN+1],
                data[NFC_LAST_DATE_WRITTEN-NFC_LAST_DATE_WRITTEN+2], data[NFC_LAST_DATE_WRITTEN-NFC_LAST_DATE_WRITTEN+3]};
        return bytesToDateTime(dataOut);
    }

    private Date getDateCheckList(short[] data){
        short[] dataOut = {data[NFC_LAST_DATE_INSPECTION-NFC_LAST_DATE_INSPECTION], data[NFC_LAST_DATE_INSPECTION-NFC_LAST_DATE_INSPECTION+1]};
        return bytesToDate(dataOut);
    }

    private int getResultCheckList(short[] data){
        short[] dataOut = {0x00, 0x00, 0x00, data[NFC_LAST_RESULT_INSPECTION-NFC_LAST_RESULT_INSPECTION+2]};
        return bytesToInt(dataOut);
    }

    private int getStatusPPE(short[] data){
        short[] dataOut = {0x00, 0x00, 0x00, data[NFC_PPE_STATUS-NFC_PPE_STATUS+3]};
        return bytesToInt(dataOut);
    }

    private String getCustodyID(short[] data){
        return byteToString(data);
    }

    private String getMobileUserID(short[] data){
        return byteToString(data);
    }

    private String getOwnerID(short[] data){
        return byteToString(data);
    }

    private Date getDateLastService(short[] data){
        short[] dataOut = {data[NFC_LAST_SERVICE_DATE-NFC_LAST_SERVICE_DATE], data[NFC_LAST_SERVICE_DATE-NFC_LAST_SERVICE_DATE+1]};
        return bytesToDate(dataOut);
    }

    private Date getDateNextService(short[] data){
        short[] dataOut = {data[NFC_NEXT_SERVICE_DATE-NFC_NEXT_SERVICE_DATE+2], data[NFC_NEXT_SERVICE_DATE-NFC_NEXT_SERVICE_DATE+3]};
        return bytesToDate(dataOut);
    }

    private Date getDateFirstUse(short[] data){
        short[] dataOut = {data[NFC_START_USE_DATE-NFC_START_USE_DATE], data[NFC_START_USE_DATE-NFC_START_USE_DATE+1]};
        return bytesToDate(dataOut);
    }

    private Date getDateDecommisioned(short[] data){
        short[] dataOut = {data[NFC_CHANGEOUT_DATE-NFC_CHANGEOUT_DATE+2], data[NFC_CHANGEOUT_DATE-NFC_CHANGEOUT_DATE+3]};
        return bytesToDate(dataOut);
    }

    private Date getDateManufacture(short[] data){
        short[] dataOut = {data[NFC_MANUFACTURING_DATE-NFC_MANUFACTURING_DATE], data[NFC_MANUFACTURING_DATE-NFC_MANUFACTURING_DATE+1]};
        return bytesToDate(dataOut);
    }

    private Date getDateExpiration(short[] data){
        short[] dataOut = {data[NFC_EXPIRATION_DATE-NFC_EXPIRATION_DATE+2], data[NFC_EXPIRATION_DATE-NFC_EXPIRATION_DATE+3]};
        return bytesToDate(dataOut);
    }

    private String getModelName(short[] data1, short[] data2, short[] data3, short[] data4){
        short[] response = concatAll(data1, data2, data3, data4);
        return byteToString(response).trim();
    }

    private String getSerialNumber(short[] data1, short[] data2, short[] data3, short[] data4){
        short[] response = concatAll(data1, data2, data3, data4);
        return byteToString(response).trim();
    }

    private int getCompanyID(short[] data){
        return bytesToInt(data);
    }

    @Override
    public int newProductDataTag(
            Context context,
            MireVexSdk mireVexSdk,
            RfidTag rfidTag,
            Product product,
            CByteArray cByteArray) throws ExceptionIDBReadWrite {
        return -1;
    }

    @Override
    public int newCheckInOutDataTag(
            Context context,
            MireVexSdk mireVexSdk,
            RfidTag rfidTag,
            Product product) throws ExceptionIDBReadWrite {
        return -1;
    }

    @Override
    public int newCheckListDataTag(
            Context context,
            MireVexSdk mireVexSdk,
            RfidTag rfidTag,
            Product product) throws ExceptionIDBReadWrite {
        return -1;
    }

    @Override
    public int newDecommissionedProductDataTag(
            Context context,
            MireVexSdk mireVexSdk,
            RfidTag rfidTag,
            Product product) throws ExceptionIDBReadWrite {
        return -1;
    }

    @Override
    public int recommissionProductDataTag(
            Context context,
            MireVexSdk mireVexSdk,
            RfidTag rfidTag,
            Product product,
            CByteArray cByteArray) throws ExceptionIDBReadWrite {
        return -1;
    }

    @Override
    public int newAssignDataTag(
            Context context,
            MireVexSdk mireVexSdk,
            RfidTag rfidTag,
            Product product) throws ExceptionIDBReadWrite {
        return -1;
    }

    @Override
    public int newMoveReplaceDataTag(
            Context context,
            MireVexSdk mireVexSdk,
            RfidTag rfidTag,
            Product product) throws ExceptionIDBReadWrite {
        return -1;
    }

    @Override
    public int writeResetDataTag(
            Context context,
            MireVexSdk mireVexSdk,
            RfidTag rfidTag) throws ExceptionIDBReadWrite {
        return -1;
    }
}
