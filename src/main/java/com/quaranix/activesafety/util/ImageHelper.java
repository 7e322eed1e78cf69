package com.quaranix.activesafety.util;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads pictures for thumbnails without decoding them at full size.
 */
public class ImageHelper {

    private static final String TAG = ImageHelper.class.getCanonicalName();

    /**
     * Longest side, in pixels, that a size-limited bitmap keeps at least.
     */
    private static final int IMAGE_MAX_SIDE_LENGTH = 512;

    /**
     * Decodes the picture at the uri (file or content) subsampled by a power of two so that its
     * longer side stays at or above IMAGE_MAX_SIDE_LENGTH; for example 4000x3000 is decoded at
     * 1000x750. Returns null when the picture can't be read.
     */
    public static Bitmap loadSizeLimitedBitmapFromUri(Uri imageUri, ContentResolver contentResolver) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = contentResolver.openInputStream(imageUri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int maxSide = Math.max(options.outWidth, options.outHeight);
            if (maxSide <= 0) {
                return null;
            }

            options.inSampleSize = 1;
            while (maxSide / (options.inSampleSize * 2) >= IMAGE_MAX_SIDE_LENGTH) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            try (InputStream in = contentResolver.openInputStream(imageUri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | SecurityException e) {
            Log.e(TAG, "Couldn't load " + imageUri, e);
            return null;
        }
    }
}
