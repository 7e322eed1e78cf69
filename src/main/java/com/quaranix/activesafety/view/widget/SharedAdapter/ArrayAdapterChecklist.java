/*
 * Adapter that binds EventTemplate items to list_item_checklist rows and caches the view lookups
 * in a Holder stored as the row's tag. Each bind first resets the background, activated and
 * enabled state, because recycled rows keep whatever the previous item set. It then applies the
 * template's paused, schedule and completion state, with completion taking precedence.
 */
package com.quaranix.activesafety.view.widget.SharedAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.model.inspection.EventTemplate;

public class ArrayAdapterChecklist extends ArrayAdapter<EventTemplate> {
    public ArrayAdapterChecklist(Context context) {
        // getView inflates its own layout instead of this resource, so simple_list_item_1 is not
        // used for these rows.
        super(context, android.R.layout.simple_list_item_1);
    }

    private class Holder {
        public LinearLayout rlRow;
        public TextView tvName;
        public TextView tvDaysLeft;
        public IconTextView itvCaret;
        public View pause;

        /**
         * Enables or disables the row together with all four of its child views.
         */
        public void setEnabled(boolean enabled) {
            this.rlRow.setEnabled(enabled);
            this.tvName.setEnabled(enabled);
            this.tvDaysLeft.setEnabled(enabled);
            this.itvCaret.setEnabled(enabled);
            this.pause.setEnabled(enabled);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // lookups are cached once.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_item_checklist, parent, false);
            holder = new Holder();
            holder.rlRow = convertView.findViewById(R.id.rl_row);
            holder.tvName = convertView.findViewById(R.id.tv_event_template_name);
            holder.tvDaysLeft = convertView.findViewById(R.id.tv_days_left);
            holder.itvCaret = convertView.findViewById(R.id.itv_progress);
            holder.pause = convertView.findViewById(R.id.vg_pause);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        EventTemplate eventTemplate = getItem(position);
        holder.tvName.setText(eventTemplate.getName());
        if(eventTemplate.isPaused()) {
            holder.pause.setVisibility(View.VISIBLE);
        } else {
            holder.pause.setVisibility(View.GONE);
        }

        Long days = eventTemplate.getDaysFromScheduleDate();
        // Reset to the default look first; without this a recycled row could keep the cyan or
        // activated state of another template.
        holder.rlRow.setBackgroundResource(R.drawable.mmm_checklist_item);
        holder.rlRow.setActivated(false);
        holder.setEnabled(true);

        // Scheduled, unresolved templates with a day count keep the default drawable and are
        // activated when overdue; on-demand or resolved templates, and those with no day count,
        // get the cyan background.
        if (!eventTemplate.isOnDemand() && !eventTemplate.isResolved() && days != null) {
            if (eventTemplate.isOverDue()) {
                holder.rlRow.setActivated(true);
            }

        } else {
            holder.rlRow.setBackgroundResource(R.color.mmm_cyan);
        }

        String statusMessage = eventTemplate.getDueDaysText();

        // Completed templates that are not paused override both branches above: default
        // background, not activated, and the completed label in place of the due-days text.
        if (eventTemplate.isCompleted()&&!eventTemplate.isPaused()) {
            holder.rlRow.setBackgroundResource(R.drawable.mmm_checklist_item);
            holder.rlRow.setActivated(false);
            statusMessage = getContext().getString(R.string.label_completed);
        }
        holder.tvDaysLeft.setText(statusMessage);

        holder.tvDaysLeft.setAllCaps(true);

        return convertView;
    }
}
