/*
 * Immutable latitude and longitude pair. Ranges are not checked, and without equals, two instances
 * with the same numbers are not equal.
 */
package com.galtanor.slutilities.type;

/**
 * A position: latitude and longitude in degrees.
 */
public class SLCoordinate2D {
    private final double latitude;
    private final double longitude;

    public SLCoordinate2D(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
