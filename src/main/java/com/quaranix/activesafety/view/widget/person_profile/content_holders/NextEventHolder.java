/*
 * Renders a person's next scheduled event as a row: the formatted scheduled date or the
 * not-available label, and a state icon coloured green or red by comparing that date with today.
 * The event template's name is looked up by template code through EventTemplateDAO. That lookup
 * runs synchronously on whatever thread calls getView.
 */
package com.quaranix.activesafety.view.widget.person_profile.content_holders;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.EventTemplateDAO;
import com.quaranix.activesafety.model.inspection.EventRecord;
import com.quaranix.activesafety.model.inspection.EventTemplate;
import com.quaranix.activesafety.util.date.DateAdapter;
import com.quaranix.activesafety.util.date.DateComparator;
import com.quaranix.activesafety.util.date.MMMSimpleTimeAdapter;
import com.quaranix.activesafety.view.widget.person_profile.meta.ContentHolder;

import java.util.Date;

public class NextEventHolder extends ContentHolder<EventRecord> {

    public NextEventHolder(EventRecord temp) {
        super(temp);
    }

    @Override
    public View getView(Activity activity, int position, View convertView, ViewGroup parent) {
        EventRecord eventRecord = getItem();
        final DateAdapter dateAdapter = new MMMSimpleTimeAdapter();

        // Inflated fresh on each call; convertView is not reused.
        View view = activity.getLayoutInflater().inflate(R.layout.list_item_profile_scheduled_training2, parent, false);

        TextView tvScheduledDate = view.findViewById(R.id.tv_schedule_date);
        TextView tvWeek = view.findViewById(R.id.tv_name);
        IconTextView itvState = view.findViewById(R.id.itv_state);

        final Date today = new Date();

        String notAvailable = activity.getString(R.string.label_value_not_available);
        // A null scheduled date falls back to the not-available label inside the next-event format
        // string.
        tvScheduledDate.setText(activity.getString(R.string.format_next_event_x, eventRecord.getScheduledDate() != null ? dateAdapter.format(eventRecord.getScheduledDate()) : notAvailable));

        // Green is the default; only a negative comparison result below switches it to red.
        itvState.setTextColor(ContextCompat.getColor(activity, R.color.mmm_green));

        int isBeforeToday = DateComparator.compareOnlyDateInUTC(eventRecord.getScheduledDate(), today);
        if (isBeforeToday < 0) {
            itvState.setTextColor(ContextCompat.getColor(activity, R.color.mmm_red));
        }

        EventTemplateDAO temDAO = new EventTemplateDAO();
        EventTemplate tem = temDAO.get(eventRecord.getTemplateCode());
        // If no template matches the code, the name view keeps whatever text the layout defines.
        if (tem != null) {
            tvWeek.setText(tem.getName());
        }

        return view;
    }
}
