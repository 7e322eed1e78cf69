package com.quaranix.activesafety.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;


import com.quaranix.activesafety.view.activity.image_manager.CameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * Photos are stored upright and scaled down, and the camera is reached through a FileProvider
 * URI or, without a camera app, the app's own camera screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageUtilsTest {

    @Test
    public void fixAndSaveImageStoresAnUprightScaledDownCopy() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // A landscape 2000x1000 photo that the camera marked as turned a quarter clockwise.
        File photo = new File(context.getCacheDir(), "photo.jpg");
        ImageIO.write(new BufferedImage(2000, 1000, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        ExifInterface exif = new ExifInterface(photo.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        String stored = ImageUtils.fixAndSaveImage(context, photo.getAbsolutePath());

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(stored, bounds);
        assertEquals(640, bounds.outWidth);
        assertEquals(1280, bounds.outHeight);
        assertTrue(photo.exists());

        ImageUtils.deleteStoredImages(context);
        assertFalse(new File(stored).exists());
    }

    @Test
    public void openCameraHandsTheCameraAppAProviderUri() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // No camera app: the app's own camera screen answers with a path.
        assertNull(ImageUtils.openCamera(activity, 7));
        assertEquals(new ComponentName(activity, CameraActivity.class),
                shadowOf(activity).getNextStartedActivity().getComponent());

        ComponentName cameraApp = new ComponentName("org.camera", "org.camera.Take");
        IntentFilter takesPhotos = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        takesPhotos.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(cameraApp);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(cameraApp, takesPhotos);
        Uri uri = ImageUtils.openCamera(activity, 7);

        assertEquals("content", uri.getScheme());
        assertEquals("com.quaranix.activesafety.activesafety.fileprovider", uri.getAuthority());
        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertEquals(uri, capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        assertEquals(new File(ImageUtils.photoPath).getName(), uri.getLastPathSegment());
    }
}
