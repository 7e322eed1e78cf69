/*
 * Configures the parent preferences wrapper with AESSharedCypher and four key names, both set in
 * the constructor right after super, so every instance has them from creation.
 */
package com.quaranix.activesafety.util.shared_preferences.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.quaranix.activesafety.util.shared_preferences.ObscuredSharedPreferences;
import com.quaranix.activesafety.util.shared_preferences.cyphers.AESSharedCypher;

import java.util.Arrays;

public class UserSharedPreferencesV1 extends ObscuredSharedPreferences
{
    public UserSharedPreferencesV1( Context context, SharedPreferences prefs, final String seed )
    {
        super( context, prefs, seed );
        setCypher( AESSharedCypher.class );
        // Arrays.asList gives a fixed-size list, so changing the key set means editing this call.
        setCypherKeys( Arrays.asList( "user_val1", "user_val2", "user_email", "user_name") );
    }
}
