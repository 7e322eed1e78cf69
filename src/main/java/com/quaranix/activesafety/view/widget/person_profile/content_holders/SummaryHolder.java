/*
 * Fills the profile summary row for a person: the worker id label and value, the last completed
 * inspection date, and the earliest scheduled medical evaluation and training, each with a green
 * or red state icon. getView inflates the layout and stores its child views in fields, then calls
 * setProfileData, which reads those fields. setProfileData therefore depends on getView having run
 * first on the same holder. Both event lists come from EventRecordDAO queries by the person's
 * guid, made on the calling thread.
 */
package com.quaranix.activesafety.view.widget.person_profile.content_holders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.EventRecordDAO;
import com.quaranix.activesafety.model.data.Person;
import com.quaranix.activesafety.model.inspection.EventRecord;
import com.quaranix.activesafety.util.FireIndustryUtils;
import com.quaranix.activesafety.util.date.DateAdapter;
import com.quaranix.activesafety.util.date.DateComparator;
import com.quaranix.activesafety.util.date.MMMSimpleTimeAdapter;
import com.quaranix.activesafety.view.widget.person_profile.meta.ContentHolder;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public class SummaryHolder extends ContentHolder<Person> {
    /**
     * These view fields are reassigned on every getView call, so they always point at the most
     * recently inflated row.
     */
    private TextView tvIdentifier;
    private TextView tvWorkerIdTitle;
    private TextView tvInspection;
    private TextView tvMedEvaluation;
    private TextView tvTrainingDate;
    private IconTextView itvMedicalState;
    private IconTextView itvTrainingState;


    public SummaryHolder(Person person) {
        super(person);
    }

    @Override
    public View getView(Activity activity, int position, View convertView, ViewGroup parent) {
        // convertView is ignored; each call inflates a new summary row.
        View rowView = activity.getLayoutInflater().inflate(R.layout.list_item_profile_summary, parent, false);

        tvIdentifier = rowView.findViewById(R.id.tv_identifier);
        tvWorkerIdTitle = rowView.findViewById(R.id.tv_worker_id_title);
        tvInspection = rowView.findViewById(R.id.tv_last_inspection);
        tvMedEvaluation = rowView.findViewById(R.id.tv_med_evaluation);
        tvTrainingDate = rowView.findViewById(R.id.tv_training_date);
        itvMedicalState = rowView.findViewById(R.id.itv_med_eval_state);
        itvTrainingState = rowView.findViewById(R.id.itv_training_state);

        Person person = getItem();

        setProfileData(activity, person);

        return rowView;
    }


    /**
     * The context is used only for strings and colours; every view comes from the fields set in
     * getView.
     */
    public void setProfileData(Context context, Person person) {
        final DateAdapter dateAdapter = new MMMSimpleTimeAdapter();

        // Worker id title
        tvWorkerIdTitle.setText(FireIndustryUtils.getString(context, R.string.label_worker_id));

        //Set worker id
        String personId = person.getIdentifier();
        // An empty identifier shows the not-available label instead.
        tvIdentifier.setText(!personId.equals("") ? personId : context.getString(R.string.label_value_not_available));

        //Last Inspection date
        Date lastInsp = person.getLastInspectionCompleteDate();
        tvInspection.setText(lastInsp != null ? dateAdapter.format(lastInsp) : context.getString(R.string.label_value_not_available));

        // Next Med Eval (and update icon state)
        EventRecordDAO evtRecDAO = new EventRecordDAO();
        List<EventRecord> medEvents = evtRecDAO.getAllScheduledMedByPersonId(person.getGuid());
        int medColorId = R.color.mmm_green;
        // With no events, the icon's visibility stays as the layout sets it, and only the text
        // falls back to the not-available label.
        if (medEvents != null && !medEvents.isEmpty()) {
            itvMedicalState.setVisibility(View.VISIBLE);

            // Sorting ascending by scheduled date puts the earliest event at index 0; for example,
            // events on days 10 and 2 yield day 2. The comparator calls compareTo on each
            // scheduled date, so every listed event needs one.
            Collections.sort(medEvents, (lhs, rhs) -> lhs.getScheduledDate().compareTo(rhs.getScheduledDate()));
            EventRecord record = medEvents.get(0);

            tvMedEvaluation.setText(dateAdapter.format(record.getScheduledDate()));

            // Check if date is before current date to change icon color to red
            final Date today = new Date();
            int isBeforeToday = DateComparator.compareOnlyDateInUTC(record.getScheduledDate(), today);
            // A non-negative comparator result keeps the icon green; a negative one turns it red.
            if (isBeforeToday >= 0) {
                medColorId = R.color.mmm_green;
            } else {
                medColorId = R.color.mmm_red;
            }
            itvMedicalState.setTextColor(ContextCompat.getColor(context, medColorId));
        } else {
            tvMedEvaluation.setText(context.getString(R.string.label_value_not_available));
        }

        // Next Training (and update icon state)
        List<EventRecord> trainingEvents = evtRecDAO.getAllScheduledTrainingByPersonId(person.getGuid());
        int trainingColorId = R.color.mmm_green;
        if (trainingEvents != null && !trainingEvents.isEmpty()) {
            itvTrainingState.setVisibility(View.VISIBLE);

            // Collections.sort reorders the DAO's returned list in place before the earliest entry
            // is taken.
            Collections.sort(trainingEvents, (lhs, rhs) -> lhs.getScheduledDate().compareTo(rhs.getScheduledDate()));
            EventRecord record = trainingEvents.get(0);

            tvTrainingDate.setText(dateAdapter.format(record.getScheduledDate()));

            // Check if date is before current date to change icon color to red
            final Date today = new Date();
            int isBeforeToday = DateComparator.compareOnlyDateInUTC(record.getScheduledDate(), today);
            if (isBeforeToday >= 0) {
                trainingColorId = R.color.mmm_green;
            } else {
                trainingColorId = R.color.mmm_red;
            }
            itvTrainingState.setTextColor(ContextCompat.getColor(context, trainingColorId));
        } else {
            tvTrainingDate.setText(context.getString(R.string.label_value_not_available));
        }
    }
}
