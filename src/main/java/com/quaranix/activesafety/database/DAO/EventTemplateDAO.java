package com.quaranix.activesafety.database.DAO;

import android.app.Activity;

import com.quaranix.activesafety.constants.MessagesDialog;
import com.quaranix.activesafety.model.inspection.EventTemplate;
import com.quaranix.activesafety.model.inspection.EventTemplate_Table;
import com.quaranix.activesafety.view.widget.DialogFactory;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialogDelegate;
import com.raizlabs.android.dbflow.annotation.Collate;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

public class EventTemplateDAO {
    public EventTemplateDAO() {
    }

    //Update a EventTemplate
    public boolean update(EventTemplate model) {
        return FlowManager.getModelAdapter(EventTemplate.class).update(model);
    }

    //Insert for a single EventTemplate
    public long insert(EventTemplate model) {
        return FlowManager.getModelAdapter(EventTemplate.class).insert(model);
    }

    //Insert for a list of EventTemplates
    public void insertAll(List<EventTemplate> models) {
        FlowManager.getModelAdapter(EventTemplate.class).insertAll(models);
    }

    //Delete a EventTemplate
    public void delete(EventTemplate model) {
        FlowManager.getModelAdapter(EventTemplate.class).delete(model);
    }

    //Delete a EventTemplate for id
    public void delete(long id) {
        SQLite.delete(EventTemplate.class)
            .where(EventTemplate_Table.id.eq(id))
            .execute();
    }

    //Delete all EventTemplates
    public void deleteAll() {
        SQLite.delete().from(EventTemplate.class).query();
    }

    //Get a EventTemplate by template code
    public EventTemplate get(String guid) {
        // Despite the parameter name, the value is matched against templateCode.
        return SQLite.select().from(EventTemplate.class)
            .where(EventTemplate_Table.templateCode.eq(guid))
            .querySingle();
    }

    //Get the template code for an event type code
    public String getTemplateCode(String eventTypeCode) {
        // If several templates share this type, the first row returned wins.
        EventTemplate tmp = SQLite.select().from(EventTemplate.class)
            .where(EventTemplate_Table.eventTypeCode.eq(eventTypeCode))
            .querySingle();

        if (tmp != null) {
            return tmp.getTemplateCode();
        }

        // null when no template has this type.
        return null;
    }

    //Check for a template code for the event type code, showing a dialog that closes the activity when missing
    public boolean hasTemplateCodeForTypeCode(final Activity activity, String eventTypeCode) {

        //Builder
        DialogFactory builder = new DialogFactory(activity)
            .setTemplate(new MessagesDialog.Common(activity).templateCodeNotFound())
            .setDelegate(new WidgetDialogDelegate() {
                // Every button finishes the activity, so the screen closes whichever one is
                // pressed.
                @Override public void onClickOk() {
                    activity.finish();
                }
                @Override public void onClickCancel() {
                    activity.finish();
                }
                @Override public void onClickQuit() {
                    activity.finish();
                }
            });

        boolean hasTemplate = false;
        String tmp = getTemplateCode(eventTypeCode);

        // An empty code counts as missing, just like null.
        if (tmp != null && !tmp.isEmpty()) {
            hasTemplate = true;
        }

        //Display Dialog
        if (!hasTemplate) {
            // The dialog is built up front but shown only when the code is missing. When it is
            // found, true is returned with no UI.
            builder.buildAndDisplay();
        }

        return hasTemplate;
    }

    //Get all worker event EventTemplates
    public List<EventTemplate> getAllWorkerEvent() {
        // The ORs are the only conditions, so they need no grouping. Names are sorted without
        // regard to case.
        return SQLite.select().from(EventTemplate.class)
            .where(EventTemplate_Table.eventTypeCode.eq("FIT"))
            .or(EventTemplate_Table.eventTypeCode.eq("MED"))
            .or(EventTemplate_Table.eventTypeCode.eq("TRAIN"))
            .orderBy(EventTemplate_Table.name.asc().collate(Collate.NOCASE))
            .queryList();
    }

    //Get the active worker inspection EventTemplate by site guid
    public EventTemplate getWorkerInspectionBySite(String siteGuid) {
        // Only active ("Y") templates are considered. If several match the site, the one with the
        // highest id is returned.
        return SQLite.select().from(EventTemplate.class)
            .where(EventTemplate_Table.activeInd.eq("Y"))
            .and(EventTemplate_Table.eventTypeCode.eq("WORKINS"))
            .and(EventTemplate_Table.site_guid.eq(siteGuid))
            .orderBy(EventTemplate_Table.id.desc())
            .querySingle();
    }

    //Get a record list of all EventTemplates
    public List<EventTemplate> getAll() {
        return SQLite.select().from(EventTemplate.class).queryList();
    }

    ////Get a record list of all areas EventTemplates
    public List<EventTemplate> getAllArea() {
        return SQLite.select().from(EventTemplate.class)
            .where(EventTemplate_Table.eventTypeCode.eq("AREAINS")).queryList();
    }

    ////Get a record list of all worker EventTemplates
    public List<EventTemplate> getAllWorker() {
        return SQLite.select().from(EventTemplate.class)
            .where(EventTemplate_Table.eventTypeCode.eq("WORKINS")).queryList();
    }

}
