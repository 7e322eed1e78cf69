/*
 * A notes editor for a worker. It reads a serialized Person, the starting text and an enable flag
 * from the intent, then shows the worker's profile above an editable note. Clicking Done returns
 * the text with RESULT_OK under the same "comentary" key used for input. A missing worker or a
 * recreated instance closes the screen without a result.
 */
package com.quaranix.activesafety.view.activity.inspection.worker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.model.data.Person;
import com.quaranix.activesafety.util.FireIndustryUtils;
import com.quaranix.activesafety.view.root_activity.ActivityMainAbstract;
import com.quaranix.activesafety.view.widget.person_profile.ExpandablePersonProfile;

public class ActivityInspectionWorkerNote extends ActivityMainAbstract implements View.OnClickListener {
    /**
     * Callers use these keys for input, and the result is returned under BUNDLE_KEY_COMENTARY.
     */
    public static final String BUNDLE_KEY_COMENTARY = "comentary";
    public static final String BUNDLE_KEY_WORKER = "worker_name";
    public static final String BUNDLE_KEY_ENABLE = "enable";
    private static final String TAG = ActivityInspectionWorkerNote.class.getCanonicalName();

    @Override
    protected void onInitHoneywellActivity() {

    }

    EditText etNotes;

    ExpandablePersonProfile wpp;

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        // On recreation the screen closes at once, so unsaved text is dropped and the caller gets
        // no OK result.
        if (savedInstanceState != null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_inspection_worker_comentary);
        Person worker = (Person) getIntent().getSerializableExtra(BUNDLE_KEY_WORKER);
        String comentaryStr = getIntent().getStringExtra(BUNDLE_KEY_COMENTARY);
        // Defaults to editable; false disables the text field and hides the Done button.
        Boolean enable = getIntent().getBooleanExtra(BUNDLE_KEY_ENABLE, true);
        if (worker != null) {
            wpp = new ExpandablePersonProfile(this);
             // The fire-industry setting picks a drawable icon tinted white with zero padding;
             // otherwise a string icon is used.
             if (FireIndustryUtils.isFireIndustry(this)) {
                CharSequence resIconFire = FireIndustryUtils.getStringIconFromResourceDrawable(this,
                        R.drawable.firefighter_ic,
                        getResources().getColor(R.color.white),
                        (int) this.getResources().getDimension(R.dimen.dim_heading_icon_regular),
                        " ");
                 wpp.setIconPadding(0,0,0,0);
                 wpp.setIcon(resIconFire);
            } else {
                wpp.setIcon(getString(R.string.icon_inspection_worker));
            }
            wpp.setProfileData(worker);
            etNotes = (EditText) findViewById(R.id.et_notes);
            etNotes.setText(comentaryStr);
            etNotes.setEnabled(enable);
            View doneView = findViewById(R.id.btn_done);
            doneView.setOnClickListener(this);
            doneView.setVisibility(enable? View.VISIBLE : View.GONE);
        } else {
            finish();
        }
    }

    /**
     * Hides the keyboard and returns the current text as the OK result.
     */
    @Override
    public void onClick(View v) {
        hideSoftKeyboard();
        Intent intent = new Intent();
        intent.putExtra(BUNDLE_KEY_COMENTARY, etNotes.getText().toString());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Closes without calling setResult, so the caller receives a cancelled result and keeps its
     * old notes.
     */
    public void onCancelClick(View v) {
        finish();
    }
}
