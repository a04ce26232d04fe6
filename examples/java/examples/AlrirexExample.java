/*
 * Drives LocationTracker by hand. Its listener prints every field of each IALocation it receives,
 * giving the region by id or as null. The lobby goes into nextRegion before one reportLocation
 * call. recordRegionChange then fills a list for a move from the lobby to office-3, and that list
 * is sorted by REGION_ORDER and printed.
 */
package examples;

import com.alrirex.android.sdk.IARegion;
import com.alrirex.android.sdk._internal.LocationTracker;
import com.alrirex.android.sdk._internal.LocationTracker.RegionEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Feeds the alrirex LocationTracker one fix and a region change, as the SDK's positioning loop
 * would, and prints what the listener receives and the region entries.
 */
public class AlrirexExample {
    public static void main(String[] args) {
        LocationTracker tracker = new LocationTracker(location -> System.out.printf(
                "location: lat %.5f lon %.5f accuracy %.1f m floor %d (certainty %.2f) bearing %s altitude %s region %s%n",
                location.latitude, location.longitude, location.accuracy, location.floorLevel,
                location.floorCertainty, location.bearing, location.altitude,
                location.region == null ? null : location.region.id));

        IARegion lobby = new IARegion("lobby");
        IARegion office = new IARegion("office-3");
        tracker.nextRegion = lobby;
        tracker.reportLocation(60.16952, 24.93545, 135.0, 4.2, 3, 0.9);

        List<RegionEntry> entries = new ArrayList<>();
        LocationTracker.recordRegionChange(lobby, office, entries, true);
        entries.sort(LocationTracker.REGION_ORDER);
        for (RegionEntry entry : entries) {
            // An entry whose region is null prints as a leave; any other prints as entering that
            // region's id.
            System.out.println(entry.region == null ? "region entry: leave" : "region entry: enter " + entry.region.id);
        }
    }
}
