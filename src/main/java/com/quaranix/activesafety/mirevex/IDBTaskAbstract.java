/*
 * Encodes and decodes tag contents as short arrays holding one byte each, and writes them to the
 * tag through MireVexSdk in 4-byte blocks. Writers turn dates, date-times, ints, longs and UTF-8
 * strings into 4-byte groups. Readers cut blocks out of a read CByteArray with getBytesInBlock and
 * unpack them with the matching bytesTo* helpers. Because of this, the bit layouts in DateToBytes
 * and DateTimeToBytes must change together with bytesToCalendar and the hour, minute and second
 * readers. Subclasses build the per-operation product methods on these helpers, and getVersionRead
 * reads the header bytes.
 */
package com.quaranix.activesafety.mirevex;

import android.content.Context;

import com.mirevex.core.RfidTag;
import com.mirevex.utilities.CByteArray;
import com.quaranix.activesafety.mirevex.ExceptionIDB.ExceptionIDBReadWrite;
import com.quaranix.activesafety.mirevex.delegate.IDBBlockObserver;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.data.TagNfc;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public abstract class IDBTaskAbstract {

    public static final String     TAG            = "com.quaranix.activesafety.mirevex.IDBTaskAbstract";
    /**
     * Marker compared with the first data byte; getVersionRead uses the version byte after it only
     * when this matches.
     */
    protected static final byte TAG_3M = 0x3E;
    /**
     * Charset for every string conversion here; a non-ASCII character takes several bytes, so a
     * fixed-size slice can split one.
     */
    protected static final String CODIFICATION = "UTF-8";
    private static final RfidTag blankRfidTag = RfidTag.fromString("0000000000000000", 0);

    protected IDBBlockObserver blocks_observer;

    /**
     * Writes one block; a failed SDK result becomes ExceptionIDBReadWrite(-5), so the returned 1
     * only ever means success.
     */
    public int setBytesInBlock(MireVexSdk sdk, RfidTag rfidTag, int blockIndex, CByteArray bytesToWrite) throws ExceptionIDBReadWrite {
        if(!sdk.writeBlock(rfidTag, (short)(blockIndex), bytesToWrite).successful()){
            throw new ExceptionIDBReadWrite(-5);
        }
        return 1;
    }

    public int setBytesInBlocks(MireVexSdk sdk, RfidTag rfidTag, int blockInit, CByteArray bytesToWrite) throws ExceptionIDBReadWrite {
        // The block count is the byte length divided by 4, truncated: 12 bytes write 3 blocks from
        // blockInit, and 14 bytes also count as 3.
        if(!sdk.writeBlocks(rfidTag, (short)(blockInit), (short)(bytesToWrite.length() / 4), bytesToWrite).successful()){
            throw new ExceptionIDBReadWrite(-5);
        }
        return 1;
    }

    /**
     * Packs a date and time into 4 bytes: the two date bytes from DateToBytes with local fields,
     * then HHHHHMMM and MMMSSSSS, with seconds stored halved. For 14:37:50, hour 14<<3 = 0x70 plus
     * minute 37>>3 = 4 gives 0x74; 37<<5 keeps 0xA0, and 50/2 = 25 adds 0x19, giving 0xB9, held as
     * the signed value -71. A null date gives four zeros, which bytesToDateTime reads back as
     * null.
     */
    protected CByteArray DateTimeToBytes(Date date){

        short[] dateTimeNFC = new short[]{0x00, 0x00, 0x00, 0x00};
        if(date == null)
            return new CByteArray(dateTimeNFC);

        short[] dateNFC = DateToBytes(date, true);
        dateTimeNFC[0] = dateNFC[0];
        dateTimeNFC[1] = dateNFC[1];

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // intToShort is big-endian, so index 3 is the low byte; the (byte) cast keeps only 8 bits
        // before masking.
        short[] PartialHour = intToShort(calendar.get(Calendar.HOUR_OF_DAY), 4);
        dateTimeNFC[2] = PartialHour[3];
        dateTimeNFC[2] = (short)(byte)(dateTimeNFC[2] << 3);

        //Desplazamos 3 la izquierda porque la hora son 5 bits
        short[] PartialMinute = intToShort(calendar.get(Calendar.MINUTE), 4);

        // The top 3 of the 6 minute bits go into the low bits of byte 2; the other 3 go to the top
        // of byte 3 below.
        short subst = (short)(PartialMinute[3]>>3);
        dateTimeNFC[2] =  (short)(byte)((dateTimeNFC[2] & 0b11111000) +( subst & 0b00000111));

            //Aniadimos la hora y comprobamos que no pierda los 3 primeros bits 11111000
        PartialMinute = intToShort(calendar.get(Calendar.MINUTE), 4);
        dateTimeNFC[3] = PartialMinute[3];
        dateTimeNFC[3] = (short)(byte)(dateTimeNFC[3] << 5);

        // Halving gives a 5-bit value from 0 to 29, so an odd second loses one on reading: 51
        // reads back as 50.
        short[] PartialSecond = intToShort(calendar.get(Calendar.SECOND)/2, 4);
        dateTimeNFC[3] = (short)(byte)((dateTimeNFC[3] & 0b11100000) + (PartialSecond[3] & 0b00011111));

        return new CByteArray(dateTimeNFC);
    }

    /**
     * Packs the date as MMMMDDDD DYYYYYYY: the day is split 4+1 bits, and the year is a 7-bit
     * offset from 2000, so only years 2000 to 2127 fit. For 25 March 2024: 3<<4 = 0x30 plus 25>>1
     * = 12 gives 0x3C; day bit 1 gives 0x80, plus 24 gives 0x98. These stay positive shorts,
     * unlike the signed bytes of DateTimeToBytes.
     */
    protected short[] DateToBytes(Date date, boolean addTimeZoneOffset){
        short[] dateNFC = new short[]{0x00, 0x00};
        if(date == null)
            return dateNFC;

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // When addTimeZoneOffset is false, the instant is moved back by the default zone's offset,
        // so the fields read are roughly the UTC date rather than the local one.
        if(!addTimeZoneOffset){
            TimeZone timeZone = TimeZone.getDefault();
            calendar.add(Calendar.MILLISECOND, -timeZone.getOffset(calendar.getTimeInMillis()));
        }
        short[] monthDayPartial = intToShort(calendar.get(Calendar.MONTH) + 1, 4);
        dateNFC[0] = monthDayPartial[3];
        dateNFC[0] = (short)(dateNFC[0] << 4 );
        monthDayPartial = intToShort(calendar.get(Calendar.DAY_OF_MONTH), 4);
        short subst = (short)(monthDayPartial[3] >> 1);
        dateNFC[0] = (short)((dateNFC[0] & 0b11110000) + (subst & 0b00001111));


        monthDayPartial = intToShort(calendar.get(Calendar.DAY_OF_MONTH), 4);
        dateNFC[1] = monthDayPartial[3];
        dateNFC[1] = (short)(dateNFC[1] << 7);

        short[] yearPartial = intToShort(calendar.get( Calendar.YEAR)-2000, 4);
        //En yearpartial la info esta en el byte de la derecha
        dateNFC[1] = (short)((dateNFC[1] & 0b10000000) + (yearPartial[3] & 0b01111111 ));

        return dateNFC;
    }

    /**
     * Writes value big-endian into a buffer of length bytes. putInt needs 4 bytes, so a length
     * below 4 throws BufferOverflowException, and a length above 4 leaves trailing zeros. Bytes
     * are sign-extended, so a low byte of 200 comes back as -56.
     */
    public short[] intToShort(int value, int length) {
        short[] shorts = new short[length];

        ByteBuffer b = ByteBuffer.allocate(length);
        b.putInt(value);

        byte[] bbytes = b.array();

        for(int cont=0;cont<length;cont++){
            shorts[cont] = (short)bbytes[cont];
        }

        return shorts;
    }

    /**
     * Same as intToShort for 8-byte longs, so length must be at least 8.
     */
    public short[] longToShort(long value, int length) {
        short[] shorts = new short[length];

        ByteBuffer b = ByteBuffer.allocate(length);
        b.putLong(value);

        byte[] bbytes = b.array();

        for(int cont=0;cont<length;cont++){
            shorts[cont] = (short)bbytes[cont];
        }

        return shorts;
    }

    /**
     * Returns 4 UTF-8 bytes starting at beginIndex, zero-padded. With fewer than beginIndex + 4
     * bytes, it copies bbytes.length % 4 bytes from beginIndex: "ABCDEF" at 4 gives E, F, 0, 0. An
     * index past the end throws inside the try, is printed, and whatever was copied before that is
     * returned.
     */
    public short[] getStringToBySubStringLeght4(String value, int beginIndex){
        short[] bytes = new short[]{0x00, 0x00, 0x00, 0x00};
        if(value == null)
            return bytes;
        try{
            byte[] bbytes = value.getBytes(CODIFICATION);
            if(bbytes.length >= beginIndex + 4) {
                bytes[0] = (short) bbytes[(0) + beginIndex];
                bytes[1] = (short) bbytes[(1) + beginIndex];
                bytes[2] = (short) bbytes[(2) + beginIndex];
                bytes[3] = (short) bbytes[(3) + beginIndex];
            }
            else {
                int aux = (bbytes.length%4);
                for (int index = 0; index < aux; index++) {
                    bytes[index] = (short) bbytes[index + beginIndex];
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * Takes the UTF-8 bytes of the first two characters; if the first is multi-byte, both shorts
     * come from it alone. Strings shorter than two characters give zeros.
     */
    public short[] getStringToBySubStringLeght2(String value){
        short[] bytes = new short[]{0x00, 0x00};
        if(value == null)
            return bytes;
        try {
            if(value.length() >= 2){
                byte[] bbytes = value.substring(0,2).getBytes(CODIFICATION);
                bytes[0] = (short)bbytes[0];
                bytes[1] = (short) bbytes[1];
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }

        return bytes;
    }

    /**
     * Copies blockTotals 4-byte blocks from block blockInit: blockInit 2 and blockTotals 3 read
     * entries 8 to 19 into a 12-entry array.
     */
    public short[] getBytesInBlock(CByteArray rfidData, int blockInit, int blockTotals) throws ExceptionIDBReadWrite {
        short[] bytes = new short[blockTotals * 4];
        for(int i = 0; i < blockTotals; i++){
            bytes[i*4 + 0] = rfidData.data()[(blockInit + i)*4 + 0];
            bytes[i*4 + 1] = rfidData.data()[(blockInit + i)*4 + 1];
            bytes[i*4 + 2] = rfidData.data()[(blockInit + i)*4 + 2];
            bytes[i*4 + 3] = rfidData.data()[(blockInit + i)*4 + 3];
        }
        return bytes;
    }

    /**
     * Keeps only the low 8 bits, so a positive 200 and a signed -56 become the same byte; this
     * lets the decoders accept either form.
     */
    private byte[] shortToByte(short[] values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            bytes[i] = (byte) values[i];
        }
        return bytes;
    }

    /**
     * Big-endian read of the first 4 entries; fewer than 4 throws BufferUnderflowException.
     */
    protected int bytesToInt(short[] b){
        ByteBuffer bb = ByteBuffer.wrap(shortToByte(b));
        return bb.getInt();
    }

    protected long bytesToLong(short[] b){
        ByteBuffer bb = ByteBuffer.wrap(shortToByte(b));
        return bb.getLong();
    }

    /**
     * Decodes UTF-8 and removes U+FFFD replacement characters, so bytes that fail to decode, such
     * as a multi-byte character cut at a slice end, drop out of the result.
     */
    public String byteToString(short[] data){
        String str = "";
        try {
            str = new String(shortToByte(data),CODIFICATION);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The check below needs at least two entries; a shorter array throws, is caught, and the
        // stripped string is returned. It matches only entries held as signed byte values, not as
        // 226 and 132.
        try{
            str = str.replace("\uFFFD","");
            // A trailing incomplete UTF-8 trademark sign (E2 84 ..) is restored
            if(data[data.length - 2] == -30 && data[data.length - 1] == -124){
                str = str + "\u2122" + " ";
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Reads only the two date bytes; both zero means no date was written, which gives null.
     * Otherwise the result is midnight local time on the packed day.
     */
    protected Date bytesToDate(short[] shorts){
        int dateInt = bytesToInt(new short[]{shorts[0], shorts[1], 0x00, 0x00});
        if(dateInt == 0){
            return null;
        }
        Calendar calendarNFC = bytesToCalendar(shorts);
        return calendarNFC.getTime();
    }

    /**
     * All four bytes zero gives null; otherwise the date comes from bytes 0-1, and hour, minute
     * and second come from bytes 2-3, in the layout DateTimeToBytes writes.
     */
    protected Date bytesToDateTime(short[] shorts){
        int dateInt = bytesToInt(shorts);
        if(dateInt == 0){
            return null;
        }
        Calendar calendarNFC = bytesToCalendar(new short[]{shorts[0], shorts[1]});
        calendarNFC.set(Calendar.HOUR_OF_DAY, bytesToHourInt(new short[]{shorts[2], shorts[3]}));
        calendarNFC.set(Calendar.MINUTE, bytesToMinuteInt(new short[]{shorts[2], shorts[3]}));
        calendarNFC.set(Calendar.SECOND, bytesToSecondInt(new short[]{shorts[2], shorts[3]}));
        return calendarNFC.getTime();
    }

    /**
     * clear() drops the current time so that every field is set explicitly in the default zone,
     * which matches DateToBytes called with addTimeZoneOffset true.
     */
    private Calendar bytesToCalendar(short[] shorts){
        Calendar calendar =  Calendar.getInstance();
        calendar.clear();
        calendar.setTimeZone(TimeZone.getDefault());
        calendar.set(Calendar.DAY_OF_MONTH, bytesToDayInt(shorts));
        calendar.set(Calendar.MONTH, bytesToMonthDayInt(shorts)-1);
        calendar.set(Calendar.YEAR, bytesToYearInt(shorts));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    protected int bytesToMonthDayInt(short[] bytes){
        // The upper 4 bits of byte 0 hold the month, 1 to 12; the mask also strips sign extension
        // from negative entries.
        int monthDayInt = (bytes[0] >> 4) & 0x0F;
        return monthDayInt;
    }

    protected int bytesToDayInt(short[] bytes){
        // The low 4 bits of byte 0 are day bits 4 to 1, and the top bit of byte 1 is day bit 0:
        // 0x3C, 0x98 give 24 + 1 = 25.
        int monthDayInt =  ((bytes[0] << 1) & 0x1E) + ((bytes[1] >> 7) & 0x01);
        return monthDayInt;
    }

    protected int bytesToYearInt(short[] bytes){
        //El anio se guarda como desplazamiento desde 2000
        int monthDayInt = (bytes[1]&0x7F) + 2000;
        return monthDayInt;
    }

    protected int bytesToHourInt(short[] bytes){
        // Here bytes[0] is the third date-time byte; its top 5 bits are the hour: 0x74 gives 14.
        int monthDayInt = (bytes[0]>>3) & 0x1F;
        return monthDayInt;
    }

    protected int bytesToMinuteInt(short[] bytes){
        // Three bits come from each byte: 0x74, 0xB9 give 32 + 5 = 37.
        int monthDayInt = ((bytes[0]<<3) & 0x38) + ((bytes[1] >> 5) & 0x07);
        return monthDayInt;
    }

    protected int bytesToSecondInt(short[] bytes){
        // 0xB9 & 0x1F = 25, and doubling gives 50.
        int monthDayInt = (bytes[1]&0x1F) * 2;
        return monthDayInt;
    }

    /**
     * Joins the arrays in argument order into one new array: {1,2}, {3}, {4,5} give {1,2,3,4,5};
     * with no rest it returns a copy of first.
     */
    protected static <T> short[] concatAll(short[] first, short[]... rest) {
        int totalLength = first.length;
        for (short[] array : rest) {
            totalLength += array.length;
        }
        short[] result = Arrays.copyOf(first, totalLength);
        int offset = first.length;
        for (short[] array : rest) {
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
        }
        return result;
    }

    public abstract int newProductDataTag(Context context, MireVexSdk sdk, RfidTag rfidTag, Product product, CByteArray rfidData) throws ExceptionIDBReadWrite;
    public abstract int writeResetDataTag(Context context, MireVexSdk sdk, RfidTag rfidTag) throws ExceptionIDBReadWrite;
    public abstract Product getProductDataTag(Context context, String cloudId, CByteArray rfidData) throws ExceptionIDBReadWrite;
    public abstract int newAssignDataTag(Context context, MireVexSdk sdk, RfidTag rfidTag, Product product) throws ExceptionIDBReadWrite;
    public abstract int newDecommissionedProductDataTag(Context context, MireVexSdk sdk, RfidTag rfidTag, Product product) throws ExceptionIDBReadWrite;
    public abstract int newMoveReplaceDataTag(Context context, MireVexSdk sdk, RfidTag rfidTag, Product product) throws ExceptionIDBReadWrite;
    public abstract int newCheckListDataTag(Context context, MireVexSdk sdk, RfidTag rfidTag, Product product) throws ExceptionIDBReadWrite;
    public abstract int newCheckInOutDataTag(Context context, MireVexSdk sdk, RfidTag rfidTag, Product product) throws ExceptionIDBReadWrite;
    public abstract int recommissionProductDataTag(Context context, MireVexSdk sdk, RfidTag rfidTag, Product product, CByteArray rfidData) throws ExceptionIDBReadWrite;

    /**
     * Fills auxRfId in place and returns it. If data[0] equals TAG_3M, the version is data[1];
     * otherwise it is -7. Bytes 2 and 3 are decoded as the COO either way. A NullPointerException,
     * such as from a null rfidData, records -2 and leaves COO unset.
     */
    public static TagNfc getVersionRead(Context context, TagNfc auxRfId, CByteArray rfidData) {
        short versionCodeRead;
        try {
            versionCodeRead = rfidData.data()[0] == TAG_3M? rfidData.data()[1]:-0x07;
            String coo = new String(new byte[]{(byte) rfidData.data()[2], (byte) rfidData.data()[3]}, CODIFICATION);
            auxRfId.setCOO(coo);
        } catch (NullPointerException | IOException e){
            versionCodeRead = -0x02;
        }
        auxRfId.setVersionRead(versionCodeRead);
        return auxRfId;
    }

    /**
     * Stores the observer in the protected field, replacing any earlier one.
     */
    public void setBlocks_observer(IDBBlockObserver blocks_observer) {
        this.blocks_observer = blocks_observer;
    }
}
