/*
 * Holds one issue-resolution record as a DBFlow BaseModel that can also be serialized. Plain
 * accessors store and return field values as given. Photos are kept as one comma-joined string,
 * which can be set from a list and read back as a list. equals and hashCode give value equality
 * over most fields.
 */
package com.quaranix.activesafety.model.inspection;

import com.quaranix.activesafety.util.ObjUtils;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Extends DBFlow's BaseModel and implements Serializable; the accessors store and return
 * references unchanged, with no copying or validation.
 */
public class IssueResolution extends BaseModel implements Serializable{
	/**
	 * Boxed, so it can be null; it takes no part in equals or hashCode.
	 */
	private Integer id;
	private String guid;
	/**
	 * assignedUserName starts as an empty string and siteID as 0, while the other reference fields
	 * start as null.
	 */
	private String assignedUserName="";
	private long siteID=0;
	private String areaGuid;
	private String productGUID;
	private String status;
	private String eventTypeCode;
	private String templateCode;
	/**
	 * The Date accessors store and return the same Date objects, so mutating a returned Date
	 * changes this model's state and its hashCode.
	 */
	private Date createDateTime;
	private Date completeDateTime;
	private Date scheduledDate;
	private String eventStatusCode;
	private String question;
	private String questionType;
	private String answerToQuestion;
	private String noteToQuestion;
	private Date noteToQuestionDate;
	private String resolutionNote;
	/**
	 * Primitive int, compared with == in equals.
	 */
	private int internalSync;
	/**
	 * Comma-separated photo URIs; setPhotosUri(List) writes each entry followed by a comma,
	 * leaving a trailing comma.
	 */
	private String photosUri;
	
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getAssignedUserName() {
		return assignedUserName;
	}

	public void setAssignedUserName(String assignedUserName) {
		this.assignedUserName = assignedUserName;
	}

	public long getSiteID() {
		return siteID;
	}

	public void setSiteID(long siteID) {
		this.siteID = siteID;
	}

	public String getAreaGuid() {
		return areaGuid;
	}

	public void setAreaGuid(String areaGuid) {
		this.areaGuid = areaGuid;
	}

	public String getProductGUID() {
		return productGUID;
	}

	public void setProductGUID(String productGUID) {
		this.productGUID = productGUID;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getEventTypeCode() {
		return eventTypeCode;
	}

	public void setEventTypeCode(String eventTypeCode) {
		this.eventTypeCode = eventTypeCode;
	}

	public String getTemplateCode() {
		return templateCode;
	}

	public void setTemplateCode(String templateCode) {
		this.templateCode = templateCode;
	}

	public Date getCreateDateTime() {
		return createDateTime;
	}

	public void setCreateDateTime(Date createDateTime) {
		this.createDateTime = createDateTime;
	}

	public Date getCompleteDateTime() {
		return completeDateTime;
	}

	public void setCompleteDateTime(Date completeDateTime) {
		this.completeDateTime = completeDateTime;
	}

	public Date getScheduledDate() {
		return scheduledDate;
	}

	public void setScheduledDate(Date scheduledDate) {
		this.scheduledDate = scheduledDate;
	}

	public String getEventStatusCode() {
		return eventStatusCode;
	}

	public void setEventStatusCode(String eventStatusCode) {
		this.eventStatusCode = eventStatusCode;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getQuestionType() {
		return questionType;
	}

	public void setQuestionType(String questionType) {
		this.questionType = questionType;
	}

	public String getAnswerToQuestion() {
		return answerToQuestion;
	}

	public void setAnswerToQuestion(String answerToQuestion) {
		this.answerToQuestion = answerToQuestion;
	}

	public String getNoteToQuestion() {
		return noteToQuestion;
	}

	public void setNoteToQuestion(String noteToQuestion) {
		this.noteToQuestion = noteToQuestion;
	}

	public Date getNoteToQuestionDate() {
		return noteToQuestionDate;
	}

	public void setNoteToQuestionDate(Date noteToQuestionDate) {
		this.noteToQuestionDate = noteToQuestionDate;
	}

	public int getInternalSync() {
		return internalSync;
	}

	public void setInternalSync(int internalSync) {
		this.internalSync = internalSync;
	}

	public String getPhotosUri() {
		return photosUri;
	}
	
	/**
	 * Splits on commas; String.split drops trailing empty strings, so "a.jpg,b.jpg," gives [a.jpg,
	 * b.jpg], while "" gives one empty string. photosUri must be non-null here, and Arrays.asList
	 * returns a fixed-size list, so add or remove on it throws.
	 */
	public List<String> getListPhotosUri(){
		return Arrays.asList(photosUri.split(","));
	}

	public void setPhotosUri(String photosUri) {
		this.photosUri = photosUri;
	}
	/**
	 * A null or empty list stores "" rather than null; otherwise [a.jpg, b.jpg] becomes
	 * "a.jpg,b.jpg,". An entry containing a comma comes back from getListPhotosUri split in two.
	 */
	public void setPhotosUri(List<String> pictures) {
		if(pictures!=null&&pictures.size()!=0){
			StringBuilder sb=new StringBuilder();
			for (String stripPath : pictures) {
				sb.append(stripPath);
				sb.append(",");
			}
			photosUri=sb.toString();
		}else{
			photosUri="";
		}
	}

	public String getResolutionNote() {
		return resolutionNote;
	}

	public void setResolutionNote(String resolutionNote) {
		this.resolutionNote = resolutionNote;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires an exact class match, so a subclass instance never equals an IssueResolution
		// even when every field agrees.
		if (getClass() != obj.getClass())
			return false;
		IssueResolution rhs = (IssueResolution) obj;
		// Compares every field except id and status, so records that differ only in those two are
		// equal; reference fields go through ObjUtils.equals and primitive fields through ==.
		return	ObjUtils.equals(getGuid(),rhs.getGuid())&&
				ObjUtils.equals(getAssignedUserName(),rhs.getAssignedUserName())&&
				getSiteID()==rhs.getSiteID()&&
				ObjUtils.equals(getAreaGuid(),rhs.getAreaGuid())&&
				ObjUtils.equals(getSiteID(),rhs.getSiteID())&&
				ObjUtils.equals(getProductGUID(),rhs.getProductGUID())&&
				ObjUtils.equals(getEventTypeCode(),rhs.getEventTypeCode())&&
				ObjUtils.equals(getTemplateCode(),rhs.getTemplateCode())&&
				ObjUtils.equals(getCreateDateTime(),rhs.getCreateDateTime())&&
				ObjUtils.equals(getCompleteDateTime(),rhs.getCompleteDateTime())&&
				ObjUtils.equals(getScheduledDate(),rhs.getScheduledDate())&&
				ObjUtils.equals(getEventStatusCode(),rhs.getEventStatusCode())&&
				ObjUtils.equals(getQuestion(),rhs.getQuestion())&&
				ObjUtils.equals(getQuestionType(),rhs.getQuestionType())&&
				ObjUtils.equals(getAnswerToQuestion(),rhs.getAnswerToQuestion())&&
				ObjUtils.equals(getNoteToQuestion(),rhs.getNoteToQuestion())&&
				ObjUtils.equals(getNoteToQuestionDate(),rhs.getNoteToQuestionDate())&&
				ObjUtils.equals(getPhotosUri(),rhs.getPhotosUri())&&
				ObjUtils.equals(getResolutionNote(),rhs.getResolutionNote())&&
				getInternalSync()==rhs.getInternalSync();
	}

	@Override
	public int hashCode() {
		// Hashes the same fields that equals compares, leaving out id and status; siteID and
		// internalSync are boxed into the array.
		return Arrays.hashCode(new Object[]{getGuid(), getAssignedUserName(), getSiteID(),
				getAreaGuid(), getProductGUID(), getEventTypeCode(), getTemplateCode(),
				getCreateDateTime(), getCompleteDateTime(), getScheduledDate(),
				getEventStatusCode(), getQuestion(), getQuestionType(), getAnswerToQuestion(),
				getNoteToQuestion(), getNoteToQuestionDate(), getPhotosUri(),
				getResolutionNote(), getInternalSync()});
	}
}
