/*
 * Supplies a blank placeholder row: getView ignores its arguments and returns a new, empty View,
 * and its Void item can only be null.
 */
package com.quaranix.activesafety.view.widget.person_profile.content_holders;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.quaranix.activesafety.view.widget.person_profile.meta.ContentHolder;

public class EmptyHolder extends ContentHolder<Void> {

    public EmptyHolder(Void item) {
        super(item);
    }

    @Override
    public View getView(Activity activity, int position, View convertView, ViewGroup parent) {
        return new View(activity);
    }

}
