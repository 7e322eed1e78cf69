/*
 * Runs one checklist inspection for a single site on top of ActivityBaseInspection.
 * onCreateActivity takes the Site from saved state or intent extras and passes the template id and
 * optional event record GUID to loadEventTemplate. The base class then calls the hooks here:
 * writeToDatabase stores the record with its site, reason and images. Once the inspection is not
 * paused, it also updates the site, the schedule and the current person. Leaving reports
 * BUNDLE_FINISH_BOOLEAN to the caller: close sends true and onPerformBack sends false. Back, home
 * and menu actions first go through showUnfinishedPauseDialog.
 */
package com.quaranix.activesafety.view.activity.area_inspection;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.constants.MessagesDialog;
import com.quaranix.activesafety.database.DAO.EventRecordDAO;
import com.quaranix.activesafety.database.DAO.PersonDAO;
import com.quaranix.activesafety.database.DAO.SiteDAO;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterCompany;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterEvent;
import com.quaranix.activesafety.model.data.Person;
import com.quaranix.activesafety.model.data.Site;
import com.quaranix.activesafety.model.inspection.EventRecord;
import com.quaranix.activesafety.model.inspection.EventTemplate;
import com.quaranix.activesafety.session.Session;
import com.quaranix.activesafety.session.SessionPipe;
import com.quaranix.activesafety.util.FireIndustryUtils;
import com.quaranix.activesafety.view.activity.base_inspection.ActivityBaseInspection;
import com.quaranix.activesafety.view.widget.DialogFactory;
import com.quaranix.activesafety.view.widget.WidgetDialog.back_dialog.ActionDialogDelegate;

/**
 * This Activity controls the flow of a worksite or area instance of a checklist.
 */

public class ActivityAreaInspection extends ActivityBaseInspection {
	@SuppressWarnings("unused")
	private static final String TAG = ActivityAreaInspection.class.getCanonicalName();
	
	/**
	 * ActivityAreaInspectionSelector.startInspectionActivity fills these keys; the GUID key is
	 * only added when the chosen template already has an event record.
	 */
	public static final String BUNDLE_KEY_SITE = ActivityAreaInspection.class.getCanonicalName() + ".SITE";
	public static final String BUNDLE_KEY_EVENT_TEMPLATE_ID = ActivityAreaInspection.class.getCanonicalName() + ".EVENT_TEMPLATE_ID";
	public static final String BUNDLE_KEY_EVENT_RECORD_GUID = ActivityAreaInspection.class.getCanonicalName() + ".GUID";
	
	
	private static final String SAVED_INSTANCE_SITE = "SAVED_INSTANCE_SITE";
	
	private IconTextView itvBarIcon;

    /**
     * Read without null checks by onRefreshInspection, showInspectionFinishDialog, getNotesIntent
     * and writeToDatabaseSubstatus, so the extras or saved state must supply it before those run.
     */
    private Site currentSite;
    
    private TextView infoAreaName;
    private TextView infoAreaDescription;
    private TextView tvTitle;
    
    
	@Override
    protected void onCreateActivity(Bundle savedInstanceState) {
		super.onCreateActivity(savedInstanceState);
		
		// The saved site is restored first. If the intent still carries BUNDLE_KEY_SITE, the read
		// below replaces it.
		if(savedInstanceState != null) {
			currentSite = (Site)savedInstanceState.getSerializable(SAVED_INSTANCE_SITE);	
		}

        infoAreaName = findViewById(R.id.info_area_name);
		infoAreaDescription = findViewById(R.id.info_area_description);
        tvTitle = findViewById(R.id.tv_checklist_name);
        itvBarIcon = findViewById(R.id.itv_bar_icon);

		String localEventRecordGuid = null;
		Long localEventRecordTemplateID = null;

		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			if(bundle.containsKey(BUNDLE_KEY_SITE)) {
				currentSite = (Site) bundle.getSerializable(BUNDLE_KEY_SITE);
			}
			if(bundle.containsKey(BUNDLE_KEY_EVENT_RECORD_GUID)) {
				localEventRecordGuid = bundle.getString(BUNDLE_KEY_EVENT_RECORD_GUID);
			}
			// A missing template key yields 0 rather than null. With no extras at all, both values
			// stay null when passed to loadEventTemplate.
			localEventRecordTemplateID = bundle.getLong(BUNDLE_KEY_EVENT_TEMPLATE_ID,0);
		}

		if (FireIndustryUtils.isFireIndustry(this)){
			int color = getResources().getColor(R.color.white);
			int iconWidthInDP = (int) getResources().getDimension(R.dimen.dim_heading_icon_regular);
			itvBarIcon.setPadding(0,0,0,0);
			itvBarIcon.setText(FireIndustryUtils.getStringIconFromResourceDrawable(this,R.drawable.firetruck_ic,color, iconWidthInDP," "));
		}else{
			itvBarIcon.setText(getString(R.string.icon_checklist_area));
		}

		loadEventTemplate(localEventRecordTemplateID, localEventRecordGuid);

	}

	@Override
	protected int getLayout() {
		return R.layout.activity_area_inspection;
	}


	@Override
	protected void onInitHoneywellActivity() {
		//nothing to do
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// setupUI runs again on every resume, not only on create.
		View parent = findViewById(R.id.list_layout_stage);
		setupUI(parent);
	}
	
	@Override
	protected void onClickFinish() {
		onComplete();
	}

	@Override
	protected void onPerformBack() {
        // False tells the selector to stay open so another checklist can be picked.
        Intent intentResult = new Intent();
        intentResult.putExtra(BUNDLE_FINISH_BOOLEAN, false);
        setResult(RESULT_OK, intentResult);
		finish();
	}

    /**
     * The reason is ONDEMAND when there is no schedule date and SCHEDULED otherwise, and the image
     * path is reset to an empty string.
     */
    private void fillInspection(){
        inspection.setSite(currentSite);
        inspection.setImagePath("");
        inspection.setEventReason(
                inspection.getScheduleDate() == null?
                        "ONDEMAND" :
                        "SCHEDULED");
    }

    @Override
    protected String getNotesBundleString() {
        return ActivityAreaInspectionNotes.BUNDLE_KEY_COMMENTARY;
    }

    @Override
    protected void writeToDatabase() {
		AdapterEvent adapterEvent = new AdapterEvent();

        // Runs before the insert so the site, image path and reason are stored with the record.
        fillInspection();

        adapterEvent.insertUpdateEventRecordWithSteps(inspection,getAttachedImages());
        // A paused inspection only saves the record and its steps. The site, schedule and person
        // updates wait for a non-paused save.
        if (!inspection.isPaused()) {
			new SiteDAO().update(currentSite);

            // Update Schedule
            if (!inspection.isOnDemand()) {
                adapterEvent.updateScheduledEvent(inspection);
            }

			// The person is tagged with this site's GUID and name, and is skipped when no person
			// matches the session or currentSite is null.
			Session currentSession = SessionPipe.getComunicadorSession(ActivityAreaInspection.this).getSession();
			Person currentPerson = new PersonDAO().get(currentSession.getPersonGuid());
            if (currentPerson != null && currentSite != null) {
                currentPerson.setAreaGuid(currentSite.getGuid());
                currentPerson.setSiteName(currentSite.getName());
                new AdapterCompany().savePerson(currentPerson);
            }
        }
    }

    @Override
    protected void writeToDatabaseSubstatus() {
        // Only a FAILED response changes the site, marking it OUTOFSERVICE with false as the
        // second argument. Any other response leaves the substatus as it is.
        if (inspection.getResponse().equals("FAILED")){
            currentSite.changeSubStatus("OUTOFSERVICE",false);
        }
    }

    @Override
    protected String getInspectionScreenName() {
        return FireIndustryUtils.getString(this,R.string.label_area2);
    }

	@Override
	protected boolean onReturnToHome() {
		// Inverted so that when a paused activity is reported, false is returned and homeDelegate
		// decides what happens next.
		boolean hasPausedActivity = showUnfinishedPauseDialog(homeDelegate);
		return !hasPausedActivity;
	}
	
	@Override
	public boolean onClickMenuButton(View view, android.view.View.OnClickListener menuOptionsDelegate) {
		// The view and menu listener are wrapped so the menu action can still run once the pause
		// dialog is handled.
		MenuPauseDialogDelegate delegate = new MenuPauseDialogDelegate(view, menuOptionsDelegate);
		boolean hasPausedActivity = showUnfinishedPauseDialog(delegate);
		return !hasPausedActivity;
	}
	
	@Override
	protected void onRefreshInspection(EventTemplate inspection) {
		// The title falls back to the site name when no template is given, while the area name and
		// description always come from the site.
		if (inspection != null) {
			tvTitle.setText(inspection.getName());
		} else {
			tvTitle.setText(currentSite.getName());
		}
		infoAreaName.setText(currentSite.getName());
		infoAreaDescription.setText(currentSite.getDescription());
	}

	@Override
	protected void showInspectionFinishDialog() {
		MessagesDialog.Inspection messages = new MessagesDialog.Inspection(this);
		// Confirming the success dialog calls close, which reports finish true to the selector.
		new DialogFactory(this)
                .setTemplate(messages.areaSuccess(currentSite.getName()))
                .setDelegate(new ActionDialogDelegate() {
					@Override
					public void onActionConfirm() {
						close();
					}
				}).buildAndDisplay();
	}
	
	@Override
	protected void close() {
		Intent intentResult = new Intent();
		intentResult.putExtra(BUNDLE_FINISH_BOOLEAN, true);
		setResult(RESULT_OK, intentResult);
		finish();
	}
	
	//======================================================================//
	// >>>>> Notes Activity Intent <<<<< //
	//======================================================================//
	
	@Override
	protected Intent getNotesIntent() {
		// The notes screen is opened editable. Its result comes back under BUNDLE_KEY_COMMENTARY,
		// the key getNotesBundleString returns.
		Intent intent = new Intent(this, ActivityAreaInspectionNotes.class);
		intent.putExtra(ActivityAreaInspectionNotes.BUNDLE_KEY_TEMPLATE_TITLE, inspection.getName());
		intent.putExtra(ActivityAreaInspectionNotes.BUNDLE_KEY_COMMENTARY, inspection.getNotes());
		intent.putExtra(ActivityAreaInspectionNotes.BUNDLE_KEY_PRODUCT, currentSite);
		intent.putExtra(ActivityAreaInspectionNotes.BUNDLE_KEY_ENABLE, true);
		return intent;
	}

	@Override
	protected EventRecord getPausedChecklist() {
		// The paused record is looked up by template id and site GUID, and null is returned when
		// either is missing.
		if(inspection!=null && currentSite!=null){
			return new EventRecordDAO().getPausedAreaChecklist(inspection.getId(),currentSite.getGuid());
		}else{
			return null;
		}
	}

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        if(currentSite!=null){
            savedInstanceState.putSerializable(SAVED_INSTANCE_SITE, currentSite);
        }
    }

    @Override
    public boolean onNormalBackActivity() {
        // onPerformBack runs only when no pause dialog was shown. False is returned in both cases.
        if(!showUnfinishedPauseDialog(backDelegate)){
            onPerformBack();
        }
        return false;
    }
}
