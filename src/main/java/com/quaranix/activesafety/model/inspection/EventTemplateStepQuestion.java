/*
 * Holds one inspection template question together with the user's in-progress answer and any issue
 * (text plus attached images), and persists it as a DBFlow model. getStringResponse turns the raw
 * response into display text. hasValidAnswer and hasAnswer decide whether the question counts as
 * answered. buildEventStep turns the question and its answer into an EventStep whose status is
 * derived from questionType and response. equals and hashCode cover only the template definition
 * fields, so the answer, issue, status, children and dropdown answers do not affect identity.
 */
package com.quaranix.activesafety.model.inspection;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.model.data.AttachedImage;
import com.quaranix.activesafety.util.ObjUtils;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class EventTemplateStepQuestion extends BaseModel implements Serializable {
    public static final String FILE_PREFIX = "EventTemplateStep_";
    private long id = 0;
    private long eventGroupId = 0;
    private long eventTemplateId = 0;
    private String question = "";
    private String helpText = "";
    private String fileName = "";
    /**
     * Type code compared against "YESNO", "PASSFAIL", "TEXT", "DROPDOWN", "RANKING", "SCALE3" and
     * "SCALE5". hasAnswer and buildEventStep call methods on it directly, so it must be non-null
     * before they run.
     */
    private String questionType;
    private int productTypeId = 0;

    private boolean isRequired;

    private boolean autoFail;

    private boolean requireAnIssueToBeCreated;

    private boolean displayOnPositive;

    private boolean displayOnNegative;

    /**
     * Boxed so that a question without a parent can be stored as NULL rather than 0.
     */
    private Long parentId;

    private String questionTypeName;

    private int sortOrder = 0;
    private List<String> dropdownAnswers;

    /**
     * Nested questions kept only in memory; they are not part of equals or hashCode.
     */
    private List<EventTemplateStepQuestion> childs;
    private String status;
    /**
     * Raw answer, empty until set: "Yes"/"No" for YESNO, "1"/"0" for PASSFAIL, a number string for
     * the scales, free text otherwise.
     */
    private String response = "";
    private String issueText;
    private boolean issueResolved;
    private ArrayList<AttachedImage> issueImages;

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setEventGroupId(long eventGroupId) {
        this.eventGroupId = eventGroupId;
    }

    public long getEventGroupId() {
        return eventGroupId;
    }


    public void setEventTemplateId(long eventTemplateId) {
        this.eventTemplateId = eventTemplateId;
    }

    public long getEventTemplateId() {
        return eventTemplateId;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setProductTypeId(int productTypeId) {
        this.productTypeId = productTypeId;
    }

    public int getProductTypeId() {
        return productTypeId;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public String getQuestionTypeName() {
        return questionTypeName;
    }

    public void setQuestionTypeName(String questionTypeName) {
        this.questionTypeName = questionTypeName;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setFileName(String fileName) {
        // Trimmed on every set, so the argument must not be null, unlike setHelpText, which maps
        // null to "".
        this.fileName = fileName.trim();
    }

    public String getFileName() {
        return fileName;
    }

    public void setQuestion(String question) {
        this.question = question.trim();
    }

    public String getQuestion() {
        return question;
    }

    public void setHelpText(String helpText) {
        if (helpText != null) {
            this.helpText = helpText.trim();
        } else {
            this.helpText = "";
        }
    }

    public String getHelpText() {
        return helpText;
    }

    public void setResponse(String response) {
        // Trimming here means an answer of only spaces becomes "" and hasAnswer treats it as
        // unanswered.
        this.response = response.trim();
    }

    public String getResponse() {
        return response;
    }

    public boolean isRequired() {
        return isRequired;
    }

    public void setRequired(boolean required) {
        isRequired = required;
    }

    public boolean isAutoFail() {
        return autoFail;
    }

    public void setAutoFail(boolean autoFail) {
        this.autoFail = autoFail;
    }

    public boolean isRequireAnIssueToBeCreated() {
        return requireAnIssueToBeCreated;
    }

    public void setRequireAnIssueToBeCreated(boolean requireAnIssueToBeCreated) {
        this.requireAnIssueToBeCreated = requireAnIssueToBeCreated;
    }

    public boolean isDisplayOnPositive() {
        return displayOnPositive;
    }

    public void setDisplayOnPositive(boolean displayOnPositive) {
        this.displayOnPositive = displayOnPositive;
    }

    public boolean isDisplayOnNegative() {
        return displayOnNegative;
    }

    public void setDisplayOnNegative(boolean displayOnNegative) {
        this.displayOnNegative = displayOnNegative;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public List<EventTemplateStepQuestion> getChilds() {
        return childs;
    }

    public void setChilds(List<EventTemplateStepQuestion> childs) {
        this.childs = childs;
    }

    public List<String> getDropdownAnswers() {
        return dropdownAnswers;
    }

    public void setDropdownAnswers(List<String> dropdownAnswers) {
        this.dropdownAnswers = dropdownAnswers;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Get a pair of values that will be used to map the value of the question type
     *
     * @return a pair of strings declaring TRUE value and FALSE value (in that order)
     */
    public Pair<String, String> getTrueFalseValues() {
        // Callers must handle the null result for every type other than YESNO and PASSFAIL.
        if ("YESNO".equals(getQuestionType())) {
            return new Pair<>("Yes", "No");
        }
        if ("PASSFAIL".equals(getQuestionType())) {
            return new Pair<>("1", "0");
        }
        return null;
    }

    public String getIssueText() {
        return issueText;
    }

    public void setIssueText(String issueText) {
        this.issueText = issueText;
    }

    public ArrayList<AttachedImage> getIssueImages() {
        return issueImages;
    }

    public void setIssueImages(ArrayList<AttachedImage> issueImages) {
        this.issueImages = issueImages;
    }

    public void addIssueImages(List<AttachedImage> imagesToAdd) {
        // The list is created lazily, so a question with no images keeps null until the first add.
        // imagesToAdd itself must not be null.
        if (issueImages == null)
            this.issueImages = new ArrayList<>();

        this.issueImages.addAll(imagesToAdd);
    }

    public boolean hasIssue() {
        // An issue exists when there is non-empty text or at least one image; either alone is
        // enough.
        if (TextUtils.isEmpty(this.issueText) && (this.issueImages == null || this.issueImages.isEmpty())) {
            return false;
        }
        return true;
    }

    public void removeIssue() {
        // Deletes each image file from disk, ignoring whether the delete succeeded, then empties
        // the list in place. A null list stays null.
        issueText = "";
        if (issueImages == null) {
            return;
        }
        if (!issueImages.isEmpty()) {
            for (AttachedImage image : issueImages) {
                File imageToDelete = new File(image.getImagePath());
                imageToDelete.delete();
            }
        }
        issueImages.clear();
    }

    public boolean isIssueResolved() {
        return issueResolved;
    }

    public void setIssueResolved(boolean issueResolved) {
        this.issueResolved = issueResolved;
    }

    public String getStringResponse(Context context) {
        // Null or empty responses show the "unknown" label before any type check, so no type can
        // return the raw empty string.
        if (getResponse() == null || getResponse().isEmpty()) {
            return context.getString(R.string.label_unknown);
        }

        if ("DROPDOWN".equals(getQuestionType()) || "TEXT".equals(getQuestionType())
                || "RANKING".equals(getQuestionType()) || "YESNO".equals(getQuestionType())) {
            return getResponse();
        }

        if ("PASSFAIL".equals(getQuestionType())) {
            // Only "0" counts as fail; "1" or any other non-empty value shows the pass label.
            if (getResponse().equals("0")) {
                return context.getString(R.string.label_fail);
            }
            return context.getString(R.string.label_pass);
        }
        if ("SCALE3".equals(getQuestionType())
        || "SCALE5".equals(getQuestionType())) {
            // For example, a response of "4" becomes "4 " followed by the stars label. Any type
            // not handled above falls through to null.
            return   getResponse() + " " + context.getString(R.string.label_stars);
        }
        return null;
    }

    public boolean hasValidAnswer() {
        if (!isRequired()) {
            //Not required, Cool
            return true;
        }
        return hasAnswer();
    }

    public boolean hasAnswer() {
        // A scale response of "0" is treated as unanswered, so "0" on SCALE5 gives false while "3"
        // gives true; on TEXT, "0" still counts as an answer.
        if (getQuestionType().compareTo("SCALE3") == 0 || getQuestionType().compareTo("SCALE5") == 0 ) {
            if (getResponse().compareTo("0") == 0) {
                //Prevent scales in inspections from not having a value. still calls it 0 if there isn't
                return false;
            }
        }

        return !TextUtils.isEmpty(getResponse());
    }

    public EventStep buildEventStep(String innerEventGuid, Long innerEventRecordID, boolean onlineSync) {

        // Each call creates a new random GUID, so building twice from the same question yields two
        // distinct steps.
        EventStep eventStep = new EventStep();
        eventStep.setEventRecordId(innerEventRecordID);
        eventStep.setEventRecordGuid(innerEventGuid);
        eventStep.setGuid(UUID.randomUUID().toString());
        eventStep.setEventTemplateStepId(getId());
        eventStep.setAnswer(getResponse());
        // Issue text and the resolved flag are copied only when the question is answered, so an
        // issue on an unanswered question is not carried over.
        if (hasAnswer()) {
            eventStep.setIssue(getIssueText());
            eventStep.setIssueResolved(isIssueResolved());
        }

        // PENDING stays when no rule below matches, for example a DROPDOWN answer, an empty YESNO,
        // or a scale response of "0".
        String status = "PENDING";

        String value = getResponse();

        try {

            if (getQuestionType().equals("YESNO")) {
                if (value.equals("Yes")) status = "PASSED";
                if (value.equals("No")) status = "FAILED";
            }

            if (getQuestionType().equals("PASSFAIL")) {
                if (value.equals("1")) status = "PASSED";
                if (value.equals("0")) status = "FAILED";
            }

            if (getQuestionType().equals("TEXT")
                    || getQuestionType().equals("RANKING")) {
                if (!value.equals("")) status = "PASSED";
            }

            if (getQuestionType().equals("SCALE3")
            || getQuestionType().equals("SCALE5")
            ) {
                // For example, "2.5" parses above 0 and gives PASSED. A non-numeric value throws
                // inside the try and leaves PENDING.
                if (Float.parseFloat(value) > 0) status = "PASSED";
            }

        } catch (Exception ignored) {
        }

        eventStep.setStatusCode(status);
        // The step's sync value is 3 when onlineSync is true and 1 otherwise.
        eventStep.setInternalSync(onlineSync ? 3 : 1);
        return eventStep;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EventTemplateStepQuestion that = (EventTemplateStepQuestion) o;

        // Compares the same sixteen fields that hashCode hashes, which keeps the two consistent;
        // two copies that differ only in response or issue are equal.
        return getId() == that.getId()
                && getEventGroupId() == that.getEventGroupId()
                && getEventTemplateId() == that.getEventTemplateId()
                && ObjUtils.equals(getQuestion(), that.getQuestion())
                && ObjUtils.equals(getHelpText(), that.getHelpText())
                && ObjUtils.equals(getFileName(), that.getFileName())
                && ObjUtils.equals(getQuestionType(), that.getQuestionType())
                && getProductTypeId() == that.getProductTypeId()
                && isRequired() == that.isRequired()
                && isAutoFail() == that.isAutoFail()
                && isRequireAnIssueToBeCreated() == that.isRequireAnIssueToBeCreated()
                && isDisplayOnPositive() == that.isDisplayOnPositive()
                && isDisplayOnNegative() == that.isDisplayOnNegative()
                && ObjUtils.equals(getParentId(), that.getParentId())
                && ObjUtils.equals(getQuestionTypeName(), that.getQuestionTypeName())
                && getSortOrder() == that.getSortOrder();
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{
                getId(), getEventGroupId(), getEventTemplateId(), getQuestion(), getHelpText(),
                getFileName(), getQuestionType(), getProductTypeId(), isRequired(), isAutoFail(),
                isRequireAnIssueToBeCreated(), isDisplayOnPositive(), isDisplayOnNegative(),
                getParentId(), getQuestionTypeName(), getSortOrder()});
    }
}
