/*
 * Runs a single sign-on login in a WebView for the user name given in the USER_NAME extra and
 * reports the outcome as the activity result. process asks SSOChecker whether SSO is allowed,
 * builds the login URL from shared preferences and the sso_auth_path template, and loads it. The
 * returnUrl query parameter of that URL names the host whose redirects are intercepted. A redirect
 * path ending in acc followed by a token starts LoginTaskSSO; an ERROR path segment, an ERROR page
 * title, a network error or Back ends with RESULT_CANCELED through sendResult, which clears cache
 * and cookies first.
 */
package com.quaranix.activesafety.view.activity.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.quaranix.activesafety.MainApp;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.constants.LoginError;
import com.quaranix.activesafety.constants.MessagesDialog;
import com.quaranix.activesafety.service.sync_tasks.login.SSOChecker;
import com.quaranix.activesafety.session.Session;
import com.quaranix.activesafety.session.SessionHTTP;
import com.quaranix.activesafety.session.SessionPipe;
import com.quaranix.activesafety.sync.login.LoginTaskSSO;
import com.quaranix.activesafety.sync.register.RegisterTask;
import com.quaranix.activesafety.view.widget.DialogFactory;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialogDelegate;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

public class ActivitySSO extends AppCompatActivity {
    /**
     * Result extra key under which the last path segment of an error redirect is returned.
     */
    public static final String SSO_ERROR_DESCRIPTION = "sso_error_description";
    /**
     * Required extra; without it the activity shows a toast and closes at once.
     */
    public static final String USER_NAME = "user_name";

    public static final String TAG = ActivitySSO.class.getSimpleName();
    private final SSOChecker ssoChecker = SSOChecker.getInstance();

    private WebView webView;
    private TextView tvLoginStatus;

    private String loginUrl;
    private String returnUrl;
    private String userName;

    private LoginTaskSSO loginTask = null;
    private RegisterTask registerTask = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(USER_NAME)) {
            userName = getIntent().getExtras().getString(USER_NAME, "");
            setContentView(R.layout.activity_login_sso);
            initControls();
            process();
        } else {
            Toast.makeText(MainApp.getAppContext(), "extra data does not provided", Toast.LENGTH_LONG)
                    .show();
            finish();
        }
    }

    private void process() {
        // Hides any status text left by an earlier attempt, since the error dialog can run process
        // again.
        tvLoginStatus.setVisibility(View.GONE);
        ssoChecker.check(userName).subscribe(
                allowed -> {
                    if (allowed) {
                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MainApp.getAppContext());
                        String authUrl = sharedPreferences.getString("server_auth_platform_url", "https://platform-auth.example/api/v10/");
                        String serverUrl = sharedPreferences.getString("server_web_url", "https://inspect.example");
                        String key = sharedPreferences.getString("server_auth_key", "YOUR_SERVER_AUTH_KEY");
                        Uri staticUri = Uri.parse(authUrl);
                        // Only scheme and host of the auth URL are kept, and any path is dropped.
                        // The rest of the login URL comes from sso_auth_path formatted with key,
                        // user name and server URL, in that order.
                        String basicUrl = staticUri.getScheme() + "://" + staticUri.getHost();
                        loginUrl = basicUrl + String.format(getResources().getString(R.string.sso_auth_path), key, userName, serverUrl);

                        // The return host is taken from the login URL's own query; with none,
                        // there is no host to watch for redirects, so the activity gives up.
                        returnUrl = getURLParam(loginUrl, "returnUrl");

                        if (!TextUtils.isEmpty(returnUrl)) {
                            Log.i(TAG, "return url:" + returnUrl);
                            // Clears cookies and cache before loading, so a session from an
                            // earlier login is not reused.
                            clearBrowserCache();
                            webView.setVisibility(View.VISIBLE);
                            webView.loadUrl(loginUrl);

                        } else {
                            Toast.makeText(MainApp.getAppContext(), "return url is empty", Toast.LENGTH_LONG)
                                    .show();
                            finish();
                        }
                    } else {
                        Toast.makeText(MainApp.getAppContext(), "conditions are not suitable", Toast.LENGTH_LONG)
                                .show();
                        finish();
                    }

                },
                throwable -> {
                    Toast.makeText(MainApp.getAppContext(), "conditions are not suitable", Toast.LENGTH_LONG)
                            .show();
                    finish();
                }
        );
    }

    private void initControls() {
        webView = findViewById(R.id.webView);
        tvLoginStatus = findViewById(R.id.tvLoginStatus);

        clearBrowserCache();

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only negative codes, the WebViewClient ERROR_* constants, on the main frame cancel
                // the login. HTTP error statuses do not arrive here.
                if (request.isForMainFrame() && error.getErrorCode() < 0) {
                    sendResult(RESULT_CANCELED, null);
                }
            }

            // Older callback without a request object, so it has no main-frame check and any
            // negative error code cancels.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (errorCode < 0) {
                    sendResult(RESULT_CANCELED, null);
                }
            }

            // Only navigations to the return URL's host are inspected. Returning true stops the
            // WebView from loading that URL; returning false lets every other page load normally.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                String url = uri.toString();
                String host = uri.getHost();

                Log.d(TAG, " shouldOverrideUrlLoading Url:" + url);
                Uri returnUri = Uri.parse(returnUrl);

                if (!TextUtils.isEmpty(returnUri.getHost()) && returnUri.getHost().equalsIgnoreCase(host)) {

                    String path = uri.getPath();
                    Log.d(TAG, "returned back target url with path:" + path);

                    List<String> segments = uri.getPathSegments();
                    // The acc test runs first. A path ending in acc/T yields token T, even when T
                    // itself contains ERROR.
                    if (segments.size() >= 2 && segments.get(segments.size() - 2).equals("acc")) {
                        String token = segments.get(segments.size() - 1);
                        clearBrowserCache();
                        webView.setVisibility(View.INVISIBLE);
                        getToken(token);
                        return true;
                    } else if (segments.size() > 0 && segments.get(segments.size() - 1).contains("ERROR")) {
                        String errorDescripton = segments.get(segments.size() - 1);
                        Log.d(TAG, "error:" + errorDescripton);
                        clearBrowserCache();
                        webView.setVisibility(View.INVISIBLE);
                        Bundle bundle = new Bundle();
                        bundle.putString(SSO_ERROR_DESCRIPTION, errorDescripton);
                        sendResult(RESULT_CANCELED, bundle);
                        return true;
                    }
                }

                return false;
            }

            // String-based variant for older WebView versions; its logic matches the request-based
            // one above, so a change to either needs the same change in the other.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Uri uri = Uri.parse(url);
                String host = uri.getHost();

                Log.d(TAG, " shouldOverrideUrlLoading Url:" + url);
                Uri returnUri = Uri.parse(returnUrl);

                if (!TextUtils.isEmpty(returnUri.getHost()) && returnUri.getHost().equalsIgnoreCase(host)) {

                    String path = uri.getPath();
                    Log.d(TAG, "returned back target url with path:" + path);

                    List<String> segments = uri.getPathSegments();
                    if (segments.size() >= 2 && segments.get(segments.size() - 2).equals("acc")) {
                        String token = segments.get(segments.size() - 1);
                        clearBrowserCache();
                        webView.setVisibility(View.INVISIBLE);
                        getToken(token);
                        return true;
                    } else if (segments.size() > 0 && segments.get(segments.size() - 1).contains("ERROR")) {
                        String errorDescripton = segments.get(segments.size() - 1);
                        Log.d(TAG, "error:" + errorDescripton);
                        clearBrowserCache();
                        webView.setVisibility(View.INVISIBLE);
                        Bundle bundle = new Bundle();
                        bundle.putString(SSO_ERROR_DESCRIPTION, errorDescripton);
                        sendResult(RESULT_CANCELED, bundle);
                        return true;
                    }
                }

                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                //getting a last version of title of opened page
                if (!TextUtils.isEmpty(webView.getTitle()) && (webView.getTitle().toUpperCase().contains("ERROR"))) {
                    sendResult(RESULT_CANCELED, null);
                }
            }
        });
    }

    /**
     * A login starts only while loginTask is null, and loginTask is cleared after a failed login
     * and in onDestroy.
     */
    private void getToken(String token) {
        // Check validation and login
        if (loginTask == null) {
            Toast.makeText(MainApp.getAppContext(), "Try get token", Toast.LENGTH_LONG)
                    .show();

            // Shows progress in the status text while the web view is hidden.
            tvLoginStatus.setVisibility(View.VISIBLE);
            tvLoginStatus.setTextColor(ContextCompat.getColor(this, R.color.black));
            tvLoginStatus.setText(R.string.login_connecting_to_server);
            // Runs before the task is built, so LoginTaskSSO starts with the HTTP client set to
            // null and a new Session in SessionPipe.
            SessionHTTP.setOkHttpClient(null);
            SessionPipe.getComunicadorSession(this).setSession(new Session(this));
            Uri staticUri = Uri.parse(loginUrl);
            // The same scheme-and-host base as in process, since it is derived from the finished
            // login URL.
            String basicUrl = staticUri.getScheme() + "://" + staticUri.getHost();

            loginTask = new LoginTaskSSO(this, basicUrl, token, userName, new LoginTaskSSO.Listener() {
                @Override
                public void onLoginTaskResult(boolean success, LoginError.TaskResult status) {
                    Log.i(TAG, "login sso result:" + success);
                    if (success) {

                        // Success returns RESULT_OK with an empty extras bundle.
                        sendResult(RESULT_OK, null);

                    } else {
                        Toast.makeText(MainApp.getAppContext(), "Something went wrong. Try again later", Toast.LENGTH_LONG)
                                .show();
                        tvLoginStatus.setTextColor(ContextCompat.getColor(ActivitySSO.this, R.color.mmm_red));
                        tvLoginStatus.setText(R.string.login_error_user_password_empty);
                        // Clearing the task lets a later redirect start a new login; OK in the
                        // error dialog reruns the whole flow from the SSO check.
                        loginTask = null;
                        showErrorDialog();
                    }
                }

                @Override
                public void onLoginTaskCanceled() {
                    Log.i(TAG, "login sso canceled");
                }
            });
            loginTask.execute();
        }
    }

    /**
     * OK restarts from process, which repeats the check and reloads the login page; Cancel and
     * Quit both end with RESULT_CANCELED.
     */
    private void showErrorDialog() {
        new DialogFactory(this)
                .setTemplate(new MessagesDialog.Login(this).loginError())
                .setDelegate(new WidgetDialogDelegate() {
                    @Override
                    public void onClickOk() {
                        process();
                    }

                    @Override
                    public void onClickCancel() {
                        sendResult(RESULT_CANCELED, null);
                    }

                    @Override
                    public void onClickQuit() {
                        sendResult(RESULT_CANCELED, null);
                    }
                })
                .buildAndDisplay();
    }

    private void clearBrowserCache() {
        webView.clearCache(true);
        // Removes every cookie, not just those of the login host, and flush writes the removal to
        // storage.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
    }

    private void sendResult(int resultCode, Bundle extras) {
        clearBrowserCache();
        Intent intent = new Intent();
        // The caller always receives a Bundle, empty when no extras were given.
        intent.putExtras(extras != null ? extras : new Bundle());
        // Set result code (RESULT_OK or RESULT_CANCELED) and return data (intent)
        this.setResult(resultCode, intent);
        // End activity
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its inflation interceptors apply to this
        // activity's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // Back ends the login at once instead of navigating back inside the WebView.
        sendResult(RESULT_CANCELED, null);
    }

    @Override
    protected void onDestroy() {
        // A task still running when the activity is destroyed is cancelled and its reference
        // dropped.
        if (loginTask != null && !loginTask.isCancelled()) {
            loginTask.cancel(true);
            loginTask = null;
        }

        if (registerTask != null && !registerTask.isCancelled()) {
            registerTask.cancel(true);
            registerTask = null;
        }

        super.onDestroy();
    }

    /**
     * Returns the decoded first value of the named query parameter, or null when it is absent;
     * process treats null the same as empty.
     */
    public static String getURLParam(String url, String param) {

        Uri resource = Uri.parse(url);
        return resource.getQueryParameter(param);
    }
}
