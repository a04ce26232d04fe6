/*
 * Reads the active network from the connectivity service and describes it, either as a JSON object
 * or as a label with a high-speed flag. buildConnectionJson combines getNetworkInfo, isMobile and
 * lookupConnectionType. Each of these queries the service itself, so one JSON object may reflect
 * more than one query.
 */
package com.alrirex.android.sdk._internal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class NetworkUtils {
    /**
     * Returns null when the context has no connectivity service or when no network is active.
     */
    public static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {
            return cm.getActiveNetworkInfo();
        }
        return null;
    }

    public static JSONObject buildConnectionJson(Context context) {
        NetworkInfo info = getNetworkInfo(context);

        JSONObject json = new JSONObject();
        try {
            if (info != null) {
                json.put("connected", info.isConnected());
                // Every type that isMobile does not report as a connected mobile network is
                // written as "wifi", including types such as Ethernet.
                json.put("connection_type", isMobile(context) ? "mobile" : "wifi");
                // The subtype label comes from the type and subtype pair, e.g. TYPE_MOBILE with
                // NETWORK_TYPE_LTE gives "LTE".
                json.put("connection_subtype", lookupConnectionType(info.getType(), info.getSubtype()).label);

            } else {
                // With no active network, "connected" holds the string "false" rather than a
                // boolean, and no connection_subtype key is written.
                json.put("connected", "false");
                json.put("connection_type", "Unknown");
            }

        } catch (JSONException ignored) {
        }

        // Keys put before a JSONException stay in the returned object.
        return json;
    }

    /**
     * Figures out if the device is connected using mobile data or not. In the case of the network info is null,
     * this call assumes that we are not using mobile connectivity.
     *
     * @return <code>true</code> if mobile network is used by the device; <code>false</code> otherwise.
     */
    private static boolean isMobile(Context context) {
        NetworkInfo info = getNetworkInfo(context);

        // A mobile network that is not connected counts as not mobile.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Wi-Fi always maps to "Wifi" with highSpeed true. A mobile network maps by subtype, e.g. EDGE
     * gives ("EDGE", false) and HSPA gives ("HSPA", true). Every other network type gives
     * ("Unknown", false).
     */
    public static ConnectionType lookupConnectionType(int networkType, int networkSubtype) {
        if (networkType == ConnectivityManager.TYPE_WIFI) {
            return new ConnectionType("Wifi", true);
        }

        if (networkType == ConnectivityManager.TYPE_MOBILE) {
            // Only the listed subtypes get their own label; anything else, unknown included, falls
            // to ("Unknown", false).
            switch (networkSubtype) {
            case TelephonyManager.NETWORK_TYPE_1xRTT: {
                return new ConnectionType("1xRTT", false);
            }

            case TelephonyManager.NETWORK_TYPE_CDMA: {
                return new ConnectionType("CDMA", false);
            }

            case TelephonyManager.NETWORK_TYPE_EDGE: {
                return new ConnectionType("EDGE", false);
            }

            case TelephonyManager.NETWORK_TYPE_EVDO_0: {
                return new ConnectionType("EVDO_0", true);
            }

            case TelephonyManager.NETWORK_TYPE_EVDO_A: {
                return new ConnectionType("EVDO_A", true);
            }

            case TelephonyManager.NETWORK_TYPE_GPRS: {
                return new ConnectionType("GPRS", false);
            }

            case TelephonyManager.NETWORK_TYPE_HSDPA: {
                return new ConnectionType("HSDPA", true);
            }

            case TelephonyManager.NETWORK_TYPE_HSPA: {
                return new ConnectionType("HSPA", true);
            }

            case TelephonyManager.NETWORK_TYPE_HSUPA: {
                return new ConnectionType("HSUPA", true);
            }

            case TelephonyManager.NETWORK_TYPE_UMTS: {
                return new ConnectionType("UMTS", true);
            }

            case TelephonyManager.NETWORK_TYPE_EHRPD: {
                return new ConnectionType("EHRPD", true);
            }

            case TelephonyManager.NETWORK_TYPE_EVDO_B: {
                return new ConnectionType("EVDO_B", true);
            }

            case TelephonyManager.NETWORK_TYPE_HSPAP: {
                return new ConnectionType("HSPAP", true);
            }

            case TelephonyManager.NETWORK_TYPE_IDEN: {
                return new ConnectionType("IDEN", false);
            }

            case TelephonyManager.NETWORK_TYPE_LTE: {
                return new ConnectionType("LTE", true);
            }

            case TelephonyManager.NETWORK_TYPE_UNKNOWN: {
                return new ConnectionType("Unknown", false);
            }

            default: {
                return new ConnectionType("Unknown", false);
            }
            }
        }

        // Non-Wi-Fi, non-mobile types such as Ethernet end here.
        return new ConnectionType("Unknown", false);
    }

    public static final class ConnectionType {
        /**
         * Package-private; buildConnectionJson reads it for connection_subtype.
         */
        String label;
        public boolean highSpeed;

        ConnectionType(String label, boolean highSpeed) {
            this.label = label;
            this.highSpeed = highSpeed;
        }
    }
}
