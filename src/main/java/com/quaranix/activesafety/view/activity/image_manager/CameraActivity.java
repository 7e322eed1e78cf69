/*
 * Captures one photo with the legacy android.hardware.Camera API and returns its file path.
 * onResume opens the camera, sets the display orientation and attaches it to a CameraPreview.
 * onPause and onDestroy release it, so every resume works with a fresh instance. A tap on the
 * button autofocuses on API 23 and above, then takes a JPEG. jpegCallback rotates the image by the
 * same orientation the display uses, saves it, and finishes with the path in the "result" extra.
 */
package com.quaranix.activesafety.view.activity.image_manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.util.ImageUtils;
import com.quaranix.activesafety.view.widget.CameraPreview;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

public class CameraActivity extends AppCompatActivity {

    CameraPreview preview;
    Camera camera;
    ImageView fotoButton;
    /**
     * Display orientation in degrees (0, 90, 180 or 270). setCameraDisplayOrientation writes it
     * and jpegCallback reads it to rotate the saved bitmap.
     */
    int result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);

        fotoButton = findViewById(R.id.take);

        SurfaceView cameraFragment = findViewById(R.id.cameraFragment);
        preview = new CameraPreview(this, cameraFragment);

        FrameLayout frameLayout = findViewById(R.id.preview);
        frameLayout.addView(preview);

        preview.setKeepScreenOn(true);

        fotoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    takeFocusedPicture();
                    // Disabled only after the capture has started, so a second tap cannot start
                    // another capture. It is enabled again when the picture fails or on onPause.
                    // If capture throws, this line is skipped and the button stays usable.
                    fotoButton.setClickable(false);
                } catch (final Exception e) {
                    Log.e("CameraActivity", "could not start capture", e);
                }

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The camera is opened only when none is held and is released in onPause and onDestroy,
        // so resuming opens a fresh instance.
        if (camera == null) {
            camera = Camera.open();
            camera.startPreview();
            camera.setErrorCallback(new Camera.ErrorCallback() {
                @Override
                public void onError(int error, Camera camera) {
                    // A camera error replaces the instance with a freshly opened one. The preview
                    // lets go of the old one before it is released.
                    preview.setCamera(null);
                    CameraActivity.this.camera.release();
                    CameraActivity.this.camera = Camera.open();
                    CameraActivity.this.camera.startPreview();
                    CameraActivity.this.camera.setErrorCallback(this);
                    setCameraDisplayOrientation(CameraActivity.this, Camera.CameraInfo.CAMERA_FACING_BACK, CameraActivity.this.camera);
                    preview.setCamera(CameraActivity.this.camera);
                    Log.d("Camera died", "error camera");
                }
            });
        }
        // Runs both after a fresh open and when an instance is already held, so the orientation
        // and the preview always match the current display.
        if (camera != null) {
            setCameraDisplayOrientation(this, Camera.CameraInfo.CAMERA_FACING_BACK, camera);
            preview.setCamera(camera);
        }
    }

    /**
     * Back-facing example: sensor orientation 90 in portrait (rotation 0) gives (90-0+360)%360 =
     * 90; turned to landscape (90) it gives 0. Front-facing with sensor 270 in portrait gives 270,
     * and the mirror correction turns that into (360-270)%360 = 90.
     */
    private void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {  // back-facing
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }

    public void takeFocusedPicture() {
        // On API 23 and above the picture is taken from the autofocus callback; below that it is
        // taken at once without focusing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            camera.autoFocus(mAutoFocusCallback);
        } else {
            camera.takePicture(null, null, jpegCallback);
        }

    }

    Camera.AutoFocusCallback mAutoFocusCallback = new Camera.AutoFocusCallback() {
        public void onAutoFocus(boolean success, Camera c) {
            try {
                // Shoots whether or not focus succeeded; the success flag is not checked.
                c.takePicture(null, null, jpegCallback);
            } catch (Exception e) {
                Log.e("CameraActivity", "could not take picture", e);
                fotoButton.setClickable(true);
            }
        }
    };

    Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {

        public void onPictureTaken(byte[] _data, Camera _camera) {
            String picture = "";
            // App-specific external files directory; the temp folder is created on first use.
            String path = getExternalFilesDir(null).getPath() + "/temp/";
            File mediaStorageDir = new File(path);
            // Create the storage directory if it does not exist
            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs();
            }
            try {

                Bitmap decodedBitmap = BitmapFactory.decodeByteArray(_data, 0, _data.length);

                // Only 90, 180 and 270 rotate the bitmap; 0 leaves it as captured, so the saved
                // image matches what the preview showed.
                switch (result) {
                    case 90:
                        decodedBitmap = ImageUtils.rotateBitmap(decodedBitmap, 90f);
                        break;
                    case 180:
                        decodedBitmap = ImageUtils.rotateBitmap(decodedBitmap, 180f);
                        break;
                    case 270:
                        decodedBitmap = ImageUtils.rotateBitmap(decodedBitmap, 270f);
                        break;
                }

                // A random UUID in the name keeps repeated captures from overwriting each other.
                picture = path + UUID.randomUUID().toString() + "_photo.jpg";

                OutputStream fOut = new FileOutputStream(new File(picture));
                // The stream is closed even if compression throws; the JPEG is written at quality
                // 70.
                try {
                    decodedBitmap.compress(Bitmap.CompressFormat.JPEG, 70, fOut);
                } finally {
                    fOut.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                setResult(RESULT_CANCELED);
                finish();
                return;
            } catch (IOException ex) {
                ex.printStackTrace();
                setResult(RESULT_CANCELED);
                finish();
                return;
            }

            // Write errors end the activity with RESULT_CANCELED; otherwise the result is RESULT_OK.
            Intent intent = new Intent();
            // The key "result" is what ActivityImageGallery reads when it has no pending output
            // Uri.
            intent.putExtra("result", picture);
            setResult(RESULT_OK, intent);

            finish();
        }
    };

    @Override
    protected void onPause() {
        // The preview lets go of the camera before it is released, and the field is cleared so
        // that onResume opens a new one.
        if (camera != null) {
            preview.setCamera(null);
            camera.release();
            camera = null;
        }
        // Re-enabled here because a capture cut short by pausing never reaches the callbacks that
        // would enable it again.
        fotoButton.setClickable(true);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (camera != null) {
            camera.release();
            camera = null;
            preview.setCamera(null);
        }
    }
}
