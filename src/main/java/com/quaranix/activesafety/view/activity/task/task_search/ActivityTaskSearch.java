/*
 * Lets the user choose a date filter, a task filter and a set of sites and divisions, and shows
 * the chosen area with a count of pending inspections plus issues. Any spinner change and any
 * returned area choice ends in refreshAreaFilter, which rebuilds the label from the two GUID lists
 * and the current spinner positions. Area picking is delegated to ActivityTaskSiteFilter, started
 * for a result with the current filters and selections. Its result replaces both lists.
 * onClickContinue passes everything to ActivityTaskList and closes this screen.
 */
package com.quaranix.activesafety.view.activity.task.task_search;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.DivisionDAO;
import com.quaranix.activesafety.database.DAO.SiteDAO;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterCompany;
import com.quaranix.activesafety.session.SessionPipe;
import com.quaranix.activesafety.util.EventCatcher;
import com.quaranix.activesafety.util.FireIndustryUtils;
import com.quaranix.activesafety.util.events.Events;
import com.quaranix.activesafety.view.activity.task.task_result.ActivityTaskList;
import com.quaranix.activesafety.view.root_activity.ActivityMainAbstract;

import java.util.ArrayList;
import java.util.List;

public class ActivityTaskSearch extends ActivityMainAbstract {
    private final static String TAG = ActivityTaskSearch.class.getCanonicalName();
    /**
     * Request code for the area picker; onActivityResult only acts on a result that carries this
     * code.
     */
    private static final int ACTION_AREA_FILTER = 0;
    /**
     * The four extras keys below are built from TAG, so callers must use these constants to preset
     * this screen.
     */
    public final static String BUNDLE_SELECTED_DATE = TAG + ".SELECTED_DATE";
    public final static String BUNDLE_SELECTED_TASK = TAG + ".SELECTED_TASK";
    public final static String BUNDLE_SELECTED_AREAS = TAG + ".SELECTED_AREAS";
    public final static String BUNDLE_SELECTED_DIVISIONS = TAG + ".SELECTED_DIVISIONS";
    /**
     * Static, so it is shared by every instance: it is set in onCreateActivity and cleared in
     * onDestroy, and with two live instances the first one destroyed clears it for both.
     */
    public static Boolean activity_is_running = false;
    private Spinner spinnerDates;
    private Spinner spinnerTask;
    private ArrayAdapter<String> adapterDates;
    private ArrayAdapter<String> adapterTasks;
    /**
     * One listener serves both spinners, because the count depends on both positions and must be
     * recomputed whenever either changes.
     */
    private AdapterView.OnItemSelectedListener onChangeValue = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            refreshAreaFilter();
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };
    private TextView tvArea;
    private TextView tvSelectAreaTitle;

    /**
     * GUIDs of the chosen sites and divisions; when both are empty the screen is unfiltered and
     * shows the company name.
     */
    private List<String> selectedAreas;
    private List<String> selectedDivisions;

    @Override
    protected void onInitHoneywellActivity(){
    }


    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_task_search);
        activity_is_running = true;
        EventCatcher.createEventLog(Events.TASK_SCREEN, null, null);
        // Defaults apply only without extras: date position 1, and task -1, which selects the last
        // task entry. If extras exist but lack a key, getInt yields 0 instead.
        int dateFilterValue = 1;
        int taskFilterValue = -1;
        selectedAreas = new ArrayList<>();
        selectedDivisions = new ArrayList<>();

        Bundle extras = getIntent().getExtras();
        if(extras != null){
            dateFilterValue = extras.getInt(BUNDLE_SELECTED_DATE);
            taskFilterValue = extras.getInt(BUNDLE_SELECTED_TASK);
            String[] areas = extras.getStringArray(BUNDLE_SELECTED_AREAS);
            String[] divisions = extras.getStringArray(BUNDLE_SELECTED_DIVISIONS);
            // Area and division arrays are optional in the incoming extras, so each is
            // null-checked before copying.
            if(areas != null) {
                for(String area : areas) {
                    selectedAreas.add(area);
                }
            }
            if(divisions != null) {
                for(String division : divisions) {
                    selectedDivisions.add(division);
                }
            }
        }

        spinnerDates = (Spinner) findViewById(R.id.spinner_dates);
        tvArea = (TextView) findViewById(R.id.tv_area);
        tvSelectAreaTitle = (TextView) findViewById(R.id.tv_select_area_title);
        spinnerTask = (Spinner) findViewById(R.id.spinner_task);

        Resources resources = getResources();
        adapterDates = new ArrayAdapter<>(this, R.layout.list_item_simple_spinner);
        adapterDates.addAll(resources.getStringArray(R.array.array_select_dates));
        spinnerDates.setAdapter(adapterDates);
        spinnerDates.setSelection(dateFilterValue);
        spinnerDates.setOnItemSelectedListener(onChangeValue);

        // Carga de filtro tipo predeterminado
        adapterTasks = new ArrayAdapter<>(this, R.layout.list_item_simple_spinner);
        adapterTasks.addAll(FireIndustryUtils.getStringArray(this, R.array.array_select_tasks));
        spinnerTask.setAdapter(adapterTasks);
        spinnerTask.setOnItemSelectedListener(onChangeValue);
        if(taskFilterValue == -1){
            // The -1 sentinel picks the last entry, e.g. with five task entries the selection is
            // position 4.
            spinnerTask.setSelection(adapterTasks.getCount()-1);
        }else{
            spinnerTask.setSelection(taskFilterValue);
        }

        // Called explicitly so the label and count are filled as soon as the screen opens.
        refreshAreaFilter();
    }

    @Override
    protected void onDestroy() {
        activity_is_running = false;
        super.onDestroy();
    }

    public void onClickArea(View view){
        // Bundles take String arrays, so both lists are copied out. The current spinner positions
        // are passed too, so the picker can count items under the same filters.
        String [] newDivisions = new String[selectedDivisions.size()];
        String [] newAreas = new String[selectedAreas.size()];

        for(int i = 0; i<selectedAreas.size(); i++){
            newAreas[i] = selectedAreas.get(i);
        }
        for(int i = 0; i<selectedDivisions.size(); i++){
            newDivisions[i] = selectedDivisions.get(i);
        }

        Intent intent = new Intent(this, ActivityTaskSiteFilter.class);
        Bundle bundle = new Bundle();
        bundle.putInt(ActivityTaskSiteFilter.BUNDLE_KEY_DATE_FILTER, spinnerDates.getSelectedItemPosition());
        bundle.putInt(ActivityTaskSiteFilter.BUNDLE_KEY_TASK_FILTER, spinnerTask.getSelectedItemPosition());
        bundle.putStringArray(ActivityTaskSiteFilter.BUNDLE_KEY_AREAS, newAreas);
        bundle.putStringArray(ActivityTaskSiteFilter.BUNDLE_KEY_DIVISIONS, newDivisions);
        intent.putExtras(bundle);
        startActivityForResult(intent, ACTION_AREA_FILTER);
    }

    public void onClickContinue(View view){
        String [] newDivisions = new String[selectedDivisions.size()];
        String [] newAreas = new String[selectedAreas.size()];

        for(int i = 0; i<selectedAreas.size(); i++){
            newAreas[i] = selectedAreas.get(i);
        }
        for(int i = 0; i<selectedDivisions.size(); i++){
            newDivisions[i] = selectedDivisions.get(i);
        }

        Intent intent = new Intent(this, ActivityTaskList.class);
        Bundle bundle = new Bundle();
        // These plain string keys, not the BUNDLE_ constants above, are what ActivityTaskList must
        // read.
        bundle.putInt("DATE_FILTER", spinnerDates.getSelectedItemPosition());
        bundle.putInt("TASK_FILTER", spinnerTask.getSelectedItemPosition());
        bundle.putStringArray("DIVISION_ARRAY", newDivisions);
        bundle.putStringArray("AREA_ARRAY", newAreas);
        intent.putExtras(bundle);
        startActivity(intent);
        // Finishing removes the search screen from the back stack once the list is shown.
        finish();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or any other request code leaves the current selection untouched.
        if(resultCode == RESULT_OK && requestCode == ACTION_AREA_FILTER){
            Bundle extras = data.getExtras();
            if(extras != null){
                // ActivityTaskSiteFilter.onClickDone puts both arrays, possibly empty, so both are
                // expected here.
                String[] newAreas = extras.getStringArray(ActivityTaskSiteFilter.BUNDLE_KEY_AREAS);
                String[] newDivisions = extras.getStringArray(ActivityTaskSiteFilter.BUNDLE_KEY_DIVISIONS);

                // The returned selection replaces the old one rather than being merged into it.
                selectedAreas.clear();
                selectedDivisions.clear();

                for(String area : newAreas) {
                    selectedAreas.add(area);
                }
                for(String division : newDivisions) {
                    selectedDivisions.add(division);
                }
            }else{
                // A result without extras resets to the unfiltered, company-wide view.
                selectedAreas.clear();
                selectedDivisions.clear();
            }
            refreshAreaFilter();
        }
    }

    /**
     * Builds the area label: the company name when nothing is selected, otherwise site names
     * followed by division names, joined with ", ". For example, sites A and B with division C
     * give "A, B, C". The count uses the current spinner positions and both lists.
     */
    private void refreshAreaFilter(){
        boolean showCompanyName = false;
        // Stays empty when filtering, so fullAreaName starts empty and the first name gets no
        // leading separator.
        String localityName = "";
        if(selectedAreas.isEmpty() && selectedDivisions.isEmpty()){
            // No existe filtrado por ahora, se muestra el nombre de la compañia
            localityName = SessionPipe.getComunicadorSession(this).getSession().getCompanyName();
            showCompanyName = true;
        }

        AdapterCompany adapterCompany = new AdapterCompany();

        // Obtener el nombre de los sitios / divisiones y mostrarlos en la vista
        String fullAreaName = localityName;
        if(!showCompanyName){
            SiteDAO siteDAO = new SiteDAO();
            for(String siteGuid : selectedAreas){
                if(!fullAreaName.isEmpty()){
                    fullAreaName = fullAreaName + ", ";
                }
                // Each selected site GUID costs one lookup to fetch its display name.
                fullAreaName = fullAreaName + siteDAO.getByGuid(siteGuid).getName();
            }
            DivisionDAO divisionDAO = new DivisionDAO();
            for(String divisionGuid : selectedDivisions){
                if(!fullAreaName.isEmpty()){
                    fullAreaName = fullAreaName + ", ";
                }
                fullAreaName = fullAreaName + divisionDAO.get(divisionGuid).getName();
            }
        }

        long quantity = adapterCompany.countPendingInspection(spinnerDates.getSelectedItemPosition(), spinnerTask.getSelectedItemPosition(), selectedAreas, selectedDivisions);
        long pasadosMalos = adapterCompany.countIssues(spinnerDates.getSelectedItemPosition(), spinnerTask.getSelectedItemPosition(), selectedAreas, selectedDivisions);
        // The shown figure is pending inspections plus issues; e.g. 3 pending and 2 issues display
        // as 5.
        quantity += pasadosMalos;
        String text = fullAreaName;
        text = String.format(getString(R.string.format_locality_quantity), text, String.valueOf(quantity));
        Spannable spannableText = new SpannableString(text);
        // The red span runs from the last '(' to just past the last ')', so it colors the
        // bracketed part at the end of the formatted text. Using last occurrences avoids matching
        // parentheses inside an area name that comes earlier.
        spannableText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.mmm_red)), text.lastIndexOf("("), text.lastIndexOf(")")+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvArea.setText(spannableText);
        tvSelectAreaTitle.setText(FireIndustryUtils.getString(this, R.string.label_select_area));
    }
}
