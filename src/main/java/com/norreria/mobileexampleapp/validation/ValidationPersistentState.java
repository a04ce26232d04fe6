/*
 * Opens one preferences file in the constructor and reads it through thin getters that pass the
 * caller's default through. It has no write methods, so the values come from other code that
 * stores under the same file name.
 */
package com.norreria.mobileexampleapp.validation;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the signed-in user's values from the private "com.norreria.mobileexampleapp" preferences.
 * A missing string reads as "".
 */
public class ValidationPersistentState
{
    private SharedPreferences m_sharedPref;

    public ValidationPersistentState(Context context)
    {
        this(context, Context.MODE_PRIVATE);
    }

    /**
     * The mode goes straight to getSharedPreferences; the one-argument constructor passes
     * MODE_PRIVATE.
     */
    public ValidationPersistentState(Context context, int mode)
    {
        m_sharedPref = context.getSharedPreferences("com.norreria.mobileexampleapp", mode);
    }

    public String getString(String key)
    {
        return m_sharedPref.getString(key, "");
    }

    public int getInt(String key, int defaultValue)
    {
        // SharedPreferences throws ClassCastException here if the key holds a value of another
        // type.
        return m_sharedPref.getInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue)
    {
        return m_sharedPref.getBoolean(key, defaultValue);
    }
}
