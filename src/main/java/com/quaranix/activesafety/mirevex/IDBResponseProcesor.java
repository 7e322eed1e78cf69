/*
 * Receives reader SDK callbacks for a single RFID tag and turns them into a read or write of
 * product data, reporting results to one observer. A button press requests the tag ID. The ID
 * response opens a command batch and requests a block range chosen from the UID characters. The
 * block response sets the tag layout and version and dispatches on the operation code given at
 * construction. Parsing and writing are handed to IDBTaskVersion_1, _2 or _2b objects, picked by
 * layout and version, which get this class as their blocks observer. A write batch ends when the
 * count of write responses equals the expected total; then the batch is closed and the observer
 * gets the tag and product.
 */
package com.quaranix.activesafety.mirevex;

import android.util.Log;
import android.util.Pair;

import com.mirevex.commands.MireVexCommand;
import com.mirevex.core.RfidTag;
import com.mirevex.core.SendStatus;
import com.mirevex.properties.RfidProtocolProperty;
import com.mirevex.responses.MireVexResponse;
import com.mirevex.responses.NackResponse;
import com.mirevex.responses.ReadBlockResponse;
import com.mirevex.responses.ReadBlocksResponse;
import com.mirevex.responses.ReadTagIdResponse;
import com.mirevex.responses.WriteBlockResponse;
import com.mirevex.responses.WriteBlocksResponse;
import com.quaranix.activesafety.mirevex.ExceptionIDB.ExceptionIDBReadWrite;
import com.quaranix.activesafety.mirevex.delegate.IDBAuthorizer;
import com.quaranix.activesafety.mirevex.delegate.IDBBlockObserver;
import com.quaranix.activesafety.mirevex.delegate.IIDBNotification;
import com.quaranix.activesafety.mirevex.delegate.IIDBObserver;
import com.quaranix.activesafety.mirevex.version.IDBTaskVersion_1;
import com.quaranix.activesafety.mirevex.version.IDBTaskVersion_2;
import com.quaranix.activesafety.mirevex.version.IDBTaskVersion_2b;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.data.TagNfc;
import com.quaranix.activesafety.view.activity.rfid.ActivityReadWriteRFID;

/**
 * Handles MireVex SDK callbacks for one tag operation at a time. The state of the current tag is
 * kept in tnfc, and the work is picked by _current_operation and _write_type. When blocks are
 * queued for writing, the result is only reported once the count of write acknowledgements reaches
 * result_n_total.
 */
public class IDBResponseProcesor extends MireVexProcessor implements IDBBlockObserver {
    public static final String TAG = IDBResponseProcesor.class.getName();

    private static final String READ_TAG_ID_MODE = "Read Tag ID";
    protected static final byte TAG_3M = (byte)0x3E;
    private TagNfc tnfc;

    public static final short VERSION = 8;
    private static final String blockData_Hex = "FF01CB99";
    private static final String blockData_Ascii2 = "Data";
    private static final RfidTag blankRfidTag = RfidTag.fromString("0000000000000000",0);
    /**
     * Static, so it is shared by every instance; it is only ever set to true, in
     * getRfidProtocolResponse, and nothing in this class sets it back.
     */
    private static Boolean isHF = false;

    /**
     * Counts write responses, successful or failed, for the current batch. It is reset to zero in
     * writeNewProductDataTag and writeResetDataTag before any write is sent, and compared with
     * result_n_total in isSuccesfull.
     */
    private int n_response_block_write = 0;
    private boolean response_fail = false;
    /**
     * Number of write responses expected before the result is reported; set by notifyBlockToWrite
     * or by notify. While the two counters differ, write responses are only counted and nothing is
     * reported.
     */
    private int result_n_total = 0;
    private TagNfc result_tag;
    private Object result_object;
    private IDBAuthorizer _authorizer;

    private ActivityReadWriteRFID _context;
    /**
     * Read in readBlocksResponse: 0 and 5 read, 1 writes, 2 clears, and 3, 6, 7 and 8 read then
     * write; any other value sets error -1.
     */
    private int _current_operation;
    private Product _current_prod;
    /**
     * Selects the task method in writeNewProductDataTag and can change during a flow: to 3 when
     * the product allows commissioning on empty, or when its tag version is not 2 unless the type
     * is 6, and to 7 when the product allows write all.
     */
    private int _write_type;

    private IIDBObserver _observer;

    /**
     * Only stores its arguments; tnfc stays null until a tag ID or block response arrives, so the
     * methods that use it expect one of those to have been handled first.
     */
    public IDBResponseProcesor(ActivityReadWriteRFID context , int current_operation, Product currentProduct, int write_type, IIDBObserver observer)
    {
        _context = context;
        _current_operation = current_operation;
        _current_prod = currentProduct;
        _write_type = write_type;
        _observer = observer;
    }

    /**
     * Any protocol value other than 0x20 sets the shared flag; the value 0x20 leaves it as it was.
     */
    @Override
    public void getRfidProtocolResponse(MireVexCommand command, RfidProtocolProperty property) {
        if ((property.value() != (byte)0x20)) {
            isHF = true;
        }
    }


    /**
     * A reader button press starts a new flow by requesting the tag ID; the returned SendStatus is
     * ignored, and the flow continues in readTagIdResponse.
     */
    @Override
    public void buttonPressResponse(MireVexResponse response) {

        readTagId();
    }

    /**
     * Clears the tag through a task chosen from the UID: characters 2–3 equal to 04 and 4–5 equal
     * to 01 select IDBTaskVersion_2, 03 selects IDBTaskVersion_2b, so UID AB0401... uses version
     * 2. The read version is set to 2 in both cases. With no match, error -1 is reported at once.
     * A task exception reports its own error code; otherwise the write responses counted against
     * result_n_total decide when the result is reported.
     */
    public void writeResetDataTag(RfidTag rfid)
    {
        String uid = tnfc.getUIDTag();
        String substr_4_7, substr_8_11;
        IDBTaskAbstract v_id = null;
        try{

            substr_4_7 = uid.substring(2,4);
            if(substr_4_7.equals("04"))
            {
                substr_8_11 = uid.substring(4,6);
                if(substr_8_11.equals("01"))
                {
                    tnfc.setVersionRead((short)2);
                    v_id = new IDBTaskVersion_2();
                }

                substr_8_11 = uid.substring(4,6);
                if(substr_8_11.equals("03")) {
                    tnfc.setVersionRead((short)2);
                    v_id = new IDBTaskVersion_2b();
                }
            }
        } catch (IndexOutOfBoundsException e) {
            String substr_8_11a = uid.substring(4,6);
            if(substr_8_11a.equals("01"))
            {
                tnfc.setVersionRead((short)2);
                v_id = new IDBTaskVersion_2();
                v_id.setBlocks_observer(this);
            }

            String substr_8_11b = uid.substring(4,6);
            if(substr_8_11b.equals("03")) {
                tnfc.setVersionRead((short)2);
                v_id = new IDBTaskVersion_2b();
                v_id.setBlocks_observer(this);
            }
        }

        // Reset before the task sends any write, so the responses of this batch are counted from
        // zero.
        n_response_block_write= 0;
        response_fail = false;

        if(v_id != null)
        {
            v_id.setBlocks_observer(this);
            try {
                v_id.writeResetDataTag(_context, _context.sdk(), rfid);

            } catch (ExceptionIDBReadWrite ex) {
                ex.printStackTrace();
                // Reported with a block count of 0, so result_n_total becomes 0 and the batch is
                // closed at once.
                tnfc.setError(ex.getError());
                notify(tnfc, null, 0);
            }
        }else{
            tnfc.setError(-1);
            notify(tnfc, null, 0);
        }
    }


    /**
     * Queues a read of 21 blocks starting at block 0, used for MEMORY_A tags; the result only says
     * whether the command was sent, and the data arrives later in readBlocksResponse.
     */
    public boolean getProductDataTag(RfidTag rfid)
    {
        return _context.sdk().readBlocks(rfid, (short)0, (short)21).successful();
    }

    /**
     * Same as getProductDataTag but reads 8 blocks, used for MEMORY_B tags.
     */
    public boolean getProductDataTagB(RfidTag rfid)
    {
        return _context.sdk().readBlocks(rfid, (short)0, (short)8).successful();
    }

    /**
     * Reads block 0 alone; the answer goes to readBlockResponse, which only acts on it when the
     * write type is 6.
     */
    public boolean getVersionProductDataTag(RfidTag rfid)
    {
        return _context.sdk().readBlock(rfid, (short)0).successful();
    }

    /**
     * Main dispatch once block data arrives: reuses or creates tnfc, takes its version from the
     * block data, sets the tag type from the UID, and runs the handler for the current operation.
     */
    @Override
    public void readBlocksResponse(MireVexCommand command, ReadBlocksResponse response) {

        // When an authorizer is set and refuses, the response is dropped without closing the
        // command batch or notifying the observer.
        if (_authorizer != null && !_authorizer.authorizeIDB()) {
            return;
        }
        if(tnfc == null){
            Log.d(TAG,"tnfc is null. Setting it again");
        }
        // readTagIdResponse normally creates tnfc; a fresh one is made here only if block data
        // arrives without it.
        tnfc = tnfc ==null ? new TagNfc() : tnfc;
        // The returned object replaces tnfc, so everything after this works on what getVersionRead
        // gives back, including the version that readProductDataTag switches on.
        tnfc = IDBTaskAbstract.getVersionRead(_context, tnfc, response.blockData());

        if(tnfc != null && tnfc.getUIDTag() != null)
            tnfc.setUIDTag(tnfc.getUIDTag().toUpperCase());

        RfidTag rfid = response.rfidTag();
        String uid = tnfc.getUIDTag();
        String substr_4_7, substr_8_11;
        try{

            // Same UID test as readTagIdResponse: characters 2–3 must be 04, then 4–5 give 01 for
            // MEMORY_A or 03 for MEMORY_B. A UID too short for these checks throws and becomes
            // MEMORY_OTHER.
            substr_4_7 = uid.substring(2,4);

            if(substr_4_7.equals("04"))
            {
                substr_8_11 = uid.substring(4,6);
                if(substr_8_11.equals("01"))
                    tnfc.setTagType("MEMORY_A");

                substr_8_11 = uid.substring(4,6);
                if(substr_8_11.equals("03"))
                    tnfc.setTagType("MEMORY_B");

                // A type already on tnfc is kept; only when none is set does an unmatched 04 UID
                // become MEMORY_OTHER.
                if(tnfc.getTagType() == null)
                    tnfc.setTagType("MEMORY_OTHER");
            }else
                tnfc.setTagType("MEMORY_OTHER");
        } catch (IndexOutOfBoundsException e) {
            tnfc.setTagType("MEMORY_OTHER");
        }



        // Operations 3, 7 and 8 take the same path, and 6 differs only by passing true as the
        // repeat flag; 4 has no case and falls to the default error.
        switch(_current_operation)
        {
            case 0://Read Product
                readProduct(rfid, response, false);
                break;
            case 1://Write Product
                writeNewProductDataTag(rfid, false, response);
                break;
            case 2://Clear Tag
                writeResetDataTag(rfid);
                break;
            case 3://Read Product and Write
                readWriteProductDataTag(rfid, response, false);
                break;
            case 5://Read Multiple Products
                readProduct(rfid, response, true);
                break;
            case 6:
                readWriteProductDataTag(rfid, response, true);
                break;
            case 7:
            case 8:
                readWriteProductDataTag(rfid, response, false);
                break;

            // Notifies without closing the command batch, unlike notify and notifys.
            default:
                tnfc.setError(-1);
                this.notifyObservers(new IDBNotification(tnfc, null));
                break;
        }
    }

    /**
     * Reads the product, lets the observer confirm it through onReadIDB, and when it is confirmed
     * writes the chosen product back to the same tag. The repeat flag only affects the read; the
     * write is always called with isRepeat_s true, which skips the check that the product's RFID
     * matches the tag.
     */
    public void readWriteProductDataTag(RfidTag rfid, ReadBlocksResponse response, boolean isRepeat_s)
    {
        Pair<TagNfc, Product> resultp = readProductDataTag(rfid, response, isRepeat_s);
        Product product = resultp.second;

        if(tnfc != null && tnfc.getUIDTag() != null)
            tnfc.setUIDTag(tnfc.getUIDTag().toUpperCase());

        if(product != null)
            product.setRfid(product.getRfid().toUpperCase());

        // The observer answers with a flag and the product to write; a false flag ends the flow
        // with error -11 and closes the batch.
        Pair<Boolean, Product> resp_rw = _observer.onReadIDB(
                new IDBNotification(tnfc, product));

        if(!resp_rw.first)
        {
            tnfc.setError(-11);
            notifys(tnfc, product);
            return;
        }else{
            // For write type 6 the product given at construction is kept and the observer's
            // product is ignored.
            if(_write_type != 6)
                _current_prod = resp_rw.second;
            // Ties the product to this tag's UID, read version and COO before writing.
            _current_prod.setRfid(tnfc.getUIDTag());

            // Add new tag information
            _current_prod.setTagVersion(tnfc.getVersionRead());
            _current_prod.setTagCOO(tnfc.getCOO());

            // Both checks run in order, so a product allowing both ends with write type 7.
            if(_current_prod.getAllowCommissionOnEmpty())
                _write_type = 3;

            if( _current_prod.getAllowWriteAll())
                _write_type = 7;

            writeNewProductDataTag(rfid, true, response);
        }
    }

    /**
     * Reads the product and passes it to onReadNewIDB. A write follows only when the observer
     * accepts and the returned product allows commissioning on empty (type 3) or write all (type
     * 7). Otherwise the read result is reported and the batch is closed.
     */
    public void readProduct(RfidTag rfid, ReadBlocksResponse response, boolean isRepeat_s)
    {
        Pair<TagNfc, Product> resultp = readProductDataTag(rfid, response, isRepeat_s);

        if(resultp.first != null)
            resultp.first.setUIDTag(resultp.first.getUIDTag().toUpperCase());
        if(resultp.second != null)
            resultp.second.setRfid(resultp.second.getRfid().toUpperCase());

        Pair<Boolean, Product> resp = _observer.onReadNewIDB(
                new IDBNotification(resultp.first, resultp.second));

        // Write all takes priority over commission on empty; with neither set, callback stays null
        // and nothing is written.
        Integer callback = null;
        if(resp.first){
            if(resp.second.getAllowCommissionOnEmpty())
                callback = 3;
            if(resp.second.getAllowWriteAll())
                callback = 7;
            if(callback != null)
            {
              _write_type = callback;
              _current_prod = resp.second;
              // The observer's product becomes the one written, and passing true skips its RFID
              // check.
              writeNewProductDataTag(rfid, true, response);
            }else{
                notifys(resultp.first, resultp.second);
            }
        }else{
                notifys(resultp.first, resultp.second);
        }
    }

    /**
     * Picks the decoder from tag type and read version, then parses the block data into a Product.
     * The outcome is kept as an error code on tnfc: 0 on success, -4 for an unsupported type or
     * version, -7 with an empty Product, the exception's own code, or -6 for any other exception.
     * The product is null unless a decoder ran or the version was -7.
     */
    public Pair<TagNfc, Product> readProductDataTag(RfidTag rfid, ReadBlocksResponse response, boolean isRepeat_s)
    {
        IDBTaskAbstract v_id = null;
        Product _product = null;
        // MEMORY_A accepts versions 1 and 2; MEMORY_B below accepts only 2.
        if("MEMORY_A".equals(tnfc.getTagType()))
        {
            switch(tnfc.getVersionRead())
            {
                case 1:
                    v_id = new IDBTaskVersion_1();
                    tnfc.setError(0);
                    break;

                case 2:
                    v_id = new IDBTaskVersion_2();
                    tnfc.setError(0);
                    break;

                case -7:
                    _product = new Product();
                    tnfc.setError(-7);
                    break;
                default:
                    tnfc.setError(-4);
                    break;
            }
        }

        if("MEMORY_B".equals(tnfc.getTagType()))
        {
            switch(tnfc.getVersionRead())
            {
                case 2:
                    v_id = new IDBTaskVersion_2b();
                    tnfc.setError(0);
                    break;

                case -7:
                    _product = new Product();
                    tnfc.setError(-7);
                    break;

                default:
                    tnfc.setError(-4);
                    break;
            }
        }

        // With a null tag type none of these blocks run, and the error already on tnfc stays as it
        // is.
        if("MEMORY_OTHER".equals(tnfc.getTagType()))
        {
            tnfc.setError(-4);
        }

        try {
            if (v_id != null)
                _product = v_id.getProductDataTag(_context, rfid.toString(), response.blockData());
        } catch (ExceptionIDBReadWrite ex) {
            if (ex.getMessage() != null)
                Log.e(TAG, ex.getMessage());
            tnfc.setError(ex.getError());

        } catch (Exception nue) {
            tnfc.setError(-6);
        }

        return new Pair(tnfc, _product);
    }

    /**
     * Writes _current_prod to the tag through the task chosen by its UID. Each task method returns
     * how many block writes it queued. With 0 the result is reported at the end of this method;
     * otherwise write responses drive isSuccesfull. Example: a call returning 3 leaves reporting
     * to the third write response, provided result_n_total is 3 by then.
     */
    public void writeNewProductDataTag(RfidTag rfid, boolean isRepeat_s, ReadBlocksResponse response)
    {
        int _n_response_block = 0;
        // Reset before any write goes out, so the responses of this batch are counted from zero.
        n_response_block_write = 0;
        // Without the repeat flag, the product must already belong to this tag, compared
        // case-insensitively; otherwise error -9 is reported and nothing is written.
        if((_current_prod.getRfid().compareToIgnoreCase(rfid.toString()) == 0) || isRepeat_s)
        {
            String uid = tnfc.getUIDTag();
            String substr_8_11;
            try {
                // An empty UID, or one whose characters 2–3 are not 04, matches neither branch, so
                // nothing is queued and the error already on tnfc is reported at once. A UID too
                // short for the checks reports error -5.
                if ((!uid.equals("")) && uid.substring(2, 4).equals("04")) {
                    substr_8_11 = uid.substring(4, 6);

                    if (substr_8_11.equals("01")) {
                        tnfc.setVersionRead((short) 2);
                        IDBTaskAbstract v_id = new IDBTaskVersion_2();
                        v_id.setBlocks_observer(this);

                        // Products not on tag version 2 are written as new tags, unless write type is 6
                        if (!(_current_prod.getTagVersion() == 2 || _write_type == 6)) {
                            _write_type = 3;
                        }



                         // The chosen call returns the count of queued writes; an unknown write
                         // type leaves the count at 0.
                         try {
                            switch (_write_type) {
                                // Types 0 and 1 call the same task method.
                                case 0://Check In/Out
                                    _n_response_block = v_id.newCheckInOutDataTag(_context, _context.sdk(), rfid, _current_prod);
                                    break;

                                case 1://Check In
                                    _n_response_block = v_id.newCheckInOutDataTag(_context, _context.sdk(), rfid, _current_prod);
                                    break;

                                case 2://Assign
                                    _n_response_block = v_id.newAssignDataTag(_context, _context.sdk(), rfid, _current_prod);
                                    break;

                                case 4://Decommission PRODUCT_DATA tag
                                    _n_response_block = v_id.newDecommissionedProductDataTag(_context, _context.sdk(), rfid, _current_prod);
                                    break;

                                case 5://Checklist
                                    _n_response_block = v_id.newCheckListDataTag(_context, _context.sdk(), rfid, _current_prod);
                                    break;

                                case 6://Recommission
                                // Types 6 and 7 both recommission using the block data read
                                // earlier; with a repeated serial number, the product's RFID
                                // becomes its serial number first.
                                case 7://Recommission
                                    if (_current_prod.getIsRepeatSerialNumber())
                                        _current_prod.setSerialNumber(_current_prod.getRfid());

                                    _n_response_block = v_id.recommissionProductDataTag(_context, _context.sdk(), rfid, _current_prod, response.blockData());
                                    break;

                                case 8://Move-Replace
                                    _n_response_block = v_id.newMoveReplaceDataTag(_context, _context.sdk(), rfid, _current_prod);
                                    break;

                                case 3://Create PRODUCT_DATA tag
                                    if (_current_prod.getIsRepeatSerialNumber())
                                        _current_prod.setSerialNumber(_current_prod.getRfid());

                                    _n_response_block = v_id.newProductDataTag(_context, _context.sdk(), rfid, _current_prod, response.blockData());
                                    break;

                                default:
                                    break;

                            }

                            // Only reached when the chosen write call returned without throwing.
                            // After a NullPointerException the error code is set to -6.
                            tnfc.setError(0);
                        } catch (ExceptionIDBReadWrite ex) {
                            if (ex.getMessage() != null)
                                Log.e(TAG, ex.getMessage());
                            tnfc.setError(ex.getError());
                        } catch (NullPointerException nue) {
                            if (nue.getMessage() != null)
                                Log.e(TAG, nue.getMessage());
                            tnfc.setError(-6);
                        }


                    }

                    // A second, separate check of the same characters; the 03 branch mirrors the
                    // 01 branch but uses the version 2b task.
                    substr_8_11 = uid.substring(4, 6);
                    if (substr_8_11.equals("03")) {
                        tnfc.setVersionRead((short) 2);
                        IDBTaskAbstract v_id = new IDBTaskVersion_2b();
                        v_id.setBlocks_observer(this);

                        // Products not on tag version 2 are written as new tags, unless write type is 6
                        if (!(_current_prod.getTagVersion() == 2 || _write_type == 6)) {
                            _write_type = 3;
                        }


                        try {
                            switch (_write_type) {
                                case 0://Check In/Out
                                    _n_response_block = v_id.newCheckInOutDataTag(_context, _context.sdk(), rfid, _current_prod);
                                    break;

                                case 1://Check In
                                    _n_response_block = v_id.newCheckInOutDataTag(_context, _context.sdk(), rfid, _current_prod);
                                    break;

                                case 2://Assign
                                    _n_response_block = v_id.newAssignDataTag(_context, _context.sdk(), rfid, _current_prod);
                                    break;

                                case 4://Decommission PRODUCT_DATA tag
                                    _n_response_block = v_id.newDecommissionedProductDataTag(_context, _context.sdk(), rfid, _current_prod);
                                    break;

                                case 5://Checklist
                                    _n_response_block = v_id.newCheckListDataTag(_context, _context.sdk(), rfid, _current_prod);
                                    break;

                                case 6://Recommission
                                case 7://Recommission
                                    if (_current_prod.getIsRepeatSerialNumber())
                                        _current_prod.setSerialNumber(_current_prod.getRfid());

                                    _n_response_block = v_id.recommissionProductDataTag(_context, _context.sdk(), rfid, _current_prod, response.blockData());
                                    break;

                                case 8://Move-Replace
                                    _n_response_block = v_id.newMoveReplaceDataTag(_context, _context.sdk(), rfid, _current_prod);
                                    break;

                                case 3://Create PRODUCT_DATA tag
                                    if (_current_prod.getIsRepeatSerialNumber())
                                        _current_prod.setSerialNumber(_current_prod.getRfid());

                                    _n_response_block = v_id.newProductDataTag(_context, _context.sdk(), rfid, _current_prod, response.blockData());
                                    break;

                                default:
                                    break;

                            }

                            tnfc.setError(0);
                        } catch (ExceptionIDBReadWrite ex) {
                            if (ex.getMessage() != null)
                                Log.e(TAG, ex.getMessage());
                            tnfc.setError(ex.getError());
                        } catch (NullPointerException nue) {
                            if (nue.getMessage() != null)
                                Log.e(TAG, nue.getMessage());
                            tnfc.setError(-6);
                        }
                    }

                }
            } catch (IndexOutOfBoundsException e) {


                // notify closes the batch and overwrites result_n_total with the count passed
                // here.
                tnfc.setError(-5);
                notify(tnfc, _current_prod, _n_response_block);
                return;
            }

        } else {
            tnfc.setError(-9);
        }

        // Nothing was queued for writing, so report the result right away
        if(_n_response_block == 0)
            notify(tnfc, _current_prod, _n_response_block);
    }

    /**
     * Closes the batch as successful whatever the error, and stores the result and the expected
     * write count. Then it upper-cases the UID and sets any Product's RFID to it before notifying
     * the observer.
     */
    private void notify(TagNfc tnfc, Object result_object, int n_response_block)
    {
        _context.sdk().endCommands(true);
        this.result_tag = tnfc;
        this.result_object = result_object;
        this.result_n_total = n_response_block;

        tnfc.setUIDTag(tnfc.getUIDTag().toUpperCase());
        if(result_object != null) {
            if (result_object instanceof Product) {
                Product object = (Product)result_object;
                object.setRfid(tnfc.getUIDTag());
            }
        }

        this.notifyObservers(new IDBNotification(tnfc, result_object));
    }

    /**
     * Same as notify but leaves result_tag, result_object and result_n_total untouched.
     */
    private void notifys(TagNfc tnfc, Object result_object)
    {
        _context.sdk().endCommands(true);

        tnfc.setUIDTag(tnfc.getUIDTag().toUpperCase());
        if(result_object != null) {
            if (result_object instanceof Product) {
                Product object = (Product)result_object;
                object.setRfid(tnfc.getUIDTag());
            }
        }

        this.notifyObservers(new IDBNotification(tnfc, result_object));
    }

    /**
     * Reports a write batch once the response count equals result_n_total; the batch is closed as
     * successful only when the tag error is still 0. Earlier responses are only counted. Example:
     * with a total of 2, the first response does nothing and the second reports.
     */
    private void isSuccesfull()
    {
        if(n_response_block_write ==result_n_total)
        {
            if(tnfc.getError() == 0)
            {
                _context.sdk().endCommands(true);
            }else{
                _context.sdk().endCommands(false);
            }

            this.notifyObservers(new IDBNotification(tnfc, _current_prod));
        }
    }
    /**
     * Forwards to the observer given at construction; with no observer the message is dropped.
     */
    public void notifyObservers(IIDBNotification message) {

        if(_observer != null){
            _observer.updateIDB(message);
        }
    }

    /**
     * Returns only the send status; the tag ID itself comes back through readTagIdResponse.
     */
    private SendStatus readTagId()
    {
        SendStatus status = _context.sdk().readTagId();

        return status;
    }

    /**
     * Handles the single-block read from getVersionProductDataTag. Only write type 6 acts on it: a
     * read version of -7 leads to a write without the RFID check, and any other version ends with
     * error -10. With other write types the response gets no further action.
     */
    @Override
    public void readBlockResponse(MireVexCommand command, ReadBlockResponse response) {
        RfidTag rfid = response.rfidTag();
        if(tnfc == null){
            Log.d(TAG,"tnfc is null. Setting it again");
        }
        tnfc = tnfc ==null ? new TagNfc() : tnfc;
        tnfc = IDBTaskAbstract.getVersionRead(_context, tnfc, response.blockData());

        if(_write_type == 6)
        {
            if(tnfc.getVersionRead() == -7)
            {
                writeNewProductDataTag(rfid, true, null);
            }else{
                tnfc.setError(-10);
                notifys(tnfc, _current_prod);
            }
        }
    }

    /**
     * Sets error -6 and notifies without closing the command batch.
     */
    @Override
    public void readBlockFailed(MireVexCommand command, NackResponse response) {
        tnfc.setError(-6);
        this.notifyObservers(new IDBNotification(tnfc, _current_prod));
    }

    @Override
    public void readTagIdResponse(MireVexCommand command, ReadTagIdResponse response) {
        // Each tag flow starts with a fresh TagNfc, which drops any error or version left from an
        // earlier tag.
        tnfc = new TagNfc();
        RfidTag rfid = response.rfidTag();
        tnfc.setUIDTag(rfid.toString());

        // Block reads are queued inside a batch opened here; if it cannot be opened, nothing else
        // happens.
        SendStatus sendreader = _context.sdk().beginCommands();
            if(sendreader.successful()){
                String uid = tnfc.getUIDTag();

                // Characters 4–5 choose the read: 01 reads 21 blocks as MEMORY_A and 03 reads 8
                // blocks as MEMORY_B, so UID AB0403... reads 8 blocks.
                String substr_4_6 = uid.substring(2, 4);
                if (substr_4_6.equals("04")) {
                    substr_4_6 = uid.substring(4, 6);
                    if (substr_4_6.equals("01")) {
                        getProductDataTag(rfid);
                        tnfc.setTagType("MEMORY_A");
                    }
                    substr_4_6 = uid.substring(4, 6);
                    if (substr_4_6.equals("03")) {
                        getProductDataTagB(rfid);
                        tnfc.setTagType("MEMORY_B");
                    }
                }
                // No known layout means no read was queued, so the batch is closed here and no
                // block response follows.
                if (tnfc.getTagType() == null)
                    _context.sdk().endCommands(true);
            }
    }

    /**
     * Only logged: the observer is not told, and the batch is only opened later, in
     * readTagIdResponse.
     */
    @Override
    public void readTagIdFailed(MireVexCommand command, NackResponse response) {
        Log.d(TAG, "ReadTagFailed");
    }

    /**
     * Each acknowledged write counts toward result_n_total; the one that reaches it reports the
     * result.
     */
    @Override
    public void writeBlockResponse(MireVexCommand command, WriteBlockResponse response) {


        n_response_block_write ++;
        isSuccesfull();
    }

    @Override
    public void writeBlockFailed(MireVexCommand command, NackResponse response) {
        // A failed write still counts toward the total. Reaching it, on this failure or a later
        // acknowledgement, ends the batch with endCommands(false), because the error is now -5.
        // Observers are also told of the failure at once.
        n_response_block_write ++;
        tnfc.setError(-5);
        this.notifyObservers(new IDBNotification(tnfc, _current_prod));
        isSuccesfull();
    }

    /**
     * A multi-block write counts as one response, the same as a single-block write.
     */
    @Override
    public void writeBlocksResponse(MireVexCommand command, WriteBlocksResponse response) {


        n_response_block_write ++;
        isSuccesfull();
    }

    /**
     * Same handling as writeBlockFailed, for multi-block writes.
     */
    @Override
    public void writeBlocksFailed(MireVexCommand command, NackResponse response) {
        n_response_block_write ++;
        tnfc.setError(-5);
        this.notifyObservers(new IDBNotification(tnfc, _current_prod));
        isSuccesfull();
    }

    /**
     * Optional; when set, readBlocksResponse drops responses the authorizer refuses.
     */
    public void setAuthorizer(IDBAuthorizer authorizer) {
        _authorizer = authorizer;
    }

    /**
     * Sets the total that isSuccesfull waits for; tasks get this object as blocks observer through
     * setBlocks_observer.
     */
    @Override
    public void notifyBlockToWrite(int n_total) {
        this.result_n_total = n_total;
    }
}
