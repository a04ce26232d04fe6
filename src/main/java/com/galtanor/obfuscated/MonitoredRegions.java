/*
 * Holds the set of beacon regions being monitored and compares, hashes and prints by that set's
 * contents.
 */
package com.galtanor.obfuscated;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class MonitoredRegions implements JsonSerializable {

	private Set<BeaconRegion> beaconRegions;

	/**
	 * The empty instance keeps insertion order.
	 */
	public MonitoredRegions() {
		this.beaconRegions = new LinkedHashSet<>();
	}

	public MonitoredRegions(List<BeaconRegion> beaconRegions) {
		// TreeSet sorts regions by natural order and drops any that compare equal, so BeaconRegion
		// must be Comparable and the list's order is lost.
		this.beaconRegions = new TreeSet<BeaconRegion>(beaconRegions);
	}
	
	/**
	 * Get the {@link BeaconRegion} currently monitored.
	 * 
	 * @return the monitored BeaconRegions.
	 */
	public Set<BeaconRegion> getBeaconRegions() {
		// Returns the live set, not a copy; changes made through it alter this object's equality
		// and hash.
		return beaconRegions;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof MonitoredRegions))
			return false;
		MonitoredRegions other = (MonitoredRegions) obj;
		if (this.beaconRegions != null)
			return this.beaconRegions.equals(other.beaconRegions);
		else
			return other.beaconRegions == null;
	}

	@Override
	public int hashCode() {
		return (this.beaconRegions != null) ? this.beaconRegions.hashCode() : 0;
	}

	@Override
	public String toString() {
		return "MonitoredRegions [beaconRegions=" + this.beaconRegions + "]";
	}
}
