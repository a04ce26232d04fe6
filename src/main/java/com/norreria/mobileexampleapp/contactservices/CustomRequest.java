package com.norreria.mobileexampleapp.contactservices;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomRequest extends Request<JSONArray> {

    private Response.Listener<JSONArray> m_listener;
    private Map<String, String> m_headers;
    private Map<String, String> m_params;


	/**
	 * Request whose response is parsed as a JSONArray and passed to the listener if successful. Otherwise returns error
	 * @param method
	 * @param url URL of the request to make
	 * @param headers Map of request headers
	 * @param params Map of request params
	 * @param listener
	 * @param errorListener
	 */
	public CustomRequest(int method, String url,
                         Map<String, String> headers,
                         Map<String, String> params,
                         Response.Listener<JSONArray> listener,
                         Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.m_listener = listener;
		this.m_headers = headers;
		this.m_params = params;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		return m_headers;
	}

	@Override
	protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
		try {
			String json = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			return Response.success(new JSONArray(json),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JSONException je) {
			return Response.error(new ParseError(je));
		}
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {

		return m_params;
	}

    /**
     * Overriding the get body called to return the parameters.
     *
     * @return The parameters of the request.
     * @throws AuthFailureError In the event of auth failure
     */
    @Override
    public byte[] getBody() throws AuthFailureError {
        JSONObject jsonObject = new JSONObject(m_params);
        return jsonObject.toString().getBytes();
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
	protected void deliverResponse(JSONArray response) {
		m_listener.onResponse(response);
	}

}
