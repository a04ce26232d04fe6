/*
 * Keeps beacon regions in list order. The list constructor copies its argument into a new
 * ArrayList, so later changes to the caller's list do not show here, while getRegions hands out
 * the live internal list.
 */
package com.galtanor.obfuscated;

import java.util.ArrayList;
import java.util.List;

/**
 * The beacon regions that are ranged, in their given order.
 */
public class RangedRegions implements JsonSerializable {
    private final List<BeaconRegion> regions;

    public RangedRegions() {
        this.regions = new ArrayList<>();
    }

    public RangedRegions(List<BeaconRegion> regions) {
        this.regions = new ArrayList<>(regions);
    }

    public List<BeaconRegion> getRegions() {
        return regions;
    }

    @Override
    public boolean equals(Object o) {
        // Order counts, so the same regions in another order are unequal.
        return o instanceof RangedRegions && regions.equals(((RangedRegions) o).regions);
    }

    @Override
    public int hashCode() {
        return regions.hashCode();
    }

    @Override
    public String toString() {
        return "RangedRegions [regions=" + regions + "]";
    }
}
