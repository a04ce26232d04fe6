/*
 * Turns raw position fixes into location objects and passes each one to the callback given to the
 * constructor. recordRegionChange turns a pair of regions into enter and exit entries, and
 * REGION_ORDER sorts those entries by the priority each entry computes in its constructor. The
 * region, sensor-reading and enabled fields are public state that callers outside this class set;
 * reportLocation only reads pendingRegion, nextRegion and sensorData and writes lastLocation.
 */
package com.alrirex.android.sdk._internal;

import androidx.annotation.NonNull;

import com.alrirex.android.sdk.IALocation;
import com.alrirex.android.sdk.IARegion;

import java.util.Collection;
import java.util.Comparator;

public final class LocationTracker {
    /**
     * Orders region entries by their priority.
     */
    public static Comparator<RegionEntry> REGION_ORDER = new Comparator<RegionEntry>() {
        @Override
        public final int compare(RegionEntry a, RegionEntry b) {
            // Ascending priority: exits with the flag false (1), exits with it true (2), entries
            // with it true (3), entries with it false (4). So an exit sorts before an entry for
            // the same flag, and subtraction cannot overflow in the 1..4 range.
            return a.priority - b.priority;
        }
    };
    public LocationProto.SensorReading sensorData = null;
    public IARegion currentRegion = null;
    public IARegion previousRegion = null;
    public IARegion nextRegion = null;
    public IARegion pendingRegion = null;
    public IALocation lastLocation = null;
    public boolean enabled = true;
    private final LocationCallback listener;

    public LocationTracker(@NonNull LocationCallback listener) {
        Preconditions.checkNotNull(listener, "listener cannot be null");
        this.listener = listener;
    }

    public final boolean isDisabled() {
        return !enabled;
    }

    public final void reportLocation(double latitude, double longitude, double angle, double accuracy, int floor, double floorCertainty) {
        // The pending region takes precedence over the next region
        IARegion region = pendingRegion != null ? pendingRegion : nextRegion;
        // Reads the field once so the validity check and the altitude read use the same reading
        // even if sensorData is replaced meanwhile.
        LocationProto.SensorReading localSensorData = sensorData;
        long now = System.currentTimeMillis();

        IALocation.Builder builder = new IALocation.Builder("AlriRex")
                .withLatitude(latitude)
                .withLongitude(longitude)
                .withAccuracy((float) accuracy)
                .withRegion(region)
                .withTime(now)
                .withFloorCertainty((float) floorCertainty)
                .withFloorLevel(floor);

        // An angle of exactly 0 is treated as no bearing, so the location then carries no bearing
        // at all.
        if (angle != 0) {
            builder.withBearing((float) angle);
        }

        // Altitude is added only when the reading passes the validator and its details carry an
        // altitude value.
        if (SensorValidator.isValid(localSensorData)) {
            SensorProto.SensorDetails details = localSensorData.message.details;
            if (details.altitude != null) {
                builder.withAltitude(details.altitude.value);
            }
        }

        // The field is set before the callback runs, so a listener that reads lastLocation sees
        // this fix.
        lastLocation = builder.build();
        listener.onLocation(lastLocation);
    }

    /**
     * Populates the targetList with the list of regions entered and left between the oldRegion and region.
     */
    public static void recordRegionChange(IARegion oldRegion, IARegion newRegion, Collection<RegionEntry> targetList, boolean checksumsMatch) {
        // null to region adds one entry, region to null adds one exit, and a change between two
        // regions adds an exit then an entry. No change, or null to null, adds nothing. The flag
        // becomes each entry's entered value.
        if (oldRegion == null) {
            // Entered a new region
            if (newRegion != null) {
                targetList.add(new RegionEntry(checksumsMatch, newRegion));
            }

        } else {
            if (newRegion == null) {
                // Left the current region
                targetList.add(new RegionEntry(checksumsMatch, null));

            } else {
                // Relies on IARegion.equals; two equal regions count as no change.
                if (!oldRegion.equals(newRegion)) {
                    // Zone changed
                    targetList.add(new RegionEntry(checksumsMatch, null));
                    targetList.add(new RegionEntry(checksumsMatch, newRegion));
                }
            }
        }
    }

    public static final class RegionEntry {
        final int priority;
        public boolean entered;
        public IARegion region;

        /**
         * Priority follows from whether a region is present and from entered; see REGION_ORDER for
         * the resulting order.
         */
        RegionEntry(boolean entered, IARegion region) {
            this.entered = entered;
            this.region = region;
            if (this.region == null) {
                if (!this.entered) {
                    this.priority = 1;
                } else {
                    this.priority = 2;
                }
            } else {
                if (this.entered) {
                    this.priority = 3;
                } else {
                    this.priority = 4;
                }
            }
        }
    }
}
