package com.quaranix.activesafety.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.viewbinding.ViewBinding;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.view.widget.RatingBar.M3RatingBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/**
 * The inspection, worker event, task and image layouts hold every view their users look up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutsPart3Test {

    /** View bindings of part 3 in the build; inflate() throws when an id is missing or of another class. */
    private static final List<Class<? extends ViewBinding>> BINDINGS = Arrays.asList(
            ActivityAddProductModelBinding.class,
            ActivityAreaInspectionBinding.class,
            ActivityAreaInspectionComentaryBinding.class,
            ActivityAreaInspectionSelectorBinding.class,
            ActivityChecklistIssueBinding.class,
            ActivityImageEditorBinding.class,
            ActivityImageGalleryBinding.class,
            ActivityInspectionWorkerBinding.class,
            ActivityInspectionWorkerComentaryBinding.class,
            ActivityProductInspectionBinding.class,
            ActivityProductInspectionComentaryBinding.class,
            ActivityProductInspectionSelectorBinding.class,
            ActivitySearchProductModelBinding.class,
            ActivitySearchSiteInspectionWorkerBinding.class,
            ActivityTaskIssueBinding.class,
            ActivityTaskIssueResolveBinding.class,
            ActivityTaskListBinding.class,
            ActivityTaskSearchBinding.class,
            ActivityTaskSiteFilterBinding.class,
            GridItemImageBinding.class,
            LayoutInspectionFinalStepsBinding.class,
            ListItemCheckBinding.class,
            ListItemChecklistBinding.class,
            ListItemImageEditorOptionBinding.class,
            ListItemInspectionStageQuestionBinding.class,
            ListItemInspentionStageBinding.class);

    /** Screens their activities bind with DataBindingUtil.setContentView, through the *BindingImpl classes. */
    private static final int[] DATA_BINDING_SCREENS = {R.layout.activity_inspection_events,
            R.layout.activity_product_models, R.layout.activity_worker_event_completion};

    /** The rows AdapterTaskListRecycler inflates; its ViewHolder reads these TextViews from each. */
    private static final int[] TASK_ROWS = {
            R.layout.list_item_task, R.layout.list_item_task_issue, R.layout.list_item_task_issue_color};
    private static final int[] TASK_ROW_VIEWS = {R.id.tv_name, R.id.tv_product_model, R.id.tv_product_serial,
            R.id.tv_due, R.id.tv_custody, R.id.tv_assigned, R.id.tv_area, R.id.tv_date};

    private AppCompatActivity activity;
    private LayoutInflater inflater;

    @Before
    public void setUp() {
        // An AppCompat activity, like the screens these layouts belong to.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
        inflater = activity.getLayoutInflater();
    }

    @Test
    public void bindingsFindEveryView() throws Exception {
        for (Class<? extends ViewBinding> type : BINDINGS) {
            assertFields(type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater));
        }
    }

    @Test
    public void dataBindingScreensFindEveryView() throws Exception {
        for (int layout : DATA_BINDING_SCREENS) {
            assertFields(DataBindingUtil.setContentView(activity, layout));
        }
    }

    /** A star question (QuestionHolder, SCALE3) draws its stars with the icons the layout gives. */
    @Test
    public void starQuestionDrawsItsStars() {
        M3RatingBar stars = ListItemInspectionStageQuestionBinding.inflate(inflater).rbStarsAnswer;
        stars.setNumStars(3);
        stars.setMax(3);
        assertEquals(3, stars.getChildCount());

        stars.getChildAt(1).performClick();
        assertEquals(2, stars.getRating());
    }

    @Test
    public void taskRowsHoldTheirTexts() {
        for (int layout : TASK_ROWS) {
            View row = inflater.inflate(layout, null);
            for (int id : TASK_ROW_VIEWS) {
                TextView view = row.findViewById(id);
                assertNotNull(row.getResources().getResourceEntryName(layout) + " "
                        + row.getResources().getResourceEntryName(id), view);
            }
        }
    }

    /** Every public field of the binding, and of the bindings it includes, holds its view. */
    private static void assertFields(Object binding) throws IllegalAccessException {
        for (Field field : binding.getClass().getFields()) {
            Object value = field.get(binding);
            assertNotNull(binding.getClass().getSimpleName() + "." + field.getName(), value);
            if (value instanceof ViewBinding) {
                assertFields(value);
            }
        }
    }
}
