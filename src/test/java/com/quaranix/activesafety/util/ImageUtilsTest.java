/*
 * Checks that ImageUtils.fixAndSaveImage turns a JPEG whose EXIF marks a quarter-turn clockwise
 * into an upright, smaller stored copy while leaving the source file in place, and that
 * deleteStoredImages removes that copy.
 */
package com.quaranix.activesafety.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * Photos are stored upright and scaled down.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageUtilsTest {

    @Test
    public void fixAndSaveImageStoresAnUprightScaledDownCopy() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // A landscape 2000x1000 photo that the camera marked as turned a quarter clockwise.
        File photo = new File(context.getCacheDir(), "photo.jpg");
        // ImageIO writes no orientation tag, so the rotation has to be added to the file
        // afterwards through ExifInterface.
        ImageIO.write(new BufferedImage(2000, 1000, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        ExifInterface exif = new ExifInterface(photo.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        // saveAttributes rewrites the JPEG on disk, so fixAndSaveImage reads the rotated
        // orientation from the file itself.
        exif.saveAttributes();

        String stored = ImageUtils.fixAndSaveImage(context, photo.getAbsolutePath());

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills only the out sizes and allocates no
        // pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(stored, bounds);
        // Turned upright, the 2000x1000 photo is 1000x2000; the expected 640x1280 is that size
        // times 0.64, which keeps the 1:2 shape.
        assertEquals(640, bounds.outWidth);
        assertEquals(1280, bounds.outHeight);
        // The source photo is kept and only the copy is new.
        assertTrue(photo.exists());

        ImageUtils.deleteStoredImages(context);
        assertFalse(new File(stored).exists());
    }
}
