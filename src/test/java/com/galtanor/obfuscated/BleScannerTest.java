/*
 * Exercises the BLE scanner against Robolectric shadows. Scan requests run on the scanner's own
 * looper thread, named BleScanThread, and each scan result reaches the listener as a time, an
 * address, a device type, an RSSI and the raw record bytes. Stopping the scan removes the platform
 * scan callback, and stopping the scanner ends its thread. A second test checks that the wake lock
 * handle the scanner creates tracks its held state.
 */
package com.galtanor.obfuscated;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BleScannerTest {
    @Test
    public void scansOnItsThreadAndReportsEachDevice() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // Bluetooth must be enabled for the adapter to supply the LE scanner whose shadow records
        // the scan callbacks.
        shadowOf(adapter).setEnabled(true);
        ShadowBluetoothLeScanner le = shadowOf(adapter.getBluetoothLeScanner());
        BleScanner scanner = new BleScanner(context);
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:AA:BB");
        shadowOf(device).setType(BluetoothDevice.DEVICE_TYPE_LE);
        byte[] bytes = {2, 1, 6, 3, (byte) 0xff, 0x4c, 0};
        List<Object[]> found = new ArrayList<>();
        BleScannerApi.ScanListener listener = (time, address, type, rssi, record) ->
                found.add(new Object[] {time, address, type, rssi, record});

        // start() creates the scan thread, and only after that can its looper be found by name.
        scanner.start();
        Looper looper = null;
        for (Looper l : ShadowLooper.getAllLoopers()) {
            // If no thread has this name, looper stays null and the shadowOf(looper) call below
            // fails, so the thread name is part of what the test checks.
            if (l.getThread().getName().equals("BleScanThread")) looper = l;
        }
        scanner.startScan(listener);
        // Idling the scan thread's looper runs the request posted by startScan before the number
        // of callbacks is checked.
        shadowOf(looper).idle();
        assertEquals(1, le.getScanCallbacks().size());
        // the platform reports each advertisement to the scan's callback (the shadow's stored results skip an empty filter list)
        le.getScanCallbacks().iterator().next().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES,
                new ScanResult(device, ScanRecord.parseFromBytes(bytes), -67, 0L));
        assertEquals(1, found.size());
        Object[] result = found.get(0);
        // The time is supplied as a LogRecordTime rather than as the result's raw timestamp.
        assertTrue(result[0] instanceof LogRecordTime);
        assertEquals("00:11:22:33:AA:BB", result[1]);
        assertEquals(BluetoothDevice.DEVICE_TYPE_LE, result[2]);
        assertEquals(-67, result[3]);
        // The record reaches the listener byte for byte as it was parsed.
        assertArrayEquals(bytes, (byte[]) result[4]);
        // a result without a scan record is reported with an empty one
        le.getScanCallbacks().iterator().next().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(device, null, -70, 0L));
        assertEquals(0, ((byte[]) found.get(1)[4]).length);

        // the stop request posted just before stop() still runs before the thread ends
        scanner.stopScan(listener);
        // The thread gets up to 5 s to finish. A dead thread with no callbacks left shows the stop
        // request ran before the thread ended.
        scanner.stop();
        looper.getThread().join(5000);
        assertFalse(looper.getThread().isAlive());
        assertTrue(le.getScanCallbacks().isEmpty());
    }

    @Test
    public void wakeLockAcquiresAndReleases() {
        // Flags 0 and a tag; isHeld follows acquire and release.
        BleScannerApi.WakeLockHandle lock = new BleScanner(RuntimeEnvironment.getApplication()).createWakeLock(0, "test:ble");
        assertFalse(lock.isHeld());
        lock.acquire();
        assertTrue(lock.isHeld());
        lock.release();
        assertFalse(lock.isHeld());
    }
}
