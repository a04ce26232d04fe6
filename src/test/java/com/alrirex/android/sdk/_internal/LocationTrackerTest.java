/*
 * Tests LocationTracker, which turns fixes into IALocation objects handed to its listener, and its
 * static helpers that record region changes and order them. Each test gets a fresh tracker whose
 * listener appends to reported. Tests set the tracker's pendingRegion, nextRegion and sensorData
 * fields directly before calling reportLocation.
 */
package com.alrirex.android.sdk._internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.alrirex.android.sdk.IALocation;
import com.alrirex.android.sdk.IARegion;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class LocationTrackerTest {
    private final List<IALocation> reported = new ArrayList<>();
    /**
     * reported::add is the listener, so reported holds every location in the order it was passed
     * on.
     */
    private final LocationTracker tracker = new LocationTracker(reported::add);
    private final IARegion pending = new IARegion("pending");
    private final IARegion next = new IARegion("next");

    /**
     * Builds a reading with nested message and details; a null altitude leaves the altitude
     * wrapper unset, as in a reading without altitude.
     */
    private static LocationProto.SensorReading reading(Double altitude) {
        LocationProto.SensorReading reading = new LocationProto.SensorReading();
        reading.message = new SensorProto.SensorMessage();
        reading.message.details = new SensorProto.SensorDetails();
        if (altitude != null) {
            reading.message.details.altitude = new SensorProto.DoubleValue();
            reading.message.details.altitude.value = altitude;
        }
        return reading;
    }

    @Test
    public void reportsFixWithPendingRegionBearingAndAltitude() {
        tracker.pendingRegion = pending;
        tracker.nextRegion = next;
        tracker.sensorData = reading(12.5);
        // Arguments, as the assertions read them: latitude, longitude, bearing 90, accuracy 3.5,
        // floor level 2 and floor certainty 0.8.
        tracker.reportLocation(60.17, 24.94, 90, 3.5, 2, 0.8);

        IALocation location = reported.get(0);
        // The location passed to the listener is the same instance the tracker keeps as
        // lastLocation.
        assertSame(tracker.lastLocation, location);
        assertEquals(60.17, location.latitude, 0);
        assertEquals(24.94, location.longitude, 0);
        assertEquals(3.5f, location.accuracy, 0);
        assertEquals(2, location.floorLevel);
        assertEquals(0.8f, location.floorCertainty, 1e-6);
        assertEquals(90f, location.bearing, 0);
        // pendingRegion takes precedence over nextRegion when both are set.
        assertSame(pending, location.region);
        assertEquals(12.5, location.altitude, 0);
    }

    @Test
    public void fallsBackToNextRegionAndLeavesOutZeroBearingAndMissingAltitude() {
        tracker.nextRegion = next;
        // Three calls with no sensor data, then a reading without altitude, then a reading with no
        // message; each leaves altitude unset.
        tracker.reportLocation(1, 2, 0, 5, 0, 1);
        tracker.sensorData = reading(null);
        tracker.reportLocation(1, 2, 0, 5, 0, 1);
        tracker.sensorData = new LocationProto.SensorReading();
        tracker.reportLocation(1, 2, 0, 5, 0, 1);

        assertEquals(3, reported.size());
        for (IALocation location : reported) {
            assertSame(next, location.region);
            // A bearing of exactly 0 is reported as no bearing (null), not as 0.
            assertNull(location.bearing);
            assertNull(location.altitude);
        }
        tracker.nextRegion = null;
        // With no region set the location has none, and a bearing of -10 is kept as is, unlike 0.
        tracker.reportLocation(1, 2, -10, 5, 0, 1);
        assertNull(reported.get(3).region);
        assertEquals(-10f, reported.get(3).bearing, 0);
    }

    @Test
    public void listsRegionChangesInPriorityOrder() {
        List<LocationTracker.RegionEntry> entries = new ArrayList<>();
        IARegion a = new IARegion("a");
        IARegion b = new IARegion("b");
        LocationTracker.recordRegionChange(a, b, entries, false);
        LocationTracker.recordRegionChange(null, a, entries, true);
        LocationTracker.recordRegionChange(b, null, entries, true);
        // The expected order comes from REGION_ORDER, not from the order of recording, so the sort
        // must run before the checks.
        entries.sort(LocationTracker.REGION_ORDER);

        // Three calls give four entries, so at least one change records two entries, and two
        // entries carry a null region.
        assertEquals(4, entries.size());
        assertEntry(entries.get(0), false, null);
        assertEntry(entries.get(1), true, null);
        assertEntry(entries.get(2), true, a);
        assertEntry(entries.get(3), false, b);
    }

    @Test
    public void addsNothingWithoutChangeAndRefusesNullListener() {
        List<LocationTracker.RegionEntry> entries = new ArrayList<>();
        // Two separate regions built from the same string add nothing, so the change check does
        // not compare by identity alone.
        LocationTracker.recordRegionChange(new IARegion("a"), new IARegion("a"), entries, true);
        // A change from null to null is no change either.
        LocationTracker.recordRegionChange(null, null, entries, true);
        assertTrue(entries.isEmpty());

        // The constructor rejects a null listener at once, with this exact message.
        NullPointerException e = assertThrows(NullPointerException.class, () -> new LocationTracker(null));
        assertEquals("listener cannot be null", e.getMessage());
    }

    private static void assertEntry(LocationTracker.RegionEntry entry, boolean entered, IARegion region) {
        assertEquals(entered, entry.entered);
        assertSame(region, entry.region);
    }
}
