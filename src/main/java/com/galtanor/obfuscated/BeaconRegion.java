/*
 * Identifies a group of beacons by a UUID string, major and minor, and orders groups by those
 * fields in turn. Equality is defined as comparing equal, so hash sets and sorted collections
 * agree. RegionListSerializer writes a list as a named JSON array of objects. It reads such an
 * array back, skipping unknown members and giving absent numbers zero.
 */
package com.galtanor.obfuscated;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A region of beacons: those with this proximity UUID, major and minor. Regions sort by these, in
 * this order.
 */
public class BeaconRegion implements Comparable<BeaconRegion> {
    private final String uuid;
    private final int major;
    private final int minor;

    public BeaconRegion(String uuid, int major, int minor) {
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
    }

    @Override
    public int compareTo(BeaconRegion other) {
        // UUIDs compare as plain strings, so case matters: "ABC" sorts before "abc" because
        // upper-case letters have lower code points.
        int byUuid = uuid.compareTo(other.uuid);
        if (byUuid != 0) return byUuid;
        // major decides unless the two are equal, so (1, 9) sorts before (2, 0); only then does
        // minor count.
        return major != other.major ? Integer.compare(major, other.major) : Integer.compare(minor, other.minor);
    }

    @Override
    public boolean equals(Object o) {
        // Any object that is not a BeaconRegion is unequal. hashCode hashes the same three fields,
        // so regions that are equal here also hash alike.
        return o instanceof BeaconRegion && compareTo((BeaconRegion) o) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(uuid, major, minor);
    }

    @Override
    public String toString() {
        return "BeaconRegion [uuid=" + uuid + ", major=" + major + ", minor=" + minor + "]";
    }

    /**
     * A list of regions as an array member of objects with uuid, major and minor.
     */
    public static class RegionListSerializer {

        public void write(JsonWriter writer, List<BeaconRegion> regions, String name) throws IOException {
            writer.beginArray(name);
            for (BeaconRegion region : regions) {
                writer.beginObject();
                writer.write("uuid", region.uuid);
                writer.write("major", region.major);
                writer.write("minor", region.minor);
                writer.endObject();
            }
            writer.endArray();
        }

        /**
         * Reads the array the reader stands on.
         */
        public List<BeaconRegion> read(JsonReader reader) throws IOException {
            List<BeaconRegion> regions = new ArrayList<>();
            // Each pass consumes one element, and the loop stops at END_ARRAY, so an empty array
            // yields an empty list.
            while (reader.nextToken() != JsonToken.END_ARRAY) {
                // Reset for each element, so a missing major or minor reads as 0 and a missing
                // uuid as null, never as the previous element's value.
                String uuid = null;
                int major = 0;
                int minor = 0;
                // nextField returning null ends the element's members.
                for (String name = reader.nextField(); name != null; name = reader.nextField()) {
                    if ("uuid".equals(name)) {
                        uuid = reader.nextString();
                    } else if ("major".equals(name)) {
                        major = reader.nextInt();
                    } else if ("minor".equals(name)) {
                        minor = reader.nextInt();
                    } else {
                        // Unknown members are skipped, so extra fields in the JSON do not stop the
                        // read.
                        reader.skipValue();
                    }
                }
                regions.add(new BeaconRegion(uuid, major, minor));
            }
            return regions;
        }
    }
}
