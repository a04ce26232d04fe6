/*
 * Sends Firebase analytics events tagged with the stored user's identity, build environment,
 * action type and platform. begin stores the analytics instance and a private persistent store in
 * static fields that every later call shares, so it must run before setEvent. setEvent reads the
 * username, employee ID and environment from that store, fills the parameter bundle, rewrites the
 * event name into a short restricted form and logs it.
 */
package com.norreria.firebase;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.norreria.entrypointinfrastructure.MainActivity;
import com.norreria.mobileexampleapp.validation.ValidationPersistentState;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseWrapper {

    static FirebaseAnalytics m_firebaseAnalytics;
    static ValidationPersistentState m_persistentState;

    public FirebaseWrapper() {
    }


    /**
     * An exception from initializeApp is only logged as a warning, and setup continues.
     */
    public static void begin(MainActivity activity){

        try {
            FirebaseApp.initializeApp(activity);
        }catch (Exception ex){
            Log.w("Firebase","Firebase App already exists");
        }
        m_firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        m_persistentState = new ValidationPersistentState(activity,Context.MODE_PRIVATE);

    }


    public static void setEvent(String eventName){
        Bundle params =  new Bundle();
        String userName = m_persistentState.getString("key_netsol_username");
        // Without a stored username, no event is logged.
        if(userName == null || userName.isEmpty()) return;

        String employeeId = null;
        try {
            String userDataString =m_persistentState.getString("key_user_data");
            JSONObject jsonObject = new JSONObject(userDataString);
            // A JSONException leaves employeeId null, so the username branch below identifies the
            // user instead.
            employeeId = jsonObject.optString("userEmployeeID");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (employeeId == null || employeeId.isEmpty()) {
            if(userName != null && !userName.isEmpty()) {
                params.putString("userName", userName);
                m_firebaseAnalytics.setUserId(userName);
                m_firebaseAnalytics.setUserProperty(userName, userName);
            }
        }else{
            params.putString("userEmployeeID", employeeId);
            m_firebaseAnalytics.setUserId(employeeId);
            m_firebaseAnalytics.setUserProperty(employeeId, userName);
        }


        // Stored value 1 maps to Staging and 2 to Dev; anything else, including the default 0 when
        // unset, maps to Production.
        int environment = m_persistentState.getInt("key_netsol_is_user_environment", 0);
        if (environment == 1) {
            params.putString("buildType", "Staging");
        }else if (environment == 2){
            params.putString("buildType", "Dev");
        }else
        {
            params.putString("buildType", "Production");

        }

        if(eventName.equalsIgnoreCase("interior_enter")){
            params.putString("action","load");
        }else{
            params.putString("action","click");
        }
        params.putString("platform","Android_App");
        String eevntNameChanged =null;

        // Example: "interiorId:abc-def" becomes "abc_def"; a name with nothing after a colon logs
        // nothing.
        if(eventName.contains("interiorId")) {
            String[] split = eventName.split(":");
            if(split.length <= 1) return;
            eventName = split[1];
            eventName = truncateString(eventName);
            eevntNameChanged = eventName.replace("-", "_");
        } else{
            // Example: "menu open" becomes "app_menuopen"; truncation runs before filtering, so
            // the result can end up shorter than 40 characters.
            eevntNameChanged = "app_" + eventName;
            eevntNameChanged = truncateString(eevntNameChanged);
            eevntNameChanged = eevntNameChanged.replaceAll("[^a-zA-Z0-9\\\\_]", ""); //Keep only alphanumerics, underscores and backslashes.
        }
        m_firebaseAnalytics.logEvent(eevntNameChanged, params);
    }

    /**
     * Returns the first 40 characters, or the whole name if it is shorter.
     */
    public static String truncateString(String name){
        return name.substring(0,Math.min(name.length(), 40));
    }
}
