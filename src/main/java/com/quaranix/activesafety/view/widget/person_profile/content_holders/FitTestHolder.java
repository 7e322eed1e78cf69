/*
 * Base class for holders whose rows show a fit-test date and a coloured state icon; subclasses
 * call displayFitTestInfo from getView, passing the views they have already looked up.
 */
package com.quaranix.activesafety.view.widget.person_profile.content_holders;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.model.inspection.EventRecord;
import com.quaranix.activesafety.util.date.DateAdapter;
import com.quaranix.activesafety.util.date.DateComparator;
import com.quaranix.activesafety.util.date.MMMSimpleTimeAdapter;
import com.quaranix.activesafety.view.widget.person_profile.meta.ContentHolder;

import java.util.Date;

public abstract class FitTestHolder<T> extends ContentHolder<T> {

    public FitTestHolder(T item) {
        super(item);
    }

    /**
     * With no scheduled date, it hides the icon and makes the date invisible. Otherwise it shows
     * the formatted date and a visible icon that starts green. The icon switches to red only when
     * compareOnlyDateInUTC returns a negative result against the current time; zero or a positive
     * result leaves it green.
     */
    public void displayFitTestInfo(Activity activity, EventRecord fitTest, TextView dateView, IconTextView itvState) {

        final DateAdapter dateAdapter = new MMMSimpleTimeAdapter();
        final Date today = new Date();

        if (fitTest.getScheduledDate() == null) {
            itvState.setVisibility(View.GONE);
            dateView.setVisibility(View.INVISIBLE);
        } else {
            dateView.setVisibility(View.VISIBLE);
            dateView.setText(activity.getString(R.string.format_fit_test_x, dateAdapter.format(fitTest.getScheduledDate())));

            itvState.setVisibility(View.VISIBLE);
            itvState.setTextColor(ContextCompat.getColor(activity, R.color.mmm_green));
            int isBeforeToday = DateComparator.compareOnlyDateInUTC(fitTest.getScheduledDate(), today);
            if (isBeforeToday < 0) {
                itvState.setTextColor(ContextCompat.getColor(activity, R.color.mmm_red));
            }
        }
    }
}
