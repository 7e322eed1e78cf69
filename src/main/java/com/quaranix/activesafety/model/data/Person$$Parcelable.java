/*
 * Wraps a Person so it can travel inside an Android Parcel through Parceler. write appends the
 * Person's fields in a fixed order, mostly through InjectionUtil reflective field access. read
 * consumes them in exactly the same order, so the two sequences must change together. Both share
 * an IdentityCollection that numbers each Person met in one pass: a repeat is written as its
 * number alone and read back as the same instance. CREATOR and writeToParcel each start a fresh
 * collection.
 */
package com.quaranix.activesafety.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Person$$Parcelable
    implements Parcelable, ParcelWrapper<Person>
{

  /**
   * The wrapped Person, handed back unchanged by getParcel.
   */
  private Person person$$0;
  @SuppressWarnings("UnusedDeclaration")
  public static final Parcelable.Creator<Person$$Parcelable> CREATOR
      = new Creator<Person$$Parcelable>() {
    @Override
    public Person$$Parcelable createFromParcel(Parcel parcel$$2) {
      // Each unparcel gets a new IdentityCollection, so identity numbers only link objects within
      // this one read.
      return new Person$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public Person$$Parcelable[] newArray(int size) {
      return new Person$$Parcelable[size];
    }
  };

  public Person$$Parcelable(Person person$$2) {
    person$$0 = person$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    // A fresh collection per write means numbering restarts at each top-level parcel.
    write(person$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(Person person$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
    // getKey gives -1 for a Person not yet written in this pass. Otherwise only its existing
    // number is written, and read resolves that number to the instance it already built.
    int identity$$0 = identityMap$$0.getKey(person$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      // put registers the Person and returns its new number, which is written before the fields.
      // read therefore sees an unknown number and goes on to parse the full field list.
      parcel$$1.writeInt(identityMap$$0.put(person$$1));
      parcel$$1.writeString(
          (String) InjectionUtil.getField(java.lang.String.class, Person.class, person$$1, "identifier"));
      parcel$$1.writeString(
          (String) InjectionUtil.getField(java.lang.String.class, Person.class, person$$1, "tagTypeCode"));
      parcel$$1.writeString(
          (String) InjectionUtil.getField(java.lang.String.class, Person.class, person$$1, "charge"));
      parcel$$1.writeString(
          (String) InjectionUtil.getField(java.lang.String.class, Person.class, person$$1, "trainingStatus"));
      parcel$$1.writeString(
          (String) InjectionUtil.getField(java.lang.String.class, Person.class, person$$1, "divisionName"));
      parcel$$1.writeString(
          (String) InjectionUtil.getField(java.lang.String.class, Person.class, person$$1, "siteName"));
      parcel$$1.writeSerializable(
          (Serializable) InjectionUtil.getField(java.util.Date.class, Person.class, person$$1, "trainingCompleteDate"));
      parcel$$1.writeString(
          (String) InjectionUtil.getField(java.lang.String.class, Person.class, person$$1, "lastInspectionResult"));
      // division and site are written with Java serialization, so reading gives fresh Division and
      // Site objects rather than shared references.
      parcel$$1.writeSerializable(person$$1.division);
      parcel$$1.writeString(
          (String) InjectionUtil.getField(java.lang.String.class, Person.class, person$$1, "medicalStatus"));
      parcel$$1.writeSerializable(
          (Serializable) InjectionUtil.getField(java.util.Date.class, Person.class, person$$1, "lastInspectionCompleteDate"));
      parcel$$1.writeSerializable(person$$1.site);
      parcel$$1.writeString(
          (String) InjectionUtil.getField(java.lang.String.class, Person.class, person$$1, "name"));
      parcel$$1.writeString(
          (String) InjectionUtil.getField(java.lang.String.class, Person.class, person$$1, "guid"));
      // A nullable Long becomes a flag int followed, only when present, by the value. For example,
      // siteId 42 writes 1 then 42, while null writes just -1.
      if (
          InjectionUtil.getField(java.lang.Long.class, Person.class, person$$1, "siteId") == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeLong(((long)
            InjectionUtil.getField(java.lang.Long.class, Person.class, person$$1, "siteId")));
      }
      // id is a primitive long, so it is always written with no flag.
      parcel$$1.writeLong(((long)
          InjectionUtil.getField(long.class, Person.class, person$$1, "id")));
      if (
          InjectionUtil.getField(java.lang.Long.class, Person.class, person$$1, "divisionId") == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeLong(((long)
            InjectionUtil.getField(java.lang.Long.class, Person.class, person$$1, "divisionId")));
      }
      parcel$$1.writeString(
          (String) InjectionUtil.getField(java.lang.String.class, Person.class, person$$1, "areaGuid"));
      parcel$$1.writeString(
          (String) InjectionUtil.getField(java.lang.String.class, Person.class, person$$1, "email"));
      parcel$$1.writeSerializable(
          (Serializable) InjectionUtil.getField(java.util.Date.class, Person.class, person$$1, "medicalCompleteDate"));
      parcel$$1.writeString(
          (String) InjectionUtil.getField(java.lang.String.class, Person.class, person$$1, "username"));
      parcel$$1.writeString(
          (String) InjectionUtil.getField(java.lang.String.class, Person.class, person$$1, "status"));
    }
  }

  @Override
  public Person getParcel() {
    return person$$0;
  }

  /**
   * Rebuilds a Person by reading values in the same order write produced them; a mismatch in order
   * would put values into the wrong fields or misread the stream.
   */
  public static Person read(Parcel parcel$$4, IdentityCollection identityMap$$1) {
    // The leading int is the identity number that write placed before the fields or wrote alone
    // for a repeat.
    int identity$$1 = parcel$$4.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
      // A number that is known but only reserved means an object is being read again before its
      // own construction finished. The loop cannot be resolved, so reading stops with an
      // exception.
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Person) identityMap$$1.get(identity$$1);
    }
    // The slot is reserved and the new empty Person stored before its fields are read, so the
    // instance is registered while being populated.
    int key$$5 = identityMap$$1.reserve();
    com.quaranix.activesafety.model.data.Person person$$3 = new com.quaranix.activesafety.model.data.Person();
    identityMap$$1.put(key$$5, person$$3);
    InjectionUtil.setField(com.quaranix.activesafety.model.data.Person.class, person$$3, "identifier", parcel$$4.readString());
    InjectionUtil.setField(com.quaranix.activesafety.model.data.Person.class, person$$3, "tagTypeCode", parcel$$4.readString());
    InjectionUtil.setField(com.quaranix.activesafety.model.data.Person.class, person$$3, "charge", parcel$$4.readString());
    InjectionUtil.setField(com.quaranix.activesafety.model.data.Person.class, person$$3, "trainingStatus", parcel$$4.readString());
    InjectionUtil.setField(com.quaranix.activesafety.model.data.Person.class, person$$3, "divisionName", parcel$$4.readString());
    InjectionUtil.setField(com.quaranix.activesafety.model.data.Person.class, person$$3, "siteName", parcel$$4.readString());
    InjectionUtil.setField(com.quaranix.activesafety.model.data.Person.class, person$$3, "trainingCompleteDate", (Date) parcel$$4.readSerializable());
    InjectionUtil.setField(com.quaranix.activesafety.model.data.Person.class, person$$3, "lastInspectionResult", parcel$$4.readString());
    person$$3.division = (Division) parcel$$4.readSerializable();
    InjectionUtil.setField(com.quaranix.activesafety.model.data.Person.class, person$$3, "medicalStatus", parcel$$4.readString());
    InjectionUtil.setField(com.quaranix.activesafety.model.data.Person.class, person$$3, "lastInspectionCompleteDate", (Date) parcel$$4.readSerializable());
    person$$3.site = (Site) parcel$$4.readSerializable();
    InjectionUtil.setField(com.quaranix.activesafety.model.data.Person.class, person$$3, "name", parcel$$4.readString());
    InjectionUtil.setField(com.quaranix.activesafety.model.data.Person.class, person$$3, "guid", parcel$$4.readString());
    Long long$$0;
    // A negative flag matches the -1 written for a null siteId; otherwise the next long is the
    // value.
    if (parcel$$4.readInt() < 0) {
      long$$0 = null;
    } else {
      long$$0 = ((Long) parcel$$4.readLong());
    }
    InjectionUtil.setField(com.quaranix.activesafety.model.data.Person.class, person$$3, "siteId", long$$0);
    // id has no flag, mirroring write, so the long is read directly.
    InjectionUtil.setField(com.quaranix.activesafety.model.data.Person.class, person$$3, "id", (long) parcel$$4.readLong());
    Long long$$1;
    // Same flag scheme as siteId, for divisionId.
    if (parcel$$4.readInt() < 0) {
      long$$1 = null;
    } else {
      long$$1 = ((Long) parcel$$4.readLong());
    }
    InjectionUtil.setField(com.quaranix.activesafety.model.data.Person.class, person$$3, "divisionId", long$$1);
    InjectionUtil.setField(com.quaranix.activesafety.model.data.Person.class, person$$3, "areaGuid", parcel$$4.readString());
    InjectionUtil.setField(com.quaranix.activesafety.model.data.Person.class, person$$3, "email", parcel$$4.readString());
    InjectionUtil.setField(com.quaranix.activesafety.model.data.Person.class, person$$3, "medicalCompleteDate", (Date) parcel$$4.readSerializable());
    InjectionUtil.setField(com.quaranix.activesafety.model.data.Person.class, person$$3, "username", parcel$$4.readString());
    InjectionUtil.setField(com.quaranix.activesafety.model.data.Person.class, person$$3, "status", parcel$$4.readString());
    // Records the Person under the number taken from the parcel, so later occurrences of that
    // number return this instance.
    identityMap$$1.put(identity$$1, person$$3);
    return person$$3;
  }

  @Override
  public int describeContents() {
    // 0 declares no special contents such as file descriptors.
    return 0;
  }

}
