/*
 * Completes a scheduled worker event. The launching intent supplies the worker, the event template
 * and an optional product model list, and the screen shows a summary before gathering an optional
 * signature, notes and photo. onCreateActivity reads the intent, loads the template settings and
 * can open signature capture at once. onActivityResult then stores the signature path, the notes
 * or the photo path in fields. The Complete button writes the event records through
 * saveWorkerEvent and then offers to do another event or finish. Leaving through back, home or
 * menu asks for confirmation, and most of these routes delete the image files first. Fields
 * survive recreation through onSaveInstanceState and onLoadInstanceState.
 */
package com.quaranix.activesafety.view.activity.inspection.worker;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.quaranix.activesafety.MainApp;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.constants.MessagesDialog;
import com.quaranix.activesafety.database.DAO.EventRecordDAO;
import com.quaranix.activesafety.database.DAO.EventTemplateSettingsDAO;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterEvent;
import com.quaranix.activesafety.databinding.ActivityWorkerEventCompletionBinding;
import com.quaranix.activesafety.model.data.PendingImage;
import com.quaranix.activesafety.model.data.Person;
import com.quaranix.activesafety.model.data.ProductModel;
import com.quaranix.activesafety.model.inspection.EventRecord;
import com.quaranix.activesafety.model.inspection.EventTemplate;
import com.quaranix.activesafety.model.inspection.EventTemplateSettings;
import com.quaranix.activesafety.session.Session;
import com.quaranix.activesafety.session.SessionPipe;
import com.quaranix.activesafety.util.ImageUtils;
import com.quaranix.activesafety.util.PermissionHandlers;
import com.quaranix.activesafety.util.StorageUtils;
import com.quaranix.activesafety.view.activity.area_inspection.ActivityAreaInspectionNotes;
import com.quaranix.activesafety.view.activity.worker_verification.ActivitySignature;
import com.quaranix.activesafety.view.root_activity.ActivityMainAbstract;
import com.quaranix.activesafety.view.widget.DialogFactory;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialog;
import com.quaranix.activesafety.view.widget.WidgetDialog.back_dialog.ActionDialogDelegate;
import com.quaranix.activesafety.view.widget.WidgetDialog.back_dialog.BackDialogDelegate;
import com.quaranix.activesafety.view.widget.WidgetDialog.back_dialog.BackDialogGenerator;
import com.quaranix.activesafety.view.widget.WidgetDialog.multi_choice_dialog.MultiChoiceDialog;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import org.parceler.Parcels;

public class ActivityInspectionWorkerEventCompletion extends ActivityMainAbstract {

    private static String TAG = ActivityInspectionWorkerEventCompletion.class.getSimpleName();

    /**
     * Request code for the notes screen; its "commentary" result replaces notes.
     */
    private static final int REQUEST_WORKER_EVENT_NOTES = 1;
    private static final int REQUEST_CAMERA = 2;
    /**
     * Request code for signature capture; an OK result with data sets signaturePath.
     */
    private static final int REQUEST_SIGNATURE = 3;

    /**
     * Keys of the instance-state Bundle, written in onSaveInstanceState and read back in
     * onLoadInstanceState.
     */
    private static final String SAVE_EVENT = "saveEvent";
    private static final String SAVE_EVENT_SETTINGS = "saveEventSettings";
    private static final String SAVE_WORKER = "saveWorker";
    private static final String SAVE_PRODUCT_MODELS = "saveProductModels";
    private static final String SAVE_NOTES = "saveNotes";
    private static final String SAVE_IMAGE_PATH = "saveImagePath";
    private static final String SAVE_SIGNATURE_PATH = "signaturePath";

    /**
     * Request code handed to ImageUtils.openCamera; onActivityResult matches it for both the
     * camera and the picker result.
     */
    private static final int RESULT_PHOTO = 0;
    /**
     * Code for the runtime permission request; onRequestPermissionsResult opens the camera only if
     * every listed permission was granted.
     */
    protected static final int STORAGE_CAMERA_PERMISSION_REQUEST_CODE = 2000;

    private ActivityWorkerEventCompletionBinding activityMainBinding;

    /**
     * Set from the intent extras or from restored state, and used by every save and navigation
     * step.
     */
    private EventTemplate event;
    private Person worker;
    private List<ProductModelItem> productModelItems;
    /**
     * File paths owned by this screen; openSignature, photo replacement and clearAllImages delete
     * the files they point to.
     */
    private String signaturePath;
    private String currentImagePath;
    /**
     * Starts empty, so a record saved without visiting the notes screen gets empty notes.
     */
    private String notes = "";
    /**
     * Non-null once the camera was opened with an output file; onActivityResult uses null to tell
     * a picker result apart.
     */
    private Uri tempOutputUri;
    /**
     * Null when the DAO has no settings for the template; every check treats null as "no signature
     * required".
     */
    private EventTemplateSettings eventSettings;

    @Override
    protected void onInitHoneywellActivity() {

    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        // The binding is set first because the listeners below and onLoadInstanceState both use
        // it.
        activityMainBinding = DataBindingUtil.setContentView(this, R.layout.activity_worker_event_completion);

        activityMainBinding.notes.setOnClickListener(v -> openActivityNotes());
        activityMainBinding.photo.setOnClickListener(v -> openCamera());
        // Records are written before the dialog appears, so either dialog option leaves with the
        // data already stored.
        activityMainBinding.btnComplete.setOnClickListener(v -> {
                saveWorkerEvent();
                showCompleteDialog();
        });

        Bundle extras = getIntent().getExtras();
        // Both extras are required; without them nothing is shown and the fields stay unset unless
        // saved state restores them.
        if (extras != null && extras.containsKey("eventName") && extras.containsKey("Person")) {
            worker = Parcels.unwrap(getIntent().getParcelableExtra("Person"));
            event = Parcels.unwrap(getIntent().getParcelableExtra("eventName"));
            eventSettings = new EventTemplateSettingsDAO().get(event.getTemplateCode());
            // The product model list is optional; when it is missing, saving creates one record
            // with no product model.
            if (getIntent().getExtras().containsKey("ProductModelList")) {
                productModelItems = Parcels.unwrap(getIntent().getParcelableExtra("ProductModelList"));
            }

            activityMainBinding.completionTitle.setText(getString(R.string.worker_event_completion_title));

            String username = worker.getFirstLastName();

            String templateName = event.getName();
            String formatter = getString(R.string.worker_event_completion_text1, username);
            // The template name is set in bold in front of the formatted text that contains the
            // worker's name.
            activityMainBinding.completionText.setText(Html.fromHtml("<b>"+ templateName + "</b> " + formatter));

            // Lists only items that are checked and not deleted, e.g. A (checked), B (checked,
            // deleted) and C (unchecked) give "• A\n". The view is shown even if no item
            // qualifies.
            if ((productModelItems != null) && (productModelItems.size() > 0)) {
                StringBuilder models = new StringBuilder();
                for (ProductModelItem item : productModelItems) {
                    if (item.isChecked() && !item.isDeleted()) {
                        models.append("\u2022 ");
                        models.append(item.getProductModel().getName());
                        models.append("\n");
                    }
                }

                activityMainBinding.completionTextModels.setVisibility(View.VISIBLE);
                activityMainBinding.completionTextModels.setText(getString(R.string.worker_event_completion_text2, models.toString()));
            }

            // When the settings require it, the signature is captured as soon as the screen first opens.
            // Missing settings (null) skip this step.
            if ((savedInstanceState == null) && (eventSettings != null) && (eventSettings.isWorkerSignatureRequired())) {
                openSignature();
            }
        }

        // Runs after the intent handling, so on recreation the saved values replace those read
        // from the intent.
        onLoadInstanceState(savedInstanceState);
    }

    /**
     * Any earlier signature file is deleted and the path cleared before capture starts, so a
     * retake leaves no stray file and a cancelled capture leaves no signature.
     */
    private void openSignature() {
        if (signaturePath != null) {
            File file = new File(signaturePath);
            file.delete();
            signaturePath = null;
        }

        Intent shiftSelectIntent = new Intent(this, ActivitySignature.class);
        shiftSelectIntent.putExtra("input_package",
                new ActivitySignature.InputPackage(worker.getFirstLastName(), null));

        startActivityForResult(shiftSelectIntent, REQUEST_SIGNATURE);
    }


    /**
     * Passes the current notes so the editor resumes from them; "enable" true makes them editable.
     */
    private void openActivityNotes() {
        Intent intent = new Intent(this, ActivityAreaInspectionNotes.class);
        Bundle bundle = new Bundle();
        bundle.putString("TEMPLATE_TITLE",
                event.getName());
        bundle.putString("commentary", notes);
        bundle.putBoolean("enable", true);
        intent.putExtras(bundle);

        startActivityForResult(intent, REQUEST_WORKER_EVENT_NOTES);
    }

    private void openCamera() {
        // With no free storage only the "file system full" dialog appears and the camera is not
        // opened.
        if (!StorageUtils.hasSpace()) {
            MessagesDialog.Common messagesDialog = new MessagesDialog.Common(this);
            new DialogFactory(this)
                    .setTemplate(messagesDialog.fileSystemFull()).buildAndDisplay();
        } else {
            // Runtime permissions apply from API 23. When the photo picker exists, only CAMERA is
            // requested. Otherwise CAMERA and READ_EXTERNAL_STORAGE are requested whenever CAMERA
            // is missing. In every other case the camera opens directly.
            if (!PermissionHandlers.hasCameraPermission(this)&&PermissionHandlers.isPhotoPickerAvailable()&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, STORAGE_CAMERA_PERMISSION_REQUEST_CODE);
            } else if (!PermissionHandlers.hasCameraPermission(this)&&!PermissionHandlers.isPhotoPickerAvailable() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_CAMERA_PERMISSION_REQUEST_CODE);
            } else {
                // The returned URI is kept so onActivityResult knows the photo went to a camera
                // output file.
                tempOutputUri = ImageUtils.openCamera(this, RESULT_PHOTO);
            }
        }
}

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Ignores other request codes and empty arrays, which occur when the request is
        // interrupted.
        if (requestCode == STORAGE_CAMERA_PERMISSION_REQUEST_CODE && permissions.length > 0 && grantResults.length > 0) {
            boolean cameraPermission = true;
            // One denial is enough to refuse, e.g. CAMERA granted and READ_EXTERNAL_STORAGE denied
            // sets cameraPermission to false and shows the dialog.
            for (int i = 0; i < permissions.length; i++) {
                boolean isGranted = grantResults[i] != PackageManager.PERMISSION_DENIED;
                if (!isGranted) {
                    cameraPermission = false;
                }
            }
            if (cameraPermission) {
                tempOutputUri = ImageUtils.openCamera(this, RESULT_PHOTO);
            } else {
                PermissionHandlers.showInspectionCameraPermissionDisabledDialog(this);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result from any screen changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            // With data, the returned signature path is stored; an OK result without data leaves
            // for the event list, which also deletes the image files.
            if (requestCode == REQUEST_SIGNATURE) {
                if (data != null) {
                    Bundle extras = data.getExtras();
                    signaturePath = extras.getString("signature_path");
                } else {
                    returnToChooseModel();
                }

                return;
            } else if (requestCode == REQUEST_WORKER_EVENT_NOTES) {
                if (data == null) {
                    return;
                }
                // The returned text replaces the notes entirely; an OK result without data keeps
                // the old notes.
                notes = data.getStringExtra("commentary");

            } else if (requestCode == RESULT_PHOTO) {
                try {
                    String imagePath = null;

                    // Without a camera output URI the image was returned by the picker
                    if(tempOutputUri==null)    {
                        if (data == null) {
                            return;
                        }
                        Uri imageUri = Uri.parse(data.getStringExtra("result"));
                        imagePath = ImageUtils.getPath(this, imageUri);
                    }
                    else    {
                        // The camera wrote to ImageUtils.photoPath; the fixed and saved copy's
                        // path is what this screen keeps.
                        imagePath = ImageUtils.fixAndSaveImage(this, ImageUtils.photoPath);
                    }


                    // A null path keeps the previous photo and the button state unchanged.
                    if (imagePath == null)
                        return ;

                    // The previous photo file is removed once the new one is taken in, so at most
                    // one photo file belongs to this screen.
                    if (currentImagePath != null) {
                        File file = new File(currentImagePath);
                        file.delete();
                    }

                    currentImagePath = imagePath;

                    // Having a photo enables the Complete button; onLoadInstanceState does the
                    // same when it restores a photo path.
                    activityMainBinding.btnComplete.setEnabled(true);

                } catch (SecurityException e) {
                    e.printStackTrace();
                    PermissionHandlers.showPermissionDisabledDialog(this);
                } catch (IOException e) {
                    e.printStackTrace();
                    if (e.getMessage() != null) {
                        Log.e(TAG, e.getMessage());
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    photoCorruptedDialog(false);
                    if (e.getMessage() != null) {
                        Log.e(TAG, e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Confirming the dialog runs the storage and permission checks in openCamera again.
     */
    private void photoCorruptedDialog(boolean permissionProblem){
        new DialogFactory(this).setTemplate(new MessagesDialog.Inspection(this).chooseAnotherPhoto()).setDelegate(new ActionDialogDelegate() {
            @Override
            public void onActionConfirm() {
                openCamera();
            }
        }).buildAndDisplay();
    }

    /**
     * "Do another" goes through doAnother and "Done" simply finishes; the records were saved
     * before this dialog opened.
     */
    private void showCompleteDialog() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.dialog_content, null);
        String text = getString(R.string.worker_event_dialog_text, event.getName());
        ((TextView) contentView.findViewById(R.id.tv_text)).setText(text);

        MultiChoiceDialog multiChoiceDialog = new MultiChoiceDialog();
        multiChoiceDialog.setActivity(this);
        multiChoiceDialog.setTxtTitle(R.string.label_event_successful);
        multiChoiceDialog.setContentView(contentView);
        multiChoiceDialog.addOption(new MultiChoiceDialog.Option(getString(R.string.label_do_another), 1, this::doAnother));
        multiChoiceDialog.addOption(new MultiChoiceDialog.Option(getString(R.string.label_done), 2, this::finish));

        multiChoiceDialog.show(getFragmentManager(), "");
    }

    /**
     * Deletes both files from disk without clearing the path fields; it is called only on the way
     * out of the screen.
     */
    private void clearAllImages() {
        if (this.currentImagePath != null) {
            File file = new File(currentImagePath);
            file.delete();
        }

        if (this.signaturePath != null) {
            File file = new File(signaturePath);
            file.delete();
        }
    }

    /**
     * Only the event is passed on, with no worker or model list, and this screen is closed.
     */
    private void doAnother() {
        Intent doAnother = new Intent(this, ActivityInspectionEventList.class);
        doAnother.putExtra("eventName", Parcels.wrap(event));
        startActivity(doAnother);

        finish();
    }

    /**
     * Each non-empty path is registered as one PendingImage that every record written here shares.
     * For example, two checked models give two records with the same signature and photo GUIDs.
     */
    private void saveWorkerEvent() {
        AdapterEvent adapter = new AdapterEvent();
        PendingImage signatureImg = null;
        if (!TextUtils.isEmpty(signaturePath)) {
            signatureImg = adapter.insertImage(signaturePath);
        }

        PendingImage photoImage = null;
        if (!TextUtils.isEmpty(currentImagePath)) {
            photoImage = adapter.insertImage(currentImagePath);
        }

        // Checked wins over deleted, unchecked items that are not deleted are skipped, and a null
        // or empty list gives one record with no product model.
        if (productModelItems != null && productModelItems.size() != 0) {
            for (ProductModelItem item : productModelItems) {
                if (item.isChecked()) {
                    createUpdateEventRecord(item.getProductModel(), signatureImg, photoImage);
                } else if (item.isDeleted()) {
                    deleteEventRecord(item.getProductModel());
                }
            }
        } else {
            createUpdateEventRecord(null, signatureImg, photoImage);
        }

        // Marks in the default preferences that unsent user data exists.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MainApp.getAppContext()).edit();
        editor.putBoolean("user_pending_data", true);
        editor.apply();
    }

    /**
     * Looks up the scheduled record for this worker, template and product model (a null GUID when
     * there is no model). If none exists, a new one gets a random GUID and start fields.
     */
    private void createUpdateEventRecord(ProductModel productModel, PendingImage signatureImg, PendingImage photoImg) {
        EventRecordDAO eventRecordDAO = new EventRecordDAO();
        Session session = SessionPipe.getComunicadorSession(this).getSession();

        String productModelGuid = null;
        if (productModel != null) {
            productModelGuid = productModel.getProductModelGuid();
        }

        boolean insert = false;
        EventRecord record = eventRecordDAO.getScheduledForWorkerEventToComplete(worker.getGuid(), event.getTemplateCode(), productModelGuid);
        if (record == null) {
            insert = true;
            record = new EventRecord();
            record.setGuid(UUID.randomUUID().toString());
            record.setEventTypeCode(event.getEventTypeCode());
            record.setTemplateCode(event.getTemplateCode());
            if (productModel != null)
                record.setProductModelGuid(productModel.getProductModelGuid());
            record.setStartedBy(session.getUsername());
            record.setStartedDate(Calendar.getInstance().getTime());
        }

        // A null image keeps whatever GUID an updated record already has.
        if (signatureImg != null) {
            record.setSignatureImageGuid(signatureImg.getGuid());
        }
        if (photoImg != null) {
            record.setPhotoImageGuid(photoImg.getGuid());
        }
        // Completion fields are overwritten on both paths, so a scheduled record becomes PASSED
        // with this inspector, these notes and the current time.
        record.setCompletedBy(session.getUsername());
        record.setInspectorGuid(session.getPersonGuid());
        record.setNotes(notes);
        record.setPersonGuid(worker.getGuid());
        record.setStatusCode("PASSED");
        record.setReasonCode("SCHEDULED");
        record.setCompletedDate(Calendar.getInstance().getTime());

        // The sync marker is 1 for a newly inserted record and 2 for an updated one.
        if (insert) {
            record.setInternalSync(1);
            eventRecordDAO.insert(record);
        } else {
            record.setInternalSync(2);
            eventRecordDAO.update(record);
        }
    }

    /**
     * A null model or a missing scheduled record changes nothing; otherwise the record stays
     * stored, set to REMOVED with sync marker 2.
     */
    private void deleteEventRecord(ProductModel productModel) {
        if (productModel == null) {
            return;
        }

        EventRecordDAO eventRecordDAO = new EventRecordDAO();

        EventRecord record = eventRecordDAO.getScheduledForWorkerEventToComplete(worker.getGuid(), event.getTemplateCode(), productModel.getProductModelGuid());
        if (record == null) {
            Log.d(TAG, "deleteEventRecord: Event Record for worker:" + worker.getGuid() + ", templateCode:" + event.getTemplateCode() + ", productModelGuid:" + productModel.getProductModelGuid() + " not found");
            return;
        }

        record.setStatusCode("REMOVED");
        record.setInternalSync(2);

        eventRecordDAO.update(record);
    }

    /**
     * Navigation happens only in the confirm callback, after the image files are deleted;
     * declining leaves the screen as it is.
     */
    @Override
    protected boolean onReturnToHome() {
        new DialogFactory(this).setTemplate(new MessagesDialog.Inspection(this).workerEventNotCompleted()).setDelegate(new BackDialogDelegate() {
            @Override
            public void onBackConfirm() {
                clearAllImages();
                returnToHome();
            }
        }).buildAndDisplay();
        return false;
    }

    /**
     * After confirmation the images are deleted and the original menu click is replayed on its
     * button.
     */
    @Override
    public boolean onClickMenuButton(View buttonView, View.OnClickListener clickAction) {
        new DialogFactory(this).setTemplate(new MessagesDialog.Inspection(this).workerEventNotCompleted()).setDelegate(new BackDialogDelegate() {
            @Override
            public void onBackConfirm() {
                clearAllImages();
                clickAction.onClick(buttonView);
            }
        }).buildAndDisplay();
        return false;
    }

    /**
     * If a signature is required, back reopens signature capture and discards the current
     * signature file instead of leaving. Otherwise the user confirms leaving first.
     */
    @Override
    public boolean onNormalBackActivity() {
        if ((eventSettings != null) && (eventSettings.isWorkerSignatureRequired())) {
            back();
        } else {
            // Confirming this dialog calls back(), which here goes to returnToChooseModel.
            getBackDialog().show(getFragmentManager(), "");
        }
        return false;
    }

    /**
     * Static and given the activity as a parameter; the confirm action runs back() only when that
     * activity is this screen.
     */
    private static class BackDialog implements BackDialogGenerator {
        @Override
        public WidgetDialog getBackDialog(Activity activity) {
            // Uses build() rather than buildAndDisplay(), so the caller must show the dialog
            // itself.
            return new DialogFactory(activity).setTemplate(new MessagesDialog.Inspection(activity).workerEventNotCompleted()).setDelegate(new BackDialogDelegate() {
                @Override
                public void onBackConfirm() {
                    if (activity instanceof ActivityInspectionWorkerEventCompletion) {
                        ((ActivityInspectionWorkerEventCompletion) activity).back();
                    }
                }
            }).build();
        }
    }

    private WidgetDialog getBackDialog() {
        return new BackDialog().getBackDialog(this);
    }

    /**
     * Event, worker and notes are always written; the optional values only when non-null, which is
     * why onLoadInstanceState checks each key.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(SAVE_EVENT, Parcels.wrap(event));
        if (eventSettings != null) {
            outState.putParcelable(SAVE_EVENT_SETTINGS, Parcels.wrap(eventSettings));
        }
        outState.putParcelable(SAVE_WORKER, Parcels.wrap(worker));
        if (productModelItems != null) {
            outState.putParcelable(SAVE_PRODUCT_MODELS, Parcels.wrap(productModelItems));
        }
        outState.putString(SAVE_NOTES, notes);
        if (currentImagePath != null) {
            outState.putString(SAVE_IMAGE_PATH, currentImagePath);
        }
        if (signaturePath != null) {
            outState.putString(SAVE_SIGNATURE_PATH, signaturePath);
        }
    }

    /**
     * A null bundle means a first start, and the values read from the intent stay in place.
     */
    protected void onLoadInstanceState(final Bundle gotState) {
        if (gotState == null) {
            return;
        }
        event = Parcels.unwrap(gotState.getParcelable(SAVE_EVENT));
        if (gotState.containsKey(SAVE_EVENT_SETTINGS)) {
            eventSettings = Parcels.unwrap(gotState.getParcelable(SAVE_EVENT_SETTINGS));
        }
        worker = Parcels.unwrap(gotState.getParcelable(SAVE_WORKER));
        if (gotState.containsKey(SAVE_PRODUCT_MODELS)) {
            productModelItems = Parcels.unwrap(gotState.getParcelable(SAVE_PRODUCT_MODELS));
        }
        notes = gotState.getString(SAVE_NOTES);
        if (gotState.containsKey(SAVE_IMAGE_PATH)) {
            currentImagePath = gotState.getString(SAVE_IMAGE_PATH);
            // A restored photo re-enables the Complete button, matching the state before
            // recreation.
            activityMainBinding.btnComplete.setEnabled(true);
        }
        if (gotState.containsKey(SAVE_SIGNATURE_PATH)) {
            signaturePath = gotState.getString(SAVE_SIGNATURE_PATH);
        }
    }

    /**
     * With a signature required, back discards the signature and reopens capture instead of
     * leaving; otherwise it returns to the event list.
     */
    private void back() {
        if ((eventSettings != null) && (eventSettings.isWorkerSignatureRequired())) {
            openSignature();
        } else {
            returnToChooseModel();
        }
    }

    /**
     * Deletes the image files, then opens the event list with the worker, event and model list so
     * it can rebuild its selection, and closes this screen.
     */
    private void returnToChooseModel() {
        clearAllImages();

        Intent results = new Intent(this, ActivityInspectionEventList.class);
        results.putExtra("Person", Parcels.wrap(worker));
        results.putExtra("eventName", Parcels.wrap(event));
        if (productModelItems!= null) {
            results.putExtra("ProductModelList", Parcels.wrap(productModelItems));
        }

        startActivity(results);
        finish();
    }
}
