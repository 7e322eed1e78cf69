/*
 * Lets a user request a password reset by entering a username. The reset button is enabled only
 * while that field is non-empty, and tapping it sends the text through the API client's
 * forgot-password call together with the stored server version. A progress dialog covers the
 * asynchronous call. Success shows a check-email dialog whose OK closes the activity, and any
 * error or network failure writes a message under the username field.
 */
package com.quaranix.activesafety.view.activity.password;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.constants.MessagesDialog;
import com.quaranix.activesafety.databinding.ActivityForgotPasswordBinding;
import com.quaranix.activesafety.service.sync_tasks.Task;
import com.quaranix.activesafety.session.SessionPipe;
import com.quaranix.activesafety.util.DialogUtils;
import com.quaranix.activesafety.view.activity.password.model.CommonResponseModel;
import com.quaranix.activesafety.view.widget.DialogFactory;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialogDelegate;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetProgressDialog;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity to reset password
 * Sends a password reset mail for the entered username
 */
public class ActivityForgotPassword extends AppCompatActivity {

    private static final String TAG = "ActivityForgotPassword";

    private ActivityForgotPasswordBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityForgotPasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        findViewById(R.id.rightBtn).setVisibility(View.INVISIBLE);
        findViewById(R.id.rightBtnMireVex2).setVisibility(View.INVISIBLE);

        // Disabled until the watcher below sees text, since the field starts empty.
        binding.resetBtn.setEnabled(false);

        binding.usernameForgot.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {

                // Only emptiness is tested; no username or email format is checked here.
                String values = s.toString();

                if (values.isEmpty()) {
                    // Disable reset button if username/email is empty
                    binding.resetBtn.setEnabled(false);
                } else {
                    // Enable reset button if username/email is given
                    binding.resetBtn.setEnabled(true);
                }
            }
        });
    }

    /**
     * onClick Reset
     * @param v View
     */
    public void onClickReset(View v) {
        // The view argument is not used, and the text is sent exactly as typed, without trimming.
        String forgotValue = binding.usernameForgot.getText().toString();

        //To call api - send password reset link
        sendPasswordResetLink(forgotValue);
    }

    /**
     * // FUNCTION TO CALL API FOR SENDING PASSWORD RESET LINK //
     * @param username Entered username
     */
    private void sendPasswordResetLink(String username) {
        // Dismissed in both callbacks, so it stays up for the whole round trip.
        WidgetProgressDialog progressDialog = DialogUtils.showProgressDialog(ActivityForgotPassword.this);
        // "v80" is used when no server version is stored under that key, as on the change-password
        // screen.
        String serverVersion = SessionPipe.getAppPreferences(getApplicationContext()).getString("server_version", "v80");

        // Call API for send password reset link
        Call<CommonResponseModel> resetPassCall = Task.getApiClient().sendForgotPasswordResetLink(serverVersion,
                username
        );


        resetPassCall.enqueue(new Callback<CommonResponseModel>() {
            @Override
            public void onResponse(@NonNull Call<CommonResponseModel> call, @NonNull Response<CommonResponseModel> response) {
                // Dismissal that allows state loss avoids an exception if the reply arrives after
                // the activity has saved its state.
                progressDialog.dismissAllowingStateLoss();
                Log.i(TAG, "" + response);
                // Any 2xx code counts as success, and the response body is not read.
                if (response.isSuccessful()) {
                    new DialogFactory(ActivityForgotPassword.this)
                            .setTemplate(new MessagesDialog.Common(ActivityForgotPassword.this).checkEmail())
                            .setDelegate(new WidgetDialogDelegate() {
                                @Override
                                public void onClickOk() {
                                    // On successful message of sending mail, finish activity
                                    ActivityForgotPassword.this.finish();
                                }

                                @Override
                                public void onClickCancel() {
                                }

                                @Override
                                public void onClickQuit() {
                                }
                            }).buildAndDisplay();
                } else {
                    // The message falls back from the body's "Message" field to the raw body and
                    // then to the HTTP status message.
                    String errorBodyStr = null;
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
                    // Still empty when the error body was empty, when reading it threw before the
                    // first assignment, or when Message was an empty string.
                    if (messageToDisplay.isEmpty()) {
                        if (response.message() == null) {
                            messageToDisplay = response.raw().message();
                        } else {
                            messageToDisplay = response.message();
                        }
                    }
                    // Errors go to statusUsername, which stays visible afterwards because the text
                    // watcher never hides it.
                    binding.statusUsername.setVisibility(View.VISIBLE);
                    binding.statusUsername.setText(messageToDisplay);
                }
            }

            @Override
            public void onFailure(@NonNull Call<CommonResponseModel> call, @NonNull Throwable t) {
                progressDialog.dismissAllowingStateLoss();
                t.printStackTrace();
                // The exception's message is appended directly to the network-error label.
                String messageToDisplay = getString(R.string.label_network_error) + t.getMessage();
                binding.statusUsername.setVisibility(View.VISIBLE);
                binding.statusUsername.setText(messageToDisplay);
            }
        });
    }
}
