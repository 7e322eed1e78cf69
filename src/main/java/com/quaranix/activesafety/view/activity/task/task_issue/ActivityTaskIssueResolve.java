/*
 * Lets the user close an issue by entering a resolution note, attaching photos through the photo
 * base class and choosing up to two fault-reason tags, and then writes all of it to the database.
 * onCreateActivity loads the IssueResolution for the GUID in the extras, shows its last note and
 * preloads tags from existing FaultReasonAssociation rows into a FaultReasonAdapter. The done
 * button asks for confirmation, and OK runs done(): the issue row, then the images, then the fault
 * reasons are saved, and RESULT_OK makes ActivityTaskIssue close too. Cancel, home, menu and back
 * each call eraseAttachedImages so photos taken here are discarded.
 */
package com.quaranix.activesafety.view.activity.task.task_issue;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.base.StringListIgnoreCase;
import com.quaranix.activesafety.constants.MessagesDialog;
import com.quaranix.activesafety.database.DAO.EventTemplateDAO;
import com.quaranix.activesafety.database.DAO.FaultReasonAssociationDAO;
import com.quaranix.activesafety.database.DAO.FaultReasonDAO;
import com.quaranix.activesafety.database.DAO.IssueResolutionDAO;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterEvent;
import com.quaranix.activesafety.model.inspection.EventTemplate;
import com.quaranix.activesafety.model.inspection.FaultReason;
import com.quaranix.activesafety.model.inspection.FaultReasonAssociation;
import com.quaranix.activesafety.model.inspection.IssueResolution;
import com.quaranix.activesafety.view.root_activity.ActivityPhotoBase;
import com.quaranix.activesafety.view.widget.DialogFactory;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialogDelegate;

import java.util.Date;
import java.util.List;

public class ActivityTaskIssueResolve extends ActivityPhotoBase {

    private static final String TAG = ActivityTaskIssueResolve.class.getCanonicalName();

    /**
     * Key under which the unsaved resolution note survives a configuration change.
     */
    private static final String SAVED_INSTANCE_NOTES = "SAVED_INSTANCE_NOTES";

    /**
     * Set only when extras are present; done(), saveImages and saveFaultReasons all dereference
     * it.
     */
    private IssueResolution issueResolution;

    // Page components
    private EditText etNotes;
    private Button btMakePhoto;
    private TextView tvHeader;
    private RecyclerView rvSelectedFaultReasons;
    private EditText etFaultReason;
    private TextView tvTextTagFaultReason;
    private RelativeLayout llFaultReasonTag;
    /**
     * Owns the ordered tag names; saveFaultReasons reads each tag's list index as its priority.
     */
    private FaultReasonAdapter faultReasonAdapter;

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {

        setContentView(R.layout.activity_task_issue_resolve);

        // Last resolution note
        TextView tvLastResolutionNote = findViewById(R.id.tv_last_resolution_note);
        etNotes = findViewById(R.id.et_notes);
        btMakePhoto = findViewById(R.id.btn_add_photos);
        tvHeader = findViewById(R.id.issue_header);

        // Bottom buttons
        Button btCancel = findViewById(R.id.btn_cancel);
        Button btDone = findViewById(R.id.btn_done);

        // Fault Reason Tag Component
        rvSelectedFaultReasons = findViewById(R.id.rv_selected_reason_list);
        etFaultReason = findViewById(R.id.et_fault_reason_field);
        tvTextTagFaultReason = findViewById(R.id.text_view_tag);
        llFaultReasonTag = findViewById(R.id.tag_container);
        faultReasonAdapter = new FaultReasonAdapter();

        // Selected tags are laid out as one horizontal row of chips.
        LinearLayoutManager fillTagLayoutManger = new LinearLayoutManager(ActivityTaskIssueResolve.this);
        fillTagLayoutManger.setOrientation(RecyclerView.HORIZONTAL);
        rvSelectedFaultReasons.setLayoutManager(fillTagLayoutManger);
        rvSelectedFaultReasons.setAdapter(faultReasonAdapter);

        // The tag container is the suggestion chip the text watcher shows while text is typed;
        // tapping it adds the typed text and clears the field. No blank check is made here because
        // the watcher hides the chip for blank text.
        llFaultReasonTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fillTagText = etFaultReason.getText().toString();
                etFaultReason.setText("");
                faultReasonAdapter.addFaultReason(fillTagText);
            }
        });

        etFaultReason.addTextChangedListener(etFaultTextWatcher);
        etFaultReason.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the Enter key or the IME Done action adds the text, but only if it is not
                // blank. Returning false leaves the event unconsumed so the editor's default
                // handling still runs.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    String fillTagText = etFaultReason.getText().toString();
                    if (!fillTagText.trim().isEmpty()) {
                        etFaultReason.setText("");
                        faultReasonAdapter.addFaultReason(fillTagText);
                    }
                }
                return false;
            }
        });

        Bundle extras = getIntent().getExtras();
        if(extras != null) {

            String issueResolutionGuid = extras.getString(ActivityTaskIssue.BUNDLE_KEY_ISSUE_RESOLUTION_GUID);

            // Locate issue details
            issueResolution = new IssueResolutionDAO().get(issueResolutionGuid);
            updateHeader(issueResolution.getTemplateCode());
            tvLastResolutionNote.setText(issueResolution.getNoteToQuestion());

            // Earlier associations are read by the numeric issue id and handed to the adapter,
            // which orders them by priority.
            List<FaultReasonAssociation> previousFaultReasonAssociations = new FaultReasonAssociationDAO().getAllByIssueResolutionId(issueResolution.getId());

            if(!previousFaultReasonAssociations.isEmpty()) {
                faultReasonAdapter.addPreloadedFaultReason(previousFaultReasonAssociations);
            }
        }

        btMakePhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideSoftKeyboard();
                openPhotoDialog(v);
            }
        });

        btCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideSoftKeyboard();
                cancel();
            }
        });

        btDone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                hideSoftKeyboard();

                // Show confirmation dialog
                MessagesDialog.Inspection messages = new MessagesDialog.Inspection(ActivityTaskIssueResolve.this);
                // Only onClickOk saves; cancel and quit close the dialog and leave the user on
                // this screen with nothing written.
                new DialogFactory(ActivityTaskIssueResolve.this)
                        .setTemplate(messages.resolveIssue())
                        .setDelegate(new WidgetDialogDelegate() {

                            @Override
                            public void onClickOk() {
                                done();
                            }

                            @Override
                            public void onClickCancel() {
                            }

                            @Override
                            public void onClickQuit() {
                            }
                        })
                        .buildAndDisplay();
            }
        });

        // Restore saved data
        if(savedInstanceState != null) {

            if(savedInstanceState.containsKey(SAVED_INSTANCE_NOTES)) {

                String notes = savedInstanceState.getString(SAVED_INSTANCE_NOTES);
                etNotes.setText(notes);
            }
        }
    }

    /**
     * Attached images are erased before finishing, and RESULT_CANCELED keeps ActivityTaskIssue
     * open.
     */
    private void cancel() {

        eraseAttachedImages();

        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    /**
     * Writes the issue row, links the attached images by GUID and reconciles fault reasons by id,
     * then returns RESULT_OK, which ActivityTaskIssue answers by finishing itself.
     */
    private void done() {

        saveToDB();

        saveImages();

        saveFaultReasons();

        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    protected void onInitHoneywellActivity() {
    }


    @Override
    protected boolean onReturnToHome() {
        eraseAttachedImages();
        return super.onReturnToHome();
    }

    @Override
    public boolean onClickMenuButton(View v, View.OnClickListener onClickListener) {
        eraseAttachedImages();
        return super.onClickMenuButton(v, onClickListener);
    }

    /**
     * Discards attached images and returns true without calling the superclass.
     */
    @Override
    public boolean onNormalBackActivity() {
        eraseAttachedImages();
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        outState.putString(SAVED_INSTANCE_NOTES, etNotes.getText().toString());
    }

    /**
     * Zero photos shows the plain label; otherwise the count is formatted into the other label,
     * e.g. 3 photos formats "3" into label_add_photos_x.
     */
    @Override
    protected void updateUIImageCount(int photoCount) {

        if(photoCount == 0)
            btMakePhoto.setText(getString(R.string.label_add_photos));

        else {
            btMakePhoto.setText(String.format(getString(R.string.label_add_photos_x), String.valueOf(photoCount)));
        }
    }

    /**
     * Marks the loaded row RESOLVED with internal sync 2, the same value given to changed
     * associations below, stores the typed note and the current time, and updates the existing row
     * rather than inserting.
     */
    private void saveToDB() {

        issueResolution.setEventStatusCode("RESOLVED");
        issueResolution.setInternalSync(2);
        issueResolution.setResolutionNote(etNotes.getText().toString());
        issueResolution.setCompleteDateTime(new Date());

        IssueResolutionDAO dao = new IssueResolutionDAO();
        dao.update(issueResolution);
    }

    private void saveImages() {

        // Links the images collected by the photo base class to this issue's GUID; 19 and false
        // are passed on as they stand.
        new AdapterEvent().insertAttachedImage(issueResolution.getGuid(), attachedImages, 19, false);
    }

    private void updateHeader(String templateCode){
        EventTemplateDAO eventTemplateDAO = new EventTemplateDAO();
        EventTemplate eventTemplate = eventTemplateDAO.get(templateCode);
        if(eventTemplate != null)
            tvHeader.setText(eventTemplate.getName());
    }

    /**
     * Reconciles the stored associations with the adapter's tags in two passes. The first gives
     * internal sync 4 to each stored association whose reason no longer exists or whose reason
     * name is absent from the tag list. The second walks the tags in order: a known reason already
     * linked is updated only if its priority changed, and anything else gets a new row with
     * internal sync 1. For tags ["Leak", "Worn"], Leak gets priority 0 and Worn 1; a stored Worn
     * at priority 0 is rewritten to 1 with sync 2.
     */
    private void saveFaultReasons() {
        List<String> faultReasons = faultReasonAdapter.getFaultReasons();
        FaultReasonDAO faultReasonDAO = new FaultReasonDAO();
        FaultReasonAssociationDAO faultReasonAssociationDAO = new FaultReasonAssociationDAO();
        List<FaultReasonAssociation> previousFaultReasonAssociations = new FaultReasonAssociationDAO().getAllByIssueResolutionId(issueResolution.getId());

        // Name lookups and priorities in both passes go through this StringListIgnoreCase wrapper
        // rather than the raw list.
        List<String> faultReasonIgnoreCase = new StringListIgnoreCase(faultReasons);

        for(FaultReasonAssociation currentFaultReasonAssociation:previousFaultReasonAssociations) {
            // Flag associations whose fault reason is no longer in the list
            FaultReason faultReason = faultReasonDAO.get(currentFaultReasonAssociation.getFaultReasonGuid());
            if(faultReason == null || !faultReasonIgnoreCase.contains(faultReason.getName())) {
                currentFaultReasonAssociation.setInternalSync(4);
                faultReasonAssociationDAO.update(currentFaultReasonAssociation);
            }
        }

        for(String fillTagText:faultReasonIgnoreCase) {
            FaultReason faultReason = faultReasonDAO.getByName(fillTagText);
            if(faultReason != null) {
                FaultReasonAssociation faultReasonAssociation = faultReasonAssociationDAO.getByIssueResolutionAndFaultReason(issueResolution.getId(), faultReason.getFaultReasonGuid());
                if(faultReasonAssociation != null) {
                    // Priority, name and sync flag are rewritten only when the index differs, so
                    // an unchanged tag causes no update.
                    if(faultReasonAssociation.getPriority() != faultReasonIgnoreCase.indexOf(fillTagText)) {
                        faultReasonAssociation.setPriority(faultReasonIgnoreCase.indexOf(fillTagText));
                        faultReasonAssociation.setInternalSync(2);
                        faultReasonAssociation.setName(fillTagText);
                        faultReasonAssociationDAO.update(faultReasonAssociation);
                    }
                    continue;
                }
            }
            // Insert an association for each reason not yet linked
            FaultReasonAssociation faultReasonAssociation = new FaultReasonAssociation();
            // A typed tag that matches no FaultReason name is stored with a null reason GUID and
            // its own text as the name.
            faultReasonAssociation.setFaultReasonGuid(faultReason == null?null:faultReason.getFaultReasonGuid());
            faultReasonAssociation.setIssueResolutionGuid(issueResolution.getGuid());
            faultReasonAssociation.setIssueResolutionId(issueResolution.getId());
            faultReasonAssociation.setPriority(faultReasonIgnoreCase.indexOf(fillTagText));
            faultReasonAssociation.setName(fillTagText);
            faultReasonAssociation.setInternalSync(1);
            faultReasonAssociationDAO.insert(faultReasonAssociation);
        }
    }

    /**
     * Clears a lone leading space and shows or hides the suggestion chip to mirror the typed text.
     */
    private TextWatcher etFaultTextWatcher = new TextWatcher() {

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
            if(s.toString().equals(" ") && start == 0) {
                // The listener is removed around setText so clearing the field does not call
                // onTextChanged again from inside itself.
                etFaultReason.removeTextChangedListener(etFaultTextWatcher);
                etFaultReason.setText("");
                etFaultReason.addTextChangedListener(etFaultTextWatcher);
            }

            // Any non-blank text is echoed on the chip; blank or whitespace-only text hides it.
            if(!s.toString().trim().isEmpty()) {
                llFaultReasonTag.setVisibility(View.VISIBLE);
                tvTextTagFaultReason.setText(s.toString());
            }else {
                llFaultReasonTag.setVisibility(View.GONE);
            }
        }

        public void afterTextChanged(Editable s) {
        }
    };
}
