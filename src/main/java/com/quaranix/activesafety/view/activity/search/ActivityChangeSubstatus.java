/*
 * Lets the user pick a substatus from a list and hands it back to the caller. onCreateActivity
 * reads the current substatus and the area flag from the launching intent. showList then builds
 * the choices from those two values and marks the current one. A tap returns the picked substatus
 * under the same key with RESULT_OK and finishes the screen.
 */
package com.quaranix.activesafety.view.activity.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.databinding.ActivityChangeSubstatusBinding;
import com.quaranix.activesafety.model.data.SubStatus;
import com.quaranix.activesafety.view.activity.search.depot_search.SubstatusChangeAdapter;
import com.quaranix.activesafety.view.root_activity.ActivityMainAbstract;

import java.util.ArrayList;
import java.util.List;

public class ActivityChangeSubstatus extends ActivityMainAbstract {

    /**
     * Used both to read the current value from the launching intent and to return the chosen one.
     */
    public static final String BUNDLE_KEY_SUBSTATUS = "substatus";
    public static final String BUNDLE_KEY_IS_AREA = "isArea";

    private ActivityChangeSubstatusBinding mBinding;

    private String selectedSubStatus = "";
    private boolean isArea = false;

    @Override
    protected void onInitHoneywellActivity() {
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_change_substatus);

        mBinding.tvSearchTitle.setText(getString(R.string.label_select_sub_status));

        Bundle bundle = getIntent().getExtras();
        // Both fields are read only when the substatus key is present; otherwise they keep their
        // defaults, and an area flag in the extras is ignored.
        if (bundle != null && bundle.containsKey(BUNDLE_KEY_SUBSTATUS)) {
            selectedSubStatus = bundle.getString(BUNDLE_KEY_SUBSTATUS);
            isArea = bundle.getBoolean(BUNDLE_KEY_IS_AREA);
        }

        showList();
    }

    public void showList() {
        final List<SubStatus> list = new ArrayList<>();

        // Areas always get the same two choices, whatever the current value. For other products,
        // INUSE opens the full five-entry list, while any other value offers only INUSE or keeping
        // that value; for example, LOST gives INUSE and LOST.
        if(isArea){
            list.add(new SubStatus("INUSE"));
            list.add(new SubStatus("OUTOFSERVICE"));
        }
        else{
            if ("INUSE".equals(selectedSubStatus)) {
                list.add(new SubStatus("INUSE"));
                list.add(new SubStatus("OUTOFSERVICE"));
                list.add(new SubStatus("LOST"));
                list.add(new SubStatus("NOTINUSE"));
                list.add(new SubStatus("SPARE"));
            } else {
                list.add(new SubStatus("INUSE"));
                list.add(new SubStatus(selectedSubStatus));
            }
        }

        // Marks at most the first match. If the current value is not in the list, as with SPARE
        // for an area, no entry is shown as selected.
        for(SubStatus subtemp : list){
            if(subtemp.substatus.equals(selectedSubStatus)) {
                subtemp.setSelected(true);
                break;
            }
        }

        SubstatusChangeAdapter substatusAdapter = new SubstatusChangeAdapter(list, position -> {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString(BUNDLE_KEY_SUBSTATUS, list.get(position).substatus);
            resultIntent.putExtras(bundle);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        });

        mBinding.substatusList.setLayoutManager(new LinearLayoutManager(this));
        mBinding.substatusList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mBinding.substatusList.setAdapter(substatusAdapter);

    }

}
