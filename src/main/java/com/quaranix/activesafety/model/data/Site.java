/*
 * Holds one site record: its guid, name, description, division link, sub-status and sync
 * bookkeeping, stored through Site_Table as a DBFlow BaseModel. setSubStatus normalises the
 * sub-status on every write, including when a row is loaded from the database. changeSubStatus
 * combines that normalisation with setting the sync flag and change date, then writes the row
 * through SiteDAO. equals compares content across seven fields; it does not compare id or
 * divisionId.
 */
package com.quaranix.activesafety.model.data;

import com.quaranix.activesafety.database.DAO.SiteDAO;
import com.quaranix.activesafety.model.meta.IdentifiableGuid;
import com.quaranix.activesafety.model.meta.Nameable;
import com.quaranix.activesafety.util.ObjUtils;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.Date;
import java.util.Locale;

public class Site extends BaseModel implements Serializable,IdentifiableGuid,Nameable {
	public static final String FILE_PREFIX = "site_";

	/**
	 * This is a primitive, so a new Site reports an id of 0. setId unboxes its argument, so
	 * passing null throws NullPointerException.
	 */
	private long id;

	private String guid;

	private String name;

	/**
	 * Site_Table neither stores nor loads status, and equals ignores it.
	 */
	private String status;

	private String description;

	/**
	 * Starts as the empty string rather than null. Site_Table does not map this field.
	 */
	private String identifier = "";
	public String getIdentifier() {
		return identifier;
	}
	
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	/**
	 * Starts as the empty string rather than null. Site_Table does not map this field.
	 */
	private String identifierTypeCode = "";

	public String getIdentifierTypeCode() {
		return identifierTypeCode;
	}

	public void setIdentifierTypeCode(String identifierTypeCode) {
		this.identifierTypeCode = identifierTypeCode;
	}

	/**
	 * Site_Table still writes and reads this field as the divisionId column, but equals ignores
	 * it.
	 */
	@Deprecated
	private Long divisionId;

	private String divisionGuid;

	private String subStatus;

	/**
	 * Boxed, so when the column is NULL it loads as null rather than 0.
	 */
	private Integer internalSync;

	private Date changedDate;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Override
	public String getGuid() {
		return guid;
	}

	@Override
	public void setGuid(String guid) {
		this.guid = guid;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Deprecated
	public Long getDivisionId() {
		return divisionId;
	}

	@Deprecated
	public void setDivisionId(Long divisionId) {
		this.divisionId = divisionId;
	}

	public String getDivisionGuid() {
		return divisionGuid;
	}

	public void setDivisionGuid(String divisionGuid) {
		this.divisionGuid = divisionGuid;
	}

	public String getSubStatus() {
		return subStatus;
	}

	public void setSubStatus(String subStatus) {
		// Null becomes INUSE, so loading a NULL column yields INUSE. Other values are uppercased
		// with Locale.ENGLISH, as SubStatus.getName does.
		this.subStatus = subStatus != null? subStatus.toUpperCase(Locale.ENGLISH):SubStatus.SUBSTATUS_IN_USE;
	}

	/**
	 * Returns the localised label for the stored code. SubStatus.getName supplies the fallback for
	 * unknown codes.
	 */
	public String getSubStatusString() {
		return SubStatus.getName(getSubStatus());
	}

	public Integer getInternalSync() {
		return internalSync;
	}

	public void setInternalSync(Integer internalSync) {
		this.internalSync = internalSync;
	}

	public Date getChangedDate() {
		return this.changedDate;
	}

	public void setChangedDate(Date changedDate) {
		this.changedDate = changedDate;
	}

	/**
	 * Writes the row right away through SiteDAO. When syncToServer is true, internalSync becomes 0
	 * and changedDate is cleared; when it is false, internalSync becomes 2 and changedDate is set
	 * to the current time. For example, changeSubStatus("spare", false) stores SPARE, 2 and the
	 * current time.
	 */
	public void changeSubStatus(String subStatus, boolean syncToServer){

		setSubStatus(subStatus);

		if(syncToServer){
			setInternalSync(0);
			setChangedDate(null);
		} else {
			setInternalSync(2);
			setChangedDate(new Date());
		}

		new SiteDAO().update(Site.this);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Site other = (Site) obj;

		// Two Sites that differ only in id, divisionId, status, identifier or identifierTypeCode
		// count as equal.
		if (!ObjUtils.equals(guid,other.guid) ||
			!ObjUtils.equals(name,other.name) ||
			!ObjUtils.equals(description,other.description) ||
			!ObjUtils.equals(divisionGuid,other.divisionGuid) ||
			!ObjUtils.equals(subStatus, other.subStatus) ||
			!ObjUtils.equals(internalSync, other.internalSync)||
			!ObjUtils.equals(changedDate,other.changedDate))
			return false;
		return true;
	}

}
