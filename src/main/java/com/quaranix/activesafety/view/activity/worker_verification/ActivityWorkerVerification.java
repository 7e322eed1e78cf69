/*
 * Runs a verification step where the operator ticks a worker checkbox and an equipment checkbox,
 * optionally takes a photo, and then opens a signature screen. When the signature comes back, it
 * returns the photo path and the signature path to the caller. Input arrives in the intent extras
 * as a serialized InputPackage plus a separate equipment text. The Sign button's enabled state is
 * recalculated whenever a checkbox changes, a photo is stored or saved state is restored.
 * currentImagePath is shared by photo capture, the returned result, state saving and cleanup in
 * onDestroy. Going home or pressing a menu button first shows a dialog built by the caller's
 * generator.
 */
package com.quaranix.activesafety.view.activity.worker_verification;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.constants.MessagesDialog;
import com.quaranix.activesafety.model.data.Person;
import com.quaranix.activesafety.session.SessionPipe;
import com.quaranix.activesafety.util.ImageUtils;
import com.quaranix.activesafety.util.PermissionHandlers;
import com.quaranix.activesafety.util.StorageUtils;
import com.quaranix.activesafety.view.root_activity.ActivityMainAbstract;
import com.quaranix.activesafety.view.widget.DebouncedOnClickListener;
import com.quaranix.activesafety.view.widget.DialogFactory;
import com.quaranix.activesafety.view.widget.IconCheckbox;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialog;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialogDelegate;
import com.quaranix.activesafety.view.widget.WidgetDialog.back_dialog.BackDialogGenerator;
import com.quaranix.activesafety.view.widget.person_profile.ExpandablePersonProfile;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

public class ActivityWorkerVerification extends ActivityMainAbstract {

	private static final String TAG = ActivityWorkerVerification.class.getSimpleName();

	public static final String BUNDLE_INPUT_PACKAGE = TAG + ".input_package";
	public static final String BUNDLE_INPUT_EQUIPMENTS = TAG + ".equipments";

	public static final String BUNDLE_SIGNATURE_PACKAGE = TAG + ".signature_package";

	/**
	 * REQUEST_SIGNATURE and RESULT_PHOTO are the two codes onActivityResult dispatches on, so they
	 * must stay distinct.
	 */
	private static final int REQUEST_SIGNATURE = 0;
	private static final int REQUEST_CAMERA = 1;
	private static final int RESULT_PHOTO = 2;

	private static final String STATE_URI = TAG + ".URI";
	private static final String STATE_IMAGE_PATH = TAG + ".IMAGE_PATH";
	private static final String STATE_VERIFY_WORKER = TAG + ".VERIFY_WORKER";
	private static final String STATE_VERIFY_EQUIPMENT = TAG + ".VERIFY_EQUIPMENT";

	private Button btnSign;

	private IconCheckbox cbVerifyWorker;

	private IconCheckbox cbVerifyEquipment;

	private Person currentPerson;

	private Uri tempOutputUri;

	private String currentImagePath;

	private TextView tvEquipment;

	private ExpandablePersonProfile expandablePersonProfile;

	private BackDialogGenerator backDialogGenerator;

	/**
	 * Stays true until a signature result hands the photo to the caller; onDestroy reads it to
	 * decide whether to delete the file.
	 */
	private boolean deleteCurrentImage = true;

	/**
	 * Read from the session at creation; when true, signing also requires a stored photo.
	 */
	private boolean needPhoto;

	/**
	 * Request code for the camera and storage permission request
	 */
	protected static final int STORAGE_CAMERA_PERMISSION_REQUEST_CODE = 2000;

	/**
	 * Caller-supplied input, Serializable so it can travel in intent extras. The checkout flag
	 * defaults to false and only picks the wording of the equipment checkbox; the setters return
	 * this so calls can be chained.
	 */
	public static class InputPackage implements Serializable {
		private String icon;
		private Person person;
		private boolean isCheckout = false;
		private BackDialogGenerator backDialogGenerator;

		public InputPackage(String icon, Person person) {
			this.icon = icon;
			this.person = person;
		}

		public InputPackage setCheckout(boolean isCheckout) {
			this.isCheckout = isCheckout;
			return this;
		}

		public InputPackage setBackDialogGenerator(BackDialogGenerator backDialogGenerator) {
			this.backDialogGenerator = backDialogGenerator;
			return this;
		}
	}

	/**
	 * Result placed under BUNDLE_SIGNATURE_PACKAGE; photoPath is null when signing was allowed
	 * without a photo.
	 */
	public static class SignatureData implements Serializable {
		public String photoPath;
		public String signaturePath;

		SignatureData(String photoPath, String signaturePath) {
			this.photoPath = photoPath;
			this.signaturePath = signaturePath;
		}
	}

	@Override
	protected void onCreateActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_worker_validation);
		Bundle bundle = getIntent().getExtras();

		needPhoto = SessionPipe.getComunicadorSession(this).getSession().isPhotoRequired();
		expandablePersonProfile = new ExpandablePersonProfile(this);

		// Views are looked up before refreshUI, which writes text into them.
		this.cbVerifyWorker = findViewById(R.id.cb_verify_worker);
		this.cbVerifyEquipment = findViewById(R.id.cb_verify_equipments);
		this.tvEquipment = findViewById(R.id.tv_equipments);

		this.btnSign = findViewById(R.id.btn_sign);
		Button btnCancel = findViewById(R.id.btn_cancel);
		LinearLayout btnTakePhoto = findViewById(R.id.btn_take_photo);

		// Unlike refreshUI, this reads the extras without a null check, so the caller must always
		// supply BUNDLE_INPUT_PACKAGE.
		InputPackage inputPackage = (InputPackage) bundle.getSerializable(BUNDLE_INPUT_PACKAGE);
		this.backDialogGenerator = inputPackage.backDialogGenerator;
		this.currentPerson = inputPackage.person;

		refreshUI();

		cbVerifyWorker.setOnCheckedChangeListener(changeListener);
		cbVerifyEquipment.setOnCheckedChangeListener(changeListener);

		// Sign starts disabled; only enableSignButton turns it on.
		this.btnSign.setEnabled(false);
		btnSign.setOnClickListener(new DebouncedOnClickListener() {
			@Override
			public void onDebouncedClick(View v) {
				onClickSign();
			}
		});

		btnCancel.setOnClickListener(new DebouncedOnClickListener() {
			@Override
			public void onDebouncedClick(View v) {
				onClickCancel();
			}
		});

		btnTakePhoto.setOnClickListener(new DebouncedOnClickListener() {
			@Override
			public void onDebouncedClick(View v) {
				onClickPhoto();
			}
		});

		// Restoring runs last, after views and listeners exist, because it sets checkbox states
		// and recalculates the Sign button.
		onLoadInstanceState(savedInstanceState);
	}

	protected void refreshUI() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			InputPackage inputPackage = (InputPackage) bundle.getSerializable(BUNDLE_INPUT_PACKAGE);
			boolean isCheckOut = inputPackage.isCheckout;

			expandablePersonProfile.setProfileData(this.currentPerson);
			expandablePersonProfile.setIcon(inputPackage.icon);

			// An empty identifier selects the name-only string; for example, identifier "" gives
			// the verify_worker text, while "A12" gives the verify_worker_id text with both name
			// and id.
			String textCBWorker = this.currentPerson.getIdentifier().isEmpty() ? getString(R.string.signatureVerification_verify_worker, this.currentPerson.getName())
					: getString(R.string.signatureVerification_verify_worker_id, this.currentPerson.getName(), this.currentPerson.getIdentifier());
			this.cbVerifyWorker.setText(textCBWorker);
			this.cbVerifyEquipment.setText(getString(isCheckOut ? R.string.signatureVerification_verify_equipments_checkout : R.string.signatureVerification_verify_equipments_assign));

			this.tvEquipment.setText(bundle.getCharSequence(BUNDLE_INPUT_EQUIPMENTS));
		}
	}

	@Override
	protected void onInitHoneywellActivity() {
		// Do nothing
	}

	@Override
	protected void onDestroy() {
		// The photo is deleted on teardown unless it was handed back with a signature, so
		// cancelling or backing out leaves no orphan image behind. A teardown for a configuration
		// change keeps it: the recreated screen restores its path.
		if (this.deleteCurrentImage && currentImagePath != null && !isChangingConfigurations()) {
			new File(currentImagePath).delete();
		}
		super.onDestroy();
	}

	private void enableSignButton() {
		Log.d("test", cbVerifyEquipment.isChecked() + " " +cbVerifyWorker.isChecked());
		// Example: both boxes ticked, needPhoto true and no image gives disabled; once a photo
		// path is stored it gives enabled. With needPhoto false the photo is ignored.
		btnSign.setEnabled(cbVerifyEquipment.isChecked() && cbVerifyWorker.isChecked() && (!needPhoto || currentImagePath != null));
	}

	private void onClickSign() {
		Intent intent = new Intent(ActivityWorkerVerification.this, ActivitySignature.class);
		// The signature screen gets the worker name and the same back-dialog generator, under the
		// literal key "input_package".
		intent.putExtra("input_package", new ActivitySignature.InputPackage(currentPerson.getName(), backDialogGenerator));
		startActivityForResult(intent, REQUEST_SIGNATURE);
	}

	private void onClickCancel() {
		finish();
	}

	private void onClickPhoto() {
		openCamera();
	}

	// Open the camera
	private void openCamera() {
		// When storage is full, only the dialog is shown: no permission request and no camera
		// launch.
		if (!StorageUtils.hasSpace()) {
			new DialogFactory(ActivityWorkerVerification.this).setTemplate(new MessagesDialog.Common(ActivityWorkerVerification.this).fileSystemFull()).buildAndDisplay();
		} else {
			// With the photo picker available, only camera permission is requested; without it and
			// without camera permission, camera and storage are requested together. Every other
			// case opens the camera directly. The SDK check keeps requestPermissions() to API 23
			// and above.
			if (!PermissionHandlers.hasCameraPermission(this) && PermissionHandlers.isPhotoPickerAvailable() && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
				String[] permissions = {Manifest.permission.CAMERA};
				requestPermissions(permissions, STORAGE_CAMERA_PERMISSION_REQUEST_CODE);
			} else if ((!PermissionHandlers.hasCameraPermission(this) && !PermissionHandlers.isPhotoPickerAvailable())
					&& android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
				String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
				requestPermissions(permissions, STORAGE_CAMERA_PERMISSION_REQUEST_CODE);
			} else {
				// The returned Uri marks that the camera writes to ImageUtils.photoPath, which
				// tells the result handler which path to read.
				tempOutputUri = ImageUtils.openCamera(ActivityWorkerVerification.this, RESULT_PHOTO);
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		if (requestCode == STORAGE_CAMERA_PERMISSION_REQUEST_CODE) {
			// Empty arrays, as when the request is interrupted, lead to neither the camera nor the
			// dialog. A single denial counts as refusal: camera granted but storage denied shows
			// the dialog.
			if (permissions.length > 0 && grantResults.length > 0) {
				boolean isPermissionGranted = true;
				for (int i = 0; i < permissions.length; i++) {
					if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
						isPermissionGranted = false;
					}
				}
				if (isPermissionGranted) {
					tempOutputUri = ImageUtils.openCamera(ActivityWorkerVerification.this, RESULT_PHOTO);
				} else {
					PermissionHandlers.showInspectionCameraPermissionDisabledDialog(this);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results other than RESULT_OK are ignored, so cancelling the camera or the signature
		// leaves the photo and the checkboxes unchanged.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_SIGNATURE) {
				// The flag is cleared before finish() so that onDestroy keeps the photo, which now
				// belongs to the caller.
				this.deleteCurrentImage = false;
				Intent intent = new Intent();
				// The signature screen is expected to return its file path under "signature_path".
				String path = data.getExtras().getString("signature_path");
				SignatureData sigData = new SignatureData(currentImagePath, path);
				intent.putExtra(BUNDLE_SIGNATURE_PACKAGE, sigData);
				setResult(RESULT_OK, intent);
				finish();
			}

			if (requestCode == RESULT_PHOTO) {
				try {
					String image;
					// With no stored output Uri, the image path comes from the "result" extra
					// parsed as a Uri; otherwise the camera's file at ImageUtils.photoPath is
					// processed and saved.
					if (tempOutputUri == null) {
						image = ImageUtils.getPath(ActivityWorkerVerification.this, Uri.parse(data.getStringExtra("result")));
					} else {
						image = ImageUtils.fixAndSaveImage(ActivityWorkerVerification.this, ImageUtils.photoPath);
					}
					// A null image keeps the previous photo and the current button state.
					if (image == null) {
						return;
					}
					// A new photo replaces the old one, so the previous file is removed once the
					// new one is stored; only one image per verification is kept on disk.
					if (currentImagePath != null) {
						new File(currentImagePath).delete();
					}
					currentImagePath = image;

					enableSignButton();

				} catch (SecurityException e) {
					PermissionHandlers.showPermissionDisabledDialog(this);
				} catch (IOException e) {
					if (e.getMessage() != null) {
						Log.e(TAG, e.getMessage());
					}
				} catch (NullPointerException e) {
					Toast.makeText(this, "Couldn't retrieve the photo filename.", Toast.LENGTH_SHORT).show();
					if (e.getMessage() != null) {
						Log.e(TAG, e.getMessage());
					}
				}
			}
		}
	}

	/**
	 * Shared by both checkboxes, so any change recalculates the Sign button from both states.
	 */
	private IconCheckbox.OnCheckedChangeListener changeListener = new IconCheckbox.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(IconCheckbox checkbox, boolean isChecked) {
			enableSignButton();
		}
	};

	@SuppressWarnings("squid:S2638")
	@Override
	protected boolean onReturnToHome() {
		// Returns false at once; leaving happens only from the dialog, where Cancel and Quit both
		// go home and Ok keeps the user on this screen.
		WidgetDialog backDialog = backDialogGenerator.getBackDialog(this);
		backDialog.setDelegate(new WidgetDialogDelegate() {
			@Override
			public void onClickCancel() {
				returnToHome();
			}

			@Override
			public void onClickQuit() {
				returnToHome();
			}

			@Override
			public void onClickOk() {
			}
		});
		backDialog.show(getFragmentManager(), "");
		return false;
	}

	@Override
	public boolean onClickMenuButton(final View buttonView, final View.OnClickListener clickAction) {
		// The menu button's action is held back until the dialog: Cancel or Quit runs clickAction
		// on the original view, and Ok drops it.
		WidgetDialog backDialog = backDialogGenerator.getBackDialog(this);
		backDialog.setDelegate(new WidgetDialogDelegate() {
			@Override
			public void onClickCancel() {
				clickAction.onClick(buttonView);
			}

			@Override
			public void onClickQuit() {
				clickAction.onClick(buttonView);
			}

			@Override
			public void onClickOk() {
			}
		});
		backDialog.show(getFragmentManager(), "");
		return false;
	}


	/**
	 * State Instance
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if (tempOutputUri != null) {
			// Only the path part is saved, and onLoadInstanceState turns it back into a Uri with
			// Uri.parse. What matters after restore is that tempOutputUri is non-null, which
			// selects the photoPath branch.
			outState.putString(STATE_URI, tempOutputUri.getPath());
		}

		if (currentImagePath != null) {
			outState.putString(STATE_IMAGE_PATH, currentImagePath);
		}

		// Checkbox states are always saved; on restore a missing key reads as false.
		outState.putBoolean(STATE_VERIFY_WORKER, cbVerifyWorker.isChecked());
		outState.putBoolean(STATE_VERIFY_EQUIPMENT, cbVerifyEquipment.isChecked());
	}

	protected void onLoadInstanceState(Bundle savedState) {
		// A null bundle means first launch, so there is nothing to restore and the Sign button
		// stays disabled.
		if (savedState == null) {
			return;
		}

		if (savedState.containsKey(STATE_URI)) {
			tempOutputUri = Uri.parse(savedState.getString(STATE_URI));
		}

		if (savedState.containsKey(STATE_IMAGE_PATH)) {
			currentImagePath = savedState.getString(STATE_IMAGE_PATH);
		}

		cbVerifyWorker.setChecked(savedState.getBoolean(STATE_VERIFY_WORKER));
		cbVerifyEquipment.setChecked(savedState.getBoolean(STATE_VERIFY_EQUIPMENT));

		enableSignButton();
	}
}
