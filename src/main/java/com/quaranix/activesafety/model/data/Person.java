/*
 * Describes a worker as a DBFlow model that can also be Java-serialized and parceled by
 * Person$$Parcelable. Lombok supplies most accessors; setUsername is hand-written to lowercase its
 * input. The two isPast methods compare stored dates against today, and validateProductFitTest
 * turns a looked-up fit event into a numeric result. equals compares many fields, while hashCode
 * uses five of them.
 */
package com.quaranix.activesafety.model.data;

import android.text.format.DateUtils;

import com.quaranix.activesafety.database.DAO.EventRecordDAO;
import com.quaranix.activesafety.model.inspection.EventRecord;
import com.quaranix.activesafety.model.meta.AssignableToProduct;
import com.quaranix.activesafety.util.ObjUtils;
import com.quaranix.activesafety.util.date.DateAdapter;
import com.quaranix.activesafety.util.date.DateComparator;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Arrays;
import java.util.Date;

import org.parceler.Parcel;

import lombok.Getter;
import lombok.Setter;

@Parcel
public class Person extends BaseModel implements Serializable, AssignableToProduct {
	public static final String FILE_PREFIX = "person_";

	@Getter
	@Setter
	private long id;
	@Getter
	@Setter
	private String guid;

	@Getter
	private String username;

	/**
	 * A null argument is ignored and keeps the previous value. Lowercasing, in the default locale,
	 * means usernames that differ only in case compare equal in equals.
	 */
	public void setUsername(String username) {
		if (username != null) this.username = username.toLowerCase();
	}

	/**
	 * Text fields start as empty strings, while the deprecated medical and training fields start
	 * as null.
	 */
	@Getter
	@Setter
	private String name = "";
	@Getter
	@Setter
	private String identifier = "";
	@Getter
	@Setter
	private String tagTypeCode = "";
	@Getter
	@Setter
	private String charge = "";
	@Getter
	@Setter
	private String email = "";
	@Getter
	@Setter
	private String status = "";
	@Getter
	@Setter
	@Deprecated
	private String medicalStatus;
	@Getter
	@Setter
	@Deprecated
	private Date medicalCompleteDate;
	@Getter
	@Setter
	@Deprecated
	private String trainingStatus;
	@Getter
	@Setter
	@Deprecated
	private Date trainingCompleteDate;
	@Getter
	@Setter
	private Date lastInspectionCompleteDate;
	@Getter
	@Setter
	private String lastInspectionResult;
	/**
	 * siteId and divisionId default to 0 rather than null, though Person$$Parcelable still encodes
	 * a null value if one is set.
	 */
	@Getter
	@Setter
	private Long siteId = 0L;
	@Getter
	@Setter
	private String areaGuid;
	@Getter
	@Setter
	private Long divisionId = 0L;
	/**
	 * division and site are public, initialised to new objects, and are read and written directly
	 * by Person$$Parcelable.
	 */
	public Division division = new Division();
	public Site site = new Site();
	@Getter
	@Setter
	private String siteName;
	@Getter
	@Setter
	private String divisionName;
	/**
	 * Day-count threshold: a result below this, that is negative, counts as past.
	 */
	private static final int DUE = 0;


	/**
	 * Returns false when no medical date is set. Otherwise it divides the date-only millisecond
	 * difference from today by DAY_IN_MILLIS and checks the result against DUE.
	 */
	public boolean isPastMedicalEvent() {
		final Calendar cToday = DateAdapter.getTodayUniversal();
		return (getMedicalCompleteDate() != null) && DateComparator.differenceInMillisOnlyDate(cToday.getTime(), getMedicalCompleteDate()) / (DateUtils.DAY_IN_MILLIS) < DUE;
	}

	/**
	 * Same test as isPastMedicalEvent, applied to the training completion date.
	 */
	public boolean isPastTrainingEvent() {
		final Calendar cToday = DateAdapter.getTodayUniversal();
		return (getTrainingCompleteDate() != null) && DateComparator.differenceInMillisOnlyDate(cToday.getTime(), getTrainingCompleteDate()) / (DateUtils.DAY_IN_MILLIS) < DUE;
	}


	public String getFirstLastName() {
		return getName();
	}

	@Deprecated
	public int validateProductFitTest(final String productModel) {
		final EventRecord scheduledFitEvent = new EventRecordDAO().getScheduledFitForWorkerAndProductModel(getGuid(), productModel);
		if (scheduledFitEvent == null) {
			return 1;
		} else if (!scheduledFitEvent.getStatusCode().equals("PASSED")) {
			return 3;
		} else if (scheduledFitEvent.isExpired()) {
			return 2;
		}
		return 0;
	}

	/**
	 * Requires the exact same class and compares the listed fields null-safely. id, division,
	 * site, siteName and divisionName are left out.
	 */
	@Override
	public boolean equals(final Object o) {
		if (this == o) return true;
		if (o == null) return false;
		if (getClass() != o.getClass()) return false;

		final Person person = (Person) o;

		return ObjUtils.equals(getGuid(), person.getGuid()) &&
				ObjUtils.equals(getUsername(), person.getUsername()) &&
				ObjUtils.equals(getName(), person.getName()) &&
				ObjUtils.equals(getIdentifier(), person.getIdentifier()) &&
				ObjUtils.equals(getTagTypeCode(), person.getTagTypeCode()) &&
				ObjUtils.equals(getCharge(), person.getCharge()) &&
				ObjUtils.equals(getEmail(), person.getEmail()) &&
				ObjUtils.equals(getMedicalStatus(), person.getMedicalStatus()) &&
				ObjUtils.equals(getMedicalCompleteDate(), person.getMedicalCompleteDate()) &&
				ObjUtils.equals(getTrainingStatus(), person.getTrainingStatus())
				&& ObjUtils.equals(getTrainingCompleteDate(), person.getTrainingCompleteDate()) &&
				ObjUtils.equals(getLastInspectionCompleteDate(), person.getLastInspectionCompleteDate()) &&
				ObjUtils.equals(getLastInspectionResult(), person.getLastInspectionResult()) &&
				ObjUtils.equals(getSiteId(), person.getSiteId()) &&
				ObjUtils.equals(getAreaGuid(), person.getAreaGuid()) &&
				ObjUtils.equals(getDivisionId(), person.getDivisionId());
	}

	/**
	 * All five hashed fields also take part in equals, so equal persons always produce the same
	 * hash.
	 */
	@Override
	public int hashCode() {
		return Arrays.hashCode(new Object[]{getGuid(), getUsername(), getIdentifier(), getSiteId(), getDivisionId()});
	}
}
