/*
 * Drives a collapsible person profile panel inside an activity. The constructor binds the panel's
 * views, attaches an ExpandablePersonAdapter to its sticky-header list and makes the header toggle
 * the panel. setProfileData rebuilds the adapter for one person: it adds a leading title and a
 * summary, then assigned products, unmatched fit tests, medical events and training events, in
 * that order. It also colours the header bar green by default, red when the worker validation
 * fails, and the other red when any unmatched fit test, medical or training event compares as
 * earlier than the current date. The constructor needs the activity's layout already set, since
 * every view is looked up by id.
 */
package com.quaranix.activesafety.view.widget.person_profile;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.constants.WorkerHeaderValidator;
import com.quaranix.activesafety.database.DAO.EventRecordDAO;
import com.quaranix.activesafety.database.DAO.EventTemplateSettingsDAO;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterWorker;
import com.quaranix.activesafety.model.data.Person;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.inspection.EventRecord;
import com.quaranix.activesafety.model.inspection.EventTemplateSettings;
import com.quaranix.activesafety.util.date.DateComparator;
import com.quaranix.activesafety.view.widget.person_profile.content_holders.EmptyHolder;
import com.quaranix.activesafety.view.widget.person_profile.content_holders.SummaryHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ExpandablePersonProfile {
    private static final String TAG = ExpandablePersonProfile.class.getCanonicalName();

    private ExpandableLayout elProfile;
    private ExpandablePersonAdapter infoHolderAdapter;
    private TextView tvPersonName;
    private IconTextView ivExpand;
    private IconTextView itvBarIcon;
    private Activity activity;
    private RelativeLayout rlTitle;

    public ExpandablePersonProfile(Activity context) {
        this.activity = context;
        this.elProfile = (ExpandableLayout) context.findViewById(R.id.el_profile);
        this.itvBarIcon = (IconTextView) elProfile.findViewById(R.id.itv_bar_icon);
        this.rlTitle = (RelativeLayout) elProfile.findViewById(R.id.rl_profile_header);
        this.tvPersonName = (TextView) elProfile.findViewById(R.id.tv_worker_name);
        // Unlike the other views, the arrow is found through the whole activity rather than inside
        // the panel.
        this.ivExpand = (IconTextView) activity.findViewById(R.id.iv_expand);

        StickyListHeadersListView lvInfo = (StickyListHeadersListView) elProfile.findViewById(R.id.lv_info);
        setExpandableBackgroundColor(R.color.mmm_green);
        this.infoHolderAdapter = new ExpandablePersonAdapter(activity, false);
        lvInfo.setAdapter(this.infoHolderAdapter);

        // The arrow text is switched before showing or hiding, so it matches the state the panel
        // is moving to.
        elProfile.findViewById(R.id.rl_profile_header).setOnClickListener(v -> {
            if (elProfile.isOpened()) {
                ivExpand.setText(R.string.icon_angle_right_icon);
                elProfile.hide();
            } else {
                ivExpand.setText(R.string.icon_angle_down_icon);
                elProfile.show();
            }
        });
    }

    private void setExpandableBackgroundColor(int color) {
        rlTitle.setBackgroundColor(ContextCompat.getColor(activity, color));
    }

    public void setProfileData(Person person) {
        // Green is reset first so that a red colour from a previous person does not carry over;
        // later checks may overwrite it.
        setExpandableBackgroundColor(R.color.mmm_green);
        tvPersonName.setText(person.getName());
        this.infoHolderAdapter.clearContent();

        // An empty holder marked as a title gives the summary row a section header of its own, so
        // getHeaderId finds a title at position 0.
        EmptyHolder emptyHolder = new EmptyHolder(null);
        emptyHolder.setTitle(true);

        infoHolderAdapter.add(emptyHolder);
        infoHolderAdapter.add(new SummaryHolder(person));

        List<Product> assignedProducts = getAssignedProducts(person);
        // The products are queried again inside setFitTestAndAssignedProducts, so the validation
        // works on a separate list.
        if (!new WorkerHeaderValidator(person, assignedProducts).doValidation())
            setExpandableBackgroundColor(R.color.red);

        setFitTestAndAssignedProducts(person);
        setMedEventList(person);
        setTrainingEventList(person);

        infoHolderAdapter.notifyDataSetInvalidated();
    }

    public void setIcon(CharSequence glyph) {
        itvBarIcon.setText(glyph);
    }

    public void setIconPadding(int left, int top, int right, int bottom) {
        itvBarIcon.setPadding(left, top, right, bottom);
    }


    /**
     * Opens the panel instantly and removes the header click listener and the arrow, so the panel
     * stays open; the name may wrap over several lines.
     */
    public void setFixedView() {
        elProfile.showInstant();
        elProfile.setClickable(false);
        rlTitle.setOnClickListener(null);
        ivExpand.setVisibility(View.GONE);
        tvPersonName.setSingleLine(false);
    }

    private List<Product> getAssignedProducts(Person person) {
        List<Product> products = new AdapterWorker().getProductsForWorker(person.getGuid());
        Collections.sort(products, new Product.CompareFitTestDate());
        return products;
    }

    private List<EventRecord> getUnassignedFitTests(Person person, List<Product> products) {
        // Returns the scheduled fit tests that no fit-required assigned product claims. As a side
        // effect, each fit-required product gets the test for its model attached, or null when
        // there is none. Example: tests for models A and B, with one fit-required product of model
        // A, leave [B].
        List<EventRecord> list = new EventRecordDAO().getAllScheduledFitForWorker(person.getGuid());
        List<EventRecord> ret = new ArrayList<>(list);
        Map<String, EventRecord> map = new HashMap<>();
        // Keyed by model guid, so when two tests share a model only the later one is kept here;
        // only that one can be attached and removed, and the earlier one stays in the result.
        for (EventRecord e : list)
            map.put(e.getProductModelGuid(), e);

        for (int i = 0; i < products.size(); i++) {
            Product product = products.get(i);
            if (product.getFitRequired()) {
                EventRecord fitTest = map.get(product.getProductModelGuid());
                product.setFitTest(fitTest);
                if (fitTest != null)
                    ret.remove(fitTest);
            }
        }
        return ret;
    }

    private void setFitTestAndAssignedProducts(Person person) {
        List<Product> assignedProducts = getAssignedProducts(person);
        List<EventRecord> fitTestModels = getUnassignedFitTests(person, assignedProducts);

        infoHolderAdapter.addAssignedProduct(assignedProducts);
        infoHolderAdapter.addUnassignedModels(fitTestModels);

        // Only unmatched fit tests are checked for being overdue. The loop stops at the first one
        // found, since one is enough to turn the header red.
        for (EventRecord eventRecord : fitTestModels) {
            if (DateComparator.compareOnlyDateInUTC(eventRecord.getScheduledDate(), new Date()) < 0) {
                setExpandableBackgroundColor(R.color.mmm_red);
                break;
            }
        }
    }

    private void setTrainingEventList(Person person) {
        List<EventRecord> list = new EventRecordDAO().getAllScheduledTrainingByPersonId(person.getGuid());

        // Sorted by scheduled date, earliest first, so the soonest event is listed on top.
        Collections.sort(list, (eventRecord1, eventRecord2) ->
                eventRecord1.getScheduledDate().compareTo(eventRecord2.getScheduledDate()));

        infoHolderAdapter.addNextTraining(list);
        for (EventRecord eventRecord : list) {
            if (DateComparator.compareOnlyDateInUTC(eventRecord.getScheduledDate(), new Date()) < 0) {
                setExpandableBackgroundColor(R.color.mmm_red);
                break;
            }
        }
    }

    private void setMedEventList(Person person) {
        List<EventRecord> list = new EventRecordDAO().getAllScheduledMedByPersonId(person.getGuid());
        // Same date ordering and overdue check as the training list.
        Collections.sort(list, (eventRecord1, eventRecord2) ->
                eventRecord1.getScheduledDate().compareTo(eventRecord2.getScheduledDate()));

        infoHolderAdapter.addNextMedical(list);
        for (EventRecord eventRecord : list) {
            if (DateComparator.compareOnlyDateInUTC(eventRecord.getScheduledDate(), new Date()) < 0) {
                setExpandableBackgroundColor(R.color.mmm_red);
                break;
            }
        }
    }

    private boolean isCheckOutAssignRequired(EventRecord eRecord) {
        EventTemplateSettings etSettings = new EventTemplateSettingsDAO().get(eRecord.getTemplateCode());
        if (etSettings != null) return etSettings.isCheckOutAssignRequired();
        return false;
    }

    /**
     * Applies only to assigned-product rows created by a later setProfileData call, since the
     * adapter passes the flag to holders only when it creates them.
     */
    public void setEnableFitTestButtons(boolean enableFitTestButtons) {
        infoHolderAdapter.setEnableFitTestButtons(enableFitTestButtons);
    }

    public void setVisibility(int visibility) {
        elProfile.setVisibility(visibility);
    }
}
