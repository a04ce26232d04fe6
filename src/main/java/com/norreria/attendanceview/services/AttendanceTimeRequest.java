/*
 * Sends a Volley request with headers the caller supplies and a string map as a JSON body, and
 * turns the reply into a JSONObject. Volley calls getHeaders and getBody when it sends the
 * request. When the reply arrives, it calls parseNetworkResponse on a worker thread, and then
 * deliverResponse with the parsed object. Parse failures come back as Response.error, so the error
 * listener passed to super gets them instead of m_listener.
 */
package com.norreria.attendanceview.services;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request whose response is parsed as a JSONObject and passed to the listener; the params go as a
 * JSON body.
 */
public class AttendanceTimeRequest extends Request<JSONObject> {

    private Response.Listener<JSONObject> m_listener;
    private Map<String, String> m_headers;
    private Map<String, String> m_params;

    public AttendanceTimeRequest(int method, String url,
                                 Map<String, String> headers,
                                 Map<String, String> params,
                                 Response.Listener<JSONObject> listener,
                                 Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.m_listener = listener;
        this.m_headers = headers;
        this.m_params = params;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Returned as given, with no default headers added; Volley sends exactly these.
        return m_headers;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes the bytes with the charset from the Content-Type header, which
            // HttpHeaderParser sets to ISO-8859-1 when the header names none.
            String json = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            // The cache entry built from the response headers lets Volley cache the reply as the
            // server's headers allow.
            return Response.success(new JSONObject(json),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            // A body that is not valid JSON becomes a ParseError, which reaches the error listener
            // rather than m_listener.
            return Response.error(new ParseError(je));
        }
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return m_params;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Builds the JSON text from m_params on every call; String.getBytes encodes it in the
        // platform default charset.
        return new JSONObject(m_params).toString().getBytes();
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        m_listener.onResponse(response);
    }
}
