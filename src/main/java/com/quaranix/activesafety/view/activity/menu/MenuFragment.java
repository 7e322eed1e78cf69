/*
 * Shows one page of the main menu as a ListView whose entries depend on the page index and on the
 * roles of the signed-in user. onCreateView reads the page index that MenuFragmentAdapter put into
 * the arguments and picks one of three builders: 0 for PPE, 1 for worker, 2 for area. It hands the
 * result to an ItemMenuListBaseAdapter, which handles taps and launches. Each builder reads the
 * roles from the current session and adds an entry when the user holds at least one role from that
 * entry's role set. refreshRol reruns the same selection on the existing adapter, so the list can
 * follow role changes without recreating the view.
 */
package com.quaranix.activesafety.view.activity.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.model.menu.ItemMenu;
import com.quaranix.activesafety.session.Role;
import com.quaranix.activesafety.session.Session;
import com.quaranix.activesafety.session.SessionPipe;
import com.quaranix.activesafety.util.FireIndustryUtils;
import com.quaranix.activesafety.view.activity.area_inspection.ActivityAreaInspectionSelector;
import com.quaranix.activesafety.view.activity.assign.ActivityAssign;
import com.quaranix.activesafety.view.activity.checklist.ActivityProductInspectionSelector;
import com.quaranix.activesafety.view.activity.comission.ActivityAreaCommission;
import com.quaranix.activesafety.view.activity.comission.ActivityPPECommission;
import com.quaranix.activesafety.view.activity.inspection.worker.ActivityInspectionEventList;
import com.quaranix.activesafety.view.activity.inspection.worker.ActivityInspectionWorker;
import com.quaranix.activesafety.view.activity.replace.ActivityReplace;
import com.quaranix.activesafety.view.activity.rfid.ActivityRfidScanRedirector;
import com.quaranix.activesafety.view.activity.task.task_search.ActivityTaskSearch;
import com.quaranix.activesafety.view.activity.worker.ActivityWorkerQuickScanRedirector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MenuFragment extends Fragment {

    /**
     * Stays null until onCreateView runs, which refreshRol checks before rebuilding.
     */
    private ItemMenuListBaseAdapter adapter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.menu_fragment, container, false);

        Bundle args = getArguments();
        // Arguments must already be set, as MenuFragmentAdapter.getItem does. An index other than
        // 0, 1 or 2 yields an empty list.
        int page = args.getInt(MenuFragmentAdapter.BUNDLE_PAGE_POSITION);
        ArrayList<ItemMenu> items;
        switch (page) {
            case 0:
                items = GetItemsMenuPPE();
                break;
            case 1:
                items = GetItemsMenuWorker();
                break;
            case 2:
                items = GetItemMenuArea();
                break;
            default:
                items = new ArrayList<>();
                break;
        }

        adapter = new ItemMenuListBaseAdapter(getActivity(), items);
        ListView lvMenu = (ListView) rootView.findViewById(R.id.lv_menu_options);
        lvMenu.setAdapter(adapter);
        lvMenu.setClickable(true);
        // This item click listener is empty. Taps are handled by the listeners that the adapter
        // attaches to each row's name text.
        lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        return rootView;
    }

    private ArrayList<ItemMenu> GetItemsMenuPPE() {
        ArrayList<ItemMenu> output = new ArrayList<ItemMenu>();

        // With no session the role list stays empty, so every entry on this page is left out.
        Session sesion = SessionPipe.getComunicadorSession(getActivity()).getSession();

        List<Role> listRoles = new ArrayList<>();
        if (sesion != null) {
            listRoles = sesion.getListRoles();
        }

        // disjoint is false when the two collections share an element, so each flag is true if the
        // user holds at least one role from that set. For example, a user with any one role from
        // Role.checklistAuth gets availableChecklist true and sees the checklist entry.
        Boolean availableCheckout = !Collections.disjoint(listRoles, Role.checkOutAuth);
        Boolean availableCheckin = !Collections.disjoint(listRoles, Role.checkInAuth);
        Boolean availableAssign = !Collections.disjoint(listRoles, Role.assignPpeAuth);
        Boolean availableMove = !Collections.disjoint(listRoles, Role.moveReplaceAuth);
        Boolean availableChecklist = !Collections.disjoint(listRoles, Role.checklistAuth);
        Boolean availableCommissionPpe = !Collections.disjoint(listRoles, Role.commissionPpeAuth);
        Boolean availableMyTasks = !Collections.disjoint(listRoles, Role.myTaskAuth);
        Boolean availableRegisterPpe = !Collections.disjoint(listRoles, Role.assignPpeAuth);
        Boolean availablePpQuickScan = !Collections.disjoint(listRoles, Role.ppeQuickScanAuth);
        Boolean availableClaim = !Collections.disjoint(listRoles, Role.claimAuth);

        // Entries are appended in the order of these blocks, which fixes their order in the list
        // regardless of the order of the user's roles.
        if (availableMove) {
            ItemMenu themenu = new ItemMenu();
            themenu.setResourseName(R.string.menu_assign_to_location);
            themenu.setResourseIcon(R.string.menu_assign_icon);
            themenu.setItemDescription("--");
            themenu.setActivity(ActivityReplace.class);
            themenu.setActive(true);
            output.add(themenu);
        }

        // Uses the same icon as the location entry but opens a different activity.
        if (availableAssign) {
            ItemMenu themenu = new ItemMenu();
            themenu.setResourseName(R.string.menu_assign_to_worker);
            themenu.setResourseIcon(R.string.menu_assign_icon);
            themenu.setItemDescription("--");
            themenu.setActivity(ActivityAssign.class);
            themenu.setActive(true);
            output.add(themenu);
        }

        if (availableChecklist) {
            ItemMenu themenu = new ItemMenu();
            themenu.setResourseName(R.string.menu_check_list);
            themenu.setResourseIcon(R.string.menu_check_list_icon);
            themenu.setItemDescription("--");
            themenu.setActivity(ActivityProductInspectionSelector.class);
            themenu.setActive(true);
            output.add(themenu);
        }

        if (availableCommissionPpe) {
            Bundle bundle = new Bundle();
            // The false value marks the commission screen as not area-based. The area page uses
            // ActivityAreaCommission for its commission entry instead.
            bundle.putBoolean(ActivityPPECommission.BUNDLE_KEY_IS_AREA, false);

            ItemMenu themenu = new ItemMenu();
            themenu.setResourseName(R.string.menu_commission);
            themenu.setResourseIcon(R.string.menu_commission_icon);
            themenu.setItemDescription("--");
            themenu.setActivity(ActivityPPECommission.class);
            themenu.setActive(true);
            themenu.setBundle(bundle);
            output.add(themenu);
        }

        if (availableMyTasks) {
            ItemMenu theItemMenu = new ItemMenu();
            theItemMenu.setResourseName(R.string.slide_btn_my_tasks);
            theItemMenu.setResourseIcon(R.string.menu_my_tasks_icon);
            theItemMenu.setItemDescription("--");
            theItemMenu.setActivity(ActivityTaskSearch.class);
            theItemMenu.setActive(true);
            output.add(theItemMenu);
        }

        // Its icon id is the one the adapter checks in getView to set the icon type flag.
        if (availablePpQuickScan) {
            ItemMenu themenu = new ItemMenu();
            themenu.setResourseName(R.string.menu_quick_scan);
            themenu.setResourseIcon(R.string.menu_quick_scan_icon);
            themenu.setItemDescription("--");
            themenu.setActivity(ActivityRfidScanRedirector.class);
            themenu.setActive(true);

            Bundle bundle = new Bundle();
            // Operation code 0 and the flag reach the redirector as intent extras, copied in by
            // the adapter's click handler. The area page passes a different operation code to the
            // same activity.
            bundle.putInt(ActivityRfidScanRedirector.BUNDLE_KEY_OPERATION, 0);
            bundle.putBoolean("ALLOW_CHOOSE_WRONG_SUB_STATUS", true);
            themenu.setBundle(bundle);

            output.add(themenu);
        }

        return output;
    }

    private ArrayList<ItemMenu> GetItemsMenuWorker() {
        ArrayList<ItemMenu> output = new ArrayList<ItemMenu>();
        Session sesion = SessionPipe.getComunicadorSession(getActivity()).getSession();

        List<Role> listRoles = new ArrayList<>();
        if (sesion != null) {
            listRoles = sesion.getListRoles();
        }

        Boolean availableInspection = !Collections.disjoint(listRoles, Role.workerInspectionAuth);
        Boolean availableQuickScan = !Collections.disjoint(listRoles, Role.workerQuickScanAuth);

        if (availableInspection) {
            ItemMenu themenu = new ItemMenu();
            themenu.setResourseName(R.string.menu_worker_inspect);
            // In fire industry mode the icon id is a drawable rather than a string resource. Both
            // kinds go into the same resourseIcon field and are rendered by the adapter's icon
            // call.
            if (FireIndustryUtils.isFireIndustry(getActivity())) {
                themenu.setResourseIcon(R.drawable.firefighter_ic);
            } else {
                themenu.setResourseIcon(R.string.menu_inspect_icon);
            }
            themenu.setItemDescription("--");
            themenu.setActivity(ActivityInspectionWorker.class);
            themenu.setActive(true);
            output.add(themenu);
        }

        // The event list entry is added for every user, with no role check. It always sits after
        // the inspection entry and before quick scan.
        ItemMenu itemEvent = new ItemMenu();
        itemEvent.setResourseName(R.string.menu_worker_event);
        itemEvent.setResourseIcon(R.string.menu_inspect_event_icon);
        itemEvent.setItemDescription("--");
        itemEvent.setActivity(ActivityInspectionEventList.class);
        itemEvent.setActive(true);
        output.add(itemEvent);

        // Worker quick scan opens its own redirector and carries no bundle, unlike the PPE and
        // area quick scans.
        if (availableQuickScan) {
            ItemMenu quickScan = new ItemMenu();
            quickScan.setResourseName(R.string.menu_quick_scan);
            quickScan.setResourseIcon(R.string.menu_quick_view_icon);
            quickScan.setItemDescription("--");
            quickScan.setActivity(ActivityWorkerQuickScanRedirector.class);
            quickScan.setActive(true);
            output.add(quickScan);
        }

        return output;
    }

    private ArrayList<ItemMenu> GetItemMenuArea() {
        ArrayList<ItemMenu> output = new ArrayList<ItemMenu>();
        Session sesion = SessionPipe.getComunicadorSession(getActivity()).getSession();

        List<Role> listRoles = new ArrayList<>();
        if (sesion != null) {
            listRoles = sesion.getListRoles();
        }

        Boolean availableInspection = !Collections.disjoint(listRoles, Role.areaInspectionAuth);
        Boolean availableCommission = !Collections.disjoint(listRoles, Role.commissionAreaAuth);
        Boolean availableQuickScan = !Collections.disjoint(listRoles, Role.areaQuickScanAuth);

        if (availableInspection) {
            ItemMenu themenu = new ItemMenu();
            themenu.setResourseName(R.string.menu_area_inspection);
            // Same fire industry icon switch as the worker inspection entry, with the fire truck
            // drawable.
            if (FireIndustryUtils.isFireIndustry(getActivity())) {
                themenu.setResourseIcon(R.drawable.firetruck_ic);
            } else {
                themenu.setResourseIcon(R.string.menu_area_inspection_icon);
            }
            themenu.setItemDescription("--");
            themenu.setActivity(ActivityAreaInspectionSelector.class);
            themenu.setActive(true);
            output.add(themenu);
        }
        if (availableCommission) {
            ItemMenu commission = new ItemMenu();
            commission.setResourseName(R.string.menu_commission);
            commission.setResourseIcon(R.string.menu_commission_icon);
            commission.setItemDescription("--");
            commission.setActivity(ActivityAreaCommission.class);
            commission.setActive(true);
            output.add(commission);

        }
        if (availableQuickScan) {
            ItemMenu quickScan = new ItemMenu();
            quickScan.setResourseName(R.string.menu_quick_scan);
            quickScan.setResourseIcon(R.string.menu_quick_view_icon);
            quickScan.setItemDescription("--");
            quickScan.setActivity(ActivityRfidScanRedirector.class);
            quickScan.setActive(true);

            Bundle bundle = new Bundle();
            // Operation code 5 sets this scan apart from the PPE page's scan, which uses code 0 in
            // the same redirector.
            bundle.putInt(ActivityRfidScanRedirector.BUNDLE_KEY_OPERATION, 5);
            bundle.putBoolean("ALLOW_CHOOSE_WRONG_SUB_STATUS", true);
            quickScan.setBundle(bundle);

            output.add(quickScan);
        }
        return output;
    }

    /**
     * Rebuilds the list for the given page from the current session roles and pushes it into the
     * existing adapter. It does nothing before onCreateView has created the adapter. The arguments
     * are not read here, so the caller must pass the page this fragment shows.
     */
    protected void refreshRol(int page) {
        if (adapter != null) {
            ArrayList<ItemMenu> output;
            switch (page) {
                case 0:
                    output = GetItemsMenuPPE();
                    break;
                case 1:
                    output = GetItemsMenuWorker();
                    break;
                case 2:
                    output = GetItemMenuArea();
                    break;
                default:
                    output = new ArrayList<>();
                    break;
            }
            adapter.updateResults(output);

        }
    }
}
