/*
 * Shows the dialogs that push the user to sync or update the app. displayUpdateMessage and
 * displayUpdateError open a sync dialog when the "display_update_dialog" preference is set, and
 * keep it in the dialog field, which the OK button and dismissUpdateDialog clear.
 * handleUpdateMessage reads the action code from VersionUpdate. Codes 1 and 2 show a store-link
 * dialog at most once a day, using a timestamp they share in app preferences, and code 3 shows a
 * dialog whose every button logs out. Codes outside 1 to 3 show nothing.
 */
package com.quaranix.activesafety.util.version_update;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.quaranix.activesafety.constants.MessagesDialog;
import com.quaranix.activesafety.model.data.VersionUpdate;
import com.quaranix.activesafety.service.DataSyncWork;
import com.quaranix.activesafety.service.SyncManager;
import com.quaranix.activesafety.session.SessionPipe;
import com.quaranix.activesafety.util.date.DateAdapter;
import com.quaranix.activesafety.util.date.DateComparator;
import com.quaranix.activesafety.util.date.Iso8601TimepointAdapter;
import com.quaranix.activesafety.view.root_activity.ActivityMainAbstract;
import com.quaranix.activesafety.view.root_activity.ActivityRootSync;
import com.quaranix.activesafety.view.widget.DialogFactory;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialog;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialogDelegate;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * Permite comprobar qué versión de la aplicación hay que "actualizar" al usuario.
 */

public class UpgradeHandler {
    /**
     * The only status handleUpdateMessage returns.
     */
    public static final int STATUS_NORMAL = 0;

    private static final String TAG = UpgradeHandler.class.getCanonicalName();
    /**
     * Holds only the latest dialog opened by displayUpdateMessage or displayUpdateError; a new
     * call overwrites it without dismissing the earlier one.
     */
    private WidgetDialog dialog;

    public UpgradeHandler() {}

    public WidgetDialog displayUpdateMessage(final ActivityRootSync activity) {
        // Returns null and shows nothing when the flag is unset (a missing flag counts as false)
        // or when a data sync is already running.
        if (SessionPipe.getAppPreferences(activity).getBoolean("display_update_dialog", false) && !DataSyncWork.getIsRunning()) {
            dialog = new DialogFactory(activity)
                    .setTemplate(new MessagesDialog.VersionUpdate(activity).syncRequired())
                    .setDelegate(new WidgetDialogDelegate() {
                        @Override
                        public void onClickOk(){
                            // OK starts a sync at once and drops the reference, so a later
                            // dismissUpdateDialog does nothing; Cancel and Quit close the activity
                            // instead.
                            SyncManager.startSyncImmediately(activity, true);
                            dialog = null;
                        }
                        @Override
                        public void onClickCancel(){ activity.finish(); }
                        @Override
                        public void onClickQuit(){ activity.finish(); }
                    })
                    .buildAndDisplay();
            return dialog;
        }

        return null;
    }

    public WidgetDialog displayUpdateError(final ActivityRootSync activity) {
        // Checks the same flag as displayUpdateMessage, but shows the error dialog even while a
        // sync runs; the buttons behave the same way.
        if (SessionPipe.getAppPreferences(activity).getBoolean("display_update_dialog", false)) {
            dialog = new DialogFactory(activity)
                    .setTemplate(new MessagesDialog.VersionUpdate(activity).syncError())
                    .setDelegate(new WidgetDialogDelegate() {
                        @Override
                        public void onClickOk(){
                            SyncManager.startSyncImmediately(activity, true);
                            dialog = null;
                        }
                        @Override
                        public void onClickCancel(){ activity.finish(); }
                        @Override
                        public void onClickQuit(){ activity.finish(); }
                    })
                    .buildAndDisplay();
            return dialog;
        }

        return null;
    }

    public void dismissUpdateDialog() {
        // Does nothing when no dialog is held, so a second call is a no-op.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public int handleUpdateMessage(ActivityMainAbstract activity){
        // This value is never changed below, so the result is always STATUS_NORMAL, whatever the
        // code.
        int status = STATUS_NORMAL;

        VersionUpdate versionUpdate = VersionUpdate.getInstance(activity);
        int force = versionUpdate.getVersionActionCode();

        switch (force){
            case 1:
                showCode1(activity, versionUpdate);
                break;

            case 2:
                showCode2(activity, versionUpdate);
                break;

            case 3:
                showCode3(activity, versionUpdate);
                break;
        }

        return status;
    }

    private void showCode1(final ActivityMainAbstract activity, final VersionUpdate versionUpdate) {
        DateAdapter dateAdapter = new Iso8601TimepointAdapter();
        final Calendar now = Calendar.getInstance();
        final SharedPreferences sp = SessionPipe.getAppPreferences(activity);
        String lastDateString = sp.getString("version_dialog_last_display_date", null);
        // On first display no date is stored, so the dialog is shown at once.
        if(lastDateString != null) {
            final Calendar lastDate = Calendar.getInstance();
            try{
                lastDate.setTime(dateAdapter.parse(lastDateString));
                // Example: a dialog last shown at 10:00 on the 3rd gives 10:00 on the 4th. At
                // 09:59 on the 4th, now is before that and nothing shows; from 10:00 on, it shows
                // again. Calendar.add carries over month ends.
                lastDate.add(Calendar.DAY_OF_MONTH, 1);
                if(now.before(lastDate)) {
                    return;
                }
            }catch (ParseException e){
                // A stored date that cannot be parsed does not block the dialog; the dialog is
                // shown and the date is overwritten.
                e.printStackTrace();
            }
        }

        DialogFactory dialogFactory = new DialogFactory(activity)
                .setTemplate(new MessagesDialog.VersionUpdate(activity).code1());

        // Only Cancel acts: it opens the store page for the app id from VersionUpdate.
        dialogFactory.setDelegate(new WidgetDialogDelegate() {
            @Override
            public void onClickOk() {}
            @Override
            public void onClickCancel() { openGooglePlay(activity, versionUpdate.getUpdateVersionAndroidAppId()); }
            @Override
            public void onClickQuit() {}
        })
                .buildAndDisplay();

        SharedPreferences.Editor editor = sp.edit();
        // The stamp is written after display under the same key showCode2 reads, so a dialog for
        // either code holds back both codes for a day.
        editor.putString("version_dialog_last_display_date", dateAdapter.format(new Date())).apply();
    }

    private void showCode2(final ActivityMainAbstract activity, final VersionUpdate versionUpdate) {
        DateAdapter dateAdapter = new Iso8601TimepointAdapter();
        final Calendar now = Calendar.getInstance();
        final SharedPreferences sp = SessionPipe.getAppPreferences(activity);
        // Runs the same once-a-day check as showCode1, on the shared key.
        String lastDateString = sp.getString("version_dialog_last_display_date", null);
        if(lastDateString != null) {
            final Calendar lastDate = Calendar.getInstance();
            try{
                lastDate.setTime(dateAdapter.parse(lastDateString));
                lastDate.add(Calendar.DAY_OF_MONTH, 1);
                if(now.before(lastDate)) {
                    return;
                }
            }catch (ParseException e){
                e.printStackTrace();
            }
        }

        DialogFactory dialogFactory = new DialogFactory(activity);

        // A non-negative day count fills the template with the number. A negative one means the
        // end-of-service date has passed, and the expired text is used instead.
        if(getDaysLeft(versionUpdate) >= 0)
            dialogFactory.setTemplate(new MessagesDialog.VersionUpdate(activity).code2(getDaysLeft(versionUpdate).toString()));
        else
            dialogFactory.setTemplate(new MessagesDialog.VersionUpdate(activity).code2Expired());

        dialogFactory.setDelegate(new WidgetDialogDelegate() {
            @Override
            public void onClickOk(){}

            @Override
            public void onClickCancel() {
                openGooglePlay(activity, versionUpdate.getUpdateVersionAndroidAppId());
            }

            @Override
            public void onClickQuit() {}
        })
                .buildAndDisplay();

        SharedPreferences.Editor editor = sp.edit();
        editor.putString("version_dialog_last_display_date", dateAdapter.format(new Date())).apply();
    }

    /**
     * Builds the code 3 dialog but does not show it, so callers choose how to display it. Every
     * button logs out first, and Cancel then also opens the store page.
     */
    public WidgetDialog generateCode3(final ActivityMainAbstract activity, final VersionUpdate versionUpdate) {
        DialogFactory dialogFactory = new DialogFactory(activity);

        if(getDaysLeft(versionUpdate) >= 0)
            dialogFactory.setTemplate(new MessagesDialog.VersionUpdate(activity).code3(getDaysLeft(versionUpdate).toString()));
        else
            dialogFactory.setTemplate(new MessagesDialog.VersionUpdate(activity).code3Expired());

        dialogFactory.setDelegate(new WidgetDialogDelegate() {
            @Override
            public void onClickOk() { activity.doLogout(); }

            @Override
            public void onClickCancel() {
                activity.doLogout();
                openGooglePlay(activity, versionUpdate.getUpdateVersionAndroidAppId());
            }

            @Override
            public void onClickQuit() { activity.doLogout(); }
        });

        return dialogFactory.build();
    }

    //mostramos un diálogo que cierra la sesión; al elegir actualizar lo redireccionamos
    //a la tienda de app para que actualice la aplicación
    private void showCode3(final ActivityMainAbstract activity, final VersionUpdate versionUpdate) {
        // Unlike codes 1 and 2, there is no once-a-day check, so this dialog appears on every
        // call.
        generateCode3(activity, versionUpdate).show(activity.getFragmentManager(), "");
    }

    private static Long getDaysLeft(final VersionUpdate versionUpdate){
        // Counts the whole days between today and the end-of-service date, using DateComparator's
        // date-only difference.
        return DateComparator.milliSecondToDays(DateComparator.differenceInMillisOnlyDate(new Date(), versionUpdate.getVersionEndOfService()));
    }

    public static void openGooglePlay(Context context, String appId) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appId)));
        }
    }

}
