/*
 * Copies an EventTemplateSettings into an Android Parcel and rebuilds it from one, reading and
 * writing its private fields by name through InjectionUtil. writeToParcel and CREATOR each start a
 * fresh IdentityCollection and pass it to the static write and read. Other callers can share one
 * collection, so an instance met twice is written once and later only referenced by its key. write
 * and read must handle the five fields in the same order, because the parcel carries no field
 * names.
 */
package com.quaranix.activesafety.model.inspection;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class EventTemplateSettings$$Parcelable implements Parcelable, ParcelWrapper<EventTemplateSettings>
{

  private EventTemplateSettings eventTemplateSettings$$0;
  @SuppressWarnings("UnusedDeclaration")
  public static final Creator<EventTemplateSettings$$Parcelable> CREATOR = new Creator<EventTemplateSettings$$Parcelable>()
  {
    @Override
    public EventTemplateSettings$$Parcelable createFromParcel(Parcel parcel)
    {
      // Reading starts from an empty identity collection, matching the fresh one that
      // writeToParcel uses.
      return new EventTemplateSettings$$Parcelable(EventTemplateSettings$$Parcelable.read(parcel, new IdentityCollection()));
    }

    @Override
    public EventTemplateSettings$$Parcelable[] newArray(int size)
    {
      return new EventTemplateSettings$$Parcelable[size];
    }
  };

  public EventTemplateSettings$$Parcelable(EventTemplateSettings settings)
  {
    eventTemplateSettings$$0 = settings;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    write(eventTemplateSettings$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(EventTemplateSettings settings, Parcel parcel, int flags, IdentityCollection identitySet)
  {
    int identity = identitySet.getKey(settings);
    // getKey returns -1 for an instance not yet written; any other key means it is already in this
    // parcel, so only that key is written as a back-reference.
    if (identity != -1)
    {
      parcel.writeInt(identity);
    }
    else
    {
      // put assigns the key that read consumes first. Booleans are then written as int 1 or 0, in
      // this order: worker signature, template code, all product types, check-out assign, status.
      parcel.writeInt(identitySet.put(settings));
      parcel.writeInt(InjectionUtil.getField(boolean.class, EventTemplateSettings.class, settings, "workerSignatureRequired") ? 1 : 0);
      parcel.writeString(InjectionUtil.getField(String.class, EventTemplateSettings.class, settings, "templateCode"));
      parcel.writeInt(InjectionUtil.getField(boolean.class, EventTemplateSettings.class, settings, "allProductTypes") ? 1 : 0);
      parcel.writeInt(InjectionUtil.getField(boolean.class, EventTemplateSettings.class, settings, "checkOutAssignRequired") ? 1 : 0);
      parcel.writeString(InjectionUtil.getField(String.class, EventTemplateSettings.class, settings, "status"));
    }
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public EventTemplateSettings getParcel()
  {
    return eventTemplateSettings$$0;
  }

  public static EventTemplateSettings read(Parcel parcel, IdentityCollection identitySet)
  {
    int identity = parcel.readInt();
    // A known key means this object was already rebuilt from the parcel; if its slot is still only
    // reserved, the object refers back to itself while being built, and deserialization stops.
    if (identitySet.containsKey(identity))
    {
      if (identitySet.isReserved(identity))
      {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (EventTemplateSettings) identitySet.get(identity);
    }

    // A slot is reserved and filled with the new instance before any field is read, so nested
    // reads of the same object find it.
    int reservedKey = identitySet.reserve();
    EventTemplateSettings settings = new EventTemplateSettings();
    identitySet.put(reservedKey, settings);
    // Any int other than 1 reads as false, matching the 1/0 written by write.
    boolean workerSignatureRequired = parcel.readInt() == 1;
    InjectionUtil.setField(EventTemplateSettings.class, settings, "workerSignatureRequired", workerSignatureRequired);
    String templateCode = parcel.readString();
    InjectionUtil.setField(EventTemplateSettings.class, settings, "templateCode", templateCode);
    boolean allProductTypes = parcel.readInt() == 1;
    InjectionUtil.setField(EventTemplateSettings.class, settings, "allProductTypes", allProductTypes);
    boolean checkOutAssignRequired = parcel.readInt() == 1;
    InjectionUtil.setField(EventTemplateSettings.class, settings, "checkOutAssignRequired", checkOutAssignRequired);
    String status = parcel.readString();
    InjectionUtil.setField(EventTemplateSettings.class, settings, "status", status);
    // Registers the finished instance under the key read from the parcel, so later back-references
    // resolve to it.
    identitySet.put(identity, settings);
    return settings;
  }
}
