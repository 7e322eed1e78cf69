/*
 * Runs the login screen. On creation it fetches remote config, then either checks for a Play
 * in-app update or goes straight to checkLogin, which resumes a stored session (first sync,
 * migration sync or main menu) or shows the form. An ordinary login runs LoginTask2 once the
 * Bluetooth-connect permission is granted. An SSO login hands off to ActivitySSO and comes back
 * through onActivityResult, and both paths end in onLoginTaskResult, which may start device
 * registration through RegisterTask. The loginTask and registerTask fields mark work in flight,
 * and setEnableControl hides the form while a step runs. Every login outcome except OK and
 * DEVICE_NOT_REGISTERED, and every registration outcome, ends with removeSession.
 */
package com.quaranix.activesafety.view.activity.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.quaranix.activesafety.MainApp;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.constants.LoginError;
import com.quaranix.activesafety.constants.MessagesDialog;
import com.quaranix.activesafety.database.DAO.SessionDAO;
import com.quaranix.activesafety.databinding.ActivityLoginBinding;
import com.quaranix.activesafety.model.data.Device;
import com.quaranix.activesafety.service.SyncManager;
import com.quaranix.activesafety.service.sync_tasks.login.SSOChecker;
import com.quaranix.activesafety.session.Session;
import com.quaranix.activesafety.session.SessionHTTP;
import com.quaranix.activesafety.session.SessionPipe;
import com.quaranix.activesafety.sync.login.LoginTask2;
import com.quaranix.activesafety.sync.register.RegisterTask;
import com.quaranix.activesafety.sync.urls.URLsTask;
import com.quaranix.activesafety.util.DebugUtils;
import com.quaranix.activesafety.util.EventCatcher;
import com.quaranix.activesafety.util.FileUtils;
import com.quaranix.activesafety.util.HtmlUtil;
import com.quaranix.activesafety.util.PermissionHandlers;
import com.quaranix.activesafety.util.StorageUtils;
import com.quaranix.activesafety.util.events.Events;
import com.quaranix.activesafety.view.activity.menu.MenuMainActivity;
import com.quaranix.activesafety.view.activity.password.ActivityForgotPassword;
import com.quaranix.activesafety.view.activity.preference.ConfigActivity;
import com.quaranix.activesafety.view.activity.sync.ActivityFirstSync;
import com.quaranix.activesafety.view.activity.sync.ActivityIncrementalSync;
import com.quaranix.activesafety.view.root_activity.ActivityRootSync;
import com.quaranix.activesafety.view.widget.DialogFactory;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialogDelegate;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Implements the callbacks of both background tasks, so their outcomes arrive here directly and
 * drive the form state.
 */
public class ActivityLogin extends AppCompatActivity implements RegisterTask.RegisterTaskDelegate, LoginTask2.Listener {
	public static final String TAG = ActivityLogin.class.getName();
	/**
	 * Request code for the Play update flow; any non-OK result reruns initInAppUpdate, so a
	 * declined update is offered again before login continues.
	 */
	private static final int IN_APP_REQUEST_CODE = 160;
	private static final int REQUEST_LOGIN_SSO = 401;
	/**
	 * Request code for ActivityIncrementalSync; the retry button of the failure dialog reuses it,
	 * so each retry returns to the same branch.
	 */
	private static final int REQUEST_INCREMENTAL_SYNC = 301;
	private ActivityLoginBinding binding;
	/**
	 * Toggled by ShowHidePassword; false means the password is currently masked.
	 */
	private boolean passwordVisible;
	private SharedPreferences userPref;
	/**
	 * Set only for a DEVICE_NOT_REGISTERED result; onClickRegisterDevice does nothing while it is
	 * null, and every login result clears it first.
	 */
	private Device device;
	/**
	 * Non-null while a login is running; onClickLogin starts no second task until
	 * onLoginTaskResult resets it to null.
	 */
	private LoginTask2 loginTask = null;
	private RegisterTask registerTask = null;
	private URLsTask urlsTask;
	/**
	 * Chooses the branch in onClickLogin; checkSSO and the SSO_USER_NOT_FOUND result update it
	 * through updateUIByLoginType.
	 */
	private LoginType loginType = LoginType.ORDINAL;
	private final SSOChecker ssoChecker = SSOChecker.getInstance();
	/**
	 * Set after SSO_USER_NOT_FOUND so checkSSO stops switching the form back to SSO; opening the
	 * configuration screen clears it again.
	 */
	private boolean forceOrdinalLogin = false;
	AppUpdateManager appUpdateManager;
	/**
	 * Kept so initInAppUpdate can unregister the previous install-state listener before it
	 * registers a new one.
	 */
	InstallStateUpdatedListener listener;
	private SharedPreferences sysPref;
	/**
	 * Marks the token in the server's version-expired message that carries the store id; findAppId
	 * strips this prefix.
	 */
	private static final String APP_ID_KEY = "UpgradeAppStoreID=";
	/**
	 * Code 3001 comes from onClickLogin and, once granted, restarts the login; code 3002 comes
	 * from checkLogin and, once granted, reruns that check.
	 */
	protected static final int BLUETOOTH_PERMISSION_REQUEST_CODE1 = 3001;
	protected static final int BLUETOOTH_PERMISSION_REQUEST_CODE2 = 3002;
	/**
	 * Request code for the JSON file picker that only debug mode exposes.
	 */
	private static final int PICKFILE_REQUEST_CODE = 201;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent result) {
		// This switch handles results before the superclass call; the incremental-sync result is
		// handled in the second switch after it.
		switch (requestCode) {
			case IN_APP_REQUEST_CODE:
				if (resultCode != RESULT_OK) {
					initInAppUpdate();
				}
				break;
			case REQUEST_LOGIN_SSO:
				if (resultCode == RESULT_OK) {
					// A successful SSO screen reuses the ordinary result path with OK, so it leads
					// to the same first-sync navigation.
					onLoginTaskResult(true, LoginError.TaskResult.OK);
				} else if (resultCode == RESULT_CANCELED) {
					// The SSO screen closes without result data when the user's domain is not an
					// SSO domain; that counts as no description.
					String ssoErrorDescription = result != null ? result.getStringExtra("sso_error_description") : null;
					Log.d(TAG, "ssoErrorDescription:" + ssoErrorDescription);
					// Maps the description to a TaskResult; an unknown or null description ends as
					// UNCAUGHT_ERROR. Result codes other than OK and CANCELED are ignored.
					LoginError.TaskResult tResult = LoginError.TaskResult.getTaskResultBySSOErrorDescription(ssoErrorDescription);
					if (tResult != null) {
						onLoginTaskResult(true, tResult);
					} else {
						onLoginTaskResult(true, LoginError.TaskResult.UNCAUGHT_ERROR);
					}
				}
				break;

			case PICKFILE_REQUEST_CODE:
				if (resultCode == RESULT_OK) {
					// Resolves the picked content Uri to a file path; only a non-empty path is
					// stored, and permissions are requested again afterwards.
					String path = FileUtils.getPath(this, result.getData());
					if (!TextUtils.isEmpty(path)) {
						SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
						editor.putString("external_json_file_path", path);
						editor.apply();
						Toast.makeText(this, "File picked", Toast.LENGTH_LONG).show();
						PermissionHandlers.requestAllPermissions(this);
					} else {
						Toast.makeText(this, "File not picked. Try use another way to pick", Toast.LENGTH_LONG).show();
					}
				}
				break;
		}
		super.onActivityResult(requestCode, resultCode, result);

		switch (requestCode) {
			case REQUEST_INCREMENTAL_SYNC:
				// OK finishes the migration through doLogoutAfterMigration; any other result shows
				// a dialog with retry, reset and quit.
				if (resultCode == RESULT_OK) {
					doLogoutAfterMigration();
				} else {
					DialogFactory dialog = new DialogFactory(this);
					dialog.setTemplate(new MessagesDialog.VersionUpdate(this).syncRequiredAfterUpgradeApp())
							.setDelegate(new WidgetDialogDelegate() {
								@Override
								public void onClickOk() {
									//Executa sincronização necessária
									Intent intent = new Intent(ActivityLogin.this, ActivityIncrementalSync.class);
									// Retrying starts the sync again with the same code, so its
									// result comes back to this branch.
									startActivityForResult(intent, REQUEST_INCREMENTAL_SYNC);
								}

								@Override
								public void onClickCancel() {
									// On reset, file sync and then all syncing are stopped before
									// the local logout, and only after that are user preferences
									// cleared and the reset_sync flag removed.
									if (SyncManager.isFileSyncing()) {
										SyncManager.stopFileSync();
									}
									SyncManager.shutdownSync(getApplicationContext());
									FirebaseCrashlytics.getInstance().log("D/ActivityLogin: Doing reset");
									SessionPipe.LogoutHelper.onLogout(ActivityLogin.this);
									SessionPipe.getUserPreferences(ActivityLogin.this).edit().clear().apply();
									SessionPipe.getAppPreferences(ActivityLogin.this).edit().remove("reset_sync").apply();
								}

								@Override
								public void onClickQuit() {
									finish();
								}
							}).buildAndDisplay();
				}
				break;
		}
	}

	/**
	 * Clears need_migration_5_2 before the server logout, so checkLogin no longer routes into
	 * migration even if that logout fails. A failure only shows a dialog, and sync is shut down
	 * only after the server confirms.
	 */
	private void doLogoutAfterMigration() {
		sysPref.edit().putBoolean("need_migration_5_2", false).apply();
		FirebaseCrashlytics.getInstance().log("D/ActivityLogin: Request Logout to server");
		SessionPipe.LogoutHelper.onLogout(this, new ActivityRootSync.Listener() {
			@Override
			public void onLogoutSuccess() {
				FirebaseCrashlytics.getInstance().log("D/ActivityLogin: Logout success on server");
				SyncManager.shutdownSync(getApplicationContext());
			}

			@Override
			public void onLogoutFailed() {
				new DialogFactory(ActivityLogin.this)
						.setTemplate(new MessagesDialog.Sync(ActivityLogin.this).onLogoutFailed()).buildAndDisplay();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Logs the screen event before the relaunch check, so it is recorded even when the
		// activity finishes at once.
		EventCatcher.createEventLog(Events.LOGIN_SCREEN, null, null);

		/*Solução para o Launch App from outside
		* Para impedir que o usuário que fez o Launch App ENTRE no app, neste caso o usuário só terá que SAIR do app
		**/
		if (!isTaskRoot()
				&& getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
				&& getIntent().getAction() != null
				&& getIntent().getAction().equals(Intent.ACTION_MAIN)) {
			// Returns before inflating the layout, so none of the setup below runs for a duplicate
			// launcher entry.
			finish();
			return;
		}

		ActivityLoginBinding binding = ActivityLoginBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		// The binding is stored in the field before fetchEnv runs, because fetchEnv and
		// setEnableControl read it.
		this.binding = binding;
		binding.header.rightBtnMireVex2.setVisibility(View.GONE);
		userPref = SessionPipe.getUserPreferences(this);
		sysPref = PreferenceManager.getDefaultSharedPreferences(this);

		// Must follow the assignment of sysPref, because its callback can reach checkLogin, which
		// reads sysPref.
		fetchEnv();

		binding.tvLoginVersion.setText("6.0.4.231120");
		// In debug mode, tapping the version label opens a JSON picker; the result is handled
		// under PICKFILE_REQUEST_CODE.
		if (DebugUtils.isDebugMode()) {
			binding.tvLoginVersion.setOnClickListener(view -> {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("application/json");
				startActivityForResult(intent, PICKFILE_REQUEST_CODE);
			});
		}

		binding.tvChangePassword.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				startActivity(new Intent(ActivityLogin.this, ActivityForgotPassword.class));
			}
		});

		binding.header.rightBtn.setOnClickListener(view -> {
			// Opening settings clears the forced ordinary mode, so SSO detection can apply again
			// afterwards.
			forceOrdinalLogin = false;
			startActivity(new Intent(ActivityLogin.this, ConfigActivity.class));
		});

		if (DebugUtils.isDebugMode()) {
			binding.header.rightBtn.setTextColor(ContextCompat.getColor(this, R.color.blue_item));
		} else {
			// Outside debug mode the text is transparent, but the click listener stays attached,
			// so the button still opens settings.
			binding.header.rightBtn.setTextColor(ContextCompat.getColor(this, R.color.transparent));
		}

		PermissionHandlers.requestAllPermissions(this);
	}

	/**
	 * Switches the field between masked and plain text and shows the icon for the new state; the
	 * flag flips after the views change.
	 */
	public void ShowHidePassword(View view){
		if(passwordVisible){
			binding.userPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
			binding.showHidePasswordIcon.setImageResource(R.drawable.baseline_visibility_off_black_20);
		}
		else{
			binding.userPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			binding.showHidePasswordIcon.setImageResource(R.drawable.baseline_visibility_black_20);
		}
		passwordVisible = !passwordVisible;
	}

	/**
	 * Creates the update manager once and hides the form behind the loader text while it asks Play
	 * for update info. An available update is requested as IMMEDIATE when allowed, otherwise as
	 * FLEXIBLE. If no update is available or neither type is allowed, login continues with
	 * checkLogin.
	 */
	private void initInAppUpdate() {
		if(appUpdateManager == null) {
			appUpdateManager = AppUpdateManagerFactory.create(this);
		}

		//Desabilita click no botão enquanto aguarda consultar se existe app para atualizar
		setEnableControl(false);
		binding.tvLoginStatus.setTextColor(ContextCompat.getColor(this, R.color.black));
		binding.tvLoginStatus.setText(R.string.label_content_loader_content);

		// Checks whether an update is available.
		appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
			if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
				if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
					requestUpdate(appUpdateInfo, AppUpdateType.IMMEDIATE);
				} else  if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
					requestUpdate(appUpdateInfo, AppUpdateType.FLEXIBLE);
				} else {
					checkLogin();
				}
			} else {
				checkLogin();
			}
		});

		// A failed query does not block login: the error is printed and checkLogin runs.
		appUpdateManager.getAppUpdateInfo().addOnFailureListener(e -> {
			e.printStackTrace();
			checkLogin();
		});

		// Repeated calls, such as after a declined update, replace the listener rather than
		// stacking a second one.
		if (listener != null) {
			appUpdateManager.unregisterListener(listener);
		}
		listener = installState -> {
			Log.d("installState", installState.toString());
			// Only a finished download, as in a flexible update, prompts the user to restart.
			if(installState.installStatus() == InstallStatus.DOWNLOADED) {
				popupSnackbarForCompleteUpdate();
			}
		};

		appUpdateManager.registerListener(listener);
	}

	/**
	 * The snackbar stays until its action is used; Restart calls completeUpdate to install the
	 * downloaded update.
	 */
	private void popupSnackbarForCompleteUpdate() {
		Snackbar snackbar =
				Snackbar.make
						(
								findViewById (android.R.id.content),
								"An update has just been downloaded.",
								Snackbar.LENGTH_INDEFINITE
						);

		snackbar.setAction("Restart", view -> appUpdateManager.completeUpdate());
		snackbar.setActionTextColor(getResources().getColor(android.R.color.white));
		snackbar.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		verifyInAppUpdate();
	}

	/**
	 * Acts only after initInAppUpdate has created the manager. It resumes an update that is
	 * already in progress, for example after the app returns to the foreground, again preferring
	 * IMMEDIATE over FLEXIBLE.
	 */
	private void verifyInAppUpdate() {
		if(appUpdateManager != null && appUpdateManager.getAppUpdateInfo() != null) {
			appUpdateManager
					.getAppUpdateInfo()
					.addOnSuccessListener(
							appUpdateInfo -> {
								if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
									if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
										requestUpdate(appUpdateInfo, AppUpdateType.IMMEDIATE);
									} else if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
										requestUpdate(appUpdateInfo, AppUpdateType.FLEXIBLE);
									}
								}
							});
		}
	}

	/**
	 * Starts the Play update flow; its outcome returns through onActivityResult under
	 * IN_APP_REQUEST_CODE. A null info is ignored, and a send failure is rethrown unchecked.
	 */
	private void requestUpdate(AppUpdateInfo appUpdateInfo, @AppUpdateType int type) {
		if (appUpdateInfo != null) {
			try {
				appUpdateManager.startUpdateFlowForResult(
						appUpdateInfo,
						type,
						this,
						IN_APP_REQUEST_CODE);
			} catch (IntentSender.SendIntentException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Asks SSOChecker whether the typed login uses SSO and switches the form to match; it does
	 * nothing while forceOrdinalLogin is set.
	 */
	private void checkSSO(String userLogin) {
		if (!forceOrdinalLogin) {
			ssoChecker.check(userLogin).subscribe(enabled -> {
				if (enabled) {
					loginType = LoginType.SSO;
				} else {
					loginType = LoginType.ORDINAL;
				}
				updateUIByLoginType(loginType);
			});
		}
	}

	/**
	 * The parameter shadows the field, and the field is reassigned here so it always matches the
	 * visible form. SSO hides the password and clears the status, while ORDINAL leaves the status
	 * text as it is.
	 */
	private void updateUIByLoginType(LoginType loginType) {

		if (loginType == LoginType.SSO) {
			binding.userPassword.setVisibility(View.GONE);
			this.loginType = LoginType.SSO;
			binding.btnSignIn.setText(R.string.label_continue);
			binding.tvLoginStatus.setText("");
		} else {
			binding.userPassword.setVisibility(View.VISIBLE);
			this.loginType = LoginType.ORDINAL;
			binding.btnSignIn.setText(R.string.login_signin);
		}
	}

	/**
	 * Opens the configured web URL in a browser; when no activity resolves the intent, it falls
	 * back to a system chooser.
	 */
	private void showChangePasswordScreen(){
		binding.tvChangePassword.setVisibility(View.VISIBLE);
		binding.tvLoginStatus.setText("");

		String url = PreferenceManager.getDefaultSharedPreferences(ActivityLogin.this).getString("server_web_url", "https://web-portal.example");
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		if (intent.resolveActivity(getPackageManager()) != null) {
			startActivity(intent);
		} else {
			Intent newIntent = Intent.createChooser(intent, "Chooser");
			startActivity(newIntent);
		}
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wraps the base context with ViewPump, so views inflated by this activity pass through
		// its interceptors.
		super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
	}

	@Override
	protected void onDestroy() {
		// Running tasks are cancelled before the activity is torn down, so their callbacks do not
		// act on a destroyed screen.
		if (loginTask != null && !loginTask.isCancelled()) {
			loginTask.cancel(true);
			loginTask = null;
		}

		if (registerTask != null && !registerTask.isCancelled()) {
			registerTask.cancel(true);
			registerTask = null;
		}

		if (urlsTask != null) {
			urlsTask.cancel(true);
		}

		super.onDestroy();

		if(appUpdateManager != null && appUpdateManager.getAppUpdateInfo() != null) {
			appUpdateManager.unregisterListener(listener);
		}
	}

	/**
	 * A full storage stops the login before anything else. After that the form is hidden at once,
	 * the SSO branch hands off without needing a password, and the ordinary branch needs both
	 * fields to be non-empty.
	 */
	public void onClickLogin(View v) {
		if (!StorageUtils.hasSpace()) {
			new DialogFactory(this).setTemplate(new MessagesDialog.Common(this).fileSystemFull()).buildAndDisplay();
			return;
		}

		setEnableControl(false);
		String userLogin = binding.userLogin.getText().toString();
		String userPassword = binding.userPassword.getText().toString();

		if (loginType == LoginType.SSO) {
			onClickLoginSSO(binding.userLogin);
		} else {
			if (userLogin.length() > 0 && userPassword.length() > 0) {
				if (loginTask == null) {
					// BLUETOOTH_CONNECT is a runtime permission from API 31 (S) on; the login
					// continues in onRequestPermissionsResult with code 3001.
					if (!PermissionHandlers.hasBluetoothPermission(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
						ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH_CONNECT}, BLUETOOTH_PERMISSION_REQUEST_CODE1);
					} else {
						setEnableControl(false);
						binding.tvLoginStatus.setTextColor(ContextCompat.getColor(this, R.color.black));
						binding.tvLoginStatus.setText(R.string.login_connecting_to_server);

						// Each attempt passes null to setOkHttpClient and installs a new Session
						// before the task starts; the permission callback repeats these steps in
						// the same order.
						SessionHTTP.setOkHttpClient(null);
						SessionPipe.getComunicadorSession(this).setSession(new Session(this));
						loginTask = new LoginTask2(this, userLogin, userPassword, this);
						loginTask.execute();
					}
				}
			} else {
				// An empty field shows a red error and re-enables the form, which was hidden
				// above.
				binding.tvLoginStatus.setTextColor(ContextCompat.getColor(this, R.color.mmm_red));
				binding.tvLoginStatus.setText(R.string.login_error_user_password_empty);
				setEnableControl(true);
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Every requested permission must be granted; a single denial re-enables the form and
		// explains the denial. Empty result arrays leave the screen unchanged.
		if (requestCode == BLUETOOTH_PERMISSION_REQUEST_CODE1 || requestCode == BLUETOOTH_PERMISSION_REQUEST_CODE2) {
			if (permissions.length > 0 && grantResults.length > 0) {
				boolean allowed = true;

				for (int i = 0; i < permissions.length; i++) {

					if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
						allowed = false;
					}
				}

				if (allowed) {
					// Each code resumes the step that asked for the permission; the login reads
					// the current field text again.
					if (requestCode == BLUETOOTH_PERMISSION_REQUEST_CODE2) {
						checkLogin();
					} else {
						setEnableControl(false);
						binding.tvLoginStatus.setTextColor(ContextCompat.getColor(this, R.color.black));
						binding.tvLoginStatus.setText(R.string.login_connecting_to_server);

						SessionHTTP.setOkHttpClient(null);
						SessionPipe.getComunicadorSession(this).setSession(new Session(this));
						loginTask = new LoginTask2(this, binding.userLogin.getText().toString(), binding.userPassword.getText().toString(), this);
						loginTask.execute();
					}
				} else {
					setEnableControl(true);
					PermissionHandlers.showBluetoothPermissionDisabledDialog(this);
				}
			}
		}
	}

	/**
	 * INVISIBLE keeps the layout space, so the form does not jump when it reappears. The status
	 * text is never hidden, so messages stay visible while loading.
	 */
	private void setEnableControl(boolean enable) {
		if (enable) {
			binding.progressBar1.setVisibility(View.INVISIBLE);
			binding.userLogin.setVisibility(View.VISIBLE);
			binding.rlPassword.setVisibility(View.VISIBLE);
			binding.btnSignIn.setVisibility(View.VISIBLE);
			binding.tvLegal.setVisibility(View.VISIBLE);
			binding.tvChangePassword.setVisibility(View.VISIBLE);
		} else {
			binding.progressBar1.setVisibility(View.VISIBLE);
			binding.userLogin.setVisibility(View.INVISIBLE);
			binding.rlPassword.setVisibility(View.INVISIBLE);
			binding.btnSignIn.setVisibility(View.INVISIBLE);
			binding.tvLegal.setVisibility(View.INVISIBLE);
			binding.tvChangePassword.setVisibility(View.INVISIBLE);
		}
		binding.header.rightBtn.setEnabled(enable);
		binding.userLogin.setEnabled(enable);
		binding.userPassword.setEnabled(enable);
		binding.btnSignIn.setEnabled(enable);
		binding.tvChangePassword.setEnabled(enable);
	}

	public void onClickRegisterDevice(View view) {
		if (device == null) {
			return;
		}
		// registerTask doubles as the in-flight guard; onRegisterTaskEndWithResult sets it back to
		// null.
		if (registerTask == null) {
			setEnableControl(false);
			binding.tvLoginStatus.setTextColor(ContextCompat.getColor(this, R.color.black));
			binding.tvLoginStatus.setText(R.string.login_connecting_to_server);
			registerTask = new RegisterTask(this, this);
			registerTask.execute(device);
		}
	}

	/**
	 * Passes the typed user name to the SSO screen; the result returns under REQUEST_LOGIN_SSO.
	 */
	public void onClickLoginSSO(View v) {
		Intent ssoActivity = new Intent(this, ActivitySSO.class);
		ssoActivity.putExtra("user_name", binding.userLogin.getText().toString());
		startActivityForResult(ssoActivity, REQUEST_LOGIN_SSO);
	}

	/**
	 * Without the Bluetooth permission it asks for it (code 3002) and shows the form; the check
	 * repeats once the permission is granted.
	 */
	private void checkLogin() {
		if (!PermissionHandlers.hasBluetoothPermission(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH_CONNECT}, BLUETOOTH_PERMISSION_REQUEST_CODE2);
			setEnableControl(true);
			binding.tvLoginStatus.setText("");
		} else {

			Session session = new SessionDAO().getActiveSession();
			if (session != null) {
				// A session with no auth token cannot be resumed, so it is deleted and the form is
				// shown.
				if (TextUtils.isEmpty(session.loadAuthToken())) {
					new SessionDAO().delete(session);
					setEnableControl(true);
					binding.tvLoginStatus.setText("");
				} else {
					SessionPipe.getComunicadorSession(this).setSession(session);
					FirebaseCrashlytics.getInstance().setUserId(session.getPersonGuid());
					FirebaseCrashlytics.getInstance().setCustomKey("Environment", SessionHTTP.getMobileUrl(this));

					// Check if a migration sync is needed
					if (sysPref.contains("last_sync")) {
						if (sysPref.getBoolean("need_migration_5_2", true)) {
							if (sysPref.getBoolean("user_pending_data", false)) {
								Intent intent = new Intent(ActivityLogin.this, ActivityIncrementalSync.class);
								startActivityForResult(intent, REQUEST_INCREMENTAL_SYNC);
							} else {
								doLogoutAfterMigration();
							}
						} else {
							startActivity(new Intent(ActivityLogin.this, MenuMainActivity.class));
							finish();
						}
					} else {
						// Without an earlier sync there is nothing to migrate, so the flag is
						// cleared before the first sync.
						sysPref.edit().putBoolean("need_migration_5_2", false).apply();
						startActivity(new Intent(ActivityLogin.this, ActivityFirstSync.class));
						finish();
					}
					// The form stays hidden on every resumed-session path while the next screen or
					// logout proceeds.
					setEnableControl(false);
				}
			} else {
				setEnableControl(true);
				binding.tvLoginStatus.setText("");
			}
		}
	}

	@Override
	public void onLoginTaskResult(boolean success, LoginError.TaskResult result) {
		setEnableControl(true);
		loginTask = null; // after execute task

		device = null;
		binding.tvLoginStatus.setTextColor(ContextCompat.getColor(this, R.color.mmm_red));
		binding.tvLoginStatus.setText(result.getLabelId());

		// Read before the switch because DEVICE_NOT_REGISTERED copies its GUIDs into the Device;
		// the second switch removes the session for other results.
		Session session = SessionPipe.getComunicadorSession(this).getSession();

		switch (result) {
			case OK:
				// A fresh login goes straight to the first sync, so no migration is pending
				// afterwards.
				sysPref.edit().putBoolean("need_migration_5_2", false).apply();
				binding.tvLoginStatus.setTextColor(ContextCompat.getColor(this, R.color.black));
				startActivity(new Intent(getApplicationContext(), ActivityFirstSync.class));
				finish();
				break;
			case EULA_NOT_ACCEPTED:
				DialogFactory dialogFactory = new DialogFactory(this);
				dialogFactory.setTemplate(new MessagesDialog.Login(this).eulaNotAccepted(SessionHTTP.getWebUrl(this))).buildAndDisplay();
				break;
			case EXPIRED_DATE:
				binding.tvChangePassword.setVisibility(View.VISIBLE);
				break;
			case DEVICE_NOT_REGISTERED:
				binding.tvLoginStatus.setTextColor(ContextCompat.getColor(this, R.color.black));
				// Builds the device from the session's person and company GUIDs and the mobile
				// URL, then starts registration at once; the null view is never read.
				device = new Device(this);
				device.setPersonGuid(session.getPersonGuid());
				device.setCompanyGuid(session.getCompanyGuid());
				device.setURLBaseServer(SessionHTTP.getMobileUrl(this));
				onClickRegisterDevice(null);
				break;
			case DEVICE_NOT_AUTHORIZED:
				binding.tvLoginStatus.setTextColor(ContextCompat.getColor(this, R.color.black));
				break;
			case APP_VERSION_EXPIRED:
				//Pega o código do app para fazer a text urls clicável
				String appId = findAppId(LoginError.TaskResult.errorMessage);
				LoginError.TaskResult.errorMessage = null;
				if (appId != null) {
					String textPreview = getString(R.string.login_error_version_out_date, "");
					String urlText = getString(R.string.app_name);
					// With a store id, the app name becomes a link built by HtmlUtil; without one,
					// the plain message names the app.
					HtmlUtil.setMessageWithClickableLink(this, textPreview, urlText, "", appId, binding.tvLoginStatus);
				} else {
					binding.tvLoginStatus.setText(getString(R.string.login_error_version_out_date, getString(R.string.app_name)));
				}
				break;
			case SSO_USER_NOT_FOUND:
				forceOrdinalLogin = true;
				loginType = LoginType.ORDINAL;
				updateUIByLoginType(loginType);
				break;
			case UNCAUGHT_ERROR:
				// Example: an active, connected Wi-Fi or mobile network gives the server-not-found
				// message, while no network or any other network type gives the no-connectivity
				// message.
				ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo active = connectivity.getActiveNetworkInfo();
				// With a usable connection the failure is attributed to the server
				boolean serverNotFound = active != null && active.isConnected()
						&& (active.getType() == ConnectivityManager.TYPE_WIFI
						|| active.getType() == ConnectivityManager.TYPE_MOBILE);

				if (serverNotFound) {
					binding.tvLoginStatus.setText(R.string.login_error_server_not_found);
				} else {
					binding.tvLoginStatus.setText(R.string.login_error_no_connectivity);
				}
				break;
		}

		// Only OK and DEVICE_NOT_REGISTERED keep the session; registration removes it later in
		// onRegisterTaskEndWithResult.
		switch (result) {
			case OK:
			case DEVICE_NOT_REGISTERED:
				break;
			default:
				removeSession();
				break;
		}
	}

	/**
	 * Splits on ';' and returns the first token containing the key, with every occurrence of the
	 * key removed. For example, "x;UpgradeAppStoreID=abc;y" gives "abc", and a message without the
	 * key gives null.
	 */
	private String findAppId(String errorMessage) {
		if (errorMessage == null) {
			return null;
		}
		String[] tokens = errorMessage.split(";");
		for (String token : tokens) {
			if (token.contains(APP_ID_KEY)) {
				return token.replace(APP_ID_KEY, "");
			}
		}
		return null;
	}

	/**
	 * Trata o resultado do registro do dispositivo.
	 *
	 * @param result
	 */
	@Override
	public void onRegisterTaskEndWithResult(RegisterTask.Result result) {
		// Whatever the outcome, the form is re-enabled, registerTask is cleared and the session is
		// removed, so the user has to log in again once the device is approved.
		switch (result) {
			case SUCCESSFULL_NEW:
				binding.tvLoginStatus.setTextColor(ContextCompat.getColor(this, R.color.black));
				binding.tvLoginStatus.setText(R.string.error_device_not_unauthorization);
				new DialogFactory(this)
						.setTemplate(new MessagesDialog.Login(this).waitingAuthorization())
						.buildAndDisplay();
				break;
			case SUCCESSFULL_OLD:
				binding.tvLoginStatus.setTextColor(ContextCompat.getColor(this, R.color.mmm_red));
				binding.tvLoginStatus.setText(R.string.login_error_device_requested);
				break;
			case ERROR:
				binding.tvLoginStatus.setTextColor(ContextCompat.getColor(this, R.color.mmm_red));
				binding.tvLoginStatus.setText(R.string.login_error_device_register);
				break;
		}
		setEnableControl(true);
		registerTask = null;
		removeSession();
	}

	@Override
	public void onLoginTaskCanceled() {
		removeSession();
	}

	/**
	 * Logs out through LogoutHelper first, then drops the communicator session.
	 */
	private void removeSession() {
		SessionPipe.LogoutHelper.onLogout(this);
		SessionPipe.removeComunicadorSession();
	}

	/**
	 * Hides the form while remote config is fetched. The completion listener also runs when the
	 * fetch fails, so the flag is then read from whatever config is active; it decides between the
	 * update check and checkLogin.
	 */
	public void fetchEnv() {
		setEnableControl(false);
		binding.tvLoginStatus.setTextColor(ContextCompat.getColor(this, R.color.black));
		binding.tvLoginStatus.setText(R.string.label_content_loader_content);

		MainApp.getFirebaseRemoteConfig().fetchAndActivate().addOnCompleteListener( task -> {
			boolean onInAppUpdate = MainApp.getFirebaseRemoteConfig().getValue("ENABLE_FORCE_UPDATE_ANDROID").asBoolean();
			if (onInAppUpdate){
				initInAppUpdate();
			} else {
				checkLogin();
			}
		});
	}

	/**
	 * ORDINAL logs in with user name and password through LoginTask2; SSO hands off to
	 * ActivitySSO.
	 */
	enum LoginType {
		ORDINAL,
		SSO
	}
}
