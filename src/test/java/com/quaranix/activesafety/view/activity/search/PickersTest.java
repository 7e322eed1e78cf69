/*
 * Tests the pickers that the commission screen starts. Each picker is built by hand from the
 * intent the commission screen records, and its result is fed back with receiveResult. The first
 * test walks the type tree and the two model tabs, narrowing the lists through each screen's
 * SearchView. The second test opens the depot list, narrows it through the filter screen's
 * division tree, and checks that the picked depot reaches both the field and the session. Row
 * texts are read by creating and binding a view holder for each adapter position, so lists are
 * checked without being laid out. Filter-tree nodes are found by labels that start with the name
 * followed by " (".
 */
package com.quaranix.activesafety.view.activity.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.quaranix.activesafety.ManifestAppTestRunner;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.service.SyncTestServer;
import com.quaranix.activesafety.session.SessionPipe;
import com.quaranix.activesafety.stubs.server.ServerStandIn;
import com.quaranix.activesafety.view.activity.comission.ActivityPPECommission;
import com.quaranix.activesafety.view.activity.search.depot_search.ActivityDepotFilter;
import com.quaranix.activesafety.view.activity.search.product_model.ActivitySearchProductModel;
import com.quaranix.activesafety.view.activity.search.product_type.ActivitySearchProductType;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The pickers of the commission screen: the product type tree and the models of the type (the
 * manufacturer's recommended ones or the company's), both narrowed by the search text, and the
 * depots, narrowed by the filter screen.
 */
@RunWith(ManifestAppTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PickersTest {

    private static ServerStandIn server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SyncTestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void theTypeAndTheModelArePickedFromTheTreeAndTheTabOfTheirCompany() throws Exception {
        ActivityPPECommission commission = openCommission();

        // Under Robolectric the click only records the picker's intent, so the test builds the
        // picker from that intent and later returns the result against the same intent.
        commission.findViewById(R.id.et_product_type).performClick();
        Intent typeIntent = shadowOf(commission).getNextStartedActivity();
        ActivitySearchProductType types = Robolectric.buildActivity(ActivitySearchProductType.class, typeIntent).setup().get();
        // Every row of the unfiltered type tree, in adapter order.
        assertEquals(Arrays.asList("Fall Protection", "Full Body Harness", "Lanyard", "Respiratory Protection",
                "Half Mask Respirator"), rows(types.findViewById(R.id.recyclerView)));
        // Narrowing by "harness" must keep the Full Body Harness row, because tap throws an
        // AssertionError when the row is gone.
        search(types, "harness");
        tap(types.findViewById(R.id.recyclerView), "Full Body Harness");
        shadowOf(commission).receiveResult(typeIntent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertEquals("Full Body Harness", text(commission, R.id.et_product_type));

        // The first tab: the manufacturer's recommended models; the second: the company's.
        TabLayout tabs = commission.findViewById(R.id.tabCompany);
        assertEquals(commission.getString(R.string.label_tab_recommended), tabs.getTabAt(0).getText().toString());
        // Opened from the first tab, the model picker lists two models.
        assertEquals(Arrays.asList("CX-500 Comfort Harness", "FP-200 Full Body Harness"), rows(models(commission, openModels(commission)).findViewById(R.id.recyclerView)));
        // The tab is switched before the picker is opened again, so the new picker is built after
        // the change.
        tabs.getTabAt(1).select();
        Intent modelIntent = openModels(commission);
        ActivitySearchProductModel models = models(commission, modelIntent);
        assertEquals(Arrays.asList("FP-200 Full Body Harness"), rows(models.findViewById(R.id.recyclerView)));
        search(models, "cx");
        // "cx" matches none of the company's models, so the not-found label becomes visible.
        assertEquals(View.VISIBLE, models.findViewById(R.id.tv_items_not_found).getVisibility());
        // "fp-2" brings the row back, which shows the search restores rows as well as hiding them.
        search(models, "fp-2");
        tap(models.findViewById(R.id.recyclerView), "FP-200 Full Body Harness");
        shadowOf(commission).receiveResult(modelIntent, shadowOf(models).getResultCode(), shadowOf(models).getResultIntent());
        assertEquals("FP-200 Full Body Harness", text(commission, R.id.et_product_model));
    }

    @Test
    public void theDepotIsPickedFromTheDepotsOfTheDivisionsFiltered() throws Exception {
        ActivityPPECommission commission = openCommission();

        commission.findViewById(R.id.et_depot).performClick();
        Intent depotIntent = shadowOf(commission).getNextStartedActivity();
        ActivitySearchDepot depots = Robolectric.buildActivity(ActivitySearchDepot.class, depotIntent).setup().get();
        RecyclerView list = depots.findViewById(R.id.rv_list);
        // The depot list gets its adapter asynchronously, so rows are read only once it exists.
        SyncTestServer.waitUntil(() -> list.getAdapter() != null);
        // Sorted, because the test does not assert the order of the depots.
        assertEquals(Arrays.asList("Service Van 7", "Tool Crib A"), sorted(rows(list)));

        depots.findViewById(R.id.ll_filter).performClick();
        Intent filterIntent = shadowOf(depots).getNextStartedActivity();
        ActivityDepotFilter filter = Robolectric.buildActivity(ActivityDepotFilter.class, filterIntent).setup().get();
        // Opens the area tree of the filter screen.
        filter.findViewById(R.id.rl_area).performClick();
        // The whole company is ticked at first, which locks its divisions: it is unticked first.
        expand(filter, "Northwind Fabrication");
        // Unticks the whole company first; only then can Maintenance be ticked on its own.
        check(filter, "Northwind Fabrication");
        check(filter, "Maintenance");
        filter.findViewById(R.id.btn_save).performClick();
        shadowOf(depots).receiveResult(filterIntent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());

        RecyclerView filtered = depots.findViewById(R.id.rv_list);
        // The filter result is applied asynchronously; the wait ends once the list has fewer than
        // the two unfiltered depots.
        SyncTestServer.waitUntil(() -> rows(filtered).size() < 2);
        assertEquals(Arrays.asList("Service Van 7"), rows(filtered));
        // The label is compared through the string resource, so a change of wording alone does not
        // break the test.
        assertEquals(depots.getString(R.string.format_list_filters, "1", "2"), text(depots, R.id.tv_filter));
        tap(filtered, "Service Van 7");
        shadowOf(commission).receiveResult(depotIntent, shadowOf(depots).getResultCode(), shadowOf(depots).getResultIntent());

        assertEquals("Service Van 7", text(commission, R.id.et_depot));
        // The pick is kept in the session as well as shown in the field; this GUID is the one
        // ActivityReplaceTest names VAN_7_GUID for Service Van 7.
        assertEquals("62aac3b2-b713-4623-9c57-4f7326a673df",
                SessionPipe.getComunicadorSession(commission).getSession().getDepotGuid());
    }

    /**
     * PPE page of the main menu, "Commission", after login and the first sync.
     */
    private static ActivityPPECommission openCommission() throws Exception {
        return SyncTestServer.openFromMainMenu(server, 0, R.string.menu_commission);
    }

    /**
     * Returns the intent recorded by the click; the caller uses it both to build the picker and
     * for receiveResult.
     */
    private static Intent openModels(ActivityPPECommission commission) {
        // A moment after the last tap: the field ignores taps in quick succession.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        commission.findViewById(R.id.et_product_model).performClick();
        return shadowOf(commission).getNextStartedActivity();
    }

    private static ActivitySearchProductModel models(ActivityPPECommission commission, Intent started) {
        // setup brings the model picker up to resumed, so its list is populated when rows reads
        // it.
        return Robolectric.buildActivity(ActivitySearchProductModel.class, started).setup().get();
    }

    private static void search(Activity screen, String text) throws InterruptedException {
        ((SearchView) screen.findViewById(R.id.search_view)).setQuery(text, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The texts of the list's rows, as the adapter binds them.
     */
    private static List<String> rows(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder is bound for every position, so rows are read even though the list is
            // never laid out.
            RecyclerView.ViewHolder holder = bound(list, i);
            TextView text = holder.itemView.findViewById(R.id.text1);
            // Rows use one of two layouts, with either text1 or tv_title; a row with neither is
            // skipped.
            if (text == null) {
                text = holder.itemView.findViewById(R.id.tv_title);
            }
            if (text != null) {
                // Trimmed, so padding spaces in the layout do not break comparisons.
                texts.add(text.getText().toString().trim());
            }
        }
        return texts;
    }

    private static void tap(RecyclerView list, String row) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = bound(list, i);
            if (rowText(holder).equals(row)) {
                // On a freshly bound holder, performClick runs the click listener the adapter set
                // during binding, even though the view is not in the list.
                holder.itemView.performClick();
                return;
            }
        }
        // Reached only when no row's text equals the given one, so a missing row fails the test
        // with its name.
        throw new AssertionError("No row " + row);
    }

    private static String rowText(RecyclerView.ViewHolder holder) {
        TextView text = holder.itemView.findViewById(R.id.text1);
        // A row with neither view fails here with a NullPointerException, unlike rows, which skips
        // such a row.
        return (text != null ? text : (TextView) holder.itemView.findViewById(R.id.tv_title)).getText().toString().trim();
    }

    private static RecyclerView.ViewHolder bound(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // The holder is created for the position's own view type, so lists with mixed layouts bind
        // each row correctly.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    /**
     * Taps a node of the filter tree, which opens its children.
     */
    private static void expand(Activity filter, String node) {
        View row = node(filter, node);
        ViewParent parent = row.getParent();
        // Climbs from the label to the nearest ancestor that has a click listener, which is the
        // node's clickable row.
        while (parent instanceof View && !((View) parent).hasOnClickListeners()) {
            parent = parent.getParent();
        }
        ((View) parent).performClick();
        // idle lets the node's children be added before the next lookup searches for them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Ticks the box of a node of the filter tree.
     */
    private static void check(Activity filter, String node) {
        // The tick box is looked up in the label's direct parent, so it belongs to that node only.
        View row = (View) node(filter, node).getParent();
        row.findViewById(R.id.icon_checked).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TextView node(Activity filter, String name) {
        List<View> found = new ArrayList<>();
        // Collects every match; node returns the first one in depth-first order.
        find(filter.findViewById(R.id.treeContainer), name, found);
        if (found.isEmpty()) {
            throw new AssertionError("No node " + name);
        }
        return (TextView) found.get(0);
    }

    private static void find(View view, String name, List<View> found) {
        // Labels carry a part in parentheses after the name, so matching on the name plus " ("
        // stops "Maintenance" from matching a longer name that merely starts with it.
        if (view instanceof TextView && view.getId() == R.id.node_value && ((TextView) view).getText().toString().startsWith(name + " (")) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), name, found);
            }
        }
    }

    private static List<String> sorted(List<String> texts) {
        // Sorts a copy, so the caller's list keeps its order.
        List<String> copy = new ArrayList<>(texts);
        copy.sort(String::compareTo);
        return copy;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
