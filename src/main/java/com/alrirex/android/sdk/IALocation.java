/*
 * Builds an immutable location update step by step. A Builder takes the provider first, and each
 * withX call sets one field and returns the same Builder, so calls chain. build then copies every
 * field into a new IALocation. Fields never given keep Java defaults: zero for the primitive
 * numbers and null for region. Only bearing and altitude are boxed, so unlike the other numbers
 * they can stay unset.
 */
package com.alrirex.android.sdk;

/**
 * A location update; bearing and altitude are null when not set.
 */
public final class IALocation {
    public final String provider;
    public final double latitude;
    public final double longitude;
    public final float accuracy;
    public final IARegion region;
    public final long time;
    public final float floorCertainty;
    public final int floorLevel;
    public final Float bearing;
    public final Double altitude;

    /**
     * Package-private, so outside this package an IALocation comes only from Builder.build, which
     * passes itself in.
     */
    IALocation(Builder b) {
        provider = b.provider;
        latitude = b.latitude;
        longitude = b.longitude;
        accuracy = b.accuracy;
        region = b.region;
        time = b.time;
        floorCertainty = b.floorCertainty;
        floorLevel = b.floorLevel;
        bearing = b.bearing;
        altitude = b.altitude;
    }

    public static final class Builder {
        final String provider;
        double latitude;
        double longitude;
        float accuracy;
        IARegion region;
        long time;
        float floorCertainty;
        int floorLevel;
        Float bearing;
        Double altitude;

        public Builder(String provider) {
            this.provider = provider;
        }

        public Builder withLatitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder withLongitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder withAccuracy(float accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public Builder withRegion(IARegion region) {
            this.region = region;
            return this;
        }

        public Builder withTime(long time) {
            this.time = time;
            return this;
        }

        public Builder withFloorCertainty(float floorCertainty) {
            this.floorCertainty = floorCertainty;
            return this;
        }

        public Builder withFloorLevel(int floorLevel) {
            this.floorLevel = floorLevel;
            return this;
        }

        /**
         * Boxing into Float makes bearing non-null from here on, so even a bearing of 0 counts as
         * given.
         */
        public Builder withBearing(float bearing) {
            this.bearing = bearing;
            return this;
        }

        /**
         * The same holds for altitude: once this is called, the field is a Double rather than
         * null.
         */
        public Builder withAltitude(double altitude) {
            this.altitude = altitude;
            return this;
        }

        public IALocation build() {
            return new IALocation(this);
        }
    }
}
