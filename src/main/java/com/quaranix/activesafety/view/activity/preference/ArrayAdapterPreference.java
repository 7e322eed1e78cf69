/*
 * Backs a preference spinner. setData builds one item per value, takes its label from a
 * string-array resource, and appends a blank item that getCount hides. Both view methods show an
 * ItemPreference's text or a String item as it is. The key and default kept by setData are read
 * back by the screen that preselects the spinner. ItemSelected writes the chosen value to the app
 * preferences under the item's key, then restarts planned sync or reschedules log upload for some
 * keys.
 */
package com.quaranix.activesafety.view.activity.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.model.preference.ItemPreference;
import com.quaranix.activesafety.service.LogWorker;
import com.quaranix.activesafety.service.SyncManager;
import com.quaranix.activesafety.session.Session;
import com.quaranix.activesafety.session.SessionPipe;

import java.util.ArrayList;
import java.util.List;

public class ArrayAdapterPreference extends ArrayAdapter<Object> {

    private String key;
    private Object defaultValue;
    private Context context;

    public ArrayAdapterPreference(Context context) {
        super(context, R.layout.list_item_simple_spinner);
        this.context = context;

    }

    // The last item is an empty placeholder and is not counted
    @Override
    public int getCount() {
        // Hides the last entry: three values plus the blank give super a count of four, and this
        // returns three. An adapter with no items reports -1.
        return super.getCount() - 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        String label = null;
        Object item = getItem(position);
        // Items that are neither an ItemPreference nor a String show an empty label.
        label = (item instanceof ItemPreference) ? ((ItemPreference) item).getText() : "";

        label = (item instanceof String) ? (String)item : label;
        ((TextView) v.findViewById(R.id.text1)).setText(label);
        return v;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        String label = "";
        View v = super.getDropDownView(position, convertView, parent);

        // The drop-down view returned is the text1 child, not the row produced by super.
        v = v.findViewById(R.id.text1);
        Object item = getItem(position);
        label = (item instanceof ItemPreference) ? ((ItemPreference) item).getText() : "";
        label = (item instanceof String) ? (String)item : label;

        ((TextView) v).setText(label);
        return v;
    }

    /**
     * Labels and values are paired by index, so the resource array needs at least values.length
     * entries or array[i] throws, and any extra labels are ignored. Every item also records the
     * key, so the listener knows where to save it.
     */
    public <T> void setData(int resID, T[] values, String key,T defaultValue){
        this.key = key;
        this.defaultValue = defaultValue;
       List<ItemPreference> l = new ArrayList<ItemPreference>();
        String[] array  = context.getResources().getStringArray(resID);

        for (int i = 0; i < values.length; i++) {
            ItemPreference itemPreference = new ItemPreference();
            itemPreference.setText(array[i]);
            itemPreference.setValue(values[i]);
            itemPreference.setKeyPreference(key);
            l.add(itemPreference);
        }
        // Blank entry at the end, hidden by getCount.
        l.add(new ItemPreference());

        addAll(l);
    }

    public String getKey() {
        return key;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }

    public static class ItemSelected implements AdapterView.OnItemSelectedListener {
        private Context context;

        public ItemSelected(Context context) {
            this.context = context;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            // A null item ends the handler before anything is saved or scheduled.
            ItemPreference item = (ItemPreference) parent.getItemAtPosition(pos);
            if(item == null){
                return;
            }

            SharedPreferences.Editor prefs = SessionPipe.getAppPreferences(context).edit();

            if (item.getKeyPreference() != null) {
                // The server URL key is never written here, but the sync and log checks below
                // still run for it.
                if(item.getKeyPreference().compareTo("server_mobile_url")!=0) {
                    // Only String, Boolean, Integer and Long values are saved; any other type
                    // reaches apply with nothing queued.
                    if (item.getValue() instanceof String) {
                        prefs.putString(item.getKeyPreference(), (String) item.getValue());
                    }

                    if (item.getValue() instanceof Boolean) {
                        prefs.putBoolean(item.getKeyPreference(), (Boolean) item.getValue());
                    }

                    if (item.getValue() instanceof Integer) {
                        prefs.putInt(item.getKeyPreference(), (Integer) item.getValue());
                    }

                    if (item.getValue() instanceof Long) {
                        prefs.putLong(item.getKeyPreference(), (Long) item.getValue());
                    }


                }

                prefs.apply();
                // Changing automatic sync or the download interval restarts planned sync, but only
                // while a session exists.
                if(item.getKeyPreference().compareTo("automatic_sync_")==0 ||
                   item.getKeyPreference().compareTo("delta_download__")==0) {
                    Session session = SessionPipe.getComunicadorSession(context).getSession();
                    if (session != null) {
                        SyncManager.startPlannedSync(context);
                    }
                }
            }
            // Also reached when the item has no key, which commits an empty edit.
            prefs.apply();
            // Any pick on the log upload spinner reschedules the log worker, whether or not the
            // value changed.
            if(item.getKeyPreference() != null && item.getKeyPreference().compareTo("log_delta_upload") == 0) {
                LogWorker.schedule();
            }
        }



        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }
}
