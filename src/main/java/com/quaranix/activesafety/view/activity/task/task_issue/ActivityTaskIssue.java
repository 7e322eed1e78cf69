/*
 * Shows one recorded issue, looked up by the GUID in the launching intent, with its question,
 * answer, note and stored photos, and lets the user go on to resolve it. onCreateActivity fills
 * the views from the IssueResolution row and the intent extras. The resolve button starts
 * ActivityTaskIssueResolve for a result with the same GUID, and onActivityResult passes a
 * RESULT_OK on to this activity's caller and finishes. Each non-empty photo name becomes a
 * thumbnail scaled to a fixed height, and tapping one hands the full file to an external viewer
 * through a content URI.
 */
package com.quaranix.activesafety.view.activity.task.task_issue;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.constants.MessagesDialog;
import com.quaranix.activesafety.database.DAO.EventTemplateDAO;
import com.quaranix.activesafety.database.DAO.IssueResolutionDAO;
import com.quaranix.activesafety.model.inspection.EventTemplate;
import com.quaranix.activesafety.model.inspection.IssueResolution;
import com.quaranix.activesafety.util.ImageUtils;
import com.quaranix.activesafety.view.root_activity.ActivityMainAbstract;
import com.quaranix.activesafety.view.widget.DialogFactory;

import java.io.File;
import java.util.List;

public class ActivityTaskIssue extends ActivityMainAbstract {

    /**
     * Key for the notes text in the saved state; it is restored after the database values are set,
     * so a saved note replaces the stored one.
     */
    private static final String SAVED_INSTANCE_NOTES = "SAVED_INSTANCE_NOTES";
    private static final String TAG = ActivityTaskIssue.class.getCanonicalName();

    /**
     * Extras keys read by onCreateActivity; ActivityTaskIssueResolve reads
     * BUNDLE_KEY_ISSUE_RESOLUTION_GUID from the bundle this activity builds for it.
     */
    public final static String BUNDLE_KEY_PRODUCT_NAME = "product_name";
    public final static String BUNDLE_KEY_PRODUCT_SERIAL = "product_serial";
    public final static String BUNDLE_KEY_AREA_NAME = "area_name";
    public final static String BUNDLE_KEY_ISSUE_RESOLUTION_GUID = "issue_resolution_guid";
    /**
     * Matched in onActivityResult to tell the resolve screen's result apart.
     */
    public static final int REQUEST_CODE_RESOLVE_ISSUE = 333;

    /**
     * Loaded only when the intent has extras; the resolve button reads its GUID, so it must be set
     * before that button is pressed.
     */
    private IssueResolution issueResolution;

    // Activity UI Components
    private TextView tvIssueNotes;
    private LinearLayout llImageContainer;
    private TextView tvHeader;

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {

        setContentView(R.layout.activity_task_issue);

        // Grab page components
        TextView tvProductName = findViewById(R.id.product_name);
        TextView tvProductSerialTitle = findViewById(R.id.tv_issue_serial_title);
        TextView tvProductSerial = findViewById(R.id.tv_issue_serial);
        TextView tvQuestion = findViewById(R.id.tv_issue_question);
        TextView tvResponse = findViewById(R.id.tv_issue_answer);
        tvIssueNotes = findViewById(R.id.tv_issue_note);
        llImageContainer = findViewById(R.id.ll_issue_images);
        tvHeader = findViewById(R.id.issue_header);

        // Bottom menu
        Button btCancel = findViewById(R.id.btn_cancel);
        Button btResolve = findViewById(R.id.btn_resolve);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            String productName = extras.getString(BUNDLE_KEY_PRODUCT_NAME);
            String areaName = extras.getString(BUNDLE_KEY_AREA_NAME);
            String productSerial = extras.getString(BUNDLE_KEY_PRODUCT_SERIAL);
            String issueResolutionGuid = extras.getString(BUNDLE_KEY_ISSUE_RESOLUTION_GUID);

            // Locate issue details
            issueResolution = new IssueResolutionDAO().get(issueResolutionGuid);
            updateHeader(issueResolution.getTemplateCode());

            // The serial title and value are hidden together when no serial was passed.
            if(productSerial!=null)
                tvProductSerial.setText(productSerial);
            else {
                tvProductSerialTitle.setVisibility(View.GONE);
                tvProductSerial.setVisibility(View.GONE);
            }

            tvQuestion.setText(issueResolution.getQuestion());

            // A product name wins over an area name; if both are passed the product is shown, and
            // if neither is, the view is hidden.
            if(productName!=null)
                tvProductName.setText(productName);
            else if(areaName!=null)
                tvProductName.setText(areaName);
            else
                tvProductName.setVisibility(View.GONE);

            tvResponse.setText(issueResolution.getAnswerToQuestion());

            tvIssueNotes.setText(issueResolution.getNoteToQuestion());

            // getPhotosUri is checked for null before the list form is read, and loadImages runs
            // only on a non-empty list.
            if (issueResolution.getPhotosUri() != null) {
                List<String> base64Images = issueResolution.getListPhotosUri();
                if (base64Images.size() > 0)
                    loadImages(base64Images);
            }
        }

        // Resolve button clicked
        btResolve.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                hideSoftKeyboard();
                Intent intent = new Intent(ActivityTaskIssue.this, ActivityTaskIssueResolve.class);

                Bundle extras = new Bundle();
                extras.putString(BUNDLE_KEY_ISSUE_RESOLUTION_GUID, issueResolution.getGuid());

                intent.putExtras(extras);
                startActivityForResult(intent, REQUEST_CODE_RESOLVE_ISSUE);
            }
        });

        // Cancel button clicked
        btCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                hideSoftKeyboard();
                finish();
            }
        });

        // Restore saved data
        if (savedInstanceState != null) {

            if (savedInstanceState.containsKey(SAVED_INSTANCE_NOTES)) {
                String notes = savedInstanceState.getString(SAVED_INSTANCE_NOTES);
                tvIssueNotes.setText(notes);
            }
        }
    }

    /**
     * Adds one thumbnail per name in list order; null or empty names are skipped.
     */
    private void loadImages(List<String> pictures) {

        for (String url : pictures) {

            if (TextUtils.isEmpty(url))
                continue;

            showImage(url);
        }
    }

    @Override
    protected void onInitHoneywellActivity() {
    }

    /**
     * The stored name gets ".jpg" appended; if no bitmap loads, nothing is added. Width keeps the
     * aspect ratio: a 1600x1200 bitmap with a 120 px height gives (1600/1200)*120 = 160 px. The
     * source is recycled only when createScaledBitmap returned a new bitmap, since it can return
     * the same instance when the size is unchanged.
     */
    private void showImage(final String urlPicture) {

        Bitmap bitmap = ImageUtils.getImage(this, urlPicture + ".jpg");
        if (bitmap == null) {
            Log.d(TAG, "showImage: bitmap not found. url: " + urlPicture);
            return;
        }
        ImageView image = new ImageView(this);
        int desiredHeight = (int) getResources().getDimension(R.dimen.issue_image_height);
        int desiredWidth = (int)(((float)bitmap.getWidth() / (float)bitmap.getHeight()) * desiredHeight);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(desiredWidth, desiredHeight);
        image.setLayoutParams(params);

        Bitmap resizeBmp = Bitmap.createScaledBitmap(bitmap, desiredWidth, desiredHeight, false);
        image.setImageBitmap(resizeBmp);
        if (resizeBmp != bitmap)
            bitmap.recycle();

        image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showImageFullscreen(urlPicture);
            }
        });

        llImageContainer.addView(image);
    }

    /**
     * Builds the file under the app's external files directory with ".jpg" appended, turns it into
     * a content URI and grants read access. FLAG_ACTIVITY_NO_HISTORY keeps the viewer off the back
     * stack. Only a missing viewer app is caught, and it is reported in a dialog.
     */
    private void showImageFullscreen(final String url) {
        try {
            File file = new File(getExternalFilesDir(null), url + ".jpg");

            Uri contentUri = ImageUtils.getUriFromProvider(this, file);
            ImageUtils.grantPermissions(this, contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(contentUri, "image/*");
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(intent);
        }catch (ActivityNotFoundException e) {
            MessagesDialog.Inspection messagesDialog = new MessagesDialog.Inspection(this);
            new DialogFactory(this)
                    .setTemplate(messagesDialog.imageReaderNotFound())
                    .buildAndDisplay();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        // Stores the current notes text so onCreateActivity can put it back.
        outState.putString(SAVED_INSTANCE_NOTES, tvIssueNotes.getText().toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK from the resolve screen closes this screen and reports OK upward; a
        // cancel leaves this screen open.
        if(requestCode == REQUEST_CODE_RESOLVE_ISSUE) {

            if(resultCode == RESULT_OK) {
                setResult(RESULT_OK, new Intent());
                finish();
            }
        }
    }

    /**
     * The header keeps its layout text when no template matches the code.
     */
    private void updateHeader(String templateCode) {

        EventTemplate eventTemplate = new EventTemplateDAO().get(templateCode);
        if (eventTemplate != null)
            tvHeader.setText(eventTemplate.getName());
    }
}
