/*
 * Writes a user name through UserSharedPreferencesV1 and checks two things. The raw preferences
 * file holds the value under its plain key but not in plain text. A fresh wrapper over the same
 * file, built with the same arguments, decodes it back.
 */
package com.quaranix.activesafety.util.shared_preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.quaranix.activesafety.util.shared_preferences.user.UserSharedPreferencesV1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The user session values are kept encrypted in the user preferences file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ObscuredSharedPreferencesTest {

    @Test
    public void userNameIsStoredEncryptedAndReadBack() {
        Context context = RuntimeEnvironment.getApplication();
        // The raw handle reads the file as stored, without the wrapper's decoding.
        SharedPreferences raw = context.getSharedPreferences("user_preferences_file", Context.MODE_PRIVATE);
        // commit is used instead of apply so the value is in the file before the raw read below.
        new UserSharedPreferencesV1(context, raw, "device-id").edit().putString("user_name", "inspector1").commit();

        // The key is not obscured: the raw lookup by "user_name" finds the entry.
        String stored = raw.getString("user_name", null);
        assertNotNull(stored);
        assertFalse(stored.contains("inspector1"));
        // A new wrapper with the same context, file and third argument shows the value decodes
        // from the file, not from the first wrapper's state.
        assertEquals("inspector1", new UserSharedPreferencesV1(context, raw, "device-id").getString("user_name", null));
    }
}
