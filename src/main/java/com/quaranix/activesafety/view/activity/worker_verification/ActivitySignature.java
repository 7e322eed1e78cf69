/*
 * Captures a worker's signature on a signature pad and returns it to the caller as a JPEG file
 * path. The caller must pass an InputPackage under BUNDLE_INPUT_PACKAGE carrying the worker name
 * shown by data binding and an optional back-dialog generator. Accept stays disabled until the pad
 * reports a signature and is disabled again when it is cleared; on accept the bitmap is written to
 * a new file and its absolute path goes back with RESULT_OK. Across recreation the drawn signature
 * is kept as JPEG bytes in the instance state. When a back-dialog generator is present, home, menu
 * and back actions first ask for confirmation through its dialog.
 */
package com.quaranix.activesafety.view.activity.worker_verification;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.databinding.ActivitySignatureBinding;
import com.quaranix.activesafety.util.ImageUtils;
import com.quaranix.activesafety.view.root_activity.ActivityMainAbstract;
import com.quaranix.activesafety.view.widget.DebouncedOnClickListener;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialog;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialogDelegate;
import com.quaranix.activesafety.view.widget.WidgetDialog.back_dialog.BackDialogGenerator;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.UUID;

public class ActivitySignature extends ActivityMainAbstract {
    private static final String TAG = ActivitySignature.class.getSimpleName();
    public static final String BUNDLE_INPUT_PACKAGE = "input_package";
    public static final String BUNDLE_SIGNATURE_PATH = "signature_path";
    /**
     * Key for the JPEG-compressed signature bytes written in onSaveInstanceState and read back in
     * onCreateActivity.
     */
    public static final String STATE_SIGNATURE = TAG + ".STATE_SIGNATURE";
    private SignaturePad signaturePad;
    private Button btnAccept;
    private BackDialogGenerator backDialogGenerator;

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        ActivitySignatureBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_signature);
        Bundle bundle = getIntent().getExtras();
        signaturePad = (SignaturePad) findViewById(R.id.signature_pad);
        btnAccept = (Button) findViewById(R.id.btn_accept);
        Button btnClear = (Button) findViewById(R.id.btn_clear);

        // Callers must supply an InputPackage under BUNDLE_INPUT_PACKAGE; nothing here checks for
        // it.
        InputPackage inputPackage = (InputPackage) bundle.getSerializable(BUNDLE_INPUT_PACKAGE);
        binding.setWorkerName(inputPackage.personName);
        backDialogGenerator = inputPackage.backDialogGenerator;

        signaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {

            }

            @Override
            public void onSigned() {
                btnAccept.setEnabled(true);
            }

            @Override
            public void onClear() {
                btnAccept.setEnabled(false);
            }
        });


        // Starts disabled so an empty pad cannot be accepted; the signed listener above toggles it
        // afterwards.
        btnAccept.setEnabled(false);
        btnAccept.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                onClickAccept();
            }
        });
        btnClear.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                onClickClear();
            }
        });

        // On recreation the saved JPEG bytes are decoded and put back on the pad, so what was
        // drawn survives rotation and similar restarts; being JPEG, the restored image may differ
        // slightly from the drawing.
        if (savedInstanceState != null) {
            byte[] signatureBytes = savedInstanceState.getByteArray(STATE_SIGNATURE);
            Bitmap signatureBitmap = ImageUtils.getBitmapFromJpegByteArray(signatureBytes);
            Log.d(TAG, "onCreateActivity: compressed: "+ signatureBytes.length + ", bitmap size: " + signatureBitmap.getByteCount());
            signaturePad.setSignatureBitmap(signatureBitmap);
        }
    }

    @Override
    protected void onInitHoneywellActivity() {

    }

    /**
     * Save the signature as a file and return its absolute path in the activity result
     */
    private void onClickAccept() {
        // Each accept writes a file named with a random UUID, so repeated accepts create separate
        // files rather than overwriting one.
        Intent result = new Intent();
        try {
            File file = ImageUtils.saveBitmapToInternalMemory(
                    this,
                    UUID.randomUUID().toString() + ".jpg",
                    signaturePad.getSignatureBitmap(),
                    100
            );
            result.putExtra(BUNDLE_SIGNATURE_PATH, file.getAbsolutePath());
            setResult(RESULT_OK, result);
            finish();
        } catch (IOException e) {
            if (e.getMessage() != null) {
                Log.e(TAG, e.getMessage());
            }
            Toast.makeText(this, "An unexpected error occur", Toast.LENGTH_LONG).show();
        }
    }

    private void onClickClear() {
        signaturePad.clear();
    }

    @Override
    protected boolean onReturnToHome() {
        if (backDialogGenerator != null) {
            WidgetDialog backDialog = backDialogGenerator.getBackDialog(this);
            backDialog.setDelegate(new WidgetDialogDelegate() {
                @Override
                public void onClickOk() {

                }

                @Override
                public void onClickCancel() {
                    returnToHome();
                }

                @Override
                public void onClickQuit() {
                    returnToHome();
                }
            });
            backDialog.show(getFragmentManager(), "");
            return false;
        }
        return true;
    }

    @Override
    public boolean onClickMenuButton(final View buttonView, final View.OnClickListener clickAction) {
        if (backDialogGenerator != null) {
            WidgetDialog backDialog = backDialogGenerator.getBackDialog(this);
            backDialog.setDelegate(new WidgetDialogDelegate() {
                @Override
                public void onClickOk() {

                }

                @Override
                public void onClickCancel() {
                    clickAction.onClick(buttonView);
                }

                @Override
                public void onClickQuit() {
                    clickAction.onClick(buttonView);
                }
            });
            backDialog.show(getFragmentManager(), "");
            return false;
        }
        return true;
    }

    @Override
    protected boolean onNormalBackActivity() {
        if (backDialogGenerator != null) {
            WidgetDialog backDialog = backDialogGenerator.getBackDialog(this);
            backDialog.setDelegate(new WidgetDialogDelegate() {
                @Override
                public void onClickOk() {

                }

                @Override
                public void onClickCancel() {
                    finish();
                }

                @Override
                public void onClickQuit() {
                    finish();
                }
            });
            backDialog.show(getFragmentManager(), "");
            return false;
        }
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bitmap signatureBitmap = signaturePad.getSignatureBitmap();
        byte[] signatureBytes = ImageUtils.compressToJpegByteArray(signatureBitmap);
        outState.putByteArray(STATE_SIGNATURE, signatureBytes);
        Log.d(TAG, "onSaveInstanceState: Bitmap size: " + signatureBitmap.getByteCount() + ", compressed: " + signatureBytes.length);
    }

    /**
     * Serializable payload for the launch intent; because it is serialized with its fields, a
     * non-null backDialogGenerator must itself be serializable.
     */
    public static class InputPackage implements Serializable {
        private String personName;
        private BackDialogGenerator backDialogGenerator;

        public InputPackage(String personName, BackDialogGenerator backDialogGenerator) {
            this.personName = personName;
            this.backDialogGenerator = backDialogGenerator;
        }
    }
}
