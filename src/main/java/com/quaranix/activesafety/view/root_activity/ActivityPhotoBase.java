/*
 * Lets a subclass activity attach photos from the camera or the system photo picker and review
 * them on an image gallery screen. A context menu, shown only while nothing is attached, leads to
 * openCamera or openGallery. Each checks free storage and then either asks for runtime
 * permissions, which onRequestPermissionsResult resumes on grant, or launches the source. Camera
 * results come back through onActivityResult and picker results through pickMedia into
 * manageGalleryResult. Both update the count through updateUIImageCount and then hand the list to
 * ActivityImageGallery, whose returned list replaces it. attachedImages and tempOutputUri are the
 * shared state, saved in onSaveInstanceState and restored in onCreateActivity.
 */
package com.quaranix.activesafety.view.root_activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.constants.MessagesDialog;
import com.quaranix.activesafety.model.data.AttachedImage;
import com.quaranix.activesafety.util.ImageUtils;
import com.quaranix.activesafety.util.PermissionHandlers;
import com.quaranix.activesafety.util.StorageUtils;
import com.quaranix.activesafety.view.activity.image_manager.ActivityImageGallery;
import com.quaranix.activesafety.view.widget.DialogFactory;
import com.quaranix.activesafety.view.widget.WidgetDialog.back_dialog.ActionDialogDelegate;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Abstract activity for the common photo actions in the application activities.
 * Provides 2 options: 1. taking a photo from the camera, and 2. selecting a photo from the gallery.
 * The selected photo is fixed and saved, and the attached photos are shown in the ActivityImageGallery.
 */
public abstract class ActivityPhotoBase extends ActivityMainAbstract {
    private static final String TAG = "ActivityPhotoBase";

    /**
     * Set by ImageUtils.openCamera; when it is null the camera result is read from the returned
     * intent's "result" extra, otherwise from ImageUtils.photoPath.
     */
    private Uri tempOutputUri;
    /**
     * Request codes matched in onActivityResult: RESULT_PHOTO is passed to ImageUtils.openCamera
     * and RESULT_MY_PHOTOS to the gallery screen launch.
     */
    protected static final int RESULT_PHOTO = 25000;
    protected static final int RESULT_GALLERY = 25001;
    protected static final int RESULT_MY_PHOTOS = 25002;

    /**
     * Bundle keys used to carry the list and the camera URI across activity recreation.
     */
    private static final String SAVED_INSTANCE_IMAGE = "SAVED_INSTANCE_IMAGE";
    private static final String SAVED_INSTANCE_OUTPUT_URI = "SAVED_INSTANCE_OUTPUT_URI";
    /**
     * The camera code makes a grant launch the camera; the gallery code makes a grant launch the
     * picker.
     */
    protected static final int STORAGE_CAMERA_PERMISSION_REQUEST_CODE = 2000;
    protected static final int STORAGE_GALLERY_PERMISSION_REQUEST_CODE = 2001;

    /**
     * Reassigned, not only mutated, on restore, on the gallery screen's result and on erase, so a
     * reference obtained earlier from getAttachedImages can go stale.
     */
    protected ArrayList<AttachedImage> attachedImages = new ArrayList<>();

    /**
     * Registered while the field is initialised, because the Activity Result API requires
     * registration before the activity is started; a null URI means the picker was closed without
     * a choice and nothing changes.
     */
    ActivityResultLauncher<PickVisualMediaRequest> pickMedia = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
        // Callback is invoked after the user selects a media item or closes the photo picker.
        if (uri != null) {
            Log.d("PhotoPicker", "Selected URI: " + uri);
            manageGalleryResult(uri);
        }
    });

    @Override
    protected void onCreateActivity(Bundle savedInstanceState){
        // Without a saved key the initial empty list is kept.
        if (savedInstanceState != null && savedInstanceState.containsKey(SAVED_INSTANCE_IMAGE)) {
            attachedImages = (ArrayList<AttachedImage>) savedInstanceState.getSerializable(SAVED_INSTANCE_IMAGE);
            }
        // Keeps attachedImages non-null, which openPhotoDialog, the count updates and openMyPhotos
        // rely on.
        if (attachedImages == null) {
            attachedImages = new ArrayList<>();
            }
        if (savedInstanceState != null) {
            tempOutputUri = savedInstanceState.getParcelable(SAVED_INSTANCE_OUTPUT_URI);
            }
        }

    /**
     * Opens a context menu ("take a photo / select photo") on the given view, or the attached photos
     * screen when there are already attached images.
     * @param view the view on which the context menu is to be opened.
     */
    protected void openPhotoDialog(View view){
        // The view is registered only for this call, so a later long press on it does not open the
        // menu.
        if (attachedImages.isEmpty()) {
            registerForContextMenu(view);
            openContextMenu(view);
            unregisterForContextMenu(view);
            } else {
                openMyPhotos();
            }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo){
        super.onCreateContextMenu(menu, view, menuInfo);
        MenuInflater inflater = getMenuInflater();
        // The inflated items are the ones dispatched in onContextItemSelected.
        inflater.inflate(R.menu.menu_option_photo_source, menu);

    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item){
        // Checked before dispatch and returning true consumes the selection; openCamera and
        // openGallery check again because the retry dialog calls them directly.
        if(!StorageUtils.hasSpace()) {  // check if there is enough space in the memory
            new DialogFactory(this).setTemplate(new MessagesDialog.Common(this)
                    .fileSystemFull()).buildAndDisplay();
            return true;
            }
        switch(item.getItemId()){
            case R.string.label_take_photo:
                openCamera();
                return true;
            case R.string.label_add_photo_from_library:
                openGallery();
                return true;
            default:
                return super.onContextItemSelected(item);
            }
        }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, leaving the list as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode){
                case RESULT_PHOTO:
                    try {
                        // Any failure, including a missing result intent on this path or an error
                        // while processing ImageUtils.photoPath on the other, is caught below and
                        // offers a camera retry.
                        if(tempOutputUri == null){
                        String currentString = data.getStringExtra("result");
                        String sourcePath = ImageUtils.getPath(this, Uri.parse(currentString));
                        attachedImages.add(new AttachedImage(currentString, sourcePath,""));
                        } else {
                            Log.e("tempOutputUri", "tempOutputUri->" + tempOutputUri);
                            Log.e("sourcePath", "sourcePath->" + tempOutputUri);
                            // Fix and save the captured photo
                            String sourcePath2 = ImageUtils.fixAndSaveImage(this, ImageUtils.photoPath);
                            // The processed file path is stored as both paths of the attached
                            // image.
                            attachedImages.add(new AttachedImage(sourcePath2, sourcePath2, ""));
                            } updateUIImageCount(attachedImages.size());
                        openMyPhotos();
                    } catch (Throwable t) {
                        photoCorruptedDialog(false);
                        }
                    break;

                case RESULT_MY_PHOTOS:
                    if (data != null) {
                    Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            // The gallery screen returns its possibly edited list under the same
                            // "IMAGES_PATH" key that openMyPhotos sends, and it replaces the local
                            // list.
                            attachedImages = (ArrayList<AttachedImage>) bundle.getSerializable("IMAGES_PATH");
                            }
                    }
                    updateUIImageCount(attachedImages.size());
                    break;
                }
            }
        }

    /**
     * Resolves the picker URI to a file path. A null path gives a gallery retry dialog, and a
     * SecurityException gives the permission dialog; both return without touching the count. An
     * IOException or NullPointerException only shows a toast and falls through, so the count is
     * refreshed and the gallery screen opens with the list unchanged.
     */
    private void manageGalleryResult(Uri filePathUri) {
        String sourcePath;
        try {
            sourcePath = ImageUtils.getPath(this, filePathUri);
            if (sourcePath == null) {
                photoCorruptedDialog(true);
                return;
                } String resultPath = ImageUtils.fixAndSaveImage(this, sourcePath);
            attachedImages.add(new AttachedImage(resultPath, sourcePath, ""));
            } catch (SecurityException e) {
                PermissionHandlers.showPermissionDisabledDialog(this);
                return;
            } catch (IOException e) {
                Toast.makeText(this, "Couldn't attach the photo.", Toast.LENGTH_SHORT).show();
                if (e.getMessage() != null) {
                    Log.e(TAG, e.getMessage());
                    }
            } catch (NullPointerException e
                    ) {
                Toast.makeText(this, "Couldn't retrieve the photo filename.", Toast.LENGTH_SHORT).show();
                if (e.getMessage() != null) {
                    Log.e(TAG, e.getMessage());
                    }
        }
        updateUIImageCount(attachedImages.size());
        openMyPhotos();
    }

    /**
     * Confirming retries the same source: true reopens the picker, false reopens the camera.
     */
    private void photoCorruptedDialog(boolean isOpenedGallery) {
        new DialogFactory(this).setTemplate(new MessagesDialog.Inspection(this).chooseAnotherPhoto())
                .setDelegate(new ActionDialogDelegate() {
                    @Override
                    public void onActionConfirm() {
                        if(isOpenedGallery) {
                            openGallery();
                            } else {
                                openCamera();
                            }
                    }
                }).buildAndDisplay();
        }

    /**
     * Called after every change to the list with its new size, for example 0 after
     * eraseAttachedImages.
     */
    protected abstract void updateUIImageCount(int numberOfImages);

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the URI keeps a camera result that arrives after recreation on the
        // ImageUtils.photoPath branch.
        outState.putParcelable(SAVED_INSTANCE_OUTPUT_URI, tempOutputUri);
        if(attachedImages != null){
            outState.putSerializable(SAVED_INSTANCE_IMAGE,attachedImages);
            }
        }

    /**
     * Returns the live list, so callers see and make changes to the same object until it is
     * reassigned.
     */
    protected ArrayList<AttachedImage> getAttachedImages(){
        return attachedImages;
        }

    private void openCamera() {
        if(!StorageUtils.hasSpace()) { // check if there is enough space in the memory
            new DialogFactory(this).setTemplate(new MessagesDialog.Common(this)
                    .fileSystemFull()).buildAndDisplay();
            return;
            }
        // Runtime permissions exist only from API 23 (M); below it, or once the camera is already
        // allowed, the camera opens directly. Where the photo picker is available only CAMERA is
        // requested, otherwise READ_EXTERNAL_STORAGE as well.
        if (!PermissionHandlers.hasCameraPermission(this) && PermissionHandlers.isPhotoPickerAvailable() && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            requestPermissions(new String[] {
                            Manifest.permission.CAMERA },
                    STORAGE_CAMERA_PERMISSION_REQUEST_CODE);
        } else if (!PermissionHandlers.hasCameraPermission(this) && !PermissionHandlers.isPhotoPickerAvailable() &&  android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            requestPermissions(new String[] {
                            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE },
                    STORAGE_CAMERA_PERMISSION_REQUEST_CODE);
        } else {
            // The returned URI is kept so onActivityResult can tell which branch to take.
            tempOutputUri  = ImageUtils.openCamera(this, RESULT_PHOTO);
            }
        }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A single denied entry blocks the action; for example CAMERA granted but
        // READ_EXTERNAL_STORAGE denied shows the camera permission dialog. Empty arrays, as from
        // an interrupted request, do nothing.
        if (requestCode == STORAGE_CAMERA_PERMISSION_REQUEST_CODE) {
            if (permissions.length > 0 && grantResults.length > 0) {
                boolean isPermitted = true;                for (int i = 0; i < permissions.length; i++) {
                    if(grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        isPermitted = false;
                        }
                    } if (isPermitted) {
                        tempOutputUri  = ImageUtils.openCamera(this, RESULT_PHOTO);
                    } else {
                        PermissionHandlers.showInspectionCameraPermissionDisabledDialog(this);
                        }
                }
        } else if (requestCode == STORAGE_GALLERY_PERMISSION_REQUEST_CODE) {
            if (permissions.length > 0 && grantResults.length > 0) {
                boolean isPermitted = true;                for (int i = 0; i < permissions.length; i++) {
                    if(grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        isPermitted = false;
                        }
                    } if (isPermitted) {
                        // The picker is limited to images, the same request openGallery builds.
                        pickMedia.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
                    } else {
                        PermissionHandlers.showInspectionGalleryPermissionDisabledDialog(this);
                        }
                }
            }
        }

    private void openGallery() {
        if (!StorageUtils.hasSpace()) { // check if there is enough space in the memory
            new DialogFactory(this).setTemplate(new MessagesDialog.Common(this)
                    .fileSystemFull()).buildAndDisplay();
            return;
            }
        // The photo picker needs no permission; without it only storage reading is asked for. The
        // result comes back under STORAGE_GALLERY_PERMISSION_REQUEST_CODE, so a grant launches
        // the picker rather than the camera.
        if (!PermissionHandlers.hasReadExternalStoragePermission(this) && !PermissionHandlers.isPhotoPickerAvailable() && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        requestPermissions(new String[] {
                                Manifest.permission.READ_EXTERNAL_STORAGE },
                                STORAGE_GALLERY_PERMISSION_REQUEST_CODE);
            } else {
                pickMedia.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
                }
        }

    /**
     * Launched for a result so the edited list comes back under RESULT_MY_PHOTOS.
     */
    private void openMyPhotos() {
        Intent intent = new Intent(this, ActivityImageGallery.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("IMAGES_PATH", attachedImages);
        intent.putExtras(bundle);
        startActivityForResult(intent, RESULT_MY_PHOTOS);
        }

    /**
     * Removes each attached image's file at getImagePath. The result of delete is not checked, so
     * the list is replaced and the count reset to 0 either way.
     */
    protected void eraseAttachedImages() {
        for (AttachedImage attachedImage : attachedImages) {
            (new File(attachedImage.getImagePath())).delete();
            }
        attachedImages = new ArrayList<>();
        updateUIImageCount(attachedImages.size());
        }

}
