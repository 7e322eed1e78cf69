/*
 * Section title row: the constructor flags the holder with setTitle(true), and getView inflates
 * the title layout and puts the held string into its text view.
 */
package com.quaranix.activesafety.view.widget.person_profile.content_holders;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.view.widget.person_profile.meta.ContentHolder;

public class StringHolder extends ContentHolder<String> {

    public StringHolder(String text) {
        super(text);
        setTitle(true);
    }

    @Override
    public View getView(Activity activity, int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so a new title view is inflated each time.
        View view = activity.getLayoutInflater().inflate(R.layout.list_item_profile_title, parent, false);
        TextView textView = view.findViewById(R.id.tv_title);
        textView.setText(getItem());
        return view;
    }

}
