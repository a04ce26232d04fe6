/*
 * Tests how ScanAggregator groups Wi-Fi scan results by access point. addSample parses the BSSID
 * into a numeric key and appends the signal and time to that key's record in the shared map.
 * buildSampleBatch then packs every record into one batch.
 */
package com.alrirex.android.sdk._internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.wifi.ScanResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScanAggregatorTest {
    private final ScanAggregator aggregator = new ScanAggregator(new Clock.ElapsedClock());
    private final HashMap<Long, WifiProto.SampleRecord> samples = new HashMap<>();

    private boolean add(String bssid, int level, long timestampMicros) {
        ScanResult result = new ScanResult();
        result.BSSID = bssid;
        result.level = level;
        // ScanResult.timestamp counts microseconds since boot; the aggregator stores milliseconds.
        result.timestamp = timestampMicros;
        return aggregator.addSample(samples, result);
    }

    @Test
    public void collectsSignalAndTimePerAccessPointAndBatchesThem() {
        // Times are stored relative to this base: 5,000,000 µs is 5000 ms, minus 2000 gives 3000,
        // and 6,500,000 µs gives 4500.
        aggregator.baseElapsedMillis = 2000;
        assertTrue(add("01:23:45:67:89:ab", -67, 5_000_000));
        // Upper-case hex parses to the same key, so both scans land in one record.
        assertTrue(add("01:23:45:67:89:AB", -70, 6_500_000));
        assertTrue(add("00:00:00:00:00:01", -40, 5_000_000));

        WifiProto.SampleRecord first = samples.get(0x0123456789abL);
        assertEquals(0x0123456789abL, first.id);
        // Signal levels are stored as positive numbers: -67 dBm becomes 67.
        assertArrayEquals(new int[] {67, 70}, first.signals);
        assertArrayEquals(new int[] {3000, 4500}, first.timestamps);
        // The address 00:00:00:00:00:01 reads as the key 1.
        assertArrayEquals(new int[] {40}, samples.get(1L).signals);

        List<WifiProto.SampleRecord> batch = Arrays.asList(ScanAggregator.buildSampleBatch(samples).records);
        assertEquals(2, batch.size());
        assertTrue(batch.contains(first));
        assertTrue(batch.contains(samples.get(1L)));
    }

    @Test
    public void rejectsBssidWithoutKey() {
        assertFalse(add(null, -50, 1000));
        assertFalse(add("not a bssid", -50, 1000));
        // Only a full six-byte address is accepted: null, non-hex text and five bytes all return
        // false and add nothing.
        assertFalse(add("01:23:45:67:89", -50, 1000));
        assertTrue(samples.isEmpty());
    }
}
