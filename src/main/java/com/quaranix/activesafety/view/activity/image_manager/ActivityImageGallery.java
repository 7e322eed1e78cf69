/*
 * Shows the caller's attached images in a grid and lets the user add photos from the camera or the
 * system photo picker, open one in ActivityImageEditor, or remove one, then returns the list. The
 * list lives in the ImageAdapter and is saved, with the selected index and the pending camera Uri,
 * whenever the activity is recreated. Adding a photo goes through the source context menu, then a
 * storage-space and permission check, then either the camera result in onActivityResult or the
 * picker callback. Both paths skip a source path already in the list. Done and back both put the
 * list in the result under BUNDLE_IMAGES_PATH.
 */
package com.quaranix.activesafety.view.activity.image_manager;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.constants.MessagesDialog;
import com.quaranix.activesafety.model.data.AttachedImage;
import com.quaranix.activesafety.util.ImageUtils;
import com.quaranix.activesafety.util.PermissionHandlers;
import com.quaranix.activesafety.util.StorageUtils;
import com.quaranix.activesafety.view.root_activity.ActivityMainAbstract;
import com.quaranix.activesafety.view.widget.DialogFactory;
import com.quaranix.activesafety.view.widget.WidgetDialog.back_dialog.ActionDialogDelegate;

import java.io.IOException;
import java.util.ArrayList;

public class ActivityImageGallery extends ActivityMainAbstract {
    /**
     * Key for the image list in both the incoming extras and the returned result, so the caller
     * reads back the same kind of list it sent.
     */
    public static final String BUNDLE_IMAGES_PATH = "IMAGES_PATH";
    private final static String TAG = ActivityImageGallery.class.getName();

    /**
     * Values of current_context_menu, which decides both which menu is inflated and how its
     * selection is handled.
     */
    private final static int CONTEXT_MENU_SOURCE = 0;
    private final static int CONTEXT_MENU_PHOTO_OPTIONS = 1;
    /**
     * Request code passed to ImageUtils.openCamera and matched in onActivityResult to handle a
     * captured photo.
     */
    private final static int RESULT_PHOTO = 0;
    private final static int RESULT_GALLERY = 25001;
    /**
     * Request code for the editor; its result replaces the whole list.
     */
    private final static int RESULT_EDIT = 1;

    private final static String SAVED_INSTANCE_POSITION = "POSITION";
    private final static String SAVED_INSTANCE_ATTACHED_IMAGE = "ATTACHED_IMAGE";
    private final static String SAVED_INSTANCE_TEMP_URI = "TEMP_URI";

    // storage permission request codes
    protected static final int STORAGE_CAMERA_PERMISSION_REQUEST_CODE = 2000;
    /**
     * Separate codes let onRequestPermissionsResult resume the action that asked for the
     * permission: the camera or the picker.
     */
    protected static final int STORAGE_GALLERY_PERMISSION_REQUEST_CODE = 2001;

    private GridView gridView;
    private ImageAdapter adapter;
    /**
     * Index sent to the editor and used for removal; set by a tap or a long-press on a grid cell.
     */
    private int selected_image_position = 0;
    /**
     * Read by both context menu callbacks. Its default of 0 equals CONTEXT_MENU_SOURCE until a
     * long-press or onClickTakePhoto sets it.
     */
    private int current_context_menu;

    /**
     * Set by ImageUtils.openCamera. Whether it is null tells onActivityResult how to read the
     * photo, and it is saved so it survives recreation while the camera is open.
     */
    private Uri tempOutputUri;

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_image_gallery);

        ArrayList<AttachedImage> attached_image = null;
        Bundle extras = getIntent().getExtras();
        // Saved state wins over the extras, so edits made before recreation are not replaced by
        // the caller's original list.
        if (savedInstanceState != null) {
            selected_image_position = savedInstanceState.getInt(SAVED_INSTANCE_POSITION);
            attached_image = (ArrayList<AttachedImage>) savedInstanceState.getSerializable(SAVED_INSTANCE_ATTACHED_IMAGE);
            tempOutputUri = savedInstanceState.getParcelable(SAVED_INSTANCE_TEMP_URI);
        } else if (extras != null) {
            attached_image = (ArrayList<AttachedImage>) extras.getSerializable(BUNDLE_IMAGES_PATH);
        }

        gridView = (GridView) findViewById(R.id.gv_images);
        adapter = new ImageAdapter(this);
        adapter.setAttImages(attached_image);
        gridView.setAdapter(adapter);

        // Registra o menu de contexto
        registerForContextMenu(gridView);

        // A plain tap opens the editor on the tapped image; a long-press goes to the photo-options
        // context menu instead.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                selected_image_position = position;
                openImageEditor();
            }
        });
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuContextInfo) {
        super.onCreateContextMenu(menu, v, menuContextInfo);

        int menu_id;
        MenuInflater inflater = getMenuInflater();

        // A long-press on a grid cell switches to photo options and records the pressed cell. Any
        // other view keeps the menu type set beforehand, as onClickTakePhoto does.
        if (v == gridView && menuContextInfo instanceof AdapterView.AdapterContextMenuInfo) {
            current_context_menu = CONTEXT_MENU_PHOTO_OPTIONS;
            selected_image_position = ((AdapterView.AdapterContextMenuInfo) menuContextInfo).position;
        }
        // Any value other than the two constants inflates nothing, leaving the menu empty.
        switch (current_context_menu) {
            case CONTEXT_MENU_SOURCE:
                menu_id = R.menu.menu_option_photo_source;
                inflater.inflate(menu_id, menu);
                break;
            case CONTEXT_MENU_PHOTO_OPTIONS:
                menu_id = R.menu.menu_option_photo_edit;
                inflater.inflate(menu_id, menu);
                break;
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (current_context_menu) {
            case CONTEXT_MENU_SOURCE:
                // Item ids are compared with R.string constants, so a menu item matches only if
                // its resource declares that id.
                switch (item.getItemId()) {
                    case R.string.label_add_photo_from_library:
                        openGallery();
                        return true;
                    case R.string.label_take_photo:
                        openCamera();
                        return true;
                }
                break;
            case CONTEXT_MENU_PHOTO_OPTIONS:
                switch (item.getItemId()) {
                    case R.string.label_edit_photo:
                        openImageEditor();
                        return true;
                    case R.string.label_remove:
                        // Also deletes the file at the image's path before dropping the entry; the
                        // grid is then redrawn.
                        adapter.removeImageToArray(selected_image_position);
                        adapter.notifyDataSetChanged();
                        return true;
                }
                break;
            default:
                return true;
        }
        // Items that match no case fall through to the default handling.
        return super.onContextItemSelected(item);
    }

    /**
     * Returns the adapter's current list with RESULT_OK; back navigation calls this too, with a
     * null view.
     */
    public void onClickDone(View view) {
        Intent result = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_IMAGES_PATH, adapter.getAttImages());
        result.putExtras(bundle);
        setResult(RESULT_OK, result);
        this.finish();
    }

    public void onClickTakePhoto(View view) {
        // Set before the menu opens so that onCreateContextMenu inflates the source menu for this
        // view.
        current_context_menu = CONTEXT_MENU_SOURCE;

        // Registra o menu de contexto
        registerForContextMenu(view);

        // mostra o menu
        openContextMenu(view);

        // using this trick, only this menu will have context menu events
        // and you can reuse the same menu for different purposes
        unregisterForContextMenu(view);
    }

    private void openCamera() {
        // With no free space a dialog is shown and neither a permission request nor the camera
        // follows.
        if (!StorageUtils.hasSpace()) {
            DialogFactory dialog = new DialogFactory(this);
            dialog.setTemplate(new MessagesDialog.Common(this).fileSystemFull()).buildAndDisplay();
            return;
        }

        // Without camera permission on API 23+, only CAMERA is requested when the photo picker
        // exists; otherwise storage reading is requested as well. Both requests use the camera
        // code, so a grant launches the camera. When the permission is already held, or below API
        // 23, the camera opens at once.
        if (!PermissionHandlers.hasCameraPermission(this) && PermissionHandlers.isPhotoPickerAvailable() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, STORAGE_CAMERA_PERMISSION_REQUEST_CODE);
        } else if (!PermissionHandlers.hasCameraPermission(this) && !PermissionHandlers.isPhotoPickerAvailable() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_CAMERA_PERMISSION_REQUEST_CODE);
        } else{
            // The returned Uri is kept for onActivityResult, which reads the photo from
            // ImageUtils.photoPath when it is not null.
            tempOutputUri = ImageUtils.openCamera(this, RESULT_PHOTO);
        }
    }

    private void openGallery() {
        if (!StorageUtils.hasSpace()) {
            DialogFactory dialog = new DialogFactory(this);
            dialog.setTemplate(new MessagesDialog.Common(this).fileSystemFull()).buildAndDisplay();
            return;
        }

        // The photo picker needs no permission; without it the request is made when storage
        // reading is missing, with the gallery request code so a grant reopens the picker.
        if (!PermissionHandlers.hasReadExternalStoragePermission(this) && !PermissionHandlers.isPhotoPickerAvailable() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_GALLERY_PERMISSION_REQUEST_CODE);
        } else{
            // The picker is limited to images, and its result arrives in the pickMedia callback
            // rather than onActivityResult.
            pickMedia.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                    .build());
        }
    }

    private void openImageEditor() {
        // The editor gets the whole list plus the index, and sends back a full list that
        // onActivityResult installs.
        Intent openEditor = new Intent(this, ActivityImageEditor.class);
        openEditor.putExtra(ActivityImageEditor.BUNDLE_IMAGES, adapter.getAttImages());
        openEditor.putExtra(ActivityImageEditor.BUNDLE_INDEX, selected_image_position);
        startActivityForResult(openEditor, RESULT_EDIT);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts true, and any single denied entry turns it false, so the action resumes only if
        // every requested permission was granted.
        boolean permission_granted = true;

        if (requestCode == STORAGE_CAMERA_PERMISSION_REQUEST_CODE) {
            // Empty arrays, as when the request is interrupted, neither resume the action nor show
            // the denial dialog.
            if (permissions.length > 0 && grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++)
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) permission_granted = false;

                if (permission_granted) {
                    tempOutputUri = ImageUtils.openCamera(this, RESULT_PHOTO);
                } else {
                    PermissionHandlers.showInspectionCameraPermissionDisabledDialog(this);
                }
            }
        } else if (requestCode == STORAGE_GALLERY_PERMISSION_REQUEST_CODE) {
            if (permissions.length > 0 && grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++)
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) permission_granted = false;

                if (permission_granted) {
                    pickMedia.launch(new PickVisualMediaRequest.Builder()
                            .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                            .build());
                } else {
                    PermissionHandlers.showInspectionGalleryPermissionDisabledDialog(this);
                }
            }
        }
    }

    /**
     * Lets the user try again with the same source. Confirming reruns openGallery or openCamera,
     * including their space and permission checks.
     */
    private void photoCorruptedDialog(final boolean isOpenedGallery) {
        DialogFactory dialog = new DialogFactory(this);
        dialog.setTemplate(new MessagesDialog.Inspection(this).chooseAnotherPhoto())
                .setDelegate(new ActionDialogDelegate() {
                    @Override
                    public void onActionConfirm() {
                        if(isOpenedGallery){
                            openGallery();
                        } else{
                            openCamera();
                        }
                    }
                }).buildAndDisplay();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored, leaving the list unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_PHOTO:
                    try {
                        String imagePath;
                        String sourcePath;
                        // With no pending Uri, the photo path comes from the "result" string
                        // extra, as CameraActivity sends it, and is resolved through
                        // ImageUtils.getPath. Otherwise the file at ImageUtils.photoPath is
                        // processed and saved, and the saved path also serves as the source path.
                        if (tempOutputUri == null) {
                            imagePath = data.getStringExtra("result");
                            sourcePath = ImageUtils.getPath(this, Uri.parse(imagePath));
                        } else {
                            imagePath = ImageUtils.fixAndSaveImage(this, ImageUtils.photoPath);
                            sourcePath = imagePath;
                        }
                        // An unresolvable path or a source already in the list leaves the switch
                        // without adding anything.
                        if (sourcePath == null)
                            break;
                        if (adapter.isImageOnArray(sourcePath)) {
                            break;
                        }
                        adapter.addImageToArray(new AttachedImage(imagePath, sourcePath, ""));
                    } catch (Throwable throwable) {
                        photoCorruptedDialog(false);
                    }
                    break;
                case RESULT_EDIT:
                    // The editor's list replaces the adapter's list outright rather than being
                    // merged into it.
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null && bundle.containsKey(ActivityImageEditor.BUNDLE_IMAGES)) {
                            ArrayList<AttachedImage> attachedImage = (ArrayList<AttachedImage>) bundle.getSerializable(ActivityImageEditor.BUNDLE_IMAGES);
                            adapter.setAttImages(attachedImage);
                            adapter.notifyDataSetChanged();    //Updates the thumbnail
                        }
                    }
                    break;
            }
        }
    }

    /* Gallery Result Action*/
    ActivityResultLauncher<PickVisualMediaRequest> pickMedia =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
                // Callback is invoked after the user selects a media item or closes the
                // photo picker.
                if (uri != null) {
                    Log.d("PhotoPicker", "Selected URI: " + uri);
                    // A null uri means the picker was closed without a choice, so nothing is
                    // added.
                    manageGalleryResult(uri);
                }
            });

    /**
     * Resolves the picked Uri to a file path and checks for a duplicate before copying, so picking
     * the same image twice does not save a second copy. The processed copy becomes the image path
     * and the resolved path stays as the source path. A SecurityException shows the permission
     * dialog; an IOException is only logged, and nothing is added.
     */
    private void manageGalleryResult(Uri selectedImage){
        try {
            String imagePath = ImageUtils.getPath(this, selectedImage);
            if (imagePath == null)
                return;

            if (adapter.isImageOnArray(imagePath)) {
                return;
            }
            String sourcePath = imagePath;
            imagePath = ImageUtils.fixAndSaveImage(ActivityImageGallery.this, sourcePath);
            adapter.addImageToArray(new AttachedImage(imagePath, sourcePath, ""));
        } catch (SecurityException se) {
            PermissionHandlers.showPermissionDisabledDialog(this);
        } catch (IOException ex) {
            if (ex.getMessage() != null)
                Log.e(TAG, ex.getMessage());
        }
    }

    @Override
    protected void onInitHoneywellActivity() {
        // nothing to do
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Same keys that onCreateActivity reads when restoring.
        outState.putInt(SAVED_INSTANCE_POSITION, selected_image_position);
        outState.putSerializable(SAVED_INSTANCE_ATTACHED_IMAGE, adapter.getAttImages());
        outState.putParcelable(SAVED_INSTANCE_TEMP_URI, tempOutputUri);
    }

    @Override
    protected boolean onNormalBackActivity() {
        // Back behaves like Done, so the current list is returned with RESULT_OK rather than
        // discarded.
        onClickDone(null);
        return true;
    }
}
