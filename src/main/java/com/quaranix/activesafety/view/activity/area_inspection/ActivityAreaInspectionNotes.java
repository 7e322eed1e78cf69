/*
 * Shows a checklist's notes in an editable field under the title from the extras, and returns the
 * edited text under BUNDLE_KEY_COMMENTARY with RESULT_OK when Done is clicked. The screen finishes
 * at once without a result if it is recreated from saved state or if the title, commentary or
 * enable extra is missing. BUNDLE_KEY_PRODUCT is sent by ActivityAreaInspection.getNotesIntent but
 * not read here.
 */
package com.quaranix.activesafety.view.activity.area_inspection;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.util.FireIndustryUtils;
import com.quaranix.activesafety.view.root_activity.ActivityMainAbstract;

/**
 * This Activity shows the notes of a checklist and lets the user edit them.
 */

public class ActivityAreaInspectionNotes extends ActivityMainAbstract implements View.OnClickListener{
	@SuppressWarnings("unused")
	private static final String TAG = ActivityAreaInspectionNotes.class.getCanonicalName();
	
	public static final String BUNDLE_KEY_TEMPLATE_TITLE = "TEMPLATE_TITLE";
	public static final String BUNDLE_KEY_COMMENTARY = "commentary";
	public static final String BUNDLE_KEY_PRODUCT = "product";
	public static final String BUNDLE_KEY_ENABLE = "enable";
	
	
	EditText et_notes;
	private IconTextView itvBarIcon;


	@Override
	protected void onCreateActivity(Bundle savedInstanceState) {
		// A recreated instance closes without calling setResult, so the caller receives
		// RESULT_CANCELED and any typed text is lost.
		if (savedInstanceState!=null) {
			finish();
			return;
		}
		setContentView(R.layout.activity_area_inspection_comentary);
		itvBarIcon = findViewById(R.id.itv_bar_icon);

		if (FireIndustryUtils.isFireIndustry(this)){
			int color = getResources().getColor(R.color.white);
			int iconWidthInDP = (int) getResources().getDimension(R.dimen.dim_heading_icon_regular);
			itvBarIcon.setPadding(0,0,0,0);
			itvBarIcon.setText(FireIndustryUtils.getStringIconFromResourceDrawable(this,R.drawable.firetruck_ic,color, iconWidthInDP," "));
		}else{
			itvBarIcon.setText(getString(R.string.icon_checklist_area));
		}

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey(BUNDLE_KEY_TEMPLATE_TITLE) &&
					extras.containsKey(BUNDLE_KEY_COMMENTARY) &&
					extras.containsKey(BUNDLE_KEY_ENABLE)
					) {
				String title = extras.getString(BUNDLE_KEY_TEMPLATE_TITLE);
				TextView tv_header = (TextView)findViewById(R.id.tv_title);
				tv_header.setText(title);

				String commentary = extras.getString(BUNDLE_KEY_COMMENTARY);
				// When enable is false, the field is disabled and Done is hidden, so the screen
				// can only be left without returning text.
				Boolean enable = extras.getBoolean(BUNDLE_KEY_ENABLE, true);
				et_notes = (EditText)findViewById(R.id.et_notes);
				et_notes.setText(commentary);
				et_notes.setEnabled(enable);
				View done = findViewById(R.id.btn_done);
				done.setOnClickListener(this);
				done.setVisibility(enable ? View.VISIBLE : View.GONE);
			} else {
				finish();
			}
		} else {
			finish();
		}
	}

	@Override
	protected void onInitHoneywellActivity() {
		//ignore
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden before finishing, and the text is read from et_notes, which is
		// only set when all three required extras were present.
		hideSoftKeyboard();
		Intent result = new Intent();
		result.putExtra(BUNDLE_KEY_COMMENTARY, et_notes.getText().toString());
		this.setResult(RESULT_OK, result);
		this.finish();
	}
	
	/**
	 * Finishes without setResult, so the caller sees RESULT_CANCELED.
	 */
	public void onCancelClick(View v) {
		finish();
	}
}
