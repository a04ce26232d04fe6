package com.norreria.attendanceview.services;

import com.android.volley.Response;

import java.util.Map;

import org.json.JSONObject;

/**
 * The check-in or check-out post; it is sent and read as AttendanceTimeRequest is.
 */
public class AttendanceMarkingRequest extends AttendanceTimeRequest {

    public AttendanceMarkingRequest(int method, String url,
                                    Map<String, String> headers,
                                    Map<String, String> params,
                                    Response.Listener<JSONObject> listener,
                                    Response.ErrorListener errorListener) {
        super(method, url, headers, params, listener, errorListener);
    }
}
