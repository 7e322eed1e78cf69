package com.quaranix.activesafety.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.MainApp;
import com.quaranix.activesafety.ManifestAppTestRunner;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.SessionDAO;
import com.quaranix.activesafety.session.Session;
import com.quaranix.activesafety.view.widget.person_profile.content_holders.StringHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/**
 * The equipment, search and signature layouts hold every view their bindings and users look up.
 */
@RunWith(ManifestAppTestRunner.class)
public class LayoutsPart2Test {

    /** View bindings of part 2; inflate() throws when an id is missing or of another class. */
    private static final List<Class<? extends ViewBinding>> BINDINGS = Arrays.asList(
            ActivityAreaCommisionBinding.class,
            ActivityAreaSumaryBinding.class,
            ActivityAssignBinding.class,
            ActivityDecommissionBinding.class,
            ActivityDepotFilterBinding.class,
            ActivityPpeSumaryBinding.class,
            ActivityReadWriteRfidBinding.class,
            ActivityRecommisionBinding.class,
            ActivityReplaceLocationBinding.class,
            ActivitySearchBinding.class,
            ActivitySearchBaseBinding.class,
            ActivitySearchProductRecomissionBinding.class,
            ActivitySearchSiteBinding.class,
            ActivitySearchWorkerDepotBinding.class,
            ActivityWorkerSummaryBinding.class,
            ActivityWorkerValidationBinding.class,
            DialogSelectProductBinding.class,
            ExpandableViewProductContentBinding.class,
            ExpandableViewProductTitleBinding.class,
            ExpandableViewProfileContentBinding.class,
            ExpandableViewProfileTitleBinding.class,
            ExpandableViewTagContentBinding.class,
            ExpandableViewTagTitleBinding.class,
            LayoutAreaSummaryBinding.class,
            LayoutItemSiteNodeBinding.class,
            LayoutPpeRecommissionBinding.class,
            ListItemDepotBinding.class,
            ListItemProductWorkerUnassignBinding.class,
            ListItemProfileAssignedBlueBinding.class,
            ListItemProfileAssignedWhiteBinding.class,
            ListItemProfileScheduledTraining2Binding.class,
            ListItemProfileSummaryBinding.class);

    /** Rows that their adapters and holders read with findViewById: layout, then ids. */
    private static final int[][] ROWS = {
            {R.layout.list_item_profile_unassign, R.id.tv_fit_test_model_name, R.id.tv_fit_test_date},
            {R.layout.list_item_select_product, R.id.tv_model, R.id.tv_custody, R.id.tv_assign},
            {R.layout.list_item_site, R.id.text1}};

    private AppCompatActivity activity;
    private LayoutInflater inflater;

    @Before
    public void setUp() {
        // The depot filter shows the signed-in user's company.
        Session session = new Session();
        session.setUsername("inspector1");
        session.setCompanyName("Acme Safety");
        session.setAuthToken("ASMobile=token;");
        MainApp.setSession(null);
        new SessionDAO().updateOrInsert(session);
        // An AppCompat activity: TabLayout needs its theme, <fragment> its inflater.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
        inflater = activity.getLayoutInflater();
    }

    @After
    public void signOut() {
        MainApp.setSession(null);
    }

    @Test
    public void bindingsFindEveryView() throws Exception {
        for (Class<? extends ViewBinding> type : BINDINGS) {
            assertFields(type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater));
        }
    }

    @Test
    public void commissionLayoutsFindEveryView() {
        int[] layouts = {R.layout.activity_commision, R.layout.activity_commision_claim};
        for (int layout : layouts) {
            View root = inflater.inflate(layout, null);
            assertEquals(2, ((TabLayout) root.findViewById(R.id.tabCompany)).getTabCount());
            // TabLayout turns its TabItems into tabs, so they are no views of the tree: views with
            // their ids stand in for them before the binding looks every id up.
            ViewGroup group = root.findViewById(R.id.companyToggleGroup);
            for (int id : new int[]{R.id.myCompany, R.id.recommended}) {
                TabItem item = new TabItem(activity);
                item.setId(id);
                group.addView(item);
            }
            assertFields(layout == R.layout.activity_commision
                    ? ActivityCommisionBinding.bind(root) : ActivityCommisionClaimBinding.bind(root));
        }
    }

    @Test
    public void dataBindingLayoutsBindThroughTheMapper() {
        ActivityCheckBinding check = DataBindingUtil.setContentView(activity, R.layout.activity_check);
        assertFields(check);
        check.setNeedSignature(true);
        check.executePendingBindings();
        assertEquals(activity.getString(R.string.label_sign), check.btnComplete.getText().toString());

        ActivitySignatureBinding signature = DataBindingUtil.setContentView(activity, R.layout.activity_signature);
        assertFields(signature);
        signature.setWorkerName("Ann Lee");
        signature.executePendingBindings();
        // The title (binding_1) is the first view of the root's column.
        TextView title = (TextView) ((ViewGroup) ((ViewGroup) signature.getRoot()).getChildAt(0)).getChildAt(0);
        assertEquals(activity.getString(R.string.signatureVerification_signature_of, "Ann Lee"), title.getText().toString());

        assertFields(DataBindingUtil.setContentView(activity, R.layout.activity_change_substatus));
        ActivitySearchDepotBinding depots = DataBindingUtil.setContentView(activity, R.layout.activity_search_depot);
        assertFields(depots);
        assertNotNull(depots.included.searchView.findViewById(R.id.search_plate));
    }

    @Test
    public void rowsHoldTheViewsTheirUsersRead() {
        FrameLayout parent = new FrameLayout(activity);
        View title = new StringHolder("Training").getView(activity, 0, null, parent);
        assertEquals("Training", ((TextView) title.findViewById(R.id.tv_title)).getText().toString());
        IconTextView state = inflater.inflate(R.layout.list_item_profile_unassign, parent, false)
                .findViewById(R.id.itv_fit_test_state);
        assertNotNull(state);
        for (int[] row : ROWS) {
            View view = inflater.inflate(row[0], parent, false);
            for (int i = 1; i < row.length; i++) {
                TextView text = view.findViewById(row[i]);
                assertNotNull(view.getResources().getResourceEntryName(row[i]), text);
            }
        }
    }

    /** Every public field of the binding, and of the bindings it includes, holds its view. */
    private static void assertFields(Object binding) {
        try {
            for (Field field : binding.getClass().getFields()) {
                Object value = field.get(binding);
                assertNotNull(binding.getClass().getSimpleName() + "." + field.getName(), value);
                if (value instanceof ViewBinding) {
                    assertFields(value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}
