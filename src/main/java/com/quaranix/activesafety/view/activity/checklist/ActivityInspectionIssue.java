/*
 * Lets the user record an issue against one checklist question and hands it back to the calling
 * screen as an activity result. The caller supplies the question ids, question and answer text,
 * earlier notes, the resolved flag and any attached images as extras. The screen shows them beside
 * a notes field, a photo button backed by ActivityPhotoBase and a resolved checkbox. Done returns
 * the edited issue with RESULT_OK. Remove, back, home and the menu button all return an "issue
 * removed" result, asking for confirmation first when notes or photos exist. Notes and the
 * checkbox survive recreation through saved instance state.
 */
package com.quaranix.activesafety.view.activity.checklist;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.constants.MessagesDialog;
import com.quaranix.activesafety.view.root_activity.ActivityPhotoBase;
import com.quaranix.activesafety.view.widget.DialogFactory;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialogDelegate;
import com.quaranix.activesafety.view.widget.WidgetDialog.back_dialog.BackInvertDialogDelegate;
import com.quaranix.activesafety.view.widget.mmm_icon.IconTextView_mmm;

import java.util.ArrayList;

public class ActivityInspectionIssue extends ActivityPhotoBase {
    //region Variables
    private long questionId;
    //endregion

    //region Constants
    public static final String BUNDLE_KEY_ANSWER_TEXT = "answer";
    /**
     * These keys name both the incoming extras and the outgoing result bundle, so the caller reads
     * its result with the same constants it used to launch this screen.
     */
    public static final String BUNDLE_KEY_ATTACHED_IMAGES = "attached_images";
    /**
     * Only leaveCurrentScreenWithoutIssue writes this flag, as true; done() leaves it out of the
     * result.
     */
    public static final String BUNDLE_KEY_ISSUE_REMOVED = "issue_removed";
    public static final String BUNDLE_KEY_ISSUE_TEXT = "issue";
    public static final String BUNDLE_KEY_QUESTION_GROUP_ID = "question_group_id";
    public static final String BUNDLE_KEY_QUESTION_ID = "question_id";
    public static final String BUNDLE_KEY_QUESTION_TEXT = "question_text";
    public static final String BUNDLE_KEY_RESOLVED = "resolved";
    //endregion

    private static final String TAG = ActivityInspectionIssue.class.getName();

    private Button btMakePhoto;
    private EditText etNotes;
    private AppCompatCheckBox cbResolved;
    /**
     * Read from BUNDLE_KEY_QUESTION_GROUP_ID and echoed back unchanged in every result, together
     * with questionId, so the caller can match the result to its question.
     */
    private long eventGroupId;

    /**
     * Keys used only for onSaveInstanceState and the restore at the end of onCreateActivity.
     */
    private static final String SAVED_INSTANCE_RESOLVED_CHECK = "SAVED_INSTANCE_RESOLVED_CHECK";
    private static final String SAVED_INSTANCE_NOTES = "SAVED_INSTANCE_NOTES";

    @Override
    protected void onCreateActivity(Bundle savedInstanceState){

        setContentView(R.layout.activity_checklist_issue);

        TextView tvQuestion = findViewById(R.id.tv_issue_question);
        TextView tvAnswer = findViewById(R.id.tv_issue_answer);
        etNotes = findViewById(R.id.et_notes);
        btMakePhoto = findViewById(R.id.btn_add_photos);
        cbResolved = findViewById(R.id.cb_resolved);
        Button btRemove = findViewById(R.id.btn_remove);
        Button btDone = findViewById(R.id.btn_done);
        IconTextView_mmm ittTitle = findViewById(R.id.itv_bar_icon);
        ittTitle.setText(getString(R.string.icon_issue));

        // Without extras, the question texts, the Done button state and the notes watcher are all
        // left unset, and both ids stay 0.
        Bundle extras = getIntent().getExtras();
        if(extras != null){

            eventGroupId = extras.getLong(BUNDLE_KEY_QUESTION_GROUP_ID);
            questionId = extras.getLong(BUNDLE_KEY_QUESTION_ID);
            String question = extras.getString(BUNDLE_KEY_QUESTION_TEXT);
            // getString with a default returns label_unknown both when the key is missing and when
            // it maps to null.
            String answer = extras.getString(BUNDLE_KEY_ANSWER_TEXT, getString(R.string.label_unknown));
            String issue = extras.getString(BUNDLE_KEY_ISSUE_TEXT, "");
            Boolean status = extras.getBoolean(BUNDLE_KEY_RESOLVED, false);

            // attachedImages is inherited from ActivityPhotoBase and is replaced only when the
            // caller sent a non-null list; for example, 3 images make the button read
            // label_add_photos_x formatted with "3".
            if(extras.containsKey(BUNDLE_KEY_ATTACHED_IMAGES)
                    && extras.getSerializable(BUNDLE_KEY_ATTACHED_IMAGES) != null){

                attachedImages = (ArrayList) extras.getSerializable(BUNDLE_KEY_ATTACHED_IMAGES);

                if(attachedImages.size() > 0)
                    btMakePhoto.setText(String.format(getString(R.string.label_add_photos_x),
                            String.valueOf(attachedImages.size())));
                else
                    btMakePhoto.setText(getString(R.string.label_add_photos));

            }

            // setando dados específicos

            tvQuestion.setText(question);
            tvAnswer.setText(answer);
            cbResolved.setChecked(status);

            // Done starts enabled only when notes exist; attached photos alone do not enable it.
            if (!TextUtils.isEmpty(issue)) {
                etNotes.setText(issue);
                btDone.setEnabled(true);
            } else
                btDone.setEnabled(false);

            etNotes.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Keeps the Done rule live: clearing every character disables Done again, even
                    // with photos attached.
                    if (s.toString().isEmpty())
                        btDone.setEnabled(false);
                    else
                        btDone.setEnabled(true);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        btMakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the photo dialog opens so it does not cover it.
                hideSoftKeyboard();
                openPhotoDialog(v);
            }
        });

        btRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard();

                // With no photos and empty notes, the screen closes at once without a dialog;
                // otherwise remove() runs only after the user confirms.
                if(issueIsNotEmpty()){
                    showIssueRemoveDialog(new BackInvertDialogDelegate(){
                        @Override
                        public void onBackConfirm() {
                            remove();
                        }
                    });
                }else
                    leaveCurrentScreenWithoutIssue();

            }
        });

        btDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard();
                done();
            }
        });

        /* Caso tenha sido salvo algum estado da atividade, recarregar os dados necessários. */
        if(savedInstanceState != null){
            // This restore runs after the extras and after the watcher is attached, so saved notes
            // override the caller's text and re-trigger the Done enable rule.
            if(savedInstanceState.containsKey(SAVED_INSTANCE_NOTES))
                etNotes.setText(savedInstanceState.getString(SAVED_INSTANCE_NOTES));
            if(savedInstanceState.containsKey(SAVED_INSTANCE_RESOLVED_CHECK))
                cbResolved.setChecked(savedInstanceState.getBoolean(SAVED_INSTANCE_RESOLVED_CHECK));
        }

    }

    /**
     * Erases attached images, then finishes with RESULT_CANCELED and an empty intent, so the
     * caller receives no ids.
     */
    private void cancel(){
        eraseAttachedImages();
        Intent data = new Intent();
        setResult(RESULT_CANCELED, data);
        finish();
    }

    /**
     * Images are erased before the removed result is sent, so no photos stay behind for a
     * discarded issue.
     */
    private void remove(){
        eraseAttachedImages();
        leaveCurrentScreenWithoutIssue();
    }

    /**
     * Sends RESULT_OK with null images and text, resolved false and issue_removed true; the two
     * ids let the caller clear the matching question.
     */
    private void leaveCurrentScreenWithoutIssue(){
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putLong(BUNDLE_KEY_QUESTION_GROUP_ID, eventGroupId);
        bundle.putLong(BUNDLE_KEY_QUESTION_ID, questionId);
        bundle.putSerializable(BUNDLE_KEY_ATTACHED_IMAGES, null);
        bundle.putString(BUNDLE_KEY_ISSUE_TEXT, null);
        bundle.putBoolean(BUNDLE_KEY_RESOLVED, false);
        bundle.putBoolean(BUNDLE_KEY_ISSUE_REMOVED, true);
        data.putExtras(bundle);
        setResult(RESULT_OK, data);
        finish();
    }

    public void showIssueRemoveDialog(WidgetDialogDelegate delegate){

        new DialogFactory(this)
                .setTemplate(new MessagesDialog.Inspection(this).removeIssue())
                .setDelegate(delegate)
                .buildAndDisplay();
    }

    /**
     * True when there is at least one photo or any notes text; 0 photos with "" gives false, and
     * that skips the confirmation dialog.
     */
    public boolean issueIsNotEmpty() {
        return !(attachedImages.isEmpty() && etNotes.getText().toString().isEmpty());
    }

    /**
     * Returns the current image list, notes text and checkbox state; the issue_removed flag is not
     * set on this path.
     */
    private void done(){
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putLong(BUNDLE_KEY_QUESTION_GROUP_ID, eventGroupId);
        bundle.putLong(BUNDLE_KEY_QUESTION_ID, questionId);
        bundle.putSerializable(BUNDLE_KEY_ATTACHED_IMAGES, attachedImages);
        bundle.putString(BUNDLE_KEY_ISSUE_TEXT, etNotes.getText().toString());
        bundle.putBoolean(BUNDLE_KEY_RESOLVED, cbResolved.isChecked());
        data.putExtras(bundle);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onResume(){
        super.onResume();
    }

    @Override
    protected boolean onReturnToHome(){
        // Returns false in both branches; the result is set and finish() called before
        // returnToHome(), and when a dialog is shown, both wait for confirmation.
        if(issueIsNotEmpty()){
            showIssueRemoveDialog(new BackInvertDialogDelegate() {
                @Override
                public void onBackConfirm() {
                    remove();
                    returnToHome();
                }
            });
        }else {
            leaveCurrentScreenWithoutIssue();
            returnToHome();
        }
        return false;
    }

    //implementa botão lateral do menu
    @Override
    public boolean onClickMenuButton(View v, View.OnClickListener onClickAction) {
        // Same order as for home: the result is set before the menu action runs, and the action is
        // skipped if the dialog is dismissed.
        if(issueIsNotEmpty()){
            showIssueRemoveDialog(new BackInvertDialogDelegate() {
                @Override
                public void onBackConfirm() {
                    remove();
                    onClickAction.onClick(v);
                }
            });
        }else {
            leaveCurrentScreenWithoutIssue();
            onClickAction.onClick(v);
        }
        return false;
    }

    @Override
    public boolean onNormalBackActivity() {

        // Back never finishes directly; it either goes through the confirmation or leaves with a
        // removed result.
        if(issueIsNotEmpty()){
            showIssueRemoveDialog(new BackInvertDialogDelegate() {
                @Override
                public void onBackConfirm() {
                    remove();
                }
            });
        }else {
            leaveCurrentScreenWithoutIssue();
        }
        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The image list is not saved here; only the notes and the checkbox are written by this
        // class.
        outState.putString(SAVED_INSTANCE_NOTES, etNotes.getText().toString());
        outState.putBoolean(SAVED_INSTANCE_RESOLVED_CHECK, cbResolved.isChecked());
    }

    /* Atualização do numero de imagens de uma questão. */
    @Override
    protected void updateUIImageCount(int imageCountUpdated) {
        // For 0 the plain label is shown; for 2 the button reads label_add_photos_x formatted with
        // "2".
        if(imageCountUpdated == 0)
            btMakePhoto.setText(getString(R.string.label_add_photos));
        else
            btMakePhoto.setText(String.format(getString(R.string.label_add_photos_x),
                    String.valueOf(imageCountUpdated)));
    }

    @Override
    protected void onInitHoneywellActivity() {

    }
}
