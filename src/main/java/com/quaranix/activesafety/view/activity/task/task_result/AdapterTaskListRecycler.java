/*
 * Binds TaskItem rows to one of three layouts and forwards taps to an OnTaskItemClickListener.
 * getItemViewType picks the layout: plain tasks get the task layout, issues without a schedule
 * date the issue layout, and issues with one the colored issue layout. onBindViewHolder fills the
 * name and area, then runs updateBackground, updateDueDate and updateProductInfo in that order, so
 * later steps can overwrite earlier ones. The list lives here but is exposed by getItemList, which
 * ActivityTaskList edits in place before notifying.
 */
package com.quaranix.activesafety.view.activity.task.task_result;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.model.task.TaskItem;
import com.quaranix.activesafety.util.FireIndustryUtils;
import com.quaranix.activesafety.util.date.Iso8601TimepointAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AdapterTaskListRecycler extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "com.quaranix.activesafety.view.activity.task.task_result.AdapterTaskListRecycler";
    private static final int VIEW_TYPE_TASK = 0;
    private static final int VIEW_TYPE_ISSUE = 1;
    private static final int VIEW_TYPE_ISSUE_COLOR = 2;
    /**
     * Starts empty. Callers that edit it through getItemList must call a notify method afterwards.
     */
    private List<TaskItem> itemList = new ArrayList<>();
    /**
     * Must be set before any row is tapped, since the click handler calls it without a null check.
     */
    private OnTaskItemClickListener itemClickListener;

    public void setOnItemClickListener(OnTaskItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Taken from the parent in onCreateViewHolder and used by the bind helpers, which RecyclerView
     * runs only after a holder exists.
     */
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view;
        switch (viewType) {
            case VIEW_TYPE_TASK:
                view = LayoutInflater.from(context).inflate(R.layout.list_item_task, null);
                break;
            case VIEW_TYPE_ISSUE:
                view = LayoutInflater.from(context).inflate(R.layout.list_item_task_issue, null);
                break;
            case VIEW_TYPE_ISSUE_COLOR:
                view = LayoutInflater.from(context).inflate(R.layout.list_item_task_issue_color, null);
                break;
            // Unknown view types fall back to the task layout.
            default:
                view = LayoutInflater.from(context).inflate(R.layout.list_item_task, null);

        }

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TaskItem current = itemList.get(position);
        final ViewHolder vh = (ViewHolder) holder;

        String temp = current.getTemplate().getEventTypeCode();
        // Decommission rows show a fixed label instead of the template name.
        if (temp.equals("EQUIPDEC")) {
            vh.tvName.setText(context.getString(R.string.label_decommission));
        } else {
            vh.tvName.setText(current.getTemplate().getName());
        }

        if (current.getTemplate().getSite() != null) {
            // A site with a null GUID shows an empty area name. A null site clears the label.
            vh.tvArea.setText(String.format(FireIndustryUtils.getString(context, R.string.format_area_x), current.getTemplate().getSite().getGuid() == null ? "" : current.getTemplate().getSite().getName()));
        } else {
            vh.tvArea.setText("");
        }

        updateBackground(vh, current, getItemViewType(position));

        updateDueDate(vh, current);

        // For rows with a product, this overwrites the area label set above with the product's
        // site name.
        updateProductInfo(vh, current, getItemViewType(position));

        // The listener is reset on every bind, so a recycled view reports the item it now shows,
        // not the one it first held.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(current);
            }
        });
    }

    private void updateBackground(ViewHolder vh, TaskItem item, int viewType) {
        // Plain issue rows keep their layout's background. The other two types turn red when the
        // template is overdue and green otherwise.
        if (viewType == VIEW_TYPE_TASK || viewType == VIEW_TYPE_ISSUE_COLOR) {
            if (item.getTemplate().isOverDue()) {
                vh.itemView.setBackgroundResource(R.color.mmm_red);
            } else {
                vh.itemView.setBackgroundResource(R.color.mmm_green);
            }
        }
    }

    private static final int OVERDUE_DAYS = 1;

    private void updateDueDate(ViewHolder vh, TaskItem item) {
        // Scheduled rows show the date twice, in ISO 8601 form and as yyyy-MM-dd on a second line,
        // plus the due-days text. Without a schedule date, both are cleared and the due label is
        // hidden.
        if (item.getTemplate().getScheduleDate() != null) {
            Iso8601TimepointAdapter util = new Iso8601TimepointAdapter();
            String isoDate = util.format(item.getTemplate().getScheduleDate());
            String dayDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(item.getTemplate().getScheduleDate());
            vh.tvDate.setText(isoDate + '\n' + dayDate);

            // Reapplies red for overdue scheduled rows. A VIEW_TYPE_ISSUE row never reaches here,
            // since that type means it has no schedule date.
            if (item.getTemplate().isOverDue()) {
                vh.itemView.setBackgroundResource(R.color.mmm_red);
            }

            vh.tvDue.setVisibility(View.VISIBLE);
            vh.tvDue.setText(item.getTemplate().getDueDaysText());
        } else {
            vh.tvDate.setText("");
            vh.tvDue.setVisibility(View.GONE);
        }
    }

    private void updateProductInfo(ViewHolder vh, TaskItem item, int viewType) {
        if (item.getProduct() != null) {
            vh.tvProductModel.setVisibility(View.VISIBLE);
            vh.tvProductSerial.setVisibility(View.VISIBLE);
            vh.tvCustody.setVisibility(View.VISIBLE);

            vh.tvProductModel.setText(item.getProduct().getProductModelName());
            vh.tvProductSerial.setText(String.format(context.getString(R.string.myTask_serial_x), item.getProduct().getSerialNumber()));
            // A null custody name prints as an empty value.
            vh.tvCustody.setText(String.format(context.getString(R.string.myTask_custody_x), item.getCustodyName() == null ? "" : item.getCustodyName()));

            String assignedToName = "";
            // Issue rows name the issue's assigned user. Task rows use the product owner, or an
            // empty string when there is none.
            if (viewType == VIEW_TYPE_ISSUE || viewType == VIEW_TYPE_ISSUE_COLOR) {
                assignedToName = item.getIssueResolution().getAssignedUserName();
            } else if (item.getProduct() != null && item.getProduct().getOwnerName() != null) {
                assignedToName = item.getProduct().getOwnerName();
            }
            vh.tvAssigned.setText(String.format(context.getString(R.string.mytask_assigned_to), assignedToName));
            vh.tvArea.setText(
                    String.format(FireIndustryUtils.getString(context, R.string.format_area_x),
                            item.getProduct().getSiteName()));
        } else {
            // Rows without a product hide the product fields and clear the assigned label, keeping
            // tvArea from the template site.
            vh.tvProductModel.setVisibility(View.GONE);
            vh.tvProductSerial.setVisibility(View.GONE);
            vh.tvCustody.setVisibility(View.GONE);
            vh.tvAssigned.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list is refilled or reordered.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: an issue with a schedule date returns VIEW_TYPE_ISSUE_COLOR (2), while a
        // non-issue row returns VIEW_TYPE_TASK (0) whatever its date.
        if(itemList.get(position).isIssue()) {
            if(itemList.get(position).getTemplate().getScheduleDate() == null) {
                return VIEW_TYPE_ISSUE;
            } else {
                return VIEW_TYPE_ISSUE_COLOR;
            }
        }
        return VIEW_TYPE_TASK;
    }

    public void setItemList(List<TaskItem> itemList) {
        this.itemList = itemList;
    }

    public List<TaskItem> getItemList() {
        return itemList;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Every layout inflated above is read through these same eight ids.
         */
        TextView tvName, tvArea, tvProductModel, tvProductSerial, tvCustody, tvAssigned, tvDate, tvDue;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvProductModel = (TextView) itemView.findViewById(R.id.tv_product_model);
            tvProductSerial = (TextView) itemView.findViewById(R.id.tv_product_serial);
            tvDue = (TextView) itemView.findViewById(R.id.tv_due);
            tvCustody = (TextView) itemView.findViewById(R.id.tv_custody);
            tvAssigned = (TextView) itemView.findViewById(R.id.tv_assigned);
            tvArea = (TextView) itemView.findViewById(R.id.tv_area);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
        }
    }
}
