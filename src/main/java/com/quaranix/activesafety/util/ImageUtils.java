package com.quaranix.activesafety.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.quaranix.activesafety.BuildConfig;
import com.quaranix.activesafety.view.activity.image_manager.CameraActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Photos of the app: taking them with the camera, reading picked ones, fixing them (upright from
 * their EXIF orientation, scaled down) into the stored images folder, the pictures downloaded with
 * the data, and handing files to other apps through the FileProvider.
 */
public class ImageUtils {

    private static final String TAG = ImageUtils.class.getCanonicalName();

    /**
     * Authority of the FileProvider declared in the manifest.
     */
    public static final String AUTHORITY = BuildConfig.APPLICATION_ID + ".fileprovider";

    /**
     * Folder, in the app's internal files, of the photos and signatures that belong to records
     * (attached and pending images).
     */
    private static final String STORED_IMAGES_DIR = "images";

    /**
     * Folder, in the app's cache, of picked photos that have no readable file of their own.
     */
    private static final String PICKED_IMAGES_DIR = "picked_images";

    /**
     * Longest side, in pixels, of a fixed photo.
     */
    private static final int MAX_IMAGE_SIDE = 1280;

    /**
     * JPEG quality of fixed photos, as for the camera screen and the image editor.
     */
    private static final int COMPRESSION_QUALITY = 70;

    private static final String[] IMAGE_EXTENSIONS = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};

    /**
     * File that the camera app writes the last photo to; set by openCamera.
     */
    public static String photoPath;

    /**
     * Starts taking a photo for the activity's result under requestCode. With a camera app the
     * photo goes to a new file (its path in photoPath) through the FileProvider, and its URI is
     * returned. Without one the app's own CameraActivity takes it and returns its path in the
     * "result" extra; then null is returned.
     */
    public static Uri openCamera(Activity activity, int requestCode) {
        Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePicture.resolveActivity(activity.getPackageManager()) == null) {
            activity.startActivityForResult(new Intent(activity, CameraActivity.class), requestCode);
            return null;
        }

        File photo = FileUtils.createImageFile(activity);
        photoPath = photo.getAbsolutePath();
        Uri uri = getUriFromProvider(activity, photo);
        takePicture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        takePicture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(takePicture, requestCode);
        return uri;
    }

    /**
     * A content URI of the FileProvider for a file under the folders of res/xml/file_paths.xml.
     */
    public static Uri getUriFromProvider(Context context, File file) {
        return FileProvider.getUriForFile(context, AUTHORITY, file);
    }

    /**
     * Lets every app that can view the URI open it with the given permission flags.
     */
    public static void grantPermissions(Context context, Uri uri, int flags) {
        Intent view = new Intent(Intent.ACTION_VIEW);
        view.setDataAndType(uri, context.getContentResolver().getType(uri));
        List<ResolveInfo> viewers = context.getPackageManager().queryIntentActivities(view, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo viewer : viewers) {
            context.grantUriPermission(viewer.activityInfo.packageName, uri, flags);
        }
    }

    /**
     * A readable file path for a photo: the path of a file URI or a plain path, the file behind a
     * media content URI, or else a copy of the content in the cache (named after the content, so
     * picking the same photo twice gives the same path). Null when the URI gives nothing.
     *
     * @throws SecurityException when the app may not read the content
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (!"content".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }

        String path = getRealPathFromURI(context, uri);
        if (path != null && new File(path).canRead()) {
            return path;
        }

        File dir = new File(context.getCacheDir(), PICKED_IMAGES_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File copy = new File(dir, getDisplayName(context, uri));
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            copy(in, copy);
            return copy.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "Couldn't copy " + uri, e);
            return null;
        }
    }

    /**
     * The file path of a URI: a media content URI's DATA column (null when it has none), or the
     * path of any other URI.
     */
    public static String getRealPathFromURI(Context context, Uri uri) {
        if (!"content".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                return column >= 0 ? cursor.getString(column) : null;
            }
        } catch (IllegalArgumentException e) {
            // The provider has no DATA column.
            Log.d(TAG, "No file path for " + uri);
        }
        return null;
    }

    /**
     * Stores an upright, scaled-down JPEG copy of the photo at sourcePath in the stored images
     * folder and returns the copy's path. The source is left as it is.
     *
     * @throws IOException when the photo can't be decoded or the copy can't be written
     */
    public static String fixAndSaveImage(Context context, String sourcePath) throws IOException {
        Bitmap bitmap = decodeSampledBitmapFromFile(sourcePath, MAX_IMAGE_SIDE, MAX_IMAGE_SIDE);
        if (bitmap == null) {
            throw new IOException("Couldn't decode the photo " + sourcePath);
        }

        float scale = MAX_IMAGE_SIDE / (float) Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }

        int rotation = getExifRotation(sourcePath);
        if (rotation != 0) {
            bitmap = rotateBitmap(bitmap, rotation);
        }

        File stored = new File(getStoredImagesDir(context), UUID.randomUUID().toString() + ".jpg");
        writeJpeg(bitmap, COMPRESSION_QUALITY, stored);
        return stored.getAbsolutePath();
    }

    /**
     * A new copy, in the stored images folder, of a stored image, so it can be edited or deleted
     * without touching the original. Returns the original path when it can't be copied.
     */
    public static String copyStoredImage(Context context, String path) {
        File copy = new File(getStoredImagesDir(context), UUID.randomUUID().toString() + ".jpg");
        try (InputStream in = new FileInputStream(path)) {
            copy(in, copy);
            return copy.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "Couldn't copy " + path, e);
            return path;
        }
    }

    /**
     * Writes the bitmap as a JPEG file named fileName in the stored images folder.
     */
    public static File saveBitmapToInternalMemory(Context context, String fileName, Bitmap bitmap, int quality) throws IOException {
        File file = new File(getStoredImagesDir(context), fileName);
        writeJpeg(bitmap, quality, file);
        return file;
    }

    /**
     * Deletes the photos of the user's records: the stored images, the camera captures and the
     * picked copies (used when the database is reset).
     */
    public static void deleteStoredImages(Context context) {
        deleteFiles(new File(context.getFilesDir(), STORED_IMAGES_DIR));
        deleteFiles(new File(context.getCacheDir(), PICKED_IMAGES_DIR));
        deleteFiles(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        File external = context.getExternalFilesDir(null);
        if (external != null) {
            // Where CameraActivity saves its photos.
            deleteFiles(new File(external.getPath() + "/temp/"));
        }
    }

    /**
     * A picture downloaded with the data (the app's external files), or null when it is missing or
     * can't be decoded.
     */
    public static Bitmap getImage(Context context, String fileName) {
        if (fileName == null || fileName.isEmpty()) {
            return null;
        }
        File file = new File(context.getExternalFilesDir(null), fileName);
        if (!file.isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /**
     * Whether a file downloaded with the data (the app's external files) exists.
     */
    public static boolean existFile(Context context, String fileName) {
        return fileName != null && !fileName.isEmpty()
                && new File(context.getExternalFilesDir(null), fileName).isFile();
    }

    /**
     * Whether the file name has a picture extension, in any case (e.g. "Guide.JPG").
     */
    public static boolean isImage(String fileName) {
        if (fileName == null) {
            return false;
        }
        int dot = fileName.lastIndexOf('.');
        if (dot < 0) {
            return false;
        }
        String extension = fileName.substring(dot + 1).toLowerCase(Locale.ENGLISH);
        for (String image : IMAGE_EXTENSIONS) {
            if (image.equals(extension)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Decodes the picture subsampled by the largest power of two that keeps it at least
     * reqWidth x reqHeight; for example 4000x3000 asked at 500x500 is decoded at 1000x750.
     */
    public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        options.inSampleSize = 1;
        int halfWidth = options.outWidth / 2;
        int halfHeight = options.outHeight / 2;
        while (halfWidth / options.inSampleSize >= reqWidth && halfHeight / options.inSampleSize >= reqHeight) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The bitmap turned clockwise by the given degrees.
     */
    public static Bitmap rotateBitmap(Bitmap source, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    public static Bitmap getBitmapFromJpegByteArray(byte[] bytes) {
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * The bitmap as JPEG bytes at full quality.
     */
    public static byte[] compressToJpegByteArray(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    /**
     * Degrees the photo has to turn clockwise to stand upright, from its EXIF orientation; 0 when
     * it has none.
     */
    private static int getExifRotation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            Log.w(TAG, "No EXIF data in " + path);
            return 0;
        }
    }

    private static File getStoredImagesDir(Context context) {
        File dir = new File(context.getFilesDir(), STORED_IMAGES_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * A file name for picked content: its display name, else the last segment of its URI.
     */
    private static String getDisplayName(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                String name = column >= 0 ? cursor.getString(column) : null;
                if (name != null && !name.isEmpty()) {
                    return new File(name).getName();
                }
            }
        } catch (IllegalArgumentException e) {
            Log.d(TAG, "No display name for " + uri);
        }
        return uri.getLastPathSegment() + ".jpg";
    }

    private static void writeJpeg(Bitmap bitmap, int quality, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                throw new IOException("Couldn't write " + file);
            }
        }
    }

    private static void copy(InputStream in, File to) throws IOException {
        byte[] buffer = new byte[8192];
        try (OutputStream out = new FileOutputStream(to)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    private static void deleteFiles(File dir) {
        File[] files = dir != null ? dir.listFiles() : null;
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile() && !file.delete()) {
                Log.w(TAG, "Couldn't delete " + file);
            }
        }
    }
}
