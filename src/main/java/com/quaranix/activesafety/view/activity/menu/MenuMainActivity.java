/*
 * Runs the main menu screen: a tabbed pager of menu fragments, a sync indicator showing the time
 * of the last sync and whether data is still pending, a remote-config banner, and a
 * password-expiry notice. The sync callbacks inherited from the base activity (start, progress,
 * success, failure) each refresh the last-sync text and icon colour, and failures turn error codes
 * into status text or into dialogs that log the user out. Error reasons and codes are read from
 * the default shared preferences. onStart re-applies the stored session error. onResume may start
 * a sync, then reloads the banner and recomputes the expiry notice.
 */
package com.quaranix.activesafety.view.activity.menu;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.MainApp;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.constants.MessagesDialog;
import com.quaranix.activesafety.database.DAO.URLsDAO;
import com.quaranix.activesafety.model.config.BannerMessage;
import com.quaranix.activesafety.model.data.URLs;
import com.quaranix.activesafety.model.data.VersionUpdate;
import com.quaranix.activesafety.service.SyncManager;
import com.quaranix.activesafety.session.SessionPipe;
import com.quaranix.activesafety.util.date.DateAdapter;
import com.quaranix.activesafety.util.date.Iso8601TimepointAdapter;
import com.quaranix.activesafety.util.version_update.UpgradeHandler;
import com.quaranix.activesafety.view.root_activity.ActivityMainAbstract;
import com.quaranix.activesafety.view.widget.DialogFactory;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialog;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialogDelegate;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class MenuMainActivity extends ActivityMainAbstract
{

    private static final String ACTIVE_DIALOG = "activeDialog";
    private static final String TAG = MenuMainActivity.class.getSimpleName();

    private IconTextView itvSync;
    private UpgradeHandler upgradeHandler;
    private TextView tvLastSync = null;
    private TextView tvPasswordExpiryDate = null;
    private boolean pauseSync = false;
    /**
     * Dialog currently shown for a 400 error. While it is non-null, resolveError400 opens nothing
     * new. Its shared delegate clears it on every button, before logging out.
     */
    private WidgetDialog activeDialog = null;
    /**
     * Taken from the launching intent. While true, every onResume starts a sync. Only
     * onSyncSuccess clears it, so after a failed sync the next resume tries again.
     */
    private boolean startWithIncrementalSync = false;

    private static final int PASSWORD_VISIBILITY_DAYS = 15;
    private static final int PASSWORD_VISIBILITY_DAYS_IN_MINUTES = PASSWORD_VISIBILITY_DAYS * 24 * 60;

    /**
     * Views are looked up before startPlannedSync because the sync callbacks write to itvSync and
     * tvLastSync. upgradeHandler is created here, and onSyncStart and onSyncSuccess dereference
     * it, so this setup must run before any sync callback.
     */
    @Override
    protected void onCreateActivity(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_menu_main);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        startWithIncrementalSync = getIntent().getBooleanExtra("start_main_menu_screen_with_incremental_sync", false);
        final MenuFragmentAdapter adapter = new MenuFragmentAdapter(getSupportFragmentManager(), this);

        final ViewPager pager = findViewById(R.id.vp_main_menu);
        pager.setAdapter(adapter);

        final SlidingTabLayout tabLayout = findViewById(R.id.pst_main_menu);
        tabLayout.setViewPager(pager);
        // Rebuilds the tabs from the pager adapter so the tab strip matches the pages that were
        // just attached.
        tabLayout.notifyDataSetChanged();

        itvSync = findViewById(R.id.itv_sync_icon);
        tvLastSync = findViewById(R.id.tv_last_sync);

        tvPasswordExpiryDate = findViewById(R.id.tv_pass_date);
        SyncManager.startPlannedSync(this);

        upgradeHandler = new UpgradeHandler();
        upgradeHandler.displayUpdateMessage(this);
    }

    /**
     * If remote config is unavailable, the banner keeps whatever visibility the layout gives it.
     * Otherwise the close button both hides it and stores a flag, so later fetches in onResume
     * keep it hidden.
     */
    private void initUserIntimationBanner() {
        if (MainApp.getFirebaseRemoteConfig() == null) {
            return;
        }

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);

        LinearLayout linearLayout = findViewById(R.id.guardhatBanner);
        TextView txvBannerDetails = findViewById(R.id.txvBannerDetails);

        AppCompatImageView bannerClose = findViewById(R.id.bannerClose);
        // The flag is saved with apply(), so the write happens asynchronously. The banner is
        // already hidden in memory, so the screen does not wait for it.
        bannerClose.setOnClickListener(view -> {
            linearLayout.setVisibility(View.GONE);
            pref.edit().putBoolean("is_shown_gh_intimation_banner", true).apply();
        });
        // The listener runs on completion whether or not the fetch succeeded, so it reads whatever
        // values are currently active. Passing the activity removes the listener when the activity
        // stops.
        MainApp.getFirebaseRemoteConfig().fetchAndActivate()
                .addOnCompleteListener(this, task -> {
                    // Only the language part of the locale is used, so German in any region
                    // matches "de". Languages other than the seven below leave the banner text as
                    // set in the layout.
                    String localeLang = Locale.getDefault().getLanguage();
                    String value = MainApp.getFirebaseRemoteConfig().getValue("INTIMATE_USER_MESSAGE_ANDROID").asString();
                    Gson gson = new GsonBuilder().create();
                    BannerMessage bannerMessage = gson.fromJson(value, BannerMessage.class);
                    // An empty remote value parses to null
                    if (bannerMessage != null) {
                        if (localeLang.equalsIgnoreCase("en")) {
                            txvBannerDetails.setText(Html.fromHtml(bannerMessage.getEn()));
                        } else if (localeLang.equalsIgnoreCase("de")) {
                            txvBannerDetails.setText(Html.fromHtml(bannerMessage.getDe()));
                        } else if (localeLang.equalsIgnoreCase("es")) {
                            txvBannerDetails.setText(Html.fromHtml(bannerMessage.getEs()));
                        } else if (localeLang.equalsIgnoreCase("fr")) {
                            txvBannerDetails.setText(Html.fromHtml(bannerMessage.getFr()));
                        } else if (localeLang.equalsIgnoreCase("it")) {
                            txvBannerDetails.setText(Html.fromHtml(bannerMessage.getIt()));
                        } else if (localeLang.equalsIgnoreCase("pl")) {
                            txvBannerDetails.setText(Html.fromHtml(bannerMessage.getPl()));
                        } else if (localeLang.equalsIgnoreCase("pt")) {
                            txvBannerDetails.setText(Html.fromHtml(bannerMessage.getPt()));
                        }
                    }
                    // Visibility is decided even when the message was null. The banner shows only
                    // if the remote flag is true and the user has not closed it before. Both other
                    // combinations hide it.
                    boolean showIntimateUser = MainApp.getFirebaseRemoteConfig().getValue("INTIMATE_USER_ANDROID").asBoolean();
                    if (showIntimateUser) {
                        if (!pref.getBoolean("is_shown_gh_intimation_banner", false)) {
                            linearLayout.setVisibility(View.VISIBLE);
                        } else {
                            linearLayout.setVisibility(View.GONE);
                        }
                    } else {
                        linearLayout.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * An open update dialog is dismissed before the base class reacts to the sync, so it does not
     * sit over the sync progress UI.
     */
    @Override
    protected void onSyncStart() {
        upgradeHandler.dismissUpdateDialog();
        super.onSyncStart();


        updateLastSyncStatus();
    }

    /**
     * At 100% only the status is refreshed. Below that the icon turns green, and the status is
     * refreshed only when the message is exactly the upload-state label. The base class is
     * notified in every case, after this handling.
     */
    @Override
    protected void onSyncProgressUpdated(int progress, String message) {
        if (progress == 100) {
            updateLastSyncStatus();
        } else {
            itvSync.setTextColor(ContextCompat.getColor(this, R.color.mmm_green));
            if (message != null) {
                if (message.compareTo(getString(R.string.label_sync_upload_sync_state)) == 0) {
                    updateLastSyncStatus();
                }
            }
        }
        super.onSyncProgressUpdated(progress, message);
    }

    /**
     * Clearing startWithIncrementalSync here stops onResume from triggering another sync after a
     * successful one.
     */
    @Override
    protected void onSyncSuccess() {
        super.onSyncSuccess();
        upgradeHandler.handleUpdateMessage(this);
        startWithIncrementalSync = false;
        updateLastSyncStatus();
    }

    /**
     * updateLastSyncStatus runs first so that, for codes 3 and 7, updateWithErrorState can
     * overwrite the last-sync text with the failure message.
     */
    @Override
    protected void onSyncFailure(int errorCode) {
        updateLastSyncStatus();
        updateWithErrorState(errorCode);
    }

    /**
     * Codes 3 and 7 only change the status text. 400 hands the stored reason to resolveError400.
     * 403 and 408 show dialogs where every button logs out. Any other code, including the -1 that
     * onStart passes when nothing is stored, changes nothing.
     */
    private void updateWithErrorState(int errorCode) {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        switch (errorCode) {
            case 3:
            case 7:
                itvSync.setTextColor(ContextCompat.getColor(this, R.color.mmm_green));
                // The same codes produce different text depending on connectivity at the moment of
                // failure: the no-connection title when offline, otherwise the first-sync-aborted
                // label.
                if (!isConnectedToInternet()) {
                    tvLastSync.setText(R.string.dialog_error_title_no_connection);
                } else {
                    tvLastSync.setText(R.string.label_first_sync_aborted);
                }
                break;

            case 400:
                String unauthorizeReason = sharedPreferences.getString("unauthorize_reason", "");
                resolveError400(unauthorizeReason);
                break;

            case 403:
                DialogFactory factory = new DialogFactory(this);
                MessagesDialog.Login messages = new MessagesDialog.Login(this);
                factory.setTemplate(messages.deviceNotAuthorized()).setDelegate(new WidgetDialogDelegate() {
                    @Override
                    public void onClickOk() {
                        doLogout();
                    }

                    @Override
                    public void onClickCancel() {
                        doLogout();
                    }

                    @Override
                    public void onClickQuit() {
                        doLogout();
                    }
                }).buildAndDisplay();
                break;

            case 408:
                DialogFactory dialogFactory = new DialogFactory(this);
                MessagesDialog.Login msgs = new MessagesDialog.Login(this);
                dialogFactory.setTemplate(msgs.deviceNotRegistered()).setDelegate(new WidgetDialogDelegate() {
                    @Override
                    public void onClickOk() {
                        doLogout();
                    }

                    @Override
                    public void onClickCancel() {
                        doLogout();
                    }

                    @Override
                    public void onClickQuit() {
                        doLogout();
                    }
                }).buildAndDisplay();
                break;

            default:

                break;
        }
    }

    /**
     * The reason is matched exactly and case-sensitively. An empty string, which is what onStart
     * gets when no reason is stored, falls through to the session-expired dialog. Each branch
     * stores its dialog in activeDialog, so a second 400 arriving while one is shown is ignored.
     */
    private void resolveError400(String unauthorizeReason) {
        if (activeDialog == null) {
            WidgetDialogDelegate delegate = new WidgetDialogDelegate() {
                @Override
                public void onClickOk() {
                    activeDialog = null;
                    doLogout();
                }

                @Override
                public void onClickCancel() {
                    activeDialog = null;
                    doLogout();
                }

                @Override
                public void onClickQuit() {
                    activeDialog = null;
                    doLogout();
                }
            };

            switch (unauthorizeReason) {
                case "DeviceNotFound":
                    activeDialog = new DialogFactory(this)
                            .setTemplate(new MessagesDialog.Login(this).deviceNotRegistered())
                            .setDelegate(delegate)
                            .buildAndDisplay();
                    break;
                // Company, lockout and login expiry failures all show the same account-disabled
                // dialog.
                case "CompanyValid=False":
                case "LockoutExpireDateIsValid=False":
                case "LoginExpireDateValid=False":
                    activeDialog = new DialogFactory(this)
                            .setTemplate(new MessagesDialog.Login(this).accountDisabled())
                            .setDelegate(delegate)
                            .buildAndDisplay();
                    break;
                case "PasswordExpireDateValid=False":
                    activeDialog = new DialogFactory(this)
                            .setTemplate(new MessagesDialog.Login(this).passwordExpired())
                            .setDelegate(delegate)
                            .buildAndDisplay();
                    break;
                case "UserValid=False":
                    activeDialog = new DialogFactory(this)
                            .setTemplate(new MessagesDialog.Login(this).passwordChange())
                            .setDelegate(delegate)
                            .buildAndDisplay();
                    break;
                // The end-of-service date is set to now before the dialog is built, which is the
                // dialog from upgradeHandler rather than the DialogFactory path, and it is shown
                // through the framework fragment manager. This branch does not attach the logout
                // delegate.
                case "SoftwareVersionValid=False":
                    VersionUpdate versionUpdate = VersionUpdate.getInstance(this);
                    versionUpdate.setVersionEndOfService(new Date());
                    activeDialog = upgradeHandler.generateCode3(this, versionUpdate);
                    activeDialog.show(this.getFragmentManager(), "");
                    break;
                case "Authorization has been denied for this request.":
                default:
                    activeDialog = new DialogFactory(this)
                            .setTemplate(new MessagesDialog.Login(this).sessionExpired())
                            .setDelegate(delegate)
                            .buildAndDisplay();
            }
        }
    }

    /**
     * The sync is started before the banner and expiry notice are refreshed. The banner and expiry
     * checks run on every resume, so the expiry notice reflects the time the screen returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (startWithIncrementalSync) {
            performNormalSync();
        }
        initUserIntimationBanner();
        passwordExpiryDateConversion();
    }

    /**
     * Restores the status text and replays the stored session error code on each start, so an
     * error recorded while the screen was hidden is shown again when it comes back.
     */
    @Override
    protected void onStart() {
        super.onStart();
        updateLastSyncStatus();
        updateWithErrorState(PreferenceManager.getDefaultSharedPreferences(this).getInt("unauthorize_session", -1));
    }

    @Override
    protected void onInitHoneywellActivity() {
    }

    /**
     * "---" is the marker for no sync yet. It is shown as-is and skips the role refresh. A stored
     * ISO-8601 time becomes a relative phrase, for example a sync three minutes earlier reads as
     * three minutes ago in the device language, inserted into the last-sync format string.
     */
    @SuppressLint("SetTextI18n")
    private void updateLastSyncStatus() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        DateAdapter dateAdapter = new Iso8601TimepointAdapter();
        String lastSync = preferences.getString("last_sync", "---");

        if (!lastSync.equals("---")) {
            try {
                Date date = dateAdapter.parse(lastSync);
                // MINUTE_IN_MILLIS as the minimum resolution means differences are reported in
                // whole minutes or larger units, never seconds.
                lastSync = DateUtils.getRelativeTimeSpanString(
                        date.getTime(),
                        Calendar.getInstance().getTimeInMillis(),
                        DateUtils.MINUTE_IN_MILLIS).toString();

                lastSync = String.format(getString(R.string.format_last_sync), lastSync);

            } catch (ParseException e) {
                if (e.getMessage() != null)
                    Log.e(TAG, e.getMessage());
            }

            refreshRolUser();
        }

        tvLastSync.setText(lastSync);

        // Red means data is waiting to be uploaded. Green means nothing is pending.
        Boolean pendingData = preferences.getBoolean("user_pending_data", false);

        if (pendingData) {
            itvSync.setTextColor(ContextCompat.getColor(this, R.color.mmm_red));
        } else {
            itvSync.setTextColor(ContextCompat.getColor(this, R.color.mmm_green));
        }
    }


    /**
     * Pushes the current user's role into every page of the pager, then into the drawer buttons.
     * The cast relies on onCreateActivity having set a MenuFragmentAdapter on this pager. Pages
     * whose fragment is not available come back as null and are skipped by refreshPage.
     */
    private void refreshRolUser() {
        ViewPager pager = findViewById(R.id.vp_main_menu);
        MenuFragmentAdapter adapter = (MenuFragmentAdapter) pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Fragment fragment = adapter.getFragment(i);
            refreshPage(fragment, i);
        }
        refreshDrawerButtons();
    }

    /**
     * The instanceof test already rejects null. Each fragment receives its own page index.
     */
    private void refreshPage(Fragment fragment, int index) {
        if (fragment != null && fragment instanceof MenuFragment) {
            ((MenuFragment) fragment).refreshRol(index);
        }
    }

    public boolean isPauseSync() {
        return pauseSync;
    }

    /**
     * "Server PROD" is treated as not yet resolved. In that case the stored insights key is looked
     * up in the URLs table, and a match replaces the name and is saved, so later calls skip the
     * lookup. When nothing matches, "Server PROD" is returned and the lookup repeats next time.
     */
    private String getEnvironmentName() {

        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String environmentName =
                preferences.getString("environment_name", "Server PROD");

        // While still on the default name, resolve the real one from the stored insights key
        if (environmentName.compareTo("Server PROD") == 0) {

            final String insights = preferences.getString(
                    "application_insights",
                    "YOUR_APPLICATION_INSIGHTS_KEY");

            final URLsDAO urlsDAO = new URLsDAO();
            final URLs urls = urlsDAO.getByInsights(insights);

            if (urls != null) {

                environmentName = urls.getName();

                final SharedPreferences.Editor editor = preferences.edit();
                editor.putString("environment_name", environmentName);
                editor.apply();

            }
        }

        return environmentName;
    }

    private String getPlatformName() {

        return PreferenceManager
                .getDefaultSharedPreferences(this)
                .getString("platform_name", "android");
    }



    /**
     * Manual sync trigger, using the same sync call that onResume makes when
     * startWithIncrementalSync is set.
     */
    public void onClickSync (View v){
       performNormalSync();
    }


    /**
     * Reads the expiry time in milliseconds from the current session. Zero or a negative value
     * means there is no expiry to show. Any exception during the computation also hides the notice
     * rather than leaving stale text.
     */
    public void passwordExpiryDateConversion(){
        long passwordExpiryDate = SessionPipe.getComunicadorSession(this).getSession().getPasswordExpiryDate();
        if (passwordExpiryDate <= 0){
            findViewById(R.id.rl_pass_time).setVisibility(View.GONE);
        }else{
            try {
                // Drops the milliseconds part, for example 12345 becomes 12000, so all later
                // differences are measured from a whole second.
                passwordExpiryDate = (passwordExpiryDate / 1000)*1000;
                Date ingresoPasswordDate = new Date(passwordExpiryDate);
                DateFormat sdfRut = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

                // Calendar days from today to the expiry day in the device's time zone, across
                // month ends too: expiry on the 4th viewed on the 25th of the month before gives 10.
                long now = System.currentTimeMillis();
                // Adding the zone offset turns UTC milliseconds into local wall-clock
                // milliseconds, so dividing into whole days puts the day boundary at local
                // midnight rather than UTC midnight.
                long currentdate = TimeUnit.MILLISECONDS.toDays(now + TimeZone.getDefault().getOffset(now));
                long expiryDate = TimeUnit.MILLISECONDS.toDays(passwordExpiryDate + TimeZone.getDefault().getOffset(passwordExpiryDate));
                long difference = expiryDate - currentdate;

                // Both differences are truncated toward zero. Thirty minutes before expiry gives 0
                // hours, and thirty minutes after gives 0 as well, so both land in the expired
                // branch. 23.5 hours ahead gives 23, which lands in the expires-today branch.
                long differenceInMinutes = getDifferenceMinutes(new Date(), ingresoPasswordDate);
                long differenceInHours = getDifferenceHours(new Date(), ingresoPasswordDate);
                // Both limits must hold: at most 21600 minutes (15 × 24 × 60) until expiry, and a
                // calendar-day gap of at most 15.
                if (differenceInMinutes <= PASSWORD_VISIBILITY_DAYS_IN_MINUTES && difference <= PASSWORD_VISIBILITY_DAYS) {
                    findViewById(R.id.rl_pass_time).setVisibility(View.VISIBLE);
                    sdfRut.setTimeZone(TimeZone.getDefault());
                    if (differenceInHours <=0 ){
                        tvPasswordExpiryDate.setText(getString(R.string.password_is_expired));
                    }else if (differenceInHours >0 && differenceInHours <=24){
                        tvPasswordExpiryDate.setText(getString(R.string.password_expiry_today));
                    }else if (differenceInHours > 24 && differenceInHours <= 48){
                        // Between 24 and 48 hours ahead, the label always reads 2 days, whatever
                        // the calendar-day gap is.
                        tvPasswordExpiryDate.setText(getString(R.string.password_expiry_date, String.valueOf(2)));
                    }else{
                        // Beyond 48 hours, the label uses the calendar-day gap computed above.
                        tvPasswordExpiryDate.setText(getString(R.string.password_expiry_date,String.valueOf(difference)));
                    }
                } else {
                    findViewById(R.id.rl_pass_time).setVisibility(View.GONE);
                }

            } catch (Throwable e) {
                e.printStackTrace();
                findViewById(R.id.rl_pass_time).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Whole hours from d1 to d2: positive when d2 is later, negative when earlier, truncated
     * toward zero. For example, 90 minutes gives 1 and minus 90 minutes gives -1.
     */
    public long getDifferenceHours(Date d1, Date d2){
        long diff = d2.getTime() - d1.getTime();
        return TimeUnit.HOURS.convert(diff, TimeUnit.MILLISECONDS);
    }

    /**
     * Same rule in whole minutes. For example, 150 seconds gives 2. passwordExpiryDateConversion
     * compares this value with PASSWORD_VISIBILITY_DAYS_IN_MINUTES.
     */
    public long getDifferenceMinutes(Date d1, Date d2) {
        long diff = d2.getTime() - d1.getTime();
        return TimeUnit.MINUTES.convert(diff, TimeUnit.MILLISECONDS);
    }

}
