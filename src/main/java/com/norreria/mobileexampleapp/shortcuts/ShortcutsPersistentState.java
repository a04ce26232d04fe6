/*
 * Offers the shortcut classes typed reads and writes over one SharedPreferences instance and one
 * editor, both created in the constructor. Missing keys read as false, 0 or null. setInt commits
 * synchronously, while setArrayList applies asynchronously.
 */
package com.norreria.mobileexampleapp.shortcuts;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Wraps the private "com.norreria.mobileexampleapp" preferences. The shortcut list is stored there as
 * one Gson JSON string.
 */
public class ShortcutsPersistentState {

    private SharedPreferences m_sharedPref;
    private SharedPreferences.Editor m_editor;
    private Activity m_activity = null;

    public ShortcutsPersistentState(Activity activity)
    {
        m_activity = activity;
        m_sharedPref = m_activity.getSharedPreferences("com.norreria.mobileexampleapp", Context.MODE_PRIVATE);
        m_editor = m_sharedPref.edit();
    }

    public boolean getBoolean(String key)
    {
        return m_sharedPref.getBoolean(key, false);
    }

    public int getInt(String key){
        return m_sharedPref.getInt(key, 0);
    }

    /**
     * With no stored string, Gson's fromJson(null) returns null, so callers must handle a null
     * list.
     */
    public ArrayList<Shortcut> getArrayList(String key){
        Gson gson = new Gson();
        String json = m_sharedPref.getString(key, null);
        // The TypeToken keeps the generic type, so elements come back as Shortcut objects rather
        // than maps.
        Type type = new TypeToken<ArrayList<Shortcut>>() {}.getType();
        return gson.fromJson(json, type);
    }

    public String getString(String key)
    {
        // Throws ClassCastException if the key holds a value that is not a String.
        return (String) m_sharedPref.getAll().get(key);
    }

    public void setInt(String key , int value){
        m_editor.putInt(key, value);
        m_editor.commit();
    }

    public void setArrayList(String key , ArrayList<Shortcut> value){
        Gson gson = new Gson();
        String json = gson.toJson(value);
        m_editor.putString(key, json);
        m_editor.apply();
    }
}
