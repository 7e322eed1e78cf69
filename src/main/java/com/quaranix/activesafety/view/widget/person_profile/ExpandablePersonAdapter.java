/*
 * Backs a sticky-header list with a flat list of content holders, in which title holders start
 * sections and the rows after them belong to that section. Callers fill it through add and the
 * addX methods, each of which appends a title and then one row per element, so the call order
 * fixes the section order. clearContent empties it, and the caller must notify the list of
 * changes. getHeaderId maps every row to the index of its nearest preceding title, and
 * getHeaderView draws that title as the sticky header.
 */
package com.quaranix.activesafety.view.widget.person_profile;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.inspection.EventRecord;
import com.quaranix.activesafety.view.widget.person_profile.content_holders.AssignedProductHolder;
import com.quaranix.activesafety.view.widget.person_profile.content_holders.NextEventHolder;
import com.quaranix.activesafety.view.widget.person_profile.content_holders.StringHolder;
import com.quaranix.activesafety.view.widget.person_profile.content_holders.UnassignedProductHolder;
import com.quaranix.activesafety.view.widget.person_profile.meta.ContentHolder;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ExpandablePersonAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    /**
     * Read only when assigned-product rows are created, so changing it affects only rows added
     * afterwards.
     */
    private boolean enableFitTestButtons;
    private Activity activity;
    private List<ContentHolder> contentHolderList;

    public ExpandablePersonAdapter(Activity activity, boolean enableFitTestButtons) {
        this.enableFitTestButtons = enableFitTestButtons;
        this.activity = activity;
        contentHolderList = new ArrayList<>();
    }

    public void setEnableFitTestButtons(boolean enableFitTestButtons) {
        this.enableFitTestButtons = enableFitTestButtons;
    }

    public void add(ContentHolder holder) {
        contentHolderList.add(holder);
    }

    public void addAssignedProduct(List<Product> products) {
        // The title is added even when the list is empty, which leaves a section with only its
        // header.
        contentHolderList.add(new StringHolder(activity.getString(R.string.label_assigned_ppe)));
        for (Product product : products)
            contentHolderList.add(new AssignedProductHolder(product, enableFitTestButtons));
    }

    public void addUnassignedModels(List<EventRecord> events) {
        contentHolderList.add(new StringHolder(activity.getString(R.string.label_fit_test_ppe)));
        for (EventRecord event : events)
            contentHolderList.add(new UnassignedProductHolder(event));
    }

    public void addNextTraining(List<EventRecord> events) {
        contentHolderList.add(new StringHolder(activity.getString(R.string.label_scheduled_training_events)));
        for (EventRecord event : events)
            contentHolderList.add(new NextEventHolder(event));
    }

    public void addNextMedical(List<EventRecord> events) {
        contentHolderList.add(new StringHolder(activity.getString(R.string.label_scheduled_medical_events)));
        for (EventRecord event : events)
            contentHolderList.add(new NextEventHolder(event));
    }

    @Override
    public int getCount() {
        return contentHolderList.size();
    }

    @Override
    public Object getItem(int position) {
        return contentHolderList.get(position).getItem();
    }

    @Override
    public long getItemId(int position) {
        // Always 0, so rows have no stable ids.
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // Title rows render as an empty view in the list body, because their content is shown by
        // getHeaderView instead.
        if (contentHolderList.get(position).isTitle())
            return new View(activity);
        return contentHolderList.get(position).getView(activity, position, convertView, parent);
    }

    public void clearContent() {
        contentHolderList.clear();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // The header id doubles as the index of the title holder, so that holder builds the header
        // view.
        int contentHolderPos = (int) getHeaderId(position);
        return contentHolderList.get(contentHolderPos).getView(activity, contentHolderPos, convertView, parent);
    }

    @Override
    public long getHeaderId(int position) {
        // Walks back from position to the nearest title. Example: for [title, a, b, title, c],
        // positions 1 and 2 give 0 and position 4 gives 3. With no title at or before position,
        // the result is 0.
        int currentPosition = position;
        while (currentPosition >= 0) {
            if (contentHolderList.get(currentPosition).isTitle())
                return currentPosition;
            currentPosition--;
        }
        return 0;
    }
}
