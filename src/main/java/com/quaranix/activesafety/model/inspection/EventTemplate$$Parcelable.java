/*
 * Copies an EventTemplate into and out of an Android Parcel so it can cross Intents and Bundles,
 * reaching its private fields by name through Parceler's InjectionUtil. The static write and read
 * methods form a strict pair: read must consume exactly what write produced, in the same order and
 * with the same null markers, or every later field is misread. One IdentityCollection is passed
 * through a whole write or read, and on to Person$$Parcelable, so an instance met twice is written
 * once and afterwards referred to only by its integer key. CREATOR rebuilds the holder from a
 * parcel, and getParcel hands back the template it holds.
 */
package com.quaranix.activesafety.model.inspection;

import android.os.Parcelable;

import com.quaranix.activesafety.model.data.Person;
import com.quaranix.activesafety.model.data.Person$$Parcelable;
import com.quaranix.activesafety.model.data.Site;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Holds one EventTemplate for Android's Parcelable machinery and leaves all encoding to the static
 * write and read methods.
 */
public class EventTemplate$$Parcelable
        implements Parcelable, ParcelWrapper<EventTemplate>
{

    /**
     * Android finds this static CREATOR field by name when it rebuilds the object. Each rebuild
     * starts a fresh IdentityCollection, so identity keys only mean something inside one parcel.
     */
    @SuppressWarnings("hiding")
    public static final android.os.Parcelable.Creator<EventTemplate$$Parcelable> CREATOR = new Creator<EventTemplate$$Parcelable>() {


        @Override
        public EventTemplate$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new EventTemplate$$Parcelable(EventTemplate$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public EventTemplate$$Parcelable[] newArray(int size) {
            return new EventTemplate$$Parcelable[size];
        }

    }
            ;
    /**
     * The template being carried. It is set once by the constructor and returned as is by
     * getParcel.
     */
    private EventTemplate eventTemplate;

    public  EventTemplate$$Parcelable(EventTemplate eventTemplate) {
        this.eventTemplate = eventTemplate;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        // A new identity map for each top-level write matches the new one CREATOR makes for each
        // top-level read.
        write(eventTemplate, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes the instance's key first. If this exact instance was already written into the same
     * parcel, only that key goes out, and read hands back the earlier object. Otherwise put
     * assigns a new key, the key is written, and every field follows in a fixed order that read
     * repeats step for step.
     */
    public static void write(EventTemplate eventTemplate, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for an instance that this identity map has not seen yet.
        int identity = identityMap.getKey(eventTemplate);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(eventTemplate));
            // Strings need no null marker, because Parcel.writeString accepts null and readString
            // gives it back as null.
            parcel.writeString(InjectionUtil.getField(String.class, EventTemplate.class, eventTemplate, "notes"));
            parcel.writeString(InjectionUtil.getField(String.class, EventTemplate.class, eventTemplate, "imagePath"));
            parcel.writeString(InjectionUtil.getField(String.class, EventTemplate.class, eventTemplate, "productRfid"));
            parcel.writeString(InjectionUtil.getField(String.class, EventTemplate.class, eventTemplate, "productGuid"));
            // Dates go through writeSerializable, which also accepts null.
            parcel.writeSerializable(InjectionUtil.getField(java.util.Date.class, EventTemplate.class, eventTemplate, "startedDate"));
            // A null list is written as a single -1. Otherwise the size comes first, so read knows
            // how many groups follow and how large to make the list. Example: two groups give 2,
            // group, group. An empty list gives 0, and read rebuilds an empty but non-null list.
            if (InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<EventTemplateStepGroup>>()
            , EventTemplate.class, eventTemplate, "listStages") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<EventTemplateStepGroup>>()
                , EventTemplate.class, eventTemplate, "listStages").size());
                for (EventTemplateStepGroup stepGroup: (ArrayList<EventTemplateStepGroup>) InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<EventTemplateStepGroup>>()
                , EventTemplate.class, eventTemplate, "listStages")) {
                    // Each group goes through Java serialization rather than the identity map, so
                    // whatever a group refers to must be Serializable and is restored as its own
                    // copy.
                    parcel.writeSerializable(stepGroup);
                }
            }
            parcel.writeString(InjectionUtil.getField(String.class, EventTemplate.class, eventTemplate, "templateCode"));
            parcel.writeString(InjectionUtil.getField(String.class, EventTemplate.class, eventTemplate, "frequencyTypeDscr"));
            // Nullable boxed numbers use a marker: -1 alone for null, or 1 followed by the value.
            // Example: eventRecordId 42 is written as 1 then 42L. read looks only at the sign of
            // the marker.
            if (InjectionUtil.getField(java.lang.Long.class, EventTemplate.class, eventTemplate, "eventRecordId") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(java.lang.Long.class, EventTemplate.class, eventTemplate, "eventRecordId"));
            }
            if (InjectionUtil.getField(java.lang.Integer.class, EventTemplate.class, eventTemplate, "monthOfYear") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(java.lang.Integer.class, EventTemplate.class, eventTemplate, "monthOfYear"));
            }
            if (InjectionUtil.getField(java.lang.Integer.class, EventTemplate.class, eventTemplate, "dayOfWeek") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(java.lang.Integer.class, EventTemplate.class, eventTemplate, "dayOfWeek"));
            }
            parcel.writeString(InjectionUtil.getField(String.class, EventTemplate.class, eventTemplate, "activeInd"));
            parcel.writeSerializable(InjectionUtil.getField(java.util.Date.class, EventTemplate.class, eventTemplate, "scheduleDate"));
            parcel.writeString(InjectionUtil.getField(String.class, EventTemplate.class, eventTemplate, "frequencyTypeCode"));
            // Primitive long fields cannot be null, so they go out without a marker.
            parcel.writeLong(InjectionUtil.getField(long.class, EventTemplate.class, eventTemplate, "id"));
            parcel.writeLong(InjectionUtil.getField(long.class, EventTemplate.class, eventTemplate, "productModelId"));
            // Primitive booleans are written as 1 or 0.
            parcel.writeInt(InjectionUtil.getField(boolean.class, EventTemplate.class, eventTemplate, "isPaused") ? 1 : 0);
            parcel.writeString(InjectionUtil.getField(String.class, EventTemplate.class, eventTemplate, "eventTypeCode"));
            if (InjectionUtil.getField(java.lang.Long.class, EventTemplate.class, eventTemplate, "productId") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(java.lang.Long.class, EventTemplate.class, eventTemplate, "productId"));
            }
            parcel.writeSerializable(InjectionUtil.getField(java.util.Date.class, EventTemplate.class, eventTemplate, "nextScheduleDate"));
            parcel.writeInt(InjectionUtil.getField(boolean.class, EventTemplate.class, eventTemplate, "allowPassAll") ? 1 : 0);
            if (InjectionUtil.getField(java.lang.Integer.class, EventTemplate.class, eventTemplate, "weekOfMonth") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(java.lang.Integer.class, EventTemplate.class, eventTemplate, "weekOfMonth"));
            }
            parcel.writeInt(InjectionUtil.getField(boolean.class, EventTemplate.class, eventTemplate, "isCompleteStage") ? 1 : 0);
            // Person has its own Parcelable and receives the same identity map. If inspector and
            // person are the same instance, the second write emits only its key, and read restores
            // one shared Person.
            Person$$Parcelable.write(InjectionUtil.getField(Person.class, EventTemplate.class, eventTemplate, "inspector"), parcel, flags, identityMap);
            parcel.writeString(InjectionUtil.getField(String.class, EventTemplate.class, eventTemplate, "eventReason"));
            // repeatFromSchedule is public, so it is read directly. A Boolean has three states: -1
            // for null, or 1 followed by 1 or 0.
            if (eventTemplate.repeatFromSchedule == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(eventTemplate.repeatFromSchedule ? 1 : 0);
            }
            if (InjectionUtil.getField(java.lang.Integer.class, EventTemplate.class, eventTemplate, "frequencyInterval") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(java.lang.Integer.class, EventTemplate.class, eventTemplate, "frequencyInterval"));
            }
            // The Site goes through Java serialization outside the identity map, so after read
            // each template holds its own copy.
            parcel.writeSerializable(InjectionUtil.getField(Site.class, EventTemplate.class, eventTemplate, "site"));
            if (InjectionUtil.getField(java.lang.Integer.class, EventTemplate.class, eventTemplate, "dayOfMonth") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(java.lang.Integer.class, EventTemplate.class, eventTemplate, "dayOfMonth"));
            }
            if (eventTemplate.repeatFromComplete == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(eventTemplate.repeatFromComplete ? 1 : 0);
            }
            // The worker comes after inspector, so when both are one instance this call writes
            // only the key recorded for inspector.
            Person$$Parcelable.write(InjectionUtil.getField(Person.class, EventTemplate.class, eventTemplate, "person"), parcel, flags, identityMap);
            parcel.writeString(InjectionUtil.getField(String.class, EventTemplate.class, eventTemplate, "response"));
            parcel.writeString(InjectionUtil.getField(String.class, EventTemplate.class, eventTemplate, "name"));
            parcel.writeString(InjectionUtil.getField(String.class, EventTemplate.class, eventTemplate, "eventTypeName"));
            parcel.writeString(InjectionUtil.getField(String.class, EventTemplate.class, eventTemplate, "eventRecordGuid"));
            parcel.writeSerializable(InjectionUtil.getField(java.util.Date.class, EventTemplate.class, eventTemplate, "dateInspection"));
            parcel.writeInt(InjectionUtil.getField(boolean.class, EventTemplate.class, eventTemplate, "oneTimeEvent") ? 1 : 0);
            parcel.writeString(InjectionUtil.getField(String.class, EventTemplate.class, eventTemplate, "productModelGuid"));
            parcel.writeString(InjectionUtil.getField(String.class, EventTemplate.class, eventTemplate, "status"));
        }
    }

    @Override
    public EventTemplate getParcel() {
        // Returns the instance given to the constructor or built by read; nothing is copied here.
        return eventTemplate;
    }

    /**
     * Mirrors write. The first int is either a key already in the map, which returns the instance
     * read earlier, or a new key followed by all fields in write's order.
     */
    public static EventTemplate read(android.os.Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A key that is present but only reserved names an object whose fields are still being
        // read further up the call stack. Read cannot finish in that case, so it throws.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (EventTemplate) identityMap.get(identity);
        }
        // The bare instance is stored before any field is read. A nested read that refers back to
        // this template then finds an object in the map instead of recursing.
        int reservation = identityMap.reserve();
        EventTemplate eventTemplate = new EventTemplate();
        identityMap.put(reservation, eventTemplate);
        InjectionUtil.setField(EventTemplate.class, eventTemplate, "notes", parcel.readString());
        InjectionUtil.setField(EventTemplate.class, eventTemplate, "imagePath", parcel.readString());
        InjectionUtil.setField(EventTemplate.class, eventTemplate, "productRfid", parcel.readString());
        InjectionUtil.setField(EventTemplate.class, eventTemplate, "productGuid", parcel.readString());
        InjectionUtil.setField(EventTemplate.class, eventTemplate, "startedDate", (java.util.Date) parcel.readSerializable());
        // A negative count means the list was null; 0 rebuilds an empty list.
        int stageCount = parcel.readInt();
        ArrayList<EventTemplateStepGroup> stages = null;
        if (stageCount >= 0) {
            stages = new ArrayList<EventTemplateStepGroup>(stageCount);
            for (int i = 0; i < stageCount; i++) {
                EventTemplateStepGroup stepGroup;
                stepGroup = ((EventTemplateStepGroup) parcel.readSerializable());
                stages.add(stepGroup);
            }
        }
        InjectionUtil.setField(EventTemplate.class, eventTemplate, "listStages", stages);
        InjectionUtil.setField(EventTemplate.class, eventTemplate, "templateCode", parcel.readString());
        InjectionUtil.setField(EventTemplate.class, eventTemplate, "frequencyTypeDscr", parcel.readString());
        java.lang.Long eventRecordId;
        // Any negative marker means null. The long is read only after a non-negative marker,
        // keeping the parcel position in step with write.
        if (parcel.readInt() < 0) {
            eventRecordId = null;
        } else {
            eventRecordId = parcel.readLong();
        }
        InjectionUtil.setField(EventTemplate.class, eventTemplate, "eventRecordId", eventRecordId);
        java.lang.Integer monthOfYear;
        if (parcel.readInt() < 0) {
            monthOfYear = null;
        } else {
            monthOfYear = parcel.readInt();
        }
        InjectionUtil.setField(EventTemplate.class, eventTemplate, "monthOfYear", monthOfYear);
        java.lang.Integer dayOfWeek;
        if (parcel.readInt() < 0) {
            dayOfWeek = null;
        } else {
            dayOfWeek = parcel.readInt();
        }
        InjectionUtil.setField(EventTemplate.class, eventTemplate, "dayOfWeek", dayOfWeek);
        InjectionUtil.setField(EventTemplate.class, eventTemplate, "activeInd", parcel.readString());
        InjectionUtil.setField(EventTemplate.class, eventTemplate, "scheduleDate", (java.util.Date) parcel.readSerializable());
        InjectionUtil.setField(EventTemplate.class, eventTemplate, "frequencyTypeCode", parcel.readString());
        InjectionUtil.setField(EventTemplate.class, eventTemplate, "id", parcel.readLong());
        InjectionUtil.setField(EventTemplate.class, eventTemplate, "productModelId", parcel.readLong());
        // Only 1 counts as true; any other int gives false.
        boolean isPaused = parcel.readInt() == 1;
        InjectionUtil.setField(EventTemplate.class, eventTemplate, "isPaused", isPaused);
        InjectionUtil.setField(EventTemplate.class, eventTemplate, "eventTypeCode", parcel.readString());
        java.lang.Long productId;
        if (parcel.readInt() < 0) {
            productId = null;
        } else {
            productId = parcel.readLong();
        }
        InjectionUtil.setField(EventTemplate.class, eventTemplate, "productId", productId);
        InjectionUtil.setField(EventTemplate.class, eventTemplate, "nextScheduleDate", (java.util.Date) parcel.readSerializable());
        boolean allowPassAll = parcel.readInt() == 1;
        InjectionUtil.setField(EventTemplate.class, eventTemplate, "allowPassAll", allowPassAll);
        java.lang.Integer weekOfMonth;
        if (parcel.readInt() < 0) {
            weekOfMonth = null;
        } else {
            weekOfMonth = parcel.readInt();
        }
        InjectionUtil.setField(EventTemplate.class, eventTemplate, "weekOfMonth", weekOfMonth);
        boolean isCompleteStage = parcel.readInt() == 1;
        InjectionUtil.setField(EventTemplate.class, eventTemplate, "isCompleteStage", isCompleteStage);
        // Uses the same identity map as the rest of this read, so a Person already restored
        // earlier in the parcel is returned as the same object.
        InjectionUtil.setField(EventTemplate.class, eventTemplate, "inspector", Person$$Parcelable.read(parcel, identityMap));
        InjectionUtil.setField(EventTemplate.class, eventTemplate, "eventReason", parcel.readString());
        // Public Boolean field, assigned directly. The second int is read only when the marker is
        // non-negative.
        if (parcel.readInt() < 0) {
            eventTemplate.repeatFromSchedule = null;
        } else {
            eventTemplate.repeatFromSchedule = (parcel.readInt() == 1);
        }
        java.lang.Integer frequencyInterval;
        if (parcel.readInt() < 0) {
            frequencyInterval = null;
        } else {
            frequencyInterval = parcel.readInt();
        }
        InjectionUtil.setField(EventTemplate.class, eventTemplate, "frequencyInterval", frequencyInterval);
        // The cast succeeds only if the serialized object is a Site; a null written by write comes
        // back as null.
        InjectionUtil.setField(EventTemplate.class, eventTemplate, "site", (Site) parcel.readSerializable());
        java.lang.Integer dayOfMonth;
        if (parcel.readInt() < 0) {
            dayOfMonth = null;
        } else {
            dayOfMonth = parcel.readInt();
        }
        InjectionUtil.setField(EventTemplate.class, eventTemplate, "dayOfMonth", dayOfMonth);
        if (parcel.readInt() < 0) {
            eventTemplate.repeatFromComplete = null;
        } else {
            eventTemplate.repeatFromComplete = (parcel.readInt() == 1);
        }
        // The worker is read after inspector, matching write's order. A shared instance therefore
        // resolves through the key registered while reading inspector.
        InjectionUtil.setField(EventTemplate.class, eventTemplate, "person", Person$$Parcelable.read(parcel, identityMap));
        InjectionUtil.setField(EventTemplate.class, eventTemplate, "response", parcel.readString());
        InjectionUtil.setField(EventTemplate.class, eventTemplate, "name", parcel.readString());
        InjectionUtil.setField(EventTemplate.class, eventTemplate, "eventTypeName", parcel.readString());
        InjectionUtil.setField(EventTemplate.class, eventTemplate, "eventRecordGuid", parcel.readString());
        InjectionUtil.setField(EventTemplate.class, eventTemplate, "dateInspection", (java.util.Date) parcel.readSerializable());
        boolean oneTimeEvent = parcel.readInt() == 1;
        InjectionUtil.setField(EventTemplate.class, eventTemplate, "oneTimeEvent", oneTimeEvent);
        InjectionUtil.setField(EventTemplate.class, eventTemplate, "productModelGuid", parcel.readString());
        InjectionUtil.setField(EventTemplate.class, eventTemplate, "status", parcel.readString());
        // Records the finished instance under the key taken from the parcel, so later references
        // to that key return this object.
        identityMap.put(identity, eventTemplate);
        return eventTemplate;
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing written here is a file descriptor.
        return 0;
    }

}
