/*
 * Talks to the attendance web service through Volley and turns its JSON replies into
 * AttendanceTime models or error strings for an IAttendanceTimeResponse listener. getNetworkTime
 * (GET virtualPresenceDetails) and markAttendance (POST logUserAppActivity) each build a fresh
 * request queue on a HurlStack that installs the NukeSSLCerts socket factory. Each picks the host
 * from an environment number in shared preferences and adds a JSON content-type and a Basic
 * authorization header. Replies go to handleRespose and failures to handleError, after the queue
 * is stopped. Both report with isNetWorkTime set to true for the time fetch and false for marking.
 * markAttendance needs the Activity constructor, because only that constructor sets m_activity.
 */
package com.norreria.attendanceview.services;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.norreria.attendanceview.LocationService;
import com.norreria.attendanceview.models.AttendanceTime;
import com.norreria.attendanceview.models.Config;
import com.norreria.attendanceview.models.Emoji;
import com.norreria.attendanceview.models.FeedbackAttendanceIn;
import com.norreria.attendanceview.models.FeedbackAttendanceOut;
import com.norreria.attendanceview.models.Keyword;
import com.norreria.attendanceview.models.UsersActivity;
import com.norreria.entrypointinfrastructure.NativeJniCalls;
import com.norreria.mobileexampleapp.validation.NukeSSLCerts;
import com.netsoltech.netsolapp.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceManger {
    /**
     * Gets the outcome of each request as one onSuccess or onError call, except that handleRespose
     * makes no call for a null response.
     */
    private IAttendanceTimeResponse m_iAttendanceResponse;
    /**
     * Set only by the Activity constructor and read only by markAttendance for the location
     * update; it stays null with the Context constructor.
     */
    private Activity m_activity;
    private Context m_context;
    /**
     * Opened under the same fixed name in both constructors; read for the environment number, the
     * device token and the stored user JSON.
     */
    private SharedPreferences m_sharedPref;

    /**
     * The Activity doubles as the Context, so requests, resources and preferences all come from
     * it.
     */
    public ServiceManger(IAttendanceTimeResponse iAttendanceResponse, Activity activity) {
        m_iAttendanceResponse = iAttendanceResponse;
        m_activity = activity;
        m_context = m_activity;
        m_sharedPref = m_context.getSharedPreferences("com.norreria.mobileexampleapp", Context.MODE_PRIVATE);
    }
    /**
     * Leaves m_activity null, so markAttendance would hand null to LocationService.updateLocation;
     * getNetworkTime and the two handlers need only m_context.
     */
    public ServiceManger(IAttendanceTimeResponse iAttendanceResponse, Context context) {
        m_iAttendanceResponse = iAttendanceResponse;
        m_context = context;
        m_sharedPref = m_context.getSharedPreferences("com.norreria.mobileexampleapp", Context.MODE_PRIVATE);
    }
    /**
     * Asks the server for its current time, the user's activity records and the feedback setups
     * without marking anything; the result reaches the listener with isNetWorkTime true. Each call
     * builds and later stops its own queue, so separate calls share no queue.
     */
    public  void getNetworkTime() {
        HurlStack hurlStack = new HurlStack() {
            @Override
            protected HttpURLConnection createConnection(URL url) throws IOException {
                // The cast holds because all three endpoints below are https. If building the
                // socket factory fails, the error is only logged and the connection keeps its
                // default factory.
                HttpsURLConnection httpsURLConnection = (HttpsURLConnection) super.createConnection(url);
                try {
                    httpsURLConnection.setSSLSocketFactory(NukeSSLCerts.getSSLSocketFactory(m_context));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return httpsURLConnection;
            }
        };
        // A new queue for each call; both listeners stop it once the single reply arrives, so its
        // dispatcher threads do not linger.
        RequestQueue requestQueue = Volley.newRequestQueue(m_context, hurlStack);

        // 1 selects staging and 2 development; 0 (also the value when unset) or any other number
        // selects production, so a stored 3 falls through to the production URL.
        int environment = m_sharedPref.getInt("key_netsol_is_user_environment", 0);
        String apiUrl;
        if (environment == 1) {
            apiUrl = "https://staging.attendance.example:8282/swp-services/virtualPresenceDetails";//STAGING
        } else if (environment == 2) {
            apiUrl = "https://dev.attendance.example/portal/swp-services/virtualPresenceDetails";//DEVELOPMENT
        } else {
            apiUrl = "https://attendance.example:8282/swp-services/virtualPresenceDetails";//PRODUCTION Default
        }

        // Passed empty; the user id goes in the query string instead.
        HashMap<String, String> params = new HashMap<String, String>();
        Map<String, String> reqHeaders = new HashMap<String, String>();
        reqHeaders.put("content-type", "application/json");
        reqHeaders.put("Authorization", getAuthorizationHeader(m_context));
        // The id is appended directly; with no stored user data the URL ends in userName= with no
        // value.
        apiUrl = apiUrl+"?userName="+getUserEmployeId();
        AttendanceTimeRequest jsObjRequest = new AttendanceTimeRequest(Request.Method.GET, apiUrl, reqHeaders, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The queue is stopped before the reply is handled, so it ends even if parsing
                // then fails.
                requestQueue.stop();
                handleRespose(response, true);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestQueue.stop();
                handleError(error, true);
            }
        });
        // A 5000 ms timeout with zero retries, so a slow server reaches handleError after about
        // five seconds and the backoff multiplier never applies.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(5000,0,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsObjRequest);
    }

    /**
     * Posts one attendance mark with the current location and the chosen activity, feeling,
     * keywords and comment. The reply is parsed the same way as in getNetworkTime but reported
     * with isNetWorkTime false. A null argument goes into the parameter map as null.
     */
    public  void markAttendance(String activity,String feeling,String keywords,String comment){
        // Requires m_activity; this call comes before the latitude, longitude, accuracy and
        // provider are read below.
        LocationService.updateLocation(m_activity);
        HurlStack hurlStack = new HurlStack() {
            @Override
            protected HttpURLConnection createConnection(URL url) throws IOException {
                HttpsURLConnection httpsURLConnection = (HttpsURLConnection) super.createConnection(url);
                try {
                    httpsURLConnection.setSSLSocketFactory(NukeSSLCerts.getSSLSocketFactory(m_context));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return httpsURLConnection;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(m_context, hurlStack);


        int environment = m_sharedPref.getInt("key_netsol_is_user_environment", 0);
        String apiUrl;
        if (environment == 1) {
            apiUrl = "https://staging.attendance.example:8282/swp-services/logUserAppActivity";//STAGING
        } else if (environment == 2) {
            apiUrl = "https://dev.attendance.example/portal/swp-services/logUserAppActivity";//DEVELOPMENT
        } else {
            apiUrl = "https://attendance.example:8282/swp-services/logUserAppActivity";//PRODUCTION Default
        }
        // markTime is always "true", and a missing device token is sent as an empty string.
        Map<String, String> params = new HashMap<String, String>();
        params.put("userName",getUserEmployeId());
        params.put("latitude",String.valueOf(LocationService.lat()));
        params.put("longitude",String.valueOf(LocationService.lon()));
        params.put("locAccuracy",String.valueOf(LocationService.accuracy()));
        params.put("locProvider",String.valueOf(LocationService.provider()));
        params.put("markTime","true");
        params.put("activity",activity);
        params.put("feeling",feeling);
        params.put("keywords",keywords);
        params.put("comment",comment);
        params.put("userDeviceToken",m_sharedPref.getString("key_user_device_token",""));
        Map<String, String> reqHeaders = new HashMap<String, String>();
        reqHeaders.put("content-type", "application/json");
        reqHeaders.put("Authorization", getAuthorizationHeader(m_context));
        AttendanceMarkingRequest jsObjRequest = new AttendanceMarkingRequest(Request.Method.POST, apiUrl, reqHeaders, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                requestQueue.stop();
                handleRespose(response,false);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestQueue.stop();
                handleError(error, false);
            }
        });
        // A 15000 ms timeout, three times that of the time fetch, with zero retries, so Volley
        // does not resend the POST after a timeout.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(15000,0,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsObjRequest);
    }
    /**
     * Builds an AttendanceTime from a reply, or reports an error when the first activity record
     * carries one. A null response is ignored with no callback. A missing required part throws
     * JSONException and is reported as the generic "404-" message. Required parts are
     * usersActivities and, inside any feedback object that is present, its emojis, keywords and
     * config arrays.
     */
    void handleRespose(JSONObject response,Boolean isNetWorkTime) {
        if(response!=null) {
            try {
                String errorMessage="";
                // JSONObject.get throws for an absent key, so a reply without serverCurrentTime
                // ends in the catch block rather than giving "".
                String serverCurrentTime = response.get("serverCurrentTime") == null ? "" : response.get("serverCurrentTime").toString();
                JSONArray usersActivitiesArray = response.getJSONArray("usersActivities");
                List<UsersActivity> lstUsersActivities = new ArrayList<>();
                ArrayList<Emoji> emojisIn = new ArrayList<>();
                ArrayList<Keyword> keywordsIn = new ArrayList<>();
                HashMap<String, Config> configIn = new HashMap<>();
                ArrayList<Emoji> emojisOut = new ArrayList<>();
                ArrayList<Keyword> keywordsOut = new ArrayList<>();
                HashMap<String, Config> configOut = new HashMap<>();
                // Records keep server order. isNull is true for absent fields as well as JSON
                // null, so every text field falls back to "".
                for (int u = 0; u < usersActivitiesArray.length(); u++) {
                    JSONObject userActivity = usersActivitiesArray.getJSONObject(u);
                    String userName = userActivity.isNull("userName") ? "" : userActivity.getString("userName");
                    String checkInTime = userActivity.isNull("checkInTime") ? "" : userActivity.getString("checkInTime");
                    String checkOutTime = userActivity.isNull("checkOutTime") ? "" : userActivity.getString("checkOutTime");
                    String successMessage = userActivity.isNull("successMessage") ? "" : userActivity.getString("successMessage");
                    String errorMsg = userActivity.isNull("errorMessage") ? "" : userActivity.getString("errorMessage");
                    String displayMessage = userActivity.isNull("displayMessage") ? "" : userActivity.getString("displayMessage");
                    String feeling = userActivity.isNull("feeling") ? "" : userActivity.getString("feeling");
                    String comment = userActivity.isNull("comment") ? "" : userActivity.getString("comment");
                    String keywords = userActivity.isNull("keywords") ? "" : userActivity.getString("keywords");

                    lstUsersActivities.add(new UsersActivity(userName, checkInTime, checkOutTime, successMessage, errorMsg, displayMessage, feeling, comment, keywords));
                }
                // The check-in block is optional and leaves feedbackAttendanceIn null when absent
                // or null. Once it is present, its emojis, keywords and config arrays are all
                // required.
                JSONObject feedbackAttendanceInObj = response.isNull("feedbackAttendanceIn") ? null : response.getJSONObject("feedbackAttendanceIn");
                FeedbackAttendanceIn feedbackAttendanceIn = null;
                if (feedbackAttendanceInObj != null) {
                    JSONArray emojisInArray = feedbackAttendanceInObj.getJSONArray("emojis");
                    for (int e = 0; e < emojisInArray.length(); e++) {
                        JSONObject emojiObj = emojisInArray.getJSONObject(e);
                        // Missing ids become 0, so several entries can share id 0.
                        int emojiId = emojiObj.isNull("id") ? 0 : emojiObj.getInt("id");
                        String emojiTitle = emojiObj.isNull("title") ? "" : emojiObj.getString("title");
                        String unicode = emojiObj.isNull("unicode") ? "" : emojiObj.getString("unicode");

                        emojisIn.add(new Emoji(emojiId, unicode, emojiTitle));
                    }
                    JSONArray keywordsInArray = feedbackAttendanceInObj.getJSONArray("keywords");
                    for (int k = 0; k < keywordsInArray.length(); k++) {
                        JSONObject keywordsObj = keywordsInArray.getJSONObject(k);
                        int keywordId = keywordsObj.isNull("id") ? 0 : keywordsObj.getInt("id");
                        String keywordTitle = keywordsObj.isNull("title") ? "" : keywordsObj.getString("title");
                        keywordsIn.add(new Keyword(keywordId, keywordTitle));
                    }
                    JSONArray configInArray = feedbackAttendanceInObj.getJSONArray("config");
                    for (int c = 0; c < configInArray.length(); c++) {
                        JSONObject configObj = configInArray.getJSONObject(c);
                        int configiD = configObj.isNull("id") ? 0 : configObj.getInt("id");
                        String configTitle = configObj.isNull("name") ? "" : configObj.getString("name");
                        String configMsg = configObj.isNull("message") ? "" : configObj.getString("message");
                        Boolean configDisplay = configObj.isNull("display") ? false : configObj.getBoolean("display");
                        Boolean configMandatory = configObj.isNull("mandatory") ? false : configObj.getBoolean("mandatory");

                        // Configs are keyed by name: a later entry with the same name replaces an
                        // earlier one, and a nameless entry is stored under "".
                        configIn.put(configTitle, new Config(configiD, configTitle, configMsg, configDisplay, configMandatory));
                    }
                    feedbackAttendanceIn = new FeedbackAttendanceIn(emojisIn, keywordsIn, configIn);
                }

                // Parsed exactly like the check-in block, into its own lists and map.
                JSONObject feedbackAttendanceOutObj = response.isNull("feedbackAttendanceOut") ? null : response.getJSONObject("feedbackAttendanceOut");
                FeedbackAttendanceOut feedbackAttendanceOut = null;
                if (feedbackAttendanceOutObj != null) {
                    JSONArray emojisOutArray = feedbackAttendanceOutObj.getJSONArray("emojis");
                    for (int e = 0; e < emojisOutArray.length(); e++) {
                        JSONObject emojiObj = emojisOutArray.getJSONObject(e);
                        int emojiId = emojiObj.isNull("id") ? 0 : emojiObj.getInt("id");
                        String emojiTitle = emojiObj.isNull("title") ? "" : emojiObj.getString("title");
                        String unicode = emojiObj.isNull("unicode") ? "" : emojiObj.getString("unicode");

                        emojisOut.add(new Emoji(emojiId, unicode, emojiTitle));
                    }
                    JSONArray keywordsOutArray = feedbackAttendanceOutObj.getJSONArray("keywords");
                    for (int k = 0; k < keywordsOutArray.length(); k++) {
                        JSONObject keywordsObj = keywordsOutArray.getJSONObject(k);
                        int keywordId = keywordsObj.isNull("id") ? 0 : keywordsObj.getInt("id");
                        String keywordTitle = keywordsObj.isNull("title") ? "" : keywordsObj.getString("title");
                        keywordsOut.add(new Keyword(keywordId, keywordTitle));
                    }
                    JSONArray configOutArray = feedbackAttendanceOutObj.getJSONArray("config");
                    for (int c = 0; c < configOutArray.length(); c++) {
                        JSONObject configObj = configOutArray.getJSONObject(c);
                        int configiD = configObj.isNull("id") ? 0 : configObj.getInt("id");
                        String configTitle = configObj.isNull("name") ? "" : configObj.getString("name");
                        String configMsg = configObj.isNull("message") ? "" : configObj.getString("message");
                        Boolean configDisplay = configObj.isNull("display") ? false : configObj.getBoolean("display");
                        Boolean configMandatory = configObj.isNull("mandatory") ? false : configObj.getBoolean("mandatory");

                        configOut.put(configTitle, new Config(configiD, configTitle, configMsg, configDisplay, configMandatory));
                    }
                    feedbackAttendanceOut = new FeedbackAttendanceOut(emojisOut, keywordsOut, configOut);
                }
                // Only the first activity record decides the outcome. If its errorMessage is
                // non-empty, as in [{"errorMessage":"Already marked"}], the listener gets that
                // text through onError and no model is built, even though the feedback was parsed.
                errorMessage = lstUsersActivities.isEmpty() ? "" : lstUsersActivities.get(0).getErrorMessage();
                if (!errorMessage.isEmpty() || errorMessage.length() != 0) {
                    m_iAttendanceResponse.onError(errorMessage, isNetWorkTime);
                } else {
                    AttendanceTime attModel = new AttendanceTime(serverCurrentTime, lstUsersActivities, feedbackAttendanceIn, feedbackAttendanceOut);
                    m_iAttendanceResponse.onSuccess(attModel, isNetWorkTime);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Prefixes "404-" to a localized generic message; handleError uses the same string
                // for every failure it cannot explain.
                String error = "404-" + m_context.getString(R.string.search_result_poi_view_loading_error_text);
                m_iAttendanceResponse.onError(error,isNetWorkTime);
            }
        }
    }
    /**
     * Turns a Volley failure into exactly one onError call. A specific message comes only from a
     * reply body that parses as JSON and has an "error" key. Every other case gives the generic
     * "404-" message: a null error, no network response (as on a timeout), an empty body,
     * unparsable JSON or no "error" key.
     */
    void handleError(VolleyError error,Boolean isNetWorkTime) {
        if(error!=null) {
            String errorMessage;
            if (error.networkResponse != null) {
                byte[] data = error.networkResponse.data;
                if (data.length > 0) {
                    // Decoded with the platform default charset.
                    String errorResponse = new String(data);
                    JSONObject resposneObject = null;
                    try {
                        resposneObject = new JSONObject(errorResponse);

                        if (resposneObject.has("error")) {
                            String errorAsString = resposneObject.getString("error");
                            // getString throws if "message" is absent, which leads to the catch
                            // block and the generic message. For example,
                            // {"error":"Unauthorized","message":"Bad credentials"} becomes
                            // "Unauthorized : Bad credentials".
                            String messageAsString = resposneObject.getString("message");
                            errorMessage = errorAsString + " : " + messageAsString;
                            m_iAttendanceResponse.onError(errorMessage,isNetWorkTime);
                        } else {
                            String error404 = "404-" + m_context.getString(R.string.search_result_poi_view_loading_error_text);
                            m_iAttendanceResponse.onError(error404,isNetWorkTime);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        String error404 = "404-" + m_context.getString(R.string.search_result_poi_view_loading_error_text);
                        m_iAttendanceResponse.onError(error404,isNetWorkTime);
                    }
                } else {
                    String error404 = "404-" + m_context.getString(R.string.search_result_poi_view_loading_error_text);
                    m_iAttendanceResponse.onError(error404,isNetWorkTime);
                }
            } else {
                String error404 = "404-" + m_context.getString(R.string.search_result_poi_view_loading_error_text);
                m_iAttendanceResponse.onError(error404,isNetWorkTime);
            }
        }else{
            String error404 = "404-" + m_context.getString(R.string.search_result_poi_view_loading_error_text);
            m_iAttendanceResponse.onError(error404,isNetWorkTime);
        }
    }

    /**
     * Builds an HTTP Basic credential: the two decrypted resource strings are joined by a colon,
     * Base64-encoded with NO_WRAP so no line break lands inside the header value, and prefixed
     * with "Basic ".
     */
    private String getAuthorizationHeader(Context context) {
        String userPass = NativeJniCalls.decryptString(context.getString(R.string.validation_username)) + ":" + NativeJniCalls.decryptString(context.getString(R.string.validation_password));
        String authenticationValue = "Basic " + Base64.encodeToString(userPass.getBytes(), Base64.NO_WRAP);
        return authenticationValue;
    }
    /**
     * Returns userEmployeeID from the stored user JSON, or "" when that key is absent. An unset
     * preference gives "", which JSONObject rejects with JSONException, so that case also returns
     * "".
     */
    private String getUserEmployeId(){
        String userName="";
        try {
            String data = m_sharedPref.getString("key_user_data", "");
            JSONObject userDetailObj = new JSONObject(data);
            userName = userDetailObj.optString("userEmployeeID");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userName;
    }
}
