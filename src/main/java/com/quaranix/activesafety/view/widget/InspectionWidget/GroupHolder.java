/*
 * Tree node view for one inspection stage group. It inflates the stage layout, sets the title from
 * the group name and hides the response label. When the group's type is 0 it also hides the fit
 * yes/no block. Its list is left without an adapter.
 */
package com.quaranix.activesafety.view.widget.InspectionWidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.model.inspection.EventTemplateStepGroup;
import com.unnamed.b.atv.model.TreeNode;

public class GroupHolder extends TreeNode.BaseNodeViewHolder<EventTemplateStepGroup> {
    private TextView title;
    private ListView list;
    private LinearLayout blockStageFit;
    private IconTextView stageFitButtonYes, stageFitButtonNo;
    private Boolean checkboxEnable= true;

    public GroupHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(TreeNode node, EventTemplateStepGroup value) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with a null parent means layout parameters on the layout's root are not
        // applied here.
        final View view = inflater.inflate(R.layout.list_item_inspention_stage, null, false);

        title = (TextView) view.findViewById(R.id.stage_title);
        list = (ListView) view.findViewById(R.id.stage_list);
        title.setText(value.getGroupName());

        blockStageFit = (LinearLayout) view.findViewById(R.id.block_stage_fit);
        stageFitButtonYes = (IconTextView) view.findViewById(R.id.stage_fit_button_yes);
        stageFitButtonNo = (IconTextView) view.findViewById(R.id.stage_fit_button_no);
        view.findViewById(R.id.question_label_response).setVisibility(View.GONE);

        // Lets focusable widgets inside list rows take focus instead of the row itself.
        list.setItemsCanFocus(true);

        // Groups of type 0 never show the stage fit buttons; other types keep the block visible.
        if (value.getType() == 0) {
            blockStageFit.setVisibility(View.GONE);
        }

        // Clearing the adapter leaves the embedded list empty; question rows are separate tree
        // nodes.
        list.setAdapter(null);

        return view;
    }
}
