/*
 * Spinner adapter for decommission reasons, filled by ActivityDecommission and wrapped there in
 * HintSpinnerAdapter. The closed spinner shows the reason name through the format_reason_x string,
 * while drop-down rows show the plain name. Building a drop-down row also hides the soft keyboard
 * for whichever view has focus.
 */
package com.quaranix.activesafety.view.activity.decommission;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.model.data.EventReason;

public class ArrayAdapterDecommission extends ArrayAdapter<EventReason> {
    /**
     * Used for string resources and for the input method service.
     */
    Activity activity;

    public ArrayAdapterDecommission(Activity context, int textViewResourceId  ) {
        super(context,
                textViewResourceId );
        this.activity = context;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public View getView(int position, View convertView,ViewGroup parent) {
        View view = super.getView(position, convertView, parent);

        if (position == getCount()) {
            EventReason value = getItem(getCount());
            ((TextView)view.findViewById(R.id.text1)).setText("");
            ((TextView)view.findViewById(R.id.text1)).setHint(value.getName());

        }
        else {
        EventReason value =getItem(position);
        String ruleDescription =String.format(activity.getString(R.string.format_reason_x), value.getName());
        ((TextView)view.findViewById(R.id.text1)).setText(ruleDescription);
        }


        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
       View v = super.getDropDownView(position, convertView, parent);
        EventReason value =getItem(position);
        TextView txt = (TextView) v.findViewById(R.id.text1);

        txt.setText(value.getName());

        // Hides the keyboard left open from the notes field so it does not cover the opened list.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        return  txt;
    }


}
