/*
 * Builds lists of EventTemplate objects for equipment (product) and area checklists by joining
 * templates with pending checklists and checklist associations, then attaches the stored response
 * for each template through EventRecordDAO. The product and area entry points return the scheduled
 * rows first and then append the on-demand templates from their companion methods. Separate
 * lookups load a single template with its step groups and questions, resolving dynamic question
 * types through setQuestionType. When an event record guid is supplied, each question and child
 * question also carries the answer saved for that record. The class keeps no state besides TAG,
 * and every method opens its own DAOs and cursors.
 */
package com.quaranix.activesafety.database.DBFlowAdapter;

import android.database.SQLException;
import android.text.TextUtils;
import android.util.Log;

import com.quaranix.activesafety.constants.ESConstants;
import com.quaranix.activesafety.database.DAO.ChecklistAssociationDAO;
import com.quaranix.activesafety.database.DAO.EventRecordDAO;
import com.quaranix.activesafety.database.DAO.EventStepDAO;
import com.quaranix.activesafety.database.DAO.EventTemplateDAO;
import com.quaranix.activesafety.database.DAO.EventTemplateStepGroupDAO;
import com.quaranix.activesafety.database.DAO.EventTemplateStepQuestionDAO;
import com.quaranix.activesafety.database.DAO.ProductDAO;
import com.quaranix.activesafety.database.DAO.QuestionTypeDAO;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.data.Site;
import com.quaranix.activesafety.model.data.Site_Table;
import com.quaranix.activesafety.model.inspection.ChecklistAssociation;
import com.quaranix.activesafety.model.inspection.ChecklistAssociation_Table;
import com.quaranix.activesafety.model.inspection.EventRecord;
import com.quaranix.activesafety.model.inspection.EventRecord_Table;
import com.quaranix.activesafety.model.inspection.EventStep;
import com.quaranix.activesafety.model.inspection.EventTemplate;
import com.quaranix.activesafety.model.inspection.EventTemplateStepGroup;
import com.quaranix.activesafety.model.inspection.EventTemplateStepQuestion;
import com.quaranix.activesafety.model.inspection.EventTemplate_Table;
import com.quaranix.activesafety.model.inspection.PendingChecklist;
import com.quaranix.activesafety.model.inspection.PendingChecklist_Table;
import com.quaranix.activesafety.model.inspection.QuestionType;
import com.quaranix.activesafety.util.date.DateAdapter;
import com.quaranix.activesafety.util.date.Iso8601TimepointAdapter;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Each method builds its results from fresh DAO instances and DBFlow queries, so calls do not
 * depend on each other or on the order they are made in.
 */
public class AdapterEventTemplate {
    /**
     * Used only when logging a started-date parse failure in the two-argument
     * getEventTemplateById.
     */
    private static final String TAG = AdapterEventTemplate.class.getName();

    /**
     * Returns the active equipment templates (clean, maintenance, inspection, test) that have a
     * pending checklist for this product and are not yet internally synced, sorted by scheduled
     * date, followed by the product's on-demand templates. Because the WHERE clause tests
     * PendingChecklist columns, a template with no matching pending row produces no row here and
     * can only appear through the on-demand list.
     */
    public List<EventTemplate> getPendingChecklistForProduct(String productGuid) {
        List<EventTemplate> eventTemplateList = new ArrayList<EventTemplate>();

        // The cursor getters below read by position, so index 0 is the template id, index 4 the
        // pending checklist id and index 11 its status code. Adding or reordering a selected
        // column shifts every later index and must be mirrored in the loop.
        FlowCursor cPendingChecklist = SQLite.select(EventTemplate_Table.id.withTable(),
                EventTemplate_Table.name,
                EventTemplate_Table.eventTypeName,
                EventTemplate_Table.eventTypeCode.withTable(),
                PendingChecklist_Table.id.withTable(),
                PendingChecklist_Table.guid,
                PendingChecklist_Table.scheduledDate,
                PendingChecklist_Table.productId,
                EventTemplate_Table.frequencyTypeCode,
                PendingChecklist_Table.templateCode.withTable(),
                PendingChecklist_Table.areaGuid,
                PendingChecklist_Table.statusCode)
                .from(EventTemplate.class)
                .leftOuterJoin(PendingChecklist.class).on(PendingChecklist_Table.templateCode.withTable().eq(EventTemplate_Table.templateCode.withTable()))
                .where(EventTemplate_Table.activeInd.withTable().eq("Y"))
                .and(OperatorGroup.clause()
                        .or(EventTemplate_Table.eventTypeCode.withTable().eq("EQUIPCLEAN"))
                        .or(EventTemplate_Table.eventTypeCode.withTable().eq("EQUIPMAIN"))
                        .or(EventTemplate_Table.eventTypeCode.withTable().eq("EQUIPINS"))
                        .or(EventTemplate_Table.eventTypeCode.withTable().eq("EQUIPTEST"))
                )
                .and(PendingChecklist_Table.productGuid.withTable().eq(productGuid))
                .and(PendingChecklist_Table.internalSync.withTable().eq(0))
                .orderBy(PendingChecklist_Table.scheduledDate.asc())
                .query();

        // If the query gives no cursor, the scheduled part is skipped and the result holds only
        // the on-demand templates.
        if (cPendingChecklist != null) {
            while (cPendingChecklist.moveToNext()) {
                EventTemplate eventTemplate = new EventTemplate();
                Site site = new Site();
                eventTemplate.setId(cPendingChecklist.getLong(0));
                eventTemplate.setName(cPendingChecklist.getString(1));
                eventTemplate.setEventTypeName(cPendingChecklist.getString(2));
                eventTemplate.setEventTypeCode(cPendingChecklist.getString(3));
                // isNull is checked first because getLong returns 0 for a NULL column, and a
                // record id of 0 must not be mistaken for a real one.
                eventTemplate.setEventRecordId(cPendingChecklist.isNull(4) ? null : cPendingChecklist.getLong(4));
                eventTemplate.setEventRecordGuid(cPendingChecklist.getString(5));
                // A NULL scheduled date also comes back from getLong as 0, so 0 means no date. For
                // example, a stored value of 1700000000000 becomes a Date, while NULL or 0 leaves
                // the schedule date null.
                Long scheduledDate = cPendingChecklist.getLong(6);
                if (!scheduledDate.equals(0L))
                    eventTemplate.setScheduleDate(new Date(scheduledDate));
                else
                    eventTemplate.setScheduleDate(null);
                eventTemplate.setProductId(cPendingChecklist.getLong(7));
                eventTemplate.setFrequencyTypeCode(cPendingChecklist.getString(8));
                eventTemplate.setTemplateCode(cPendingChecklist.getString(9));
                site.setGuid(cPendingChecklist.getString(10));
                eventTemplate.setSite(site);
                eventTemplate.setResponse(cPendingChecklist.getString(11));
                // The status code from the pending checklist is stored as the response. Only when
                // isResolved reports false is the template filled from the record that
                // getProductResponseByTemplateSite returns for this product, template code and
                // area guid.
                if (!eventTemplate.isResolved()){
                    EventRecordDAO eventRecordDAO = new EventRecordDAO();
                    eventTemplate.fillFromEventRecord(eventRecordDAO.getProductResponseByTemplateSite(productGuid, eventTemplate.getTemplateCode(), site.getGuid()));
                }
                eventTemplateList.add(eventTemplate);
            }
            // The cursor is closed only after the loop finishes, so an exception thrown while
            // reading rows leaves it open.
            cPendingChecklist.close();
        }

        // On-demand templates are appended after all scheduled ones, so they come after the
        // date-sorted block rather than being merged into it.
        eventTemplateList.addAll(getEventTemplateOnDemand(productGuid));

        return eventTemplateList;
    }

    /**
     * Lists active on-demand equipment templates that are associated with this product's model and
     * area. The product is looked up by guid so that its model guid, area guid and id can feed the
     * query and the results.
     */
    public List<EventTemplate> getEventTemplateOnDemand(String productGuid) {
        List<EventTemplate> eventTemplateList = new ArrayList<EventTemplate>();
        ProductDAO productDAO = new ProductDAO();
        Product product = productDAO.getByGuid(productGuid);
        // An unknown product guid yields an empty list without running the query.
        if (product == null) return eventTemplateList;

        // The product guid is part of the ON condition rather than the WHERE clause. A template
        // with no pending checklist for this product therefore still returns a row, with a NULL
        // status code.
        FlowCursor cursor = SQLite.select(
                EventTemplate_Table.id.withTable(),
                EventTemplate_Table.name,
                EventTemplate_Table.eventTypeName,
                EventTemplate_Table.frequencyTypeCode,
                ChecklistAssociation_Table.areaGuid.withTable(),
                EventTemplate_Table.templateCode.withTable(),
                PendingChecklist_Table.statusCode)
                .from(EventTemplate.class)
                .leftOuterJoin(PendingChecklist.class).on(PendingChecklist_Table.templateCode.withTable().eq(EventTemplate_Table.templateCode.withTable()),
                        PendingChecklist_Table.productGuid.withTable().eq(productGuid))
                .leftOuterJoin(ChecklistAssociation.class).on(ChecklistAssociation_Table.templateCode.withTable().eq(EventTemplate_Table.templateCode.withTable()))
                .where(EventTemplate_Table.frequencyTypeCode.withTable().eq("ONDEMAND"))
                .and(EventTemplate_Table.activeInd.withTable().eq("Y"))
                .and(OperatorGroup.clause()
                        .or(EventTemplate_Table.eventTypeCode.withTable().eq("EQUIPCLEAN"))
                        .or(EventTemplate_Table.eventTypeCode.withTable().eq("EQUIPMAIN"))
                        .or(EventTemplate_Table.eventTypeCode.withTable().eq("EQUIPINS"))
                        .or(EventTemplate_Table.eventTypeCode.withTable().eq("EQUIPTEST"))
                )
                .and(ChecklistAssociation_Table.productModelGuid.withTable().eq(product.getProductModelGuid()))
                .and(ChecklistAssociation_Table.areaGuid.withTable().eq(product.getAreaGuid()))
                .orderBy(PendingChecklist_Table.scheduledDate.asc())
                .query();

        if (cursor != null) {
            while (cursor.moveToNext()) {
                EventTemplate eventTemplate = new EventTemplate();
                Site site = new Site();
                eventTemplate.setId(cursor.getLong(0));
                eventTemplate.setName(cursor.getString(1));
                eventTemplate.setEventTypeName(cursor.getString(2));
                eventTemplate.setFrequencyTypeCode(cursor.getString(3));
                site.setGuid(cursor.getString(4));
                eventTemplate.setTemplateCode(cursor.getString(5));
                eventTemplate.setResponse(cursor.getString(6));
                // A missing status, either NULL from the outer join or an empty string, is shown
                // as PENDING.
                if (TextUtils.isEmpty(eventTemplate.getResponse()))
                    eventTemplate.setResponse("PENDING");
                EventRecordDAO eventRecordDAO = new EventRecordDAO();
                // The response is always looked up here, unlike the scheduled path, which skips
                // the lookup for resolved templates. Whatever fillFromEventRecord applies can
                // therefore replace the PENDING default set above.
                eventTemplate.fillFromEventRecord(eventRecordDAO.getProductResponseByTemplateSite(productGuid, eventTemplate.getTemplateCode(), site.getGuid()));
                // On-demand templates have no schedule, and every row takes its product id from
                // the looked-up product rather than from the cursor.
                eventTemplate.setScheduleDate(null);
                eventTemplate.setProductId(product.getId());
                eventTemplate.setSite(site);
                eventTemplateList.add(eventTemplate);
            }
            cursor.close();
        }

        return eventTemplateList;
    }

    /**
     * Returns every active equipment template associated with the product's model and area,
     * whatever its frequency type. Each one is presented as an on-demand item with a PENDING
     * default, no schedule date and the stored response applied.
     */
    public List<EventTemplate> getProductTemplateAsOnDemand(String productGuid) {
        List<EventTemplate> eventTemplateList = new ArrayList<EventTemplate>();
        ProductDAO productDAO = new ProductDAO();
        Product product = productDAO.getByGuid(productGuid);
        // As in the on-demand query, an unknown product guid returns an empty list.
        if (product == null) return eventTemplateList;

        // Unlike getEventTemplateOnDemand, this query has no frequency filter and no
        // PendingChecklist join, so scheduled templates are included here too.
        FlowCursor cursor = SQLite.select(
                EventTemplate_Table.id,
                EventTemplate_Table.name.withTable(),
                EventTemplate_Table.eventTypeName,
                EventTemplate_Table.frequencyTypeCode,
                ChecklistAssociation_Table.areaGuid,
                EventTemplate_Table.templateCode.withTable())
                .from(EventTemplate.class)
                .leftOuterJoin(ChecklistAssociation.class).on(ChecklistAssociation_Table.templateCode.withTable().eq(EventTemplate_Table.templateCode.withTable()))
                .where(EventTemplate_Table.activeInd.withTable().eq("Y"))
                .and(OperatorGroup.clause()
                        .or(EventTemplate_Table.eventTypeCode.withTable().eq("EQUIPCLEAN"))
                        .or(EventTemplate_Table.eventTypeCode.withTable().eq("EQUIPMAIN"))
                        .or(EventTemplate_Table.eventTypeCode.withTable().eq("EQUIPINS"))
                        .or(EventTemplate_Table.eventTypeCode.withTable().eq("EQUIPTEST"))
                )
                .and(ChecklistAssociation_Table.productModelGuid.withTable().eq(product.getProductModelGuid()))
                .and(ChecklistAssociation_Table.areaGuid.withTable().eq(product.getAreaGuid()))
                .query();

        if (cursor != null) {
            while (cursor.moveToNext()) {
                EventTemplate eventTemplate = new EventTemplate();
                Site site = new Site();
                eventTemplate.setId(cursor.getLong(0));
                eventTemplate.setName(cursor.getString(1));
                eventTemplate.setEventTypeName(cursor.getString(2));
                eventTemplate.setFrequencyTypeCode(cursor.getString(3));
                site.setGuid(cursor.getString(4));
                eventTemplate.setTemplateCode(cursor.getString(5));
                // The response starts as PENDING for every row, and fillFromEventRecord on the
                // next lines may then apply the stored record.
                eventTemplate.setResponse("PENDING");
                EventRecordDAO eventRecordDAO = new EventRecordDAO();
                eventTemplate.fillFromEventRecord(eventRecordDAO.getProductResponseByTemplateSite(productGuid, eventTemplate.getTemplateCode(), site.getGuid()));
                eventTemplate.setScheduleDate(null);
                eventTemplate.setProductId(product.getId());
                eventTemplate.setSite(site);
                eventTemplateList.add(eventTemplate);
            }
            cursor.close();
        }

        return eventTemplateList;
    }

    /**
     * Returns active area-inspection templates with a pending checklist for this area, excluding
     * on-demand ones, sorted by scheduled date, followed by the area's on-demand templates. Unlike
     * the product version, this query does not filter on internalSync.
     */
    public List<EventTemplate> getPendingEventsForArea(String areaGuid) {
        List<EventTemplate> eventTemplateList = new ArrayList<EventTemplate>();

        // There are no product or event-type columns here, so indices run one lower than in the
        // product query: the pending checklist id is at 3 and the status code at 9.
        FlowCursor cPendingChecklist = SQLite.select(EventTemplate_Table.id.withTable(),
                EventTemplate_Table.name.withTable(),
                EventTemplate_Table.eventTypeName,
                PendingChecklist_Table.id.withTable(),
                PendingChecklist_Table.guid,
                PendingChecklist_Table.scheduledDate,
                EventTemplate_Table.frequencyTypeCode,
                PendingChecklist_Table.templateCode.withTable(),
                PendingChecklist_Table.areaGuid,
                PendingChecklist_Table.statusCode)
                .from(EventTemplate.class)
                .leftOuterJoin(PendingChecklist.class).on(PendingChecklist_Table.templateCode.withTable().eq(EventTemplate_Table.templateCode.withTable()))
                .where(EventTemplate_Table.activeInd.withTable().eq("Y"))
                .and(EventTemplate_Table.frequencyTypeCode.withTable().notEq("ONDEMAND"))
                .and(EventTemplate_Table.eventTypeCode.withTable().eq("AREAINS"))
                .and(PendingChecklist_Table.areaGuid.withTable().eq(areaGuid))
                .orderBy(PendingChecklist_Table.scheduledDate.asc())
                .query();

        if (cPendingChecklist != null) {
            while (cPendingChecklist.moveToNext()) {
                EventTemplate eventTemplate = new EventTemplate();
                Site site = new Site();
                eventTemplate.setId(cPendingChecklist.getLong(0));
                eventTemplate.setName(cPendingChecklist.getString(1));
                eventTemplate.setEventTypeName(cPendingChecklist.getString(2));
                // The NULL check keeps a missing pending checklist id as null instead of 0.
                eventTemplate.setEventRecordId(cPendingChecklist.isNull(3) ? null : cPendingChecklist.getLong(3));
                eventTemplate.setEventRecordGuid(cPendingChecklist.getString(4));
                // As in the product version, 0 from getLong stands for a NULL or zero date and
                // gives a null schedule date.
                Long scheduledDate = cPendingChecklist.getLong(5);
                if (!scheduledDate.equals(0L))
                    eventTemplate.setScheduleDate(new Date(scheduledDate));
                else
                    eventTemplate.setScheduleDate(null);
                eventTemplate.setFrequencyTypeCode(cPendingChecklist.getString(6));
                eventTemplate.setTemplateCode(cPendingChecklist.getString(7));
                site.setGuid(cPendingChecklist.getString(8));
                eventTemplate.setSite(site);
                eventTemplate.setResponse(cPendingChecklist.getString(9));
                // Area responses are looked up by template code and area guid only, since no
                // product is involved.
                if (!eventTemplate.isResolved()){
                    EventRecordDAO eventRecordDAO = new EventRecordDAO();
                    eventTemplate.fillFromEventRecord(eventRecordDAO.getAreaResponseByTemplateSite(eventTemplate.getTemplateCode(), site.getGuid()));
                }
                eventTemplateList.add(eventTemplate);
            }
            cPendingChecklist.close();
        }

        // On-demand area templates follow the date-sorted scheduled ones.
        eventTemplateList.addAll(getAreaEventTemplateOnDemand(areaGuid));

        return eventTemplateList;
    }

    /**
     * Lists active on-demand area-inspection templates associated with the given area. Each one
     * defaults to PENDING, gets any stored area response, and has no schedule date and no product
     * id.
     */
    public List<EventTemplate> getAreaEventTemplateOnDemand(String areaGuid) {
        List<EventTemplate> eventTemplateList = new ArrayList<EventTemplate>();
        FlowCursor cursor = SQLite.select(
                EventTemplate_Table.id,
                EventTemplate_Table.name,
                EventTemplate_Table.eventTypeName,
                EventTemplate_Table.frequencyTypeCode,
                ChecklistAssociation_Table.areaGuid,
                EventTemplate_Table.templateCode.withTable())
                .from(EventTemplate.class)
                .leftOuterJoin(ChecklistAssociation.class).on(ChecklistAssociation_Table.templateCode.withTable().eq(EventTemplate_Table.templateCode.withTable()))
                .where(EventTemplate_Table.frequencyTypeCode.withTable().eq("ONDEMAND"))
                .and(EventTemplate_Table.activeInd.withTable().eq("Y"))
                .and(EventTemplate_Table.eventTypeCode.withTable().eq("AREAINS"))
                .and(ChecklistAssociation_Table.areaGuid.withTable().eq(areaGuid))
                .query();

        if (cursor != null) {
            while (cursor.moveToNext()) {
                EventTemplate eventTemplate = new EventTemplate();
                Site site = new Site();
                eventTemplate.setId(cursor.getLong(0));
                eventTemplate.setName(cursor.getString(1));
                eventTemplate.setEventTypeName(cursor.getString(2));
                eventTemplate.setFrequencyTypeCode(cursor.getString(3));
                site.setGuid(cursor.getString(4));
                eventTemplate.setTemplateCode(cursor.getString(5));
                eventTemplate.setResponse("PENDING");
                EventRecordDAO eventRecordDAO = new EventRecordDAO();
                eventTemplate.fillFromEventRecord(eventRecordDAO.getAreaResponseByTemplateSite(eventTemplate.getTemplateCode(), site.getGuid()));
                eventTemplate.setScheduleDate(null);
                // Area checklists are not tied to a product, so the product id is explicitly null.
                eventTemplate.setProductId(null);
                eventTemplate.setSite(site);
                eventTemplateList.add(eventTemplate);
            }
            cursor.close();
        }

        return eventTemplateList;
    }

    /**
     * Returns the worker inspection template for a site with all its step groups and questions
     * attached, or null when the DAO finds none.
     */
    public EventTemplate getEventTemplateBySiteForWorkerInspection(String siteGuid) throws SQLException {
        EventTemplate eventTemplate = new EventTemplateDAO().getWorkerInspectionBySite(siteGuid);
        if (eventTemplate != null)
            eventTemplate.addStages(getEventTemplateStepGroup(eventTemplate.getId()));
        return eventTemplate;
    }

    public EventTemplateStepQuestion getEventTemplateStepQuestionById(long id) {
        return new EventTemplateStepQuestionDAO().get(id);
    }

    /**
     * Loads an active template by id, together with its site name and the full tree of step groups
     * and questions without any answers. Returns null when the query gives no cursor or no row
     * matches.
     */
    public EventTemplate getEventTemplateById(long id) {
        FlowCursor cursor = SQLite.select(EventTemplate_Table.id.withTable(),
                EventTemplate_Table.name.withTable(),
                Site_Table.name.withTable(),
                EventTemplate_Table.activeInd,
                EventTemplate_Table.templateCode,
                EventTemplate_Table.eventTypeCode,
                EventTemplate_Table.frequencyInterval,
                EventTemplate_Table.frequencyTypeCode,
                EventTemplate_Table.allowPassAll)
                .from(EventTemplate.class)
                .leftOuterJoin(Site.class).on(Site_Table.guid.withTable().eq(EventTemplate_Table.site_guid.withTable()))
                .where(EventTemplate_Table.activeInd.withTable().eq("Y"))
                .and(EventTemplate_Table.id.withTable().eq(id))
                .orderBy(EventTemplate_Table.id.withTable().desc())
                .query();
        if (cursor != null) {
            // This stays null when the cursor has no rows, which is how a missing or inactive
            // template turns into a null result.
            EventTemplate _eventTemplate = null;
            try {
                if (cursor.moveToFirst()) {
                    // If the site join yields several rows, each iteration builds a new object and
                    // reloads its stages, and the last row's object is the one returned.
                    do {
                        _eventTemplate = new EventTemplate();
                        _eventTemplate.setId(cursor.getInt(0));
                        _eventTemplate.setName(cursor.getString(1));
                        _eventTemplate.setSiteName(cursor.getString(2));
                        _eventTemplate.setActiveInd(cursor.getString(3));
                        _eventTemplate.setTemplateCode(cursor.getString(4));
                        _eventTemplate.setEventTypeCode(cursor.getString(5));
                        _eventTemplate.setFrequencyInterval(cursor.getInt(6));
                        _eventTemplate.setFrequencyTypeCode(cursor.getString(7));
                        // The boolean comes from column 8 through FlowCursor's getBoolean.
                        _eventTemplate.setAllowPassAll(cursor.getBoolean(8));
                        // Stages are loaded through the one-argument getEventTemplateStepGroup, so
                        // the questions carry no recorded answers.
                        _eventTemplate.addStages(getEventTemplateStepGroup(_eventTemplate.getId()));
                    } while (cursor.moveToNext());
                }
            } finally {
                // The finally block closes the cursor even when building a row or loading stages
                // throws.
                cursor.close();
            }
            return _eventTemplate;
        }
        return null;
    }

    /**
     * Fetches the step groups for a template and fills each one with its questions, two levels
     * deep, through getEventTemplateStepQuestions.
     */
    public List<EventTemplateStepGroup> getEventTemplateStepGroup(Long templateID) throws SQLException {
        EventTemplateStepGroupDAO eventTemplateStepGroupDAO = new EventTemplateStepGroupDAO();
        List<EventTemplateStepGroup> templateStepGroups = eventTemplateStepGroupDAO.getAllByTemplateId(templateID);
        // Each group passes its own getGroupID and getId values as the two lookup keys for its
        // questions.
        for (EventTemplateStepGroup templateStepGroup : templateStepGroups)
            templateStepGroup.addQuestions(getEventTemplateStepQuestions(templateStepGroup.getGroupID(), templateStepGroup.getId()));
        return templateStepGroups;
    }

    /**
     * Loads the top-level questions for the given keys, resolves their types, and attaches each
     * question's children with their types resolved too. The list that is returned is the same one
     * the DAO produced, now changed in place.
     */
    public List<EventTemplateStepQuestion> getEventTemplateStepQuestions(Long groupID, Long templateID) throws SQLException {
        EventTemplateStepQuestionDAO eventTemplateStepQuestionDAO = new EventTemplateStepQuestionDAO();
        List<EventTemplateStepQuestion> templateStepQuestions = eventTemplateStepQuestionDAO.getAllByStageIdTemplateId(groupID, templateID);
        for (EventTemplateStepQuestion templateStepQuestion : templateStepQuestions) {
            EventTemplateStepQuestion parentQuestion = setQuestionType(templateStepQuestion);
            // Children are fetched one level deep by the parent's id, and the children of a child
            // are not loaded.
            List<EventTemplateStepQuestion> childs = eventTemplateStepQuestionDAO.getAllByParentId(parentQuestion.getId());
            for (EventTemplateStepQuestion child : childs) {
                // setQuestionType changes the child in place and returns that same object. The
                // child in the list is therefore updated, even though assigning to the loop
                // variable has no effect of its own.
                child = setQuestionType(child);
            }
            parentQuestion.setChilds(childs);
        }
        return templateStepQuestions;
    }

    /**
     * Resolves a question type code that ESConstants.Types.TRANSLATOR_TO_INT does not know by
     * reading it as the key of a QuestionType row. The question then takes that row's concrete
     * type and list of dropdown answers.
     */
    private EventTemplateStepQuestion setQuestionType(EventTemplateStepQuestion templateStepQuestion) {
        // Codes that are already built in are left alone, and only unknown codes cost a database
        // lookup.
        if (!ESConstants.Types.TRANSLATOR_TO_INT.containsKey(templateStepQuestion.getQuestionType())) {
            // IS A DYNAMIC QUESTION TYPE
            QuestionTypeDAO questionTypeDAO = new QuestionTypeDAO();
            QuestionType questionType = questionTypeDAO.get(templateStepQuestion.getQuestionType());
            // If no QuestionType matches, the question keeps its original code and gets no
            // dropdown answers.
            if (questionType != null) {
                templateStepQuestion.setDropdownAnswers(questionType.getListAnswers());
                templateStepQuestion.setQuestionType(questionType.getType());
            }
        }
        return templateStepQuestion;
    }

    /**
     * Loads an active template by id as it appears in the given event record, including the
     * record's status, notes, id and start date, along with the stages and the answers saved for
     * that record. Returns null when no row matches the id, active flag and record guid together.
     */
    public EventTemplate getEventTemplateById(long id, String eventRecordGuid) {
        // Start dates are stored as ISO 8601 text and parsed back into a Date with this adapter.
        DateAdapter iso8601TimepointAdapter = new Iso8601TimepointAdapter();
        // The event record is joined by template code, but the WHERE clause on its guid keeps only
        // rows for the requested record.
        FlowCursor cursor = SQLite.select(EventTemplate_Table.id.withTable(),
                EventTemplate_Table.name.withTable(),
                Site_Table.name.withTable(),
                EventRecord_Table.statusCode,
                EventRecord_Table.notes,
                EventTemplate_Table.activeInd,
                EventTemplate_Table.templateCode.withTable(),
                EventTemplate_Table.eventTypeCode.withTable(),
                EventTemplate_Table.frequencyInterval,
                EventTemplate_Table.frequencyTypeCode,
                EventRecord_Table.id.withTable(),
                EventRecord_Table.startedDate,
                EventTemplate_Table.allowPassAll)
                .from(EventTemplate.class)
                .leftOuterJoin(EventRecord.class)
                .on(EventRecord_Table.templateCode.withTable().eq(EventTemplate_Table.templateCode.withTable()))
                .leftOuterJoin(Site.class).on(Site_Table.guid.withTable().eq(EventTemplate_Table.site_guid.withTable()))
                .where(EventRecord_Table.guid.withTable().eq(eventRecordGuid))
                .and(EventTemplate_Table.activeInd.withTable().eq("Y"))
                .and(EventTemplate_Table.id.withTable().eq(id)).query();
        if (cursor != null) {
            EventTemplate _eventTemplate = null;
            try {
                if (cursor.moveToFirst()) {
                    do {
                        _eventTemplate = new EventTemplate();
                        _eventTemplate.setId(cursor.getInt(0));
                        _eventTemplate.setName(cursor.getString(1));
                        _eventTemplate.setSiteName(cursor.getString(2));
                        // The response is normalized so that both NULL and PENDING become an empty
                        // string. For example, a status of PASS stays PASS, while a status of
                        // PENDING becomes empty.
                        _eventTemplate.setResponse(cursor.isNull(3) ? "" : cursor.getString(3));
                        _eventTemplate.setResponse("PENDING".equals(_eventTemplate.getResponse()) ? "" : _eventTemplate.getResponse());
                        _eventTemplate.setNotes(cursor.getString(4));
                        _eventTemplate.setActiveInd(cursor.getString(5));
                        _eventTemplate.setTemplateCode(cursor.getString(6));
                        _eventTemplate.setEventTypeCode(cursor.getString(7));
                        _eventTemplate.setFrequencyInterval(cursor.getInt(8));
                        _eventTemplate.setFrequencyTypeCode(cursor.getString(9));
                        _eventTemplate.setEventRecordId(cursor.isNull(10) ? null : cursor.getLong(10));
                        // A date that cannot be parsed is only logged. The template keeps no
                        // started date, and the rest of the row is still built.
                        try {
                            _eventTemplate.setStartedDate(cursor.isNull(11) ? null : iso8601TimepointAdapter.parse(cursor.getString(11)));
                        } catch (ParseException pe) {
                            if (pe.getMessage() != null) {
                                Log.e(TAG, pe.getMessage());
                            }
                        } catch (NullPointerException ne){
                            if (ne.getMessage() != null) {
                                Log.e(TAG, ne.getMessage());
                            }
                        }
                        // The stages are loaded with the record guid so that each question carries
                        // its saved answer. This call comes before allowPassAll is read from
                        // column 12.
                        _eventTemplate.addStages(getEventTemplateStepGroup(_eventTemplate.getId(), eventRecordGuid));
                        _eventTemplate.setAllowPassAll(cursor.getBoolean(12));
                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
            return _eventTemplate;
        }
        return null;
    }

    /**
     * Works like the one-argument version but passes the event record guid down, so that answers
     * are attached to the questions.
     */
    public List<EventTemplateStepGroup> getEventTemplateStepGroup(Long templateID, String eventRecordGuid) {
        EventTemplateStepGroupDAO eventTemplateStepGroupDAO = new EventTemplateStepGroupDAO();
        List<EventTemplateStepGroup> templateStepGroups = eventTemplateStepGroupDAO.getAllByTemplateId(templateID);
        for (EventTemplateStepGroup templateStepGroup : templateStepGroups)
            templateStepGroup.addQuestions(getEventTemplateStepQuestions(templateStepGroup.getGroupID(), templateStepGroup.getId(), eventRecordGuid));
        return templateStepGroups;
    }

    /**
     * Works like the one-argument question loader, but it also looks up the EventStep for each
     * question and child by question id and record guid. The step's answer becomes the response.
     */
    public List<EventTemplateStepQuestion> getEventTemplateStepQuestions(Long groupID, Long templateID, String eventRecordGuid) throws SQLException {
        EventTemplateStepQuestionDAO eventTemplateStepQuestionDAO = new EventTemplateStepQuestionDAO();
        List<EventTemplateStepQuestion> templateStepQuestions = eventTemplateStepQuestionDAO.getAllByStageIdTemplateId(groupID, templateID);
        for (EventTemplateStepQuestion templateStepQuestion : templateStepQuestions) {
            EventTemplateStepQuestion parentQuestion = setQuestionType(templateStepQuestion);
            EventStepDAO eventStepDAO = new EventStepDAO();
            EventStep eventStep = eventStepDAO.getByStepIdEventRecordGuid(parentQuestion.getId(), eventRecordGuid);
            // A question with no saved step keeps whatever response it already had.
            if (eventStep != null)
                parentQuestion.setResponse(eventStep.getAnswer());
            // A fresh DAO is created for the child lookup, and another for each child's step
            // lookup, so no DAO instance is reused across queries.
            eventTemplateStepQuestionDAO = new EventTemplateStepQuestionDAO();
            List<EventTemplateStepQuestion> childs = eventTemplateStepQuestionDAO.getAllByParentId(parentQuestion.getId());
            for (EventTemplateStepQuestion child : childs) {
                child = setQuestionType(child);
                eventStepDAO = new EventStepDAO();
                eventStep = eventStepDAO.getByStepIdEventRecordGuid(child.getId(), eventRecordGuid);
                if (eventStep != null)
                    child.setResponse(eventStep.getAnswer());
            }
            parentQuestion.setChilds(childs);
        }
        return templateStepQuestions;
    }

    /**
     * Records that a template applies to an area and product model, inserting a new association
     * only when the lookup finds no existing match. Repeat calls with the same three values
     * therefore do not create duplicates.
     */
    public void addChecklistAssociation(String templateCode, String areaGuid, String productModelId) {
        ChecklistAssociationDAO checklistAssociationDAO = new ChecklistAssociationDAO();
        // The lookup receives the template code, area guid and product model value in that order.
        ChecklistAssociation checklistAssociation = checklistAssociationDAO.getByAreaGuidProductModelIdTemplateCode(templateCode, areaGuid, productModelId);
        if (checklistAssociation == null) {
            checklistAssociation = new ChecklistAssociation();
            // A new association gets a random UUID as its guid, and the product model argument is
            // stored as the product model guid.
            checklistAssociation.setGuid(UUID.randomUUID().toString());
            checklistAssociation.setTemplateCode(templateCode);
            checklistAssociation.setAreaGuid(areaGuid);
            checklistAssociation.setProductModelGuid(productModelId);
            checklistAssociationDAO.insert(checklistAssociation);
        }
    }
}
