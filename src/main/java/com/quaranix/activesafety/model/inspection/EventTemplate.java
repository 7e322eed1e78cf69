/*
 * Models one inspection event template: what is inspected (product, product model, site, worker),
 * how often it repeats, and the answer and stages of questions for the current run. Scheduling
 * helpers derive a day count from scheduleDate through DateUtils, and from it the overdue flag and
 * due label. calculateNextSchedule turns the frequency type and interval into a date. Status
 * helpers read the response string. fillFromEventRecord copies the record id, guid, response and
 * pause flag from a stored EventRecord, and buildEventRecord writes them back into a new one
 * together with product, site, worker and session data.
 */
package com.quaranix.activesafety.model.inspection;

import android.content.Context;
import android.text.TextUtils;

import com.quaranix.activesafety.MainApp;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.model.data.Person;
import com.quaranix.activesafety.model.data.Site;
import com.quaranix.activesafety.session.Session;
import com.quaranix.activesafety.util.ObjUtils;
import com.quaranix.activesafety.util.date.DateUtils;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.parceler.Parcel;

/**
 * EventTemplate$$Parcelable reads and writes this class's fields by name, so renaming or retyping
 * a field here must be matched there. It also builds instances through the no-argument constructor
 * and then overwrites every field.
 */
@Parcel
public class EventTemplate extends BaseModel
{
    private static final String TAG = EventTemplate.class.getSimpleName();

    /**
     * Values compared against frequencyTypeCode. ONDEMAND, ONETIME, or an empty or null code make
     * isOnDemand true. Only the first four move the date in calculateNextSchedule.
     */
    public static final String FREQUENCY_TYPE_DAYLY = "DAILY";
    public static final String FREQUENCY_TYPE_WEEKLY = "WEEKLY";
    public static final String FREQUENCY_TYPE_MONTHLY = "MONTHLY";
    public static final String FREQUENCY_TYPE_ANNUALLY = "ANNUALLY";
    public static final String FREQUENCY_TYPE_ONE_TIME = "ONETIME";
    public static final String FREQUENCY_TYPE_ON_DEMAND = "ONDEMAND";

    /**
     * name, activeInd, productModelGuid, eventTypeName, notes and response start as empty strings,
     * so their getters return "" on a new template. The other String fields start null.
     */
    private long id = 0;
    private String name = "";
    private String activeInd = "";
    private String productModelGuid = "";
    private long productModelId = 0;
    private String eventTypeCode;
    private String eventTypeName = "";
    private String notes = "";
    private String templateCode;
    private String imagePath;
    private Date dateInspection;
    private Person person;
    private Person inspector;
    private String response = "";
    private String frequencyTypeCode;     // one of the FREQUENCY_TYPE_* values
    @Deprecated
    private String frequencyTypeDscr;
    /**
     * Count of frequency units between runs. Example: 2 with WEEKLY means every two weeks. It is
     * boxed and may be null.
     */
    private Integer frequencyInterval;
    private Date nextScheduleDate;
    /**
     * Nullable schedule parts. In this class they are only stored and compared in equals; no
     * calculation here reads them.
     */
    private Integer dayOfMonth;
    private Integer monthOfYear;
    private Integer dayOfWeek;
    private Integer weekOfMonth;   // ex: 1st, 2nd, 3rd, 4th

    /**
     * Public Boolean fields with three states, null, true or false. EventTemplate$$Parcelable
     * accesses them directly rather than through InjectionUtil.
     */
    public Boolean repeatFromComplete;
    public Boolean repeatFromSchedule;
    private boolean allowPassAll;
    private boolean oneTimeEvent;

    /**
     * In this class it is only stored. EventTemplate$$Parcelable carries it through a parcel.
     */
    private boolean isCompleteStage = false;
    /**
     * Set from the record's internal sync state in fillFromEventRecord. buildEventRecord turns it
     * back into sync state 3 or 1.
     */
    private boolean isPaused = false;

    private Long productId;
    private String productGuid;
    private String productRfid;
    private Date scheduleDate;
    private Long eventRecordId;
    private String eventRecordGuid;
    private String status;
    private String eventReason;
    /**
     * Starts as an empty list, so addStage and the question searches work on a new template.
     */
    private ArrayList<EventTemplateStepGroup> listStages = new ArrayList<>();
    /**
     * Starts as an empty Site, and setSite ignores null, so setSiteName has an object to change on
     * a fresh template.
     */
    private Site site = new Site();
    private Date startedDate;

    /**
     * person and inspector start as empty Persons, and dateInspection starts as the time of
     * construction. setWorkerName, setWorkerCardID and buildEventRecord then find a Person to use
     * on a fresh template.
     */
    public EventTemplate()
    {
        super();

        person = new Person();
        inspector = new Person();
        dateInspection = new Date();
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public long getId( )
    {
        return id;
    }

    public void setProductModelGuid( String productModelCode )
    {
        this.productModelGuid = productModelCode;
    }

    public String getProductModelGuid( )
    {
        return productModelGuid;
    }

    public long getProductModelId()
    {
        return productModelId;
    }

    public void setProductModelId( long productModelId )
    {
        this.productModelId = productModelId;
    }

    public void setActiveInd( String activeInd )
    {
        this.activeInd = activeInd;
    }

    public String getEventTypeName( )
    {
        return eventTypeName;
    }

    public void setEventTypeName( String eventTypeName )
    {
        this.eventTypeName = eventTypeName;
    }

    public String getActiveInd( )
    {
        return activeInd;
    }

    public void setName( String name )
    {
        // Stores the name with surrounding whitespace removed. A null argument throws
        // NullPointerException from trim.
        this.name = name.trim();
    }

    public String getName( )
    {
        return name;
    }

    public String getEventTypeCode()
    {
        return eventTypeCode;
    }

    public void setEventTypeCode( String eventTypeCode )
    {
        this.eventTypeCode = eventTypeCode;
    }

    public void setInspector(Person inspector) {
        this.inspector = inspector;
    }

    public Person getInspector() {
        return inspector;
    }

    public void setSite( Site site)
    {
       // A null site is ignored, and the current Site stays in place.
       if( site == null)
           return;

        this.site = site;
    }

    public void setSiteName( String name )
    {
        // Changes the current Site in place. If that Site was handed in through setSite, the
        // caller's object changes too.
        site.setName(name);
    }

    public void setWorkerName( String workerName )
    {
        // Changes the current worker in place. If the worker was replaced by setWorker, the
        // caller's Person changes too.
        person.setName(workerName);
    }

    public void setWorkerCardID( String identifier )
    {
        person.setIdentifier(identifier);
    }

    public Site getSite()
    {
        return site;
    }

    public void setWorker( Person person )
    {
        this.person = person;
    }

    public Person getWorker()
    {
        return person;
    }

    public void setResponse( String response )
    {
        // A null response is stored as "", so isCompleted, isPending and isResolved never see
        // null.
        if(response == null)
            this.response = "";
        else
            this.response = response;
    }

    public String getResponse( )
    {
        return response;
    }

    public void addStage(EventTemplateStepGroup eventTemplateStepGroup )
    {
        // Appends to whatever list is current, including one installed by addStages or setStages.
        listStages.add( eventTemplateStepGroup );
    }

    public void setDateInspection( Date date )
    {
        dateInspection = date;
    }

    public Date getDateInspection( )
    {
        return dateInspection;
    }

    public void addStages( List<EventTemplateStepGroup> listStages )
    {
        // Replaces the current list with the given one rather than appending to it. The argument
        // must really be an ArrayList, because it is cast.
        this.listStages = (ArrayList<EventTemplateStepGroup>) listStages;
    }

    public ArrayList<EventTemplateStepGroup> getStages()
    {
        return listStages;
    }

    public void setStages( ArrayList<EventTemplateStepGroup> listStages )
    {
        this.listStages = listStages;
    }

    public String getNotes()
    {
        return notes;
    }

    public void setNotes( String notes )
    {
        this.notes = notes;
    }

    public String getImagePath()
    {
        return imagePath;
    }

    public void setImagePath( String imagePath )
    {
        this.imagePath = imagePath;
    }

    public String getTemplateCode()
    {
        return templateCode;
    }

    public void setTemplateCode( String templateCode )
    {
        this.templateCode = templateCode;
    }

    public Long getProductId()
    {
        return productId;
    }

    public void setProductId( Long productId )
    {
        this.productId = productId;
    }

    public String getProductRfid()
    {
        return productRfid;
    }

    public void setProductRfid( String productRfid )
    {
        this.productRfid = productRfid;
    }

    public Date getScheduleDate()
    {
        return scheduleDate;
    }

    public void setScheduleDate( Date scheduleDate )
    {
        this.scheduleDate = scheduleDate;
    }

    public Long getEventRecordId()
    {
        return eventRecordId;
    }

    public void setEventRecordId( Long eventRecordId )
    {
        this.eventRecordId = eventRecordId;
    }

    public String getFrequencyTypeCode()
    {
        return frequencyTypeCode;
    }

    public void setFrequencyTypeCode( String frequencyTypeCode )
    {
        this.frequencyTypeCode = frequencyTypeCode;
    }

    public String getFrequencyTypeDscr()
    {
        return frequencyTypeDscr;
    }

    public void setFrequencyTypeDscr( String frequencyTypeDescr )
    {
        this.frequencyTypeDscr = frequencyTypeDescr;
    }

    public Integer getFrequencyInterval()
    {
        return frequencyInterval;
    }

    public void setFrequencyInterval( Integer frequencyInterval )
    {
        this.frequencyInterval = frequencyInterval;
    }

    /**
     * Checks the amount of days to schedule, can be positive or negative
     */
    public Long getDaysFromScheduleDate()
    {
        // Returns whatever DateUtils gives for scheduleDate. isOverDue and getDueDaysText treat
        // null as no schedule and a negative value as a date in the past.
        return DateUtils.getDaysFromScheduleDate( getScheduleDate() );
    }

    /**
     * Counts from the current moment, not from scheduleDate or nextScheduleDate. The interval is
     * added in the unit named by frequencyTypeCode. Example: WEEKLY with interval 2 gives now plus
     * 14 days. On-demand, one-time or empty codes return null, and an unrecognised code returns
     * the current time unchanged.
     */
    public Date calculateNextSchedule()
    {
        Calendar calendar = Calendar.getInstance();

        if( isOnDemand()){
            return null;
        }
        // The codes are distinct, so at most one of these branches adds to the calendar.
        // Calendar.add keeps the date valid; MONTHLY 1 from 31 January, for example, lands on the
        // last day of February.
        if(FREQUENCY_TYPE_DAYLY.equals(getFrequencyTypeCode())){
            calendar.add(Calendar.DAY_OF_YEAR, getFrequencyInterval());
        }
        if(FREQUENCY_TYPE_WEEKLY.equals(getFrequencyTypeCode())){
            calendar.add(Calendar.WEEK_OF_YEAR, getFrequencyInterval());
        }
        if(FREQUENCY_TYPE_MONTHLY.equals(getFrequencyTypeCode())){
            calendar.add(Calendar.MONTH, getFrequencyInterval());
        }
        if(FREQUENCY_TYPE_ANNUALLY.equals(getFrequencyTypeCode())){
            calendar.add(Calendar.YEAR, getFrequencyInterval());
        }
        return calendar.getTime();
    }

    public Date getNextScheduleDate() {
        return nextScheduleDate;
    }

    public void setNextScheduleDate(Date nextScheduleDate) {
        this.nextScheduleDate = nextScheduleDate;
    }

    public String getEventRecordGuid()
    {
        return eventRecordGuid;
    }

    public void setEventRecordGuid( String eventRecordGuid )
    {
        this.eventRecordGuid = eventRecordGuid;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus( String status )
    {
        this.status = status;
    }

    public String getProductGuid()
    {
        return productGuid;
    }

    public void setProductGuid( String productGuid )
    {
        this.productGuid = productGuid;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so a template with no frequency code counts
     * as on demand.
     */
    public boolean isOnDemand(){
        if ( EventTemplate.FREQUENCY_TYPE_ON_DEMAND.equals( getFrequencyTypeCode())
                ||  EventTemplate.FREQUENCY_TYPE_ONE_TIME.equals( getFrequencyTypeCode())
                || TextUtils.isEmpty( getFrequencyTypeCode() ) ) {
            return true;
        }
        return false;
    }

    public boolean isResolved(){
        // Exact, case-sensitive match against the stored response.
        return "RESOLVED".equals( getResponse() );
    }

    public boolean isPaused(){
        return isPaused;
    }

    public boolean isPending(){
        return "PENDING".equals( getResponse() );
    }

    public boolean isCompleted(){
        // True for any non-empty response other than PENDING and RESOLVED, unless the template is
        // paused. Example: a paused template with any response gives false.
        return !TextUtils.isEmpty( getResponse() ) && !isPending() && !isResolved() && !isPaused();
    }

    public String getEventReason()
    {
        return eventReason;
    }

    public void setEventReason( String eventReason )
    {
        this.eventReason = eventReason;
    }

    public Integer getDayOfMonth() {
        return dayOfMonth;
    }

    public void setDayOfMonth(Integer dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    public Integer getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(Integer dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public Integer getMonthOfYear() {
        return monthOfYear;
    }

    public void setMonthOfYear(Integer monthOfYear) {
        this.monthOfYear = monthOfYear;
    }

    public Integer getWeekOfMonth() {
        return weekOfMonth;
    }

    public void setWeekOfMonth(Integer weekOfMonth) {
        this.weekOfMonth = weekOfMonth;
    }

    public Boolean getRepeatFromComplete() {
        return repeatFromComplete;
    }

    public void setRepeatFromComplete(Boolean repeatFromComplete) {
        this.repeatFromComplete = repeatFromComplete;
    }

    public Boolean getRepeatFromSchedule() {
        return repeatFromSchedule;
    }

    public void setRepeatFromSchedule(Boolean repeatFromSchedule) {
        this.repeatFromSchedule = repeatFromSchedule;
    }

    public boolean isAllowPassAll() {
        return allowPassAll;
    }

    public void setAllowPassAll(boolean allowPassAll) {
        this.allowPassAll = allowPassAll;
    }

    public boolean isOneTimeEvent() {
        return oneTimeEvent;
    }

    public void setOneTimeEvent(boolean oneTimeEvent) {
        this.oneTimeEvent = oneTimeEvent;
    }

    public Date getStartedDate()
    {
        return startedDate;
    }

    public void setStartedDate( Date startedDate )
    {
        this.startedDate = startedDate;
    }

    public void setPaused( boolean isPaused ){
        this.isPaused = isPaused;
    }

    public boolean isOverDue(){
        // A null day count never counts as overdue.
        Long daysFromScheduleDate = getDaysFromScheduleDate();

        if( daysFromScheduleDate == null)
            return false;

        // equipment events are already overdue on their scheduled day
        if("EQUIPINS".equals( getEventTypeCode() ) ||
                "EQUIPTEST".equals( getEventTypeCode() ) ||
                "EQUIPCLEAN".equals( getEventTypeCode() ) ||
                "EQUIPMAIN".equals( getEventTypeCode() )){

            // Example: a day count of 0 is overdue for EQUIPTEST but not for any other type, which
            // becomes overdue only from -1.
            if( daysFromScheduleDate < 1)
                return true;
        }
        else if( daysFromScheduleDate < 0)
            return true;

        return false;
    }

    public String getDueDaysText(){
        String message = "";
        // The application context supplies the localized format strings.
        Context context = MainApp.getAppContext();
        Long daysFromScheduleDate = getDaysFromScheduleDate();

        // A label is computed only for scheduled, unresolved templates with a known day count.
        // Example: -3 formats the due-ago string with "3", 5 formats the due-in string with "5",
        // and 0 gives the due-today label.
        if(!isOnDemand() && !isResolved() && daysFromScheduleDate != null)
        {
            if( daysFromScheduleDate < 0)
            {
                // due x days ago
                message = String.format( context.getString( R.string.format_due_x_days_ago ), Long.toString( daysFromScheduleDate * -1 ) );
            }else if(daysFromScheduleDate> 0)
            {
                //x days left
                message = String.format( context.getString( R.string.format_due_in_x_days ), Long.toString( daysFromScheduleDate ) );
            }else
            {
                message = context.getString( R.string.label_due_today );
            }
        }else {
            // Resolved templates and templates with no day count fall here too, so they also show
            // the on-demand label.
            message = MainApp.getAppContext().getString( R.string.label_on_demand );
        }
        return message;
    }

    /**
     * Searches only the groups whose id equals groupId, walking each question and its children
     * depth first. The first match is returned, and null means none was found.
     */
    public EventTemplateStepQuestion findQuestion( long questId, long groupId ){

        for(EventTemplateStepGroup stepGroup : getStages())
        {
            if( stepGroup.getGroupID() != groupId )
                continue;

            // search each question of the group including its sub-questions
            for(EventTemplateStepQuestion question : stepGroup.getQuestions())
            {
                EventTemplateStepQuestion foundQuestion = findSubQuestion( question, questId);
                if( foundQuestion != null)
                    return foundQuestion;
            }
        }
        return null;
    }

    /**
     * Looks only at the top-level questions of each group, not their children, and skips null
     * entries. It stops at the first question with an issue. No stages or no questions give true.
     */
    public boolean thereAreNoMoreIssuesInQuestions() {

        boolean noIssues = true;

        for(EventTemplateStepGroup group : getStages())
        {
            for (EventTemplateStepQuestion question : group.getQuestions()) {
                if (question != null)
                {
                    if(question.hasIssue()){
                        noIssues = false;
                        break;
                    }
                }
            }

            if(!noIssues)
                break;
        }

        return noIssues;
    }

    /**
     * Recursively searches the question and its children for the given id
     */
    private EventTemplateStepQuestion findSubQuestion( EventTemplateStepQuestion question, long questId)
    {
        // The question itself is checked before its children, so the first match in depth-first
        // order wins. A null or empty child list ends that branch.
        if(question.getId() == questId)
            return question;

        if( question.getChilds() != null && question.getChilds().size() != 0)
        {
            for(EventTemplateStepQuestion childQuestion : question.getChilds())
            {
               EventTemplateStepQuestion foundQuestion = findSubQuestion( childQuestion, questId);
                if( foundQuestion != null)
                    return foundQuestion;
            }
        }
        return null;
    }

    /**
     * Inserts data inside the object, from the EventRecord
     */
    public void fillFromEventRecord( EventRecord eventRecord )
    {
        // A null record leaves the template unchanged.
        if( eventRecord != null)
        {
            setEventRecordId( eventRecord.getId() );
            setEventRecordGuid( eventRecord.getGuid() );
            // The record's status code becomes the response, so isPending, isResolved and
            // isCompleted follow the record. A null code becomes "" through setResponse.
            setResponse( eventRecord.getStatusCode() );
            // internal sync state 3 marks a paused record
            setPaused( eventRecord.getInternalSync() == 3 ? true : false);
        }
    }

    /**
     * Always builds a new EventRecord. It carries over the stored record id and guid (both null if
     * none was filled in) and takes the inspector guid and user name from the session.
     */
    public EventRecord buildEventRecord(Session session) {
        EventRecord record = new EventRecord();
        record.setId( getEventRecordId() );
        record.setGuid( getEventRecordGuid() );
        record.setEventTemplateId( getId() );
        record.setProductRfid( getProductRfid() );
        record.setProductId( getProductId() );
        record.setProductGuid( getProductGuid() );
        // getWorker must not be null here; the constructor supplies a Person, but setWorker can
        // replace it.
        record.setPersonGuid( getWorker().getGuid() );
        record.setPersonName( getWorker().getName() );
        record.setSiteId( getSite().getId() );
        record.setAreaGuid( getSite().getGuid() );
        record.setSiteName(getSite().getName());
        record.setImagePath( getImagePath() );
        record.setTemplateCode(getTemplateCode());
        record.setNotes( getNotes() );
        record.setStatusCode( getResponse() );
        record.setReasonCode( getEventReason() );
        record.setInspectorGuid( session.getPersonGuid() );
        record.setNextScheduledDate( getNextScheduleDate() );
        record.setScheduledBy( String.valueOf( session.getUsername() ) );
        record.setStartedBy( String.valueOf( session.getUsername() ) );
        // The completion time is the moment of building. startedDate falls back to it below, so an
        // event that was never started shows zero duration.
        record.setCompletedDate( Calendar.getInstance().getTime() );
        record.setCompletedBy( String.valueOf( session.getUsername() ) );

        if( getStartedDate() != null ) {
            record.setStartedDate( getStartedDate() );
        } else {
            record.setStartedDate( record.getCompletedDate() );
        }

        // internal sync state: 3 = paused, 1 = ready to sync
        if( isPaused() ){
            // fillFromEventRecord reads state 3 back as paused, so a paused template survives a
            // round trip through a record.
            record.setInternalSync( 3 );
        } else {
            record.setInternalSync( 1 );
        }

        record.setEventTypeCode(getEventTypeCode());

        return record;
    }

    /**
     * Both objects must be of exactly the same class. Compared: id, site id and name, name,
     * activeInd, product model guid and id, event type code and name, template code, the schedule
     * parts, repeat flags, frequency code and interval, allowPassAll and oneTimeEvent. The
     * response, notes, dates, stages, people and pause flag are not compared.
     */
    @Override
    public boolean equals( Object obj )
    {
        if ( this == obj )
            return true;
        if ( obj == null )
            return false;
        if ( getClass() != obj.getClass() )
            return false;

        EventTemplate template = (EventTemplate) obj;

        if ( id != template.getId() )
            return false;

        // site: id and name
        if ( !ObjUtils.equals( getSite().getId(), template.getSite().getId() ) )
            return false;

        if ( !ObjUtils.equals( getSite().getName(), template.getSite().getName() ) )
            return false;

        if ( !ObjUtils.equals( getName(), template.getName() ) )
            return false;

        if ( !ObjUtils.equals( getActiveInd(), template.getActiveInd() ) )
            return false;

        // product model: guid and id
        if ( !ObjUtils.equals( getProductModelGuid(), template.getProductModelGuid() ) )
            return false;

        if ( getProductModelId() != template.getProductModelId() )
            return false;

        if ( !ObjUtils.equals( getEventTypeCode(), template.getEventTypeCode() ) )
            return false;

        if ( !ObjUtils.equals( getEventTypeName(), template.getEventTypeName() ) )
            return false;

        //Template ---
        if ( !ObjUtils.equals( getTemplateCode(), template.getTemplateCode() ) )
            return false;

        if ( !ObjUtils.equals( getDayOfMonth(), template.getDayOfMonth() ) )
            return false;

        if ( !ObjUtils.equals( getDayOfWeek(), template.getDayOfWeek() ) )
            return false;

        if ( !ObjUtils.equals( getMonthOfYear(), template.getMonthOfYear() ) )
            return false;

        if ( !ObjUtils.equals( getWeekOfMonth(), template.getWeekOfMonth() ) )
            return false;

        if ( !ObjUtils.equals( getRepeatFromComplete(), template.getRepeatFromComplete() ) )
            return false;

        if ( !ObjUtils.equals( getRepeatFromSchedule(), template.getRepeatFromSchedule() ) )
            return false;

        if ( !ObjUtils.equals( getFrequencyTypeCode(), template.getFrequencyTypeCode() ) )
            return false;

        if ( !ObjUtils.equals( getFrequencyInterval(), template.getFrequencyInterval() )) {
            return false;
        }

        // The primitive flags are boxed only so that ObjUtils.equals can be reused; they are never
        // null.
        if ( !ObjUtils.equals(Boolean.valueOf(isAllowPassAll()), Boolean.valueOf(template.isAllowPassAll())) )
            return false;

        if ( !ObjUtils.equals(Boolean.valueOf(isOneTimeEvent()), Boolean.valueOf(template.isOneTimeEvent())) ) {
            return false;
        }

        return true;
    }
}
