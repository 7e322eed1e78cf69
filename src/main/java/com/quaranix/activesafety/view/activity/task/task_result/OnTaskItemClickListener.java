/*
 * Callback through which the task list adapter reports a tapped row's TaskItem.
 */
package com.quaranix.activesafety.view.activity.task.task_result;

import com.quaranix.activesafety.model.task.TaskItem;

public interface OnTaskItemClickListener {
    void onItemClick(TaskItem item);
}
