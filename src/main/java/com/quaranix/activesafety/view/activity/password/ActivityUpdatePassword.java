/*
 * Lets a user set a new password from a link whose query carries a username and a token. onCreate
 * reads both values, attaches a watcher to each password field and asks the server to validate the
 * link before the form is used. Each edit re-runs that field's check, which turns the update
 * button on or off. A click hides the form behind a progress bar and posts the change. The
 * callback then either logs in with the new password and leaves, or brings the form back with an
 * error. Both network calls read the same username, token and binding.
 */
package com.quaranix.activesafety.view.activity.password;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.constants.LoginError;
import com.quaranix.activesafety.databinding.ActivityUpdatePasswordBinding;
import com.quaranix.activesafety.service.sync_tasks.Task;
import com.quaranix.activesafety.session.Session;
import com.quaranix.activesafety.session.SessionHTTP;
import com.quaranix.activesafety.session.SessionPipe;
import com.quaranix.activesafety.sync.login.LoginTask2;
import com.quaranix.activesafety.util.DialogUtils;
import com.quaranix.activesafety.view.activity.login.ActivityLogin;
import com.quaranix.activesafety.view.activity.menu.MenuMainActivity;
import com.quaranix.activesafety.view.activity.password.model.CommonResponseModel;
import com.quaranix.activesafety.view.activity.password.model.UpdatePasswordRequestModel;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetProgressDialog;

import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityUpdatePassword extends AppCompatActivity {

    /**
     * Lookaheads scan the whole string for at least one uppercase letter, one lowercase letter and
     * one of the listed symbols, and the final part needs 12 or more characters; digits are not
     * required. Example: "Abcdefghijk!" has 12 characters, an uppercase A and a "!" so it matches,
     * while "abcdefghijk!" fails for lack of an uppercase letter.
     */
    private static final Pattern PASSWORD_PATTERN =
            Pattern.compile("^(?=.*[A-Z])(?=.*[a-z])(?=.*[@#$%^&+=*!]).{12,}$");

    /**
     * Set only from the link's query parameters and left null when the intent carries no data;
     * both server calls send these values as they are.
     */
    String requestedUserName;
    String requestedUserToken;

    private ActivityUpdatePasswordBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUpdatePasswordBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        findViewById(R.id.rightBtn).setVisibility(View.INVISIBLE);
        findViewById(R.id.rightBtnMireVex2).setVisibility(View.INVISIBLE);
        // Stays disabled until the new password fits the pattern and the confirmation matches it.
        binding.updatePasswordBtn.setEnabled(false);
        // Editing the new password also re-checks it against the confirmation, but editing the new
        // password does not run the confirmation check.
        updatePasswordTextWatcher(binding.upNewPassword, this::validatePasswordNew);
        updatePasswordTextWatcher(binding.upConfirmPassword, this::CheckPasswordConfirm);
        Intent intent = getIntent();
        String action = intent.getAction();
        // The reset link arrives as a deep link carrying the username and token
        Uri Data = intent.getData();
        if (Data != null) {
            Log.e("deeplink username", "->" + Data.getQueryParameter("username"));
            requestedUserName = Data.getQueryParameter("username");
            requestedUserToken = Data.getQueryParameter("token");
        }
        // The request is only enqueued here, so the form hides and the wait text appears before
        // any callback runs; the callback then replaces that text. Hiding the form also disables
        // the button, so it cannot be clicked again while the call is pending.
        binding.updatePasswordBtn.setOnClickListener(v -> {
            callUpdatePassword();
            setEnableControl(false);
            binding.errorStatus.setVisibility(View.VISIBLE);
            binding.errorStatus.setTextColor(ContextCompat.getColor(this, R.color.black));
            binding.errorStatus.setText(R.string.please_wait);
        });
        // Runs after the username and token are read, because the request sends them as arguments.
        validateResetLink();
    }


    /**
     * Any non-successful HTTP status counts as an expired link: it shows a toast, opens the login
     * screen and closes this one. The response body is not read. A successful response leaves the
     * form in place, and a network failure only dismisses the dialog, so the form stays usable.
     */
    private void validateResetLink() {
        final WidgetProgressDialog progressDialog = DialogUtils.showProgressDialog(this);
        // The version comes from the "server_version" app preference, with the literal default
        // when the key is absent. It is the first argument of every API call in this class.
        String version = SessionPipe.getAppPreferences(getApplicationContext()).getString("server_version", "v80");
        Call<CommonResponseModel> call = Task.getApiClient().validatePasswordLink(version, requestedUserName, requestedUserToken);
        call.enqueue(new Callback<CommonResponseModel>() {
            @Override
            public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                progressDialog.dismissAllowingStateLoss();
                if (!response.isSuccessful()) {
                    Toast.makeText(ActivityUpdatePassword.this, getString(R.string.label_password_change_has_expired), Toast.LENGTH_LONG).show();
                    Intent goNext = new Intent(ActivityUpdatePassword.this, ActivityLogin.class);
                    ActivityUpdatePassword.this.startActivity(goNext);
                    ActivityUpdatePassword.this.finish();
                }
            }
            @Override
            public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                progressDialog.dismissAllowingStateLoss();
            }
        });
    }

    private void callUpdatePassword() {
        final WidgetProgressDialog progressDialog = DialogUtils.showProgressDialog(this);
        String version = SessionPipe.getAppPreferences(getApplicationContext()).getString("server_version", "v80");
        // The confirmation is sent as typed, next to the new password, along with the username and
        // token from the link.
        Call<CommonResponseModel> call = Task.getApiClient().changePasswordWithToken(version,
                new UpdatePasswordRequestModel(requestedUserName, requestedUserToken,
                    binding.upNewPassword.getText().toString(), binding.upConfirmPassword.getText().toString()));
        call.enqueue(new Callback<CommonResponseModel>() {
            @Override
            public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                progressDialog.dismissAllowingStateLoss();
                if (response.isSuccessful()) {
                    Toast.makeText(ActivityUpdatePassword.this, getString(R.string.label_new_password_updated_successfully), Toast.LENGTH_LONG).show();
                    // Both resets happen before LoginTask2 is built, so the login starts only
                    // after the HTTP client is cleared and the new Session is set.
                    SessionHTTP.setOkHttpClient(null);
                    SessionPipe.getComunicadorSession(getApplicationContext()).setSession(new Session(ActivityUpdatePassword.this));
                    // Logs in with the username from the link and the password just accepted. A
                    // successful login moves to the main menu. A failed or canceled login returns
                    // to the login screen. Either way this screen closes.
                    new LoginTask2(ActivityUpdatePassword.this,requestedUserName,
                                binding.upNewPassword.getText().toString(), new LoginTask2.Listener() {
                        @Override
                        public void onLoginTaskResult(boolean result, LoginError.TaskResult loginTaskResult) {
                            if (result) {
                                Intent goNext = new Intent(ActivityUpdatePassword.this, MenuMainActivity.class);
                                ActivityUpdatePassword.this.startActivity(goNext);
                                ActivityUpdatePassword.this.finish();
                            } else {
                                ActivityUpdatePassword.this.startActivity(new Intent(ActivityUpdatePassword.this, ActivityLogin.class));
                                ActivityUpdatePassword.this.finish();
                            }
                        }
                        @Override
                        public void onLoginTaskCanceled() {
                            ActivityUpdatePassword.this.startActivity(new Intent(ActivityUpdatePassword.this, ActivityLogin.class));
                            ActivityUpdatePassword.this.finish();
                        }
                    }).execute();
                }
                else if ((response.code() == 400)){
                    try {
                        JSONObject object = new JSONObject(response.errorBody().string());
                        String messageErrorString = object.getString("Message");
                        JSONArray jsonArray = new JSONArray(messageErrorString);
                        JSONObject errorMessageJson = jsonArray.getJSONObject(0);
                        String code = errorMessageJson.getString("Code");
                        // 1002: password contains the username or the application name
                        if (code.equals("1002")) {
                            // This branch brings the form back after the click hid it, so the
                            // user can enter a different password.
                            setEnableControl(true);
                            binding.errorStatus.setVisibility(View.VISIBLE);
                            binding.errorStatus.setTextColor(ContextCompat.getColor(ActivityUpdatePassword.this, R.color.mmm_red));
                            binding.errorStatus.setText(R.string.password_cannot_contain_the_username_or_name_of_the_application);
                        }
                        else {
                            // The text colour is not set here, so it stays black from the click
                            // listener.
                            setEnableControl(true);
                            binding.errorStatus.setVisibility(View.VISIBLE);
                            binding.errorStatus.setText(R.string.password_cannot_change_Please_try_again);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        setEnableControl(true);
                        binding.errorStatus.setVisibility(View.VISIBLE);
                        binding.errorStatus.setText(R.string.password_cannot_change_Please_try_again);
                    }
                }
                else {
                    // For other statuses the raw body is stored before the JSON parse. If the body
                    // is not JSON the raw text is shown: a 500 with body "Server down" displays
                    // "Server down". Only when reading the body fails does the string stay empty
                    // and fall through to the HTTP reason phrase below.
                    String errorMesssage = "";
                    try {
                        errorMesssage = response.errorBody().string();
                        Log.e("RESPONSE ERROR BODY", "->" + errorMesssage);
                        JSONObject jsonObject = new JSONObject(errorMesssage);
                        errorMesssage = jsonObject.getString("Message");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    if (errorMesssage.isEmpty()) {
                        // Uses the response's message, or the raw response's message when that is
                        // null.
                        errorMesssage = response.message() == null
                                ? response.raw().message()
                                : response.message();
                    }
                    binding.errorStatus.setVisibility(View.VISIBLE);
                    setEnableControl(true);
                    binding.errorStatus.setText(errorMesssage);
                }
            }
            @Override
            public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                progressDialog.dismissAllowingStateLoss();
                binding.errorStatus.setVisibility(View.VISIBLE);
                // The throwable's message is appended to the localized label; if it is null,
                // string concatenation adds the text "null".
                binding.errorStatus.setText(getString(R.string.label_network_error) + t.getMessage());
                setEnableControl(true);
            }
        });
    }

    /**
     * Only afterTextChanged does anything. It runs the field's check and then hides errorStatus,
     * so a server error disappears at the first edit of either field.
     */
    private void updatePasswordTextWatcher(EditText passwordFields, Runnable validationLogic) {
        passwordFields.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                validationLogic.run();
                binding.errorStatus.setVisibility(View.GONE);
            }
        });
    }

    /**
     * An empty field or a pattern failure disables the button. A valid password clears the error
     * styling and enables the button only when the confirmation equals it.
     */
    private void validatePasswordNew() {
        String currentPassword = binding.upNewPassword.getText().toString();
        // Only the message text changes here. Whether it is visible depends on the visibility left
        // by an earlier branch.
        if (currentPassword.isEmpty()) {
            binding.updateStatsNewPass.setText(R.string.please_enter_a_value);
            binding.updatePasswordBtn.setEnabled(false);
        } else if (PASSWORD_PATTERN.matcher(currentPassword).matches()) {
            binding.tvNewPass.setTextColor(ContextCompat.getColor(ActivityUpdatePassword.this, R.color.black));
            binding.updateStatsNewPass.setVisibility(View.GONE);
            binding.upNewPassword.setBackgroundResource(R.drawable.mmm_edittext);
            // A valid password still leaves the button off until the confirmation matches: with
            // the confirmation empty, "" differs and the button stays disabled.
            binding.updatePasswordBtn.setEnabled(currentPassword.equals(binding.upConfirmPassword.getText().toString()));
        } else {
            binding.updateStatsNewPass.setVisibility(View.VISIBLE);
            binding.tvNewPass.setTextColor(ContextCompat.getColor(ActivityUpdatePassword.this, R.color.mmm_red));
            binding.tvUpdatePasswordDetails.setTextColor(ContextCompat.getColor(ActivityUpdatePassword.this, R.color.mmm_red));
            binding.upNewPassword.setBackgroundResource(R.drawable.mmm_edittext_update);
            binding.updateStatsNewPass.setText(R.string.value_does_not_match_required_pattern);
            binding.updatePasswordBtn.setEnabled(false);
        }
    }

    /**
     * Empty input disables the button. Equal fields that fit the pattern clear the red styling and
     * enable the button. A mismatch shows the match hint in red and disables the button. Example:
     * new "Abcdefghijk!" with the same confirmation enables it, and confirmation "Abcdefghijk"
     * counts as a mismatch.
     */
    private void CheckPasswordConfirm() {
        String currentPassword = binding.upNewPassword.getText().toString();
        String confirmationPassword = binding.upConfirmPassword.getText().toString();
        if (confirmationPassword.isEmpty()) {
            // Sets only the text; the message's visibility is whatever an earlier call left.
            binding.updateStatsConfirmPass.setText(R.string.please_enter_a_value);
            binding.updatePasswordBtn.setEnabled(false);
        } else {
            if (currentPassword.equals(confirmationPassword)) {
                if (PASSWORD_PATTERN.matcher(confirmationPassword).matches()) {
                    binding.updateStatsConfirmPass.setVisibility(View.GONE);
                    binding.tvConfirmPass.setTextColor(ContextCompat.getColor(ActivityUpdatePassword.this, R.color.black));
                    binding.tvUpdatePasswordDetails.setTextColor(ContextCompat.getColor(ActivityUpdatePassword.this, R.color.black));
                    binding.upConfirmPassword.setBackgroundResource(R.drawable.mmm_edittext);
                    binding.updatePasswordBtn.setEnabled(true);
                } else {
                    // Equal but failing the pattern changes only the message text: visibility,
                    // colours and the button state stay as they were, and the new-password check
                    // has already disabled the button for that input.
                    binding.updateStatsConfirmPass.setText(R.string.value_does_not_match_required_pattern);
                }
            } else {
                binding.updateStatsConfirmPass.setVisibility(View.VISIBLE);
                binding.tvConfirmPass.setTextColor(ContextCompat.getColor(ActivityUpdatePassword.this, R.color.mmm_red));
                binding.updateStatsConfirmPass.setText(R.string.password_match_details);
                binding.tvUpdatePasswordDetails.setTextColor(ContextCompat.getColor(ActivityUpdatePassword.this, R.color.mmm_red));
                binding.upConfirmPassword.setBackgroundResource(R.drawable.mmm_edittext_update);
                binding.updatePasswordBtn.setEnabled(false);
            }
        }
    }

    /**
     * true shows the form and hides the progress bar, and false does the reverse. INVISIBLE keeps
     * each hidden view's space in the layout. errorStatus is not touched here, so callers set it
     * themselves.
     */
    private void setEnableControl(boolean isShow) {
        if (isShow) {
            binding.progressBar1.setVisibility(View.GONE);
            binding.rlUpdatePassword.setVisibility(View.VISIBLE);
            binding.tvNewPass.setVisibility(View.VISIBLE);
            binding.tlNewPass.setVisibility(View.VISIBLE);
            binding.upNewPassword.setVisibility(View.VISIBLE);
            binding.tvConfirmPass.setVisibility(View.VISIBLE);
            binding.tlConfirmPass.setVisibility(View.VISIBLE);
            binding.upConfirmPassword.setVisibility(View.VISIBLE);
            binding.updatePasswordBtn.setVisibility(View.VISIBLE);
            binding.tvUpdatePasswordDetails.setVisibility(View.VISIBLE);
        }
        else {
            binding.progressBar1.setVisibility(View.VISIBLE);
            binding.rlUpdatePassword.setVisibility(View.INVISIBLE);
            binding.tvNewPass.setVisibility(View.INVISIBLE);
            binding.tlNewPass.setVisibility(View.INVISIBLE);
            binding.upNewPassword.setVisibility(View.INVISIBLE);
            binding.tvConfirmPass.setVisibility(View.INVISIBLE);
            binding.tlConfirmPass.setVisibility(View.INVISIBLE);
            binding.upConfirmPassword.setVisibility(View.INVISIBLE);
            binding.updatePasswordBtn.setVisibility(View.INVISIBLE);
            binding.tvUpdatePasswordDetails.setVisibility(View.INVISIBLE);
        }
        // Enabled state follows the same flag, so hidden fields also ignore input. Passing true
        // turns the button on without re-running either field check.
        binding.rlUpdatePassword.setEnabled(isShow);
        binding.tvNewPass.setEnabled(isShow);
        binding.tlNewPass.setEnabled(isShow);
        binding.upNewPassword.setEnabled(isShow);
        binding.tvConfirmPass.setEnabled(isShow);
        binding.tlConfirmPass.setEnabled(isShow);
        binding.upConfirmPassword.setEnabled(isShow);
        binding.updatePasswordBtn.setEnabled(isShow);
        binding.updatePasswordBtn.setEnabled(isShow);
        binding.tvUpdatePasswordDetails.setEnabled(isShow);
    }

}
