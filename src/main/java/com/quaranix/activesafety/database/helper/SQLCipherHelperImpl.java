/*
 * Supplies the SQLCipher passphrase for the DBFlow database by returning the device's ANDROID_ID,
 * read through the context given at construction.
 */
package com.quaranix.activesafety.database.helper;

import android.content.Context;
import android.provider.Settings;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sqlcipher.SQLCipherOpenHelper;
import com.raizlabs.android.dbflow.structure.database.DatabaseHelperListener;

/**
 * Implements the secret key for SQLCipher
 */

public class SQLCipherHelperImpl extends SQLCipherOpenHelper {

    private Context context;

    public SQLCipherHelperImpl(Context context, DatabaseDefinition databaseDefinition,
                               DatabaseHelperListener listener) {
        super(databaseDefinition, listener);

        this.context = context;
    }

    /**
     * The ID is read from Settings.Secure on each call, not cached. SQLCipher opens the database
     * only with the same value that was used to encrypt it.
     */
    @Override
    protected String getCipherSecret() {

        //Get unique identifier of the mobile device
        String id = Settings.Secure.getString(
                context.getContentResolver(),
                Settings.Secure.ANDROID_ID);


        return id;
    }
}
