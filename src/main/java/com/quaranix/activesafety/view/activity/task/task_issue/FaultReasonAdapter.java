/*
 * Holds the ordered fault-reason tag names that ActivityTaskIssueResolve shows as removable chips
 * in a horizontal RecyclerView. List position is the priority that screen saves. addFaultReason
 * ignores duplicates and, once two tags are held, drops the oldest before adding. Preloaded tags
 * come from stored associations ordered by their priority.
 */
package com.quaranix.activesafety.view.activity.task.task_issue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.FaultReasonDAO;
import com.quaranix.activesafety.model.inspection.FaultReason;
import com.quaranix.activesafety.model.inspection.FaultReasonAssociation;
import com.quaranix.activesafety.view.widget.mmm_icon.IconTextView_mmm;

import java.util.ArrayList;
import java.util.List;

public class FaultReasonAdapter extends RecyclerView.Adapter<FaultReasonAdapter.FaultReasonViewHolder> {

    /**
     * List index is the tag's priority; getFaultReasons exposes this same list, not a copy.
     */
    private List<String> faultReasons = new ArrayList<>();

    /**
     * Duplicates are compared ignoring case and all whitespace, so "Oil Leak" and "oilleak" match
     * and the new one is dropped. With two tags held the first is removed, so [A, B] plus C gives
     * [B, C].
     */
    void addFaultReason(String fillTagText) {
        for (String faultReason:faultReasons) {
            if(faultReason.toLowerCase().replaceAll("\\s+","").equals(fillTagText.toLowerCase().replaceAll("\\s+","")))
                return;
        }

        if(faultReasons.size() == 2)
            removeFaultReason(0);

        faultReasons.add(fillTagText);
        notifyItemInserted(faultReasons.size()-1);
    }

    /**
     * Only one or two associations are restored; with two, the one whose priority is 0 goes first,
     * otherwise their order is swapped. Any other size adds nothing, and no change is notified.
     */
    void addPreloadedFaultReason(List<FaultReasonAssociation> previousFaultReasonAssociations) {

        if(previousFaultReasonAssociations.size() == 0) {
            return;
        } else if(previousFaultReasonAssociations.size() == 1) {
            FaultReasonDAO faultReasonDAO = new FaultReasonDAO();
            String faultReason_0 = nameOf(faultReasonDAO, previousFaultReasonAssociations.get(0));
            faultReasons.add(faultReason_0);
        } else if(previousFaultReasonAssociations.size() == 2) {
            FaultReasonDAO faultReasonDAO = new FaultReasonDAO();
            String faultReason_0 = nameOf(faultReasonDAO, previousFaultReasonAssociations.get(0));
            String faultReason_1 = nameOf(faultReasonDAO, previousFaultReasonAssociations.get(1));

            if(previousFaultReasonAssociations.get(0).getPriority() == 0) {
                faultReasons.add(faultReason_0);
                faultReasons.add(faultReason_1);
            } else {
                faultReasons.add(faultReason_1);
                faultReasons.add(faultReason_0);
            }
        }
    }

    /**
     * A tag typed with no matching fault reason is stored with a null reason GUID, so its own name
     * is shown.
     */
    private static String nameOf(FaultReasonDAO faultReasonDAO, FaultReasonAssociation association) {
        FaultReason faultReason = faultReasonDAO.get(association.getFaultReasonGuid());
        return faultReason == null ? association.getName() : faultReason.getName();
    }

    public List<String> getFaultReasons() {
        return faultReasons;
    }

    @Override
    public @NonNull FaultReasonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fault_reason, parent, false);
        return new FaultReasonViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull FaultReasonAdapter.FaultReasonViewHolder holder, int position) {
        holder.text.setText(faultReasons.get(position));
    }

    /**
     * Notifies both a change and a removal at the position so the RecyclerView redraws the
     * shortened list.
     */
    private void removeFaultReason(int position) {
        faultReasons.remove(position);
        notifyItemChanged(position);
        notifyItemRangeRemoved(position, 1);
    }

    @Override
    public int getItemCount() {
        return faultReasons.size();
    }

    public class FaultReasonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected TextView text;
        protected IconTextView_mmm icon;

        FaultReasonViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text_view_tag);
            icon = itemView.findViewById(R.id.image_view_cross);
            icon.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION means the holder is no longer bound to an item, so the click is ignored.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION)
                removeFaultReason(position);
        }
    }
}
