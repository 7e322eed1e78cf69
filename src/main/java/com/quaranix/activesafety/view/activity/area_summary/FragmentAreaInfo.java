/*
 * Fills the area summary layout for one Site: its name, tag identifiers, the last completed
 * inspection with its result and inspector, the next scheduled inspection, and its sub-status,
 * each read through a DAO. The host calls setData and the optional setters, then refreshData.
 * onViewCreated also calls refreshData, so a site set before the view exists is drawn at that
 * point. The change button forwards clicks to the host's listener. displaySubStatus lets the host
 * redraw only the sub-status after changing it. tvSubStatus is looked up only when a non-null site
 * is drawn, so displaySubStatus depends on such a draw having happened first.
 */
package com.quaranix.activesafety.view.activity.area_summary;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.EventRecordDAO;
import com.quaranix.activesafety.database.DAO.PendingChecklistDAO;
import com.quaranix.activesafety.database.DAO.PersonDAO;
import com.quaranix.activesafety.database.DAO.RecommissionDAO;
import com.quaranix.activesafety.database.DAO.TagProductDAO;
import com.quaranix.activesafety.model.data.Person;
import com.quaranix.activesafety.model.data.Site;
import com.quaranix.activesafety.model.data.TagProduct;
import com.quaranix.activesafety.model.inspection.EventRecord;
import com.quaranix.activesafety.util.FireIndustryUtils;
import com.quaranix.activesafety.util.date.DateComparator;
import com.quaranix.activesafety.util.date.MMMSimpleTimeAdapter;

import java.util.Date;
import java.util.List;

public class FragmentAreaInfo extends Fragment {

    /**
     * Iconify icon markup that the IconTextView renders as thumbs-up and thumbs-down icons.
     */
    public static final String POSITIVE_RESULT = "{fa-thumbs-o-up}";
    public static final String NEGATIVE_RESULT = "{fa-thumbs-o-down}";
    private View.OnClickListener onChangeSubStatusListener;
    private Site site;
    private View view;
    private TextView tvSubStatus;
    /**
     * Read only while drawing, so it must be set before refreshData to take effect.
     */
    private boolean disableChangeSubStatusButton;

    public FragmentAreaInfo() {
        onChangeSubStatusListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        view = inflater.inflate(R.layout.layout_area_summary, parent, false);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshData();
    }

    public void refreshData() {
        // Does nothing without a site. A null site therefore never reaches the "not available"
        // branch of updateAreaInfo through this method.
        if (site != null && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            updateAreaInfo();
        }
    }

    public void setOnChangeSubStatusListener(View.OnClickListener onChangeSubStatusListener) {
        this.onChangeSubStatusListener = onChangeSubStatusListener;
    }

    public void setDisableChangeSubStatusButton(boolean disableChangeSubStatusButton) {
        this.disableChangeSubStatusButton = disableChangeSubStatusButton;
    }

    public void setData(Site site) {
        this.site = site;
    }

    private void updateAreaInfo() {
        // Relies on onCreateView having already stored the inflated layout in view.
        Context context = view.getContext();
        MMMSimpleTimeAdapter spTimeAdapter = new MMMSimpleTimeAdapter();
        String strNotAvailable = context.getString(R.string.label_value_not_available);
        String strNotFound = context.getString(R.string.label_not_found);

        TextView tv_rfid_tag = view.findViewById(R.id.tv_rfid_tag);

        // Last inspection
        TextView tv_last_inspection_date = view.findViewById(R.id.tv_last_inspection_date);
        IconTextView itv_result = view.findViewById(R.id.itv_result);
        TextView tv_last_inspector = view.findViewById(R.id.tv_last_inspector);

        // Next scheduled inspection
        TextView tv_next_scheduled_inspection = view.findViewById(R.id.tv_next_scheduled_inspection);
        IconTextView itv_next_scheduled_inspection = view.findViewById(R.id.itv_next_scheduled_inspection);

        // Title
        TextView tv_title_name = view.findViewById(R.id.tv_area_title);

        String areaIdentifierLabel = FireIndustryUtils.getString(getActivity(), R.string.label_area_name);
        tv_title_name.setText(areaIdentifierLabel);

        if (site != null) {
            TextView tv_name = view.findViewById(R.id.tv_area);
            if (!TextUtils.isEmpty(site.getName())) {
                tv_name.setText(site.getName());
            } else {
                tv_name.setText(strNotFound);
            }

            tv_rfid_tag.setText(buildTagText(site));

            // A null result means no completed checklist for this area: date, result and inspector
            // all show "not available", and the result text is black.
            EventRecord lastInspection = new EventRecordDAO().getLastCompletedChecklistForArea(site.getGuid());
            if (lastInspection == null) {
                tv_last_inspection_date.setText(strNotAvailable);
                itv_result.setText(strNotAvailable);
                itv_result.setTextColor(ContextCompat.getColor(context, android.R.color.black));
                tv_last_inspector.setText(strNotAvailable);
            } else {
                tv_last_inspection_date.setText(spTimeAdapter.formatLocal(lastInspection.getCompletedDate()));
                // A status code other than these three leaves the result view's text and color
                // unchanged.
                switch (lastInspection.getStatusCode()) {
                    case "FAILED":
                        itv_result.setText(NEGATIVE_RESULT);
                        itv_result.setTextColor(ContextCompat.getColor(context, R.color.mmm_red));
                        break;
                    case "PASSED":
                        itv_result.setText(POSITIVE_RESULT);
                        itv_result.setTextColor(ContextCompat.getColor(context, R.color.mmm_green));
                        break;
                    case "RESOLVED":
                        itv_result.setText(context.getString(R.string.label_resolved));
                        itv_result.setTextColor(ContextCompat.getColor(context, R.color.black));
                        break;
                }
                Person person = new PersonDAO().get(lastInspection.getInspectorGuid());
                // An unknown inspector shows "not found".
                if (person != null) {
                    tv_last_inspector.setText(person.getName());
                } else {
                    tv_last_inspector.setText(strNotFound);
                }
            }

            EventRecord nextInspection = new PendingChecklistDAO().getForArea(site.getGuid());

            if (nextInspection != null && nextInspection.getScheduledDate() != null) {
                tv_next_scheduled_inspection.setText(spTimeAdapter.format(nextInspection.getScheduledDate()));
                itv_next_scheduled_inspection.setVisibility(View.VISIBLE);
                // Compares only the calendar dates, in UTC. A date before today is red; today or
                // later is green. For example, a date scheduled yesterday compares below zero and
                // is shown red.
                if (DateComparator.compareOnlyDateInUTC(nextInspection.getScheduledDate(), new Date()) < 0) {
                    itv_next_scheduled_inspection.setTextColor(ContextCompat.getColor(context, R.color.mmm_red));
                } else {
                    itv_next_scheduled_inspection.setTextColor(ContextCompat.getColor(context, R.color.mmm_green));
                }
            } else {
                tv_next_scheduled_inspection.setText(strNotAvailable);
                itv_next_scheduled_inspection.setVisibility(View.GONE);
            }

            // Looked up here rather than in onCreateView, so it stays null until a site has been
            // drawn.
            tvSubStatus = view.findViewById(R.id.tv_substatus);

            Button btnChangeSubstatus = view.findViewById(R.id.status_change);
            if (disableChangeSubStatusButton) {
                btnChangeSubstatus.setVisibility(View.GONE);
            } else {
                // The listener is read at click time, so a listener set after drawing still works;
                // with no listener the click does nothing.
                btnChangeSubstatus.setOnClickListener(v -> {
                    if (onChangeSubStatusListener != null) onChangeSubStatusListener.onClick(v);
                });
            }
            displaySubStatus(site);

        } else {
            TextView tv_name = view.findViewById(R.id.tv_area);
            // tv_status is written only in this branch; the next-inspection icon keeps whatever
            // visibility it had.
            TextView tv_status = view.findViewById(R.id.tv_status);

            tv_status.setText(strNotAvailable);
            tv_name.setText(strNotAvailable);
            tv_rfid_tag.setText(strNotAvailable);
            tv_last_inspection_date.setText(strNotAvailable);
            itv_result.setText(strNotAvailable);
            tv_last_inspector.setText(strNotAvailable);
            tv_next_scheduled_inspection.setText(strNotAvailable);
        }
    }

    /**
     * Joins every tag as identifier(type code), one per line. For example, tags T1 with code A and
     * T2 with code B give "T1(A)\nT2(B)". The site's own identifier is used directly only when the
     * list is empty, which happens only when that identifier is empty, because loadSiteTags adds
     * it otherwise.
     */
    private static String buildTagText(Site site) {
        List<TagProduct> tags = loadSiteTags(site);
        if (tags.isEmpty()) {
            return site.getIdentifier()+"("+site.getIdentifierTypeCode()+")";
        }
        String ntag = "";
        for (TagProduct tag : tags) {
            // A separator goes only between entries, never before the first.
            if (!TextUtils.isEmpty(ntag)) ntag+="\n";
            ntag += tag.getIdentifier()+"("+tag.getTypeCode()+")";
        }
        return ntag;
    }

    private static List<TagProduct> loadSiteTags(Site mySite) {
        // Tag products are listed first, then entries from RecommissionDAO; a tag found by both
        // DAOs appears twice.
        List<TagProduct> tags = new TagProductDAO().getAllByArea(mySite.getGuid());
        tags.addAll(new RecommissionDAO().getAllByArea(mySite.getGuid()));
        if (!mySite.getIdentifier().isEmpty()) {
            boolean found = false;
            for (TagProduct tagProduct : tags) {
                // A match needs both the identifier and the type code to be equal. The same
                // identifier with another type code still causes the site's own tag to be added.
                if (tagProduct.getIdentifier().equals(mySite.getIdentifier()) && tagProduct.getTypeCode().equals(mySite.getIdentifierTypeCode())) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                // Si info de tag no existe agregar desde AREA
                tags.add(new TagProduct()
                        .setIdentifier(mySite.getIdentifier())
                        .setTypeCode(mySite.getIdentifierTypeCode())
                );
            }
            // Both branches return the same list; only a non-empty site identifier can add an
            // entry.
            return tags;
        } else {
            return tags;
        }
    }

    /**
     * Used by the host after a sub-status change to redraw just this label. It needs tvSubStatus,
     * which exists only after a draw with a site.
     */
    public void displaySubStatus(Site site) {
        if (site == null) {
            // getString needs the fragment to be attached to its host.
            String strNotAvailable = getString(R.string.label_value_not_available);
            tvSubStatus.setText(strNotAvailable);
        } else {
            tvSubStatus.setText(site.getSubStatusString());
        }
    }
}
