/*
 * Tests how NetworkUtils describes the connection. Robolectric's shadow ConnectivityManager is
 * given a chosen active network, and buildConnectionJson reads it back as JSON with connected,
 * connection_type and connection_subtype fields. A second test checks the lookup that maps a
 * network type and subtype to a label and a speed flag.
 */
package com.alrirex.android.sdk._internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Each call replaces the shadow's active network, so one test can check several cases in turn.
     */
    private JSONObject connectionWith(NetworkInfo info) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(info);
        return NetworkUtils.buildConnectionJson(context);
    }

    @Test
    public void describesWifiMobileAndMissingNetworks() throws Exception {
        // Arguments are the detailed state, network type, subtype, availability flag and state.
        JSONObject wifi = connectionWith(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(true, wifi.get("connected"));
        assertEquals("wifi", wifi.get("connection_type"));
        // For Wi-Fi the subtype label is Wifi even though the subtype number passed is 0.
        assertEquals("Wifi", wifi.get("connection_subtype"));

        JSONObject lte = connectionWith(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        assertEquals("mobile", lte.get("connection_type"));
        // Mobile networks take their subtype label from the telephony network type, here LTE.
        assertEquals("LTE", lte.get("connection_subtype"));

        JSONObject none = connectionWith(null);
        // With no active network, connected holds the string "false" rather than a boolean, the
        // type reads Unknown and the subtype key is absent.
        assertEquals("false", none.get("connected"));
        assertEquals("Unknown", none.get("connection_type"));
        assertFalse(none.has("connection_subtype"));
    }

    @Test
    public void labelsSubtypesWithTheirSpeed() {
        NetworkUtils.ConnectionType evdo = NetworkUtils.lookupConnectionType(ConnectivityManager.TYPE_MOBILE,
                TelephonyManager.NETWORK_TYPE_EVDO_A);
        assertEquals("EVDO_A", evdo.label);
        // EVDO_A counts as high speed, while EDGE below does not.
        assertTrue(evdo.highSpeed);
        NetworkUtils.ConnectionType edge = NetworkUtils.lookupConnectionType(ConnectivityManager.TYPE_MOBILE,
                TelephonyManager.NETWORK_TYPE_EDGE);
        assertEquals("EDGE", edge.label);
        assertFalse(edge.highSpeed);
        // A type the lookup does not cover gets the label Unknown and counts as low speed.
        NetworkUtils.ConnectionType ethernet = NetworkUtils.lookupConnectionType(ConnectivityManager.TYPE_ETHERNET, 0);
        assertEquals("Unknown", ethernet.label);
        assertFalse(ethernet.highSpeed);
    }
}
