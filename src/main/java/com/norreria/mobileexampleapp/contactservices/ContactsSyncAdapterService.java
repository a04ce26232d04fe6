/*
 * Syncs staff contacts into the device by way of a sync adapter that this service exposes through
 * onBind. Each sync fetches a JSON array of people over HTTPS using Volley, with a Basic
 * authorization header. It builds two maps of Contact objects, one keyed by mobile number and one
 * by lower-cased email, and hands both to ManageContacts.performSync. The maps are instance fields
 * that each response callback resets and fills before that handoff.
 */
package com.norreria.mobileexampleapp.contactservices;

import android.accounts.Account;
import android.app.Service;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Base64;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.norreria.entrypointinfrastructure.NativeJniCalls;
import com.norreria.mobileexampleapp.contactservices.models.Contact;
import com.norreria.mobileexampleapp.validation.NukeSSLCerts;
import com.netsoltech.netsolapp.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Service that binds the sync adapter which fetches employee contacts
 * and syncs them into the device contacts.
 */
public class ContactsSyncAdapterService extends Service {

	/**
	 * The adapter is static, so every instance of this service shares one adapter, and onBind
	 * exposes that adapter's binder.
	 */
	private static SyncAdapter m_syncAdapter = null;
    private static final Object m_syncAdapterLock = new Object();

    /**
     * The signed-in user's name from shared preferences is appended to the chosen base URL to form
     * the request.
     */
    private final String CONTACT_URL = "https://portal.example:8448/ldc-services/getUsersDetails?id=ALL&poi_data=PID&signInEmployeeCode=";
    private final String CONTACT_URL_STAGING = "https://portal-staging.example:8448/ldc-services/getUsersDetails?id=ALL&poi_data=PID&signInEmployeeCode=";
    private final String CONTACT_URL_DEV = " https://portal-dev.example/ldc-services/getUsersDetails?id=ALL&poi_data=PID&signInEmployeeCode=";

    private final String KEY_MOBILE = "mobile";
    private final String KEY_EMAIL = "email";
    private final String KEY_POI_EMPLOYE_DATA = "employeePoiData";
    private final String KEY_POI_SETS = "poi_set_id";
    private final String KEY_POI_ID = "id";

    /**
     * Keys are single phone numbers; when two entries share a number, the one put later replaces
     * the earlier one.
     */
    private HashMap<String, Contact> m_contactHashMap;
    private HashMap<String, Contact> m_emailHashMap;

    static {
        // Loads the named native library when the class is first initialised, before any instance
        // method runs.
        System.loadLibrary("norreria-mobile-example-app");
    }

	public ContactsSyncAdapterService() {
        super();
    }

    private class SyncAdapter extends AbstractThreadedSyncAdapter {

        private Context m_Context;

        public SyncAdapter(Context context, Boolean autoInitialize) {
            super(context, autoInitialize);
            m_Context = context;

        }

        @Override
        public void onPerformSync(Account account, Bundle extras,
                                  String authority, ContentProviderClient provider,
                                  SyncResult syncResult) {
            // This only queues the request and returns. The contact data is processed later in the
            // Volley response callback, not on this sync thread.
            ContactsSyncAdapterService.this.getContacts(m_Context.getApplicationContext(),account);

        }
    }

	@Override
	public void onCreate() {
		// The lock ensures that only one adapter is ever created, even if onCreate runs in
		// parallel.
		synchronized (m_syncAdapterLock) {
			if (m_syncAdapter == null) {
				m_syncAdapter = new SyncAdapter(getApplicationContext(), true);
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// The intent is not checked here; onCreate runs before onBind, so the adapter exists by
		// this point.
		return m_syncAdapter.getSyncAdapterBinder();
	}

    void getContacts(final Context context, final Account account) {
        SharedPreferences sharedPref = context.getSharedPreferences("com.norreria.mobileexampleapp", Context.MODE_PRIVATE);
        // Each call builds its own request queue, and the response and error callbacks stop it
        // once the single request ends.
        RequestQueue requestQueue = Volley.newRequestQueue(context, new HurlStack() {
            @Override
            protected HttpURLConnection createConnection(URL url) throws IOException {
                HttpsURLConnection httpsURLConnection = (HttpsURLConnection) super.createConnection(url);
                try {
                    // The connection is cast to HTTPS and given the socket factory from that
                    // helper. If the helper throws, the stack trace is printed and the default
                    // factory stays in place.
                    httpsURLConnection.setSSLSocketFactory(NukeSSLCerts.getSSLSocketFactory(context));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return httpsURLConnection;
            }
        });

        String url;
        // A stored value of 1 selects the STAGING URL and 2 selects the DEV URL; 0, a missing
        // value or any other number selects the main URL.
        int currentEnvironment = sharedPref.getInt("key_netsol_is_user_environment", 0);
        if (currentEnvironment == 1) {
            // If no username is stored, get returns null and string concatenation appends the text
            // "null".
            url = CONTACT_URL_STAGING + sharedPref.getAll().get("key_netsol_username");
        } else if (currentEnvironment == 2) {
            url = CONTACT_URL_DEV + sharedPref.getAll().get("key_netsol_username");
        } else {
            url = CONTACT_URL + sharedPref.getAll().get("key_netsol_username");
        }

        Map<String, String> headers = new HashMap<String, String>();
        HashMap<String, String> params = new HashMap<>();
        headers.put("content-type", "application/json");
        // The header value is recomputed on every sync from the string resources.
        headers.put("Authorization", getAuthorizationHeader(context));

        CustomRequest jsObjRequest = new CustomRequest(Request.Method.GET, url,headers,
                params,

                new Response.Listener<JSONArray>() {

                    @Override
                    public void onResponse(JSONArray array) {
                        requestQueue.stop();
                        // The maps are recreated for each response, so a contact missing from this
                        // response does not carry over from an earlier sync.
                        m_contactHashMap = new HashMap<>();
                        m_emailHashMap = new HashMap<>();

                        try {
                            for (int i = 0; i < array.length(); i++) {

                                String mobileNumbers = array.getJSONObject(i).optString(KEY_MOBILE);
                                String pid;
                                String poi_sets;
                                String email = array.getJSONObject(i).optString(KEY_EMAIL);

                                //mobile numbers
                                if (mobileNumbers != null && mobileNumbers.length() != 0 && array.getJSONObject(i).optJSONObject(KEY_POI_EMPLOYE_DATA) != null) {
                                    // getString throws JSONException when a key is missing. That
                                    // ends the loop early, but the entries added so far are still
                                    // passed to performSync.
                                    poi_sets = array.getJSONObject(i).getJSONObject(KEY_POI_EMPLOYE_DATA).getString(KEY_POI_SETS);
                                    pid = array.getJSONObject(i).getJSONObject(KEY_POI_EMPLOYE_DATA).getString(KEY_POI_ID);
                                    //is any number have multiple numbers
                                    if (mobileNumbers.contains(",")) {
                                        // Splitting is done on commas without trimming. For
                                        // example, "111, 222" gives "111" and " 222", and each
                                        // becomes its own map key.
                                        String[] mobileNumberArray = mobileNumbers.split(",");
                                        for (int j = 0; j < mobileNumberArray.length; j++) {
                                            addNumberinContacts(poi_sets, pid, mobileNumberArray[j], email, mobileNumbers);
                                        }
                                    } else {
                                        addNumberinContacts(poi_sets, pid, mobileNumbers, email, mobileNumbers);
                                    }
                                }

                                //email
                                if (email != null && email.length() != 0 && isValidEmail(email) && array.getJSONObject(i).optJSONObject(KEY_POI_EMPLOYE_DATA) != null) {

                                    poi_sets = array.getJSONObject(i).getJSONObject(KEY_POI_EMPLOYE_DATA).getString(KEY_POI_SETS);
                                    pid = array.getJSONObject(i).getJSONObject(KEY_POI_EMPLOYE_DATA).getString(KEY_POI_ID);

                                    if (mobileNumbers.contains(",")) {
                                        String[] mobileNumberArray = mobileNumbers.split(",");
                                        for (int j = 0; j < mobileNumberArray.length; j++) {
                                            // Every call for one person uses the same email key,
                                            // so the email map keeps the contact made with the
                                            // last number in the list.
                                            addEmailinContacts(poi_sets, pid, mobileNumberArray[j], email, mobileNumbers);
                                        }
                                    } else {
                                        addEmailinContacts(poi_sets, pid, mobileNumbers, email, mobileNumbers);
                                    }
                                }
                            }


                        } catch (JSONException e) {
                            // After a parse failure, control still falls through to performSync
                            // with whatever the maps hold.
                            e.printStackTrace();
                        }

                        // performSync receives the account that the sync was run for.
                        ManageContacts manageContacts = new ManageContacts();
                        manageContacts.performSync(context, account,m_contactHashMap,m_emailHashMap);

                    }


                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On error the queue is stopped and no sync is performed, so device contacts stay
                // as they were.
                requestQueue.stop();
            }
        }
        );

        // Adding the request starts it on the queue's own threads.
        requestQueue.add(jsObjRequest);

    }

    private boolean isValidEmail(String email) {
        String EMAIL_PATTERN = "^[\\w-_\\.+]*[\\w-_\\.]\\@"
                + "([\\w]+\\.)+[\\w]+[\\w]$";
        return email.matches(EMAIL_PATTERN);
    }

	void addNumberinContacts(String poi_sets, String pid, String contactNumber,
                    String email, String multipleNumbers) {
		// Entries without both a POI set id and a PID are dropped without notice.
		if (poi_sets != null && poi_sets.length() != 0 && pid != null
				&& pid.length() != 0) {
			Contact contacts = new Contact();
			contacts.setPID(pid);
			contacts.setPoiSets(poi_sets);
			contacts.setMobileNumber(contactNumber);
            contacts.setMultipleNumbers(multipleNumbers);
            if(isValidEmail(email))
                contacts.setEmail(email.toLowerCase());
			// This map stores the email only if it passes the pattern check, while the email map
			// always stores it lower-cased.
			m_contactHashMap.put(contactNumber, contacts);
		}
	}


	void addEmailinContacts(String poi_sets, String pid, String mobile_no,
                            String email, String multipleNumbers) {
		if (poi_sets != null && poi_sets.length() != 0 && pid != null
				&& pid.length() != 0) {
			Contact contacts = new Contact();
			contacts.setPID(pid);
			contacts.setPoiSets(poi_sets);
			contacts.setMobileNumber(mobile_no);
			contacts.setEmail(email.toLowerCase());
            contacts.setMultipleNumbers(multipleNumbers);
			// Email keys are lower-cased, so two addresses that differ only in case share one
			// entry.
			m_emailHashMap.put(email.toLowerCase(), contacts);
		}
	}

    /**
     * Builds the Basic authorization header from the decrypted credentials.
     */
    public String getAuthorizationHeader(Context m_context) {
        // Both values come from string resources and go through the native decrypt call before
        // use.
        String username = NativeJniCalls.decryptString(m_context.getString(R.string.validation_username));
        String password = NativeJniCalls.decryptString(m_context.getString(R.string.validation_password));
        String base = username + ":" + password;
        // NO_WRAP keeps the encoded value on a single line, which matters because a line break is
        // not allowed inside a header value.
        return "Basic " + Base64.encodeToString(base.getBytes(), Base64.NO_WRAP);
    }
}
