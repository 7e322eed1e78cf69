/*
 * Spinner adapter that labels each item by its name when it is Nameable and by toString otherwise.
 * In the drop-down it also indents ProductType items by their hierarchy level and lets rows wrap.
 */
package com.quaranix.activesafety.view.activity.comission;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.model.data.ProductType;
import com.quaranix.activesafety.model.meta.Nameable;

public class ArrayAdapterCommission extends ArrayAdapter<Object> {

    public ArrayAdapterCommission(Context context) {
        super(context, R.layout.list_item_simple_spinner);
    }

    public int getCount() {
        return super.getCount();
    }

    // calling when using a spinner
    public View getView(int position, View view, ViewGroup parent) {
        View v = super.getView(position, view, parent);

        Object item = getItem(position);

        String text = item instanceof Nameable ? ((Nameable) item).getName() : item.toString();

        TextView tv = (TextView) v.findViewById(R.id.text1);
        tv.setText(text);

        return v;
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {
        View v = super.getDropDownView(position, view, parent);

        final TextView tv = (TextView) v.findViewById(R.id.text1);

        Object item = getItem(position);

        String text;

        if (item instanceof ProductType) {

            String nbTab = "";

            // Two tabs are added per hierarchy level, so a level-2 type gets four tabs before its
            // name and level 0 gets none.
            for (int depth = 0; depth < ((ProductType) item).getHierarchyLevel(); depth++) {
                nbTab += "\t\t";
            }
            text = nbTab + ((ProductType) item).getName();
        } else if (item instanceof Nameable) {
            text = ((Nameable) item).getName();
        } else {
            text = item.toString();
        }


        tv.setText(text);
        // Multi-line is re-enabled in a posted runnable, so it applies on a later pass of the UI
        // message queue and long names can wrap.
        tv.post(new Runnable() {
            @Override
            public void run() {
                tv.setSingleLine(false);
            }
        });
        return tv;
    }

}
