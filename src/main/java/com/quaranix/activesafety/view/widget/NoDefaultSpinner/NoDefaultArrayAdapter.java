/*
 * ArrayAdapter over plain Objects that labels each row with the item's toString(). It clears the
 * background of the closed view and writes the drop-down text into the R.id.text1 child of the
 * inflated row.
 */
package com.quaranix.activesafety.view.widget.NoDefaultSpinner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quaranix.activesafety.R;

public class NoDefaultArrayAdapter extends ArrayAdapter<Object>
{
    @Override
    public int getCount()
    {
        return super.getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // The cast below needs the layout resource's root view to be a TextView.
        View v = super.getView(position, convertView, parent);
        v.setBackground(null);

        Object o = getItem(position);

        ((TextView) v).setText( o.toString());

        return v;
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The drop-down row is looked up by R.id.text1, and that child, not the row root, is
        // returned, so the resource must contain a TextView with that id.
        View v = super.getDropDownView(position, convertView, parent).findViewById(R.id.text1);
        String text = getItem(position).toString();
        ((TextView) v).setText( text );
        return v;
    }

    public NoDefaultArrayAdapter(Context context, int resource) {
        super(context, resource);
    }
}
