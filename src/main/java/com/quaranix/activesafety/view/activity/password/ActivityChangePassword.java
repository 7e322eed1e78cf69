/*
 * Lets a signed-in user change their password. Three text fields are checked as the user types,
 * and the send button is enabled only when all are filled, the new password fits PASSWORD_PATTERN
 * and the confirmation equals it. A tap reads the session username and posts the old, new and
 * confirm values through the auth API client, with a progress dialog shown until the asynchronous
 * reply arrives. On success a dialog appears whose OK opens the main menu and logs in again with
 * the new password. On error a server or network message is written into passUpdate, and any later
 * edit hides it again.
 */
package com.quaranix.activesafety.view.activity.password;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.constants.LoginError;
import com.quaranix.activesafety.constants.MessagesDialog;
import com.quaranix.activesafety.databinding.ActivityChangePasswordBinding;
import com.quaranix.activesafety.service.sync_tasks.Task;
import com.quaranix.activesafety.session.SessionPipe;
import com.quaranix.activesafety.sync.login.LoginTask2;
import com.quaranix.activesafety.util.DialogUtils;
import com.quaranix.activesafety.view.activity.menu.MenuMainActivity;
import com.quaranix.activesafety.view.activity.password.model.ChangePasswordRequestModel;
import com.quaranix.activesafety.view.activity.password.model.CommonResponseModel;
import com.quaranix.activesafety.view.widget.DialogFactory;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialogDelegate;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetProgressDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityChangePassword extends AppCompatActivity {

    private static final String TAG = "ActivityChangePassword";
    private ActivityChangePasswordBinding binding;

    /**
     * Requires at least one uppercase letter, one lowercase letter, one of the symbols @#$%^&+=*!
     * and 12 or more characters in total; digits are not required. For example "Abcdefghijk!" (12
     * characters) matches, "abcdefghijk!" fails because it has no uppercase letter, and
     * "Abcdefgh!" fails because it has only 9 characters.
     */
    private static final Pattern PASSWORD_PATTERN =
            Pattern.compile("^(?=.*[A-Z])(?=.*[a-z])(?=.*[@#$%^&+=*!]).{12,}$");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityChangePasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        findViewById(R.id.rightBtn).setVisibility(View.INVISIBLE);
        findViewById(R.id.rightBtnMireVex2).setVisibility(View.INVISIBLE);

        // Starts disabled because all fields start empty; after this only the validators below
        // change its state.
        binding.changePasswordBtn.setEnabled(false);

        // Each field gets its own validator, but every validator first runs validateOldPassword,
        // so the button state reflects all three fields whichever one was edited.
        setupTextWatcher(binding.newPassword, this::validateNewPassword);
        setupTextWatcher(binding.confirmPassword, this::validateConfirmPassword);
        setupTextWatcher(binding.oldPassword, this::validateOldPassword);

        // ---------------- CHANGE PASSWORD BUTTON CLICK------------------//
        binding.changePasswordBtn.setOnClickListener(v -> {

            // Read at tap time from the stored session, not from any field on this screen.
            String username = SessionPipe.getComunicadorSession(
                    getApplicationContext()
            ).getSession().getUsername();

            updatePassword(username);
        });
    }

    // --------------------------------------------------
// TEXT WATCHER HELPER METHOD
// --------------------------------------------------
    private void setupTextWatcher(EditText editText, Runnable validationAction) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Validation runs first, then passUpdate is hidden, so a message left from the
                // last server reply disappears as soon as any of the three fields is edited.
                validationAction.run();
                binding.passUpdate.setVisibility(View.GONE);
            }
        });
    }

    // --------------------------------------------------
// VALIDATION: OLD PASSWORD (TRIGGERED ON ANY CHANGE)
// --------------------------------------------------
    private void validateOldPassword() {

        // Reads all three fields, so the result depends on the whole form and not only on the old
        // password.
        String oldPassword = binding.oldPassword.getText().toString();
        String newPassword = binding.newPassword.getText().toString();
        String confirmPassword = binding.confirmPassword.getText().toString();

        boolean oldEmpty = oldPassword.isEmpty();
        boolean newEmpty = newPassword.isEmpty();
        boolean confirmEmpty = confirmPassword.isEmpty();

        // With any field empty the button is disabled and both inline error texts are hidden here,
        // so a half-filled form shows no warning; callers that run afterwards may show their own
        // message again.
        if (oldEmpty || newEmpty || confirmEmpty) {

            // Disable button if fields are empty
            binding.changePasswordBtn.setEnabled(false);

            // Hide error messages while typing
            binding.statusNewPass.setVisibility(View.GONE);
            binding.status.setVisibility(View.GONE);

        } else {

            Matcher matcher = PASSWORD_PATTERN.matcher(newPassword);
            boolean isPassMatch = matcher.matches();

            // Both checks must hold: for example, a valid new password with a confirmation one
            // character shorter keeps the button disabled.
            boolean typedSame = newPassword.equals(confirmPassword);

            if (isPassMatch && typedSame) {
                binding.changePasswordBtn.setEnabled(true);
            } else {
                binding.changePasswordBtn.setEnabled(false);
            }
        }
    }

    // --------------------------------------------------
// VALIDATION: NEW PASSWORD
// --------------------------------------------------
    private void validateNewPassword() {
        // Runs the form-wide check first and then only adds the new-password message; any disable
        // below comes after that check, so it has the last word.
        validateOldPassword();
        String newPassword = binding.newPassword.getText().toString();
        // An empty new password also counts as not matching, so clearing the field shows the
        // pattern message right after validateOldPassword has hidden it.
        if (newPassword.isEmpty() || !PASSWORD_PATTERN.matcher(newPassword).matches()) {
            binding.statusNewPass.setVisibility(View.VISIBLE);
            binding.statusNewPass.setText(R.string.value_does_not_match_required_pattern);
            binding.changePasswordBtn.setEnabled(false);
        } else {
            binding.statusNewPass.setVisibility(View.GONE);
        }
    }

    // --------------------------------------------------
// VALIDATION: CONFIRM PASSWORD
// --------------------------------------------------
    private void validateConfirmPassword() {
        // Same order as validateNewPassword: the form-wide check first, then the status message
        // for the confirmation field.
        validateOldPassword();
        String newPassword = binding.newPassword.getText().toString();
        String confirmPassword = binding.confirmPassword.getText().toString();
        if (newPassword.equals(confirmPassword)) {

            // Equal values still show the pattern message when they fail PASSWORD_PATTERN; two
            // empty fields are equal and fail the pattern, so the message shows even then.
            if (PASSWORD_PATTERN.matcher(confirmPassword).matches()) {
                binding.status.setVisibility(View.GONE);
            } else {
                binding.status.setVisibility(View.VISIBLE);
                binding.status.setText(R.string.value_does_not_match_required_pattern);
            }

        } else {
            binding.status.setVisibility(View.VISIBLE);
            binding.status.setText(R.string.password_match_details);
            binding.changePasswordBtn.setEnabled(false);
        }
    }

    //---------------- FUNCTION TO CALL API TO UPDATE PASSWORD-----------------//
    private void updatePassword(String username) {
        // The dialog is dismissed in both onResponse and onFailure, so every finished call closes
        // it.
        WidgetProgressDialog progressDialog = DialogUtils.showProgressDialog(ActivityChangePassword.this);
        // Passed as the first argument of the API call; "v80" is used when no value is stored
        // under that key.
        String serverVersion = SessionPipe.getAppPreferences(getApplicationContext()).getString("server_version", "v80");


        // Field values are read at send time, and the confirmation is sent as well, so the request
        // carries all three.
        Call<CommonResponseModel> updatePasswordCall = Task.getAuthApiClient().updatePassword(serverVersion, new ChangePasswordRequestModel(username, binding.oldPassword.getText().toString(), binding.newPassword.getText().toString(), binding.confirmPassword.getText().toString()));
        updatePasswordCall.enqueue(new Callback<CommonResponseModel>() {
            @Override
            public void onResponse(@NonNull Call<CommonResponseModel> call, @NonNull Response<CommonResponseModel> response) {
                // Dismissal that allows state loss avoids an exception if the reply arrives after
                // the activity has saved its state.
                progressDialog.dismissAllowingStateLoss();
                Log.i(TAG, "" + response.body());
                if (response.isSuccessful()) {
                    // A successful code other than 200, such as 204, skips this block, so the
                    // screen only loses its progress dialog.
                    if (response.code() == 200) {
                        Log.i(TAG, "responding" + response.code());
                        // Blanks the status text without changing its visibility.
                        binding.passUpdate.setText(" ");

                        // Password change successful popup
                        new DialogFactory(ActivityChangePassword.this).setTemplate(new MessagesDialog.Common(ActivityChangePassword.this).passwordChangeSuccessful()).setDelegate(new WidgetDialogDelegate() {
                            @Override
                            public void onClickOk() {
                                // After password change perform login
                                Intent activity = new Intent(getApplicationContext(), MenuMainActivity.class);
                                // The main menu is started before the login task runs. The task
                                // gets the new password as read from the field when OK is tapped,
                                // and its listener ignores both outcomes.
                                startActivity(activity);
                                LoginTask2.Listener listener = new LoginTask2.Listener() {
                                    @Override
                                    public void onLoginTaskCanceled() {

                                    }

                                    @Override
                                    public void onLoginTaskResult(boolean isLoginSuccessful, LoginError.TaskResult taskResult) {

                                    }
                                };
                                LoginTask2 loginTask = new LoginTask2(ActivityChangePassword.this, username, binding.newPassword.getText().toString(), listener);
                                loginTask.execute();
                            }

                            @Override
                            public void onClickCancel() {

                            }

                            @Override
                            public void onClickQuit() {

                            }
                        }).buildAndDisplay();

                    }
                } else if (response.code() == 400) {
                    // A 400 body is expected to hold "Message" as a string that itself contains a
                    // JSON array, and only the first element's "Code" is checked. Code 2003 shows
                    // the incorrect-old-password text, 1002 the text about the username or
                    // application name, and any other code the generic retry text.
                    JSONObject errJsonObject = null;
                    try {
                        errJsonObject = new JSONObject(response.errorBody().string());
                        JSONArray jsonArray = new JSONArray(errJsonObject.getString("Message"));
                        JSONObject errorObject = jsonArray.getJSONObject(0);
                        if (errorObject.getString("Code").equals("2003")) {
                            binding.passUpdate.setVisibility(View.VISIBLE);
                            binding.passUpdate.setText(R.string.incorrect_old_password);
                        } else if (errorObject.getString("Code").equals("1002")) {
                            binding.passUpdate.setVisibility(View.VISIBLE);
                            binding.passUpdate.setText(R.string.password_cannot_contain_the_username_or_name_of_the_application);
                        } else {
                            binding.passUpdate.setVisibility(View.VISIBLE);
                            binding.passUpdate.setText(R.string.password_cannot_change_Please_try_again);
                        }
                    } catch (Throwable e) {
                        // Any failure while reading or parsing lands here and shows the generic
                        // retry text, for example a missing field, a Message that is not an array,
                        // or an empty array.
                        e.printStackTrace();
                        binding.passUpdate.setVisibility(View.VISIBLE);
                        binding.passUpdate.setText(R.string.password_cannot_change_Please_try_again);

                    }
                } else {
                    // For other error codes the text shown is, in order of preference, the body's
                    // "Message" field, then the raw body, then the HTTP status message.
                    String errorBodyStr = "";
                    String messageToDisplay = "";
                    try {
                        errorBodyStr = response.errorBody().string();
                        // Raw body is shown if it has no "Message" field
                        messageToDisplay = errorBodyStr;
                        Log.e("RESPONSE ERROR BODY", "->" + errorBodyStr);
                        JSONObject errJsonObject = new JSONObject(errorBodyStr);
                        messageToDisplay = errJsonObject.getString("Message");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    // Empty when the body was empty, when Message was an empty string, or when
                    // reading the body threw before the first assignment; then the status message
                    // from Retrofit or from the raw response is used.
                    if (messageToDisplay.isEmpty()) {
                        if (response.message() == null) {
                            messageToDisplay = response.raw().message();
                        } else {
                            messageToDisplay = response.message();
                        }
                    }
                    binding.passUpdate.setVisibility(View.VISIBLE);
                    binding.passUpdate.setText(messageToDisplay);
                }

            }

            @Override
            public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                progressDialog.dismissAllowingStateLoss();
                binding.passUpdate.setVisibility(View.VISIBLE);
                // The exception's message is appended directly to the network-error label.
                binding.passUpdate.setText(getString(R.string.label_network_error) + t.getMessage());
            }
        });


    }

}
