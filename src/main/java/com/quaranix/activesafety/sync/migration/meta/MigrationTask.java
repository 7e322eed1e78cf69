/*
 * Runs a subclass's migration on a background thread, showing a progress dialog when started from
 * an Activity or a short toast otherwise. doInBackground calls doMigration and, only on success,
 * removes the "MIGRATION_ACTION" key from the default shared preferences. onPostExecute closes the
 * dialog, or shows a toast when there is none, and then passes the result and the error code to
 * the listener.
 */
package com.quaranix.activesafety.sync.migration.meta;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetProgressDialog;

public abstract class MigrationTask extends AsyncTask<Void, Void, Boolean> {
    private Context context;
    private MigrationListener listener;
    /**
     * Error code handed to the listener; it stays 0 unless the subclass calls setMigrationError
     * while doMigration runs.
     */
    private int migrationError;
    private WidgetProgressDialog dialog;

    public MigrationTask(Context context, MigrationListener listener) {
        this.migrationError = 0;
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Only an Activity can host the dialog fragment, so any other context gets a toast and
        // dialog stays null.
        if (context instanceof Activity) {
            dialog = new WidgetProgressDialog();
            dialog.setContext(context);
            dialog.setTxtContent(R.string.label_migration_in_progress);
            dialog.show(((Activity) context).getFragmentManager(), "");
        } else {
            Toast.makeText(context, R.string.label_migration_in_progress, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected Boolean doInBackground(final Void... params) {
        boolean res = doMigration();

        if (res) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = sp.edit();
            editor.remove("MIGRATION_ACTION");
            // commit writes synchronously, which is fine here because this runs on the background
            // thread; on failure the key is left in place.
            editor.commit();
        }

        return res;
    }

    @Override
    protected void onPostExecute(final Boolean result) {
        super.onPostExecute(result);
        // State-loss dismissal avoids an exception if the Activity has already saved its state.
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
            dialog = null;
        } else {
            Toast.makeText(context, "End migration", Toast.LENGTH_SHORT).show();
        }
        // The listener may be null, in which case the result is only shown to the user.
        if (listener != null) {
            listener.onMigrationFinish(result, migrationError);
        }
    }

    /**
     * Runs off the main thread; returning true clears the pending migration key.
     */
    protected abstract boolean doMigration();

    public Context getContext() {
        return context;
    }

    public int getMigrationError() {
        return migrationError;
    }

    public void setMigrationError(int migrationError) {
        this.migrationError = migrationError;
    }
}
