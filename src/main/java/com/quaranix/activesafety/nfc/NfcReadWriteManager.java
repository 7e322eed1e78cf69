/*
 * Runs NFC-V tag reads and writes off the UI thread as an AsyncTask, picking one routine by an
 * integer operation code and handing the resulting notification to a single observer once the task
 * completes. Callers fill in the intent, operation, product and write type through the setters
 * before executing. Each routine takes the NfcV technology and a TagNfc (UID and memory type) from
 * the intent, connects, and hands the work to a version-specific task object chosen by memory type
 * and stored version. It records an integer error code on the TagNfc and closes the connection in
 * a finally block. The read routines also query the observer synchronously and turn the read into
 * a write when the answer asks for one.
 */
package com.quaranix.activesafety.nfc;

import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.NfcV;
import android.os.AsyncTask;
import android.util.Log;
import android.util.Pair;

import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.data.TagNfc;
import com.quaranix.activesafety.nfc.ExceptionNFC.ExceptionNFCReadWrite;
import com.quaranix.activesafety.nfc.delegate.INfcNotification;
import com.quaranix.activesafety.nfc.delegate.INfcObservable;
import com.quaranix.activesafety.nfc.delegate.INfcObserver;
import com.quaranix.activesafety.nfc.versions.NfcTaskVersion_1;
import com.quaranix.activesafety.nfc.versions.NfcTaskVersion_2;
import com.quaranix.activesafety.nfc.versions.NfcTaskVersion_2b;

import java.io.IOException;

/**
 * The fields below are filled by the setters and only read in doInBackground, so one instance
 * carries a single request; the observer both receives the final notification and answers the
 * mid-operation queries.
 */
public class NfcReadWriteManager extends AsyncTask<Void, Integer, NfcNotification> implements INfcObservable{
    public static final String TAG = NfcReadWriteManager.class.getName();

    private Context context;
    private INfcObserver observer;
    private Intent intent;
    /**
     * Operation codes handled by doInBackground: 0 read, 5 read with forced serial number, 1
     * write, 3 forced write, 7 and 8 read-then-write, 6 forced read-then-write; any other value,
     * including the default 0 being replaced by 4, yields no notification.
     */
    private int operation;
    private Product product;
    /**
     * Stored boxed but unboxed to int when passed on for operations 1, 3, 6, 7 and 8, so it must
     * be set before those run or unboxing throws.
     */
    private Integer writeType;

    public NfcReadWriteManager(Context context, INfcObserver observer) {
        this.context = context;
        this.observer = observer;
    }

    @Override
    protected NfcNotification doInBackground(Void... voids) {
        NfcNotification notification = null;

        // Codes 7 and 8 reach the same call; the forced flag, not the code, is what differs
        // between them and 6.
        switch (operation) {
            case 0:
                notification = getProductDataTag(intent, false);
                break;

            case 2:
                notification = writeResetDataTag(intent);
                break;

            case 1:
                notification = writeNewProductDataTag(intent, product, writeType, false);
                break;
            case 3:
                notification = writeNewProductDataTag(intent, product, writeType, true);
                break;
            case 7:
            case 8:
                notification = readAndWrite(intent, product, writeType, false);
                break;
            case 6:
                notification = readAndWrite(intent, product, writeType, true);
                break;
            case 5:
                notification = getProductDataTag(intent, true);
                break;
        }
        return notification;
    }

    @Override
    protected void onPostExecute(NfcNotification nfcNotification) {
        super.onPostExecute(nfcNotification);
        // An operation code outside the switch leaves the result null, and in that case the
        // observer hears nothing.
        if(nfcNotification != null)
            notifyObservers(nfcNotification);
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public void setIntent(Intent intent){
        this.intent = intent;
    }

    public void setWriteType(Integer writeType) {
        this.writeType = writeType;
    }

    /**
     * Reads the tag, shows the result to the observer through onReadNfc, and, if the first element
     * of its answer is true, writes the product it returns on the same open connection. When run
     * from doInBackground this observer call happens on the background thread. The product
     * argument is not consulted; the write uses the observer's product.
     */
    public NfcNotification readAndWrite(Intent intent, Product product, int writeType, boolean forceRepeatedSerialNumber){
        NfcV nfcTech;
        TagNfc tagNfc;
        NfcNotification notification;

        Pair<NfcV, TagNfc> pair = getTag(intent);
        nfcTech = pair.first;
        tagNfc = pair.second;

        try {
            if(nfcTech == null)
                throw new IOException("NfcV not supported");
            nfcTech.connect();

            // Uses the forced flag only for the read; the follow-up write below always passes
            // false.
            Pair<TagNfc,Product> tagAndProduct = getProductDataTag(nfcTech, tagNfc, forceRepeatedSerialNumber);
            Pair<Boolean, Product> observerResponse = observer.onReadNfc(new NfcNotification(tagAndProduct.first,tagAndProduct.second));
            if(observerResponse.first){
                Product product2Write = observerResponse.second;
                // The read product's RFID was set to the tag UID in getProductDataTag, so copying
                // it here makes the UID match check in the write succeed instead of setting -9.
                product2Write.setRfid(tagAndProduct.second.getRfid());
                product2Write.setTagVersion(tagAndProduct.second.getTagVersion());
                product2Write.setTagCOO(tagAndProduct.second.getTagCOO());
                // The two flags override the caller's write type in this order, so if both are
                // true write-all (7) wins over commission-on-empty (3).
                if(product2Write.getAllowCommissionOnEmpty()){
                    writeType = 3;
                }
                if(product2Write.getAllowWriteAll()){
                    writeType = 7;
                }
                return writeNewProductDataTag(nfcTech, tagNfc, product2Write, writeType, false);
            }
            else{
                // The observer declined to write, so the read result is returned marked with -11
                // rather than 0.
                tagAndProduct.first.setError(-11);
                return generateNotification(tagAndProduct.first, tagAndProduct.second);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Reached when the tag lacks NfcV or connect fails; the notification carries -2 and no
            // product. The successful paths return from inside the try, and finally still closes
            // the tag afterwards.
            tagNfc.setError(-2);
            notification = new NfcNotification(tagNfc,null);
        } finally {
            if(nfcTech != null) try {
                nfcTech.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return notification;
    }

    /**
     * Reads the tag and asks the observer through onReadForRead whether to continue. If the
     * returned product allows commission on empty (write type 3) or write-all (7, which wins when
     * both are set), it is written at once; otherwise the read pair is returned unchanged.
     */
    public NfcNotification getProductDataTag(Intent intent, boolean forceRepeatedSerialNumber){
        NfcV nfcTech;
        TagNfc tagNfc;
        Pair<TagNfc,Product> pair = null;

        Pair<NfcV, TagNfc> pair1 = getTag(intent);
        nfcTech = pair1.first;
        tagNfc = pair1.second;

        try {
            if(nfcTech == null)
                throw new IOException("NfcV not supported");
            nfcTech.connect();

            pair = getProductDataTag(nfcTech, tagNfc, forceRepeatedSerialNumber);
            Pair<Boolean, Product> observerResponde = observer.onReadForRead(new NfcNotification(pair.first,pair.second));
            if(observerResponde.first){
                // -1 marks "no write requested", so a true answer with neither flag set still just
                // returns the read result.
                int writeType = -1;
                if(observerResponde.second.getAllowCommissionOnEmpty()){
                    writeType = 3;
                }
                if(observerResponde.second.getAllowWriteAll()){
                    writeType = 7;
                }
                if(writeType != -1) {
                    return writeNewProductDataTag(nfcTech, tagNfc, observerResponde.second, writeType, false);
                }
            }
        } catch (IOException ie) {
            ie.printStackTrace();
            tagNfc.setError(-2);
            // Replaces the read pair so the return below has something to report; the product is
            // null.
            pair = new Pair<TagNfc, Product>(tagNfc, null);
        } finally {
            if(nfcTech != null) try {
                nfcTech.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return generateNotification(pair.first, pair.second);
    }

    /**
     * Maps the tag's memory type and stored version to a task object and reads the product data.
     * If the tag is not connected, the incoming TagNfc is returned as is with a null product.
     */
    public Pair<TagNfc,Product> getProductDataTag(NfcV nfcTech, TagNfc tagNfc, boolean forceRepeatedSerialNumber){
        NfcTaskAbstract nfcTask = null;
        Product partialProduct = null;
        // Captured before tagNfc is replaced by the object getVersionRead returns, so the RFID
        // below always comes from the UID set in getTag.
        String uid = tagNfc.getUIDTag();

        if(nfcTech.isConnected()) {
            tagNfc = NfcTaskAbstract.getVersionRead(context, tagNfc, nfcTech);

            // MEMORY_A accepts stored versions 1 and 2. For -7 it returns a product holding only
            // the RFID and keeps -7 as the error. Any other version sets -4.
            if("MEMORY_A".equals(tagNfc.getTagType())){
                switch (tagNfc.getVersionRead()){
                    case 1:
                        nfcTask = new NfcTaskVersion_1();
                        tagNfc.setError(0);
                        break;

                    case 2:
                        nfcTask = new NfcTaskVersion_2();
                        tagNfc.setError(0);
                        break;

                    case -7:
                        partialProduct = new Product();
                        partialProduct.setRfid(uid);
                        tagNfc.setError(-7);
                        break;

                    default:
                        tagNfc.setError(-4);
                        break;
                }
            }

            // MEMORY_B accepts only stored version 2; -7 and the -4 default behave as for
            // MEMORY_A.
            if("MEMORY_B".equals(tagNfc.getTagType())){
                switch (tagNfc.getVersionRead()){
                    case 2:
                        nfcTask = new NfcTaskVersion_2b();
                        tagNfc.setError(0);
                        break;

                    case -7:
                        partialProduct = new Product();
                        partialProduct.setRfid(uid);
                        tagNfc.setError(-7);
                        break;

                    default:
                        tagNfc.setError(-4);
                        break;
                }
            }

            // A null tag type (UID without "04" in the checked position) matches none of these
            // branches, so no error is set here and the product stays null.
            if("MEMORY_OTHER".equals(tagNfc.getTagType())){
                tagNfc.setError(-4);
            }

            if(nfcTask != null) {
                try {
                    // The RFID read from memory is overwritten with the tag UID. If the task
                    // returns null, setRfid throws a NullPointerException, which the catch below
                    // turns into -6.
                    partialProduct = nfcTask.getProductDataTag(context, nfcTech);
                    partialProduct.setRfid(uid);
                } catch (ExceptionNFCReadWrite e) {
                    if (!(e.getMessage() == null))
                        Log.e(TAG, e.getMessage());
                    tagNfc.setError(e.getError());
                }catch (NullPointerException e){
                    if (!(e.getMessage() == null))
                        Log.e(TAG, e.getMessage());
                    tagNfc.setError(-6);
                }
            }
        }

        return new Pair<TagNfc, Product>(tagNfc, partialProduct);
    }

    /**
     * Clears the product data of a MEMORY_A or MEMORY_B tag with the version-2 task for that type
     * and reports only the tag, never a product. For other or null types nothing is written and
     * the error keeps whatever value TagNfc starts with.
     */
    public NfcNotification writeResetDataTag(Intent intent){
        NfcV nfcTech;
        TagNfc tagNfc;

        Pair<NfcV, TagNfc> pair = getTag(intent);
        nfcTech = pair.first;
        tagNfc = pair.second;

        try {
            if(nfcTech == null)
                throw new IOException("NfcV not supported");
            nfcTech.connect();
            //LOGICA DE ACCESO
            if(nfcTech.isConnected()) {
                if ("MEMORY_A".equals(tagNfc.getTagType())) {
                    //CONEXIÓN EXITOSA DE LA ETIQUETA
                    tagNfc.setVersionRead((short) 2);
                    NfcTaskAbstract nfcTask = new NfcTaskVersion_2();
                    try {
                        nfcTask.writeResetDataTag(context, nfcTech);
                        tagNfc.setError(0);
                    } catch (NullPointerException e) {
                        if (!(e.getMessage() == null))
                            Log.e(TAG, e.getMessage());
                        tagNfc.setError(-6);
                    } catch (ExceptionNFCReadWrite e) {
                        e.printStackTrace();
                        tagNfc.setError(e.getError());
                    }

                }
                if ("MEMORY_B".equals(tagNfc.getTagType())) {
                    //CONEXIÓN EXITOSA DE LA ETIQUETA
                    tagNfc.setVersionRead((short) 2);
                    NfcTaskAbstract nfcTask = new NfcTaskVersion_2b();
                    try {
                        nfcTask.writeResetDataTag(context, nfcTech);
                        tagNfc.setError(0);
                    } catch (NullPointerException e) {
                        if (!(e.getMessage() == null))
                            Log.e(TAG, e.getMessage());
                        tagNfc.setError(-6);
                    } catch (ExceptionNFCReadWrite e) {
                        e.printStackTrace();
                        tagNfc.setError(e.getError());
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Unlike the other routines, a fresh TagNfc is used here, so a -2 notification from a
            // reset carries no UID or tag type.
            tagNfc = new TagNfc();
            tagNfc.setError(-2);
        } finally {
            if(nfcTech != null) {
                try {
                    nfcTech.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return generateNotification(tagNfc, null);
    }

    /**
     * Opens the connection for a write that starts from an intent and closes it afterwards; the
     * actual writing is done by the overload taking an NfcV.
     */
    private NfcNotification writeNewProductDataTag(Intent intent, Product product, int writeType, boolean forceRepeatedSerialNumber) {
        NfcV nfcTech;
        TagNfc tagNfc;

        Pair<NfcV, TagNfc> pair = getTag(intent);
        nfcTech = pair.first;
        tagNfc = pair.second;

        NfcNotification notification;
        try {
            if(nfcTech == null)
                throw new IOException("NfcV not supported");
            nfcTech.connect();
            notification = writeNewProductDataTag(nfcTech, tagNfc, product, writeType, forceRepeatedSerialNumber);

        } catch (IOException e) {
            e.printStackTrace();
            tagNfc.setError(-2);
            notification = new NfcNotification(tagNfc,null);;
        } finally {
            if(nfcTech != null) try {
                nfcTech.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return notification;
    }

    /**
     * Writes product data in the form chosen by writeType. It refuses with -9 when the product's
     * RFID differs from the tag UID (compared ignoring case) unless forceRepeatedSerialNumber is
     * true. The returned notification carries the product even when an error code is set.
     */
    private NfcNotification writeNewProductDataTag(NfcV nfcTech, TagNfc tagNfc, Product product, int writeType, boolean forceRepeatedSerialNumber){
        String uid = tagNfc.getUIDTag();

        if(product.getRfid().compareToIgnoreCase(uid) != 0 && !forceRepeatedSerialNumber){
            tagNfc.setError(-9);
        } else {

            // Tags not in version 2 are commissioned anew, except for the defective-tag recommission
            if(product.getTagVersion() != 2){
                // Example: a product with tag version 1 and write type 5 (checklist) becomes type
                // 3, so a full newProductDataTag write is done instead of a checklist entry.
                switch (writeType){
                    case 6:
                        break;
                    default:
                        writeType = 3;
                        break;
                }
            }

            //LOGICA DE ESCRITURA
            if("MEMORY_A".equals(tagNfc.getTagType())){
                tagNfc.setVersionRead((short) 2);
                NfcTaskAbstract nfcTask = new NfcTaskVersion_2();
                try {
                    // Cleared before the switch so a successful write reports 0; an
                    // ExceptionNFCReadWrite replaces it with its own code. A write type with no
                    // case writes nothing yet still reports 0.
                    tagNfc.setError(0);
                    switch (writeType){
                        case 3:
                            // With a repeated serial number, the serial is set to the RFID before
                            // commissioning or recommissioning, so both values end up in tag
                            // memory.
                            if(product.getIsRepeatSerialNumber())
                                product.setSerialNumber(product.getRfid());
                            nfcTask.newProductDataTag(context, nfcTech, product);
                            break;
                        case 7:
                            if(product.getIsRepeatSerialNumber())
                                product.setSerialNumber(product.getRfid());
                            nfcTask.recommissionProductDataTag(context, nfcTech, product);
                            break;
                        case 6:
                            // The version is re-read into a separate TagNfc so the caller's
                            // object, already set to 2 above, is not overwritten. Recommissioning
                            // goes ahead only when that read returns -7, the code for which
                            // getProductDataTag builds an RFID-only product; any other value sets
                            // -10 and writes nothing.
                            TagNfc tagNfcV = new TagNfc();
                            tagNfcV = NfcTaskAbstract.getVersionRead(context, tagNfcV, nfcTech);

                            if(tagNfcV.getVersionRead() == -7){
                                nfcTask.recommissionProductDataTag(context, nfcTech, product);
                                product.setRfid(tagNfc.getUIDTag());
                            }else{
                                tagNfc.setError(-10);
                            }
                            break;
                        case 4:
                            nfcTask.newDecommissionedProductDataTag(context, nfcTech, product);
                            break;
                        case 8:
                            nfcTask.newMoveReplaceDataTag(context, nfcTech, product);
                            break;
                        case 5:
                            nfcTask.newCheckListDataTag(context, nfcTech, product);
                            break;
                        case 2:
                            nfcTask.newAssignDataTag(context, nfcTech, product);
                            break;
                        case 0:
                        case 1:
                            nfcTask.newCheckInOutDataTag(context, nfcTech, product);
                            break;
                    }
                } catch (ExceptionNFCReadWrite e) {
                    e.printStackTrace();
                    tagNfc.setError(e.getError());
                }
            }
            // Same write rules as the MEMORY_A branch, using the MEMORY_B version-2 task; a tag of
            // another or null type gets no write and keeps the error it arrived with.
            if("MEMORY_B".equals(tagNfc.getTagType())){
                tagNfc.setVersionRead((short) 2);
                NfcTaskAbstract nfcTask = new NfcTaskVersion_2b();
                try {
                    tagNfc.setError(0);
                    switch (writeType){
                        case 3:
                            if(product.getIsRepeatSerialNumber())
                                product.setSerialNumber(product.getRfid());
                            nfcTask.newProductDataTag(context, nfcTech, product);
                            break;
                        case 7:
                            if(product.getIsRepeatSerialNumber())
                                product.setSerialNumber(product.getRfid());
                            nfcTask.recommissionProductDataTag(context, nfcTech, product);
                            break;
                        case 6:
                            TagNfc tagNfcV = new TagNfc();
                            tagNfcV = NfcTaskAbstract.getVersionRead(context, tagNfcV, nfcTech);

                            if(tagNfcV.getVersionRead() == -7){
                                nfcTask.recommissionProductDataTag(context, nfcTech, product);
                                product.setRfid(tagNfc.getUIDTag());
                            }else{
                                tagNfc.setError(-10);
                            }
                            break;
                        case 4:
                            nfcTask.newDecommissionedProductDataTag(context, nfcTech, product);
                            break;
                        case 8:
                            nfcTask.newMoveReplaceDataTag(context, nfcTech, product);
                            break;
                        case 5:
                            nfcTask.newCheckListDataTag(context, nfcTech, product);
                            break;
                        case 2:
                            nfcTask.newAssignDataTag(context, nfcTech, product);
                            break;
                        case 0:
                        case 1:
                            nfcTask.newCheckInOutDataTag(context, nfcTech, product);
                            break;
                    }
                } catch (ExceptionNFCReadWrite e) {
                    e.printStackTrace();
                    tagNfc.setError(e.getError());
                }
            }
        }

        return generateNotification(tagNfc, product);
    }

    private NfcNotification generateNotification(TagNfc tagNfc, Object object){
        return new NfcNotification(tagNfc, object);
    }

    @Override
    public void notifyObservers(INfcNotification notification) {
        if(observer != null){
            observer.updateNfc(notification);
        }
    }

    /**
     * Builds the NfcV handle and a TagNfc from the tag in the intent. If the tag does not support
     * NfcV, the handle is null and the TagNfc is left empty, which every caller turns into -2.
     */
    private Pair<NfcV, TagNfc> getTag(Intent data){
        android.nfc.tech.NfcV nfcTech;
        TagNfc tagNfc = new TagNfc();
        Tag tag = data.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        nfcTech = android.nfc.tech.NfcV.get(tag);
        if(nfcTech != null) {
            // The tag ID bytes are reversed before hex encoding, so the UID string starts with the
            // last byte of the ID as Android returns it.
            String uid = NfcTaskAbstract.getHex((NfcTaskAbstract.invertir(tag.getId())));
            tagNfc.setUIDTag(uid);
            // The memory type is read from characters 2–3 and 4–5 of the UID string. For example,
            // "AB0403CD" gives "04" and then "03", so MEMORY_B. If characters 2–3 are not "04",
            // the type stays null, which no read or write branch matches.
            if (uid.substring(2, 4).equals("04")) {
                if (uid.substring(4, 6).equals("01"))
                    tagNfc.setTagType("MEMORY_A");
                if (uid.substring(4, 6).equals("03"))
                    tagNfc.setTagType("MEMORY_B");
                if(tagNfc.getTagType() == null)
                    tagNfc.setTagType("MEMORY_OTHER");
            }
        }
        return new Pair<NfcV, TagNfc>(nfcTech, tagNfc);
    }
}
