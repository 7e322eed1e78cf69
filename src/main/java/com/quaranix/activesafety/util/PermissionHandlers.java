/*
 * Builds the list of runtime permissions the app asks for, requests whichever are not yet granted,
 * checks single grants, and shows dialogs that can send the user to the app's system settings
 * page. A static list built once at class load, which varies with the platform version, is shared
 * by requestAllPermissions and validateInspectionPermissions. requestAllPermissions can shrink
 * that list by dropping CAMERA on devices without a camera, which also changes what later
 * validation checks. Both request methods pass the same request code, so the activity's permission
 * result callback cannot tell them apart by code alone.
 */
package com.quaranix.activesafety.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Build;
import android.os.ext.SdkExtensions;
import android.provider.Settings;
import android.util.Pair;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.quaranix.activesafety.constants.MessagesDialog;
import com.quaranix.activesafety.view.widget.DialogFactory;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialogDelegate;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PermissionHandlers {

    private static final int RESPONSE = 0;

    /**
     * Each entry pairs a permission name with RESPONSE; only the name, the pair's first value, is
     * read by the methods below.
     */
    private static final List<Pair<String, Integer>> permissions = new ArrayList<>();
    private static final List<Pair<String, Integer>> bluetoothPermissions = new ArrayList<>();


    static {
        permissions.add(new Pair<>(Manifest.permission.CAMERA, RESPONSE));
        // Storage permissions are added only below API 33 (TIRAMISU), so on newer devices neither
        // the requests nor the validation include them.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            permissions.add(new Pair<>(Manifest.permission.READ_EXTERNAL_STORAGE, RESPONSE));
            permissions.add(new Pair<>(Manifest.permission.WRITE_EXTERNAL_STORAGE, RESPONSE));
        }
        permissions.add(new Pair<>(Manifest.permission.BLUETOOTH_CONNECT, RESPONSE));
        permissions.add(new Pair<>(Manifest.permission.BLUETOOTH_SCAN, RESPONSE));
        permissions.add(new Pair<>(Manifest.permission.POST_NOTIFICATIONS, RESPONSE));

        // Subset requested by requestBluetoothPermission; the CAMERA removal done in
        // requestAllPermissions does not touch it.
        bluetoothPermissions.add(new Pair<>(Manifest.permission.BLUETOOTH_CONNECT, RESPONSE));
        bluetoothPermissions.add(new Pair<>(Manifest.permission.BLUETOOTH_SCAN, RESPONSE));
    }


    /**
     * Request code passed to ActivityCompat.requestPermissions by both request methods; the
     * activity's onRequestPermissionsResult receives this same value.
     */
    private static final int INSPECTION_PERMISSION_REPSONSE = 1;


    public static void requestBluetoothPermission(Activity activity) {
        List<String> permissionsToAsk = new ArrayList<>();
        for (Pair<String, Integer> permission : bluetoothPermissions) {
            // Only permissions not yet granted are collected, so when both are already granted no
            // request is made and no result callback follows.
            if (ContextCompat.checkSelfPermission(activity, permission.first) != PackageManager.PERMISSION_GRANTED) {
                permissionsToAsk.add(permission.first);
            }
        }
        if (!permissionsToAsk.isEmpty()) {
            ActivityCompat.requestPermissions(activity, permissionsToAsk.toArray(new String[0]),
                INSPECTION_PERMISSION_REPSONSE
            );
        }
    }

    public static boolean isDeviceHasCamera(Context context) {
        int numberOfCameras = 0;
        // Counts camera ids from CameraManager; if listing them throws CameraAccessException the
        // count stays 0 and the method reports no camera.
        try {
            CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            numberOfCameras = cameraManager.getCameraIdList().length;
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        return numberOfCameras >= 1;
    }


    // Request Permissions
    public static void requestAllPermissions(Activity activity) {
        List<String> permissionsToAsk = new ArrayList<>();
        // The removal changes the shared static list, so it lasts for the life of the process:
        // later calls, and validateInspectionPermissions, no longer consider CAMERA, whichever
        // activity is passed.
        if (!isDeviceHasCamera(activity)) {
            //Remove CAMERA permission if device doesnt have camera
            Iterator<Pair<String, Integer>> iterator = permissions.iterator();
            while (iterator.hasNext()) {
                Pair<String, Integer> item = iterator.next();
                if (item.first.equals(Manifest.permission.CAMERA)) {
                    iterator.remove();
                }
            }
        }
        // Example: on API 33 with only CAMERA granted, this collects BLUETOOTH_CONNECT,
        // BLUETOOTH_SCAN and POST_NOTIFICATIONS and requests just those three.
        for (Pair<String, Integer> permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission.first) != PackageManager.PERMISSION_GRANTED) {
                permissionsToAsk.add(permission.first);
            }
        }
        if (!permissionsToAsk.isEmpty()) {
            ActivityCompat.requestPermissions(activity, permissionsToAsk.toArray(new String[0]),
                INSPECTION_PERMISSION_REPSONSE
            );
        }
    }

    public static boolean validateInspectionPermissions(Activity activity) {
        // Returns false at the first entry in the shared list that isn't granted, and true only
        // when every remaining entry is granted, reflecting any CAMERA removal already made.
        for (Pair<String, Integer> permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission.first) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    // Dialogs
    public static void showPermissionDisabledDialog(Activity activity) {
        // Shows the generic permission message; no delegate is set here, so its buttons trigger no
        // extra action from this class.
        new DialogFactory(activity)
            .setTemplate(new MessagesDialog.Permissions(activity).genericInvalidation())
            .buildAndDisplay();
    }

    public static void showInspectionCameraPermissionDisabledDialog(Activity activity) {
        new DialogFactory(activity).setTemplate(
            new MessagesDialog.Permissions(activity).invalidCameraPermission()).setDelegate(
            new WidgetDialogDelegate() {

                @Override
                public void onClickOk() {
                    // OK opens this app's details page in system settings, using a package Uri
                    // built from the activity's own package name, where permissions can be granted
                    // by hand.
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                    intent.setData(uri);
                    activity.startActivity(intent);
                }

                // Cancel and quit take no action here.
                @Override
                public void onClickCancel() {

                }

                @Override
                public void onClickQuit() {

                }
            }).buildAndDisplay();
    }

    public static void showInspectionGalleryPermissionDisabledDialog(Activity activity) {
        new DialogFactory(activity).setTemplate(
                new MessagesDialog.Permissions(activity).invalidGalleryPermission())
            .setDelegate(new WidgetDialogDelegate() {

                @Override
                public void onClickOk() {
                    // Same settings redirect as the camera dialog's OK button.
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                    intent.setData(uri);
                    activity.startActivity(intent);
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

    public static void showBluetoothPermissionDisabledDialog(Activity activity) {
        new DialogFactory(activity).setTemplate(
            new MessagesDialog.Permissions(activity).invalidBluetoothPermission()).setDelegate(
            new WidgetDialogDelegate() {
                @Override
                public void onClickOk() {
                    // Same settings redirect as the camera and gallery dialogs.
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                    intent.setData(uri);
                    activity.startActivity(intent);
                }

                @Override
                public void onClickCancel() {

                }

                @Override
                public void onClickQuit() {

                }
            }).buildAndDisplay();
    }

    public static void showCameraDisabledDialog(Activity activity) {
        // Generic camera message with no delegate, unlike
        // showInspectionCameraPermissionDisabledDialog, which adds the settings shortcut on OK.
        new DialogFactory(activity)
            .setTemplate(new MessagesDialog.Permissions(activity).genericCameraInvalidation())
            .buildAndDisplay();
    }

    public static boolean hasCameraPermission(Context context) {
        // False on a device without a camera even when the permission is granted, because the
        // camera check runs first and short-circuits.
        return PermissionHandlers.isDeviceHasCamera(context) &&
            (ActivityCompat.checkSelfPermission(
                context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
    }

    public static boolean hasBluetoothPermission(Context context) {
        // Checks only BLUETOOTH_CONNECT; BLUETOOTH_SCAN is not consulted.
        return ActivityCompat.checkSelfPermission(
            context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasReadExternalStoragePermission(Context context) {
        // This permission is not in the requested list on API 33 and above, so
        // requestAllPermissions does not ask for it there.
        return ActivityCompat.checkSelfPermission(
            context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isPhotoPickerAvailable() {
        // API 33 or newer always qualifies; API 30 to 32 qualifies only when the R SDK extension
        // level is at least 2; anything older returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) return true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) >= 2) {
            return true;
        }
        return false;
    }

    public static Uri getAuthorizedUri(Context context, File file) {
        // From API 24 the Uri comes from ImageUtils.getUriFromProvider; older versions fall back
        // to a plain file Uri from Uri.fromFile.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return ImageUtils.getUriFromProvider(context, file);
        } else {
            return Uri.fromFile(file);
        }
    }
}
