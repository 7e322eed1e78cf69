/*
 * Models one group of questions within an event template step. It holds identifiers for the step,
 * the group and the row, a display name, a sort position, a step GUID, a response and a status,
 * along with several deprecated fields. Its question list lives only in memory; addQuestion
 * appends to it, and addQuestions replaces it wholesale. Equality and hashing use the three
 * identifiers, the name and the sort order, so two groups that differ only in GUID, response,
 * status or questions compare equal.
 */
package com.quaranix.activesafety.model.inspection;

import com.quaranix.activesafety.util.ObjUtils;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EventTemplateStepGroup extends BaseModel implements Serializable {

    public static final int STAGE_WITH_NO_FIT = 0;
    public static final int STAGE_WITH_FIT = 1;

    /**
     * The numeric fields start at 0. groupName, eventStepGuid and response start empty, and their
     * setters trim, so those three never hold null; status starts as null.
     */
    private long stepID = 0;
    private long groupID = 0;
    private String groupName = "";
    private long id = 0;
    private int sortOrder = 0;
    private String eventStepGuid = "";
    private String response = "";
    private String status;

    @Deprecated
    private int type;
    @Deprecated
    private String eventRecordGuid = "";
    @Deprecated
    private boolean isComplete = false;

    //CHILD OBJECTS NOT SAVED TO DB
    private List<EventTemplateStepQuestion> listQuestions = null;

    public EventTemplateStepGroup() {
        // Starts with an empty list so addQuestion can append without a null check.
        listQuestions = new ArrayList<>();
    }

    public void setStepID(long stepID) {
        this.stepID = stepID;
    }

    public long getStepID() {
        return stepID;
    }

    public void setGroupID(long groupID) {
        this.groupID = groupID;
    }

    public long getGroupID() {
        return groupID;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setEventStepGuid(String eventStepGuid) {
        // Stored trimmed; a null argument throws NullPointerException from trim, so callers must
        // pass a string.
        this.eventStepGuid = eventStepGuid.trim();
    }

    public String getEventStepGuid() {
        return eventStepGuid;
    }

    @Deprecated
    public void setType(int type) {
        this.type = type;
    }

    @Deprecated
    public int getType() {
        return type;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName.trim();
    }

    public String getGroupName() {
        return groupName;
    }

    public void setResponse(String response) {
        this.response = response.trim();
    }

    public String getResponse() {
        return response;
    }

    public void addQuestion(EventTemplateStepQuestion question) {
        listQuestions.add(question);
    }

    public void addQuestions(List<EventTemplateStepQuestion> listQuestions) {
        // Replaces the list with the caller's own list object instead of appending to it. Later
        // changes to that list show through getQuestions, and passing null makes the next
        // addQuestion throw.
        this.listQuestions = listQuestions;
    }

    public List<EventTemplateStepQuestion> getQuestions() {
        return (listQuestions);
    }

    @Deprecated
    public void setIsComplete(boolean blnIsComplete) {
        isComplete = blnIsComplete;
    }

    @Deprecated
    public boolean getIsComplete() {
        return (isComplete);
    }

    @Deprecated
    public String getEventRecordGuid() {
        return eventRecordGuid;
    }

    @Deprecated
    public void setEventRecordGuid(String eventRecordGuid) {
        this.eventRecordGuid = eventRecordGuid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(final String status) {
        this.status = status;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (getClass() != o.getClass()) {
            return false;
        }
        final EventTemplateStepGroup that = (EventTemplateStepGroup) o;
        // groupName goes through ObjUtils.equals, and the numeric fields use ==. The getClass
        // check above keeps instances of a subclass unequal to instances of this class.
        return getStepID() == that.getStepID()
                && getGroupID() == that.getGroupID()
                && ObjUtils.equals(getGroupName(), that.getGroupName())
                && getId() == that.getId()
                && getSortOrder() == that.getSortOrder();
    }

    @Override
    public int hashCode() {
        // Each long is folded into an int by XORing its high and low 32 bits, then combined with
        // multiplier 31. Example: stepID 4294967297 (2^32+1) XOR 1 gives 4294967296, whose int
        // cast is 0.
        int result = (int) (stepID ^ (stepID >>> 32));
        result = 31 * result + (int) (groupID ^ (groupID >>> 32));
        result = 31 * result + (groupName != null ? groupName.hashCode() : 0);
        result = 31 * result + (int) (id ^ (id >>> 32));
        result = 31 * result + sortOrder;
        return result;
    }
}
