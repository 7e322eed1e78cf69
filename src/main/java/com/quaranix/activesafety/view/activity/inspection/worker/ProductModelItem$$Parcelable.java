/*
 * Moves a ProductModelItem through Android Parcels and intent extras for the Parceler library.
 * write and read share an IdentityCollection, so an object that occurs twice in one parcel is
 * stored once and afterwards only by its integer key. The nested ProductModel is delegated to
 * ProductModel$$Parcelable with the same collection. Fields are read and set through InjectionUtil
 * by their name strings, so renaming a field in ProductModelItem means updating these strings.
 * read must consume values in exactly the order write produced them: model, isDeleted,
 * isPreselected, isChecked.
 */
package com.quaranix.activesafety.view.activity.inspection.worker;

import android.os.Parcel;
import android.os.Parcelable;

import com.quaranix.activesafety.model.data.ProductModel;
import com.quaranix.activesafety.model.data.ProductModel$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ProductModelItem$$Parcelable
    implements Parcelable, ParcelWrapper<ProductModelItem>
{

    private ProductModelItem productModelItem$$0;
    /**
     * Each unparcelling starts from a fresh IdentityCollection, so shared references are resolved
     * only within one parcel.
     */
    public final static Parcelable.Creator<ProductModelItem$$Parcelable> CREATOR = new Parcelable.Creator<ProductModelItem$$Parcelable>() {


        @Override
        public ProductModelItem$$Parcelable createFromParcel(Parcel parcel) {
            return new ProductModelItem$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public ProductModelItem$$Parcelable[] newArray(int size) {
            return new ProductModelItem$$Parcelable[size] ;
        }

    }
    ;

    public ProductModelItem$$Parcelable(ProductModelItem productModelItem$$2) {
        productModelItem$$0 = productModelItem$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(productModelItem$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(ProductModelItem productModelItem, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // getKey gives -1 for an object not yet written; an object already written becomes just
        // its key, with no fields after it.
        int identity = identityCollection.getKey(productModelItem);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityCollection.put(productModelItem));
            ProductModel$$Parcelable.write(InjectionUtil.getField(ProductModel.class, ProductModelItem.class, productModelItem, "productModel"), parcel, flags, identityCollection);
            // Booleans travel as ints, 1 for true and 0 for false; read treats only 1 as true.
            parcel.writeInt(InjectionUtil.getField(boolean.class, ProductModelItem.class, productModelItem, "isDeleted")? 1: 0);
            parcel.writeInt(InjectionUtil.getField(boolean.class, ProductModelItem.class, productModelItem, "isPreselected")? 1: 0);
            parcel.writeInt(InjectionUtil.getField(boolean.class, ProductModelItem.class, productModelItem, "isChecked")? 1: 0);
        }
    }

    @Override
    public ProductModelItem getParcel() {
        return productModelItem$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static ProductModelItem read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        // A known key is either a finished instance, which is returned as is, or a reserved slot
        // still being built, which means a cycle this path cannot resolve.
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return ((ProductModelItem) identityCollection.get(identity));
            }
        } else {
            // A key is reserved and the empty instance is stored under it before the fields are
            // read, so a nested object that refers back here gets this same instance.
            int key = identityCollection.reserve();
            ProductModelItem productModelItem;
            productModelItem = new ProductModelItem();
            identityCollection.put(key, productModelItem);
            InjectionUtil.setField(ProductModelItem.class, productModelItem, "productModel", ProductModel$$Parcelable.read(parcel, identityCollection));
            boolean isDeleted = (parcel.readInt() == 1);
            InjectionUtil.setField(ProductModelItem.class, productModelItem, "isDeleted", isDeleted);
            boolean isPreselected = (parcel.readInt() == 1);
            InjectionUtil.setField(ProductModelItem.class, productModelItem, "isPreselected", isPreselected);
            boolean isChecked = (parcel.readInt() == 1);
            InjectionUtil.setField(ProductModelItem.class, productModelItem, "isChecked", isChecked);
            // Registers the instance under the identity read from the parcel, so later occurrences
            // of that key resolve to it.
            identityCollection.put(identity, productModelItem);
            return productModelItem;
        }
    }

}
