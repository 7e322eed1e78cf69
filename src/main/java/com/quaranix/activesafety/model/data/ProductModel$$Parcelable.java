/*
 * Writes a ProductModel into an Android Parcel and rebuilds it for the Parceler library. The
 * wrapper holds one model, and writeToParcel and CREATOR each start a fresh IdentityCollection and
 * delegate to the static write and read. Those two methods must visit fields in exactly the same
 * order, because a Parcel carries no field names. The identity map lets an instance that appears
 * twice be written once and come back as one shared object. Private fields are reached by name
 * through InjectionUtil, while public ones are used directly.
 */
package com.quaranix.activesafety.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ProductModel$$Parcelable implements Parcelable, ParcelWrapper<ProductModel> {

/**
 * Each unparcel starts with an empty identity map, so keys from an earlier parcel never carry
 * over.
 */
public static final Parcelable.Creator<ProductModel$$Parcelable> CREATOR = new Creator<ProductModel$$Parcelable>() {
@Override
public ProductModel$$Parcelable createFromParcel(Parcel parcel$$2) {
return new ProductModel$$Parcelable(ProductModel$$Parcelable.read(parcel$$2, new IdentityCollection()));
}

@Override
public ProductModel$$Parcelable[] newArray(int size) {
return new ProductModel$$Parcelable[size];
}
};
private ProductModel productModel$$0;

public ProductModel$$Parcelable(ProductModel productModel$$2) {
this.productModel$$0 = productModel$$2;
}

@Override
public void writeToParcel(Parcel parcel$$0, int flags) {
write(productModel$$0, parcel$$0, flags, new IdentityCollection());
}

public static void write(ProductModel productModel$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
// -1 means this instance has not been written yet in this parcel. Otherwise only its existing key
// is written and the fields are skipped.
int identity$$0 = identityMap$$0.getKey(productModel$$1);
if (identity$$0 != -1) {
parcel$$1.writeInt(identity$$0);
} else {
// The new key goes out before the fields, so read meets it first.
parcel$$1.writeInt(identityMap$$0.put(productModel$$1));
parcel$$1.writeString((String) InjectionUtil.getField(String.class, ProductModel.class, productModel$$1, "imageName"));
parcel$$1.writeString((String) InjectionUtil.getField(String.class, ProductModel.class, productModel$$1, "description"));
parcel$$1.writeString((String) InjectionUtil.getField(String.class, ProductModel.class, productModel$$1, "companyGuid"));
// productTypeId is a primitive long, so it needs no null marker.
parcel$$1.writeLong((long) InjectionUtil.getField(long.class, ProductModel.class, productModel$$1, "productTypeId"));
// Nullable wrappers use a marker int: -1 for null, or 1 followed by the value. A Boolean is
// written as 1 or 0, so endOfServiceRequired false writes 1 then 0.
if (productModel$$1.endOfServiceRequired == null) {
parcel$$1.writeInt(-1);
} else {
parcel$$1.writeInt(1);
parcel$$1.writeInt(productModel$$1.endOfServiceRequired ? 1 : 0);
}
if (productModel$$1.endOfServiceLifeMonths == null) {
parcel$$1.writeInt(-1);
} else {
parcel$$1.writeInt(1);
parcel$$1.writeInt(productModel$$1.endOfServiceLifeMonths);
}
parcel$$1.writeString((String) InjectionUtil.getField(String.class, ProductModel.class, productModel$$1, "name"));
if (productModel$$1.fitRequired == null) {
parcel$$1.writeInt(-1);
} else {
parcel$$1.writeInt(1);
parcel$$1.writeInt(productModel$$1.fitRequired ? 1 : 0);
}
parcel$$1.writeLong((long) InjectionUtil.getField(long.class, ProductModel.class, productModel$$1, "productModelId"));
parcel$$1.writeString((String) InjectionUtil.getField(String.class, ProductModel.class, productModel$$1, "pdfName"));
parcel$$1.writeString((String) InjectionUtil.getField(String.class, ProductModel.class, productModel$$1, "productModelGuid"));
// The Date goes through Java serialization, which also encodes a null.
parcel$$1.writeSerializable(productModel$$1.manufacturedDateTime);
parcel$$1.writeString((String) InjectionUtil.getField(String.class, ProductModel.class, productModel$$1, "status"));
}
}

@Override
public ProductModel getParcel() {
return productModel$$0;
}

public static ProductModel read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
// A known identity returns the instance already built for it, so shared references stay shared.
int identity$$1 = parcel$$3.readInt();
if (identityMap$$1.containsKey(identity$$1)) {
// A key that is still only reserved means the object is being read again during its own
// construction, a cycle this reader cannot resolve.
if (identityMap$$1.isReserved(identity$$1)) {
throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
}
return (ProductModel) identityMap$$1.get(identity$$1);
} else {
// The new model is registered under a reserved key before its fields are read, so nested reads can
// find it.
int key$$0 = identityMap$$1.reserve();
ProductModel productModel$$3 = new ProductModel();
identityMap$$1.put(key$$0, productModel$$3);
InjectionUtil.setField(ProductModel.class, productModel$$3, "imageName", parcel$$3.readString());
InjectionUtil.setField(ProductModel.class, productModel$$3, "description", parcel$$3.readString());
InjectionUtil.setField(ProductModel.class, productModel$$3, "companyGuid", parcel$$3.readString());
InjectionUtil.setField(ProductModel.class, productModel$$3, "productTypeId", parcel$$3.readLong());
// The first readInt is the null marker, and the second is read only when the marker is not
// negative. For the input 1,1 the result is true; for -1 the result is null and nothing more is
// consumed.
productModel$$3.endOfServiceRequired = parcel$$3.readInt() < 0 ? null : parcel$$3.readInt() == 1;
productModel$$3.endOfServiceLifeMonths = parcel$$3.readInt() < 0 ? null : (int) parcel$$3.readInt();
InjectionUtil.setField(ProductModel.class, productModel$$3, "name", parcel$$3.readString());
productModel$$3.fitRequired = parcel$$3.readInt() < 0 ? null : parcel$$3.readInt() == 1;
InjectionUtil.setField(ProductModel.class, productModel$$3, "productModelId", parcel$$3.readLong());
InjectionUtil.setField(ProductModel.class, productModel$$3, "pdfName", parcel$$3.readString());
InjectionUtil.setField(ProductModel.class, productModel$$3, "productModelGuid", parcel$$3.readString());
productModel$$3.manufacturedDateTime = (Date) parcel$$3.readSerializable();
InjectionUtil.setField(ProductModel.class, productModel$$3, "status", parcel$$3.readString());
// The model is stored again under the identity number taken from the parcel, so later references
// to that number resolve to this object.
identityMap$$1.put(identity$$1, productModel$$3);
return productModel$$3;
}
}

@Override
public int describeContents() {
return 0;
}
}
