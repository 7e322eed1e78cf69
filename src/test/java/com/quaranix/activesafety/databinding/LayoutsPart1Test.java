package com.quaranix.activesafety.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.view.widget.NoDefaultSpinner.NoDefaultArrayAdapter;
import com.quaranix.activesafety.view.widget.NoDefaultSpinner.Spinner3M;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.InvocationTargetException;

/**
 * The layouts of part 1 (login, password, menu, drawer, settings, sync, database viewer, dialogs
 * and shared widgets) hold every view their binding classes and adapters look up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutsPart1Test {

    /** Layouts read through a binding class. */
    private static final String[] LAYOUTS = {
            "activity_camera", "activity_change_password", "activity_content_loader",
            "activity_file_sync", "activity_first_sync", "activity_forgot_password", "activity_help",
            "activity_legal", "activity_login", "activity_login_sso", "activity_menu_db",
            "activity_menu_main", "activity_preferences", "activity_preferences2",
            "activity_select_table", "activity_update_password", "camera_read_code",
            "canvas_container", "capture", "dialog_button_primary", "dialog_button_secondary",
            "dialog_content", "dialog_content_commission_success", "dialog_content_move_success",
            "dialog_mirevex", "dialog_mmm", "dialog_mmm_multichoice", "dialog_mmm_password",
            "dialog_mmm_progress", "dialog_mmm_progress_ios", "item_empty", "item_fault_reason",
            "item_list_not_found", "item_list_search", "item_list_search_checkbox",
            "item_two_lines_spinner", "layout_header", "layout_status", "layout_title_bar",
            "list_item_menu_button", "list_item_menu_view", "list_item_pending_image_upload",
            "menu_fragment", "preference_category_summary", "preference_item_summary",
            "slide_activity_right_menu", "table_item_database_content", "table_item_database_header",
            "view_area_filter", "view_button_scanner", "view_icon_checkbox", "view_mmm_spinner"};

    @Test
    public void bindingsFindEveryView() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = activity.getLayoutInflater();
        for (String layout : LAYOUTS) {
            Class<?> binding = Class.forName(getClass().getPackage().getName() + "." + bindingName(layout));
            try {
                // bind() throws when a view is missing or has a class its field can't hold.
                ViewBinding viewBinding = (ViewBinding) binding
                        .getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
                assertTrue(layout, viewBinding.getRoot() != null);
            } catch (InvocationTargetException e) {
                throw new AssertionError(layout + ": " + e.getCause(), e.getCause());
            }
        }
    }

    @Test
    public void spinnerRowIsTheTextViewText1() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Spinner3M spinner = new Spinner3M(activity);
        NoDefaultArrayAdapter adapter = new NoDefaultArrayAdapter(activity, R.layout.list_item_simple_spinner);
        adapter.add("Yes");
        spinner.setAdapter(adapter);

        assertEquals("Yes", ((TextView) adapter.getView(0, null, spinner.getSpinner())).getText().toString());
        TextView dropDown = (TextView) adapter.getDropDownView(0, null, spinner.getSpinner());
        assertEquals(R.id.text1, dropDown.getId());
    }

    /** activity_login_sso gives ActivityLoginSsoBinding. */
    private static String bindingName(String layout) {
        StringBuilder name = new StringBuilder();
        for (String part : layout.split("_")) {
            name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return name.append("Binding").toString();
    }
}
