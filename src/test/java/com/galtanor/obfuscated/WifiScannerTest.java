/*
 * Tests WifiScanner against Robolectric's shadow WifiManager. Scan results are seeded on the
 * shadow, and every listener registered on the scanner must receive one WifiScanRecord per
 * scan-results broadcast. After the last listener is removed, the number of registered receivers
 * must fall back to its starting count. A second test reads configured networks back as
 * WifiController.WifiNetwork values and checks that a wifi lock from the scanner moves the
 * shadow's active lock count.
 */
package com.galtanor.obfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.WifiScanResultBuilder;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WifiScannerTest {
    @Test
    public void deliversEachScanToEveryListenerAsOneRecord() {
        Context context = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Seeds three results: two have MAC-style BSSIDs, and one has the BSSID hidden and no
        // SSID. Only the first two should come through.
        shadowOf(wifi).setScanResults(List.of(
                new WifiScanResultBuilder().setBssid("00:11:22:33:44:55").setSsid("\"office\"").setRssi(-55).setFrequency(2412).build(),
                new WifiScanResultBuilder().setBssid("66:77:88:99:aa:bb").setSsid("\"lab\"").setRssi(-70).setFrequency(5180).build(),
                new WifiScanResultBuilder().setBssid("hidden").setRssi(-80).setFrequency(2437).build()));
        // Counts the receivers registered before the scanner exists, so the final check can tell
        // whether the scanner left any receiver registered.
        int manifestReceivers = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size();
        WifiScanner scanner = new WifiScanner(context);
        List<WifiScanRecord> first = new ArrayList<>();
        List<WifiScanRecord> second = new ArrayList<>();
        WifiController.ScanListener a = first::add;
        WifiController.ScanListener b = second::add;
        scanner.addScanListener(a);
        scanner.addScanListener(b);

        // the shadow manager answers a started scan with the scan-results broadcast
        assertTrue(scanner.startScan());
        // Idling the main looper delivers the broadcast; without this step neither list would
        // grow.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, first.size());
        assertEquals(1, second.size());
        // the result without a MAC address is dropped
        WifiScanRecord record = first.get(0);
        assertEquals(2, record.detections.size());
        // The first detection packs the BSSID's six bytes into the long 0x001122334455, together
        // with RSSI -55 and frequency 2412, and takes its time from the record.
        assertEquals(new WifiDetection(record.logRecordTime, 0x001122334455L, -55, 2412), record.detections.get(0));
        // Both listeners must receive equal records.
        assertEquals(record, second.get(0));

        // removing one listener leaves the other receiving
        scanner.removeScanListener(a);
        broadcastScanResults(context);
        assertEquals(1, first.size());
        assertEquals(2, second.size());
        scanner.removeScanListener(b);
        assertEquals(manifestReceivers, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
    }

    /**
     * Sends the scan-results broadcast directly instead of through startScan. It then idles the
     * main looper, so the receivers run before the caller asserts.
     */
    private static void broadcastScanResults(Context context) {
        context.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsConfiguredNetworksAndHoldsTheWifiLock() {
        Context context = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"office\"";
        config.BSSID = "00:11:22:33:44:55";
        // The id returned by addNetwork is the one the scanner must report back.
        int id = wifi.addNetwork(config);
        WifiScanner scanner = new WifiScanner(context);

        List<WifiController.WifiNetwork> networks = scanner.getConfiguredNetworks();
        assertEquals(1, networks.size());
        assertEquals(id, networks.get(0).getNetworkId());
        assertEquals("00:11:22:33:44:55", networks.get(0).getBssid());
        assertEquals("\"office\"", networks.get(0).getSsid());

        // The shadow's active lock count follows acquire and release, showing that the handle's
        // calls reach a WifiManager lock.
        WifiController.WifiLockHandle lock = scanner.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "test:wifi");
        lock.acquire();
        assertTrue(lock.isHeld());
        assertEquals(1, shadowOf(wifi).getActiveLockCount());
        lock.release();
        assertFalse(lock.isHeld());
        assertEquals(0, shadowOf(wifi).getActiveLockCount());
    }
}
