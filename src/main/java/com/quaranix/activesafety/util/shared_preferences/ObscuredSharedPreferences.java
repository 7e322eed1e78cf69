/*
 * Wraps another SharedPreferences so that values pass through a SharedCypher on the way in and
 * out, while keys stay in plain text. Every boolean, float, int, long or string is turned into
 * text, run through encrypt and stored with the delegate's putString. Each getter reads that text
 * back, decrypts it and parses it to the requested type. canCypher decides per call which keys are
 * encrypted. setCypherKeys and setCypher should be settled before values are written, since a
 * value reads back correctly only with the key list and cypher that wrote it.
 */
package com.quaranix.activesafety.util.shared_preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.quaranix.activesafety.util.shared_preferences.cyphers.AESSharedCypher;
import com.quaranix.activesafety.util.shared_preferences.meta.SharedCypher;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Encrypts a configured list of keys, or all keys if null
 */
public class ObscuredSharedPreferences implements SharedPreferences
{
    private static final String TAG = ObscuredSharedPreferences.class.getName();
    protected Context context;
    protected SharedPreferences delegate;
    private SharedCypher cypher;
    /**
     * Kept so setCypher can pass the same value to a replacement cypher's constructor.
     */
    private String SEKRIT;
    /**
     * A null list means every key is encrypted; see canCypher.
     */
    private List<String> cypherKeys = null;

    public ObscuredSharedPreferences(Context context, SharedPreferences delegate, String seKrit)
    {
        this.context = context;
        this.delegate = delegate;
        this.SEKRIT = seKrit;
        cypher = new AESSharedCypher(context, seKrit);
    }

    @Override
    public Editor edit()
    {
        return new Editor();
    }

    @Override
    public Map<String, ?> getAll()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean getBoolean(String key, boolean defValue)
    {
        // Even booleans are stored as text, so the typed read goes through the delegate's
        // getString. A missing key returns defValue without decrypting, and Boolean.parseBoolean
        // yields false for any text other than "true", ignoring case.
        String v = delegate.getString(key, null);
        return v != null ? Boolean.parseBoolean(decrypt(key, v)) : defValue;
    }

    @Override
    public float getFloat(String key, float defValue)
    {
        String v = delegate.getString(key, null);
        // Reverses the Float.toString used by putFloat: 1.5f is stored as the text "1.5" and read
        // back as 1.5f. Text that is not a number throws NumberFormatException.
        return v != null ? Float.parseFloat(decrypt(key, v)) : defValue;
    }

    @Override
    public int getInt(String key, int defValue)
    {
        String v = delegate.getString(key, null);
        return v != null ? Integer.parseInt(decrypt(key, v)) : defValue;
    }

    @Override
    public long getLong(String key, long defValue)
    {
        String v = delegate.getString(key, null);
        return v != null ? Long.parseLong(decrypt(key, v)) : defValue;
    }

    @Override
    public String getString(String key, String defValue)
    {
        String v = delegate.getString(key, null);
        return v != null ? decrypt(key, v) : defValue;
    }

    // String sets are not supported
    @Override
    public Set<String> getStringSet(String key, Set<String> defValues)
    {
        return null;
    }

    @Override
    public boolean contains(String key)
    {
        // Keys are stored unencrypted, so presence can be checked directly on the delegate without
        // decrypting anything.
        return delegate.contains(key);
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener)
    {
        // Listeners are attached to the delegate, so they receive the plain key. If a listener
        // reads the value, it must go through this wrapper to get it decrypted.
        delegate.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener)
    {
        delegate.unregisterOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Each instance wraps its own editor, obtained once in the constructor. Changes made through
     * one Editor are written only when that instance's apply or commit runs.
     */
    public class Editor implements SharedPreferences.Editor
    {
        protected SharedPreferences.Editor delegate;

        public Editor()
        {
            // The qualified outer reference is required because this class's own delegate field
            // hides the outer one.
            this.delegate = ObscuredSharedPreferences.this.delegate.edit();
        }

        @Override
        public Editor putBoolean(String key, boolean value)
        {
            // The boolean is stored as encrypted text rather than a native boolean, which is why
            // getBoolean reads it with getString.
            delegate.putString(key, encrypt(key, Boolean.toString(value)));
            return this;
        }

        @Override
        public Editor putFloat(String key, float value)
        {
            delegate.putString(key, encrypt(key, Float.toString(value)));
            return this;
        }

        @Override
        public Editor putInt(String key, int value)
        {
            delegate.putString(key, encrypt(key, Integer.toString(value)));
            return this;
        }

        @Override
        public Editor putLong(String key, long value)
        {
            delegate.putString(key, encrypt(key, Long.toString(value)));
            return this;
        }

        @Override
        public Editor putString(String key, String value)
        {
            delegate.putString(key, encrypt(key, value));
            return this;
        }

        // String sets are not supported
        @Override
        public SharedPreferences.Editor putStringSet(String key, Set<String> values)
        {
            return null;
        }

        @Override
        public void apply()
        {
            delegate.apply();
        }

        @Override
        public Editor clear()
        {
            delegate.clear();
            return this;
        }

        @Override
        public boolean commit()
        {
            return delegate.commit();
        }

        @Override
        public Editor remove(String s)
        {
            // Keys are never transformed, so removing by the plain key matches the stored entry.
            delegate.remove(s);
            return this;
        }
    }

    public void setCypherKeys(List<String> keys)
    {
        this.cypherKeys = keys;
    }


    private String encrypt(String key, String clear)
    {
        if (canCypher(key))
        {
            return cypher.encrypt(clear);
        }
        else
        {
            return clear;
        }
    }

    private String decrypt(String key, String encrypted)
    {
        if (canCypher(key))
        {
            return cypher.decrypt(encrypted);
        }
        else
        {
            return encrypted;
        }
    }

    private boolean canCypher(String key)
    {
        // A null list encrypts every key, and an empty list encrypts none. Otherwise only listed
        // keys are encrypted: with the list ["token"], a value under "user" is stored as plain
        // text.
        return (this.cypherKeys == null || this.cypherKeys.contains(key));
    }

    public <T extends SharedCypher> void setCypher(Class<T> clazz)
    {
        try
        {
            // Looks up the public (Context, String) constructor, so the subclass must declare one.
            // If lookup or construction fails, the exception is printed and the previous cypher
            // stays in place.
            cypher = clazz.getConstructor(Context.class, String.class).newInstance(context, SEKRIT);
        }
        catch (InstantiationException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch (InvocationTargetException e)
        {
            e.printStackTrace();
        }
        catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }
    }
}
