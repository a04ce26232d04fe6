/*
 * Tests both uses of the connectivity monitor. checkConnected throws an SLIndoorLocationException
 * carrying the given message when the active network is not connected. getNetworkStatusChanges
 * emits the connection state on each connectivity broadcast while it has a subscriber. Network
 * state is set through the shadowed ConnectivityManager, and broadcasts are delivered by idling
 * the main looper.
 */
package com.galtanor.obfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.galtanor.slutilities.type.SLIndoorLocationException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityMonitorTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Installs a Wi-Fi NetworkInfo whose detailed state is always CONNECTED, so only the final
     * State argument changes between calls.
     */
    private void setConnected(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    @Test
    public void checksTheConnectionAndEmitsEachChange() throws Exception {
        ConnectivityMonitor monitor = new ConnectivityMonitor(context);
        setConnected(true);
        // When connected, the call returns normally.
        monitor.checkConnected("no network");

        setConnected(false);
        SLIndoorLocationException e = assertThrows(SLIndoorLocationException.class, () -> monitor.checkConnected("no network"));
        assertEquals("no network", e.getMessage());

        // Counts receivers before subscribing, so the check after dispose compares against
        // whatever the application already has registered.
        int manifestReceivers = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size();
        List<Boolean> states = new ArrayList<>();
        // Subscribing emits nothing by itself: two broadcasts give exactly two values.
        Disposable subscription = monitor.getNetworkStatusChanges().subscribe(states::add);
        // This broadcast is sent while disconnected, so false is the first value.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        setConnected(true);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcast receivers run on the main looper only when it is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(false, true), states);

        // disposing the last subscriber unregisters the receiver
        subscription.dispose();
        // After dispose, the count falls back to the baseline.
        assertEquals(manifestReceivers, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
    }
}
