/*
 * Groups Wi-Fi scan results into per-access-point records holding the signal strengths and the
 * times they were seen. addSample fills a map keyed by the hashed BSSID, and buildSampleBatch
 * turns that map into a batch. The times are offsets in milliseconds from baseElapsedMillis, so
 * callers must set that base before adding samples.
 */
package com.alrirex.android.sdk._internal;

import android.net.wifi.ScanResult;
import android.os.Build;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.HashMap;

public final class ScanAggregator {
    /**
     * Reference point on the boot clock, in milliseconds, that sample timestamps are measured
     * from.
     */
    public long baseElapsedMillis;
    public Clock clock;
    public HashMap<Long, WifiProto.SampleRecord> previousSamples;
    public HashMap<Long, WifiProto.SampleRecord> samplesByKey;

    public ScanAggregator(Clock clock) {
        this.clock = clock;
        this.previousSamples = new HashMap<>();
        this.samplesByKey = new HashMap<>();
    }

    /**
     * The record order follows HashMap iteration and is not the order samples were added.
     */
    public static WifiProto.SampleBatch buildSampleBatch(HashMap<Long, WifiProto.SampleRecord> samplesByKey) {
        Collection<WifiProto.SampleRecord> records = samplesByKey.values();

        WifiProto.SampleBatch batch = new WifiProto.SampleBatch();
        batch.records = records.toArray(new WifiProto.SampleRecord[records.size()]);
        return batch;
    }

    public long lastUpdateUs;

    /**
     * Adds the signal strength and relative time of the scan result to the record of its access point.
     *
     * @return true if the sample was added
     */
    public final boolean addSample(@NonNull HashMap<Long, WifiProto.SampleRecord> samplesByKey, @NonNull ScanResult result) {
        long elapsedMicros;
        // From API 17 the scan's own timestamp is used, in microseconds since boot. Older versions
        // use the current boot time in milliseconds times 1000, so both branches yield
        // microseconds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            elapsedMicros = result.timestamp;
        } else {
            elapsedMicros = SystemClock.elapsedRealtime() * 1000;
        }

        // A hash of -1 is rejected, so the result adds nothing and returns false.
        long key = HashUtils.hash(result.BSSID);
        if (key == -1) {
            return false;
        }

        // Levels are negative dBm, so -67 is stored as 67.
        int signal = Math.abs(result.level);
        // Example: elapsedMicros 5000000 and baseElapsedMillis 2000 give elapsedDiff 3000000 and
        // timestamp 3000.
        long elapsedDiff = elapsedMicros - baseElapsedMillis * 1000L;
        // Offsets before the base come out negative, and the int casts below only hold offsets of
        // up to about 24.8 days.
        long timestamp = elapsedDiff / 1000L;

        WifiProto.SampleRecord record = samplesByKey.get(key);
        if (record == null) {
            record = new WifiProto.SampleRecord();
            record.id = key;
            record.signals = new int[] {signal};
            record.timestamps = new int[] {(int) timestamp};

            samplesByKey.put(key, record);

        } else {
            // The two arrays grow together, so the same index pairs a signal with its timestamp.
            record.signals = ArrayUtils.append(record.signals, signal);
            record.timestamps = ArrayUtils.append(record.timestamps, (int) timestamp);
        }

        return true;
    }
}
