/*
 * Shows the task search results and runs the scan-then-open flow for a chosen task. Filters arrive
 * in the launch intent. On each onStart, AsyncTaskLoadTasks queries with them in the background
 * and hands the rows back through updateItems into AdapterTaskListRecycler. Tapping a row either
 * opens the issue screen directly or starts an RFID read. onActivityResult then checks the scanned
 * product or area against the task by GUID and only then opens the inspection or decommission
 * screen. selectedTaskItem links the tap to the later result, and a non-null loadMoreTask marks a
 * load in flight.
 */
package com.quaranix.activesafety.view.activity.task.task_result;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.constants.MessagesDialog;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterProduct;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.data.Site;
import com.quaranix.activesafety.model.task.TaskItem;
import com.quaranix.activesafety.util.FireIndustryUtils;
import com.quaranix.activesafety.view.activity.area_inspection.ActivityAreaInspection;
import com.quaranix.activesafety.view.activity.checklist.ActivityProductInspection;
import com.quaranix.activesafety.view.activity.decommission.ActivityDecommission;
import com.quaranix.activesafety.view.activity.rfid.ActivityReadWriteRFID;
import com.quaranix.activesafety.view.activity.rfid.operation_handler.read_for_read.ReadForReadAreaOperationHandler;
import com.quaranix.activesafety.view.activity.rfid.operation_handler.read_for_read.ReadForReadProductOperationHandler;
import com.quaranix.activesafety.view.activity.task.task_issue.ActivityTaskIssue;
import com.quaranix.activesafety.view.activity.task.task_search.ActivityTaskSearch;
import com.quaranix.activesafety.view.root_activity.ActivityMainAbstract;
import com.quaranix.activesafety.view.widget.DialogFactory;

import java.util.List;

public class ActivityTaskList extends ActivityMainAbstract implements OnTaskItemClickListener {
    private static final String TAG = "ActivityTaskList";


    /**
     * Extra keys read in onCreateActivity. If the extras bundle exists but a key is absent, getInt
     * gives 0 rather than the default set there.
     */
    public static final String BUNDLE_KEY_DATE_FILTER = "DATE_FILTER";
    public static final String BUNDLE_KEY_TASK_FILTER = "TASK_FILTER";
    public static final String BUNDLE_KEY_DIVISION_ARRAY = "DIVISION_ARRAY";
    public static final String BUNDLE_KEY_AREA_ARRAY = "AREA_ARRAY";

    /**
     * Request codes for the two RFID reads, switched on in onActivityResult. They must stay
     * distinct from each other and from REQUEST_TASK_ISSUE.
     */
    private static final int ACTION_READ_PRODUCT_TAG = 0;
    private static final int ACTION_READ_AREA_TAG = 1;

    public static final int REQUEST_TASK_ISSUE = 268;


    private RecyclerView recyclerTasks;
    private AdapterTaskListRecycler adapter;
    /**
     * Non-null while a load is running. loadTasks checks it to avoid a second load, and
     * updateItems and onDestroy clear it.
     */
    private AsyncTaskLoadTasks loadMoreTask;
    /**
     * Row last tapped. onActivityResult compares scanned GUIDs against it, so it must stay set
     * until the read returns.
     */
    private TaskItem selectedTaskItem;

    /**
     * Current filters, given to the loader and passed back to the search screen on back.
     */
    private int dateFilter;
    private int taskFilter;
    private String[] divisions;
    private String[] areas;


    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_task_list);

        Bundle extras = getIntent().getExtras();
        // Defaults used only when the screen is opened with no extras at all.
        dateFilter = 4;
        taskFilter = 0;
        divisions = new String[0];
        areas = new String[0];


        if (extras != null) {
            dateFilter = extras.getInt(BUNDLE_KEY_DATE_FILTER);
            taskFilter = extras.getInt(BUNDLE_KEY_TASK_FILTER);
            divisions = extras.getStringArray(BUNDLE_KEY_DIVISION_ARRAY);
            areas = extras.getStringArray(BUNDLE_KEY_AREA_ARRAY);
        }

        // addListDecoration and initTaskList use this view, so it must be set before onCreate
        // calls them.
        recyclerTasks = (RecyclerView) findViewById(R.id.recycler_tasks);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Decoration and adapter are attached once here; the rows come later from onStart.
        addListDecoration();
        initTaskList();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Reloads on every start, so returning from an inspection, decommission or issue screen
        // shows fresh results.
        updateTaskList();
    }


    private void addListDecoration() {
        // The orientation comes from a fresh LinearLayoutManager, which defaults to vertical,
        // matching the layout manager set in initTaskList.
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(
                this, new LinearLayoutManager(this).getOrientation());

        // Divider drawable defined in XML
        GradientDrawable gradientDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.task_list_divider_bg);
        // Set the size using the size dimension
        gradientDrawable.setSize(Integer.MAX_VALUE, (int) getResources().getDimension(R.dimen.task_list_divider_height));
        mDividerItemDecoration.setDrawable(gradientDrawable);

        recyclerTasks.addItemDecoration(mDividerItemDecoration);
    }

    private void initTaskList() {
        adapter = new AdapterTaskListRecycler();
        recyclerTasks.setAdapter(adapter);
        // Row taps come back to this activity through onItemClick.
        adapter.setOnItemClickListener(this);
        LinearLayoutManager layoutInflater = new LinearLayoutManager(this);
        recyclerTasks.setLayoutManager(layoutInflater);
    }

    private void updateTaskList() {
        loadTasks();
    }


    private void loadTasks() {
        Log.d(TAG, "onLoadMore: try start source 1");
        // If a load is already running, no new one starts; the running load still replaces the
        // list when it finishes.
        if (loadMoreTask == null) {
            loadMoreTask = new AsyncTaskLoadTasks(this, dateFilter, taskFilter, divisions, areas);
            loadMoreTask.execute();
            Log.d(TAG, "onLoadMore: execute task source 1");
        }
    }

    @Override
    protected void onDestroy() {
        if (loadMoreTask != null) {
            // A cancelled AsyncTask does not call onPostExecute, so updateItems never runs against
            // a destroyed activity.
            loadMoreTask.cancel(true);
            loadMoreTask = null;
        }
        super.onDestroy();
    }

    public void updateItems(List<TaskItem> items) {

        // The adapter's own list is cleared and refilled in place, so the adapter keeps the same
        // list object; notifyDataSetChanged then rebinds every row.
        adapter.getItemList().clear();
        adapter.getItemList().addAll(items);
        adapter.notifyDataSetChanged();

        // Clearing the handle lets the next onStart begin a new load.
        loadMoreTask = null;
    }

    @Override
    protected void onInitHoneywellActivity() {

    }

    /**
     * Click on BACK
     */
    public void onClickBack(View view) {
        // Passes the current filters back to the search screen, then finishes so this list does
        // not stay on the back stack.
        Intent intent = new Intent(this, ActivityTaskSearch.class);
        intent.putExtra(ActivityTaskSearch.BUNDLE_SELECTED_DATE, dateFilter);
        intent.putExtra(ActivityTaskSearch.BUNDLE_SELECTED_TASK, taskFilter);
        intent.putExtra(ActivityTaskSearch.BUNDLE_SELECTED_AREAS, areas);
        intent.putExtra(ActivityTaskSearch.BUNDLE_SELECTED_DIVISIONS, divisions);
        startActivity(intent);
        finish();
    }

    /**
     * Click on DONE
     */
    public void onClickDone(View view) {
        returnToHome();
    }

    @Override
    public void onItemClick(TaskItem item) {
        selectedTaskItem = item;

        // Issue rows skip scanning. Otherwise the type code picks a product or area read, and any
        // other code does nothing. For example, EQUIPDEC starts a product read, and a matching
        // scan later reaches chooseAction, which opens decommission.
        if (selectedTaskItem.isIssue()) {
            openIssueResolution(item);
        } else {
            final String type = selectedTaskItem.getTemplate().getEventTypeCode();
            switch (type) {
                case "AREAINS":
                    openAreaScanner();
                    break;
                case "EQUIPCLEAN":
                case "EQUIPTEST":
                case "EQUIPMAIN":
                case "EQUIPINS":
                case "EQUIPDEC":
                    openProductScanner();
                    break;
            }
        }
    }


    /**
     * The caller here runs this after a product scan matched the selected task. EQUIPDEC opens
     * decommission, the other product codes share inspection, and unknown codes do nothing.
     */
    protected void chooseAction() {
        final String type = selectedTaskItem.getTemplate().getEventTypeCode();
        switch (type) {
            case "EQUIPCLEAN":
            case "EQUIPINS":
            case "EQUIPTEST":
            case "EQUIPMAIN":
                openProductInspection();
                break;
            case "EQUIPDEC":
                openProductDecommission();
                break;
            case "AREAINS":
                openAreaScanner();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A read that returns no data, or arrives with no selected task (the screen was
        // recreated), does nothing. REQUEST_TASK_ISSUE results match no case below
        // and are ignored.
        if (data == null || selectedTaskItem == null)
            return;

        Bundle bundle = data.getExtras();

        // Results other than RESULT_OK are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ACTION_READ_PRODUCT_TAG:
                    if (bundle != null) {
                        // The scanned product is looked up again through setProductInformation
                        // before its GUID is compared with the task's product. A null lookup or a
                        // different GUID shows the wrong-equipment dialog.
                        Product product = (Product) bundle.getSerializable("PRODUCT");

                        if (product != null) {
                            product = setProductInformation(product);
                            if (product != null && product.getGuid().equals(selectedTaskItem.getProduct().getGuid()))
                                chooseAction();
                            else {
                                displayWrongEquipment();
                            }
                        } else {
                            displayWrongEquipment();
                        }
                    }
                    break;
                case ACTION_READ_AREA_TAG:
                    if (bundle != null) {
                        // The scanned site's GUID must equal the task template's site GUID. A
                        // missing area or a different GUID shows the wrong-area dialog.
                        Site area = (Site) bundle.getSerializable("AREA");

                        if (area != null && area.getGuid().equals(selectedTaskItem.getTemplate().getSite().getGuid()))
                            openAreaInspection(area);
                        else {
                            displayWrongArea();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Resolves a scanned product through AdapterProduct, passing its tag type as the where
     * condition. A null input returns null without a lookup.
     */
    private Product setProductInformation(Product readProduct) {
        if (readProduct == null)
            return null;

        AdapterProduct adapterProduct = new AdapterProduct();

        String whereCondition = readProduct.getTagType();

        return adapterProduct.getProduct(readProduct, whereCondition);
    }

    private void openProductScanner() {
        // Opens the RFID reader with setReadWithoutDb(true). The task's product goes along under
        // PRODUCT_SERIAL_TO_READ, and the result returns under ACTION_READ_PRODUCT_TAG.
        Intent intent = new Intent(this, ActivityReadWriteRFID.class);
        intent.putExtra("ICON", getString(R.string.icon_checklist));
        final ReadForReadProductOperationHandler operationHandler = new ReadForReadProductOperationHandler(false, false);
        operationHandler.setReadWithoutDb(true);
        intent.putExtra("OPERATION_HANDLER", operationHandler);
        intent.putExtra("PRODUCT_SERIAL_TO_READ", selectedTaskItem.getProduct());
        startActivityForResult(intent, ACTION_READ_PRODUCT_TAG);
    }

    private void openIssueResolution(TaskItem selectedTaskItem) {
        // Product issues send the model name and serial; others send the template site's name, so
        // an issue without a product needs a template site. The issue resolution GUID is always
        // sent.
        Intent intent = new Intent(this, ActivityTaskIssue.class);
        Bundle bundle = new Bundle();
        if (selectedTaskItem.getProduct() != null) {
            bundle.putString("product_name", selectedTaskItem.getProduct().getProductModelName());
            bundle.putString("product_serial", selectedTaskItem.getProduct().getSerialNumber());
        } else {
            bundle.putString("area_name", selectedTaskItem.getTemplate().getSite().getName());
        }
        bundle.putString("issue_resolution_guid", selectedTaskItem.getIssueResolution().getGuid());
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_TASK_ISSUE);
    }

    public void openAreaScanner() {
        Intent intent = new Intent(this, ActivityReadWriteRFID.class);
        // The ICON extra is an int drawable id in the fire-industry branch and a String otherwise.
        if (FireIndustryUtils.isFireIndustry(this)) {
            intent.putExtra("ICON", R.drawable.firetruck_ic);
        } else {
            intent.putExtra("ICON", getString(R.string.icon_checklist_area));
        }
        intent.putExtra("OPERATION_HANDLER", new ReadForReadAreaOperationHandler(false, false));
        startActivityForResult(intent, ACTION_READ_AREA_TAG);
    }

    /**
     * This and the two inspection openers start without a result; the list refreshes through
     * onStart when the user returns.
     */
    private void openProductDecommission() {
        Intent i = new Intent(this, ActivityDecommission.class);
        Bundle extras = new Bundle();
        extras.putSerializable(ActivityDecommission.BUNDLE_PRODUCT, selectedTaskItem.getProduct());
        i.putExtras(extras);
        startActivity(i);
    }

    private void openProductInspection() {
        Intent i = new Intent(this, ActivityProductInspection.class);
        Bundle extras = new Bundle();
        extras.putLong(ActivityProductInspection.BUNDLE_EVENT_TEMPLATE_ID, selectedTaskItem.getTemplate().getId());
        extras.putString(ActivityProductInspection.BUNDLE_EVENT_RECORD_GUID, selectedTaskItem.getPendingRecordGuid());
        extras.putSerializable(ActivityProductInspection.BUNDLE_PRODUCT, selectedTaskItem.getProduct());
        // The area GUID comes from the product, not from the template site.
        extras.putSerializable(ActivityProductInspection.BUNDLE_AREA_GUID, selectedTaskItem.getProduct().getAreaGuid());
        i.putExtras(extras);
        startActivity(i);
    }

    private void openAreaInspection(Site area) {
        Intent i = new Intent(this, ActivityAreaInspection.class);
        Bundle extras = new Bundle();
        // Passes the scanned site, which onActivityResult has already matched to the template site
        // by GUID.
        extras.putSerializable(ActivityAreaInspection.BUNDLE_KEY_SITE, area);
        extras.putSerializable(ActivityAreaInspection.BUNDLE_KEY_EVENT_TEMPLATE_ID, selectedTaskItem.getTemplate().getId());
        extras.putSerializable(ActivityAreaInspection.BUNDLE_KEY_EVENT_RECORD_GUID, selectedTaskItem.getPendingRecordGuid());
        i.putExtras(extras);
        startActivity(i);
    }

    private void displayWrongEquipment() {
        new DialogFactory(this).setTemplate(new MessagesDialog.MyTask(this).wrongEquipment()).buildAndDisplay();
    }

    private void displayWrongArea() {
        new DialogFactory(this).setTemplate(new MessagesDialog.MyTask(this).wrongArea()).buildAndDisplay();
    }

}
