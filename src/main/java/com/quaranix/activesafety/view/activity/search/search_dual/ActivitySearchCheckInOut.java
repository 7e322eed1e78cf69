/*
 * Worker-and-depot picker that, unlike its parent screen, returns only once both a person and a
 * depot are chosen, and sends both back in one result bundle. The depot is pre-filled from the
 * depot GUID stored in the session. Each person or depot selection, including the null person the
 * parent passes whenever the search text changes, updates the stored fields and then retries
 * sendResults.
 */
package com.quaranix.activesafety.view.activity.search.search_dual;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.DepotDAO;
import com.quaranix.activesafety.model.data.Depot;
import com.quaranix.activesafety.model.data.Person;
import com.quaranix.activesafety.session.Session;
import com.quaranix.activesafety.session.SessionPipe;

public class ActivitySearchCheckInOut extends ActivitySearchDual {

    private Person person;
    private Depot depot;


    @Override
    protected void onCreateActivity(Bundle bundle) {
        // Checked before calling super, so a recreated instance finishes with RESULT_DEPOT without
        // building the layout or preselecting a depot.
        if (bundle != null) {
            setResult(RESULT_DEPOT);
            finish();
            return;
        }

        super.onCreateActivity(bundle);
        findViewById(R.id.tv_label_or_2).setVisibility(View.INVISIBLE);
        selectDepotDefault();
    }

    private void selectDepotDefault() {
        Session session = SessionPipe.getComunicadorSession(this).getSession();
        // With an empty GUID no depot is preselected and the depot field starts blank.
        if (!TextUtils.isEmpty(session.getDepotGuid())) {
            onDepotSelected(new DepotDAO().getActive(session.getDepotGuid()));
        }
    }

    @Override
    protected void onPersonSelected(Person person) {
        // Null is stored too, so editing the search text drops a worker chosen earlier.
        this.person = person;
        sendResults();
    }

    @Override
    protected void onDepotSelected(Depot depot) {
        this.depot = depot;
        // A null depot clears the stored one but leaves the previous name in the field.
        if(depot != null){
            EditText etDepot = findViewById(R.id.et_depot);
            etDepot.setText(depot.getName());
        }
        sendResults();
    }

    private void sendResults() {
        if (depot != null && person != null)
            checkLastInspectionResultForPersonAndShowResults(person);
    }

    @Override
    protected void showResults(Person person) {
        Intent resultIntent = new Intent();
        Bundle resultBundle = new Bundle();

        resultBundle.putSerializable(BUNDLE_KEY_PERSON, person);
        resultBundle.putSerializable(BUNDLE_KEY_DEPOT, depot);
        resultIntent.putExtras(resultBundle);

        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }
}
