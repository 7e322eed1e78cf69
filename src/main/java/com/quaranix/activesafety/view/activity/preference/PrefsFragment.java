/*
 * Shows a settings screen built from the options XML and keeps each entry's summary in step with
 * its stored value. On create it fills read-only device-info summaries from a Device object and
 * stored preferences. While the fragment is resumed it listens for preference changes and rewrites
 * the changed entry's summary according to the kind of preference it is. The list, text and switch
 * entries each get their own summary rule, and a change to the server URL also clears a stored
 * sync flag.
 */
package com.quaranix.activesafety.view.activity.preference;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.text.TextUtils;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.model.data.Device;

public class PrefsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Default shared preferences, assigned in setUpdatePreferences during onCreate;
     * setPreferenceString reads through it, so it must be set before any summary is filled.
     */
    private SharedPreferences sysPref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences are inflated from the XML before setUpdatePreferences runs, because
        // findPreference only finds entries already added to the screen.
        addPreferencesFromResource(R.xml.options);

        getActivity().setTheme(R.style.PreferencesTheme);

        setUpdatePreferences();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed and removed again in onPause, so summaries update live
        // while the screen is visible and no callbacks arrive after it leaves the foreground.
        PreferenceManager.getDefaultSharedPreferences(getActivity()).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(getActivity()).unregisterOnSharedPreferenceChangeListener(this);
    }

    private void setUpdatePreferences() {

        sysPref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        Device device = new Device(getActivity());

        // Each device-info entry reads the stored value under the key "--" and falls back to the
        // device's own value when none is stored there, so normally the summary shows the live
        // device data.
        setPreferenceString("UUID", "--", device.getUUID());
        setPreferenceString("Manufacturer", "--", device.getManufacturer());
        setPreferenceString("Model", "--", device.getModel());
        setPreferenceString("OSVersion", "--", device.getOSVersion());
        setPreferenceString("SoftwareVersion", "--", "6.0.4.231120");
        // The URL version comes from the server_version preference, or "v80" when that preference
        // has never been saved.
        setPreferenceString("URLVersion", "--", sysPref.getString("server_version", "v80"));

    }

    /**
     * Sets the summary of preference key to the string stored under the key named by current, or
     * to _default when nothing is stored under it.
     */
    private void setPreferenceString(String key, String current, String _default) {
        try {
            String string = sysPref.getString(current, _default);
            findPreference(key).setSummary(string);
        } catch (Exception e) {
            // getString throws ClassCastException when the value stored under that key is not a
            // String; the summary then falls back to the given default.
            findPreference(key).setSummary(_default);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {
        // findPreference returns null for keys that are not on this screen, and null fails every
        // instanceof check below, so changes to such keys are ignored.
        Preference connectionPref = findPreference(key);

        // Set summary to be the user-description for the selected value
        if (connectionPref instanceof ListPreference) {
            CharSequence value = ((ListPreference) connectionPref).getValue();
            if (!TextUtils.isEmpty(value))
                connectionPref.setSummary(value);

            if (key.contentEquals("server_mobile_url")) {

                // Changing the server URL removes the stored reset_sync entry; apply writes the
                // removal asynchronously.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.remove("reset_sync");
                editor.apply();
            }

            if (key.contentEquals("automatic_sync_")) {

                // For automatic_sync_ the raw "true" or "false" summary set above is replaced by a
                // readable label; any other value keeps the raw text.
                if (value.toString().compareTo("true") == 0) {
                    connectionPref.setSummary(getString(R.string.label_pref_default_true_human));

                } else if (value.toString().compareTo("false") == 0) {
                    connectionPref.setSummary(getString(R.string.label_pref_default_false_human));

                }

            }

        } else if (connectionPref instanceof EditTextPreference) {
            String value = ((EditTextPreference) connectionPref).getText();
            if (!TextUtils.isEmpty(value))
                connectionPref.setSummary(value);

        } else if (connectionPref instanceof SwitchPreference) {
            // Switches show a fixed Enabled or Disabled summary from their checked state rather
            // than a stored text.
            connectionPref.setSummary(((SwitchPreference) connectionPref).isChecked() ? "Enabled" : "Disabled");
        }
    }

}
