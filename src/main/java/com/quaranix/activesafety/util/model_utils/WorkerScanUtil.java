package com.quaranix.activesafety.util.model_utils;

import android.app.Activity;

import com.quaranix.activesafety.constants.MessagesDialog;
import com.quaranix.activesafety.database.DAO.TagProductDAO;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterWorker;
import com.quaranix.activesafety.model.data.Person;
import com.quaranix.activesafety.view.widget.DialogFactory;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialogDelegate;

public class WorkerScanUtil
{
    /**
     * Takes input and queries the local data and model for a matching worker
     */
    public static Person resolveScan(Activity mContext, String input, WidgetDialogDelegate widgetDialogDelegate)
    {
        // Attempt to get person with this identifier from db
        AdapterWorker mAdapterWorker = new AdapterWorker();
        // The lookup matches on the identifier alone. The probe is replaced by the adapter's
        // result, which is null when nothing matches.
        Person person = new Person();
        person.setIdentifier(input);
        person = mAdapterWorker.getPerson(person);

        // Return person or display a "not found" widget dialog
        if (person == null)
        {
            // Get not deleted
            new TagProductDAO().getNotDeletedByIdentifier(input);

            // Dialog showing if previously not found
            DialogFactory dialogFactory = new DialogFactory(mContext);
            // Any dismissal handling goes through widgetDialogDelegate. The method itself returns
            // straight away.
            dialogFactory
                    .setTemplate(new MessagesDialog.Common(mContext).noRecordFound())
                    .setDelegate(widgetDialogDelegate)
                    .buildAndDisplay();
        }
        // Null when no worker matched, and in that case the dialog has already been shown. Callers
        // must check for null before use.
        return person;
    }
}
