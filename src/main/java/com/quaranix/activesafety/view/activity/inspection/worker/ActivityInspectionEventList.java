/*
 * Runs a multi-step worker event flow: pick an event template from a filterable list, search for a
 * worker, pick product models for events whose type code is "FIT", then open the completion screen
 * and finish. onActivityResult only records each child screen's answer in selectedEvent,
 * selectedWorker, selectedProductModelItems and readyToCompletion. onResume, armed once per
 * onStart through flowPending, calls resumeFlow to open the next step from that state. The flow
 * can begin mid-way from intent extras. Saved state restores the event and worker but not the
 * product list.
 */
package com.quaranix.activesafety.view.activity.inspection.worker;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.EventTemplateSettingsDAO;
import com.quaranix.activesafety.database.repository.IRepository;
import com.quaranix.activesafety.database.repository.Repository;
import com.quaranix.activesafety.databinding.ActivityInspectionEventsBinding;
import com.quaranix.activesafety.model.data.Person;
import com.quaranix.activesafety.model.inspection.EventTemplate;
import com.quaranix.activesafety.model.inspection.EventTemplateSettings;
import com.quaranix.activesafety.util.EventCatcher;
import com.quaranix.activesafety.util.events.Events;
import com.quaranix.activesafety.view.activity.search.search_dual.ActivitySearchDual;
import com.quaranix.activesafety.view.root_activity.ActivityMainAbstract;
import com.quaranix.activesafety.view.widget.SharedAdapter.EventAdapter;

import java.util.List;

import org.parceler.Parcels;

public class ActivityInspectionEventList extends ActivityMainAbstract {

    /**
     * Keys for the event and worker kept across recreation in onSaveInstanceState.
     */
    private static final String SAVE_EVENT = "saveEvent";
    private static final String SAVE_WORKER = "saveWorker";

    private static String TAG = "ActivityInspectionEventList";
    public static final String BUNDLE_KEY_EVENT = "eventName";
    public static final String BUNDLE_KEY_PERSON = "Person";
    public static final String BUNDLE_KEY_SIGNATURE_REQUIRED = "SignatureRequired";
    public static final String BUNDLE_KEY_PRODUCT_MODEL_LIST = "ProductModelList";

    private EventTemplate selectedEvent;
    private Person selectedWorker;
    private List<ProductModelItem> selectedProductModelItems;

    private IRepository repository = Repository.getInstance();
    private EventAdapter adapter;
    private static final int REQUEST_SEARCH_WORKER = 1;
    private static final int REQUEST_SELECT_PRODUCT_MODELS = 2;

    /**
     * Becomes true once product models are confirmed, or when the event needs none. It makes
     * resumeFlow open the completion screen instead of reopening the product list.
     */
    private boolean readyToCompletion = false;
    /**
     * Set in onStart and consumed by the first onResume after it, so a resume without a preceding
     * start does not relaunch a step.
     */
    private boolean flowPending = false;

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        // Binding
        ActivityInspectionEventsBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_inspection_events);
        EventCatcher.createEventLog(Events.WORKER_EVENT_SCREEN, null, null);


        // The row position is mapped through adapter.getItems() to the template that is stored and
        // used to open the worker search.
        adapter = new EventAdapter(position -> onEventSelected(adapter.getItems().get(position)));
        binding.included.rvList.setLayoutManager(new LinearLayoutManager(this));
        binding.included.rvList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        binding.included.rvList.setAdapter(adapter);

        SearchView mSearchView = binding.included.searchView;
        mSearchView.findViewById(R.id.search_plate).setBackground(getResources().getDrawable(R.drawable.search_bg));
        mSearchView.setActivated(true);
        mSearchView.setQueryHint(getString(R.string.label_select));
        // Expands the search view and keeps it non-iconified, so the query field shows at once.
        mSearchView.onActionViewExpanded();
        mSearchView.setIconified(false);
        if (getCurrentFocus() != null) {
            getCurrentFocus().clearFocus();
        }

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            public boolean onQueryTextChange(String newText) {
                if (adapter != null) {
                    // Filters the list on every keystroke. Returning false from both callbacks
                    // leaves the default SearchView handling in place.
                    adapter.getFilter().filter(newText);
                }
                return false;
            }
        });

        Bundle b = getIntent().getExtras();
        if (b != null) {
            // Worker and product list extras are read only when an event extra is present. Without
            // one, the screen starts from the template list.
            if (b.containsKey(BUNDLE_KEY_EVENT)) {
                if (getIntent().getExtras().containsKey(BUNDLE_KEY_EVENT)) {
                    this.selectedEvent = Parcels.unwrap(getIntent().getParcelableExtra(BUNDLE_KEY_EVENT));
                }
                if (getIntent().getExtras().containsKey(BUNDLE_KEY_PERSON)) {
                    this.selectedWorker = Parcels.unwrap(getIntent().getParcelableExtra(BUNDLE_KEY_PERSON));
                }
                if (getIntent().getExtras().containsKey(BUNDLE_KEY_PRODUCT_MODEL_LIST)) {
                    this.selectedProductModelItems = Parcels.unwrap(getIntent().getParcelableExtra(BUNDLE_KEY_PRODUCT_MODEL_LIST));
                }
                // For non-"FIT" events, a worker passed in is dropped, so resumeFlow starts again
                // at the worker search.
                if (isNeedShowProductModelSelection() == false) {
                    selectedWorker = null;
                }
            }
        }

        // Saved state is applied after the intent extras, so a restored event or worker overrides
        // the ones passed in.
        onLoadInstanceState(savedInstanceState);
    }

    @Override
    protected void onInitHoneywellActivity() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        flowPending = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!flowPending) {
            return;
        }
        flowPending = false;
        // onStart runs again each time a child screen returns, and after its result is delivered
        // resumeFlow opens the next step from the current selection. The template list is loaded
        // only when nothing is selected.
        if (selectedEvent != null || selectedWorker != null || selectedProductModelItems != null) {
            resumeFlow();
        } else {
            // Only reached with no selection at all. On error the failure is logged and the list
            // stays empty.
            repository.getInspectionEvents()
                    .subscribe(
                            templates -> showList(templates),
                            error -> Log.d(TAG, "error getting events" + error.getMessage()));
        }
    }

    /**
     * Decision table. An event alone opens the worker search. An event and worker with
     * readyToCompletion open completion. An event and worker without it open the product step,
     * which goes straight to completion for non-"FIT" events. Any other combination, including no
     * event, opens nothing.
     */
    private void resumeFlow() {
        if (selectedEvent != null) {
            if (selectedWorker == null && selectedProductModelItems == null) {
                onEventSelected();
            } else if (selectedWorker != null) {
                if (readyToCompletion) {
                    onProductModelSelected();
                } else {
                    onWorkerSelected();
                }
            }
        }
    }

    public void showList(List<EventTemplate> events) {
        adapter.updateData(events);
    }

    private void onEventSelected(EventTemplate event) {
        selectedEvent = event;
        onEventSelected();
    }

    /**
     * The worker search is titled with the event name and hides the depot option. Its answer comes
     * back under REQUEST_SEARCH_WORKER as a serializable WORKER extra.
     */
    private void onEventSelected() {
        Intent i = new Intent(ActivityInspectionEventList.this, ActivitySearchDual.class);
        Bundle b = new Bundle();
        b.putString("ICON_TITLE", getString(R.string.icon_training));
        b.putString("TITLE", selectedEvent.getName());
        b.putBoolean("HIDE_DEPOT", true);
        i.putExtras(b);

        startActivityForResult(i, REQUEST_SEARCH_WORKER);
    }

    private boolean isNeedShowProductModelSelection() {
        // Only the event type code "FIT" adds the product model step. Requires selectedEvent to be
        // set.
        return selectedEvent.getEventTypeCode().equals("FIT");
    }

    private void onWorkerSelected() {
        if (isNeedShowProductModelSelection()) {
            Intent i = new Intent(ActivityInspectionEventList.this, ActivityProductModelList.class);
            i.putExtra(BUNDLE_KEY_PERSON, Parcels.wrap(selectedWorker));
            i.putExtra(BUNDLE_KEY_EVENT, Parcels.wrap(selectedEvent));

            EventTemplateSettings eventTemplateSettings = new EventTemplateSettingsDAO().get(selectedEvent.getTemplateCode());
            // The signature flag is added only when settings exist for the template code and
            // require a worker signature. Otherwise the extra is absent.
            if (eventTemplateSettings != null && eventTemplateSettings.isWorkerSignatureRequired()) {
                i.putExtra(BUNDLE_KEY_SIGNATURE_REQUIRED, true);
            }

            // Earlier chosen items are passed on, so the list screen starts from the previous
            // selection.
            if (selectedProductModelItems != null) {
                i.putExtra(BUNDLE_KEY_PRODUCT_MODEL_LIST, Parcels.wrap(selectedProductModelItems));
            }

            startActivityForResult(i, REQUEST_SELECT_PRODUCT_MODELS);
        } else {
            //go to completion event
            readyToCompletion = true;
            onProductModelSelected();
        }
    }

    /**
     * Starts the completion screen and finishes this one, so returning from completion does not
     * come back to this flow.
     */
    private void onProductModelSelected() {
        Intent i = new Intent(ActivityInspectionEventList.this, ActivityInspectionWorkerEventCompletion.class);
        i.putExtra(BUNDLE_KEY_PERSON, Parcels.wrap(selectedWorker));
        i.putExtra(BUNDLE_KEY_EVENT, Parcels.wrap(selectedEvent));
        if (selectedProductModelItems != null) {
            i.putExtra(BUNDLE_KEY_PRODUCT_MODEL_LIST, Parcels.wrap(selectedProductModelItems));
        }

        startActivity(i);
        //go to completion event
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SEARCH_WORKER) {
            if (resultCode == RESULT_OK) {
                selectedWorker = (Person) data.getSerializableExtra("WORKER");
            } else {
                // A cancelled worker search clears the event, so onResume reloads the template list
                // instead of reopening the search.
                selectedEvent = null;
            }
        }
        // A cancelled product selection clears worker and items. With the event still set,
        // onResume reopens the worker search: event set, worker null, items null leads to
        // onEventSelected.
        if (requestCode == REQUEST_SELECT_PRODUCT_MODELS) {
            if (resultCode == RESULT_OK) {
                selectedProductModelItems = Parcels.unwrap(data.getParcelableExtra(BUNDLE_KEY_PRODUCT_MODEL_LIST));
                readyToCompletion = true;
            } else {
                selectedWorker = null;
                selectedProductModelItems = null;
            }
        }
    }

    /**
     * Only event and worker are saved. After recreation, selectedProductModelItems and
     * readyToCompletion start empty again.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (selectedEvent != null) {
            outState.putParcelable(SAVE_EVENT, Parcels.wrap(selectedEvent));
        }
        if (selectedWorker != null) {
            outState.putParcelable(SAVE_WORKER, Parcels.wrap(selectedWorker));
        }
    }

    protected void onLoadInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }

        if (savedInstanceState.containsKey(SAVE_EVENT)) {
            selectedEvent = Parcels.unwrap(savedInstanceState.getParcelable(SAVE_EVENT));
        }
        if (savedInstanceState.containsKey(SAVE_WORKER)) {
            selectedWorker = Parcels.unwrap(savedInstanceState.getParcelable(SAVE_WORKER));
        }
    }
}
