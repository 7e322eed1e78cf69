/*
 * Runs the task search for ActivityTaskList off the main thread and hands the rows back through
 * updateItems in onPostExecute. The filter arrays are wrapped with Arrays.asList, so the lists are
 * backed by the arrays passed in. A taskFilter of 1 or 2 uses searchTaskItems; any other value
 * uses searchTaskItemsWithIssues.
 */
package com.quaranix.activesafety.view.activity.task.task_result;

import android.os.AsyncTask;

import com.quaranix.activesafety.database.DBFlowAdapter.AdapterCompany;
import com.quaranix.activesafety.model.task.TaskItem;

import java.util.Arrays;
import java.util.List;

public class AsyncTaskLoadTasks extends AsyncTask<Void, Void, Void> {

    /**
     * Held until the task ends. The activity cancels this task in onDestroy, so onPostExecute is
     * skipped after destruction.
     */
    private ActivityTaskList activity;
    private List<TaskItem> result;
    private List<String> divisions;
    private List<String> areas;
    private int dateFilter;
    private int taskFilter;


    public AsyncTaskLoadTasks(ActivityTaskList activity, int dateFilter, int taskFilter, String[] divisions, String[] areas) {
        this.activity = activity;
        this.taskFilter = taskFilter;
        this.dateFilter = dateFilter;
        this.divisions = Arrays.asList(divisions);
        this.areas = Arrays.asList(areas);
    }

    @Override
    protected Void doInBackground(Void... params) {
        AdapterCompany adc = new AdapterCompany();
        if(this.taskFilter != 1 && this.taskFilter != 2) {
            result = adc.searchTaskItemsWithIssues(dateFilter, taskFilter, divisions, areas);
        } else {
            result = adc.searchTaskItems(dateFilter, taskFilter, divisions, areas);
        }
        return null;

    }

    @Override
    protected void onPostExecute(Void v) {
        super.onPostExecute(v);
        activity.updateItems(result);
    }
}
