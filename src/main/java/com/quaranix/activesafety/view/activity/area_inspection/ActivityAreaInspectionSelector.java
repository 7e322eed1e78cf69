/*
 * Lets the user pick a pending checklist for one area. Without a saved site, it opens the RFID
 * reader, whose result supplies the Site under "AREA". refreshData then lists that site's pending
 * event templates. Picking one starts ActivityAreaInspection for a result, and the selector closes
 * when that result carries finish true. A cancelled child also closes it. Back reopens the RFID
 * reader instead of leaving.
 */
package com.quaranix.activesafety.view.activity.area_inspection;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.constants.MessagesDialog;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterEventTemplate;
import com.quaranix.activesafety.model.data.Site;
import com.quaranix.activesafety.model.inspection.EventTemplate;
import com.quaranix.activesafety.util.EventCatcher;
import com.quaranix.activesafety.util.FireIndustryUtils;
import com.quaranix.activesafety.util.events.Events;
import com.quaranix.activesafety.view.activity.rfid.ActivityReadWriteRFID;
import com.quaranix.activesafety.view.activity.rfid.operation_handler.read_for_read.ReadForReadAreaOperationHandler;
import com.quaranix.activesafety.view.root_activity.ActivityMainAbstract;
import com.quaranix.activesafety.view.widget.DialogFactory;
import com.quaranix.activesafety.view.widget.SharedAdapter.ArrayAdapterChecklist;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialogDelegate;

import java.util.List;

/**
 * This activity manages the selection of areas and worksites for active inspections
 */

public class ActivityAreaInspectionSelector extends ActivityMainAbstract {
	private static final String SAVED_INSTANCE_SITE = "SAVED_INSTANCE_SITE";

    /**
     * Used as request codes for startActivityForResult: RESULT_READ for the RFID reader and
     * RESULT_CHECK_LIST for the inspection.
     */
    private static final int RESULT_READ = 0;
    public  static final int RESULT_CHECK_LIST = 1;

    private TextView tvTitle;
    private ListView lvInspections;
    private ArrayAdapterChecklist adapterInspections;


    private Site currentSite;

	@Override
	protected void onCreateActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_area_inspection_selector);

        //log
        EventCatcher.createEventLog(Events.AREA_INSPECTION_SCREEN, null, null);

		if(savedInstanceState != null) {
			if(savedInstanceState.containsKey(SAVED_INSTANCE_SITE)) {
				currentSite = (Site)savedInstanceState.getSerializable(SAVED_INSTANCE_SITE);
			}
		}

		tvTitle = (TextView)findViewById(R.id.tv_title);
        lvInspections = (ListView)findViewById(R.id.lv_inspections);

        adapterInspections = new ArrayAdapterChecklist(this);

        //If current site is null, search by RFID
        if(currentSite == null) {
            // Until a site arrives, refreshData in onStart returns early and the list stays empty.
            openReadRfid();
        } else {
            tvTitle.setText(currentSite.getName());
        }
	}

    @Override
    protected void onInitHoneywellActivity() {
        return;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so returning from an inspection reloads the pending list.
        refreshData();
    }

    public void openReadRfid(){
        ReadForReadAreaOperationHandler handler = new ReadForReadAreaOperationHandler(false,false);
        Intent intent = new Intent(this,ActivityReadWriteRFID.class);
        if(FireIndustryUtils.isFireIndustry(this)){
            // ICON is an int drawable id in this branch and a String in the other, so the reader
            // must accept both types.
            intent.putExtra("ICON",R.drawable.firetruck_ic);
        }else{
            intent.putExtra("ICON",getString(R.string.icon_checklist_area));
        }
        intent.putExtra("OPERATION_HANDLER", handler);
        startActivityForResult(intent, RESULT_READ);
    }

    private void refreshData(){
        if(currentSite == null){return;}
        // The adapter is cleared, refilled, then set on the list with its click listener again on
        // each refresh.
        adapterInspections.clear();

        List<EventTemplate> pending = new AdapterEventTemplate().getPendingEventsForArea(currentSite.getGuid());
        adapterInspections.addAll(pending);
        lvInspections.setAdapter(adapterInspections);
        lvInspections.setOnItemClickListener((parent, view, selected, id) -> onSelectInspection(selected));

        findViewById(R.id.tv_no_checklist).setVisibility(adapterInspections.getCount() == 0 ? View.VISIBLE : View.GONE);
    }


    private void onSelectInspection(int selected) {
        EventTemplate inspection = adapterInspections.getItem(selected);
        // For an already completed checklist, OK starts it anyway, while Cancel or Quit closes the
        // selector.
        if(inspection.isCompleted()){
            MessagesDialog.Inspection messages = new MessagesDialog.Inspection(this);
            new DialogFactory(this).setTemplate(messages.alreadyCompletedChecklist())
                    .setDelegate(new WidgetDialogDelegate() {
						@Override
						public void onClickCancel() {
							finish();
						}
						@Override
						public void onClickOk() {
							startInspectionActivity(inspection);
						}
						@Override
						public void onClickQuit() {
							finish();
						}
					})
					.buildAndDisplay();
        }else{
            startInspectionActivity(inspection);
        }
	}

    
	//======================================================================//
	// >>> BUTTONS <<< //
	//======================================================================//
    
    public void onClickFinish(View view) {
    	finish();
    }

    //======================================================================//
    // >>>>> CALLBACKS <<<<< //
    //======================================================================//


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == RESULT_OK) {
            Bundle extras = data.getExtras();
            if(extras!=null){
                switch(requestCode) {
                    case RESULT_READ: {
                        if(data != null) {
							// If no Site is returned under "AREA", the title is left unchanged and
							// refreshData returns early when currentSite is null.
							currentSite = (Site)extras.getSerializable("AREA");
                            if(currentSite != null) {
                                tvTitle.setText(currentSite.getName());
                            }
                        } else {
                            openReadRfid();
                            return;
                        }
                        refreshData();
                        break;
                    }

                    case RESULT_CHECK_LIST: {
                        // True comes from close after a finished inspection and closes the
                        // selector. False comes from onPerformBack and keeps it open.
                        Boolean finishBoolean = (Boolean) extras.getSerializable(ActivityAreaInspection.BUNDLE_FINISH_BOOLEAN);
                        if (finishBoolean!=null && finishBoolean) {
                            finish();
                        }
                        break;
                    }
                }
            }else {
                finish();
            }
        } else if(resultCode == RESULT_CANCELED) {
            finish();
        }
    }

	@Override
	public boolean onNormalBackActivity() {
        // Back returns to the RFID reader to scan another area rather than leaving the screen.
        openReadRfid();
		return false;
	}

    private void startInspectionActivity(EventTemplate inspection){
        //Se for um checklist pausado, retoma.
        Intent intent = new Intent(this, ActivityAreaInspection.class);
        // The GUID is only added when the template has an event record. ActivityAreaInspection
        // then reads it as optional.
        if(inspection.getEventRecordGuid() != null){
            intent.putExtra(ActivityAreaInspection.BUNDLE_KEY_EVENT_RECORD_GUID, inspection.getEventRecordGuid());
        }
        intent.putExtra(ActivityAreaInspection.BUNDLE_KEY_EVENT_TEMPLATE_ID, inspection.getId());
        intent.putExtra(ActivityAreaInspection.BUNDLE_KEY_SITE, currentSite);
        startActivityForResult(intent, RESULT_CHECK_LIST);
    }
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // Saving the site lets a recreated selector skip the RFID read and go straight to the
        // list.
        if(currentSite!=null){
            savedInstanceState.putSerializable(SAVED_INSTANCE_SITE, currentSite);
        }
    }
}
